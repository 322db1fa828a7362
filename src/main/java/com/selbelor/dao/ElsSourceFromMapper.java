/*
 * Maps source-from rows through MyBatis. Rows are found by an Integer id, by three named business
 * keys, or by an ElsSourceFromVO whose properties act as filters. The paged list has an int count
 * over the same VO type.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsSourceFromVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsSourceFromMapper {
    int deleteByPrimaryKey(Integer id);

    /**
     * 根据业务信息删除来源表
     */
    int deleteByBusinessKey(@Param("elsAccount") String elsAccount, @Param("businessId") String businessId, @Param("businessModule") String businessModule);
    /**
     * 批量删除
     * @see com.selbelor.dao.ElsSourceFromMapper#deleteBatch(com.selbelor.vo.ElsSourceFromVO)
     */
    int deleteBatch(ElsSourceFromVO rec);

    /**
     * 根据企业账号删除来源记录
     * @param rec
     */
    void deleteByElsAccount(ElsSourceFromVO rec);

    /**
     * Single-row insert. insertBatch below takes a whole list in one call, and both return the
     * affected-row count.
     */
    int insert(ElsSourceFromVO record);
    
    /**
     * @Description:批量插入
     * @param sourceFromList
     */
    int insertBatch(List<ElsSourceFromVO> sourceFromList);

    int insertSelective(ElsSourceFromVO record);

    /**
     * Returns null when no row has this id.
     */
    ElsSourceFromVO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(ElsSourceFromVO record);

    int updateByPrimaryKey(ElsSourceFromVO record);
    
    /**
     * Gives an empty list, not null, when no rows match the VO's filters.
     */
    List<ElsSourceFromVO> findList(ElsSourceFromVO elsSourceFromVO);
    /**
     * 根据附件id查询列表
     * @param elsSourceFromVO
     * @return
     */
    List<ElsSourceFromVO> findAttachmentList(ElsSourceFromVO elsSourceFromVO);
    /***
     * 根据上传人查看附件列表
     * @param elsSourceFromVO
     * @return
     */
    List<ElsSourceFromVO> findListByUploader(ElsSourceFromVO elsSourceFromVO);
    /**
     * @Description:分页查询列表数据
     * @param elsSourceFromVO
     * @return
     */
    List<ElsSourceFromVO> findPageList(ElsSourceFromVO elsSourceFromVO);
    /**
     * @Description:分页查询列表数据 统计记录数
     * @param elsSourceFromVO
     * @return
     */
    int findPageListCount(ElsSourceFromVO elsSourceFromVO);
	/**
	 * 根据attachmentId更新业务类型和itemId
	 */
	int updateAttachmentStatus(ElsSourceFromVO elsSourceFromVO);
    /**
	 * 查询新增的附件列表
	 */
    List<ElsSourceFromVO> findElsAttachmentList(ElsSourceFromVO elsSourceFromVO);
    
    /**
     * Returns void, unlike deleteBatch above, so the caller cannot see how many rows were removed.
     */
    void deleteBatchBybusinessItemId(ElsSourceFromVO attachmentVO);
    
    /**
     * @Description:合同综合版查询所有附件
     * @param elsSourceFromVO
     * @return
     */
	List<ElsSourceFromVO> findContractAttachmentList(
			ElsSourceFromVO elsSourceFromVO);
}
