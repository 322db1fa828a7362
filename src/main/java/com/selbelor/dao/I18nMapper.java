/*
 * Maps translation resources and table-column translations through MyBatis. Lookups by key and
 * language take either a Map<String,String> of criteria or an I18nVO. Batch methods take lists in
 * one call, and the table-column methods work on I18nTableColumnVO rows.
 */
package com.selbelor.dao;

import com.selbelor.vo.I18nTableColumnVO;
import com.selbelor.vo.I18nVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface I18nMapper {
	
	/**
	 * The map's keys are the names the SQL reads, so callers must use the same key strings as the
	 * statement.
	 */
	List<I18nVO> getResourceByKey(Map<String,String> map);

	List<I18nVO> findI18nKeyContent(I18nVO i18nVO);
	
	void deleteResourceByKey(Map<String,String> map);

	void insertResource(I18nVO vo);

	
	void updateResource(I18nVO vo);
	
	//根据key和languge查询资源
	public int getResourceByKeyCount(Map<String,String> map);
	
	
	public List<I18nVO> getAllResourceByLanguage(I18nVO vo);
	
	public int findI18nKeyListCount(I18nVO i18nVO);
	
	public List<I18nVO> findI18nKeyList(I18nVO i18nVO);
	
	/**
	 * Fetches resources of one language for a whole list of keys in one call. The list is exposed
	 * to the SQL under the name keys.
	 */
	List<I18nVO> getKeys(@Param("language") String language,@Param("keys") List<String> keys);
	
	void deleteKeys(@Param("language")  String language,@Param("keys") List<String> list) ;

	/**
	 * Returns void, so the number of inserted rows is not reported.
	 */
	void insertBatch(List<I18nVO> list);
	
	
	List<I18nVO> getAllElsResource(@Param("elsAccount") String elsAccount);
	List<I18nVO> getI18nByEmptyValue();
	/**
	 * Takes a primitive int bound as number, so no null can be passed.
	 */
	List<String> getI18nNumberByKey(@Param("number") int number);
	void updateResourceTypeByKey(I18nVO i18nVO);
	void updateResourceTypeByKeyAll();
	List<I18nTableColumnVO> getI18nTableColumn(I18nTableColumnVO i18nTableColumnVO);
	List<I18nTableColumnVO> getDataTranslate(I18nTableColumnVO i18nTableColumnVO);
	List<I18nTableColumnVO> selectTableColumnTransValue(I18nTableColumnVO i18nTableColumnVO);
	/**
	 * The int is the affected-row count, so zero means no row matched the VO.
	 */
	int updateTableColumnTransValue(I18nTableColumnVO i18nTableColumnVO);
	void insertTableColumnTransValue(I18nTableColumnVO i18nTableColumnVO);
	void insertI18nTableColumn(I18nTableColumnVO i18nTableColumnVO);
	/**
	 * Also returns the affected-row count, so zero means nothing was updated.
	 */
	int updateI18nTableColumn(I18nTableColumnVO i18nTableColumnVO);
	

	
}
