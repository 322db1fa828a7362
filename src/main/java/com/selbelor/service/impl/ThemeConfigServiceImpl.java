/*
 * Wraps a mapper-backed theme store in JAX-RS responses. Save and delete echo the given record,
 * read fetches one record, query returns a rows-and-total page object, and getTheme resolves a
 * theme with a fallback lookup. Every method answers HTTP 200 with its result as entity, and save
 * and delete run in transactions rolled back on any Exception.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ThemeConfigMapper;
import com.selbelor.service.ThemeConfigService;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.ThemeConfigVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统主题设置
 **/

@Service
public class ThemeConfigServiceImpl extends  BaseServiceImpl implements ThemeConfigService {

	private static final Logger logger = LoggerFactory.getLogger(ThemeConfigServiceImpl.class);
	
	@Autowired
    private ThemeConfigMapper themeConfigMapper;

	@Transactional(rollbackFor = { Exception.class })
	public Response saveThemeConfig(ThemeConfigVO record) {
		// Returns the record as submitted, not a value reloaded after the write.
		themeConfigMapper.replace(record);
	    return Response.ok(record).build();
	}
	
	public Response queryThemeConfig(ThemeConfigVO record) {
		PageListVO pageListVO = new PageListVO();
		// The count runs first and the list query is skipped when it is zero, so for no matches
		// rows is an empty list, never null.
		int total = themeConfigMapper.count(record);
		List<ThemeConfigVO> lstVO = null;
		if(total > 0){
			lstVO = themeConfigMapper.list(record);
		}else{
			lstVO = new ArrayList<ThemeConfigVO>();
		}
		pageListVO.setRows(lstVO);
		pageListVO.setTotal(total);
	
		return Response.ok(pageListVO).build();
	}

	public Response readThemeConfig(ThemeConfigVO record) {
		record = this.getThemeConfig(record);
	    return Response.ok(record).build();
	}
	
	private ThemeConfigVO getThemeConfig(ThemeConfigVO record){
		record = themeConfigMapper.read(record);
		return record; 
	}

	@Transactional(rollbackFor = { Exception.class })
	public Response delThemeConfig(ThemeConfigVO record) {
		themeConfigMapper.delete(record);
	    return Response.ok(record).build();
	}
	
	/**
	 * Looks up theme type 1 for the given account, sub-account and background. If none is found,
	 * it retries with sub-account "1001" and theme type 0. If that also fails, it returns an empty
	 * ThemeConfigVO, so the entity is never null.
	 */
	public Response getTheme(String elsAccount, String elsSubAccount, String backgroudType) {
		ThemeConfigVO themeConfigVO = new ThemeConfigVO();
		themeConfigVO.setElsAccount(elsAccount);
		themeConfigVO.setElsSubAccount(elsSubAccount);
		themeConfigVO.setThemeType(1);
		themeConfigVO.setBackgroudType(backgroudType);
		
		themeConfigVO = themeConfigMapper.read(themeConfigVO);
		if(themeConfigVO == null){
			themeConfigVO = new ThemeConfigVO();
			themeConfigVO.setElsAccount(elsAccount);
			themeConfigVO.setElsSubAccount("1001");
			themeConfigVO.setThemeType(0);
			themeConfigVO.setBackgroudType(backgroudType);

			themeConfigVO = themeConfigMapper.read(themeConfigVO);
		}
		
		if(themeConfigVO == null){
			themeConfigVO = new ThemeConfigVO();
		}
		
		return Response.ok(themeConfigVO).build();
	}
	
}
