/*
 * Writes an audit entry for JAX-RS operations served through CXF. It reads the matched resource
 * method from the exchange and the servlet request from ContextFilter.context. It ends early when
 * no operation was matched, when the session holds no elsAccount, or when the method name is in a
 * fixed list, and it logs only methods annotated with @Permission. The entry combines session
 * values, client address, request URI and the annotation's appCode and description, and is saved
 * through a BaseService bean looked up in the Spring context; a failed save is logged, not
 * rethrown, so the request goes on.
 */
package com.selbelor.cxf.interceptor;

import com.bstek.ureport.console.designer.DatasourceServletAction;
import com.selbelor.annotation.Permission;
import com.selbelor.service.BaseService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.http.IpUtil;
import com.selbelor.vo.SystemLogVO;
import com.selbelor.web.filter.ContextFilter;

import java.lang.reflect.Method;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxrs.model.OperationResourceInfo;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemLogInterceptor extends AbstractPhaseInterceptor<Message> {

	private static final Logger logger = LoggerFactory.getLogger(DatasourceServletAction.class);

    public SystemLogInterceptor() {
        // By default the interceptor sits in CXF's INVOKE phase; the second constructor lets the
        // caller choose another phase at registration.
        super(Phase.INVOKE);
    }
    
    public SystemLogInterceptor(String phase) {
        super(phase);
    }

    @Override
    public void handleMessage(Message message) throws Fault {
        // The key is the class name of OperationResourceInfo; the lookup yields null when nothing
        // was stored under it, and the method then returns without logging.
        OperationResourceInfo resourceInfo = (OperationResourceInfo) message.getExchange().get("org.apache.cxf.jaxrs.model.OperationResourceInfo");
        HttpServletRequest request = ContextFilter.context.get();
        if(resourceInfo == null){
        	return ;
        }
        // getSession() with no argument creates a session when none exists, so this check can
        // start one; without an elsAccount attribute nothing is logged.
        if(request.getSession().getAttribute("elsAccount")==null){
        	return ;
        }
        Method annotatedMethod = resourceInfo.getAnnotatedMethod();
        Permission permission = annotatedMethod.getAnnotation(Permission.class);
        
        String elsAccount = request.getSession().getAttribute("elsAccount").toString();
        // Joins two session attributes with an underscore, e.g. 1001 and admin give 1001_admin; a
        // missing attribute appears as the text null.
        String elsSubAccount = request.getSession().getAttribute("elsSubAccount")+"_"+request.getSession().getAttribute("username");
        String operation = annotatedMethod.getName();
        //根据接口名字判断取消掉的日志
        String getMsg="getMsg";
        String findEnquiryChatMessage = "findEnquiryChatMessage";
        // Matching is exact and case-sensitive on the Java method name; every branch returns, so
        // their order does not matter.
        if(getMsg.equals(operation)||findEnquiryChatMessage.equals(operation)||"findOrderChatMessage".equals(operation)||
        		"findMyChatMessage".equals(operation)||"findMyFriendsRequestMsg".equals(operation)||"findMyUnreadChatMessage".equals(operation)
        		||"findMyFriendsRequestNotice".equals(operation)){
        	return;
        }else if("login".equals(operation)){
        	return;
        }else if("findMyFriendsGroup".equals(operation)||"findMyFriendsGroupBbyGroupA".equals(operation)||
        		"findMyFriends".equals(operation)||"getAllResource".equals(operation)){
        	return;
        }
        if(permission!=null){
        	String clientIp = IpUtil.getIpAddr(request);
            String requestUrl = request.getRequestURI();

            SystemLogVO logVO = new SystemLogVO();
            logVO.setElsAccount(elsAccount);
            logVO.setElsSubAccount(elsSubAccount);
            logVO.setOperation(operation);
            logVO.setClientIP(clientIp);
            logVO.setRequestURL(requestUrl);
            logVO.setLogtime(new Date());
            logVO.setModule(permission.appCode());
            logVO.setDescription(permission.description());
            
            BaseService baseService = (BaseService) SpringContextHelper.getBean("baseServiceImpl");
            try{
            	baseService.insertSyslog(logVO);
            }catch(Exception e){
            	// Only the message is logged, not the stack trace.
            	logger.error(e.getMessage());
            }
        }
    }
}
