/*
 * Stores ureport report files on disk under a configured directory, with one subfolder per
 * elsAccount taken from the current request's session. Load, save and delete first strip the
 * rfile: prefix, then build a path under that folder. Each built path must pass checkWithinDir,
 * which rejects any path whose canonical form leaves the account folder. Listing reads the same
 * folder. The store directory is read from system properties when Spring supplies the application
 * context, so it must be set before any file operation.
 */
package com.selbelor.ureport.provider;

import com.bstek.ureport.provider.report.ReportFile;
import com.bstek.ureport.provider.report.ReportProvider;
import com.selbelor.common.SysProperties;
import com.selbelor.web.filter.ContextFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class CustomFileReportProvider implements ReportProvider, ApplicationContextAware {

    private final Logger logger = LoggerFactory.getLogger(CustomFileReportProvider.class);

    /**
     * Report names from ureport may carry this prefix; each file operation strips it before
     * building a path.
     */
    private String prefix = "rfile:";
    /**
     * Null until setApplicationContext runs; String.valueOf would then make every path start with
     * the text null.
     */
    private String fileStoreDir;
    private final String SEPARATOR = "/";
    private boolean disabled;

    /**
     * 获取图报表文件流
     *
     * @param file file名称
     * @return InputStream Object
     */
    @Override
    public InputStream loadReport(String file) {

        if (file.startsWith(prefix)) {
            file = file.substring(prefix.length(), file.length());
        }
        String fullPath;
        String elsAccount = (String) ContextFilter.context.get().getSession().getAttribute("elsAccount");
        String accountDir = new StringBuilder(String.valueOf(fileStoreDir)).append(SEPARATOR).append(elsAccount).toString();
        // A name with "/" resolves from the store root, a plain name inside the current account's
        // folder; either way it must lie in the current account's folder.
        if (file.contains(SEPARATOR)) {
            fullPath = new StringBuilder(String.valueOf(fileStoreDir)).append(SEPARATOR).append(file).toString();
            checkWithinDir(accountDir, fullPath);
        } else {
            fullPath = new StringBuilder(accountDir).append(SEPARATOR).append(file).toString();
            checkWithinDir(accountDir, fullPath);
        }
        try {
            return new FileInputStream(fullPath);
        } catch (FileNotFoundException e) {
            // A missing file surfaces as an unchecked RuntimeException wrapping the
            // FileNotFoundException.
            throw new RuntimeException(e);
        }

    }

    @Override
    public void deleteReport(String file) {

        if (file.startsWith(prefix)) {
            file = file.substring(prefix.length(), file.length());
        }
        String elsAccount = (String) ContextFilter.context.get().getSession().getAttribute("elsAccount");
        String accountDir = new StringBuilder(String.valueOf(fileStoreDir)).append(SEPARATOR).append(elsAccount).toString();
        // Unlike loadReport, a name containing slashes is always resolved relative to the account
        // folder.
        String fullPath = new StringBuilder(accountDir).append(SEPARATOR).append(file).toString();
        checkWithinDir(accountDir, fullPath);
        File f = new File(fullPath);
        // Deleting a file that does not exist does nothing; a failed delete is only logged, not
        // thrown.
        if (f.exists()) {
            boolean flag = f.delete();
            if (!flag) {
                logger.error("delete file failed!");
            }
        }
    }

    @Override
    public List<ReportFile> getReportFiles() {
        String elsAccount = (String) ContextFilter.context.get().getSession().getAttribute("elsAccount");
        File file = new File(new StringBuilder(String.valueOf(fileStoreDir)).append(SEPARATOR).append(elsAccount).toString());
        // Creates the account folder on first listing, so a new account sees an empty list.
        if (!file.exists()) {
            file.mkdirs();
        }
        List<ReportFile> list = new ArrayList<ReportFile>();
        // Lists every entry in the folder, subfolders included, by bare name and last-modified
        // time.
        for (File f : file.listFiles()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(f.lastModified());
            list.add(new ReportFile(f.getName(), calendar.getTime()));
        }
        // Newest first: comparing f2 with f1 reverses the natural date order.
        Collections.sort(list, new Comparator<ReportFile>() {
            public int compare(ReportFile f1, ReportFile f2) {
                return f2.getUpdateDate().compareTo(f1.getUpdateDate());
            }
        });
        return list;
    }

    @Override
    public String getName() {
        return "default";
    }

    @Override
    public void saveReport(String file, String content) {
        if (file.startsWith(prefix)) {
            file = file.substring(prefix.length(), file.length());
        }
        String elsAccount = (String) ContextFilter.context.get().getSession().getAttribute("elsAccount");
        String filePath = new StringBuilder(String.valueOf(fileStoreDir)).append(SEPARATOR).append(elsAccount).toString();
        logger.error(new StringBuilder("开始保存报表【").append(file).append("】保存路径：").append(filePath).toString());
        // The check runs before the folder is created, so a rejected name creates nothing on disk.
        checkWithinDir(filePath, new StringBuilder(filePath).append(SEPARATOR).append(file).toString());
        File saveDirFile = new File(filePath);
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        }
        String fullPath = new StringBuilder(filePath).append(SEPARATOR).append(file).toString();
        FileOutputStream outStream = null;
        try {
            // Overwrites any existing file of the same name and writes the content as UTF-8.
            outStream = new FileOutputStream(new File(fullPath));
            IOUtils.write(content, outStream, "utf-8");

            logger.error(new StringBuilder("保存报表【").append(file).append("】保存成功! 保存路径：").append(filePath).toString());
            outStream.close();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            // closeQuietly closes the stream on the failure path; after the explicit close above,
            // calling it again does no harm.
            IOUtils.closeQuietly(outStream);
        }
    }

    public boolean disabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setFileStoreDir(String fileStoreDir) {
        this.fileStoreDir = fileStoreDir;
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Spring calls this once during bean setup, and ureport.fileStoreDir is read from
        // SysProperties at that point.
        setFileStoreDir(SysProperties.INSTANCE.getSysProperties().getProperty("ureport.fileStoreDir"));
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Compares canonical paths, so segments such as .. are resolved before the test; a failed
     * resolution becomes a RuntimeException.
     */
    private void checkWithinDir(String baseDir, String fullPath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(fullPath).getCanonicalPath();
            // The trailing separator stops a sibling such as store/10010 from matching the base
            // store/1001, and it also rejects the base folder itself.
            String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (!target.startsWith(basePrefix)) {
                throw new IllegalArgumentException("Invalid report file path: " + fullPath);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
