/*
 * Receives a multipart request and writes each file part into a dated folder under the configured
 * file system path, answering with JSON. doGet reads the settings on each request and takes the
 * account folder from the session or the elsAccount parameter. It checks that folder name with
 * isDirectChild, creates upload/<account>/<yyyyMMdd>, then validates every file part and copies it
 * there under a generated name. getFileName extracts the client file name from each part's header,
 * getError builds failure replies and convertFileSize formats sizes for the reply.
 */
package com.selbelor.web.servlet;

import com.selbelor.common.SysProperties;
import com.selbelor.service.AccountService;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.FormBodyPartBuilder;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultServiceUnavailableRetryStrategy;
import org.apache.http.impl.client.HttpClientBuilder;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 文件上传至本地文件系统
 * 
 */
@WebServlet("/servlet/UploadServlet")
@MultipartConfig
public class UploadServlet extends HttpServlet {

	private static Pattern REG_PATTERN = Pattern.compile("\\s|\\'");//过滤空格，制表符，单引号
	private static final Logger logger = LoggerFactory.getLogger(UploadServlet.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Separator used to build both the saved file path and the relative path returned to the
	 * client.
	 */
	private static String SEPARATOR = "/";

	private AccountService accountService;

	/**
	 * 初始化
	 */
	public void init(ServletConfig config) throws ServletException {
		// Throws IllegalStateException when no root Spring context is registered, so the servlet
		// fails to initialise.
		WebApplicationContext springContext = WebApplicationContextUtils.getRequiredWebApplicationContext(config.getServletContext());
		accountService = (AccountService) springContext.getBean("accountServiceImpl");
	}

	public void destroy() {

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			logger.error("===================================start upload ===================================================");
			// 设置中文显示
			response.setContentType("text/html; charset=UTF-8");
			PrintWriter out = response.getWriter();
			// 读取配置文件
			Properties pro = SysProperties.INSTANCE.getSysProperties();
			// 保存上传文件的路径
			String fileSystemPath = pro.getProperty("fileSystemPath");
			// 允许上传文件的格式
			String fileSuffix = pro.getProperty("fileSuffix");
			// 最大上传文件的大小
			String maxFileSize = pro.getProperty("maxFileSize");
			// A blank or missing maxFileSize leaves Long.MAX_VALUE, meaning no size limit.
			long maxSize = Long.MAX_VALUE;
			if (maxFileSize != null && !"".equals(maxFileSize.trim())) {
				maxSize = Long.valueOf(maxFileSize.trim());
			}
			// 判断 request 是否有文件上传,即多部分请求
			if (!ServletFileUpload.isMultipartContent(request)) {
				out.println(getError("请选择文件。"));
				return;
			}

			// 上传文件容器
			JSONObject obj = new JSONObject();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// 设置日期目录
			String ymd = sdf.format(new Date());

			String elsAccount = request.getParameter("elsAccount");
			// the logged-in account's own folder; the parameter names it only when nobody is logged in
			if (request.getSession().getAttribute("elsAccount") != null || StringUtils.isBlank(elsAccount)) {
				elsAccount = request.getSession().getAttribute("elsAccount").toString();
			}
			// Refuses any elsAccount that is not a single name directly under upload, such as
			// "../other" or "a/b", before it is used in a path.
			if (!isDirectChild(new File(fileSystemPath + SEPARATOR + "upload"), elsAccount)) {
				out.println(getError("账号参数错误！"));
				return;
			}

			String remoteUrl = null;

			StringBuilder fileShortNameSbu = new StringBuilder();
			fileShortNameSbu.append("upload").append(SEPARATOR).append(elsAccount).append(SEPARATOR).append(ymd);
			String filePath = fileShortNameSbu.toString();
			// Example: fileSystemPath /data and account 123 give savePath
			// /data/upload/123/<yyyyMMdd>, while filePath, which goes back to the client, omits
			// /data.
			String savePath = fileSystemPath + SEPARATOR + filePath;
			Map<String, String> uploadFileMap = new HashMap<String, String>();
			
			//创建目录
			File saveDirFile = new File(savePath);
			// mkdirs creates the account and date folders in one call.
			if (!saveDirFile.exists()) {
				saveDirFile.mkdirs();
			}

			// 上传多个文件
			Collection<Part> parts = request.getParts();
			for (Part part : parts) {
				StringBuilder newFileNameSbu = new StringBuilder();

				String contentDisposition = part.getHeader("content-disposition");
				String fileName = getFileName(contentDisposition);
				if ("".equals(fileName)) {
					continue;
				}
				
				// A name without a dot is refused here, which also keeps the substring calls below
				// from receiving -1.
				if (fileName.lastIndexOf(".") == -1) {
					out.println(getError("文件格式错误或已损坏！."));
					return;
				}
				
				// 验证文件大小
				if (part.getSize() > maxSize) {
					out.println(getError("上传文件过大," + "最大限制" + (maxSize / 1024 / 1024) + "M."));
					return;
				}

				String fileShortName = fileName.substring(0, fileName.lastIndexOf("."));
				Matcher matcher = REG_PATTERN.matcher(fileShortName);
				fileShortName = matcher.replaceAll("");

				// 验证扩展名
				String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

				// Exact match against the comma-split list, so entries must be lower case with no
				// spaces around the commas.
				if (!Arrays.asList(fileSuffix.split(",")).contains(fileExt)) {
					out.println(getError("上传文件类型不支持," + "\n只允许" + fileSuffix + "等格式."));
					return;
				}

				//生成新文件名
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				// Example: "my report.PDF" becomes "myreport_<yyyyMMddHHmmss>_<0-999>.pdf"; the
				// timestamp and random number make name clashes within a folder unlikely but not
				// impossible.
				newFileNameSbu.append(fileShortName).append("_").append(df.format(new Date())).append("_").append(new Random().nextInt(1000)).append(".").append(fileExt);
				String newFileName = newFileNameSbu.toString();

				//存本地
				FileUtils.copyInputStreamToFile(part.getInputStream(), new File(savePath + SEPARATOR + newFileName));

				uploadFileMap.put(part.getName(), newFileName);
				
				//返回文件保存的URL路径
				obj.put("error", 0);
				obj.put("url", filePath + SEPARATOR + newFileName);
				obj.put("size", convertFileSize(part.getSize()));
				obj.put("name", fileName);
			}
			out.println(obj.toString());
			
			if (remoteUrl != null && !"".equals(remoteUrl)) {
				HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
				httpClientBuilder.setServiceUnavailableRetryStrategy(new DefaultServiceUnavailableRetryStrategy(3, 1000));// 设置重试
				HttpClient httpclient = httpClientBuilder.build();
				
				HttpPost httpPost = new HttpPost(new StringBuilder("http://").append(remoteUrl).append("/ELSDatalayer/servlet/UploadServlet").toString());

				MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
				// 添加表单文本
				entityBuilder.addTextBody("elsAccount", elsAccount, ContentType.create("text/html", Charset.forName("UTF-8")));

				Iterator<String> iter = uploadFileMap.keySet().iterator();
				while (iter.hasNext()) {
					String fileFormName = iter.next();
					String fileName = uploadFileMap.get(fileFormName);

					FormBodyPartBuilder fb = FormBodyPartBuilder.create();
					fb.setName(fileFormName);
					fb.addField("savePath", filePath + SEPARATOR + fileName);
					fb.setBody(new FileBody(new File(savePath + SEPARATOR + fileName)));
					entityBuilder.addPart(fb.build());
				}
				httpPost.setEntity(entityBuilder.build());
				httpclient.execute(httpPost);
			} else {
				return;
			}
			
			
			return;

		} catch (Exception e) {
			// Logs only the exception message and answers with a generic failure JSON.
			logger.error("=====================================start upload error:" + e.getMessage());
			try {
				response.getWriter().println(getError("上传失败！"));
			} catch (Exception ex) {
				logger.error("=====================================start upload error:" + ex.getMessage());
			}
		}
	}


	/**
	 * 判断名称是否为目录下的直接子项
	 */
	private static boolean isDirectChild(File parent, String name) throws IOException {
		// Canonical forms resolve "..", "." and symbolic links, so real locations are compared;
		// "." resolves to the parent itself, whose own parent differs, so it fails.
		File child = new File(parent, name).getCanonicalFile();
		return parent.getCanonicalFile().equals(child.getParentFile());
	}

	/**
	 * 提取文件上传名称
	 * 
	 * @param contentDisposition
	 * @return
	 */
	public String getFileName(String contentDisposition) {
		// The filename is taken from the third ";" segment; plain form fields have fewer segments
		// and return an empty name.
		String[] tempArr1 = contentDisposition.split(";");
		if (tempArr1.length < 3) {
			return "";
		}
		String[] tempArr2 = tempArr1[2].split("=");
		// 获取文件名，兼容各种浏览器的写法
		String fileName = tempArr2[1].replaceAll("\\\\", "/");
		fileName = fileName.substring(fileName.lastIndexOf("/") + 1).replaceAll("\"", "");
		return fileName;
	}

	/**
	 * 返回错误消息
	 * 
	 * @param message
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("deprecation")
	private String getError(String message) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("error", 1);
		obj.put("message", message);
		return obj.toString();
	}

	/**
	 * doPost
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			doGet(request, response);
		} catch (ServletException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Same scaling rules as in the FTP servlet; for example, 2621440 bytes gives "2.500MB".
	 */
	private String convertFileSize(long size) {
		long kb = 1024;
		long mb = (kb * 1024);
		long gb = (mb * 1024);
		if (size >= gb) {
			return String.format("%.4fGB", (float) size / gb);
		} else if (size >= mb) {
			float f = (float) size / mb;
			return String.format(f > 100 ? "%.0fMB" : "%.3fMB", f);
		} else if (size >= kb) {
			float f = (float) size / kb;
			return String.format(f > 100 ? "%.0fKB" : "%.2fKB", f);
		} else {
			return String.format("%dB", size);
		}
	}
}
