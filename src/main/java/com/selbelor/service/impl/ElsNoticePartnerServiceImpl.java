/*
 * Serves the notices a supplier receives. Most calls on ElsNoticePartnerVO go through a mapper
 * that DALClientService resolves per elsAccount; queryElsNotice instead reads through the injected
 * ElsNoticePartnerMapper for the logged-in account. Write methods run in transactions that roll
 * back on any Exception. Errors are logged and rethrown as BusinessException rather than returned
 * as error responses. Submit, withdraw, approve, reject and audit-strategy return the input or an
 * empty success page, and only submit saves first.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsNoticeMapper;
import com.selbelor.dao.ElsNoticePartnerMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsNoticePartnerService;
import com.selbelor.vo.ElsNoticePartnerVO;
import com.selbelor.vo.ElsNoticeVO;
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

/**
 * 
 * 供应商接收的通知公告
 * 供应商业务端
 */
@Service
public class ElsNoticePartnerServiceImpl extends BaseServiceImpl implements ElsNoticePartnerService {

    private static final Logger logger = LoggerFactory.getLogger(ElsNoticePartnerServiceImpl.class );

    @Autowired
    private DALClientService dalClientService;

    @Autowired
    private ElsNoticeMapper elsNoticeMapper;

    @Autowired
    private ElsNoticePartnerMapper elsNoticePartnerMapper;

    private final String AUDIT_KEY = "elsNoticePartner";

    /**
     * 通知公告 保存
     *
     * @param record
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response saveElsNoticePartner(ElsNoticePartnerVO record) {
        // A record counts as existing only when elsAccount, noticeNumber and toElsAccount are all
        // non-blank; any blank key means a new record.
        boolean isNew = true;

        //取单据状态
        if (StringUtils.isNotBlank(record.getElsAccount()) && StringUtils.isNotBlank(record.getNoticeNumber()) && StringUtils.isNotBlank(record.getToElsAccount())) {
            isNew = false;
        }

        
        try {
            if (isNew) {
                // New records go through replace and existing ones through updateSelective, both
                // on the mapper resolved for the record's elsAccount.
                dalClientService.getMapper(record.getElsAccount(), ElsNoticePartnerMapper.class).replace(record);
            } else {
                dalClientService.getMapper(record.getElsAccount(), ElsNoticePartnerMapper.class).updateSelective(record);
            }
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "保存ElsNoticePartner异常：" + e.getMessage());
            // Rethrowing lets the transaction, which rolls back on any Exception, roll back.
            throw new BusinessException("保存异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    
    @Override
    public Response queryElsNotice(ElsNoticeVO record) {
        PageListVO pageListVO = new PageListVO();
        try {
        	// The recipient filter is overwritten with the login account, an underscore and the
        	// sub-account prefix, so any recipient sent by the caller is replaced.
        	record.setToElsAccount(getLoginElsAccount() + "_" + getCurrentSubAccountPrefix());
        	// Uses the injected mapper, not one resolved through dalClientService.
        	List<ElsNoticeVO> listNotice = elsNoticePartnerMapper.queryElsNotice1(record);
            int total = 0;
            // The count query runs only when rows were found, so an empty result reports total 0.
            if (listNotice.size() > 0) {
            	total = elsNoticePartnerMapper.queryElsNoticeCount1(record);
            }
            //供应商点击查询按钮，对每个公告进行扣减查询次数操作
            String str = "-1";
            // Only a request whose fbk6 equals "-1" decrements each returned row's fbk6 by one and
            // stores it with update1, e.g. "3" becomes "2" and "0" becomes "-1". A null or
            // non-numeric fbk6 throws and becomes a BusinessException.
            if (str.equals(record.getFbk6() )) {
            	for (ElsNoticeVO listnotice2 : listNotice) {
            		listnotice2.setFbk6(String.valueOf(Integer.valueOf(listnotice2.getFbk6())-1));
            		elsNoticePartnerMapper.update1(listnotice2);
				}
            	
			}            
            
            pageListVO.setRows(listNotice);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            logger.error(getLoginElsAccount() + "查询ElsNoticePartner异常：" + e.getMessage());
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }
    
    /**
     * 通知公告 列表
     *
     * @param record
     */
    @Override
    public Response queryElsNoticePartner(ElsNoticePartnerVO record) {
        PageListVO pageListVO = new PageListVO();

        try {
            // Counting first skips the list query when nothing matches, and an empty list is
            // returned instead.
            int total = dalClientService.getMapper(record.getElsAccount(), ElsNoticePartnerMapper.class).count(record);
            List<ElsNoticePartnerVO> lstVO;
            if (total > 0) {
                lstVO = dalClientService.getMapper(record.getElsAccount(), ElsNoticePartnerMapper.class).list(record);
            } else {
                lstVO = new ArrayList<ElsNoticePartnerVO>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "查询ElsNoticePartner异常：" + e.getMessage());
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * 通知公告 详情 
     * @param record
     */
    @Override
    public Response readElsNoticePartner(ElsNoticePartnerVO record) {

        // The response wraps whatever read returns for the record's keys.
        record = getElsNoticePartner(record);
        return Response.ok(record).build();
    }

    /**
     * 通知公告 详情 
     * @param record
     */
    private ElsNoticePartnerVO getElsNoticePartner(ElsNoticePartnerVO record) {

        // If read throws, record still refers to the incoming object, so the log names the
        // caller's elsAccount.
        try {
            //取单头
            record = dalClientService.getMapper(record.getElsAccount(), ElsNoticePartnerMapper.class).read(record);
            
            return record;
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "读取ElsNoticePartner异常：" + e.getMessage());
            throw new BusinessException("读取异常：" + e.getMessage());
        }

    }

    /**
     * 通知公告 删除
     *
     * @param record
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response delElsNoticePartner(ElsNoticePartnerVO record) {

        try {
            // Deletion uses the mapper resolved for the record's elsAccount, inside a
            // rollback-on-Exception transaction.
            dalClientService.getMapper(record.getElsAccount(), ElsNoticePartnerMapper.class).delete(record);

        } catch (Exception e) {
            logger.error(record.getElsAccount() + "删除ElsNoticePartner异常：" + e.getMessage());
            throw new BusinessException("删除异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }


    /**
     * 通知公告 提交
     *
     * @param record
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response entryElsNoticePartner(ElsNoticePartnerVO record) {

        try {
            // The save is called on this, so it runs in this method's transaction; its
            // BusinessException is caught here and rethrown with the submit prefix.
            saveElsNoticePartner(record);

            String spring = "";
        } catch (Exception e) {
            logger.error("审批提交异常：" + e.getMessage());
            throw new BusinessException("审批提交异常：" + e.getMessage());
        }

        return Response.ok(record).build();
    }

    /**
     * 通知公告 撤回
     *
     * @param record
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response cancelAuditElsNoticePartner(ElsNoticePartnerVO record) {


        // Returns the input with no further work.
        return getOkResponse(record);
    }

    /**
     * 供应商 审批 通过
     * @param record
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response sendElsNoticePartnerPass(ElsNoticePartnerVO record) {

        // The try block is empty, so this method returns the input unchanged.
        try {

        } catch (Exception e) {
            logger.error("审批通过异常：" + e.getMessage());
            throw new BusinessException("审批通过异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    /**
     * 供应商 审批 不通过
     * @param record
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response sendElsNoticePartnerNoPass(ElsNoticePartnerVO record) {
        // The try block is empty, so this method returns the input unchanged.
        try {

        } catch (Exception e) {
            logger.error("审批通过异常：" + e.getMessage());
            throw new BusinessException("审批通过异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    /**
     * 通知公告 获取审批策略
     *
     * @param record
     */
    @Override
    public Response findAuditStretegy(ElsNoticePartnerVO record) {

        // Returns an empty page with only the success status set.
        PageListVO pageListVO = new PageListVO();

        pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        return Response.ok(pageListVO).build();
    }


}
