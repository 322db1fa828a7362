package com.selbelor.uflo;

import com.bstek.uflo.process.assign.AssigneeProvider;

/**
 * @describe 工作流用户指派
 */
public interface UserAssigneeService extends AssigneeProvider {

}
