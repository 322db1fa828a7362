package com.selbelor.dao;

import com.selbelor.vo.ElsFileAllocationVO;
import com.selbelor.vo.ElsFileCenterVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Allocation rows are keyed by a single String id. selectFbk1 and selectFbk4 return a String flag
 * rather than a boolean, so callers compare text.
 */
public interface ElsFileAllocationMapper {
    /**
     * @param id
     * @return
     * @Description  根据id刪除
     */
    int deleteByPrimaryKey(String id);

    /**
     * 新增数据
     * @param row
     * @return
     */
    int insert(ElsFileAllocationVO row);

    /**
     * 新增数据
     * @param row
     * @return
     */
    int insertSelective(ElsFileAllocationVO row);

    /**
     * @param id
     * @return
     * @Description  根据id查询
     */
    ElsFileAllocationVO selectByPrimaryKey(String id);

    /**
     * 修改数据
     * @param row
     * @return
     */
    int updateByPrimaryKeySelective(ElsFileAllocationVO row);

    /**
     * 修改数据
     * @param row
     * @return
     */
    int updateByPrimaryKey(ElsFileAllocationVO row);

    /**
     * 根据条件查询数据总条数
     * @param z_file_allocation
     * @return
     */
    int findListCount(ElsFileAllocationVO z_file_allocation);

    /**
     * 根据条件查询附件分配数据
     * @param z_file_allocation
     * @return
     */
    List<ElsFileAllocationVO> findFlieList(ElsFileAllocationVO z_file_allocation);

    /**
     * Inserts the whole list in one call. The int is the insert count across all rows.
     */
    int insertBatch(List<ElsFileAllocationVO> z_file_allocation);

    /**
     * 分页查询零件分配信息
     * @param z_file_allocation
     * @return
     */
    List<ElsFileAllocationVO> getFileAllocationData(ElsFileAllocationVO z_file_allocation);

    /**
     * 分页查询物料分配信息
     * @param z_file_allocation
     * @return
     */
    List<ElsFileAllocationVO> getMaterialFileList(ElsFileAllocationVO z_file_allocation);

    /**
     * 分页查询采方地点分配信息
     * @param z_file_allocation
     * @return
     */
    List<ElsFileAllocationVO> getPartnerFileList(ElsFileAllocationVO z_file_allocation);

    /**
     * 传入文件编号，查询供应地点隐藏域1是否含有N，有0无1
     * @param z_file_allocation
     * @return
     */
    String selectFbk1(ElsFileAllocationVO z_file_allocation);

    /**
     * 删除采购方的一条数据
     * @param z_file_allocation
     * @return
     */
    int deletePartner(ElsFileAllocationVO z_file_allocation);

    /**
     * 传入分配文件的els账号、文件编号、单据号、读取标记、供应商地点，
     * 根据供应商地点查询所有属于“R”大客户地点，如果地点s包含了r的owner_Org，则具有权限
     * @param elsAccount
     * @param fileNumber
     * @param versionNumber
     * @param objectKeyWord1
     * @return
     */
    int countFriendElsAccount(@Param("elsAccount") String elsAccount,
                              @Param("fileNumber") String fileNumber,
                              @Param("versionNumber") String versionNumber,
                              @Param("objectKeyWord1") String objectKeyWord1);

    /**
     * 传入分配文件的els账号、文件编号，根据供应商地点查询所有属于“R”大客户地点，如果地点s包含了r的owner_Org，则具有权限
     * @param elsAccount
     * @param fileNumber
     * @param versionNumber
     * @param objectKeyWord1
     * @return
     */
    int countMaterial(@Param("elsAccount") String elsAccount,
                      @Param("fileNumber") String fileNumber,
                      @Param("versionNumber") String versionNumber,
                      @Param("objectKeyWord1") String objectKeyWord1);

    /**
     * 修改下载次数和时间
     * @param z_file_allocation
     * @return
     */
    int updateDownload(ElsFileAllocationVO z_file_allocation);

    /**
     * Takes the same allocation VO that ElsFileCenterMapper.updateDownloadTime accepts, so one
     * object can drive both updates.
     */
    int updateDownloadTime(ElsFileAllocationVO z_file_allocation);

    /**
     * 传入elsAccount、单据号、文件编号，查询物料分配信息隐藏域4是否含有P，有0无1
     * @param z_file_allocation
     * @return
     */
    String selectFbk4(ElsFileAllocationVO z_file_allocation);

    List<ElsFileCenterVO> selectElsAccount(@Param("elsAccount") String elsAccount,
                           @Param("fileNumber") String fileNumber);
}
