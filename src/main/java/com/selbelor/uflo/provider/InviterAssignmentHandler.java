/*
 * Returns the approvers of the inviter step of a sourcing invitation. It loads the enterprise info
 * record whose primary key is the process instance's business ID and takes the text of fbk12
 * before the first "_". It then splits that text on commas and prefixes each part with a fixed
 * account, so "a,b_x" becomes "1110000_a" and "1110000_b".
 */
package com.selbelor.uflo.provider;

import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.process.handler.AssignmentHandler;
import com.bstek.uflo.process.node.TaskNode;
import com.bstek.uflo.service.ProcessService;
import com.bstek.uflo.service.TaskService;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.DALClientService;
import com.selbelor.supplier.dao.ElsEnterpriseInfoMapper;
import com.selbelor.supplier.vo.ElsEnterpriseInfoVO;

import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 寻源邀请供应商--邀请人指派获取邀请人
 */
@Component("InviterAssignmentHandler")
public class InviterAssignmentHandler implements AssignmentHandler {
	private static final Logger logger = LoggerFactory.getLogger(InviterAssignmentHandler.class);
	@Autowired
	private ProcessService processService;
	@Autowired
	private TaskService taskService;
	@Autowired
	private DALClientService dalClientService;

	@Override
	public Collection<String> handle(TaskNode taskNode, ProcessInstance processInstance, Context context) {
		String elsAccount = "1110000";
		String businessId = processInstance.getBusinessId();
		try {
			ElsEnterpriseInfoVO enterpriseInfoVO = this.dalClientService.getMapper(ElsEnterpriseInfoMapper.class)
					.selectByPrimaryKey(businessId);
			// A null record or a null fbk12 throws here and is handled by the catch below.
			String auditPerson = enterpriseInfoVO.getFbk12().split("_")[0];
			if (StringUtils.isNotBlank(auditPerson)) {
				String[] persons = auditPerson.split(",");
				for (int i = 0; i < persons.length; i++) {
					persons[i] = elsAccount + "_" + persons[i];
				}
				return Arrays.asList(persons);
			}
			// Thrown inside the try, so the catch rethrows with the same message; every failure
			// ends the same way.
			throw new BusinessException("提交审批失败，提取审批人异常!");
		} catch (Exception e) {
			throw new BusinessException("提交审批失败，提取审批人异常!");
		}
	}
}
