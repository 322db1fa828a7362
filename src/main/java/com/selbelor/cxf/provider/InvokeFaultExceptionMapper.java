/*
 * Maps any exception that reaches JAX-RS to a BaseVO with the FAIL code, sent with HTTP 200. The
 * exception's own message reaches the client only for BusinessException, CXF Fault and
 * IllegalArgumentException; any other type gets a fixed message instead.
 */
package com.selbelor.cxf.provider;

import com.selbelor.common.BaseVO;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.enumerate.ResponseCodeEnum;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.cxf.interceptor.Fault;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
public class InvokeFaultExceptionMapper implements ExceptionMapper<Exception> {

    private static final Logger logger = LoggerFactory.getLogger(InvokeFaultExceptionMapper.class);

    @Override
    public Response toResponse(Exception ex) {
    	logger.error("InvokeFaultExceptionMapper.toResponse:", ex);
        //只保留异常stack trace的第一帧
    	StackTraceElement[] trace = new StackTraceElement[1];
        if (ex.getStackTrace().length > 0) {
            trace[0] = ex.getStackTrace()[0];
            ex.setStackTrace(trace);
        }
        BaseVO resultVO = null;
        if (ex instanceof BusinessException || ex instanceof Fault || ex instanceof IllegalArgumentException) {
        	resultVO = new BaseVO(ResponseCodeEnum.FAIL.getValue(), ex.getMessage());
        } else {
        	resultVO = new BaseVO(ResponseCodeEnum.FAIL.getValue(), "内部错误，请联系管理员");
        }
        
        return Response.ok(resultVO).build();
    }

}
