/*
 * Keeps each account and subaccount's parameter rows in the database through the mapper and
 * mirrors them into the HTTP session as a JSON map stored under "params". getParams reads the rows
 * and localizes any name written as "default:key". updateParams deletes every row for the pair and
 * batch-inserts the submitted list in one transaction. updateParam replaces a single row. Each
 * update path ends by rebuilding the session copy through resetSessionParam. That method reads the
 * request held by ContextFilter.context, so the session methods only work where that request is
 * set.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.ElsSubaccountParamMapper;
import com.selbelor.service.ElsParamService;
import com.selbelor.vo.ElsSubaccountParamVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsParamServiceImpl extends BaseServiceImpl implements ElsParamService {
	
	@Autowired
	private ElsSubaccountParamMapper elsSubaccountParamMapper;

	@Override
	public Response getParams(String elsAccount,String elsSubAccount) {
		ElsSubaccountParamVO param=new ElsSubaccountParamVO();
		param.setElsAccount(elsAccount);
		param.setElsSubAccount(elsSubAccount);
		List<ElsSubaccountParamVO> lstData=elsSubaccountParamMapper.getParams(param);
		List<ElsSubaccountParamVO> newlstData=new ArrayList<ElsSubaccountParamVO>();
		if(lstData.size()>0){
			for(int i=0;i < lstData.size();i++ ){
				ElsSubaccountParamVO tableColumnVO=lstData.get(i);
				// A colon at index 0 is not treated as a separator. For "Name:param.name" the key
				// is "param.name" and the default is "Name". For "A:b:c" the key is "b:c" and the
				// default is "A", so any later colons stay in the key.
				if(tableColumnVO.getParamName().indexOf(":")>0){
					String key=tableColumnVO.getParamName().split(":", 2)[1];
					String defaultValue=tableColumnVO.getParamName().split(":")[0];
					tableColumnVO.setParamName(getI18n(key, defaultValue));	
				}				
				newlstData.add(tableColumnVO);
			}			
		}
		
		PageListVO pageListVO= new PageListVO();
		pageListVO.setRows(newlstData);
		return Response.ok(pageListVO).build();
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response updateParams(String elsAccount, String elsSubAccount,List<ElsSubaccountParamVO> lstItems) {
		// An empty list does nothing: existing rows are not deleted and the session is left
		// unchanged.
		if(lstItems.size()>0){
			//先删除
			ElsSubaccountParamVO param=new ElsSubaccountParamVO();
			param.setElsAccount(elsAccount);
			param.setElsSubAccount(elsSubAccount);
			elsSubaccountParamMapper.delete(param);
			
			// Stamps every item with the account pair from the arguments, so rows are stored under
			// that pair whatever account values the client sent.
			for(ElsSubaccountParamVO paramVO:lstItems){
				paramVO.setElsAccount(elsAccount);
				paramVO.setElsSubAccount(elsSubAccount);
			}
			
			//再新增
			elsSubaccountParamMapper.insertBatch(lstItems);
			
			// The session copy is built from the submitted list, not re-read from the database.
			resetSessionParam(lstItems);
		}					
		return Response.ok().build();
	}
	
	
	/**
	 * 重新设置系统参数
	 */
	@Override
	public void setSessionParam(){		
		HttpServletRequest request = ContextFilter.context.get();
		String strElsAccount="elsAccount";
		// Runs only when the session already holds elsAccount; otherwise the session is left as it
		// was.
		if(request.getSession()!=null && request.getSession().getAttribute(strElsAccount)!=null){
			String elsAccount=request.getSession().getAttribute("elsAccount").toString();
			String elsSubAccount=request.getSession().getAttribute("elsSubAccount").toString();
			
			ElsSubaccountParamVO param=new ElsSubaccountParamVO();
			param.setElsAccount(elsAccount);
			param.setElsSubAccount(elsSubAccount);
			List<ElsSubaccountParamVO> lstData=elsSubaccountParamMapper.getParams(param);
			resetSessionParam(lstData);
		}
	}
	
	/**
	 * Keys by paramId, so a duplicate id keeps the last value. For example, rows (p1, v1) and (p2,
	 * v2) give {"p1":"v1","p2":"v2"}.
	 */
	private void resetSessionParam(List<ElsSubaccountParamVO>  lstData){
		Map<String,String> map=new HashMap<String,String>();
		for(ElsSubaccountParamVO paramVO:lstData){
			map.put(paramVO.getParamId(), paramVO.getParamValue());
		}
		String json=JSONObject.toJSON(map).toString();
		HttpServletRequest request = ContextFilter.context.get();
		request.getSession().setAttribute("params", json);
	}

	@Override
	public Response updateParam(ElsSubaccountParamVO elsSubaccountParamVO) {
		elsSubaccountParamMapper.replace(elsSubaccountParamVO);
		
		// Reloads every row for the session's account pair, so the session matches the stored
		// state after the replace.
		setSessionParam();
		
		return Response.ok().build();
	}

	@Override
	public Response getParam(String elsAccount,String elsSubAccount,String paramId) {
		ElsSubaccountParamVO param=new ElsSubaccountParamVO();
		param.setElsAccount(elsAccount);
		param.setElsSubAccount(elsSubAccount);
		param.setParamId(paramId);
		List<ElsSubaccountParamVO> lstData=elsSubaccountParamMapper.getParams(param);
		if(lstData.size()>0){
			return Response.ok(lstData.get(0)).build();
		}

		// When no row matches, null is returned rather than a Response.
		return null;
	}

}
