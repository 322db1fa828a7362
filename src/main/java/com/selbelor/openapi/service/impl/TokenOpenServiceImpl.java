/*
 * Issues and validates open-API access tokens by passing the account and the credentials or token
 * straight to AuthService, returning its AuthVO unchanged.
 */
package com.selbelor.openapi.service.impl;

import com.selbelor.openapi.service.TokenOpenService;
import com.selbelor.service.AuthService;
import com.selbelor.vo.AuthVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TokenOpenServiceImpl implements TokenOpenService {

	@Autowired
	private AuthService authService;

	@Override
	public AuthVO getAccessToken(String elsAccount, String appId, String appSecret) {
		return authService.getAccessToken(elsAccount, appId, appSecret);
	}

	/**
	 * No argument checks happen here; null or blank values reach AuthService as given.
	 */
	@Override
	public AuthVO validToken(String elsAccount, String accessToken) {
		return authService.validToken(elsAccount, accessToken);
	}
}
