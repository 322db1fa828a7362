/*
 * Gives JavaMail the username and password fixed at construction whenever its session asks for
 * SMTP authentication.
 */
package com.selbelor.util.message;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP 认证
 */
public class MyAuthenticator extends Authenticator {

	private String username;

	private String password;

	public MyAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// A new PasswordAuthentication is built on each request, from the stored fields.
		return new PasswordAuthentication(username, password);
	}
}
