/*
 * Renders an Apache Velocity template, held as a string, against a map of values and mails the
 * result as an HTML message through MailSend. All of this happens inside run, so the class can
 * execute on its own thread. Callers fill the fields with the setters first. run then evaluates
 * the template, takes the subject from the map's "subject" entry and drives MailSend in its
 * required order: SMTP settings, init, createMessage, headers, body, send. Any failure is logged
 * rather than thrown.
 */
package com.selbelor.util.message;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailMessage implements Runnable{
	// 打印日志
	private static Logger logger = LoggerFactory
					.getLogger(MailMessage.class);
	/**
	 * Holds the template source text itself, which is evaluated directly and not loaded by name.
	 */
	private String velocity;// 模板内容
	private String host; // 主机
	private String port; // 端口
	private String sender; // 发件人
	private String receiver; // 收件人
	private String cc; // 抄送人
	private String pcc; // 密送人
	private String contenttype = "text/html;charset=UTF-8"; // 内容类型
	private String encode = "UTF-8"; // 编码
	private String username; // 发件人用户名
	private String password; // 发件人密码
	private final String DEFAULT_PORT = "25"; // 默认端口
	
	/**
	 * Supplies both the template values and the mail subject under the key "subject", so that one
	 * entry is available as $subject and is also used as the header.
	 */
	private HashMap<String, Object> hashMap;
	
	public void setVelocity(String velocity) {
		this.velocity = velocity;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}


	public HashMap<String, Object> getHashMap() {
		return hashMap;
	}
	
	
	public void setHashMap(HashMap<String, Object> hashMap) {
		this.hashMap = hashMap;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	@Override
	public void run() {
		try {
			VelocityEngine ve = new VelocityEngine();
			// 获取模板
			String templateFile = velocity;
			// 获取数据
			VelocityContext vc = new VelocityContext();
			Set<Entry<String, Object>> set = hashMap.entrySet();
			Iterator<Entry<String, Object>> it = set.iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// Each value is stored as its String form, so templates see text rather than the
				// original objects. A null value throws here, and that ends the whole send.
				vc.put(entry.getKey().toString(), entry.getValue().toString());
			}
			// 输出流
			StringWriter sw = new StringWriter();

			// 转换输出
			ve.evaluate(vc, sw, "", templateFile);
			// For example, the template "Hi $name" with name mapped to "abc" renders as "Hi abc".
			String template = sw.toString();
			logger.info(template);
			String mailConfig = "";
			String mailSubject = "";// 邮件主题
			try {
				mailSubject = hashMap.get("subject") == null ? "" : String.valueOf(hashMap.get("subject"));
			} catch (Exception e) {
				logger.error("邮件标题失败");
			}
			String sendTo = "";// 收件人
			String toCopyCount = "";// 抄送人
			String toPcopyCount = "";// 密送人
			String attachment = "";// 附件路径
			String mailBodyFile = "";
			String mailBody = template;
			boolean battach = false;
			boolean exit = false;
						
			// Sets a JVM-wide system property, so this charset applies to all JavaMail use in the
			// process.
			System.setProperty("mail.mime.charset", encode);
			MailSend mailSend = new MailSend();
			mailSend.setSmtpHost(host);
			// Falls back to port 25 only when no port was set; an empty string is passed through
			// unchanged.
			mailSend.setSmtpPort(port == null ? DEFAULT_PORT : port);
			mailSend.setNeedAuth(true);
			mailSend.setEncode(encode);
			mailSend.setContentType(contenttype);
			mailSend.setNamePass(username, password);
			// init must follow the SMTP properties and credentials, because the Session it builds
			// captures them.
			mailSend.init();

			// 是否有附件
			if (battach) {
				mailSend.setAttachment(true);
			} else {
				mailSend.setAttachment(false);
			}

			// Must follow setAttachment, which decides whether createMessage also builds a
			// multipart container.
			mailSend.createMessage();

			// 设置邮件主题
			mailSend.setSubject(mailSubject);
			// set from
			mailSend.setFrom(sender);
			// set to
			mailSend.setTo(receiver);
			// set copy to
			if (!StringUtils.isBlank(cc)) {
				// Skipped for a null, empty or whitespace-only cc; a semicolon-separated cc adds
				// several CC addresses.
				mailSend.setCopyTo(cc);
			}
			// set body
			// 设置邮件主体
			mailSend.setBody(mailBody);

			// add attachment
			// 添加附件
			mailSend.addFileAffix(attachment);
			// send mail
			mailSend.send();

		} catch (Exception e) {
			// Because run executes on its own thread, the caller never sees this failure; only the
			// exception message is logged, not the stack trace.
			logger.error(e.getMessage());
		}
	}
}
