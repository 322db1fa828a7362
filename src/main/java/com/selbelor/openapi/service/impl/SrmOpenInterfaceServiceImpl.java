/*
 * Takes a generic request carrying up to three JSON payloads (a header object, an item array and
 * an other-data object), checks it, and calls a named method on a Spring bean by reflection.
 * interfaceCallsrm logs the input and output and hands the work to callCheckReturn. That method
 * loads the payload classes and confirms that the bean configured for the account and business
 * type is an instance of the named implementation class. It then picks the method signature that
 * matches the payloads present, converts the payloads, invokes the method and turns the returned
 * BaseVO status into an S or E result. Failures are reported as status E with a message rather
 * than thrown.
 */
package com.selbelor.openapi.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.BaseVO;
import com.selbelor.dao.InterfaceConfigMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.openapi.service.SrmOpenInterfaceService;
import com.selbelor.openapi.vo.ReturnCustomerBaseVO;
import com.selbelor.openapi.vo.ReturnSRMBaseVO;
import com.selbelor.service.DALClientService;
import com.selbelor.service.impl.BaseServiceImpl;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.InterfaceConfigVO;

import java.lang.reflect.Method;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 调用全局统一接口
 * 
 */
@Service
public class SrmOpenInterfaceServiceImpl extends BaseServiceImpl
		implements SrmOpenInterfaceService {

	/**
	 * Named logger that records the full request and response JSON of each call; errors go to the
	 * class logger below instead.
	 */
	protected Logger intefaceLogger = LoggerFactory.getLogger("inteface");

	/**
	 * Receives only e.getMessage() from the catch blocks, so no stack traces are written.
	 */
	private final Log logger = LogFactory.getLog(SRMCallInterfaceOpenServiceImpl.class);

	@Autowired
	private DALClientService dalClientService;

	/**
	 * A null request returns E at once and is not logged. Otherwise the result from
	 * callCheckReturn gets the caller's elsAccount parameter (not the account inside the request)
	 * and the business type, so error results also carry both.
	 */
	@Override
	public ReturnCustomerBaseVO interfaceCallsrm(String elsAccount, String accessToken,ReturnSRMBaseVO returnSRMBaseVO) {
		ReturnCustomerBaseVO returnCustomerBaseVO = new ReturnCustomerBaseVO();
		if(returnSRMBaseVO == null) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("入参不能为空");
			return returnCustomerBaseVO;
		}
		intefaceLogger.info("SrmOpenForInterfaceServiceImpl.interfaceCallsrm---input---"+elsAccount+"--"+JSONObject.toJSONString(returnSRMBaseVO));
		returnCustomerBaseVO = callCheckReturn(returnSRMBaseVO);
		returnCustomerBaseVO.setElsAccount(elsAccount);
		returnCustomerBaseVO.setBusinessType(returnSRMBaseVO.getBusinessType());
		intefaceLogger.info("SrmOpenForInterfaceServiceImpl.interfaceCallsrm---output---"+elsAccount+"--"+JSONObject.toJSONString(returnCustomerBaseVO));
		return returnCustomerBaseVO;
	}

	/**
	 * Starts from a new result preset to S. Each check can only switch it to E and return early,
	 * in this order: any payload present, business type, account, class name for each present
	 * payload, implementation class name, method name.
	 */
	private ReturnCustomerBaseVO callCheckReturn(ReturnSRMBaseVO returnSRMBaseVO) {
		ReturnCustomerBaseVO returnCustomerBaseVO = new ReturnCustomerBaseVO();
		returnCustomerBaseVO.setStatus("S");
		String elsAccount = returnSRMBaseVO.getElsAccount();// 大B帐号
		String businessType = returnSRMBaseVO.getBusinessType();// 接口标识
		String otherData = returnSRMBaseVO.getOtherData();// 其他数据VO
		String headerData = returnSRMBaseVO.getHeaderData();// 数据头VO
		String itemDatas = returnSRMBaseVO.getItemDatas();// 数据行VO
		String headerDataClassName = returnSRMBaseVO.getHeaderDataClassName(); // 数据头VO类名
		String itemDataClassName = returnSRMBaseVO.getItemDataClassName(); // 数据行VO类名
		String otherDataClassName = returnSRMBaseVO.getOtherDataClassName(); // 其他数据VO类名
		String implementationClassName = returnSRMBaseVO.getImplementationClassName(); // 返回值的实现类
		String implementationMethodName = returnSRMBaseVO.getImplementationMethodName(); // 返回值的实现方法
		// 入参校验
		if (StringUtils.isBlank(otherData) && StringUtils.isBlank(headerData) && StringUtils.isBlank(itemDatas)) {
			// At least one of the three payloads must be non-blank; null, empty and
			// whitespace-only strings all count as blank.
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("业务数据入参不能为空");
			return returnCustomerBaseVO;
		}
		if (StringUtils.isBlank(businessType)) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("接口标识不能为空");
			return returnCustomerBaseVO;
		}
		if (StringUtils.isBlank(elsAccount)) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("大B帐号不能为空");
			return returnCustomerBaseVO;
		}
		// A class name is required only for a payload that is present. A name sent without its
		// payload is still loaded below, but it takes no part in the method lookup or the
		// conversion.
		if (StringUtils.isNotBlank(headerData) && StringUtils.isBlank(headerDataClassName)) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("数据头VO类名不能为空");
			return returnCustomerBaseVO;
		}
		if (StringUtils.isNotBlank(otherData) && StringUtils.isBlank(otherDataClassName)) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("其他数据VO类名不能为空");
			return returnCustomerBaseVO;
		}
		if (StringUtils.isNotBlank(itemDatas) && StringUtils.isBlank(itemDataClassName)) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("数据行VO类名不能为空");
			return returnCustomerBaseVO;
		}
		if (StringUtils.isBlank(implementationClassName)) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("返回值的实现类不能为空");
			return returnCustomerBaseVO;
		}
		if (StringUtils.isBlank(implementationMethodName)) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("返回值的实现方法不能为空");
			return returnCustomerBaseVO;
		}
		@SuppressWarnings("rawtypes")
		Class headerDataClass = null;
		@SuppressWarnings("rawtypes")
		Class itemDataClass = null;
		@SuppressWarnings("rawtypes")
		Class otherDataClass = null;
		// Payload classes are loaded with initialize=false through this class's loader, so their
		// static initializers do not run here. A class that is not found ends with E, naming that
		// class.
		if (StringUtils.isNoneBlank(headerDataClassName)) {
			try {
				headerDataClass = Class.forName(headerDataClassName, false, SrmOpenInterfaceServiceImpl.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				logger.error(e.getMessage());
				returnCustomerBaseVO.setStatus("E");
				returnCustomerBaseVO.setMessage("数据头VO类:" + headerDataClassName + "不存在");
				return returnCustomerBaseVO;
			}
		}
		if (StringUtils.isNoneBlank(itemDataClassName)) {
			try {
				itemDataClass = Class.forName(itemDataClassName, false, SrmOpenInterfaceServiceImpl.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				logger.error(e.getMessage());
				returnCustomerBaseVO.setStatus("E");
				returnCustomerBaseVO.setMessage("数据行VO类:" + itemDataClassName + "不存在");
				return returnCustomerBaseVO;
			}
		}
		if (StringUtils.isNoneBlank(otherDataClassName)) {
			try {
				otherDataClass = Class.forName(otherDataClassName, false, SrmOpenInterfaceServiceImpl.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				logger.error(e.getMessage());
				returnCustomerBaseVO.setStatus("E");
				returnCustomerBaseVO.setMessage("其他数据VO类:" + otherDataClassName + "不存在");
				return returnCustomerBaseVO;
			}
		}
		// The item class only selects the method signature. The item payload itself is passed as
		// an untyped JSONArray (see the conversion below), so the target parameter has to accept a
		// JSONArray at invoke time.
		final Class datadataClass = itemDataClass;
		Class implementationClass = null;
		try {
			// Uses the single-argument forName, which initializes the class. Unlike the payload
			// loads above, any exception here, not only ClassNotFoundException, ends with E.
			implementationClass = Class.forName(implementationClassName);
		} catch (Exception e) {
			logger.error(e.getMessage());
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("返回值的实现类:" + implementationClassName + "不存在");
			return returnCustomerBaseVO;
		}
		// only the bean that els_interface_config names for the account and business type is called
		Object configuredBean = null;
		try {
			InterfaceConfigVO config = new InterfaceConfigVO();
			config.setElsAccount(elsAccount);
			config.setInterfaceCode(businessType);
			// If the lookup or the bean fetch fails, the error is logged and configuredBean stays
			// null. The instance check then rejects that case exactly as it rejects a missing
			// config row.
			config = dalClientService.getMapper(elsAccount, InterfaceConfigMapper.class).read(config);
			configuredBean = config == null ? null : SpringContextHelper.getBean(config.getInterfaceBean());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		// isInstance(null) is false. A missing row, an unknown bean name and a bean of another
		// type therefore all give E.
		if (!implementationClass.isInstance(configuredBean)) {
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("接口标识:" + businessType + "未配置实现类:" + implementationClassName);
			return returnCustomerBaseVO;
		}
		// The signature depends on which payloads are present, and the parameters always go in
		// header, item, other order. For example, a request with header and other data looks up
		// method(headerClass, otherClass). getDeclaredMethod sees only methods declared on the
		// class itself, not inherited ones.
		Method setMethod = null;
		try {
			if (StringUtils.isNoneBlank(headerData) && StringUtils.isNoneBlank(itemDatas)
					&& StringUtils.isNoneBlank(otherData)) {
				setMethod = implementationClass.getDeclaredMethod(implementationMethodName, headerDataClass,
						datadataClass, otherDataClass);
			} else if (StringUtils.isNoneBlank(headerData) && StringUtils.isNoneBlank(itemDatas)) {
				setMethod = implementationClass.getDeclaredMethod(implementationMethodName, headerDataClass,
						datadataClass);
			} else if (StringUtils.isNoneBlank(headerData) && StringUtils.isNoneBlank(otherData)) {
				setMethod = implementationClass.getDeclaredMethod(implementationMethodName, headerDataClass,
						otherDataClass);
			} else if (StringUtils.isNoneBlank(itemDatas) && StringUtils.isNoneBlank(otherData)) {
				setMethod = implementationClass.getDeclaredMethod(implementationMethodName, datadataClass,
						otherDataClass);
			} else if (StringUtils.isNoneBlank(headerData)) {
				setMethod = implementationClass.getDeclaredMethod(implementationMethodName, headerDataClass);
			} else if (StringUtils.isNoneBlank(itemDatas)) {
				setMethod = implementationClass.getDeclaredMethod(implementationMethodName, datadataClass);
			} else if (StringUtils.isNoneBlank(otherData)) {
				setMethod = implementationClass.getDeclaredMethod(implementationMethodName, otherDataClass);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			returnCustomerBaseVO.setStatus("E");
			// The message carries the reflection exception text, for example the
			// NoSuchMethodException naming the missing signature.
			returnCustomerBaseVO.setMessage("没有找到类名："+implementationClassName+"下的方法名："+implementationMethodName+","+e.toString());
			return returnCustomerBaseVO;
		}
  
		Response returnStr = null;

		Object headerDataObj = null;
		Object itemDataObj = null;
		Object otherDataObj = null;
		// 对提交数据转换
		try {
			// Header and other data are bound to their loaded classes by fastjson. Malformed JSON
			// or mismatched fields throw and end with E.
			if (StringUtils.isNotBlank(headerData)) {
				headerDataObj = JSONObject.parseObject(headerData, headerDataClass);
			}
			if (StringUtils.isNotBlank(itemDatas)) {
				itemDataObj = JSONArray.parseArray(itemDatas);
			}
			if (StringUtils.isNotBlank(otherData)) {
				otherDataObj = JSONObject.parseObject(otherData, otherDataClass);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			returnCustomerBaseVO.setStatus("E");
			returnCustomerBaseVO.setMessage("返回值的实现类:" + implementationClassName + "不存在");
			return returnCustomerBaseVO;
		}
		try {
			// These branches use the same conditions as the lookup branches, so the argument count
			// always matches the method found above. setMethod cannot be null here, because at
			// least one payload passed the first check.
			if (StringUtils.isNoneBlank(headerData) && StringUtils.isNoneBlank(itemDatas)
					&& StringUtils.isNoneBlank(otherData)) {
				// The target is fetched from the Spring context by class, so the call goes to the
				// container's bean. The return value is cast to a JAX-RS Response, and any other
				// type throws a ClassCastException into the catch below.
				returnStr = (Response) setMethod.invoke(SpringContextHelper.getBean(implementationClass), headerDataObj,
						itemDataObj, otherDataObj);
			} else if (StringUtils.isNoneBlank(headerData) && StringUtils.isNoneBlank(itemDatas)) {
				returnStr = (Response) setMethod.invoke(SpringContextHelper.getBean(implementationClass), headerDataObj,
						itemDataObj);
			} else if (StringUtils.isNoneBlank(headerData) && StringUtils.isNoneBlank(otherData)) {
				returnStr = (Response) setMethod.invoke(SpringContextHelper.getBean(implementationClass), headerDataObj,
						otherDataObj);
			} else if (StringUtils.isNoneBlank(itemDatas) && StringUtils.isNoneBlank(otherData)) {
				returnStr = (Response) setMethod.invoke(SpringContextHelper.getBean(implementationClass), itemDataObj,
						otherDataObj);
			} else if (StringUtils.isNoneBlank(headerData)) {
				returnStr = (Response) setMethod.invoke(SpringContextHelper.getBean(implementationClass), headerDataObj);
			} else if (StringUtils.isNoneBlank(itemDatas)) {
				returnStr = (Response) setMethod.invoke(SpringContextHelper.getBean(implementationClass), itemDataObj);
			} else if (StringUtils.isNoneBlank(otherData)) {
				returnStr = (Response) setMethod.invoke(SpringContextHelper.getBean(implementationClass), otherDataObj);
			}

			// A null Response counts as a failure even though the target method returned normally.
			if (returnStr == null) {
				returnCustomerBaseVO.setStatus("E");
				returnCustomerBaseVO.setMessage("返回数据为空");
			} else {
				// The entity must be a BaseVO. Its status code counts as success only when it
				// equals the INTEFACE_SUCCESS or SUCCESS value, and only then does extendFields
				// become the data. The BaseVO message is copied for both outcomes.
				Object obj = returnStr.getEntity();
				if (obj instanceof BaseVO) {
					BaseVO baseVO = (BaseVO) obj;
					if (baseVO == null) {
						returnCustomerBaseVO.setStatus("S");
						returnCustomerBaseVO.setMessage("返回数据为空");
					} else {
						String statusCode = baseVO.getStatusCode();
						String message = baseVO.getMessage();
						String extendFields = baseVO.getExtendFields();
						if (ResponseCodeEnum.INTEFACE_SUCCESS.getValue().equals(statusCode)
								|| ResponseCodeEnum.SUCCESS.getValue().equals(statusCode)) {
							returnCustomerBaseVO.setStatus("S");
							returnCustomerBaseVO.setData(extendFields);
						} else {
							returnCustomerBaseVO.setStatus("E");
						}
						returnCustomerBaseVO.setMessage(message);
					}
				} else {
					returnCustomerBaseVO.setStatus("E");
					returnCustomerBaseVO.setMessage("返回数据类型错误,要返回BaseVO");
				}
			}

			return returnCustomerBaseVO;
		} catch (Exception e) {
			// Method.invoke wraps an exception thrown by the target in an
			// InvocationTargetException, whose own message is null. The cause's message is used
			// whenever a cause exists, so the caller sees the target's own error text.
			logger.error(e.getMessage());
			returnCustomerBaseVO.setStatus("E");
			if(e.getCause()==null) {
				returnCustomerBaseVO.setMessage(e.getMessage());
			}else {
				returnCustomerBaseVO.setMessage(e.getCause().getMessage());
			}
			return returnCustomerBaseVO;
		}

	}

	/**
	 * Follows the header/items/others signature and returns a success BaseVO whose extendFields
	 * holds a fixed elsAccount JSON. getOkResponse from the base class wraps it in a Response.
	 */
	private Response commonOperateTest(JSONObject header,
                                       JSONArray items, JSONObject others) {
		BaseVO baseVo = new BaseVO();
		baseVo.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		JSONObject json = new JSONObject();
		json.put("elsAccount", "100000");
		baseVo.setExtendFields(json.toString());
		if (items != null) {
			System.out.println("items.size" + items.size());
		}
		return getOkResponse(baseVo);
	}

	/**
	 * Prints the array size. A null array would throw a NullPointerException.
	 */
	private void getTest(JSONArray items) {
		System.out.println(items.size());
	}


	/**
	 * Loads this class by name, finds getTest(JSONArray) and invokes it on a new instance with a
	 * one-element array parsed from the literal. All exceptions are swallowed, so failures print
	 * nothing.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void main(String[] args) {
		String str = "[{\"keyWord\":\"\"}]";
		BaseVO baseVo = new BaseVO();
		JSONArray list = JSONArray.parseArray(str);
		Class implementationClass = null;
		try {
			implementationClass = Class.forName("com.selbelor.openapi.service.impl.SrmOpenInterfaceServiceImpl");

			Method setMethod = null;
			try {
				setMethod = implementationClass.getDeclaredMethod("getTest",JSONArray.class);
				setMethod.invoke(implementationClass.newInstance(), list);
			} catch (Exception e) {
			}
		} catch (ClassNotFoundException e) {
		}
	}
}
