/*
 * Gathers shared account services: login links that skip the password form, creation of an
 * enterprise with its admin sub-account when no enterprise has the given full name, and reading
 * and replacing per-account custom page and column configuration. Login links take the web root
 * from the request that ContextFilter holds for the current thread and an access token from
 * AuthService. getExemptLoginUrl stores the login parameters under a generated id, and
 * getLoginParam reads them back by that id. Config saves delete and reinsert rows inside one
 * transaction.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsCustomPageConfigMapper;
import com.selbelor.dao.ElsCustomPqColumnConfigMapper;
import com.selbelor.dao.ElsShortUrlMapper;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.dao.RoleResourceMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AuthService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsCommonService;
import com.selbelor.util.RandomUtil;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.util.encrypt.Base64Util;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.AuthVO;
import com.selbelor.vo.ElsConvertConfigVO;
import com.selbelor.vo.ElsCustomColumnConfigVO;
import com.selbelor.vo.ElsCustomPageConfigVO;
import com.selbelor.vo.ElsShortUrlVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.RoleResourceVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsCommonServiceImpl extends BaseServiceImpl implements ElsCommonService{
	private static final Logger logger = LoggerFactory.getLogger(ElsCommonServiceImpl.class);
	
	@Autowired
	private AuthService authService;

	@Autowired
	private DALClientService dalClientService;
	@Autowired
	private AccountMapper accountMapper;
	@Autowired
	private RoleResourceMapper roleResourceMapper;
	@Autowired
	private RoleAppMapper roleAppMapper;
	
	/**
	 * Holds short-url rows: getExemptLoginUrl inserts them and getLoginParam reads them by id.
	 */
	@Autowired
	private ElsShortUrlMapper elsShortUrlMapper;
	
	
	@Autowired
	private ElsCustomPageConfigMapper elsCustomPageConfigMapper;
	
	@Autowired
	private ElsCustomPqColumnConfigMapper elsCustomPqColumnConfigMapper;


	/**
	 * Chains the two main helpers with fixed sample inputs. It finds or creates an enterprise by
	 * name with role purchase, then builds a login link for the returned account and puts that
	 * link in queryStr.
	 */
	@Override
	public Response testGetUrl(ElsConvertConfigVO configVO) {
		logger.info(new StringBuilder("Enter into method ElsCommonServiceImpl.findPageList. configVO :")
		.append(configVO.toJson()).toString());
		try {
			Map<String,String> map=getCompanyInfoByName(configVO.getElsAccount(),"示例企业123","purchase",null);
			String toElsAccount=map.get("elsAccount");
			String url=getExemptLoginUrl(toElsAccount,"1001","enquiryManageNew/purchase/purchaseEnquiryManage.jsp?toElsAccount=250043");
		configVO.setQueryStr(url);
		return getOkResponse(configVO);
	} catch (Exception e) {
		logger.error("findPageList failed!", e);
		return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
	}
	
		
	}
	
	/* (non-Javadoc)
	 * @see com.selbelor.service.ElsCommonService#getExemptLoginUrl(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getExemptLoginUrl(String elsAccount, String elsSubAccount, String redirectUrl){
		// Returns null instead of throwing when either account part is empty, when no request is
		// bound to the current thread, or on any failure, so callers must check for null.
		logger.info(MessageFormat.format("Enter into method ElsCommonServiceImpl.getExemptLoginUrl."
				+ "elsAccount:{0},elsSubAccount{1},redirectUrl{2}",elsAccount,elsSubAccount,redirectUrl));
		try {
			if(StringUtils.isEmpty(elsAccount) || StringUtils.isEmpty(elsSubAccount)){
				return null;
			}
			HttpServletRequest request = ContextFilter.context.get();
			if(request == null){
				return null;
			}
			// Keeps everything before the first occurrence of "rest" in the request URL, for
			// example .../app/rest/common/x gives .../app/, which then serves as the base for
			// login/login.jsp.
			String requestUrl = request.getRequestURL().toString().split("rest")[0];
			AuthVO authVO = authService.getAccessTokenWithDftExpTime(elsAccount, elsSubAccount);
			String token = authVO.getAccessToken();
			
			if(StringUtils.isNotEmpty(redirectUrl)){
				// The target page is Base64-encoded and appended as an extra redirectUrl
				// parameter; an empty target adds nothing to the stored string.
				redirectUrl = new StringBuilder("&redirectUrl=").append(Base64Util.getBase64(redirectUrl)).toString();
			}else{
				redirectUrl = "";
			}
			/**插入shortUrlId到数据库start*/
			
			ElsShortUrlVO elsShortUrlVO= new ElsShortUrlVO();
			String uuid=UUIDGenerator.getUuid();
			elsShortUrlVO.setShortUrlId(uuid);
			// The stored string holds the account, sub-account, token and optional redirect as
			// query parameters. The link itself carries only the id, and getLoginParam returns
			// this string for that id.
			String str=new StringBuilder("elsAccount=").append(elsAccount).append("&elsSubAccount=").append(elsSubAccount).
					append("&token=").append(token).append(redirectUrl).toString();
			elsShortUrlVO.setRedirectUrl(str);
			elsShortUrlVO.setElsAccount(elsAccount);
			elsShortUrlVO.setCreateDate(new Date());
			// The row must be written before the link is returned, since the id in the link leads
			// nowhere until getLoginParam can find it.
			elsShortUrlMapper.insert(elsShortUrlVO);
			/**插入shortUrlId到数据库end*/
			
			/**生成可免登陆的url*/
			String shortUrl=new StringBuilder("shortUrl=").append(uuid).toString();
			
			String url = new StringBuilder(requestUrl).append("login/login.jsp?").append(shortUrl).toString();
			// the shortUrl id grants a login, so it is kept out of the log
			logger.info(new StringBuilder("url:").append(requestUrl).append("login/login.jsp").toString());
			System.out.println(new StringBuilder("url:").append(requestUrl).append("login/login.jsp").toString());
						
			return url;
		} catch (Exception e) {
			logger.error("getExemptLoginUrl failed!", e);
			return null;
		}
	}
	
	/**
	 * Looks up a short-url row by id and returns its stored parameter string, or null when no row
	 * has that id. The row is left in place, so the same id can be read again.
	 */
	@Override
	public String getLoginParam(String shorUrlId){
		System.out.println("进入方阿飞！！");
		ElsShortUrlVO elsShortUrlVO= new ElsShortUrlVO();
		elsShortUrlVO=elsShortUrlMapper.selectByPrimaryKey(shorUrlId);
		if(elsShortUrlVO == null){
			return null;
		}
		String param=elsShortUrlVO.getRedirectUrl();
		
		
		return param;
	}
	
	/**
	 * Builds a login link like getExemptLoginUrl but writes no short-url row. The sub-account,
	 * token and optional Base64 redirect travel in the link itself, next to a generated shortUrl
	 * id that this method never stores. Null returns follow the same rules.
	 */
	public String getExemptLoginShortUrl(String elsAccount, String elsSubAccount, String redirectUrl){
		logger.info(MessageFormat.format("Enter into method ElsCommonServiceImpl.getExemptLoginUrl."
				+ "elsAccount:{0},elsSubAccount{1},redirectUrl{2}",elsAccount,elsSubAccount,redirectUrl));
		try {
			String uuid = UUIDGenerator.getUuid();
			
			if(StringUtils.isEmpty(elsAccount) || StringUtils.isEmpty(elsSubAccount)){
				return null;
			}
			HttpServletRequest request = ContextFilter.context.get();
			if(request == null){
				return null;
			}
			String requestUrl = request.getRequestURL().toString().split("rest")[0];
			AuthVO authVO = authService.getAccessTokenWithDftExpTime(elsAccount, elsSubAccount);
			String token = authVO.getAccessToken();
			
			if(StringUtils.isNotEmpty(redirectUrl)){
				redirectUrl = new StringBuilder("&redirectUrl=").append(Base64Util.getBase64(redirectUrl)).toString();
			}else{
				redirectUrl = "";
			}
			
			
			// The main account is not put into this link, only the sub-account and the token.
			String url = new StringBuilder(requestUrl).append("login/login.jsp?shortUrl=").append(uuid).append("&elsSubAccount=")
					.append(elsSubAccount).append("&token=").append(token).append(redirectUrl).toString();
			// the url carries the access token, so only its base is logged
			logger.info(new StringBuilder("url:").append(requestUrl).append("login/login.jsp").toString());
			
			
			return url;
		} catch (Exception e) {
			logger.error("getExemptLoginUrl failed!", e);
			return null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selbelor.service.ElsCommonService#getCompanyInfoByName(java.lang.String,
	 * java.lang.String, java.lang.String, java.util.Map)
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Map<String, String> getCompanyInfoByName(String currentElsAccount, String companyName, String role,
			Map<String, String> companyInfoMap) {
		// Returns null for an empty company name; an empty role defaults to sale, and a missing
		// contactName falls back to admin. If an enterprise with that full name exists, its
		// account is returned with isCreate=N and nothing is written. Otherwise the new account
		// gets an eight-character random password, and the map holds elsAccount, isCreate=Y and
		// that plain password. Any failure is wrapped in a RuntimeException, which rolls back this
		// transaction's local writes.
		logger.info(MessageFormat.format(
				"Enter into method ElsCommonServiceImpl.getCompanyInfoByName." + "elsAccount:{0},companyName:{1},role{2}",
				currentElsAccount, companyName, role));
		try {
			if (StringUtils.isEmpty(companyName)) {
				return null;
			}
			if (StringUtils.isEmpty(role)) {
				role = "sale";
			}
			if (companyInfoMap == null) {
				companyInfoMap = new HashMap<>();
			}

			String contactName = companyInfoMap.get("contactName") == null ? "admin" : companyInfoMap.get("contactName");
			String email = companyInfoMap.get("email");
			String address = companyInfoMap.get("address");
			String telphone = companyInfoMap.get("telphone");

			/** 第一步：插入企业信息 */
			Map<String, String> map = new ConcurrentHashMap<String, String>();

			EnterpriseVO queryVO = new EnterpriseVO();
			queryVO.setFullName(companyName);
			List<EnterpriseVO> lstEnterprise = accountMapper.findElsAccountList(queryVO);
			// Matching is by full name; when several enterprises share it, the account of the
			// first returned row is used.
			if (lstEnterprise.size() > 0) {
				map.put("elsAccount", lstEnterprise.get(0).getElsAccount());
				map.put("isCreate", "N");
				return map;
			}
			// The new account number is taken from findMaxAccount as is; the sub-account value is
			// fixed, and that sub-account becomes the admin.
			String elsAccount = accountMapper.findMaxAccount();

			String elsSubAccount = "1001";

			EnterpriseVO enterpriseVO = new EnterpriseVO();

			enterpriseVO.setElsAccount(elsAccount);
			enterpriseVO.setElsSubAccount(elsSubAccount);

			String pwd = RandomUtil.generateString(8);
			enterpriseVO.setElsSubAccountPassword(pwd);

			enterpriseVO.setFullName(companyName);
			enterpriseVO.setShortName(companyName);
			enterpriseVO.setFbk1(role);
			enterpriseVO.setStation(role);
			enterpriseVO.setEmail(email);
			enterpriseVO.setTelphone(telphone);
			enterpriseVO.setAddress(address);

			// 服务地址不存在时直接写本地库
			String serviceUrl = findServiceURL(currentElsAccount);
			// When the current account has a service address, each row is written remotely first
			// and then locally, and a remote failure is logged and rethrown before the local
			// insert. Without an address, only the local insert runs.
			if (serviceUrl == null) {
				accountMapper.insertEnterprise(enterpriseVO);
			} else {
				try {
					dalClientService.getRemoteMapper(serviceUrl, AccountMapper.class).insertEnterprise(enterpriseVO);
				} catch (Exception e) {
					logger.error("insertEnterprise remote failed:", e);
					throw e;
				}
				accountMapper.insertEnterprise(enterpriseVO);
			}

			/** 第二步：插入账户信息 */
			AccountVO accountVO = new AccountVO();
			accountVO.setElsAccount(elsAccount);
			accountVO.setStatus(1);
			accountVO.setRegiterDate(new Date());
			accountVO.setCreateDate(new Date());

			// 服务地址不存在时直接写本地库
			if (serviceUrl == null) {
				accountMapper.insertAccount(accountVO);
			} else {
				try {
					dalClientService.getRemoteMapper(serviceUrl, AccountMapper.class).insertAccount(accountVO);
				} catch (Exception e) {
					logger.error("insertAccount remote failed:", e);
					throw e;
				}
				accountMapper.insertAccount(accountVO);
			}

			/** 第三步：插入子账户信息 */
			SubAccountVO subAccountVO = new SubAccountVO();
			// Keeps the plain password on the enterprise object before the sub-account gets its
			// MD5 hash.
			enterpriseVO.setNoEncryptPassword(enterpriseVO.getElsSubAccountPassword());

			subAccountVO.setElsSubAccountPassword(EncryptUtil.md5(enterpriseVO.getElsSubAccountPassword()));

			subAccountVO.setElsAccount(elsAccount);
			subAccountVO.setElsSubAccount(elsSubAccount);
			subAccountVO.setIsAdmin("Y");
			subAccountVO.setStation(enterpriseVO.getStation());
			subAccountVO.setCreateDate(new Date());
			subAccountVO.setName(contactName);
			subAccountVO.setCreateDate(new Date());
			subAccountVO.setCreateUser(enterpriseVO.getName());
			subAccountVO.setLastUpdateDate(new Date());
			subAccountVO.setLastUpdateUser(enterpriseVO.getName());
			subAccountVO.setAccountValidityDate(new SimpleDateFormat("yyyy-MM-dd").parse("2099-12-31"));// 有效日期

			// 服务地址不存在时直接写本地库
			if (serviceUrl == null) {
				accountMapper.insertSubAccount(subAccountVO);
			} else {
				try {
					dalClientService.getRemoteMapper(serviceUrl, AccountMapper.class).insertSubAccount(subAccountVO);
				} catch (Exception e) {
					logger.error("insertSubAccount remote failed:", e);
					throw e;
				}
				accountMapper.insertSubAccount(subAccountVO);
			}

			/** 第四步：插入权限信息 */
			List<RoleAppVO> lstRoleApp = roleAppMapper.getInitTemplate();
			List<RoleResourceVO> lstRoleResource = roleResourceMapper.getInitTemplate();
			for (RoleAppVO roleAppVO : lstRoleApp) {
				roleAppVO.setElsAccount(elsAccount);
			}
			if (lstRoleApp.size() > 0) {
				roleAppMapper.batchInsert(lstRoleApp);
			}

			for (RoleResourceVO roleResourceVO : lstRoleResource) {
				roleResourceVO.setElsAccount(elsAccount);
			}
			if (lstRoleResource.size() > 0) {
				roleResourceMapper.batchInsert(lstRoleResource);
			}
			// Route insertion failures, including a null route value, are logged and swallowed, so
			// the enterprise is still created without a route row.
			try {
				// 将新企业的交易平台路由信息插入els_login_route表
				String forwardUrl = accountMapper.getRoute("100000");
				if (!forwardUrl.isEmpty()) {
					//插入路由表
					accountMapper.insertElsLoginRoute(subAccountVO.getElsAccount(), forwardUrl);
				} 
			} catch (Exception e) {
				logger.error("插入路由表els_login_route失败：", e);
			}
			map.put("elsAccount", elsAccount);
			map.put("isCreate", "Y");
			map.put("password", pwd);
			return map;
		} catch (Exception e) {
			logger.error("getCompanyInfoByName failed!", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public Response findConfigDetail(ElsCustomPageConfigVO configVO) {
		logger.info(new StringBuilder("Enter into method ElsCommonServiceImpl.findConfigDetail. configVO :")
		.append(configVO.toJson()).toString());
		
		try {
			String elsAccount = configVO.getElsAccount();
			List<ElsCustomPageConfigVO> customPageConfigList = elsCustomPageConfigMapper.findList(configVO);
			ElsCustomColumnConfigVO columnConfigVO = new ElsCustomColumnConfigVO();
			columnConfigVO.setElsAccount(elsAccount);
			columnConfigVO.setBusinessModule(configVO.getBusinessModule());
			columnConfigVO.setTypeCode(configVO.getTypeCode());
			List<ElsCustomColumnConfigVO> columnConfigList = elsCustomPqColumnConfigMapper.findList(columnConfigVO);
			
			/** 把js脚本中的双引号转为特殊字符串，解决有双引号页面显示问题 */
			for(ElsCustomPageConfigVO vo: customPageConfigList){
				if(StringUtils.isNotEmpty(vo.getInitData())){
					vo.setInitData(vo.getInitData().replaceAll("\"", "&quot;" ));
				}
				if(StringUtils.isNotEmpty(vo.getInitPage())){
					vo.setInitPage(vo.getInitPage().replaceAll("\"", "&quot;" ));
				}
				if(StringUtils.isNotEmpty(vo.getBindFunction())){
					vo.setBindFunction(vo.getBindFunction().replaceAll("\"", "&quot;" ));
				}
			}
			for(ElsCustomColumnConfigVO vo: columnConfigList){
				if(StringUtils.isNotEmpty(vo.getPqRender())){
					vo.setPqRender(vo.getPqRender().replaceAll("\"", "&quot;" ));
				}
				// renderer is checked with isNotBlank, so a whitespace-only value is skipped; the
				// other fields use isNotEmpty.
				if(StringUtils.isNotBlank(vo.getRenderer())){
					vo.setRenderer(vo.getRenderer().replaceAll("\"", "&quot;" ));
				}
				if(StringUtils.isNotEmpty(vo.getZdyRenderer())){
					vo.setZdyRenderer(vo.getZdyRenderer().replaceAll("\"", "&quot;" ));
				}
				if(StringUtils.isNotEmpty(vo.getExtendFields())){
					vo.setExtendFields(vo.getExtendFields().replaceAll("\"", "&quot;" ));
				}
				
			}
			configVO.setPageConfigList(customPageConfigList);
			configVO.setColumnConfigList(columnConfigList);
			return Response.ok(configVO).build();
		} catch (Exception e) {
			logger.error("findConfigDetail failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * Replaces the whole configuration for one account, business module and type code. Existing
	 * page and column rows are deleted, then the submitted rows are stamped with those keys, the
	 * creation date and the current sub-account, and inserted. Any failure, including a null list,
	 * is rethrown as a RuntimeException, so the deletes roll back with the transaction.
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response saveConfigDetail(ElsCustomPageConfigVO configVO) {
		logger.info(new StringBuilder("Enter into method ElsCommonServiceImpl.saveConfigDetail. configVO :")
		.append(configVO.toJson()).toString());
		
		try {
			String elsAccount = configVO.getElsAccount();
			String businessModule = configVO.getBusinessModule();
			String typeCode = configVO.getTypeCode();
			List<ElsCustomPageConfigVO> pageConfigList = configVO.getPageConfigList();
			List<ElsCustomColumnConfigVO> columnConfigList = configVO.getColumnConfigList();
			elsCustomPageConfigMapper.deleteByPrimaryKey(elsAccount, businessModule, typeCode, null);
			elsCustomPqColumnConfigMapper.deleteByPrimaryKey(elsAccount, businessModule, typeCode, null);
			for(ElsCustomPageConfigVO vo: pageConfigList){
				vo.setElsAccount(elsAccount);
				vo.setBusinessModule(businessModule);
				vo.setTypeCode(typeCode);
				vo.setCreateDate(getCreateDate());
				vo.setCreateUser(getCurrentSubAccount());
				// Check-box flags are normalised to Y or N before the insert.
				vo.setPurchaseEdit(getCheckBokValue(vo.getPurchaseEdit()));
				vo.setSaleEdit(getCheckBokValue(vo.getSaleEdit()));
				vo.setIsSys(getCheckBokValue(vo.getIsSys()));
				vo.setIsExtends(getCheckBokValue(vo.getIsExtends()));
				vo.setIsRequired(getCheckBokValue(vo.getIsRequired()));
			}
			for(ElsCustomColumnConfigVO vo: columnConfigList){
				vo.setElsAccount(elsAccount);
				vo.setBusinessModule(businessModule);
				vo.setTypeCode(typeCode);
				vo.setCreateDate(getCreateDate());
				vo.setCreateUser(getCurrentSubAccount());
				vo.setPurchaseShow(getCheckBokValue(vo.getPurchaseShow()));
				vo.setPurchaseEdit(getCheckBokValue(vo.getPurchaseEdit()));
				vo.setSaleShow(getCheckBokValue(vo.getSaleShow()));
				vo.setSaleEdit(getCheckBokValue(vo.getSaleEdit()));
				vo.setIsSys(getCheckBokValue(vo.getIsSys()));
				vo.setIsExtends(getCheckBokValue(vo.getIsExtends()));
				vo.setIsRequired(getCheckBokValue(vo.getIsRequired()));
				vo.setIsHidden(getCheckBokValue(vo.getIsHidden()));
				vo.setCanSort(getCheckBokValue(vo.getCanSort()));
				
			}
			// An empty list skips its batch insert, so submitting no rows clears the stored
			// configuration.
			if(pageConfigList.size() > 0){
				elsCustomPageConfigMapper.insertBatch(pageConfigList );
			}
			if(columnConfigList.size() > 0){
				elsCustomPqColumnConfigMapper.insertBatch(columnConfigList);
			}
		} catch (Exception e) {
			logger.error("saveConfigDetail failed!", e);
			throw new RuntimeException(e);
		}
		return getOkResponse();
	}
	
	
	/**
	 * Maps any value other than exactly Y to N; for example y, on and null all become N.
	 */
	private String getCheckBokValue(String target){
		String y = "Y";
		if(y.equals(target)){
			return "Y";
		}
		return "N";
	}
	
	
	
}
