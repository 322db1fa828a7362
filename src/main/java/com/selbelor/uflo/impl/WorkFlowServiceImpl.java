/*
 * Turns a workflow engine into business operations: starting process instances, passing,
 * rejecting, withdrawing, rolling back, transferring, querying about and replying to tasks,
 * terminating instances, and paging task lists. setApplicationContext builds the engine context
 * from Spring beans, and every workflow method reads its Hibernate session and services from that
 * context, so it must run before any other call. Most approval paths find the newest Created task
 * under a root instance, run the start and complete commands, flush, and count the instances left
 * under the root to choose between in-audit and passed. Rejection and termination end the whole
 * instance through saveHistoryProcessInstanceVariables, which moves variables into history and
 * deletes live instances, tasks and participants. Results are WorkFlowResult objects filled by
 * copying bean properties from the task or instance involved.
 */
package com.selbelor.uflo.impl;

import com.baomidou.mybatisplus.mapper.Condition;
import com.bstek.uflo.command.CommandService;
import com.bstek.uflo.command.impl.AddCountersignCommand;
import com.bstek.uflo.command.impl.CompleteTaskCommand;
import com.bstek.uflo.command.impl.RollbackTaskCommand;
import com.bstek.uflo.command.impl.SaveHistoryActivityCommand;
import com.bstek.uflo.command.impl.SaveHistoryTaskCommand;
import com.bstek.uflo.command.impl.StartProcessInstanceCommand;
import com.bstek.uflo.command.impl.StartTaskCommand;
import com.bstek.uflo.command.impl.jump.JumpNode;
import com.bstek.uflo.deploy.parse.impl.ProcessParser;
import com.bstek.uflo.env.impl.ContextImpl;
import com.bstek.uflo.expr.ExpressionContext;
import com.bstek.uflo.model.Blob;
import com.bstek.uflo.model.HistoryBlob;
import com.bstek.uflo.model.HistoryVariable;
import com.bstek.uflo.model.ProcessDefinition;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.model.ProcessInstanceState;
import com.bstek.uflo.model.task.Task;
import com.bstek.uflo.model.task.TaskParticipator;
import com.bstek.uflo.model.task.TaskState;
import com.bstek.uflo.model.task.TaskType;
import com.bstek.uflo.model.variable.BlobVariable;
import com.bstek.uflo.model.variable.DateVariable;
import com.bstek.uflo.model.variable.TextVariable;
import com.bstek.uflo.model.variable.Variable;
import com.bstek.uflo.process.node.Node;
import com.bstek.uflo.process.node.TaskNode;
import com.bstek.uflo.query.ProcessVariableQuery;
import com.bstek.uflo.query.impl.ProcessVariableQueryImpl;
import com.bstek.uflo.service.CacheService;
import com.bstek.uflo.service.IdentityService;
import com.bstek.uflo.service.ProcessService;
import com.bstek.uflo.service.SchedulerService;
import com.bstek.uflo.service.StartProcessInfo;
import com.bstek.uflo.service.TaskOpinion;
import com.bstek.uflo.service.TaskService;
import com.bstek.uflo.utils.EnvironmentUtils;
import com.bstek.uflo.utils.IDGenerator;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AuditConfigMapper;
import com.selbelor.dao.UfloProcessInstanceMapper;
import com.selbelor.dao.UfloQuestionMapper;
import com.selbelor.dao.UfloTaskMapper;
import com.selbelor.enumerate.AuditStatusEnum;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.uflo.IWorkFlowAdapter;
import com.selbelor.uflo.IWorkFlowService;
import com.selbelor.uflo.model.UfloProcessInstance;
import com.selbelor.uflo.model.UfloQuestion;
import com.selbelor.uflo.model.UfloTask;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AuditConfigVO;
import com.selbelor.vo.CommonAuditVO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service that exposes the workflow operations and keeps one engine context, shared by
 * every call, in the context field.
 */
@Service
public class WorkFlowServiceImpl implements IWorkFlowService, ApplicationContextAware  {

	private static final Logger logger = LoggerFactory.getLogger(WorkFlowServiceImpl.class);

	@Autowired
	private UfloTaskMapper taskMapper;

	@Autowired
	private UfloQuestionMapper ufloQuestionMapper;
	
	@Autowired
	private UfloProcessInstanceMapper ufloProcessInstanceMapper;
	
	@Autowired
	private AuditConfigMapper auditConfigMapper;
	
	/**
	 * Loaded once when the class is initialised, so changes to the system properties after startup
	 * are not seen here.
	 */
	protected static Properties properties = SysProperties.INSTANCE.getSysProperties();
	
	/**
	 * Category id tried first when a process definition is looked up by name, in both
	 * startWorkFlowByName and auditPass.
	 */
	protected static final String MAIN_ELS = properties.getProperty("enterpriseEls");
	
	/**
	 * Engine context built in setApplicationContext; it stays null until Spring calls that method,
	 * and every workflow method dereferences it.
	 */
	private ContextImpl context;
	
	private static final String SUBJECT = "subject";
	private static final String FROM = "from ";
	/**
	 * Property name of ProcessInstance used in the criteria that collects every instance under one
	 * root.
	 */
	private static final String ROOTID = "rootId"; 
	
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = new ContextImpl();
		context.setApplicationContext(applicationContext);
		context.setSessionFactory((SessionFactory) applicationContext.getBean("hibernateSessionFactory"));
		context.setProcessService((ProcessService)applicationContext.getBean("uflo.processService"));
		context.setExpressionContext((ExpressionContext)applicationContext.getBean("uflo.expressionContext"));
		context.setIdentityService((IdentityService) applicationContext.getBean("uflo.identityService"));
		context.setTaskService((TaskService) applicationContext.getBean("uflo.taskService"));
		context.setCommandService((CommandService) applicationContext.getBean("uflo.commandService"));
	}
	
	/**
	 * Starts the newest version of a named process definition and completes its start task at
	 * once. The definition is searched in the MAIN_ELS category, then in the categories listed by
	 * SUPER_ADMIN. Its XML blob is parsed into nodes, the instance is started, and the new Created
	 * tasks get their URL and business type. SUPPORTS joins a caller's transaction if one exists
	 * and runs without one otherwise.
	 */
	@Transactional(propagation = Propagation.SUPPORTS, rollbackFor = Exception.class)
	@Override
	public WorkFlowResult startWorkFlowByName(String processName, String elsAccount,String elsSubAccount,String subject, String description, String businessId, Map<String, Object> variables) {
		logger.error(new StringBuilder("根据流程模板名称【").append(processName).append("】开始启动流程").toString());
		// The promoter id joins the two accounts with an underscore; accounts "A" and "B" give
		// "A_B". Later code splits assignees on "_" to get the account back.
		StartProcessInfo startProcessInfo = new StartProcessInfo(elsAccount+"_"+elsSubAccount);
		startProcessInfo.setBusinessId(businessId);
		startProcessInfo.setCompleteStartTask(true);
		String auditOpinion = "";
		// The auditOpinion value is cast to String, so a non-string value throws
		// ClassCastException here, before the try block, and reaches the caller unwrapped.
		String opt = variables != null ? (String) variables.get("auditOpinion") : null;
		if(StringUtils.isNotEmpty(opt)){
			auditOpinion = opt;
		}
		startProcessInfo.setCompleteStartTaskOpinion(auditOpinion); 
		// A blank subject argument falls back to the "subject" variable, turned to text with
		// String.valueOf.
		if(StringUtils.isBlank(subject)){
			if(variables!=null&&variables.get(SUBJECT)!=null){
				subject=String.valueOf(variables.get(SUBJECT));
			}
		}
		startProcessInfo.setSubject(subject);
		// The tag is kept on the start info, as "" when absent, and removed from the map before
		// the map goes to the start command.
		if(variables != null){
			startProcessInfo.setVariables(variables);
			startProcessInfo.setTag(variables.get("tag") != null ? variables.get("tag").toString() : "");
			variables.remove("tag");
		}	
		Session session = context.getSession();
		try {
			// Descending version with a limit of one picks the latest deployed version of the name
			// in that category.
			Criteria criteria=session.createCriteria(ProcessDefinition.class).add(Restrictions.eq("name", processName)).
					add(Restrictions.eq("categoryId", MAIN_ELS)).addOrder(Order.desc("version"));
			ProcessDefinition process= (ProcessDefinition) criteria.setMaxResults(1).uniqueResult();
			// Fallback search over the comma-separated category ids of the super admin setting; if
			// both searches fail, process stays null and the blob query throws, which the catch
			// turns into a BusinessException.
			if(process == null){
				criteria=session.createCriteria(ProcessDefinition.class).add(Restrictions.eq("name", processName)).
						add(Restrictions.in("categoryId", CommonEnum.SUPER_ADMIN.getValue().split(","))).addOrder(Order.desc("version"));
				process= (ProcessDefinition) criteria.setMaxResults(1).uniqueResult();
			}
			// The definition XML is stored as a Blob named after the process with ".uflo.xml"
			// appended, under the definition id.
			String hql=new StringBuilder(FROM).append(Blob.class.getName())
					.append(" where processId=:processId and name=:name").toString();
			Blob blob=(Blob)session.createQuery(hql).setLong("processId", process.getId()).setString("name", new StringBuilder(String.valueOf(processName)).append(".uflo.xml").toString()).uniqueResult();
			// The parsed definition replaces the queried entity, so the start command receives the
			// full node graph and not only the database row.
			process=ProcessParser.parseProcess(blob.getBlobValue(), process.getId(),true);
			ProcessInstance instance = new StartProcessInstanceCommand(process , variables , startProcessInfo , 0L).execute(context);
			logger.error(new StringBuilder("流程模板【").append(processName).append("】启动成功开始返回结果!").toString());
			// Fills the result from the new instance: in-audit status, Start state, root id, and
			// the promoter as assignee.
			WorkFlowResult result = getWorkFlowResult(instance);
			// Requires the definition to have a category or a start URL; if neither is set the
			// method throws and the start fails.
			List<Task> taskList=this.updateBusinessTypeAndUrl(result.getRootProcessInstanceId(),process.getCategory(),process.getStartProcessUrl());
			result.setTaskList(taskList);
			return result;
		} catch (Exception e) {
			logger.error(new StringBuilder("解析流程模板【").append(processName).append("】出错：").toString(), e);
			throw new BusinessException(new StringBuilder("解析流程模板【").append(processName).append("】出错：").append(e.getMessage()).toString());
		}
	}
	
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	@Override
	public WorkFlowResult startWorkFlowById(Long processId, String elsAccount,String elsSubAccount, String subject, String businessId, Map<String, Object> variables) {
		StartProcessInfo startProcessInfo = new StartProcessInfo(elsAccount+"_"+elsSubAccount);
		startProcessInfo.setBusinessId(businessId);
		startProcessInfo.setSubject(subject);
		startProcessInfo.setCompleteStartTask(true);
		// Same tag handling as startWorkFlowByName: the tag moves onto the start info and leaves
		// the variable map.
		if(variables != null){
			startProcessInfo.setVariables(variables);
			startProcessInfo.setTag(variables.get("tag") != null ? variables.get("tag").toString() : "");
			variables.remove("tag");
		}
		ProcessDefinition process = context.getProcessService().getProcessById(processId);
		ProcessInstance instance = new StartProcessInstanceCommand(process , variables , startProcessInfo , 0L).execute(context);
		return getWorkFlowResult(instance);
	}

	/**
	 * Approves the caller's current task under a root instance. It takes the newest Created task
	 * assigned to handleUser, starts and completes it, flushes, and counts the instances still
	 * under the root: zero means the process ended (AUDIT_PASS), otherwise IN_AUDIT. The Created
	 * tasks that follow then get their URL and business type from the named definition.
	 */
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	@Override
	public WorkFlowResult auditPass(String handleUser, String description, Long rootProcessInstanceId, String opinion , Map<String,Object> variables,String processName) {
		Session session = context.getSession();
		WorkFlowResult result;
		try {
			// Descending id with a limit of one selects the most recently created open task of
			// this user when several exist.
			var task=(Task)session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId",rootProcessInstanceId)).add(Restrictions.eq("assignee",handleUser))
			.add(Restrictions.eq("state", TaskState.Created)).addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
			result=new WorkFlowResult();
			// The BusinessException thrown here is caught below and wrapped again, so the caller
			// sees the wrapping message.
			if(task==null){
				logger.error("没有查询到当前节点，请检查是否为当前审批人！");
				throw new BusinessException("审批通过出错：没有查询到当前节点");
			}
			// Tasks in Created or Ready go through the start command first, so completion always
			// runs on a task that has been started.
			if(TaskState.Created.equals(task.getState()) || TaskState.Ready.equals(task.getState())){
				task = new StartTaskCommand(task).execute(context);
	    	}			
			task.setAssignee( handleUser);
			// A null map becomes an empty one before it is passed to the complete command.
			if(variables==null){
				variables=new HashMap<String, Object>();
			}
			task = new CompleteTaskCommand(task,null,new TaskOpinion(opinion),variables).execute(context);
			// Flushing writes pending engine changes before the count query, so instances ended by
			// this completion are no longer counted.
			session.flush();
			// Example: if completing the last step removes the root instance, count is 0 and the
			// status becomes AUDIT_PASS; if a next step remains, count is at least 1 and the
			// status stays IN_AUDIT.
			int count = context.getProcessService().createProcessInstanceQuery().rootId(task.getRootProcessInstanceId()).count();
			Integer auditStatus = AuditStatusEnum.IN_AUDIT.getValue();
			if(count == 0){
				auditStatus = AuditStatusEnum.AUDIT_PASS.getValue();
			}
			@SuppressWarnings("unused")
			List<Task> taskList =  session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId", rootProcessInstanceId))
			.add(Restrictions.eq("state", TaskState.Created)).list();
			// Spring BeanUtils copies each readable task property into the same-named writable
			// result property whose type fits; the rest are left unset.
			BeanUtils.copyProperties(task, result);
			// MAIN_ELS is passed as the category id, so the definition lookup matches the one used
			// when the process was started by name.
			List<Task> taskUpdateList = updateFlowURLorTYPE(processName, session, MAIN_ELS,  result);
			result.setAuditStatus(auditStatus);
			result.setTaskList(taskUpdateList);
			return result;
		} catch (Exception e) {
			logger.error("审批通过出错：", e);
			throw new BusinessException(new StringBuilder("审批通过出错：").append(e.getMessage()).toString(), e);
		}
	}
	
	/**
	 * Finds the latest version of the named definition, first in the given category and then in
	 * the super admin categories, and applies its category and start URL to the open tasks under
	 * the result's root. If both searches fail, process is null and the call throws.
	 */
	private List<Task> updateFlowURLorTYPE( String processName,Session session,String elsAccount, WorkFlowResult result) {

		Criteria criteria=session.createCriteria(ProcessDefinition.class).add(Restrictions.eq("name", processName)).
				add(Restrictions.eq("categoryId", elsAccount)).addOrder(Order.desc("version"));
		ProcessDefinition process= (ProcessDefinition) criteria.setMaxResults(1).uniqueResult();
		if(process == null){
			criteria=session.createCriteria(ProcessDefinition.class).add(Restrictions.eq("name", processName)).
					add(Restrictions.in("categoryId", CommonEnum.SUPER_ADMIN.getValue().split(",") )).addOrder(Order.desc("version"));
			process= (ProcessDefinition) criteria.setMaxResults(1).uniqueResult();
		}
		List<Task> taskList=this.updateBusinessTypeAndUrl(result.getRootProcessInstanceId(),process.getCategory(),process.getStartProcessUrl());
		return taskList;
	}
	
	
	/**
	 * Approves a task found by id. Unlike the root-based overload it applies no assignee or state
	 * filter, passes variables through even when null, and updates no URL or business type.
	 */
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	@Override
	public WorkFlowResult auditPass(String handleUser, Long taskId, String opinion, Map<String, Object> variables){
		Session session = context.getSession();
		WorkFlowResult result;
		try {
			// session.get returns null for an unknown id, and the state check then throws; the
			// catch turns that into a BusinessException.
			var task=(Task)session.get(Task.class, taskId);
			if(TaskState.Created.equals(task.getState()) || TaskState.Ready.equals(task.getState())){
				task = new StartTaskCommand(task).execute(context);
	    	}
			task.setAssignee( handleUser);
			task = new CompleteTaskCommand(task,null,new TaskOpinion(opinion),variables).execute(context);
			session.flush();			
			int count = context.getProcessService().createProcessInstanceQuery().rootId(task.getRootProcessInstanceId()).count();
			Integer auditStatus = AuditStatusEnum.IN_AUDIT.getValue();
			if(count == 0){
				auditStatus = AuditStatusEnum.AUDIT_PASS.getValue();
			}			
			result=new WorkFlowResult();
			BeanUtils.copyProperties(task, result);
			result.setAuditStatus(auditStatus);

			return result;
		} catch (Exception e) {
			logger.error("审批通过出错：", e);
			throw new BusinessException(new StringBuilder("审批通过出错：").append(e.getMessage()).toString(), e);
		}
	}

	/**
	 * Same flow as the root-based auditPass: the newest Created task of handleUser is started,
	 * completed, flushed and counted. There is no null check, so a missing task throws inside the
	 * try and is wrapped, and no URL or business type update is made.
	 */
	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult operateTask(String handleUser, String description, Long rootProcessInstanceId, String opinion , Map<String,Object> variables) {
		Session session = context.getSession();
		WorkFlowResult result;
		try {
			var task=(Task)session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId",rootProcessInstanceId)).add(Restrictions.eq("assignee",handleUser))
			.add(Restrictions.eq("state", TaskState.Created)).addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
			
			if(TaskState.Created.equals(task.getState()) || TaskState.Ready.equals(task.getState())){
				task = new StartTaskCommand(task).execute(context);
	    	}			
			task.setAssignee( handleUser);
			// variables go through as given, null included.
			task = new CompleteTaskCommand(task,null,new TaskOpinion(opinion),variables).execute(context);
			session.flush();
			int count = context.getProcessService().createProcessInstanceQuery().rootId(task.getRootProcessInstanceId()).count();
			Integer auditStatus = AuditStatusEnum.IN_AUDIT.getValue();
			if(count == 0){
				auditStatus = AuditStatusEnum.AUDIT_PASS.getValue();
			}
			result=new WorkFlowResult();
			BeanUtils.copyProperties(task, result);
			result.setAuditStatus(auditStatus);
			return result;
		} catch (Exception e) {
			logger.error("操作异常：", e);
			throw new BusinessException(new StringBuilder("操作异常：").append(e.getMessage()).toString(), e);
		}
	}
	
	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult auditPass(String handleUser, String description, Long taskId, String opinion) {
		var task=(Task)context.getSession().get(Task.class, taskId);
		// A missing task is reported before any engine call, outside a try, so this
		// BusinessException is not wrapped.
		if(task==null){
			throw new BusinessException("审批通过出错：没有查询到当前节点");
		}
		return auditPass(handleUser, description,task.getRootProcessInstanceId(),  opinion,  null,context.getProcessService().getProcessById(task.getProcessId()).getName());
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult auditReject(String handleUser, Long rootProcessInstanceId, String opinion) {
		Session session = context.getSession();
		logger.error(new StringBuilder("===============开始执行审批拒绝任务【").append(rootProcessInstanceId).append("】===========").toString());
		WorkFlowResult result;
		try {
			var task=(Task)session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId",rootProcessInstanceId)).add(Restrictions.eq("assignee",handleUser))
			.add(Restrictions.eq("state", TaskState.Created)).addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
			if(task==null){
				throw new BusinessException("审批拒绝出错：没有配置审批工作流");
			}
			task.setState(TaskState.Canceled);
			// A null opinion leaves the task's existing opinion in place.
			if(opinion != null){
				task.setOpinion(opinion);
			}
			task.setAssignee(handleUser);
			task.setEndDate(new Date());
			session.update(task);
			var processInstance=(ProcessInstance)session.get(ProcessInstance.class, task.getProcessInstanceId());
			// History is written from the task's new state, so the history row records the
			// Canceled state, the opinion and the end date set above.
			new SaveHistoryTaskCommand(task, processInstance).execute(context);
			// Flushing pushes the task update before the bulk HQL and SQL statements in the
			// cleanup run.
			session.flush();
			saveHistoryProcessInstanceVariables(session,processInstance);
			result=new WorkFlowResult();
			BeanUtils.copyProperties(task, result);
			result.setAuditStatus(AuditStatusEnum.AUDIT_NOPASS.getValue());
			logger.error("================审批拒绝任务【"+rootProcessInstanceId+"】执行成功==================");
			return result;
		} catch (Exception e) {
			logger.error("审批拒绝出错", e);
			// The original exception is logged but not attached as the cause of the
			// BusinessException.
			throw new BusinessException(new StringBuilder("审批拒绝出错：").append(e.getMessage()).toString());
		}
	}
	
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	@Override
	public WorkFlowResult cancelTask(Long rootProcessInstanceId, String handleUser) {
		Session session = context.getSession();
		try {
			WorkFlowResult result = new WorkFlowResult();
			var task=(Task) session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId", rootProcessInstanceId)).add(Restrictions.eq("state", TaskState.Created)).
			addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
			// No open task under the root gives AUDIT_CANCEL2_ERROR; the engine refusing
			// withdrawal gives AUDIT_CANCEL_ERROR.
			if(task==null) {
				logger.info("无法撤销审批");
				result.setAuditStatus(AuditStatusEnum.AUDIT_CANCEL2_ERROR.getValue());
				return result;
			}
			boolean canWithdraw=context.getTaskService().canWithdraw(task.getId());
			if(!canWithdraw){
				logger.info("无法撤销审批");
				result.setAuditStatus(AuditStatusEnum.AUDIT_CANCEL_ERROR.getValue());
				return result;
			}
			// Looks for the caller's most recent Completed task on the node the open task came
			// from.
			var taskLast =(Task) session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId", rootProcessInstanceId))
			.add(Restrictions.eq("state", TaskState.Completed)).add(Restrictions.eq("assignee", handleUser)).add(Restrictions.eq("nodeName", task.getPrevTask()))
			.addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
			if(taskLast==null) {
				BigInteger bigInteger = (BigInteger)session.createSQLQuery("select count(1) from uflo_task where root_process_instance_id_=?")
						.setParameter(0, task.getRootProcessInstanceId()).uniqueResult();
				ProcessInstance processInstance =(ProcessInstance) session.createCriteria(ProcessInstance.class).add(Restrictions.eq("id", task.getProcessInstanceId())).addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
					// Only the promoter may cancel at this point; any other user gets
					// AUDIT_LAST_ERROR and nothing is changed.
					if(processInstance.getPromoter().equals(handleUser)) {
						// The task is deleted through the task service, then the instance row
						// through bulk HQL; no history rows are written on this path.
						context.getTaskService().deleteTask(task.getId());
						session.createQuery(new StringBuilder("delete ").append(ProcessInstance.class.getName())
			            .append(" where id=:id").toString()).setLong("id", processInstance.getId()).executeUpdate();
						result.setAuditStatus(AuditStatusEnum.UN_AUDIT.getValue());
						return result;
					}else {
						logger.info("只有上一级处理人才能撤销审批");
						result.setAuditStatus(AuditStatusEnum.AUDIT_LAST_ERROR.getValue());
						return result;
					}
				
			}
			// After the withdrawal the newest Created task under the root is read again and used
			// as the result.
			context.getTaskService().withdraw(task.getId());
			task=(Task) session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId", rootProcessInstanceId)).add(Restrictions.eq("state", TaskState.Created)).
			addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
			task.setEndDate(new Date());
			// prevTask and description are copied from the caller's completed task, so the new
			// open task points to the same previous node that taskLast did.
			task.setPrevTask(taskLast.getPrevTask());
			task.setDescription(taskLast.getDescription());
			session.update(task);
			BeanUtils.copyProperties(task, result);
			result.setTaskId(task.getId()+"");
			result.setAuditStatus(AuditStatusEnum.IN_AUDIT.getValue());
			return result;
		} catch (Exception e) {
			logger.error("撤销审批出错", e);
			throw new BusinessException(new StringBuilder("撤销审批出错：").append(e.getMessage()).toString());
		}
	}
	
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	@Override
	public WorkFlowResult cancelTaskCopy(Long rootProcessInstanceId, String handleUser) {
		Session session = context.getSession();
		try {
			WorkFlowResult result = new WorkFlowResult();
			var task=(Task) session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId", rootProcessInstanceId)).add(Restrictions.eq("state", TaskState.Created)).
			addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
			if(task==null) {
				logger.info("无法撤销审批");
				result.setAuditStatus(AuditStatusEnum.AUDIT_CANCEL2_ERROR.getValue());
				return result;
			}
			boolean canWithdraw=context.getTaskService().canWithdraw(task.getId());
			if(!canWithdraw){
				logger.info("无法撤销审批");
				result.setAuditStatus(AuditStatusEnum.AUDIT_CANCEL_ERROR.getValue());
				return result;
			}
			BigInteger bigInteger = (BigInteger)session.createSQLQuery("select count(1) from uflo_his_task where root_process_instance_id_=?")
					.setParameter(0, task.getRootProcessInstanceId()).uniqueResult();
			// Example: one history row gives a count of 1 and deletes everything; a second history
			// row, written when a later approver acts, gives 2 and blocks the withdrawal.
			if(bigInteger.intValue()==1){
				ProcessInstance processInstance =(ProcessInstance) session.createCriteria(ProcessInstance.class).add(Restrictions.eq("id", task.getProcessInstanceId())).addOrder(Order.desc("id")).setMaxResults(1).uniqueResult();
					// Tasks of the instance are deleted before the instance row itself, with bulk
					// HQL that skips history writing.
					session.createQuery(new StringBuilder("delete ").append(Task.class.getName())
		            		.append(" where processInstanceId=:id").toString()).setLong("id", processInstance.getId()).executeUpdate();
	            	session.createQuery(new StringBuilder("delete ").append(ProcessInstance.class.getName())
		            		.append(" where id=:id").toString()).setLong("id", processInstance.getId()).executeUpdate();
					result.setAuditStatus(AuditStatusEnum.UN_AUDIT.getValue());
					return result;
			} else{
				logger.info("无法撤销审批，下级审批人已经审批！");
				result.setAuditStatus(AuditStatusEnum.AUDIT_NOT_ERROR.getValue());
				return result;
			}

		} catch (Exception e) {
			logger.error("撤销审批出错", e);
			throw new BusinessException(new StringBuilder("撤销审批出错：").append(e.getMessage()).toString());
		}
	}
	
	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult rollbackTask(Long taskId, String taskName, String opinion) {
		return rollbackTask(taskId, taskName, opinion, null);
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult rollbackTask(Long taskId, String taskName, String opinion,Map<String,Object> variables) {
		var task=(Task)context.getSession().get(Task.class, taskId);
		new RollbackTaskCommand(task, taskName, variables, new TaskOpinion(opinion)).execute(context);
		WorkFlowResult result=new WorkFlowResult();
		BeanUtils.copyProperties(task, result);
		result.setAuditStatus(AuditStatusEnum.IN_AUDIT.getValue());
		return result;
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult transferTask(Long taskId, String username, String opinion) {
		var session=context.getSession();
		var task=(Task)session.get(Task.class, taskId);
		// A task without an owner is refused with a BusinessException.
		if(StringUtils.isNotEmpty(task.getOwner())){
			task.setState(TaskState.Forwarded);
			task.setOpinion(opinion);
			var processInstance=context.getProcessService().getProcessInstanceById(task.getProcessInstanceId());
			new SaveHistoryTaskCommand(task, processInstance).execute(context);
			task.setAssignee(username);
			// The same Java object is deleted, given a fresh id from the id generator, and saved
			// again, so the session inserts it as a new row.
			session.delete(task);
			task.setId(IDGenerator.getInstance().nextId());
			task.setTaskParticipators(null);
			session.save(task);
			WorkFlowResult result=new WorkFlowResult();
			BeanUtils.copyProperties(task, result);
			return result;
		}else{
			throw new BusinessException(new StringBuilder("Task ").append(taskId).append(" is not the owner,So can not change task assignee.").toString());
		}
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult transferTask(Long taskId, String username) {
		return transferTask(taskId, username, null);
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult completeTask(Long taskId, String opinion) {
		return completeTask(taskId, opinion, null);
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult completeTask(Long taskId, String opinion,Map<String,Object> variables) {
		Session session = context.getSession();
		try {
			var task=(Task)context.getSession().get(Task.class, taskId);
			if(TaskState.Created.equals(task.getState()) || TaskState.Ready.equals(task.getState())){
				task = new StartTaskCommand(task).execute(context);
	    	}
			// The command's returned task is not kept; result properties come from the entity
			// loaded above.
			new CompleteTaskCommand(task,null,new TaskOpinion(opinion),variables).execute(context);
			session.flush();
			int count = context.getProcessService().createProcessInstanceQuery().rootId(task.getRootProcessInstanceId()).count();
			WorkFlowResult result=new WorkFlowResult();
			BeanUtils.copyProperties(task, result);
			if(count==0) {
				result.setProcessInstanceState(ProcessInstanceState.End.name());
			}
			return result;
		} catch (Exception e) {
			logger.error("完成任务出错", e);
			throw new BusinessException(new StringBuilder("完成任务出错：").append(e.getMessage()).toString());
		}
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public void batchCompleteTask(List<Long> lstTaskId, String opinion) {
		batchCompleteTask(lstTaskId, opinion, null);
	}

	
	@Override
	@SuppressWarnings("unchecked")
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public void batchCompleteTask(List<Long> lstTaskId, String opinion,Map<String,Object> variables) {
		// Task rows come from the MyBatis mapper, filtered by the id column with an IN condition
		// built by the MyBatis-Plus Condition; each engine task is then loaded by the row's task
		// id.
		List<UfloTask>  lstTask = taskMapper.selectTask(Condition.create().in("ut.id_", lstTaskId));
		Session session = context.getSession();
		try {
			for(var task : lstTask){
				var startTask=(Task)context.getSession().get(Task.class, task.getTaskId());
				if(TaskState.Created.equals(startTask.getState()) || TaskState.Ready.equals(startTask.getState())){
					startTask = new StartTaskCommand(startTask).execute(context);
		    	}
				Map<String, Object> params = new HashMap<String, Object>();
				// The process variables are taken before the completion and sent to the callback
				// as JSON, so the callback sees them as they were before this step.
				context.getProcessService().getProcessVariables(task.getRootProcessInstanceId()).forEach(v -> params.put(v.getKey(), v.getValue()));
				new CompleteTaskCommand(startTask,null,new TaskOpinion(opinion),variables).execute(context);
				session.flush();
				int count = context.getProcessService().createProcessInstanceQuery().rootId(task.getRootProcessInstanceId()).count();
				WorkFlowResult result=new WorkFlowResult();
				// The result is copied from the mapper row, not from the engine task.
				BeanUtils.copyProperties(task, result);
				result.setAuditStatus(count == 0 ? AuditStatusEnum.AUDIT_PASS.getValue() : AuditStatusEnum.IN_AUDIT.getValue());
				if(count==0) {
					result.setProcessInstanceState(ProcessInstanceState.End.name());
				}
				
				//调用回调接口
				try {
					AuditConfigVO auditConfigVO = new AuditConfigVO();
					// The account is the part of the assignee before the first underscore;
					// assignee "A_B" gives "A". A null assignee throws here.
					auditConfigVO.setElsAccount(task.getAssignee().split("_")[0]);
					auditConfigVO.setProcessName(task.getProcessName());
					List<AuditConfigVO> configs = auditConfigMapper.findList(auditConfigVO);
					// No matching audit config aborts the batch; when several match, the first
					// returned by the mapper is used.
					if (configs.size() == 0) {
						throw new BusinessException("尚未配置流程");
					} else {
						auditConfigVO = configs.get(0);
					}
					CommonAuditVO commonAuditVO = new CommonAuditVO();
					commonAuditVO.setElsAccount(task.getAssignee().split("_")[0]);
					// Opinion and description come from the mapper row fetched before the loop.
					commonAuditVO.setAuditOpinion(task.getOpinion());
					commonAuditVO.setAuditDesc(task.getDescription());
					commonAuditVO.setRootProcessInstanceId(String.valueOf(task.getRootProcessInstanceId()));
					commonAuditVO.setAuditType("pass");
					commonAuditVO.setTaskId(String.valueOf(task.getTaskId()));
					commonAuditVO.setBusinessId(task.getBusinessId());
					commonAuditVO.setParams(com.alibaba.fastjson.JSON.toJSONString(params));
					commonAuditVO.setTaskName(task.getTaskName());
					//调用回调方法
					IWorkFlowAdapter service = (IWorkFlowAdapter) SpringContextHelper.getBean(auditConfigVO.getAdapterName());
					service.auditOpt(commonAuditVO, result);
				}catch (Exception e) {
					logger.error(new StringBuilder("任务【").append(task.getTaskId()).append("】完成调用回调接口出错").toString(),e);
		          	throw new BusinessException("完成任务调用回调服务出错");
				}
			}
		} catch (Exception e) {
			logger.error(new StringBuilder("批量完成任务出错：").append(e.getMessage()).toString(),e);
			throw new BusinessException(new StringBuilder("批量完成任务出错：").append(e.getMessage()).toString());
		}
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public void batchRejectTask(List<Long> lstTaskId, String opinion) {
		List<UfloTask>  lstTask = taskMapper.selectTask(Condition.create().in("ut.id_", lstTaskId));
		Session session = context.getSession();
		try {
			for(UfloTask task : lstTask){
				if(StringUtils.isBlank(task.getInterfaceGroup())){
					throw new BusinessException("没有配置流程回调接口,不能批量操作!");
				}
				Map<String, Object> params = new HashMap<String, Object>();
				// Variables are captured before the cleanup below moves them to history, so the
				// callback still gets them.
				context.getProcessService().getProcessVariables(task.getRootProcessInstanceId()).forEach(v -> params.put(v.getKey(), v.getValue()));
				var t =(Task)session.get(Task.class, task.getTaskId());
				t.setState(TaskState.Canceled);
				if(opinion != null){
					t.setOpinion(opinion);
				}
				t.setEndDate(new Date());
				session.update(t);
				var processInstance=(ProcessInstance)session.get(ProcessInstance.class, t.getProcessInstanceId());
				new SaveHistoryTaskCommand(t, processInstance).execute(context);
				session.flush();
				// Ends the instance: variables go to history, and live instances, tasks and
				// participants under the root are deleted.
				saveHistoryProcessInstanceVariables(session,processInstance);
				WorkFlowResult result=new WorkFlowResult();
				BeanUtils.copyProperties(task, result);
				result.setAuditStatus(AuditStatusEnum.AUDIT_NOPASS.getValue());
				try {
					AuditConfigVO auditConfigVO = new AuditConfigVO();
					// The config lookup uses the assignee's account prefix, while the callback
					// payload below takes the account from the row's elsAccount field.
					auditConfigVO.setElsAccount(task.getAssignee().split("_")[0]);
					auditConfigVO.setProcessName(task.getProcessName());
					List<AuditConfigVO> configs = auditConfigMapper.findList(auditConfigVO);
					if (configs.size() == 0) {
						throw new BusinessException("尚未配置流程");
					} else {
						auditConfigVO = configs.get(0);
					}
					CommonAuditVO commonAuditVO = new CommonAuditVO();
					commonAuditVO.setElsAccount(task.getElsAccount());
					commonAuditVO.setAuditOpinion(task.getOpinion());
					commonAuditVO.setAuditDesc(task.getDescription());
					commonAuditVO.setRootProcessInstanceId(String.valueOf(task.getRootProcessInstanceId()));
					commonAuditVO.setAuditType("reject");
					commonAuditVO.setTaskId(String.valueOf(task.getTaskId()));
					commonAuditVO.setBusinessId(task.getBusinessId());
					commonAuditVO.setParams(com.alibaba.fastjson.JSON.toJSONString(params));
					commonAuditVO.setTaskName(task.getTaskName());
					//调用回调方法
					WorkFlowAdapter service = (WorkFlowAdapter) SpringContextHelper.getBean(auditConfigVO.getAdapterName());
					service.auditOpt(commonAuditVO, result);
				}catch (Exception e) {
					logger.error(new StringBuilder("调用任务【").append(task.getTaskId()).append("】拒绝回调接口出错").toString(),e);
		          	throw new BusinessException("拒绝任务调用回调服务出错");
				}
			}
		} catch (Exception e) {
			logger.error(new StringBuilder("批量拒绝任务出错：").append(e.getMessage()).toString(),e);
			throw new BusinessException(new StringBuilder("批量拒绝任务出错：").append(e.getMessage()).toString());
		}
	}	
	
	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", readOnly = true)
	public List<String> listAvaliableRollbackTaskNode(long taskId) {
		var task=(Task)context.getSession().get(Task.class, taskId);
		List<JumpNode> lstNode = context.getTaskService().getAvaliableRollbackTaskNodes(task);
		List<String> lstNodeName = new ArrayList<String>();
		for(JumpNode node : lstNode){
			lstNodeName.add(node.getName());
		}
		return lstNodeName;
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", readOnly = true)
	public List<Variable> listProcessVariable(Long processIntanceId) {
		return context.getSession().createQuery(
                new StringBuilder(FROM).append(Variable.class.getName())
                		.append(" where rootProcessInstanceId = ?0 or processInstanceId = ?1").toString())
                .setParameter(0,processIntanceId)
                .setParameter(1,processIntanceId)
        		.list();
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public void addCountersign(UfloTask task) {
		var record=(Task)context.getSession().get(Task.class, task.getTaskId());
		if(!TaskType.Countersign.equals(record.getType())){
			throw new BusinessException("该节点非会签节点不能加签!");
		}
		//加签人取自 task 的 assignee
		new AddCountersignCommand(record, task.getAssignee()).execute(context);
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", readOnly = true)
	public PageInfo<UfloTask> listDoneTask(UfloTask record) {
		PageHelper.startPage(record.getCurrentPage(), record.getPageSize());
		PageInfo<UfloTask> pageInfo = new PageInfo<UfloTask>(taskMapper.doneList(record));
		return pageInfo;
	}

	@Override
	public PageInfo<UfloTask> listTodoTask(UfloTask record) {
		List<String> lstState  = Lists.newArrayList(TaskState.Created.name());
		lstState.add(TaskState.Forwarded.name());
		lstState.add(TaskState.InProgress.name());
		lstState.add(TaskState.Suspended.name());
		lstState.add(TaskState.Reserved.name());
		lstState.add(TaskState.Ready.name());
		record.setLstState(lstState);
		PageHelper.startPage(record.getCurrentPage(), record.getPageSize());
		return new PageInfo<UfloTask>(taskMapper.todoList(record));
	}  
	
	/**
	 * Ends every instance under the given instance's root. For each instance found by rootId it
	 * copies the variables into history and deletes them; the root also gets end dates on its
	 * history instance and history activities. It then deletes all live instances under the root
	 * in bulk, clears cached contexts, stamps the history end date again, and deletes each task
	 * with its participators and reminder job. If no instance has this rootId, nothing is changed.
	 */
	private void saveHistoryProcessInstanceVariables(Session session, ProcessInstance processInstance){
		List<ProcessInstance> children = session.createCriteria(ProcessInstance.class).add(Restrictions.eq(ROOTID, processInstance.getRootId())).list();
        if(children != null && !children.isEmpty()){
        	List<Long> listProcessInstanceId = new ArrayList<Long>();
        	for(ProcessInstance pi : children){
        		listProcessInstanceId.add(pi.getId());
        		// The root is the instance whose id equals its rootId; only for it are the history
        		// instance and history activity rows given the database NOW() as end date.
        		if(pi.getId() == pi.getRootId()){
        			session.createSQLQuery("update uflo_his_process_instance set end_date_ = NOW() where process_instance_id_ = ?")
                	.setParameter(0,pi.getRootId())
                	.executeUpdate();
                	session.createSQLQuery("update uflo_his_activity set end_date_ = NOW() where root_process_instance_id_ = ?")
                    .setParameter(0,pi.getRootId())
                    .executeUpdate();
                }
        		
        		// A variable query per instance, run through the engine command service.
        		ProcessVariableQuery query=new ProcessVariableQueryImpl(context.getCommandService());
    			query.processInstanceId(pi.getId());
    			@SuppressWarnings("unchecked")
    			List<Variable> variables =(List<Variable>) query.list();
                for (Variable variable : variables) {
                    var hisVar=new HistoryVariable();
                    hisVar.setId(variable.getId());
                    hisVar.setKey(variable.getKey());
                    // Every history variable is attached to the history id of the instance passed
                    // in, including variables that belonged to child instances.
                    hisVar.setHistoryProcessInstanceId(processInstance.getHistoryProcessInstanceId());
                    // For blob and text variables the history row stores the blob id as text, the
                    // value is copied into a HistoryBlob with that same id, and the live blob is
                    // deleted.
                    if(variable instanceof BlobVariable){
                        var blobVar=(BlobVariable)variable;
                        var blobId=blobVar.getBlobId();
                        hisVar.setStringValue(String.valueOf(blobId));
                        var hisBlob=new HistoryBlob(blobVar.getValue());
                        hisBlob.setId(blobId);
                        session.save(hisBlob);
                        session.delete(blobVar.getBlob());
                    }else if(variable instanceof TextVariable){
                        var textVar=(TextVariable)variable;
                        var blobId=textVar.getBlobId();
                        hisVar.setStringValue(String.valueOf(blobId));
                        var hisBlob=new HistoryBlob(textVar.getValue());
                        hisBlob.setId(blobId);
                        session.save(hisBlob);
                        session.delete(textVar.getBlob());
                    }else if(variable instanceof DateVariable){
                        // Dates are stored as text with year, month, day, hours, minutes, seconds
                        // and milliseconds.
                        SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
                        hisVar.setStringValue(sd.format((Date)variable.getValue()));
                    }else{
                    	String stringValue=(variable.getValue()==null ? null :variable.getValue().toString());
                    	// Other values are stored as their toString text cut to 250 characters; a
                    	// value 300 characters long keeps its first 250, and a null value stays
                    	// null.
                    	if(stringValue != null && stringValue.length() > 250){
                    		stringValue = stringValue.substring(0, 250);
                    	}
                        hisVar.setStringValue(stringValue);
                    }
                    hisVar.setType(variable.getType());
                    session.save(hisVar);
                    // The live variable is deleted once its history copy is saved.
                    session.delete(variable);
                } 
        	}
				  //批量删除流程实例
				  session.createQuery(new StringBuilder("delete ").append(ProcessInstance.class.getName())
		            		.append(" where id=:id or rootId=:rootId")
		            		.toString())
		            		.setLong("id", processInstance.getRootId())
		            		.setLong("rootId", processInstance.getRootId())
		            		.executeUpdate();   		
			// Cached engine context of the root is dropped so no later call reuses the state of
			// the deleted instance.
			CacheService cacheService=EnvironmentUtils.getEnvironment().getCache();
			if(cacheService.containsContext(processInstance.getRootId())){
				cacheService.removeContext(processInstance.getRootId());
			}
			// Writes the history end date again, this time from the JVM clock, after the earlier
			// NOW() update.
			session.createSQLQuery("update uflo_his_process_instance set end_date_ = ? where process_instance_id_ = ?")
	        		  .setParameter(0,(new Date()))
	        		  .setParameter(1,processInstance.getRootId())
	        		  .executeUpdate();
			// Loads every task still under the root; for each one the reminder job is cancelled,
			// its participator rows are deleted by HQL, the task is deleted, and its instance's
			// cached context is dropped.
			List<Task> tasks=session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId", processInstance.getRootId())).list();
	        SchedulerService schedulerService= (SchedulerService) context.getApplicationContext().getBean("uflo.schedulerService");
	        for(Task tk:tasks){
	        	schedulerService.removeReminderJob(tk);
	    		session.createQuery(new StringBuilder("delete ").append(TaskParticipator.class.getName())
	            		.append(" where taskId=:taskId")
	            		.toString())
	            		.setLong("taskId", tk.getId())
	            		.executeUpdate();
	    		session.delete(tk);
	    		if(cacheService.containsContext(tk.getProcessInstanceId())){
	    			cacheService.removeContext(tk.getProcessInstanceId());
	    		}
	        }
        }
		
	}

	@Override
	@Transactional(readOnly = true)
	public PageInfo<UfloProcessInstance> listHistoryInstances(UfloProcessInstance instance) {
		PageHelper.startPage(instance.getCurrentPage(), instance.getPageSize());
		PageInfo<UfloProcessInstance> pageInfo = new PageInfo<UfloProcessInstance>(ufloProcessInstanceMapper.listHistoryInstances(instance));
		return pageInfo;
	}
	
	@SuppressWarnings("unused")
	private WorkFlowResult getWorkFlowResult(Object obj) {
		WorkFlowResult result = new WorkFlowResult();
		Session session = context.getSession();
		if(obj instanceof ProcessInstance){
			ProcessInstance instance = (ProcessInstance) obj;
			result.setAuditStatus(AuditStatusEnum.IN_AUDIT.getValue());
			result.setBusinessId(instance.getBusinessId());
			result.setProcessId(instance.getProcessId());
			result.setProcessInstanceId(instance.getId());
			result.setProcessInstanceState(ProcessInstanceState.Start.name());
			result.setRootProcessInstanceId(instance.getRootId());
			result.setAssignee(instance.getPromoter());
			
		}
		return result;
	}
	
	//问询、回复
	//问询
	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public  WorkFlowResult quizTask(Long taskId,String username,String opinion){
		var session=context.getSession();
		var task=(Task)session.get(Task.class, taskId);
		task.setOpinion(opinion);
		task.setState(TaskState.Quized);
		task.setDescription(username);//用来记录问询的用户
		var processInstance=context.getProcessService().getProcessInstanceById(task.getProcessInstanceId());
		new SaveHistoryTaskCommand(task, processInstance).execute(context);
		UfloQuestion question=new UfloQuestion();
		question.setId(IDGenerator.getInstance().nextId());
		question.setQuizContent(opinion);
		question.setQuizTaskId(task.getId());
		// The quiz user is read before the assignee changes, so it records the user who asked.
		question.setQuizUser(task.getAssignee());
		question.setReplyUser(username);
		task.setAssignee(username);
		session.delete(task);
		task.setId(IDGenerator.getInstance().nextId());
		task.setTaskParticipators(null);
		session.save(task);
		// replyTaskId is set after the save, once the copy has its new id.
		question.setReplyTaskId(task.getId());
		ufloQuestionMapper.insert(question);
		WorkFlowResult result=new WorkFlowResult();
		BeanUtils.copyProperties(task, result);
		return result;
	}
	//回复
	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public  WorkFlowResult replyTask(Long taskId,String username,String opinion){
		var session=context.getSession();
		var task=(Task)session.get(Task.class, taskId);
		task.setOpinion(opinion);
		task.setState(TaskState.Replyed);
		UfloQuestion question=new UfloQuestion();
		question.setReplyTaskId(taskId);
		List<UfloQuestion> lstQuestion = ufloQuestionMapper.list(question);
		if(lstQuestion != null && !lstQuestion.isEmpty()){
			question = lstQuestion.iterator().next();
		}
		var processInstance=context.getProcessService().getProcessInstanceById(task.getProcessInstanceId());
		new SaveHistoryTaskCommand(task, processInstance).execute(context);
		// History records the Replyed state first; only the re-saved copy goes back to Created.
		task.setState(TaskState.Created);
		task.setAssignee(question.getQuizUser());
		question.setReplyContent(opinion);
		session.delete(task);
		task.setId(IDGenerator.getInstance().nextId());
		task.setTaskParticipators(null);
		session.save(task);
		// The question row gets the reply text; its replyTaskId still holds the id of the task
		// being replied to, not the new copy's.
		ufloQuestionMapper.update(question);
		WorkFlowResult result=new WorkFlowResult();
		BeanUtils.copyProperties(task, result);
		return result;
	}

	@Override
	@Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public WorkFlowResult terminationInstance(UfloProcessInstance instance) {
		Session session = context.getSession();
		Query query = session.createQuery("FROM Task ut WHERE ut.nodeName = (SELECT currentNode FROM ProcessInstance WHERE  id =  ut.processInstanceId) AND ut.rootProcessInstanceId = ?0 ");
		List<Task> lstTask = query.setParameter(0, instance.getRootId()).list();
		// Starts as the root instance and is replaced for each task in the list, completed ones
		// included, so the cleanup gets the last task's instance, or the root when the list is
		// empty; the cleanup works from its rootId.
		ProcessInstance processInstance = context.getProcessService().getProcessInstanceById(instance.getRootId());
		for(Task task : lstTask){
			processInstance=context.getProcessService().getProcessInstanceById(task.getProcessInstanceId());
			if(TaskState.Completed.equals(task.getState())){
				continue;
			}
			task.setState(TaskState.Terminated);
			task.setOpinion("实例终止(instance terminated)");
			task.setOpinion(instance.getAuditOpinion());
			task.setEndDate(new Date());
			session.update(task);
			new SaveHistoryTaskCommand(task, processInstance).execute(context);
			
			// A bare TaskNode carrying only the node name is enough for the activity history
			// command to record the node.
			Node node=new TaskNode();
			node.setName(task.getNodeName());
			new SaveHistoryActivityCommand(processInstance, node, true, null).execute(context);
		}
		// Flushes the task updates before the bulk statements of the cleanup.
		session.flush();
		saveHistoryProcessInstanceVariables(session,processInstance);
		WorkFlowResult result = new WorkFlowResult();
		result.setProcessInstanceState(ProcessInstanceState.End.name());
		result.setAuditStatus(AuditStatusEnum.AUDIT_TERMINATE.getValue());
		result.setRootProcessInstanceId(instance.getRootId());
		result.setBusinessId(instance.getBusinessId());
		return result;
	}

	@Override
	public int countCompletedTask(UfloProcessInstance instance) {
		// Counts completed tasks under the instance's root through the mapper.
		return taskMapper.countCompletedTask(instance.getRootId());
	}

	//按业务类型或全局URL更新流程与待办任务的URL及业务类型
	private List<Task> updateBusinessTypeAndUrl(Long rootProcessInstanceId,String type,String globalUrl){
		if(StringUtils.isBlank(type)&&StringUtils.isBlank(globalUrl)){
			logger.error("由于流程模板的业务类型与URL没有配置其一，无法开启流程！");
			throw new BusinessException("由于流程模板的业务类型与URL没有配置其一，无法开启流程！");
		}
		Session session = context.getSession();
		List<Task> taskList=session.createCriteria(Task.class).add(Restrictions.eq("rootProcessInstanceId",rootProcessInstanceId)).add(Restrictions.eq("state", TaskState.Created)).list();
		for(Task task:taskList){
			if(StringUtils.isBlank(task.getUrl())){
				// uniqueResult returns null when no dictionary row matches and throws when more
				// than one does.
				String url=(String) session.createSQLQuery("SELECT fbk1 FROM `els_search_dictionary` where elsAccount = '100000'\n" + 
						" and fieldName = 'uflo_businessType' and fieldValue = ?").setParameter(0, type).uniqueResult();
				if(StringUtils.isNotBlank(url)){
					session.createSQLQuery("update uflo_process set start_process_url_ = ? where id_ = ?")
	                .setParameter(0, url).setParameter(1, task.getProcessId()).executeUpdate();
					// This update reaches every task under the root, so with several blank-URL
					// tasks the same values are written once per task.
					session.createSQLQuery("update uflo_task set url_ = ? ,DESCRIPTION_ = ? where root_process_instance_id_ = ?")
	                .setParameter(0, url).setParameter(1, type).setParameter(2, rootProcessInstanceId).executeUpdate();
				}else{
					// The global URL is used only when the dictionary gives no URL; if both are
					// blank the task keeps its blank URL.
					if(StringUtils.isNotBlank(globalUrl)){
						session.createSQLQuery("update uflo_process set start_process_url_ = ? where id_ = ?")
	                    .setParameter(0, globalUrl).setParameter(1, task.getProcessId()).executeUpdate();
						session.createSQLQuery("update uflo_task set url_ = ? ,DESCRIPTION_ = ? where root_process_instance_id_ = ?")
				    	    .setParameter(0, globalUrl).setParameter(1, type).setParameter(2, rootProcessInstanceId).executeUpdate();
				    }
				}				
			}
		}
		// Runs whatever the URL outcome, so every task under the root takes the category as its
		// description, null when type is blank.
		session.createSQLQuery("update uflo_task set DESCRIPTION_ = ? where root_process_instance_id_ = ?")
		.setParameter(0, type).setParameter(1, rootProcessInstanceId).executeUpdate();
		return taskList;
	
	
	}	
	

}
