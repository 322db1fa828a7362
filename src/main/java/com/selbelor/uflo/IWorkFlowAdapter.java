/*
 * Adapts a common approval VO to workflow start, audit, cancel and rollback, with each method
 * reporting through a WorkFlowResult that the caller supplies.
 */
package com.selbelor.uflo;

import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.vo.CommonAuditVO;

/**
 * @describe 工作流适配接口
 */
public interface IWorkFlowAdapter {

	void startWorkflow(CommonAuditVO vo, WorkFlowResult result);
	
	void auditOpt(CommonAuditVO vo, WorkFlowResult result);

	void cancelAudit(CommonAuditVO vo, WorkFlowResult result);

	void rollbackTask(CommonAuditVO vo, WorkFlowResult result);
	
	
}
