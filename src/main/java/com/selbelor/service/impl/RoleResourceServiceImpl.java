/*
 * Manages the resources a role grants within an account. It builds module and resource check-box
 * trees from mapper rows and replaces a role's resource set from a delimited string. It also saves
 * per-module grant changes together with permission-log entries, exports a role's permissions to a
 * spreadsheet file, and grants every row returned for an unauthorized query. The account,
 * sub-account and user name come from the session of the request that ContextFilter.context holds
 * for the current thread. Write methods run in Spring transactions that roll back on any
 * exception, and the replace methods also delete per-sub-account cache keys through redisDao.
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.PermissionLogMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RoleMapper;
import com.selbelor.dao.RoleResourceMapper;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.I18nService;
import com.selbelor.service.RoleAppService;
import com.selbelor.service.RoleResourceService;
import com.selbelor.util.ExportPermissionExcel;
import com.selbelor.vo.ConditionVO;
import com.selbelor.vo.PermissionLogVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.RoleResourceVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.vo.SaveResourceParameVO;
import com.selbelor.vo.SubAccountRoleVO;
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
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class RoleResourceServiceImpl extends BaseServiceImpl implements RoleResourceService {

    private static final Logger logger = LoggerFactory.getLogger(RoleResourceServiceImpl.class);

    /**
     * Constructed by the class itself rather than injected, and shared by every call on this
     * service instance.
     */
    private final RedisClusterDao redisDao = new RedisClusterDao();
    /**
     * Cache keys are this prefix + account + "$" + sub-account, for example
     * "key_accountResource#A1$S2".
     */
    private static final String ACCOUNT_RESOURCE_KEY_PREFIX = "key_accountResource#";
    /**
     * A module's text key is this prefix + moduleCode. It is passed to getI18n along with the
     * stored module name.
     */
    private static final String I18N_MODULE_KEY_PREFIX = "i18n_resModule_";
    /**
     * A resource's text key is this prefix + moduleCode + "_" + resourceCode, for example
     * "i18n_res_M1_R1".
     */
    private static final String I18N_RES_KEY_PREFIX = "i18n_res_";

    @Autowired
    private RoleResourceMapper roleResourceMapper;

    @Autowired
    @Qualifier("i18nServiceImpl")
    private I18nService i18nService;

    @Autowired
    private AccountMapper accountMapper;
    
    @Autowired
    private RoleAppService roleAppService;

    @Autowired
    private PermissionLogMapper permissionLogMapper;

    @Autowired
    private SubAccountRoleMapper subAccountRoleMapper;

    @Autowired
    private RoleMapper roleMapper;
    
    @Override
    public List<TreeVO> getRoleResourceTree(String roleCode) {
        RoleResourceVO roleResource = new RoleResourceVO();
        roleResource.setRoleCode(roleCode);
        HttpServletRequest request = ContextFilter.context.get();
        String elsAccount = request.getSession().getAttribute("elsAccount").toString();
        String elsSubAccount = request.getSession().getAttribute("elsSubAccount").toString();
        roleResource.setElsAccount(elsAccount);
        List<RoleResourceVO> lstData = roleResourceMapper.getRoleResourceList(roleResource);
        //查询角色应用
        RoleAppVO roleAppVO = new RoleAppVO();
        roleAppVO.setElsAccount(elsAccount);
        roleAppVO.setRoleCode(roleCode);
        roleAppVO.setElsSubAccount(elsSubAccount);
        roleAppService.getAllAppList(roleAppVO);
        //目前没有根据应用过滤权限
        List<TreeVO> lstTree = translateToTree(lstData);
        return lstTree;
    }

    /**
     * Builds the module nodes in first-seen order and adds one resource child per row. Rows of the
     * same module need not be adjacent, because the map finds the node already created. Example:
     * (M1,R1,A), (M1,R2,blank), (M2,R3,A) gives M1 with R1 checked and R2 unchecked, then M2 with
     * R3 checked.
     */
    private List<TreeVO> translateToTree(List<RoleResourceVO> lstData) {
        List<TreeVO> lstTree = new ArrayList<>();
        Map<String, TreeVO> moduleMap = new HashMap<>();
        for (RoleResourceVO roleResourceVO : lstData) {
            if (!moduleMap.containsKey(roleResourceVO.getModuleCode())) {
                TreeVO treeVO = new TreeVO();
                treeVO.setId(roleResourceVO.getModuleCode());
                treeVO.setText(getI18n(I18N_MODULE_KEY_PREFIX + roleResourceVO.getModuleCode(), roleResourceVO.getModuleName()));
                treeVO.setState("open");
                treeVO.setType("module");
                moduleMap.put(roleResourceVO.getModuleCode(), treeVO);
                lstTree.add(treeVO);
            }
            TreeVO treeVO = new TreeVO();
            treeVO.setType("resource");
            treeVO.setModuleCode(roleResourceVO.getModuleCode());
            treeVO.setId(roleResourceVO.getResourceCode());
            treeVO.setText(getI18n(I18N_RES_KEY_PREFIX + roleResourceVO.getModuleCode() + "_" + roleResourceVO.getResourceCode(), roleResourceVO.getResourceName()));
            // A blank elsAccount on the row is read as "not granted to the role", so the node is
            // left unchecked.
            if (StringUtils.isBlank(roleResourceVO.getElsAccount())) {
                treeVO.setChecked(false);
            } else {
                treeVO.setChecked(true);
            }
            moduleMap.get(roleResourceVO.getModuleCode()).getChildren().add(treeVO);
        }
        return lstTree;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateRoleResource(RoleResourceVO roleResourceVO) {
        // The split runs before the try block, and a null code gives an empty list.
        List<String> resourceCodes = roleResourceVO.getResourceCode() == null ? new ArrayList<String>() : Arrays.asList(roleResourceVO.getResourceCode().split(";"));
        try {
            //必须要先删除
            roleResourceMapper.deleteAll(roleResourceVO);
            SubAccountVO searchVO = new SubAccountVO();
            searchVO.setElsAccount(roleResourceVO.getElsAccount());
            List<SubAccountVO> subAccountList = accountMapper.findSubAccountByNumber(searchVO);
            if (subAccountList.size() > 0) {
                for (SubAccountVO subAccountVO : subAccountList) {
                    // Keys are removed for every sub-account of the account, not only those
                    // holding this role, so the next read rebuilds them.
                    redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + roleResourceVO.getElsAccount() + "$" + subAccountVO.getElsSubAccount());
                }
            }
            // This runs after the delete and the cache clearing. A null or blank code therefore
            // leaves the role with nothing newly inserted and still returns OK.
            if (roleResourceVO.getResourceCode() == null || roleResourceVO.getResourceCode().trim().length() <= 0) {
                return getOkResponse(roleResourceVO);
            }
            List<RoleResourceVO> lstData = new ArrayList<>();
            for (int i = 0; i < resourceCodes.size(); i++) {
                // arr[0] is the module code, and arr[1] holds the comma-separated resource codes
                // of that module.
                String[] arr = resourceCodes.get(i).split(":");
                List<String> resources = Arrays.asList(arr[1].split(","));
                if (resources != null && resources.size() > 0) {
                    for (int j = 0; j < resources.size(); j++) {
                        RoleResourceVO insertVO = new RoleResourceVO();
                        insertVO.setElsAccount(roleResourceVO.getElsAccount());
                        insertVO.setRoleCode(roleResourceVO.getRoleCode());
                        insertVO.setResourceCode(resources.get(j));
                        insertVO.setModuleCode(arr[0]);
                        lstData.add(insertVO);
                    }
                }
            }
            if (lstData.size() > 0) {
                roleResourceMapper.batchInsert(lstData);
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            // The exception is caught here, so it never reaches the transaction proxy. Marking the
            // transaction rollback-only is what undoes the delete.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
        return getOkResponse(roleResourceVO);
    }

    @Override
    public List<TreeVO> getRoleAppResourceTree(String roleCode, String appCode) {
        RoleResourceVO roleResource = new RoleResourceVO();
        roleResource.setRoleCode(roleCode);
        HttpServletRequest request = ContextFilter.context.get();
        String elsAccount = request.getSession().getAttribute("elsAccount").toString();
        roleResource.setElsAccount(elsAccount);
        roleResource.setAppCode(appCode);
        List<RoleResourceVO> lstData = roleResourceMapper.getRoleResourceList(roleResource);
        List<TreeVO> lstTree = translateToTree(lstData);
        return lstTree;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateRoleAppResource(RoleResourceVO roleResourceVO) {
        List<String> resourceCodes = roleResourceVO.getResourceCode() == null ? new ArrayList<String>() : Arrays.asList(roleResourceVO.getResourceCode().split(";"));
        try {
            //必须要先删除
            roleResourceMapper.deleteAll(roleResourceVO);
            SubAccountVO searchVO = new SubAccountVO();
            searchVO.setElsAccount(roleResourceVO.getElsAccount());
            List<SubAccountVO> subAccountList = accountMapper.findSubAccountByNumber(searchVO);
            if (subAccountList.size() > 0) {
                for (SubAccountVO subAccountVO : subAccountList) {
                    redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + roleResourceVO.getElsAccount() + "$" + subAccountVO.getElsSubAccount());
                }
            }
            if (roleResourceVO.getResourceCode() == null || roleResourceVO.getResourceCode().trim().length() <= 0) {
                return getOkResponse(roleResourceVO);
            }
            List<RoleResourceVO> lstData = new ArrayList<>();
            for (int i = 0; i < resourceCodes.size(); i++) {
                String[] arr = resourceCodes.get(i).split(":");
                List<String> resources = Arrays.asList(arr[1].split(","));
                if (resources != null && resources.size() > 0) {
                    for (int j = 0; j < resources.size(); j++) {
                        RoleResourceVO insertVO = new RoleResourceVO();
                        insertVO.setElsAccount(roleResourceVO.getElsAccount());
                        insertVO.setRoleCode(roleResourceVO.getRoleCode());
                        insertVO.setResourceCode(resources.get(j));
                        insertVO.setModuleCode(arr[0]);
                        lstData.add(insertVO);
                    }
                }
            }
            if (lstData.size() > 0) {
                roleResourceMapper.batchInsert(lstData);
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
        return getOkResponse(roleResourceVO);
    }

    @Override
    public Response queryRoleResources(RoleResourceVO roleResourceVO) {
        List<RoleResourceVO> rows = roleResourceMapper.queryRoleResourceList(roleResourceVO);
        // Returns the mapper rows as the entity of a 200 response.
        return Response.ok(rows).build();
    }
    
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateRoleResources(SaveResourceParameVO saveResourceParame) {
        ConditionVO condition = saveResourceParame.getCondition();
        List<RoleResourceVO> roleResourceVos = saveResourceParame.getRoleResourceVOs();
        List<RoleResourceVO> addResource = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(roleResourceVos)) {
            // 只取授权了的数据
            for (RoleResourceVO rr : roleResourceVos) {
                // Rows with an empty elsAccount are still used for the change comparison below but
                // are not inserted.
                if (StringUtils.isNotEmpty(rr.getElsAccount())) {
                    addResource.add(rr);
                }
            }
            HttpServletRequest request = ContextFilter.context.get();
            String loginElsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
            String loginElsSubAccountName = (String) request.getSession().getAttribute("username");
            // 权限设置前的数据 数据
            RoleResourceVO roleResourceVO = new RoleResourceVO();
            roleResourceVO.setElsAccount(condition.getElsAccount());
            roleResourceVO.setRoleCode(condition.getRoleCode());
            roleResourceVO.setModuleCode(condition.getModuleCode());
            // This must be queried before the delete further down, or the "before" state would
            // already be gone.
            List<RoleResourceVO> permissionHis = roleResourceMapper.queryRoleResourceList(roleResourceVO);

            SubAccountRoleVO subAccountRole = new SubAccountRoleVO();
            subAccountRole.setElsAccount(condition.getElsAccount());
            subAccountRole.setRoleCode(condition.getRoleCode());
            List<SubAccountVO> subAccountRoleByAccount = subAccountRoleMapper.getSubAccountByRoleCode(subAccountRole);

            // 获取角色可以分配的账号
            StringBuffer roleElsSubAccounts = new StringBuffer();
            String roleElsSubAccountsStr = null;
            if (CollectionUtils.isNotEmpty(subAccountRoleByAccount)) {
                for (int i = 0; i < subAccountRoleByAccount.size(); i++) {
                    roleElsSubAccounts.append(subAccountRoleByAccount.get(i).getElsSubAccount() + "_" + subAccountRoleByAccount.get(i).getName()).append(",");
                }
                // Drops the trailing comma. Sub-accounts (S1, Ann) and (S2, Bob) give
                // "S1_Ann,S2_Bob". The value stays null when no sub-account holds the role.
                roleElsSubAccountsStr = roleElsSubAccounts.substring(0, roleElsSubAccounts.length() - 1);
            }
            // 获取角色名称
            RoleVO roleVO = new RoleVO();
            roleVO.setElsAccount(condition.getElsAccount());
            roleVO.setRoleCode(condition.getRoleCode());
            // The role's name, read from roleVO further down, is copied into each log entry.
            roleVO = roleMapper.getRole(roleVO);

            List<PermissionLogVO> permissionLogs = new ArrayList<PermissionLogVO>();
            if (CollectionUtils.isNotEmpty(permissionHis)) {
                PermissionLogVO pl = null;
                for (int i = 0; i < permissionHis.size(); i++) {
                    RoleResourceVO ar1 = permissionHis.get(i);
                    String ea1 = ar1.getElsAccount();
                    // Blank is normalised to null so that "" and null count as the same ungranted
                    // state in StringUtils.equals.
                    ea1 = StringUtils.isBlank(ea1) ? null : ea1;
                    for (int j = 0; j < roleResourceVos.size(); j++) {
                        RoleResourceVO ar2 = roleResourceVos.get(j);
                        String ea2 = ar2.getElsAccount();
                        ea2 = StringUtils.isBlank(ea2) ? null : ea2;
                        // Compares each before row with each submitted row. An entry is logged
                        // only when the module code and resource code match and the grant state
                        // differs; unchanged resources produce no entry.
                        if (!StringUtils.equals(ea1, ea2) && StringUtils.equals(ar1.getModuleCode(), ar2.getModuleCode())
                                && StringUtils.equals(ar1.getResourceCode(), ar2.getResourceCode())) {
                            pl = new PermissionLogVO();
                            pl.setElsAccount(condition.getElsAccount());
                            pl.setElsSubAccount(roleElsSubAccountsStr);
                            pl.setRoleCode(condition.getRoleCode());
                            pl.setRoleName(roleVO.getRoleName());
                            pl.setModuleCode(ar1.getModuleCode());
                            pl.setModuleName(ar1.getModuleName());
                            pl.setResourceCode(ar1.getResourceCode());
                            pl.setResourceName(ar1.getResourceName());
                            pl.setOptOrigin("1");
                            pl.setLastUpdateDate(new Date());
                            pl.setLastUpdateUser(loginElsSubAccount + "_" + loginElsSubAccountName);
                            String permissionStatus = "0";
                            // The status is "1" only when the resource was ungranted before and is
                            // granted now. A revoked resource gets "0", for example R2 going from
                            // A to blank.
                            if (StringUtils.isBlank(ar1.getElsAccount()) && StringUtils.isNotBlank(ar2.getElsAccount())) {
                                permissionStatus = "1";
                            }
                            pl.setPermissionStatus(permissionStatus);
                            permissionLogs.add(pl);
                        }
                    }
                }
                // Log entries are built only when history rows exist. An empty history writes no
                // log entries even if grants are added.
                if (CollectionUtils.isNotEmpty(permissionLogs)) {
                    permissionLogMapper.insertBatch(permissionLogs);
                }
            }

            // 先删除权限
            RoleResourceVO resource = new RoleResourceVO();
            resource.setElsAccount(condition.getElsAccount());
            resource.setRoleCode(condition.getRoleCode());
            resource.setModuleCode(condition.getModuleCode());
            // The delete is scoped to account, role and module, so other modules of the role keep
            // their rows.
            roleResourceMapper.batchDeleteByRoleCodeAndModuleCode(resource);
            // 新增权限
            if (CollectionUtils.isNotEmpty(addResource)) {
                roleResourceMapper.batchInsert(addResource);
            }
        } else {
            return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "权限设置有误");
        }
        return Response.ok().build();
    }
    

   @Override
    public Response exportRolePermissionList(RoleResourceVO resource) throws IOException {
        List<RoleResourceVO> rows = roleResourceMapper.queryRoleResourceList(resource);
        String roleCode = resource.getRoleCode();
        BaseVO baseVO = new BaseVO();
        Properties pro = SysProperties.INSTANCE.getSysProperties();
        String fileSystemPath = pro.getProperty("fileSystemPath");
        File tempDir = new File(fileSystemPath + "/temp/");
        // Creates the temp directory on first use.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        String fileName = (String.valueOf(System.currentTimeMillis())) + ".xls";
        File temp = new File(fileSystemPath + "/temp/" + fileName);
        // A failed createNewFile is only logged, and the FileOutputStream below still opens the
        // path.
        if (!temp.exists()) {
            boolean newFile = temp.createNewFile();
            if (!newFile) {
                logger.error(temp + "创建失败");
            }
        }
        OutputStream out = new FileOutputStream(temp);
        String sheetTitle = "角色"+roleCode+"的权限";
        String[] headers = {"权限模块", "权限名称", "是否有权限"};
        // Each field name pairs by position with the header above it, so the elsAccount column
        // fills the third header.
        String[] fields = {"moduleName", "resourceName", "elsAccount"};
        ExportPermissionExcel<RoleResourceVO> export = new ExportPermissionExcel<>(sheetTitle, headers, fields, true);
        try {
            export.exportExcel(rows, out);
        } finally {
            // The stream is closed even when exportExcel throws; the exception then propagates to
            // the caller.
            out.close();
        }
        baseVO.setMessage("temp/" + fileName);
        return Response.ok(baseVO).build();
    }

    /**
     * 方法说明:根据不同层级条件把对象list转成map，格式:key - List<Object>
     *
     * @param permissions
     * @return Map<String, List<Object>>
     */
    private Map<String, List<Object>> transToMap(List<RoleResourceVO> permissions) {
        Map<String, List<Object>> map = new HashMap<String, List<Object>>(256);
        if (CollectionUtils.isNotEmpty(permissions)) {
            for (RoleResourceVO ar : permissions) {
                String key = ar.getModuleCode() + ":" + ar.getModuleName();
                if (map.containsKey(key)) {
                    List<Object> list = map.get(key);
                    list.add(ar);
                } else {
                    List<Object> list = new ArrayList<Object>(16);
                    list.add(ar);
                    map.put(key, list);
                }
            }
        } else {
            return map;
        }

        return map;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response savebatchRolePermissionList(RoleResourceVO resource) {
        resource.setUnauthorized("Y");
        List<RoleResourceVO> rows = roleResourceMapper.queryRoleResourceList(resource);
        if (CollectionUtils.isNotEmpty(rows)) {
            // The list is pre-sized to ceil(n*0.75), for example 8 for 10 rows, and grows because
            // one entry is added per row.
            List<PermissionLogVO> permissionLogs = new ArrayList<PermissionLogVO>((int) Math.ceil(rows.size() * 0.75));
            HttpServletRequest request = ContextFilter.context.get();
            String loginElsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
            String loginElsSubAccountName = (String) request.getSession().getAttribute("username");

            SubAccountRoleVO subAccountRole = new SubAccountRoleVO();
            subAccountRole.setElsAccount(resource.getElsAccount());
            subAccountRole.setRoleCode(resource.getRoleCode());
            List<SubAccountVO> subAccountRoleByAccount = subAccountRoleMapper.getSubAccountByRoleCode(subAccountRole);
            // 获取角色可以分配的账号
            StringBuffer roleElsSubAccounts = new StringBuffer();
            String roleElsSubAccountsStr = null;
            if (CollectionUtils.isNotEmpty(subAccountRoleByAccount)) {
                for (int i = 0; i < subAccountRoleByAccount.size(); i++) {
                    roleElsSubAccounts.append(subAccountRoleByAccount.get(i).getElsSubAccount() + "_" + subAccountRoleByAccount.get(i).getName()).append(",");
                }
                // This builds the same "sub_name,sub2_name2" string as in updateRoleResources, and
                // it stays null when the role has no sub-accounts.
                roleElsSubAccountsStr = roleElsSubAccounts.substring(0, roleElsSubAccounts.length() - 1);
            }
            // 获取角色名称
            RoleVO roleVO = new RoleVO();
            roleVO.setElsAccount(resource.getElsAccount());
            roleVO.setRoleCode(resource.getRoleCode());
            roleVO = roleMapper.getRole(roleVO);

            PermissionLogVO pl = null;
            for (RoleResourceVO rr : rows) {
                pl = new PermissionLogVO();
                rr.setElsAccount(resource.getElsAccount());
                // The row's elsSubAccount receives the session username attribute, not the
                // elsSubAccount code.
                rr.setElsSubAccount(loginElsSubAccountName);
                rr.setRoleCode(resource.getRoleCode());
                pl.setElsAccount(resource.getElsAccount());
                pl.setElsSubAccount(roleElsSubAccountsStr);
                pl.setRoleCode(resource.getRoleCode());
                pl.setRoleName(roleVO.getRoleName());
                pl.setModuleCode(rr.getModuleCode());
                pl.setModuleName(rr.getModuleName());
                pl.setResourceCode(rr.getResourceCode());
                pl.setResourceName(rr.getResourceName());
                pl.setOptOrigin("1");
                pl.setLastUpdateDate(new Date());
                pl.setLastUpdateUser(loginElsSubAccount + "_" + loginElsSubAccountName);
                pl.setPermissionStatus("1");
                permissionLogs.add(pl);
            }
            if (CollectionUtils.isNotEmpty(permissionLogs)) {
                permissionLogMapper.insertBatch(permissionLogs);
            }
            // Inserts the same row objects that the loop stamped with account, role and user name.
            roleResourceMapper.batchInsert(rows);
        }
        return Response.ok().build();
    }
    
}
