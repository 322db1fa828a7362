/*
 * MyBatis mapper for table definitions and their column metadata. It supports batch insert or
 * insert-or-replace of tables and columns, and lookups of a table or its columns by table code. It
 * also handles column alignment and key updates, and deletes keyed on a table code or a TableVO.
 */
package com.selbelor.dao;

import com.selbelor.vo.TableColumnVO;
import com.selbelor.vo.TableVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TableColumnMapper {

	void insertBatch(List<TableColumnVO> list);

	List<TableColumnVO> getTableColumn(@Param("tableCode") String tableCode);

	void deleteAccountColumn(TableVO table);

	void deleteSubAccountColumn(TableVO table);

	void deleteBatch(TableVO table);

	/**
	 * Returns the affected row count MyBatis reports for the delete.
	 */
	int deleteTabale(@Param("tableCode") String tableCode);

	TableColumnVO readTableColumn(@Param("tableCode") String tableCode, @Param("columnCode") String columnCode);
	List<TableColumnVO> readTableColumnList(TableColumnVO tableColumnVO);
	TableVO getTable(@Param("tableCode") String tableCode);

	void updateColumnAlign(TableColumnVO tableColumn);

	List<TableColumnVO> findTableColumns();

	void updateColumnKey(TableColumnVO tableColumn);

	void insertTableVO(List<TableVO> list);

	List<TableColumnVO> readTableDefaultColumnList(@Param("tableCode") String tableCode);

	/**
	 * tableName binds as fbk1 and remark as fbk2, so the statement refers to them only by those
	 * names; getTableColumnVO below does the same with tableCode and columnName.
	 */
	List<TableVO> getTableVO(@Param("fbk1") String tableName,@Param("fbk2") String remark);

	List<TableColumnVO> getTableColumnVO(@Param("fbk1")String tableCode,@Param("fbk2")String columnName);

	/**
	 * propertyTableCode binds as tableCode and propertyCode as editPropertyCode.
	 */
	List<TableColumnVO> findTableColumnsExtend(@Param("tableCode")String propertyTableCode,@Param("editPropertyCode")String propertyCode);
	
	
	void insertOrReplaceTableVO(List<TableVO> tableVOList);

	void insertOrReplaceBatch(List<TableColumnVO> list);

	void deleteTabaleLikeByTableCode(@Param("tableCode")String tableCode);

	void deleteBatchLikeByTableCode(TableVO subTable);
}
