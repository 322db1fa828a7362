/*
 * Picks the assignees of a uflo task node from the process variable assignUser, a comma-separated
 * list of users. It fails the assignment with a BusinessException when that list yields no one.
 */
package com.selbelor.uflo.provider;

import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.process.handler.AssignmentHandler;
import com.bstek.uflo.process.node.TaskNode;
import com.bstek.uflo.service.ProcessService;
import com.selbelor.cxf.exception.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VarAssignmentHandler implements AssignmentHandler {

    private static final Logger logger = LoggerFactory.getLogger(VarAssignmentHandler.class);

    @Autowired
    private ProcessService processService;

    /**
     * 根据流程变量设置下一个审批人
     *
     * @param taskNode        任务节点
     * @param processInstance 流程信息
     * @param context         uflo上下文
     * @return 结果
     */
    @Override
    public Collection<String> handle(TaskNode taskNode, ProcessInstance processInstance, Context context) {
        Object assignVar = processService.getProcessVariable("assignUser", processInstance);
        // A missing variable becomes null, not the text null, so it counts as blank below.
        String assignUser = assignVar == null ? null : assignVar.toString();
        List<String> result = new ArrayList<>();
        if (StringUtils.isNotBlank(assignUser)) {
            // Splits on commas without trimming, so 1001_2,1001_3 gives two assignees, while a
            // value of only commas gives an empty list and the exception below.
            result = Arrays.asList(assignUser.split(","));
        }

        if (result == null || result.isEmpty()) {
            throw new BusinessException("组织架构没有下级审批人，无法指派下一个审批人!");
        } else {
            return result;
        }
    }

}
