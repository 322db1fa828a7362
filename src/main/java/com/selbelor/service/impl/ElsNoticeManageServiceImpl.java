/*
 * Manages notices that a sub-account publishes to one or more recipient accounts. It also keeps a
 * per-recipient counter in fbk2, which supplier queries count down. release and updateNotice do
 * the writing: updateNotice splits the comma-separated recipients, then either updates each
 * existing row or inserts a new row under a number from getNoticeNumber. The query methods page
 * through ElsNoticeManageMapper and wrap the count and rows in a PageListVO; queryNoticeSupplier
 * and updateTimes also decrement fbk2 and write it back. The session identity comes from the
 * request held by ContextFilter, and most failures become error responses rather than exceptions.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ElsNoticeManageMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsNoticeManageService;
import com.selbelor.util.DataFormatUtil;
import com.selbelor.vo.ElsNoticeNPSVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ElsNoticeManageServiceImpl extends BaseServiceImpl implements ElsNoticeManageService {
	
	private static final Logger logger = LoggerFactory.getLogger(ElsNoticeManageServiceImpl.class);

    @Autowired
    private ElsNoticeManageMapper elsNoticeManageMapper;

	/**
     * 
     * 子帐号发布公告
     */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response release(ElsNoticeNPSVO elsNoticeNpsVo) {
		String noticeNumber = elsNoticeNpsVo.getNoticeNumber();
		// A missing or empty notice number returns the input unchanged, and nothing is written.
		if (noticeNumber == null || "".equals(noticeNumber)) {
			return Response.ok(elsNoticeNpsVo).build();
		} else {
			// updateNotice is called directly on this, so it runs inside this method's
			// transaction; on success it returns a response wrapping this same object.
			Response updateResponse = updateNotice(elsNoticeNpsVo);
			// This is a reference comparison: any entity other than the input means updateNotice
			// caught an exception and built an error response. The transaction is then marked
			// rollback-only and that error is returned, not thrown.
			if (updateResponse.getEntity() != elsNoticeNpsVo) {
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return updateResponse;
			}
			return Response.ok(elsNoticeNpsVo).build();
		}
	}
	
	/**
	 * 公告作废
	 */
	@Override
	public Response invalid(ElsNoticeNPSVO elsNoticeNpsVo) {
		try {
			// Status 3 is set on the input before the mapper call, so the input carries it even
			// when no row matches.
			elsNoticeNpsVo.setNoticeStatus(3);
			int count = this.elsNoticeManageMapper.invalid(elsNoticeNpsVo);
	        // Zero affected rows gives the same error response as an exception does.
	        if (count > 0) {
	        	return Response.ok(elsNoticeNpsVo).build();
	        } else {
				return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "公告作废操作失败!");
			}
		} catch (Exception e) {
			logger.error("公告作废操作失败!");
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "公告作废操作失败!");
		}
		
	}
	
	/**
     * 扣减该公告的通知发布次数
     */
	@Override
	public Response updateTimes(ElsNoticeNPSVO elsNoticeNpsVo) {
		try {
			// Only the first matching row is used.
			List<ElsNoticeNPSVO> list = this.elsNoticeManageMapper.queryNoticeSupplierOne(elsNoticeNpsVo);
			if (list.size() > 0) {
				ElsNoticeNPSVO vo = list.get(0);
				int oldTimes = 0;
				// An empty fbk2 counts as 0; a non-numeric value throws and is handled by the
				// catch.
				if (StringUtils.isNotEmpty(vo.getFbk2())) {
					oldTimes = Integer.valueOf(vo.getFbk2());
				}
				// The counter stops at 0, e.g. 2 becomes 1 and 0 stays 0, but the row is written
				// back in either case.
				if (oldTimes > 0) {
					vo.setFbk2(String.valueOf(oldTimes-1));
				}
				this.elsNoticeManageMapper.updateBaseNotice(vo);
			}			
			// The response wraps the input, not the updated row.
			return Response.ok(elsNoticeNpsVo).build();
		} catch (Exception e) {
			logger.error("公告作废操作失败!");
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "公告作废操作失败!");
		}
	}

	/**
	 * Writes the notice once per recipient and reports failure as a FAIL response, which release
	 * uses to decide on rollback.
	 */
	@Override
	public Response updateNotice(ElsNoticeNPSVO elsNoticeNpsVo){
		// 根据公告是否已存在判断：不存在则为每个接收方新增公告，存在则直接更新BASE单信息
		try {

			String noticeNumber = elsNoticeNpsVo.getNoticeNumber();
			String elsAccount = elsNoticeNpsVo.getElsAccount();
			String toElsAccount = elsNoticeNpsVo.getToElsAccount();
			String type = elsNoticeNpsVo.getType();
			// With no recipients nothing is written, yet the response still carries status 200.
			if (StringUtils.isNotEmpty(toElsAccount)) {
				// Recipients are comma-separated, e.g. "A,B" gives two passes of the loop below.
				String[] toElsAccounts = toElsAccount.split(",");
				// The existence check runs once, while the full recipient string is still on the
				// input, and it decides update or insert for every recipient.
				List <ElsNoticeNPSVO> list = this.elsNoticeManageMapper.queryNoticeOne(elsNoticeNpsVo);
				// A new number is generated even when existing rows will be updated; only the
				// insert branch uses it.
				noticeNumber = this.getNoticeNumber(elsAccount);
				String date = DataFormatUtil.parseDateTimeString(new Date());
				String send = "send";
				// Only type "send" stamps the publishing sub-account into fbk1 and the publish
				// time into fbk3.
				if (StringUtils.isNotBlank(type) && send.equals(type)) {
					elsNoticeNpsVo.setFbk1(getCurrentSubAccount());
					elsNoticeNpsVo.setFbk3(date);// 发布按钮的记录时间
				}
				// The same object is mutated and written for each recipient, so afterwards it
				// holds the last recipient in the list.
				for (int i = 0; i < toElsAccounts.length; i++) {  
			        if (list != null && list.size() > 0) {
			        	elsNoticeNpsVo.setToElsAccount(toElsAccounts[i]);
						// fbk2 is reset to the requested times value, which supplier queries later
						// count down.
						elsNoticeNpsVo.setFbk2(String.valueOf(elsNoticeNpsVo.getTimes()));
						elsNoticeNpsVo.setUpdateTime(date);//通知发布公告的日期
						this.elsNoticeManageMapper.updateBaseNotice(elsNoticeNpsVo);
			        } else {
						elsNoticeNpsVo.setToElsAccount(toElsAccounts[i]);
						elsNoticeNpsVo.setUpdateTime(date);
						elsNoticeNpsVo.setCreateTime(date);
						elsNoticeNpsVo.setCreateBy(getCurrentSubAccount());
						elsNoticeNpsVo.setUpdateBy(getCurrentSubAccount());
						// All inserted rows share one generated notice number and differ only by
						// recipient.
						elsNoticeNpsVo.setNoticeNumber(noticeNumber);						
						elsNoticeNpsVo.setFbk2(String.valueOf(elsNoticeNpsVo.getTimes()));
						this.elsNoticeManageMapper.insertNotice(elsNoticeNpsVo);
					}
			    }
			}
			elsNoticeNpsVo.setStatusCode("200");
			return Response.ok(elsNoticeNpsVo).build();
		} catch (Exception e) {
			logger.error("修改公告信息失败:" + e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "修改公告信息失败!");
		}
	}

	/**
	 * 子账号查询自己发布的公告
	 */
	@Override
	public Response queryNotice(ElsNoticeNPSVO elsNoticeNpsVo) {
		try {
			String elsAccount = elsNoticeNpsVo.getElsAccount();
			// An end time D becomes "D 24:00:00", so the filter reaches the end of that day.
			if (StringUtils.isNotBlank(elsNoticeNpsVo.getEndTime())) {
				elsNoticeNpsVo.setEndTime(elsNoticeNpsVo.getEndTime() + " 24:00:00");
			}
			// elsAccount is read from the request object, not the session; an empty value gives
			// NO_LOGIN.
			if (elsAccount == null || "".equals(elsAccount)) {
				return getErrorResponse(ResponseCodeEnum.NO_LOGIN.getValue(), "未查询到当前登录帐号!");
			} else {
				elsNoticeNpsVo.setElsAccount(elsAccount);
				PageListVO pageListVO = new PageListVO();
				// fromIndex is the zero-based first row, e.g. page 3 with page size 10 gives
				// (3-1)*10 = 20.
				elsNoticeNpsVo.setFromIndex((elsNoticeNpsVo.getCurrentPage() - 1) * elsNoticeNpsVo.getPageSize());
				// Both queries receive the same object; total comes from the count query, while
				// the rows are the page from queryNotice.
				int count = this.elsNoticeManageMapper.queryNoticeCount(elsNoticeNpsVo);
				List<ElsNoticeNPSVO> list = this.elsNoticeManageMapper.queryNotice(elsNoticeNpsVo);
				pageListVO.setRows(list);
				pageListVO.setTotal(count);
				pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
				return Response.ok(pageListVO).build();
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询公告信息记录失败!");
		}
	}
	
	/**
	 * 供应商账号查询供应商自己的公告信息
	 */
	@Override
	public Response queryNoticeSupplier(ElsNoticeNPSVO elsNoticeNpsVo) {
		try {
			PageListVO pageListVO = new PageListVO();
			int count = this.elsNoticeManageMapper.queryNoticeSupplierCount(elsNoticeNpsVo);
			List<ElsNoticeNPSVO> list = this.elsNoticeManageMapper.queryNoticeSupplier(elsNoticeNpsVo);
			String n = "N";
			// Unless the request's fbk3 is exactly "N", every returned row has its fbk2 counter
			// decremented and stored, so each such query uses up one count; "N" reads without
			// counting.
			if (elsNoticeNpsVo.getFbk3() == null || (!n.equals(elsNoticeNpsVo.getFbk3()))) {
				//供应商点击查询按钮时，扣减发布次数
				for (ElsNoticeNPSVO notice : list) {
					ElsNoticeNPSVO vo = notice;
					int oldTimes = 0;
					if (StringUtils.isNotEmpty(vo.getFbk2())) {
						oldTimes = Integer.valueOf(vo.getFbk2());
					}
					// The counter stops at 0, e.g. 1 becomes 0 and 0 stays 0.
					if (oldTimes > 0) {
						vo.setFbk2(String.valueOf(oldTimes-1));
					}
					this.elsNoticeManageMapper.updateBaseNotice(vo);
				}
			}			
			// The returned rows carry the already decremented values.
			pageListVO.setRows(list);
			pageListVO.setTotal(count);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询公告信息记录失败!");
		}
	}
	
	/**
	 * 区域经理登录获取els账号和子账号
	 * @return
	 */
	public String getElsAccount(){
		// Takes the request from ContextFilter.context and reads both values from its session.
		HttpServletRequest request = ContextFilter.context.get();
		String elsAccount = (String)request.getSession().getAttribute("elsAccount");
		// 获取当前登录的子账号
		String subAccount = (String)request.getSession().getAttribute("username");
		// Only elsAccount is checked; a missing username still returns a value, with "null" after
		// the underscore.
		if (StringUtils.isEmpty(elsAccount)) {
			return null;
		}
		// 拼接els账号和子账号
		return elsAccount+"_"+subAccount;
	}
	
	
	/**
     * 该公告的显示(查看/编辑)页面
     */
	@Override
	public Response queryNoticeOne(ElsNoticeNPSVO elsNoticeNpsVo) {
		try {
			String elsAccount = elsNoticeNpsVo.getElsAccount();
			String noticeNumber = elsNoticeNpsVo.getNoticeNumber();
			// The session identity only gates access; the lookup itself uses the elsAccount and
			// noticeNumber from the request.
			String currentElsAccount = this.getElsAccount();
			if (currentElsAccount == null || "".equals(currentElsAccount)) {
				return getErrorResponse(ResponseCodeEnum.NO_LOGIN.getValue(), "未查询到当前登录帐号!");
			}
			if (noticeNumber == null || "".equals(noticeNumber)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "未获取到选中的公告信息!");
			}
			elsNoticeNpsVo.setElsAccount(elsAccount);
			elsNoticeNpsVo.setNoticeNumber(noticeNumber);
			List<ElsNoticeNPSVO> noticeList = this.elsNoticeManageMapper.queryNoticeOne(elsNoticeNpsVo);
            // The whole matching list is returned, not a single notice.
            if (noticeList.size() <= 0) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "未查到到对应的公告信息！");
			}
			return Response.ok(noticeList).build();
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询公告信息记录失败!");
		}
	}
	
	
	/**
     * 该供应商的公告显示(查看)页面
     */
	@Override
	public Response queryNoticeSupplierOne(ElsNoticeNPSVO elsNoticeNpsVo) {
		try {
			String elsAccount = elsNoticeNpsVo.getElsAccount();
			String noticeNumber = elsNoticeNpsVo.getNoticeNumber();
			// Same checks as queryNoticeOne, but the lookup goes through queryNoticeSupplierOne.
			String currentElsAccount = this.getElsAccount();
			if (currentElsAccount == null || "".equals(currentElsAccount)) {
				return getErrorResponse(ResponseCodeEnum.NO_LOGIN.getValue(), "未查询到当前登录帐号!");
			}
			if (noticeNumber == null || "".equals(noticeNumber)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "未获取到选中的公告信息!");
			}
			elsNoticeNpsVo.setElsAccount(elsAccount);
			elsNoticeNpsVo.setNoticeNumber(noticeNumber);
			List<ElsNoticeNPSVO> noticeList = this.elsNoticeManageMapper.queryNoticeSupplierOne(elsNoticeNpsVo);
            if (noticeList.size() <= 0) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "未查到到对应的公告信息！");
			}
			return Response.ok(noticeList).build();
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询公告信息记录失败!");
		}
	}
	
    /**
     * 生成NOTICENUMBER
     */
	public String getNoticeNumber(String elsAccount) throws Exception {
		String result = "";
		String prefix = "10000000";
        String suffix = elsAccount;
		String rebate = "";// 取回本供应商最大号码
		// 访问数据库，取出该供应商下的主单最大值
		rebate = this.elsNoticeManageMapper.getMaxNoticeNumber(elsAccount);
		// The first eight characters of the current maximum are parsed and incremented, e.g. a
		// maximum of "10000005A1" for account "A1" gives "10000006A1". This needs at least eight
		// leading digits, otherwise substring or the parse throws to the caller.
		if (rebate != null && !"".equals(rebate)) {
			prefix = rebate.substring(0, 8);
			int i = Integer.valueOf(prefix);
			i++;
			prefix = String.valueOf(i);
			result = prefix + suffix;
		} else {
			// With no previous number, numbering starts at "10000000" followed by the account.
			result = prefix + suffix;
		}
		return result;
	}
}
