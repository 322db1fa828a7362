/*
 * Serves translated text resources from in-memory caches, which hold JAX-RS Responses per language
 * and per account, and falls back to I18nMapper queries on a miss. Writes go to the database, then
 * evict the matching cache entry and the Redis map for that language. getAllResource keeps a
 * whole-language key/value map in Redis under I18N_RESOURCE_KEY plus the language. Excel import
 * and export, page scanning for i18n:I18n tags and per-table column translations sit on the same
 * mappers. When i18nInitCheck passes, i18nTranslate starts a background pipeline that generates
 * keys, fills empty values and machine-translates zh_cn records on worker threads.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountColumnMapper;
import com.selbelor.dao.AppMapper;
import com.selbelor.dao.I18nMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.TableColumnMapper;
import com.selbelor.enumerate.LanguageEnum;
import com.selbelor.enumerate.LanguageMapEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.I18nService;
import com.selbelor.util.excel.ExportExcel;
import com.selbelor.util.i18N.HanyuPinyinHelper;
import com.selbelor.util.i18N.TranslateUtilBD;
import com.selbelor.util.i18N.TranslateUtilBD.Country;
import com.selbelor.util.i18N.TranslateUtilBD.Country2;
import com.selbelor.vo.AppVO;
import com.selbelor.vo.I18nTableColumnVO;
import com.selbelor.vo.I18nVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.TableColumnVO;
import com.selbelor.vo.TableVO;
import com.selbelor.web.filter.ContextFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class I18nServiceImpl implements I18nService {

    /**
     * Holds the i18nInit.properties contents read by the constructor, and stays null when that
     * load throws.
     */
    private Properties I18N_CONFIG;

    public Properties getI18N_CONFIG() {
        return I18N_CONFIG;
    }

    public void setI18N_CONFIG(Properties i18n_config) {
        I18N_CONFIG = i18n_config;
    }

    /**
     * Value of run_environment; i18nInitCheck passes only when it equals "dev".
     */
    private String enviroment = null;

    public String getEnviroment() {
        return enviroment;
    }

    public void setEnviroment(String enviroment) {
        this.enviroment = enviroment;
    }

    /**
     * i18nInitCheck needs this to be exactly "true", while i18nIgnore must not be "true".
     */
    private String i18nInit;

    private String i18nIgnore;

    /**
     * Comma-separated list of accounts that clearI18nRedis compares with the logged-in account.
     */
    private String clearI18nCache_elsAccounts;

    public String getI18nInit() {
        return i18nInit;
    }

    public void setI18nInit(String i18nInit) {
        this.i18nInit = i18nInit;
    }

    public String getI18nIgnore() {
        return i18nIgnore;
    }

    public void setI18nIgnore(String i18nIgnore) {
        this.i18nIgnore = i18nIgnore;
    }

    public String getClearI18nCache_elsAccounts() {
        return clearI18nCache_elsAccounts;
    }

    public void setClearI18nCache_elsAccounts(String clearI18nCache_elsAccounts) {
        this.clearI18nCache_elsAccounts = clearI18nCache_elsAccounts;
    }

    /**
     * Reads the four settings once, at construction. Any failure, such as a missing file, is
     * caught and printed. The settings then stay null, and i18nInitCheck returns false.
     */
    public I18nServiceImpl() {
        try {
            I18N_CONFIG = SysProperties.INSTANCE.getProperties("i18nInit.properties");
            enviroment = I18N_CONFIG.getProperty("run_environment");
            i18nInit = I18N_CONFIG.getProperty("i18nInit");
            i18nIgnore = I18N_CONFIG.getProperty("i18nIgnore");
            clearI18nCache_elsAccounts = I18N_CONFIG.getProperty("clearI18nCache_elsAccounts");
        } catch (Exception e) {
            System.out.println("resource下缺少i18nInit.properties配置文件，如果无需用到国际化可忽略");
        }
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(I18nServiceImpl.class);

    /**
     * Outer key is the language and inner key is createCacheMapKey(key, language). Once a full
     * load has finished, the inner map also holds the createMutiLanguageLoadTag entry.
     */
    private Map<String, Map<String, Response>> mutiLanguageCacheMap = new ConcurrentHashMap<String, Map<String, Response>>();

    /**
     * Per-account cache filled lazily by getValue, keyed by account and then by createCacheMapKey;
     * clearI18nRedis empties it completely.
     */
    private Map<String, Map<String, Response>> elsCacheMap = new ConcurrentHashMap<String, Map<String, Response>>();

    @Autowired
    private I18nMapper i18nMapper;

    @Autowired
    private TableColumnMapper tableColumnMapper;

    @Autowired
    private AccountColumnMapper accountColumnMapper;

    @Autowired
    private AppMapper appMapper;

    /**
     * Language codes under which simplified and traditional Chinese records are stored;
     * CREATE_USER is written as the creator of generated records.
     */
    private static final String CHINESS_SIMPLE_QQT = "zh_cn";
    private static final String CHINESS_COMPLEX_QQT = "zh_tw";
    private static final String CREATE_USER = "SampleUser";


    /**
     * Maps the front-end code to a Locale and a LanguageEnum and stores both in the session of the
     * request bound by ContextFilter. If that language has no cache map, or the map lacks the load
     * tag, an I18nCacheLoad thread is started; failures while starting it are swallowed.
     */
    @Override
    public void setLanguage(String language) {

        HttpServletRequest request = ContextFilter.context.get();
        HttpSession session = request.getSession();
        Locale locale = (Locale) LanguageMapEnum.FrontToLocaleMap.getLanguage(language);
        LanguageEnum languageEnum = (LanguageEnum) LanguageMapEnum.FrontToSystemMap.getLanguage(language);
        session.setAttribute("language", languageEnum.getValue());
        session.setAttribute("languageName", languageEnum.getValue());
        session.setAttribute("Locale", locale);
        // Locale.setDefault changes the default for the whole JVM, so every thread sees the last
        // language any user chose.
        Locale.setDefault(locale);
        try {
            Map<String, Response> cacheMap = mutiLanguageCacheMap.get(language);
            if (cacheMap == null) {
                new Thread(new I18nCacheLoad(language)).start();
            } else {
                Response response = cacheMap.get(createMutiLanguageLoadTag(language));
                if (response == null) {
                    new Thread(new I18nCacheLoad(language)).start();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as setLanguage(String), but it uses the request passed in rather than the one
     * held by ContextFilter.
     */
    @Override
    public void setLanguage(String language, HttpServletRequest request){
    	HttpSession session = request.getSession();
        Locale locale = (Locale) LanguageMapEnum.FrontToLocaleMap.getLanguage(language);
        LanguageEnum languageEnum = (LanguageEnum) LanguageMapEnum.FrontToSystemMap.getLanguage(language);
        session.setAttribute("language", languageEnum.getValue());
        session.setAttribute("languageName", languageEnum.getValue());
        session.setAttribute("Locale", locale);
        Locale.setDefault(locale);
        try {
            Map<String, Response> cacheMap = mutiLanguageCacheMap.get(language);
            if (cacheMap == null) {
                new Thread(new I18nCacheLoad(language)).start();
            } else {
                Response response = cacheMap.get(createMutiLanguageLoadTag(language));
                if (response == null) {
                    new Thread(new I18nCacheLoad(language)).start();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads every row the mapper returns for one language and hands them to
     * putMutiLanguageCacheMap; setLanguage and clearI18nRedis start it on its own thread.
     */
    class I18nCacheLoad implements Runnable {
        private String language;

        public I18nCacheLoad(String language) {
            this.language = language;
        }

        @Override
        public void run() {
            I18nVO i18nVO = new I18nVO();
            i18nVO.setLanguage(language);
            List<I18nVO> i18nVOS = i18nMapper.findI18nKeyContent(i18nVO);
            putMutiLanguageCacheMap(i18nVOS, language);
        }
    }

    /**
     * Synchronized so two loads cannot interleave their clear-and-fill steps. An empty result
     * returns early and leaves any existing cache unchanged. No load tag is written in that case,
     * so the next setLanguage starts another load. The tag goes in last, so its presence means
     * every row has been added.
     */
    private synchronized void putMutiLanguageCacheMap(List<I18nVO> i18nVOS, String language) {
        if (i18nVOS == null || i18nVOS.size() < 1) return;
        Map<String, Response> cacheMap = mutiLanguageCacheMap.get(language);
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<String, Response>();
        } else {
            // Reuses the existing inner map rather than replacing it. Between the clear and the
            // refill, lookups miss and fall through to the database.
            cacheMap.clear();
        }
        String cachekey = null;
        for (I18nVO i18nVO : i18nVOS) {
            cachekey = createCacheMapKey(i18nVO.getKey(), language);
            cacheMap.put(cachekey, getOkResponse(i18nVO));
        }
        cacheMap.put(createMutiLanguageLoadTag(language), getOkResponse(new BaseVO()));
        mutiLanguageCacheMap.put(language, cacheMap);
    }

    private String createMutiLanguageLoadTag(String language) {
        // String.valueOf keeps a null language from throwing; it yields
        // "nulli18nMutilanguageLoad".
        return new StringBuilder(String.valueOf(language)).append("i18nMutilanguageLoad").toString();
    }

    private String createCacheMapKey(String key, String language) {
        // Key and language are joined with no separator: language "en" with key "i18n_x" gives
        // "i18nkey_eni18n_x".
        return new StringBuilder("i18nkey_").append(language).append(key).toString();
    }

    /**
     * Returns the session attribute written by setLanguage.
     */
    public String getLanguage() {
        return (String) ContextFilter.context.get().getSession().getAttribute("language");
    }

    /**
     * Unwraps the I18nVO from getResourceByKey. A miss carries a plain BaseVO, which fails the
     * instanceof test, so the result is an empty string.
     */
    @Override
    public String getResource(String key, String language) {
        Response res = getResourceByKey(key, language);
        Object obj = res.getEntity();
        if (obj instanceof I18nVO) {
            return ((I18nVO) obj).getValue();
        }
        return "";
    }

    /**
     * Checks the language cache first, then queries the database and returns the first row. That
     * row is cached only if the language's map already exists. Misses are never cached, so an
     * absent key hits the database on every call. A miss still returns HTTP 200, carrying a FAIL
     * BaseVO.
     */
    @Override
    public Response getResourceByKey(String key, String language) {
        String cachekey = createCacheMapKey(key, language);
        Map<String, Response> cacheMap = mutiLanguageCacheMap.get(language);
        if (cacheMap != null && cacheMap.get(cachekey) != null) {
            return cacheMap.get(cachekey);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        map.put("language", language);
        List<I18nVO> list = i18nMapper.getResourceByKey(map);
        if (list != null && list.size() > 0) {
            Response response = getOkResponse(list.get(0));
            if (cacheMap != null) {
                cacheMap.put(cachekey, response);
            }
            return response;
        } else {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "No In18 Resource found");
        }
    }

    /**
     * Takes the language from the current request's session and falls back to LanguageEnum.CN when
     * there is no request or no language attribute.
     */
    @Override
    public Response getResourceByKey(String key) {
        HttpServletRequest request = ContextFilter.context.get();
        Object obj = null;
        if (request != null) {
            obj = request.getSession().getAttribute("language");
        }
        String language = LanguageEnum.CN.getValue();
        if (obj != null)
            language = (String) obj;
        return getResourceByKey(key, language);
    }

    /**
     * Writes matching rows as an .xls file under the web root and returns a DataHandler over that
     * file. Both key and language are trimmed, so neither may be null. A value of "-" means no
     * filter and becomes the empty string.
     */
    @Override
    public DataHandler downloadTemplate(String elsAccount, String key, String language) {
        DataHandler fileDataHandler = null;
        ExportExcel<I18nVO> ex = new ExportExcel<I18nVO>();

        key = key.trim();
        if("-".equals(key)){
            key = "";
        }
        language = language.trim();
        if("-".equals(language)){
            language = "";
        }

        I18nVO i18vo = new I18nVO();
        i18vo.setElsAccount(elsAccount);
        i18vo.setKey(key);
        i18vo.setLanguage(language);

        List<I18nVO> list = i18nMapper.findI18nKeyContent(i18vo);
        String[] headers = {"语言", "资源key", "资源key值", "资源type"};
        String[] fieldNames = {"language", "key", "value", "resourceType"};
        try {
            String path = ContextFilter.context.get().getRealPath("/");
            String fileName = "multilingual.xls";
            // A new temp directory per call lets each download use the fixed name multilingual.xls
            // without colliding. Both the directory and the file are only marked for deletion at
            // JVM exit.
            File dir = Files.createTempDirectory(new File(path).toPath(), "i18n").toFile();
            dir.deleteOnExit();
            File temp = new File(dir, fileName);
            temp.deleteOnExit();
            OutputStream out = new FileOutputStream(temp);
            ex.exportExcel("多语言模板", headers, fieldNames, list, out);
            out.close();
            FileDataSource dataSource = new FileDataSource(temp);
            fileDataHandler = new DataHandler(dataSource);
            return fileDataHandler;
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            throw new RuntimeException("多语言模板");
        }
    }


    /**
     * Leaves the in-memory cache untouched and drops only the Redis map for the language, so the
     * next getAllResource rebuilds it from the database.
     */
    @Override
    public Response saveResource(I18nVO i18nVO) {
        i18nMapper.insertResource(i18nVO);
        redisDao.del(I18N_RESOURCE_KEY + i18nVO.getLanguage());
        return getOkResponse(i18nVO);
    }

    /**
     * Evicts the cached entry before updating, so the next getResourceByKey reads the new value.
     * The whole-language Redis map is dropped afterwards.
     */
    @Override
    public Response updateResource(I18nVO i18nVO) {
        String cachekey = createCacheMapKey(i18nVO.getKey(), i18nVO.getLanguage());
        Map<String, Response> cacheMap = mutiLanguageCacheMap.get(i18nVO.getLanguage());
        if (cacheMap != null)
            cacheMap.remove(cachekey);
        i18nMapper.updateResource(i18nVO);
        redisDao.del(I18N_RESOURCE_KEY + i18nVO.getLanguage());
        return getOkResponse(i18nVO);
    }

    /**
     * Evicts the cache entry for the query's key and language, then returns the matching list with
     * its total count in a PageListVO.
     */
    @Override
    public Response findI18nKeyContent(I18nVO i18nVO) {
        String cachekey = createCacheMapKey(i18nVO.getKey(), i18nVO.getLanguage());
        Map<String, Response> cacheMap = mutiLanguageCacheMap.get(i18nVO.getLanguage());
        if (cacheMap != null)
            cacheMap.remove(cachekey);
        List<I18nVO> list = i18nMapper.findI18nKeyList(i18nVO);
        int count = i18nMapper.findI18nKeyListCount(i18nVO);
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(list);
        pageListVO.setTotal(count);
        return Response.ok(pageListVO).build();
    }

    /**
     * Inserts a record only when findI18nKeyContent finds no match, so existing rows are kept, not
     * overwritten. Any failure is rethrown as a RuntimeException; rollbackFor then rolls back
     * every insert made in this call.
     */
    @Transactional(rollbackFor = RuntimeException.class)
    @Override
    public Response saveI18nList(List<I18nVO> list) {
        try {
            for (I18nVO i18n : list) {
                List<I18nVO> findList = i18nMapper.findI18nKeyContent(i18n);
                if (findList != null && findList.size() > 0) continue;
                i18nMapper.insertResource(i18n);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            throw new RuntimeException("Save I18nList Exception.Details: " + e.getMessage());
        }
        return getOkResponse(new BaseVO());
    }

    /**
     * Clears the three layers together: the in-memory entry, the database row for this key and
     * language, and the language's Redis map.
     */
    @Override
    public void deleteResourceByKey(String key, String language) {
        String cachekey = createCacheMapKey(key, language);
        Map<String, Response> cacheMap = mutiLanguageCacheMap.get(language);
        if (cacheMap != null)
            cacheMap.remove(cachekey);
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        map.put("language", language);
        i18nMapper.deleteResourceByKey(map);
        redisDao.del(I18N_RESOURCE_KEY + language);
    }

    /**
     * Full Redis key is this prefix plus the language, for example "i18n_resource_key#zh_cn".
     */
    private final static String I18N_RESOURCE_KEY = "i18n_resource_key#";

    /**
     * Built with new rather than injected, so Spring does not configure or manage this instance.
     */
    private final RedisClusterDao redisDao = new RedisClusterDao();

    /**
     * Returns all key/value pairs of one language as a map, taking the session language when none
     * is given. The map is read from Redis, and rebuilt and stored when absent or empty. If Redis
     * throws, the map is built from the database and not written back. Rows with a null or empty
     * key are skipped in both paths.
     */
    @Override
    public Response getAllResource(I18nVO i18nVO) {
        if (i18nVO.getLanguage() == null || "".equals(i18nVO.getLanguage())) {
            HttpServletRequest request = ContextFilter.context.get();
            String language = (String) request.getSession().getAttribute("language");
            i18nVO.setLanguage(language);
        }
        Map<String, String> i18nMap = null;
        try {
            i18nMap = redisDao.get(I18N_RESOURCE_KEY + i18nVO.getLanguage(), Map.class);
            // An empty map counts as a miss, so a language with no rows queries the database on
            // every call.
            if (i18nMap == null || i18nMap.isEmpty()) {
                List<I18nVO> i18nVOs = i18nMapper.getAllResourceByLanguage(i18nVO);
                i18nMap = new HashMap<String, String>();
                for (I18nVO vo : i18nVOs) {
                    if (vo.getKey() == null || "".equals(vo.getKey()))
                        continue;
                    i18nMap.put(vo.getKey(), vo.getValue());
                }
                redisDao.set(I18N_RESOURCE_KEY + i18nVO.getLanguage(), i18nMap);
            }
        } catch (Exception e) {
            LOGGER.error("read i18n info from redis exception:", e);
            List<I18nVO> i18nVOs = i18nMapper.getAllResourceByLanguage(i18nVO);
            i18nMap = new HashMap<String, String>();
            for (I18nVO vo : i18nVOs) {
                if (vo.getKey() == null || "".equals(vo.getKey()))
                    continue;
                i18nMap.put(vo.getKey(), vo.getValue());
            }
        }
        return Response.ok(i18nMap).build();
    }

    /**
     * Writes the success code and message into the entity itself before wrapping it.
     */
    private Response getOkResponse(BaseVO entity) {
        entity.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        entity.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
        return Response.ok(entity).build();
    }

    /**
     * Failures also use HTTP 200; callers must read the BaseVO status code to tell them apart.
     */
    private Response getErrorResponse(String errorCode, String errorMsg) {
        return Response.ok().entity(new BaseVO(errorCode, errorMsg)).build();
    }

    /**
     * Reads the first sheet of an uploaded workbook and skips row 0 as the header. Columns 0, 1
     * and 2 are language, key and value. Each row then replaces any stored record with the same
     * key and language by a delete followed by an insert. The parsed rows are returned on success.
     */
    @Override
    public Response i18nExcelImport(String elsAccount, String filePath) {
        InputStream is = null;
        Sheet sheet = null;
        Row row = null;
        Workbook wb = null;
        try {
            List<I18nVO> I18nVOs = new ArrayList<I18nVO>();
            Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
            String fileSystemPath = sysProperties.getProperty("fileSystemPath");
            // resolveInBase rejects any filePath that escapes fileSystemPath, such as "../x".
            File temp = resolveInBase(fileSystemPath, filePath);
            is = new FileInputStream(temp);
            // Only the .xls suffix selects the binary format; every other name is parsed as .xlsx.
            if (temp.getName().endsWith(".xls")) {
                wb = new HSSFWorkbook(is);
            } else {
                wb = new XSSFWorkbook(is);
            }
            sheet = wb.getSheetAt(0);
            int rowNum = sheet.getLastRowNum();
            String language;
            String resourceKey;
            String resourceValue;
            // getLastRowNum is zero-based: 0 means only a header row and -1 an empty sheet, and
            // both are refused.
            if (rowNum <= 0) {
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "请检查文件内容是否为空！");
            } else {
                try {
                    for (int i = 1; i <= rowNum; i++) {
                        // getRow returns null for a row that was never written; row.getCell then
                        // throws, the catch below is reached and the import reports failure.
                        row = sheet.getRow(i);
                        language = getCellFormatValue(row.getCell(0));
                        resourceKey = getCellFormatValue(row.getCell(1));
                        resourceValue = getCellFormatValue(row.getCell(2));
                        I18nVO i18nVO = new I18nVO();
                        i18nVO.setLanguage(language);
                        i18nVO.setKey(resourceKey);
                        i18nVO.setValue(resourceValue);
                        I18nVOs.add(i18nVO);
                    }
                    // Each record is evicted, deleted, inserted and has its Redis map dropped in
                    // turn, with no transaction. A failure part way leaves the earlier rows
                    // already replaced.
                    for (int j = 0; j < I18nVOs.size(); j++) {
                        language = I18nVOs.get(j).getLanguage();
                        String cachekey = createCacheMapKey(I18nVOs.get(j).getKey(), language);
                        Map<String, Response> cacheMap = mutiLanguageCacheMap.get(language);
                        if (cacheMap != null)
                            cacheMap.remove(cachekey);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", I18nVOs.get(j).getKey());
                        map.put("language", I18nVOs.get(j).getLanguage());
                        i18nMapper.deleteResourceByKey(map);
                        i18nMapper.insertResource(I18nVOs.get(j));
                        redisDao.del(I18N_RESOURCE_KEY + I18nVOs.get(j).getLanguage());
                    }
                } catch (Exception e) {
                    LOGGER.error(e.getMessage());
                    return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
                } finally {
                    // Runs whether or not the rows were saved, so a failed import cannot be
                    // retried from the same uploaded file.
                    boolean delete = temp.delete();
                    if (!delete) {
                        LOGGER.error(temp + "删除失败");
                    }

                }
            }
            return Response.ok(I18nVOs).build();
        } catch (Exception e) {
            LOGGER.error("导入出错 ", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
        } finally {
            // Closes the workbook first and then the stream; errors while closing are ignored.
            try {
                if (wb != null)
                    wb.close();
                if (is != null)
                    is.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Turns a cell into text. Date-formatted numeric or formula cells become yyyy-MM-dd, and other
     * numbers are cut to a whole number. String cells give their text, and every other type, such
     * as blank or boolean, gives a single space. A null cell gives the empty string.
     */
    private String getCellFormatValue(Cell cell) {
        String cellvalue = "";
        if (cell != null) {
            switch (cell.getCellType()) {
                case Cell.CELL_TYPE_NUMERIC:
                case Cell.CELL_TYPE_FORMULA: {
                    if (HSSFDateUtil.isCellDateFormatted(cell)) {


                        Date date = cell.getDateCellValue();
                        SimpleDateFormat sdf = null;
                        sdf = new SimpleDateFormat("yyyy-MM-dd");

                        cellvalue = sdf.format(date);

                    }
                    else {
                        // The cast drops the fraction rather than rounding: 12.75 becomes "12" and
                        // -3.9 becomes "-3".
                        long changeValue = (long) cell.getNumericCellValue();
                        cellvalue = String.valueOf(changeValue);
                    }
                    break;
                }
                case Cell.CELL_TYPE_STRING:
                    cellvalue = cell.getRichStringCellValue().getString();
                    break;
                default:
                    // A single space, unlike the empty string returned for a null cell.
                    cellvalue = " ";
            }
        } else {
            cellvalue = "";
        }
        return cellvalue;

    }


    /**
     * Reads a page under the web root and collects the distinct keys of its i18n:I18n tags with
     * their defaultValue attributes. Returns one row per key: the stored row from getKeys for the
     * requested language, or a new row with an empty value. Each row's fbk1 carries the default
     * value found in the page.
     */
    @Override
    public Response getI18nPage(I18nVO i18nVO) throws Exception {


        HttpServletRequest request = ContextFilter.context.get();
        // resolveInBase keeps urlStr inside the web root; a path outside it throws
        // FileNotFoundException before any file is opened.
        File pageFile = resolveInBase(request.getRealPath("/"), i18nVO.getUrlStr());
        FileInputStream fis = new FileInputStream(pageFile);
        InputStreamReader Inputreader = new InputStreamReader(fis, "utf-8");
        BufferedReader br = null;
        String content = null;
        try {
            br = new BufferedReader(Inputreader);
            // Lines are joined with no separator, so a tag split over lines is matched with the
            // line break removed.
            String temp = br.readLine();
            StringBuffer data = new StringBuffer();
            while (temp != null) {
                data.append(temp);
                temp = br.readLine();
            }
            content = data.toString();
        } catch (Exception e) {
            LOGGER.error("getI18nPage error!", e);
        } finally {

            if (br != null)
                br.close();
        }


        List<String> keys = new ArrayList<String>();
        // Matches only when key comes before defaultValue with just whitespace between. For
        // <i18n:I18n key="a" defaultValue="B"/>, group 1 is "a" and group 2 is "B". Single and
        // double quotes are both accepted.
        String pattern = "<i18n:I18n\\s*key=\\s*[\"'](.*?)[\"']\\s*defaultValue=\\s*[\"'](.*?)[\"']";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(content);
        Map<String, String> defaultMap = new HashMap<String, String>();
        while (m.find()) {
            String key = m.group(1);
            // Prints such keys to standard output only; the result is not affected.
            if (key.contains("arrayVal[0]")) {
                System.out.println(key);
            }
            if (StringUtils.isNotBlank(key)) {
                // A repeated key keeps the default value of its first occurrence.
                if (!keys.contains(key)) {
                    keys.add(key);
                    defaultMap.put(key, m.group(2));
                }
            }
        }

        List<I18nVO> lstVO;
        if (keys.size() > 0) {
            lstVO = i18nMapper.getKeys(i18nVO.getLanguage(), keys);
        } else {
            lstVO = new ArrayList<I18nVO>();
        }


        List<String> lstKeys = new ArrayList<String>();
        for (I18nVO vo : lstVO) {
            lstKeys.add(vo.getKey());
            vo.setFbk1(defaultMap.get(vo.getKey()));
        }

        // Skips the scan when getKeys returned at least as many rows as there are keys.
        if (keys.size() > lstVO.size()) {
            for (String key : keys) {
                if (!lstKeys.contains(key)) {
                    I18nVO vo = new I18nVO();
                    vo.setLanguage(i18nVO.getLanguage());
                    vo.setKey(key);
                    vo.setValue("");
                    vo.setFbk1(defaultMap.get(vo.getKey()));
                    lstVO.add(vo);
                }
            }
        }

        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(lstVO);

        return Response.ok(pageListVO).build();
    }

    /**
     * Canonicalises both paths, which resolves "." and ".." and symbolic links, then requires the
     * target to lie under the base. Path.startsWith compares whole name elements, so with base
     * /data, "../etc/x" and a sibling such as /data2 are both rejected. A null relative becomes
     * the literal name "null" through String.valueOf.
     */
    private static File resolveInBase(String base, String relative) throws IOException {
        File baseDir = new File(base).getCanonicalFile();
        File target = new File(baseDir, String.valueOf(relative)).getCanonicalFile();
        if (!target.toPath().startsWith(baseDir.toPath())) {
            throw new FileNotFoundException(relative);
        }
        return target;
    }

    /**
     * Runs the getI18nPage pattern on one single-quoted and one double-quoted tag and prints each
     * key followed by its default value.
     */
    public static void main(String[] args) {
        String str = "<i18n:I18n  key='hello' defaultValue=\"供应商ElS帐号\"/><i18n:I18n key=\"i18n_button_create\" defaultValue=\"新建\" />";
        String pattern = "<i18n:I18n\\s*key=\\s*[\"'](.*?)[\"']\\s*defaultValue=\\s*[\"'](.*?)[\"']";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(str);
        while (m.find()) {
            System.out.println(m.group(1));
            System.out.println(m.group(2));
        }
    }


    /**
     * Deletes the listed keys and inserts the whole list in one transaction, so a failing insert
     * also undoes the delete.
     */
    @Override
    @Transactional
    public Response saveI18n(List<I18nVO> list) {
        // The language comes from the first record only, so the list must be non-empty.
        String language = list.get(0).getLanguage();
        List<String> keys = new ArrayList<String>();
        for (I18nVO i18nVO : list) {
            keys.add(i18nVO.getKey());
        }
        i18nMapper.deleteKeys(language, keys);
        i18nMapper.insertBatch(list);
        return Response.ok().build();
    }

    /**
     * Looks up the account's own records first, then the language cache, then the database. A
     * blank account returns the empty string. The first call for an account loads all its records,
     * in every language, into elsCacheMap. That map is only refreshed when clearI18nRedis empties
     * it.
     */
    @Override
    public String getValue(String elsAccount, String key, String language) {
        String cachekey = this.createCacheMapKey(key, language);
        if (StringUtils.isBlank(elsAccount)) return "";
        if (!elsCacheMap.containsKey(elsAccount)) {
            List<I18nVO> lstData = i18nMapper.getAllElsResource(elsAccount);
            Map<String, Response> elsMap = new ConcurrentHashMap<String, Response>();
            for (I18nVO i18nVO : lstData) {
                elsMap.put(this.createCacheMapKey(i18nVO.getKey(), i18nVO.getLanguage()), getOkResponse(i18nVO));
            }
            elsCacheMap.put(elsAccount, elsMap);
        }
        Map<String, Response> elsMap = elsCacheMap.get(elsAccount);
        Map<String, Response> cacheMap = mutiLanguageCacheMap.get(language);
        if (elsMap.containsKey(cachekey)) {
            Object obj = elsMap.get(cachekey).getEntity();
            return ((I18nVO) obj).getValue();
        } else if (cacheMap != null && cacheMap.get(cachekey) != null) {
            Object obj = cacheMap.get(cachekey).getEntity();
            return ((I18nVO) obj).getValue();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("key", key);
            map.put("language", language);
            List<I18nVO> list = i18nMapper.getResourceByKey(map);
            if (list != null && list.size() > 0) {
                Response response = getOkResponse(list.get(0));
                // A database hit is cached in the language map, if one exists, and never in the
                // account map.
                if (cacheMap != null) {
                    cacheMap.put(cachekey, response);
                }
                return list.get(0).getValue();
            } else {
                return "";
            }
        }

    }

    /**
     * When i18nInitCheck passes, starts one background thread that runs five stages in order, each
     * in its own try, so a failing stage does not stop the next. The stages are app names, table
     * column keys, empty values, translation and resource types. Returns success at once, before
     * any stage has run. synchronized only serialises starting the thread, not the work.
     */
    @Override
    public synchronized Response i18nTranslate() {
        if (i18nInitCheck()) {
        	getLoginElsAccount();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        elsAppNameInit();
                    } catch (Exception e) {
                    }

                    try {
                        tableColumnKeyInit();
                    } catch (Exception e) {
                    }

                    try {
                        i18nTranslateValueIsEmpty();
                    } catch (Exception e) {
                    }
                    try {
                        translateMutiThread();
                    } catch (Exception e) {
                    }
                    try {
                        i18nMapper.updateResourceTypeByKeyAll();
                    } catch (Exception e) {
                    }

                    // Runs after every stage, on the background thread.
                    clearI18nRedis();
                }
            }).start();
        }
        return getOkResponse(new BaseVO());
    }

    /**
     * For each app from queryAppNoI18n, stores its name as "key:name", using the key generated
     * from that name. Blank names or keys are skipped. A failed update is logged with the first
     * 150 characters of its message, and the loop goes on.
     */
    private void elsAppNameInit() {
        try {
            List<AppVO> appVOS = appMapper.queryAppNoI18n();
            if (appVOS == null ||
                    appVOS.size() < 1) return;
            for (AppVO appVO : appVOS) {
                if (StringUtils.isBlank(appVO.getAppName())) continue;
                String i18nKey = this.createI18nKey(appVO.getAppName());
                if (StringUtils.isBlank(i18nKey)) continue;
                appVO.setAppName(new StringBuilder(i18nKey).append(":").append(appVO.getAppName()).toString());
                try {
                    appMapper.updateApp(appVO);
                } catch (Exception e) {
                    LOGGER.error(new StringBuilder("els_app_list表更新失败:").append(StringUtils.substring(e.getMessage(), 0, 150)).toString());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets each column's columnKey to the key generated from its column name, skipping blank names
     * and logging failed updates without stopping.
     */
    private void tableColumnKeyInit() {
        try {
            List<TableColumnVO> tableColumnVOS = tableColumnMapper.findTableColumns();
            if (tableColumnVOS == null ||
                    tableColumnVOS.size() < 1) return;
            for (TableColumnVO tableColumnVO : tableColumnVOS) {
                if (StringUtils.isBlank(tableColumnVO.getColumnName())) continue;
                String i18nKey = this.createI18nKey(tableColumnVO.getColumnName());
                if (StringUtils.isBlank(i18nKey)) continue;
                tableColumnVO.setColumnKey(i18nKey);
                try {
                    tableColumnMapper.updateColumnKey(tableColumnVO);
                } catch (Exception e) {
                    LOGGER.error(new StringBuilder("els_table_column_sta表更新失败:").append(StringUtils.substring(e.getMessage(), 0, 150)).toString());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the session's account, or the NO_LOGIN code value when none is set, so the result is
     * never null.
     */
    public String getLoginElsAccount() {
    	    	
    	HttpServletRequest request = ContextFilter.context.get();        
        Object obj = request.getSession().getAttribute("elsAccount");
        if(obj == null){
        	return ResponseCodeEnum.NO_LOGIN.getValue();
        }
        else{
        	return (String)obj;
        }
    }

    /**
     * Empties every account cache and the cache for the session's language, then starts an
     * I18nCacheLoad to refill that language. Only in-memory caches are cleared; no Redis key is
     * touched.
     */
    @Override
    public Response clearI18nRedis() {
        // defaultString turns a null setting into "", which splits into one empty entry.
        String[] enableClearElsAccounts = StringUtils.defaultString(clearI18nCache_elsAccounts).split(",");
        boolean enableTag = false;
        String elsaccount = getLoginElsAccount();
        for (String enableElsAccount : enableClearElsAccounts) {
            if (enableElsAccount.equals(elsaccount)) {
                enableTag = true;
                break;
            }
        }

        String language = ContextFilter.context.get().getSession().getAttribute("language").toString();
        elsCacheMap.clear();
        if (mutiLanguageCacheMap.get(language) != null) {
            // The map is emptied in place, so its load tag goes too; until the reload finishes,
            // setLanguage will also start a load.
            mutiLanguageCacheMap.get(language).clear();
        }
        new Thread(new I18nCacheLoad(language)).start();
        return getOkResponse(new BaseVO("200", "缓存清理成功"));
    }

    @Override
    public I18nVO i18nChinessRecordInit(String key, String value) {
        return i18nChinessRecordInit(key, value, null);
    }

    /**
     * Creates a zh_cn record for the key when findI18nKeyContent finds none, and returns it.
     * Returns null when initialisation is disabled, the input is rejected, or anything throws. If
     * a record exists and resourceType differs from the stored one, only the type is updated. With
     * no resourceType, the new VO is returned though nothing is written.
     */
    public I18nVO i18nChinessRecordInit(String key, String value, String resourceType) {
        try {
            if (!i18nInitCheck()) return null;
            // Rejects placeholder input: a key of "test" or a single space, or containing "xxx"; a
            // value that is empty, "test", contains "xxx" or contains any space. A value such as
            // "Save all" is therefore refused.
            if (key == null || "test".equals(key) || " ".equals(key) || key.contains("xxx")) return null;
            if (value == null || "".equals(value) || "test".equals(value) || value.contains(" ") || value.contains("xxx")) return null;
            // Also rejects other whitespace-only keys, such as a tab, which the single-space test
            // above lets through.
            if (!StringUtils.isNotBlank(key) || !StringUtils.isNotBlank(value)) return null;
            List<I18nVO> chinessList = new ArrayList<I18nVO>();
            I18nVO i18nVO = new I18nVO();
            i18nVO.setKey(key);
            i18nVO.setValue(value);
            i18nVO.setLanguage(CHINESS_SIMPLE_QQT);
            i18nVO.setResourceType(resourceType);
            i18nVO.setCreateDate(new Date());
            i18nVO.setCreateUser(CREATE_USER);
            chinessList.add(i18nVO);
            List<I18nVO> i18nVOList = i18nMapper.findI18nKeyContent(i18nVO);
            if (i18nVOList == null || i18nVOList.size() <= 0) {
                i18nMapper.insertResource(i18nVO);
                return i18nVO;
            } else if (StringUtils.isNotBlank(resourceType)) {
                if (resourceType.equals(i18nVOList.get(0).getResourceType())) {
                    return i18nVOList.get(0);
                } else {
                    i18nMapper.updateResourceTypeByKey(i18nVO);
                    return i18nVO;
                }
            } else {
                return i18nVO;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * All three must hold: run_environment is "dev", i18nInit is "true", and i18nIgnore is not
     * "true". A null setting fails the first two tests.
     */
    private boolean i18nInitCheck() {
        if (!"dev".equals(enviroment)) return false;
        if (!"true".equals(i18nInit)) return false;
        if ("true".equals(i18nIgnore)) return false;
        return true;
    }

    /**
     * Handles records with an empty value. A record in another language gets a new record
     * inserted, translated from the zh_cn value for its key, or is passed to deleteResourceByKey
     * when no non-blank zh_cn value exists. An empty zh_cn record is passed to
     * deleteResourceByKey. A failure skips only that record.
     */
    private synchronized Response i18nTranslateValueIsEmpty() {
        List<I18nVO> list = i18nMapper.getI18nByEmptyValue();
        if (list == null || list.size() < 1) return getOkResponse(new BaseVO());
        for (I18nVO i18nVO : list) {
            try {
                if (!CHINESS_SIMPLE_QQT.equals(i18nVO.getLanguage())) {
                    I18nVO findI18nVo = new I18nVO();
                    findI18nVo.setLanguage(CHINESS_SIMPLE_QQT);
                    findI18nVo.setKey(i18nVO.getKey());
                    List<I18nVO> chinessList = i18nMapper.findI18nKeyContent(findI18nVo);
                    // Without a usable zh_cn value there is no source text to translate from.
                    if (chinessList == null || chinessList.size() < 1 || StringUtils.isBlank(chinessList.get(0).getValue())) {
                        Map<String, String> keyMap = new HashMap<>();
                        keyMap.put("resourceKey", i18nVO.getKey());
                        i18nMapper.deleteResourceByKey(keyMap);
                        continue;
                    }
                    I18nVO insertI18VO = this.i18nVOGet(findI18nVo.getKey(), chinessList.get(0).getValue(), i18nVO.getLanguage(), CREATE_USER);
                    i18nMapper.insertResource(insertI18VO);
                } else {
                    Map<String, String> keyMap = new HashMap<>();
                    keyMap.put("resourceKey", i18nVO.getKey());
                    i18nMapper.deleteResourceByKey(keyMap);
                }
            } catch (Exception e) {
                continue;
            }

        }
        return getOkResponse(new BaseVO());
    }

    /**
     * Returns the first zh_cn record in the list, or null for a null, empty or Chinese-less list.
     */
    private I18nVO findChinessVo(List<I18nVO> list) {
        if (list == null || list.isEmpty()) return null;
        for (I18nVO i18nVO : list) {
            if (CHINESS_SIMPLE_QQT.equals(i18nVO.getLanguage())) return i18nVO;
        }
        return null;
    }

    /**
     * Worker for one slice of keys. For each key it builds a translated record for every Country
     * language, and for zh_tw, that the key lacks. It then saves them all together.
     */
    class I18nTranslateThread implements Runnable {
        public List<String> list = null;

        @Override
        public void run() {
            translateMutile();
        }

        public I18nTranslateThread() {
            super();
        }

        public I18nTranslateThread(List<String> list) {
            super();
            this.list = list;
        }

        /**
         * A key without a zh_cn record is passed to deleteResourceByKey with only "key" set, and
         * gets no translations.
         */
        public Response translateMutile() {
            boolean languageEqualsTag = false;
            List<String> list = this.list;
            Country[] countries = Country.values();
            // One VO is reused for all queries; only its key is ever set, so each query carries no
            // language filter.
            I18nVO selectI18nVO = new I18nVO();
            List<I18nVO> singleKeyAllList = null;
            List<I18nVO> insertList = new ArrayList<I18nVO>();
            for (String resourceKey : list) {
                try {
                    selectI18nVO.setKey(resourceKey);
                    singleKeyAllList = i18nMapper.findI18nKeyContent(selectI18nVO);
                    I18nVO chinessI18nVO = findChinessVo(singleKeyAllList);
                    if (chinessI18nVO == null) {
                        Map<String, String> keyMap = new HashMap<>();
                        keyMap.put("key", resourceKey);
                        i18nMapper.deleteResourceByKey(keyMap);
                        continue;
                    }
                    // languageEqualsTag is reset for each country; a country whose name already
                    // occurs as a language of the key is not translated again.
                    for (Country country : countries) {
                        String countryName = country.getName();
                        languageEqualsTag = false;
                        for (I18nVO i18nVO : singleKeyAllList) {
                            if (countryName.equals(i18nVO.getLanguage())) {
                                languageEqualsTag = true;
                                break;
                            }
                        }
                        if (!languageEqualsTag) {
                            insertList.add(i18nVOGet(resourceKey, chinessI18nVO.getValue(), countryName, CREATE_USER));
                        }
                    }
                    // traditional Chinese is stored under its own language code
                    languageEqualsTag = false;
                    for (I18nVO i18nVO : singleKeyAllList) {
                        if (CHINESS_COMPLEX_QQT.equals(i18nVO.getLanguage())) {
                            languageEqualsTag = true;
                            break;
                        }
                    }
                    if (!languageEqualsTag) {
                        // The record is stored as zh_tw, while the translation target is
                        // Country.ZHHANT's name, through the five-argument i18nVOGet.
                        insertList.add(i18nVOGet(resourceKey, chinessI18nVO.getValue(), CHINESS_COMPLEX_QQT, Country.ZHHANT.getName(), CREATE_USER));
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // If the batch insert throws, each record is retried alone and single failures are
            // ignored, so one bad row does not lose the others.
            try {
                if (insertList.size() > 0) {
                    i18nMapper.insertBatch(insertList);
                }
            } catch (Exception e) {
                for (I18nVO i18nVO : insertList) {
                    try {
                        i18nMapper.insertResource(i18nVO);
                    } catch (Exception e1) {
                    }
                }
            }
            return getOkResponse(new BaseVO());
        }
    }

    /**
     * Fetches the keys that getI18nNumberByKey returns for the total language count, which is
     * every Country plus two. It then splits them into chunks, each started on its own
     * I18nTranslateThread.
     */
    private synchronized void translateMutiThread() {
        int languageCount = Country.values().length + 2;
        List<String> list = i18nMapper.getI18nNumberByKey(languageCount);
        List<String> list1 = new ArrayList<String>();
        // Chunk step: 3 for up to 30 keys, otherwise listCount/30. With 300 keys the step is 10,
        // giving flushes at i = 10, 20 … 290 plus one final flush: 30 threads, the first with 11
        // keys.
        int qy = 3;
        int listCount = list.size();
        if (listCount > 30) {
            qy = listCount / 30;
        }
        // split the keys into chunks, each translated on its own thread
        for (int i = 0; i < listCount; i++) {
            list1.add(list.get(i));
            // Because i = 0 never flushes, the first chunk holds qy+1 keys. With 10 keys, chunks
            // are 0–3, 4–6 and 7–9.
            if (i != 0 && i % qy == 0) {
                new Thread(new I18nTranslateThread(list1)).start();
                list1 = new ArrayList<>();
            }
            // Sends the leftover keys when the last index is not a multiple of qy. With a single
            // key, that key goes here.
            if (i == listCount - 1 && !list1.isEmpty()) {
                new Thread(new I18nTranslateThread(list1)).start();
            }
        }
    }

    /**
     * For each Country2 entry, translates the value into that language and updates the key's
     * record for it. The entries named "zh" and "cht" are also written under zh_cn and zh_tw. A
     * failure marks the current transaction rollback-only instead of rethrowing, so the caller
     * returns normally.
     */
    @Override
    @Transactional
    public void translateAndUpdate(String key, String value) {
        try {
            Country2[] countries = Country2.values();
            for (Country2 country : countries) {
                String countryName = country.getName();
                I18nVO i18nVO = i18nVOGet(key, value, countryName, CREATE_USER);
                i18nMapper.updateResource(i18nVO);
                if ("zh".equals(countryName)) {
                    i18nVO.setLanguage("zh_cn");
                    i18nMapper.updateResource(i18nVO);
                } else if ("cht".equals(countryName)) {
                    i18nVO.setLanguage("zh_tw");
                    i18nMapper.updateResource(i18nVO);
                }
            }
        } catch (Exception e) {
            LOGGER.error("translateAndUpdate failed:", e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
    }

    /**
     * Stores the record under QQTlanguage but translates into toLanguage, for cases where the
     * stored code and the translation code differ, such as zh_tw.
     */
    private I18nVO i18nVOGet(String key, String value, String QQTlanguage, String toLanguage, String createUser) {
        I18nVO i18nVO = new I18nVO();
        i18nVO.setCreateUser(createUser);
        i18nVO.setCreateDate(new Date());
        i18nVO.setLanguage(QQTlanguage);
        i18nVO.setKey(key);
        // The source language here is Country.CHINESS's name, whatever the target is.
        String languageStr = TranslateUtilBD.baiduFY(value, Country.CHINESS.getName(), toLanguage);
        i18nVO.setValue(languageStrFilter(languageStr));
        return i18nVO;
    }

    /**
     * Uses one code both as the stored language and as the translation target.
     */
    private I18nVO i18nVOGet(String key, String value, String toLanguage, String createUser) {
        I18nVO i18nVO = new I18nVO();
        i18nVO.setCreateUser(createUser);
        i18nVO.setCreateDate(new Date());
        i18nVO.setLanguage(toLanguage);
        i18nVO.setKey(key);
        String languageStr = TranslateUtilBD.baiduFY(value, Country.CHINESS.getName(), toLanguage);
        i18nVO.setValue(languageStrFilter(languageStr));
        return i18nVO;
    }

    /**
     * Escapes the five HTML-special characters one character at a time, so Tom's <b> becomes
     * Tom&#39;s &lt;b&gt;. Every & is escaped, so text that already has entities is escaped again:
     * &lt; becomes &amp;lt;.
     */
    private String languageStrFilter(String languageStr) {
        char[] languageStrChars = languageStr.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();
        for (char c : languageStrChars) {
            if ('\"' == c) {
                stringBuffer.append("&quot;");
            } else if ('&' == c) {
                stringBuffer.append("&amp;");
            } else if ('<' == c) {
                stringBuffer.append("&lt;");
            } else if ('>' == c) {
                stringBuffer.append("&gt;");
            } else if ('\'' == c) {
                stringBuffer.append("&#39;");
            } else {
                stringBuffer.append(c);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Builds "i18n_" + toned pinyin of the text + its String.hashCode. Equal texts always get the
     * same key, and the hash tells apart texts with the same pinyin. A blank input returns a fixed
     * message string instead of a key.
     */
    @Override
    public String createI18nKey(String chinessStr) {
        if (StringUtils.isBlank(chinessStr)) return "value 不能为空";
        // hashCode can be negative, so a key may end in something like "-12345".
        int keyHashCode = chinessStr.hashCode();
        String key_temp = new StringBuilder("i18n_").append(HanyuPinyinHelper.getPinYinLowHasTone(chinessStr)).append(keyHashCode).toString();
        // Past 60 characters the pinyin is replaced by its first letters, and if still too long,
        // by the hash code of those letters.
        if (key_temp.length() > 60) {
            key_temp = new StringBuilder("i18n_").append(HanyuPinyinHelper.getFirstLettersLowHasTone(chinessStr)).append(keyHashCode).toString();
        }
        if (key_temp.length() > 60) {
            key_temp = new StringBuilder("i18n_").append(HanyuPinyinHelper.getFirstLettersLowHasTone(chinessStr).hashCode()).append(keyHashCode).toString();
        }
        return key_temp;
    }

    /**
     * Parses JSON holding key and defaultValue. When no LanguageEnum.CN frontJs record with that
     * key is counted, it creates one through i18nChinessRecordInit. Returns a "100" error when
     * initialisation is disabled or a parameter is missing or blank.
     */
    @Override
    public Response initI18nRecord(String requestParams) {
        if (!i18nInitCheck()) return getErrorResponse("100", "您没有配置国际化（配置文件:i18nInit.properties）");
        if (StringUtils.isNotBlank(requestParams)) {
            JSONObject requestPramJson = JSONObject.parseObject(requestParams);
            String key = requestPramJson.getString("key");
            String defaultValue = requestPramJson.getString("defaultValue");
            String resourceType = "frontJs";
            if (StringUtils.isBlank(key) || StringUtils.isBlank(defaultValue)) return getErrorResponse("100", "参数不能为空");
            I18nVO i18nVO = new I18nVO();
            i18nVO.setKey(key);
            i18nVO.setLanguage(LanguageEnum.CN.getValue());
            i18nVO.setResourceType(resourceType);
            // When a record already exists, the query VO built here is returned, not the stored
            // row.
            int i18nCount = i18nMapper.findI18nKeyListCount(i18nVO);
            if (i18nCount < 1) {
                I18nVO initVO = this.i18nChinessRecordInit(key, defaultValue, resourceType);
                if (initVO == null) return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
                return getOkResponse(initVO);
            } else {
                return getOkResponse(i18nVO);
            }
        } else {
            return getErrorResponse("100", "参数不能为空");
        }
    }

    /**
     * Returns the table-column rows in a PageListVO. Unless fbk1 is "2", the first row's column
     * name and needed-key name are translated part by part through getI18nName.
     */
    @Override
    public Response getI18nTableColumn(I18nTableColumnVO i18nTableColumnVO) {
        List<I18nTableColumnVO> list = i18nMapper.getI18nTableColumn(i18nTableColumnVO);
        if(list.size()<1){
            list = new ArrayList<I18nTableColumnVO>();
        }
        if(list.size() > 0 && !"2".equals(i18nTableColumnVO.getFbk1())) {
            list.get(0).setColumnName(getI18nName(list.get(0).getColumnName()));
            list.get(0).setNeedKeyName(getI18nName(list.get(0).getNeedKeyName()));
        }
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(list);
        return Response.ok(pageListVO).build();
    }

    /**
     * Splits on "--", looks up each part as a key with an empty default, and joins the results
     * with "--". "a--b" becomes getI18n("a") + "--" + getI18n("b"); the final substring removes
     * the trailing separator.
     */
    private String getI18nName(String s) {
        String[] names = s.split("--");
        String finalname = "";
        for (String string : names) {
            finalname += getI18n(string,"")+"--";
        }
        return finalname.substring(0, finalname.length() - 2);
    }

    /**
     * Returns the stored value for the session language when it is non-blank, otherwise
     * defaultValue. In that case it also tries to seed a zh_cn record through
     * i18nChinessRecordInit. With the empty default used by getI18nName, that call rejects the
     * value and nothing is created.
     */
    public String getI18n(String key, String defaultValue, Object... args) {
        String value = defaultValue;
        Response response = this.getResourceByKey(key);
        if (response.getEntity() instanceof I18nVO) {
            I18nVO i18nVO = (I18nVO) response.getEntity();
            if (StringUtils.isNotBlank(i18nVO.getValue())) {
                value = i18nVO.getValue();
            } else {
                this.i18nChinessRecordInit(key, defaultValue);
                value = StringUtils.defaultIfBlank(i18nVO.getValue(), defaultValue);
            }
        } else {
            this.i18nChinessRecordInit(key, defaultValue);
        }
        return value;
    }

    /**
     * Groups the rows by dataKey into one map per record. The request's needKey maps to the
     * dataKey, and each columnCode + "Trans" maps to its translated values. Rows (k1, name, A) and
     * (k1, desc, B) with needKey "id" give {k1={id=k1, nameTrans=A, descTrans=B}}.
     */
    @Override
    public Map<String, Map<String, String>> getDataTranslate(I18nTableColumnVO i18nTableColumnVO) {
        List<I18nTableColumnVO> list = i18nMapper.getDataTranslate(i18nTableColumnVO);
        Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        Map<String, String> tempList;
        for (I18nTableColumnVO i18nTableColumnVO2 : list) {
            tempList = map.get(i18nTableColumnVO2.getDataKey());
            if (tempList==null) {
                tempList = new HashMap<String, String>();
                // needKey comes from the request, not the row, so every record uses the same field
                // name for its key.
                tempList.put(i18nTableColumnVO.getNeedKey(), i18nTableColumnVO2.getDataKey());
                tempList.put(i18nTableColumnVO2.getColumnCode() + "Trans", i18nTableColumnVO2.getTransValues());
                map.put(i18nTableColumnVO2.getDataKey(), tempList);
            } else {
                tempList.put(i18nTableColumnVO2.getColumnCode() + "Trans", i18nTableColumnVO2.getTransValues());
            }
        }
        return map;
    }

    /**
     * First updates the table setting for account, table code and isStarted, without an insert
     * fallback. It then upserts one translation per transMap record and per "--"-separated column
     * code. One itcVO is reused, so dataKey, columnCode and transValues are overwritten on every
     * pass.
     */
    @Override
    public Response saveI18nTableColumnTransValue(I18nTableColumnVO i18nTableColumnVO) {
        I18nTableColumnVO itcVO = new I18nTableColumnVO();
        itcVO.setElsAccount(i18nTableColumnVO.getElsAccount());
        itcVO.setTableCode(i18nTableColumnVO.getTableCode());
        itcVO.setIsStarted(i18nTableColumnVO.getIsStarted());
        i18nMapper.updateI18nTableColumn(itcVO);
        itcVO.setSelectLanguage(i18nTableColumnVO.getSelectLanguage());
        Map<String, Map<String, String>> transmap = i18nTableColumnVO.getTransMap();
        for (Map.Entry<String, Map<String, String>> entry : transmap.entrySet()) {
            itcVO.setDataKey(entry.getKey());
            Map<String, String> datamap = entry.getValue();
            for (String columncode : i18nTableColumnVO.getColumnCode().split("--")) {
                itcVO.setColumnCode(columncode);
                // A column missing from a record's map is saved with a null translation.
                itcVO.setTransValues(datamap.get(columncode));
                if(i18nMapper.updateTableColumnTransValue(itcVO)==0){
                    i18nMapper.insertTableColumnTransValue(itcVO);
                }
            }
        }
        return Response.ok().build();
    }

    /**
     * Fills missing translations before saving. A column with a non-null, non-empty source and a
     * Trans entry that is exactly "" is translated from auto-detected language into the selected
     * one. A Trans entry that is absent is left alone. The request's transMap is changed in place
     * and copied into the result.
     */
    @Override
    public Map<String, Map<String, String>> transI18nTableColumnTransValue(I18nTableColumnVO i18nTableColumnVO) {
        Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        I18nTableColumnVO itcVO = new I18nTableColumnVO();
        itcVO.setElsAccount(i18nTableColumnVO.getElsAccount());
        itcVO.setTableCode(i18nTableColumnVO.getTableCode());
        itcVO.setSelectLanguage(i18nTableColumnVO.getSelectLanguage());
        Map<String, Map<String, String>> transmap = i18nTableColumnVO.getTransMap();
        for (Map.Entry<String, Map<String, String>> entry : transmap.entrySet()) {
            itcVO.setDataKey(entry.getKey());
            Map<String, String> datamap = entry.getValue();
            for (String columncode : i18nTableColumnVO.getColumnCode().split("--")) {
                try {
                    if (!"".equals(datamap.get(columncode)) &&
                            "".equals(datamap.get(columncode + "Trans")) &&
                            datamap.get(columncode) != null) {
                        // The selected language zh_cn is sent as "zh" and zh_tw as "cht"; any
                        // other code is passed through unchanged.
                        datamap.put(columncode + "Trans", TranslateUtilBD.baiduFY(
                                datamap.get(columncode), "auto",
                                "zh_cn".equals(i18nTableColumnVO.getSelectLanguage()) ? "zh" :
                                        ("zh_tw".equals(i18nTableColumnVO.getSelectLanguage()) ? "cht" : i18nTableColumnVO.getSelectLanguage())));
                    }
                } catch (Exception e) {
                    System.out.println(entry.getKey() + ":" + columncode + "Trans:" + datamap.get(columncode));
                } finally {
                    // The finally block saves the Trans value whether translation succeeded,
                    // failed or was skipped, inserting when the update matched no row.
                    itcVO.setColumnCode(columncode);
                    itcVO.setTransValues(datamap.get(columncode + "Trans"));
                    if (i18nMapper.updateTableColumnTransValue(itcVO) == 0) {
                        i18nMapper.insertTableColumnTransValue(itcVO);
                    }
                }
            }
        }
        map.putAll(transmap);
        return map;
    }

    /**
     * Upsert: inserts the table-column setting when the update matched no row.
     */
    @Override
    public Response updateI18nTableColumn(I18nTableColumnVO i18nTableColumnVO) {
        if(i18nMapper.updateI18nTableColumn(i18nTableColumnVO)==0){
            i18nMapper.insertI18nTableColumn(i18nTableColumnVO);
        }
        return Response.ok().build();
    }

    /**
     * Returns "exsit" when the listed tables include one with exactly this code, or else when any
     * i18n table-column row matches the request; otherwise returns "notexsit".
     */
    @Override
    public String checkTableExsit(I18nTableColumnVO i18nTableColumnVO) {
        String text = "notexsit";
        TableVO tableVO = new TableVO();
        tableVO.setTableCode(i18nTableColumnVO.getTableCode());
        List<TableVO> list = accountColumnMapper.getTableList(tableVO);
        for (TableVO tableVO2 : list) {
            // Only an exact, case-sensitive code match among the listed tables counts.
            if (tableVO2.getTableCode().equals(i18nTableColumnVO.getTableCode())) {
                text = "exsit";
                break;
            }
        }
        // The i18n table-column query runs only when no listed table matched.
        if("notexsit".equals(text)){
            if(i18nMapper.getI18nTableColumn(i18nTableColumnVO).size()>0){
                text = "exsit";
            }
        }
        return text;
    }
}
