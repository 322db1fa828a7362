/*
 * Serves list queries over form header records through the injected mapper, while save, read and
 * delete hand the caller's record back without touching storage. queryElsFromSta counts first,
 * fetches rows only when the count is positive, and wraps both in a PageListVO.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsFromStaMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsFromStaService;
import com.selbelor.vo.ElsFromStaVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsFromStaServiceImpl extends BaseServiceImpl implements ElsFromStaService {

    private static final Logger logger = LoggerFactory.getLogger(ElsFromStaServiceImpl.class);

    @Autowired
    private DALClientService dalClientService;

    @Autowired
    private ElsFromStaMapper elsFromStaMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response saveElsFromSta(ElsFromStaVO record) {
        // Nothing is persisted; the record is returned unchanged.
        return Response.ok(record).build();
    }

    @Override
    public Response queryElsFromSta(ElsFromStaVO record) {
        List<ElsFromStaVO> lstVO;
        int total;
        PageListVO pageListVO = new PageListVO();
        try {
            total = elsFromStaMapper.count(record);
            if (total > 0) {
                lstVO = elsFromStaMapper.list(record);
            } else {
                lstVO = new ArrayList<>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            // A failure in count or list is logged and rethrown as BusinessException carrying the
            // cause's message.
            logger.error(record.getElsAccount() + "查询ElsFromSta出错" + e);
            throw new BusinessException("查询" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    @Override
    public Response readElsFromSta(ElsFromStaVO record) {
        record = getElsFromSta(record);
        return Response.ok(record).build();
    }

    /**
     * Returns the argument itself, so readElsFromSta echoes its input.
     */
    private ElsFromStaVO getElsFromSta(ElsFromStaVO record) {
        return record;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response delElsFromSta(ElsFromStaVO record) {
        // No delete is performed; the input is returned as given.
        return Response.ok(record).build();
    }

}
