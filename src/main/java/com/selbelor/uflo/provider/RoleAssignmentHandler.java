/*
 * Assigns a task node to one user holding the role named in the node's "roleCode" user data,
 * searched among sub-accounts of the super-admin account. Missing user data or an empty lookup
 * throws a BusinessException that includes the task name.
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
 * 指派角色
 */
@Component
public class RoleAssignmentHandler implements AssignmentHandler{
	private final String ROLE_CODE="roleCode";
	
    @Override
    public Collection<String> handle(TaskNode taskNode, ProcessInstance processInstance, Context context) {
        List<String> result = new ArrayList<String>();
        List<UserData> listUserData = taskNode.getUserData();
        if (listUserData != null && !listUserData.isEmpty()) {//指派角色
        	// No break, so if several entries carry the key, the query for the last one decides
        	// the result.
        	for (UserData ud : listUserData) {
        		if (ROLE_CODE.equals(ud.getKey())) {
        			result = context.getSession().createSQLQuery("select CONCAT(elsAccount,'_',elsSubAccount) from els_subaccount_role where elsAccount =:elsAccount  and  roleCode =:roleCode ")
        					   .setParameter("elsAccount", CommonEnum.SUPER_ADMIN.getValue()).setParameter("roleCode",ud.getValue()).list();
        		}
        	}
        	if(result == null || result.isEmpty()){
        		throw new BusinessException(new StringBuilder(String.valueOf(taskNode.getTaskName())).append("没有指派角色!").toString());
        	}
        }else{
        	throw new BusinessException(new StringBuilder(String.valueOf(taskNode.getTaskName())).append("没有指派审批角色!").toString());
        }
        // Only the first returned user is assigned even when several hold the role; the check
        // above ensures one exists.
        return Lists.newArrayList(result.iterator().next());
    }

}
