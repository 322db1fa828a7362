/*
 * On GET, looks up the account mapper bean, reads enterpriseEls from sysconfig.properties, queries
 * that account's forward URL and prints it to standard output; the HTTP response gets no body.
 */
package com.selbelor.web.servlet;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.util.SpringContextHelper;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/servlet/TestServlet")
@MultipartConfig
public class TestServlet extends HttpServlet {
	
	 protected void doGet(HttpServletRequest request,
	            HttpServletResponse response) throws ServletException, IOException {
		 // The bean is fetched on every request through the static helper, not injected at init.
		 AccountMapper accountMapper = (AccountMapper) SpringContextHelper.getBean("accountMapper");
		 Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
		 String enterpriseEls = config.getProperty("enterpriseEls");
		 
		 String forwardUrl = accountMapper.getForwardUrl(enterpriseEls);
		 
		 System.out.println(forwardUrl);
	 }
}
