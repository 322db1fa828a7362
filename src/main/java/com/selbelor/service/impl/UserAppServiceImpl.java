/*
 * Returns the applications a sub-account may use, caching each per-user list in Redis. On a cache
 * miss, the sub-account record decides between the company-wide and the per-user query, and the
 * result is written back to the cache.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.UserAppMapper;
import com.selbelor.service.UserAppService;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.UserAppVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户应用权限管理接口
 **/
@Service
public class UserAppServiceImpl extends  BaseServiceImpl implements UserAppService {
	
	private static final Logger logger = LoggerFactory.getLogger(UserAppServiceImpl.class);
	
	@Autowired
	private UserAppMapper userAppMapper;
	@Autowired
	private AccountMapper accountMapper;
	
	private static final String USER_APP_KEY_PREFIX = "key_UserApp#";
	private final RedisClusterDao redisDao = new RedisClusterDao();
	
	/**
	 * 获取用户应用列表
	 * */
	public List<UserAppVO> getAllAppList(UserAppVO userAppVO){
		// The key is the prefix plus account, "$" and sub-account: account A with sub-account B
		// gives key_UserApp#A$B. An empty cached list counts as a miss.
		List<UserAppVO> lstData = (List<UserAppVO>) redisDao.<UserAppVO>getObjectList(USER_APP_KEY_PREFIX 
				+ userAppVO.getElsAccount()+"$" + userAppVO.getElsSubAccount());
		if(lstData != null && lstData.size()>0){
			logger.info("从缓存获取权限");
			return lstData;
		}
		
		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(userAppVO.getElsAccount());
		subAccountVO.setElsSubAccount(userAppVO.getElsSubAccount());
		// Needs at least one matching sub-account; on an empty list, get(0) throws
		// IndexOutOfBoundsException.
		subAccountVO = accountMapper.findSubAccountByNumber(subAccountVO).get(0);
		String isAdmin = subAccountVO.getIsAdmin();
		String Y = "Y";
		// Only an exact "Y" selects the company-wide list; null or any other value falls to the
		// per-user list.
		if(Y.equals(isAdmin)){
			lstData = userAppMapper.getCompanyAllAppList(userAppVO);
		}else{
			lstData = userAppMapper.getUserAllAppList(userAppVO);
		}
		redisDao.setObjectList(USER_APP_KEY_PREFIX + userAppVO.getElsAccount()+"$" + userAppVO.getElsSubAccount(), lstData);
		return lstData;
	}
	
}
