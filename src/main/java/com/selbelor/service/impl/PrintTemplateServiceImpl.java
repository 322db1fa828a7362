/*
 * Spring service that answers print-template requests as JAX-RS responses by passing each
 * operation to PrintTemplateMapper. Saves and deletes run in transactions. The query returns a
 * page of rows plus a total. The type lookup returns the first matching template, and if the
 * caller's account has none it retries under a fixed account.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.PrintTemplateMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.PrintTemplateService;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PrintTemplateVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PrintTemplateServiceImpl extends BaseServiceImpl implements PrintTemplateService {
	private static final Logger logger = LoggerFactory.getLogger(PrintTemplateServiceImpl.class);
	
	@Autowired
	private PrintTemplateMapper printTemplateMapper;

	/**
	 * Rolls back on any Exception, checked ones included; the response echoes the submitted record
	 * instead of re-reading it.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Response savePrintTemplate(PrintTemplateVO record) {
		printTemplateMapper.replace(record);
		return Response.ok(record).build();
	}

	@Override
	public Response queryPrintTemplate(PrintTemplateVO record) {
		PageListVO pageListVO = new PageListVO();
		// Counting first lets an empty result skip the list query while still returning an empty
		// rows list instead of null.
		int total = printTemplateMapper.count(record);
		
		List<PrintTemplateVO> lstVO;
		if (total > 0) {
			lstVO = printTemplateMapper.list(record);
		} else {
			lstVO = new ArrayList<PrintTemplateVO>();
		}
		
		pageListVO.setRows(lstVO);
		pageListVO.setTotal(total);
		
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response readPrintTemplate(PrintTemplateVO record) {
		// The response body is whatever the mapper's read returns for the record's fields, not the
		// incoming object.
		record = getPrintTemplate(record);
		return Response.ok(record).build();	
	}

	private PrintTemplateVO getPrintTemplate(PrintTemplateVO record) {
		record = printTemplateMapper.read(record);
		return record;
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public Response delPrintTemplate(PrintTemplateVO record) {
		printTemplateMapper.delete(record);
		return Response.ok(record).build();	
	}

	@Override
	public Response getPrintTemplateByType(PrintTemplateVO record) {
		// When several templates match, only the first is returned.
		List<PrintTemplateVO> lstTemplate = printTemplateMapper.list(record);
		if (lstTemplate.size() > 0) {
			return Response.ok(lstTemplate.get(0)).build();
		} else {
			// fall back to the templates of the default account
			record.setElsAccount("100000");
			lstTemplate = printTemplateMapper.list(record);
			if (lstTemplate.size() > 0) {
				return Response.ok(lstTemplate.get(0)).build();
			} else {
				// With no template under either account, this still passes the SUCCESS code,
				// together with a message, to getOkResponse instead of building an error response.
				return this.getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "打印模板不存在");
			}			
		}
	}
	
}
