/*
 * Maintains the links between sub-accounts and roles of an account and keeps the per-sub-account
 * resource permission cache in step. Writes remove links through batchDelete, insert replacements
 * with batchInsert where there are any, then delete the key_accountResource# entry of each
 * sub-account touched. The three replace operations run in a transaction that rolls back on any
 * exception; reBatchInsert catches its own errors and marks the transaction rollback-only so its
 * deletes are undone while still returning an error response. Reads pass straight to the mapper,
 * with a sale filter added when the enterprise's fbk1 is "sale".
 */
package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.SubAccountRoleService;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class SubAccountRoleServiceImpl extends BaseServiceImpl implements
        SubAccountRoleService {
    private static final Logger logger = LoggerFactory
            .getLogger(SubAccountRoleServiceImpl.class);
    /**
     * 用户菜单功能资源权限缓存KEY前缀
     */
    private static final String ACCOUNT_RESOURCE_KEY_PREFIX = "key_accountResource#";
    @Autowired
    private SubAccountRoleMapper subAccountRoleMapper;
    @Autowired
    private AccountMapper accountMapper;
    @Autowired
    private DALClientService dalClientService;
    /**
     * Owned by this instance and used here only to evict resource permission keys.
     */
    private final RedisClusterDao redisDao = new RedisClusterDao();

    @Override
    public List<SubAccountRoleVO> getSubAccountRole(SubAccountVO subAccountVO) {

        //如果是销售公司管理员，不能看到采购公司的子账户
        EnterpriseVO enterpriseVO = accountMapper.findEnterpriseByNumber(subAccountVO.getElsAccount());

        String sale = "sale";

        // Constant-first equals keeps a null fbk1 from throwing; only exactly "sale" sets the
        // filter.
        if (sale.equals(enterpriseVO.getFbk1())) {
            subAccountVO.setQueryStr("sale");
        }

        List<SubAccountRoleVO> list = this.subAccountRoleMapper.getSubAccountRole(subAccountVO);

        return list;
    }

    /**
     * 维护 用户重置角色
     *
     * @param lstData
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response updateAccountRole(List<SubAccountRoleVO> lstData) {
        try {
            // The delete and the cache key use only the first element's account and sub-account.
            // An empty list throws IndexOutOfBoundsException here before anything is written, and
            // a null list throws NullPointerException; both become the empty-roles error below.
            this.subAccountRoleMapper.batchDelete(lstData.get(0));
            this.subAccountRoleMapper.batchInsert(lstData);
            // Key format is prefix + account + "$" + sub-account, the same format every writer in
            // this class evicts.
            redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + lstData.get(0).getElsAccount() + "$" + lstData.get(0).getElsSubAccount());
        } catch (NullPointerException e) {
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "用户角色不能为空!");
        } catch (IndexOutOfBoundsException e) {
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "用户角色不能为空!");
        }

        // Reached only on success; echoes the first element.
        return this.getOkResponse(lstData.get(0));
    }

    @Override
    public Response batchDelete(SubAccountRoleVO subAccountRoleVO) {
        this.subAccountRoleMapper.batchDelete(subAccountRoleVO);
        // Uses the same key format as the other writers, so the sub-account's cached resource
        // permissions are dropped after its roles change.
        redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + subAccountRoleVO.getElsAccount() + "$" + subAccountRoleVO.getElsSubAccount());
        return getOkResponse();
    }

    /**
     * 维护 用户剪切到角色时，先删除用户角色信息，然后再新增用户角色信息
     *
     * @param subAccountRoleVO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response updateAccountRole(SubAccountRoleVO subAccountRoleVO) {
        List<SubAccountRoleVO> lstInsert = new ArrayList<SubAccountRoleVO>();
        // RoleCode carries a comma-separated list: "R1,R2" gives two insert rows for the same
        // sub-account. A null roleCode throws NullPointerException here.
        List<String> roleCodes = Arrays.asList(subAccountRoleVO.getRoleCode().split(","));
        for (String roleCode : roleCodes) {
            SubAccountRoleVO insertVO = new SubAccountRoleVO();
            insertVO.setElsAccount(subAccountRoleVO.getElsAccount());
            insertVO.setElsSubAccount(subAccountRoleVO.getElsSubAccount());
            insertVO.setRoleCode(roleCode);
            lstInsert.add(insertVO);
        }

        Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String enterpriseEls = config.getProperty("enterpriseEls");
        if (StringUtils.isBlank(enterpriseEls)) {
            enterpriseEls = subAccountRoleVO.getElsAccount();
        }

        // The codes are already copied into lstInsert, so clearing roleCode here means batchDelete
        // receives only account and sub-account, no role code.
        subAccountRoleVO.setRoleCode(null);
        this.subAccountRoleMapper.batchDelete(subAccountRoleVO);
        if (lstInsert.size() > 0) {
            this.subAccountRoleMapper.batchInsert(lstInsert);
        }
        redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + subAccountRoleVO.getElsAccount() + "$" + subAccountRoleVO.getElsSubAccount());
        return Response.ok().build();
    }

    @Override
    public List<SubAccountRoleVO> getSubAccountRoleByAccount(SubAccountVO subAccountVO) {
        List<SubAccountRoleVO> list = this.subAccountRoleMapper.getSubAccountRoleByAccount(subAccountVO);
        return list;
    }

    /**
     * 维护 角色剪切到用户时，根据传入List<SubAccountVO>, 构造 List<SubAccountRoleVO>
     * 先删除传入用户在该角色下的信息，再批量插入 isDel 为 N 的用户
     *
     * @param subAccountRoleVO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response reBatchInsert(SubAccountRoleVO subAccountRoleVO) {

        SubAccountVO subAccountVO = new SubAccountVO();
        subAccountVO.setElsAccount(subAccountRoleVO.getElsAccount());
        subAccountVO.setRoleCode(subAccountRoleVO.getRoleCode());

        Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String enterpriseEls = config.getProperty("enterpriseEls");
        if (StringUtils.isBlank(enterpriseEls)) {
            enterpriseEls = subAccountRoleVO.getElsAccount();
        }

        List<SubAccountVO> itemList = subAccountRoleVO.getItemList();
        List<SubAccountRoleVO> subAccountRoleVos = new ArrayList<SubAccountRoleVO>();
        try {
            // A null or empty item list skips all work and returns OK.
            if (CollectionUtils.isNotEmpty(itemList)) {
                // 批量删除，将先前存在的数据删除
                for (int i = 0; i < itemList.size(); i++) {
                    SubAccountRoleVO roleVO = new SubAccountRoleVO();
                    roleVO.setElsAccount(itemList.get(i).getElsAccount());
                    roleVO.setElsSubAccount(itemList.get(i).getElsSubAccount());
                    roleVO.setRoleCode(subAccountRoleVO.getRoleCode());
                    // Each item's link to this role is removed whether or not it is kept, and its
                    // cache entry evicted, so the insert below starts from no link for that pair.
                    this.subAccountRoleMapper.batchDelete(roleVO);
                    redisDao.del(ACCOUNT_RESOURCE_KEY_PREFIX + roleVO.getElsAccount() + "$" + roleVO.getElsSubAccount());
                }
                List<SubAccountVO> list = new ArrayList<SubAccountVO>();
                for (SubAccountVO vo : itemList) {
                    // Only items with isDel exactly "N" are linked again; null or any other value
                    // stays deleted. Example: items A with N and B with Y are both deleted, and
                    // only A is inserted.
                    if ("N".equals(vo.getIsDel())) {
                        list.add(vo);
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    SubAccountRoleVO subAccountRoleVo = new SubAccountRoleVO();
                    subAccountRoleVo.setElsAccount(list.get(i).getElsAccount());
                    subAccountRoleVo.setElsSubAccount(list.get(i).getElsSubAccount());
                    subAccountRoleVo.setRoleCode(subAccountRoleVO.getRoleCode());
                    subAccountRoleVos.add(subAccountRoleVo);
                }

                if (CollectionUtils.isNotEmpty(subAccountRoleVos)) {
                    this.subAccountRoleMapper.batchInsert(subAccountRoleVos);
                }
            }
        } catch (Exception e) {
            logger.error("reBatchInsert failed:", e);
            // The exception is swallowed to return an error response, so the rollback must be
            // requested explicitly or the deletes above would commit.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
        return getOkResponse();
    }
}
