/*
 * Resolves data-access mappers, either as local Spring beans or as remote HTTP invoker proxies.
 * Local lookups turn the mapper's simple class name into a bean name by lowercasing the first
 * letter. The ELS account only has to be non-blank and has no part in choosing the bean. Remote
 * lookups build a service URL and pass along the current distributed transaction group id when
 * there is one.
 */
package com.selbelor.service.impl;

import com.alibaba.dubbo.rpc.RpcContext;
import com.codingapi.tx.aop.bean.TxTransactionLocal;
import com.selbelor.common.BaseVO;
import com.selbelor.remote.client.util.HttpInvokerClientServiceFactory;
import com.selbelor.service.DALClientService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.web.filter.ContextFilter;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DALClientServiceImpl extends BaseServiceImpl implements DALClientService {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMapper(String elsAccount, Class<T> mapperClass) throws Exception {
        if (StringUtils.isBlank(elsAccount)) {
            throw new RuntimeException("ELS账号不能为空!");
        }
        String mapperName = mapperClass.getSimpleName();
        // Example: CostcenterRelationMapper becomes the bean name costcenterRelationMapper.
        mapperName = mapperName.substring(0, 1).toLowerCase() + mapperName.substring(1);
        return (T) SpringContextHelper.getBean(mapperName);
    }
    
    
    /**
     * The VO and operation type are ignored, so this resolves the same bean as the two-argument
     * form.
     */
    public <T> T getMapper(String elsAccount, Class<T> mapperClass,BaseVO baseVO,String operateType) throws Exception {
    	return this.getMapper(elsAccount, mapperClass);
    }

    @Override
    public <T> T getMapper(String elsAccount, Class<T> mapperClass, BaseVO baseVO) throws Exception {
        return this.getMapper(elsAccount, mapperClass);
    }

    @Override
    public <T> T getMapper(Class<T> mapperClass) throws Exception {
        // Takes the account from the "elsAccount" session attribute of the request held by
        // ContextFilter.context, and fails with the blank-account error if it is missing.
        HttpServletRequest request = ContextFilter.context.get();
        String elsAccount = (String) request.getSession().getAttribute("elsAccount");
        return getMapper(elsAccount, mapperClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getLocalMapper(Class<T> mapperClass) {
        String mapperName = mapperClass.getSimpleName();
        mapperName = mapperName.substring(0, 1).toLowerCase() + mapperName.substring(1);
        return (T) SpringContextHelper.getBean(mapperName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getRemoteMapper(String serviceUrl, Class<T> mapperClass) throws Exception {
        String http = "http";
        String elsDatalayer = "ELSDatalayer";
        try {
            String serviceName = mapperClass.getSimpleName();
            if (!serviceUrl.startsWith(http)) {
                serviceUrl = "http://" + serviceUrl;
            }
            //分布式事务支持
            TxTransactionLocal txTransactionLocal = TxTransactionLocal.current();
            String groupId = txTransactionLocal == null ? null : txTransactionLocal.getGroupId();
            // When a transaction group is active, its id goes both into the RPC attachment and
            // onto the service name as a groupId query parameter.
            if (txTransactionLocal != null) {
                RpcContext.getContext().setAttachment("tx-group", groupId);
                serviceName += "?groupId=" + groupId;
            }
            
            if (serviceUrl.indexOf(elsDatalayer) > 0) {//如果本身就是elsdatalayer的地址
                return (T) HttpInvokerClientServiceFactory.getService(serviceUrl + "/remoteService/" + serviceName, mapperClass);
            }
            return (T) HttpInvokerClientServiceFactory.getService(serviceUrl + "/ELSDatalayer/remoteService/" + serviceName, mapperClass);
        } catch (Exception e) {
            String msg = "远程访问" + serviceUrl + "异常:" + e.getMessage();
            throw new RuntimeException(msg);
        }
    }

	/**
	 * Empty body: calling this has no effect.
	 */
	@Override
	public void startTransaction(String elsAccount) throws Exception {
	}

	@Override
	public void rollbackTransaction(String elsAccount) {
	}

}
