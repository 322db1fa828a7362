/*
 * Exposes organization categories, organizations, parent-child organization links and sub-account
 * organization assignments as JAX-RS responses. Most methods pick a mapper with
 * dalClientService.getMapper(account, MapperClass), using the account carried by the request VO.
 * They run the query or write and wrap the result either in a PageListVO (rows plus total) or in
 * an error Response built by getErrorResponse with an i18n message. Most failures are caught and
 * turned into responses instead of propagating. In the @Transactional methods that catch, rollback
 * is requested explicitly with setRollbackOnly, because a caught exception alone does not roll the
 * transaction back. Save methods that stamp audit fields take the user name from the request held
 * in ContextFilter.context or from getCreateUser().
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.dao.ElsOrganizationCategoryMapper;
import com.selbelor.dao.ElsOrganizationInfoMapper;
import com.selbelor.dao.ElsOrganizationRelationMapper;
import com.selbelor.dao.ElsSubaccountOrganizationInfoMapper;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsOrganizationService;
import com.selbelor.service.InterfaceConfigService;
import com.selbelor.service.MsgService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsOrganizationCategoryVO;
import com.selbelor.vo.ElsOrganizationInfoVO;
import com.selbelor.vo.ElsOrganizationRelationVO;
import com.selbelor.vo.ElsSubaccountOrganizationInfoVO;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceResultVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * @desc 组织架构接口
 */
@Service
public class ElsOrganizationServiceImpl extends BaseServiceImpl implements ElsOrganizationService {

    private static final Logger logger = LoggerFactory.getLogger(ElsOrganizationServiceImpl.class);

    /**
     * Routes each mapper call by account: getMapper(account, MapperClass) is how almost every
     * method here reaches the database.
     */
    @Autowired
    private DALClientService dalClientService;

    @Autowired
    @Qualifier("msgServiceImpl")
    private MsgService msgService;

    /**
     * Used directly, without account routing, by getAssginOrgCate, updateRelation and
     * getParentOrgCategoryId.
     */
    @Autowired
    private ElsOrganizationCategoryMapper elsOrganizationCategoryMapper;

    @Autowired
    private ElsOrganizationInfoMapper elsOrganizationInfoMapper;

    /**
     * Used only by getOrgInfo to call a configured external interface.
     */
    @Autowired
    private InterfaceConfigService interfaceConfigService;

    /**
     * Counts and lists categories with the same VO, so the total is the full match count while the
     * rows follow the paging fields in the VO. Descriptions stored as "default:key" are then
     * translated.
     */
    @Override
    public Response queryOrganizationCategory(ElsOrganizationCategoryVO elsOrganizationCategoryVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            // Overwrites the caller's account, so categories are always read from account "100000"
            // whatever the request carried; the caller's VO is changed as a side effect.
            elsOrganizationCategoryVO.setElsAccount("100000");
            int count = dalClientService.getMapper(elsOrganizationCategoryVO.getElsAccount(),
                    ElsOrganizationCategoryMapper.class).getCountByCondtion(elsOrganizationCategoryVO);
            List<ElsOrganizationCategoryVO> list = dalClientService.getMapper(elsOrganizationCategoryVO.getElsAccount(),
                    ElsOrganizationCategoryMapper.class).queryByCondition(elsOrganizationCategoryVO);
            // A description such as "Company:i18n_company" becomes getI18n("i18n_company",
            // "Company"). The indexOf(":") > 0 test skips descriptions without a colon and those
            // starting with one, such as ":key".
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ElsOrganizationCategoryVO tableColumnVO = list.get(i);
                    if (tableColumnVO.getOrgCategoryDesc() != null
                            && tableColumnVO.getOrgCategoryDesc().indexOf(":") > 0) {
                        // split(":") keeps only the first two segments, so "A:b:c" uses key "b"
                        // and default "A"; the rest is dropped.
                        String key = tableColumnVO.getOrgCategoryDesc().split(":")[1];
                        String defaultValue = tableColumnVO.getOrgCategoryDesc().split(":")[0];
                        tableColumnVO.setOrgCategoryDesc(getI18n(key, defaultValue));
                        list.set(i, tableColumnVO);
                    }
                }
            }
            pageListVO.setRows(list);
            pageListVO.setTotal(count);
        } catch (Exception e) {
            // Only the message is logged, not the stack trace, and the caller gets a generic
            // translated failure text.
            logger.error(e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_query_org_class_fail", "查询组织类别数据失败"));
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Same shape as queryOrganizationCategory, but it uses the plural
     * getCountByCondtions/queryByConditions statements and returns descriptions untranslated.
     */
    @Override
    public Response queryUpperOrganizationCategory(ElsOrganizationCategoryVO elsOrganizationCategoryVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            elsOrganizationCategoryVO.setElsAccount("100000");
            int count = dalClientService.getMapper(elsOrganizationCategoryVO.getElsAccount(),
                    ElsOrganizationCategoryMapper.class).getCountByCondtions(elsOrganizationCategoryVO);
            List<ElsOrganizationCategoryVO> list = dalClientService.getMapper(elsOrganizationCategoryVO.getElsAccount(),
                    ElsOrganizationCategoryMapper.class).queryByConditions(elsOrganizationCategoryVO);
            pageListVO.setRows(list);
            pageListVO.setTotal(count);
        } catch (Exception e) {
            logger.error(e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_query_up_org_class_fail", "查询上级组织类别数据失败"));
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Applies a batch of category edits where each row says what to do via operationType ("add",
     * "upd" or "del", compared case-insensitively). Rows with any other or null type are skipped.
     * The first exception stops the loop, so rows after it are not processed.
     */
    @Override
    public Response saveOrganizationCategory(List<ElsOrganizationCategoryVO> list) {
        // These two lines are outside the try, so a missing request or session throws to the
        // caller instead of producing an error response.
        HttpServletRequest request = ContextFilter.context.get();
        String loginUserName = (String) request.getSession().getAttribute("username");
        try {
            if (list != null && list.size() > 0) {
                for (ElsOrganizationCategoryVO orgCate : list) {
                    if ("add".equalsIgnoreCase(orgCate.getOperationType())) {
                        // New categories are always stored under the SUPER_ADMIN account value,
                        // while upd and del below use the account carried by each row.
                        orgCate.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
                        orgCate.setCreateUser(loginUserName);
                        orgCate.setCreateDate(Calendar.getInstance().getTime());
                        dalClientService.getMapper(orgCate.getElsAccount(), ElsOrganizationCategoryMapper.class)
                                .insertSelective(orgCate);
                    } else if ("upd".equalsIgnoreCase(orgCate.getOperationType())) {
                        orgCate.setLastUpdateUser(loginUserName);
                        orgCate.setLastUpdateDate(Calendar.getInstance().getTime());
                        dalClientService.getMapper(orgCate.getElsAccount(), ElsOrganizationCategoryMapper.class)
                                .updateByPrimaryKeySelective(orgCate);
                    } else if ("del".equalsIgnoreCase(orgCate.getOperationType())) {
                        // Unlike delOrganizationCategory, this path deletes without checking
                        // whether organizations still use the category.
                        dalClientService.getMapper(orgCate.getElsAccount(), ElsOrganizationCategoryMapper.class)
                                .deleteByPrimaryKey(orgCate.getElsAccount(), orgCate.getOrgCategoryId());
                    }
                }
            }
        } catch (Exception e) {
            logger.error("保存组织类别数据失败:" + e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_save_org_class_fail", "保存组织类别数据失败"));
        }
        return getOkResponse(new BaseVO());
    }

    /**
     * Deletes categories one by one inside a transaction and refuses as soon as one is still used
     * by an organization. For example, with [A, B] where A is unused and B is used, A's delete is
     * issued first, then B fails the check and the rollback-only flag undoes A's delete too.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response delOrganizationCategory(List<ElsOrganizationCategoryVO> list) {
        try {
            if (list != null && list.size() > 0) {
                for (ElsOrganizationCategoryVO orgCate : list) {
                    // The usage query is filtered by the SUPER_ADMIN account and the category id,
                    // while the mapper itself is routed by the row's own account.
                    ElsOrganizationInfoVO queryVO = new ElsOrganizationInfoVO();
                    queryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
                    queryVO.setOrgCategoryId(orgCate.getOrgCategoryId());
                    int count = dalClientService.getMapper(orgCate.getElsAccount(), ElsOrganizationInfoMapper.class)
                            .getCountByCondtion(queryVO);
                    if (count > 0) {
                        // The error is returned rather than thrown, so without this flag the
                        // transaction would commit the deletes already done for earlier rows.
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                                orgCate.getOrgCategoryDesc() + "已关联组织，不能删除");
                    }
                    dalClientService.getMapper(orgCate.getElsAccount(), ElsOrganizationCategoryMapper.class)
                            .deleteByPrimaryKey(orgCate.getElsAccount(), orgCate.getOrgCategoryId());
                }
            }
        } catch (Exception e) {
            logger.error("删除组织类别数据失败:" + e.getMessage());
            // Same reason as above: the exception is swallowed here, so rollback must be marked by
            // hand.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_delete_org_class_fail", "删除组织类别数据失败"));
        }
        return getOkResponse(new BaseVO());
    }

    /**
     * Plain paged lookup; the caller's account both routes the mapper and filters the rows, and
     * count and rows are two separate queries.
     */
    @Override
    public Response queryOrganizationInfo(ElsOrganizationInfoVO elsOrganizationInfoVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            int count = dalClientService.getMapper(elsOrganizationInfoVO.getElsAccount(),
                    ElsOrganizationInfoMapper.class).getCountByCondtion(elsOrganizationInfoVO);
            List<ElsOrganizationInfoVO> list = dalClientService.getMapper(elsOrganizationInfoVO.getElsAccount(),
                    ElsOrganizationInfoMapper.class).queryByCondition(elsOrganizationInfoVO);
            pageListVO.setRows(list);
            pageListVO.setTotal(count);
        } catch (Exception e) {
            logger.error(e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_query_org_arc_fail", "查询组织架构数据失败"));
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Applies a batch of organization edits keyed by operationType. add creates the organization
     * if absent and links it to a parent. upd updates it and replaces the parent link. del removes
     * it with its links. The user name comes from the session attribute "username", read outside
     * the try.
     */
    @Override
    public Response saveOrganizationInfo(List<ElsOrganizationInfoVO> list) {
        HttpServletRequest request = ContextFilter.context.get();
        String loginUserName = (String) request.getSession().getAttribute("username");
        try {
            if (list != null && list.size() > 0) {
                // The account of the first row routes the existence check and insert for every
                // "add" row. Relation writes and the upd/del paths use each row's own account
                // instead.
                String elsAccount = list.get(0).getElsAccount();
                for (ElsOrganizationInfoVO org : list) {
                    // An organization that already exists (same account, category id and org id)
                    // is not inserted or updated again; only its parent link is added below.
                    if ("add".equalsIgnoreCase(org.getOperationType())) {
                        //先判断组织是否存在，如果存在就不更新组织信息
                        ElsOrganizationInfoVO info = dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class)
                                .selectByPrimaryKey(elsAccount, org.getOrgCategoryId(), org.getOrgId());
                        if (info == null) {
                            // Only new organizations get a fresh UUID; the relation below must
                            // reuse the stored UUID when the organization already existed.
                            org.setOrgUuid(UUIDGenerator.getUuid());
                            org.setCreateUser(loginUserName);
                            org.setCreateDate(Calendar.getInstance().getTime());
                            dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class).insertSelective(org);
                        }

                        //新增上级组织
                        if (StringUtils.isNoneBlank(org.getParentOrgId())) {
                            // Runs only when a parent org id is present and not blank.
                            // copyProperties takes the shared fields (account, ids, descriptions)
                            // from the organization row.
                            ElsOrganizationRelationVO relationVO = new ElsOrganizationRelationVO();
                            BeanUtils.copyProperties(org, relationVO);
                            // Picks the stored UUID for an existing organization and the one just
                            // generated otherwise, so the link points at the row actually in the
                            // table.
                            relationVO.setOrgUuid(info != null ? info.getOrgUuid() : org.getOrgUuid());
                            relationVO.setParentOrgUuid(org.getParentOrgUuid());
                            // The parent's category id and description arrive in the generic fbk1
                            // and fbk2 fields of the organization row.
                            relationVO.setParentOrgCategoryId(org.getFbk1());
                            relationVO.setParentOrgCategoryDesc(org.getFbk2());
                            relationVO.setAssignStatus("Y");
                            // The add path uses a plain insert, while the upd path below uses
                            // replaceInsert.
                            dalClientService.getMapper(org.getElsAccount(), ElsOrganizationRelationMapper.class)
                                    .insert(relationVO);
                        }
                    } else if ("upd".equalsIgnoreCase(org.getOperationType())) {
                        // Update stamps only the last-update fields; the create fields set at
                        // insert time are left to updateByPrimaryKeySelective, which writes only
                        // the set fields.
                        org.setLastUpdateUser(loginUserName);
                        org.setLastUpdateDate(Calendar.getInstance().getTime());
                        dalClientService.getMapper(org.getElsAccount(), ElsOrganizationInfoMapper.class)
                                .updateByPrimaryKeySelective(org);

                        //修改上级
                        if (StringUtils.isNoneBlank(org.getParentOrgId())) {
                            // No UUID is set here beyond what copyProperties brings from the
                            // incoming row.
                            ElsOrganizationRelationVO relationVO = new ElsOrganizationRelationVO();
                            BeanUtils.copyProperties(org, relationVO);
                            relationVO.setParentOrgUuid(org.getParentOrgUuid());//上级组织id
                            relationVO.setParentOrgCategoryId(org.getFbk1());//上级组织分类id
                            relationVO.setParentOrgCategoryDesc(org.getFbk2());//上级组织分类名称
                            relationVO.setAssignStatus("Y");
                            dalClientService.getMapper(org.getElsAccount(), ElsOrganizationRelationMapper.class)
                                    .replaceInsert(relationVO);
                        }

                    } else if ("del".equalsIgnoreCase(org.getOperationType())) {
                        // Deletes by account, category id and org id, then removes the relation
                        // rows matched from the same organization data.
                        dalClientService.getMapper(org.getElsAccount(), ElsOrganizationInfoMapper.class)
                                .deleteByPrimaryKey(org.getElsAccount(), org.getOrgCategoryId(), org.getOrgId());

                        //同时删除组织关联关系
                        ElsOrganizationRelationVO relationVO = new ElsOrganizationRelationVO();
                        // fbk1 and fbk2 carry the parent category id and description, the same
                        // convention used by the add and upd paths.
                        BeanUtils.copyProperties(org, relationVO);
                        relationVO.setParentOrgCategoryId(org.getFbk1());
                        relationVO.setParentOrgCategoryDesc(org.getFbk2());
                        dalClientService.getMapper(org.getElsAccount(), ElsOrganizationRelationMapper.class)
                                .delOrgRelationByOrgInfo(relationVO);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("保存组织架构数据失败:" + e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_save_org_arc_fail", "保存组织架构数据失败"));
        }
        return getOkResponse(new BaseVO());
    }

    /**
     * Deletes organizations in order but stops at the first one that is still the parent of
     * another organization. Rows before it have already had their delete issued. Parent links of
     * the deleted organizations are not touched here.
     */
    @Override
    public Response delOrganizationInfo(List<ElsOrganizationInfoVO> list) {
        try {
            if (list != null && list.size() > 0) {
                for (ElsOrganizationInfoVO org : list) {

                    // Children are found as organizations whose parentOrgId is this org id and
                    // whose fbk1 equals this org's category id.
                    ElsOrganizationInfoVO queryVO = new ElsOrganizationInfoVO();
                    queryVO.setElsAccount(org.getElsAccount());
                    queryVO.setParentOrgId(org.getOrgId());
                    queryVO.setFbk1(org.getOrgCategoryId());
                    List<ElsOrganizationInfoVO> lstData = dalClientService.getMapper(org.getElsAccount(), ElsOrganizationInfoMapper.class)
                            .queryByCondition(queryVO);
                    // Builds a list of child names, for example children "Sales" and "HR" give
                    // "Sales,HR,". The trailing comma is removed next; this is always possible
                    // because the list is not empty.
                    if (lstData.size() > 0) {
                        StringBuffer result = new StringBuffer();
                        for (ElsOrganizationInfoVO info : lstData) {
                            result.append(info.getOrgDesc()).append(",");
                        }
                        result.deleteCharAt(result.length() - 1);
                        return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                                org.getOrgDesc() + getI18n("i18n_Allocated_for", "已分配为") + result.toString() + getI18n("i18n_superiors_cannot_delete", "的上级，不能删除"));
                    }

                    dalClientService.getMapper(org.getElsAccount(), ElsOrganizationInfoMapper.class)
                            .deleteByPrimaryKey(org.getElsAccount(), org.getOrgCategoryId(), org.getOrgId());
                }
            }
        } catch (Exception e) {
            logger.error("删除组织架构数据失败:" + e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_delect_org_arc_fail", "删除组织架构数据失败"));
        }
        return getOkResponse(new BaseVO());
    }

    /**
     * Returns one page of relation rows plus a separate total count, both from the same filter VO
     * and account.
     */
    @Override
    public Response findOrgRelation(ElsOrganizationRelationVO relationVO) {
        String elsAccount = relationVO.getElsAccount();
        try {
            PageListVO pageList = new PageListVO();
            List<ElsOrganizationRelationVO> relationList = dalClientService
                    .getMapper(elsAccount, ElsOrganizationRelationMapper.class).findOrgRelation(relationVO);
            int count = dalClientService
                    .getMapper(elsAccount, ElsOrganizationRelationMapper.class).findOrgRelationCount(relationVO);
            pageList.setTotal(count);
            pageList.setRows(relationList);
            return Response.ok(pageList).build();
        } catch (Exception e) {
            logger.error("findOrgRelation error!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询失败！");
        }
    }

    /**
     * Deletes one organization together with its own parent link, but first refuses if the
     * organization is the parent of any other. The check runs before any write, so the refusal
     * path needs no rollback.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response delOrganizationInfoAndRelation(ElsOrganizationInfoVO elsOrganizationInfoVO) {
        try {
            String elsAccount = elsOrganizationInfoVO.getElsAccount();
            //先检查该组织是否已成为其他组织的上级组织
            ElsOrganizationRelationVO relationVO = new ElsOrganizationRelationVO();
            // The check VO treats this organization as the parent: the parent id and parent
            // category id are set to this org's id and category.
            relationVO.setElsAccount(elsAccount);
            relationVO.setParentOrgId(elsOrganizationInfoVO.getOrgId());
            relationVO.setParentOrgCategoryId(elsOrganizationInfoVO.getOrgCategoryId());
            List<ElsOrganizationRelationVO> relationList = dalClientService
                    .getMapper(elsAccount, ElsOrganizationRelationMapper.class).findOrgRelation(relationVO);
            // Only the first matching relation names the conflict in the message, which reads as
            // "<parent> assigned as superior of <child>".
            if (relationList != null && relationList.size() > 0) {
                relationVO = relationList.get(0);
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                        relationVO.getParentOrgDesc() + getI18n("i18n_Allocated_for", "已分配为") + relationVO.getOrgDesc() + getI18n("i18n_superiors_cannot_delete", "的上级，不能删除"));
            }
            //删除分配组织架构信息
            relationVO.setOrgId(elsOrganizationInfoVO.getOrgId());
            // relationVO is still the check object here. Its parent fields are overwritten so that
            // it now describes this organization's link to its own parent (parent category from
            // fbk1), and that link is deleted before the organization row.
            relationVO.setOrgCategoryId(elsOrganizationInfoVO.getOrgCategoryId());
            relationVO.setParentOrgCategoryId(elsOrganizationInfoVO.getFbk1());
            relationVO.setParentOrgId(elsOrganizationInfoVO.getParentOrgId());
            dalClientService.getMapper(elsAccount, ElsOrganizationRelationMapper.class)
                    .deleteRelationByPrimaryKey(relationVO);
            //删除组织架构信息
            dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class)
                    .deleteOrgByCondition(elsOrganizationInfoVO);
        } catch (Exception e) {
            logger.error("删除组织架构数据失败:" + e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_delect_org_arc_fail", "删除组织架构数据失败"));
        }
        // Success uses the code-and-message form of getOkResponse instead of returning data.
        return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), getI18n("i18n_delect_org_arc_success", "组织架构删除成功"));
    }

    /**
     * Logs the request as JSON, then returns a page of sub-account organization rows with a
     * separate count. On failure the raw exception message is sent back as the error text.
     */
    @Override
    public Response querySubaccountOrganizationInfo(ElsSubaccountOrganizationInfoVO organizationInfoVO) {
        logger.info("Enter into method ElsOrganizationServiceImpl.querySubaccountOrganizationInfo. ElsSubaccountOrganizationInfoVO :"
                + organizationInfoVO.toJson());
        try {
            String elsAccount = organizationInfoVO.getElsAccount();
            int count = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).findListCount(organizationInfoVO);
            List<ElsSubaccountOrganizationInfoVO> organizationInfoVos = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class)
                    .findList(organizationInfoVO);
            PageListVO pageListVO = new PageListVO();
            pageListVO.setRows(organizationInfoVos);
            pageListVO.setTotal(count);
            logger.info("leave the method ElsOrganizationServiceImpl.querySubaccountOrganizationInfo. and successful ！");
            return Response.ok(pageListVO).build();
        } catch (Exception e) {
            logger.error("leave the method ElsOrganizationServiceImpl.querySubaccountOrganizationInfo. but request failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Same flow as querySubaccountOrganizationInfo but with the findOrgList statements. Its log
     * lines reuse the other method's name, so log searches for that name match both.
     */
    @Override
    public Response querySubaccountOrg(ElsSubaccountOrganizationInfoVO organizationInfoVO) {
        logger.info("Enter into method ElsOrganizationServiceImpl.querySubaccountOrganizationInfo. ElsSubaccountOrganizationInfoVO :"
                + organizationInfoVO.toJson());
        try {
            String elsAccount = organizationInfoVO.getElsAccount();
            int count = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).findOrgListCount(organizationInfoVO);
            List<ElsSubaccountOrganizationInfoVO> organizationInfoVos = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class)
                    .findOrgList(organizationInfoVO);
            PageListVO pageListVO = new PageListVO();
            pageListVO.setRows(organizationInfoVos);
            pageListVO.setTotal(count);
            logger.info("leave the method ElsOrganizationServiceImpl.querySubaccountOrganizationInfo. and successful ！");
            return Response.ok(pageListVO).build();
        } catch (Exception e) {
            logger.error("leave the method ElsOrganizationServiceImpl.querySubaccountOrganizationInfo. but request failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Upserts each assignment in the nested list. The header's account, sub-account and
     * descriptions are copied onto every child before the lookup. A null child list throws inside
     * the try and becomes an error response.
     */
    @Override
    public Response saveSubaccountOrganizationInfo(ElsSubaccountOrganizationInfoVO organizationInfoVO) {
        logger.info("Enter into method ElsOrganizationServiceImpl.saveSubaccountOrganizationInfo. ElsSubaccountOrganizationInfoVO :"
                + organizationInfoVO.toJson());
        try {
            String elsAccount = organizationInfoVO.getElsAccount();
            String elsSubAccount = organizationInfoVO.getElsSubAccount();
            String elsDesc = organizationInfoVO.getElsDesc();
            String elsSubDesc = organizationInfoVO.getElsSubDesc();
            // Each child row only needs its category id and org id; everything else is taken from
            // the header.
            List<ElsSubaccountOrganizationInfoVO> organizationInfoVos = organizationInfoVO.getOrganizationInfoVOs();
            for (ElsSubaccountOrganizationInfoVO vo:organizationInfoVos) {
                String orgCategoryId = vo.getOrgCategoryId();
                String orgId = vo.getOrgId();
                // One timestamp per row, so a new row's create and update times are equal.
                Date date = new Date();
                vo.setElsAccount(elsAccount);
                vo.setElsSubAccount(elsSubAccount);
                vo.setElsDesc(elsDesc);
                vo.setElsSubDesc(elsSubDesc);
                // The four-part key is account, sub-account, category id and org id; it decides
                // between insert and update.
                ElsSubaccountOrganizationInfoVO existVO = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).selectByPrimaryKey(elsAccount, elsSubAccount, orgCategoryId,
                        orgId);
                if(existVO == null){
                    vo.setCreateDate(date);
                    vo.setCreateUser(getCreateUser());
                    vo.setLastUpdateDate(date);
                    vo.setLastUpdateUser(getCreateUser());
                    dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).insertSelective(vo);
                }else{
                    // Existing rows keep their original create fields; only the update stamps
                    // change.
                    vo.setLastUpdateDate(date);
                    vo.setLastUpdateUser(getCreateUser());
                    dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).updateByPrimaryKeySelective(vo);
                }
            }
            logger.info("leave the method ElsOrganizationServiceImpl.saveSubaccountOrganizationInfo. and successful ！");
            return getOkResponse(organizationInfoVO);
        } catch (Exception e) {
            logger.error("leave the method ElsOrganizationServiceImpl.saveSubaccountOrganizationInfo. but request failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Replaces all assignments of one sub-account: it deletes every existing row for the account
     * and sub-account, then inserts each entry of the list. An empty list therefore leaves the
     * sub-account with no assignments.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateSubaccountOrganizationInfo(ElsSubaccountOrganizationInfoVO organizationInfoVO) {
        logger.info("Enter into method ElsOrganizationServiceImpl.updateSubaccountOrganizationInfo. ElsSubaccountOrganizationInfoVO :"
                + organizationInfoVO.toJson());
        try {
            String elsAccount = organizationInfoVO.getElsAccount();
            String elsSubAccount = organizationInfoVO.getElsSubAccount();
            String elsDesc = organizationInfoVO.getElsDesc();
            String elsSubDesc = organizationInfoVO.getElsSubDesc();
            // If this list is null, the loop throws after the delete and the catch rolls back, so
            // the old rows survive.
            List<ElsSubaccountOrganizationInfoVO> organizationInfoVos = organizationInfoVO.getOrganizationInfoVOs();
            //删除历史记录
            dalClientService
                    .getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class)
                    .deleteByCustom(elsAccount, elsSubAccount);
            for (ElsSubaccountOrganizationInfoVO vo:organizationInfoVos) {
                Date date = new Date();
                vo.setElsAccount(elsAccount);
                vo.setElsSubAccount(elsSubAccount);
                vo.setElsDesc(elsDesc);
                vo.setElsSubDesc(elsSubDesc);
                vo.setCreateDate(date);
                vo.setCreateUser(getCreateUser());
                vo.setLastUpdateDate(date);
                vo.setLastUpdateUser(getCreateUser());
                dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).insertSelective(vo);
            }
            logger.info("leave the method ElsOrganizationServiceImpl.updateSubaccountOrganizationInfo. and successful ！");
            return getOkResponse(organizationInfoVO);
        } catch (Exception e) {
            logger.error("leave the method ElsOrganizationServiceImpl.updateSubaccountOrganizationInfo. but request failed!", e);
            // Needed because the exception is caught here; otherwise the delete could commit
            // without the new inserts.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Removes a single assignment by the four-part key taken from the request VO and echoes the
     * request back on success.
     */
    @Override
    public Response deleteSubaccountOrganizationInfo(ElsSubaccountOrganizationInfoVO organizationInfoVO) {
        logger.info("Enter into method ElsOrganizationServiceImpl.deleteSubaccountOrganizationInfo. ElsSubaccountOrganizationInfoVO :"
                + organizationInfoVO.toJson());
        try {
            String elsAccount = organizationInfoVO.getElsAccount();
            String elsSubAccount = organizationInfoVO.getElsSubAccount();
            String orgCategoryId = organizationInfoVO.getOrgCategoryId();
            String orgId = organizationInfoVO.getOrgId();
            dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).deleteByPrimaryKey(elsAccount, elsSubAccount, orgCategoryId,
                    orgId);
            logger.info("leave the method ElsOrganizationServiceImpl.deleteSubaccountOrganizationInfo. and successful ！");
            return getOkResponse(organizationInfoVO);
        } catch (Exception e) {
            logger.error("leave the method ElsOrganizationServiceImpl.deleteSubaccountOrganizationInfo. but request failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Lists categories for a category id through the directly injected mapper, applying the same
     * "default:key" translation as queryOrganizationCategory.
     */
    @Override
    public List<ElsOrganizationCategoryVO> getAssginOrgCate(String orgCategoryId) {
        try {
            List<ElsOrganizationCategoryVO> lstData = elsOrganizationCategoryMapper.getAssginOrgCate(orgCategoryId);
            if (lstData.size() > 0) {
                for (int i = 0; i < lstData.size(); i++) {
                    ElsOrganizationCategoryVO tableColumnVO = lstData.get(i);
                    if (tableColumnVO.getOrgCategoryDesc() != null
                            && tableColumnVO.getOrgCategoryDesc().indexOf(":") > 0) {
                        String key = tableColumnVO.getOrgCategoryDesc().split(":")[1];
                        String defaultValue = tableColumnVO.getOrgCategoryDesc().split(":")[0];
                        tableColumnVO.setOrgCategoryDesc(getI18n(key, defaultValue));
                        lstData.set(i, tableColumnVO);
                    }
                }
            }
            return lstData;
        } catch (Exception e) {
            logger.error("getAssginOrgCate error!", e);
            // Any failure gives an empty list, never null, so callers can iterate without checks.
            return new ArrayList<>();
        }
    }

    /**
     * Looks up one organization by its three-part key. When none is found it still answers OK,
     * using the no-argument getOkResponse.
     */
    @Override
    public Response getOrganizationInfo(String elsAccount, String orgCategoryId, String orgId) {
        try {
            ElsOrganizationInfoVO elsOrganizationInfo = dalClientService
                    .getMapper(elsAccount, ElsOrganizationInfoMapper.class)
                    .selectByPrimaryKey(elsAccount, orgCategoryId, orgId);
            if (elsOrganizationInfo != null) {
                return getOkResponse(elsOrganizationInfo);
            }
            return getOkResponse();
        } catch (Exception e) {
            logger.error(e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_query_org_class_fail", "查询组织架构数据失败-审计追踪"));
        }
    }

    /**
     * Lists all organization assignments of one sub-account in a single page; the total is not
     * set.
     */
    @Override
    public Response getSubAccountLogOrg(String elsAccount, String elsSubAccount) {
        PageListVO pageListVO = new PageListVO();
        try {
            ElsSubaccountOrganizationInfoVO elsSubaccountOrganizationInfoVO = new ElsSubaccountOrganizationInfoVO();
            elsSubaccountOrganizationInfoVO.setElsAccount(elsAccount);
            // A page size of 9999 asks for one large page instead of a paged view.
            elsSubaccountOrganizationInfoVO.setPageSize(9999);
            elsSubaccountOrganizationInfoVO.setElsSubAccount(elsSubAccount);
            List<ElsSubaccountOrganizationInfoVO> list = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class).findList(elsSubaccountOrganizationInfoVO);
            pageListVO.setRows(list);
        } catch (Exception e) {
            logger.error("审计追踪查询子账号组织失败", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_query_org_class_fail", "查询组织类别数据失败"));
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Lists the categories of the given account in one large page (page size 9999), without the
     * description translation and without setting the total.
     */
    @Override
    public Response getOrganizationCategory(String elsAccount) {
        PageListVO pageListVO = new PageListVO();
        try {
            ElsOrganizationCategoryVO elsOrganizationCategoryVO = new ElsOrganizationCategoryVO();
            elsOrganizationCategoryVO.setElsAccount(elsAccount);
            elsOrganizationCategoryVO.setPageSize(9999);
            List<ElsOrganizationCategoryVO> list = dalClientService.getMapper(elsAccount,
                    ElsOrganizationCategoryMapper.class).queryByCondition(elsOrganizationCategoryVO);
            pageListVO.setRows(list);
        } catch (Exception e) {
            logger.error(e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_query_org_class_fail", "查询组织类别数据失败"));
        }
        return Response.ok(pageListVO).build();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response updateRelation(ElsOrganizationCategoryVO elsOrganizationCategoryVO) {
        //先删除所有组织类别与上级组织类别关联
        elsOrganizationCategoryMapper.deleteRelation(elsOrganizationCategoryVO.getOrgCategoryId());
        // A blank parentOrgCategoryId skips the insert, so the call just clears all parent links
        // of the category.
        List<ElsOrganizationCategoryVO> lstItems = new ArrayList<>();
        String parentIds = elsOrganizationCategoryVO.getParentOrgCategoryId();
        if (StringUtils.isNoneBlank(parentIds)) {
            String[] ids = parentIds.split(",");
            // Parent ids and multiselect flags are paired by position, for example "C1,C2" with
            // "Y,N" gives (C1,Y) and (C2,N). A shorter multiselect list throws
            // ArrayIndexOutOfBounds and rolls the delete back.
            String[] multiselects = elsOrganizationCategoryVO.getMultiselect().split(",");
            //批量添加新关联
            for (int i = 0; i < ids.length; i++) {
                // Each link row carries only the category id, one parent id and its flag.
                ElsOrganizationCategoryVO relationVO = new ElsOrganizationCategoryVO();
                relationVO.setOrgCategoryId(elsOrganizationCategoryVO.getOrgCategoryId());
                relationVO.setParentOrgCategoryId(ids[i]);
                relationVO.setMultiselect(multiselects[i]);
                lstItems.add(relationVO);
            }
            elsOrganizationCategoryMapper.insertRelation(lstItems);
        }
        // Returns an empty 200 on success.
        return Response.ok().build();
    }

    /**
     * Reports whether at least one organization matches the account, category id and org id, by
     * counting matches.
     */
    @Override
    public boolean checkExists(String elsAccount, String orgCategoryId, String orgId) {
        try {
            ElsOrganizationInfoVO queryVO = new ElsOrganizationInfoVO();
            queryVO.setElsAccount(elsAccount);
            queryVO.setOrgCategoryId(orgCategoryId);
            queryVO.setOrgId(orgId);
            int count = dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class)
                    .getCountByCondtion(queryVO);
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // A query failure is reported as "not found", so callers cannot tell an error from
            // absence.
            return false;
        }
    }

    /**
     * Direct pass-through with no account routing and no error handling; exceptions reach the
     * caller.
     */
    @Override
    public List<String> getParentOrgCategoryId(String orgCategoryId) {
        return elsOrganizationCategoryMapper.getParentOrgCategoryId(orgCategoryId);
    }

    /**
     * Lists organizations for the request's account, or for the session attribute "toElsAccount"
     * when the current role is "sale". Errors are only logged, and the caller still gets 200 with
     * an empty page.
     */
    @Override
    public Response queryOrganization(ElsOrganizationInfoVO elsOrganizationInfoVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            String sale = "sale";
            // For the "sale" role the caller's account is replaced, so both the mapper and the
            // filter use the session's target account.
            if (sale.equals(getCurrentRole())) {
                elsOrganizationInfoVO.setElsAccount((String) ContextFilter
                        .context.get().getSession().getAttribute("toElsAccount"));
            }
            List<ElsOrganizationInfoVO> list = dalClientService.getMapper(elsOrganizationInfoVO.getElsAccount(),
                    ElsOrganizationInfoMapper.class).queryByCondition(elsOrganizationInfoVO);
            pageListVO.setRows(list);
            if (list != null) {
                // The total is the number of rows returned, not a separate count, so with paging
                // it equals the page size rather than the full match count.
                pageListVO.setTotal(list.size());
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Returns a page of organization rows joined with relation data. Success or failure goes into
     * the PageListVO status code and message, while the HTTP response is always 200.
     */
    @Override
    public Response findOrganizationInfo(ElsOrganizationInfoVO elsOrganizationInfoVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            String elsAccount = elsOrganizationInfoVO.getElsAccount();
            List<ElsOrganizationInfoVO> orgInfoList = dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class)
                    .findOrganizationRelationInfo(elsOrganizationInfoVO);
            int total = dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class)
                    .findOrganizationRelationInfoCount(elsOrganizationInfoVO);
            pageListVO.setRows(orgInfoList);
            pageListVO.setTotal(total);
            pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        } catch (Exception e) {
            logger.error(e.getMessage());
            pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
            pageListVO.setMessage("查询组织架构信息出错");
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Same as findOrganizationInfo but uses the statements filtered by department.
     */
    @Override
    public Response findOrganizationInfoByDept(ElsOrganizationInfoVO elsOrganizationInfoVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            String elsAccount = elsOrganizationInfoVO.getElsAccount();
            List<ElsOrganizationInfoVO> orgInfoList = dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class)
                    .findOrganizationRelationInfoByDept(elsOrganizationInfoVO);
            int total = dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class)
                    .findOrganizationRelationInfoByDeptCount(elsOrganizationInfoVO);
            pageListVO.setRows(orgInfoList);
            pageListVO.setTotal(total);
            pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        } catch (Exception e) {
            logger.error(e.getMessage());
            pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
            pageListVO.setMessage("查询组织架构信息出错");
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Same pattern as findOrganizationInfo, for organization assignment relations: status code and
     * message travel inside the body of a 200 response.
     */
    @Override
    public Response findOrgAssignRelation(ElsOrganizationRelationVO relationVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            String elsAccount = relationVO.getElsAccount();
            List<ElsOrganizationRelationVO> orgInfoList = dalClientService.getMapper(elsAccount,
                    ElsOrganizationRelationMapper.class).findOrgAssignRelation(relationVO);
            int total = dalClientService.getMapper(elsAccount,
                    ElsOrganizationRelationMapper.class).findOrgAssignRelationCount(relationVO);
            pageListVO.setRows(orgInfoList);
            pageListVO.setTotal(total);
            pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        } catch (Exception e) {
            logger.error(e.getMessage());
            pageListVO.setMessage("查询组织分配信息出错!");
            pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Writes all relations in one replaceBatch call. A null or empty list is reported as success
     * without touching the database.
     */
    @Override
    public Response saveOrganizationRelation(List<ElsOrganizationRelationVO> relationVOList) {
        try {
            if (relationVOList != null && relationVOList.size() > 0) {
                // The first element's account routes the whole batch, so every element is expected
                // to share it.
                String elsAccount = relationVOList.get(0).getElsAccount();
                dalClientService.getMapper(elsAccount, ElsOrganizationRelationMapper.class)
                        .replaceBatch(relationVOList);
            }
        } catch (Exception e) {
            // Unlike the other methods, failure is thrown instead of returned, as a
            // RuntimeException carrying a fixed message and not the cause.
            throw new RuntimeException("分配上级组织出错!");
        }
        return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "分配上级组织成功");
    }

    /**
     * Returns the child relation list itself as the body, not wrapped in a PageListVO.
     */
    @Override
    public Response findChildOrganizationInfo(ElsOrganizationRelationVO relationVO) {
        try {
            List<ElsOrganizationRelationVO> relationVos = dalClientService.getMapper(relationVO.getElsAccount(),
                    ElsOrganizationRelationMapper.class).findChildOrgInfo(relationVO);
            return Response.ok(relationVos).build();
        } catch (Exception e) {
            logger.error(e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查找子组织出错!");
        }
    }

    /**
     * Maps each category id to the org id assigned to the sub-account. If two rows share a
     * category, the later row in list order wins. On failure the map built so far is returned,
     * which is empty when the query itself failed.
     */
    @Override
    public Map<String, String> getSubAccountOrg(String elsAccount, String elsSubAccount) {
        Map<String, String> dataMap = new HashMap<String, String>();
        ElsSubaccountOrganizationInfoVO record = new ElsSubaccountOrganizationInfoVO();
        record.setElsAccount(elsAccount);
        record.setElsSubAccount(elsSubAccount);
        // Integer.MAX_VALUE as page size asks for every assignment in one page.
        record.setPageSize(Integer.MAX_VALUE);
        try {
            List<ElsSubaccountOrganizationInfoVO> lstData = dalClientService.getMapper(elsAccount, ElsSubaccountOrganizationInfoMapper.class)
                    .findList(record);
            for (ElsSubaccountOrganizationInfoVO vo : lstData) {
                dataMap.put(vo.getOrgCategoryId(), vo.getOrgId());
            }
            return dataMap;
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return dataMap;
    }
    
    /**
     * Calls the configured external interface "getOrgInfo" with the VO's toString() as the
     * parameter. Exceptions are not caught here; they reach the caller as declared by throws
     * Exception.
     */
    @Override
	public Response getOrgInfo(ElsOrganizationInfoVO infoVO) throws Exception{
    	//准备接口数据
    	InterfaceParamVO interfaceParamVO = new InterfaceParamVO();
    	// The parameter is whatever toString() produces for the VO, not the toJson() form used in
    	// the log lines above.
    	interfaceParamVO.setParamObj(infoVO.toString());
        interfaceParamVO.setElsAccount(infoVO.getElsAccount());
        interfaceParamVO.setInterfaceCode("getOrgInfo");
        InterfaceResultVO responseVO = interfaceConfigService.callInterface(interfaceParamVO);
        // A positive result, such as 1, echoes the input VO back as OK. Zero or negative, such as
        // -1, becomes an error whose code is that number as text and whose message is the
        // interface's msg.
        if(responseVO.getResult().intValue()>0){
        	return getOkResponse(infoVO);
        }else{
        	return getErrorResponse(responseVO.getResult().toString(),responseVO.getMsg());
        }
	}
}
