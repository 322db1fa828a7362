/*
 * Runs a process deployment intercepted by an aspect, then inserts a business record linking the
 * new process definition to the current user. The account and sub-account come from the session of
 * the request that ContextFilter.context returns. The newest existing record with the same account
 * and process name serves as a template; otherwise a blank record is used.
 */
package com.selbelor.uflo.provider;

import com.baomidou.mybatisplus.mapper.Condition;
import com.bstek.uflo.command.Command;
import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessDefinition;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.UfloProcessBusinessMapper;
import com.selbelor.uflo.model.UfloProcessBusiness;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.web.filter.ContextFilter;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnhanceDeployCommand implements Command<ProcessDefinition> {
	private static final Logger logger = LoggerFactory.getLogger(EnhanceDeployCommand.class);
	/**
	 * The intercepted deployment call; execute proceeds it once.
	 */
	private ProceedingJoinPoint point;

	public EnhanceDeployCommand(ProceedingJoinPoint point) {
		this.point = point;
	}

	@Override
	public ProcessDefinition execute(Context context) {
		try {
			ProcessDefinition  result = (ProcessDefinition) point.proceed();
			HttpServletRequest request = ContextFilter.context.get();
			String elsAccount = (String) request.getSession().getAttribute("elsAccount");
        	String elsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
			UfloProcessBusiness business = new UfloProcessBusiness();
			business.setElsAccount(elsAccount);
			business.setElsSubAccount(elsSubAccount);
			Condition wrapper = Condition.create();
			wrapper.where("elsAccount={0}",elsAccount).where("processName={0}",result.getName()).orderBy("processId",false);
			UfloProcessBusinessMapper businessMapper = SpringContextHelper.getBean( UfloProcessBusinessMapper.class);
			// Applies to the next query only; with the descending processId order it fetches just
			// the latest record.
			PageHelper.startPage(1, 1);
			List<UfloProcessBusiness> listBusiness = businessMapper.selectList(wrapper);
			if (listBusiness!=null&&!listBusiness.isEmpty()) {
				business = listBusiness.iterator().next();
			}
			// Other fields of a found record are carried over, and the fresh UUID makes the insert
			// a new row.
			business.setProcessName(result.getName());
			business.setProcessId(result.getId());
			business.setCreateDate(new Date());
			business.setCreateUser(elsAccount+"_"+elsSubAccount);
			business.setId(UUIDGenerator.getUuid());
			businessMapper.insert(business);
			return result;
		} catch (Throwable e) {
			logger.error("流程部署出错：",e);
			throw new BusinessException("流程部署出错");
		}
	}
}
