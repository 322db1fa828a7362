/*
 * Converts an office document to PDF through an OpenOffice service, then to SWF through the
 * external pdf2swf tool. The constructor or setFile derives the PDF and SWF targets from the
 * source path, which are the same name with .pdf and .swf. setOutputPath may then move the SWF
 * target, but a later setFile resets it. conver runs doc2pdf then pdf2swf, and each step is
 * skipped when its output already exists. Success means only that the SWF file exists afterwards,
 * and getswfPath reports that file with forward slashes.
 */
package com.selbelor.util;

import com.artofsolving.jodconverter.DocumentConverter;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.OpenOfficeDocumentConverter;
import com.selbelor.common.SysProperties;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description: pdf/swf 转化工具 
 */
public class DocConverterUtil{    
	private static final Logger logger = LoggerFactory.getLogger(DocConverterUtil.class);
	
    // OpenOffice主目录
    private String openOfficeBasePath;   
	// SwfTools 主目录
	private String swfToolsBasePath;
	// 文件全路径(不包含后缀)：C:/ELS_FILES/test
	private String fileName;
	
	// pdf文件实例对象
	private File pdfFile; 
	
	// swf文件实例对象
	private File swfFile;
	
	// doc文件实例对象
	private File docFile; 
	
	/**
	 * 构造函数
	 * @param filePath 例如：C:/ELS_FILES/test.doc
	 */
    public DocConverterUtil(String filePath)
    {
        ini(filePath);
    }

    /**
     * 文件路径转换：将filePath转为xxx.pdf、xxx.swf
     */
    public void setFile(String filePath)
    {
        ini(filePath);
    }

    private void ini(String filePath)
    {
        // Base paths are reread on every call. swfToolsBasePath is joined directly to the
        // executable name, so it needs a trailing separator.
        openOfficeBasePath = SysProperties.INSTANCE.getSysProperties()
                .getProperty("openOfficeBasePath");
        swfToolsBasePath = SysProperties.INSTANCE.getSysProperties()
                .getProperty("swfToolsBasePath");

        // C:/ELS_FILES/test
        fileName = filePath.substring(0, filePath.lastIndexOf("."));
        // .doc
        docFile = new File(filePath);
        // fileName is cut at the last '.', so filePath must contain one: C:/ELS_FILES/test.doc
        // gives C:/ELS_FILES/test.pdf and C:/ELS_FILES/test.swf.
        pdfFile = new File(fileName + ".pdf");
        swfFile = new File(fileName + ".swf");
    }

    /**
     * 连接OpenOffice服务，将源文件转为pdf
     */
    private void doc2pdf() throws Exception
    {
        // A missing source only logs a warning, so conver goes on to pdf2swf, which finds no PDF,
        // and conver then returns false.
        if (docFile.exists())
        {
            // An existing PDF is reused as is, and no connection is opened.
            if (!pdfFile.exists())
            {
                OpenOfficeConnection connection = null;
                try
                {
                    // A missing or non-numeric port throws NumberFormatException before any
                    // connection object exists; the catch logs it and rethrows it.
                    connection = new SocketOpenOfficeConnection(SysProperties.INSTANCE.getSysProperties().getProperty("openOfficeHost"),
                            Integer.parseInt(SysProperties.INSTANCE.getSysProperties().getProperty("openOfficePort")));
                    connection.connect();
                    logger.info("连接openOffice服务.");
                    // 连接OpenOffice服务后，就可以使用DocumentConverter转换文档了
                    DocumentConverter converter = new OpenOfficeDocumentConverter(
                            connection);
                    converter.convert(docFile, pdfFile);
                    logger.info("pdf转换成功,PDF文件路径：" + pdfFile.getPath());
                }
                catch (Exception e)
                {
                    logger.error(e.getMessage());
                    // Rethrowing lets conver report false; the finally block still disconnects
                    // whenever a connection object was created.
                    throw e;
                }
                finally
                {
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
            }
            else
            {
                logger.info(pdfFile.getPath() + "文件已存在，不需要再转化为PDF文件!");
            }
        }
        else
        {
            logger.warn("swf转换器异常，源文件不存在，无法转换!");
        }
    }

    /**
     * 将pdf转为swf
     */
    private void pdf2swf() throws Exception
    {

        // Only os.name values containing windows or linux run the tool; any other system just logs
        // a warning and leaves no SWF.
        String osName = System.getProperties().getProperty("os.name")
                .toLowerCase();
        Runtime runtime = Runtime.getRuntime();

        String windows = "windows";
        String linux = "linux";
        // An existing SWF, including one at a setOutputPath location, is kept, and no process is
        // started.
        if (!swfFile.exists())
        {
            if (pdfFile.exists())
            {
                if (osName.indexOf(windows) >= 0)
                {
                    // windows环境
                    try
                    {
                        // 参数逐个传入，路径中含空格时不会被拆分
                        Process pro = new ProcessBuilder(
                                swfToolsBasePath + "pdf2swf.exe", pdfFile.getPath(),
                                "-o", swfFile.getPath(), "-f", "-T", "9")
                                .redirectErrorStream(true).start();
                        // Closing the child's standard input lets the tool see end of input
                        // instead of waiting on it.
                        pro.getOutputStream().close();
                        // The output, with errors merged into it, is drained before waitFor. The exit value is only
                        // printed; success is judged later by the file's existence.
                        System.out.print(loadStream(pro.getInputStream()));
                        // Since errors are merged into the output, this stream is empty and the
                        // read returns at once.
                        System.out.print(loadStream(pro.getErrorStream()));
                        int exitVal = pro.waitFor();
                        System.out.print(exitVal);
                        logger.info("swf转换成功,swf文件路径：" + swfFile.getPath());
                    }
                    catch (IOException e)
                    {
                        // An InterruptedException from waitFor is not caught here and passes
                        // through the method's throws clause.
                        logger.error(e.getMessage());
                        throw e;
                    }
                }
                else if (osName.indexOf(linux) >= 0)
                {
                    // Same call as on Windows, but it runs pdf2swf without the .exe suffix and
                    // without -f.
                    try
                    {
                        // linux环境
                        Process pro = new ProcessBuilder(
                                swfToolsBasePath + "pdf2swf", pdfFile.getPath(),
                                "-o", swfFile.getPath(), "-T", "9")
                                .redirectErrorStream(true).start();
                        pro.getOutputStream().close();
                        System.out.print(loadStream(pro.getInputStream()));
                        System.out.print(loadStream(pro.getErrorStream()));
                        int exitVal = pro.waitFor();
                        System.out.print(exitVal);
                        logger.info("swf转换成功,swf文件路径：" + swfFile.getPath());
                    }
                    catch (Exception e)
                    {
                        logger.error(e.getMessage());
                        throw e;
                    }
                }
                else
                {
                    logger.warn("非Windows,Linux系统暂不支持pdf转swf文件!");
                }
            }
            else
            {
                logger.warn("pdf不存在,无法转换!");
            }
        }
        else
        {
            logger.info("swf已经存在不需要转换!");
        }

    }

    /**
     * Any exception from either step is logged and reported as false. True requires the SWF to
     * exist after both steps, whether it was just made or was already there.
     */
    public boolean conver()
    { // 转换成pdf文件，再转换成swf文件
        try
        {
            doc2pdf();
            pdf2swf();
            if (!swfFile.exists())
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (Exception e)
        {
            logger.error(e.getMessage());
            return false;
        }
    }

    /**
     * 取得swf存储的路径存到数据库里面
     * 
     * @return String
     */
    public String getswfPath()
    {
        if (swfFile.exists())
        {
            String tempString = swfFile.getPath();
            // The regex matches a single backslash, so Windows separators become '/'; when the SWF
            // is absent the result is an empty string, not null.
            tempString = tempString.replaceAll("\\\\", "/");
            return tempString;
        }
        else
        {
            return "";
        }
    }

    private static String loadStream(InputStream in) throws IOException
    {
        int ptr = 0;
        BufferedInputStream buffIn = new BufferedInputStream(in);
        StringBuffer buffer = new StringBuffer();
        try
        {
            // Each byte read is appended as one char, with no charset decoding; the stream is
            // closed even when reading fails.
            while ((ptr = buffIn.read()) != -1)
            {
                buffer.append((char)ptr);
            }
        }
        finally
        {
            buffIn.close();
        }
        return buffer.toString();
    }

    /**
     * 设置swf输出路径
     */
    public void setOutputPath(String outputPath)
    {
        // An empty outputPath keeps the current SWF target.
        if (!"".equals(outputPath))
        {
            // fileName已不含后缀，取最后一个"/"或"\"之后的文件名
            String realName = this.fileName.substring(Math.max(
                    this.fileName.lastIndexOf("/"), this.fileName.lastIndexOf("\\")));
            // realName keeps its leading separator, so fileName C:/ELS_FILES/test with outputPath
            // /out gives /out/test.swf. Call this after the constructor or setFile, since either
            // one resets the target.
            swfFile = new File(outputPath + realName + ".swf");
        }
    }
}
