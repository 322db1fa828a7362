/*
 * Issues and checks access tokens kept in Redis through a RedisClusterDao, with expiry checked in
 * code. getAccessToken and validToken keep one AuthVO per account under TOKEN_KEY_PREFIX plus the
 * els account, so each newly issued token replaces the earlier one. The WithExpTime and
 * WithDftExpTime methods instead key each AuthVO by the token string and record the account and
 * sub-account inside it. Every check compares the stored start time in milliseconds with a
 * lifetime in seconds times 1000, and deletes an entry it finds expired. The token-issuing methods
 * are synchronized on the instance.
 */
package com.selbelor.mobile.service.impl;

import com.selbelor.dao.AuthConfigMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.mobile.service.AuthMobileService;
import com.selbelor.util.IdWorker;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AuthConfigVO;
import com.selbelor.vo.AuthVO;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthMobileServiceImpl implements AuthMobileService {

	/**
	 * Only getAccessToken and validToken build keys with this prefix; the token-keyed methods
	 * store under the bare token.
	 */
	private static final String TOKEN_KEY_PREFIX = "key_accessToken#";
	private static final Logger logger = LoggerFactory.getLogger(AuthMobileServiceImpl.class);

	/**
	 * token有效时间（秒）
	 */
	private static final int TOKEN_EXPIRES_TIME = (60 * 60 * 48);

	/**
	 * 2天的时间
	 */
	private static final int TOKEN_EXPIRES_TIME_TWO_DAYS = (60 * 60 * 48);


	/**
	 * Created with new rather than injected, so each instance of this service holds its own DAO.
	 */
	private final RedisClusterDao redisDao = new RedisClusterDao();


	@Autowired
	private AuthConfigMapper authConfigMapper;


	/**
	 * 获取accessToken
	 */
	@Override
	public synchronized AuthVO getAccessToken(String elsAccount, String appId, String appSecret) {
		logger.error("-----------进入token认证服务!-------------");
		AuthVO authVO = new AuthVO();
		// 根据appId与els账号查找是否存在已经存在
		AuthConfigVO cvo = new AuthConfigVO();
		cvo.setAppId(appId);
		cvo.setElsAccount(elsAccount);

		// The lookup uses appId and elsAccount together; a missing row returns INTEFACE_ERROR
		// before Redis is touched.
		AuthConfigVO authConfigVO = authConfigMapper.selectByPrimaryKey(cvo);
		String token = "";
		if(authConfigVO == null) {
			authVO.setStatusCode(ResponseCodeEnum.INTEFACE_ERROR.getValue());
			authVO.setMessage("获取token失败,账号未被授权.");
			logger.error("获取token失败,账号未被授权");
			return authVO;
		}
		
		logger.error("查询到的authConfigVO对象信息:appId=" + authConfigVO.getAppId());
		// 验证appId以及appSecret是否正确
		if(!authConfigVO.getAppId().equals(appId)) {
			authVO.setStatusCode(ResponseCodeEnum.INTEFACE_ERROR.getValue());
			authVO.setMessage("获取token失败,appId is wrong.");
			return authVO;
		}
		
		// A wrong secret also returns INTEFACE_ERROR without reading or writing Redis.
		if(!authConfigVO.getAppSecret().equals(appSecret)) {
			authVO.setStatusCode(ResponseCodeEnum.INTEFACE_ERROR.getValue());
			authVO.setMessage("获取token失败,appSecret is wrong.");
			return authVO;
		}

		// 从redis获取是否存在
		authVO = redisDao.get(TOKEN_KEY_PREFIX + elsAccount, AuthVO.class);
		// An existing entry is reused while it is younger than 48 hours (172,800,000 ms, which
		// fits in an int). A token started 47 hours ago is returned with its original start time;
		// one started 49 hours ago falls through and is replaced.
		if (authVO != null) {
			int num = 1000;
			//有效数据
			if(System.currentTimeMillis() - authVO.getStartTime() < num * TOKEN_EXPIRES_TIME) {
				return authVO;
			}
		}
		
		authVO = new AuthVO();
		authVO.setStatusCode(ResponseCodeEnum.INTEFACE_SUCCESS.getValue());
		authVO.setMessage("成功");
		// The token is Base64 of an MD5 over the account, an IdWorker id, the time and a random
		// UUID. Carriage returns and newlines are removed so the value can travel in a header or
		// query parameter.
		token = EncryptUtil.base64Encode(EncryptUtil.md5(elsAccount + IdWorker.getId() + System.currentTimeMillis()
				+ UUID.randomUUID())).replace("\r", "")
				.replace("\n", "");
		authVO.setAccessToken(token);
		authVO.setExpires(TOKEN_EXPIRES_TIME_TWO_DAYS);
		// Both validation paths subtract this millisecond start time from the current time.
		authVO.setStartTime(System.currentTimeMillis());
		// 放入redis缓存
		redisDao.set(TOKEN_KEY_PREFIX + elsAccount, authVO);
		logger.error("最后返回的authVO");
		return authVO;
	}


	/**
	 * 验证token是否有效
	 */
	@Override
	public AuthVO validToken(String elsAccount, String accessToken) {
		// Looks up the account's single entry, so a token replaced by a later getAccessToken call
		// fails the equals check below.
		AuthVO authVO = redisDao.get(TOKEN_KEY_PREFIX + elsAccount, AuthVO.class);
		if(authVO == null) {
			authVO = new AuthVO();
			authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			authVO.setMessage("无效的token");
			authVO.setAccessToken(accessToken);
			return authVO;
		}
		if(authVO.getAccessToken().equals(accessToken)) {
			//验证时间是否过期（毫秒）
			int num = 1000;
			// The check is strictly greater-than, so a token exactly 48 hours old still passes
			// here, even though getAccessToken, which uses strictly less-than, would already
			// replace it.
			if(System.currentTimeMillis() - authVO.getStartTime() > num * TOKEN_EXPIRES_TIME) {
				authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
				authVO.setMessage("过期的token");
				//从redis删除过期key
				redisDao.del(TOKEN_KEY_PREFIX + elsAccount);
			}else {
				authVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
				authVO.setMessage("成功");
			}

		}else {
			authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			authVO.setMessage("无效的token");
		}
		// The caller's token is echoed back in every outcome, even when it did not match the
		// stored one.
		authVO.setAccessToken(accessToken);
		return authVO;
	}


	//=========================================重载之前的方法===============================================================

    @Override
    public synchronized AuthVO getAccessTokenWithExpTime(String elsAccount, String elsSubAccount, int expTime) {
        AuthVO authVO = new AuthVO();
        String accessToken = "";
        // 生成在redis中尚未存在的token
        do {
        	// Regenerates while the candidate is already a Redis key, so the set below targets a
        	// key that was absent when checked.
        	accessToken = EncryptUtil.base64Encode(EncryptUtil.md5(elsAccount + elsSubAccount +
        			IdWorker.getId() + System.currentTimeMillis() + UUID.randomUUID())).replace("\r", "").replace("\n", "");
        	authVO = redisDao.get(accessToken, AuthVO.class);
        }while(authVO != null);

		// A fresh object is needed because the loop only exits once authVO is null.
		authVO = new AuthVO();
		authVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		authVO.setMessage("成功");
		authVO.setAccessToken(accessToken);
        authVO.setElsAccount(elsAccount);
        authVO.setElsSubAccount(elsSubAccount);
		// Storing expTime lets validTokenWithDftExpTime read it back later as the lifetime.
		authVO.setExpires(expTime);
		authVO.setStartTime(System.currentTimeMillis());
		// 放入redis缓存
		redisDao.set(accessToken, authVO);
		return authVO;
	}

    @Override
    public synchronized AuthVO getAccessTokenWithDftExpTime(String elsAccount, String elsSubAccount) {
        // The default lifetime is 172800 seconds, which is two days.
        return getAccessTokenWithExpTime(elsAccount, elsSubAccount, TOKEN_EXPIRES_TIME_TWO_DAYS);
    }

    @Override
    public AuthVO validTokenWithExpTime(String elsAccount, String elsSubAccount, String accessToken, int expTime) {
        // The lifetime checked is the caller's expTime, not the one stored when the token was
        // issued.
        AuthVO authVO = redisDao.get(accessToken, AuthVO.class);
        if(authVO == null) {
            authVO = new AuthVO();
            authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
            authVO.setMessage("无效的token");
            authVO.setAccessToken(accessToken);
            return authVO;
        }
        if(authVO.getAccessToken().equals(accessToken)) {
            //验证时间是否过期（毫秒）
            int num = 1000;
            // expTime times 1000 is computed in int arithmetic, so the product stays exact only
            // for values up to 2,147,483 seconds.
            if(System.currentTimeMillis() - authVO.getStartTime() > num * expTime) {
                authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
                authVO.setMessage("过期的token");
                //从redis删除过期key
                redisDao.del(accessToken);
            } else if(!elsAccount.equals(authVO.getElsAccount()) || !elsSubAccount.equals(authVO.getElsSubAccount())) {
                // Reached for an unexpired token whose stored account or sub-account differs from
                // the caller's. elsAccount and elsSubAccount must be non-null, or the equals calls
                // throw.
                authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
                authVO.setMessage("错误的els账号或者子账号");
            } else {
                authVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
                authVO.setMessage("成功");
            }
        }else {
            authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
            authVO.setMessage("无效的token");
        }
        authVO.setAccessToken(accessToken);
        return authVO;
    }

    @Override
    public AuthVO validTokenWithDftExpTime(String elsAccount, String elsSubAccount, String accessToken) {
        AuthVO authVO = redisDao.get(accessToken, AuthVO.class);
        if(authVO == null) {
            authVO = new AuthVO();
            authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
            authVO.setMessage("无效的token");
            authVO.setAccessToken(accessToken);
            return authVO;
        }
        if(authVO.getAccessToken().equals(accessToken)) {
            //验证时间是否过期（毫秒）
            int num = 1000;
            // Uses the expires value saved at issue time. For example, a token issued with 3600 is
            // expired and deleted once it is 3,601,000 ms old.
            if(System.currentTimeMillis() - authVO.getStartTime() > num * authVO.getExpires()) {
                authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
                authVO.setMessage("过期的token");
                //从redis删除过期key
                redisDao.del(accessToken);
            } else if(!elsAccount.equals(authVO.getElsAccount()) || !elsSubAccount.equals(authVO.getElsSubAccount())) {
                authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
                authVO.setMessage("错误的els账号或者子账号");
            } else {
                authVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
                authVO.setMessage("成功");
            }
        }else {
            authVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
            authVO.setMessage("无效的token");
        }
        // As in the other checks, the stored AuthVO is returned with the caller's token written
        // back onto it.
        authVO.setAccessToken(accessToken);
        return authVO;
    }

}
