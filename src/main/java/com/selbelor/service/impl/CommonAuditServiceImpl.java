/*
 * Drives audit workflows for business records. Each operation looks up an audit configuration by
 * account and business type, calls the workflow service to start, pass, reject, cancel or roll
 * back a process, then hands the request and the workflow result to an adapter bean named in that
 * configuration. The configuration supplies both the default process name and the adapter bean
 * name, so a business type with no configuration row fails before any workflow call. The
 * transactional methods use the hibernateTransactionManager and roll back on any exception.
 * Listing rollback nodes and rolling back a task instead catch every exception and return an error
 * response.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AuditConfigMapper;
import com.selbelor.enumerate.AuditStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.CommonAuditService;
import com.selbelor.uflo.IWorkFlowAdapter;
import com.selbelor.uflo.IWorkFlowService;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AuditConfigVO;
import com.selbelor.vo.CommonAuditVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonAuditServiceImpl extends BaseServiceImpl implements CommonAuditService {

	private static final Logger logger = LoggerFactory.getLogger(CommonAuditServiceImpl.class);
	@Autowired
	private IWorkFlowService workFlowService;
	@Autowired
	private AuditConfigMapper auditConfigMapper;
	

	/**
	 * Starts a process for one record: the workflow service is called first, and its result is
	 * then passed to the configured adapter, so the adapter always sees the started process.
	 */
	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response startWorkflow(CommonAuditVO commonAuditVO) {

		AuditConfigVO config = getAuditConfig(commonAuditVO.getElsAccount(), commonAuditVO.getBusinessType());
		// A non-blank process name in the request overrides the configured one; a request name of
		// "  " counts as blank and falls back to the configuration.
		String processName = StringUtils.isBlank(commonAuditVO.getProcessName())?config.getProcessName():commonAuditVO.getProcessName();
		String adapterName = config.getAdapterName();
		//获取业务参数
		Map<String, Object> variables = new HashMap<>();
		// Params must be a JSON object, for example {"amount":5}, which becomes a map with key
		// amount and value 5; blank params leave the variables map empty.
		if (StringUtils.isNotBlank(commonAuditVO.getParams())) {
			variables = JSON.parseObject(commonAuditVO.getParams(), Map.class);
		}
		//启动流程
		WorkFlowResult result =  workFlowService.startWorkFlowByName(processName, commonAuditVO.getElsAccount(), commonAuditVO.getElsSubAccount(), commonAuditVO.getAuditSubject(), commonAuditVO.getAuditDesc(), commonAuditVO.getBusinessId(), variables);
        //启动工作流开始审核
		IWorkFlowAdapter adapter = (IWorkFlowAdapter) SpringContextHelper.getBean(adapterName);
		// The adapter is fetched by bean name from the Spring context, so the configured name must
		// match a bean that implements IWorkFlowAdapter, or the cast fails.
		adapter.startWorkflow(commonAuditVO,result);
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
	}
	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response startWorkflowCopy(CommonAuditVO commonAuditVO) {
		
		// Same flow as startWorkflow, except the configuration is read for MAIN_ELS rather than
		// the caller's account; the process itself still starts under the caller's account and
		// sub-account.
		AuditConfigVO config = getAuditConfig(MAIN_ELS,commonAuditVO.getBusinessType());
		String processName = StringUtils.isBlank(commonAuditVO.getProcessName())?config.getProcessName():commonAuditVO.getProcessName();
		String adapterName = config.getAdapterName();
		//获取业务参数
		Map<String, Object> variables = new HashMap<>();
		if (StringUtils.isNotBlank(commonAuditVO.getParams())) {
			variables = JSON.parseObject(commonAuditVO.getParams(), Map.class);
		}
		//启动流程
		WorkFlowResult result =  workFlowService.startWorkFlowByName(processName, commonAuditVO.getElsAccount(), commonAuditVO.getElsSubAccount(), commonAuditVO.getAuditSubject(), commonAuditVO.getAuditDesc(), commonAuditVO.getBusinessId(), variables);
        //启动工作流开始审核
		IWorkFlowAdapter adapter = (IWorkFlowAdapter) SpringContextHelper.getBean(adapterName);
		adapter.startWorkflow(commonAuditVO,result);
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
	}
	
	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response startWorkflowBatch(List<CommonAuditVO> auditList) {
		// Each entry calls startWorkflow directly inside this method's transaction, so an
		// exception on any entry stops the loop and rolls back the whole batch.
		for (CommonAuditVO commonAuditVO : auditList) {
			startWorkflow(commonAuditVO);
		}
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response auditOpt(CommonAuditVO commonAuditVO) {

		AuditConfigVO config = getAuditConfig(commonAuditVO.getElsAccount(), commonAuditVO.getBusinessType());
		String adapterName = config.getAdapterName();
		// The process name is only used by the pass branch below.
		String processName = StringUtils.isBlank(commonAuditVO.getProcessName()) ? config.getProcessName():commonAuditVO.getProcessName();

		WorkFlowResult result = null;
		Map<String, Object> variables = new HashMap<>();
		String reject = "reject";
		String pass = "pass";
		if (StringUtils.isNotBlank(commonAuditVO.getParams())) {
			variables = JSON.parseObject(commonAuditVO.getParams(), Map.class);
		}
		// Only the exact strings "reject" and "pass" select a workflow call; any other audit type
		// calls neither, and the adapter then receives a null result.
		if (reject.equals(commonAuditVO.getAuditType())) {
			// The workflow user is the account and sub-account joined by an underscore, so account
			// 1000 with sub-account 01 becomes "1000_01". The root process instance id must parse
			// as a long, or NumberFormatException aborts the call.
			result = workFlowService.auditReject(commonAuditVO.getElsAccount() + "_" + commonAuditVO.getElsSubAccount(),
					Long.valueOf(commonAuditVO.getRootProcessInstanceId()), commonAuditVO.getAuditOpinion());
		} else if (pass.equals(commonAuditVO.getAuditType())) {
			result = workFlowService.auditPass(commonAuditVO.getElsAccount() + "_" + commonAuditVO.getElsSubAccount(),
					"", Long.valueOf(commonAuditVO.getRootProcessInstanceId()), commonAuditVO.getAuditOpinion(),
					variables, processName);
		}
		// The adapter runs after the workflow call, so it can update the business record using the
		// outcome of the pass or reject.
		IWorkFlowAdapter adapter = (IWorkFlowAdapter) SpringContextHelper.getBean(adapterName);
		adapter.auditOpt(commonAuditVO, result);
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response auditOptBatch(List<CommonAuditVO> auditList) {
		// Runs auditOpt once per entry in list order inside one transaction, so a failure on any
		// entry rolls back every earlier entry as well.
		for (CommonAuditVO commonAuditVO : auditList) {
			auditOpt(commonAuditVO);
		}
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response cancelAudit(CommonAuditVO commonAuditVO) {

		AuditConfigVO config = getAuditConfig(commonAuditVO.getElsAccount(), commonAuditVO.getBusinessType());

		String adapterName = config.getAdapterName();

		// The cancel result is checked before the adapter runs; any of the three error statuses
		// below throws a BusinessException carrying that status's description, so the adapter is
		// never notified of a failed cancel.
		WorkFlowResult result = workFlowService.cancelTask(Long.valueOf(commonAuditVO.getRootProcessInstanceId()), commonAuditVO.getElsAccount() + "_" + commonAuditVO.getElsSubAccount());
		if(AuditStatusEnum.AUDIT_LAST_ERROR.getValue().equals(result.getAuditStatus())){
			throw new BusinessException(AuditStatusEnum.AUDIT_LAST_ERROR.getDesc());
		}
		if(AuditStatusEnum.AUDIT_CANCEL_ERROR.getValue().equals(result.getAuditStatus())){
			throw new BusinessException(AuditStatusEnum.AUDIT_CANCEL_ERROR.getDesc());
		}
		if(AuditStatusEnum.AUDIT_CANCEL2_ERROR.getValue().equals(result.getAuditStatus())){
			throw new BusinessException(AuditStatusEnum.AUDIT_CANCEL2_ERROR.getDesc());
		}
		IWorkFlowAdapter adapter = (IWorkFlowAdapter) SpringContextHelper.getBean(adapterName);
		adapter.cancelAudit(commonAuditVO, result);
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
	}
	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response cancelAuditCopy(CommonAuditVO commonAuditVO) {
		
		AuditConfigVO config = getAuditConfig(commonAuditVO.getElsAccount(), commonAuditVO.getBusinessType());
		
		String adapterName = config.getAdapterName();
		
		// Uses cancelTaskCopy, and unlike cancelAudit it also rejects the AUDIT_NOT_ERROR status.
		WorkFlowResult result = workFlowService.cancelTaskCopy(Long.valueOf(commonAuditVO.getRootProcessInstanceId()), commonAuditVO.getElsAccount() + "_" + commonAuditVO.getElsSubAccount());
		if(AuditStatusEnum.AUDIT_LAST_ERROR.getValue().equals(result.getAuditStatus())){
			throw new BusinessException(AuditStatusEnum.AUDIT_LAST_ERROR.getDesc());
		}
		if(AuditStatusEnum.AUDIT_CANCEL_ERROR.getValue().equals(result.getAuditStatus())){
			throw new BusinessException(AuditStatusEnum.AUDIT_CANCEL_ERROR.getDesc());
		}
		if(AuditStatusEnum.AUDIT_CANCEL2_ERROR.getValue().equals(result.getAuditStatus())){
			throw new BusinessException(AuditStatusEnum.AUDIT_CANCEL2_ERROR.getDesc());
		}
		if(AuditStatusEnum.AUDIT_NOT_ERROR.getValue().equals(result.getAuditStatus())){
			throw new BusinessException(AuditStatusEnum.AUDIT_NOT_ERROR.getDesc());
		}
		// Reached only when none of the four error statuses matched; the adapter's cancelAudit
		// handles this variant too.
		IWorkFlowAdapter adapter = (IWorkFlowAdapter) SpringContextHelper.getBean(adapterName);
		adapter.cancelAudit(commonAuditVO, result);
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
	}

	/**
	 * <p>
	 * Title:getAuditConfig
	 * </p>
	 * <p>
	 * Description: 获取流程配置
	 * </p>
	 */
	private AuditConfigVO getAuditConfig(String elsAccount, String businessType) {
		// Several matching rows are allowed, but only the first is used. An empty list throws
		// BusinessException, which rolls back the calling transaction.
		List<AuditConfigVO> configs = auditConfigMapper.getAuditConfig(elsAccount, businessType);
		if(configs.size() == 0){
			throw new BusinessException("尚未配置流程");
		}
		return configs.get(0);
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(transactionManager = "hibernateTransactionManager", rollbackFor = Exception.class)
	public Response cancelAuditBatch(List<CommonAuditVO> auditList) {
		// Each entry goes through cancelAudit, so one entry that returns an error status throws
		// and rolls back the cancellations already done in this batch.
		for (CommonAuditVO commonAuditVO : auditList) {
			cancelAudit(commonAuditVO);
		}
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
	}
	
	@Override
	public Response findRollbackNodeNameList(CommonAuditVO commonAuditVO) {
		try {
			// The task id must parse as a long; a bad id or a service failure is caught below and
			// turned into an error response rather than thrown.
			List<String> nodeNameList = workFlowService.listAvaliableRollbackTaskNode(Long.parseLong(commonAuditVO.getTaskId()));
			// The node names are returned directly as the response entity.
			return Response.ok(nodeNameList).build();
		}catch (Exception e){
			logger.error("findRollbackNodeNameList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	@Override
	public Response rollbackTask(CommonAuditVO commonAuditVO) {
		try {
			// A missing configuration throws inside the try, so it is reported through the error
			// response like any other failure.
			AuditConfigVO config  = getAuditConfig(commonAuditVO.getElsAccount(), commonAuditVO.getBusinessType());
			String adapterName = config.getAdapterName();
			// The chosen node name and the opinion are passed straight to the workflow service,
			// and its result then goes to the adapter.
			WorkFlowResult result = workFlowService.rollbackTask(Long.valueOf(Long.parseLong(commonAuditVO.getTaskId())),
					commonAuditVO.getTaskName(), commonAuditVO.getAuditOpinion());
			//通知业务适配器处理回退结果
			IWorkFlowAdapter adapter = (IWorkFlowAdapter) SpringContextHelper.getBean(adapterName);
			adapter.rollbackTask(commonAuditVO,result);
			return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), ResponseCodeEnum.SUCCESS.getDesc());
		}catch (Exception e){
			logger.error("findRollbackNodeNameList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

}
