/*
 * Keeps a log of integration calls and replays them. create stores one row per call with its
 * request, response and any error; queryMonitorInfo pages through the rows; handleIntefaceError
 * marks one row handled; retryOperater replays a logged call. A replay looks up the account's
 * integration method through DALClientService and finds the Spring bean and method by name. It
 * then rebuilds the parameter object from the stored request JSON with packgParamObject and
 * invokes the method reflectively. create stores the interface code in fbk1, which retryOperater
 * later reads as the integration code, and both create and handleIntefaceError use fbk2 as a
 * handled flag.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.BaseVO;
import com.selbelor.dao.ElsMonitorCenterMapper;
import com.selbelor.dao.IntegrationMethodsMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsMonitorCenterService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.SystemUtil;
import com.selbelor.vo.ElsMonitorCenterVO;
import com.selbelor.vo.IntegrationMethodsVO;
import com.selbelor.vo.PageListVO;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ElsMonitorCenterServiceImpl extends BaseServiceImpl implements ElsMonitorCenterService{
	
	private static final Logger logger = LoggerFactory.getLogger(ElsMonitorCenterServiceImpl.class);
	@Autowired
    private ElsMonitorCenterMapper elsMonitorCenterMapper;
	
	@Autowired
	private DALClientService dalClientService;
	
	@Override
	public Response queryMonitorInfo(ElsMonitorCenterVO centerVO) {
		logger.info(new StringBuilder()
				.append("Enter into method ElsMonitorCenterServiceImpl.queryMonitorInfo. ElsMonitorCenterVO :")
				.append(centerVO.toJson()).toString());
		try {
			int count = elsMonitorCenterMapper.findListCount(centerVO);
			List<ElsMonitorCenterVO> centerVos = elsMonitorCenterMapper.findList(centerVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setTotal(count);
			pageListVO.setRows(centerVos);
			logger.info("Leave the method ElsMonitorCenterServiceImpl.queryMonitorInfo. ");
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("query Monitor Info failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), new StringBuilder().append("request failed!").append(e.getMessage()).toString());
		}
	}
	
	@Override
	public void create(String elsAccount, String toElsAccount, String businessType, String businessId, String reqJson,
			String rspJson, String errorMsg, String inefaceCode) {
		ElsMonitorCenterVO centerVO = new ElsMonitorCenterVO();
		// The request JSON is logged on every call, whether or not the call failed.
		logger.error(new StringBuilder().append("======inputParam======").append(reqJson).toString());
		centerVO.setElsAccount(elsAccount);
		centerVO.setInputParam(reqJson);
		centerVO.setOutputParam(rspJson);
		centerVO.setBusinessId(businessId);
		centerVO.setBusinessType(businessType);
		centerVO.setFbk1(inefaceCode);
		if (SystemUtil.isNotEmpty(errorMsg)) {
			int i4000 = 4000;
			// Messages longer than 4000 characters are cut to their first 3998: a 5000-character
			// message is stored as 3998 characters, while one of exactly 4000 is kept whole.
			if (errorMsg.length() > i4000) {
				 errorMsg = errorMsg.substring(0, 3998);
			}
			// A non-empty error gives status 1 and fbk2 "0", leaving the entry open for handling;
			// no error gives status 0 and fbk2 "1".
			centerVO.setStatus(1);
			centerVO.setFbk2("0");     //是否处理
		    centerVO.setErrorMsg(errorMsg);
		} else {
		    centerVO.setStatus(0);
		    centerVO.setFbk2("1");     //是否处理
		}
		centerVO.setCreateDate(this.getCreateDate());
		elsMonitorCenterMapper.insert(centerVO);
    }
	
	@Override
	public Response retryOperater(ElsMonitorCenterVO centerVO) {
		String elsAccount = centerVO.getElsAccount();
		// fbk1 carries the interface code stored by create and is the key for finding the
		// integration method; a blank value fails before any lookup.
		String integrationCode = centerVO.getFbk1();
		if (StringUtils.isBlank(integrationCode)) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "没有配置对应的操作方法！");
		}

		Class<?> className = null;
		Method mothod = null;
		try {

			// The mapper is obtained per account from DALClientService, and the lookup uses both
			// account and code; no match yields an error Response.
			IntegrationMethodsVO integration = dalClientService
					.getMapper(elsAccount, IntegrationMethodsMapper.class)
					.findIntegrationMethod(elsAccount, integrationCode);
			if (integration == null) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						"未找到该实现操作！");
			}
			String integrationName = integration.getIntegrationName();
			String mothedName = integration.getMothedName();
			Object serviceObj = null;
			String params = centerVO.getInputParam();
			BaseVO para = null;
			// 类名首字母小写得到 bean 名称
			String firstLetter =  integrationName.substring(0, 1).toLowerCase();
			// The bean name is the integration name with its first letter lowercased, so
			// "OrderSyncService" becomes "orderSyncService".
			String beanId = new StringBuilder().append(firstLetter).append(integrationName.substring(1)).toString();
			serviceObj = SpringContextHelper.getBean(beanId);

			// getMethod matches only a public method named mothedName whose single parameter is
			// declared exactly as BaseVO; a method taking a subclass is not found, and the
			// NoSuchMethodException is caught below.
			Method setMethod = serviceObj.getClass().getMethod(mothedName,
					new Class[] { BaseVO.class });
			// 查找参数
			para = packgParamObject(integration.getFbk1(),params);
			// This replaces the fixed account that packgParamObject assigned, so the replay runs
			// under the logged account.
			para.setElsAccount(elsAccount);
			setMethod.invoke(serviceObj, new Object[] { para });
			// On success the method returns null, and the invoked method's return value is not
			// used.
			return null;
		} catch (Exception e) {
			logger.info("重新执行方法(className:" + className + ";methodName:"
					+ mothod + ")失败!", e);
			// Any failure, such as a missing bean, a missing method, bad JSON or an exception
			// thrown inside the invoked method, ends here with one generic error message.
			return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "执行操作方法错误！");
		}
	}
	
	/**
	 * Builds an instance of com.selbelor.vo.<classNme> from the stored JSON; the class needs a
	 * no-arg constructor, and only fields declared on that class itself are filled, so inherited
	 * fields keep their defaults.
	 */
	private BaseVO packgParamObject(String classNme, String params) throws Exception, IllegalAccessException {
		JSONObject jsonObjcet = JSONObject.parseObject(params);
		
		Class<?> voClassName = Class.forName( new StringBuilder().append("com.selbelor.vo.").append(classNme).toString());

		Field[] filedsArray = voClassName.getDeclaredFields();
		BaseVO obj = (BaseVO) voClassName.newInstance();
		for (int i = 0; i < filedsArray.length; i++) {
			filedsArray[i].setAccessible(true);
			// Keys that are missing or hold an empty string are skipped, leaving the field at its
			// default. String fields take the text as-is, and other fields are converted by
			// fastjson to the field's type, so "12" becomes 12 in an Integer field.
			if(jsonObjcet.getString(filedsArray[i].getName()) != null && !"".equals(jsonObjcet.getString(filedsArray[i].getName()))){
				System.out.println(filedsArray[i].getType().toString());
				if(filedsArray[i].getType().isAssignableFrom(String.class)){
					filedsArray[i].set(obj, jsonObjcet.getString(filedsArray[i].getName()));
				}else{
					filedsArray[i].set(obj, jsonObjcet.getObject(filedsArray[i].getName(), filedsArray[i].getType()));
				}
			}
		}
		// retryOperater overwrites this value right after the call.
		obj.setElsAccount("410000");
	
		return obj;
	}

	@Override
	public Response handleIntefaceError(Long id) {
		ElsMonitorCenterVO center = new ElsMonitorCenterVO();
		center.setId(id);
		// Only id and fbk2 are set, so the entry is marked with the same "1" that create gives a
		// call without an error.
		center.setFbk2("1");
		elsMonitorCenterMapper.updateByPrimaryKeySelective(center);
		return getOkResponse();
	}
	

}
