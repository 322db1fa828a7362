package com.selbelor.dao;

import com.selbelor.vo.ElsFileAllocationHisVO;
import com.selbelor.vo.ElsFileAllocationVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * History rows are keyed by id plus lastUpdateDate, so one id can have several history rows. The
 * list and count queries filter with the live ElsFileAllocationVO, not the history VO.
 */
public interface ElsFileAllocationHisMapper {
    /**
     * @Description  根据条件刪除
     */
    int deleteByPrimaryKey(@Param("id") String id, @Param("lastUpdateDate") Date lastUpdateDate);

    /**
     * 新增数据
     * @param row
     * @return
     */
    int insert(ElsFileAllocationHisVO row);

    /**
     * 新增数据
     * @param row
     * @return
     */
    int insertSelective(ElsFileAllocationHisVO row);

    /**
     * @param id
     * @param lastUpdateDate
     * @return
     * @Description  根据条件查询
     */
    ElsFileAllocationHisVO selectByPrimaryKey(@Param("id") String id,
                                              @Param("lastUpdateDate") Date lastUpdateDate);

    /**
     * Updates the row matched by the key fields in row. The int is the matched row count, so zero
     * means no row had that key.
     */
    int updateByPrimaryKeySelective(ElsFileAllocationHisVO row);

    /**
     * 修改数据
     * @param row
     * @return
     */
    int updateByPrimaryKey(ElsFileAllocationHisVO row);

    /**
     * 根据条件查询数据总条数
     * @param z_file_allocation_his
     * @return
     */
    int findListCount(ElsFileAllocationVO z_file_allocation_his);

    /**
     * 根据条件查询数据
     * @param z_file_allocation_his
     * @return
     */
    List<ElsFileAllocationHisVO> findList(ElsFileAllocationVO z_file_allocation_his);
}
