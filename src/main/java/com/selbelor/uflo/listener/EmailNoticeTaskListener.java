/*
 * Emails the assignee whenever the workflow engine creates a task, looking up the address by the
 * assignee's two account parts. Assignees not in elsAccount_subAccount form, and sub-accounts
 * without an email, are skipped silently.
 */
package com.selbelor.uflo.listener;

import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.model.task.Task;
import com.bstek.uflo.process.listener.GlobalTaskListener;
import com.bstek.uflo.process.node.TaskNode;
import com.selbelor.dao.AccountMapper;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.SubAccountVO;

import org.apache.commons.lang.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * As a GlobalTaskListener it runs for every task of every process. beforeTaskCreate only prints an
 * empty line; onTaskCreate mails the new task's assignee (elsAccount_subAccount).
 */
@Component
public class EmailNoticeTaskListener implements GlobalTaskListener {

	private static final Logger log = LoggerFactory.getLogger(EmailNoticeTaskListener.class);

	@Autowired
	private AccountMapper accountMapper;

	@Override
	public void beforeTaskCreate(Context context, ProcessInstance processInstance, TaskNode taskNode) {
		System.out.println("");
	}

	@Override
	public void onTaskCreate(Context context, Task task) {
		// Blank or underscore-free assignees, such as plain user ids, return early. This also
		// keeps the split below from yielding fewer than two parts.
		if (StringUtils.isBlank(task.getAssignee()) || !task.getAssignee().contains("_")) {
			return;
		}
		// For "1000_li" this gives account 1000 and sub-account li; any segment after the second
		// is ignored.
		String[] assignee = task.getAssignee().split("_");
		SubAccountVO subAccountVO = accountMapper.selectSubAccountPrimaryKey(assignee[0], assignee[1]);
		// No mail is sent when the sub-account is unknown or its email is blank.
		if (subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getEmail())) {
			log.info("mail the new task " + task.getTaskName() + " to " + task.getAssignee());
			MailUtil.sendMail(subAccountVO.getEmail(), "您有新的审批任务【" + task.getSubject() + "】，请及时处理", "审批提醒");
		}
	}
}
