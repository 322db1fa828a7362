/*
 * Handles one alert configuration by passing its result list to the inherited sendNotice and then
 * persisting cur as the last run time.
 */
package com.selbelor.service.adapter.impl;

import com.selbelor.dao.AlertConfigMapper;
import com.selbelor.vo.AlertConfigVO;
import com.selbelor.vo.AlertResultVO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 快速开票预警 (businessType quickInvoice)：AlertServiceImpl 按 bean 名取用，发出消息和邮件后记下本次运行时间
 */
@Service("invoiceAlertAdapter")
public class InvoiceAlertAdapter extends AlertAdapter {

	@Autowired
	private AlertConfigMapper alertConfigMapper;

	@Override
	public void task(AlertConfigVO alertConfigVO, List<AlertResultVO> lstVO, Date cur) {
		// The notice goes out before the run time is saved, so an exception from sendNotice leaves
		// the stored lastRunTime unchanged.
		sendNotice(alertConfigVO, lstVO);
		alertConfigVO.setLastRunTime(cur);
		alertConfigMapper.update(alertConfigVO);
	}
}
