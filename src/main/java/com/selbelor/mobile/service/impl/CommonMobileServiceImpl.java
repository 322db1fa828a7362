/*
 * Spring service behind the mobile endpoints, using getErrorResponse, getOkResponse and getI18n
 * from BaseServiceImpl to build JAX-RS responses. findSystemLog passes the caller's SystemLogVO to
 * BaseInfoService and wraps the returned list. asyncCallInteface is marked @Async and first checks
 * the account against a comma-separated super-admin list, then parses a JSON string.
 * interfaceGetDataFromDistanceComment builds an InterfaceParamVO, calls InterfaceConfigService and
 * turns its result flag into a success or error response.
 */
package com.selbelor.mobile.service.impl;

import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.mobile.service.CommonMobileService;
import com.selbelor.service.BaseInfoService;
import com.selbelor.service.InterfaceConfigService;
import com.selbelor.service.impl.BaseServiceImpl;
import com.selbelor.util.SystemUtil;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceResultVO;
import com.selbelor.vo.SystemLogVO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class CommonMobileServiceImpl extends BaseServiceImpl implements CommonMobileService {

    /**
     * 日志对象
     */
    private static final Logger logger = LoggerFactory.getLogger(CommonMobileServiceImpl.class);

    /**
     * Supplies the system log rows for findSystemLog.
     */
    @Autowired
    private BaseInfoService baseInfoService;
    /**
     * Runs the configured interface for interfaceGetDataFromDistanceComment, whose response
     * depends on the result flag it returns.
     */
    @Autowired
    InterfaceConfigService interfaceConfigService;

    /**
     * The VO is the only query input here. An empty list still gives a 200 response whose entity
     * is that list.
     */
    @Override
    public Response findSystemLog(String elsAccount, String accessToken, SystemLogVO systemLogVO) {
        List<SystemLogVO> list = baseInfoService.querySystemLog(systemLogVO);
        return Response.ok(list).build();
    }

    /**
     * Only accounts in CommonEnum.SUPER_ADMIN_LIST get past the check. The value is split on
     * commas and matched exactly, so with a list "a,b" the account "a" passes but " a" or "A" do
     * not. Any other account gets the illegal-visit error.
     */
    @Override
    @Async
    public Response asyncCallInteface(String elsAccount, String accessToken, String jsonStr) {
        // 校验操作权限
        if (Arrays.asList(CommonEnum.SUPER_ADMIN_LIST.getValue().split(",")).contains(elsAccount)) {
            try {
                logger.info("=========调用远程统一接口==========");
                logger.info("=========调用远程统一接口===elsAccount:" + elsAccount);
                logger.info("=========调用远程统一接口===参数是：" + jsonStr);
                // Malformed JSON makes readValue throw, and the catch below turns that into an
                // interface-exception error that carries the exception message.
                ObjectMapper mapper = new ObjectMapper();
                @SuppressWarnings("unchecked")
                Map<String, Object> paramMap = mapper.readValue(jsonStr, Map.class);

                // The JSON must have a className key. If it is missing, toString throws
                // NullPointerException; if the name matches no class, Class.forName throws
                // ClassNotFoundException. Both end in the catch.
                Class<?> requiredType = Class.forName(paramMap.get("className").toString());
                // The whole map, including the className entry, goes to SystemUtil.convertMap
                // along with the resolved type.
                Object paramVo = SystemUtil.convertMap(requiredType, paramMap);
                logger.info("=========调用远程统一接口===生成的vo参数：{}", paramVo);
                return null;
            } catch (Exception e) {
                logger.error("远程调用异步接口异常：", e);
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_interface_exception", "接口异常！"), e.getMessage());
            }
        }
        return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_illegal_visit", "非法访问"));
    }

    @Override
    public Response interfaceGetDataFromDistanceComment(String elsAccountHead,String accessToken,String elsAccount, String elsSubAccount, String interfaceCode) {
        InterfaceParamVO interfaceParamVO = new InterfaceParamVO();
        interfaceParamVO.setElsAccount(elsAccount);
        interfaceParamVO.setElsSubAccount(elsSubAccount);
        interfaceParamVO.setInterfaceCode(interfaceCode);
        // callInterface must return a non-null result, because the log line below reads it before
        // the flag check.
        InterfaceResultVO result = interfaceConfigService.callInterface(interfaceParamVO);
        logger.error(elsAccount + "-" + elsSubAccount + "-" + interfaceCode + " 接口统一定时任务结束_" + "返回结果：" + result.getResult() + "_返回信息：" + result.getMsg());
        // Only a result flag of exactly 1 counts as success. Any other value, such as 0, maps to
        // ResponseCodeEnum.ERROR with an empty message.
        if (result.getResult() == 1) {
            return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "");
        } else {
            return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "");
        }
    }
}
