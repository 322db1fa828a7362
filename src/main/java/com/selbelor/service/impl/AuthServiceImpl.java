/*
 * Issues and checks access tokens kept in Redis, using two schemes. In the first, getAccessToken
 * checks the caller's app credentials against the stored auth config and keeps one token per
 * account under a prefixed key, reusing it while it is younger than 48 hours; validToken checks
 * tokens of this kind. In the second, getAccessTokenWithExpTime and its default-time wrapper store
 * each token under the token string itself, together with account, sub-account and lifetime, and
 * the two validTokenWith methods check its age and the account match. Ages are stored start times
 * in milliseconds, compared against lifetimes in seconds times 1000. An expired entry found during
 * validation is deleted.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.AuthConfigMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AuthService;
import com.selbelor.util.IdWorker;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AuthConfigVO;
import com.selbelor.vo.AuthVO;

import java.security.SecureRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthServiceImpl implements AuthService {
	
	/**
	 * key前缀
	 */
	private static final String TOKEN_KEY_PREFIX = "key_accessToken#";
	
	/**
	 * 过期时间（时间默认2天）
	 */
	private static final int TOKEN_EXPIRES_TIME = 60 * 60 * 48;
	
	
	/**
	 * 两天过期时间（时间默认2天）
	 */
	private static final int TOKEN_EXPIRES_TIME_TWO_DAYS = 60 * 60 * 48;
	
	/**
	 * 生成token时加入的不可预测随机数
	 */
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	
	/**
	 * redis
	 */
	private final RedisClusterDao redisDao = new RedisClusterDao();
	
	@Autowired
	private AuthConfigMapper authConfigMapper;
	


	/**
	 * Synchronized so that, within this instance, two concurrent calls cannot both miss the cached
	 * entry and write different tokens for the same account.
	 */
	@Override
	public synchronized AuthVO getAccessToken(String elsAccount, String appId, String appSecret) {
		
		AuthVO authVO = new AuthVO();
	//------------------------去数据库查询条件数据进行业务判定---------------------------
		AuthConfigVO cvo = new AuthConfigVO();
		cvo.setAppId(appId);
		cvo.setElsAccount(elsAccount);
		
		// The config is looked up by appId and account together, and a null result means the
		// account is not authorized.
		AuthConfigVO authConfigVO = authConfigMapper.selectByPrimaryKey(cvo);
		if (authConfigVO == null) {
			authVO.setStatusCode(ResponseCodeEnum.INTEFACE_ERROR.getValue());
			authVO.setMessage("获取token失败,账号未被授权.");
			return authVO;
		}
		if (!authConfigVO.getAppId().equals(appId)) {
			authVO.setStatusCode(ResponseCodeEnum.INTEFACE_ERROR.getValue());
			authVO.setMessage("获取token失败,appId is wrong.");
			return authVO;
		}
		if (!authConfigVO.getAppSecret().equals(appSecret)) {
			authVO.setStatusCode(ResponseCodeEnum.INTEFACE_ERROR.getValue());
			authVO.setMessage("获取token失败,appSecret is wrong.");
			return authVO;
		}

		
		//------------------------到reids取得已经在活动时间内的token判断是否被更换---------------------------	
		authVO = redisDao.get(TOKEN_KEY_PREFIX + elsAccount,AuthVO.class);
		// Reuse example: a token started 47 hours ago is 169,200,000 ms old, which is below 48 ×
		// 3600 × 1000 = 172,800,000, so it is returned unchanged with its stored status. At 49
		// hours a new token is generated and overwrites the key.
		if(authVO!=null){
			int num = 1000;
			if( (System.currentTimeMillis() - authVO.getStartTime()) < TOKEN_EXPIRES_TIME * num){
				return authVO;
			}
		}
		
		
	//------------------------创建一个新的token并确认已经在存在的redis更新---------------------------	
		
		authVO = new AuthVO();
		authVO.setStatusCode(ResponseCodeEnum.INTEFACE_SUCCESS.getValue());
		authVO.setMessage("成功");
		// The token is the Base64 form of an MD5 digest over the account, a generated id, the
		// current time and a secure random long. Any CR or LF in the encoded text is stripped so
		// the token is a single line.
		authVO.setAccessToken(EncryptUtil.base64Encode(EncryptUtil.md5(elsAccount + IdWorker.getId() + System.currentTimeMillis() + SECURE_RANDOM.nextLong())).replace("\r", "").replace("\n", ""));
		authVO.setExpires(TOKEN_EXPIRES_TIME);
		authVO.setStartTime(System.currentTimeMillis());
		// Writing under the per-account key replaces any earlier token, so validToken stops
		// accepting the old one.
		redisDao.set(TOKEN_KEY_PREFIX + elsAccount, authVO);
		
		return authVO;
		
	}

	@Override
	public AuthVO validToken(String elsAccount, String accessToken) {
		// The lookup is by account, not by token, so the supplied token is valid only if it equals
		// the one most recently stored for that account.
		AuthVO authVO = redisDao.get(TOKEN_KEY_PREFIX + elsAccount,AuthVO.class);
		if(authVO == null){
			authVO = new AuthVO();
			authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			authVO.setMessage("无效的token");
			authVO.setAccessToken(accessToken);
			return authVO;
		}
		if(authVO.getAccessToken().equals(accessToken)){
			
			int num = 1000;
			// Expiry here always uses the fixed 48-hour constant, not the expires value stored
			// with the token.
			if( (System.currentTimeMillis() - authVO.getStartTime()) > TOKEN_EXPIRES_TIME * num){
				authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
				authVO.setMessage("过期的token");
				redisDao.del(TOKEN_KEY_PREFIX + elsAccount);
			}else{
				authVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
				authVO.setMessage("成功");
			}
		}else{
			authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			authVO.setMessage("无效的token");
		}
		// The returned object is the cached one with its status and message changed. Those changes
		// are not written back to Redis; only the delete on expiry changes the store.
		authVO.setAccessToken(accessToken);
		return authVO;
	}
	
	
	@Override
	public synchronized AuthVO getAccessTokenWithExpTime(String elsAccount,String elsSubAccount, int expTime) { 
		AuthVO authVO = new AuthVO();
		
		String accessToken = "";
		// A new candidate is generated until no Redis entry exists under it, because the token
		// string itself becomes the storage key.
		do{
			accessToken  = EncryptUtil.base64Encode(EncryptUtil.md5(elsAccount + elsSubAccount + IdWorker.getId() + System.currentTimeMillis() + SECURE_RANDOM.nextLong())).replace("\r", "").replace("\n", "");
			authVO = redisDao.get(accessToken,AuthVO.class);
		}while(authVO!=null);
		
		//------------------------如果是新的token写入redis---------------------------	
		
		authVO = new AuthVO();
		authVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		authVO.setMessage("成功");
		authVO.setAccessToken(accessToken);
		authVO.setElsAccount(elsAccount);
		authVO.setElsSubAccount(elsSubAccount);
		authVO.setExpires(expTime);
		authVO.setStartTime(System.currentTimeMillis());
		// No lifetime is passed to set here. Age is checked against the stored values by the
		// validate methods.
		redisDao.set(accessToken, authVO);
		
		return authVO;
	}

	@Override
	public synchronized AuthVO getAccessTokenWithDftExpTime(String elsAccount, String elsSubAccount) {
			// The default lifetime is 60 × 60 × 48 = 172,800 seconds.
			return this.getAccessTokenWithExpTime(elsAccount,elsSubAccount,TOKEN_EXPIRES_TIME_TWO_DAYS);
	}



	@Override
	public AuthVO validTokenWithExpTime(String elsAccount, String elsSubAccount,String accessToken, int expTime) {
		AuthVO authVO = redisDao.get(accessToken,AuthVO.class);
		if(authVO == null){
			authVO = new AuthVO();
			authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			authVO.setMessage("无效的token");
			authVO.setAccessToken(accessToken);
			return authVO;
		}
		if(authVO.getAccessToken().equals(accessToken)){
			
			int num = 1000;
			// The lifetime comes from the caller's expTime, not the stored one. For example,
			// expTime 3600 expires the token once it is more than 3,600,000 ms old.
			if( (System.currentTimeMillis() - authVO.getStartTime()) > expTime * num){
				authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
				authVO.setMessage("过期的token");
				redisDao.del(accessToken);
			}else if(elsAccount.equals(authVO.getElsAccount()) && elsSubAccount.equals(authVO.getElsSubAccount())){
				authVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
				authVO.setMessage("成功");
			}else{
				authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
				authVO.setMessage("错误的els账号或者子账号");
			}
		}else{
			authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			authVO.setMessage("无效的token");
		}
		authVO.setAccessToken(accessToken);
		return authVO;
	}

	@Override
	public AuthVO validTokenWithDftExpTime(String elsAccount, String elsSubAccount, String accessToken) {
		AuthVO authVO = redisDao.get(accessToken,AuthVO.class);
		if(authVO == null){
			authVO = new AuthVO();
			authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			authVO.setMessage("无效的token");
			authVO.setAccessToken(accessToken);
			return authVO;
		}
		if(authVO.getAccessToken().equals(accessToken)){
			
			int num = 1000;
			// Unlike the previous method, this one uses the expires value stored with the token,
			// so each token is judged by the lifetime it was issued with.
			if( (System.currentTimeMillis() - authVO.getStartTime()) > authVO.getExpires() * num){
				authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
				authVO.setMessage("过期的token");
				redisDao.del(accessToken);
			}else if(elsAccount.equals(authVO.getElsAccount()) && elsSubAccount.equals(authVO.getElsSubAccount())){
				authVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
				authVO.setMessage("成功");
			}else{
				authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
				authVO.setMessage("错误的els账号或者子账号");
			}
		}else{
			authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			authVO.setMessage("无效的token");
		}
		authVO.setAccessToken(accessToken);
		return authVO;
	}
}
