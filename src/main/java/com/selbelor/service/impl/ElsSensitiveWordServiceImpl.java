/*
 * Saves, pages, reads and deletes sensitive words through a mapper that dalClientService.getMapper
 * returns for a given account string. Save and delete choose the mapper by the current
 * sub-account; query and read choose it by the record's elsAccount. Every failure is logged and
 * rethrown as a BusinessException with the original message. Save and delete run in transactions
 * that roll back on any Exception.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsSensitiveWordMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsSensitiveWordService;
import com.selbelor.vo.ElsSensitiveWordVO;
import com.selbelor.vo.PageListVO;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsSensitiveWordServiceImpl extends BaseServiceImpl implements ElsSensitiveWordService {

    private static final Logger logger = LoggerFactory.getLogger(ElsSensitiveWordServiceImpl.class);

    @Autowired
    private DALClientService dalClientService;

    /**
     * 保存
     */
    @Override
    @Transactional(rollbackFor={Exception.class})
    public Response saveElsSensitiveWord(ElsSensitiveWordVO record){
        // The flag ends up true only when wordId is set. A record with a wordId goes to replace,
        // and one without goes to insert.
        boolean isNew = true;
        Date currentDate = new Date(System.currentTimeMillis());
        // createTime and createUser are overwritten on every save, including a replace of an
        // existing word.
        record.setCreateTime(currentDate);
        record.setCreateUser(getCurrentSubAccount());
        if(record.getWordId() == null){
            isNew = false;
        }
        try{
            if(isNew){
                dalClientService.getMapper(getCurrentSubAccount(),ElsSensitiveWordMapper.class).replace(record);
            }else{
                dalClientService.getMapper(getCurrentSubAccount(),ElsSensitiveWordMapper.class).insert(record);
            }
        }catch (Exception e){
            logger.error(record.getElsAccount()+"保存ElsSensitiveWord异常："+e.getMessage());
            throw new BusinessException("保存异常："+e.getMessage());
        }
        return Response.ok(record).build();
    }

    /**
     * 查询
     * @see ElsSensitiveWordService
     */
    @Override
    public Response queryElsSensitiveWord(ElsSensitiveWordVO record){
        PageListVO pageListVO = new PageListVO();
        try{
            // The count runs first and list is called only when it is positive. With no matches,
            // rows is an empty list rather than null.
            int total = dalClientService.getMapper(record.getElsAccount(),ElsSensitiveWordMapper.class).count(record);
            List<ElsSensitiveWordVO> lstVO = null;
            if(total > 0){
                lstVO = dalClientService.getMapper(record.getElsAccount(),ElsSensitiveWordMapper.class).list(record);
            }else{
                lstVO = new ArrayList<ElsSensitiveWordVO>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        }catch (Exception e){
            logger.error(record.getElsAccount()+"查询ElsSensitiveWord异常："+e.getMessage());
            throw new BusinessException("查询异常："+e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * 读取敏感词
     */
    @Override
    public Response readElsSensitiveWord(ElsSensitiveWordVO record){
        Date currentDate = new Date(System.currentTimeMillis());
        record.setCreateTime(currentDate);
        // The record passed to the response is whatever the mapper's read returns, not the request
        // object.
        record = getElsSensitiveWord(record);
        return Response.ok(record).build();
    }
    private ElsSensitiveWordVO getElsSensitiveWord(ElsSensitiveWordVO record){
        try{
            record = dalClientService.getMapper(record.getElsAccount(),ElsSensitiveWordMapper.class).read(record);
        }catch (Exception e){
            // The assignment did not happen on failure, so record here is still the request
            // object.
            logger.error(record.getElsAccount()+"读取ElsSensitiveWord异常："+e.getMessage());
            throw new BusinessException("读取异常："+e.getMessage());
        }
        return record;
    }

    /**
     * 删除敏感词
     */
    @Override
    @Transactional(rollbackFor={Exception.class})
    public Response delElsSensitiveWord(ElsSensitiveWordVO record){
        try{
            // The mapper is chosen by the current sub-account, while the error log names the
            // record's elsAccount.
            dalClientService.getMapper(getCurrentSubAccount(),ElsSensitiveWordMapper.class).delete(record);
        }catch (Exception e){
            logger.error(record.getElsAccount()+"删除ElsSensitiveWord异常："+e.getMessage());
            throw new BusinessException("删除异常："+e.getMessage());
        }
        return Response.ok(record).build();
    }
}
