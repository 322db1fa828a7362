package com.selbelor.service.impl;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountAppMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.AccountResourceMapper;
import com.selbelor.dao.DataRuleMapper;
import com.selbelor.dao.ElsSubaccountParamMapper;
import com.selbelor.dao.RuleItemMapper;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.DALClientService;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AccountAppVO;
import com.selbelor.vo.AccountResourceVO;
import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.ElsSubaccountParamVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.RuleItemVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {
	private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

	@Autowired
	private AccountMapper accountMapper;
	@Autowired
	private DALClientService dalClientService;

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

	@Override
	public int checkTelphone(EnterpriseVO enterpriseVO){

		int telphoneCount = accountMapper.checkSubAccountExistTelphone(enterpriseVO.getTelphone());
		return telphoneCount;
	}


	@Override
	public Response copySubaccount(SubAccountVO subAccountVO) {

		EnterpriseVO enterpriseVO = findEnterpriseInfo(subAccountVO.getElsAccount());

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
						DataRuleVO dataRuleVO = new DataRuleVO();
						dataRuleVO.setElsAccount(elsAccount);
						dataRuleVO.setRuleType(2);
						dataRuleVO.setRuleTarget(elsSubAccount);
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
									ruleItemVO.setRuleId(dataRuleVo2.getRuleId());
									ruleItemVO.setConnector(ruleItemVos.get(k).getConnector());
									ruleItemVO.setLeftBracket(ruleItemVos.get(k).getLeftBracket());
									ruleItemVO.setPropertyCode(ruleItemVos.get(k).getPropertyCode());
									ruleItemVO.setLogic(ruleItemVos.get(k).getLogic());
									ruleItemVO.setPropertyValue(ruleItemVos.get(k).getPropertyValue());
									ruleItemVO.setRightBracket(ruleItemVos.get(k).getRightBracket());
									ruleItemVO.setSort(ruleItemVos.get(k).getSort());
									ruleItemList.add(ruleItemVO);
								}
								if (StringUtils.isNotBlank(serviceUrl)) {
									dalClientService.getMapper(elsAccount, RuleItemMapper.class).batchInsert(ruleItemList);
								}
								dalClientService.getMapper(elsAccount, RuleItemMapper.class).batchInsert(ruleItemList);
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

	@Override
	public Response getServiceTime() {
		Map<String,Object> data = new HashMap<String, Object>();
		data.put("statusCode", ResponseCodeEnum.SUCCESS.getValue());
		data.put("serviceTime", System.currentTimeMillis());
		return Response.ok(data).build();
	}

}
