/*
 * Builds the text shown for a task node in the process diagram. It collects the owner and assignee
 * IDs of the node's tasks and loads the matching users in one query to map IDs to names. It then
 * writes owner, assignee, creation time and, when present, finish time and approval opinion for
 * each task, ending each line with a carriage return.
 */
package com.selbelor.uflo.provider;

import com.baomidou.mybatisplus.mapper.Condition;
import com.bstek.uflo.diagram.TaskDiagramInfoProvider;
import com.bstek.uflo.diagram.TaskInfo;
import com.selbelor.dao.UfloUserMapper;
import com.selbelor.uflo.model.UfloUser;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomTaskDiagramInfoProvider  implements TaskDiagramInfoProvider{
	
	@Autowired
	private UfloUserMapper ufloUserMapper;

	@Override
	public boolean disable() {
		return false;
	}

	@Override
	public String getInfo(String nodeName, List<TaskInfo> tasks) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuffer sb=null;
		// A set, so an ID that is both owner and assignee, or that repeats across tasks, is
		// queried once.
		Set<String> listUserId = new HashSet<String>();//用于存放任务所有人与处理人的用户ID。
        if (tasks != null && tasks.size() > 0) {
            //遍例实际流转任务集合
        	for (TaskInfo info : tasks) {
        		listUserId.add(info.getAssignee());
        		listUserId.add(info.getOwner());
			}
        }
		Condition wrapper = Condition.create();
		wrapper.in("id", listUserId);
		List<UfloUser> listUfloUser = ufloUserMapper.selectList(wrapper);
		// IDs with no user row are absent here and fall back to the raw ID below.
		Map<String,String> mapUser = new HashMap<String,String>();
		if (listUfloUser!=null && listUfloUser.size()>0) {
			for (UfloUser user:listUfloUser) {
				mapUser.put(user.getId(),user.getName());
			}
		}
		String owner = "";
		String assignee = "";
		
        if (tasks != null && tasks.size() > 0) {
            //遍例实际流转任务集合
        	sb = new StringBuffer();
        	// Several tasks each get a numbered header such as "任务1:" with indented fields; a
        	// single task has no header.
        	if(tasks.size()>1) {
        		for (int i=0; i < tasks.size(); i++) {
        			TaskInfo task = tasks.get(i);
        			// The raw ID is used when no name is found or the name is blank.
        			owner = StringUtils.isNotBlank(mapUser.get(task.getOwner())) ? mapUser.get(task.getOwner()) : task.getOwner();
        			assignee = StringUtils.isNotBlank(mapUser.get(task.getAssignee())) ? mapUser.get(task.getAssignee()) : task.getAssignee();
    				sb.append("任务"+(i+1)+":\r");
    				sb.append("  所有人："+owner+"\r");
    				sb.append("  处理人："+assignee+"\r");
    				sb.append("  创建时间："+sd.format(task.getCreateDate())+"\r");
    				if(task.getEndDate()!=null){
    					sb.append("  完成时间："+sd.format(task.getEndDate())+"\r");
    				}
    				if(StringUtils.isNotBlank(task.getOpinion())){
    					sb.append("  审批意见："+task.getOpinion()+"\r");
    				}
    			}
        	}else{
        		TaskInfo task = tasks.get(0);
        		owner = StringUtils.isNotBlank(mapUser.get(task.getOwner())) ? mapUser.get(task.getOwner()) : task.getOwner();
    			assignee = StringUtils.isNotBlank(mapUser.get(task.getAssignee())) ? mapUser.get(task.getAssignee()) : task.getAssignee();
				sb.append("  所有人："+owner+"\r");
				sb.append("  处理人："+assignee+"\r");
				sb.append("创建时间："+sd.format(task.getCreateDate())+"\r");
				if(task.getEndDate()!=null){
					sb.append("完成时间："+sd.format(task.getEndDate())+"\r");
				}
				if(StringUtils.isNotBlank(task.getOpinion())){
					sb.append("  审批意见："+task.getOpinion()+"\r");
				}
        	}
        }
		// sb is created only when there is at least one task, so a null or empty list yields null.
		return (sb!=null)?sb.toString():null;
	}
}
