/*
 * Manages roles for an account: paged and cached role lists, create, update and delete with
 * duplicate code and name checks, a combined view of one role, and eviction of sub-account
 * permission cache entries. Reads go through roleMapper and accountMapper, except getRoleInfo,
 * which asks dalClientService for mappers bound to the account. Each role write calls the mapper
 * first and then deletes both the role and role-list cache keys for the account, so the next
 * getRoleList misses the cache and reloads from the database. addRole and updateRole run
 * roleCodeOrNameisExist first and return its error response unchanged when it finds a duplicate.
 */
package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.dao.RoleMapper;
import com.selbelor.dao.RoleResourceMapper;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.I18nService;
import com.selbelor.service.RoleService;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.RoleInfoVO;
import com.selbelor.vo.RoleResourceVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;

import java.util.List;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl extends BaseServiceImpl implements RoleService {

    private static final Logger logger = LoggerFactory.getLogger(RoleServiceImpl.class);

    /**
     * Cache key for the account's role list read by getRoleList; the account number is appended,
     * so each account has its own entry.
     */
    private static final String ROLE_KEY_PREFIX = "key_role#";

    /**
     * With the account number appended, this key is deleted together with the role key on every
     * role write.
     */
    private static final String ROLE_LIST_KEY_PREFIX = "key_role_list#";

    @Autowired
    private DALClientService dalClientService;

    /**
     * Created directly rather than injected, so each service instance holds its own
     * RedisClusterDao for cache reads and evictions.
     */
    private final RedisClusterDao redisDao = new RedisClusterDao();

    @Autowired
    private RoleMapper roleMapper;

    @Autowired
    private AccountMapper accountMapper;

    @Autowired
    @Qualifier("i18nServiceImpl")
    private I18nService i18nService;

    @Override
    public Response getAllRoleList(RoleVO roleVO) {
        // Requires an enterprise record for the account; its fbk1 value decides whether the query
        // is narrowed with the sale filter.
        EnterpriseVO enterpriseVO = accountMapper.findEnterpriseByNumber(roleVO.getElsAccount());

        String stringSale = "sale";

        // Constant-first equals keeps a null fbk1 from throwing; only exactly "sale" sets
        // queryStr, any other value leaves it as the caller sent it.
        if (stringSale.equals(enterpriseVO.getFbk1())) {
            roleVO.setQueryStr("sale");
        }
        List<RoleVO> lstData = this.roleMapper.getRoleListByPage(roleVO);
        // getCount receives the same roleVO, including any sale filter, so the total counts all
        // matching roles rather than just the rows of this page.
        Integer count = this.roleMapper.getCount(roleVO);
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(lstData);
        pageListVO.setTotal(count);

        return Response.ok(pageListVO).build();
    }

    @Override
    public List<RoleVO> getRoleList(RoleVO roleVO) {
        // Cache first: a non-empty cached list is returned as is.
        List<RoleVO> lstData = redisDao.getObjectList(ROLE_KEY_PREFIX + roleVO.getElsAccount());
        if (lstData != null && lstData.size() > 0) {
            logger.info("从缓存获取权限");
            return lstData;
        }
        // An empty and a missing cache entry both fall through to the database, so an account with
        // no roles queries the database on every call; the result, even if empty, is written back
        // under the same key.
        lstData = this.roleMapper.getRoleList(roleVO);
        redisDao.setObjectList(ROLE_KEY_PREFIX + roleVO.getElsAccount(), lstData);
        return lstData;
    }

    @Override
    public Response addRole(RoleVO roleVO) {
        Response returnObj = this.roleCodeOrNameisExist(roleVO);
        if (returnObj != null) {
            return returnObj;
        }
        Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String enterpriseEls = config.getProperty("enterpriseEls");
        if (StringUtils.isBlank(enterpriseEls)) {
            enterpriseEls = roleVO.getElsAccount();
        }
        this.roleMapper.addRole(roleVO);
        // Evicting after the insert means a later getRoleList rebuilds the list including the new
        // role.
        redisDao.del(ROLE_KEY_PREFIX + roleVO.getElsAccount());
        redisDao.del(ROLE_LIST_KEY_PREFIX + roleVO.getElsAccount());
        return this.getOkResponse(roleVO);
    }

    @Override
    public Response delRole(RoleVO roleVO) {
        Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String enterpriseEls = config.getProperty("enterpriseEls");
        if (StringUtils.isBlank(enterpriseEls)) {
            enterpriseEls = roleVO.getElsAccount();
        }
        this.roleMapper.deleteRole(roleVO);
        redisDao.del(ROLE_KEY_PREFIX + roleVO.getElsAccount());
        redisDao.del(ROLE_LIST_KEY_PREFIX + roleVO.getElsAccount());
        return this.getOkResponse(roleVO);
    }

    @Override
    public Response updateRole(RoleVO roleVO) {
        RoleVO roleParam = new RoleVO();
        BeanUtils.copyProperties(roleVO, roleParam);

        // The check runs on a copy with the code cleared, so roleCodeOrNameisExist skips its code
        // check and tests only the name; roleVO itself keeps its code for the update below.
        roleParam.setRoleCode(null);
        //查询RoleName是否有重复
        Response returnObj = this.roleCodeOrNameisExist(roleParam);
        if (returnObj != null) {
            return returnObj;
        }
        Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String enterpriseEls = config.getProperty("enterpriseEls");
        if (StringUtils.isBlank(enterpriseEls)) {
            enterpriseEls = roleVO.getElsAccount();
        }
        this.roleMapper.updateRole(roleVO);
        redisDao.del(ROLE_KEY_PREFIX + roleVO.getElsAccount());
        redisDao.del(ROLE_LIST_KEY_PREFIX + roleVO.getElsAccount());
        return this.getOkResponse(roleVO);
    }

    @Override
    public Response isExist(RoleVO roleVO) {
        // Gives back the duplicate error from roleCodeOrNameisExist, or an OK response echoing
        // roleVO when neither the code nor the name is taken.
        Response returnObj = this.roleCodeOrNameisExist(roleVO);
        if (returnObj != null) {
            return returnObj;
        }
        return this.getOkResponse(roleVO);
    }

    /**
     * 判断编码或名称是否已存在
     *
     * @param roleVO
     * @return
     */
    private Response roleCodeOrNameisExist(RoleVO roleVO) {
        //判断RoleCode是否有重复
        if (StringUtils.isNotBlank(roleVO.getRoleCode())) {
            // The code is checked on a copy with the name cleared, so isExist gets the code
            // without the name filter.
            RoleVO roleParam = new RoleVO();
            BeanUtils.copyProperties(roleVO, roleParam);
            roleParam.setRoleName(null);
            Integer count = roleMapper.isExist(roleParam);
            // The code check runs first, so when both code and name are taken only the code error
            // is returned.
            if (count > 0) {
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), this.getI18n("i18n_label_roleencodingalreadyexists", "角色编码已存在"));
            }
        }
        //判断RoleName是否有重复
        if (StringUtils.isNotBlank(roleVO.getRoleName())) {
            RoleVO roleParam = new RoleVO();
            BeanUtils.copyProperties(roleVO, roleParam);
            roleParam.setRoleCode(null);

            Integer count = this.roleMapper.isExist(roleParam);
            if (count > 0) {
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), this.getI18n("i18n_label_rolenamealreadyexists", "角色名称已存在"));
            }
        }
        // Null signals no conflict; callers treat any non-null result as the response to send
        // back. Blank code and blank name skip both queries and also end here.
        return null;
    }

    /**
     * 刷新当前所有子账户的权限
     *
     * @param elsAccount
     * @return
     */
    @Override
    public Response refreshPermission(String elsAccount) {
        // Evicts three cache entries for each sub-account of elsAccount; no database rows change.
        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(elsAccount);
        // Integer.MAX_VALUE as page size asks for every sub-account in one page.
        subAccountVO.setPageSize(Integer.MAX_VALUE);
        List<SubAccountVO> list = this.accountMapper.findSubAccountByNumber(subAccountVO);
        for (SubAccountVO item : list) {
            // The app key joins account and sub-account with "_", while the resource and data-rule
            // keys use "$"; keys written elsewhere must use the same separators to be evicted
            // here.
            redisDao.del("key_accountApp#" + elsAccount + "_" + item.getElsSubAccount()); //系统权限
            redisDao.del("key_accountResource#" + elsAccount + "$" + item.getElsSubAccount()); //页面功能权限
            redisDao.del("key_dataRule#" + elsAccount + "$" + item.getElsSubAccount()); //数据规则权限
        }

        return Response.ok().build();
    }

    /**
     * 获取角色信息
     *
     * @param roleVO 角色信息参数
     * @return Response
     */
    @Override
    public Response getRole(RoleVO roleVO) {
        Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String enterpriseEls = config.getProperty("enterpriseEls");
        if (StringUtils.isBlank(enterpriseEls)) {
            enterpriseEls = roleVO.getElsAccount();
        }
        // The parameter is replaced by the mapper result, so a missing role yields an OK response
        // with no entity.
        roleVO = this.roleMapper.getRole(roleVO);
        return Response.ok(roleVO).build();
    }

    @Override
    public Response getRoleInfo(String elsAccount, String roleCode) {
        RoleInfoVO roleInfoVO = null;
        try {
            //查询角色信息
            RoleVO roleVO = new RoleVO();
            roleVO.setElsAccount(elsAccount);
            roleVO.setRoleCode(roleCode);
            // All four queries use mappers obtained for this account from dalClientService, not
            // the injected roleMapper.
            roleVO = this.dalClientService.getMapper(elsAccount, RoleMapper.class).getRole(roleVO);

            //查询用户信息
            SubAccountVO subAccountVO = new SubAccountVO();
            subAccountVO.setElsAccount(elsAccount);
            subAccountVO.setRoleCode(roleCode);
            // Fixed page sizes cap each list: 99999 sub-account rows here, 9999 resource and app
            // rows below.
            subAccountVO.setPageSize(99999);
            List<SubAccountRoleVO> subAccountRoleList = this.dalClientService.getMapper(elsAccount, SubAccountRoleMapper.class).getSubAccountRoleByAccount(subAccountVO);

            //查询菜单功能信息
            RoleResourceVO roleResourceVO = new RoleResourceVO();
            roleResourceVO.setElsAccount(elsAccount);
            roleResourceVO.setRoleCode(roleCode);
            roleResourceVO.setPageSize(9999);
            List<RoleResourceVO> roleResourceList = this.dalClientService.getMapper(elsAccount, RoleResourceMapper.class).findRoleResourceByRole(roleResourceVO);

            //查询权限信息
            RoleAppVO roleAppVO = new RoleAppVO();
            roleAppVO.setElsAccount(elsAccount);
            roleAppVO.setRoleCode(roleCode);
            roleAppVO.setPageSize(9999);
            List<RoleAppVO> roleAppList = this.dalClientService.getMapper(elsAccount, RoleAppMapper.class).findRoleAppByRoleCode(roleAppVO);

            // All four queries run before this check; when the role is missing, roleInfoVO stays
            // null and the fetched lists are dropped.
            if (roleVO != null) {
                roleInfoVO = new RoleInfoVO();
                roleInfoVO.setRoleVO(roleVO);
                roleInfoVO.setSubAccountRoleList(subAccountRoleList);
                roleInfoVO.setRoleResourceList(roleResourceList);
                roleInfoVO.setRoleAppList(roleAppList);
            }

            return Response.ok().entity(roleInfoVO).build();
        } catch (Exception e) {
            logger.error("审计追踪角色查询失败", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "审计追踪角色查询失败");
        }
    }
}
