/*
 * Manages delegation records, each with a start and end date, owned by an ELS account and
 * sub-account and naming a target sub-account. Saves first load existing intervals through
 * findTimeInterval and refuse a range that overlaps any of them. They then update the row when it
 * has an id, or insert it under a fresh UUID. Reads either return mapper results directly or build
 * MyBatis-Plus Condition filters, scoped to the logged-in account, and page them with PageHelper.
 * Save failures are logged and rethrown so the transaction rolls back.
 */
package com.selbelor.service.impl;

import com.baomidou.mybatisplus.enums.SqlLike;
import com.baomidou.mybatisplus.mapper.Condition;
import com.selbelor.common.ElsResult;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AuditAuthMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AuditAuthService;
import com.selbelor.uflo.model.AuditAuth;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.AuditAuthVO;
import com.selbelor.vo.PageListVO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AuditAuthServiceImpl extends BaseServiceImpl implements AuditAuthService {
    private static final Logger logger = LoggerFactory.getLogger(AuditAuthServiceImpl.class);
    @Autowired
    private AuditAuthMapper auditAuthMapper;

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response saveAuditAuth(AuditAuthVO record) {
        try {
            // Account and sub-account come from the base class's login helpers and override
            // whatever the caller sent, so findTimeInterval searches this user's existing ranges.
            record.setElsAccount(getLoginElsAccount());
            record.setElsSubAccount(getCurrentSubAccountPrefix());
            List<AuditAuthVO> list = auditAuthMapper.findTimeInterval(record);
            // 与已有时段重叠时拒绝保存
            for(AuditAuthVO time:list){
                // Take an existing range of 10–20. A new 12–25 matches the first test, because 12
                // lies strictly inside. A new 5–15 matches the second, and a new 5–20 matches the
                // third, because it covers 10–20. A new 20–25 matches none, so ranges that only
                // touch at an end are accepted, while identical ranges match the third test.
                if((record.getStartDate().getTime() >time.getStartDate().getTime() &&
                        record.getStartDate().getTime() < time.getEndDate().getTime())||
                        (record.getEndDate().getTime() > time.getStartDate().getTime() &&
                                record.getEndDate().getTime() <time.getEndDate().getTime())||
                        (record.getStartDate().getTime() <=time.getStartDate().getTime() &&
                                record.getEndDate().getTime() >= time.getEndDate().getTime())){
                    // The overlap case returns before any write, so there is nothing to roll back.
                    return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "同一时段只能代理一个人");
                }
            }
            // A non-blank id means an update stamped with the last-update date and user. Otherwise
            // a new UUID id and creation stamps are assigned and the row is inserted.
            if (StringUtils.isNotBlank(record.getAuditAuthId())) {
                record.setLastUpdateDate(new Date());
                record.setLastUpdateUser(getCurrentSubAccount());
                auditAuthMapper.update(record);
            } else {
                record.setAuditAuthId(UUIDGenerator.getUuid());
                record.setCreateTime(new Date());
                record.setCreateUser(getCurrentSubAccount());
                auditAuthMapper.insert(record);
            }
            record.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
            // The saved record itself, now carrying its id and the success status code, is the
            // response body.
            return Response.ok(record).build();
        } catch (Exception e) {
            // Any failure, including a null start or end date in the overlap test, is logged and
            // rethrown. BusinessException must be unchecked, since no throws clause is declared,
            // and rollbackFor makes the proxy roll back.
            logger.error("代理更新报错出错：", e);
            throw new BusinessException("更新报错出错:" + e.getMessage());
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response saveAllAuditAuth(AuditAuthVO record) {
        try {
            // Unlike saveAuditAuth, only the account is forced here. The caller's elsSubAccount is
            // kept, so the overlap check and the saved row use whichever sub-account the request
            // names.
            record.setElsAccount(getLoginElsAccount());
            List<AuditAuthVO> list = auditAuthMapper.findTimeInterval(record);
            for(AuditAuthVO time:list){
                if((record.getStartDate().getTime() >time.getStartDate().getTime() &&
                        record.getStartDate().getTime() < time.getEndDate().getTime())||
                            (record.getEndDate().getTime() > time.getStartDate().getTime() &&
                                record.getEndDate().getTime() <time.getEndDate().getTime())||
                                    (record.getStartDate().getTime() <=time.getStartDate().getTime() &&
                                            record.getEndDate().getTime() >= time.getEndDate().getTime())){
                    return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "同一时段只能代理一个人");
                }
            }
            if (StringUtils.isNotBlank(record.getAuditAuthId())) {
                record.setLastUpdateDate(new Date());
                record.setLastUpdateUser(getCurrentSubAccount());
                auditAuthMapper.update(record);
            } else {
                record.setAuditAuthId(UUIDGenerator.getUuid());
                record.setCreateTime(new Date());
                record.setCreateUser(getCurrentSubAccount());
                auditAuthMapper.insert(record);
            }
            record.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
            return Response.ok(record).build();
        } catch (Exception e) {
            logger.error("代理更新报错出错：", e);
            throw new BusinessException("更新报错出错:" + e.getMessage());
        }
    }

    @Override
    public Response queryAuditAuth(AuditAuthVO record) {
        // The list2 results are returned as a bare list, with no total.
        List<AuditAuthVO> list = auditAuthMapper.list2(record);
        return Response.ok(list).build();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response readAuditAuth(AuditAuthVO record) {
        List<AuditAuthVO> auditAuthVoList = auditAuthMapper.list1(record);
        // Sorting uses AuditAuthVO's natural ordering, so the type must implement Comparable; the
        // loop then writes each element to standard output.
        Collections.sort(auditAuthVoList);
        Iterator<AuditAuthVO> it = auditAuthVoList.iterator();
        while(it.hasNext()) {
            System.out.println(it.next());
        }
        // The total comes from a separate getTotal query on the same record, not from the list
        // size.
        Integer total = auditAuthMapper.getTotal(record);
        PageListVO list = new PageListVO();
        list.setRows(auditAuthVoList);
        list.setTotal(total);
        return Response.ok(list).build();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response delAuditAuth(AuditAuthVO record) {
        auditAuthMapper.delete(record);
        // Success is reported whatever number of rows the delete matched.
        return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "删除成功!");
    }

    @Override
    public Response updateAuditAuth(AuditAuthVO record) {
        // The account is forced before findTimeInterval. Only the id, account, sub-accounts, dates
        // and createDate reach update, because a fresh VO receives copies of just these fields.
        record.setElsAccount(getLoginElsAccount());
        AuditAuthVO auditAuthVO = new AuditAuthVO();
        auditAuthVO.setAuditAuthId(record.getAuditAuthId());
        auditAuthVO.setElsAccount(record.getElsAccount());
        auditAuthVO.setElsSubAccount(record.getElsSubAccount());
        auditAuthVO.setTargetElsSubAccount(record.getTargetElsSubAccount());
        List<AuditAuthVO> list = auditAuthMapper.findTimeInterval(record);
        for(AuditAuthVO time:list){
            if((record.getStartDate().getTime() >time.getStartDate().getTime() &&
                    record.getStartDate().getTime() < time.getEndDate().getTime())||
                        (record.getEndDate().getTime() >time.getStartDate().getTime() &&
                            record.getEndDate().getTime() <time.getEndDate().getTime())||
                                (record.getStartDate().getTime() <=time.getStartDate().getTime() &&
                                    record.getEndDate().getTime() >= time.getEndDate().getTime()))
            {
                // On overlap the body is the integer 1 with HTTP 200, not an error response;
                // success returns an empty 200, so callers tell the two apart by the body.
                return Response.ok(1).build();
            }
        }
        auditAuthVO.setStartDate(record.getStartDate());
        auditAuthVO.setEndDate(record.getEndDate());
        // createDate is reset to now whenever the dates are changed through this method.
        auditAuthVO.setCreateDate(new Date());
        auditAuthMapper.update(auditAuthVO);

        return Response.ok().build();

    }

    @Override
    public Response queryAuditAuthById(AuditAuthVO record) {
        // The mapper result replaces record. When nothing is found, the body is null and no status
        // code is set.
        record = auditAuthMapper.read(record);
        if(record != null){
            record.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        }
        return Response.ok(record).build();
    }

    @Override
    public Response queryAllAuditAuthById(AuditAuthVO record) {
        record = auditAuthMapper.readAll(record);
        if(record != null){
            record.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        }
        return Response.ok(record).build();
    }

    @Override
    public Response listAuditAuth(AuditAuth auditAuth) {
        try {
            // The {0} placeholders bind their argument as a parameter. Rows are always limited to
            // the login account and the current sub-account prefix, and the id and target name are
            // optional exact matches.
            Condition wrapper = Condition.create();

            wrapper.where("elsAccount={0}", getLoginElsAccount());
            wrapper.where("elsSubAccount={0}", getCurrentSubAccountPrefix());

            if (StringUtils.isNotBlank(auditAuth.getAuditAuthId())) {
                wrapper.where("auditAuthId={0}", auditAuth.getAuditAuthId());
            }
            // 根据委托人姓名查询
            if (StringUtils.isNotBlank(auditAuth.getTargetName())) {
                wrapper.where("targetName={0}", auditAuth.getTargetName());
            }
            // Passing false sorts endDate in descending order, so the latest ranges come first.
            wrapper.orderBy("endDate", false);
            // PageHelper pages the next query run on this thread, so startPage must come directly
            // before selectList; PageInfo then carries the rows together with the page totals.
            PageHelper.startPage(auditAuth.getCurrentPage(), auditAuth.getPageSize());
            PageInfo<AuditAuth> pageInfo = new PageInfo<>(auditAuthMapper.selectList(wrapper));

            return Response.ok(ElsResult.ok(pageInfo)).build();
        } catch (Exception e) {
            logger.error("查询委托列表出错：", e);
            // Query errors are logged and returned as an error response rather than rethrown.
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"查询数据出错："+e.getMessage());
        }
    }

    @Override
    public Response listAllAuditAuth(AuditAuth auditAuth){
        try {
            Condition wrapper = Condition.create();
            // The a. and s. prefixes name aliases inside selectAllList's SQL. There is no
            // sub-account restriction, so every delegation of the account qualifies. Text filters
            // use SqlLike.DEFAULT, which matches the value anywhere in the column.
            wrapper.where("a.elsAccount={0}", getLoginElsAccount());
            if (StringUtils.isNotBlank(auditAuth.getAuditAuthId())) {
                wrapper.where("auditAuthId={0}", auditAuth.getAuditAuthId());
            }
            // 根据委托人帐号查询
            if (StringUtils.isNotBlank(auditAuth.getTargetElsSubAccount())) {
                wrapper.like("targetElsSubAccount", auditAuth.getTargetElsSubAccount(), SqlLike.DEFAULT);
            }
            // 根据委托人姓名查询
            if (StringUtils.isNotBlank(auditAuth.getTargetName())) {
                wrapper.like("targetName", auditAuth.getTargetName(), SqlLike.DEFAULT);
            }
            if (StringUtils.isNotBlank(auditAuth.getElsSubAccount())) {
                wrapper.like("a.elsSubAccount", auditAuth.getElsSubAccount(), SqlLike.DEFAULT);
            }

            if (StringUtils.isNotBlank(auditAuth.getFbk1())) {
                // Here fbk1 carries a name filter applied to s.name.
                wrapper.like("s.name", auditAuth.getFbk1(), SqlLike.DEFAULT);
            }

            wrapper.orderBy("endDate", false);
            PageHelper.startPage(auditAuth.getCurrentPage(), auditAuth.getPageSize());
            PageInfo<AuditAuth> pageInfo = new PageInfo<>(auditAuthMapper.selectAllList(wrapper));

            return Response.ok(ElsResult.ok(pageInfo)).build();
        } catch (Exception e) {
            logger.error("查询委托列表出错：", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"查询数据出错："+e.getMessage());
        }
    }
}
