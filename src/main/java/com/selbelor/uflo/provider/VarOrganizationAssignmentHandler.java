/*
 * Chooses the next approvers by going one level up the organisation tree. Each user named in the
 * comma-separated process variable assignUser is looked up in its organisation, and every
 * sub-account assigned to that organisation's parent organisation becomes an assignee. Users are
 * written as account_subAccount, and the query runs on the Hibernate session taken from the uflo
 * context. If no user yields anyone, the assignment fails with a BusinessException.
 */
package com.selbelor.uflo.provider;

import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.process.handler.AssignmentHandler;
import com.bstek.uflo.process.node.TaskNode;
import com.bstek.uflo.service.ProcessService;
import com.selbelor.cxf.exception.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VarOrganizationAssignmentHandler implements AssignmentHandler {
    private static final Logger logger = LoggerFactory.getLogger(VarOrganizationAssignmentHandler.class);

    @Autowired
    private ProcessService processService;

    /**
     * 根据流程变量指派的用户从用户对应的组织关系找出上级组织下的用户作为下一个处理人
     *
     * @param taskNode        任务节点
     * @param processInstance 流程实例
     * @param context         上下文 session
     * @return 下一个审批人
     */
    @Override
    public Collection<String> handle(TaskNode taskNode, ProcessInstance processInstance, Context context) {
        Session session = context.getSession();
        // ObjectUtils.toString turns a missing variable into an empty string, which counts as
        // blank.
        String assignUser = ObjectUtils.toString(processService.getProcessVariable("assignUser", processInstance));
        List<String> result = new ArrayList<>();
        List<String> taskAssigneeList = new ArrayList<>();
        if (StringUtils.isNotBlank(assignUser)) {
            taskAssigneeList = Arrays.asList(assignUser.split(","));
        }

        for (String taskAssignee : taskAssigneeList) {
            logger.error(new StringBuilder("根据【").append(taskAssignee).append("】的组织关系查询下一个审批人").toString());
            // Entries without an underscore are skipped; for 1001_2 the account is 1001 and the
            // sub-account is 2, and any parts after a second underscore are ignored.
            if (StringUtils.isNotBlank(taskAssignee) && taskAssignee.split("_").length > 1) {
                String elsAccount = taskAssignee.split("_")[0];
                String elsSubAccount = taskAssignee.split("_")[1];
                // Links the user's organisation row i1 to relation r by account and orgId, then
                // takes every row i2 whose orgId is r.parentOrgId in the same account, each
                // returned as account_subAccount; results for all users are appended, so
                // duplicates stay.
                result.addAll(session.createSQLQuery("select concat(i2.elsAccount,'_',i2.elsSubAccount) from els_subaccount_organization_info i1,els_subaccount_organization_info i2 ,els_organization_relation r where i1.elsAccount = r.elsAccount and i1.orgId = r.orgId and i2.elsAccount = r.elsAccount and i2.orgId = r.parentOrgId and i1.elsAccount =:elsAccount and i1.elsSubAccount =:elsSubAccount").setParameter("elsAccount", elsAccount).setParameter("elsSubAccount", elsSubAccount).list());
            }
        }
        if (result == null || result.isEmpty()) {
            throw new BusinessException("组织架构没有下级审批人，无法指派下一个审批人!");
        } else {
            return result;
        }
    }
}
