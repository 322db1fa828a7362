package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountAgentMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.CommonMapper;
import com.selbelor.dao.ContactInfoMapper;
import com.selbelor.dao.ElsOrganizationRelationMapper;
import com.selbelor.dao.ElsPasswordSecurityMapper;
import com.selbelor.dao.ElsRegisterCodeMapper;
import com.selbelor.dao.ElsSubaccountParamMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.PasswordPolicyMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.dao.RoleMapper;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.FriendsGroupCateEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.CodeService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsParamService;
import com.selbelor.service.I18nService;
import com.selbelor.service.MsgService;
import com.selbelor.supplier.dao.AccessOrganizationMapper;
import com.selbelor.supplier.dao.SupplierMasterDataMapper;
import com.selbelor.supplier.vo.SupplierMasterDataVO;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.SubAccountVO;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements
		AccountService {

	private static final Logger logger = LoggerFactory
			.getLogger(AccountServiceImpl.class);

	private static final String MSG_MODULE = "friend";// 消息模块

	private static final String MSG_TYPE = "requestAddFriend";// 请求加好友消息

	private static final String MSG_URL2 = "friendManager.jsp";// 好友管理设置页面

	private static final String REG_PHONE_VERI_CODE = "telphone_verify_code#";// 注册手机验证码

	private static final String REG_PHONE_VERI_CODE_PERIOD = "telphone_verify_PERIOD#";

	private static final String ELS_ADMIN_VERIFICATION = "els_admin_verification#";

	private static final String ELS_ADMIN_VERIFICATION_PERIOD = "els_admin_verification_period#";

	private static final String ELS_ADMIN_PERIOD = "ELS_ADMIN_PERIOD#";

	private final static String MSG_URL = "supplier/masterData/supplierMainDataUpdNew.jsp";
	
	private static String adminPhone;

	static {
		Properties properties = SysProperties.INSTANCE.getSysProperties();
		adminPhone = properties.getProperty("adminPhone");
	}

	@Autowired
	private ElsPasswordSecurityMapper elsPasswordSecurityMapper;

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

	@Autowired
	private ThreadPoolTaskExecutor taskExecutor;

	@Autowired
	private RoleAppMapper roleAppMapper;

	private final RedisClusterDao redisDao = new RedisClusterDao();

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

	@Transactional(rollbackFor = Exception.class)
	@Override
	public Response masterRegister(EnterpriseVO enterpriseVO) {
		String checkEnterpriseElsAccount = accountMapper
				.checkEnterpriseExistByName(enterpriseVO.getFullName());
		if (!StringUtils.isEmpty(checkEnterpriseElsAccount)) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					"当前企业已经在示例云ELS平台成功注册，企业ELS号为"
							+ enterpriseVO.getElsAccount() + "，" + "管理员账号为："
							+ "1001，用户名为：" + enterpriseVO.getName() + "，手机号码为："
							+ enterpriseVO.getTelphone());
		}
		String regex = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_!@#$%^&*`~()-+=]+$)(?![a-z0-9]+$)(?![a-z\\W_!@#$%^&*`~()-+=]+$)(?![0-9\\W_!@#$%^&*`~()-+=]+$)[a-zA-Z0-9\\W_!@#$%^&*`~()-+=]{8,30}$";
		if (!enterpriseVO.getElsSubAccountPassword().matches(regex)) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					"您的密码必须由数字、大写字母、小写字母、特殊字符三种类型组成，且密码长度在8到30个数之间!");
		}

		try {
			String maxAccount = accountMapper.findMaxAccount();
			String elsAccount = String.valueOf((Integer.parseInt(maxAccount)));
			String elsSubAccount = "1001";
			SubAccountVO paramVO = new SubAccountVO();
			paramVO.setElsAccount(elsAccount);
			paramVO.setNewPassword(enterpriseVO.getElsSubAccountPassword());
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
			subAccountVO.setFrozenFlag("Y");
			subAccountVO.setIsDel("Y");
			subAccountVO.setJob(enterpriseVO.getJob());
			// 子账号默认密码最长有效日期为2099-12-31
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = format.parse("2099-12-31");
				subAccountVO.setAccountValidityDate(date);
			} catch (ParseException e) {
			}
			subAccountVO.setLastUpdateUser(enterpriseVO.getName());// 最近一次修改人
			accountMapper.insertSubAccount(subAccountVO);

			// 保存开通供应商的企业好友组关系
			FriendsGroupVO friendsGroupVO = new FriendsGroupVO();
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

}
