package com.selbelor.uflo;

import com.bstek.uflo.process.assign.AssigneeProvider;

/**
 * @describe 工作流角色指派
 */
public interface RoleAssigneeService extends AssigneeProvider{

}
