package com.selbelor.service.impl;

import com.baomidou.kisso.SSOHelper;
import com.baomidou.kisso.SSOToken;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsRegisterCodeMapper;
import com.selbelor.dao.ElsSubaccountOrganizationInfoMapper;
import com.selbelor.dao.ElsSubaccountParamMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.dao.RoleMapper;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.FriendsGroupCateEnum;
import com.selbelor.enumerate.RegisterCodeStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.CodeService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.I18nService;
import com.selbelor.service.MsgService;
import com.selbelor.supplier.dao.AccessOrganizationMapper;
import com.selbelor.supplier.dao.SupplierCertificatedInfoMapper;
import com.selbelor.supplier.dao.SupplierMasterDataMapper;
import com.selbelor.supplier.vo.AccessOrganizationVO;
import com.selbelor.supplier.vo.SupplierCertificatedInfoVO;
import com.selbelor.supplier.vo.SupplierMasterDataVO;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.ElsRegisterCodeVO;
import com.selbelor.vo.ElsSubaccountOrganizationInfoVO;
import com.selbelor.vo.ElsSubaccountParamVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.FriendsRequestMsgVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.collect.Lists;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {

    private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

    @Autowired
    private AccountMapper accountMapper;

    @Autowired
    private FriendsMapper friendsMapper;

    @Autowired
    private CodeService codeService;

    @Autowired
    @Qualifier("msgServiceImpl")
    private MsgService msgService;

    @Autowired
    private DALClientService dalClientService;

    @Autowired
    private SubAccountRoleMapper subAccountRoleMapper;

    @Autowired
    private RoleMapper roleMapper;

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
    private ThreadPoolTaskExecutor taskExecutor;

    @Autowired
    private RoleAppMapper roleAppMapper;

    private final RedisClusterDao redisDao = new RedisClusterDao();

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
                        if (!"100000".equals(friendEls) && RoleEnum.PURCHASE.getValue().equals(enterpriseVO.getStation())) {
                            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_not_registered_purchasers", "不能注册采购商"));
                        } else {
                            enterpriseVO.setFriendELs(friendEls);
                        }
                    }

                }
            }

            BaseVO checkResult = (BaseVO) registerCheck(enterpriseVO).getEntity();
            if (ResponseCodeEnum.FAIL.getValue().equals(checkResult.getStatusCode())) {
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), checkResult.getMessage());
            }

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
                ElsSubaccountOrganizationInfoVO esoi = new ElsSubaccountOrganizationInfoVO();
                esoi.setElsAccount(elsRegisterCodeVO.getReceiveEls());
                esoi.setElsSubAccount(elsRegisterCodeVO.getCompanyName());
                List<ElsSubaccountOrganizationInfoVO> esoiList = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).findList(esoi);
                if (esoiList.size() > 0) {
                    enterpriseVO.setFbk12(esoiList.get(0).getElsSubAccount() + "_" + esoiList.get(0).getElsSubDesc());
                    enterpriseVO.setFbk11(esoiList.get(0).getOrgId() + "_" + esoiList.get(0).getOrgDesc());
                }
            }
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

            SupplierMasterDataVO masterDataVO = dalClientService.getMapper(elsAccount, SupplierMasterDataMapper.class).selectByFullname(enterpriseVO.getFriendELs(), enterpriseVO.getFullName());
            if (masterDataVO != null) {
                bigDataVO.setFbk5("Y");
            } else {
                bigDataVO.setFbk5("N");
            }

            String serviceUrl = findServiceURL(bigElsAccount);
            supplierMasterDataMapper.insert(bigDataVO);

            if (elsRegisterCodeVO != null && StringUtils.isNotBlank(enterpriseVO.getRegisterCode())) {
                AccessOrganizationVO accessOrganizationVO = new AccessOrganizationVO();
                accessOrganizationVO.setElsAccount(elsAccount);
                accessOrganizationVO.setToElsAccount(elsAccount);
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
            throw new RuntimeException("注册失败！");
        }
    }

}
