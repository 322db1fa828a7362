/*
 * Reads and writes system logs: login and operation logs are queried with a scope set from the
 * caller's role, new entries are stored with time, language and client IP, change logs are read
 * through a per-account mapper, and entries selected by a cutoff 90 days back are passed to
 * insertBatch and then deleteHis. Both log queries share querySystemLog, which counts first and
 * translates module labels.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ChangeLogMapper;
import com.selbelor.dao.SystemLogMapper;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.SystemLogService;
import com.selbelor.util.http.IpUtil;
import com.selbelor.vo.ChangeLogVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SystemLogVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemLogServiceImpl extends BaseServiceImpl implements SystemLogService {

    private static final Logger logger = LoggerFactory.getLogger(SystemLogServiceImpl.class);

    @Autowired
    private DALClientService dalClientService;

    @Autowired
    private SystemLogMapper systemLogMapper;

    @Override
    public Response queryLoginLog(SystemLogVO logvo) {
        logvo.setModule("login");

        // Scope: the super admin account sees all logs, an admin sees the account's logs, anyone
        // else only their own. elsAccount must be set or this throws NullPointerException.
        if (logvo.getElsAccount().equals(CommonEnum.SUPER_ADMIN.getValue())) {
            logvo.setQueryType("all");
        } else if (this.isAdmin()) {
            logvo.setQueryType("els");
        } else {
            logvo.setQueryType("self");
        }
        PageListVO pagelistVO = this.querySystemLog(logvo);

        return Response.ok(pagelistVO).build();
    }

    @Override
    public Response queryOperLog(SystemLogVO logvo) {
        //超级管理员看所有日志，管理员看本账号日志，其他人看自己的
        logvo.setModule("x");

        // Same scope rules as queryLoginLog; only the module value differs.
        if (logvo.getElsAccount().equals(CommonEnum.SUPER_ADMIN.getValue())) {
            logvo.setQueryType("all");
        } else if (this.isAdmin()) {
            logvo.setQueryType("els");
        } else {
            logvo.setQueryType("self");
        }
        PageListVO pagelistVO = this.querySystemLog(logvo);
        return Response.ok(pagelistVO).build();
    }

    private PageListVO querySystemLog(SystemLogVO logvo) {
        int count = this.systemLogMapper.count(logvo);
        List<SystemLogVO> lstData = null;
        // The list query runs only when count is positive; otherwise rows is an empty list, never
        // null.
        if (count > 0) {
            lstData = this.systemLogMapper.list(logvo);

            for (SystemLogVO log : lstData) {
                // A module of the form key:default is shown translated; for "i18n_login:Login"
                // getI18n gets key "i18n_login" and default "Login". The indexOf > 0 test skips
                // modules that start with a colon or have none.
                if (StringUtils.isNotBlank(log.getModule()) && log.getModule().indexOf(":") > 0) {
                    log.setModule(this.getI18n(log.getModule().split(":")[0], log.getModule().split(":")[1]));
                }
            }
        } else {
            lstData = new ArrayList<>();
        }
        PageListVO pagelistVO = new PageListVO();
        pagelistVO.setTotal(count);
        pagelistVO.setRows(lstData);
        return pagelistVO;
    }

    @Override
    public Response addLog(SystemLogVO logvo) {
        //设置日志时间
        logvo.setLogtime(new Date());

        logvo.setLanguage(this.getCurrentLanguage());

        // The client IP comes from the request ContextFilter holds for the current call.
        HttpServletRequest request = ContextFilter.context.get();
        logvo.setClientIP(IpUtil.getIpAddr(request));
        this.systemLogMapper.insert(logvo);

        return Response.ok().build();
    }

    @Override
    public Response queryChangeLogList(ChangeLogVO changeLogVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            //查询日志记录
            List<ChangeLogVO> changeLogList = this.dalClientService.getMapper(changeLogVO.getElsAccount(), ChangeLogMapper.class).findChangeLogList(changeLogVO);
            //查询日志数量
            int total = this.dalClientService.getMapper(changeLogVO.getElsAccount(), ChangeLogMapper.class).findChangeLogListCount(changeLogVO);

            pageListVO.setRows(changeLogList);
            pageListVO.setTotal(total);
            pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        } catch (Exception e) {
            logger.error("日志查询异常 ：" + e.getMessage());
            pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
        }
        return Response.ok(pageListVO).build();
    }

    @Override
    public Response setHis() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Cutoff is 90 days before now; the same date selects the rows to copy and the rows to
        // delete.
        c.add(Calendar.DATE, -90);
        Date d = c.getTime();
        List<SystemLogVO> lstVO = this.systemLogMapper.getHisLog(d);
        if (lstVO.size() > 0) {
            int I200 = 200;
            if (lstVO.size() >= I200) {
                List<SystemLogVO> temp = new ArrayList<SystemLogVO>();
                for (int i = 0; i < lstVO.size(); i++) {
                    temp.add(lstVO.get(i));
                    if ((i % 200 == 0) || (i == lstVO.size() - 1)) {
                        this.systemLogMapper.insertBatch(temp);
                        temp.clear();
                    }
                }
            } else {
                this.systemLogMapper.insertBatch(lstVO);
            }
        }
        // Runs after the copy so the selected rows reach insertBatch before deleteHis removes
        // them; it also runs when nothing was found.
        this.systemLogMapper.deleteHis(d);
        return Response.ok().build();
    }
}
