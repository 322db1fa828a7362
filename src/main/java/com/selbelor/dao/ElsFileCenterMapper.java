package com.selbelor.dao;

import com.selbelor.vo.ElsFileAllocationVO;
import com.selbelor.vo.ElsFileCenterVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsFileCenterMapper {
    /**
     * @param elsAccount
     * @param fileNumber
     * @param versionNumber
     * @return
     * @Description  根据条件刪除
     */
    int deleteByPrimaryKey(@Param("elsAccount") String elsAccount,
                           @Param("fileNumber") String fileNumber,
                           @Param("versionNumber") String versionNumber);

    /**
     * 新增数据
     * @param row
     * @return
     */
    int insert(ElsFileCenterVO row);

    /**
     * 新增数据
     * @param row
     * @return
     */
    int insertSelective(ElsFileCenterVO row);

    /**
     * @param elsAccount
     * @param fileNumber
     * @param versionNumber
     * @return
     * @Description  根据条件查询
     */
    ElsFileCenterVO selectByPrimaryKey(@Param("elsAccount") String elsAccount,
                                       @Param("fileNumber") String fileNumber,
                                       @Param("versionNumber") String versionNumber);

    /**
     * 修改数据
     * @param row
     * @return
     */
    int updateByPrimaryKeySelective(ElsFileCenterVO row);

    /**
     * 修改数据
     * @param row
     * @return
     */
    int updateByPrimaryKey(ElsFileCenterVO row);

    /**
     * 修改数据
     * @param row
     * @return
     */
    int updateByPrimaryKeyFbk13(ElsFileCenterVO row);

    /**
     * 根据条件查询文件下载总条数
     * @param z_file_center
     * @return
     */
    int findFlieListCount(ElsFileCenterVO z_file_center);

    /**
     * 根据条件查询文件下载列表
     * @param z_file_center
     * @return
     */
    List<ElsFileCenterVO> findFlieList(ElsFileCenterVO z_file_center);

    /**
     * @param elsAccount
     * @return
     * @Description  获取文件中心中产生的文件编号
     */
    String getMaxFileNumber(@Param("elsAccount") String elsAccount);

    /**
     * @param row
     * @return
     * @Description  修改删除标记
     */
    int updateDeleteFlag(ElsFileCenterVO row);

    /**
     * 获取文件中心的总条数
     * @param z_file_center
     * @return
     */
    int count(ElsFileCenterVO z_file_center);

    /**
     * 根据文件编号查询，查询未关闭的单子
     * @param elsAccount
     * @param fileNumber
     * @return
     */
    List<ElsFileCenterVO> selectFileNumber(@Param("elsAccount") String elsAccount,
                                           @Param("fileNumber") String fileNumber);

    /**
     * 修改状态，2为已发送单子
     * @param z_file_centers
     * @return
     */
    int updateSendStatus(List<ElsFileCenterVO> z_file_centers);

    /**
     * Returns a single object. No match gives null, and more than one matching row makes MyBatis
     * throw, so the filter must narrow to one row.
     */
    ElsFileCenterVO selectSaleFileList(ElsFileCenterVO z_file_center);

    /**
     * Count for the same filter object that selectSaleFileList takes.
     */
    int selectCountSaleFileList(ElsFileCenterVO z_file_center);

    /**
     * Takes an ElsFileAllocationVO, not a file center VO, although it is declared on the file
     * center mapper.
     */
    int updateDownloadTime(ElsFileAllocationVO row);
}
