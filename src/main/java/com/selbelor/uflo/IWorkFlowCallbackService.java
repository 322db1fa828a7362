/*
 * Lets business code receive a WorkFlowResult for a completed or rejected workflow.
 */
package com.selbelor.uflo;

import com.selbelor.uflo.model.WorkFlowResult;

/**
 * @describe 工作流关联业务接口
 */
public interface IWorkFlowCallbackService {

	void completeCallback(WorkFlowResult dto);

	void rejectCallback(WorkFlowResult dto);

}
