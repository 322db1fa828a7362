package com.selbelor.dao;

import com.selbelor.vo.ElsMessageVO;

import java.util.List;

/**
    * 消息
*/
public interface ElsMessageMapper {
    /**
     * 根据id删除消息.
     *
     * @param id
     * @return
     */
    int deleteByPrimaryKey(String id);

    int insert(ElsMessageVO record);

    int insertSelective(ElsMessageVO record);

    /**
     * Returns null when no message has this id.
     */
    ElsMessageVO selectByPrimaryKey(String id);

    /**
     * Returns the matched row count, so zero means the id in record found no row.
     */
    int updateByPrimaryKeySelective(ElsMessageVO record);

    int updateByPrimaryKey(ElsMessageVO record);

    /**
     * selectElsMessage:( 获取消息).
     *
     * @param row
     * @return
     */
    List<ElsMessageVO> selectElsMessage(ElsMessageVO row);

    /**
     * selectElsMessageManager:( 管理后台-消息列表).
     *
     * @param row
     * @return
     */
    List<ElsMessageVO> selectElsMessageManager(ElsMessageVO row);

    /**
     * 首页-消息列表-消息总条数.
     *
     * @param row
     * @return
     */
    int findListCount(ElsMessageVO row);

    /**
     * 首页-消息列表.
     *
     * @param row
     * @return
     */
    List<ElsMessageVO> findList(ElsMessageVO row);
}
