/*
 * Funnels workflow callbacks through one method: every hook except rollbackTask ends in the
 * subclass's updateStatus. startWorkflow and cancelAudit stamp the audit type first ("start",
 * "cancel"), auditOpt keeps whatever type the caller set, and rollbackTask does nothing unless
 * overridden.
 */
package com.selbelor.uflo.impl;

import com.selbelor.uflo.IWorkFlowAdapter;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.vo.CommonAuditVO;

import org.springframework.stereotype.Service;

@Service
public abstract class WorkFlowAdapter implements IWorkFlowAdapter {
	
	@Override
	public void startWorkflow(CommonAuditVO commonAuditVO, WorkFlowResult result) {
		commonAuditVO.setAuditType("start");
		updateStatus(commonAuditVO, result);
	}

	@Override
	public void auditOpt(CommonAuditVO commonAuditVO, WorkFlowResult result) {
		updateStatus(commonAuditVO, result);
	}

	@Override
	public void cancelAudit(CommonAuditVO commonAuditVO, WorkFlowResult result) {
		commonAuditVO.setAuditType("cancel");
		updateStatus(commonAuditVO, result);
	}

	@Override
	public void rollbackTask(CommonAuditVO commonAuditVO, WorkFlowResult result) {}

	/**
	 * 更新审批流状态
	 */
	protected abstract void updateStatus(CommonAuditVO commonAuditVO, WorkFlowResult result);

}
