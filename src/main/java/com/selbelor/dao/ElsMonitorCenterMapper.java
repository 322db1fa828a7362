package com.selbelor.dao;

import com.selbelor.vo.ElsMonitorCenterVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Monitor rows use a Long id, unlike the String ids elsewhere, and an Integer argument will not
 * compile against the id methods. selectByBusinessId returns a list, so one business id may match
 * several rows.
 */
public interface ElsMonitorCenterMapper {
    /**
     * @param id
     * @return
     * @Description  根据id刪除
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 新增数据
     * @param monitorCenter
     * @return
     */
    int insert(ElsMonitorCenterVO monitorCenter);

    /**
     * 新增数据
     * @param monitorCenter
     * @return
     */
    int insertSelective(ElsMonitorCenterVO monitorCenter);

    /**
     * @param id
     * @return
     * @Description  根据id查询
     */
    ElsMonitorCenterVO selectByPrimaryKey(Long id);

    /**
     * 修改数据
     * @param monitorCenter
     * @return
     */
    int updateByPrimaryKeySelective(ElsMonitorCenterVO monitorCenter);

    /**
     * 修改数据
     * @param monitorCenter
     * @return
     */
    int updateByPrimaryKey(ElsMonitorCenterVO monitorCenter);

    /**
     * 监控中心的列表查询
     * @param monitorCenter
     * @return
     */
    List<ElsMonitorCenterVO> findList(ElsMonitorCenterVO monitorCenter);

    /**
     * 监控中心查询数据总条数
     * @param monitorCenter
     * @return
     */
    int findListCount(ElsMonitorCenterVO monitorCenter);

    /**
     * 根据条件查询所有数据
     *
     * @param elsAccount
     * @param businessId
     * @return
     */
    List<ElsMonitorCenterVO> selectByBusinessId(@Param("elsAccount") String elsAccount,
                                                @Param("businessId") String businessId);
}
