package com.selbelor.service;

import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceResultVO;

/**
 * Has no JAX-RS annotations. call and rollback share the parameter type, so rollback can receive
 * the same parameter that was used for call.
 */
public interface InterfaceProxy {
	/**
	 * 调用接口
	 * @param interfaceParam
	 * @return
	 */
	public InterfaceResultVO call(InterfaceParamVO interfaceParam);
	
	/**
	 * 回滚接口数据修改
	 * @param interfaceParam
	 * @return
	 */
	public InterfaceResultVO rollback(InterfaceParamVO interfaceParam);
	
}
