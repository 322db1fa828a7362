/*
 * Resolves the approvers of a countersign task node from the role data set on the node. The first
 * user-data entry holding a single role code or a comma-separated role list drives a query for
 * sub-accounts holding those roles under the super-admin account. Every match is returned as
 * "account_subaccount"; missing data or no match throws a BusinessException carrying the task
 * name.
 */
package com.selbelor.uflo.provider;

import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.process.handler.AssignmentHandler;
import com.bstek.uflo.process.node.TaskNode;
import com.bstek.uflo.process.node.UserData;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.enumerate.CommonEnum;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 会签人指派角色
 */
@Component
public class CountersignAssignmentHandler implements AssignmentHandler{
	private final String ROLE_CODE="roleCode";
	/**
	 * User-data key whose value is a comma-separated role list; "A,B" is split into the IN list
	 * ("A","B").
	 */
	private final String LIST_ROLE_CODE="listRoleCode";
	
    @Override
    public Collection<String> handle(TaskNode taskNode, ProcessInstance processInstance, Context context) {
        List<String> result = new ArrayList<String>();
        List<UserData> listUserData = taskNode.getUserData();
        if (listUserData != null && !listUserData.isEmpty()) {//指派角色
        	for (UserData ud : listUserData) {
        		// The first matching entry wins; the break keeps later entries from replacing the
        		// result.
        		if (ROLE_CODE.equals(ud.getKey())) {
        			result = context.getSession().createSQLQuery("select CONCAT(elsAccount,'_',elsSubAccount) from els_subaccount_role where elsAccount =:elsAccount  and  roleCode =:roleCode ")
        					   .setParameter("elsAccount", CommonEnum.SUPER_ADMIN.getValue()).setParameter("roleCode",ud.getValue()).list();
        			break;
				}else if(LIST_ROLE_CODE.equals(ud.getKey())){
        			result = context.getSession().createSQLQuery("select CONCAT(elsAccount,'_',elsSubAccount) from els_subaccount_role where elsAccount =:elsAccount  and  roleCode in (:roleCode) ")
 					   .setParameter("elsAccount", CommonEnum.SUPER_ADMIN.getValue()).setParameterList("roleCode",ud.getValue().split(",")).list();  //指派多角色
        			break;
				}
        	}
        	// Also reached when no entry has either key, because result stays the initial empty
        	// list.
        	if(result == null || result.isEmpty()){
        		throw new BusinessException(new StringBuilder(String.valueOf(taskNode.getTaskName())).append("没有指派角色!").toString());
        	}
        }else{
        	throw new BusinessException(new StringBuilder(String.valueOf(taskNode.getTaskName())).append("没有指派审批角色!").toString());
        }
        // Copies the whole list, so every holder of the role or roles becomes an approver.
        return Lists.newArrayList(result);
    }
}
