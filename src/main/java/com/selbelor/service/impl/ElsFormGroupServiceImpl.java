/*
 * Saves, lists, reads and deletes form groups for an account, where each group owns relation rows
 * that link it to form templates and each saved relation gets one auth row carrying a role code
 * and auth type. Every database call uses a mapper that DALClientService returns for the record's
 * elsAccount, so that value must be set on each incoming record. Saving an existing group and
 * deleting a group both clear the group's relations the same way: list them, delete their auth
 * rows by relation id, then delete the relations. Saving then writes fresh relation and auth rows
 * from the request list. Failures are logged and rethrown as BusinessException.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsFormAuthMapper;
import com.selbelor.dao.ElsFormGroupMapper;
import com.selbelor.dao.ElsFormRelationMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsFormGroupService;
import com.selbelor.vo.ElsFormAuthVO;
import com.selbelor.vo.ElsFormGroupVO;
import com.selbelor.vo.ElsFormRelationVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsFormGroupServiceImpl extends BaseServiceImpl implements ElsFormGroupService{
    private static final Logger logger = LoggerFactory.getLogger(ElsFormGroupServiceImpl.class); 
    @Autowired
    private DALClientService dalClientService;
    
    /**
     * 保存ElsFormGroup对象
     * @param record
     * @return
     */
    @Override
    @Transactional(rollbackFor=Exception.class)
    public Response saveElsFormGroup(ElsFormGroupVO record){
        // A blank groupCode marks a new group: it gets the current time in milliseconds as its
        // code and its creator is copied from lastUpdateUser, so callers must set lastUpdateUser
        // on new records.
        boolean isNew = true;
        if(StringUtils.isNotBlank(record.getGroupCode())) {
            isNew = false;
        }else {
            record.setGroupCode(System.currentTimeMillis() + "");
            record.setCreateUser(record.getLastUpdateUser());
        }
        try {
            if(isNew) {
                // A new group is written with replace, while an existing one goes through
                // updateSelective.
                dalClientService.getMapper(record.getElsAccount(), ElsFormGroupMapper.class).replace(record);
            }else {
                dalClientService.getMapper(record.getElsAccount(), ElsFormGroupMapper.class).updateSelective(record);
            }
            //先删除该组下面配置的模板，再重新保存
            if(!isNew) {
                ElsFormRelationVO elsFormRelationVO = new ElsFormRelationVO();
                elsFormRelationVO.setElsAccount(record.getElsAccount());
                elsFormRelationVO.setGroupCode(record.getGroupCode());
                // Integer.MAX_VALUE as the page size makes the list return every relation of the
                // group instead of one page.
                elsFormRelationVO.setPageSize(Integer.MAX_VALUE);
                List<ElsFormRelationVO> list = dalClientService.getMapper(record.getElsAccount(), ElsFormRelationMapper.class).list(elsFormRelationVO);
                // Auth rows are deleted per relation id before the relations themselves, because
                // this listed relation set is the only way to find them; deleting the relations
                // first would leave their auth rows behind.
                for(ElsFormRelationVO relation : list) {
                    ElsFormAuthVO vo = new ElsFormAuthVO();
                    vo.setRelationId(relation.getRelationId());
                    dalClientService.getMapper(record.getElsAccount(), ElsFormAuthMapper.class).delete(vo);
                }
                // deleteBatch takes the same filter object, removing the relations of this account
                // and group in one call.
                dalClientService.getMapper(record.getElsAccount(), ElsFormRelationMapper.class).deleteBatch(elsFormRelationVO);
            }
            //保存表单模板关系--begin
            if(record.getLstElsFormRelation().size() > 0) {
                // Each relation consumes two ids from this counter: the relation gets idSeq and
                // its auth row gets idSeq+1. Starting at 1000 with two relations gives relation
                // 1000, auth 1001, relation 1002, auth 1003.
                long idSeq = System.currentTimeMillis();
                for(ElsFormRelationVO itemVO : record.getLstElsFormRelation()) {
                    itemVO.setRelationId((idSeq++) + "");
                    itemVO.setElsAccount(record.getElsAccount());
                    itemVO.setGroupCode(record.getGroupCode());
                    ElsFormAuthVO elsFormAuthVO = new ElsFormAuthVO();
                    elsFormAuthVO.setAuthId((idSeq++) + "");
                    elsFormAuthVO.setRelationId(itemVO.getRelationId());
                    elsFormAuthVO.setAuthType(itemVO.getAuthType());
                    elsFormAuthVO.setRoleCode(itemVO.getRoleCode());
                    // Auth rows are inserted one at a time inside the loop, while the relation
                    // rows, now carrying their ids, account and group code, are inserted together
                    // after it.
                    dalClientService.getMapper(record.getElsAccount(), ElsFormAuthMapper.class).insert(elsFormAuthVO);
                }
                //批量插入表单模板对象
                dalClientService.getMapper(record.getElsAccount(), ElsFormRelationMapper.class).insertBatch(record.getLstElsFormRelation());
            }
            //保存表单模板关系--end
        }catch(Exception e) {
            logger.error(record.getElsAccount() + "保存ElsFormGroup异常：" + e.getMessage());
            // Rethrowing instead of returning an error response lets the exception leave this
            // transactional method, which is what makes Spring roll back the deletes and writes
            // above.
            throw new BusinessException("保存异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    /**
     * 查询ElsFormGroup列表
     * @param record
     * @return Response
     */
    @Override
    public Response queryElsFormGroup(ElsFormGroupVO record){
        PageListVO pageListVO = new PageListVO();
        try {
            // The count runs first and the list query runs only when it finds rows; total is the
            // full match count, while rows holds what list returns for the same filter.
            int total = dalClientService.getMapper(record.getElsAccount(), ElsFormGroupMapper.class).count(record);
            List<ElsFormGroupVO> lstVO;
            if(total > 0) {
                lstVO = dalClientService.getMapper(record.getElsAccount(), ElsFormGroupMapper.class).list(record);
            }else {
                lstVO = new ArrayList<>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        }catch(Exception e) {
            logger.error(record.getElsAccount() + "查询ElsFormGroup异常：" + e.getMessage());
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * 获取ElsFormGroup信息
     * @param record
     * @return Response
     */
    @Override
    public Response readElsFormGroup(ElsFormGroupVO record){
        // Reassigning record makes the response carry the fully loaded group with its relations
        // rather than the query object.
        record = this.getElsFormGroup(record);
        return Response.ok(record).build();
    }
    
    /**
     * 读取ElsFormGroup明细信息
     * @param record
     * @return
     */
    private ElsFormGroupVO getElsFormGroup(ElsFormGroupVO record) {
        // query keeps the request object so that the catch block can still log its account after
        // record has been replaced, possibly by null.
        ElsFormGroupVO query = record;
        try {
            record = dalClientService.getMapper(query.getElsAccount(), ElsFormGroupMapper.class).read(query);
            if(record == null) {
                // A missing group ends in a BusinessException rather than a null record.
                throw new BusinessException("记录不存在");
            }
            //设置表单模板数据
            ElsFormRelationVO elsFormRelationVO = new ElsFormRelationVO();
            elsFormRelationVO.setElsAccount(record.getElsAccount());
            elsFormRelationVO.setGroupCode(record.getGroupCode());
            // As in save, the maximum page size loads every relation of the group, and the list is
            // attached to the returned record.
            elsFormRelationVO.setPageSize(Integer.MAX_VALUE);
            List<ElsFormRelationVO> lstElsFormRelation = dalClientService.getMapper(record.getElsAccount(), ElsFormRelationMapper.class).list(elsFormRelationVO);
            record.setLstElsFormRelation(lstElsFormRelation);
            return record;
        }catch(Exception e) {
            logger.error(e.getMessage());
            logger.error(query.getElsAccount() + "读取ElsFormGroup异常：" + e.getMessage());
            throw new BusinessException("读取异常：" + e.getMessage());
        }
    }

    /**
     * 删除ElsFormGroup对象
     * @param record
     * @return Response
     */
    @Override
    @Transactional(rollbackFor=Exception.class)
    public Response delElsFormGroup(ElsFormGroupVO record){
        try {
            // The group row is removed first. Its relations and their auth rows are then removed
            // in the same order saveElsFormGroup uses, all within one transaction.
            dalClientService.getMapper(record.getElsAccount(), ElsFormGroupMapper.class).delete(record);
            //删除表单模板关系
            ElsFormRelationVO elsFormRelationVO = new ElsFormRelationVO();
            elsFormRelationVO.setElsAccount(record.getElsAccount());
            elsFormRelationVO.setGroupCode(record.getGroupCode());
            elsFormRelationVO.setPageSize(Integer.MAX_VALUE);
            List<ElsFormRelationVO> list = dalClientService.getMapper(record.getElsAccount(), ElsFormRelationMapper.class).list(elsFormRelationVO);
            for(ElsFormRelationVO relation : list) {
                ElsFormAuthVO vo = new ElsFormAuthVO();
                vo.setRelationId(relation.getRelationId());
                dalClientService.getMapper(record.getElsAccount(), ElsFormAuthMapper.class).delete(vo);
            }
            dalClientService.getMapper(record.getElsAccount(), ElsFormRelationMapper.class).deleteBatch(elsFormRelationVO);
        }catch(Exception e) {
            logger.error(record.getElsAccount() + "删除ElsFormGroup异常：" + e.getMessage());
            throw new BusinessException("删除异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }
}
