/*
 * Manages which modules and resources each sub account may use. It reads permission codes with a
 * Redis cache in front of the database, builds checkable module/resource trees for editing, and
 * rewrites, logs and exports permission rows. getAccountResource fills the cache under a key built
 * from the account and sub account. updateAccountResource, updateAccountAppResource and
 * savePermissionList delete that same key, so the next read goes back to the mappers. Writes are
 * transactional and delete existing rows before inserting new ones. The permission-list saves also
 * write a permission log, taking the acting user from the request session held by ContextFilter.
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountAgentMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.AccountResourceMapper;
import com.selbelor.dao.ModuleMapper;
import com.selbelor.dao.PermissionLogMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AccountResourceService;
import com.selbelor.service.I18nService;
import com.selbelor.service.ResourceService;
import com.selbelor.util.ExportPermissionExcel;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.AccountResourceVO;
import com.selbelor.vo.ConditionVO;
import com.selbelor.vo.ModuleVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PermissionLogVO;
import com.selbelor.vo.ResourceVO;
import com.selbelor.vo.SaveResourceParameVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.TreeVO;
import com.selbelor.web.filter.ContextFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * 用户权限操作接口实现类
 * 
 */
@Service
public class AccountResourceServiceImpl extends BaseServiceImpl implements AccountResourceService {

	private static final Logger logger = LoggerFactory.getLogger(AccountResourceServiceImpl.class);

	/**
	 * Prefix of the Redis key for a sub account's permission list; the full key is prefix +
	 * elsAccount + "$" + elsSubAccount, so account 100 and sub account 7 give
	 * key_accountResource#100$7.
	 */
	private static final String ACCOUNT_RESOURCE_KEY_PREFIX = "key_accountResource#";

	/**
	 * Prefix of the translation key for a module name; the module code follows it.
	 */
	private static final String I18N_MODULE_KEY_PREFIX = "i18n_resModule_";

	/**
	 * Prefix of the translation key for a resource name; moduleCode + "_" + resourceCode follows
	 * it.
	 */
	private static final String I18N_RES_KEY_PREFIX = "i18n_res_";

	/**
	 * Built with new instead of being injected, so this one instance serves every call made on
	 * this service object.
	 */
	private final RedisClusterDao redisDao = new RedisClusterDao();

    @Autowired
    @Qualifier("resourceServiceImpl")
	private ResourceService resourceService;

	@Autowired
	private AccountMapper accountMapper;

    @Autowired
    @Qualifier("i18nServiceImpl")
    private I18nService i18nService;

    @Autowired
    private AccountResourceMapper accountResourceMapper;

    @Autowired
    private AccountAgentMapper accountAgentMapper;

    @Autowired
    private ModuleMapper moduleMapper;

    @Autowired
    private PermissionLogMapper permissionLogMapper;
	
	/**
	 * Returns the resource codes of a sub account, served from Redis when a non-empty list is
	 * cached and rebuilt from the database otherwise.
	 */
	@Override
	public List<String> getAccountResource(String elsAccount, String elsSubAccount) {
		List<String> lstData = redisDao.getObjectList(ACCOUNT_RESOURCE_KEY_PREFIX + elsAccount + "$" + elsSubAccount);
		// An empty cached list counts as a miss, so a sub account with no permissions is read from
		// the database again on each call.
		if(lstData != null && lstData.size() > 0) {
			logger.info("从缓存获取权限");
			return lstData;
		}

        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(elsAccount);
        subAccountVO.setElsSubAccount(elsSubAccount);
		// get(0) requires the account/sub-account pair to exist; an empty result fails here before
		// anything is cached.
		subAccountVO = accountMapper.findSubAccountByNumber(subAccountVO).get(0);

		String isAdmin = subAccountVO.getIsAdmin();

		String y = "Y";
		// Admins (isAdmin equal to "Y") receive every resource from ResourceService; any other
		// value, null included, gets only the rows assigned in the account resource table.
		if(y.equals(isAdmin)){
			lstData = this.resourceService.getAllResource();
		}else{
            lstData = accountResourceMapper.getAccountResource(subAccountVO);
		}
		// Caches the result under the same key read above, including an empty list, which the size
		// check then treats as absent.
		redisDao.setObjectList(ACCOUNT_RESOURCE_KEY_PREFIX + elsAccount + "$" + elsSubAccount, lstData);
		return lstData;
	}
	/**
	 * Builds the editing tree for a sub account from the mapper's resource rows, with no
	 * application filter.
	 */
	@Override
    public List<TreeVO> getAccountResourceTree(String elsAccount, String elsSubAccount){

        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(elsAccount);
        subAccountVO.setElsSubAccount(elsSubAccount);

        // Each row carries module and resource codes and names, plus the elsAccount and roleCode
        // that translateToTree uses to mark nodes checked or locked.
        List<AccountResourceVO> lstData = accountResourceMapper.getAccountResourceList(subAccountVO);

        List<TreeVO> lstTree = translateToTree(lstData);

        return lstTree;
    }

    /**
     * Turns flat rows into a two-level tree: one module node per module code, with resource nodes
     * as its children.
     */
    private List<TreeVO> translateToTree(List<AccountResourceVO> lstData){

        List<TreeVO> lstTree = new ArrayList<TreeVO>();

        Map<String, TreeVO> moduleMap = new HashMap<String, TreeVO>();

        Map<String, String> resourceMap = new HashMap<String, String>();

        // Rows are handled in order, and a module's node is created on its first row. Top-level
        // order therefore follows first appearance, and the resource step below can rely on
        // moduleMap already holding the node.
        for (AccountResourceVO accountResourceVO : lstData) {
            if(!moduleMap.containsKey(accountResourceVO.getModuleCode())) {
                TreeVO treeVO = new TreeVO();
                treeVO.setId(accountResourceVO.getModuleCode());

                // getI18n is given the database name as the fallback text for the module key.
                String i18nValue = this.getI18n(I18N_MODULE_KEY_PREFIX + accountResourceVO.getModuleCode(),
                        accountResourceVO.getModuleName());
                // When a non-blank translation differs from the database name, translateAndUpdate
                // is called with the key and name, the i18n Redis cache is cleared, and the value
                // is read again so the node shows the refreshed text.
                if(StringUtils.isNotBlank(i18nValue)
                        && !i18nValue.equals(accountResourceVO.getModuleName())){
                    this.i18nService.translateAndUpdate(I18N_MODULE_KEY_PREFIX + accountResourceVO.getModuleCode(),
                            accountResourceVO.getModuleName());

                    this.i18nService.clearI18nRedis();

                    i18nValue = this.getI18n(I18N_MODULE_KEY_PREFIX + accountResourceVO.getModuleCode(),
                            accountResourceVO.getModuleName());
                }

                treeVO.setText(i18nValue);
                treeVO.setState("open");
                treeVO.setType("module");

                // Module nodes are always checkable and open, whatever their children hold.
                treeVO.setEnableCheck(true);

                moduleMap.put(accountResourceVO.getModuleCode(), treeVO);

                lstTree.add(treeVO);
            }

            // The duplicate check keys on moduleCode-resourceCode, so one resource code under two
            // modules gives two nodes. Repeated rows for one pair keep only the first row's
            // checked and enable flags.
            if(!resourceMap.containsKey(accountResourceVO.getModuleCode() + "-" + accountResourceVO.getResourceCode())) {
                TreeVO treeVO = new TreeVO();
                treeVO.setType("resource");
                treeVO.setModuleCode(accountResourceVO.getModuleCode());
                treeVO.setId(accountResourceVO.getResourceCode());

                // The same translate-and-refresh step as for modules, keyed by module code and
                // resource code together.
                String i18nValue = this.getI18n(I18N_RES_KEY_PREFIX + accountResourceVO.getModuleCode() + "_" +
                                accountResourceVO.getResourceCode(),
                        accountResourceVO.getResourceName());

                if(StringUtils.isNotBlank(i18nValue)
                        && !i18nValue.equals(accountResourceVO.getResourceName())){
                    this.i18nService.translateAndUpdate(I18N_RES_KEY_PREFIX + accountResourceVO.getModuleCode() + "_" +
                                    accountResourceVO.getResourceCode(),
                            accountResourceVO.getResourceName());

                    this.i18nService.clearI18nRedis();

                    i18nValue = this.getI18n(I18N_RES_KEY_PREFIX + accountResourceVO.getModuleCode() + "_" +
                            accountResourceVO.getResourceCode(), accountResourceVO.getResourceName());
                }

                treeVO.setText(i18nValue);

                // A non-blank elsAccount on the row marks the resource node checked; blank or null
                // leaves it unchecked.
                if(StringUtils.isBlank(accountResourceVO.getElsAccount())){
                    treeVO.setChecked(false);
                }else{
                    treeVO.setChecked(true);
                }

                // A non-blank roleCode disables the checkbox, so such a resource cannot be toggled
                // in this tree.
                if(StringUtils.isBlank(accountResourceVO.getRoleCode())){
                    treeVO.setEnableCheck(true);
                }else{
                    treeVO.setEnableCheck(false);
                }

                // Safe lookup: the module node was put into moduleMap earlier in this same
                // iteration, or by an earlier row.
                moduleMap.get(accountResourceVO.getModuleCode()).getChildren().add(treeVO);

                resourceMap.put(accountResourceVO.getModuleCode() + "-" + accountResourceVO.getResourceCode(), "");
            }
        }

        return lstTree;
    }

    /**
     * Replaces a sub account's resource rows from params of the form
     * "moduleCode:res1,res2;moduleCode2:res3". For "M1:R1,R2;M2:R3" it inserts three rows:
     * (M1,R1), (M1,R2) and (M2,R3).
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
	public Response updateAccountResource(AccountResourceVO accountResourceVO){
        // Null params become an empty array, so the split never runs on null.
        List<String> accountResources = Arrays.asList(accountResourceVO.getParams() == null
                ? new String[0] : accountResourceVO.getParams().split(";"));

        // Existing rows are deleted before any parsing, so null or blank params leave the sub
        // account with no rows. Because the method rolls back on any Exception, a later parsing or
        // insert failure also undoes this delete.
        accountResourceMapper.batchDeleteByEleSubAccount(accountResourceVO);

        if(accountResourceVO.getParams() != null && accountResourceVO.getParams().trim().length() > 0) {

            List<AccountResourceVO> lstData = new ArrayList<AccountResourceVO>();

            for (int i = 0; i < accountResources.size(); i++) {
                // Each segment must contain a colon followed by codes; otherwise arr[1] throws and
                // the transaction rolls back.
                String[] arr = accountResources.get(i).split(":");

                List<String> resources = Arrays.asList(arr[1].split(","));
                if (resources != null && resources.size() > 0) {
                    for (int j = 0; j < resources.size(); j++) {
                        AccountResourceVO insertVO = new AccountResourceVO();
                        insertVO.setElsAccount(accountResourceVO.getElsAccount());
                        insertVO.setElsSubAccount(accountResourceVO.getElsSubAccount());
                        insertVO.setModuleCode(arr[0]);
                        insertVO.setResourceCode(resources.get(j));
                        lstData.add(insertVO);
                    }
                }
            }

            // batchInsert is skipped when no rows were built.
            if(lstData.size() > 0) {
                accountResourceMapper.batchInsert(lstData);
            }

            // Evicts the cached list so the next getAccountResource call rebuilds it from the new
            // rows.
            redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + accountResourceVO.getElsAccount() + "$" +
                    accountResourceVO.getElsSubAccount());
            return getOkResponse(accountResourceVO);
        }

        // Blank params still evict the cache, because the delete above already removed all rows.
        redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + accountResourceVO.getElsAccount() + "$" +
                accountResourceVO.getElsSubAccount());
        return getOkResponse(accountResourceVO);
	}
	/**
	 * Same as getAccountResourceTree, but appCode is passed to the mapper in the name field of
	 * SubAccountVO.
	 */
	@Override
	public List<TreeVO> getAccountAppResourceTree(String elsAccount, String elsSubAccount,
            String appCode){

        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(elsAccount);
        subAccountVO.setElsSubAccount(elsSubAccount);
        subAccountVO.setName(appCode);

        List<AccountResourceVO> lstData = accountResourceMapper.getAccountResourceList(subAccountVO);

        List<TreeVO> lstTree = translateToTree(lstData);

        return lstTree;
    }

	/**
	 * Follows updateAccountResource step for step: same params format, delete before insert, and
	 * cache eviction. The delete uses batchDeleteByEleSubAccount with the whole incoming VO.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response updateAccountAppResource(AccountResourceVO accountResourceVO){
        List<String> accountResources = Arrays.asList(accountResourceVO.getParams() == null
                ? new String[0] : accountResourceVO.getParams().split(";"));

        accountResourceMapper.batchDeleteByEleSubAccount(accountResourceVO);

        if(accountResourceVO.getParams() != null && accountResourceVO.getParams().trim().length() > 0) {

            List<AccountResourceVO> lstData = new ArrayList<AccountResourceVO>();

            for (int i = 0; i < accountResources.size(); i++) {
                String[] arr = accountResources.get(i).split(":");

                List<String> resources = Arrays.asList(arr[1].split(","));
                if (resources != null && resources.size() > 0) {
                    for (int j = 0; j < resources.size(); j++) {
                        AccountResourceVO insertVO = new AccountResourceVO();
                        insertVO.setElsAccount(accountResourceVO.getElsAccount());
                        insertVO.setElsSubAccount(accountResourceVO.getElsSubAccount());
                        insertVO.setModuleCode(arr[0]);
                        insertVO.setResourceCode(resources.get(j));
                        lstData.add(insertVO);
                    }
                }
            }

            if(lstData.size() > 0) {
                accountResourceMapper.batchInsert(lstData);
            }

            redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + accountResourceVO.getElsAccount() + "$" +
                    accountResourceVO.getElsSubAccount());
            return getOkResponse(accountResourceVO);
        }

        redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + accountResourceVO.getElsAccount() + "$" +
                accountResourceVO.getElsSubAccount());
        return getOkResponse(accountResourceVO);
    }
    /**
     * Delegates to the agent mapper and returns whatever rows match agentVo.
     */
    @Override
    public List<AccountAgentVO> isAgent(AccountAgentVO agentVo){

        return accountAgentMapper.isAgent(agentVo);
    }

    /**
     * Pages the module list after rewriting moduleVO in place, so the caller's object is changed.
     */
    @Override
    public Response queryModuleList(ModuleVO moduleVO) {
        PageListVO page = new PageListVO();
        try {
            // A request for MAIN_ELS gets permission type "2" and keeps its account. Any other
            // account gets type "1" and is replaced by MAIN_ELS, so list and count both run
            // against MAIN_ELS.
            if(MAIN_ELS.equals(moduleVO.getElsAccount())){
                moduleVO.setPermissionType("2");
            }else{
                moduleVO.setPermissionType("1");
                moduleVO.setElsAccount(MAIN_ELS);
            }

            List<ModuleVO> rows = moduleMapper.list(moduleVO);
            int total = moduleMapper.count(moduleVO);
            page.setRows(rows);
            page.setTotal(total);

        } catch (Exception e) {
            // Errors are only logged; the caller still gets an ok response carrying whatever the
            // page held when the failure happened.
            logger.error(e.getMessage());
        }

        return Response.ok(page).build();
    }

    /**
     * Returns the matching permission rows unchanged, wrapped in an ok response.
     */
    @Override
    public Response queryPermissionList(ResourceVO resource) {
        List<AccountResourceVO> lstData = accountResourceMapper.queryResourcesByCondition(resource);

        return Response.ok(lstData).build();
    }

    /**
     * Saves the checked state of one module's resources for a sub account. It logs every changed
     * grant, then replaces that module's rows with the submitted rows that have an elsAccount.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response savePermissionList(SaveResourceParameVO saveResourceParameVO) {
        List<AccountResourceVO> accountResourceVos = saveResourceParameVO.getAccountResourceVOs();
        ConditionVO condition = saveResourceParameVO.getCondition();

        try {
            List<AccountResourceVO> addResource = new ArrayList<AccountResourceVO>();
            // A null or empty list returns an error response before anything is read or written.
            if(!CollectionUtils.isNotEmpty(accountResourceVos)){
                return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "权限设置有误");
            }

            // Only submitted rows with a non-blank elsAccount are kept for insertion; the others
            // are left out after the delete below.
            for(AccountResourceVO ar : accountResourceVos){
                if(StringUtils.isNotBlank(ar.getElsAccount())){
                    addResource.add(ar);
                }
            }

            // The acting user comes from the session of the request stored in
            // ContextFilter.context, so this must run where that context has been set.
            HttpServletRequest request = ContextFilter.context.get();
            String loginElsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
            String loginElsSubAccountName = (String) request.getSession().getAttribute("username");

            SubAccountVO subAccountVO = new SubAccountVO();
            subAccountVO.setElsAccount(condition.getElsAccount());
            subAccountVO.setElsSubAccounts(condition.getElsSubAccount());
            // This lookup supplies the sub account name appended to each log's elsSubAccount;
            // get(0) below needs at least one match whenever a change is logged.
            List<SubAccountVO> subAccountVos = accountMapper.findSubAccountByCondition(subAccountVO);

            ResourceVO resource = new ResourceVO();
            resource.setElsAccount(condition.getElsAccount());
            resource.setElsSubAccount(condition.getElsSubAccount());
            resource.setModuleCode(condition.getModuleCode());

            // The stored rows for this account, sub account and module, read before anything is
            // changed so they can be compared with the submission.
            List<AccountResourceVO> permissionHis = accountResourceMapper.queryResourcesByCondition(resource);

            List<PermissionLogVO> permissionLogs = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(permissionHis)){

                PermissionLogVO pl = null;
                for(int i = 0; i < permissionHis.size(); i++){
                    AccountResourceVO ar1 = permissionHis.get(i);

                    String ea1 = ar1.getElsAccount();
                    ea1 = StringUtils.isBlank(ea1) ? null : ea1;

                    // Every stored row is compared with every submitted row on moduleCode and
                    // resourceCode. Blank elsAccount values were turned into null, so an empty
                    // string and null do not count as a change.
                    for(int j = 0; j < accountResourceVos.size(); j++){
                        AccountResourceVO ar2 = accountResourceVos.get(j);

                        String ea2 = ar2.getElsAccount();
                        ea2 = StringUtils.isBlank(ea2) ? null : ea2;

                        if(!StringUtils.equals(ea1, ea2)
                           && StringUtils.equals(ar1.getModuleCode(), ar2.getModuleCode())
                           && StringUtils.equals(ar1.getResourceCode(), ar2.getResourceCode())){

                            pl = new PermissionLogVO();
                            pl.setElsAccount(condition.getElsAccount());
                            pl.setElsSubAccount(condition.getElsSubAccount() + "_" + subAccountVos.get(0).getName());
                            pl.setModuleCode(ar1.getModuleCode());
                            pl.setModuleName(ar1.getModuleName());
                            pl.setResourceCode(ar1.getResourceCode());
                            pl.setResourceName(ar1.getResourceName());
                            pl.setOptOrigin("0");
                            pl.setLastUpdateDate(new Date());
                            pl.setLastUpdateUser(loginElsSubAccount + "_" + loginElsSubAccountName);

                            // Status "1" is used when the stored row had a blank elsAccount and
                            // the submitted one has a value, as when R1 was unchecked and is now
                            // checked. Every other difference logs "0".
                            String permissionStatus = "0";
                            if(StringUtils.isBlank(ar1.getElsAccount()) && StringUtils.isNotBlank(ar2.getElsAccount())){
                                permissionStatus = "1";
                            }

                            pl.setPermissionStatus(permissionStatus);

                            permissionLogs.add(pl);
                        }
                    }
                }

                if(CollectionUtils.isNotEmpty(permissionLogs)){
                    permissionLogMapper.insertBatch(permissionLogs);
                }
            }

            // The delete receives account, sub account and module code from the condition, so the
            // insert below covers only that module's rows.
            AccountResourceVO ar = new AccountResourceVO();
            ar.setElsAccount(condition.getElsAccount());
            ar.setElsSubAccount(condition.getElsSubAccount());
            ar.setModuleCode(condition.getModuleCode());
            accountResourceMapper.batchDeleteByElsSubAccountAndModuleCode(ar);

            if(CollectionUtils.isNotEmpty(addResource)){
                accountResourceMapper.batchInsert(addResource);
            }

            // Evicts the cached list so the change shows on the next getAccountResource call.
            redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + condition.getElsAccount() + "$" +
                    condition.getElsSubAccount());
        }catch (Exception e){
            // Any failure is logged and rethrown as BusinessException. The method declares no
            // checked exceptions, so BusinessException is unchecked, and rollbackFor Exception
            // undoes the log inserts and the delete.
            logger.error(e.getMessage());
            throw new BusinessException("操作异常");
        }

        return Response.ok().build();
    }

    /**
     * Writes the sub account's permission rows to an .xls file under fileSystemPath/temp and
     * returns that file's relative path.
     */
    @Override
    public Response exportPermissionList(ResourceVO resource) throws IOException {

        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(resource.getElsAccount());
        subAccountVO.setElsSubAccount(resource.getElsSubAccount());
        // get(0) requires the account/sub-account pair to exist, or the export fails before any
        // file is created.
        subAccountVO = accountMapper.findSubAccountByNumber(subAccountVO).get(0);

        String isAdmin = subAccountVO.getIsAdmin();

        List<AccountResourceVO> permissions = accountResourceMapper.queryResourcesByCondition(resource);

        String elsSubAccount = resource.getElsSubAccount();

        BaseVO baseVO = new BaseVO();

        Properties pro = SysProperties.INSTANCE.getSysProperties();
        String fileSystemPath = pro.getProperty("fileSystemPath");

        File tempDir = new File(fileSystemPath + "/temp/");
        if (!tempDir.exists()) {
            // mkdir creates only the temp directory itself, so fileSystemPath must already exist.
            tempDir.mkdir();
        }

        // The file name is the current time in milliseconds plus ".xls".
        String fileName = String.valueOf(System.currentTimeMillis()) + ".xls";
        File temp = new File(fileSystemPath + "/temp/" + fileName);
        if (!temp.exists()) {
            boolean newFile = temp.createNewFile();
            if (!newFile) {
                logger.error(temp + "创建失败");
            }
        }
        // FileOutputStream truncates the file if it already exists, so the export always starts
        // from an empty file.
        OutputStream out = new FileOutputStream(temp);
        try {

        String sheetTitle = "用户" + elsSubAccount + "的权限"; //sheet标题
        String[] headers = new String[] {"权限模块", "权限名称", "是否有权限"};
        // fields map the columns, in order, to AccountResourceVO properties; the third column
        // shows elsAccount, which the rest of this class treats as the grant marker.
        String[] fields = new String[]{"moduleName", "resourceName", "elsAccount"};

        ExportPermissionExcel<AccountResourceVO> export = new ExportPermissionExcel<AccountResourceVO>(sheetTitle, headers, fields, true);

        export.exportExcel(permissions, out);
        } finally {
            // Closed in finally, so the file handle is released even when exportExcel throws.
            out.close();
        }

        // The message holds the path relative to fileSystemPath, temp/ followed by the file name,
        // for the client to fetch.
        baseVO.setMessage("temp/" + fileName);

        return Response.ok(baseVO).build();
    }

    /**
     * 将list转成map。相同的模块下，模块包含的权限在同一个list中
     * @param permissions
     * @return
     */
    private Map<String, List<Object>> transToMap(List<AccountResourceVO> permissions){
        // Groups rows by moduleCode + ":" + moduleName, keeping input order inside each group.
        // Rows with the same code but different names fall into separate groups, and null or empty
        // input gives an empty map.
        Map<String, List<Object>> map = new HashMap<>(256);

        if(CollectionUtils.isNotEmpty(permissions)){
            for(AccountResourceVO ar : permissions){
                String key = ar.getModuleCode() + ":" + ar.getModuleName();

                if(map.containsKey(key)){
                    List<Object> list = map.get(key);
                    list.add(ar);
                }else{
                    List<Object> list = new ArrayList<>(16);
                    list.add(ar);
                    map.put(key, list);
                }
            }
        }

        return map;
    }

    /**
     * Grants at once every resource that the query returns once unauthorized is set to "Y". Each
     * returned row is stamped with the account and sub account, logged with status "1", and
     * batch-inserted.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response savebatchPermissionList(ResourceVO resource) {
        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(resource.getElsAccount());
        subAccountVO.setElsSubAccount(resource.getElsSubAccount());
        subAccountVO = accountMapper.findSubAccountByNumber(subAccountVO).get(0);

        String isAdmin = subAccountVO.getIsAdmin();

        // Sets the flag on the caller's ResourceVO, which stays changed after return.
        resource.setUnauthorized("Y");
        List<AccountResourceVO> unauthorizedPermissions = accountResourceMapper.queryResourcesByCondition(resource);

        if(CollectionUtils.isNotEmpty(unauthorizedPermissions)){
            HttpServletRequest request = ContextFilter.context.get();
            String loginElsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
            String loginElsSubAccountName = (String) request.getSession().getAttribute("username");

            List<PermissionLogVO> permissionLogs = new ArrayList<>();

            SubAccountVO subAccountVoTmp = new SubAccountVO();
            subAccountVoTmp.setElsAccount(resource.getElsAccount());
            subAccountVoTmp.setElsSubAccounts(resource.getElsSubAccount());
            // Supplies the name for the log's elsSubAccount; get(0) needs at least one matching
            // sub account.
            List<SubAccountVO> subAccountVos = accountMapper.findSubAccountByCondition(subAccountVoTmp);

            PermissionLogVO pl = null;
            for(AccountResourceVO ar : unauthorizedPermissions){
                ar.setElsAccount(resource.getElsAccount());
                ar.setElsSubAccount(resource.getElsSubAccount());

                pl = new PermissionLogVO();
                pl.setElsAccount(resource.getElsAccount());
                pl.setElsSubAccount(resource.getElsSubAccount() + "_" + subAccountVos.get(0).getName());
                pl.setModuleCode(ar.getModuleCode());
                pl.setModuleName(ar.getModuleName());
                pl.setResourceCode(ar.getResourceCode());
                pl.setResourceName(ar.getResourceName());
                pl.setOptOrigin("0");
                pl.setLastUpdateDate(new Date());
                pl.setLastUpdateUser(loginElsSubAccount + "_" + loginElsSubAccountName);
                pl.setPermissionStatus("1");

                permissionLogs.add(pl);
            }

            if(CollectionUtils.isNotEmpty(permissionLogs)){
                permissionLogMapper.insertBatch(permissionLogs);
            }

            // Inserted after the logs in the same transaction, so a failed insert also rolls back
            // the log rows.
            accountResourceMapper.batchInsert(unauthorizedPermissions);
        }

        return Response.ok().build();
    }

    /**
     * Uncached variant filtered by application. Admins ("Y") still get every resource whatever
     * appCode is; others get the rows matched by appCode, passed in the name field.
     */
    @Override
    public List<String> getAccountResource(String elsAccount, String elsSubAccount, String appCode) {
        List<String> lstData = new ArrayList<String>();
        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(elsAccount);
        subAccountVO.setElsSubAccount(elsSubAccount);
        // get(0) requires the account/sub-account pair to exist.
        subAccountVO = accountMapper.findSubAccountByNumber(subAccountVO).get(0);

        String isAdmin = subAccountVO.getIsAdmin();

        String y = "Y";
        if(y.equals(isAdmin)){
            lstData = this.resourceService.getAllResource();
        }else{
            subAccountVO.setName(appCode);
            lstData = accountResourceMapper.getAccountResourceByAppCode(subAccountVO);
        }
        return lstData;
    }

}
