/*
 * Picks the next approver from the organization tree, above the person who last completed a task.
 * It takes the owner of the newest completed task in this instance, or else in the history of the
 * root instance. It splits that "account_subaccount" value and returns every sub-account in the
 * parent organization of the owner's organization. No owner or no parent member throws a
 * BusinessException.
 */
package com.selbelor.uflo.provider;

import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.process.handler.AssignmentHandler;
import com.bstek.uflo.process.node.TaskNode;
import com.selbelor.cxf.exception.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @desc 流程处理人指派组织架构
 */
@Component
public class OrganizationAssignmentHandler implements AssignmentHandler {
	
	private static final Logger logger = LoggerFactory.getLogger(OrganizationAssignmentHandler.class);

	@Override
	public Collection<String> handle(TaskNode taskNode, ProcessInstance processInstance, Context context) {
		Session session = context.getSession();
		//主任务完成的最后一个
		String taskAssignee = (String) session.createSQLQuery("select owner_ from uflo_task where process_instance_id_ = ? and state_ = 'Completed' order by id_ desc  limit 1").setParameter(0, Long.valueOf(processInstance.getId())).uniqueResult();
		if(StringUtils.isBlank(taskAssignee)){
			//主任务没有完成人时，查历史任务中根流程实例的最后完成人
			taskAssignee = (String) session.createSQLQuery("select owner_ from uflo_his_task where root_process_instance_id_ = ? and state_ = 'Completed'  order by id_ desc  limit 1").setParameter(0, Long.valueOf(processInstance.getRootId())).uniqueResult();
		}
		logger.error("根据【"+taskAssignee+"】的组织关系查询下一个审批人");
		List<String> result = new ArrayList<String>();
		String separator = "_";
		// A value without "_" is skipped, leaving result empty so the exception below fires; only
		// the first two parts are used.
		if(StringUtils.isNotBlank(taskAssignee)&&taskAssignee.split(separator).length>1){
			String elsAccount = taskAssignee.split(separator)[0];
			String elsSubAccount = taskAssignee.split(separator)[1];
			// Joins the owner's organization row (i1) through the relation table to rows (i2)
			// whose orgId is its parent, all within one account.
			result = session.createSQLQuery("select concat(i2.elsAccount,'_',i2.elsSubAccount) from els_subaccount_organization_info i1,els_subaccount_organization_info i2 ,els_organization_relation r where i1.elsAccount = r.elsAccount and i1.orgId = r.orgId and i2.elsAccount = r.elsAccount and i2.orgId = r.parentOrgId and i1.elsAccount =:elsAccount and i1.elsSubAccount =:elsSubAccount").setParameter("elsAccount", elsAccount).setParameter("elsSubAccount", elsSubAccount).list();
		}
		if(result==null||result.isEmpty()){
			throw new BusinessException("组织架构没有下级审批人，无法指派下一个审批人!");
		}
		return result;
	}

	
}
