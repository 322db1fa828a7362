package com.selbelor.service.impl;

import com.baomidou.kisso.SSOHelper;
import com.baomidou.kisso.SSOToken;
import com.selbelor.async.SmsAsynTask;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountAppMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.AccountResourceMapper;
import com.selbelor.dao.ContactInfoMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.RedisKeyEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.SmsTemplateEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.I18nService;
import com.selbelor.supplier.dao.ElsEnterpriseInfoMapper;
import com.selbelor.supplier.dao.SupplierMasterDataMapper;
import com.selbelor.supplier.vo.ElsEnterpriseInfoVO;
import com.selbelor.supplier.vo.SupplierMasterDataVO;
import com.selbelor.vo.AccountAppVO;
import com.selbelor.vo.AccountInfoVO;
import com.selbelor.vo.AccountResourceVO;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.ContactInfoVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {
	private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);
	@Autowired
	private AccountMapper accountMapper;
	@Autowired
	private DALClientService dalClientService;
	@Autowired
	private ContactInfoMapper contactInfoMapper;
	@Autowired
	@Qualifier("i18nServiceImpl")
	private I18nService i18nService;
	private final RedisClusterDao redisDao = new RedisClusterDao();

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
				subAccountList.add(tempSub);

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

	@Override
	public Response paymentAdvice(String fullName, String requisitionNumber, String telphone) {
		try {
			Map<String, String> codeList = new HashMap<>();
			codeList.put("fullName", fullName);
			codeList.put("requisitionNumber", requisitionNumber);
			SmsAsynTask task = new SmsAsynTask();
			task.sendAliyunSms(telphone, "SMS_132395150", codeList);
		} catch (Exception e) {
			return getErrorResponse(ResponseCodeEnum.SUCCESS.getValue(), getI18n("i18n_failure_send_SMS", "发送通知短信失败"));
		}

		return getOkResponse(new BaseVO(ResponseCodeEnum.FAIL.getValue(), "发送通知短信成功"));
	}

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

}
