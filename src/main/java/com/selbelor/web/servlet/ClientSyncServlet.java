/*
 * Sends the compiled mapping, vo and dao files, plus the uflo model classes, found under the
 * classpath root to a client that supplies the configured username and password. doGet checks
 * those two parameters against the serviceUrl_username and serviceUrl_password properties, then
 * collects the matching files through getFiles and its recursive helper filePattern. With
 * type=getMd5 it replies with one JSON MD5 built from the per-file MD5s in list order. With
 * type=getZip it writes the same files into a temporary zip under fileSystemPath/temp, streams it
 * as an attachment named after that combined MD5, and then deletes it; any other type gets no
 * body.
 */
package com.selbelor.web.servlet;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.SysProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 代码同步：返回数据层文件的MD5或ZIP包
 */
@WebServlet("/servlet/ClientSyncServlet")
public class ClientSyncServlet extends HttpServlet {

    private static final Logger logger = LoggerFactory.getLogger(ClientSyncServlet.class);

    private static final long serialVersionUID = 1L;

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String username = request.getParameter("username");
        String pwd = request.getParameter("pwd");

        String localUser = SysProperties.INSTANCE.getSysProperties().getProperty("serviceUrl_username");
        String localPwd = SysProperties.INSTANCE.getSysProperties().getProperty("serviceUrl_password");

        // equals is called on the configured values, so both properties must be set; a missing
        // request parameter is null and simply fails the check.
        if (!localUser.equals(username) || !localPwd.equals(pwd)) {
            JSONObject result = new JSONObject();
            result.put("msg", "企业端校验失败");
            response.setContentType("text/json; charset=utf-8");
            PrintWriter out = null;
            try {
                out = response.getWriter();
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
            if (out != null) {
                out.println(result);
            }
            return;
        }

        // The millisecond time plus a random UUID gives each request its own temp zip; the temp
        // folder must already exist, because FileOutputStream does not create parent directories.
        String zipPath = new StringBuilder(SysProperties.INSTANCE.getSysProperties().get("fileSystemPath").toString()).append("/temp/datalayer").append(System.currentTimeMillis()).append(UUID.randomUUID()).append(".zip").toString();
        List<String> patternList = new ArrayList<String>();
        // Patterns are matched against the whole slash-separated path, hence the leading and
        // trailing .*, e.g. .../classes/com/selbelor/sys/mapping/UserMapper.xml matches this first
        // one.
        patternList.add(".*com/selbelor.*/mapping/.*");
        patternList.add(".*com/selbelor.*/vo/.*");
        patternList.add(".*com/selbelor.*/dao/.*");
        patternList.add(".*com/selbelor/uflo/model/.*");
        // The classpath root is taken from the resource URL path; file order follows
        // File.listFiles, which guarantees no order, and the combined MD5 depends on that order.
        List<File> fileList = getFiles(this.getClass().getResource("/").getPath(), patternList);

        ZipOutputStream zipos = null;
        InputStream inputStream = null;
        ServletOutputStream out = null;
        String md5 = "";
        StringBuilder md5s = new StringBuilder("");
        String type = request.getParameter("type");
        // 校验MD5
        if ("getMd5".equals(type)) {
            // A file whose MD5 cannot be read is skipped here, so it drops out of the combined
            // hash instead of failing the request.
            for (File f : fileList) {
                try {
                    String fileMd5 = md5OfFile(f);
                    md5s.append(fileMd5);
                } catch (IOException e) {
                }
            }
            // The hash is taken over the concatenated 32-char hex digests, e.g. two files give a
            // 64-char string hashed to one 32-char value, so changing, adding or removing any file
            // changes the result.
            md5 = DigestUtils.md5Hex(md5s.toString());
            JSONObject result = new JSONObject();
            result.put("md5", md5);
            response.setContentType("text/json; charset=utf-8");
            try {
                PrintWriter out2 = response.getWriter();
                out2.println(result);
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
            return;
        } else if ("getZip".equals(type)) {
            try {
                // 构建一个ZIP包
                zipos = new ZipOutputStream(new FileOutputStream(zipPath));
                for (File f : fileList) {
                    // Same concatenation as the getMd5 branch, so the zip name equals the getMd5
                    // answer for the same file set; here a read failure goes to the outer catch
                    // and yields a 500 if nothing has been sent yet.
                    String fileMd5 = md5OfFile(f);
                    md5s.append(fileMd5);

                    copySinleFile(zipos, f);
                }
                // 写完ZIP目录后再读取文件
                zipos.finish();
                md5 = DigestUtils.md5Hex(md5s.toString());
                // Clears any buffered output and headers before the download headers are set.
                response.reset();
                File file = new File(zipPath);
                String fileName = md5 + ".zip";
                // 根据文件名得到文件类型
                ServletContext context = request.getServletContext();
                String mineType = context.getMimeType(fileName);
                response.setContentType(mineType);
                response.addHeader("Content-Disposition", "attachment; filename=" + fileName);
                int size = (int) file.length();
                response.setContentLength(size);

                // Errors while streaming are only logged here, so they do not reach the outer
                // handler that sends the 500.
                try {
                    inputStream = new FileInputStream(zipPath);
                    int readLen = 0;
                    byte[] buf = new byte[1024 * 4];
                    out = response.getOutputStream();
                    while ((readLen = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, readLen);
                    }
                } catch (IOException e) {
                    logger.error(e.getMessage());
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                }
            } catch (IOException e) {
                logger.error(e.getMessage());
                if (!response.isCommitted()) {
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                }
            } finally {
                try {
                    if (zipos != null) {
                        zipos.close();
                    }
                } catch (IOException e) {
                    logger.error(e.getMessage());
                }
                // Runs on every path out of the try, so the temp zip is removed after success and
                // after failure.
                new File(zipPath).delete();
            }
        }
    }

    /**
     * The entry name is the path from com/selbelor on, after backslashes become slashes, e.g.
     * C:\app\classes\com\selbelor\dao\X.class becomes com/selbelor/dao/X.class; the +1 drops the
     * leading slash. Write errors are logged and that entry is skipped.
     */
    private void copySinleFile(ZipOutputStream zipos, File file) throws IOException {
        String absPath = file.getAbsolutePath().replaceAll("\\\\", "/");
        String path = absPath.substring(absPath.indexOf("/com/selbelor") + 1);
        FileInputStream fis = null;
        try {
            zipos.putNextEntry(new ZipEntry(path));
            fis = new FileInputStream(file);
            byte[] bt = new byte[1024];
            int length = 0;
            while ((length = fis.read(bt)) != -1) {
                zipos.write(bt, 0, length);
            }
            zipos.closeEntry();
            System.out.println("add File: " + path);
        } catch (IOException e) {
            logger.error(e.getMessage());
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * Hashes the whole stream and returns lowercase hex; the stream is closed even when hashing
     * throws.
     */
    private String md5OfFile(File f) throws IOException {
        FileInputStream fis = new FileInputStream(f);
        try {
            return DigestUtils.md5Hex(fis);
        } finally {
            fis.close();
        }
    }

    /**
     * Compiles each regex once, walks dir through filePattern and prints each match to stdout.
     */
    public ArrayList<File> getFiles(String dir, List<String> list) {
        File file = new File(dir);
        List<Pattern> plist = new ArrayList<Pattern>();
        for (String s : list) {
            Pattern p = Pattern.compile(s);
            plist.add(p);
        }
        ArrayList<File> list2 = filePattern(file, plist);
        for (File f : list2) {
            System.out.println(f.getPath());
        }
        return list2;
    }

    /**
     * A plain file returns a one-element list on its first matching pattern, so a file matching
     * several patterns appears once; a directory concatenates its children's results. A
     * non-matching file, an empty or unreadable directory, or a missing path gives an empty list,
     * and null input returns null, which the caller's loop skips.
     */
    private ArrayList<File> filePattern(File file, List<Pattern> plist) {
        if (file == null) {
            return null;
        }
        if (file.isFile()) {
            for (Pattern p : plist) {
                // The separator is normalized so the slash-based patterns also match on Windows.
                Matcher fMatcher = p.matcher(file.getPath().replace(File.separatorChar, '/'));
                if (fMatcher.matches()) {
                    ArrayList<File> list = new ArrayList<File>();
                    list.add(file);
                    return list;
                }
            }
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                ArrayList<File> list = new ArrayList<File>();
                for (int i = 0; i < files.length; i++) {
                    ArrayList<File> rlist = filePattern(files[i], plist);
                    if (rlist != null) {
                        list.addAll(rlist);
                    }
                }
                return list;
            }


        }
        return new ArrayList<File>();
    }

    /**
     * POST is handled exactly like GET; exceptions from doGet are dropped, so the client gets only
     * what doGet already wrote.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            doGet(request, response);
        } catch (ServletException e) {
        } catch (IOException e) {
        }
    }

}
