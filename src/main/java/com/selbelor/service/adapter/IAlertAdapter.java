/*
 * Contract for alert handlers: one call gets the alert configuration, result rows and current
 * time.
 */
package com.selbelor.service.adapter;

import com.selbelor.vo.AlertConfigVO;
import com.selbelor.vo.AlertResultVO;

import java.util.Date;
import java.util.List;

public interface IAlertAdapter {

	void task(AlertConfigVO alertConfigVO,List<AlertResultVO> lstVO,Date cur); 
	
}
