/*
 * Reports a sub account's password state and lists password change records.
 * getAccountPassWordPolicy reads the sub account's policy row, inserting a default one if none
 * exists, then returns the first PasswordStatusEnum that applies. The order is LOCKED when
 * passwordStation is 0, WARN when nextTip is 1, then TOOLONG when the last change, or the creation
 * date if there was none, is older than the account's modify interval, and NORMAL otherwise. The
 * record list and count methods query PasswordRecordMapper through DALClientService and report or
 * absorb errors instead of throwing.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.PasswordPolicyMapper;
import com.selbelor.dao.PasswordRecordMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.PasswordStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.PassWordService;
import com.selbelor.vo.ElsPasswordSecurityVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PasswordPolicyVO;
import com.selbelor.vo.PasswordRecordVO;
import com.selbelor.vo.SubAccountVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class PassWordServiceImpl extends BaseServiceImpl implements PassWordService {

	private static final Logger logger = LoggerFactory.getLogger(PassWordServiceImpl.class);

	@Autowired
	private PasswordPolicyMapper passwordPolicyMapper;
	@Autowired
	private AccountMapper accountMapper;
	@Autowired
	@Qualifier("accountServiceImpl")
	private AccountService accountService;
	@Autowired
	private PasswordRecordMapper passwordRecordMapper;
	@Autowired
	private DALClientService dalclient;
	private final RedisClusterDao redisDao = new RedisClusterDao();

	@Override
	public Response getPassWordRecordList(PasswordRecordVO passwordRecordVO) {
		List<PasswordRecordVO> passwordRecordVOs = null;
		int total;
		// Null input gets an empty 200 response. A query failure is logged and returns an error
		// response.
		if (passwordRecordVO != null) {
			PageListVO pageListVO = new PageListVO();
			try {
				// total and rows come from two separate queries with the same VO.
				total = dalclient.getMapper(PasswordRecordMapper.class).getPasswordRecordCount(passwordRecordVO);
				passwordRecordVOs = new ArrayList<PasswordRecordVO>();
				passwordRecordVOs = dalclient.getMapper(PasswordRecordMapper.class)
						.getPasswordRecordList(passwordRecordVO);
				pageListVO.setRows(passwordRecordVOs);
				pageListVO.setTotal(total);
			} catch (Exception e) {
				logger.error(new StringBuilder("查询密码记录列表失败").append(e.getMessage()).toString());
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询密码记录列表失败");
			}
			return Response.ok(pageListVO).build();
		}
		return Response.ok().build();
	}

	@Override
	public int getPassWordRecordCount(PasswordRecordVO passwordRecordVO) {
		// Returns 0 for null input and also when the query throws, so a failure looks the same as
		// having no records.
		int total = 0;
		if (passwordRecordVO != null) {
			try {
				total = dalclient.getMapper(PasswordRecordMapper.class).getPasswordRecordCount(passwordRecordVO);
			} catch (Exception e) {
				logger.error(new StringBuilder("获取密码记录数量失败 ").append(e.getMessage()).toString());
			}
		}
		return total;
	}

	@Override
	public Response getAccountPassWordPolicy(SubAccountVO subAccountVO) {
		int status = 1;
		int nextTip = 0; // 是否温馨提示：0 不温馨提示 1 温馨提示
		PasswordPolicyVO passwordPolicy = new PasswordPolicyVO();
		PasswordPolicyVO passwordInfo =null;
		passwordPolicy.setElsAccount(subAccountVO.getElsAccount());
		passwordPolicy.setElsSubAccount(subAccountVO.getElsSubAccount());
		try {
			// A lookup that throws is logged and returns an error response; only a missing row gets
			// a default policy inserted.
			passwordInfo = passwordPolicyMapper.selectByPrimaryKey(passwordPolicy);
		} catch (Exception e) {
			logger.error(new StringBuilder("查询密码记录失败").append(e.getMessage()).toString());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询密码记录失败");
		}
		if (passwordInfo == null) {
			// createPasswordPolicy inserts a default row with station 1, nextTip 0, created now
			// and never updated, so a first-time user is reported NORMAL. An insert failure
			// propagates out of this method.
			passwordInfo = createPasswordPolicy(subAccountVO);
		}
		Date lastUpdateTime = null;
		if (passwordInfo != null) {
			status = passwordInfo.getPasswordStation();
			nextTip = passwordInfo.getNextTip();
			lastUpdateTime = passwordInfo.getPasswordLastUpdateDate();
			if (lastUpdateTime == null) {
				lastUpdateTime = passwordInfo.getPasswordCreateDate();
			}
		}
		// A locked account is reported as LOCKED even when a tip or expiry would also apply.
		if (status == 0) {
			return Response.ok(PasswordStatusEnum.LOCKED).build();
		}

		if (nextTip == 1) {
			return Response.ok(PasswordStatusEnum.WARN).build();
		}
		
		if (lastUpdateTime != null) {
			Response req = accountService.getPasswordSecurity(subAccountVO.getElsAccount());
			ElsPasswordSecurityVO security = (ElsPasswordSecurityVO) req.getEntity();
			// modifyInterval counts months of 30 days, and null, zero or a negative value skips
			// the expiry check. For example, interval 3 gives 3*30*24*60*60*1000 = 7,776,000,000
			// ms (90 days), so a password last changed 91 days ago is TOOLONG. The 1l factor makes
			// the product a long so it does not overflow int.
			if (security != null && security.getModifyInterval() != null && security.getModifyInterval() > 0) {
				if (lastUpdateTime.before(new Date(System.currentTimeMillis()
						- 1l * security.getModifyInterval() * 30 * 24 * 60 * 60 * 1000))) {
					return Response.ok(PasswordStatusEnum.TOOLONG).build();
				}
			}
		}
		return Response.ok(PasswordStatusEnum.NORMAL).build();
	}

	/**
	 * Builds the default policy for a sub account that has no row, inserts it and returns the same
	 * object. The caller therefore sees the values set here, not a row read back from the
	 * database.
	 */
	private PasswordPolicyVO createPasswordPolicy(SubAccountVO subAccountVO) {
		Date date = new Date();
		PasswordPolicyVO passwordPolicyVO = new PasswordPolicyVO();
		String elsAccount = subAccountVO.getElsAccount();
		String elsSubAccount = subAccountVO.getElsSubAccount();
		passwordPolicyVO.setElsAccount(elsAccount);
		passwordPolicyVO.setElsSubAccount(elsSubAccount);
		passwordPolicyVO.setPasswordStation(1);
		passwordPolicyVO.setChangeTime(0);
		passwordPolicyVO.setPasswordCreateDate(date);
		passwordPolicyVO.setPasswordLastUpdateDate(null);
		passwordPolicyVO.setPasswordLastUpdateUser(null);
		passwordPolicyVO.setShowTip(1);
		passwordPolicyVO.setNextTip(0);
		passwordPolicyMapper.insert(passwordPolicyVO);
		return passwordPolicyVO;
	}
}
