/*
 * Maps dictionary records through MyBatis. Single-row operations go by a Long id, while searches,
 * counts and custom deletes take an ElsSearchDictionaryVO whose properties feed the SQL. Several
 * list methods have an int count method over the same VO type, so the same criteria can give both
 * rows and a paging total.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsSearchDictionaryVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsSearchDictionaryMapper {
    int deleteByPrimaryKey(Long id);

    /**
     * Overloaded by deleteByCustom further down. MyBatis keys statements by method name, so both
     * overloads run the one deleteByCustom statement, and here that statement sees the VO's
     * properties.
     */
    int deleteByCustom(ElsSearchDictionaryVO elsSearchDictionaryVO);

    int insert(ElsSearchDictionaryVO record);

    int insertSelective(ElsSearchDictionaryVO record);

    /**
     * Returns null when no row has this id.
     */
    ElsSearchDictionaryVO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ElsSearchDictionaryVO record);

    int updateByPrimaryKey(ElsSearchDictionaryVO record);

    List<ElsSearchDictionaryVO> findList(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    int listCount(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    List<ElsSearchDictionaryVO> list(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    int findListCount(ElsSearchDictionaryVO elsSearchDictionaryVO);

    List<ElsSearchDictionaryVO> findValueList(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    List<ElsSearchDictionaryVO> findValueListByFriend(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    List<ElsSearchDictionaryVO> selectByCode(ElsSearchDictionaryVO elsSearchDictionaryVO);
    /**
     * Single-row variant, so the criteria must match at most one row because MyBatis throws on
     * more than one. The list-returning selectByCodeForFieldValueText2 below accepts several
     * matches.
     */
    ElsSearchDictionaryVO selectByCodeForFieldValueText(ElsSearchDictionaryVO elsSearchDictionaryVO);
    List<ElsSearchDictionaryVO> selectByCodeForFieldValueText2(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    int findValueListCount(ElsSearchDictionaryVO elsSearchDictionaryVO);

    List<ElsSearchDictionaryVO> fieldvalueList(ElsSearchDictionaryVO elsSearchDictionaryVO);
    //获取common_config_type数据
    List<ElsSearchDictionaryVO> fieldValueText(ElsSearchDictionaryVO elsSearchDictionaryVO);
    //更新common_config_type数据
    void updateByPrimaryKeyConfigType(ElsSearchDictionaryVO elsSearchDictionaryVO);

    List<ElsSearchDictionaryVO> findListData(ElsSearchDictionaryVO elsSearchDictionaryVO);
    //根据dictField/dictValue，查询fieldValueText
    ElsSearchDictionaryVO selectByCodeForFieldValue(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    List<ElsSearchDictionaryVO> listFields(ElsSearchDictionaryVO elsSearchDictionaryVO);
    //根据最后操作时间倒叙查
    List<ElsSearchDictionaryVO> findValueListOrderByLastDate(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    int findValueListCountOrderLastDate(ElsSearchDictionaryVO elsSearchDictionaryVO);
    
    /**
     * Sends the whole list through one statement call, and the int is the affected-row count
     * reported by the driver.
     */
    int insertBatch(List<ElsSearchDictionaryVO> elsSearchDictionaryList);
    
    /**
     * Runs the same deleteByCustom statement as the VO overload above, but with four named
     * parameters. The SQL must therefore refer to them as elsAccount, tableName, fieldName and
     * fieldValue.
     */
    int deleteByCustom(@Param("elsAccount") String elsAccount,@Param("tableName") String tableName,@Param("fieldName") String fieldName, @Param("fieldValue") String fieldValue);
    
    /**
     * @Description:根据fieldValue查询数据列表
     * @param elsSearchDictionaryVO
     * @return
     */
    List<ElsSearchDictionaryVO> findByFieldValue(ElsSearchDictionaryVO elsSearchDictionaryVO);

}
