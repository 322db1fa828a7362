package com.selbelor.util;

import com.selbelor.common.SysProperties;
import com.selbelor.web.servlet.UploadServlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 文件上传工具
 */
public class FtpUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UploadServlet.class);
    //非法字符
    private static final Pattern pattern = Pattern.compile("\\s|\\'");
    // 文件logger
    protected static Logger fileLogger = LoggerFactory.getLogger("file");

    /**
     * Default JVM encoding; createFolder takes each folder segment's bytes in it and re-reads them
     * as ISO-8859-1.
     */
    private static String ENCODEING = System.getProperty("file.encoding");
    /**
     * getFileStream turns GBK or UTF-8 bytes into ISO-8859-1 strings, so each byte maps to exactly
     * one char on the control channel.
     */
    private static String SERVER_CHARSET = "ISO-8859-1";
    private static String LOCAL_CHARSET = "GBK";

    /**
     * Charset for URL-encoding stored names and for the UTF-8 candidate name in getFileStream.
     */
    private static String enc = "utf-8";
    // 读取配置文件
    protected static Properties properties = SysProperties.INSTANCE.getSysProperties();

    protected final static String MAIN_ELS = properties.getProperty("enterpriseEls");

    //ftp服务配置
    private final static String IP = properties.getProperty("ftp.ip");
    private final static String USER = properties.getProperty("ftp.username");
    private final static String PASSWORD = properties.getProperty("ftp.password");
    /**
     * Parsed during class initialization, so a missing or non-numeric ftp.port makes the class
     * itself fail to load.
     */
    private final static int PORT = Integer.parseInt(properties.getProperty("ftp.port"));
    /**
     * Server directory that every upload folder is created under and that reads start from.
     */
    private final static String ROOT_PATH = properties.getProperty("ftp.path");

    /**
     * ftp上传文件
     *
     * @param filePath 文件路径
     * @param fileName 上传文件名称
     * @return
     */
    public static String uploadFileToFtp(String filePath, String fileName) throws Exception {
        // An empty businessType is blank to createFolder, so the path gets no custom segment.
        return uploadFileToFtp(filePath, fileName, "");
    }

    /**
     * ftp上传文件
     *
     * @param filePath     文件路径
     * @param fileName     上传文件名称
     * @param businessType 自定义路径
     * @return
     */
    public static String uploadFileToFtp(String filePath, String fileName, String businessType) throws Exception {
        FTPClient ftpClient = null;
        FileInputStream in = null;
        try {
            ftpClient = connectServer();
            Matcher matcher = pattern.matcher(fileName);
            // Removes every whitespace character and single quote, e.g. "my file's.xls" becomes
            // "myfiles.xls"; this cleaned name is used both for storage and in the returned URL.
            fileName = matcher.replaceAll(""); // 滤除所有的非法字符
            in = new FileInputStream(new File(filePath));
            String path = null;
            // createFolder leaves the working directory at the new timestamp folder, so storeFile
            // below needs only the bare name.
            path = createFolder(ftpClient, ROOT_PATH, businessType);
            ftpClient.enterLocalPassiveMode();
            // The stored name is URL-encoded in UTF-8 (non-ASCII becomes %XX), while the returned
            // URL carries the unencoded name; getFileStream re-encodes the last segment to match.
            boolean result = ftpClient.storeFile(URLEncoder.encode(fileName, enc), in);
            // A false result from storeFile becomes an exception, which is logged and rethrown
            // below.
            if (!result) {
                fileLogger.debug("file save fail! fileName:" + path);
                throw new Exception("保存文件失败！");
            }
            //返回结果
            String upFieldPath = "ftp://" + IP + "/" + path + "/" + fileName;
            return upFieldPath;
        } catch (Exception e) {
            fileLogger.error("文件上传失败！", e);
            throw e;
        } finally {
            // The local stream is closed before disconnecting; close errors are only logged, so
            // they never replace the result or the rethrown exception.
            try {
                if (in != null) {
                    in.close();
                }
                if (ftpClient != null) {
                    ftpClient.disconnect();
                }
            } catch (IOException e) {
                fileLogger.error("FTP connect close fail.", e);
            }
        }
    }

    /**
     * 连接ftp服务
     *
     * @return
     */
    private static FTPClient connectServer() throws Exception {
        FTPClient ftpClient = null;
        ftpClient = new FTPClient();
        ftpClient.connect(IP, PORT);
        ftpClient.login(USER, PASSWORD);
        // Binary type, set after login, so bytes are transferred unchanged.
        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        return ftpClient;
    }

    /**
     * 创建文件夹并切换至该文件夹
     *
     * @param ftpClient
     * @param rootPath     FTP根目录
     * @param businessType 自定义目录
     * @return
     */
    private static String createFolder(FTPClient ftpClient, String rootPath, String businessType) throws Exception {
        String upFolderPath = "";
        // Millisecond timestamp as the last segment, so uploads on the same day land in separate
        // folders unless they fall in the same millisecond.
        long timeStr = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(new Date());
        // 有自定义目录时，路径中加入自定义目录
        if (StringUtils.isNotBlank(businessType)) {
            upFolderPath = "SRM/" + businessType + "/" + dateStr + "/" + timeStr;
        } else {
            upFolderPath = "SRM/" + dateStr + "/" + timeStr;
        }
        // E.g. businessType "contract" gives segments SRM, contract, <yyyyMMdd>, <millis>, created
        // one level at a time.
        String[] arrFolderPath = upFolderPath.split("/");
        String subDir = "";
        // All segments are created relative to the root, so failing to enter it aborts the upload.
        Boolean changeRoot = ftpClient.changeWorkingDirectory(rootPath);
        if (!changeRoot) {
            LOGGER.error("切换到根目录失败！！");
            throw new Exception("切换到根目录失败！");
        }
        LOGGER.debug("当前切换的目录为：changeRoot:" + ftpClient.printWorkingDirectory());
        // The makeDirectory result is not checked, so an existing segment (such as SRM after the
        // first upload) is simply entered by the following changeWorkingDirectory.
        for (int i = 0; i < arrFolderPath.length; i++) {
            subDir = arrFolderPath[i];
            String strSubDir = new String(subDir.getBytes(ENCODEING), "iso-8859-1");
            // 创建文件夹
            ftpClient.makeDirectory(strSubDir);
            // 然后切换到创建的文件夹（方便后续上传无需带路径，直接上传至当前目录即可）
            ftpClient.changeWorkingDirectory(strSubDir);
        }
        // Returns the relative path without ROOT_PATH, which uploadFileToFtp places into the URL.
        return upFolderPath;
    }

    /**
     * ftp读取文件对象
     *
     * @param filePath ftp文件路径
     * @return
     * @throws Exception
     */
    public static InputStream readFileToFtp(String filePath) throws Exception {
        FTPClient ftpClient = null;
        InputStream in = null;
        try {
            ftpClient = connectServer();
            ftpClient.enterLocalPassiveMode();
            // Unlike createFolder, a failure here is only logged, and the lookup continues from
            // the directory the login landed in.
            Boolean changeRoot = ftpClient.changeWorkingDirectory(ROOT_PATH);
            if (!changeRoot) {
                LOGGER.error("切换到根目录失败！！");
            }
            int firstIndex = filePath.indexOf("/SRM");
            int lastIndex = filePath.lastIndexOf("/");
            String filePathSuffix;
            if (firstIndex >= 0) {
                String filePathPrefix = filePath.substring(firstIndex + 1, lastIndex + 1);
                filePathSuffix = filePath.substring(lastIndex + 1);
                filePathSuffix = URLDecoder.decode(filePathSuffix, "utf-8");
                filePath = filePathPrefix + filePathSuffix;
                filePath = StringUtils.removeEnd(filePath, ";");
            }
            // Listing is used as an existence check; with no match the method logs and returns
            // null.
            FTPFile[] files = ftpClient.listFiles(filePath);
            if (files.length > 0) {
                java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
                // The whole file is buffered in memory; if retrieval returns false, in stays null.
                if (ftpClient.retrieveFile(filePath, data)) {
                    in = new java.io.ByteArrayInputStream(data.toByteArray());
                }
            } else {
                fileLogger.error("远程文件不存在!---->" + filePath);
            }
            return in;
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so callers get null rather than an exception
            // despite the throws clause.
            LOGGER.error(e.getMessage());
            fileLogger.error("InputStream close fail.", e);
        } finally {
            // Runs before the value is handed back, which is why the data is copied into a byte
            // array first.
            try {
                if (ftpClient != null) {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            } catch (IOException e) {
                fileLogger.error("FTP connect close fail.!", e);
            }
        }
        return null;
    }

    /**
     * ftp读取文件对象
     *
     * @param filePath ftp文件路径
     * @return
     * @throws Exception
     */
    public static InputStream getFileStream(String filePath) throws Exception {
        // Re-encodes only the last segment the way uploadFileToFtp stored it, e.g. ".../t/a b.xls"
        // becomes ".../t/a+b.xls" (URLEncoder writes spaces as "+").
        int resultStrIndex = filePath.lastIndexOf("/");
        String newUploadName = URLEncoder.encode(filePath.substring(resultStrIndex + 1, filePath.length()), enc);
        filePath = filePath.substring(0, resultStrIndex + 1) + newUploadName;
        FTPClient ftpClient = null;
        InputStream inStream = null;
        try {
            ftpClient = connectServer();
            ftpClient.setControlEncoding(LOCAL_CHARSET);
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
            ftpClient.enterLocalPassiveMode();
            ftpClient.setConnectTimeout(604800000);
            URL url = new URL(filePath);
            // getPath yields "/SRM/.../name" from the URL, which is appended to ROOT_PATH and then
            // converted from GBK bytes to an ISO-8859-1 string.
            String path = ROOT_PATH + url.getPath();
            path = new String(path.getBytes(LOCAL_CHARSET), SERVER_CHARSET);
            String uri = "/";
            // Enters the directory part, everything before the last "/"; falls back to the root
            // only when there is no "/".
            if (StringUtils.isNotBlank(path) && path.indexOf(uri) >= 0) {
                ftpClient.changeWorkingDirectory(path.substring(0, path.lastIndexOf("/")));
            } else {
                ftpClient.changeWorkingDirectory(ROOT_PATH);
            }
            // The already-encoded last segment from the first lines, not the caller's original
            // name.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            String fileNameUtf8 = new String(fileName.getBytes(enc), SERVER_CHARSET);
            String newFileNameGbk = new String(fileName.getBytes(LOCAL_CHARSET), SERVER_CHARSET);
            java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
            // Tries the GBK-derived name first; || short-circuits, so the UTF-8 name is requested
            // only if that retrieval returns false.
            if (ftpClient.retrieveFile(newFileNameGbk, data) || ftpClient.retrieveFile(fileNameUtf8, data)) {
                inStream = new java.io.ByteArrayInputStream(data.toByteArray());
            }
        } catch (Exception e) {
            // Errors are only logged; the method then returns null.
            LOGGER.error("获取文件流！", e);
        } finally {
            try {
                if (ftpClient != null) {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            } catch (IOException e) {
                LOGGER.error("FTP connect close fail.", e);
            }
        }
        return inStream;
    }

    /**
     * Manual check that feeds a sample stored URL through readFileToFtp and prints whether a
     * stream came back and its size.
     */
    public static void main(String[] args) {
        String filePath = "ftp://203.0.113.10/SRM/20181120/1542705972523/%25E4%25BA%2594%25E9%2587%2591%25E7%25BB%25A9%25E6%2595%2588%25E4%25BA%25A4%25E6%259C%259F1542705972425.xls";
        InputStream in = null;
        try {
            System.out.println("ftp文件路径" + filePath);
            in = FtpUtil.readFileToFtp(filePath);
            if (in != null) {
                System.out.println("读取到文件！");
            }
            // available() on the returned ByteArrayInputStream equals its remaining bytes, here
            // the whole file.
            System.out.println("读取文件大小" + (in != null ? in.available() : 0));
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                fileLogger.error("FTP connect close fail.", e);
            }
        }
    }

}
