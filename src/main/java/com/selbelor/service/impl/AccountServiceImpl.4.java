package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.PasswordPolicyMapper;
import com.selbelor.dao.PasswordRecordMapper;
import com.selbelor.enumerate.PasswordStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.SmsTemplateEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.DALClientService;
import com.selbelor.util.DataFormatUtil;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PasswordPolicyVO;
import com.selbelor.vo.PasswordRecordVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl  implements AccountService {
    private static final Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);

    @Autowired
    private AccountMapper accountMapper;

    @Autowired
    private DALClientService dalClientService;

    @Autowired
    private PasswordPolicyMapper passwordPolicyMapper;

    /**
     * 供应商更改密码
     */
    @Override
    public Response adminChangePassword(SubAccountVO subAccountVO) {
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
        }
        return Response.ok(subAccountVO).build();
    }
    /**
     *添加修改密码记录
     */
    @Override
    public int insertPasswordRecord(PasswordRecordVO passwordRecordVO){
        int result =0;
        try{
            dalClientService.getMapper(PasswordRecordMapper.class).insertSelective(passwordRecordVO);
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
              Random rand = SecureRandom.getInstanceStrong();
             valiteCode = String.valueOf(rand.nextInt(999999));
        } catch (NoSuchAlgorithmException e) {
           logger.error(e.getMessage());
        }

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
        ArrayList<String> parentList = new ArrayList<>();
        getAllParentElsAccount(elsAccount,parentList,1);
        return parentList;
    }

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
       passwordPolicyVO = passwordPolicyMapper.selectByPrimaryKey(passwordPolicyVO);
    } catch (Exception e) {
    }
    if(passwordPolicyVO==null){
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

    @Override
    public  Response  findSubAccountsByRole(SubAccountRoleVO subAccountRoleVO){
        List<SubAccountVO> rows =  accountMapper.findSubAccountsByRole(subAccountRoleVO);
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(rows);
        return Response.ok(pageListVO).build();
    }

   
}
