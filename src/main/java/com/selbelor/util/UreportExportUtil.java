/*
 * Renders UReport report definitions to PDF, Excel (.xls) or Word (.docx), either streaming the
 * result to an HTTP response as a download or writing it to a file in a given directory. Every
 * method follows the same steps: it URL-decodes the report name prefixed with rfile:, decodes the
 * file name and makes sure it ends with the format's extension, builds an ExportConfigureImpl
 * around the output stream, and runs the ureport.exportManager bean fetched from
 * SpringContextHelper. Errors raised during export are logged and not rethrown, so callers get no
 * signal of failure. A decode failure, however, is thrown before the try block and does reach the
 * caller.
 */
package com.selbelor.util;

import com.bstek.ureport.exception.ReportComputeException;
import com.bstek.ureport.export.ExportConfigure;
import com.bstek.ureport.export.ExportConfigureImpl;
import com.bstek.ureport.export.ExportManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UreportExportUtil {
    private static final Logger logger = LoggerFactory.getLogger(UreportExportUtil.class);

    /**
     * The parameters map goes unchanged to the report engine as its input values; resp must not
     * yet be committed, because headers are set before the body is written.
     */
    public static void exportPdf(String reportFile, Map<String,Object> parameters,String fileName, final HttpServletResponse resp) {
        // A bad escape in the report name throws ReportComputeException from decode, before the
        // try block, so it is not logged here.
        reportFile = decode("rfile:"+reportFile);
        String fileNameTemp = ".pdf";
        if (StringUtils.isNotBlank(fileName)) {
            fileName = decode(fileName);
            // The extension check ignores case, so Report.PDF is kept as given while report
            // becomes report.pdf.
            if (fileName != null && !fileName.toLowerCase().endsWith(fileNameTemp)) {
                fileName = fileName + fileNameTemp;
            }
        }else{
            fileName = "ureport.pdf";
        }

        try {
            if(fileName != null){
                // Re-reading the UTF-8 bytes as ISO8859-1 maps each byte to one character, so the
                // header carries the raw UTF-8 bytes; a name made of two Chinese characters plus
                // .pdf becomes a 10-character string.
                fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
            }
            resp.setContentType("application/octet-stream;charset=ISO8859-1");
            resp.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");

            // Headers are set before the stream is fetched and written, because they can no longer
            // change once the body starts.
            OutputStream outputStream = resp.getOutputStream();
            ExportConfigure configure = new ExportConfigureImpl(reportFile, parameters, outputStream);
            ExportManager exportManager = (ExportManager) SpringContextHelper.getBean("ureport.exportManager");
            exportManager.exportPdf(configure);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // Only the message is logged, without the stack trace, and the response stream is left
            // as it was when the failure happened.
            logger.error(e.getMessage());
        }
    }

    /**
     * The file goes to filePath plus a slash plus the name; the directory must already exist,
     * otherwise FileOutputStream throws and the error is only logged.
     */
    public static void genPdf(String reportFile, Map<String,Object> parameters,String filePath,String fileName) {
        reportFile = decode("rfile:" + reportFile);
        String fileNameTemp = ".pdf";
        if (StringUtils.isNotBlank(fileName)) {
            fileName = decode(fileName);
            if (!fileName.toLowerCase().endsWith(fileNameTemp)) {
                fileName = fileName + fileNameTemp;
            }
        }else{
            fileName = "ureport.pdf";
        }

        // An existing file with the same name is overwritten, and try-with-resources closes the
        // stream even when the export fails.
        try (OutputStream outputStream = new FileOutputStream(new File(filePath+"/"+fileName))) {
            ExportConfigure configure = new ExportConfigureImpl(reportFile, parameters, outputStream);
            ExportManager exportManager = (ExportManager) SpringContextHelper.getBean("ureport.exportManager");
            exportManager.exportPdf(configure);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    public static void genExcel(String reportFile, Map<String,Object> parameters,String filePath,String fileName) {
        reportFile = decode("rfile:" + reportFile);
        String fileNameTemp = ".xls";
        if (StringUtils.isNotBlank(fileName)) {
            fileName = decode(fileName);
            // The suffix test is a plain ending match, so a name already ending in another
            // extension keeps it and gains .xls as well, for example data.csv becomes
            // data.csv.xls.
            if (!fileName.toLowerCase().endsWith(fileNameTemp)) {
                fileName = fileName + fileNameTemp;
            }
        }else{
            fileName = "ureport.xls";
        }

        try (OutputStream outputStream = new FileOutputStream(new File(filePath+"/"+fileName))) {
            ExportConfigure configure = new ExportConfigureImpl(reportFile, parameters, outputStream);
            ExportManager exportManager = (ExportManager) SpringContextHelper.getBean("ureport.exportManager");
            exportManager.exportExcel(configure);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Does the same as exportPdf but produces an Excel workbook, with .xls and ureport.xls as the
     * enforced extension and the default name.
     */
    public static void exportExcel(String reportFile, Map<String,Object> parameters,String fileName, final HttpServletResponse resp) {
        reportFile = decode("rfile:"+reportFile);
        String fileNameTemp = ".xls";
        if (StringUtils.isNotBlank(fileName)) {
            fileName = decode(fileName);
            if (!fileName.toLowerCase().endsWith(fileNameTemp)) {
                fileName = fileName + fileNameTemp;
            }
        }else{
            fileName = "ureport.xls";
        }

        try {
            fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
            resp.setContentType("application/octet-stream;charset=ISO8859-1");
            resp.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");

            OutputStream outputStream = resp.getOutputStream();
            ExportConfigure configure = new ExportConfigureImpl(reportFile, parameters, outputStream);
            ExportManager exportManager = (ExportManager) SpringContextHelper.getBean("ureport.exportManager");
            exportManager.exportExcel(configure);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * Same steps as genPdf using the Word exporter, except that a failure logs only its message,
     * with no stack trace.
     */
    public static void genWord(String reportFile, Map<String,Object> parameters,String filePath,String fileName) {
        reportFile = decode("rfile:"+reportFile);
        String fileNameTemp = ".docx";
        if (StringUtils.isNotBlank(fileName)) {
            fileName = decode(fileName);
            if (!fileName.toLowerCase().endsWith(fileNameTemp)) {
                fileName = fileName + fileNameTemp;
            }
        }else{
            fileName = "ureport.docx";
        }

        try (OutputStream outputStream = new FileOutputStream(new File(filePath+"/"+fileName))) {
            ExportConfigure configure = new ExportConfigureImpl(reportFile, parameters, outputStream);
            ExportManager exportManager = (ExportManager) SpringContextHelper.getBean("ureport.exportManager");
            exportManager.exportWord(configure);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * Streams a Word document with the same header handling as exportPdf; a name such as a.doc
     * becomes a.doc.docx because only .docx counts as a match.
     */
    public static void exportWord(String reportFile, Map<String,Object> parameters,String fileName, final HttpServletResponse resp) {
        reportFile = decode("rfile:"+reportFile);
        String fileNameTemp = ".docx";
        if (StringUtils.isNotBlank(fileName)) {
            fileName = decode(fileName);
            if (!fileName.toLowerCase().endsWith(fileNameTemp)) {
                fileName = fileName + fileNameTemp;
            }
        }else{
            fileName = "ureport.docx";
        }

        try {
            fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
            resp.setContentType("application/octet-stream;charset=ISO8859-1");
            resp.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");

            OutputStream outputStream = resp.getOutputStream();
            ExportConfigure configure = new ExportConfigureImpl(reportFile, parameters, outputStream);
            ExportManager exportManager = (ExportManager) SpringContextHelper.getBean("ureport.exportManager");
            exportManager.exportWord(configure);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * Decoding twice undoes double encoding: rfile:a%252Fb becomes rfile:a%2Fb and then rfile:a/b.
     * Each pass also turns + into a space, and an already plain string passes through unchanged
     * unless it contains a percent sign.
     */
    public static String decode(String str){
        try {
            str = URLDecoder.decode(str, "utf-8");
            str = URLDecoder.decode(str, "utf-8");
        }catch (Exception ex){
            // URLDecoder rejects a percent sign that is not followed by two hex digits, and that
            // error is wrapped in the report engine's exception type.
            throw new ReportComputeException(ex);
        }
        return str;
    }
}
