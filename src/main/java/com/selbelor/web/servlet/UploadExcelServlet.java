/*
 * Accepts an uploaded Excel file, saves it under a dated temp folder, and returns its rows as JSON
 * keyed by the visible columns configured for a table. init fetches TableColumnService from the
 * Spring context. doGet checks the multipart form, size and extension, writes the file, and calls
 * readItemFromExcel, which reads the first sheet and maps each cell through getCellValue. Any
 * exception in doGet is logged and answered with a general parse-failure message.
 */
package com.selbelor.web.servlet;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.common.SysProperties;
import com.selbelor.service.TableColumnService;
import com.selbelor.util.excel.ExportExcel;
import com.selbelor.util.http.HttpClientUtil;
import com.selbelor.vo.TableColumnVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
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
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

@WebServlet("/servlet/UploadExcelServlet")
@MultipartConfig
public class UploadExcelServlet extends HttpServlet {
	/**
	 * Matches each whitespace character and each single quote; used to strip them from the
	 * uploaded short name.
	 */
	private static Pattern REG_PATTERN = Pattern.compile("\\s|\\'");

	private static final long serialVersionUID = 1L;

	private final static Logger logger = LoggerFactory.getLogger(HttpClientUtil.class);

	private static String SEPARATOR = "/";

	/**
	 * Set once in init and shared by all requests, so doGet relies on init having run.
	 */
	private TableColumnService tableColumnService;

	public void init(ServletConfig config) throws ServletException {
		final WebApplicationContext springContext = WebApplicationContextUtils.getRequiredWebApplicationContext(config.getServletContext());
		// The bean must exist in the root Spring context, or getBean throws and init fails.
		tableColumnService = (TableColumnService) springContext.getBean("tableColumnServiceImpl");
	}

	public void destroy() {

	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			String tableCode = request.getParameter("tableCode");
			String elsAccount = request.getParameter("elsAccount");
			String elsSubAccount = request.getParameter("elsSubAccount");
			String toElsAccount = request.getParameter("toElsAccount");

			response.setContentType("text/html; charset=UTF-8");
			PrintWriter out = response.getWriter();

			Properties pro = SysProperties.INSTANCE.getSysProperties(); // 加载配置文件

			String fileSystemPath = pro.getProperty("fileSystemPath");
			// Comma-separated list of allowed extensions; it is split for the check below and
			// shown as-is in error messages.
			String fileSuffix = "xls,xlsx";
			String maxFileSize = pro.getProperty("maxFileSize"); // 读取最大上传文件大小配置字符串
			// 将上述配置项长整型化，如果未配置，则不限制上传文件大小
			long maxSize = Long.MAX_VALUE;
			if (maxFileSize != null && !"".equals(maxFileSize.trim())) {
				try {
					maxSize = Long.valueOf(maxFileSize);
				} catch (NumberFormatException e) {
				}
			}

			// 判断request是否为multipart/form-data类型的表单数据，不是则中止
			if (!ServletFileUpload.isMultipartContent(request)) {
				out.println(getError("请选择文件"));
				return;
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// 日期格式化对象
			String ymd = sdf.format(new Date());// 获取当前日期的字符串，格式为yyyyMMdd
			// Files land under fileSystemPath/upload/temp/<yyyyMMdd>, and mkdirs creates every
			// missing level.
			String filePath = "upload" + SEPARATOR + "temp" + SEPARATOR + ymd; // 文件保存的相对路径

			String savePath = fileSystemPath + SEPARATOR + filePath;
			File saveDirFile = new File(savePath); // 以保存路径创建File对象
			if (!saveDirFile.exists()) { // 目录不存在，创建目录
				saveDirFile.mkdirs();
			}

			Collection<Part> parts = request.getParts();
			// Each file part is parsed and answered separately, so two files yield two JSON
			// objects printed back to back with no separator.
			for (Part part : parts) {
				String contentDisposition = part.getHeader("content-disposition");
				String fileName = getFileName(contentDisposition); // 根据Content-Disposition请求头信息来获取文件名
				if ("".equals(fileName)) { // 如果fileName为空字符串，则说明上传文件项为普通表单项，非文件项
					continue;
				}
				// 是文件项，进行下一步操作（处理文件）

				// 文件大小判断
				if (part.getSize() > maxSize) {
					out.println(getError("上传文件过大,最大限制" + (maxSize / (1024 * 1024)) + "M."));
					return;
				}
				// 文件名和文件后缀分理
				if (fileName.lastIndexOf(".") < 0) {
					out.println(getError("上传文件类型不支持,\n只允许" + fileSuffix + "等格式."));
					return;
				}
				String fileShortName = fileName.substring(0, fileName.lastIndexOf(".")); // 文件短名称
				Matcher matcher = REG_PATTERN.matcher(fileShortName);
				fileShortName = matcher.replaceAll(""); // 去除文件名中的空格和单引号

				String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(); // 文件后缀
				// 文件类型判断
				if (!Arrays.asList(fileSuffix.split(",")).contains(fileExt)) {
					out.println(getError("上传文件类型不支持,\n只允许" + fileSuffix + "等格式."));
					return;
				}

				// 处理上传文件
				// 上传后的文件短名称
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				// A time stamp to the second plus a random 0–999 suffix keeps names apart: "my
				// sheet.xls" becomes "mysheet_<yyyyMMddHHmmss>_42.xls".
				String newFileName = fileShortName + "_" + df.format(new Date()) + "_" + new Random().nextInt(1000) + "." + fileExt;
				FileUtils.copyInputStreamToFile(part.getInputStream(), new File(savePath + SEPARATOR + newFileName)); // 将文件写入保存路径文件中

				File temp = new File(savePath + SEPARATOR + newFileName);
				// readItemFromExcel chooses its parser from the saved file's name, so the
				// extension checked above decides which reader is used.
				JSONArray list = readItemFromExcel(elsAccount, elsSubAccount, toElsAccount, tableCode, temp);
				JSONObject obj = new JSONObject(); // JSONObject对象，用来返回给客户端
				obj.put("error", 0); // 如果没有错误，error = 0
				obj.put("rows", list);
				out.print(obj.toString());
			}

		} catch (Exception e) {
			// Output already printed for earlier parts stays in the response, followed by the
			// error object.
			logger.error("doGet error!", e);
			try {
				response.getWriter().println(getError("上传文件解析失败"));
			} catch (JSONException je) {
			}
		}
	}

	private JSONArray readItemFromExcel(String elsAccount, String elsSubAccount, String toElsAccount, String tableCode, File temp) throws Exception {
		InputStream is = null;
		Workbook wb = null;

		try {
			is = new FileInputStream(temp);
			// Names ending in ".xls" use the older binary HSSF reader; every other name, which
			// here means ".xlsx", uses XSSF.
			if (temp.getName().toLowerCase().endsWith(".xls")) {
				wb = new HSSFWorkbook(is);
			} else {
				wb = new XSSFWorkbook(is);
			}

			Sheet sheet = wb.getSheetAt(0);

			// getLastRowNum is the zero-based index of the last row, so the loop below runs up to
			// and including it.
			int rowNum = sheet.getLastRowNum();
			List<TableColumnVO> lstData = tableColumnService.getCurrentColumn(elsAccount, elsSubAccount, toElsAccount, tableCode);
			for (int i = 0; i < lstData.size(); i++) {
				TableColumnVO tableColumnVO = lstData.get(i);
				// After a removal the next item shifts into index i, so i-- makes the loop check
				// that slot again. With [A, B(hidden), C], B is removed at i=1, i goes back to 1,
				// and C is checked next.
				if ("Y".equals(tableColumnVO.getIsHidden())) {
					lstData.remove(i);
					i--;
				}
			}

			JSONArray jsonArray = new JSONArray();
			// The loop starts at 1, so row 0 is treated as a header and skipped; missing (null)
			// rows are skipped too.
			for (int i = 1; i <= rowNum; i++) {
				Row row = sheet.getRow(i);
				if (row == null) {
					continue;
				}
				JSONObject jsonObj = new JSONObject();
				for (int j = 0; j < lstData.size(); j++) {
					// Cell j is paired with the j-th visible column, so the sheet's column order
					// must match the configured order of visible columns.
					jsonObj.put(lstData.get(j).getColumnCode(), getCellValue(row.getCell(j), lstData.get(j).getDataType()));
				}
				jsonArray.add(jsonObj);
			}

			return jsonArray;
		} catch (Exception e) {
			logger.error("readItemFromExcel error!", e);
			throw e;
		} finally {
			// The workbook is closed before the stream, and close errors are ignored so they do
			// not mask the result or the rethrown exception.
			try {
				if (wb != null) {
					wb.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {

			}
		}
	}

	private Object getCellValue(Cell cell, String dataType) {
		// Type codes: "string" maps to 1, "number" to 0, and "date" and "time" to 2; any other
		// data type, including null, yields an empty string.
		if ("string".equals(dataType)) {
			return ExportExcel.getCellFormatValue(cell, 1);
		} else if ("number".equals(dataType)) {
			return ExportExcel.getCellFormatValue(cell, 0);
		} else if ("date".equals(dataType) || "time".equals(dataType)) {
			return ExportExcel.getCellFormatValue(cell, 2);
		}
		return "";
	}

	/**
	 * 向客户端输出出错信息
	 * 
	 * @param message
	 * @return
	 * @throws JSONException
	 */
	private String getError(String message) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("error", 1);
		obj.put("message", message);
		return obj.toString();
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			// POST is handled exactly like GET; anything doGet lets escape is dropped here.
			doGet(request, response);
		} catch (final ServletException e) {
		} catch (final IOException e) {
		}
	}

	/**
	 * 根据包含文件名的请求头信息获取文件中文名 Content-Disposition: form-data; name="file"; filename="测试文件名.JPG"
	 * 
	 * @param contentDisposition
	 * @return 文件名
	 */
	public String getFileName(String contentDisposition) {
		// Returns "" for fields with fewer than three ';' parts. Otherwise it keeps the text after
		// the first '=' in the third field, drops any path up to the last '/' or '\', and strips
		// quotes.
		String[] tempArr1 = contentDisposition.split(";"); // 根据分号来分隔
		if (tempArr1.length < 3) { // 取不到三段说明不是文件上传信息
			return "";
		}
		String[] tempArr2 = tempArr1[2].split("="); // 取得文件名向信息
		String fileName = tempArr2[1].replaceAll("\\\\", "/"); // 取得原始文件名
		fileName = fileName.substring(fileName.lastIndexOf("/") + 1).replaceAll("\"", ""); // 获取原始文件名
		return fileName;
	}

}
