package com.selbelor.dao;

import com.selbelor.vo.ElsFileCenterHisVO;
import com.selbelor.vo.ElsFileCenterVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * History rows are keyed by elsAccount, fileNumber and versionNumber together.
 * getMaxFileVersionNumber returns a String that is null when the file has no history row.
 */
public interface ElsFileCenterHisMapper {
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
    int insert(ElsFileCenterHisVO row);

    /**
     * 新增数据
     * @param row
     * @return
     */
    int insertSelective(ElsFileCenterHisVO row);

    /**
     * @param elsAccount
     * @param fileNumber
     * @param versionNumber
     * @return
     * @Description  根据条件查询
     */
    ElsFileCenterHisVO selectByPrimaryKey(@Param("elsAccount") String elsAccount,
                                          @Param("fileNumber") String fileNumber,
                                          @Param("versionNumber") String versionNumber);

    /**
     * Returns the number of rows matched by the key fields in row, so zero means nothing was
     * updated.
     */
    int updateByPrimaryKeySelective(ElsFileCenterHisVO row);

    /**
     * 修改数据
     * @param row
     * @return
     */
    int updateByPrimaryKey(ElsFileCenterHisVO row);

    /**
     * Takes the live ElsFileCenterVO, not the history VO, so the values used to select history
     * rows must be set on that object.
     */
    int updateDeleteFlag(ElsFileCenterVO row);

    /**
     * 查询文件历史总条数
     * @param z_file_center_his
     * @return
     */
    int findListCount(ElsFileCenterVO z_file_center_his);

    /**
     * 查询文件历史列表
     * @param z_file_center_his
     * @return
     */
    List<ElsFileCenterHisVO> findList(ElsFileCenterVO z_file_center_his);

    /**
     * @param elsAccount
     * @param fileNumber
     * @return
     * @Description  获取文件中心历史中的最大文件版本号
     */
    String getMaxFileVersionNumber(@Param("elsAccount") String elsAccount,
                                   @Param("fileNumber") String fileNumber);
}
