/*
 * Declares the internationalisation service under /I18nService. It covers paging and editing
 * translation entries, looking up text by key and language, Excel import and template download,
 * and translating table-column data. Annotated methods are JSON endpoints. Methods with no HTTP
 * annotation, such as getResource, getValue and the request-taking setLanguage overload, serve
 * direct Java callers.
 */
package com.selbelor.service;

import com.selbelor.vo.I18nTableColumnVO;
import com.selbelor.vo.I18nVO;

import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.cache.annotation.CacheEvict;

@Path("/I18nService")
@Produces({ MediaType.APPLICATION_JSON })
public interface I18nService {

	@POST
	@Path("/getI18nPage")
	public Response getI18nPage(I18nVO i18nVO) throws Exception ;
	
	// A void resource method answers 204 No Content. The overload below, which also takes the
	// HttpServletRequest, has no HTTP annotation and is only for Java callers.
	@POST
	@Path("/setLanguage/{language}")
	public void setLanguage(@PathParam("language")String language);

	public void setLanguage(String language, HttpServletRequest request) ;
	
	// Whether a language segment is present decides whether this method or the
	// /getResourceByKey/{key} variant below handles a request. A key containing a literal slash
	// adds a segment and matches neither template.
	@GET
	@Path("/getResourceByKey/{key}/{language}")
	public Response getResourceByKey(@PathParam("key")String key, @PathParam("language")String language);
	
	
	@GET
	@Path("/getResourceByKey/{key}")
	public Response getResourceByKey(@PathParam("key")String key);
	
	@POST
	@Path("/findI18nKeyContent")
	public Response findI18nKeyContent(I18nVO i18n);
	
	@POST
	@Path("/saveI18nList")
	public Response saveI18nList(List<I18nVO> i18nList) ;
	
	/**
	 * @description 点击保存保存翻译结果
	 * @param i18nList
	 */
	@POST
	@Path("/saveI18n")
	Response saveI18n(List<I18nVO> i18nList);
	
	// The method-level @Produces overrides the class-wide JSON type, so this endpoint answers as
	// an Excel spreadsheet, with the DataHandler written as the raw body.
	@GET
	@Path("/downloadTemplate/{elsAccount}/{key}/{language}")
	@Produces("application/vnd.ms-excel")
	public DataHandler  downloadTemplate(@PathParam("elsAccount")String elsAccount, @PathParam("key")String key, @PathParam("language")String language) ;
	
	
	@POST
	@Path("/saveResource")
	public Response saveResource(I18nVO I18nVO);
	
	
	@POST
	@Path("/updateResource")
	public Response updateResource(I18nVO I18nVO);
	
	
	// @CacheEvict removes the serviceCache entry whose default key is built from key and language,
	// but only when the call passes through a Spring caching proxy. Being void, the GET answers
	// 204.
	@GET
	@Path("/deleteResourceByKey/{key}/{language}")
	@CacheEvict("serviceCache")
	public void deleteResourceByKey(@PathParam("key")String key, @PathParam("language")String language);

	
	/**
	 * 获取国际化的词条，提供给socket使用
	 * @param key
	 * @param language
	 * @return
	 */
	public String getResource(String key, String language) ;
	
	// Takes an I18nVO body like getI18nPage, so the criteria travel in JSON rather than in the
	// URI.
	@POST
	@Path("/getAllResource")
	public Response getAllResource(I18nVO i18nVO);
	
	
	/**
	 * 上传国际化文件
	 * @param elsAccount
	 * @param filePath
	 */
	@POST
	@Path("i18nExcelImport/{elsAccount}")
	public Response i18nExcelImport(@PathParam("elsAccount") String elsAccount,@QueryParam("filePath") String filePath);
	
	/**
	 * 查询国际化的词条
	 * @param key
	 * @param language
	 * @param showName
	 * @return
	 */
	public String getValue(String key, String language, String showName);
	
	/**
	 * 将buyer+vendor+i18n中所有的文字翻译成多种语言
	 */
	@POST
	@Path("i18nTranslate")
	public Response i18nTranslate();
	
	// Has no parameters and no body, so any POST to this path triggers it.
	@POST
	@Path("clearI18nRedis")
	public Response clearI18nRedis();
	
	/**
	 * 获取插入的中文记录
	 * @param value
	 * @param showName
	 * @return
	 */
	public I18nVO i18nChinessRecordInit(String value,String showName);
	/**
	 * 得到所插入的中文key
	 * @param keyName
	 * @return
	 */
	@POST
	@Path("createI18nKey")
	public String createI18nKey(String keyName);
	
	/**
	 * @description 初始化多语言
	 */
	@POST
	@Path("initI18nRecord")
	public Response initI18nRecord(String elsAccount);
	/**
	 * 根据表名和列明称获取i18n_Table_Column记录
	 * @param i18nTableColumn
	 * @return
	 */
	@POST
	@Path("getI18nTableColumn")
	public Response getI18nTableColumn(I18nTableColumnVO i18nTableColumn);
	/**
	 * 根据表名及列明获取多语言翻译的数据
	 * @param i18nTableColumn
	 * @return
	 */
	@POST
	@Path("getDataTranslate")
	public Map<String,Map<String,String>> getDataTranslate(I18nTableColumnVO i18nTableColumn);
	
	/**
	 * 翻译并保存
	 * @param i18nTableColumn
	 * @return
	 */
	@POST
	@Path("saveI18nTableColumnTransValue")
	public Response saveI18nTableColumnTransValue(I18nTableColumnVO i18nTableColumn);
	/**
	 * 仅翻译
	 * @param i18nTableColumn
	 * @return
	 */
	@POST
	@Path("transI18nTableColumnTransValue")
	public Map<String,Map<String,String>> transI18nTableColumnTransValue(I18nTableColumnVO i18nTableColumn);
	/**
	 * 更新i18n_table_column翻译状态
	 * @param i18nTableColumn
	 * @return
	 */
	@POST
	@Path("updateI18nTableColumn")
	public Response updateI18nTableColumn(I18nTableColumnVO i18nTableColumn);
	
	// Returns a plain String instead of a Response; JAX-RS writes it as the body under the
	// class-level JSON media type.
	@POST
	@Path("checkTableExsit")
	public String checkTableExsit(I18nTableColumnVO i18nTableColumn);
	
	/**
	 * 重新翻译并且更新记录
	 * @param keyCode
	 * @param elsAccount
	 */
	public void translateAndUpdate(String keyCode,String elsAccount);
	
}
