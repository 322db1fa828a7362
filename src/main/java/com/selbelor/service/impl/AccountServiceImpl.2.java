package com.selbelor.service.impl;

import com.baomidou.kisso.SSOHelper;
import com.baomidou.kisso.SSOToken;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsOrganizationInfoMapper;
import com.selbelor.dao.ElsOrganizationRelationMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.RedisKeyEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.enumerate.SmsTemplateEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.ElsParamService;
import com.selbelor.service.I18nService;
import com.selbelor.util.ElsLicense;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.util.http.IpUtil;
import com.selbelor.vo.BusinessPartnerVO;
import com.selbelor.vo.ElsOrganizationInfoVO;
import com.selbelor.vo.ElsOrganizationRelationVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.SystemLogVO;
import com.selbelor.web.filter.ContextFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 账号业务接口实现
 * 
 */
@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {

	private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

	@Autowired
	private AccountMapper accountMapper;
	@Autowired
	private FriendsMapper friendsMapper;
	
	@Autowired
	@Qualifier("elsParamServiceImpl")
	private ElsParamService elsParamService;
	
	@Autowired
	private SubAccountRoleMapper subAccountRoleMapper;
	
	@Autowired
	@Qualifier("i18nServiceImpl")
	private I18nService i18nService;
	
	@Autowired
	private ElsOrganizationRelationMapper elsOrganizationRelationMapper;
	
	
	private final RedisClusterDao redisDao = new RedisClusterDao();
	
	
	@Override
	public Response login(final SubAccountVO subAccountVO) {
		try {
			List<SubAccountVO> lstSubAccount = accountMapper.loginSubAccount(subAccountVO);
			
			if (lstSubAccount == null || lstSubAccount.isEmpty()) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_account_error_accountDoesNotExist", "账号不存在."));
			}
			
			//校验license证书
			ElsLicense.staticcheckLicense();
			
			String loginType = subAccountVO.getLoginType();
			// 自动登录时不校验验证码
			HttpServletRequest request = ContextFilter.context.get();
			String auto = "auto"; 
			String rand = "rand"; 
			if(loginType == null || !auto.equals(loginType)) {  
				if (request.getSession().getAttribute(rand) == null) {
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
							getI18n("i18n_account_error_VerificationCodeOverTime", "验证码已过期."));
				}
				String identifyCode =  (String) request.getSession().getAttribute(rand);
				if (!identifyCode.equalsIgnoreCase(subAccountVO.getIdentifyCode())) {
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
							getI18n("i18n_account_error_VerificationCodeError", "验证码错误."));
				}
			}
			
			SubAccountVO acount = lstSubAccount.iterator().next();
			
			String password = subAccountVO.getElsSubAccountPassword();  //  输入的密码
			String password2 = acount.getElsSubAccountPassword();        //数据库中的密码
			
			if (!password.equals(password2)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_account_error_passwordError", "密码错误."));
			}
			
			final String frozenFlag = acount.getFrozenFlag();
			final String y = "Y";
			if (y.equals(frozenFlag)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_account_alert_accountIsFrozen", "您的账户已经被冻结，详情请联系管理员！"));
			}
			
			Date accountValidityDate = acount.getAccountValidityDate();
			Date timeDate = new Date();
			if (accountValidityDate == null || timeDate.getTime() > accountValidityDate.getTime()) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_account_alert_outValidityDate", "您的账户已过有效期限，详情请联系管理员！"));
			}

			try{
				 //开始登陆
		    	 HttpServletResponse response = ContextFilter.responseContext.get();
		    	 SSOToken st=new SSOToken(request,acount.getElsAccount() + "_" + acount.getElsSubAccount()); 
		    	 SSOHelper.setSSOCookie(request,response,st,true);
		    	 SSOToken token = (SSOToken) SSOHelper.getToken(request);
		    	 logger.info("token=" + token);
		    } catch(Exception e) {
		    	 logger.info("SSOToken exception" + e.getMessage());
		    } 
			
			//登录成功把部分信息放入到session
			request.getSession().setAttribute("elsAccount", acount.getElsAccount());
			request.getSession().setAttribute("elsSubAccount", acount.getElsSubAccount());
			request.getSession().setAttribute("username", acount.getName());
			request.getSession().setAttribute("role", acount.getStation());
			request.getSession().setAttribute("isAdmin", acount.getIsAdmin());
			request.getSession().setAttribute("logo", acount.getLogo());
			request.getSession().setAttribute("employeeNumber", acount.getEmployeeNumber());
			request.getSession().setAttribute("nickname", acount.getNickname());
			request.getSession().setAttribute("wxAccount", acount.getWxAccount());
			request.getSession().setAttribute("qqAccount", acount.getQqAccount());
			request.getSession().setAttribute("roleName", acount.getRoleName());
			request.getSession().setAttribute("email", acount.getEmail());
			request.getSession().setAttribute("telphone1", acount.getTelphone1());
			request.getSession().setAttribute("telphone2", acount.getTelphone2());

			ElsOrganizationInfoVO elsOrganizationInfoVO = new ElsOrganizationInfoVO();
			elsOrganizationInfoVO.setElsAccount(acount.getElsAccount());
			elsOrganizationInfoVO.setFbk5(acount.getElsSubAccount());
			
			String userRole = accountMapper.getUserRoleCode(acount.getElsAccount(),acount.getElsSubAccount());
			
			request.getSession().setAttribute("userRole", userRole);
			// 收录的供应商账号
			final String sale = "sale"; 
			if(sale.equals(acount.getStation())) {  //如果是供应商账号
				String toElsAccount = friendsMapper.getFriendElsAccount(acount.getElsAccount(),acount.getElsSubAccount());
				if(StringUtils.isBlank(toElsAccount)) {
				   Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
				   toElsAccount = config.getProperty("enterpriseEls"); 
				}
				request.getSession().setAttribute("toElsAccount", toElsAccount);
			}
			
			
			// 登录企业的信息
			EnterpriseVO enterpriseVO = accountMapper.findEnterpriseByNumber(acount.getElsAccount());
			if(enterpriseVO != null) {
				request.getSession().setAttribute("fullName", enterpriseVO.getFullName());
				request.getSession().setAttribute("companyShortName", enterpriseVO.getShortName());
				logger.info(enterpriseVO.getShortName() + "login in!");
			}
			
			// 登录用户采购组织
			if(StringUtils.isNotBlank(acount.getEmployeeNumber())) {
				try {
					ElsOrganizationRelationVO relationVO = new ElsOrganizationRelationVO();
					relationVO.setElsAccount(acount.getElsAccount());
					relationVO.setOrgCategoryId("person");
					relationVO.setOrgId(acount.getEmployeeNumber());
					List<ElsOrganizationRelationVO> relationVos = elsOrganizationRelationMapper.findOrgRelation(relationVO);
					if(relationVos != null && relationVos.size() > 0) {
						request.getSession().setAttribute("purchaseOrganization", relationVos.get(0).getFbk4());
						
						ElsOrganizationInfoMapper elsOrganizationInfoMapper = (ElsOrganizationInfoMapper)SpringContextHelper.getBean("elsOrganizationInfoMapper");
						ElsOrganizationInfoVO infoVO = elsOrganizationInfoMapper.selectByPrimaryKey(acount.getElsAccount(), "purchaseOrganization", relationVos.get(0).getFbk4());
						if(infoVO != null) {
							request.getSession().setAttribute("purchaseOrganizationName", infoVO.getOrgDesc());
						}
					}
				} catch(Exception e) {
					logger.error("findOrgRelation failed:", e);
				}
			}
			String language = subAccountVO.getLanguage();
			
			i18nService.setLanguage(language);
			elsParamService.setSessionParam();
			redisDao.del("key_dataRule#" + acount.getElsAccount() + "$" + acount.getElsSubAccount());
			logger.info("redis 记录登录用户1");
			//异步记录在线用户和登录日志
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (!redisDao.getList(RedisKeyEnum.ONLINE_USER_LIST_KEY_PREFIX.getValue())
							.contains(acount.getName())) {
						redisDao.lpush(RedisKeyEnum.ONLINE_USER_LIST_KEY_PREFIX.getValue(), acount.getName());
					}
					
					if(!redisDao.getList(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue())
							.contains(acount.getElsAccount() + "_" + acount.getElsSubAccount())){
						redisDao.lpush(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue(),
								acount.getElsAccount() + "_" + acount.getElsSubAccount());
					}
					logger.info("redis 记录登录用户2");
					String ip = IpUtil.getIpAddr(request);
					SystemLogVO logVO = new SystemLogVO();
					logVO.setElsAccount(subAccountVO.getElsAccount());
					logVO.setElsSubAccount(subAccountVO.getElsSubAccount() + "_" + acount.getName());
					logVO.setOperation("login");
					logVO.setModule("login");
					logVO.setDescription("登陆系统");
					logVO.setClientIP(ip);
					logVO.setLogtime(new Date());
					logVO.setClientOs(subAccountVO.getClientOs());
					logVO.setClientType(subAccountVO.getClientType());
					logVO.setBrowser(subAccountVO.getBrowser());
					logVO.setLanguage(language);
					setIpAdress(ip,logVO);
					insertSyslog(logVO);
				}
			}).start();
			
			logger.info(acount.getName() + "上线了");
			
			return getOkResponse(subAccountVO);
		} catch (Exception e) {
			logger.error("logger error:",e);
			final Map<String, String> map = new HashMap<String, String>();
			map.put("elsAccount", subAccountVO.getElsAccount());
			map.put("exception", getI18n("i18n_account_error_loginError", "登录出错:") + e.getMessage());
			sendSms(SmsTemplateEnum.ELS_LOGIN_SMS_TEMPLATE.getValue(), map);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_account_error_loginError", "登录出错:"));
		}
	}

    private void setIpAdress(String ip,SystemLogVO logVO) {
    	Map<String, String> addressMap = IpUtil.getLocationFromIp(ip);
    	logVO.setCountry(addressMap.get("country"));
    	logVO.setRegion(addressMap.get("region"));
    	logVO.setCity(addressMap.get("city"));
    }
    
    
	
	@Override
	public PageListVO findEnterpriseByCondition(EnterpriseVO enterpriseVO) {
		// 判断当前用户是采购方还是供应商
		HttpServletRequest request = ContextFilter.context.get();
		String elsAccount = request.getSession().getAttribute("elsAccount").toString();
		EnterpriseVO enterprise = accountMapper.findEnterpriseByNumber(elsAccount);
		final String sale = "sale"; 
		if(sale.equals(enterprise.getFbk1())) {
			enterpriseVO.setFbk1("purchase");  // 如果是供应商账号，只能查找采购方
		}
		
		int total = accountMapper.findEnterpriseByConditionCount(enterpriseVO);
		List<EnterpriseVO> resList = accountMapper.findEnterpriseByCondition(enterpriseVO);
		for(EnterpriseVO enterpriseVo2 : resList) {
			String country = enterpriseVo2.getCountryCode();
			if(StringUtils.isNotBlank(country) && country.split(":").length > 1) {   //进行国际化
				enterpriseVo2.setCountryCode(getI18n(country.split(":")[0],country.split(":")[1]));
			}
		}
		
		PageListVO pageListVO = new PageListVO();
		pageListVO.setTotal(total);
		pageListVO.setRows(resList);
		return pageListVO;
	}

	@Override
	public int findEnterpriseByConditionCount(EnterpriseVO enterpriseVO) {
		
		return accountMapper.findEnterpriseByConditionCount(enterpriseVO);
	}

	@Override
	public Response findSubAccountList(SubAccountVO subAccountVO) {
		// 如果ElsSubAccount为空，把它设为null
		if (subAccountVO.getElsSubAccount()!=null && "".equals(subAccountVO.getElsSubAccount())) {
			subAccountVO.setElsSubAccount(null);
		}

		List<SubAccountVO> rows = null;
		rows = accountMapper.findSubAccountByNumber(subAccountVO);
		for (SubAccountVO subAccount : rows) {
			final String roleName = accountMapper.getOneRoleName(subAccount);
			subAccount.setRoleName(roleName);
		}
		final PageListVO pageListVO = new PageListVO();
		pageListVO.setRows(rows);
		pageListVO.setTotal(accountMapper.findSubAccountByNumberCount(subAccountVO));
		return Response.ok(pageListVO).build();
	}
	
	@Override
	public Response getSubAccountList(SubAccountVO subAccountVO) {
		List<SubAccountVO> rows = accountMapper.findSubAccountByNumber(subAccountVO);
		final PageListVO pageListVO = new PageListVO();
		pageListVO.setRows(rows);
		pageListVO.setTotal(rows.size());
		return Response.ok(pageListVO).build();
	}
	
	@Override
	public Response findBusinessPartner(BusinessPartnerVO businessPartnerVO) {
		List<BusinessPartnerVO> rows = new ArrayList<>();
		try {
			rows = accountMapper.findBusinessPartnerByNumber(businessPartnerVO);
			final PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(rows);
			pageListVO.setTotal(accountMapper.findBusinessPartnerNumberCount(businessPartnerVO));
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.info("查找els账号业务信息失败:" + e.getMessage());
			throw new RuntimeException("查找els账号业务信息失败:" + e.getMessage());
		}
	}
	
	@Override
	public List<SubAccountVO> findSubAccountList(String elsAccount) {
		final String key = RedisKeyEnum.SUB_ACCOUNT_KEY_PREFIX.getValue() + elsAccount;
		final List<SubAccountVO> list = redisDao.getObjectList(key);
		if (list != null && list.size() > 0) {
			logger.info("从缓存获取subAccountVO list");
			return list;
		}
		
		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(elsAccount);
		List<SubAccountVO> rows = accountMapper.findSubAccountByNumber(subAccountVO);
		
		redisDao.setObjectList(key, rows);
		return rows;
	}
	
	@Override
	public List<SubAccountVO> findSubAccountListByElsAccount(String elsAccount) {

		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(elsAccount);
		List<SubAccountVO> rows = accountMapper.findSubAccountByNumber(subAccountVO);

		return rows;
	}
	
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Response createSubaccount(SubAccountVO subAccountVO) {

		// 供应商不能新建采购账号
		if (RoleEnum.SALE.getValue().equals(getCurrentRole())
				&& RoleEnum.PURCHASE.getValue().equals(subAccountVO.getStation())) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_cannot_build_new_purchase", "供应商不能新建采购角色"));
		}
		String elsSubAccount = accountMapper.findNextSubAccount(subAccountVO.getElsAccount());
		subAccountVO.setElsSubAccount(elsSubAccount);
		subAccountVO.setElsSubAccountPassword(EncryptUtil.md5(subAccountVO.getElsSubAccountPassword()));
		subAccountVO.setCreateDate(new Date());
		subAccountVO.setCreateUser(getCreateUser() != null ? getCreateUser() : "");
		subAccountVO.setLastUpdateDate(new Date());
		subAccountVO.setLastUpdateUser(getCreateUser() != null ? getCreateUser() : "");
		
		// 有效期取主账号有效期提前7天
		SubAccountVO subVo = accountMapper.selectSubAccountPrimaryKey(subAccountVO.getElsAccount(), "1001");
		long time = subVo.getAccountValidityDate().getTime() - 7L*24*60*60*1000;
		subAccountVO.setAccountValidityDate(new Date(time));
		
		final SubAccountRoleVO subAccountRoleVO = new SubAccountRoleVO();
		subAccountRoleVO.setElsAccount(subAccountVO.getElsAccount());
		subAccountRoleVO.setElsSubAccount(elsSubAccount);
		subAccountRoleVO.setRoleCode(subAccountVO.getStation());
		
		final List<SubAccountRoleVO> lstData = new ArrayList<>();
		lstData.add(subAccountRoleVO);
		
		try {
			String validatorResult = getValidatorResult(subAccountVO);
			if (!StringUtils.isEmpty(validatorResult)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), validatorResult);
			}
			
			Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
			String enterpriseEls = config.getProperty("enterpriseEls");
			// 未配置enterpriseEls时取当前els账号
			if(StringUtils.isBlank(enterpriseEls)) {
				enterpriseEls = subAccountVO.getElsAccount();
			}
			
			accountMapper.insertSubAccount(subAccountVO);
			subAccountRoleMapper.batchInsert(lstData);
					
		} catch (Exception e) {
			logger.info("创建子账号错误:" + e.getMessage());
			throw new RuntimeException("创建子账号错误:" + e.getMessage());
		}
		
		redisDao.del(RedisKeyEnum.SUB_ACCOUNT_KEY_PREFIX.getValue() + subAccountVO.getElsAccount());
		redisDao.del(RedisKeyEnum.ALL_SUB_ACCOUNT_KEY.getValue() + subAccountVO.getElsAccount());
		return getOkResponse(subAccountVO);
	}
	
}
