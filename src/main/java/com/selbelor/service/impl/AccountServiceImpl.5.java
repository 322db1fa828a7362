package com.selbelor.service.impl;

import com.baomidou.kisso.SSOHelper;
import com.baomidou.kisso.SSOToken;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountAgentMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsPasswordSecurityMapper;
import com.selbelor.dao.ElsRegisterCodeMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.RedisKeyEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.SmsTemplateEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.I18nService;
import com.selbelor.util.RandomUtil;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.ElsPasswordSecurityVO;
import com.selbelor.vo.ElsRegisterCodeVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 账户service接口实现类
 */
@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {
    /** 日志记录器 */
    private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

    /** YX-资源模块-注册界面-读取存储密码安全级别的ＤＡＯ实例 */
    @Autowired
    private ElsPasswordSecurityMapper elsPasswordSecurityMapper;

    /** 注册-存储账号信息的dao对象 */
    @Autowired
    private AccountMapper accountMapper;

    @Autowired
    private AccountAgentMapper accountAgentMapper;

    @Autowired
    @Qualifier("i18nServiceImpl")
    private I18nService i18nService;

    @Autowired
    private ElsRegisterCodeMapper elsRegisterCodeMapper;

    // RedisDao
    private final RedisClusterDao redisDao = new RedisClusterDao();

    /**
     *为子账户进行代理人配置
     *  @param accountAgentVo  accountAgentVo
     *  @return accountSubAgentVo
     */
    @Override
    public Response agentSubaccount(AccountAgentVO accountAgentVo) {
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
                    request.getSession().setAttribute("agentSubAccount", elsSubAccount);
                    request.getSession().setAttribute("agentUsername", subAccountName);
                    // 5.将信息存入sesson
                    request.getSession().setAttribute("elsAccount", acount.getElsAccount());
                    request.getSession().setAttribute("elsSubAccount", acount.getElsSubAccount());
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
        long period = 600; // 有效时间为10分钟
        try {
            HttpSession session = ContextFilter.context.get().getSession();
            Object sessionVeriCode = session.getAttribute("telphone_verify_code#" + telphone);
            if (sessionVeriCode == null || !sessionVeriCode.toString().equalsIgnoreCase(verificationCode)) {
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_VerificationCodeError", "验证码错误！"));
            }
            Object sessionMils = session.getAttribute("telphone_verify_PERIOD#" + telphone);
            if (sessionMils != null) {
                long interval = System.currentTimeMillis() - (Long) sessionMils;

                // 未超过10分钟则验证通过并清除session中的验证码
                if (period > interval / 1000) {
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

}
