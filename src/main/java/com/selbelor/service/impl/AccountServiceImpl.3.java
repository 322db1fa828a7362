package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.CommonMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.RedisKeyEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AccountService;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AuditEntityVO;
import com.selbelor.vo.ElsPasswordSecurityVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 账号操作实现
 *
 */
@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {

    private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

    @Autowired
    private AccountMapper accountMapper;

    @Autowired
    private SubAccountRoleMapper subAccountRoleMapper;

    @Autowired
    private CommonMapper commonMapper;

    private final RedisClusterDao redisDao = new RedisClusterDao();

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateSubaccount(SubAccountVO subAccountVO) {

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

    @Override
    public Response findMySubaccount() {
        HttpServletRequest request = ContextFilter.context.get();
        String elsAccount = (String) request.getSession().getAttribute("elsAccount");
        String elsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
        return this.findSubaccount(elsAccount, elsSubAccount);
    }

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

    public Response checkPassword(SubAccountVO subAccountVO) {

        String pwd = subAccountVO.getNewPassword();
        Response req = this.getPasswordSecurity(subAccountVO.getElsAccount());
        ElsPasswordSecurityVO security = (ElsPasswordSecurityVO) req.getEntity();
        String msg = "";
        if (security != null) {
            //判断长度
            if (security.getMinLength().intValue() > 0) {
                if (pwd.length() < security.getMinLength().intValue()) {
                    msg += getI18n("i18n_msg_greater", "长度大于等于") + " " + security.getMinLength() + " "
                            + getI18n("i18n_label_A", "位");
                }
            }
            //判断复杂度 包含数字
            String num = "num";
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
                //判断复杂度 特殊字符
                String strChar = "char";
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
        if (StringUtils.isNotBlank(msg)) {

            msg = getI18n("i18n_msg_Passwordmust", "密码必须") + " " + msg;
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), msg);
        }

        return Response.ok(new BaseVO()).build();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response changePassword(SubAccountVO subAccountVO) {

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
                    addPasswordRecord(accountVO, false);
                    return getOkResponse(subAccountVO);
                }
            }
        } else {
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), this.getI18n("i18n_account_error_accountDoesNotExist", "No Account found"));
        }
    }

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

}
