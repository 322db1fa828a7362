/*
 * Handles the account side of the platform: enterprise and supplier registration, password and
 * password-free login, agent login, sub-account maintenance, password policy and recovery, and
 * phone, mail and admin verification codes. Data goes through AccountMapper and related mappers,
 * some of them obtained per ELS account from dalClientService.getMapper, and responses are built
 * with helpers inherited from BaseServiceImpl. The current HTTP request comes from the
 * thread-bound ContextFilter.context, and the HTTP session is the shared state between calls.
 * Login-style methods fill it with the account profile. Code-issuing methods store a code with a
 * time or an expiry, and a later checking method compares and removes it, so the issuing call must
 * come first. Sub-account lists and enterprise records are cached in Redis under RedisKeyEnum
 * keys, and the methods that change sub-accounts delete those keys after writing.
 */
package com.selbelor.service.impl;

import com.baomidou.kisso.SSOHelper;
import com.baomidou.kisso.SSOToken;
import com.google.common.collect.Lists;
import com.selbelor.async.SmsAsynTask;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountAgentMapper;
import com.selbelor.dao.AccountAppMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.AccountResourceMapper;
import com.selbelor.dao.CommonMapper;
import com.selbelor.dao.ContactInfoMapper;
import com.selbelor.dao.DataRuleMapper;
import com.selbelor.dao.ElsOrganizationInfoMapper;
import com.selbelor.dao.ElsOrganizationRelationMapper;
import com.selbelor.dao.ElsPasswordSecurityMapper;
import com.selbelor.dao.ElsRegisterCodeMapper;
import com.selbelor.dao.ElsSubaccountOrganizationInfoMapper;
import com.selbelor.dao.ElsSubaccountParamMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.PasswordPolicyMapper;
import com.selbelor.dao.PasswordRecordMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.dao.RoleMapper;
import com.selbelor.dao.RuleItemMapper;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.FriendStatusEnum;
import com.selbelor.enumerate.FriendsGroupCateEnum;
import com.selbelor.enumerate.PasswordStatusEnum;
import com.selbelor.enumerate.RedisKeyEnum;
import com.selbelor.enumerate.RegisterCodeStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.enumerate.SmsTemplateEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.CodeService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsParamService;
import com.selbelor.service.I18nService;
import com.selbelor.service.MsgService;
import com.selbelor.supplier.dao.AccessOrganizationMapper;
import com.selbelor.supplier.dao.ElsEnterpriseInfoMapper;
import com.selbelor.supplier.dao.SupplierAddressInfoMapper;
import com.selbelor.supplier.dao.SupplierBankInfoMapper;
import com.selbelor.supplier.dao.SupplierCertificatedInfoMapper;
import com.selbelor.supplier.dao.SupplierContactsInfoMapper;
import com.selbelor.supplier.dao.SupplierMasterDataMapper;
import com.selbelor.supplier.vo.AccessOrganizationVO;
import com.selbelor.supplier.vo.ElsEnterpriseInfoVO;
import com.selbelor.supplier.vo.SupplierAddressInfoVO;
import com.selbelor.supplier.vo.SupplierBankInfoVO;
import com.selbelor.supplier.vo.SupplierCertificatedInfoVO;
import com.selbelor.supplier.vo.SupplierContactsInfoVO;
import com.selbelor.supplier.vo.SupplierMasterDataVO;
import com.selbelor.util.BeanUtils;
import com.selbelor.util.DataFormatUtil;
import com.selbelor.util.ElsLicense;
import com.selbelor.util.RandomUtil;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.util.http.IpUtil;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.AccountAppVO;
import com.selbelor.vo.AccountInfoVO;
import com.selbelor.vo.AccountResourceVO;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.AuditEntityVO;
import com.selbelor.vo.BusinessPartnerVO;
import com.selbelor.vo.ContactInfoVO;
import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.ElsOrganizationInfoVO;
import com.selbelor.vo.ElsOrganizationRelationVO;
import com.selbelor.vo.ElsPasswordSecurityVO;
import com.selbelor.vo.ElsRegisterCodeVO;
import com.selbelor.vo.ElsSubaccountOrganizationInfoVO;
import com.selbelor.vo.ElsSubaccountParamVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.FriendsRequestMsgVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PasswordPolicyVO;
import com.selbelor.vo.PasswordRecordVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.vo.RuleItemVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.SystemLogVO;
import com.selbelor.web.filter.ContextFilter;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 账号业务接口实现
 * 账号操作实现
 * 账户service接口实现类
 */
@Service
public class AccountServiceImpl extends BaseServiceImpl implements
		AccountService {

	/** 日志记录器 */
	private static final Logger logger = LoggerFactory
			.getLogger(AccountServiceImpl.class);

	private static final String MSG_MODULE = "friend";// 消息模块

	private static final String MSG_TYPE = "requestAddFriend";// 请求加好友消息

	private static final String MSG_URL2 = "friendManager.jsp";// 好友管理设置页面

	/**
	 * Session key prefixes for phone and admin verification. getVerificationByTelphone,
	 * checkVerificationByTelphone, sendVerificationCode, verification and getAdminloginStatus
	 * build the same keys from string literals, so a change to a prefix here must be made in those
	 * methods as well.
	 */
	private static final String REG_PHONE_VERI_CODE = "telphone_verify_code#";// 注册手机验证码

	private static final String REG_PHONE_VERI_CODE_PERIOD = "telphone_verify_PERIOD#";

	private static final String ELS_ADMIN_VERIFICATION = "els_admin_verification#";

	private static final String ELS_ADMIN_VERIFICATION_PERIOD = "els_admin_verification_period#";

	private static final String ELS_ADMIN_PERIOD = "ELS_ADMIN_PERIOD#";

	private final static String MSG_URL = "supplier/masterData/supplierMainDataUpdNew.jsp";
	
	/**
	 * Comma-separated phone numbers read once from the adminPhone system property when the class
	 * is initialised. sendVerificationCode splits the value on commas and texts each number.
	 */
	private static String adminPhone;

	static {
		Properties properties = SysProperties.INSTANCE.getSysProperties();
		adminPhone = properties.getProperty("adminPhone");
	}

	/** YX-资源模块-注册界面-读取存储密码安全级别的ＤＡＯ实例 */
	@Autowired
	private ElsPasswordSecurityMapper elsPasswordSecurityMapper;

	/** 注册-存储账号信息的dao对象 */
	@Autowired
	private AccountMapper accountMapper;

	@Autowired
	private FriendsMapper friendsMapper;

	@Autowired
	private CodeService codeService;

	@Autowired
	@Qualifier(value = "msgServiceImpl")
	private MsgService msgService;

	@Autowired
	@Qualifier(value = "elsParamServiceImpl")
	private ElsParamService elsParamService;

	@Autowired
	private DALClientService dalClientService;

	@Autowired
	private AccountAgentMapper accountAgentMapper;

	@Autowired
	private SubAccountRoleMapper subAccountRoleMapper;

	@Autowired
	private ContactInfoMapper contactInfoMapper;

	@Autowired
	private CommonMapper commonMapper;

	@Autowired
	private RoleMapper roleMapper;

	@Autowired
	private AccessOrganizationMapper accessOrganizationMapper;

	@Autowired
	@Qualifier(value = "i18nServiceImpl")
	private I18nService i18nService;

	@Autowired
	private DALClientService DALClientService;

	@Autowired
	private PasswordPolicyMapper passwordPolicyMapper;

	@Autowired
	private ElsRegisterCodeMapper elsRegisterCodeMapper;

	@Autowired
	private ElsOrganizationRelationMapper elsOrganizationRelationMapper;

	@Autowired
	private ElsSubaccountParamMapper elsSubAccountParamMapper;
	@Autowired
	private SupplierMasterDataMapper supplierMasterDataMapper;

	/**
	 * Spring thread pool. register and executeListener use it to add the new user to the Redis
	 * online lists without holding up the request.
	 */
	@Autowired
	private ThreadPoolTaskExecutor taskExecutor;

	@Autowired
	private RoleAppMapper roleAppMapper;

	// RedisDao
	private final RedisClusterDao redisDao = new RedisClusterDao();

	/**
	 * Builds the path fileStoreDir/elsAccount/fileName.ureport.xml from the ureport.fileStoreDir
	 * property. It answers "success" only if the account directory lies inside the base directory,
	 * the file lies inside the account directory, and the file exists. Both answers carry the
	 * SUCCESS code, so callers must read the message text to tell them apart. Example: fileName
	 * "../x" resolves to base/x.ureport.xml, which is outside the account directory, so the answer
	 * is "fail" even if that file exists.
	 */
	@Override
	public Response checkReport(String elsAccount, String fileName) {
		StringBuilder sb = new StringBuilder();
		sb.append(
				SysProperties.INSTANCE.getSysProperties().getProperty(
						"ureport.fileStoreDir")).append(File.separator);
		File baseDir = new File(sb.toString());
		sb.append(elsAccount).append(File.separator);
		File accountDir = new File(sb.toString());
		sb.append(fileName).append(".ureport.xml");
		File file = new File(sb.toString());
		if (isInsideDir(baseDir, accountDir) && isInsideDir(accountDir, file)
				&& file.exists()) {
			return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "success");
		} else {
			return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "fail");
		}
	}

	/**
	 * Compares canonical paths, which resolve ".", ".." and symbolic links, so the test sees where
	 * the file really is. A target equal to the directory counts as inside. A separator is
	 * appended before the prefix test so that "/data/ab/x" is not taken to be inside "/data/a": it
	 * does not start with "/data/a/". Any IOException during canonicalisation gives false.
	 */
	private static boolean isInsideDir(File dir, File target) {
		try {
			String dirPath = dir.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			if (targetPath.equals(dirPath)) {
				return true;
			}
			if (!dirPath.endsWith(File.separator)) {
				dirPath = dirPath + File.separator;
			}
			return targetPath.startsWith(dirPath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns the account row as the entity, or a FAIL response with the localized "account does
	 * not exist" text when the mapper returns null.
	 */
	@Override
	public Response findAccountByNumber(String elsAccountNumber) {
		AccountVO vo = accountMapper.findAccountByNumber(elsAccountNumber);
		if (vo != null) {
			return getOkResponse(vo);
		} else {
			return getErrorResponse(
					ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_account_error_accountDoesNotExist",
							"No Account found"));
		}
	}

	/**
	 * Registers an enterprise and its first sub-account, "1001", in one transaction. It refuses a
	 * full name that already exists and checks the password pattern before any write. It then
	 * inserts the enterprise, the account, a supplier master-data row owned by a fixed ELS
	 * account, the admin sub-account and a friend row from the caller's original ELS account to
	 * the new one. Every insert sits in one try block; a failure is logged and rethrown as
	 * BusinessException, and rollbackFor = Exception rolls back all inserts.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Response masterRegister(EnterpriseVO enterpriseVO) {
		// The name check runs before anything is written, so a clash returns an error and changes
		// nothing. The text of that error is built from the request's own fields, not from the
		// stored enterprise.
		String checkEnterpriseElsAccount = accountMapper
				.checkEnterpriseExistByName(enterpriseVO.getFullName());
		if (!StringUtils.isEmpty(checkEnterpriseElsAccount)) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					"当前企业已经在示例云ELS平台成功注册，企业ELS号为"
							+ enterpriseVO.getElsAccount() + "，" + "管理员账号为："
							+ "1001，用户名为：" + enterpriseVO.getName() + "，手机号码为："
							+ enterpriseVO.getTelphone());
		}
		// Allows 8 to 30 characters from letters, digits and the listed symbols. Each negative
		// lookahead rejects a password made of only one or two character classes, so at least
		// three of the four classes (upper case, lower case, digits, symbols) must appear.
		// Example: "Abcdefg1" passes with upper, lower and digit; "abcdefg1" is rejected by the
		// lower-plus-digit lookahead.
		String regex = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_!@#$%^&*`~()-+=]+$)(?![a-z0-9]+$)(?![a-z\\W_!@#$%^&*`~()-+=]+$)(?![0-9\\W_!@#$%^&*`~()-+=]+$)[a-zA-Z0-9\\W_!@#$%^&*`~()-+=]{8,30}$";
		if (!enterpriseVO.getElsSubAccountPassword().matches(regex)) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					"您的密码必须由数字、大写字母、小写字母、特殊字符三种类型组成，且密码长度在8到30个数之间!");
		}

		// The ELS number comes from findMaxAccount through parseInt. A null or non-numeric result
		// throws NumberFormatException, which the catch below turns into the registration failure.
		try {
			String maxAccount = accountMapper.findMaxAccount();
			String elsAccount = String.valueOf((Integer.parseInt(maxAccount)));
			String elsSubAccount = "1001";
			SubAccountVO paramVO = new SubAccountVO();
			paramVO.setElsAccount(elsAccount);
			paramVO.setNewPassword(enterpriseVO.getElsSubAccountPassword());
			// friendEls keeps the caller's ELS number before enterpriseVO is given the new one. It
			// becomes the owner side of the friend relationship inserted at the end.
			String friendEls = enterpriseVO.getElsAccount();
			enterpriseVO.setElsAccount(elsAccount);
			enterpriseVO.setElsSubAccount(elsSubAccount);
			if (StringUtils.isEmpty(enterpriseVO.getShortName())) {
				enterpriseVO.setShortName(enterpriseVO.getFullName());
			}
			EnterpriseVO queryVO = new EnterpriseVO();
			queryVO.setFullName(enterpriseVO.getFullName().trim());
			enterpriseVO.setFbk1(enterpriseVO.getStation());
			enterpriseVO.setCreateDate(new Date());
			enterpriseVO.setCreateUser(enterpriseVO.getName());
			enterpriseVO.setFbk38(enterpriseVO.getFbk38());
			// 2.保存企业信息
			accountMapper.insertEnterprise(enterpriseVO);
			// 3.保存企业账号信息
			AccountVO accountVO = new AccountVO();
			accountVO.setElsAccount(elsAccount);
			accountVO.setStatus(1);
			accountVO.setRegiterDate(new Date());
			accountVO.setCreateDate(new Date());
			accountMapper.insertAccount(accountVO);
			SupplierMasterDataVO bigDataVO = new SupplierMasterDataVO();
			bigDataVO.setElsAccount("1110000");
			bigDataVO.setToElsAccount(elsAccount);
			bigDataVO.setVender("");
			bigDataVO.setFirstType(FriendsGroupCateEnum.ERRANDSSUPPLIER.getValue());
			bigDataVO.setSupplierName(enterpriseVO.getFullName());
			bigDataVO.setSupplierDesc(enterpriseVO.getFullName());
			bigDataVO.setCreateDate(new Date());
			bigDataVO.setCreateUser(elsAccount);
			supplierMasterDataMapper.insert(bigDataVO);
			// 4.设置第一个子账号及按照设定规则设置统一密码
			SubAccountVO subAccountVO = new SubAccountVO();
			// The returned enterpriseVO carries the password as entered in noEncryptPassword. Only
			// its MD5 digest goes into the sub-account row.
			enterpriseVO.setNoEncryptPassword(enterpriseVO
					.getElsSubAccountPassword());
			subAccountVO.setElsSubAccountPassword(EncryptUtil.md5(enterpriseVO.getElsSubAccountPassword()));
			subAccountVO.setElsAccount(elsAccount);
			subAccountVO.setElsSubAccount(elsSubAccount);
			subAccountVO.setEmail(enterpriseVO.getEmail());
			subAccountVO.setFax(enterpriseVO.getFax());
			subAccountVO.setIsAdmin("Y");
			subAccountVO.setStation(enterpriseVO.getStation());
			subAccountVO.setCreateDate(new Date());
			subAccountVO.setName(enterpriseVO.getName());
			subAccountVO.setTelphone1(enterpriseVO.getTelphone());
			subAccountVO.setCreateDate(new Date());
			subAccountVO.setCreateUser(enterpriseVO.getName());
			subAccountVO.setLastUpdateDate(new Date());
			// The admin sub-account is created with frozenFlag and isDel both set to "Y". login
			// refuses any account whose frozenFlag is "Y", so this account cannot sign in until
			// the flag is changed, for example through frozenOrUnfreeze.
			subAccountVO.setFrozenFlag("Y");
			subAccountVO.setIsDel("Y");
			subAccountVO.setJob(enterpriseVO.getJob());
			// 子账号默认密码最长有效日期为2099-12-31
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// The validity-date literal always parses with the yyyy-MM-dd pattern, so the empty
			// catch is never reached and the date is always set.
			try {
				Date date = format.parse("2099-12-31");
				subAccountVO.setAccountValidityDate(date);
			} catch (ParseException e) {
			}
			subAccountVO.setLastUpdateUser(enterpriseVO.getName());// 最近一次修改人
			accountMapper.insertSubAccount(subAccountVO);

			// 保存开通供应商的企业好友组关系
			FriendsGroupVO friendsGroupVO = new FriendsGroupVO();
			// The fixed-group lookup's result is not kept. The friend row below has friendStatus 0
			// and no group id.
			friendsGroupVO.setFbk3("supplier");
			friendsMapper.findFixedFriendGroup(friendsGroupVO);
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
			friendsRelationshipVO.setElsAccount(friendEls);
			friendsRelationshipVO.setElsSubAccount(elsSubAccount);
			friendsRelationshipVO.setFriendElsAccount(elsAccount);
			friendsRelationshipVO.setFriendStatus(0);
			friendsMapper.insertFriendsRelationship(friendsRelationshipVO);
		} catch (Exception e) {
			logger.error("masterRegister error:", e);
			throw new BusinessException("注册失败！");
		}
		return getOkResponse(enterpriseVO);
	}
	
	
	/**
	 * Logs a sub-account in with its password and, unless loginType is "auto", the captcha held in
	 * the session under "rand". Checks run in this order: account exists, license, captcha,
	 * password, frozen flag, validity date. The first failure returns a localized FAIL response
	 * and the session is not touched. On success the method sets an SSO cookie, copies the profile
	 * and enterprise names into the session, looks up supplier and purchase-organization extras,
	 * sets the language and session parameters, and clears the cached data rule. A background
	 * thread then records the user as online and writes a login log.
	 */
	@Override
	public Response login(final SubAccountVO subAccountVO) {
		try {
			// loginSubAccount is queried with the whole incoming VO, and only the first row is
			// used. A null or empty result ends the login before the license and captcha checks
			// run.
			List<SubAccountVO> lstSubAccount = accountMapper.loginSubAccount(subAccountVO);
			
			if (lstSubAccount == null || lstSubAccount.isEmpty()) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_account_error_accountDoesNotExist", "账号不存在."));
			}
			
			//校验license证书
			ElsLicense.staticcheckLicense();
			
			// The captcha is skipped only when loginType equals "auto"; a null loginType still
			// requires it. The comparison ignores case, and the stored code stays in the session
			// after a match.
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
			
			// The incoming password is compared as sent with the stored value. Other methods here
			// store an MD5 digest, so the client must send the same digest form. A null incoming
			// password throws NullPointerException, and the outer catch turns it into the
			// login-error response and an SMS alert.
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
			
			// A null validity date counts as expired. The comparison is in milliseconds, so the
			// account is still valid at the exact instant of its validity date.
			Date accountValidityDate = acount.getAccountValidityDate();
			Date timeDate = new Date();
			if (accountValidityDate == null || timeDate.getTime() > accountValidityDate.getTime()) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_account_alert_outValidityDate", "您的账户已过有效期限，详情请联系管理员！"));
			}

			// SSO failures are only logged and the login continues, so the session attributes
			// below are set even without a token. The token id is elsAccount + "_" +
			// elsSubAccount, for example "200001_1001".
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
			// Other methods here read these attributes back. elsAccount and elsSubAccount are read
			// by findMySubaccount, updateSubaccount, adminChangePassword,
			// findEnterpriseByCondition and agentLogin, "role" by findFriendsGroupA, and
			// "username" by agentLogin as the agent's display name.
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
			
			// The role code from the sub-account–role mapping is stored as userRole, in addition
			// to the station stored under "role".
			String userRole = accountMapper.getUserRoleCode(acount.getElsAccount(),acount.getElsSubAccount());
			
			request.getSession().setAttribute("userRole", userRole);
			// 收录的供应商账号
			final String sale = "sale"; 
			// Only a supplier sub-account (station "sale") gets toElsAccount. It is the ELS
			// account the friends mapper finds for this sub-account, or the enterpriseEls value
			// from sysconfig.properties when that lookup is blank.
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
				// Runs only for sub-accounts with an employee number. The first "person" relation
				// row gives purchaseOrganization (its fbk4) and, through the organization table,
				// purchaseOrganizationName. Errors here are logged and do not fail the login.
				try {
					ElsOrganizationRelationVO relationVO = new ElsOrganizationRelationVO();
					relationVO.setElsAccount(acount.getElsAccount());
					relationVO.setOrgCategoryId("person");
					relationVO.setOrgId(acount.getEmployeeNumber());
					List<ElsOrganizationRelationVO> relationVos = elsOrganizationRelationMapper.findOrgRelation(relationVO);
					if(relationVos != null && relationVos.size() > 0) {
						request.getSession().setAttribute("purchaseOrganization", relationVos.get(0).getFbk4());
						
						// The mapper is taken from the Spring context by bean name, so a bean
						// named "elsOrganizationInfoMapper" must exist or this lookup throws. The
						// surrounding catch then only logs the error.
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
			// The language is applied before elsParamService.setSessionParam runs, and both run
			// after the identity attributes are in the session.
			String language = subAccountVO.getLanguage();
			
			i18nService.setLanguage(language);
			elsParamService.setSessionParam();
			// Deletes the cached data rule for this sub-account, under key "key_dataRule#" +
			// elsAccount + "$" + elsSubAccount, so it is rebuilt for the new login.
			redisDao.del("key_dataRule#" + acount.getElsAccount() + "$" + acount.getElsSubAccount());
			logger.info("redis 记录登录用户1");
			// The IP, the account row and the language are kept in final locals before the thread
			// starts. The thread works only from these values and the incoming VO.
			final String ip = IpUtil.getIpAddr(request);
			//异步记录在线用户和登录日志
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Each name and each elsAccount_elsSubAccount value is pushed to its online
					// list only if the list does not already hold it, so repeated logins do not
					// add duplicates. The login log stores the incoming VO's sub-account with "_"
					// and the display name appended, plus the country, region and city derived
					// from the IP.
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
			
			// The success response returns the incoming VO, not the database row.
			return getOkResponse(subAccountVO);
		} catch (Exception e) {
			// Any exception not handled above sends an SMS alert through the login template with
			// the ELS account and the exception text, then returns the generic localized login
			// error.
			logger.error("logger error:",e);
			final Map<String, String> map = new HashMap<String, String>();
			map.put("elsAccount", subAccountVO.getElsAccount());
			map.put("exception", getI18n("i18n_account_error_loginError", "登录出错:") + e.getMessage());
			sendSms(SmsTemplateEnum.ELS_LOGIN_SMS_TEMPLATE.getValue(), map);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_account_error_loginError", "登录出错:"));
		}
	}

    /**
     * Fills country, region and city from the map returned by IpUtil.getLocationFromIp. A key
     * missing from the map leaves that field null.
     */
    private void setIpAdress(String ip,SystemLogVO logVO) {
    	Map<String, String> addressMap = IpUtil.getLocationFromIp(ip);
    	logVO.setCountry(addressMap.get("country"));
    	logVO.setRegion(addressMap.get("region"));
    	logVO.setCity(addressMap.get("city"));
    }
    
    
	
	/**
	 * Paged enterprise search. It needs elsAccount in the session and an enterprise row for it.
	 * When that enterprise's fbk1 is "sale", the filter's fbk1 is forced to "purchase", so a
	 * supplier only finds purchasers. The count query and the list query use the same filter.
	 */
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
		// A country code stored as "key:fallback" is replaced by getI18n(key, fallback). For
		// example, "i18n_cn:China" becomes the localized text for i18n_cn, with "China" as the
		// fallback. Values without a colon are left as they are.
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

	/**
	 * An empty elsSubAccount is set to null so the mapper treats it as "no filter" instead of
	 * matching an empty string. Each row's role name comes from its own getOneRoleName query, so a
	 * page of n rows costs n + 2 queries: the list, n role lookups and the count.
	 */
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
	
	/**
	 * total is the size of the rows returned, not the result of a separate count query as in
	 * findSubAccountList.
	 */
	@Override
	public Response getSubAccountList(SubAccountVO subAccountVO) {
		List<SubAccountVO> rows = accountMapper.findSubAccountByNumber(subAccountVO);
		final PageListVO pageListVO = new PageListVO();
		pageListVO.setRows(rows);
		pageListVO.setTotal(rows.size());
		return Response.ok(pageListVO).build();
	}
	
	/**
	 * Paged business-partner lookup. Any failure is logged and rethrown as a RuntimeException that
	 * carries the original message.
	 */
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
	
	/**
	 * Cache-aside read. It returns the Redis list under SUB_ACCOUNT_KEY_PREFIX + elsAccount when
	 * the list has at least one entry; otherwise it queries the database and stores the result. An
	 * empty result is stored as well, but because it is empty it is queried again on every call.
	 * createSubaccount, updateSubaccount and removeSubaccount delete this key.
	 */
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
	
	/**
	 * Reads the database directly, without the cache. findParentOrChildSubAccountList uses it for
	 * every enterprise in the hierarchy.
	 */
	@Override
	public List<SubAccountVO> findSubAccountListByElsAccount(String elsAccount) {

		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(elsAccount);
		List<SubAccountVO> rows = accountMapper.findSubAccountByNumber(subAccountVO);

		return rows;
	}
	
	/**
	 * Creates a sub-account under the next free number. A session whose current role is sale may
	 * not create a purchase sub-account. The password is stored as MD5, and the validity date is
	 * set seven days before that of sub-account "1001". The sub-account row and one role row,
	 * whose role code is the station, are inserted in the same transaction. After success, both
	 * Redis sub-account list keys for the enterprise are deleted.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Response createSubaccount(SubAccountVO subAccountVO) {

		// 供应商不能新建采购账号
		if (RoleEnum.SALE.getValue().equals(getCurrentRole())
				&& RoleEnum.PURCHASE.getValue().equals(subAccountVO.getStation())) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_cannot_build_new_purchase", "供应商不能新建采购角色"));
		}
		// The number from findNextSubAccount is used for both the sub-account row and its role
		// row.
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
			// A non-empty result from getValidatorResult stops the method before any insert and is
			// returned as the error message.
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
			// Rethrowing as RuntimeException makes the transaction roll back both inserts. The
			// cache keys are deleted only after this block succeeds.
			logger.info("创建子账号错误:" + e.getMessage());
			throw new RuntimeException("创建子账号错误:" + e.getMessage());
		}
		
		redisDao.del(RedisKeyEnum.SUB_ACCOUNT_KEY_PREFIX.getValue() + subAccountVO.getElsAccount());
		redisDao.del(RedisKeyEnum.ALL_SUB_ACCOUNT_KEY.getValue() + subAccountVO.getElsAccount());
		return getOkResponse(subAccountVO);
	}

    /**
     * Updates the sub-account row, stamping the update date and user. If the updated sub-account
     * number equals the session's elsSubAccount, each non-null profile field is copied into the
     * session, so the signed-in user sees the change without logging in again. Only the
     * sub-account number is compared with the session value. Afterwards, three cache keys are
     * deleted: the per-sub-account key, the enterprise list key and the all-sub-accounts key.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateSubaccount(SubAccountVO subAccountVO) {

        // The per-sub-account key has the form SUB_ACCOUNT_KEY_PREFIX + elsAccount + "$" +
        // elsSubAccount, for example the prefix followed by "200001$1002".
        String key = RedisKeyEnum.SUB_ACCOUNT_KEY_PREFIX.getValue() + subAccountVO.getElsAccount() + "$" + subAccountVO.getElsSubAccount();
        subAccountVO.setLastUpdateDate(new Date());
        subAccountVO.setLastUpdateUser(getCreateUser());
        SubAccountRoleVO subAccountRoleVO = new SubAccountRoleVO();
        subAccountRoleVO.setElsAccount(subAccountVO.getElsAccount());
        subAccountRoleVO.setElsSubAccount(subAccountVO.getElsSubAccount());
        subAccountRoleVO.setRoleCode(subAccountVO.getStation());
        try {
            Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
            String enterpriseEls = config.getProperty("enterpriseEls");
            if (StringUtils.isBlank(enterpriseEls)) {
                enterpriseEls = subAccountVO.getElsAccount();
            }
            accountMapper.updateSubAccount(subAccountVO);
        } catch (Exception e) {
            logger.error("updateSubaccount fialed:", e);
            throw new RuntimeException("更新子账号错误:" + e.getMessage());
        }
        HttpServletRequest request = ContextFilter.context.get();
        String elsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
        if (subAccountVO.getElsSubAccount() != null && subAccountVO.getElsSubAccount().equals(elsSubAccount)) {
            if (subAccountVO.getName() != null) {
                request.getSession().setAttribute("username", subAccountVO.getName());
            }
            if (subAccountVO.getStation() != null) {
                request.getSession().setAttribute("role", subAccountVO.getStation());
            }
            if (subAccountVO.getIsAdmin() != null) {
                request.getSession().setAttribute("isAdmin", subAccountVO.getIsAdmin());
            }
            if (subAccountVO.getLogo() != null) {
                request.getSession().setAttribute("logo", subAccountVO.getLogo());
            }
            if (subAccountVO.getEmployeeNumber() != null) {
                request.getSession().setAttribute("employeeNumber", subAccountVO.getEmployeeNumber());
            }
            if (subAccountVO.getNickname() != null) {
                request.getSession().setAttribute("nickname", subAccountVO.getNickname());
            }
            if (subAccountVO.getWxAccount() != null) {
                request.getSession().setAttribute("wxAccount", subAccountVO.getWxAccount());
            }
            if (subAccountVO.getQqAccount() != null) {
                request.getSession().setAttribute("qqAccount", subAccountVO.getQqAccount());
            }
        }

        redisDao.del(key);
        redisDao.del(RedisKeyEnum.SUB_ACCOUNT_KEY_PREFIX.getValue() + subAccountVO.getElsAccount());
        redisDao.del(RedisKeyEnum.ALL_SUB_ACCOUNT_KEY.getValue() + subAccountVO.getElsAccount());
        logger.info("从缓存删除subAccountVO");
        return this.getOkResponse(subAccountVO);
    }

    /**
     * Before deleting, the method writes the current row as JSON into the account_audit table
     * through commonMapper. It then calls setDel on the sub-account and removes its role rows.
     * When the lookup finds no sub-account, the audit row is skipped but setDel and the role
     * deletion still run. Any failure is rethrown, so the transaction rolls back the audit row,
     * the setDel change and the role deletion together; the caches are cleared only after success.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response removeSubaccount(String elsAccount, String elsSubAccount) {


        String key = RedisKeyEnum.SUB_ACCOUNT_KEY_PREFIX.getValue() + elsAccount + "$" + elsSubAccount;
        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(elsAccount);
        subAccountVO.setElsSubAccount(elsSubAccount);
        Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String enterpriseEls = config.getProperty("enterpriseEls");
        if (StringUtils.isBlank(enterpriseEls)) {
            enterpriseEls = subAccountVO.getElsAccount();
        }
        SubAccountRoleVO subAccountRoleVO = new SubAccountRoleVO();
        subAccountRoleVO.setElsAccount(elsAccount);
        subAccountRoleVO.setElsSubAccount(elsSubAccount);
        try {
            // findSubaccount returns a SubAccountVO entity only when a row is found. On a miss the
            // entity is an error object, which the instanceof test filters out.
            Response response = findSubaccount(elsAccount, elsSubAccount);
            if (response != null && response.getEntity() != null && response.getEntity() instanceof SubAccountVO) {
                SubAccountVO entity = (SubAccountVO) response.getEntity();
                ObjectMapper mapper = new ObjectMapper();
                AuditEntityVO auditEntityVO = new AuditEntityVO();
                auditEntityVO.setAuditTable("account_audit");
                auditEntityVO.setBusinessId(elsAccount);
                auditEntityVO.setBusinessType("Account");
                auditEntityVO.setElsAccount(elsAccount);
                auditEntityVO.setElsSubAccount(elsSubAccount);
                auditEntityVO.setOperationUser(getCreateUser());
                auditEntityVO.setEntity(mapper.writeValueAsString(entity));
                auditEntityVO.setTableName("els_subaccount_info");
                auditEntityVO.setVO(SubAccountVO.class.getName());
                commonMapper.insertAuditEntity(auditEntityVO);

            }
            accountMapper.setDel(subAccountVO);
            ///删除账号角色对应表的关联数据
            subAccountRoleMapper.batchDelete(subAccountRoleVO);
        } catch (Exception e) {
            logger.info("删除子账号错误:" + e.getMessage());
            throw new RuntimeException("删除子账号错误:" + e.getMessage());
        }
        redisDao.del(key);
        redisDao.del(RedisKeyEnum.SUB_ACCOUNT_KEY_PREFIX.getValue() + subAccountVO.getElsAccount());
        redisDao.del(RedisKeyEnum.ALL_SUB_ACCOUNT_KEY.getValue() + subAccountVO.getElsAccount());
        logger.info("从缓存删除subAccountVO");
        return this.getOkResponse(subAccountVO);
    }

    /**
     * Uses the elsAccount and elsSubAccount that login put in the session. Without a login both
     * values are null and are passed to findSubaccount as they are.
     */
    @Override
    public Response findMySubaccount() {
        HttpServletRequest request = ContextFilter.context.get();
        String elsAccount = (String) request.getSession().getAttribute("elsAccount");
        String elsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
        return this.findSubaccount(elsAccount, elsSubAccount);
    }

    /**
     * A query error is logged and treated like "not found". When several rows match, the first one
     * is returned.
     */
    @Override
    public Response findSubaccount(String elsAccount, String elsSubAccount) {
        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(elsAccount);
        subAccountVO.setElsSubAccount(elsSubAccount);
        List<SubAccountVO> list = null;
        try {
            list = accountMapper.findSubAccountByNumber(subAccountVO);
        } catch (Exception e) {
            logger.info("查找子账号异常:" + e.getMessage());
        }
        if (list != null && list.size() > 0) {
            SubAccountVO vo = list.get(0);
            return this.getOkResponse(vo);
        }

        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), this.getI18n("i18n_sub_not_exit", "子账号不存在!"));
    }

    //采购商从后台查询结果集
    @Override
    public Response findPurchaseSubaccount(SubAccountVO subAccountVO) {
        // A query error is logged, and the still-empty PageListVO is returned with an OK status,
        // so callers see no rows rather than an error.
        List<SubAccountVO> list = null;
        final PageListVO pageListVO = new PageListVO();
        try {
            list = accountMapper.findSubAccountByNumber(subAccountVO);
            int count = accountMapper.findSubAccountByNumberCount(subAccountVO);
            pageListVO.setRows(list);
            pageListVO.setTotal(count);
            return Response.ok(pageListVO).build();
        } catch (Exception e) {
            logger.info("查找子账号异常:" + e.getMessage());
        }

        return Response.ok(pageListVO).build();

    }

    /**
     * Checks newPassword against the enterprise's password-security record. getPasswordSecurity
     * falls back to the super-admin record when the enterprise has none. The result is either an
     * OK BaseVO or a FAIL response listing every unmet rule, separated by commas, after a
     * "password must" prefix. Once the text built so far contains the literal "包含", later rules
     * add only their short label. This shortening therefore applies only when the localized
     * fragments contain that Chinese word.
     */
    public Response checkPassword(SubAccountVO subAccountVO) {

        String pwd = subAccountVO.getNewPassword();
        Response req = this.getPasswordSecurity(subAccountVO.getElsAccount());
        ElsPasswordSecurityVO security = (ElsPasswordSecurityVO) req.getEntity();
        String msg = "";
        if (security != null) {
            //判断长度
            if (security.getMinLength().intValue() > 0) {
                // A minLength of zero or less turns the length rule off. When a security record
                // exists, minLength and complexity must not be null, because intValue and indexOf
                // are called on them.
                if (pwd.length() < security.getMinLength().intValue()) {
                    msg += getI18n("i18n_msg_greater", "长度大于等于") + " " + security.getMinLength() + " "
                            + getI18n("i18n_label_A", "位");
                }
            }
            //判断复杂度 包含数字
            String num = "num";
            // complexity is tested with indexOf, so any value containing "num", "lower", "upper"
            // or "char" turns on the matching rule. For example, "num,upper" requires a digit and
            // an upper-case letter.
            if (security.getComplexity().indexOf(num) >= 0) {
                Pattern p = Pattern.compile(".*\\d+.*");
                Matcher m = p.matcher(pwd);
                if (!m.matches()) {
                    if (StringUtils.isNotBlank(msg)) {
                        msg += ",";
                    }
                    msg += getI18n("i18n_msg_IncludeNumber", "包含数字");
                }
            }
            //判断复杂度 小写字母
            String lower = "lower";
            if (security.getComplexity().indexOf(lower) >= 0) {
                Pattern p = Pattern.compile(".*[a-z]+.*");
                Matcher m = p.matcher(pwd);
                if (!m.matches()) {
                    if (StringUtils.isNotBlank(msg)) {
                        msg += ",";
                        String baohan = "包含";
                        // Example: with "num" and "lower" required and the password "ABCDEFGH",
                        // the message is the include-number fragment, then a comma, then the short
                        // lower-case label.
                        if (msg.indexOf(baohan) >= 0) {
                            msg += getI18n("i18n_label_Numericlowercase", "小写字母");
                        } else {
                            msg += getI18n("i18n_msg_includeLowerCase", "包含小写字母");
                        }
                    } else {
                        msg += getI18n("i18n_msg_includeLowerCase", "包含小写字母");
                    }

                }
            }
            //判断复杂度 大写字母
            String upper = "upper";
            if (security.getComplexity().indexOf(upper) >= 0) {
                Pattern p = Pattern.compile(".*[A-Z]+.*");
                Matcher m = p.matcher(pwd);
                if (!m.matches()) {
                    if (StringUtils.isNotBlank(msg)) {
                        msg = msg + ",";
                        String baohan = "包含";
                        if (msg.indexOf(baohan) >= 0) {
                            msg += getI18n("i18n_label_Thecapitalletters", "大写字母");
                        } else {
                            msg += getI18n("i18n_label_IncludeThecapitalletters", "包含大写字母");
                        }
                    } else {
                        msg += getI18n("i18n_label_IncludeThecapitalletters", "包含大写字母");
                    }

                }
            }
            //判断复杂度 特殊字符
            String strChar = "char";
            if (security.getComplexity().indexOf(strChar) >= 0) {
                // The symbol rule passes if the password contains one of the listed ASCII or
                // full-width punctuation characters. Letters, digits, spaces, "-" and "_" do not
                // count.
                Pattern p2 = Pattern.compile(".*[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]+.*");
                Matcher m2 = p2.matcher(pwd);
                if (!m2.matches()) {
                    if (StringUtils.isNotBlank(msg)) {
                        msg = msg + ",";
                        String baohan = "包含";
                        if (msg.indexOf(baohan) >= 0) {
                            msg += getI18n("i18n_label_Specialcharacters", "特殊字符");
                        } else {
                            msg += getI18n("i18n_label_Includespecialcharacters", "包含特殊字符");
                        }
                    } else {
                        msg += getI18n("i18n_label_Includespecialcharacters", "包含特殊字符");
                    }

                }
            }

        }
        // The prefix is added only when some rule failed. With no security record at all, every
        // password passes.
        if (StringUtils.isNotBlank(msg)) {

            msg = getI18n("i18n_msg_Passwordmust", "密码必须") + " " + msg;
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), msg);
        }

        return Response.ok(new BaseVO()).build();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response changePassword(SubAccountVO subAccountVO) {

        // Steps run in order: policy check, account lookup through loginSubAccount, comparison of
        // MD5(oldPassword) with the stored digest, then an empty-new-password check. The first
        // failure is returned unchanged. Unlike adminChangePassword, this path requires the old
        // password.
        Response req = this.checkPassword(subAccountVO);
        BaseVO result = (BaseVO) req.getEntity();

        if (ResponseCodeEnum.FAIL.getValue().equals(result.getStatusCode())) {
            return req;
        }
        List<SubAccountVO> list = accountMapper.loginSubAccount(subAccountVO);
        SubAccountVO accountVO = null;
        if (list != null && !list.isEmpty()) {
            Iterator<SubAccountVO> it = list.iterator();
            while (it.hasNext()) {
                accountVO = it.next();
                break;
            }
            String pwd = accountVO.getElsSubAccountPassword();
            // The stored value is the MD5 digest, so the old password is hashed before the equals
            // test.
            if (!EncryptUtil.md5(subAccountVO.getOldPassword()).equals(pwd)) {
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), this.getI18n("i18n_account_error_oldPasswordError", "旧密码错误"));
            } else {
                String newPassword = subAccountVO.getNewPassword();
                if (StringUtils.isEmpty(newPassword)) {
                    return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), this.getI18n("i18n_account_error_newPasswordNotNull", "新密码不能为空"));
                } else {
                    //更新密码
                    subAccountVO.setElsSubAccountPassword(EncryptUtil.md5(newPassword));
                    findServiceURL(subAccountVO.getElsAccount());
                    accountMapper.updateSubAccountPassword(subAccountVO);
                    // The password record is written with sended = false, so addPasswordRecord
                    // sets nextTip to 0 and sends no SMS.
                    addPasswordRecord(accountVO, false);
                    return getOkResponse(subAccountVO);
                }
            }
        } else {
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), this.getI18n("i18n_account_error_accountDoesNotExist", "No Account found"));
        }
    }

    /**
     * Returns fileSystemPath + separator + the stored logo path as plain text. A missing
     * enterprise causes a NullPointerException inside the try; it is logged and the response is an
     * empty string.
     */
    @Override
    public Response getEnterpriseLogo(String elsAccount) {
        EnterpriseVO enterpriseVO = new EnterpriseVO();
        String logo = "";
        try {

            enterpriseVO = accountMapper.findEnterpriseByNumber(elsAccount);
            String dbUrl = enterpriseVO.getLogo();
            Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
            String fileSystemPath = sysProperties.getProperty("fileSystemPath");
            logo = fileSystemPath + File.separator + dbUrl;
        } catch (Exception e) {
            logger.error(e.getMessage());
        }

        return Response.ok(logo).build();
    }

    /**
     * Prefixes any relative path the same way as getEnterpriseLogo. If the fileSystemPath property
     * is missing, the result starts with the text "null".
     */
    @Override
    public Response doLogoURL(String logoUrl) {
        String logo = "";
        try {
            Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
            String fileSystemPath = sysProperties.getProperty("fileSystemPath");
            logo = fileSystemPath + File.separator + logoUrl;
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return Response.ok(logo).build();
    }

    /**
     * Answers "1" if the requested sub-account number appears in the enterprise's full sub-account
     * list, and "0" otherwise. The list comes from Redis under ALL_SUB_ACCOUNT_KEY + elsAccount;
     * when that is missing or empty, it is loaded with findSubAccountList and cached.
     * createSubaccount, updateSubaccount and removeSubaccount delete the key. A null or empty
     * requested number gives "0".
     */
    @Override
    public Response checkSubAccountIsExist(SubAccountVO subAccountVO) {
        List<SubAccountVO> listVos = null;
        String key = RedisKeyEnum.ALL_SUB_ACCOUNT_KEY.getValue() + subAccountVO.getElsAccount();
        listVos = redisDao.getObjectList(key);
        if (listVos == null || listVos.size() <= 0) {
            SubAccountVO accountVO = new SubAccountVO();
            accountVO.setElsAccount(subAccountVO.getElsAccount());
            listVos = accountMapper.findSubAccountList(accountVO);
            redisDao.setObjectList(key, listVos);
        } else {
            logger.info("从缓存获取subAccountVO list");
        }

        for (SubAccountVO vo : listVos) {
            if (subAccountVO.getElsSubAccount() != null && !"".equals(subAccountVO.getElsSubAccount()) && subAccountVO.getElsSubAccount().equals(vo.getElsSubAccount())) {
                return Response.ok("1").build();
            }
        }
        return Response.ok("0").build();
    }

    /**
     * Returns "1" when the first row matching the given contact fields belongs to a different
     * sub-account, meaning another ELS account or another sub-account number. Otherwise it returns
     * "0". Only the first row is compared, and a match on the caller's own sub-account counts as
     * free.
     */
    @Override
    public Response checkInfoIsExist(SubAccountVO subAccountVO) {

        List<SubAccountVO> lstVos = accountMapper.findSubAccountListByInfo(subAccountVO);
        if (CollectionUtils.isNotEmpty(lstVos)) {
            String lstVos0ElsAccount = lstVos.get(0).getElsAccount();
            String elsSubAccount = lstVos.get(0).getElsSubAccount();
            boolean b1 = lstVos.size() > 0 && (!lstVos0ElsAccount.equals(subAccountVO.getElsAccount()) || !elsSubAccount.equals(subAccountVO.getElsSubAccount()));
            if (b1) {
                return Response.ok("1").build();
            }

        }
        return Response.ok("0").build();
    }

    /**
     * Calls checkInfoIsExist up to three times, one field per call. The previous field is cleared
     * before the next is set, so each call filters on exactly one of email, telphone1 and
     * employeeNumber. The result is the joined labels of fields already used by another
     * sub-account, for example the email label followed by the phone label, or an empty string.
     * Callers treat any non-empty text as a clash.
     */
    private Response verifySubAccount(SubAccountVO subAccountVO) {
        String email = subAccountVO.getEmail();
        String telphone1 = subAccountVO.getTelphone1();
        String employeeNumber = subAccountVO.getEmployeeNumber();
        SubAccountVO verifyVO = new SubAccountVO();
        verifyVO.setElsAccount(subAccountVO.getElsAccount());
        verifyVO.setElsSubAccount(subAccountVO.getElsSubAccount());
        StringBuffer buffer = new StringBuffer("");
        Response response = null;
        if (!StringUtils.isEmpty(email)) {
            verifyVO.setEmail(email);
            response = checkInfoIsExist(verifyVO);
            if (response.getEntity() instanceof String) {
                String result = (String) response.getEntity();
                String str0 = "0";
                if (!str0.equals(result)) {
                    buffer.append(this.getI18n("i18n_account_title_email", "邮箱 "));
                }
            }
        }
        if (!StringUtils.isEmpty(telphone1)) {
            verifyVO.setEmail(null);
            verifyVO.setTelphone1(telphone1);
            response = checkInfoIsExist(verifyVO);
            if (response.getEntity() instanceof String) {
                String result = (String) response.getEntity();
                String str0 = "0";
                if (!str0.equals(result)) {
                    buffer.append(this.getI18n("i18n_account_title_phonenumber", "手机号 "));
                }
            }
        }
        if (!StringUtils.isEmpty(employeeNumber)) {
            verifyVO.setTelphone1(null);
            verifyVO.setEmployeeNumber(employeeNumber);
            response = checkInfoIsExist(verifyVO);
            if (response.getEntity() instanceof String) {
                String result = (String) response.getEntity();
                String str0 = "0";
                if (!result.equals(str0)) {
                    buffer.append(this.getI18n("i18n_account_title_employeenumber", "工号"));
                }
            }
        }
        return Response.ok(buffer.toString()).build();
    }

    /**
     * 供应商更改密码
     */
    @Override
    public Response adminChangePassword(SubAccountVO subAccountVO) {
        // Sets a new password after the policy check without asking for the old one. The password
        // record uses sended = false when the session user changes their own password and true
        // otherwise. With true, addPasswordRecord sets nextTip to 1 and texts the account's phone.
        Response req = checkPassword(subAccountVO);
        BaseVO result = (BaseVO) req.getEntity();
        if(ResponseCodeEnum.FAIL.getValue().equals(result.getStatusCode())){
            return req;
        }
        SubAccountVO subAccountInfo = new SubAccountVO();
        List<SubAccountVO> list = accountMapper.findSubAccountByNumber(subAccountVO);
        if (list == null || list.size() == 0) {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_accountDoesNotExist","No Account found"));
        } else {
            subAccountInfo = list.get(0);
        }
        String newpassword = subAccountVO.getNewPassword();
        if (StringUtils.isEmpty(newpassword)) {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_newPasswordNotNull","新密码不能为空"));
        }
        subAccountVO.setElsSubAccountPassword(EncryptUtil.md5(newpassword));
        try {
            accountMapper.updateSubAccountPassword(subAccountVO);

            HttpServletRequest request = ContextFilter.context.get();
            // Reading the session runs after updateSubAccountPassword. If elsAccount or
            // elsSubAccount is missing from the session, toString throws and the catch returns the
            // error response, but the update has already been made.
            String currElsAccount = request.getSession().getAttribute("elsAccount").toString();
            String currElsSubAccount = request.getSession().getAttribute("elsSubAccount").toString();

            String elsAccount = subAccountInfo.getElsAccount();
            if(elsAccount!=null && elsAccount.equals(currElsAccount) && subAccountInfo.getElsSubAccount().equals(currElsSubAccount)){
                //自己修改自己的
                addPasswordRecord(subAccountInfo,false);
            }else{
                addPasswordRecord(subAccountInfo,true);
            }
        }  catch (Exception e) {
            logger.error("修改密码错误 " + e.getMessage(), e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "修改密码错误");
        }
        return Response.ok(subAccountVO).build();
    }
    /**
     *添加修改密码记录
     */
    @Override
    public int insertPasswordRecord(PasswordRecordVO passwordRecordVO){
        // Inserts through the mapper obtained for the record's ELS account. Errors are only
        // logged. The returned int is always 0, because result is never changed.
        int result =0;
        try{
            dalClientService.getMapper(passwordRecordVO.getElsAccount(), PasswordRecordMapper.class).insertSelective(passwordRecordVO);
        } catch (Exception e) {
            logger.error("插入密码更改记录失败 " + e.getMessage(), e);
        }
        return  result;
    }
    /**
     * 根据账户查询企业信息
     */
    @Override
    public EnterpriseVO findEnterpriseInfo(String elsAccount){
        // A null or empty ELS number returns null without a query.
        if(StringUtils.isEmpty(elsAccount)){
            return null;
        }
        EnterpriseVO enterpriseVO = accountMapper.findEnterpriseByNumber(elsAccount);
        return enterpriseVO;
    }
    /**
     * 发送手机验证码
     */
    @Override
    public Response getPhoneValiteCode(SubAccountVO subAccountVO){
        // Starts password recovery by phone. It returns "0" when the sub-account or its telphone1
        // is missing. Otherwise it generates a code, stores its MD5 digest, the account, the
        // sub-account and the current time in the session, texts the code and returns "1".
        // valiteAccountInfo and ResetPassword later check these session values.
        SubAccountVO accountInfo = new SubAccountVO();
        List<SubAccountVO> list = accountMapper.findSubAccountByNumber(subAccountVO);
        if (list == null || list.size() == 0) {

            return  Response.ok("0") .build();
        } else {
            accountInfo = list.get(0);
        }
        String phoneNum = accountInfo.getTelphone1();
        if(phoneNum==null || "".equals(phoneNum)){
            return  Response.ok("0") .build();
        }
        Date date =new Date();
        //随机验证码
        String valiteCode =null;
        try {
              // nextInt(999999) gives a value from 0 to 999998 with no zero padding, so the code
              // can have fewer than six digits, for example "4217". If no strong SecureRandom
              // algorithm exists, the error is logged and the code stays null.
              Random rand = SecureRandom.getInstanceStrong();
             valiteCode = String.valueOf(rand.nextInt(999999));
        } catch (NoSuchAlgorithmException e) {
           logger.error(e.getMessage());
        }

        // Only the masked text is logged, never the code itself.
        String content = getI18n("i18n_account_msg_findPassword","找回 密 码, 您的手机 验 证 码为 : ")+"******";

        HttpServletRequest request = ContextFilter.context.get();
        String md5code = EncryptUtil.md5(valiteCode);
        request.getSession().setAttribute("valiteCode", md5code);
        request.getSession().setAttribute("valiteElsAccount",subAccountVO.getElsAccount());
        request.getSession().setAttribute("valiteElsSubAccount",subAccountVO.getElsSubAccount());
        request.getSession().setAttribute("phoneValitedate", date);

        logger.info(content);
        Map<String,String> codeList =new HashMap<>();
        codeList.put("code",valiteCode);
        sendAliyun(phoneNum,SmsTemplateEnum.VALIDATE_CODE.getValue() , codeList);
        return  Response.ok("1") .build();

    }
    /**
     * 查询所有下级账号(去重)
     */
    @Override
    public List<String> getAllChildElsAccount(String elsAccount){
        // Turns the descendants found by the recursive helper into distinct ELS numbers in the
        // order they were first seen. The list.contains test costs one scan per entry.
        ArrayList<EnterpriseVO> childList =  new ArrayList<>();
        getAllChildElsAccount(elsAccount,childList,1);
        List<String> list = new ArrayList<>();
        for(EnterpriseVO enter:childList){
            String childElsAccount = enter.getElsAccount();
            if(!list.contains(childElsAccount)){
                list.add(childElsAccount);
            }
        }
        return list;
    }


    /**
     * 递归查询所有下级企业,最多递归到第20级
     */
    private  void getAllChildElsAccount(String elsAccount,ArrayList<EnterpriseVO> list,int level){
        // Depth-first walk. The call with level k fetches the children at depth k, adds all of
        // them, then recurses only while the incremented level is at most 20. The call made with
        // level 20 adds its children and stops, so depth 20 is the deepest level collected. If
        // parent links form a cycle, this limit still ends the recursion, and both public callers
        // drop the repeats.
        List<EnterpriseVO> childList = accountMapper.findEnterpriseByParentElsAccount(elsAccount);
        level++;
        int maxLevel = 20;
        if(childList!=null && childList.size() >0){
            list.addAll(childList);
            if(level <= maxLevel){
                for(EnterpriseVO enterprise:childList){
                    getAllChildElsAccount(enterprise.getElsAccount(),list,level);
                }
            }

        }
    }
    /**
     * 查询所有上级 账号
     */
    @Override
    public List<String> getAllParentElsAccount(String elsAccount){
        // Returns up to 20 distinct ancestor ELS numbers, nearest first. Calls with level 1 to 20
        // each add one parent.
        ArrayList<String> parentList = new ArrayList<>();
        getAllParentElsAccount(elsAccount,parentList,1);
        return parentList;
    }

    /**
     * Every account visited must have an enterprise row; a null enterprise makes
     * getParentElsAccount throw NullPointerException. The walk ends at the first account whose
     * parent ELS number is empty.
     */
    private void getAllParentElsAccount(String elsAccount,List<String> list,int level){
        EnterpriseVO enterprise = accountMapper.findEnterpriseByNumber(elsAccount);
        level++;
        if( !StringUtils.isEmpty(enterprise.getParentElsAccount())){
            if(!list.contains(enterprise.getParentElsAccount())){
                list.add(enterprise.getParentElsAccount());
            }
            int maxLevel = 20;
            if(level <= maxLevel){
                getAllParentElsAccount(enterprise.getParentElsAccount(),list,level);
            }
        }
    }

    /**
     * 获取用户可切换所有下一级企业
     *
     * @param elsAccount
     */
    @Override
    public Response findAllChildEnterprise(String elsAccount) {
        // Uses the same traversal as getAllChildElsAccount but keeps the first EnterpriseVO seen
        // for each ELS number. A map is used for the duplicate test. total equals the number of
        // distinct descendants.
        ArrayList<EnterpriseVO> childList =  new ArrayList<>();
        getAllChildElsAccount(elsAccount,childList,1);
        PageListVO pageListVO = new PageListVO();
        List<EnterpriseVO> resultList =  new ArrayList<>();

        Map<String, EnterpriseVO> childMap = new HashMap<>();
        for(EnterpriseVO enter:childList){
            String childElsAccount = enter.getElsAccount();
            if(!childMap.containsKey(childElsAccount)){
                childMap.put(childElsAccount,enter);
                resultList.add(enter);
            }
        }
        pageListVO.setRows(resultList);
        pageListVO.setTotal(resultList.size());
        return Response.ok(pageListVO).build();
    }
    /**
     * 查询父级或子级子账号或所有(包括父级,子级,自身)的账号
     * @param elsAccount
     * @param type
     */
    @Override
    public Response findParentOrChildSubAccountList(String elsAccount,String type){
        // type "parent" collects ancestors, "child" collects descendants, and "all" collects
        // ancestors, then descendants, then the enterprise itself. Any other value, including
        // null, gives only the enterprise's own sub-accounts. Rows are not de-duplicated. Example:
        // "all" for an enterprise with 2 sub-accounts, one parent with 3 and no children gives 5
        // rows and total 5.
        List<SubAccountVO> rows =  new ArrayList<>();

        String parent = "parent";
        String child = "child";
        String all = "all";
        if(parent.equals(type)){
            List<String> parentElsAccountList = new ArrayList<>();
            getAllParentElsAccount(elsAccount,parentElsAccountList,1);
            for(String parentElsAccount:parentElsAccountList){
                List<SubAccountVO> parentElsSubAccountList = findSubAccountListByElsAccount(parentElsAccount);
                rows.addAll(parentElsSubAccountList);
            }
        }else if(child.equals(type)){
            List<String> childElsAccountList = getAllChildElsAccount(elsAccount);
            for(String childElsAccount:childElsAccountList){
                List<SubAccountVO> childElsSubAccountList = findSubAccountListByElsAccount(childElsAccount);
                rows.addAll(childElsSubAccountList);
            }

        }else if(all.equals(type)){
            //所有上级
            List<String> parentElsAccountList = new ArrayList<>();
            getAllParentElsAccount(elsAccount,parentElsAccountList,1);
            for(String parentElsAccount:parentElsAccountList){
                List<SubAccountVO> parentElsSubAccountList = findSubAccountListByElsAccount(parentElsAccount);
                rows.addAll(parentElsSubAccountList);
            }

            //与当前企业相关的所有子级
            List<String> childElsAccountList = getAllChildElsAccount(elsAccount);
            for(String childElsAccount:childElsAccountList){
                List<SubAccountVO> childElsSubAccountList = findSubAccountListByElsAccount(childElsAccount);
                rows.addAll(childElsSubAccountList);
            }
            //当前企业
            List<SubAccountVO> elsSubAccountList =  findSubAccountListByElsAccount(elsAccount);
            rows.addAll(elsSubAccountList);
        }else{
            rows =  findSubAccountListByElsAccount(elsAccount);
        }

        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(rows);
        pageListVO.setTotal(rows.size());
        return  Response.ok(pageListVO).build();
    }
    /**
     * 供应商重置密码
     *
     */
    @Override
    public Response ResetPassword(SubAccountVO subAccountVO, String valiteCode) {
        // Finishes the phone recovery started by getPhoneValiteCode. After the policy check, the
        // session's recovery account and sub-account must match the request, and MD5(valiteCode)
        // must match the stored digest. On a match the code and both account values are removed.
        // On a mismatch only the code is removed and "0" is returned, so every wrong guess needs a
        // new code. The row is then loaded, its password replaced with MD5(newPassword) and a
        // record written. The result is "1", or "0" on a database error.
        SubAccountVO subAccountInfo = new SubAccountVO();

        HttpServletRequest request = ContextFilter.context.get();
        Response req = checkPassword(subAccountVO);
        BaseVO result = (BaseVO) req.getEntity();
        if(ResponseCodeEnum.FAIL.getValue().equals(result.getStatusCode())){
            return req;
        }
        String valiteElsAccount="";
        String valiteElsSubAccount="valiteElsSubAccount";
        String strValiteElsAccount = "valiteElsAccount";

        // When either session value is missing, the defaults do not match a real account, and the
        // request gets the "account not consistent" error.
        if(request.getSession().getAttribute(strValiteElsAccount)!=null && request.getSession().getAttribute(valiteElsSubAccount)!=null) {
            valiteElsAccount =request.getSession().getAttribute(strValiteElsAccount).toString();
            valiteElsSubAccount =request.getSession().getAttribute(valiteElsSubAccount).toString();
        }
        String elsAccount = subAccountVO.getElsAccount();
        String elsSubAccount = subAccountVO.getElsSubAccount();
        if(!valiteElsAccount.equals(elsAccount) || !valiteElsSubAccount.equals(elsSubAccount)) {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_accountIsNotConsistent","账号不一致"));
        }
        String valiteCodeSession = "";
        String strValiteCode="valiteCode";
        if(request.getSession().getAttribute(strValiteCode)!=null) {
            valiteCodeSession =request.getSession().getAttribute(strValiteCode).toString();
        }
        String md5Session = EncryptUtil.md5(valiteCode);
        if(md5Session.equals(valiteCodeSession)){
            request.getSession().removeAttribute(strValiteCode);
            request.getSession().removeAttribute("valiteElsAccount");
            request.getSession().removeAttribute("valiteElsSubAccount");
        } else{
            //验证码
            request.getSession().removeAttribute(strValiteCode);
            return Response.ok("0").build();
        }
        List<SubAccountVO> list = accountMapper.findSubAccountByNumber(subAccountVO);
        if (list == null || list.size() == 0) {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_newPasswordNotNull","新密码不能为空"));
        } else {
            subAccountInfo = list.get(0);
        }

        String newpassword = subAccountVO.getNewPassword();
        subAccountInfo.setElsSubAccountPassword(EncryptUtil.md5(newpassword));
        try {
            accountMapper.updateSubAccountPassword(subAccountInfo);
            addPasswordRecord(subAccountInfo,false);
            return Response.ok("1") .build();
        }  catch (Exception e) {
            logger.error("修改密码错误 " + e.getMessage(), e);
        }

      return  Response.ok("0") .build();
    }
    /**
     *修改密码生成记录
     */
    private  int addPasswordRecord(SubAccountVO subAccountVO,boolean sended){
        // Writes a password-change record and updates the password policy. The policy row is
        // loaded, or created from createPasswordPolicy when absent. changeTime is increased by one
        // (null counts as 0), nextTip becomes 1 when sended is true and 0 otherwise, and the
        // last-update date, user and NORMAL status are set. Policy errors are only logged and do
        // not stop the record insert. It returns 0 at once for a null account or a blank ELS
        // number.
        PasswordPolicyVO passwordPolicyVO = new PasswordPolicyVO();
        Date date =new Date();
        if(subAccountVO ==null || StringUtils.isBlank(subAccountVO.getElsAccount())){
            return 0;
        }
        String subAccount =getCurrentSubAccount();
        String localuser = getCreateUser();
        String elsAccount = subAccountVO.getElsAccount();
        String elsSubAccount = subAccountVO.getElsSubAccount();
        String username = subAccountVO.getName();
        String phoneNum = subAccountVO.getTelphone1();
        PasswordRecordVO passwordRecord = new PasswordRecordVO();
        passwordRecord.setElsAccount(elsAccount);
        passwordRecord.setElsSubAccount(elsSubAccount);
        passwordRecord.setUserName(username);
        passwordRecord.setPassWordUpdateAccount(subAccount);
        passwordRecord.setPassWordUpdateDate(date);
        passwordRecord.setPassWordUpdateUser(localuser);
        //判断账户是否存在密码策略不存在则添加
        passwordPolicyVO.setElsAccount(elsAccount);
        passwordPolicyVO.setElsSubAccount(elsSubAccount);
        try{
       // If this lookup throws, the local still holds the key-only query object. No policy is then
       // created, and the update below runs with changeTime 1.
       passwordPolicyVO = passwordPolicyMapper.selectByPrimaryKey(passwordPolicyVO);
    } catch (Exception e) {
    }
    if(passwordPolicyVO==null){
        // createPasswordPolicy returns null when the sub-account cannot be found, and then the
        // update block below is skipped. Example: the first change for an account creates a policy
        // with changeTime 0, which the update then raises to 1.
        passwordPolicyVO =createPasswordPolicy(subAccountVO);
        try{
          passwordPolicyMapper.insertSelective(passwordPolicyVO);
        } catch (Exception e) {
            logger.error("插入密码策略表失败"+ e.getMessage());
        }
    }
    if (passwordPolicyVO != null) {
        if(passwordPolicyVO.getChangeTime()==null){
            passwordPolicyVO.setChangeTime(0);
        }
        int changeTotal = passwordPolicyVO.getChangeTime();
        passwordPolicyVO.setChangeTime(changeTotal+1);
        if(sended){
            passwordPolicyVO.setNextTip(1);
        }else{
            passwordPolicyVO.setNextTip(0);
        }
        passwordPolicyVO.setPasswordLastUpdateDate(date);
        passwordPolicyVO.setPasswordLastUpdateUser(username);
        passwordPolicyVO.setPasswordStation(PasswordStatusEnum.NORMAL.getValue());
        try{
         passwordPolicyMapper.updateByPrimaryKeySelective(passwordPolicyVO);
        } catch (Exception e) {
            logger.error("更新密码策略表失败"+ e.getMessage());
        }
    }

        int result =   insertPasswordRecord(passwordRecord);
        // An SMS carrying the formatted change time goes out only when sended is true and the
        // account has a phone number.
        if(phoneNum!=null && !"".equals(phoneNum)){
            String dateString = DataFormatUtil.parseDateTimeString(date);

            if(sended){
                Map<String,String> paramList =new HashMap<>();
                paramList.put("date",dateString);

                sendAliyun(phoneNum, "SMS_106895045",paramList);
            }
        }
        return result;

    }

    /**
     * 验证验证码和账号信息
     *
     */
    @Override
    public Response valiteAccountInfo(SubAccountVO subAccountVO, String valiteCode) {

        // Checks a recovery code without removing it and reports the outcome as a code string.
        // "6": no recovery is pending in the session. "4": the account or sub-account differs.
        // "1": the code matches. "5": the code is wrong and compareDate with unit "m" reports more
        // than 3 since it was sent. "0": the code is wrong in any other case. The session values
        // stay in place, so ResetPassword can run afterwards.
        HttpServletRequest request = ContextFilter.context.get();
        String valiteElsAccount="";
        String valiteElsSubAccount="";
        String strValiteElsAccount = "valiteElsAccount";
        if(request.getSession().getAttribute(strValiteElsAccount)!=null && request.getSession().getAttribute("valiteElsSubAccount")!=null) {
            valiteElsAccount =request.getSession().getAttribute(strValiteElsAccount).toString();
            valiteElsSubAccount =request.getSession().getAttribute("valiteElsSubAccount").toString();
        }else{
            return  Response.ok("6").build();
        }
        String elsAccount = subAccountVO.getElsAccount();
        String elsSubAccount = subAccountVO.getElsSubAccount();

        if(!valiteElsAccount.equals(elsAccount) || !valiteElsSubAccount.equals(elsSubAccount)) {
           return  Response.ok("4").build();
       }
        String valiteCodeSession = "";
        String strValiteCode="valiteCode";
        if(request.getSession().getAttribute(strValiteCode)!=null) {
            valiteCodeSession =request.getSession().getAttribute(strValiteCode).toString();
        }
        String md5Session = EncryptUtil.md5(valiteCode);
        if(valiteCodeSession.equals(md5Session)){

          return  Response.ok("1").build();
        } else{
            Date datenow =new Date();
            Date sessionDate = new Date();
            String phoneValitedate="phoneValitedate";
            if(request.getSession().getAttribute(phoneValitedate)!=null) {
                sessionDate =(Date)request.getSession().getAttribute(phoneValitedate);
                long minutes =DataFormatUtil.compareDate(datenow,sessionDate,"m");

                long limit = 3;
                if(minutes > limit ){
                    return Response.ok("5").build();
                }

            }
           return Response.ok("0").build();
        }
    }

    /**
     * 获取密码状态
     *
     */
    @Override
    public Response getAccountPassWordPolicy(SubAccountVO subAccountVO){
        // createPasswordPolicy is used here to build the key. It returns null when the sub-account
        // is missing, and the result is then NORMAL. Before the tests, the template's keys,
        // creation date and status are copied onto the stored row. The method returns LOCKED for
        // status 0, WARN when the stored nextTip is 1, and NORMAL otherwise.
        PasswordPolicyVO passwordPolicy = createPasswordPolicy(subAccountVO);
        PasswordPolicyVO passwordInfo = null;
        if(passwordPolicy!=null){
            passwordInfo = passwordPolicyMapper.selectByPrimaryKey(passwordPolicy);
        }
        if(passwordInfo !=null){
            passwordInfo.setElsAccount(passwordPolicy.getElsAccount());
            passwordInfo.setElsSubAccount(passwordPolicy.getElsSubAccount());
            passwordInfo.setCreateDate(passwordPolicy.getPasswordCreateDate());
            passwordInfo.setPasswordCreateDate(passwordPolicy.getPasswordCreateDate());
            passwordInfo.setPasswordStation(passwordPolicy.getPasswordStation());
            int status = passwordInfo.getPasswordStation();
            int nextTip = passwordInfo.getNextTip();

            if(status==0){
            return  Response.ok(PasswordStatusEnum.LOCKED).build();
            }else if(nextTip==1){
                return  Response.ok(PasswordStatusEnum.WARN).build();
            }

        }
        return  Response.ok(PasswordStatusEnum.NORMAL).build();
    }
    /**
     * Returns an empty PasswordPolicyVO for a null argument and null when the sub-account is not
     * found. Otherwise it returns a default policy for that sub-account: status 1, changeTime 0,
     * showTip and nextTip 1, creation and update dates now, and the current user.
     */
    private PasswordPolicyVO createPasswordPolicy(SubAccountVO subAccountVO){
        Date date =new Date();
        String user =getCreateUser();
        PasswordPolicyVO passwordPolicyVO = new PasswordPolicyVO();
        String elsAccount="";
        String elsSubAccount="";
        SubAccountVO subAccountInfo = null;
        if(subAccountVO!=null){
            elsAccount = subAccountVO.getElsAccount();
            elsSubAccount =subAccountVO.getElsSubAccount();
            List<SubAccountVO> list = accountMapper.findSubAccountByNumber(subAccountVO);
            if (list == null || list.size() == 0) {
              return null;
            } else {
                subAccountInfo = list.get(0);
            }
        }
        if(subAccountInfo !=null){
            passwordPolicyVO.setElsAccount(elsAccount);
            passwordPolicyVO.setElsSubAccount(elsSubAccount);
            passwordPolicyVO.setPasswordStation(1);
            passwordPolicyVO.setChangeTime(0);
            passwordPolicyVO.setUserName(subAccountInfo.getName());
            passwordPolicyVO.setPasswordCreateDate(date);
            passwordPolicyVO.setPasswordLastUpdateDate(date);
            passwordPolicyVO.setPasswordLastUpdateUser(user);
            passwordPolicyVO.setShowTip(1);
            passwordPolicyVO.setNextTip(1);
        }
        return passwordPolicyVO;
    }

    /**
     * 冻结或解冻
     * @param subAccountVO
     */
    @Override
    public Response frozenOrUnfreeze(SubAccountVO subAccountVO) {
        // Stamps the update date and user, then passes the VO, with the frozen flag it carries, to
        // accountMapper.frozenOrUnfreeze. login, agentLogin and loginWithoutPwd refuse a
        // sub-account whose frozenFlag is "Y". Errors return FAIL with the exception message.
        logger.info("Enter into method AccountServiceImpl.frozenOrUnfreeze. subAccountVO :"+subAccountVO.toString());
        try {
            subAccountVO.setLastUpdateDate(new Date());//更新时间
            subAccountVO.setLastUpdateUser(getCreateUser());//更新人
            accountMapper.frozenOrUnfreeze(subAccountVO);
            logger.info("leave the method AccountServiceImpl.frozenOrUnfreeze. and successful ！");
            return Response.ok(subAccountVO).build();
        }catch (Exception e){
            logger.error("request failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }

    }

    /**
     * Returns the matching rows only; total is not set.
     */
    @Override
    public  Response  findSubAccountsByRole(SubAccountRoleVO subAccountRoleVO){
        List<SubAccountVO> rows =  accountMapper.findSubAccountsByRole(subAccountRoleVO);
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(rows);
        return Response.ok(pageListVO).build();
    }

    /**
     *为子账户进行代理人配置
     *  @param accountAgentVo  accountAgentVo
     *  @return accountSubAgentVo
     */
    @Override
    public Response agentSubaccount(AccountAgentVO accountAgentVo) {
        // Inserts the agent assignment only when queryAccountAgentCountByAdd counts zero clashing
        // rows (the error text says the principal already has an agent for this period). Otherwise
        // it throws BusinessException. updateAccountAgent deletes the old assignment before
        // calling this.
        logger.info("Enter into method AccountServiceImpl.agentSubaccount." + "AccountAgentVo:" + accountAgentVo.toString());
        int count = accountAgentMapper.queryAccountAgentCountByAdd(accountAgentVo);
        if (count == 0) {
            accountAgentMapper.insertAccountAgent(accountAgentVo);
            logger.info("leave the method AccountServiceImpl.agentSubaccount. and successful:");
            return Response.ok(accountAgentVo).build();
        } else {
            logger.error("此段时间被代理人已有代理人");
            throw new BusinessException("此段时间被代理人已有代理人");
        }
    }

    @Override
    public Response getAccountAgent(AccountAgentVO accountAgentVO) {
        AccountAgentVO accountAgentVO1 = this.accountAgentMapper.read(accountAgentVO);
        return super.getOkResponse(accountAgentVO1);
    }


    /**
     * 查询全部子代理账号的时间
     *
     * @param agentVo AccountAgentVo
     * @return List<AccountAgentVo>
     */
    @Override
    public Response queryAgentSubAccount(AccountAgentVO agentVo) {
        // A null argument gives an empty OK response. A query error is logged, and the PageListVO
        // is returned as filled so far.
        List<AccountAgentVO> accountAgentVos = null;
        if (agentVo != null) {
            PageListVO pageListVO = new PageListVO();
            try {
                int total = accountAgentMapper.queryAccountAgentCount1(agentVo);
                accountAgentVos = accountAgentMapper.queryAccountAgent1(agentVo);
                pageListVO.setRows(accountAgentVos);
                pageListVO.setTotal(total);
            } catch (Exception e) {
                logger.error("查询代理授权失败" + e.getMessage());
            }
            return Response.ok(pageListVO).build();
        } else {
            return Response.ok().build();
        }

    }

    /**
     * YX-注册界面-读取企业基本信息-专用
     *
     * @param elsAccount 输入:ELS账号
     * @return 输出:获得过滤条件的用户注册情况的vo对象
     */
    @Override
    public Response findEnterpriseInfoByElsAccount(String elsAccount) {
        // A null or empty ELS number skips both lookups and returns an empty EnterpriseVO.
        // Otherwise it returns the enterprise cached under ENTERPRISE_KEY_PREFIX + elsAccount, or
        // loads it from the database and caches it. An enterprise that is not found gives an empty
        // VO and is not cached. After a database load, a non-blank logo is prefixed with
        // fileSystemPath and a separator.
        EnterpriseVO enterpriseVO = new EnterpriseVO();
        if (!(elsAccount == null || "".equals(elsAccount))) {
            // 1.读取EnterpriseInfo
            enterpriseVO = redisDao.get(RedisKeyEnum.ENTERPRISE_KEY_PREFIX.getValue()
                    + elsAccount, EnterpriseVO.class);
            // 2.判断redis是否有缓存
            if (enterpriseVO != null) {
                // 有，返回
                return Response.ok(enterpriseVO).build();
            } else {
                // 无，读取数据库
                enterpriseVO = this.accountMapper.findEnterpriseByNumber(elsAccount);
                if (enterpriseVO == null) {
                    return Response.ok(new EnterpriseVO()).build();
                }
                // 重新加入redis缓存中
                redisDao.set(RedisKeyEnum.ENTERPRISE_KEY_PREFIX.getValue() + elsAccount, enterpriseVO);
            }
        }
        // logo处理
        String dbUrl = enterpriseVO.getLogo();
        if (StringUtils.isNotBlank(dbUrl)) {
            Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
            String fileSystemPath = sysProperties.getProperty("fileSystemPath");
            enterpriseVO.setLogo(fileSystemPath + File.separator + dbUrl);
        }
        return Response.ok(enterpriseVO).build();
    }

    /**
     * 注册页面返回登录
     *
     * @param subAccountVO
     * @return
     */
    @Override
    public Response goBackLogin(SubAccountVO subAccountVO) {
        // Reads sso.login.url from the "sso" resource bundle and returns it as forwardUrl with
        // status "200". A blank value returns a message asking for the address to be configured. A
        // missing bundle or key throws MissingResourceException, which is logged and answered with
        // the generic error.
        try {
            SubAccountVO subAccount = new SubAccountVO();
            subAccount.setStatusCode("200");
            ResourceBundle bundle = ResourceBundle.getBundle("sso");
            String ssologinurl = "sso.login.url";
            if (bundle == null || StringUtils.isBlank(bundle.getString(ssologinurl))) {
                subAccount.setMessage("无法返回,请联系维护人员配置返回地址");
                return Response.ok(subAccount).build();
            }
            String loginAddress = bundle.getString(ssologinurl);
            subAccount.setMessage("success");
            subAccount.setForwardUrl(loginAddress);
            return Response.ok(subAccount).build();
        } catch (Exception e) {
            logger.error("注册页面返回登陆出错", e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_system_error_cannot_return", "系统出错无法返回"));
        }

    }

    /**
     * 代理人登录
     *
     * @param agentVo
     * @return
     */
    @Override
    public Response agentLogin(AccountAgentVO agentVo) {
        // 1.获取当前SESSION
        HttpServletRequest request = ContextFilter.context.get();

        //elsaccount:原公司ELS号 elsSubAccount:原用户号
        //获取公司ELS号
        String elsAccount = agentVo.getElsAccount();
        // The agent's own sub-account comes from the session and the sub-account to act as comes
        // from the request. accountAgentMapper.isAgent must find an assignment, otherwise the
        // ERROR "agency period over" is returned. The principal must exist, must not be frozen and
        // must be within its validity date. Unlike login, no password or captcha is asked for.
        String elsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
        String subAccountName = (String) request.getSession().getAttribute("username");
        String agentSubAccount = agentVo.getElsSubAccount();
        agentVo.setElsSubAccount(agentSubAccount);
        agentVo.setAgentSubAccount(elsSubAccount);
        String language = (String) request.getSession().getAttribute("language");
        List<AccountAgentVO> agentList = accountAgentMapper.isAgent(agentVo);
        if (agentList.size() > 0) {
            agentVo = agentList.get(0);
            if (elsAccount != null) {
                // Removes one occurrence of the agent's elsAccount_elsSubAccount entry from the
                // online list at "key_onlineElsAccountList#". The ELS account comes from the
                // request and the sub-account from the session.
                redisDao.lrem("key_onlineElsAccountList#", 1,
                        elsAccount + "_" + elsSubAccount);
            }
            SubAccountVO subAccountVO = new SubAccountVO();
            subAccountVO.setElsAccount(elsAccount);
            subAccountVO.setElsSubAccount(agentSubAccount);
            // 2.查询账号
            List<SubAccountVO> list = this.accountMapper.findSubAccountByNumber(subAccountVO);
            if (list == null || list.size() == 0) {
                // 用户非在表中
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_accountDoesNotExist", "账号不存在."));
            } else {
                // 获取用户
                final SubAccountVO acount = list.get(0);
                // A frozenFlag of "Y" stops the switch. The validity test below treats a null date
                // as expired and the exact expiry instant as still valid, the same as login.
                String frozenFlag = acount.getFrozenFlag();
                if ("Y".equals(frozenFlag)) {
                    return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_alert_accountIsFrozen", "您的账户已经被冻结，详情请联系管理员！"));
                }
                // 获取过期时间
                Date accountValidityDate = acount.getAccountValidityDate();
                // 获取当前时间
                Date timeDate = new Date();
                // 判断账号是否在有效期内
                if (accountValidityDate != null && timeDate.getTime() <= accountValidityDate.getTime()) {
                    // 【会话秘钥设定】
                    try {
                        // 通过Response对象初始化SSOToken，可以同时解决跨域请求共享SESSION问题。
                        HttpServletResponse response = ContextFilter.responseContext.get();

                        // 账户Token是以【账号+用户】来确定唯一性的，所以创建独一无二的账户Token，首先应以【elsAccount（账号）+elsSubAccount（用户）】
                        // 进行凭证验证
                        SSOToken st = new SSOToken(request, "1000");
                        st = new SSOToken(request, acount.getElsAccount() + "_" + acount.getElsSubAccount());
                        // 用户登录成功后，给用户的登录信息缓存Token令牌
                        SSOHelper.setSSOCookie(request, response, st, true);
                        // 测试从Cache服务器中对应的key中获取Token
                        SSOToken token = (SSOToken) SSOHelper.getToken(request);
                        logger.info("token=" + token);
                    } catch (Exception e) {
                        logger.info("SSOToken exception" + e.getMessage());
                    }
                    // The agent's own sub-account and name are kept under agentSubAccount and
                    // agentUsername before elsSubAccount and username are replaced with the
                    // principal's values. Other code can use them to tell who is acting.
                    request.getSession().setAttribute("agentSubAccount", elsSubAccount);
                    request.getSession().setAttribute("agentUsername", subAccountName);
                    // 5.将信息存入sesson
                    request.getSession().setAttribute("elsAccount", acount.getElsAccount());
                    request.getSession().setAttribute("elsSubAccount", acount.getElsSubAccount());
                    // The display name becomes the agent's name, the word "代理", then the
                    // principal's name. isAgent "Y" and accountRole (the enterprise's fbk1) are
                    // set only on this path.
                    request.getSession().setAttribute("username", subAccountName + "代理" + acount.getName());
                    request.getSession().setAttribute("role", acount.getStation());
                    request.getSession().setAttribute("isAdmin", acount.getIsAdmin());
                    request.getSession().setAttribute("logo", acount.getLogo());
                    // 新加（T_SUB_ACCOUNT中）
                    request.getSession().setAttribute("employeeNumber", acount.getEmployeeNumber()); // 员工号
                    request.getSession().setAttribute("nickname", acount.getNickname());// 昵称
                    request.getSession().setAttribute("wxAccount", acount.getWxAccount());// 微信号
                    request.getSession().setAttribute("qqAccount", acount.getQqAccount());// QQ账号
                    request.getSession().setAttribute("roleName", acount.getRoleName()); // 岗位名称
                    request.getSession().setAttribute("isAgent", "Y");  // 是否为代理

                    // 6.查询公用信息（企业名等）
                    EnterpriseVO enterpriseVO = this.accountMapper.findEnterpriseByNumber(acount.getElsAccount());
                    if (enterpriseVO != null) {
                        request.getSession().setAttribute("fullName", enterpriseVO.getFullName());
                        request.getSession().setAttribute("companyShortName", enterpriseVO.getShortName());
                        request.getSession().setAttribute("accountRole", enterpriseVO.getFbk1());
                        logger.info(enterpriseVO.getShortName() + "login in!");
                    }
                    // 设置语言环境
                    i18nService.setLanguage(language);
                    logger.info("用户" + agentVo.getElsSubAccount() + "代理登录账号" + agentVo.getAgentSubAccount());
                    // 登录成功后将该登录用户存入redis
                    new Thread(new Runnable() {
                        // 用线程将登录账号的els+subaccount存入redis
                        @Override
                        public void run() {
                            // 获取redis中登陆用户的list集合
                            List<String> list = redisDao.getList(RedisKeyEnum.ONLINE_USER_LIST_KEY_PREFIX.getValue());
                            if (!list.contains(acount.getName())) {
                                // 将新上线的用户放入list集合
                                redisDao.lpush(RedisKeyEnum.ONLINE_USER_LIST_KEY_PREFIX.getValue(), acount.getName());
                            }
                            // 上线account
                            List<String> list2 = redisDao.getList(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue());
                            if (!list2.contains(acount.getElsAccount() + "_" + acount.getElsSubAccount())) {
                                // 将新上线的用户放入list集合
                                redisDao.lpush(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue(),
                                        acount.getElsAccount() + "_" + acount.getElsSubAccount());
                            }
                            // 记录登录用户放入redis list2
                            logger.info("redis 记录登录用户2");
                        }
                    }).start();
                    logger.info(acount.getName() + "上线了");
                    // 7.返回信息
                    return getOkResponse(acount);
                } else {
                    return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_alert_outValidityDate", "您的账户已过有效期限，详情请联系管理员！"));
                }
            }
        } else {
            return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), getI18n("i18n_the_term_of_agency_is_over", "代理期限已过！"));
        }
    }

    /**
     * Picks one code at random from the codes with status 1 received by elsAccount, using an index
     * in [0, size) from a strong SecureRandom. Four codes, for example, give index 0 to 3. With no
     * codes, or no strong algorithm, it returns the "no code" error. The if without braces guards
     * the whole try statement.
     */
    @Override
    public Response getRegisterCode(String elsAccount) {
        ElsRegisterCodeVO queryVO = new ElsRegisterCodeVO();
        queryVO.setReceiveEls(elsAccount);
        queryVO.setCodeStatus(1);
        List<ElsRegisterCodeVO> elsRegisterCodeVos = this.elsRegisterCodeMapper.selectByPrimaryKey(queryVO);
        if (!elsRegisterCodeVos.isEmpty())
            try {
                Random rand = SecureRandom.getInstanceStrong();
                int randNum = rand.nextInt(elsRegisterCodeVos.size());
                return Response.ok(elsRegisterCodeVos.get(randNum)).build();
            } catch (NoSuchAlgorithmException e) {
                logger.error(e.getMessage());
            }
        return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_no_ver_code", "没有验证码"));
    }

    /**
     * 供应商子账户列表
     */
    @Override
    public Response supplierSubAccountList(SubAccountVO subAccountVO) {
        // 子账号为空串时不作为查询条件
        if (subAccountVO.getElsSubAccount() != null && "".equals(subAccountVO.getElsSubAccount())) {
            // Empty elsSubAccount becomes null before the supplier queries, as in
            // findSubAccountList. The list and the count use the same filter.
            subAccountVO.setElsSubAccount(null);
        }
        List<SubAccountVO> rows = accountMapper.findSupplierSubAccountByNumber(subAccountVO);
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(rows);
        pageListVO.setTotal(accountMapper.findSupplierSubAccountByNumberCount(subAccountVO));
        return Response.ok(pageListVO).build();
    }

    /**
     * 验证公司名称是否已存在
     */
    @Override
    public Response checkEnterpriseExistByName(EnterpriseVO enterpriseVO) {
        // Returns an empty BaseVO when the name is free. When it is taken, elsAccount is set,
        // createUser gets the name of that enterprise's sub-account "1001", and the status is
        // SUCCESS, so a SUCCESS status here means "already registered". If sub-account 1001 is
        // missing, the NullPointerException is logged and the partly filled BaseVO is returned.
        BaseVO baseVO = new BaseVO();
        try {
            // 1.查询公司信息
            String fullName = enterpriseVO.getFullName();
            // 2.判断公司名称是否存在
            String elsAccount = this.accountMapper.checkEnterpriseExistByName(fullName);
            // 3.存在时返回该公司的ELS号及1001子账号的名称
            if (!StringUtils.isEmpty(elsAccount)) {
                SubAccountVO subAccountVO = this.accountMapper.selectSubAccountPrimaryKey(elsAccount,
                        "1001");
                baseVO.setElsAccount(subAccountVO.getElsAccount());
                baseVO.setCreateUser(subAccountVO.getName());
                baseVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
            }
        } catch (Exception e) {
            logger.error("checkEnterpriseExistByName failed:", e);
        }
        return Response.ok(baseVO).build();
    }

    /**
     * Stores the code from RandomUtil.generateNumber(5) as plain text under
     * "telphone_verify_code#" + phone, and the send time under "telphone_verify_PERIOD#" + phone,
     * then texts the code. The keys include the phone number, so one session can hold codes for
     * several numbers; a new request for the same number replaces both values. Any exception
     * returns the failure message.
     */
    @Override
    public Response getVerificationByTelphone(String telphone) {
        try {
            HttpServletRequest request = ContextFilter.context.get();
            String verificationCode = RandomUtil.generateNumber(5);
            request.getSession().setAttribute("telphone_verify_code#" + telphone, verificationCode);
            request.getSession().setAttribute("telphone_verify_PERIOD#" + telphone, System.currentTimeMillis());

            // 发送手机验证码
            Map<String, String> codeList = new HashMap<>();
            codeList.put("code", verificationCode);

            this.sendAliyun(telphone, SmsTemplateEnum.VALIDATE_CODE.getValue(), codeList);
        } catch (Exception e) {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_get_ver_code_failure", "获取验证码失败"));
        }
        return getOkResponse(new BaseVO(ResponseCodeEnum.SUCCESS.getValue(), getI18n("i18n_get_ver_code_success", "获取验证码成功")));
    }

    @Override
    public Response checkVerificationByTelphone(String telphone, String verificationCode) {
        // Accepts the code, ignoring case, while it is younger than 600 whole seconds. A wrong
        // code leaves both values in place, so the user can retry until the code expires. A
        // missing timestamp falls through to the "expired, get a new one" error. registerCheck
        // calls this as its last check.
        long period = 600; // 有效时间为10分钟
        try {
            HttpSession session = ContextFilter.context.get().getSession();
            Object sessionVeriCode = session.getAttribute("telphone_verify_code#" + telphone);
            if (sessionVeriCode == null || !sessionVeriCode.toString().equalsIgnoreCase(verificationCode)) {
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_VerificationCodeError", "验证码错误！"));
            }
            Object sessionMils = session.getAttribute("telphone_verify_PERIOD#" + telphone);
            if (sessionMils != null) {
                // interval / 1000 is integer division. 599,999 ms counts as 599 s and passes;
                // 600,000 ms counts as 600 s and fails.
                long interval = System.currentTimeMillis() - (Long) sessionMils;

                // 未超过10分钟则验证通过并清除session中的验证码
                if (period > interval / 1000) {
                    // Both values are removed on success, so a code can be used only once.
                    session.removeAttribute("telphone_verify_code#" + telphone);
                    session.removeAttribute("telphone_verify_PERIOD#" + telphone);

                    return getOkResponse(new BaseVO(ResponseCodeEnum.SUCCESS.getValue(), "验证码有效"));
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_ver_code_failure_get_again", "验证码已经失效，请重新获取！"));
    }

    /**
     * YX-资源模块-注册界面-存储密码安全代码
     *
     * @param elsPasswordSecurityVO 根据子表数据表创建的vo类的对象
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updatePasswordSecurity(ElsPasswordSecurityVO elsPasswordSecurityVO) {
        // Replaces the enterprise's password-security record with a single mapper call.
        // checkPassword reads it through getPasswordSecurity.
        this.elsPasswordSecurityMapper.replace(elsPasswordSecurityVO);
        return Response.ok().build();
    }

    /**
     * YX-注册界面-读取密码安全级别-专用
     *
     * @param elsAccount
     */
    @Override
    public Response getPasswordSecurity(String elsAccount) {
        // Falls back to the record stored for CommonEnum.SUPER_ADMIN when the enterprise has none.
        // If neither exists the entity is null, and checkPassword then skips every rule.
        ElsPasswordSecurityVO elsPasswordSecurityVO = this.elsPasswordSecurityMapper.read(elsAccount);
        if (elsPasswordSecurityVO == null) {
            elsPasswordSecurityVO = this.elsPasswordSecurityMapper.read(CommonEnum.SUPER_ADMIN.getValue());
        }
        return Response.ok(elsPasswordSecurityVO).build();
    }

    /**
     * 获取验证码
     * @param subAccountVO
     * @param type
     * @return
     */
    @Override
    public Response getValidateCode(SubAccountVO subAccountVO, String type) {

        // 1.生成6位验证码
        String validateCode = RandomUtil.generateNumber(6);
        // 2.获取session
        HttpServletRequest request = ContextFilter.context.get();

        // Sends the code from RandomUtil.generateNumber(6) by SMS for type "phone" or by mail for
        // type "mail". The session stores MD5(target + code) and an expiry of now + 600,000 ms,
        // under phoneCode/phoneCodeExpireTime or mailCode/mailCodeExpireTime. Because the target
        // is part of the digest, checkValidateCode accepts the code only for the phone or address
        // it was sent to. Any other type does nothing and still returns OK.
        String phone = "phone";
        String mail = "mail";
        // 3.判断type,短信或邮箱
        if (phone.equals(type)) {
        	 List<String> mobileList = new ArrayList<>();
             mobileList.add(subAccountVO.getTelphone1());
             Map<String, String> codeList = new HashMap<>();
             codeList.put("code", validateCode);
             
             this.sendAliyun(subAccountVO.getTelphone1(), SmsTemplateEnum.VALIDATE_CODE.getValue(), codeList);
            // 4.短信发送验证码并将加密后的验证码存入session,有效时间10分钟
            request.getSession().setAttribute("phoneCode", EncryptUtil.md5(subAccountVO.getTelphone1() + validateCode));
            request.getSession().setAttribute("phoneCodeExpireTime", System.currentTimeMillis() + 10 * 60 * 1000);
        } else if (mail.equals(type)) {
            // 5.邮箱发送验证码并将加密后的验证码存入session
            MailUtil.sendMail(subAccountVO.getEmail(), "您的验证码为" + validateCode, "修改邮箱验证");
            request.getSession().setAttribute("mailCode", EncryptUtil.md5(subAccountVO.getEmail() + validateCode));
            request.getSession().setAttribute("mailCodeExpireTime", System.currentTimeMillis() + 10 * 60 * 1000);
        }
        return Response.ok().build();
    }

	/**
	 * Requires an earlier getValidateCode("phone") for the same number. checkValidateCode uses up
	 * the code first. Then verifySubAccount rejects a number already held by another sub-account,
	 * and only after that is telphone1 updated. The code is spent even if the uniqueness check
	 * then fails.
	 */
	@Override
	public Response updatePhone(SubAccountVO subAccountVO)  {

		Response req = checkValidateCode("phone", subAccountVO.getTelphone1(), subAccountVO.getIdentifyCode());
		BaseVO result = (BaseVO) req.getEntity();
		if (ResponseCodeEnum.FAIL.getValue().equals(result.getStatusCode())) {
			return req;
		}
		SubAccountVO updateVO = new SubAccountVO();
		updateVO.setElsAccount(subAccountVO.getElsAccount());
		updateVO.setElsSubAccount(subAccountVO.getElsSubAccount());
		updateVO.setTelphone1(subAccountVO.getTelphone1());

		Response response = verifySubAccount(updateVO);
		if (response.getEntity() instanceof String) {
			String resultStr = (String) response.getEntity();
			if (!"".equals(resultStr)){
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						resultStr + getI18n("i18n_account_alert_isExisting", "已存在！请重新输入"));

			}
		}
		accountMapper.updateSubAccount(updateVO);
		return Response.ok().build();
	}

	/**
	 * Mail version of updatePhone. It uses the "mail" code for the same address, then the email
	 * uniqueness check, and then updates only the email.
	 */
	@Override
	public Response updateMail(SubAccountVO subAccountVO) {

		Response req = checkValidateCode("mail", subAccountVO.getEmail(), subAccountVO.getIdentifyCode());
		BaseVO result = (BaseVO) req.getEntity();
		if (ResponseCodeEnum.FAIL.getValue().equals(result.getStatusCode())) {
			return req;
		}
		SubAccountVO updateVO = new SubAccountVO();
		updateVO.setElsAccount(subAccountVO.getElsAccount());
		updateVO.setElsSubAccount(subAccountVO.getElsSubAccount());
		updateVO.setEmail(subAccountVO.getEmail());

		Response response = verifySubAccount(updateVO);
		if (response.getEntity() instanceof String) {
			String resultStr = (String) response.getEntity();
			if (!"".equals(resultStr)){
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						resultStr + getI18n("i18n_account_alert_isExisting", "已存在！请重新输入"));

			}
		}
		accountMapper.updateSubAccount(updateVO);
		return Response.ok().build();
	}

	/**
	 * Recomputes MD5(target + validateCode) and checks, in order: the code is present, it has not
	 * expired, and it matches. Example: a code sent at t expires at t + 600,000 ms, so a check at
	 * t + 600,001 ms reports it as expired. A match removes both session values, so the code works
	 * once; a wrong code keeps them. An unrecognised type skips every check and returns OK.
	 */
	public Response checkValidateCode(String type, String target, String validateCode) {

		HttpServletRequest request = ContextFilter.context.get();
		String code = EncryptUtil.md5(target + validateCode);
		String phone = "phone";
		String phoneCode = "phoneCode";
		String mail = "mail";
		if (phone.equals(type)) {
			if (request.getSession().getAttribute(phoneCode) == null) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_get_code_again", "请重新获取验证码"));
			}
			String sessionCode = request.getSession().getAttribute("phoneCode").toString();
			// The cast unboxes the stored Long. If the code is present but the expiry attribute is
			// missing, it throws NullPointerException.
			long expireTime = (long) request.getSession().getAttribute("phoneCodeExpireTime");
			if (expireTime < System.currentTimeMillis()) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_ver_code_expire", "验证码已过期"));
			}
			if (!code.equals(sessionCode)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_VerificationCodeError", "验证码错误"));
			}

			request.getSession().removeAttribute("phoneCode");
			request.getSession().removeAttribute("phoneCodeExpireTime");
		} else if (mail.equals(type)) {
			String mailCode = "mailCode";
			if (request.getSession().getAttribute(mailCode) == null) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_get_code_again", "请重新获取验证码"));
			}
			String sessionCode = request.getSession().getAttribute("mailCode").toString();
			long expireTime = (long) request.getSession().getAttribute("mailCodeExpireTime");
			if (expireTime < System.currentTimeMillis()) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_ver_code_expire", "验证码已过期"));
			}
			if (!code.equals(sessionCode)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_VerificationCodeError", "验证码错误"));
			}

			request.getSession().removeAttribute("mailCode");
			request.getSession().removeAttribute("mailCodeExpireTime");
		}

		return Response.ok(new BaseVO()).build();
	}

	@Override
	public Response querySubAccount(SubAccountVO subAccountVO) {

		PageListVO pageListVO = new PageListVO();
		List<SubAccountVO> lstData = accountMapper.querySubAccount(subAccountVO);
		pageListVO.setRows(lstData);
		return Response.ok(pageListVO).build();
	}

	/**
	 * On an error the status fields are set on pageListVO, but the method returns a separate error
	 * response instead of it.
	 */
	@Override
	public Response findSubAccountByKeyWord(SubAccountVO subAccountVO) {
		PageListVO pageListVO = new PageListVO();

		try {
			List<SubAccountVO> rows = accountMapper.findSubAccountByKeyWord(subAccountVO);
			int total = accountMapper.findSubAccountByKeyWordCount(subAccountVO);
			pageListVO.setRows(rows);
			pageListVO.setTotal(total);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		} catch (Exception e) {
			logger.error("findSubAccountByKeyWord failed:", e);
			pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			pageListVO.setMessage("查询子账号出错!");
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue()
				, getI18n("i18n_msg_queryException", "查询子账号出错"));
		}

		return Response.ok(pageListVO).build();
	}

	@Override
	public Response findEnterpriseAddress(List<String> elsAccounts) {
		try {
			List<EnterpriseVO> list = accountMapper.findEnterpriseAddress(elsAccounts);
			return Response.ok(list).build();
		} catch (Exception e) {
			logger.error("findEnterpriseAddress failed:", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue()
				, getI18n("i18n_error_find_company_add", "公司地址查找出错!"));
		}
	}

	/**
	 * Counts the sub-accounts already using the enterprise's telephone number; 0 means the number
	 * is free.
	 */
	@Override
	public int checkTelphone(EnterpriseVO enterpriseVO){

		int telphoneCount = accountMapper.checkSubAccountExistTelphone(enterpriseVO.getTelphone());
		return telphoneCount;
	}


	/**
	 * Creates a new sub-account modelled on an existing one. It refuses a purchase station in a
	 * sale enterprise and any email, phone or employee number already used by another sub-account.
	 * The new row takes its name, phone, email, station and MD5 password from the request and its
	 * validity date from the source row. copycontext lists what else to copy from the source
	 * sub-account: "1" apps, "2" resources, "3" data rules with their items, "4" roles, "5"
	 * parameters. Unknown entries are ignored.
	 */
	@Override
	public Response copySubaccount(SubAccountVO subAccountVO) {

		EnterpriseVO enterpriseVO = findEnterpriseInfo(subAccountVO.getElsAccount());

		// The source sub-account must be found. get(0) on an empty result throws before any check
		// and outside the try block.
		SubAccountVO subAccountVo = accountMapper.findSubAccountVOall(subAccountVO).get(0);

		if(RoleEnum.SALE.getValue().equals(enterpriseVO.getFbk1()) && (RoleEnum.PURCHASE.getValue().equals(subAccountVO.getStation()))){
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
				getI18n("i18n_cannot_build_new_purchase", "供应商不能新建采购角色"));
		}

		Response response = verifySubAccount(subAccountVO);
		if (response.getEntity() instanceof String) {
			String result = (String) response.getEntity();
			if (!"".equals(result)){
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					result + getI18n("i18n_account_alert_isExisting", "已存在！请重新输入"));
			}
		}

		String elsAccount = subAccountVO.getElsAccount();
		List<String> copycontexts = subAccountVO.getCopycontext();
		String elsSubAccountPassword = subAccountVO.getElsSubAccountPassword();
		String telphone1  = subAccountVO.getTelphone1();
		String email  = subAccountVO.getEmail();
		String station  = subAccountVO.getStation();

		SubAccountVO subAccountVo2 = new SubAccountVO();

		try {
			// Every copy made below is written under this new number, and the copies are inserted
			// before the sub-account row itself at the end. Any exception returns the copy error.
			String elsSubAccount = accountMapper.findNextSubAccount(subAccountVO.getElsAccount());
			subAccountVo2.setElsSubAccount(elsSubAccount);
			subAccountVo2.setElsSubAccountPassword(EncryptUtil.md5(elsSubAccountPassword));
			subAccountVo2.setElsAccount(elsAccount);
			subAccountVo2.setName(subAccountVO.getName());
			subAccountVo2.setTelphone1(telphone1);
			subAccountVo2.setEmail(email);
			subAccountVo2.setStation(station);
			subAccountVo2.setCreateDate(new Date());
			subAccountVo2.setCreateUser(getCreateUser() != null ? getCreateUser() : "");
			subAccountVo2.setLastUpdateDate(new Date());
			subAccountVo2.setLastUpdateUser(getCreateUser() != null ? getCreateUser() : "");
			subAccountVo2.setAccountValidityDate(subAccountVo.getAccountValidityDate());
			//分库插入
			Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
			String enterpriseEls = config.getProperty("enterpriseEls");
			if (StringUtils.isBlank(enterpriseEls)) {
				enterpriseEls = subAccountVO.getElsAccount();
			}
			String serviceUrl = findServiceURL(enterpriseEls);

			//不为空或空值开始循环执行
			if(CollectionUtils.isNotEmpty(copycontexts)) {
				for(int i=0;i<copycontexts.size();i++) {

					// A switch on a String compares with equals. A null element would throw
					// NullPointerException, which the catch turns into the copy error.
					switch (copycontexts.get(i)) {
					//应用配置
					case "1":
						List<AccountAppVO> appVos = dalClientService.getMapper(elsAccount, AccountAppMapper.class).queryAccountAppListByEls(subAccountVO);
						if(CollectionUtils.isNotEmpty(appVos)) {
							List<AccountAppVO> appList = new ArrayList<>();
							for(int j=0;j<appVos.size();j++) {
								AccountAppVO accountAppVO = new AccountAppVO();
								accountAppVO.setElsAccount(elsAccount);
								accountAppVO.setElsSubAccount(elsSubAccount);
								accountAppVO.setAppId(appVos.get(j).getAppId());
								appList.add(accountAppVO);
							}
							if (StringUtils.isNotBlank(serviceUrl)) {
								dalClientService.getMapper(elsAccount, AccountAppMapper.class).batchInsert(appList);
							}
							dalClientService.getMapper(elsAccount, AccountAppMapper.class).batchInsert(appList);
						}
						break;
					//资源配置
					case "2":
						List<AccountResourceVO> resVos = dalClientService.getMapper(elsAccount, AccountResourceMapper.class).queryAccountResourceByEls(subAccountVO);
						if(CollectionUtils.isNotEmpty(resVos)) {
							List<AccountResourceVO> resList = new ArrayList<>();
							for(int j=0;j<resVos.size();j++) {
								AccountResourceVO accountResourceVO = new AccountResourceVO();
								accountResourceVO.setElsAccount(elsAccount);
								accountResourceVO.setElsSubAccount(elsSubAccount);
								accountResourceVO.setResourceCode(resVos.get(j).getResourceCode());
								accountResourceVO.setModuleCode(resVos.get(j).getModuleCode());
								resList.add(accountResourceVO);
							}
							if (StringUtils.isNotBlank(serviceUrl)) {
								dalClientService.getMapper(elsAccount, AccountResourceMapper.class).batchInsert(resList);
							}
							dalClientService.getMapper(elsAccount, AccountResourceMapper.class).batchInsert(resList);
						}
						break;
					//数据配置
					case "3":
						// Only data rules with ruleType 2 whose target is the source sub-account
						// are read. They are reinserted for the new number, each keeping its own
						// rule type, SQL and object code.
						DataRuleVO dataRuleVO = new DataRuleVO();
						dataRuleVO.setElsAccount(elsAccount);
						dataRuleVO.setRuleType(2);
						dataRuleVO.setRuleTarget(subAccountVO.getElsSubAccount());
						List<DataRuleVO> dataRuleVos = dalClientService.getMapper(elsAccount, DataRuleMapper.class).getRoleOrAccountDataRuleList(dataRuleVO);
						if(CollectionUtils.isNotEmpty(dataRuleVos)) {
							for(int j=0;j<dataRuleVos.size();j++) {
								DataRuleVO dataRuleVo2 = new DataRuleVO();
								dataRuleVo2.setElsAccount(elsAccount);
								dataRuleVo2.setRuleType(dataRuleVos.get(j).getRuleType());
								dataRuleVo2.setRuleTarget(elsSubAccount);
								dataRuleVo2.setObjectCode(dataRuleVos.get(j).getObjectCode());
								dataRuleVo2.setRuleSql(dataRuleVos.get(j).getRuleSql());
								dalClientService.getMapper(elsAccount, DataRuleMapper.class).insert(dataRuleVo2);
								List<RuleItemVO> ruleItemVos = dalClientService.getMapper(elsAccount, RuleItemMapper.class).list(dataRuleVos.get(j).getRuleId());
								List<RuleItemVO> ruleItemList = new ArrayList<>();
								for(int k=0;k<ruleItemVos.size();k++) {
									RuleItemVO ruleItemVO = new RuleItemVO();
									// The items are built after the rule insert and take
									// dataRuleVo2's ruleId as read at that point, so they link to
									// the new rule only if insert fills in that id.
									ruleItemVO.setRuleId(dataRuleVo2.getRuleId());
									ruleItemVO.setConnector(ruleItemVos.get(k).getConnector());
									ruleItemVO.setLeftBracket(ruleItemVos.get(k).getLeftBracket());
									ruleItemVO.setPropertyCode(ruleItemVos.get(k).getPropertyCode());
									ruleItemVO.setLogic(ruleItemVos.get(k).getLogic());
									ruleItemVO.setPropertyValue(ruleItemVos.get(k).getPropertyValue());
									ruleItemVO.setRightBracket(ruleItemVos.get(k).getRightBracket());
									ruleItemVO.setSortOrder(ruleItemVos.get(k).getSortOrder());
									ruleItemList.add(ruleItemVO);
								}
								if (CollectionUtils.isNotEmpty(ruleItemList)) {
									dalClientService.getMapper(elsAccount, RuleItemMapper.class).batchInsert(ruleItemList);
								}
							}
						}
						break;
					//角色配置
					case "4":
						List<SubAccountRoleVO> subRoleVos = dalClientService.getMapper(elsAccount, SubAccountRoleMapper.class).getSubAccountRoleByAccount(subAccountVO);
						if(CollectionUtils.isNotEmpty(subRoleVos)) {
							List<SubAccountRoleVO> subRoleList = new ArrayList<>();
							for(int j=0;j<subRoleVos.size();j++) {
								SubAccountRoleVO subAccountRoleVO = new SubAccountRoleVO();
								subAccountRoleVO.setElsAccount(elsAccount);
								subAccountRoleVO.setElsSubAccount(elsSubAccount);
								subAccountRoleVO.setRoleCode(subRoleVos.get(j).getRoleCode());
								subRoleList.add(subAccountRoleVO);
							}
							if (StringUtils.isNotBlank(serviceUrl)) {
								dalClientService.getMapper(elsAccount, SubAccountRoleMapper.class).batchInsert(subRoleList);
							}
							dalClientService.getMapper(elsAccount, SubAccountRoleMapper.class).batchInsert(subRoleList);
						}
						break;
					//参数配置
					case "5":
						List<ElsSubaccountParamVO> paramVos = dalClientService.getMapper(elsAccount, ElsSubaccountParamMapper.class).queryElsSubaccountParamVOByEls(subAccountVO);
						if(CollectionUtils.isNotEmpty(paramVos)) {
							List<ElsSubaccountParamVO> subParamList = new ArrayList<>();
							for(int j=0;j<paramVos.size();j++) {
								ElsSubaccountParamVO elsSubaccountParamVO = new ElsSubaccountParamVO();
								elsSubaccountParamVO.setElsAccount(elsAccount);
								elsSubaccountParamVO.setElsSubAccount(elsSubAccount);
								elsSubaccountParamVO.setParamId(paramVos.get(j).getParamId());
								elsSubaccountParamVO.setParamValue(paramVos.get(j).getParamValue());
								subParamList.add(elsSubaccountParamVO);
							}
							if (StringUtils.isNotBlank(serviceUrl)) {
								dalClientService.getMapper(elsAccount, ElsSubaccountParamMapper.class).insertBatch(subParamList);
							}
							dalClientService.getMapper(elsAccount, ElsSubaccountParamMapper.class).insertBatch(subParamList);}
						break;
					default:
						break;
					}
				}
			}

			accountMapper.insertSubAccount(subAccountVo2);
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
				getI18n("i18n_copy_user_exception", "复制用户异常!"));

		}
		return Response.ok(subAccountVo2).build();

	}

	/**
	 * The list query runs only when the count is positive. With zero matches, rows and total are
	 * left unset and the status is SUCCESS.
	 */
	@Override
	public Response findSubAccountInfoList(SubAccountVO subAccountVO){

		PageListVO pageListVO = new PageListVO();
		try {
			int total = accountMapper.findSubAccountInfoListCount(subAccountVO);
			if(total>0){
				List<SubAccountVO> subAccountList = accountMapper.findSubAccountInfoList(subAccountVO);
				pageListVO.setRows(subAccountList);
				pageListVO.setTotal(total);
			}
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		} catch (Exception e) {
			logger.error("findSubAccountInfoList failed:", e);
			pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			pageListVO.setMessage("子账号查询出错!");
		}

		return Response.ok(pageListVO).build();
	}

	/**
	 * Returns the server clock in epoch milliseconds under serviceTime, together with a success
	 * code.
	 */
	@Override
	public Response getServiceTime() {
		Map<String,Object> data = new HashMap<String, Object>();
		data.put("statusCode", ResponseCodeEnum.SUCCESS.getValue());
		data.put("serviceTime", System.currentTimeMillis());
		return Response.ok(data).build();
	}

	/**
	 * The count runs first, and the list query runs only for a positive count; otherwise rows is
	 * an empty list. Errors are reported through the PageListVO status and message inside an OK
	 * response.
	 */
	@Override
	public Response findEnterpriseByKeyword(EnterpriseVO enterpriseVO) {
		PageListVO pageListVO = new PageListVO();
		try {
			//查询条件的总数量
			int total = accountMapper.findEnterpriseByKeywordCount(enterpriseVO);
			if (total > 0) {				
				List<EnterpriseVO> lstEnterprise = accountMapper.findEnterpriseByKeyword(enterpriseVO);
				pageListVO.setRows(lstEnterprise);
			}else {
				pageListVO.setRows(new ArrayList<EnterpriseVO>());
			}
			pageListVO.setTotal(total);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());			
		} catch (Exception e) {
			logger.error("findEnterpriseByKeyword failed:", e);
			pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			pageListVO.setMessage(new StringBuilder("查询企业信息出错:").append(e.getMessage()).toString());
		}
		return Response.ok(pageListVO).build();
	}

	/**
	 * Same count-then-list pattern as findEnterpriseByKeyword, applied to sub-accounts.
	 */
	@Override
	public Response querySubAccountList(SubAccountVO subAccountVO) {
		PageListVO pageListVO = new PageListVO();
		
		try {
			//查询条件的总数量
			int total = accountMapper.querySubAccountListCount(subAccountVO);
			if (total > 0) {				
				List<SubAccountVO> lstSubAccount = accountMapper.querySubAccountList(subAccountVO);
				pageListVO.setRows(lstSubAccount);
			}else {
				pageListVO.setRows(new ArrayList<SubAccountVO>());
			}
			pageListVO.setTotal(total);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		} catch (Exception e) {
			logger.error("querySubAccountList failed:",  e);
			pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			pageListVO.setMessage(new StringBuilder("查询账号信息出错：").append(e.getMessage()).toString());
		}
		return Response.ok(pageListVO).build();
	}
	
	/**
	 * Texts the price warning through SmsAsynTask with elsAccount, sku, platformCode, price and
	 * pxPrice. pxPrice is sent under the template key "xyPrice".
	 */
	@Override
	public Response warningForPriceStatus(String elsAccount, String sku, String platformCode, String price,
			String pxPrice, String telphone) {
		try {
			Map<String,String> codeList = new HashMap<String,String>();
			codeList.put("elsAccount", elsAccount);
			codeList.put("sku", sku);
			codeList.put("platformCode", platformCode);
			codeList.put("price", price);
			codeList.put("xyPrice", pxPrice);
			/**
			 * 发送短信
			 */
			SmsAsynTask task = new SmsAsynTask();
			task.sendAliyunSms(telphone,SmsTemplateEnum.WARNING_FOR_PRICE_STATUS.getValue(), codeList);		
		} catch (Exception e) {
			logger.error("warningForPriceStatus failed:", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_failure_send_SMS","发送通知短信失败"));
		}
		return getOkResponse(new BaseVO(ResponseCodeEnum.SUCCESS.getValue(),"发送通知短信成功"));
	}

	/**
	 * Answers with the SUCCESS code while fewer than 600 whole seconds have passed since
	 * verification stored ELS_ADMIN_PERIOD#. Otherwise, or when no timestamp is stored, it returns
	 * an OK response with no entity.
	 */
	@Override
	public Response getAdminloginStatus() {
		// 最大登陆等待时间单位为秒
				long period = 600;
				HttpServletRequest request = ContextFilter.context.get();
				HttpSession session = request.getSession();
				Object sessionAdminPeriod = session.getAttribute("ELS_ADMIN_PERIOD#");
				//如果存在时间
				if(sessionAdminPeriod != null && sessionAdminPeriod != ""){
					// Example: verified 599.9 s ago gives 599,900 / 1000 = 599, which is below
					// 600, so the answer is success.
					long interval = System.currentTimeMillis() - (Long)sessionAdminPeriod;
					long l1000 = 1000;
					if (interval / l1000 < period) {
						return Response.ok(ResponseCodeEnum.SUCCESS.getValue()).build();
					}
				}else{
					return Response.ok().build();
				}	
		return Response.ok().build();
	}

	/**
	 * Stores the code from RandomUtil.generateNumber(6) and the current time in the session, then
	 * texts the code to every number in adminPhone. A missing adminPhone property makes split
	 * throw; the error is only logged.
	 */
	@Override
	public Response sendVerificationCode() {
		try {
			HttpServletRequest request = ContextFilter.context.get();
			//获取验证码
			String verificationCode = RandomUtil.generateNumber(6);
			//存入session
			request.getSession().setAttribute("els_admin_verification#",verificationCode);
			request.getSession().setAttribute("els_admin_verification_period#", System.currentTimeMillis());
			//发送短信
			Map<String,String> codeList = new HashMap<String,String>();
			codeList.put("code", verificationCode);
			//处理手机号码发送
			String[] arr  = AccountServiceImpl.adminPhone.split(",");
			// Each comma-separated entry gets its own SMS. Entries are not trimmed, so "a, b"
			// sends to " b" with its leading space.
			List<String> adminPhoneList = Arrays.asList(arr);
			for (String adminPhone : adminPhoneList) {
				sendAliyun(adminPhone,SmsTemplateEnum.ADMIN_VALIDATE_CODE.getValue(),codeList);
			}
		} catch (Exception e) {
			logger.error("    public Response sendVerificationCode()  failed:", e);
		}		
		return getOkResponse(new BaseVO(ResponseCodeEnum.FAIL.getValue(),getI18n("i18n_get_ver_code_success","获取验证码成功")));
	}

	/**
	 * Accepts the admin code, ignoring case, while it is younger than 300 whole seconds. It then
	 * removes the code and its time and stores ELS_ADMIN_PERIOD# = now, which starts the
	 * 600-second window that getAdminloginStatus checks. A wrong code returns "code error" and
	 * keeps the stored code. An expired code, or one with no stored time, falls through to the
	 * "code expired" error.
	 */
	@Override
	public Response verification(String verification) {
		// 最大登陆等待时间单位为秒
		long period = 300;
		try {
			HttpServletRequest request = ContextFilter.context.get();
			HttpSession session = request.getSession();
			Object sessionVeriCode = session.getAttribute("els_admin_verification#");
			if (sessionVeriCode!=null&&sessionVeriCode.toString().equalsIgnoreCase(verification)) {
				//更新时间
				Object sessionMils = session.getAttribute("els_admin_verification_period#");
				if (sessionMils != null) {
					long interval = System.currentTimeMillis() - (Long)sessionMils;
					long l1000 = 1000;
					if (period > interval / l1000) {
						session.removeAttribute("els_admin_verification#");
						session.removeAttribute("els_admin_verification_period#");//清空上一次所保存的验证码
						//存入session
						session.setAttribute("ELS_ADMIN_PERIOD#", System.currentTimeMillis());
						return Response.ok(ResponseCodeEnum.SUCCESS.getValue()).build();
					}
				}
			}else {
				//验证码错误
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_VerificationCodeError","验证码错误！"));
			}
		} catch (Exception e) {
			logger.error("verification failed:", e);
		}
		return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_ver_code_failure_get_again","验证码已经失效，请重新获取！"));
	}

	/**
	 * Sets each listed sub-account's password to the MD5 of a fixed default and stamps the update
	 * date, using the mapper obtained for that row's ELS account. An exception is rethrown as
	 * BusinessException, which the rollbackFor setting turns into a rollback. A null or empty list
	 * changes nothing and is returned as it is.
	 */
	@Override
	@Transactional(rollbackFor = {Exception.class})
	public Response resetPassword(List<SubAccountVO> record) {
		try{
        	if(CollectionUtils.isNotEmpty(record)){
        		for (SubAccountVO subAccountVO : record) {
    				SubAccountVO subAccountVo1 =  new SubAccountVO();
    				subAccountVo1.setElsAccount(subAccountVO.getElsAccount());
    				subAccountVo1.setElsSubAccount(subAccountVO.getElsSubAccount());
    				subAccountVo1.setElsSubAccountPassword(EncryptUtil.md5("123"));
    				subAccountVo1.setLastUpdateDate(new Date());
					subAccountVo1.setElsSubAccountPassword(EncryptUtil.md5("123"));
					subAccountVo1.setLastUpdateDate(new Date());
    				dalClientService.getMapper(subAccountVO.getElsAccount(), AccountMapper.class).updateSubAccountPassword(subAccountVo1);
    			}
        	}
        }catch(Exception e){
        	logger.error(new StringBuilder().append(record.get(0).getElsAccount()).append("重置密码异常：").append(e.getMessage()).toString());
			throw new BusinessException(new StringBuilder().append("重置密码异常：").append(e.getMessage()).toString());
        }
		return Response.ok(record).build();
	}

	/**
	 * Turns the listed trial accounts into formal ones. The first loop rejects the whole batch if
	 * any account already has a login route, so nothing is written unless every account passes.
	 * The second loop sets one fixed far-future validity instant on the account and on each of its
	 * sub-accounts found by findSubAccountInfoByName. It also inserts a login route using the
	 * forward URL of the enterprise in the session. Any failure rolls back and is rethrown as
	 * BusinessException.
	 */
	@Override
	@Transactional(rollbackFor = {Exception.class})
	public Response turntoFormalAccountList(List<SubAccountVO> subAccountVOList) {
		HttpServletRequest request = ContextFilter.context.get();
		String elsAccount = request.getSession().getAttribute("elsAccount").toString();
		try{
			/*
			 * 此功能仅针对试用期内的供应商进行转正
			 * 
			 * */
			for (SubAccountVO subAccountVO : subAccountVOList) {
				String route = accountMapper.getRoute(subAccountVO.getElsAccount());
				if(!StringUtils.isEmpty(route)){
					throw new Exception(new StringBuilder().append(subAccountVO.getElsAccount()).append("帐号已经是正式帐号").toString());
				}
			}
			for (SubAccountVO subAccountVO1 : subAccountVOList) {       
				if(subAccountVO1!=null){
					String forwardUrl = accountMapper.getForwardUrl(elsAccount);
					List<SubAccountVO> subAccountList = accountMapper.findSubAccountInfoByName(subAccountVO1);
					AccountVO accountVO = accountMapper.findAccountByNumber(subAccountVO1.getElsAccount());
					for (SubAccountVO subaccountVO : subAccountList) {
						// The same millisecond literal is used for the sub-accounts and the main
						// account, so both get the same expiry.
						subaccountVO.setAccountValidityDate(new Date(4102329600000l));
						accountMapper.updateSubAccount(subaccountVO);//更改子帐号信息的到期时间
					}
					accountVO.setAccountValidityDate(new Date(4102329600000l));
					accountMapper.updateAccount(accountVO);//更改主帐号信息的到期时间
					accountMapper.insertElsLoginRoute(accountVO.getElsAccount(),forwardUrl);
				}				  
			}
		}catch(Exception e){
			logger.error(new StringBuilder().append(subAccountVOList.get(0).getElsAccount()).append("转换账号出错：").append(e.getMessage()).toString());
			throw new BusinessException(new StringBuilder().append("转换账号出错：").append(e.getMessage()).toString());
		}
		return Response.ok(subAccountVOList).build();
	}

	/**
	 * Returns the enterprise's email, its fbk1 as "station" and its nature, from findEmail. A null
	 * result throws NullPointerException.
	 */
	@Override
	public Response newAccountByEmail(String elsAccount) {
		Map<String,Object> data = new HashMap<>();
		EnterpriseVO ep = accountMapper.findEmail(elsAccount);
		String email = ep.getEmail();
		String station = ep.getFbk1();
		String nature  = ep.getNature();
		data.put("statusCode", ResponseCodeEnum.SUCCESS.getValue());
		data.put("email", email);
		data.put("station", station);
		data.put("nature", nature);
		return Response.ok(data).build();
	}

	@Override
	/**
	 * @Description :获取是否是管理员
	 * @param elsAccount
	 * @param elsSubAccount
	 * @return
	 */
	public Response isAdmin(String elsAccount,String elsSubAccount) {
		Map<String,Object> data = new HashMap<String,Object>();
		String isAdmin = accountMapper.isAdmin(elsAccount,elsSubAccount);
		data.put("statusCode", ResponseCodeEnum.SUCCESS.getValue());
		data.put("isAdmin", isAdmin);
		return Response.ok(data).build();
	}

    /**
     * FAIL when the mapper counts at least one matching enterprise, SUCCESS when the count is
     * zero.
     */
    @Override
	public Response checkRegisterEntInfo(EnterpriseVO enterpriseVO) {
		BaseVO baseVO = new BaseVO();
		int i = accountMapper.checkRegisterEntInfo(enterpriseVO);
		if (i>0) {
			baseVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			baseVO.setMessage("该企业信息已经被注册！");
		} else {
			baseVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			baseVO.setMessage("该企业信息没有被注册！");
		}
        return Response.ok(baseVO).build();
    }

	/**
	 * Looks for the invite code with status UNREGISTERED. The matching rows are returned either
	 * way, and the status and message say whether any exist.
	 */
	@Override
	public Response checkRegisterNumber(String registerCode) {
		PageListVO listVO = new PageListVO();
		ElsRegisterCodeVO codeVO = new  ElsRegisterCodeVO();
		codeVO.setRegisterCode(registerCode);
		codeVO.setCodeStatus(RegisterCodeStatusEnum.UNREGISTERED.getValue());
		List<ElsRegisterCodeVO> lstData = new ArrayList<ElsRegisterCodeVO>();
		lstData = elsRegisterCodeMapper.selectByCodeStatus(codeVO);
		//为空都是不存在邀请码，不能进行注册
		if (lstData!=null && !lstData.isEmpty()) {
			listVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			listVO.setMessage("存在对应邀请码！");
		}else {
			listVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			listVO.setMessage("不存在对应邀请码！");
		}
		listVO.setRows(lstData);
		return Response.ok(listVO).build();
	}

	/**
	 * Deletes the old assignment and adds the new one in one transaction, so the clash check in
	 * agentSubaccount no longer sees the old row. If agentSubaccount throws, the delete is rolled
	 * back.
	 */
	@Override
	@Transactional(rollbackFor = {Exception.class})
	public Response updateAccountAgent(AccountAgentVO agentVo) {
		accountAgentMapper.deleteAccountAgent(agentVo);
		agentSubaccount(agentVo);
		return getOkResponse();
	}

	@Override
	public Response deleteAccountAgent(AccountAgentVO agentVo) {
		accountAgentMapper.deleteAccountAgent(agentVo);
		return getOkResponse();
	}

	/**
	 * Errors are reported with status "-100" and the exception text inside an OK response.
	 */
	@Override
	public Response findAllElsaccountAndCompany(EnterpriseVO enterpriseVO) {
		PageListVO listVO = new PageListVO();
		try {
			int count = accountMapper.findAllElsaccountAndCompanyCount(enterpriseVO);
			List<EnterpriseVO> enterpriseVOList = accountMapper.findAllElsaccountAndCompanyList(enterpriseVO);
			listVO.setRows(enterpriseVOList);
			listVO.setTotal(count);
		} catch (Exception e) {
			logger.error("查询供应商失败");
			listVO.setStatusCode("-100");
			listVO.setMessage(e.toString());
		}
		return Response.ok(listVO).build();
	}

	/**
	 * Sets status "200" on success and "-100" with the exception text on failure; both are
	 * returned in an OK response.
	 */
	@Override
	public Response findAllElsSubAccountList(EnterpriseVO enterpriseVO) {
		PageListVO listVO = new PageListVO();
		try {
			int count = accountMapper.findAllElsSubAccountCount(enterpriseVO);
			List<EnterpriseVO> list = accountMapper.findAllElsSubAccountList(enterpriseVO);
			listVO.setStatusCode("200");
			listVO.setTotal(count);
			listVO.setRows(list);
		} catch (Exception e) {
			listVO.setStatusCode("-100");
			listVO.setMessage(e.toString());
		}
		return Response.ok(listVO).build();
	}

	/**
	 * Inserts friend rows in both directions between elsAccount/elsSubAccount and the friendEls
	 * enterprise, then sends a message to the friendEls side. Each row gets the first group id
	 * that findFriendsGroupA returns for its owner, if there is one. The friendEls row also gets
	 * fbk5 from the code's fbk2 when that is set. Any failure is rethrown as BusinessException, so
	 * the transaction rolls back both rows.
	 */
	@Transactional(rollbackFor = { Exception.class })
	public void addFriendsRelationship(String elsAccount, String elsSubAccount, String friendEls,
			ElsRegisterCodeVO elsRegisterCodeVO, String fullName) {
		try {
			Integer groupClass = 1;// 采购商分组
			List<FriendsGroupVO> list = findFriendsGroupA(elsAccount, elsSubAccount, groupClass);// 获取采购商好友分组
			String registerSubaccount = elsRegisterCodeVO.getReceiveElsSubAccount();
			String sub ;
			// The friendEls sub-account is the code's receiveElsSubAccount up to its first "_", or
			// "1001" when that is blank. For example, "1003_x" gives "1003".
			if (StringUtils.isNotBlank(registerSubaccount)) {
				String str = "_";
				if (registerSubaccount.indexOf(str)!=-1) {
					sub = registerSubaccount.split("_")[0];
				} else {
					sub = registerSubaccount;
				}
			}else{
				sub = "1001";
			}
			// 添加采购商跟供应商的好友关系
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
			friendsRelationshipVO.setElsAccount(elsAccount);
			friendsRelationshipVO.setElsSubAccount(elsSubAccount);
			friendsRelationshipVO.setFriendElsAccount(friendEls);
			friendsRelationshipVO.setFriendElsSubAccount(sub);
            if (CollectionUtils.isNotEmpty(list)) {
				friendsRelationshipVO.setGroupIdA(list.get(0).getGroupId());
			}
			friendsRelationshipVO.setAddDateTime(new Date());
			friendsRelationshipVO.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
			friendsRelationshipVO.setCreateUser(getCreateUser());
			friendsMapper.insertFriendsRelationship(friendsRelationshipVO);
            
			// 获取供应商的好友分组
			List<FriendsGroupVO> list2 = findFriendsGroupA(friendEls, elsSubAccount, groupClass);
            
			// 添加供应商跟采购商的好友关系
			FriendsRelationshipVO friendsRelationshipVo2 = new FriendsRelationshipVO();
			friendsRelationshipVo2.setElsAccount(friendEls);
			friendsRelationshipVo2.setElsSubAccount(sub);
			friendsRelationshipVo2.setFriendElsAccount(elsAccount);
			friendsRelationshipVo2.setFriendElsSubAccount(elsSubAccount);
            if (CollectionUtils.isNotEmpty(list2)) {
				friendsRelationshipVo2.setGroupIdA(list2.get(0).getGroupId());
			}
			friendsRelationshipVo2.setAddDateTime(new Date());
			friendsRelationshipVo2.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
			friendsRelationshipVo2.setCreateUser(getCreateUser());
			if (StringUtils.isNotBlank(elsRegisterCodeVO.getFbk2())) {
				friendsRelationshipVo2.setFbk5(elsRegisterCodeVO.getFbk2());
			}
            friendsMapper.insertFriendsRelationship(friendsRelationshipVo2);
            
			// 注册成功生成消息提醒
			MsgVO msgVO = new MsgVO();
			msgVO.setElsAccount(elsAccount);
			msgVO.setElsSubAccount(elsSubAccount);
			msgVO.setToElsAccount(friendEls);
			msgVO.setToElsSubAccount(sub);
			msgVO.setFromName(new StringBuilder().append(elsAccount).append("_").append(fullName).toString());
			msgVO.setModule("friend");
			msgVO.setMsgType("requestAddFriend");
			msgVO.setMsgContent(getI18n("i18n_g1y1s1z4c4c2g1，y3t1j1w2h3y3-120995811","供应商注册成功，已添加为好友"));// 供应商注册成功，已添加为好友
			msgVO.setMsgUrl("friendManager.jsp");
			msgService.sendMsg(msgVO);
		} catch (Exception e) {
			logger.error("添加好友异常", e);
			throw new BusinessException(new StringBuilder().append("保存异常：").append(e.getMessage()).toString());
		}
	}
	
	
	/**
	 * Uses the station of the given sub-account as the role. When findSubaccount returns no
	 * SubAccountVO, the session's "role" is used instead. It then returns every friend group whose
	 * fbk2 equals that role. Query errors become BusinessException.
	 */
	public List<FriendsGroupVO> findFriendsGroupA(String elsAccount, String elsSubAccount, Integer groupClass) {// 根据拥有者的角色查询分组
		List<FriendsGroupVO> list = new ArrayList<FriendsGroupVO>();
		String role="";
		HttpServletRequest request = ContextFilter.context.get();
		Object obj = findSubaccount(elsAccount,elsSubAccount).getEntity();
		if(obj!=null){
			if(obj instanceof SubAccountVO){
				SubAccountVO subAccountVO = (SubAccountVO) obj;
				role =subAccountVO.getStation();
			}else{
				role = (String) request.getSession().getAttribute("role");
			}
		}else{
			role = (String) request.getSession().getAttribute("role");
		}
		FriendsGroupVO queryVO = new FriendsGroupVO();
		queryVO.setFbk2(role);
		try {
			list = friendsMapper.findMyFriendsGroupA(queryVO);
		}catch(Exception e){
			logger.error("添加好友异常", e);
			throw new BusinessException(new StringBuilder().append("保存异常：").append(e.getMessage()).toString());
		}
		return list;
	}

	/**
	 * Logs in without a password, using the request and response passed in. It applies the same
	 * existence, captcha, frozen and validity checks as login. On success it sets an SSO cookie,
	 * fills the session profile with exemptLogin "Y" and the enterprise names, sets the language
	 * on the given request, and records the user as online on a background thread. Failures send
	 * the same SMS alert as login.
	 */
	@Override
	public Response loginWithoutPwd(SubAccountVO subAccountVO, HttpServletRequest request, HttpServletResponse response) {
		try {
			if (redisDao.getList(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue()) != null) {
				redisDao.getList(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue())
						.contains(subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount());
			}
			List<SubAccountVO> list = accountMapper.findSubAccountByNumber(subAccountVO);
			if ((list == null) || (list.size() == 0)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_accountDoesNotExist", "账号不存在."));
			}
			String loginType = subAccountVO.getLoginType();
			String auto = "auto";
			String rand = "rand";
			if ((loginType == null) || (!auto.equals(loginType))) {
				if (request.getSession().getAttribute(rand) == null) {
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
							getI18n("i18n_account_error_VerificationCodeOverTime", "验证码已过期."));
				}
				String identifyCode = (String) request.getSession().getAttribute("rand");
				if (!identifyCode.equalsIgnoreCase(subAccountVO.getIdentifyCode())) {
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_VerificationCodeError", "验证码错误."));
				}
			}
			final SubAccountVO acount = list.get(0);
			String frozenFlag = acount.getFrozenFlag();
			String y = "Y";
			if (y.equals(frozenFlag)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_account_alert_accountIsFrozen", "您的账户已经被冻结，详情请联系管理员！"));
			}
			Date accountValidityDate = acount.getAccountValidityDate();
			Date timeDate = new Date();
			if ((accountValidityDate == null) || (timeDate.getTime() > accountValidityDate.getTime())) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_alert_outValidityDate", "您的账户已过有效期限，详情请联系管理员！"));
			}
			try {
				SSOToken st = new SSOToken(request, subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount());
				SSOHelper.setSSOCookie(request, response, st, true);
				SSOToken token = (SSOToken) SSOHelper.getToken(request);
				logger.info("token=" + token);
			} catch (Exception e) {
				logger.info("SSOToken exception" + e.getMessage());
			}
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
			request.getSession().setAttribute("exemptLogin", "Y");

			EnterpriseVO enterpriseVO = accountMapper.findEnterpriseByNumber(acount.getElsAccount());
			if (enterpriseVO != null) {
				request.getSession().setAttribute("fullName", enterpriseVO.getFullName());
				request.getSession().setAttribute("companyShortName", enterpriseVO.getShortName());

				logger.info(enterpriseVO.getShortName() + "login in!");
			}

			this.i18nService.setLanguage(subAccountVO.getLanguage(), request);

			logger.info("redis 记录登录用户1");
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (!redisDao.getList(RedisKeyEnum.ONLINE_USER_LIST_KEY_PREFIX.getValue()).contains(acount.getName())) {
						redisDao.lpush(RedisKeyEnum.ONLINE_USER_LIST_KEY_PREFIX.getValue(), acount.getName());
					}
					if (!redisDao.getList(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue())
							.contains(acount.getElsAccount() + "_" + acount.getElsSubAccount())) {
						redisDao.lpush(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue(),
								acount.getElsAccount() + "_" + acount.getElsSubAccount());
					}
					logger.info("redis 记录登录用户2");
				}
			}).start();

			logger.info(acount.getName() + "上线了");

			return getOkResponse(subAccountVO);
		} catch (Exception e) {
			logger.info("登录错误:" + e.getMessage());

			Map<String, String> map = new HashMap<>();
			map.put("elsAccount", subAccountVO.getElsAccount());
			map.put("exception", getI18n("i18n_account_error_loginError", "登录出错:") + e.getMessage());

			sendSms(SmsTemplateEnum.ELS_LOGIN_SMS_TEMPLATE.getValue(), map);

			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_loginError", "登录出错:"));
		}
	}

	/**
	 * Returns the enterprise, or an empty one when none is found, with its first contact attached.
	 * fbk1 is replaced with fileSystemPath + separator + logo path, so a missing logo gives a path
	 * ending in "null".
	 */
	@Override
	public Response queryPurchaseEnquirySupplyByCondtion(EnterpriseVO epVO) {
		EnterpriseVO enterprise = null;
		try {
			enterprise = this.accountMapper.findEnterpriseByNumber(epVO.getElsAccount());
			if (enterprise == null) {
				enterprise = new EnterpriseVO();
			}

			ContactInfoVO checkInfo = new ContactInfoVO();
			checkInfo.setElsAccount(epVO.getElsAccount());
			List<ContactInfoVO> contactInfoList = this.contactInfoMapper.selectByPrimaryList(checkInfo);
			ContactInfoVO contactInfo = new ContactInfoVO();
			if (CollectionUtils.isNotEmpty(contactInfoList)) {
				contactInfo = contactInfoList.get(0);
			}
			String logoUrl = enterprise.getLogo();
			Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
			String fileSystemPath = sysProperties.getProperty("fileSystemPath");

			String srcPath = fileSystemPath + File.separator + logoUrl;
			enterprise.setFbk1(srcPath);
			enterprise.setContactInfoVO(contactInfo);
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_vendor_query_failure", "供应商查询失败"));
		}
		return Response.ok(enterprise).build();
	}

	/**
	 * Reads everything through mappers obtained for toElsAccount: toElsAccount's enterprise and
	 * account, the audit row of elsAccount/subElsAccount, and that sub-account's roles, resources
	 * and apps. All of it goes into one AccountInfoVO. The role, resource and app queries receive
	 * page size 99999. With a null toElsAccount the response body is null.
	 */
	@Override
	public Response getAccountInfo(String elsAccount, String toElsAccount, String subElsAccount) {
		AccountInfoVO accountInfoVO = null;
		EnterpriseVO enterpriseVO = new EnterpriseVO();
		AccountVO accountVO = new AccountVO();
		List<SubAccountVO> subAccountList = new ArrayList<>();
		try {
			if (null != toElsAccount) {
				enterpriseVO = dalClientService.getMapper(toElsAccount, AccountMapper.class)
						.getElsEnterpriseInfoByelsAccount(toElsAccount);
				accountVO = dalClientService.getMapper(toElsAccount, AccountMapper.class)
						.findAccountByNumber(toElsAccount);

				SubAccountVO subAccountVO = new SubAccountVO();
				subAccountVO.setElsAccount(elsAccount);
				subAccountVO.setElsSubAccount(subElsAccount);
				subAccountVO.setPageSize(99999);

				SubAccountVO tempSub = dalClientService.getMapper(toElsAccount, AccountMapper.class)
						.selectSubAccountInfoAudit(elsAccount, subElsAccount);
				if (tempSub != null) subAccountList.add(tempSub);

				List<SubAccountRoleVO> subAccountRoleList = dalClientService
						.getMapper(toElsAccount, SubAccountRoleMapper.class).findSubAccountRole(subAccountVO);

				List<AccountResourceVO> accountResourceList = dalClientService
						.getMapper(toElsAccount, AccountResourceMapper.class).queryAccountResourceByEls(subAccountVO);

				List<AccountAppVO> accountAppList = dalClientService
						.getMapper(toElsAccount, AccountAppMapper.class).queryAccountAppListByEls1(subAccountVO);

				accountInfoVO = new AccountInfoVO();
				accountInfoVO.setEnterpriseVO(enterpriseVO);
				accountInfoVO.setAccountVO(accountVO);
				accountInfoVO.setSubAccountList(subAccountList);
				accountInfoVO.setSubAccountRoleList(subAccountRoleList);
				accountInfoVO.setAccountResourceList(accountResourceList);
				accountInfoVO.setAccountAppList(accountAppList);
			}
		} catch (Exception e) {
			logger.error("保存日志信息查询失败", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "保存日志信息查询异常");
		}
		return Response.ok().entity(accountInfoVO).build();
	}

	/**
	 * Texts fullName and requisitionNumber to the given phone through SmsAsynTask. Failures return
	 * the localized SMS error.
	 */
	@Override
	public Response paymentAdvice(String fullName, String requisitionNumber, String telphone) {
		try {
			Map<String, String> codeList = new HashMap<>();
			codeList.put("fullName", fullName);
			codeList.put("requisitionNumber", requisitionNumber);
			SmsAsynTask task = new SmsAsynTask();
			task.sendAliyunSms(telphone, "SMS_132395150", codeList);
		} catch (Exception e) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_failure_send_SMS", "发送通知短信失败"));
		}

		return getOkResponse(new BaseVO(ResponseCodeEnum.SUCCESS.getValue(), "发送通知短信成功"));
	}

	/**
	 * Checks whether fbk16, called the unified credit code in registerCheck's messages, is already
	 * used. No match gives the SUCCESS code and a match gives the FAIL code, both inside an OK
	 * response. A query error is logged and produces the error response below.
	 */
	@Override
	public Response checkEnterpriseFbk16(EnterpriseVO enterpriseVO) {
		try {
			List<ElsEnterpriseInfoVO> epi = dalClientService
					.getMapper(enterpriseVO.getElsAccount(), ElsEnterpriseInfoMapper.class)
					.selectByFbk16(enterpriseVO);
			if ((epi == null) || (epi.size() == 0)) {
				return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "三证合一码未重复");
			}
			return getOkResponse(ResponseCodeEnum.FAIL.getValue(), "三证合一码重复");
		} catch (Exception e) {
			logger.error("查询三证合一码出错", e);
		}
		return getErrorResponse(ResponseCodeEnum.SUCCESS.getValue(), "查询三证合一码出错");
	}

	/**
	 * Validation before registration, in this order: full name and fbk16 are present; no supplier
	 * master data with this full name exists under friendELs; no enterprise has the same fbk16;
	 * the phone code passes checkVerificationByTelphone. It returns the first error, or OK with
	 * the VO. The phone check removes the code from the session, so if registration fails later
	 * the user has to request a new code.
	 */
	private Response registerCheck(EnterpriseVO enterpriseVO) throws Exception {
		try {

			// 必填字段验证
			if (StringUtils.isBlank(enterpriseVO.getFullName())) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("", "企业全称不能为空"));
			}
			if (StringUtils.isBlank(enterpriseVO.getFbk16())) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("", "统一信用代码不能为空"));
			}
			Response req = null;
			BaseVO result = null;

			// 判断企业全称是否重复
			EnterpriseVO queryVO = new EnterpriseVO();
			queryVO.setFullName(enterpriseVO.getFullName().trim());
			// friendELs both selects the mapper and filters by owner. register and register2 set
			// it from the invite code before this runs; without a code it holds whatever the
			// request supplied.
			SupplierMasterDataVO masterDataVO = dalClientService.getMapper(enterpriseVO.getFriendELs(),
					SupplierMasterDataMapper.class)
					.selectBySupplierName(enterpriseVO.getFriendELs(), enterpriseVO.getFullName());
			if (masterDataVO != null) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_company_name_exist", "公司名称已存在"));
			}

			// 判断三证合一吗是否重复
			if (StringUtils.isNotEmpty(enterpriseVO.getFbk16())) {
				queryVO.setFullName(null);
				queryVO.setFbk16(enterpriseVO.getFbk16());
				List<EnterpriseVO> lstEnterprise = accountMapper.findElsAccountList1(queryVO);
				if (lstEnterprise.size() > 0) {
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("", "三证合一码已存在"));
				}
			}

			// 手机验证码验证
			req = checkVerificationByTelphone(enterpriseVO.getTelphone(), enterpriseVO.getIdentifyCode());
			result = (BaseVO) req.getEntity();
			if (ResponseCodeEnum.FAIL.getValue().equals(result.getStatusCode())) {
				return req;
			}

			return getOkResponse(enterpriseVO);

		} catch (Exception e) {
			logger.error("registerCheck failed:", e);
			throw e;
		}
	}

    /**
     * Supplier self-registration. An invite code, when given, must be in UNREGISTERED, RESERVATION
     * or UNCLAIMED state. After registerCheck, codeService issues the new ELS number and "1001"
     * becomes the admin sub-account. The method then inserts the enterprise, account, sub-account,
     * role data and supplier records, signs the user in and links friends. Finally it texts the
     * credentials. Any failure rolls back and is rethrown as RuntimeException.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response register(EnterpriseVO enterpriseVO) throws Exception {
        try {

            ElsRegisterCodeVO elsRegisterCodeVO = null;
            if (StringUtils.isNotEmpty(enterpriseVO.getRegisterCode())) {
                List<ElsRegisterCodeVO> lstData = elsRegisterCodeMapper.findUnregisteredCode(enterpriseVO.getRegisterCode(), Lists.newArrayList(Integer.valueOf(RegisterCodeStatusEnum.UNREGISTERED.getValue()), Integer.valueOf(RegisterCodeStatusEnum.RESERVATION.getValue()), Integer.valueOf(RegisterCodeStatusEnum.UNCLAIMED.getValue())));
                if (lstData == null || lstData.size() == 0) {
                    return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_inviteCodeUnavailable", "邀请码不存在或已被使用."));
                } else {
                    elsRegisterCodeVO = lstData.get(0);
                    if (elsRegisterCodeVO != null) {
                        String friendEls = elsRegisterCodeVO.getReceiveEls();//邀请方els账号
                        // The purchase-station ban applies only when the code's receiving account
                        // is not "100000". The receiving account then becomes friendELs for
                        // registerCheck and the owner choice below.
                        if (!"100000".equals(friendEls) && RoleEnum.PURCHASE.getValue().equals(enterpriseVO.getStation())) {
                            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_not_registered_purchasers", "不能注册采购商"));
                        } else {
                            enterpriseVO.setFriendELs(friendEls);
                        }
                    }

                }
            }

            // registerCheck's failures come back as a BaseVO with FAIL status and are wrapped
            // again with the same message.
            BaseVO checkResult = (BaseVO) registerCheck(enterpriseVO).getEntity();
            if (ResponseCodeEnum.FAIL.getValue().equals(checkResult.getStatusCode())) {
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), checkResult.getMessage());
            }

            // The new ELS number comes from codeService for the "supplier" category. The
            // enterprise, account and every later row use it.
            String elsAccount = codeService.getCode(MAIN_ELS, "supplier", enterpriseVO);
            String elsSubAccount = "1001";
            SubAccountVO paramVO = new SubAccountVO();
            paramVO.setElsAccount(elsAccount);
            paramVO.setNewPassword(enterpriseVO.getElsSubAccountPassword());


            enterpriseVO.setElsAccount(elsAccount);
            enterpriseVO.setElsSubAccount(elsSubAccount);
            enterpriseVO.setFbk1(enterpriseVO.getStation());
            enterpriseVO.setCreateDate(new Date());
            enterpriseVO.setCreateUser(enterpriseVO.getName());
            //密码这里比较特殊，生成els账号之后先保存明文密码
            enterpriseVO.setNoEncryptPassword(enterpriseVO.getElsSubAccountPassword());

            // 无邀请码注册时没有邀请方组织信息
            if (elsRegisterCodeVO != null) {
                // For an invited registration, the inviter's organization row fills fbk12 as
                // subAccount_description and fbk11 as orgId_orgDescription. For example,
                // sub-account "1002" with description "Buyer" gives fbk12 "1002_Buyer".
                ElsSubaccountOrganizationInfoVO esoi = new ElsSubaccountOrganizationInfoVO();
                esoi.setElsAccount(elsRegisterCodeVO.getReceiveEls());
                esoi.setElsSubAccount(elsRegisterCodeVO.getCompanyName());
                List<ElsSubaccountOrganizationInfoVO> esoiList = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).findList(esoi);
                if (esoiList.size() > 0) {
                    enterpriseVO.setFbk12(esoiList.get(0).getElsSubAccount() + "_" + esoiList.get(0).getElsSubDesc());
                    enterpriseVO.setFbk11(esoiList.get(0).getOrgId() + "_" + esoiList.get(0).getOrgDesc());
                }
            }
            // The enterprise is inserted with fbk1 equal to the station and noEncryptPassword
            // holding the password as entered. The sub-account row below stores only its MD5
            // digest.
            accountMapper.insertEnterprise(enterpriseVO);

            accountMapper.insertElsSubaccuntRole(elsAccount, elsSubAccount, enterpriseVO.getStation());

            AccountVO accountVO = new AccountVO();
            accountVO.setElsAccount(elsAccount);
            accountVO.setStatus(1);
            accountVO.setRegiterDate(new Date());
            accountVO.setCreateDate(new Date());
            accountMapper.insertAccount(accountVO);

            SubAccountVO subAccountVO = new SubAccountVO();
            subAccountVO.setElsSubAccountPassword(EncryptUtil.md5(enterpriseVO.getNoEncryptPassword()));
            subAccountVO.setElsAccount(elsAccount);
            subAccountVO.setElsSubAccount(elsSubAccount);
            subAccountVO.setEmail(enterpriseVO.getEmail());
            subAccountVO.setFax(enterpriseVO.getFax());
            subAccountVO.setIsAdmin("Y");
            subAccountVO.setStation(enterpriseVO.getStation());
            subAccountVO.setCreateDate(new Date());
            subAccountVO.setName(enterpriseVO.getName());
            subAccountVO.setTelphone1(enterpriseVO.getTelphone());
            subAccountVO.setCreateDate(new Date());
            subAccountVO.setCreateUser(enterpriseVO.getName());
            subAccountVO.setLastUpdateDate(new Date());
            subAccountVO.setJob(enterpriseVO.getJob());
            subAccountVO.setAccountValidityDate(new SimpleDateFormat("yyyy-MM-dd").parse("2099-12-31"));
            subAccountVO.setLastUpdateUser(enterpriseVO.getName());
            accountMapper.insertSubAccount(subAccountVO);

            ElsSubaccountParamVO systemStyleParamVO = new ElsSubaccountParamVO();
            systemStyleParamVO.setElsAccount(elsAccount);
            systemStyleParamVO.setElsSubAccount(elsSubAccount);
            systemStyleParamVO.setParamId("systemStyle");
            systemStyleParamVO.setParamValue("default");
            elsSubAccountParamMapper.replace(systemStyleParamVO);

            // Copies every role of account "100000" into the new account by rewriting elsAccount
            // on the loaded rows; batchInsert is skipped when the list is empty. The new 1001 is
            // then linked to role "SPSRM001", and the template app roles are copied the same way.
            RoleVO role = new RoleVO();
            role.setElsAccount("100000");
            List<RoleVO> roleList = roleMapper.getRoleList(role);
            for (Iterator<RoleVO> iterator = roleList.iterator(); iterator.hasNext(); ) {
                RoleVO roleVO = iterator.next();
                roleVO.setElsAccount(elsAccount);
            }
            if (roleList.size() > 0) {
                roleMapper.batchInsert(roleList);
            }

            //账号初始化建立 账号角色中间表
            SubAccountRoleVO subAccountRoleVO = new SubAccountRoleVO();
            subAccountRoleVO.setElsAccount(elsAccount);
            subAccountRoleVO.setElsSubAccount("1001");
            subAccountRoleVO.setRoleCode("SPSRM001");
            subAccountRoleMapper.insert(subAccountRoleVO);

            List<RoleAppVO> lstRoleApp = roleAppMapper.getInitTemplateMall();
            for (RoleAppVO roleAppVO : lstRoleApp) {
                roleAppVO.setElsAccount(elsAccount);
            }
            if (lstRoleApp.size() > 0) {
                roleAppMapper.batchInsert(lstRoleApp);
            }

            // The SMS parameters carry the new account, the sub-account "1001" and the password as
            // entered. They are sent at the end, after every insert.
            Map<String, String> paramList = new HashMap<String, String>();
            paramList.put("elsAccount", subAccountVO.getElsAccount());
            paramList.put("elsSubAccount", subAccountVO.getElsSubAccount());

            paramList.put("password", enterpriseVO.getNoEncryptPassword());

            HttpServletRequest request = ContextFilter.context.get();
            //设置cookie
            try {
                HttpServletResponse response = ContextFilter.responseContext.get();
                SSOToken st = new SSOToken(request, subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount());
                SSOHelper.setSSOCookie(request, response, st, true);

                SSOToken token = (SSOToken) SSOHelper.getToken(request);
                logger.info("token=" + token);
            } catch (Exception e) {
                logger.error("SSOToken exception:", e);
            }
            request.getSession().setAttribute("elsAccount", subAccountVO.getElsAccount());
            request.getSession().setAttribute("elsSubAccount", subAccountVO.getElsSubAccount());
            request.getSession().setAttribute("username", subAccountVO.getName());
            request.getSession().setAttribute("role", subAccountVO.getStation());
            request.getSession().setAttribute("isAdmin", subAccountVO.getIsAdmin());
            request.getSession().setAttribute("logo", subAccountVO.getLogo());
            request.getSession().setAttribute("employeeNumber", subAccountVO.getEmployeeNumber());
            request.getSession().setAttribute("nickname", subAccountVO.getNickname());
            request.getSession().setAttribute("wxAccount", subAccountVO.getWxAccount());
            request.getSession().setAttribute("qqAccount", subAccountVO.getQqAccount());
            request.getSession().setAttribute("companyShortName", enterpriseVO.getShortName());
            i18nService.setLanguage("zh_cn");

            // The online-list update runs on the pool thread with literal keys. A name or account
            // entry is pushed only when it is not already in the list.
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    if (!redisDao.getList("key_onlineUserList#").contains(subAccountVO.getName())) {
                        redisDao.lpush("key_onlineUserList#", subAccountVO.getName());
                    }
                    if (!redisDao.getList("key_onlineElsAccountList#").contains(subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount())) {
                        redisDao.lpush("key_onlineElsAccountList#", subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount());
                    }
                }
            });


            //插入供应商主档数据
            String bigElsAccount = "100000";

            //自动添加的好友（企业账号）配置，如果没有查到取默认的100000
            Properties pro = SysProperties.INSTANCE.getSysProperties();
            // The owner of the supplier master-data row is "100000" by default, replaced by the
            // enterpriseEls system property and then by friendELs from the invite code. Example:
            // property "200000" and an invite from "300000" give "300000".
            String enterpriseEls = pro.getProperty("enterpriseEls");
            if (StringUtils.isNotEmpty(enterpriseEls)) {
                bigElsAccount = enterpriseEls;
            }

            if (StringUtils.isNotEmpty(enterpriseVO.getFriendELs())) {
                bigElsAccount = enterpriseVO.getFriendELs();
            }

            String bigFirstType = FriendsGroupCateEnum.SUPPLIER.getValue();
            String minFirstType = FriendsGroupCateEnum.SUPPLIER.getValue();
            if (StringUtils.isNotEmpty(enterpriseVO.getRegisterCode())) {
                bigFirstType = FriendsGroupCateEnum.SUPPLIER.getValue();
                minFirstType = FriendsGroupCateEnum.SUPPLIER.getValue();
            }
            SupplierMasterDataVO bigDataVO = new SupplierMasterDataVO();
            bigDataVO.setElsAccount(bigElsAccount);
            bigDataVO.setToElsAccount(elsAccount);
            bigDataVO.setVender("");
            bigDataVO.setFirstType(bigFirstType);
            bigDataVO.setSupplierName(enterpriseVO.getFullName());
            bigDataVO.setSupplierDesc(enterpriseVO.getFullName());
            bigDataVO.setCreateDate(new Date());
            bigDataVO.setCreateUser(elsAccount);

            // fbk5 on the master-data row is "Y" when a row with this full name already exists
            // under friendELs, and "N" otherwise.
            SupplierMasterDataVO masterDataVO = dalClientService.getMapper(elsAccount, SupplierMasterDataMapper.class).selectByFullname(enterpriseVO.getFriendELs(), enterpriseVO.getFullName());
            if (masterDataVO != null) {
                bigDataVO.setFbk5("Y");
            } else {
                bigDataVO.setFbk5("N");
            }

            // The service URL is looked up for the owner. When it is not empty, the same
            // master-data row is also inserted through the remote mapper, and the URL is recorded
            // for the new account.
            String serviceUrl = findServiceURL(bigElsAccount);
            supplierMasterDataMapper.insert(bigDataVO);

            if (elsRegisterCodeVO != null && StringUtils.isNotBlank(enterpriseVO.getRegisterCode())) {
                AccessOrganizationVO accessOrganizationVO = new AccessOrganizationVO();
                accessOrganizationVO.setElsAccount(elsAccount);
                accessOrganizationVO.setToElsAccount(elsAccount);
                // fbk1 and fbk3 of the invite code must have the form "code_description". A value
                // without "_" makes index 1 throw ArrayIndexOutOfBoundsException, and a null value
                // throws NullPointerException; either one aborts the registration.
                accessOrganizationVO.setAccessOrg(elsRegisterCodeVO.getFbk1().split("_")[0]);
                accessOrganizationVO.setAccessOrgDesc(elsRegisterCodeVO.getFbk1().split("_")[1]);
                accessOrganizationVO.setAccessCategory(elsRegisterCodeVO.getFbk3().split("_")[0]);
                accessOrganizationVO.setAccessCategoryDesc(elsRegisterCodeVO.getFbk3().split("_")[1]);
                accessOrganizationVO.setFbk1(elsRegisterCodeVO.getFbk4());
                accessOrganizationVO.setFbk3(elsRegisterCodeVO.getFbk6());
                accessOrganizationVO.setCreateTime(new Date());
                accessOrganizationVO.setCreateUser(elsAccount);
                accessOrganizationMapper.insert(accessOrganizationVO);
                accessOrganizationMapper.insertCopy(accessOrganizationVO);

                // itemNumber numbers the certificate slots 1, 2, 3 and so on in insertion order.
                // One VO is reused, so a field set for one slot, such as fbk9 = "N", stays set for
                // the following slots until the VO is replaced by a template. Example for
                // "materialSale": slots 1 and 2 are the two common ones, 3 to 5 follow, and the
                // "DCD" template is 6.
                int itemNumber = 1;
                SupplierCertificatedInfoVO certificatedInfoVO = new SupplierCertificatedInfoVO();
                certificatedInfoVO.setElsAccount(MAIN_ELS);
                certificatedInfoVO.setToElsAccount(elsAccount);
                certificatedInfoVO.setFbk8("Y");
                certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                certificatedInfoVO.setCertificationType("营业执照");
                certificatedInfoVO.setCertificationName("营业执照");
                dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                certificatedInfoVO.setCertificationType("组织架构图");
                certificatedInfoVO.setCertificationName("组织架构图");
                dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                if ("materialSale".equals(elsRegisterCodeVO.getFbk4())) {
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setCertificationType("代理证相关");
                    certificatedInfoVO.setCertificationName("代理证相关");
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setCertificationType("体系证书");
                    certificatedInfoVO.setCertificationName("体系证书");
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setCertificationType("设备清单");
                    certificatedInfoVO.setCertificationName("设备清单");
                    certificatedInfoVO.setFbk9("N");
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    // Template rows are loaded by selectByFbk11 under MAIN_ELS. Their file name
                    // and path move to fbk1 and fbk2 and are cleared before the row is inserted
                    // for the new supplier. A missing template makes the next line throw
                    // NullPointerException, which fails the registration.
                    certificatedInfoVO = dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).selectByFbk11(MAIN_ELS, MAIN_ELS, null, "DCD");
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setToElsAccount(elsAccount);
                    certificatedInfoVO.setFbk1(certificatedInfoVO.getFileName());
                    certificatedInfoVO.setFbk2(certificatedInfoVO.getFilePath());
                    certificatedInfoVO.setFileName(null);
                    certificatedInfoVO.setFilePath(null);
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);
                } else if ("materialMade".equals(elsRegisterCodeVO.getFbk4())) {
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setCertificationType("设备清单");
                    certificatedInfoVO.setCertificationName("设备清单");
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setCertificationType("体系证书");
                    certificatedInfoVO.setCertificationName("体系证书");
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    certificatedInfoVO = dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).selectByFbk11(MAIN_ELS, MAIN_ELS, null, "DCZ");
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setToElsAccount(elsAccount);
                    certificatedInfoVO.setFbk1(certificatedInfoVO.getFileName());
                    certificatedInfoVO.setFbk2(certificatedInfoVO.getFilePath());
                    certificatedInfoVO.setFileName(null);
                    certificatedInfoVO.setFilePath(null);
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    certificatedInfoVO = dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).selectByFbk11(MAIN_ELS, MAIN_ELS, null, "CN");
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setToElsAccount(elsAccount);
                    certificatedInfoVO.setFbk1(certificatedInfoVO.getFileName());
                    certificatedInfoVO.setFbk2(certificatedInfoVO.getFilePath());
                    certificatedInfoVO.setFileName(null);
                    certificatedInfoVO.setFilePath(null);
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    // Unless fbk5 is "ZZZ", its value is used as the key of one more template for
                    // "materialMade".
                    if (!"ZZZ".equals(elsRegisterCodeVO.getFbk5())) {
                        certificatedInfoVO = dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).selectByFbk11(MAIN_ELS, MAIN_ELS, null, elsRegisterCodeVO.getFbk5());
                        certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                        certificatedInfoVO.setToElsAccount(elsAccount);
                        certificatedInfoVO.setFbk1(certificatedInfoVO.getFileName());
                        certificatedInfoVO.setFbk2(certificatedInfoVO.getFilePath());
                        certificatedInfoVO.setFileName(null);
                        certificatedInfoVO.setFilePath(null);
                        dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);
                    }
                } else if ("mroSale".equals(elsRegisterCodeVO.getFbk4())) {
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setCertificationType("代理证相关");
                    certificatedInfoVO.setCertificationName("代理证相关");
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setCertificationType("设备清单");
                    certificatedInfoVO.setCertificationName("设备清单");
                    certificatedInfoVO.setFbk9("N");
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    certificatedInfoVO = dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).selectByFbk11(MAIN_ELS, MAIN_ELS, null, "DCDM");
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setToElsAccount(elsAccount);
                    certificatedInfoVO.setFbk1(certificatedInfoVO.getFileName());
                    certificatedInfoVO.setFbk2(certificatedInfoVO.getFilePath());
                    certificatedInfoVO.setFileName(null);
                    certificatedInfoVO.setFilePath(null);
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);
                } else if ("mroMade".equals(elsRegisterCodeVO.getFbk4())) {
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setCertificationType("设备清单");
                    certificatedInfoVO.setCertificationName("设备清单");
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);

                    certificatedInfoVO = dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).selectByFbk11(MAIN_ELS, MAIN_ELS, null, "DCZM");
                    certificatedInfoVO.setItemNumber(String.valueOf(itemNumber++));
                    certificatedInfoVO.setToElsAccount(elsAccount);
                    certificatedInfoVO.setFbk1(certificatedInfoVO.getFileName());
                    certificatedInfoVO.setFbk2(certificatedInfoVO.getFilePath());
                    certificatedInfoVO.setFileName(null);
                    certificatedInfoVO.setFilePath(null);
                    dalClientService.getMapper(MAIN_ELS, SupplierCertificatedInfoMapper.class).insert(certificatedInfoVO);
                }
            }

            if (StringUtils.isNotEmpty(serviceUrl)) {
                dalClientService.getRemoteMapper(serviceUrl, SupplierMasterDataMapper.class).insert(bigDataVO);
            }

            //第一种 记录到表els_login_route
            try {
                // The route and service-URL inserts are best-effort: errors are logged and the
                // registration continues.
                String forwardUrl = accountMapper.getRoute(bigElsAccount);
                if (StringUtils.isNotEmpty(forwardUrl)) {
                    accountMapper.insertElsLoginRoute(subAccountVO.getElsAccount(), forwardUrl);
                    enterpriseVO.setUrlStr(forwardUrl);
                }
            } catch (Exception e) {
                logger.error("插入路由表els_login_route失败：", e);
            }

            //第二种 记录到企业表service_url_mapping
            try {
                if (StringUtils.isNotBlank(serviceUrl)) {
                    insertServiceURL(elsAccount, serviceUrl);
                }
            } catch (Exception e) {
                logger.error("插入企业表service_url_mapping失败：", e);
            }


            // For an invited registration, two friend rows are inserted between the signed-in
            // identity and the code creator's account with the code's companyName. One VO is
            // reused with the sides swapped. The invite code is then marked with status 2, the new
            // account and the current time.
            if (elsRegisterCodeVO != null) {
                ElsRegisterCodeVO elsregisterCodeVO = elsRegisterCodeMapper.queryEleAccountBylRegisterCode(elsRegisterCodeVO);
                FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
                friendsRelationshipVO.setElsAccount(getLoginElsAccount());
                friendsRelationshipVO.setElsSubAccount(getCurrentSubAccountPrefix());
                friendsRelationshipVO.setFriendElsAccount(elsregisterCodeVO.getCreateEls());
                friendsRelationshipVO.setFriendElsSubAccount(elsregisterCodeVO.getCompanyName());
                friendsRelationshipVO.setFriendStatus(0);
                friendsMapper.insertFriendsRelationship(friendsRelationshipVO);

                friendsRelationshipVO.setElsAccount(elsregisterCodeVO.getCreateEls());
                friendsRelationshipVO.setElsSubAccount(elsregisterCodeVO.getCompanyName());
                friendsRelationshipVO.setFriendElsAccount(getLoginElsAccount());
                friendsRelationshipVO.setFriendElsSubAccount(getCurrentSubAccountPrefix());
                friendsMapper.insertFriendsRelationship(friendsRelationshipVO);


                elsRegisterCodeVO.setElsAccount(elsAccount);
                elsRegisterCodeVO.setRegisterElsAccount(elsAccount);
                elsRegisterCodeVO.setRegisterTime(new Timestamp(System.currentTimeMillis()));
                elsRegisterCodeVO.setCodeStatus(2);
                elsRegisterCodeVO.setRegisterCode(enterpriseVO.getRegisterCode());
                elsRegisterCodeMapper.updateSelective(elsRegisterCodeVO);

                // For a sale station whose owner is not "100000", each "customer" group for role
                // sale gets a default group for the new account. For every target it also gets a
                // friend request and a message. The targets are the code's receiving sub-account
                // (the text before "_"), otherwise every purchase sub-account of the owner,
                // otherwise "1001". Failures here are only logged.
                if (!"100000".equals(bigElsAccount) && RoleEnum.SALE.getValue().equals(enterpriseVO.getStation())) {
                    try {
                        FriendsGroupVO fgv = new FriendsGroupVO();
                        fgv.setFbk2(RoleEnum.SALE.getValue());
                        List<FriendsGroupVO> lstGroup = friendsMapper.findMyFriendsGroupA(fgv);
                        for (FriendsGroupVO fg : lstGroup) {
                            if ("customer".equals(fg.getFbk3())) {
                                FriendsGroupVO friendsGroupVO = new FriendsGroupVO();
                                friendsGroupVO.setElsAccount(elsAccount);
                                friendsGroupVO.setElsSubAccount(subAccountVO.getElsSubAccount());
                                friendsGroupVO.setGroupClass(2);
                                friendsGroupVO.setGroupName("默认");
                                friendsGroupVO.setGroupDes("默认");
                                friendsMapper.insertFriendsGroup(friendsGroupVO);
                                SubAccountVO toSubAccountVO = new SubAccountVO();
                                toSubAccountVO.setElsAccount(bigElsAccount);
                                List<SubAccountVO> list = new ArrayList<>();
                                if (!StringUtils.isNotBlank(elsRegisterCodeVO.getReceiveElsSubAccount())) {
                                    List<SubAccountVO> toSubAccountList = accountMapper.findSubAccountByNumber(toSubAccountVO);
                                    for (SubAccountVO subAccount : toSubAccountList) {
                                        String toStation = subAccount.getStation();
                                        if (toStation.equals(RoleEnum.PURCHASE.getValue())) {
                                            list.add(subAccount);
                                        }
                                    }
                                    if (list.size() == 0) {
                                        SubAccountVO sub = new SubAccountVO();
                                        sub.setElsAccount(bigElsAccount);
                                        sub.setElsSubAccount("1001");
                                        list.add(sub);
                                    }
                                } else {
                                    SubAccountVO sub = new SubAccountVO();
                                    sub.setElsAccount(bigElsAccount);
                                    sub.setElsSubAccount(elsRegisterCodeVO.getReceiveElsSubAccount().split("_")[0]);
                                    list.add(sub);
                                }
                                for (SubAccountVO subAccount : list) {
                                    FriendsRequestMsgVO friendsRequestMsgVO = new FriendsRequestMsgVO();
                                    friendsRequestMsgVO.setElsAccount(elsAccount);
                                    friendsRequestMsgVO.setFromElsAccount(bigElsAccount);
                                    friendsRequestMsgVO.setElsSubAccount(subAccountVO.getElsSubAccount());
                                    friendsRequestMsgVO.setFromElsSubAccount(subAccountVO.getElsSubAccount());
                                    friendsRequestMsgVO.setGroupIdA(fg.getGroupId());
                                    friendsRequestMsgVO.setGroupIdB(friendsGroupVO.getGroupId());
                                    friendsRequestMsgVO.setToElsAccount(subAccount.getElsAccount());
                                    friendsRequestMsgVO.setToElsSubAccount(subAccount.getElsSubAccount());
                                    friendsRequestMsgVO.setCreateUser(enterpriseVO.getFullName());
                                    friendsMapper.insertFriendsRequestMsg(friendsRequestMsgVO);

                                    MsgVO msgVO = new MsgVO();
                                    msgVO.setElsAccount(elsAccount);
                                    msgVO.setElsSubAccount(subAccountVO.getElsSubAccount());
                                    msgVO.setToElsAccount(subAccount.getElsAccount());
                                    msgVO.setToElsSubAccount(subAccount.getElsSubAccount());
                                    msgVO.setFromName(elsAccount + enterpriseVO.getFullName() + "_" + enterpriseVO.getName());
                                    msgVO.setModule("friend");
                                    msgVO.setMsgType("requestAddFriend");
                                    msgVO.setMsgContent(getI18n("i18n_friend_msg_RequestYouAsFriend", "请求你为好友"));
                                    msgVO.setMsgUrl("supplier/masterData/supplierMainDataUpdNew.jsp");
                                    msgService.sendMsg(msgVO);
                                }
                            }
                        }

                    } catch (Exception e) {
                        logger.error("注册添加好友失败：" + e.getMessage());
                    }
                }
            } else {
                // Without an invite code, the two friend rows link the signed-in identity with
                // sub-account "1001" of enterpriseEls, as read from the system properties above.
                FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
                friendsRelationshipVO.setElsAccount(getLoginElsAccount());
                friendsRelationshipVO.setElsSubAccount(getCurrentSubAccountPrefix());
                friendsRelationshipVO.setFriendElsAccount(enterpriseEls);
                friendsRelationshipVO.setFriendElsSubAccount("1001");
                friendsRelationshipVO.setFriendStatus(0);
                friendsMapper.insertFriendsRelationship(friendsRelationshipVO);

                friendsRelationshipVO.setElsAccount(enterpriseEls);
                friendsRelationshipVO.setElsSubAccount("1001");
                friendsRelationshipVO.setFriendElsAccount(getLoginElsAccount());
                friendsRelationshipVO.setFriendElsSubAccount(getCurrentSubAccountPrefix());
                friendsMapper.insertFriendsRelationship(friendsRelationshipVO);
            }
            sendAliyun(enterpriseVO.getTelphone(), "SMS_106970029", paramList);

            enterpriseVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
            return getOkResponse(enterpriseVO);

        } catch (Exception e) {
            logger.error("register failed:", e);
            // The RuntimeException triggers the rollback. The original cause appears only in the
            // log.
            throw new RuntimeException("注册失败！");
        }
    }

	// The account registration flow: registering a new enterprise or a user who joins by invite
	// code, with its helpers for the invite code lookup and the enterprise initial data.
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response register2(EnterpriseVO enterpriseVO) throws Exception {
		try {
			HttpServletRequest request = ContextFilter.context.get();
			Response response = null;
			ElsRegisterCodeVO elsRegisterCodeVO = null;
			boolean isRegisterUser = Boolean.FALSE;
			// The invite code is resolved and checked first. isRegisterUser then decides whether
			// an access-organization row is built and whether the invited friend path is taken.
			if (StringUtils.isNotEmpty(enterpriseVO.getRegisterCode())) {
				List<ElsRegisterCodeVO> lstData = findRegisterList(enterpriseVO);
				response = checkRegisterCodeObject(enterpriseVO, lstData);
				if (checkResponseError(response)) {
					return response;
				}
				// checkRegisterCodeObject has already set friendELs from this code, and
				// registerCheck below relies on it.
				elsRegisterCodeVO = lstData.get(0);
				isRegisterUser = Boolean.TRUE;
			}
			response = registerCheck(enterpriseVO);
			if (checkResponseError(response)) {
				return response;
			}

			// Assigns the ELS number and sub-account "1001" and syncs enterpriseVO with its nested
			// ElsEnterpriseInfoVO. Every object built after this reads those values.
			initEnterpriseInfo(enterpriseVO);

			AccountVO accountVO = createEnterpriseUserObject(enterpriseVO);
			SubAccountVO subAccountVO = createEnterpriseNodeUserObject(enterpriseVO);
			ElsSubaccountParamVO systemStyleParamVO = createNodeUserParamObject(enterpriseVO);
			List<RoleAppVO> lstRoleApp = roleAppMapper.getInitTemplateMall();
			for(RoleAppVO roleAppVO : lstRoleApp) {
				roleAppVO.setElsAccount(enterpriseVO.getElsAccount());
			}
			// The session and the online lists are written before any insert, and the rollback
			// does not undo them.
			writeSession(enterpriseVO, subAccountVO);
			i18nService.setLanguage("zh_cn");
			executeListener(subAccountVO);

			// Index 0 is the owner's row pointing to the new supplier, and index 1 is the reverse
			// row; both are inserted below. Row 0's owner also decides the route lookup and the
			// remote insert.
			List<SupplierMasterDataVO> supplierMasterList = createSupplierMasterList(enterpriseVO, elsRegisterCodeVO);
			AccessOrganizationVO accessOrganizationVO = null;
			if (isRegisterUser) {
				accessOrganizationVO = createAccessOrganizationObject(enterpriseVO, elsRegisterCodeVO);
			}

			// The enterprise is stored as the nested ElsEnterpriseInfoVO through the mapper
			// obtained for the new account.
			dalClientService.getMapper(enterpriseVO.getElsAccount(), ElsEnterpriseInfoMapper.class)
							.insert(enterpriseVO.getElsEnterpriseInfoVO());
			accountMapper.insertElsSubaccuntRole(enterpriseVO.getElsAccount(), enterpriseVO.getElsSubAccount(),
						enterpriseVO.getStation());

			accountMapper.insertAccount(accountVO);
			accountMapper.insertSubAccount(subAccountVO);
			elsSubAccountParamMapper.replace(systemStyleParamVO);
			if(CollectionUtils.isNotEmpty(lstRoleApp)) {
				roleAppMapper.batchInsert(lstRoleApp);
			}
			supplierMasterDataMapper.insert(supplierMasterList.get(0));
			supplierMasterDataMapper.insert(supplierMasterList.get(1));
			String bigElsAccount = supplierMasterList.get(0).getElsAccount();
			String serviceUrl = findServiceURL(supplierMasterList.get(0).getElsAccount());
			if (StringUtils.isNotEmpty(serviceUrl)) {
				dalClientService.getRemoteMapper(serviceUrl, SupplierMasterDataMapper.class)
								.insert(supplierMasterList.get(0));
			}

			if (accessOrganizationVO != null) {
				accessOrganizationMapper.insert(accessOrganizationVO);
			}

			SupplierBankInfoMapper supplierBankInfoMapper = dalClientService
								.getMapper(enterpriseVO.getElsAccount(), SupplierBankInfoMapper.class);
			// The bank, address, certificate and contact lists from the form are numbered 1 to n
			// in list order. Each row gets the new account as both elsAccount and toElsAccount
			// before saveOrUpdate. For example, three bank rows get item numbers "1", "2" and "3".
			if (CollectionUtils.isNotEmpty(enterpriseVO.getSupplierBankInfoVOList())) {
				int itemNumber = 1;
				for (SupplierBankInfoVO bankInfo : enterpriseVO.getSupplierBankInfoVOList()) {
					bankInfo.setItemNumber(String.valueOf(itemNumber));
					bankInfo.setElsAccount(enterpriseVO.getElsAccount());
					bankInfo.setToElsAccount(enterpriseVO.getElsAccount());
					itemNumber++;
				}

				supplierBankInfoMapper.saveOrUpdate(enterpriseVO.getSupplierBankInfoVOList());
			}

			SupplierAddressInfoMapper supplierAddressInfoMapper = dalClientService
								.getMapper(enterpriseVO.getElsAccount(), SupplierAddressInfoMapper.class);
			if (CollectionUtils.isNotEmpty(enterpriseVO.getSupplierAddressInfoVOList())) {

				int itemNumber = 1;
				for (SupplierAddressInfoVO addressInfo : enterpriseVO.getSupplierAddressInfoVOList()) {
					addressInfo.setItemNmber(String.valueOf(itemNumber));
					addressInfo.setElsAccount(enterpriseVO.getElsAccount());
					addressInfo.setToElsAccount(enterpriseVO.getElsAccount());
					itemNumber++;
				}

				supplierAddressInfoMapper.saveOrUpdate(enterpriseVO.getSupplierAddressInfoVOList());
			}

			SupplierCertificatedInfoMapper supplierCertificatedInfoMapper = dalClientService
								.getMapper(enterpriseVO.getElsAccount(), SupplierCertificatedInfoMapper.class);
			if (CollectionUtils.isNotEmpty(enterpriseVO.getSupplierCertificatedInfoVOList())) {

				int itemNumber = 1;
				for (SupplierCertificatedInfoVO CertificatedInfo : enterpriseVO.getSupplierCertificatedInfoVOList()) {
					CertificatedInfo.setItemNumber(String.valueOf(itemNumber));
					CertificatedInfo.setElsAccount(enterpriseVO.getElsAccount());
					CertificatedInfo.setToElsAccount(enterpriseVO.getElsAccount());
					itemNumber++;
				}
				supplierCertificatedInfoMapper.saveOrUpdate(enterpriseVO.getSupplierCertificatedInfoVOList());
			}

			SupplierContactsInfoMapper supplierContactsInfoMapper = dalClientService
								.getMapper(enterpriseVO.getElsAccount(), SupplierContactsInfoMapper.class);
			if (CollectionUtils.isNotEmpty(enterpriseVO.getSupplierContactsInfoVOList())) {

				int itemNumber = 1;
				for (SupplierContactsInfoVO contactsInfo : enterpriseVO.getSupplierContactsInfoVOList()) {
					contactsInfo.setItemNumber(String.valueOf(itemNumber));
					contactsInfo.setElsAccount(enterpriseVO.getElsAccount());
					contactsInfo.setToElsAccount(enterpriseVO.getElsAccount());
					itemNumber++;
				}

				supplierContactsInfoMapper.saveOrUpdate(enterpriseVO.getSupplierContactsInfoVOList());
			}

			/**
			 * 插入路由表
			 */
			try {
				// The route and service-URL inserts are best-effort: errors are logged and the
				// registration continues.
				String forwardUrl = accountMapper.getRoute(bigElsAccount);
				if (StringUtils.isNotEmpty(forwardUrl)) {
					accountMapper.insertElsLoginRoute(subAccountVO.getElsAccount(), forwardUrl);
					enterpriseVO.setUrlStr(forwardUrl);
				}
			} catch (Exception e) {
				logger.error("插入路由表els_login_route失败：", e);
			}

			/**
			 * 插入企业表
			 */
			try {
				if (StringUtils.isNotBlank(serviceUrl)) {
					insertServiceURL(enterpriseVO.getElsAccount(), serviceUrl);
				}
			} catch (Exception e) {
				logger.error("插入企业表service_url_mapping失败：", e);
			}

			// Same invited-friend path as in register: two friend rows with the code creator, then
			// the code marked with status 2.
			if (isRegisterUser) {
				ElsRegisterCodeVO elsregisterCodeVO = elsRegisterCodeMapper
									.queryEleAccountBylRegisterCode(elsRegisterCodeVO);
				FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
				friendsRelationshipVO.setElsAccount(getLoginElsAccount());
				friendsRelationshipVO.setElsSubAccount(getCurrentSubAccountPrefix());
				friendsRelationshipVO.setFriendElsAccount(elsregisterCodeVO.getCreateEls());
				friendsRelationshipVO.setFriendElsSubAccount(elsregisterCodeVO.getCompanyName());
				friendsRelationshipVO.setFriendStatus(0);
				friendsMapper.insertFriendsRelationship(friendsRelationshipVO);

				friendsRelationshipVO.setElsAccount(elsregisterCodeVO.getCreateEls());
				friendsRelationshipVO.setElsSubAccount(elsregisterCodeVO.getCompanyName());
				friendsRelationshipVO.setFriendElsAccount(getLoginElsAccount());
				friendsRelationshipVO.setFriendElsSubAccount(getCurrentSubAccountPrefix());
				friendsMapper.insertFriendsRelationship(friendsRelationshipVO);

				elsRegisterCodeVO.setElsAccount(enterpriseVO.getElsAccount());
				elsRegisterCodeVO.setRegisterElsAccount(enterpriseVO.getElsAccount());
				elsRegisterCodeVO.setRegisterTime(new Timestamp(System.currentTimeMillis()));
				elsRegisterCodeVO.setCodeStatus(2);
				elsRegisterCodeVO.setRegisterCode(enterpriseVO.getRegisterCode());
				elsRegisterCodeMapper.updateSelective(elsRegisterCodeVO);

				/**
				 * 添加好友
				 */
				if (!"100000".equals(bigElsAccount) && RoleEnum.SALE.getValue().equals(enterpriseVO.getStation())) {
					// Same friend-request fan-out as in register: a default group per "customer"
					// group of role sale, then a request and a message to each target sub-account.
					// Failures are only logged.
					try {
						FriendsGroupVO friendsGroupVO = new FriendsGroupVO();
						friendsGroupVO.setFbk2(RoleEnum.SALE.getValue());
						List<FriendsGroupVO> lstGroup = friendsMapper.findMyFriendsGroupA(friendsGroupVO);
						for (FriendsGroupVO fg : lstGroup) {
							if ("customer".equals(fg.getFbk3())) {
								friendsGroupVO = new FriendsGroupVO();
								friendsGroupVO.setElsAccount(enterpriseVO.getElsAccount());
								friendsGroupVO.setElsSubAccount(subAccountVO.getElsSubAccount());
								friendsGroupVO.setGroupClass(2);
								friendsGroupVO.setGroupName("默认");
								friendsGroupVO.setGroupDes("默认");
								friendsMapper.insertFriendsGroup(friendsGroupVO);

								SubAccountVO toSubAccountVO = new SubAccountVO();
								toSubAccountVO.setElsAccount(bigElsAccount);
								List<SubAccountVO> list = new ArrayList<SubAccountVO>();
								if (!StringUtils.isNotBlank(elsRegisterCodeVO.getReceiveElsSubAccount())) {
									List<SubAccountVO> toSubAccountList = accountMapper
														.findSubAccountByNumber(toSubAccountVO);
									for (SubAccountVO subAccount : toSubAccountList) {
										String toStation = subAccount.getStation();
										if (toStation.equals(RoleEnum.PURCHASE.getValue()) ) {
											list.add(subAccount);
										}
									}

									if (list.size() == 0) {
										SubAccountVO sub = new SubAccountVO();
										sub.setElsAccount(bigElsAccount);
										sub.setElsSubAccount("1001");
										list.add(sub);
									}
								} else {
									SubAccountVO sub = new SubAccountVO();
									sub.setElsAccount(bigElsAccount);
									sub.setElsSubAccount(
														elsRegisterCodeVO.getReceiveElsSubAccount().split("_")[0]);
									list.add(sub);
								}
								for (SubAccountVO subAccount : list) {
									FriendsRequestMsgVO friendsRequestMsgVO = new FriendsRequestMsgVO();
									friendsRequestMsgVO.setElsAccount(enterpriseVO.getElsAccount());
									friendsRequestMsgVO.setFromElsAccount(bigElsAccount);
									friendsRequestMsgVO.setElsSubAccount(subAccountVO.getElsSubAccount());
									friendsRequestMsgVO.setFromElsSubAccount(subAccountVO.getElsSubAccount());
									friendsRequestMsgVO.setGroupIdA(fg.getGroupId());
									friendsRequestMsgVO.setGroupIdB(friendsGroupVO.getGroupId());
									friendsRequestMsgVO.setToElsAccount(subAccount.getElsAccount());
									friendsRequestMsgVO.setToElsSubAccount(subAccount.getElsSubAccount());
									friendsRequestMsgVO.setCreateUser(enterpriseVO.getFullName());
									friendsMapper.insertFriendsRequestMsg(friendsRequestMsgVO);

									MsgVO msgVO = new MsgVO();
									msgVO.setElsAccount(enterpriseVO.getElsAccount());
									msgVO.setElsSubAccount(subAccountVO.getElsSubAccount());
									msgVO.setToElsAccount(subAccount.getElsAccount());
									msgVO.setToElsSubAccount(subAccount.getElsSubAccount());
									msgVO.setFromName(new StringBuilder(String.valueOf(enterpriseVO.getElsAccount()))
														.append(enterpriseVO.getFullName()).append("_")
														.append(enterpriseVO.getName()).toString());
									msgVO.setModule("friend");
									msgVO.setMsgType("requestAddFriend");
									msgVO.setMsgContent(getI18n("i18n_friend_msg_RequestYouAsFriend", "请求你为好友"));
									msgVO.setMsgUrl("supplier/masterData/supplierMainDataUpdNew.jsp");
									msgService.sendMsg(msgVO);
								}
							}
						}
					} catch (Exception e) {
						logger.error(new StringBuilder("注册添加好友失败：").append(e.getMessage()).toString());
					}
				}
			} else {
				// 添加直接好友
				Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
				// Without an invite code, the friend rows link to sub-account "1001" of
				// enterpriseEls from sysconfig.properties.
				String enterpriseEls = config.getProperty("enterpriseEls");
				FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
				friendsRelationshipVO.setElsAccount(getLoginElsAccount());
				friendsRelationshipVO.setElsSubAccount(getCurrentSubAccountPrefix());
				friendsRelationshipVO.setFriendElsAccount(enterpriseEls);
				friendsRelationshipVO.setFriendElsSubAccount("1001");
				friendsRelationshipVO.setFriendStatus(0);
				friendsMapper.insertFriendsRelationship(friendsRelationshipVO);

				friendsRelationshipVO.setElsAccount(enterpriseEls);
				friendsRelationshipVO.setElsSubAccount("1001");
				friendsRelationshipVO.setFriendElsAccount(getLoginElsAccount());
				friendsRelationshipVO.setFriendElsSubAccount(getCurrentSubAccountPrefix());
				friendsMapper.insertFriendsRelationship(friendsRelationshipVO);
			}

			Map<String, String> paramList = new HashMap<String, String>();
			paramList.put("elsAccount", subAccountVO.getElsAccount());
			paramList.put("elsSubAccount", subAccountVO.getElsSubAccount());
			paramList.put("password", enterpriseVO.getNoEncryptPassword());
			sendAliyun(enterpriseVO.getTelphone(), "SMS_106970029", paramList);
			
			enterpriseVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			
			return getOkResponse(enterpriseVO);
		} catch (Exception e) {
			logger.error("register failed:", e);
			throw new RuntimeException("注册失败!");
		}
	}
	
	// 查找邀请码对象
	private List<ElsRegisterCodeVO> findRegisterList(EnterpriseVO enterpriseVO) {
		// Returns only codes in UNREGISTERED, RESERVATION or UNCLAIMED state for the given
		// register code.
		return elsRegisterCodeMapper.findUnregisteredCode(enterpriseVO.getRegisterCode(), 
																	Lists.newArrayList(RegisterCodeStatusEnum.UNREGISTERED.getValue(), 
																					RegisterCodeStatusEnum.RESERVATION.getValue(), 
																					RegisterCodeStatusEnum.UNCLAIMED.getValue()));
	}
	// 验证获取到的邀请码是否可用
	private Response checkRegisterCodeObject(EnterpriseVO enterpriseVO, List<ElsRegisterCodeVO> lstData) {
		// With no register code it returns plain OK. Otherwise it returns FAIL when no usable code
		// exists, and FAIL when a purchase station is requested through a code not received by
		// "100000". In the remaining case it sets friendELs from the code and returns OK with the
		// code; register2 still reads the code from the list itself.
		if(StringUtils.isNotEmpty(enterpriseVO.getRegisterCode())) {
			if (lstData == null || lstData.size() == 0) { // 查不到邀请码，告知非法
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						getI18n("i18n_account_error_inviteCodeUnavailable", "邀请码不存在或已被使用."));
			}
			ElsRegisterCodeVO elsRegisterCodeVO = lstData.get(0);
			String friendEls = elsRegisterCodeVO.getReceiveEls();
			if (!"100000".equals(friendEls) && RoleEnum.PURCHASE.getValue().equals(enterpriseVO.getStation())) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), 
										getI18n("i18n_not_registered_purchasers", "不能注册采购商"));
			}
			enterpriseVO.setFriendELs(friendEls);
			return getOkResponse(elsRegisterCodeVO);
		}
		return getOkResponse();
	}
	
	private void initEnterpriseInfo(EnterpriseVO enterpriseVO) {
		String maxAccount = accountMapper.findMaxAccount();
		// A null from findMaxAccount falls back to "105000". A non-numeric value makes parseInt
		// throw.
		if (maxAccount == null) {
			maxAccount = "105000";
		}
		String elsAccount = String.valueOf(Integer.parseInt(maxAccount));
		String elsSubAccount = "1001";
		// The telephone is saved before the first copyProperties call and written back to both
		// objects afterwards, so the copy cannot leave either object with a different phone
		// number.
		String tesphone = enterpriseVO.getTelphone();

		BeanUtils.copyProperties(enterpriseVO.getElsEnterpriseInfoVO(), enterpriseVO);

		enterpriseVO.getElsEnterpriseInfoVO().setTelphone(tesphone);
		enterpriseVO.setTelphone(tesphone);

		enterpriseVO.setElsAccount(elsAccount);
		enterpriseVO.setElsSubAccount(elsSubAccount);

		if (StringUtils.isEmpty(enterpriseVO.getShortName())) {
			enterpriseVO.setShortName(enterpriseVO.getFullName());
		}

		enterpriseVO.setFbk1(enterpriseVO.getStation());
		enterpriseVO.setCreateDate(new Date());
		enterpriseVO.setCreateUser(enterpriseVO.getName());
		enterpriseVO.setNoEncryptPassword(enterpriseVO.getElsSubAccountPassword());
		
		// The second copy carries the assigned number, short name, station, dates and password
		// fields into the nested VO that register2 inserts.
		BeanUtils.copyProperties(enterpriseVO, enterpriseVO.getElsEnterpriseInfoVO());
	}

    /**
     * 装载账户对象
     *
     * @return 账户对象
     */
    private AccountVO createEnterpriseUserObject(EnterpriseVO enterpriseVO) {
        AccountVO accountVO = new AccountVO();
        accountVO.setElsAccount(enterpriseVO.getElsAccount());
        accountVO.setStatus(1);
        accountVO.setRegiterDate(new Date());
        accountVO.setCreateDate(new Date());
        return accountVO;
    }

    /**
     * 装载节点用户对象
     *
     * @return 节点用户对象
     * @throws ParseException 有效期日期解析失败
     */
    private SubAccountVO createEnterpriseNodeUserObject(EnterpriseVO enterpriseVO) throws ParseException {
        // The stored password is the MD5 of noEncryptPassword, so initEnterpriseInfo must run
        // before this method. The account is created as admin "Y" with a fixed far-future validity
        // date.
        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsSubAccountPassword(EncryptUtil.md5(enterpriseVO.getNoEncryptPassword()));
        subAccountVO.setElsAccount(enterpriseVO.getElsAccount());
        subAccountVO.setElsSubAccount(enterpriseVO.getElsSubAccount());
        subAccountVO.setEmail(enterpriseVO.getEmail());
        subAccountVO.setFax(enterpriseVO.getFax());
        subAccountVO.setIsAdmin("Y");
        subAccountVO.setStation(enterpriseVO.getStation());
        subAccountVO.setCreateDate(new Date());
        subAccountVO.setName(enterpriseVO.getName());
        subAccountVO.setTelphone1(enterpriseVO.getTelphone());
        subAccountVO.setCreateDate(new Date());
        subAccountVO.setCreateUser(enterpriseVO.getName());
        subAccountVO.setLastUpdateDate(new Date());
        subAccountVO.setJob(enterpriseVO.getJob());
        subAccountVO.setAccountValidityDate(new SimpleDateFormat("yyyy-MM-dd").parse("2099-12-31"));
        subAccountVO.setLastUpdateUser(enterpriseVO.getName());
        subAccountVO.setTelphone1(enterpriseVO.getTelphone());
        return subAccountVO;
    }

    /**
     * 构建参数
     *
     * @param enterpriseVO 企业信息对象
     * @return 参数对象
     */
    private ElsSubaccountParamVO createNodeUserParamObject(EnterpriseVO enterpriseVO) {
        // Gives the new sub-account the systemStyle parameter with the value "default". register2
        // writes it with replace.
        ElsSubaccountParamVO systemStyleParamVO = new ElsSubaccountParamVO();
        systemStyleParamVO.setElsAccount(enterpriseVO.getElsAccount());
        systemStyleParamVO.setElsSubAccount(enterpriseVO.getElsSubAccount());
        systemStyleParamVO.setParamId("systemStyle");
        systemStyleParamVO.setParamValue("default");
        return systemStyleParamVO;
    }


    /**
     * Sets the same SSO cookie and session profile as login for the newly created admin. SSO
     * errors are logged and ignored, and the session is still filled.
     */
    private void writeSession(EnterpriseVO enterpriseVO, SubAccountVO subAccountVO) {
        HttpServletRequest request= ContextFilter.context.get();

        try {
            HttpServletResponse response = ContextFilter.responseContext.get();
            SSOToken st = new SSOToken(request, subAccountVO.getElsAccount()+"_"+subAccountVO.getElsSubAccount());
            SSOHelper.setSSOCookie(request, response, st, true);
            SSOToken token =  (SSOToken) SSOHelper.getToken(request);
            logger.info("token="+token);
        } catch (Exception e) {
            logger.error("SSOToken exception:", e);
        }
        request.getSession().setAttribute("elsAccount", subAccountVO.getElsAccount());
        request.getSession().setAttribute("elsSubAccount", subAccountVO.getElsSubAccount());
        request.getSession().setAttribute("username", subAccountVO.getName());
        request.getSession().setAttribute("role", subAccountVO.getStation());
        request.getSession().setAttribute("isAdmin", subAccountVO.getIsAdmin());
        request.getSession().setAttribute("logo", subAccountVO.getLogo());
        request.getSession().setAttribute("employeeNumber", subAccountVO.getEmployeeNumber());
        request.getSession().setAttribute("nickname", subAccountVO.getNickname());
        request.getSession().setAttribute("wxAccount", subAccountVO.getWxAccount());
        request.getSession().setAttribute("qqAccount", subAccountVO.getQqAccount());
        request.getSession().setAttribute("companyShortName", enterpriseVO.getShortName());
    }

    /**
     * redis记录登陆用户
     */
    private synchronized Response executeListener(final SubAccountVO subAccountVO) {
        // synchronized only serialises the submission of the task. The Redis check-and-push runs
        // later on the pool thread, adding the name and the account entry only when they are
        // missing.
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!redisDao.getList("key_onlineUserList#").contains(subAccountVO.getName())) {
                    redisDao.lpush("key_onlineUserList#", subAccountVO.getName());
                }
                if (!redisDao.getList("key_onlineElsAccountList#").contains(subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount())) {
                    redisDao.lpush("key_onlineElsAccountList#", subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount());
                }
            }
        });
        return getOkResponse();
    }

    /**
     * 好友分组类型：潜在供应商/潜在客户
     */
    private List<SupplierMasterDataVO> createSupplierMasterList(EnterpriseVO enterpriseVO,ElsRegisterCodeVO elsRegisterCodeVO) {
        // Returns two master-data rows. Index 0 is owned by bigElsAccount ("100000", replaced by
        // enterpriseEls, then by friendELs) and points to the new account as POTENTIALSUPPLIER.
        // Index 1 is the reverse, marked POTENTIALCUSTOMER, and carries the owner's full name when
        // that enterprise is found. Row 0's createUser is the invite code's elsAccount when a
        // register code is present, otherwise the new account.
        String bigElsAccount = "100000";
        String enterpriseEls = SysProperties.INSTANCE.getSysProperties().getProperty("enterpriseEls");
        if(StringUtils.isNotEmpty(enterpriseEls)){
            bigElsAccount = enterpriseEls;
        }
        if(StringUtils.isNotEmpty(enterpriseVO.getFriendELs())){
            bigElsAccount = enterpriseVO.getFriendELs();
        }
        //大企业ELSCODE
        SupplierMasterDataVO bigDataVO = new SupplierMasterDataVO();
        bigDataVO.setElsAccount(bigElsAccount);
        bigDataVO.setToElsAccount(enterpriseVO.getElsAccount());
        bigDataVO.setVender("");
        bigDataVO.setFirstType(FriendsGroupCateEnum.POTENTIALSUPPLIER.getValue());
        bigDataVO.setSupplierName(enterpriseVO.getFullName());
        bigDataVO.setSupplierDesc(enterpriseVO.getFullName());
        bigDataVO.setCreateDate(new Date());
        bigDataVO.setCreateUser(StringUtils.isNotEmpty(enterpriseVO.getRegisterCode())?
            elsRegisterCodeVO.getElsAccount():enterpriseVO.getElsAccount());

        EnterpriseVO bigInfo = accountMapper.findEnterpriseByNumber(bigElsAccount);
        //小企业ELSCODE
        SupplierMasterDataVO minDataVO = new SupplierMasterDataVO();
        minDataVO.setElsAccount(enterpriseVO.getElsAccount());
        minDataVO.setToElsAccount(bigElsAccount);
        minDataVO.setVender("");
        minDataVO.setFirstType(FriendsGroupCateEnum.POTENTIALCUSTOMER.getValue());
        if(null != bigInfo){
            minDataVO.setSupplierName(bigInfo.getFullName());
            minDataVO.setSupplierDesc(bigInfo.getFullName());
        }
        minDataVO.setCreateDate(new Date());
        minDataVO.setCreateUser(enterpriseVO.getElsAccount());
        return Lists.newArrayList(bigDataVO,minDataVO);
    }

    /**
     * Returns null without a register code. Otherwise each invite field of the form
     * "code_description" is split into an access-organization pair, a category pair and the
     * fbk1/fbk4 pair. Null fields become empty strings, but a non-null value without "_" throws
     * ArrayIndexOutOfBoundsException.
     */
    private AccessOrganizationVO createAccessOrganizationObject(EnterpriseVO enterpriseVO, ElsRegisterCodeVO elsRegisterCodeVO) {
        AccessOrganizationVO accessOrganizationVO = null;
        if(StringUtils.isNotBlank(enterpriseVO.getRegisterCode())){
            accessOrganizationVO = new AccessOrganizationVO();
            accessOrganizationVO.setElsAccount(enterpriseVO.getElsAccount());
            accessOrganizationVO.setToElsAccount(enterpriseVO.getElsAccount());
            accessOrganizationVO.setAccessOrg(elsRegisterCodeVO.getFbk1()==null?"":elsRegisterCodeVO.getFbk1().split("_")[0]);
            accessOrganizationVO.setAccessOrgDesc(elsRegisterCodeVO.getFbk1()==null?"":elsRegisterCodeVO.getFbk1().split("_")[1]);
            accessOrganizationVO.setTemplateCode(elsRegisterCodeVO.getFbk2()==null?"":elsRegisterCodeVO.getFbk2());
            accessOrganizationVO.setAccessCategory(elsRegisterCodeVO.getFbk3()==null?"":elsRegisterCodeVO.getFbk3().split("_")[0]);
            accessOrganizationVO.setAccessCategoryDesc(elsRegisterCodeVO.getFbk3()==null?"":elsRegisterCodeVO.getFbk3().split("_")[1]);
            accessOrganizationVO.setFbk1(elsRegisterCodeVO.getFbk4()==null?"":elsRegisterCodeVO.getFbk4().split("_")[0]);
            accessOrganizationVO.setFbk4(elsRegisterCodeVO.getFbk4()==null?"":elsRegisterCodeVO.getFbk4().split("_")[1]);
            accessOrganizationVO.setFbk2(elsRegisterCodeVO.getFbk5()==null?"":elsRegisterCodeVO.getFbk5());
            accessOrganizationVO.setFbk3(elsRegisterCodeVO.getFbk6()==null?"":elsRegisterCodeVO.getFbk6());
            accessOrganizationVO.setCreateTime(new Date());
            accessOrganizationVO.setCreateUser(enterpriseVO.getElsAccount());
        }
        return accessOrganizationVO;
    }
    /**
     * Queries twice: once with the caller's paging for the rows, then with page 1 and size 9999 to
     * count them. The request VO keeps the widened paging afterwards, and the total is capped at
     * 9999.
     */
    @Override
    public Response getRoleSubAccountList(SubAccountVO subAccountVO) {
        List<SubAccountVO> subAccountVOs = accountMapper.getRoleSubAccountList(subAccountVO);
        subAccountVO.setCurrentPage(1);
        subAccountVO.setPageSize(9999);
        int total = accountMapper.getRoleSubAccountList(subAccountVO).size();
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(subAccountVOs);
        pageListVO.setTotal(total);
        return Response.ok(pageListVO).build();
    }

    /**
     * Same two-query paging as getRoleSubAccountList, applied to the supplier sub-account query.
     */
    @Override
    public Response getSupplierSubAccountList(SubAccountVO subAccountVO) {
        List<SubAccountVO> subAccountVOs = accountMapper.getSupplierSubAccountList(subAccountVO);
        subAccountVO.setCurrentPage(1);
        subAccountVO.setPageSize(9999);
        int total = accountMapper.getSupplierSubAccountList(subAccountVO).size();
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(subAccountVOs);
        pageListVO.setTotal(total);
        return Response.ok(pageListVO).build();
    }

}
