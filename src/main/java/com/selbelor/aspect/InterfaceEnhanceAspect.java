/*
 * Around advice for methods annotated with InterfaceEnhance that records what a call changed. When
 * logImpl names a class other than the default, it creates that ChangeLogService and takes a
 * getObject snapshot before and after proceed. It turns the two snapshots into config or data log
 * rows and batch-inserts them through mapper beans fetched from the Spring context. Calls without
 * the annotation, outside a request, or without elsAccount in the session simply proceed.
 */
package com.selbelor.aspect;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ConfigLogMapper;
import com.selbelor.dao.DataLogMapper;
import com.selbelor.enhance.ChangeLogService;
import com.selbelor.enhance.impl.ChangeLogServiceImpl;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.DataLogVO;
import com.selbelor.web.filter.ContextFilter;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterfaceEnhanceAspect {
    private static final Logger logger = LoggerFactory.getLogger(InterfaceEnhanceAspect.class);

    public Object doEnhance(ProceedingJoinPoint point) throws Throwable {


        Signature signature = point.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        if (method == null
                || method.getAnnotation(InterfaceEnhance.class) == null
                || ContextFilter.context.get() == null
                || ContextFilter.context.get().getSession().getAttribute("elsAccount") == null) {
            return point.proceed();
        }

        InterfaceEnhance interfaceEnhance = method.getAnnotation(InterfaceEnhance.class);
        boolean logFlag = false;
        ChangeLogService changeLogService = null;
        Object obj1 = null;
        if (interfaceEnhance.logImpl() != ChangeLogServiceImpl.class) {
            try {
                logFlag = true;
                // A new instance is created for each call through the no-argument constructor. A
                // failure here or in the first snapshot stops the call before the target runs.
                changeLogService = (ChangeLogService) interfaceEnhance.logImpl().newInstance();
                obj1 = changeLogService.getObject(interfaceEnhance.methodName(), point.getArgs());
            } catch (Exception e) {
                logger.error(new StringBuilder("查询变更对象失败：").append(e).toString());
                throw new BusinessException("查询变更对象失败");
            }
        }

        Object res = point.proceed();
        String elsAccount = ContextFilter.context.get().getSession().getAttribute("elsAccount").toString();
        if (logFlag) {
            try {
                // A second snapshot is taken with the same arguments, and both snapshots go to the
                // record method.
                Object obj2 = changeLogService.getObject(interfaceEnhance.methodName(), point.getArgs());
                // Joins the sub-account and the username with an underscore. For example,
                // sub-account 3 with no username gives 3_null.
                String maker = new StringBuilder(
                        String.valueOf(ContextFilter.context.get().getSession().getAttribute("elsSubAccount")))
                        .append("_")
                        .append(ContextFilter.context.get().getSession().getAttribute("username")).toString();
                String recordType = interfaceEnhance.recordType();
                // Any recordType other than config, including the empty default, goes to the data
                // log.
                if ("config".equals(recordType)) {
                    List<ConfigLogVO> lstLog = changeLogService.recordConfigLog(elsAccount, obj1, obj2, interfaceEnhance.logReason(), maker);
                    // An empty list skips both the mapper lookup and the insert.
                    if (lstLog.size() > 0) {
                        ConfigLogMapper configLogMapper = (ConfigLogMapper) SpringContextHelper.getBean("configLogMapper");
                        configLogMapper.insertBatch(lstLog);
                    }
                } else {
                    List<DataLogVO> lstLog = changeLogService.recordDataLog(elsAccount, obj1, obj2, interfaceEnhance.logReason(), maker);
                    if (lstLog.size() > 0) {
                        DataLogMapper dataLogMapper = (DataLogMapper) SpringContextHelper.getBean("dataLogMapper");
                        dataLogMapper.insertBatch(lstLog);
                    }
                }
            } catch (Exception e) {
                logger.error("记录变更日志失败：", e);
                // The target has already run at this point, so a logging failure discards its
                // result and the caller sees only BusinessException.
                throw new BusinessException("记录变更日志失败：");
            }
        }

        return res;
    }
}
