/*
 * Turns account-management operations into audit entries by capturing account snapshots and
 * comparing them. For each operation name it recognises, getObject loads the account's full
 * AccountInfoVO through AccountService, passing the same account as both source and target; every
 * other name goes to the base class. recordConfigLog takes two such snapshots, obj1 and obj2, and
 * emits ConfigLogVO entries. These are field diffs from the base class's getConfigLog for items on
 * both sides, removal entries for items found only in obj1, and addition entries for items found
 * only in obj2. Role and permission entries are labelled with names looked up through per-account
 * mappers from DALClientService, and a static counter shared by all instances picks the password
 * mask for the admin password-change snapshot.
 */
package com.selbelor.logServiceImpl;

import com.selbelor.dao.ModuleMapper;
import com.selbelor.dao.ResourceMapper;
import com.selbelor.dao.RoleMapper;
import com.selbelor.enhance.impl.ChangeLogServiceImpl;
import com.selbelor.service.AccountService;
import com.selbelor.service.DALClientService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AccountAppVO;
import com.selbelor.vo.AccountInfoVO;
import com.selbelor.vo.AccountResourceVO;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.ResourceVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.vo.SaveResourceParameVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overrides the base class's snapshot hook and diff hook. Each override falls back to the base
 * implementation for the cases it does not handle: an unrecognised operation name, or two null
 * snapshots.
 */
public class AccountLogServiceImpl extends ChangeLogServiceImpl{
    
    /**
     * Looked up by bean name when each instance is constructed, so the Spring context must already
     * be available at that point. Only getObject uses it, to load account snapshots.
     */
    private AccountService accountService = (AccountService)SpringContextHelper.getBean("accountServiceImpl");
    
    private static final Logger logger = LoggerFactory.getLogger(AccountLogServiceImpl.class);
    
    //计数器，使密码掩码在******和●●●●●●之间交替
    private static Integer falg = 1;
    
    /**
     * Also resolved by bean name at construction. It supplies the RoleMapper, ResourceMapper and
     * ModuleMapper for a given account to the two name lookups at the end of the class.
     */
    private DALClientService dalClientService = (DALClientService) SpringContextHelper.getBean("DALClientServiceImpl");
    
    /**
     * Each recognised name loads the AccountInfoVO for the account in its arguments. If that
     * account is blank, the branch does not return, control passes the remaining name checks, and
     * the call ends in super.getObject. Names are matched exactly and case-sensitively.
     */
    @Override
    public Object getObject(String methodName, Object... args) {
        String createSubaccount = "createSubaccount";
        String updateSubaccount = "updateSubaccount";
        if(createSubaccount.equals(methodName)||updateSubaccount.equals(methodName)){
            SubAccountVO subAccountVO = (SubAccountVO)args[0];
            AccountInfoVO accountInfoVO = null;
            // Both variables read the same getter, so getAccountInfo receives one account as both
            // the requesting and the requested account, plus the argument's sub-account.
            String toElsAccount = subAccountVO.getElsAccount();
            String elsAccount = subAccountVO.getElsAccount();
            if(StringUtils.isNotBlank(elsAccount)){
                Response res = accountService.getAccountInfo(elsAccount, toElsAccount, subAccountVO.getElsSubAccount());
                // The snapshot is the body of the service response, cast to AccountInfoVO and
                // returned unchanged.
                accountInfoVO = (AccountInfoVO) res.getEntity();
                return accountInfoVO;
            }
        }
        
        
        String adminChangePword = "adminChangePassword";
        if(adminChangePword.equals(methodName)){
            // Same lookup as the create and update branch, but every sub-account password in the
            // returned snapshot is overwritten with a mask. Because of this, no snapshot from this
            // branch carries a sub-account password.
            SubAccountVO subAccountVO = (SubAccountVO)args[0];
            AccountInfoVO accountInfoVO = null;
            String toElsAccount = subAccountVO.getElsAccount();
            String elsAccount = subAccountVO.getElsAccount();
            if(StringUtils.isNotBlank(elsAccount)){
                Response res = accountService.getAccountInfo(elsAccount, toElsAccount, subAccountVO.getElsSubAccount());
                accountInfoVO = (AccountInfoVO) res.getEntity();
                // Assumes the response entity is an AccountInfoVO whose sub-account list is
                // non-null.
                // The counter is static and never reset, and it advances once per call, so every
                // sub-account in one call gets the same mask and consecutive calls alternate
                // between "●●●●●●" and "******". Past Integer.MAX_VALUE it wraps to a negative
                // even value. Negative odd values give -1 here and take the else branch, so the
                // alternation continues.
                String mask;
                // Locking on the class object keeps the read and the increment of the shared
                // static counter together, so two concurrent calls cannot choose a mask from the
                // same counter value.
                synchronized (AccountLogServiceImpl.class) {
                    if(falg%2==0){
                        mask = "******";
                    }else{
                        mask = "●●●●●●";
                    }
                    falg++;
                }
                // The mask is written into the sub-account objects held by the snapshot that is
                // returned. Every sub-account in the list receives the same mask.
                for(int i=0;i<accountInfoVO.getSubAccountList().size();i++){
                    accountInfoVO.getSubAccountList().get(i).setElsSubAccountPassword(mask);
                }
                return accountInfoVO;
            }
        }
        
        String removeSubaccount = "removeSubaccount";
         // This operation passes plain positional arguments: args[0] is the account and args[1]
         // the sub-account, both converted with toString before the lookup.
         if(removeSubaccount.equals(methodName)){
             AccountInfoVO accountInfoVO = null;
             String toElsAccount = args[0].toString();
             String elsAccount = args[0].toString();
             if(StringUtils.isNotBlank(elsAccount)){
                 Response res = accountService.getAccountInfo(elsAccount, toElsAccount, args[1].toString());
                 accountInfoVO = (AccountInfoVO) res.getEntity();
                 return accountInfoVO;
             }
         }
         
         String updateAccountRole = "updateAccountRole";
         if(updateAccountRole.equals(methodName)){
             // Account and sub-account come from the role-assignment argument.
             SubAccountRoleVO subAccountRoleVO = (SubAccountRoleVO)args[0];
             AccountInfoVO accountInfoVO = null;
             String toElsAccount = subAccountRoleVO.getElsAccount();
             String elsAccount = subAccountRoleVO.getElsAccount();
             if(StringUtils.isNotBlank(elsAccount)){
                 Response res = accountService.getAccountInfo(elsAccount, toElsAccount, subAccountRoleVO.getElsSubAccount());
                 accountInfoVO = (AccountInfoVO) res.getEntity();
                 return accountInfoVO;
             }
         }
         
         String savePermissionList = "savePermissionList";
         if(savePermissionList.equals(methodName)){
             // Account and sub-account are read from the argument's condition object, not from the
             // argument itself.
             SaveResourceParameVO saveResourceParameVO = (SaveResourceParameVO) args[0];
             AccountInfoVO accountInfoVO = null;
             String toElsAccount = saveResourceParameVO.getCondition().getElsAccount();
             String elsAccount = saveResourceParameVO.getCondition().getElsAccount();
             if(StringUtils.isNotBlank(elsAccount)){
                 Response res = accountService.getAccountInfo(elsAccount, toElsAccount, saveResourceParameVO.getCondition().getElsSubAccount());
                 accountInfoVO = (AccountInfoVO) res.getEntity();
                 return accountInfoVO;
             }
         }
         
         String savebatchPermissionList = "savebatchPermissionList";
         if(savebatchPermissionList.equals(methodName)){
             // The batch permission save passes a single ResourceVO, and its account and
             // sub-account select the snapshot.
             ResourceVO resourceVO = (ResourceVO) args[0];
             AccountInfoVO accountInfoVO = null;
             String toElsAccount = resourceVO.getElsAccount();
             String elsAccount = resourceVO.getElsAccount();
             if(StringUtils.isNotBlank(elsAccount)){
                 Response res = accountService.getAccountInfo(elsAccount, toElsAccount, resourceVO.getElsSubAccount());
                 accountInfoVO = (AccountInfoVO) res.getEntity();
                 return accountInfoVO;
             }
         }
         
         String saveApps  ="saveApps";
         if(saveApps.equals(methodName)){
             // App changes are identified by the account and sub-account on the AccountAppVO
             // argument.
             AccountAppVO accountAppVO = (AccountAppVO) args[0];
             AccountInfoVO accountInfoVO = null;
             String toElsAccount = accountAppVO.getElsAccount();
             String elsAccount = accountAppVO.getElsAccount();
             if(StringUtils.isNotBlank(elsAccount)){
                 Response res = accountService.getAccountInfo(elsAccount, toElsAccount, accountAppVO.getElsSubAccount());
                 accountInfoVO = (AccountInfoVO) res.getEntity();
                 return accountInfoVO;
             }
         }
         
         String saveBatchApps = "saveBatchApps";
         if(saveBatchApps.equals(methodName)){
             // The batch app save carries a SubAccountVO, read the same way as in the create and
             // update branch.
             SubAccountVO subAccountVO = (SubAccountVO)args[0];
             AccountInfoVO accountInfoVO = null;
             String toElsAccount = subAccountVO.getElsAccount();
             String elsAccount = subAccountVO.getElsAccount();
             if(StringUtils.isNotBlank(elsAccount)){
                 Response res = accountService.getAccountInfo(elsAccount, toElsAccount, subAccountVO.getElsSubAccount());
                 accountInfoVO = (AccountInfoVO) res.getEntity();
                 return accountInfoVO;
             }
         }
         // Reached for unrecognised names and for any recognised name whose account was blank.
         return super.getObject(methodName, args);
    }
    
    /**
     * Builds the audit entries for one obj1 and obj2 pair. Each of the four item kinds is keyed by
     * a string built from its fields, and the keys of both sides are merged into one ordered list.
     * A key with an item in both maps is diffed by getConfigLog, a key found only in obj1 gives a
     * removal entry with fbk1 "4", and any other key gives an addition entry with fbk1 "2". The
     * result lists enterprise and account entries first, then sub-accounts, roles, permissions and
     * apps.
     */
    @SuppressWarnings("static-access")
    @Override
    public List<ConfigLogVO> recordConfigLog(String elsAccount,Object obj1, Object obj2,String reason,String marker) {
        // With no snapshot on either side there is nothing to compare, so the base class decides
        // the result.
        if (obj1 == null && obj2 == null) {
            return super.recordConfigLog(elsAccount,obj1, obj2,reason,marker);
        }
        AccountInfoVO accountInfoV1 = null;
        AccountInfoVO accountInfoV2 = null;
        // 子账号号码合并数据
        List<String> lstNumbers = new ArrayList<String>();
        // Each kind has a key list plus an obj1 map and an obj2 map. The list keeps first-seen
        // order and holds each key once. A map keeps only the last item put for a key, so
        // duplicate keys within one snapshot collapse to a single entry.
        Map<String, SubAccountVO> itemMap1 = new HashMap<String, SubAccountVO>();
        Map<String, SubAccountVO> itemMap2 = new HashMap<String, SubAccountVO>();
        // 子账号和角色合并数据
        List<String> lstNumbers1 = new ArrayList<String>();
        Map<String, SubAccountRoleVO> subRoleMap1 = new HashMap<String, SubAccountRoleVO>();
        Map<String, SubAccountRoleVO> subRoleMap2 = new HashMap<String, SubAccountRoleVO>();
        // 子账号和资源操作合并数据
        List<String> lstNumbers2 = new ArrayList<String>();
        Map<String, AccountResourceVO> subResourceMap1 = new HashMap<String, AccountResourceVO>();
        Map<String, AccountResourceVO>  subResourceMap2 = new HashMap<String, AccountResourceVO>();
        // 子账号和app合并数据
        List<String> lstNumbers3 = new ArrayList<String>();
        Map<String, AccountAppVO> subAppMap1 = new HashMap<String, AccountAppVO>();
        Map<String, AccountAppVO>  subAppMap2 = new HashMap<String, AccountAppVO>();
        // businessId is the enterprise account from obj1. If that is blank, it is taken from obj2,
        // but only when obj2 has an enterprise.
        String businessId = null;
        if(obj1!=null){
            //对比两个对象
            accountInfoV1 = (AccountInfoVO) obj1;
            businessId = accountInfoV1.getEnterpriseVO().getElsAccount();
            // 子账号对比
            if (accountInfoV1.getSubAccountList().size() > 0) {
                for (SubAccountVO itemVO : accountInfoV1.getSubAccountList()) {
                    if (itemVO != null) {
                        if (!lstNumbers.contains(itemVO.getElsSubAccount()))
                            lstNumbers.add(itemVO.getElsSubAccount());
                        itemMap1.put(itemVO.getElsSubAccount(), itemVO);
                    }
                }
            }
            // 子账号-角色对比
            for (SubAccountRoleVO itemVO : accountInfoV1.getSubAccountRoleList()) {
                // A role key is the sub-account and the role code joined by a hyphen. For example,
                // sub-account 1001 with role R01 gives "1001-R01".
                if (!lstNumbers1.contains(itemVO.getElsSubAccount() + "-" + itemVO.getRoleCode())){
                    lstNumbers1.add(itemVO.getElsSubAccount() + "-" + itemVO.getRoleCode());
                }
                    subRoleMap1.put(itemVO.getElsSubAccount() + "-" + itemVO.getRoleCode(), itemVO);
            }
            // 子账号-操作权限对比
            for (AccountResourceVO itemVO : accountInfoV1.getAccountResourceList()) {
                // A permission key has three parts. For example, sub-account 1001, module M1 and
                // resource R2 give "1001-M1-R2", which getOperationName later splits back on
                // hyphens.
                if (!lstNumbers2.contains(itemVO.getElsSubAccount() + "-" + itemVO.getModuleCode()
                        + "-" + itemVO.getResourceCode())){
                    lstNumbers2.add(itemVO.getElsSubAccount() + "-" + itemVO.getModuleCode()
                        + "-" + itemVO.getResourceCode());
                }
                subResourceMap1.put(itemVO.getElsSubAccount() + "-" + itemVO.getModuleCode()
                        + "-" + itemVO.getResourceCode(), itemVO);
            }
            // 子账号-应用对比
            for (AccountAppVO itemVO : accountInfoV1.getAccountAppList()) {
                // An app key is the sub-account and the app name joined by a hyphen, for example
                // "1001-grp:Orders".
                if (!lstNumbers3.contains(itemVO.getElsSubAccount() + "-" + itemVO.getAppName()))
                    lstNumbers3.add(itemVO.getElsSubAccount() + "-" + itemVO.getAppName());
                subAppMap1.put(itemVO.getElsSubAccount() + "-" + itemVO.getAppName(), itemVO);
            }
        }
        if(obj2!=null){
            //对比两个对象
            accountInfoV2 = (AccountInfoVO) obj2;
            // obj2 supplies businessId only when obj1 did not provide one, so with both present
            // the enterprise from obj1 wins.
            if(StringUtils.isBlank(businessId) && accountInfoV2.getEnterpriseVO()!= null){
                businessId = accountInfoV2.getEnterpriseVO().getElsAccount();
            }
                        // 子账号对比
            for (SubAccountVO itemVO : accountInfoV2.getSubAccountList()) {
                // A key already collected from obj1 is not appended again, so it keeps its
                // position from the first snapshot. Keys new in obj2 follow after it.
                if (!lstNumbers.contains(itemVO.getElsSubAccount()))
                    lstNumbers.add(itemVO.getElsSubAccount());
                itemMap2.put(itemVO.getElsSubAccount(), itemVO);
            }
            // 子账号-角色对比
            for (SubAccountRoleVO itemVO : accountInfoV2.getSubAccountRoleList()) {
                if (!lstNumbers1.contains(itemVO.getElsSubAccount() + "-" + itemVO.getRoleCode()))
                    lstNumbers1.add(itemVO.getElsSubAccount() + "-" + itemVO.getRoleCode());
                subRoleMap2.put(itemVO.getElsSubAccount() + "-" + itemVO.getRoleCode(), itemVO);
            }
            // 子账号-操作权限对比
            for (AccountResourceVO itemVO : accountInfoV2.getAccountResourceList()) {
               
                if (!lstNumbers2.contains(itemVO.getElsSubAccount() + "-" + itemVO.getModuleCode()
                        + "-" + itemVO.getResourceCode()))
                    lstNumbers2.add(itemVO.getElsSubAccount() + "-" + itemVO.getModuleCode()
                        + "-" + itemVO.getResourceCode());
                subResourceMap2.put(itemVO.getElsSubAccount() + "-" + itemVO.getModuleCode()
                        + "-" + itemVO.getResourceCode(), itemVO);
            }
            // 子账号-应用对比
            for (AccountAppVO itemVO : accountInfoV2.getAccountAppList()) {
                
                if (!lstNumbers3.contains(itemVO.getElsSubAccount() + "-" + itemVO.getAppName()))
                    lstNumbers3.add(itemVO.getElsSubAccount() + "-" + itemVO.getAppName());
                subAppMap2.put(itemVO.getElsSubAccount() + "-" + itemVO.getAppName(), itemVO);
            }
        }
        // Entries are appended in a fixed order: enterprise, account, then the four item kinds in
        // the order their key lists were built.
        List<ConfigLogVO> lstData = new ArrayList<ConfigLogVO>();
        if(obj1!=null){
            // With obj1 present, the enterprise objects of both snapshots go to the base class,
            // which produces level "1" diff entries keyed by businessId.
            lstData = super.getConfigLog("els_enterprise_info", "1", accountInfoV1.getEnterpriseVO().getElsAccount(),
                    "accountManage", businessId, "baseInfo", businessId,accountInfoV1.getEnterpriseVO(), accountInfoV2.getEnterpriseVO(),reason,marker);
        }else{
            // With no obj1, the enterprise counts as newly created. A single hand-built entry with
            // empty contents records that creation in place of a diff.
            EnterpriseVO enterpriseVO = ((AccountInfoVO) obj2).getEnterpriseVO();
            ConfigLogVO tempChange = new ConfigLogVO();
            tempChange.setBusinessObjectAttr("");
            tempChange.setElsAccount(enterpriseVO.getElsAccount());
            tempChange.setBusinessType("accountManage");
            tempChange.setBusinessId(businessId);
            tempChange.setBusinessObject("baseInfo");
            tempChange.setBusinessObjectId(businessId);
            tempChange.setInitContent("");
            tempChange.setChangeContent("");
            tempChange.setChangeReason("注冊-新增企业基本信息");
            tempChange.setFbk1("1");
            tempChange.setFbk3("Y");
            tempChange.setFbk4("1");
            tempChange.setChangeTime(new Date());
            tempChange.setMaker(marker);
            // fbk2 is the part of marker before its first underscore, so "u1_x" gives "u1", and a
            // marker without an underscore is used whole. Every hand-built entry below repeats
            // this rule.
            tempChange.setFbk2(marker.split("_")[0]);
            lstData.add(tempChange);
        }
        // elsAccountStr is the account from obj1's AccountVO, or from obj2's when obj1 is null. It
        // becomes the elsAccount of every hand-built item entry, while the elsAccount parameter
        // goes to getConfigLog and to the name lookups.
        String elsAccountStr = "";
        if(obj1!=null){
            elsAccountStr = accountInfoV1.getAccountVO().getElsAccount();
            // addAll keeps the enterprise entries ahead of the account entries in the result.
            lstData.addAll(super.getConfigLog("els_account_info", "1", accountInfoV1.getAccountVO().getElsAccount(),
                    "accountManage", businessId, "accountInfo", businessId,accountInfoV1.getAccountVO(), accountInfoV2.getAccountVO(),reason,marker));
        }else{
            // This is the creation case again, now for the account. Unlike the enterprise entry,
            // it uses fbk1 "2" and sets no fbk3.
            AccountVO accountVO = ((AccountInfoVO) obj2).getAccountVO();
            ConfigLogVO tempChange = new ConfigLogVO();
            tempChange.setBusinessObjectAttr("");
            elsAccountStr= accountVO.getElsAccount();
            tempChange.setElsAccount(accountVO.getElsAccount());
            tempChange.setBusinessType("accountManage");
            tempChange.setBusinessId(businessId);
            tempChange.setBusinessObject("accountInfo");
            tempChange.setBusinessObjectId(businessId);
            tempChange.setInitContent("");
            tempChange.setChangeContent("");
            tempChange.setChangeReason("注冊-新增账号信息");
            tempChange.setFbk1("2");
            tempChange.setFbk4("1");
            tempChange.setChangeTime(new Date());
            tempChange.setMaker(marker);
            tempChange.setFbk2(marker.split("_")[0]);
            lstData.add(tempChange);
        }
        // For sub-accounts, a key with an item in both snapshots is diffed. A key found only in
        // obj1 is logged as a deleted sub-account, and a key absent from obj1, which must come
        // from obj2, is logged as an added one.
        for (String itemNumber : lstNumbers) {
            if(itemMap1.get(itemNumber)!=null){
                if(itemMap2.containsKey(itemNumber)){
                    // Item diffs use level "2" and pass the item key as the business object id.
                    // Enterprise and account diffs use level "1" and businessId.
                    lstData.addAll(super.getConfigLog("els_subaccount_info", "2", elsAccount, "accountManage",
                            businessId, "subAccountInfo", itemNumber,itemMap1.get(itemNumber), itemMap2.get(itemNumber),reason,marker));
                }else{
                    ConfigLogVO tempChange = new ConfigLogVO();
                    tempChange.setElsAccount(elsAccountStr);
                    tempChange.setFbk2(marker.split("_")[0]);
                    tempChange.setBusinessType("accountManage");
                    tempChange.setBusinessId(businessId);
                    tempChange.setBusinessObject("subAccountInfo");
                    tempChange.setBusinessObjectId(itemNumber);
                    tempChange.setBusinessObjectAttr("");
                    tempChange.setInitContent("");
                    tempChange.setChangeContent("");
                    tempChange.setChangeReason("删除子账号");
                    tempChange.setFbk1("4");
                    tempChange.setFbk4("2");
                    // The readable label names the elsAccount parameter and the removed
                    // sub-account number.
                    tempChange.setFbk6("账号："+elsAccount+" 子账号："+itemNumber);
                    tempChange.setChangeTime(new Date());
                    tempChange.setMaker(marker);
                    tempChange.setBusinessObjectAttr("");
                    lstData.add(tempChange);
                }
            }else{
                ConfigLogVO tempChange = new ConfigLogVO();
                tempChange.setElsAccount(elsAccountStr);
                tempChange.setFbk2(marker.split("_")[0]);
                tempChange.setBusinessType("accountManage");
                tempChange.setBusinessId(businessId);
                tempChange.setBusinessObject("subAccountInfo");
                tempChange.setBusinessObjectId(itemNumber);
                tempChange.setBusinessObjectAttr("");
                tempChange.setInitContent("");
                tempChange.setChangeContent("");
                tempChange.setChangeReason("新增子账号");
                tempChange.setFbk1("2");
                tempChange.setFbk4("2");
                tempChange.setChangeTime(new Date());
                tempChange.setMaker(marker);
                // For an added sub-account the label shows only the sub-account number.
                tempChange.setFbk6("账号："+itemNumber);
                tempChange.setBusinessObjectAttr("");
                lstData.add(tempChange);
            }
        }
        // Roles follow the same three-way split, using the sub-account and role key.
        for (String itemNumber : lstNumbers1) {
            if(subRoleMap1.get(itemNumber)!=null){
                if(subRoleMap2.containsKey(itemNumber)){
                    lstData.addAll(super.getConfigLog("els_subaccount_role", "2", elsAccount, "accountManage",
                            businessId, "roleInfo", itemNumber,subRoleMap1.get(itemNumber), subRoleMap2.get(itemNumber),reason,marker));
                }else{
                    ConfigLogVO tempChange = new ConfigLogVO();
                    tempChange.setElsAccount(elsAccountStr);
                    tempChange.setFbk2(marker.split("_")[0]);
                    tempChange.setBusinessType("accountManage");
                    tempChange.setBusinessId(businessId);
                    tempChange.setBusinessObject("roleInfo");
                    tempChange.setBusinessObjectId(itemNumber);
                    tempChange.setBusinessObjectAttr("");
                    tempChange.setInitContent("");
                    tempChange.setChangeContent("");
                    tempChange.setChangeReason("清除角色");
                    tempChange.setFbk1("4");
                    tempChange.setFbk4("2");
                    // The role code is the last hyphen segment of the key and the shown account is
                    // the first. For example, "1001-R01" gives role R01 and account 1001, and the
                    // name is looked up under the elsAccount parameter.
                    String fbk6 = getRoleName(elsAccount,itemNumber.split("-")[itemNumber.split("-").length-1]);
                    // getRoleName returns an empty string when the query fails or finds no role.
                    // In that case the raw role code is shown in the label.
                    if(fbk6.isEmpty() ){
                        fbk6 = itemNumber.split("-")[itemNumber.split("-").length-1];
                    }
                    tempChange.setFbk6("对方账号:"+itemNumber.split("-")[0]+"  "+"角色名称:"+fbk6);
                    tempChange.setChangeTime(new Date());
                    tempChange.setMaker(marker);
                    tempChange.setBusinessObjectAttr("");
                    lstData.add(tempChange);
                }
            }else{
                ConfigLogVO tempChange = new ConfigLogVO();
                tempChange.setElsAccount(elsAccountStr);
                tempChange.setFbk2(marker.split("_")[0]);
                tempChange.setBusinessType("accountManage");
                tempChange.setBusinessId(businessId);
                tempChange.setBusinessObject("roleInfo");
                tempChange.setBusinessObjectId(itemNumber);
                tempChange.setBusinessObjectAttr("");
                tempChange.setInitContent("");
                tempChange.setChangeContent("");
                tempChange.setChangeReason("分配角色");
                tempChange.setFbk1("2");
                tempChange.setFbk4("2");
                // The assignment entry builds its label exactly as the removal entry does, falling
                // back to the role code when no name is found.
                String fbk6 = getRoleName(elsAccount,itemNumber.split("-")[itemNumber.split("-").length-1]);
                if(fbk6.isEmpty() ){
                    fbk6 = itemNumber.split("-")[itemNumber.split("-").length-1];
                }
                tempChange.setFbk6("对方账号:"+itemNumber.split("-")[0]+"  "+"角色名称:"+fbk6);
                tempChange.setChangeTime(new Date());
                tempChange.setMaker(marker);
                tempChange.setBusinessObjectAttr("");
                lstData.add(tempChange);
            }
        }
        // Permissions use the full three-part key to build their label. The name from
        // getOperationName can be empty when the lookup fails, and unlike roles there is no
        // fallback to the codes.
        for (String itemNumber : lstNumbers2) {
            if(subResourceMap1.get(itemNumber)!=null){
                if(subResourceMap2.containsKey(itemNumber)){
                    lstData.addAll(super.getConfigLog("els_account_resource", "2", elsAccount, "accountManage",
                            businessId, "operationPermission", itemNumber,subResourceMap1.get(itemNumber), subResourceMap2.get(itemNumber),reason,marker));
                }else{
                    ConfigLogVO tempChange = new ConfigLogVO();
                    tempChange.setElsAccount(elsAccountStr);
                    tempChange.setFbk2(marker.split("_")[0]);
                    tempChange.setBusinessType("accountManage");
                    tempChange.setBusinessId(businessId);
                    tempChange.setBusinessObject("operationPermission");
                    tempChange.setBusinessObjectId(itemNumber);
                    tempChange.setBusinessObjectAttr("");
                    tempChange.setInitContent("");
                    tempChange.setChangeContent("");
                    tempChange.setChangeReason("移除权限");
                    tempChange.setFbk1("4");
                    tempChange.setFbk4("2");
                    // The label's account is the first key segment, and the name part reads module
                    // name, a hyphen, then resource name.
                    String fbk6 = getOperationName(elsAccount, itemNumber);
                    tempChange.setFbk6("对方账号:"+itemNumber.split("-")[0]+"  "+"权限名称:"+fbk6);
                    tempChange.setChangeTime(new Date());
                    tempChange.setMaker(marker);
                    tempChange.setBusinessObjectAttr("");
                    lstData.add(tempChange);
                }
            }else{
                ConfigLogVO tempChange = new ConfigLogVO();
                tempChange.setElsAccount(elsAccountStr);
                tempChange.setFbk2(marker.split("_")[0]);
                tempChange.setBusinessType("accountManage");
                tempChange.setBusinessId(businessId);
                tempChange.setBusinessObject("operationPermission");
                tempChange.setBusinessObjectId(itemNumber);
                tempChange.setBusinessObjectAttr("");
                tempChange.setInitContent("");
                tempChange.setChangeContent("");
                tempChange.setChangeReason("添加权限");
                tempChange.setFbk1("2");
                tempChange.setFbk4("2");
                String fbk6 = getOperationName(elsAccount, itemNumber);
                tempChange.setFbk6("对方账号:"+itemNumber.split("-")[0]+"  "+"权限名称:"+fbk6);
                tempChange.setChangeTime(new Date());
                tempChange.setMaker(marker);
                tempChange.setBusinessObjectAttr("");
                lstData.add(tempChange);
            }
        }
        // For apps, the label comes from the key itself without any lookup.
        for (String itemNumber:lstNumbers3){
            if(subAppMap1.get(itemNumber)!=null){
                if(subAppMap2.containsKey(itemNumber)){
                    lstData.addAll(super.getConfigLog("els_account_app", "2", elsAccount, "accountManage",
                            businessId, "appPrmission", itemNumber,subAppMap1.get(itemNumber), subAppMap2.get(itemNumber),reason,marker));
                }else{
                    ConfigLogVO tempChange = new ConfigLogVO();
                    tempChange.setElsAccount(elsAccountStr);
                    tempChange.setFbk2(marker.split("_")[0]);
                    tempChange.setBusinessType("accountManage");
                    tempChange.setBusinessId(businessId);
                    tempChange.setBusinessObject("appPrmission");
                    tempChange.setBusinessObjectId(itemNumber);
                    tempChange.setBusinessObjectAttr("");
                    tempChange.setInitContent("");
                    tempChange.setChangeContent("");
                    tempChange.setChangeReason("移除应用权限");
                    tempChange.setFbk1("4");
                    tempChange.setFbk4("2");
                    
                    String fbk6 = "";
                    // The app part is segment 1 of the key. If it contains a colon, only the text
                    // between the first and second colon is shown, so "1001-grp:Orders" gives
                    // "Orders", while "1001-Orders" shows the whole segment "Orders".
                    if(itemNumber.split("-")[1].contains(":")){
                        fbk6 = itemNumber.split("-")[1].split(":")[1];
                    }else{
                        fbk6 = itemNumber.split("-")[1];
                    }
                    tempChange.setFbk6("对方账号:"+itemNumber.split("-")[0]+"  "+"应用名称:"+fbk6);
                    tempChange.setChangeTime(new Date());
                    tempChange.setMaker(marker);
                    tempChange.setBusinessObjectAttr("");
                    lstData.add(tempChange);
                }
            }else{
                ConfigLogVO tempChange = new ConfigLogVO();
                tempChange.setElsAccount(elsAccountStr);
                tempChange.setFbk2(marker.split("_")[0]);
                tempChange.setBusinessType("accountManage");
                tempChange.setBusinessId(businessId);
                tempChange.setBusinessObject("appPrmission");
                tempChange.setBusinessObjectId(itemNumber);
                tempChange.setBusinessObjectAttr("");
                tempChange.setInitContent("");
                tempChange.setChangeContent("");
                tempChange.setChangeReason("增加应用权限");
                tempChange.setFbk1("2");
                tempChange.setFbk4("2");
                String fbk6 = "";
                // Added apps derive their label the same way as removed ones.
                if(itemNumber.split("-")[1].contains(":")){
                    fbk6 = itemNumber.split("-")[1].split(":")[1];
                }else{
                    fbk6 = itemNumber.split("-")[1];
                }
                tempChange.setFbk6("对方账号:"+itemNumber.split("-")[0]+"  "+"应用名称:"+fbk6);
                tempChange.setChangeTime(new Date());
                tempChange.setMaker(marker);
                tempChange.setBusinessObjectAttr("");
                lstData.add(tempChange);
            }
        }
        
        // The list is only returned from here; nothing in this method stores it.
        return lstData;
    }
    
    /**
     * Resolves a role code to its name through the account's RoleMapper. Any exception is logged,
     * and it yields an empty string just as a missing role does, so the callers can fall back to
     * the code.
     */
    private String getRoleName(String elsAccount,String roleCode){
      //获取角色名称
        RoleVO roleVO = new RoleVO();
        roleVO.setElsAccount(elsAccount);
        roleVO.setRoleCode(roleCode); 
        RoleVO returnRoleVO = null;
        try {
            
            // getMapper receives the account, so which RoleMapper answers depends on elsAccount.
            returnRoleVO = dalClientService.getMapper(elsAccount, RoleMapper.class).getRole(roleVO);
        } catch (Exception e) {
            logger.error("查询角色名称出错",e);
            return "";
        }
        if(returnRoleVO != null){
            return returnRoleVO.getRoleName();
        }else{
            return "";
        }
    }
    
    /**
     * Turns a three-part permission key into "module name-resource name"; for example,
     * "1001-M1-R2" looks up module M1 and resource R2 under elsAccount. It returns an empty string
     * when either query throws or no resource is found, so the module name alone is never
     * returned.
     */
    private String getOperationName(String elsAccount,String itemNumber){
        //获取权限
        String resourceCode = itemNumber.split("-")[2];
        String moduleCode = itemNumber.split("-")[1];
        //调用查询资源名称服务
        ResourceVO resourceVO = new ResourceVO();
        resourceVO.setElsAccount(elsAccount);
        resourceVO.setResourceCode(resourceCode);
        resourceVO.setModuleCode(moduleCode);
        ResourceVO returnResourceVO = null;
        String moduleName ="";
        try {
            returnResourceVO = dalClientService.getMapper(elsAccount, ResourceMapper.class).getResourceName(resourceVO);
            // The module name is queried before the resource result is checked, and it is dropped
            // when no resource comes back.
            moduleName = dalClientService.getMapper(elsAccount, ModuleMapper.class).getModouleName(moduleCode);
        } catch (Exception e) {
            logger.error("查询操作权限名称出错",e);
            return "";
        }
        if(returnResourceVO != null){
            // The module name comes first, joined to the resource name by a hyphen.
            return moduleName+"-"+returnResourceVO.getResourceName();
        }else{
            return "";
        }
    }
}
