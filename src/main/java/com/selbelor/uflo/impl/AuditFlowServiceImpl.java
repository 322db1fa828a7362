/*
 * Spring service that answers workflow audit requests. It builds to-do, done and history listings,
 * and passes approval actions such as pass, reject, rollback, transfer, quiz, reply, countersign
 * and termination to IWorkFlowService. Most methods identify the caller as the login ELS account
 * joined to the current sub-account prefix with an underscore. The to-do queries widen that
 * identity with the accounts of delegators whose authorisation covers today, then with the ids of
 * the roles those users hold. Paged listings call PageHelper.startPage just before the mapper
 * query, because PageHelper pages only the next query run on the thread.
 */
package com.selbelor.uflo.impl;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.mapper.Condition;
import com.bstek.uflo.model.task.TaskState;
import com.selbelor.dao.AuditAuthMapper;
import com.selbelor.dao.UfloProcessInstanceMapper;
import com.selbelor.dao.UfloProcessMapper;
import com.selbelor.dao.UfloQuestionMapper;
import com.selbelor.dao.UfloRoleUserMapper;
import com.selbelor.dao.UfloTaskMapper;
import com.selbelor.dao.UfloUserMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.impl.BaseServiceImpl;
import com.selbelor.uflo.IAuditFlowService;
import com.selbelor.uflo.IWorkFlowService;
import com.selbelor.uflo.model.AuditAuth;
import com.selbelor.common.ElsResult;
import com.selbelor.uflo.model.UfloProcess;
import com.selbelor.uflo.model.UfloProcessInstance;
import com.selbelor.uflo.model.UfloQuestion;
import com.selbelor.uflo.model.UfloRoleUser;
import com.selbelor.uflo.model.UfloTask;
import com.selbelor.uflo.model.UfloUser;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditFlowServiceImpl extends BaseServiceImpl implements IAuditFlowService {
	@Autowired
	private AuditAuthMapper auditAuthMapper;
	@Autowired
	private UfloRoleUserMapper ufloRoleUserMapper;
	@Autowired
	private UfloTaskMapper ufloTaskMapper;
	@Autowired
	private UfloUserMapper ufloUserMapper;
	@Autowired
	private UfloProcessInstanceMapper ufloProcessInstanceMapper;
	@Autowired
	private UfloProcessMapper ufloProcessMapper;
	@Autowired
	private UfloQuestionMapper ufloQuestionMapper;
	@Autowired
	private IWorkFlowService workFlowService;

	
	/**
	 * Where-clause template whose single placeholder takes the login ELS account.
	 */
	private static final String ELS = "elsAccount={0}";
	
	@Override
	public Response todoList(UfloTask record) {
		//当前待办人
		String assignee = record.getAssignee();
		// With no assignee given, the caller is used, e.g. account 100 with sub-account prefix 01
		// gives "100_01".
		if (StringUtils.isBlank(assignee)) {
			assignee = new StringBuilder(getLoginElsAccount()+"").append("_").append(this.getCurrentSubAccountPrefix()).toString();
		}
		record.setCreateUser(assignee);
		//查询授权信息
		Condition wrapper = Condition.create();
		wrapper.where(ELS, getLoginElsAccount());
		wrapper.where("targetElsSubAccount={0}", getCurrentSubAccountPrefix());
		// Keeps only authorisations whose date range covers today, compared as a yyyy-MM-dd
		// string; SQL BETWEEN includes both ends.
		wrapper.where("{0} between startDate AND endDate",DateUtil.format(new Date(), "yyyy-MM-dd"));
		List<AuditAuth> lstAuth = auditAuthMapper.selectList(wrapper);
		// Maps both role ids and user ids to display names, so one lookup can name a task's
		// assignee whether it is held by a role or a person.
		Map<String, String> assgineeMap = new HashMap<String, String>();
		List<String> lstAssignee = Lists.newArrayList(assignee);
		//委托人信息
		if (lstAuth != null && !lstAuth.isEmpty()) {
			for (AuditAuth auth : lstAuth) {
				// Each active delegator is added as "account_subAccount", so tasks assigned to
				// them show up here too, e.g. "100_02" alongside "100_01".
				lstAssignee.add(auth.getElsAccount()+"_"+auth.getElsSubAccount());
			}
		}
		//查询角色信息
		Condition queryCondition = Condition.create();
		queryCondition.where("uu.elsAccount={0}", getLoginElsAccount());
		//赋值用户
		queryCondition.in("uru.userId", lstAssignee);
		List<UfloRoleUser> lstRoleUser = ufloRoleUserMapper.selectRoleUser(queryCondition);
		if (lstRoleUser != null && !lstRoleUser.isEmpty()) {
			for (UfloRoleUser roleUser : lstRoleUser) {
				// Role ids go into the same assignee list, so tasks assigned to a role the user
				// holds also count as the user's.
				lstAssignee.add(roleUser.getRoleId());
				assgineeMap.put(roleUser.getRoleId(), roleUser.getRoleName());
				assgineeMap.put(roleUser.getUserId(), roleUser.getUserName());
			}
		}
		//赋值查询参数
		record.setLstAssignee(lstAssignee);
		// These seven states are treated as still open; completed or otherwise ended tasks are
		// left out of the to-do queries.
		List<String> lstState = Lists.newArrayList(TaskState.Created.name());
		lstState.add(TaskState.Forwarded.name());
		lstState.add(TaskState.InProgress.name());
		lstState.add(TaskState.Suspended.name());
		lstState.add(TaskState.Reserved.name());
		lstState.add(TaskState.Ready.name());
		lstState.add(TaskState.Quized.name());
		record.setLstState(lstState);
		// Counted before startPage, so the count query is not paged; the total is then set on the
		// page info by hand.
		int totalCount = ufloTaskMapper.todoListCount(record);
		PageHelper.startPage(record.getCurrentPage(), record.getPageSize());
		PageInfo<UfloTask> pageInfo = new PageInfo<UfloTask>(ufloTaskMapper.todoList(record));
		pageInfo.setTotal(totalCount);
		for (UfloTask task : pageInfo.getList()) {
			// A task whose assignee is neither a known user nor a known role gets a null name.
			task.setAssigneeName(assgineeMap.get(task.getAssignee()));
		}
		return Response.ok(ElsResult.ok(pageInfo)).build();
	}

	@Override
	public Response todoAllList(UfloTask record) {
		//当前待办人
		String assignee = record.getAssignee();
		if (StringUtils.isBlank(assignee)) {
			// Defaults to the caller's "account_subAccount" identity when the request gives no
			// assignee.
			assignee = new StringBuilder(getLoginElsAccount()+"").append("_").append(this.getCurrentSubAccountPrefix()).toString();
		}
		record.setCreateUser(assignee);
		//查询授权信息
		Condition wrapper = Condition.create();
		wrapper.where(ELS, getLoginElsAccount());
		wrapper.where("targetElsSubAccount={0}", getCurrentSubAccountPrefix());
		wrapper.where("{0} between startDate AND endDate",DateUtil.format(new Date(), "yyyy-MM-dd"));
		List<AuditAuth> lstAuth = auditAuthMapper.selectList(wrapper);
		List<String> lstAssignee = Lists.newArrayList(assignee);
		Map<String, String> assgineeMap = new HashMap<String, String>();
		//委托人信息
		if (lstAuth != null && !lstAuth.isEmpty()) {
			for (AuditAuth auth : lstAuth) {
				lstAssignee.add(auth.getElsAccount()+"_"+auth.getElsSubAccount());
			}
		}
		//查询角色信息
		Condition queryCondition = Condition.create();
		queryCondition.where("uu.elsAccount={0}", getLoginElsAccount());
		//赋值用户
		queryCondition.in("uru.userId", lstAssignee);
		List<UfloRoleUser> lstRoleUser = ufloRoleUserMapper.selectRoleUser(queryCondition);
		if (lstRoleUser != null && !lstRoleUser.isEmpty()) {
			for (UfloRoleUser roleUser : lstRoleUser) {
				lstAssignee.add(roleUser.getRoleId());
				assgineeMap.put(roleUser.getRoleId(), roleUser.getRoleName());
				assgineeMap.put(roleUser.getUserId(), roleUser.getUserName());
			}
		}
		//赋值查询参数
		record.setLstAssignee(lstAssignee);
		List<String> lstState = Lists.newArrayList(TaskState.Created.name());
		lstState.add(TaskState.Forwarded.name());
		lstState.add(TaskState.InProgress.name());
		lstState.add(TaskState.Suspended.name());
		lstState.add(TaskState.Reserved.name());
		lstState.add(TaskState.Ready.name());
		lstState.add(TaskState.Quized.name());
		record.setLstState(lstState);
		PageHelper.startPage(record.getCurrentPage(), record.getPageSize());
		PageInfo<UfloTask> pageInfo = new PageInfo<UfloTask>(ufloTaskMapper.todoAllList(record));
		return Response.ok(ElsResult.ok(pageInfo)).build();
	}


	@Override
	public Response doneList(UfloTask record) {
		String assignee = new StringBuilder(getLoginElsAccount()+"").append("_").append(this.getCurrentSubAccountPrefix()).toString();
		Condition wrapper = Condition.create();
		// Role rows are matched on the exact caller identity, with no account filter as used in
		// the to-do queries.
		wrapper.where("userId={0}",new Object[]{assignee});
		List<UfloRoleUser> lstRoleUser = ufloRoleUserMapper.selectList(wrapper);
		List<String> lstAssignee = Lists.newArrayList(assignee);
		if (lstRoleUser != null && !lstRoleUser.isEmpty()) {
			for (UfloRoleUser user : lstRoleUser) {
				lstAssignee.add(user.getRoleId());
			}
		}
		//查询全部已完成待办任务
		record.setLstAssignee(lstAssignee);
		// Paging and filtering of the done list are left to the workflow service, which receives
		// the widened assignee list on the record.
		return Response.ok(ElsResult.ok(workFlowService.listDoneTask(record))).build();
	}
	
	@Override
	public Response listProcess(UfloProcess process) {
		// The process list is paged from the request's page number and size.
		PageHelper.startPage(process.getCurrentPage(), process.getPageSize());
		PageInfo<UfloProcess> pageInfo = new PageInfo<UfloProcess>(ufloProcessMapper.selectProcessList(process));
		return Response.ok(ElsResult.ok(pageInfo)).build();
	}

	@Override
	public Response processName(UfloProcess process) {
		// Returns the process names the mapper selects for the given filter, without paging.
		List<String> processNames = ufloProcessMapper.selectProcessName(process);
		return Response.ok(ElsResult.ok(processNames)).build();
	}

	@Override
	public Response auditPass(UfloTask record) {
		// The acting user is recorded as the caller's "account_subAccount" identity.
		String handleUser = new StringBuilder(getLoginElsAccount()+"").append("_").append(this.getCurrentSubAccountPrefix()).toString();
		WorkFlowResult result = workFlowService.auditPass(handleUser,record.getDescription(),record.getTaskId(), record.getOpinion());
		return Response.ok(ElsResult.ok(result)).build();
	}

	/**
	 * @see IAuditFlowService.auditReject
	 */
	@Override
	public Response auditReject(UfloTask record) {
		String handleUser = new StringBuilder(getLoginElsAccount()+"").append("_").append(this.getCurrentSubAccountPrefix()).toString();
		// Looks up the task by id only to find its root process instance; the rejection is applied
		// to that whole instance.
		List<UfloTask> lstTask = ufloTaskMapper.selectTask(Condition.create().where("ut.ID_={0}", record.getTaskId()));
		// If no task matches the id, a null instance id is passed on.
		WorkFlowResult result = workFlowService.auditReject(handleUser, lstTask.isEmpty() ? null : lstTask.get(0).getRootProcessInstanceId(), record.getOpinion());
		return Response.ok(ElsResult.ok(result)).build();
	}

	/**
	 * @see IAuditFlowService.listRollbackNode
	 */
	@Override
	public Response listRollbackNode(UfloTask record) {
		// Node names come straight from the workflow service for the given task.
		List<String> lstNode = workFlowService.listAvaliableRollbackTaskNode(record.getTaskId());
		return Response.ok(ElsResult.ok(lstNode)).build();
	}
	
	/**
	 * @see IAuditFlowService.rollback
	 */
	@Override
	public Response rollback(UfloTask record) {
		// The target node is named by the request's task name.
		WorkFlowResult result = workFlowService.rollbackTask(record.getTaskId(), record.getTaskName(), record.getOpinion());
		return Response.ok(ElsResult.ok(result)).build();
	}
	
	/**
	 * @see IAuditFlowService.transferTask
	 */
	@Override
	public Response transferTask(UfloTask task) {
		// The request's assignee field carries the user who receives the task.
		WorkFlowResult result = workFlowService.transferTask(task.getTaskId(), task.getAssignee(), task.getOpinion());
		return Response.ok(ElsResult.ok(result)).build();
	}

	/**
	 * @see IAuditFlowService.listUsers
	 */
	@Override
	public Response listUsers(UfloUser user) {
		Condition wrapper = Condition.create();
		wrapper.where(ELS, getLoginElsAccount());
		// Leaves out the caller's own sub-account so users cannot pick themselves, e.g. as a
		// transfer target.
		wrapper.where("elsSubAccount != {0}", getCurrentSubAccountPrefix());
		// The boolean first argument adds the filter only when a sub-account is given; the name
		// filter below is a LIKE match under the same rule.
		wrapper.where(StringUtils.isNoneBlank(user.getElsSubAccount()), "elsSubAccount={0}", user.getElsSubAccount());
		wrapper.like(StringUtils.isNoneBlank(user.getName()), "name", user.getName());
		PageHelper.startPage(user.getCurrentPage(), user.getPageSize());
		PageInfo<UfloUser> pageInfo = new PageInfo<UfloUser>(ufloUserMapper.selectList(wrapper));
		return Response.ok(ElsResult.ok(pageInfo)).build();
	}

	@Override
	public Response listAllUsers(UfloUser user) {
		Condition wrapper = Condition.create();
		wrapper.where(ELS, getLoginElsAccount());
		wrapper.where(StringUtils.isNoneBlank(user.getElsSubAccount()), "elsSubAccount={0}", user.getElsSubAccount());
		wrapper.like(StringUtils.isNoneBlank(user.getName()), "name", user.getName());
		PageHelper.startPage(user.getCurrentPage(), user.getPageSize());
		PageInfo<UfloUser> pageInfo = new PageInfo<UfloUser>(ufloUserMapper.selectList(wrapper));
		return Response.ok(ElsResult.ok(pageInfo)).build();
	}

	/**
	 * @see IAuditFlowService.auditHistory
	 */
	@Override
	public Response auditHistory(UfloTask task) {
		Condition wrapper = Condition.create();
		if (task.getRootProcessInstanceId() != null) {
			wrapper.where("uht.root_process_instance_id_={0}", task.getRootProcessInstanceId());
		}
		if (task.getLstRootProcessInstanceId() != null && !task.getLstRootProcessInstanceId().isEmpty()) {
			wrapper.in("uht.root_process_instance_id_", task.getLstRootProcessInstanceId());
		}
		wrapper.orderBy("uht.create_date_", true).orderBy("uht.end_date_", true);
		List<UfloTask> recordList = ufloTaskMapper.selectHisTask(wrapper);
		if (recordList!=null && recordList.size()>0) {
			for (int  i =0; i< recordList.size() ; i++) {
				// History rows for the start or submission nodes carry no approval result, so they
				// are marked "pass" for display.
				if ("开始".equals(recordList.get(i).getTaskName()) || "提交审批".equals(recordList.get(i).getTaskName()) || "开始1".equals(recordList.get(i).getTaskName())) {
					recordList.get(i).setState("pass");
				}
			}
		}
		return Response.ok(ElsResult.ok(recordList)).build();
	}

	@Override
	public Response doneHistoryManage(UfloTask task) {
		PageHelper.startPage(task.getCurrentPage(), task.getPageSize());
		// setType runs no query, so the page set just above still applies to doneHistoryManage.
		task.setType(DateUtil.format(task.getCreateDate(),"yyyy-MM-dd"));
		PageInfo<UfloTask> info = new PageInfo<UfloTask> (ufloTaskMapper.doneHistoryManage(task));
		return Response.ok(ElsResult.ok(info)).build();
	}
	
	@Override
	public Response batchAuditPass(UfloTask task) {
		// Completes every listed task with the same opinion and returns an empty 200 response
		// whatever the outcome.
		workFlowService.batchCompleteTask(task.getLstTaskId(), task.getOpinion());
		return Response.ok().build();
	}

	@Override
	public Response batchAuditReject(UfloTask task) {
		// Rejects every listed task with one shared opinion; like batch pass, no result body is
		// returned.
		workFlowService.batchRejectTask(task.getLstTaskId(), task.getOpinion());
		return Response.ok().build();
	}

	/**
	 * @see IAuditFlowService.listInstances
	 */
	@Override
	public Response listInstances(UfloProcessInstance record) {
		// Only instances started by the caller are listed, because the promoter is forced to the
		// caller's identity and any value in the request is replaced.
		record.setPromoter(new StringBuilder(getLoginElsAccount()+"").append("_").append(this.getCurrentSubAccountPrefix()).toString());
		PageHelper.startPage(record.getCurrentPage(), record.getPageSize());
		PageInfo<UfloProcessInstance> pageInfo = new PageInfo<UfloProcessInstance>(ufloProcessInstanceMapper.listInstances(record));
		return Response.ok(ElsResult.ok(pageInfo)).build();
	}

	
	@Override
	public Response listHistoryInstances(UfloProcessInstance instance) {
		// As in listInstances, the promoter is overwritten with the caller, and paging is left to
		// the workflow service.
		instance.setPromoter(new StringBuilder(getLoginElsAccount()+"").append("_").append(this.getCurrentSubAccountPrefix()).toString());
		return Response.ok(ElsResult.ok(workFlowService.listHistoryInstances(instance))).build();
	}

	
	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response startProcessByName(UfloProcess process) {
		// The workflow service's result is returned directly, without the ElsResult wrapper; the
		// last three arguments are passed as null.
		return Response.ok(workFlowService.startWorkFlowByName(process.getName(), getLoginElsAccount(),
								this.getCurrentSubAccountPrefix(), process.getDescription(), null, null, null)).build();
	}

	@Override
	public Response addCountersign(UfloTask task) {
		// A countersign needs someone to add, so a blank assignee is rejected before the workflow
		// service is called.
		if (StringUtils.isBlank(task.getAssignee())) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"请选择加签的审批人!");
		}
		workFlowService.addCountersign(task);
		return Response.ok().build();
	}

	@Override
	public Response countTodoTask(UfloTask record) {
		String assignee = new StringBuilder(getLoginElsAccount()+"").append("_").append(this.getCurrentSubAccountPrefix()).toString();
		record.setCreateUser(assignee);
		//查询授权信息
		Condition wrapper = Condition.create();
		wrapper.where(ELS, getLoginElsAccount());
		wrapper.where("targetElsSubAccount={0}", getCurrentSubAccountPrefix());
		wrapper.where("{0} between startDate AND endDate",DateUtil.format(new Date(), "yyyy-MM-dd"));
		List<AuditAuth> lstAuth = auditAuthMapper.selectList(wrapper);
		Map<String, String> assgineeMap = new HashMap<String, String>();
		List<String> lstAssignee = Lists.newArrayList(assignee);
		//委托人信息
		if (lstAuth != null && !lstAuth.isEmpty()) {
			for (AuditAuth auth : lstAuth) {
				lstAssignee.add(auth.getElsAccount()+"_"+auth.getElsSubAccount());
			}
		}
		//查询角色信息
		Condition queryCondition = Condition.create();
		queryCondition.where("uu.elsAccount={0}", getLoginElsAccount());
		//赋值用户
		queryCondition.in("uru.userId", lstAssignee);
		List<UfloRoleUser> lstRoleUser = ufloRoleUserMapper.selectRoleUser(queryCondition);
		if (lstRoleUser != null && !lstRoleUser.isEmpty()) {
			for (UfloRoleUser roleUser : lstRoleUser) {
				lstAssignee.add(roleUser.getRoleId());
			}
		}
		//赋值查询参数
		record.setLstAssignee(lstAssignee);
		List<String> lstState = Lists.newArrayList(TaskState.Created.name());
		lstState.add(TaskState.Forwarded.name());
		lstState.add(TaskState.InProgress.name());
		lstState.add(TaskState.Suspended.name());
		lstState.add(TaskState.Reserved.name());
		lstState.add(TaskState.Ready.name());
		lstState.add(TaskState.Quized.name());
		record.setLstState(lstState);
		int total = ufloTaskMapper.countTodoTask(record);
		// The count is sent as a string in the message part of the standard OK response.
		return super.getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), String.valueOf(total));
	}

	@Override
	public Response allInstances(UfloProcessInstance record) {
		// Reads the role from the session of the current request, held by ContextFilter for this
		// thread.
		HttpServletRequest request = ContextFilter.context.get();
		String elsAccount = (String) request.getSession().getAttribute("elsAccount");
		String currentSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
		String role = (String) request.getSession().getAttribute("role");
		PageHelper.startPage(record.getCurrentPage(), record.getPageSize());
		// The session role is passed to the mapper as the station filter.
		record.setStation(role);
		PageInfo<UfloProcessInstance> pageInfo = new PageInfo<UfloProcessInstance>(ufloProcessInstanceMapper.allInstances(record));
		return Response.ok(ElsResult.ok(pageInfo)).build();
	}

	@Override
	public Response allHistoryInstances(UfloProcessInstance record) {
		PageHelper.startPage(record.getCurrentPage(), record.getPageSize());
		PageInfo<UfloProcessInstance> pageInfo = new PageInfo<UfloProcessInstance>(ufloProcessInstanceMapper.allHisInstances(record));
		return Response.ok(ElsResult.ok(pageInfo)).build();
	}

	@Override
	public Response listAssignee(UfloTask task) {
		//查询当前审批明细任务办理和审批人
		Condition queryCondition = Condition.create();
		queryCondition.where("uht.root_process_instance_id_={0}", task.getRootProcessInstanceId());
		List<UfloTask> lstTask = ufloTaskMapper.selectOwnerList(queryCondition);
		// Null results become empty lists so the response always contains both keys.
		if (lstTask == null) {
			lstTask = new ArrayList<UfloTask>();
		}
		//查找用户
		Condition userCondition = Condition.create();
		userCondition.where("elsAccount={0}", getLoginElsAccount());
		List<UfloUser> lstUser = ufloUserMapper.selectList(userCondition);
		if (lstUser == null) {
			lstUser = new ArrayList<UfloUser>();
		}
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("lstTask", lstTask);
		result.put("lstUser", lstUser);
		// The status code is placed in the map beside the data instead of using the ElsResult
		// wrapper.
		result.put("statusCode", ResponseCodeEnum.SUCCESS.getValue());
		return Response.ok(result).build();
	}

	@Override
	public Response quizTask(UfloTask task) {
		// Sends a question on the task to the given assignee with the opinion as its text.
		WorkFlowResult result = workFlowService.quizTask(task.getTaskId(), task.getAssignee(), task.getOpinion());
		return Response.ok(ElsResult.ok(result)).build();
	}

	@Override
	public Response replyTask(UfloTask task) {
		// Answers a quiz task, passing the assignee and opinion on to the workflow service.
		WorkFlowResult result = workFlowService.replyTask(task.getTaskId(), task.getAssignee(), task.getOpinion());
		return Response.ok(ElsResult.ok(result)).build();
	}

	@Override
	public Response getQuizContent(Long replyTaskId) {
		try{
			UfloQuestion question = ufloQuestionMapper.findQuestionByReplyTaskId(replyTaskId);
			// With no question found, an empty question is still returned with a success code
			// instead of an error.
			if (question == null) {
				question = new UfloQuestion();
			}
			question.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			return Response.ok(question).build();
		}catch(Exception e){
			// Any lookup failure is turned into a FAIL response with a fixed message.
			return super.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询审批问题出错!");
		}
	}

	@Override
	public Response terminationInstance(UfloProcessInstance record) {
		try{
			// On success the request record itself is sent back with success status and message
			// set.
			workFlowService.terminationInstance(record);
			record.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			record.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
		}catch(Exception e){
			return super.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "终止流程出错!");
		}
		return Response.ok(record).build();
	}

	@Override
	public Response auditRecordList(UfloTask task) {
		Condition wrapper = Condition.create();
		// A constant-true clause, so the condition holds a where clause even when no business id
		// is given.
		wrapper.where("1=1");
		if (task.getBusinessId() != null && !task.getBusinessId().isEmpty()) {
			wrapper.where("uht.business_id_={0}", task.getBusinessId());
		}
		wrapper.orderBy("uht.create_date_", true).orderBy("uht.end_date_", true);
		List<UfloTask> recordList = ufloTaskMapper.selectHisTask(wrapper);
		Map<String,String> map = new HashMap<String,String>();
		for (int  i =0; i< recordList.size() ; i++) {
			if ("开始".equals(recordList.get(i).getTaskName()) || "提交审批".equals(recordList.get(i).getTaskName()) || "开始1".equals(recordList.get(i).getTaskName())) {
				recordList.get(i).setState("pass");
			}
		}
		Condition wrapper11 = Condition.create();
		// Pending tasks come from the live task table, filtered to those still waiting in the
		// Created state.
		wrapper11.where("ut.state_='Created'");
		if (task.getBusinessId() != null && !task.getBusinessId().isEmpty()) {
		wrapper11.where("ut.business_id_={0}", task.getBusinessId());
		}
		List<UfloTask> record = ufloTaskMapper.selectNextTask(wrapper11);
		if (record != null) {
		recordList.addAll(record);
		}
		PageListVO pageListVO = new PageListVO();
		pageListVO.setRows(recordList);
		// The total is the size of the joined list, since nothing here is paged.
		pageListVO.setTotal(recordList.size());
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response auditRecordListxbj(UfloTask task) {
		Condition wrapper = Condition.create();
		wrapper.where("1=1");
		if (task.getBusinessId() != null && !task.getBusinessId().isEmpty()) {
			wrapper.where("uht.business_id_={0}", task.getBusinessId());
		}
		wrapper.orderBy("uht.create_date_", true).orderBy("uht.end_date_", true);
		List<UfloTask> recordList = ufloTaskMapper.selectHisTask(wrapper);
		Map<String,String> map = new HashMap<String,String>();
		for (int  i =0; i< recordList.size() ; i++) {
			// Only the start node is marked "pass" here; the submission node names used in
			// auditRecordList are not included.
			if ("开始".equals(recordList.get(i).getTaskName())) {
				recordList.get(i).setState("pass");
			}
		}
		Condition wrapper11 = Condition.create();
		wrapper11.where("ut.state_='Created'");
		if (task.getBusinessId() != null && !task.getBusinessId().isEmpty()) {
		wrapper11.where("ut.business_id_={0}", task.getBusinessId());
		}
		List<UfloTask> record = ufloTaskMapper.selectNextTask(wrapper11);
		if (record != null) {
		recordList.addAll(record);
		}
		Map<String,UfloTask> map1 = new HashMap<String,UfloTask>();
		for (UfloTask ufloTask : recordList ) {
			// Keyed by task name, so a later entry replaces an earlier one, and a pending Created
			// task appended last wins over a history row with the same name.
			map1.put(ufloTask.getTaskName(), ufloTask);
		}
		recordList.clear();
		Iterator iter = map1.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry taskEntry = (Entry) iter.next();
			// HashMap order is arbitrary; the order is fixed by the passes below.
			recordList.add((UfloTask) taskEntry.getValue());
		}
		List<UfloTask> recordList1 = new ArrayList<UfloTask>();
		// Each pass copies at most one task per node name. Nodes with other names are dropped, so
		// the result holds at most four rows.
		for (UfloTask ufloTask : recordList) {
			if ("开始".equals(ufloTask.getTaskName())) {
					recordList1.add(ufloTask);
					break;
			}
		}
		for (UfloTask ufloTask : recordList) {
			if ("研发总监".equals(ufloTask.getTaskName())) {
					recordList1.add(ufloTask);
					break;
			}
		}
		for (UfloTask ufloTask : recordList) {
			if ("资源经理".equals(ufloTask.getTaskName())) {
					recordList1.add(ufloTask);
					break;
			}
		}
		for (UfloTask ufloTask : recordList) {
			if ("副总".equals(ufloTask.getTaskName())) {
					recordList1.add(ufloTask);
					break;
			}
		}
		PageListVO pageListVO = new PageListVO();
		pageListVO.setRows(recordList1);
		pageListVO.setTotal(recordList1.size());
		return Response.ok(pageListVO).build();
	}
	
	
	@Override
	public Response auditRecordListxbjs(UfloTask task) {
		Condition wrapper = Condition.create();
		wrapper.where("1=1");
		if (task.getBusinessId() != null && !task.getBusinessId().isEmpty()) {
			wrapper.where("uht.business_id_={0}", task.getBusinessId());
		}
		wrapper.orderBy("uht.create_date_", true).orderBy("uht.end_date_", true);
		List<UfloTask> recordList = ufloTaskMapper.selectHisTask(wrapper);
		Map<String,String> map = new HashMap<String,String>();
		for (int  i =0; i< recordList.size() ; i++) {
			if ("开始".equals(recordList.get(i).getTaskName())) {
				recordList.get(i).setState("pass");
			}
		}
		Condition wrapper11 = Condition.create();
		wrapper11.where("ut.state_='Created'");
		if (task.getBusinessId() != null && !task.getBusinessId().isEmpty()) {
		wrapper11.where("ut.business_id_={0}", task.getBusinessId());
		}
		// Created tasks for the same business id are appended after the history rows.
		List<UfloTask> record = ufloTaskMapper.selectNextTask(wrapper11);
		if (record != null) {
			recordList.addAll(record);
		}
		PageListVO pageListVO = new PageListVO();
		pageListVO.setRows(recordList);
		// With no paging, the total equals the number of rows returned.
		pageListVO.setTotal(recordList.size());
		return Response.ok(pageListVO).build();
	}

}
