package com.selbelor.dao;

import com.selbelor.vo.ElsHistoryRecordVO;

import java.util.List;

/**
 * History ids are Integer here, unlike the String ids of most other mappers.
 */
public interface ElsHistoryRecordMapper {

    /**
     * 删除历史记录内容
     *
     * @param historyId 历史记录ID
     * @return int
     * @Title: deleteByPrimaryKey
     */
    int deleteByPrimaryKey(Integer historyId);

    /**
     * 创建历史记录
     *
     * @param record 历史记录
     * @return int
     * @Title: insert
     */
    int insert(ElsHistoryRecordVO record);

    int replaceData(ElsHistoryRecordVO row);

    /**
     * 创建历史记录
     *
     * @param record 历史记录
     * @return int
     * @Title: insertSelective
     */
    int insertSelective(ElsHistoryRecordVO record);

    /**
     * 根据主键查询历史记录
     *
     * @param historyId 历史记录ID
     * @return com.selbelor.vo.ElsHistoryRecordVO
     */
    ElsHistoryRecordVO selectByPrimaryKey(Integer historyId);

    /**
     * 仅更新传递过来的字段
     *
     * @param record 更新参数
     * @return int
     * @Title: updateByPrimaryKeySelective
     */
    int updateByPrimaryKeySelective(ElsHistoryRecordVO record);

    /**
     * 根据主键更新字段
     *
     * @param record 更新参数
     * @return int
     * @Title: updateByPrimaryKey
     */
    int updateByPrimaryKey(ElsHistoryRecordVO record);

    List<ElsHistoryRecordVO> findList(ElsHistoryRecordVO condition);

    List<ElsHistoryRecordVO> findList1(ElsHistoryRecordVO condition);

    /**
     * Count for the same condition type that findList, findList1 and findList2 accept.
     */
    int findListCount(ElsHistoryRecordVO condition);

    /**
     * Single-row lookup. It returns null when nothing matches, and MyBatis throws if the condition
     * matches more than one row.
     */
    ElsHistoryRecordVO getRecord(ElsHistoryRecordVO condition);

    List<ElsHistoryRecordVO> findList2(ElsHistoryRecordVO condition);
}
