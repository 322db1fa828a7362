/*
 * Shared base for the service layer. It reads login details from the HTTP session held by
 * ContextFilter.context and wraps results in BaseVO-based JAX-RS responses, which every outcome
 * returns as HTTP 200 with the real result in the body's statusCode. It also caches per-tenant
 * service URLs, looks up i18n messages, and fills and sends SMS templates through the SmsAsynTask
 * bean. Writes to the history table go through a private thread pool that is shut down when the
 * bean is destroyed.
 */
package com.selbelor.service.impl;

import com.selbelor.async.SmsAsynTask;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.CommonMapper;
import com.selbelor.dao.ElsHistoryRecordMapper;
import com.selbelor.dao.ElsSmsTemplateMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.I18nMapper;
import com.selbelor.dao.SystemLogMapper;
import com.selbelor.enumerate.LanguageEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AuthService;
import com.selbelor.service.BaseService;
import com.selbelor.service.I18nService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AuthVO;
import com.selbelor.vo.ElsHistoryRecordVO;
import com.selbelor.vo.ElsSmsTemplateVO;
import com.selbelor.vo.I18nVO;
import com.selbelor.vo.ServiceExceptionLogVO;
import com.selbelor.vo.SystemLogVO;
import com.selbelor.vo.UserVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;
import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.ws.rs.core.Response;

import org.apache.bval.jsr.ApacheValidationProvider;
import org.apache.commons.lang3.StringUtils;
import org.apache.cxf.jaxrs.client.WebClient;
import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaseServiceImpl implements BaseService{
	
	private Logger logger = LoggerFactory.getLogger(BaseServiceImpl.class);
	
	/**
	 * Loaded once per class and shared by every subclass; MAIN_ELS below is read from it at class
	 * initialisation.
	 */
	protected static Properties properties = SysProperties.INSTANCE.getSysProperties();

	protected final static String MAIN_ELS = properties.getProperty("enterpriseEls");
	
	/**
	 * Maps elsAccount to its service URL and holds only non-empty URLs. ConcurrentHashMap rejects
	 * null keys, so findServiceURL(null) throws NullPointerException.
	 */
	private Map<String,String> cacheMap = new ConcurrentHashMap<String, String>();
	
	@Autowired
	private ElsHistoryRecordMapper elsHistoryRecordMapper;
	
	@Autowired
	private I18nMapper i18nMapper;

	@Autowired
	private SystemLogMapper systemLogMapper;
	
	@Autowired
	private CommonMapper commonMapper;

	@Autowired
	private FriendsMapper friendsMapper;
	
	@Autowired
	private ElsSmsTemplateMapper elsSmsTemplateMapper;
	
	@Autowired
	private  I18nService i18nService;

	@Autowired
	private AuthService authService;

	/**
	 * Returns null for a blank URL. Otherwise it builds a new client with a Jackson JSON provider,
	 * and URLs starting with "https" also load "clientConfig.xml".
	 */
	public synchronized WebClient getWebClient(String url) {
		WebClient webClient = null;
		if (!StringUtils.isBlank(url)) {
			List<Object> providerList = new ArrayList<Object>();
			providerList.add(new JacksonJsonProvider());
			String https = "https";
			if (url.startsWith(https)) {
				webClient = WebClient.create(url, providerList, "clientConfig.xml");
			} else {
				webClient = WebClient.create(url, providerList);
			}
		}
		return webClient;
	}
	
	/**
	 * Fixed pool of 10 threads with an unbounded queue, used only by insertHis; queued inserts
	 * never cause rejection while the pool is running.
	 */
	private ExecutorService executorService = new ThreadPoolExecutor(10, 10,
			0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>(),
			new ThreadFactoryBuilder().setNameFormat("thread-his-runner-%d")
					.build());

	/**
	 * shutdown() lets queued history inserts finish but refuses new ones, so insertHis calls after
	 * destruction land in its catch block.
	 */
	@PreDestroy
	private void shutdownExecutor() {
		executorService.shutdown();
	}
 
	
	/**
	 * 获取登陆用户信息
	 */
	@Override
	public Response getLoginUser() {
		HttpServletRequest request = ContextFilter.context.get();
		Object obj = request.getSession().getAttribute("username");
		if(obj==null){
			// Not logged in is returned as a 200 response whose body carries the NO_LOGIN code.
			return getErrorResponse(ResponseCodeEnum.NO_LOGIN.getValue(),ResponseCodeEnum.NO_LOGIN.getDesc());
		}
		UserVO userVO = new UserVO();
		userVO.setUsername((String)obj);
		return getOkResponse(userVO);
	}
	
	/**
	 * 获取当前登陆用户的elsAccount
	 */
	@Override
	public String getLoginElsAccount() {
		HttpServletRequest request = ContextFilter.context.get();
		Object obj = request.getSession().getAttribute("elsAccount");
		if(obj==null){
			// Without a session account this returns the NO_LOGIN code value instead of an
			// account, so callers must compare against that code rather than test for null.
			return ResponseCodeEnum.NO_LOGIN.getValue();
		}
		return (String)obj;
	}

	@Override
	public String getCurrentSubAccount() {
		HttpServletRequest request = ContextFilter.context.get();
		if (request == null || request.getSession() == null) {
			return "";
		}
		Object obj = request.getSession().getAttribute("username");
		Object obj2 = request.getSession().getAttribute("elsSubAccount");
		if (obj == null || obj2 == null) {
			return "";
		}
		// Joins sub-account prefix and username with an underscore, e.g. "1001" and "u1" give
		// "1001_u1"; if either attribute is missing the result is "".
		return new StringBuilder((String)obj2).append("_").append((String)obj).toString();
	}
	
	@Override
	public String getCreateUser() {
		return getSessionAtt("username");
	}
	
	public String getEmail() {
		return getSessionAtt("email");
	}

	public String getCreateCompanyShortName() {
		return getSessionAtt("fullName");
	}
	
	public String getCurrentSubAccountPrefix() {
		return getSessionAtt("elsSubAccount");
	}
	
	/**
	 * 当前用户是否管理员
	 */
	public boolean isAdmin() {
		HttpServletRequest request = ContextFilter.context.get();
		Object obj = request.getSession().getAttribute("isAdmin");
		String yesFlag = "Y";
		// Only the exact string "Y" counts as admin; a missing attribute or any other value gives
		// false.
		if (obj == null || !yesFlag.equals(obj)) {
			return false;
		}
		return true;
	}

	public String getCurrentRole() {
		return getSessionAtt("role");
	}
	
	
	/**
	 * 当前用户selectedLanguage
	 */
	public String getCurrentLanguage() {
		return getSessionAtt("language");
	}

	/**
	 * Central session reader: returns "" when there is no request, no session or no attribute, so
	 * callers never see null. A non-String attribute causes a ClassCastException.
	 */
	public String getSessionAtt(String paramName) {
		HttpServletRequest request = ContextFilter.context.get();
		if (request == null || request.getSession() == null) {
			return "";
		}
		Object obj = request.getSession().getAttribute(paramName);
		if (obj != null) {
			return (String) obj;
		} else {
			return "";
		}
	}

	
	
	/**
	 * 获取创建时间
	 */
	@Override
	public Date getCreateDate() {
		return new Date();
	}
	
	/**
	 * 成功
	 */
	@Override
	public Response getOkResponse(BaseVO entity) {
		entity.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		entity.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
		return Response.ok(entity).build();
	}
	
	@Override
	public Response getOkResponse(String successCode,String message) {
		return Response.ok().entity(new BaseVO(successCode,message)).build();
	}
	
	@Override
	public Response getErrorResponse(String errorCode,String errorMsg) {
		// Uses Response.ok, so errors are still HTTP 200; callers detect failure through
		// checkResponseError or the body's statusCode.
		return Response.ok().entity(new BaseVO(errorCode,errorMsg)).build();
	}
	
	/**
	 * 获取返回对象的state.code
	 */
	@Override
	public String getResonseStateCode(Response response){
		// A null response or entity gives null. Any entity that is not a BaseVO raises
		// ClassCastException.
		if(response==null){
			return null;
		}
		Object entity = response.getEntity();
		if(entity!=null){
			return ((BaseVO)entity).getStatusCode();
		}
		return null;
	}
	
	/**
	 * 校验返回对象是否为错误
	 */
	@Override
	public boolean checkResponseError(Response response){
		boolean result = Boolean.TRUE;
		String stateCode = getResonseStateCode(response);
		// Only a non-blank code equal to SUCCESS clears the error flag, so a null response, null
		// entity or missing code all count as errors.
		if(StringUtils.isNotBlank(stateCode) && StringUtils.equals(ResponseCodeEnum.SUCCESS.getValue(), stateCode)){
			result = Boolean.FALSE;
		}
		return result;
	}
	
	/**
	 * 文件安装语言获取对应alert message
	 */
	@Override
	public String getAalertMsg(String key,String defaultMsg) {
		HttpServletRequest request = ContextFilter.context.get();
		Object obj = request.getSession().getAttribute("language");
		// Falls back to the CN language when the session has none. The first row the mapper
		// returns wins, and defaultMsg is used when there are no rows.
		String language = LanguageEnum.CN.getValue();
		if(obj!=null){
			language = (String)obj;
		}
		Map<String,String> map= new HashMap<String, String>();
		map.put("key", key);
		map.put("language", language);
		List<I18nVO> list=i18nMapper.getResourceByKey(map);
		if(list!=null && list.size()>0){
			return list.get(0).getValue();
		}else{
			return defaultMsg;
		}
	}

	/**
	 * 获取某租户的ServiceURL
	 */
	@Override
	public String findServiceURL(String elsAccount) {
		// A cache miss or empty value queries the database. Only non-empty results are cached, and
		// an empty database value is turned into null, which isLocalMapper reads as "local".
		String url = cacheMap.get(elsAccount);
		if(url == null || "".equals(url)){
			url = commonMapper.findServiceURL(elsAccount);
			if(url != null && !"".equals(url)){
				cacheMap.put(elsAccount, url);
			}
			if("".equals(url)){
				url = null;
			}
		}
		return url;
	}

	/**
	 * 删除缓存数据
	 */
	public void removeServiceURL(String elsAccount) {
		// insertServiceURL does not touch the cache, so an entry that is already cached stays
		// until it is removed here.
		cacheMap.remove(elsAccount);
	}

	/**
	 * 保存某租户的ServiceURL
	 */
	public void insertServiceURL(String elsAccount, String serviceUrl) {
		Map<String,String> map= new HashMap<String, String>();
		map.put("elsAccount", elsAccount);
		map.put("serviceURL", serviceUrl);
		commonMapper.insertServiceURL(map);
	}

	/**
	 * 当前操作数据库和当前应用是否相同。
	 */
	@Override
	public boolean isLocalMapper(String elsAccount) {
		// Null means no remote URL is registered for the tenant, so its data is handled by this
		// application's own database.
		return findServiceURL(elsAccount) == null;
	}

	/**
	 * 插入服务操作记录日志
	 */
	@Override
	public void insertSyslog(SystemLogVO systemLogVO) {
		systemLogMapper.insert(systemLogVO);
	}
	
	/**
	 * 查询服务操作记录日志
	 */
	@Override
	public List<SystemLogVO> queryLog(SystemLogVO systemLogVO){
		return commonMapper.queryLog(systemLogVO);
	}

	/**
	 * 异步发送短信
	 */
	@Override
	public void sendSms(String content,List<String>mobileList){
		// Sending is delegated to the SmsAsynTask bean fetched from the Spring context on every
		// call.
		SmsAsynTask smsAsynTask = (SmsAsynTask)SpringContextHelper.getBean(SmsAsynTask.class);
		smsAsynTask.sendSms(content, mobileList);
	}
	
	/**
	 * 获得短信并发送
	 * @param smsTemplate 短信模板名称
	 */
	@Override
	public boolean sendSms(String smsTemplate,Map<String,String> map){
		ElsSmsTemplateVO elsSmsTemplateVO = new ElsSmsTemplateVO();
		elsSmsTemplateVO.setTemplateName(smsTemplate);
		// Only the first template with the given name is used; if none exists the method returns
		// false without sending.
		List<ElsSmsTemplateVO > list = elsSmsTemplateMapper.queryByCondition(elsSmsTemplateVO);
		if(list== null ||list.size()==0){
			return false;
		}else{
			elsSmsTemplateVO = list.get(0);
			String content = elsSmsTemplateVO.getContent();
			Set<String >set = map.keySet();
			for(String key:set){
				// Replaces every "{key}" placeholder with its map value, e.g. content "Code
				// {code}" with code=1234 becomes "Code 1234". A null map raises
				// NullPointerException here, before the try block.
				content = content.replace(new StringBuilder("{").append(key).append("}").toString(),map.get(key) );
			}
			try{
				// Recipients come from the template's comma-separated mobilePhones. Any exception,
				// including null phones, is logged and reported as false.
				List<String> mobileList = Arrays.asList(elsSmsTemplateVO.getMobilePhones().split(","));
				this.sendSms(content, mobileList);
			}catch(Exception e){
				logger.error(e.getMessage());
				return false;
			}
			return true;
		}
		
	}
	
	@Override
	public String getI18n(String key, String defaultValue,Object... args) {
		String value = defaultValue ;
		Response response = i18nService.getResourceByKey(key);
		// When there is no I18nVO entity or the value is blank, the key is recorded through
		// i18nChinessRecordInit with defaultValue, and defaultValue is returned.
		if(response.getEntity() instanceof I18nVO ){
			I18nVO i18nVO = (I18nVO)response.getEntity();
			if(StringUtils.isNotBlank(i18nVO.getValue())){
				value = i18nVO.getValue();
			}else{
				i18nService.i18nChinessRecordInit(key, defaultValue);
				value = defaultValue;
			}
		}else{
			i18nService.i18nChinessRecordInit(key, defaultValue);
		}
		return value;
	}
	
	/**
	 * 插入错误日志记录
	 */
	@Override
	public void logServiceException(ServiceExceptionLogVO logVO) {
		commonMapper.insertServiceExceptionLog(logVO);
	}
	
	/**
	 * 获取校验器
	 * 
	 */
	public Validator getValidator() {
		// Builds a new validator factory on each call; getValidatorResult calls it once per
		// validation.
		ValidatorFactory avf = Validation.byProvider(ApacheValidationProvider.class).configure()
				.buildValidatorFactory();
		Validator validator = avf.getValidator();
		return validator;
	}
	
	/**
	 * 获取校验的结果信息
	 */
	public <T> String getValidatorResult(T entity) {
		// Each violation message is followed by ";", so a valid entity yields "". Message order
		// follows the set's iteration order.
		StringBuffer buffer = new StringBuffer(64);
		Set<ConstraintViolation<T>> constraintViolations = getValidator().validate(entity);
		Iterator<ConstraintViolation<T>> iter = constraintViolations.iterator();
		while (iter.hasNext()) {
			String message = iter.next().getMessage();
			buffer.append(message);
			buffer.append(";");
		}
		return buffer.toString();
	}
	
	@Override
	public Response getErrorResponse(String errorCode,String showErrorMsg,String realErrMsg) {
		BaseVO baseVO = new BaseVO();
		baseVO.setStatusCode(errorCode);
		baseVO.setMessage(showErrorMsg);
		baseVO.setErrMessage(realErrMsg);
		return Response.ok().entity(baseVO).build();
	}
	
	public Response getOkResponse() {
		BaseVO baseVO = new BaseVO();
		baseVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		baseVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
		return Response.ok(baseVO).build();
	}

	@Override
	public void sendAliyun(String phoneNumber,String templateCode,Map<String,String> dataMap){
		SmsAsynTask smsAsynTask = (SmsAsynTask)SpringContextHelper.getBean(SmsAsynTask.class);
		smsAsynTask.sendAliyunSms(phoneNumber,templateCode,dataMap);
	}
	
	/**
	 * 对象转JSON，忽略null字段；失败返回null
	 */
	public String toJson (Object object) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			// Null properties are left out of the JSON; a serialisation failure is logged and
			// gives null.
			mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
			String objectJson = mapper.writeValueAsString(object);
			return objectJson;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}	
	}
			
	public void insertHis(final ElsHistoryRecordVO recordVO) {
		try {
			// The insert runs later on the pool thread, so the caller returns before the row
			// exists. This catch only covers submission failures such as rejection after shutdown,
			// not errors raised inside run().
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					elsHistoryRecordMapper.insertSelective(recordVO);
				}
			});
		} catch (Exception e) {
			logger.error("insertHis failed:", e);
		}

	}
	
	@Override
	public AuthVO checkToken(String elsAccount, String accessToken) {
		// elsAccount is checked before accessToken, so when both are empty only the account
		// message is returned. Only when both are present is authService asked to validate.
		if (!org.apache.cxf.common.util.StringUtils.isEmpty(elsAccount)) {
			if (!org.apache.cxf.common.util.StringUtils.isEmpty(accessToken)) {
				return authService.validToken(elsAccount, accessToken);
			} else {
				return new AuthVO(ResponseCodeEnum.FAIL.getValue(),
						"accessToken can not be empty in http header!");
			}
		} else {
			return new AuthVO(ResponseCodeEnum.FAIL.getValue(),
					"elsAccount can not be empty in http header!");
		}
	}
}
