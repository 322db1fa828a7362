package com.selbelor.service.impl;

import com.baomidou.kisso.SSOHelper;
import com.baomidou.kisso.SSOToken;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.FriendsGroupCateEnum;
import com.selbelor.service.AccountService;
import com.selbelor.supplier.vo.AccessOrganizationVO;
import com.selbelor.supplier.vo.SupplierMasterDataVO;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.ElsRegisterCodeVO;
import com.selbelor.vo.ElsSubaccountParamVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.collect.Lists;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {

  private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

  @Autowired
  private AccountMapper accountMapper;

  @Autowired
  private ThreadPoolTaskExecutor taskExecutor;

    private final RedisClusterDao redisDao = new RedisClusterDao();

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
        ElsSubaccountParamVO systemStyleParamVO = new ElsSubaccountParamVO();
        systemStyleParamVO.setElsAccount(enterpriseVO.getElsAccount());
        systemStyleParamVO.setElsSubAccount(enterpriseVO.getElsSubAccount());
        systemStyleParamVO.setParamId("systemStyle");
        systemStyleParamVO.setParamValue("default");
        return systemStyleParamVO;
    }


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
