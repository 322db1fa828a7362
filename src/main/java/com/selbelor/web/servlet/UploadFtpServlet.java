/*
 * Receives a multipart request, checks each file part against the configured size limit and
 * extension list, and stores it on an FTP server, answering with a JSON object. doGet opens one
 * FTP connection through connectServer, then calls uploadFtp for each file part. uploadFtp calls
 * createFolder, which changes into the configured root and descends into a new
 * SRM/date/millisecond folder before the stream is stored there. Connection settings, limits and
 * allowed extensions are read once into static fields when the class loads. The connection is
 * closed in doGet's finally block whether the loop ends normally, returns early or throws.
 */
package com.selbelor.web.servlet;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.common.SysProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;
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
import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件上传至FTP服务器
 *
 */
@WebServlet("/servlet/uploadFtpServlet")
@MultipartConfig
public class UploadFtpServlet extends HttpServlet {

    /**
     * Matches any whitespace character or a single quote, so matching characters can be stripped
     * from the base file name.
     */
    private static Pattern REG_PATTERN = Pattern.compile("\\s|\\'");
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(UploadFtpServlet.class);
    protected static Logger fileLogger = LoggerFactory.getLogger("file");
    /**
     * Platform default encoding, used by createFolder to turn folder names into bytes.
     */
    private static String ENCODEING = System.getProperty("file.encoding");
    protected static Properties properties = SysProperties.INSTANCE.getSysProperties();
    protected static final String MAIN_ELS = properties.getProperty("enterpriseEls");

    private static final String IP = properties.getProperty("ftp.ip"); // 主机IP
    private static final String USER = properties.getProperty("ftp.username"); // 用户名
    private static final String PASSWORD = properties.getProperty("ftp.password"); // 密码
    /**
     * Parsed when the class loads, so a missing or non-numeric ftp.port makes class initialisation
     * fail.
     */
    private static final int PORT = Integer.parseInt(properties.getProperty("ftp.port")); // 端口号
    private static final String ROOT_PATH = properties.getProperty("ftp.path"); // 文件系统的路径
    /**
     * Byte count held as text; doGet treats a missing or blank value as no limit.
     */
    private static final String MAX_FILE_SIZE = properties.getProperty("maxFileSize");// 最大上传文件的大小
    /**
     * Comma-separated list compared exactly against the lower-cased extension, so an entry written
     * as " pdf" would not match "pdf".
     */
    private static final String FILE_SUFFIX = properties.getProperty("fileSuffix"); // 允许上传文件的格式

    /**
     * 初始化
     */
    public void init(ServletConfig config) throws ServletException {
    }

    public void destroy() {

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Shared across the loop and filled only after the loop or on a failed store, so a request
        // whose parts carry no file name prints an empty object {}.
        JSONObject returnJson = new JSONObject();
        // 设置中文显示
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = null;
        try {
            out = response.getWriter();
        } catch (IOException e1) {
        }
        FTPClient ftpClient = null;
        try {
            // Example: maxFileSize=10485760 gives a 10 MB limit and the message "最大限制10M."; a
            // missing or blank property leaves Long.MAX_VALUE.
            long maxSize = Long.MAX_VALUE;
            if (MAX_FILE_SIZE != null && !"".equals(MAX_FILE_SIZE.trim())) {
                maxSize = Long.valueOf(MAX_FILE_SIZE.trim());
            }
            // 判断 request 是否有文件上传,即多部分请求
            if (!ServletFileUpload.isMultipartContent(request)) {
                out.println(getError("请选择文件。"));
                return;
            }

            // 获得参数businessType和businessId
            String businessType = request.getParameter("businessType");
            String businessId = request.getParameter("businessId");

            // 连接服务器
            ftpClient = connectServer();

            // 上传文件容器
            JSONArray uploadFileArr = new JSONArray();
            // 上传多个文件
            Collection<Part> parts = request.getParts();
            for (Part part : parts) {
                JSONObject returnItem = new JSONObject();
                String contentDisposition = part.getHeader("content-disposition");
                String fileName = getFileName(contentDisposition);
                // Plain form fields yield an empty name from getFileName and are skipped.
                if ("".equals(fileName)) {
                    continue;
                }

                // 验证文件大小
                if (part.getSize() > maxSize) {
                    out.println(getError("上传文件过大," + "最大限制" + (maxSize / 1024 / 1024) + "M."));
                    return;
                }

                String fileShortName = fileName.lastIndexOf(".") < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf("."));
                Matcher matcher = REG_PATTERN.matcher(fileShortName);
                fileShortName = matcher.replaceAll("");

                // 验证扩展名
                String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

                if (!Arrays.asList(FILE_SUFFIX.split(",")).contains(fileExt)) {
                    out.println(getError("上传文件类型不支持," + "\n只允许" + FILE_SUFFIX + "等格式."));
                    return;
                }

                // 上传至文件系统
                String path = uploadFtp(ftpClient, part, businessType, businessId);
                if (null == path) {
                    returnJson.put("error", 1);
                    returnJson.put("message", "文件上传失败！");
                    out.println(returnJson);
                    return;
                }

                // 返回上传的文件信息
                returnItem.put("url", path);// URL
                returnItem.put("size", convertFileSize(part.getSize())); // 大小
                returnItem.put("name", fileName);// 名称

                // json放入容器
                uploadFileArr.add(returnItem.toString());
            }

            // 返回所有文件
            if (uploadFileArr.size() > 0) {
                returnJson.put("error", 0);
                returnJson.put("message", uploadFileArr.toJSONString());
            }
            out.println(returnJson);
        } catch (Exception e) {
            fileLogger.error("文件上传失败！", e);
            String returnStr = "";
            try {
                returnStr = getError("文件上传失败");
            } catch (JSONException e1) {
            }
            out.println(returnStr);
        } finally {
            try {
                if (null != ftpClient) {
                    ftpClient.disconnect();
                }
            } catch (IOException e) {
                fileLogger.error("FTP connect close fail.", e);
            }
        }
    }

    private String uploadFtp(FTPClient ftpClient, Part part, String businessType, String businessId) throws Exception {
        String path = null;
        String ftpFileName = null;

        // Passive mode makes the client open the data connection to the server; it is set before
        // each transfer.
        ftpClient.enterLocalPassiveMode();

        // 创建目录
        path = createFolder(ftpClient, ROOT_PATH, businessType, businessId);

        if (null == path) {
            fileLogger.debug("file create folder fail ! path:" + path);
            return null;
        }

        // 上传文件
        String contentDisposition = part.getHeader("content-disposition");
        String fileName = getFileName(contentDisposition);
        // The stored name is the URL-encoded upload name, so "a b.txt" is stored as "a+b.txt".
        String storeName = URLEncoder.encode(fileName, "utf-8");
        InputStream input = part.getInputStream();
        boolean result;
        // The part stream is closed even if storeFile throws.
        try {
            result = ftpClient.storeFile(storeName, input);
        } finally {
            input.close();
        }
        if (!result) { // FTP上传
            fileLogger.debug("file save fail! fileName:" + fileName);
            return null;
        }

        // 使用服务器地址给到前台显示
        ftpFileName = path + "/" + URLEncoder.encode(storeName, "utf-8");
        ftpFileName = "ftp://"+IP + "/"+ ftpFileName;

        return ftpFileName;
    }

    /**
     * 连接FTP服务器
     */
    private static FTPClient connectServer() throws Exception {
        FTPClient ftpClient = null;
        ftpClient = new FTPClient();
        ftpClient.connect(IP, PORT);
        /**** 设置登录用户名和密码 ****/
        ftpClient.login(USER, PASSWORD);
        // 1.1 设置为二进制类型传输
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        return ftpClient;
    }

    /**
     * 根据 参数 和 业务规则 创建多级目录
     *
     * @param rootPath 根路径
     * @return 相对于根路径的目录，切换根目录失败时返回 null
     * @throws Exception
     */
    @SuppressWarnings("static-access")
    private static String createFolder(FTPClient ftpClient, String rootPath, String businessType, String businessId) throws Exception {
        String upFolderPath = "";

        if (StringUtils.isBlank(businessType) || (StringUtils.isNotBlank(businessType) && "null".equals(businessType))) {
            businessType = "other";
        }
        if (StringUtils.isBlank(businessId) || (StringUtils.isNotBlank(businessId) && "null".equals(businessId))) {
            businessId = "other";
        }

        // Milliseconds since the epoch form the last folder level, giving paths such as
        // SRM/<yyyyMMdd>/<millis>.
        long timeStr = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(new Date());
        // 目录结构: SRM/日期/时间戳
        upFolderPath = "SRM" + "/" + dateStr + "/" + timeStr;

        String[] arrFolderPath = upFolderPath.split("/");
        String subDir = "";
        // 5.切换到上传路径下
        Boolean changeRoot = ftpClient.changeWorkingDirectory(rootPath);
        if (!changeRoot) {
            LOGGER.error("切换到根目录失败！！");
            return null;
        }
        LOGGER.debug("当前切换的目录为：changeRoot:" + ftpClient.printWorkingDirectory());
        for (int i = 0; i < arrFolderPath.length; i++) {
            subDir = arrFolderPath[i];
            // Re-reads the platform-encoded bytes as ISO-8859-1 so the FTP control connection
            // sends those bytes as they are; these segments are ASCII letters and digits, so they
            // pass through unchanged.
            String strSubDir = new String(subDir.getBytes(ENCODEING), "iso-8859-1");
            // 创建文件夹
            ftpClient.makeDirectory(strSubDir);
            // 切换文件夹
            ftpClient.changeWorkingDirectory(strSubDir);
        }

        return upFolderPath;
    }

    /**
     * 提取文件上传名称
     *
     * @param contentDisposition
     * @return
     */
    public String getFileName(String contentDisposition) {
        // Expects a header like form-data; name="f"; filename="C:\docs\a b.txt": the third ";"
        // segment is split on "=", backslashes become slashes, everything up to the last slash and
        // all quotes are dropped, giving a b.txt.
        String[] tempArr1 = contentDisposition.split(";");
        // Plain form fields have only two segments and get an empty name.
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
        // error 1 marks failure for the client and message carries the text.
        JSONObject obj = new JSONObject();
        obj.put("error", 1);
        obj.put("message", message);
        return obj.toString();
    }

    /**
     * doPost
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // POST, the method multipart uploads use, is handled exactly as GET.
        try {
            doGet(request, response);
        } catch (ServletException e) {
        } catch (IOException e) {
        }

    }

    /**
     * Picks the largest unit the size reaches, and KB or MB values above 100 drop their decimals:
     * 1536 gives "1.50KB", 153600 gives "150KB", 512 gives "512B".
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
