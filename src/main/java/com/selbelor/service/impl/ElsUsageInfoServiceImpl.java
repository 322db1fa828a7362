/*
 * Records and queries application usage data through ElsUsageInfoMapper. Each of the two query
 * methods pairs a count query with a row query into a PageListVO, but they use different mapper
 * statements. On failure they log only the exception message and return a localized text. Adding a
 * record fills the account, company, user and time fields from the current HTTP session before
 * inserting it.
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.dao.ElsUsageInfoMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsUsageInfoService;
import com.selbelor.vo.ElsOrganizationCategoryVO;
import com.selbelor.vo.ElsUsageInfoVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 功能说明： 应用使用数据Service实现
*
 */
@Service
public class ElsUsageInfoServiceImpl extends BaseServiceImpl implements ElsUsageInfoService {

	private static final Logger logger = LoggerFactory.getLogger(ElsUsageInfoServiceImpl.class);

	@Autowired
	private ElsUsageInfoMapper elsUsageInfoMapper;
	
	@Override
	public Response queryUsageInfoList(ElsUsageInfoVO elsUsageInfoVO) {
		PageListVO pageListVO = new PageListVO();
		try{
			
			int count = elsUsageInfoMapper.getCountListByCondtion(elsUsageInfoVO);
			// Both queries always run, even when the count is zero.
			List<ElsOrganizationCategoryVO> list=elsUsageInfoMapper.getListByCondition(elsUsageInfoVO);
			pageListVO.setRows(list);
			pageListVO.setTotal(count);
			
		}catch (Exception e){
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_query_app_fail","查询应用使用数据失败"));
		}
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response queryUsageInfoCount(ElsUsageInfoVO elsUsageInfoVO) {
		PageListVO pageListVO = new PageListVO();
		try{
			
			int count = elsUsageInfoMapper.getCountByCondtion(elsUsageInfoVO);
			// Unlike queryUsageInfoList, this pairs getCountByCondtion with queryInfoByCondition
			// rather than the list statements.
			List<ElsOrganizationCategoryVO> list=elsUsageInfoMapper.queryInfoByCondition(elsUsageInfoVO);
			pageListVO.setRows(list);
			pageListVO.setTotal(count);
			
		}catch (Exception e){
			logger.error(e.getMessage());
			// getI18n receives a message key and a default Chinese text for the response.
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),getI18n("i18n_query_app_fail","查询应用使用数据失败"));
		}
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response addUsageInfo(ElsUsageInfoVO elsUsageInfoVO) {
		
		// These session reads sit outside the try, so a missing request or session fails here
		// without being turned into an error response.
		HttpServletRequest request = ContextFilter.context.get();
		String loginElsAccount = (String) request.getSession().getAttribute("elsAccount");
		String loginElsDesc = (String) request.getSession().getAttribute("companyShortName");
		String loginElsSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
		String loginUserName = (String) request.getSession().getAttribute("username");
		
		try{
			Calendar cal = Calendar.getInstance();
			// Session values overwrite any account and user fields the caller sent, so the stored
			// record reflects the logged-in session.
			elsUsageInfoVO.setElsAccount(loginElsAccount);
			elsUsageInfoVO.setElsDesc(loginElsDesc);
			elsUsageInfoVO.setElsSubAccount(loginElsSubAccount);
			elsUsageInfoVO.setUserName(loginUserName);
			// One Calendar instant serves both useDate and createDate, so the two are equal.
			elsUsageInfoVO.setUseDate(cal.getTime());
			elsUsageInfoVO.setCreateDate(cal.getTime());
			elsUsageInfoVO.setCreateUser(loginUserName);
			elsUsageInfoMapper.insertSelective(elsUsageInfoVO);
		} catch (Exception e){
			logger.error("保存应用使用数据失败:"+e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_save_app_fail","保存应用使用数据失败"));
		}
		// Success returns an empty BaseVO rather than the saved record.
		return Response.ok(new BaseVO()).build();
	}

}
