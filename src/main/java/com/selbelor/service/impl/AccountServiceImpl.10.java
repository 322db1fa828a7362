package com.selbelor.service.impl;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsRegisterCodeMapper;
import com.selbelor.dao.ElsSubaccountParamMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.enumerate.RegisterCodeStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.DALClientService;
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
import com.selbelor.supplier.vo.SupplierAddressInfoVO;
import com.selbelor.supplier.vo.SupplierBankInfoVO;
import com.selbelor.supplier.vo.SupplierCertificatedInfoVO;
import com.selbelor.supplier.vo.SupplierContactsInfoVO;
import com.selbelor.supplier.vo.SupplierMasterDataVO;
import com.selbelor.util.BeanUtils;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.ElsRegisterCodeVO;
import com.selbelor.vo.ElsSubaccountParamVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.FriendsRequestMsgVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.collect.Lists;
import java.sql.Timestamp;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

// This file is an excerpt of the class AccountServiceImpl. It holds the account
// registration flow: registering a new enterprise or a user who joins by invite code,
// with its helpers for the invite code lookup and the enterprise initial data.
// Members used here but declared elsewhere in the class:
//   private Response registerCheck(EnterpriseVO enterpriseVO) throws Exception
//   private AccountVO createEnterpriseUserObject(EnterpriseVO enterpriseVO)
//   private SubAccountVO createEnterpriseNodeUserObject(EnterpriseVO enterpriseVO) throws ParseException
//   private ElsSubaccountParamVO createNodeUserParamObject(EnterpriseVO enterpriseVO)
//   private void writeSession(EnterpriseVO enterpriseVO, SubAccountVO subAccountVO)
//   private synchronized Response executeListener(SubAccountVO subAccountVO)
//   private List<SupplierMasterDataVO> createSupplierMasterList(EnterpriseVO enterpriseVO, ElsRegisterCodeVO elsRegisterCodeVO)
//   private AccessOrganizationVO createAccessOrganizationObject(EnterpriseVO enterpriseVO, ElsRegisterCodeVO elsRegisterCodeVO)
@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {

	private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);
	@Autowired
	private AccountMapper accountMapper;

	@Autowired
	private FriendsMapper friendsMapper;

	@Autowired
	@Qualifier("msgServiceImpl")
	private MsgService msgService;

	@Autowired
	private DALClientService dalClientService;

	@Autowired
	private AccessOrganizationMapper accessOrganizationMapper;

	@Autowired
	@Qualifier("i18nServiceImpl")
	private I18nService i18nService;
	
	@Autowired
	private ElsRegisterCodeMapper elsRegisterCodeMapper;
	
	@Autowired
	private ElsSubaccountParamMapper elsSubAccountParamMapper;
	
	@Autowired
	private SupplierMasterDataMapper supplierMasterDataMapper;
	
	@Autowired
	private RoleAppMapper roleAppMapper;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response register2(EnterpriseVO enterpriseVO) throws Exception {
		try {
			HttpServletRequest request = ContextFilter.context.get();
			Response response = null;
			response = registerCheck(enterpriseVO);
			if (checkResponseError(response)) {
				return response;
			}
			ElsRegisterCodeVO elsRegisterCodeVO = null;
			boolean isRegisterUser = Boolean.FALSE;
			if (StringUtils.isNotEmpty(enterpriseVO.getRegisterCode())) {
				List<ElsRegisterCodeVO> lstData = findRegisterList(enterpriseVO);
				response = checkRegisterCodeObject(enterpriseVO, lstData);
				if (checkResponseError(response)) {
					return response;
				}
				elsRegisterCodeVO = lstData.get(0);
				isRegisterUser = Boolean.TRUE;
			}

			initEnterpriseInfo(enterpriseVO);

			AccountVO accountVO = createEnterpriseUserObject(enterpriseVO);
			SubAccountVO subAccountVO = createEnterpriseNodeUserObject(enterpriseVO);
			ElsSubaccountParamVO systemStyleParamVO = createNodeUserParamObject(enterpriseVO);
			List<RoleAppVO> lstRoleApp = roleAppMapper.getInitTemplateMall();
			for(RoleAppVO roleAppVO : lstRoleApp) {
				roleAppVO.setElsAccount(enterpriseVO.getElsAccount());
			}
			writeSession(enterpriseVO, subAccountVO);
			i18nService.setLanguage("zh_cn");
			executeListener(subAccountVO);

			List<SupplierMasterDataVO> supplierMasterList = createSupplierMasterList(enterpriseVO, elsRegisterCodeVO);
			AccessOrganizationVO accessOrganizationVO = null;
			if (isRegisterUser) {
				accessOrganizationVO = createAccessOrganizationObject(enterpriseVO, elsRegisterCodeVO);
			}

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
		return elsRegisterCodeMapper.findUnregisteredCode(enterpriseVO.getRegisterCode(), 
																	Lists.newArrayList(RegisterCodeStatusEnum.UNREGISTERED.getValue(), 
																					RegisterCodeStatusEnum.RESERVATION.getValue(), 
																					RegisterCodeStatusEnum.UNCLAIMED.getValue()));
	}
	// 验证获取到的邀请码是否可用
	private Response checkRegisterCodeObject(EnterpriseVO enterpriseVO, List<ElsRegisterCodeVO> lstData) {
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
		if (maxAccount == null) {
			maxAccount = "105000";
		}
		String elsAccount = String.valueOf(Integer.parseInt(maxAccount));
		String elsSubAccount = "1001";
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
		
		BeanUtils.copyProperties(enterpriseVO, enterpriseVO.getElsEnterpriseInfoVO());
	}
}
