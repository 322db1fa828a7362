/*
 * Provides a service contract over the uflo engine for starting processes, acting on tasks and
 * querying tasks and instances. Single-task operations return a WorkFlowResult, batch operations
 * return nothing, and list queries return PageHelper PageInfo pages. Several methods are overloads
 * with fewer arguments, such as auditPass with or without businessId, variables and comment.
 */
package com.selbelor.uflo;

import com.bstek.uflo.model.variable.Variable;
import com.selbelor.uflo.model.UfloProcessInstance;
import com.selbelor.uflo.model.UfloTask;
import com.selbelor.uflo.model.WorkFlowResult;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface IWorkFlowService {

	WorkFlowResult startWorkFlowByName(String procDefKey, String businessType, String businessId,
			String applyOrgId, String applyUserId, String applyReason, Map<String, Object> variables);

	WorkFlowResult startWorkFlowById(Long processId, String businessType, String businessId,
			String applyOrgId, String applyUserId, Map<String, Object> variables);
	
	WorkFlowResult auditPass(String businessType, String businessId, Long taskId, 
			String userId, Map<String, Object> variables, String comment);
	
	WorkFlowResult operateTask(String businessType, String businessId, Long taskId, 
			String userId, Map<String, Object> variables);
	
	WorkFlowResult auditPass(String businessType, Long taskId, 
			String userId, Map<String, Object> variables);

	WorkFlowResult auditPass(String businessType, String businessId, Long taskId, String userId);

	WorkFlowResult auditReject(String businessType, Long taskId, String userId);

	WorkFlowResult rollbackTask(Long taskId, String userId, String name);

	/**
	 * 订阅模式，自己取消自己提交审批的任务
	 * @param taskId
	 * @param userId
	 * @return
	 */
	WorkFlowResult cancelTask(Long taskId, String userId);
	
	/**
	 * 订阅模式，传阅人取消自己待阅的任务
	 * @param taskId
	 * @param userId
	 * @return
	 */
	WorkFlowResult cancelTaskCopy(Long taskId, String userId);

	/**
	 * This rollbackTask overload takes a target task code and variables, while the other overload
	 * takes only a name.
	 */
	WorkFlowResult rollbackTask(Long taskId, String userId,String targetTaskCode,Map<String, Object> variables);

	WorkFlowResult transferTask(Long taskId, String userId, String targetUserId);

	WorkFlowResult transferTask(Long taskId, String targetUserId);

	WorkFlowResult completeTask(Long taskId, String userId, Map<String, Object> variables);

	void batchCompleteTask(List<Long> taskIds, String applyUserId);
	
	void batchCompleteTask(List<Long> taskIds, String applyUserId, Map<String, Object> variables);

	void batchRejectTask(List<Long> taskIds, String applyUserId);

	WorkFlowResult completeTask(Long taskId, String userId);

	List<String> listAvaliableRollbackTaskNode(long taskId);

	List<Variable> listProcessVariable(Long processInstanceId);

	void addCountersign(UfloTask task);

	PageInfo<UfloTask> listDoneTask(UfloTask task);

	PageInfo<UfloTask> listTodoTask(UfloTask task);
    
    PageInfo<UfloProcessInstance>  listHistoryInstances(UfloProcessInstance processInstance);

	/**
	 * QuestionSendEmailAspect intercepts this method and replyTask after a normal return. If the
	 * returned assignee contains an underscore, the aspect splits it into two keys to look up a
	 * sub-account. It then mails that account the content argument, which must therefore stay the
	 * third parameter.
	 */
	WorkFlowResult quizTask(Long taskId, String userId, String content);

	WorkFlowResult replyTask(Long replyTaskId, String userId, String content);

	WorkFlowResult terminationInstance(UfloProcessInstance processInstance);

	int countCompletedTask(UfloProcessInstance processInstance);

}
