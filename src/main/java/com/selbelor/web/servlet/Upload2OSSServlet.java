/*
 * Receives multipart uploads, records each file in the file center, and sends its bytes to OSS
 * storage under a folder for each account and day. doGet reads the size limit and checks that the
 * request is multipart. For each file part it builds a timestamped name, saves or versions the
 * metadata through ElsFileCenterService, then calls OSSManageUtil with the part's stream. Replies
 * are JSON text: error 1 with a message stops at the first failing file; otherwise the reply
 * carries error 0.
 */
package com.selbelor.web.servlet;

import com.selbelor.common.SysProperties;
import com.selbelor.oss.OSSManageUtil;
import com.selbelor.service.ElsFileCenterService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ElsFileCenterVO;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import javax.ws.rs.core.Response;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebServlet("/servlet/Upload2OSSServlet")
@MultipartConfig
public class Upload2OSSServlet extends HttpServlet {
    private final static Logger logger = LoggerFactory.getLogger(Upload2OSSServlet.class);

    private static final long serialVersionUID = 1L;

    public void destroy() {

    }


    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        //浏览器的响应，如果响应内容包括中文，务必设定为UTF-8编码格式
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = null;
        try {
            out = response.getWriter();
        } catch (IOException e) {
        }

        Properties pro = SysProperties.INSTANCE.getSysProperties();  //加载配置文件

        String maxFileSize = pro.getProperty("maxFileSize");  //读取最大上传文件大小配置字符串
        //将上述配置项长整型化，如果未配置，则不限制上传文件大小
        long maxSize = Long.MAX_VALUE;
        if (maxFileSize != null && !"".equals(maxFileSize.trim())) {
            try {
                // A non-numeric value is ignored and also leaves the limit unbounded.
                maxSize = Long.valueOf(maxFileSize);
            } catch (NumberFormatException e) {
            }
        }

        //判断request是否为multipart/form-data类型的表单数据，不是则中止
        if (!ServletFileUpload.isMultipartContent(request)) {
            try {
                out.println(getError("请选择文件。"));
            } catch (JSONException e1) {
            }
            return;
        }

        // One object is shared by all parts and only gains error 0 after a part succeeds, so a
        // request with no file parts replies "{}".
        JSONObject obj = new JSONObject();  //JSONObject对象，用来返回给客户端
        SimpleDateFormat sdf_yyyyMMdd = new SimpleDateFormat("yyyyMMdd");  //日期格式化对象
        String yyyyMMdd = sdf_yyyyMMdd.format(new Date());  //获取当前日期的字符串，格式为yyyyMMdd
        // The eight-digit date splits into a six-digit month folder and a two-digit day folder,
        // giving upload/<elsAccount>/<yyyyMM>/<dd>/.
        String yyyyMM = yyyyMMdd.substring(0, 6);
        String dd = yyyyMMdd.substring(6, 8);
        String elsAccount = request.getParameter("elsAccount");//账号信息
        String versionDeclare = request.getParameter("versionDeclare");
        String remark = request.getParameter("remark");
        String cause = request.getParameter("cause");
        String operationType = request.getParameter("operationType");
        String fileNumber = request.getParameter("fileNumber");
        String versionNumber = request.getParameter("versionNumber");
        String userName = request.getParameter("userName");
        String filePath = "upload/" + elsAccount + "/" + yyyyMM + "/" + dd + "/";

        Collection<Part> parts = null;
        try {
            // Any failure to parse the parts leaves parts null, which is reported below as an
            // upload failure.
            parts = request.getParts();
        } catch (IOException e) {
        } catch (ServletException e) {
        }
        if (parts == null) {
            try {
                out.println(getError("文件上传失败。"));
            } catch (JSONException e1) {
            }
            return;
        }
        for (Part part : parts) {
            String contentDisposition = part.getHeader("content-disposition");
            String fileName = getFileName(contentDisposition);  //根据Content-Disposition请求头信息来获取文件名
            // getFileName returns "" when the header has fewer than three ';' fields, which is how
            // plain form fields are skipped.
            if ("".equals(fileName)) {  //如果fileName为空字符串，则说明上传文件项为普通表单项，非文件项
                continue;
            }
            // 是文件项，进行下一步操作（处理文件）

            //文件大小判断
            if (part.getSize() > maxSize) {
                try {
                    // The limit is shown in whole MB by integer division: a 10485760-byte limit
                    // shows "10M", and any limit below 1048576 bytes shows "0M".
                    out.println(getError("上传文件过大,最大限制" + (maxSize / (1024 * 1024)) + "M."));
                } catch (JSONException e) {
                }
                return;
            }

            InputStream stream = null;
            try {
                stream = part.getInputStream();  //获取文件输入流
            } catch (IOException e) {
            }

            //文件名和文件后缀分理
            int dotIndex = fileName.lastIndexOf(".");
            String fileShortName = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;  //文件短名称
            // Only the last dot splits the name, so "a.b.PDF" gives the short name "a.b" and the
            // suffix "pdf"; a name without a dot keeps all its text and gets an empty suffix.
            String fileSuffix = dotIndex >= 0 ? fileName.substring(dotIndex + 1).toLowerCase() : "";  //文件后缀

            //上传后的文件短名称
            SimpleDateFormat df = new SimpleDateFormat("HHmmssSSS");
            // A millisecond time stamp is appended to the short name, so "report.PDF" at
            // 09:30:15.123 becomes "report093015123.pdf".
            String remoteFileName = fileShortName + df.format(new Date()) + (dotIndex >= 0 ? "." + fileSuffix : "");

            //保存最新文件
            ElsFileCenterVO centerVO = new ElsFileCenterVO();
            centerVO.setFilePath(filePath + remoteFileName);
            centerVO.setFileName(fileShortName);
            centerVO.setFileSize(convertFileSize(part.getSize()));  //文件尺寸
            centerVO.setFileType(fileSuffix);
            centerVO.setElsAccount(elsAccount);
            centerVO.setVersionDeclare(versionDeclare);
            centerVO.setRemark(remark);
            centerVO.setCause(cause);
            centerVO.setFileNumber(fileNumber);
            centerVO.setVersionNumber(versionNumber);
            centerVO.setCreateUser(userName);
            centerVO.setLastUpdateUser(userName);
            try {
                ElsFileCenterService elsFileCenterService = (ElsFileCenterService) SpringContextHelper.getBean("elsFileCenterServiceImpl");
                // The record is stored with status "0" before the bytes are sent, so it exists
                // even if the OSS call then fails.
                centerVO.setUploadStatus("0");  // 上传状态上传中
                // "update" adds a version to an existing file and takes back only the new version
                // number. Any other value creates a record and takes back both the assigned file
                // number and the version number, which then travel with centerVO into the OSS
                // call.
                if ("update".equals(operationType)) {  // 更新操作
                    Response response1 = elsFileCenterService.updateFileVersion(centerVO);
                    ElsFileCenterVO fileCenterVO = (ElsFileCenterVO) response1.getEntity();
                    centerVO.setVersionNumber(fileCenterVO.getVersionNumber());
                } else {  // 新增
                    Response response1 = elsFileCenterService.saveFile2Center(centerVO);
                    ElsFileCenterVO fileCenterVO = (ElsFileCenterVO) response1.getEntity();
                    centerVO.setFileNumber(fileCenterVO.getFileNumber());
                    centerVO.setVersionNumber(fileCenterVO.getVersionNumber());
                }

                //OSS文件上传
                OSSManageUtil.uploadFile(stream, remoteFileName, filePath, centerVO);
            } catch (Exception e) {
                logger.error("file upload fail ,filepath:" + filePath + remoteFileName, e);
                try {
                    // The first part whose save or upload throws ends the whole request; parts
                    // handled before it stay saved.
                    out.println(getError("服务器连接失败！"));
                    return;
                } catch (JSONException e1) {
                }
            }

            //向客户端返回数据
            try {
                obj.put("error", 0);  //如果没有错误，error = 0
            } catch (JSONException e) {
            }
        }
        out.println(obj.toString());
    }


    /**
     * 根据包含文件名的请求头信息获取文件中文名
     * Content-Disposition: form-data; name="file"; filename="测试文件名.JPG"
     *
     * @param contentDisposition
     * @return 文件名
     */
    public String getFileName(String contentDisposition) {
        // Example: 'form-data; name="file"; filename="C:\dir\a.xls"' splits into three fields.
        // Splitting the third on '=' gives '"C:\dir\a.xls"'; backslashes become slashes, the text
        // after the last slash is kept and quotes are removed, giving a.xls.
        String[] tempArr1 = contentDisposition.split(";");    //根据分号来分隔
        if (tempArr1.length < 3) {    //取不到三段说明不是文件上传信息
            return "";
        }
        String[] tempArr2 = tempArr1[2].split("=");    //取得文件名向信息
        String fileName = tempArr2[1].replaceAll("\\\\", "/");  //取得原始文件名
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1).replaceAll("\"", "");    //获取原始文件名
        return fileName;
    }

    /**
     * 文件大小转换
     *
     * @param size
     * @return
     */
    private String convertFileSize(long size) {
        // Picks the largest unit reached: 1536 bytes gives "1.50KB", 153600 gives "150KB" because
        // values above 100 drop the decimals, 5242880 gives "5.000MB", and sizes below 1024 print
        // as whole bytes.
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
        } else
            return String.format("%dB", size);
    }

    /**
     * 向客户端输出出错信息
     *
     * @param message
     * @return
     * @throws JSONException
     */
    private String getError(String message) throws JSONException {
        // Error replies carry error 1 and the message; success replies use error 0.
        JSONObject obj = new JSONObject();
        obj.put("error", 1);
        obj.put("message", message);
        return obj.toString();
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            // Exceptions from doGet are swallowed here, so a failed POST produces no error status.
            doGet(request, response);
        } catch (final ServletException e) {
        } catch (final IOException e) {
        }
    }

}
