package com.selbelor.uflo.listener;

import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.model.task.Task;
import com.bstek.uflo.process.listener.GlobalTaskListener;
import com.bstek.uflo.process.node.TaskNode;
import com.selbelor.dao.AccountMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * As a GlobalTaskListener it runs for every task of every process. beforeTaskCreate only prints an
 * empty line, and onTaskCreate does nothing.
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

	}
}
