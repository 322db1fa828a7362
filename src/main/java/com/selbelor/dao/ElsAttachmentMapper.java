package com.selbelor.dao;

import com.selbelor.vo.ElsAttachmentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsAttachmentMapper {
    
    /**
     * deleteByPrimaryKey:(根据ID删除附件). <br/>
     * 
     * @param id
     * @return
     */
    int deleteByPrimaryKey(Integer id);
    
    /**
     * deleteByPrimary:(根据附件ID或附件公共部分删除附件). <br/>
     * 
     * @param elsAttachmentVO
     * @return
     */
    int deleteByPrimary(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * updateBatchSelective:(批量). <br/>
     *
     * @param file
     * @return  
     */
    int updateBatchSelective(List<ElsAttachmentVO> file);


    
    /**
     * deleteByBusinessKey:(根据业务ID和业务模块删除附件). <br/>
     * 
     * @param elsAccount
     * @param businessId
     * @param businessModule
     * @return
     */
    int deleteByBusinessKey(@Param("elsAccount") String elsAccount, 
            @Param("businessId") String businessId,
            @Param("businessModule") String businessModule);
    
    
    /**
     * deleteSampleByBusinessKey:(根据业务单号和模块删除小样). <br/>
     *
     * @param elsAccount
     * @param businessId
     * @param businessModule
     * @return  
     */
    int deleteSampleByBusinessKey(@Param("elsAccount") String elsAccount, @Param("businessId") String businessId, @Param("businessModule") String businessModule);
    
    /**
     * deleteSampleBybusinessIdbusinessModule:(根据业务单号和模块删除小样). <br/>
     *
     * @param businessId
     * @param businessModule
     * @return  
     */
    int deleteSampleBybusinessIdbusinessModule(@Param("businessId") String businessId, @Param("businessModule") String businessModule);
    
    /**
     * deleteBatch:(根据ID列表删除附件). <br/>
     * 
     * @param elsAttachmentVO
     * @return
     */
    int deleteBatch(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * 根据BusinessId和BusinessModule删除附件
     * @param elsAttachmentVO
     * @return
     */
    int deleteBatchBusinessIdBusinessModule(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * deleteAll:(删除业务的所有附件，包含明细附件). <br/>
     *
     * @param elsAttachmentVO
     * @return  
     */
    int deleteAll(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * Returns affected rows, so 0 means nothing was inserted.
     */
    int insert(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * The whole list goes in one call, and one count covers all of it.
     */
    int insertBatch(List<ElsAttachmentVO> elsAttachmentVO);
    
    /**
     * insertSelective:(插入附件). <br/>
     * 
     * @param elsAttachmentVO
     * @return
     */
    int insertSelective(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * selectByPrimaryKey:(根据ID查询附件). <br/>
     * 
     * @param id
     * @return
     */
    ElsAttachmentVO selectByPrimaryKey(Integer id);
    
    /**
     * selectByFbk2:(根据业务单号查询附件). <br/>
     * 
     * @param fbk2
     * @return
     */
    ElsAttachmentVO selectByFbk2(String fbk2);
    
    /**
     * updateByPrimaryKeySelective:(根据ID更新附件业务). <br/>
     * 
     * @param elsAttachmentVO
     * @return
     */
    int updateByPrimaryKeySelective(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * Full update by ID, as opposed to updateByPrimaryKeySelective above.
     */
    int updateByPrimaryKey(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * updateSendStatus:(修改发送数据状态). <br/>
     *
     * @param elsAttachmentVO
     * @return  
     */
    int updateSendStatus(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * findList:(根据业务ID和业务模块查找附件列表). <br/>
     * 
     * @param elsAttachmentVO
     * @return
     */
    List<ElsAttachmentVO> findList(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * findAttachmentList:(根据fbk2和业务模块查找附件列表).
     * 
     * @param elsAttachmentVO
     * @return
     */
    List<ElsAttachmentVO> findAttachmentList(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * findBothSidesAttachmentList:(根据供应商账号和业务模块查找供应商和采购商附件列表).
     * 
     * @param elsAttachmentVO
     * @return
     */
    List<ElsAttachmentVO> findBothSidesAttachmentList(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * 按照上传人查询
     * 
     * @param elsAttachmentVO 
     * @return
     */
    List<ElsAttachmentVO> findListByUploader(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * 
     * findPageList:(查询附件列表). <br/>
     * 
     * @param elsAttachmentVO
     * @return
     */
    List<ElsAttachmentVO> findPageList(ElsAttachmentVO elsAttachmentVO);

    /**
     * No match gives an empty list, not null.
     */
    List<ElsAttachmentVO> queryAttachmentList(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * This is the total for findPageList; it must filter on the same conditions.
     */
    int findPageListCount(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * 
     * updateAttachmentStatus:(修改附件状态). <br/>
     * 
     * @param elsAttachmentVO
     * @return
     */
    int updateAttachmentStatus(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * deleteByBusinessItemId:(根据主单ID和行项目ID删除附件). <br/>
     *
     * @param businessId
     * @param businessItemId
     * @param businessModule
     */
     void deleteByBusinessItemId(@Param("businessId") String businessId, @Param("businessItemId") String businessItemId, @Param("businessModule") String businessModule);

    /**
     * searchAttachmentList:(查询附件列表，附件编号、文件原名模糊查询). <br/>
     *
     * @param bean
     * @return  
     */
     List<ElsAttachmentVO> searchAttachmentList(ElsAttachmentVO bean);


    /**
     * findFiles:(仅根据业务ID、行号等条件查询附件). <br/>
     *
     * @param bean 
     * @return List<ElsAttachmentVO>
     */
    List<ElsAttachmentVO>  findFiles(ElsAttachmentVO bean);

    /**
     * findFilesByBusinessModule:(仅根据模块、业务ID、行号等条件查询附件). <br/>
     *
     * @param bean 
     * @return List<ElsAttachmentVO>
     */
     List<ElsAttachmentVO> findFilesByBusinessModule(ElsAttachmentVO bean);

    /**
     * findSaleSampleFiles:(查出主单id就是小样id列表时，不能用list查，用这种).
     *
     * @param bean
     * @return
     */
    List<ElsAttachmentVO> findSaleSampleFiles(ElsAttachmentVO bean);

    /**
     * This binds toElsAccount where deleteSampleByBusinessKey binds elsAccount. The SQL must use
     * the name this method declares.
     */
    int deleteSampleFiles(@Param("toElsAccount") String toElsAccount, @Param("businessId") String businessId, @Param("businessModule") String businessModule);

    /**
     * seletAttachmentByFielValue:(根据字段和模块查找附件列表).
     * 
     * @param elsAttachmentVO
     * @return
     */
    List<ElsAttachmentVO> seletAttachmentByFielValue(ElsAttachmentVO elsAttachmentVO);

    /**
     * This is the count for seletAttachmentByFielValue; keep both filters identical.
     */
    int seletAttachmentByFielValueCount(ElsAttachmentVO elsAttachmentVO);

    /**
     * Description：根据附件名称查询附件信息
     * 
     * @param elsAttachmentVO
     * @return
     */
    ElsAttachmentVO findAttachmentByName(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * list:(查询附件列表). <br/>
     * 
     * @param elsAttachmentVO
     * @return List<ElsAttachmentVO>
     */
    List<ElsAttachmentVO> list(ElsAttachmentVO elsAttachmentVO);
    /**
     * count:(查询附件数量). <br/>
     * 
     * @param elsAttachmentVO
     * @return int
     */
    int count(ElsAttachmentVO elsAttachmentVO);

    /**
     * 
     * @description： (根据业务ID业务行项目删除附件)
     * @param elsAttachmentVO void
     */
    void deleteBatchBybusinessItemId(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * deleteByElsAccount:(通过elsAccount删除). <br/>
     * 
     * @param elsAttachmentVO 附件Vo
     */
    public void deleteByElsAccount(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * Reads only the properties set on the VO. No match gives an empty list.
     */
    public List<ElsAttachmentVO> findElsAttachmentList(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * Returns affected rows, so 0 means the business ID had no attachments.
     */
    int deleteByBusinessId(ElsAttachmentVO elsAttachmentVO);
    
    /**
     * No match gives an empty list, not null.
     */
    List<ElsAttachmentVO> findByParams(ElsAttachmentVO vo);
}
