/*
 * Stores and queries message sending summary records, and every call fetches a mapper for the
 * record's account from dalClientService. Save chooses between insert and update by whether msgId
 * is set; query pairs a count with a conditional list in a PageListVO; read and delete pass the
 * record straight to the mapper. Save, query, read and delete rethrow failures as
 * BusinessException, while the module and type lookups instead return an error response with code
 * -100.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsMessageSendingSummaryMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsMessageSendingSummaryService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsMessageSendingSummaryVO;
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
public class ElsMessageSendingSummaryServiceImpl extends BaseServiceImpl implements ElsMessageSendingSummaryService {

    private static final Logger logger = LoggerFactory.getLogger(ElsMessageSendingSummaryServiceImpl.class);

    @Autowired
    private DALClientService dalClientService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response saveElsMessageSendingSummary(ElsMessageSendingSummaryVO record) {
        boolean isNew = true;
        // A blank msgId marks a new record: it gets a fresh UUID and goes through replace,
        // otherwise the record goes to updateSelective.
        if (StringUtils.isNotBlank(record.getMsgId())) {
            isNew = false;
        }
        try {
            if (isNew) {
                record.setMsgId(UUIDGenerator.getUuid());
                // The account picks the mapper, so elsAccount must be set on the record for either
                // branch.
                dalClientService.getMapper(record.getElsAccount(), ElsMessageSendingSummaryMapper.class).replace(record);
            } else {
                dalClientService.getMapper(record.getElsAccount(), ElsMessageSendingSummaryMapper.class).updateSelective(record);
            }
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "保存ElsMessageSendingSummary异常：" + e);
            throw new BusinessException("保存异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    @Override
    public Response queryElsMessageSendingSummary(ElsMessageSendingSummaryVO record) {
        List<ElsMessageSendingSummaryVO> lstVO;
        int total;
        PageListVO pageListVO = new PageListVO();
        try {
            total = dalClientService.getMapper(record.getElsAccount(), ElsMessageSendingSummaryMapper.class).count(record);
            // Rows are fetched only for a positive count; a zero count yields an empty list and
            // total 0.
            if (total > 0) {
                lstVO = dalClientService.getMapper(record.getElsAccount(), ElsMessageSendingSummaryMapper.class).list(record);
            } else {
                lstVO = new ArrayList<>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "查询ElsMessageSendingSummary异常：" + e);
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    @Override
    public Response readElsMessageSendingSummary(ElsMessageSendingSummaryVO record) {
        record = getElsMessageSendingSummary(record);
        return Response.ok(record).build();
    }

    /**
     * The mapper's result replaces the argument, so the response carries what was read rather than
     * the query object.
     */
    private ElsMessageSendingSummaryVO getElsMessageSendingSummary(ElsMessageSendingSummaryVO record) {
        try {
            record = dalClientService.getMapper(record.getElsAccount(), ElsMessageSendingSummaryMapper.class).read(record);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "读取ElsMessageSendingSummary异常：" + e);
            throw new BusinessException("读取异常：" + e.getMessage());
        }
        return record;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response delElsMessageSendingSummary(ElsMessageSendingSummaryVO record) {
        try {
            // The whole record is passed as delete criteria; the response echoes the input, not a
            // count of removed rows.
            dalClientService.getMapper(record.getElsAccount(), ElsMessageSendingSummaryMapper.class).delete(record);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "删除ElsMessageSendingSummary异常：" + e);
            throw new BusinessException("删除异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    @Override
    public Response findMsgModuleList(ElsMessageSendingSummaryVO record) {
        List<ElsMessageSendingSummaryVO> msgModuleList = new ArrayList<>();
        PageListVO listVO = new PageListVO();
        try {
            msgModuleList = dalClientService.getMapper(record.getElsAccount(),
                    ElsMessageSendingSummaryMapper.class).findMsgModuleList(record.getElsAccount());
            // Total is the list size; a null result still sets total 0 and stores null as the
            // rows.
            if (msgModuleList == null || msgModuleList.isEmpty()) {
                listVO.setTotal(0);
                listVO.setRows(msgModuleList);
            } else {
                listVO.setTotal(msgModuleList.size());
                listVO.setRows(msgModuleList);
            }
        } catch (Exception e) {
            logger.error("查询msgmodul失败!" + e.getMessage());
            // Unlike the other methods, a failure here returns an error response with code -100
            // instead of throwing, so no exception reaches the caller.
            return getErrorResponse("-100", "查询msgmodul失败!");
        }
        return Response.ok(listVO).build();
    }

    @Override
    public Response findMsgTypeList(ElsMessageSendingSummaryVO record) {
        List<ElsMessageSendingSummaryVO> msgTypeList = new ArrayList<>();
        PageListVO listVO = new PageListVO();
        try {
            msgTypeList = dalClientService.getMapper(record.getElsAccount(),
                    ElsMessageSendingSummaryMapper.class).findMsgTypeList(record.getElsAccount());
            if (msgTypeList == null || msgTypeList.isEmpty()) {
                listVO.setTotal(0);
                listVO.setRows(msgTypeList);
            } else {
                listVO.setTotal(msgTypeList.size());
                listVO.setRows(msgTypeList);
            }
        } catch (Exception e) {
            logger.error("查询msgType失败!" + e.getMessage());
            return getErrorResponse("-100", "查询msgType失败!");
        }
        return Response.ok(listVO).build();
    }

}
