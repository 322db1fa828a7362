/*
 * Streams a file from the configured storage directory to a logged-in user as an attachment. doGet
 * checks the session, reads the storage root from sysconfig.properties, joins it with the
 * request's filePath parameter, and copies the file to the response in fixed-size chunks; doPost
 * runs the same logic. A request with no session account, or one naming a file that does not
 * exist, gets no body.
 */
package com.selbelor.web.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

@WebServlet("/servlet/downloadServlet")
public class DownloadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Charset used to URL-encode the download name for the Content-Disposition header.
	 */
	private static final String enc = "utf-8";
	
	public void init(ServletConfig config) throws ServletException {

	}

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        //判断用户是否已经登陆
        if(request.getSession().getAttribute("elsAccount") == null){
            return;
        }

        //配置文件路径
        InputStream propertyIn = request.getServletContext().getResourceAsStream("/WEB-INF/classes/sysconfig.properties");
        Properties pro = new Properties();
        try {
            pro.load(propertyIn);  //加载配置文件
        } catch (IOException e) {
        } finally {
            IOUtils.closeQuietly(propertyIn);
        }

        //上传的文件保存到的目录
        String fileSystemPath = pro.getProperty("fileSystemPath");

        //文件路径
        String filePath = request.getParameter("filePath").replaceAll("\\.\\.", "");

        File file = new File(fileSystemPath + File.separator + filePath);

        if (file.exists()) {
            // 处理文件名编码，防止下载时文件名乱码
            String fileName = null;
            try {
                // URL-encoding keeps ASCII letters, digits and dots, so the extension survives for
                // the MIME lookup below, while non-ASCII characters become %XX sequences.
                fileName = URLEncoder.encode(file.getName(), enc);
            } catch (UnsupportedEncodingException e1) {
            }

            // 清空response
            response.reset();
            ServletContext servletContext = request.getServletContext();

            // 设置response的Content-type
            response.setContentType(servletContext.getMimeType(fileName));

            // 设置response的Content-disposition
            response.addHeader("Content-Disposition", "attachment;" + " filename=" + fileName);

            // 获得文件大小，设置response的Content-Length
            long fileLength = file.length();
            // The length is taken from the file on disk before any bytes are sent; an empty file
            // sends "0" and skips the copy block.
            response.setHeader("Content-Length", Long.toString(fileLength));

            if (fileLength > 0) {
                InputStream inStream = null;
                ServletOutputStream  outStream = null;
                try {
                    // 获取文件输入流
                    inStream = new FileInputStream(file);
                    byte[] buf = new byte[4096];
                    try {
                        // 获取服务器输出流
                    	outStream = response.getOutputStream();
                        int readLength;
                        // 读取流中的数据，写到客户端输出流里被客户端下载
                        while ((readLength = inStream.read(buf)) != -1) {
                            outStream.write(buf, 0, readLength);
                        }
                    } catch (final IOException e) {
                    } finally {
                        // 清除缓冲区
                        if (outStream != null) {
                            // Flush and close run even when the copy loop hit an IOException,
                            // which is swallowed above, so a broken transfer ends quietly.
                            outStream.flush();
                            outStream.close();
                        }
                    }
                } finally {
                    try {
                        if (inStream != null) {
                            inStream.close();
                        }
                    } catch (final IOException e) {
                    }
                }
            }
        }
    }

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			doGet(request, response);
		} catch (final ServletException e) {
		} catch (final IOException e) {
		}
	}

}
