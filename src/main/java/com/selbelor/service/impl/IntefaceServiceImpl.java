/*
 * Configures and dispatches ERP integration calls for purchaser accounts. callInteface finds the
 * configured row for an account and business code, builds a Spring bean id from the configured
 * class name, and reflectively calls the configured method, which must take one BaseVO, on that
 * bean. saveIntefaceMethods checks each row, fills a blank class or method name from the lookup
 * tables, then replaces all rows of the account inside one transaction. isExit checks Redis before
 * the database, and interfaceCode forwards a JSON request to InterfaceConfigService and turns its
 * result into a Response.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.BaseVO;
import com.selbelor.dao.IntegrationClassNameMapper;
import com.selbelor.dao.IntegrationMethodsMapper;
import com.selbelor.dao.IntegrationMothodNameMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.IntegrationTypeEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.IntefaceService;
import com.selbelor.service.InterfaceConfigService;
import com.selbelor.service.intefaces.ERPIntefaceBaseService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.IntegrationClassNameVO;
import com.selbelor.vo.IntegrationMethodsVO;
import com.selbelor.vo.IntegrationMothodNameVO;
import com.selbelor.vo.IntegrationVO;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceResultVO;
import com.selbelor.vo.PageListVO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IntefaceServiceImpl extends BaseServiceImpl implements IntefaceService {

	private static final Logger logger = LoggerFactory.getLogger(IntefaceServiceImpl.class);

	@Autowired
	private IntegrationMethodsMapper integrationMethodsMapper;
	@Autowired
	private IntegrationClassNameMapper integrationClassNameMapper;
	@Autowired
	private IntegrationMothodNameMapper integrationMothodNameMapper;
	@Autowired
	private AccountService accountService;
	@Autowired
	private InterfaceConfigService interfaceConfigService;

	/**
	 * Created with new rather than injected by Spring; isExit is the only method in this class
	 * that reads or writes it.
	 */
	private final RedisClusterDao redisDao = new RedisClusterDao();

	/**
	 * Cache keys are this prefix, the account, an underscore and the business code, e.g. account
	 * A1 and code C2 give key_inteface#A1_C2.
	 */
	private static final String INTEFACE_KEY_PRE = "key_inteface#";
	
	/**
	 * Used in two roles: as the account for lookups of rows whose type contains Normal, and as the
	 * statusCode of a failed result without a return object in interfaceCode.
	 */
	private static final String NORMAL_ECLIPSE = "100";

	@Override
	public Response callInteface(String elsAccount, BaseVO base, Class<?> cls) throws Exception {
		
		// A missing configuration is not thrown: it is logged and an OK response with an empty
		// BaseVO is returned.
		IntegrationMethodsVO methodsVO = integrationMethodsMapper.findIntegrationMethod(elsAccount, base.getIntegrateCode());
		if (methodsVO == null) {
			logger.error("找不到采购方：" + elsAccount + "的接口" + base.getIntegrateCode());
			return super.getOkResponse(new BaseVO());
		}
		// 设置req_code
		if (StringUtils.isBlank(base.getReqCode())) {
			// A reqCode already set by the caller wins; the configured one only fills a blank.
			base.setReqCode(methodsVO.getReqCode());
		}
		// 设置请求url
		if (StringUtils.isNotBlank(methodsVO.getUrlStr())) {
			// The URL is Base64-encoded in place on the looked-up row and then handed to the
			// target through base; a blank URL is passed on unchanged.
			methodsVO.setUrlStr(EncryptUtil.base64Encode(methodsVO.getUrlStr()));
		}
		base.setUrlStr(methodsVO.getUrlStr());
		String integrateName = methodsVO.getIntegrationName();
		String mothodName = methodsVO.getMothedName();
		try {
			logger.info("执行" + elsAccount + "的接口方法" + integrateName);
			// Bean id is the class name with its first letter lower-cased, e.g. SapOrderService
			// gives sapOrderService; a null or empty name throws here and lands in the last catch.
			String first = integrateName.substring(0, 1).toLowerCase();
			String beanId = first + integrateName.substring(1);
			ERPIntefaceBaseService serviceObj = (ERPIntefaceBaseService) SpringContextHelper.getBean(beanId);
			// getMethod finds only public methods whose single parameter type is exactly BaseVO.
			Method setMethod = serviceObj.getClass().getMethod(mothodName, new Class[] { BaseVO.class });

			// The target must return a Response; any other type fails the cast and is rethrown by
			// the generic catch.
			return (Response) setMethod.invoke(serviceObj, new Object[] { base });
		} catch (NoSuchMethodException e) {
			// Each branch logs the full exception and rethrows a plain Exception whose message
			// carries a prefix naming the failure kind.
			logger.error(e.getMessage(), e);
			throw new Exception("service类 方法不存在" + e.getMessage());
		} catch (InvocationTargetException e) {
			logger.error(e.getMessage(), e);
			throw new Exception("反射调用异常" + e.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new Exception("callInteface 异常" + e.getMessage());
		}
	}

	@Override
	public Response isExit(String elsAccount, String integrateCode) {
		// Cache first; a hit answers 1 without touching the database.
		IntegrationMethodsVO methodsVO = redisDao.get(INTEFACE_KEY_PRE + elsAccount + "_" + integrateCode,
				IntegrationMethodsVO.class);
		if (methodsVO != null) {
			return Response.ok(1).build();
		} else {
			// On a miss the database decides: 0 when no row exists, otherwise the row is cached
			// and 1 returned.
			methodsVO = integrationMethodsMapper.findIntegrationMethod(elsAccount, integrateCode);
			if (methodsVO == null) {
				return Response.ok(0).build();
			} else {
				// Later checks for the same account and code are answered from this entry.
				redisDao.set(INTEFACE_KEY_PRE + elsAccount + "_" + integrateCode, methodsVO);
				return Response.ok(1).build();
			}
		}

	}

	@Override
	public Response findIntefaceMethodElsAccountList(IntegrationMethodsVO integrationMethodsVO) {
		PageListVO pageListVO = new PageListVO();
		// Rows and total come from two queries with the same filter, so the total can exceed the
		// rows returned on one page.
		List<IntegrationMethodsVO> list = integrationMethodsMapper.getELsAccountlist(integrationMethodsVO);
		Integer count = integrationMethodsMapper.getElsAccountCount(integrationMethodsVO);
		if (list.size() > 0) {
			for (IntegrationMethodsVO integrationMethods : list) {
				// One enterprise lookup per row; the short name stays unset when no enterprise is
				// found.
				EnterpriseVO enterpriseVO = accountService.findEnterpriseInfo(integrationMethods.getElsAccount());
				if (enterpriseVO != null) {
					integrationMethods.setCompanyShortName(enterpriseVO.getShortName());
				}
			}
		}
		pageListVO.setRows(list);
		pageListVO.setTotal(count);
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response findIntefaceMethods(IntegrationMethodsVO integrationMethodsVO) {
		List<IntegrationMethodsVO> list = integrationMethodsMapper.list(integrationMethodsVO);
		return Response.ok(list).build();
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveIntefaceMethods(IntegrationVO integrationVO) {
		// The account of the wrapper, not of each row, decides which rows are deleted before the
		// insert.
		String els = integrationVO.getElsAccount();
		//1、插入之前，对数据进行判断
		//1）查出之前所配置的类名
		IntegrationClassNameVO integrationClassNameParam = new IntegrationClassNameVO();
		// Both parameter objects are reused on every iteration; each field they carry is set again
		// before each query.
		IntegrationMothodNameVO integrationMothodNameParam = new IntegrationMothodNameVO();
		for (IntegrationMethodsVO integrationMethods : integrationVO.getIntegrationMethodsList()) {
			String elsAccount = integrationMethods.getElsAccount();
			//接口类型
			String integrationType = integrationMethods.getIntegrationType();
			//业务编码
			String integrationCode = integrationMethods.getIntegrationCode();
			//类名
			String integrationName  = integrationMethods.getIntegrationName();
			//方法名
			String methodName = integrationMethods.getMothedName();
			// Any type containing Normal switches the lookup account to NORMAL_ECLIPSE; the row's
			// own elsAccount is not changed.
			if (integrationType != null && integrationType.indexOf("Normal") >= 0) {
				elsAccount = NORMAL_ECLIPSE;
			}
			//SAP接口必须配置SAP编码
			if(integrationType != null && integrationType.indexOf("SAP") >= 0){
				// Every type containing SAP, not only an exact match, needs a reqCode.
				if(StringUtils.isBlank(integrationMethods.getReqCode())){
					logger.error(elsAccount + " SAP接口必须配置SAP编码！");
					// Validation returns before anything is deleted, so a rejected batch leaves
					// the stored rows as they were.
					return super.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), " SAP接口必须配置SAP编码！");
				}
			}
			//WebService接口必须配置连接地址
			if(integrationType != null && "WebService".equals(integrationType)){
				// Only the exact type WebService needs a URL.
				if(StringUtils.isBlank(integrationMethods.getUrlStr())){
					logger.error(elsAccount + " WebService接口必须配置连接地址！");
					return super.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "WebService接口必须配置连接地址！");
				}
			}
			//如果类名为空，则需要先通过接口类型找到对应的类名
			if(StringUtils.isBlank(integrationName)){
				integrationClassNameParam.setElsAccount(elsAccount);
				integrationClassNameParam.setIntegrationType(integrationType);
				List<IntegrationClassNameVO> classNameList = integrationClassNameMapper.list(integrationClassNameParam);
				if(classNameList.size() > 0){
					// When several class names match, the first returned is used.
					integrationMethods.setIntegrationName(classNameList.get(0).getClassName());
				}else{
					logger.error(elsAccount + "找不到对应的类名！" + "  接口类型:" + integrationType);
					return super.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), 
							IntegrationTypeEnum.getDesc(integrationType) + "接口类型找不到对应的类名！");
				}
			}
			//如果方法名为空，则需要先通过业务编码和接口类型找到对应的方法名
			if(StringUtils.isBlank(methodName)){
				integrationMothodNameParam.setElsAccount(elsAccount);
				integrationMothodNameParam.setIntegrationType(integrationType);
				integrationMothodNameParam.setMothodCode(integrationCode);
				List<IntegrationMothodNameVO> methodNameList = integrationMothodNameMapper.list(integrationMothodNameParam);
				if(methodNameList.size() > 0){
					// Method names are matched by account, type and business code; again the first
					// match is taken.
					integrationMethods.setMothedName(methodNameList.get(0).getMothodName());
				}else{
					logger.error(elsAccount + "找不到对应的方法名！" + "  业务类型:" + integrationType);
					return super.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), 
							"接口类型为" + IntegrationTypeEnum.getDesc(integrationType) + "，业务编码为" + integrationCode + "找不到对应的方法名！");
				}
			}
		}
		//2）删除以前的配置类名和方法名
		// 删除数据库接口
		IntegrationMethodsVO integrationMethodsParam = new IntegrationMethodsVO();
		integrationMethodsParam.setElsAccount(els);
		// Delete and insert run in one transaction rolled back on any Exception, so a failed
		// insert keeps the old rows.
		integrationMethodsMapper.deleteBatch(integrationMethodsParam);
		//3）重新插入类名和方法名
		if (integrationVO.getIntegrationMethodsList().size() > 0) {
			// 重新插入数据库接口
			integrationMethodsMapper.insertBatch(integrationVO.getIntegrationMethodsList());
		}
		// The response echoes the input with any class and method names filled in above.
		return Response.ok(integrationVO).build();
	}

	@Override
	public Response deleteIntefaceMethods(IntegrationMethodsVO integrationMethodsVO) {
		integrationMethodsMapper.deleteBatch(integrationMethodsVO);
		return Response.ok().build();
	}

	@Override
	public Response findIntefaceMethodName(IntegrationMothodNameVO integrationMothodNameVO) {
		List<IntegrationMothodNameVO> list = integrationMothodNameMapper.list(integrationMothodNameVO);
		return Response.ok(list).build();
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveIntefaceMethodName(IntegrationVO integrationVO) {
		String elsAccount = integrationVO.getElsAccount();
		IntegrationMothodNameVO integrationMothodNameParam = new IntegrationMothodNameVO();
		// Method-name rows are replaced wholesale for the wrapper's account: delete all, then
		// insert the new list.
		integrationMothodNameParam.setElsAccount(elsAccount);
		// 删除以前的方法名配置
		integrationMothodNameMapper.deleteBatch(integrationMothodNameParam);
		if (integrationVO.getIntegrationMothodNameList().size() > 0) {
			// 重新添加
			for (IntegrationMothodNameVO integrationClassName : integrationVO.getIntegrationMothodNameList()) {
				// Company name is taken from each row's own account, which need not match the
				// wrapper's account.
				EnterpriseVO enterpriseVO = accountService.findEnterpriseInfo(integrationClassName.getElsAccount());
				if (enterpriseVO != null) {
					integrationClassName.setCompanyName(enterpriseVO.getShortName());
				}
			}
			// An empty list only deletes, leaving the account with no method-name rows.
			integrationMothodNameMapper.insertBatch(integrationVO.getIntegrationMothodNameList());
		}
		return Response.ok(integrationVO).build();
	}

	@Override
	public Response deleteIntefaceMethodName(IntegrationMothodNameVO integrationMothodNameVO) {
		integrationMothodNameMapper.deleteBatch(integrationMothodNameVO);
		return Response.ok().build();
	}

	@Override
	public Response findIntefaceClassName(IntegrationClassNameVO integrationClassNameVO) {
		PageListVO pageList = new PageListVO();
		List<IntegrationClassNameVO> list = integrationClassNameMapper.list(integrationClassNameVO);
		Integer count = integrationClassNameMapper.getCount(integrationClassNameVO);
		pageList.setRows(list);
		pageList.setTotal(count);
		return Response.ok(pageList).build();
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveIntefaceClassName(IntegrationVO integrationVO) {
		// Unlike the other save methods nothing is deleted first; replaceBatch receives the list
		// as given.
		for (IntegrationClassNameVO integrationClassName : integrationVO.getIntegrationClassNameList()) {
			EnterpriseVO enterpriseVO = accountService.findEnterpriseInfo(integrationClassName.getElsAccount());
			if (enterpriseVO != null) {
				integrationClassName.setCompanyName(enterpriseVO.getShortName());
			}
		}
		// The mapper is not called for an empty list.
		if (integrationVO.getIntegrationClassNameList().size() > 0) {
			integrationClassNameMapper.replaceBatch(integrationVO.getIntegrationClassNameList());
		}
		return Response.ok().build();
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response deleteIntefaceClassName(IntegrationVO integrationVO) {
		for (IntegrationClassNameVO integrationClassName : integrationVO.getIntegrationClassNameList()) {
			// Each entry is used as its own delete filter, one mapper call per entry.
			integrationClassNameMapper.deleteBatch(integrationClassName);
		}
		return Response.ok().build();
	}

	@Override
	public Response interfaceCode(String interfaceCode, String jsonString) {
		String elsAccount = null;
		String elsSubAccount = null;
		// 如果传入有els账号参数，则取出传入的els账号信息
		if (StringUtils.isNotBlank(jsonString)) {
			try {
				// A parse failure is only printed; both accounts then stay null and fall back to
				// the login values below.
				JSONObject jso = JSONObject.parseObject(jsonString);
				String elsAccountInterface = jso.getString("elsAccountInterface"); // 主账号
				if (StringUtils.isNotBlank(elsAccountInterface)) {
					elsAccount = elsAccountInterface;
				}
				String elsSubAccountInterface = jso.getString("elsSubAccountInterface"); // 子账号
				if (StringUtils.isNotBlank(elsSubAccountInterface)) {
					elsSubAccount = elsSubAccountInterface;
				}
			} catch (Exception e) {
				System.out.println("json转换jsonObject异常！");
			}
		}
		// 如果没有els账号参数传入，则取登录信息中的el账号
		if (StringUtils.isBlank(elsAccount)) {
			// Accounts from the JSON win; the logged-in account and sub-account prefix fill
			// whatever the JSON left blank.
			elsAccount = getLoginElsAccount();
		}
		if (StringUtils.isBlank(elsSubAccount)) {
			elsSubAccount = getCurrentSubAccountPrefix();
		}
		
		InterfaceParamVO interfaceParamVO = new InterfaceParamVO();
		interfaceParamVO.setElsAccount(elsAccount);
		interfaceParamVO.setElsSubAccount(elsSubAccount);
		interfaceParamVO.setInterfaceCode(interfaceCode);
		// The whole raw JSON is passed on, including the two account keys.
		interfaceParamVO.setParamObj(jsonString);
		InterfaceResultVO result = interfaceConfigService.callInterface(interfaceParamVO);
		BaseVO baseVO = new BaseVO();
		
		// Only 1 means success; every other value takes the failure branch, yet both branches
		// answer with HTTP 200 and differ only in the body.
		if (result.getResult() == 1) {
			// 成功
			if (result.getReturnObj() != null) {
				// A non-null return object is sent as the body unchanged, whatever the result
				// code.
				return Response.ok(result.getReturnObj()).build();
			} else {
				baseVO.setStatusCode("200");
				baseVO.setMessage(result.getMsg());
				return Response.ok(baseVO).build();
			}
		} else {
			// 失败
			if (result.getReturnObj() != null) {
				return Response.ok(result.getReturnObj()).build();
			} else {
				// Without a return object the failure body is a BaseVO whose statusCode is
				// NORMAL_ECLIPSE, while success uses 200.
				baseVO.setStatusCode(NORMAL_ECLIPSE);
				baseVO.setMessage(result.getMsg());
				return Response.ok(baseVO).build();
			}
		}
	}
}
