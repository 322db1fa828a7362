/*
 * Static entry points for sending templated mail. sendMail reads SMTP settings from
 * sysconfig.properties, decrypts the password with Druid's ConfigTools, puts the subject into the
 * value map and passes everything to mailMessage. mailMessage fills a MailMessage, records the
 * request in the email log through createEmailLog, and only then starts the send on a new thread.
 * The log write runs in its own transaction, so it commits or rolls back apart from any
 * transaction the caller holds.
 */
package com.selbelor.util.message;

import com.alibaba.druid.filter.config.ConfigTools;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.EmailLogMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.util.DataFormatUtil;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.EmailLogVO;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class MailUtil {
	@Autowired
	private EmailLogMapper emailLogMapper;
	
	// 日志管理者
	private static final Logger logger = LoggerFactory
			.getLogger(MailUtil.class);

	/**
	 * Only the first cc argument is used, though that string may itself hold several ';'-separated
	 * addresses.
	 */
	public static void mailMessage(String host,String port,String sender,String username,String password,
			String receiver,String velocity,HashMap<String, Object> hashMap,String... cc){
		MailMessage mailMessage = new MailMessage();
		mailMessage.setHost(host);
		mailMessage.setPort(port);
		mailMessage.setSender(sender);
		mailMessage.setUsername(username);
		mailMessage.setPassword(password);
		mailMessage.setReceiver(receiver);
		mailMessage.setVelocity(velocity);
		mailMessage.setHashMap(hashMap);
		if(cc!=null && cc.length > 0){
			mailMessage.setCc(cc[0]);
		}
		// 记录邮件
		createEmailLog(host,port,sender,username,receiver,velocity,hashMap,cc);
		// Sending runs on a new thread, so this method returns before the mail goes out, and send
		// errors are only logged inside MailMessage.
		new Thread(mailMessage).start();
	}
	
	/**
	 * Records every request field except the password.
	 */
	private static void createEmailLog(String host,String port,String sender,String username,String receiver,
			String velocity,HashMap<String, Object> hashMap,String[] cc){
		DALClientService dalClientService = (DALClientService) SpringContextHelper
				.getBean(DALClientService.class);
		EmailLogMapper emailLogMapper = null;
			TransactionStatus transactionStatus = null;
			DataSourceTransactionManager txManager = null;
			try {
				DefaultTransactionDefinition def = new DefaultTransactionDefinition();
				// REQUIRES_NEW suspends any caller transaction, so the log row stays committed
				// even if the caller later rolls back.
				def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
				txManager = (DataSourceTransactionManager) SpringContextHelper.getBean("transactionManager");
				transactionStatus = txManager.getTransaction(def);
				// The mapper is looked up through DALClientService with a fixed key.
				emailLogMapper = dalClientService.getMapper("1110000",EmailLogMapper.class);
				EmailLogVO emailLogVO = new EmailLogVO();
				emailLogVO.setUuid(UUIDGenerator.getUUID());
				emailLogVO.setHost(host);
				emailLogVO.setPort(port);
				emailLogVO.setSender(sender);
				emailLogVO.setUsername(username);
				emailLogVO.setReceiver(receiver);
				emailLogVO.setVelocity(velocity);
				emailLogVO.setCreateDate(new Date());
				StringBuffer sb = new StringBuffer();
				// Flattens the values as "key:value;" pairs, so {subject=Order} gives
				// "subject:Order;"; the pair order follows HashMap iteration.
				for(Map.Entry<String, Object> entry:hashMap.entrySet()){
					sb.append(entry.getKey()+":"+entry.getValue()+";");
				}
				emailLogVO.setTemplateValue(sb.toString());
				if(cc!=null && cc.length > 0){
					emailLogVO.setCc(cc[0]);
				}
				emailLogMapper.insert(emailLogVO);
				txManager.commit(transactionStatus);
			}catch (Exception e) {
				// Rolls back only a transaction that was started and not yet completed, which
				// covers failures both before and during commit.
				if(transactionStatus != null && !transactionStatus.isCompleted()){
					txManager.rollback(transactionStatus);
				}
				// Any failure, including a missing bean, becomes a BusinessException whose text
				// includes the cause's toString.
				throw new BusinessException("邮件记录异常！"+e);
			}
	}
	
	
	
	
	
	
	/**
	 * A decryption failure is swallowed here, which leaves the password empty, so the SMTP login
	 * then fails inside the mail thread.
	 */
	public static void sendMail(String receiver,String velocity,String subject,String... cc){
		Properties p = SysProperties.INSTANCE.getProperties("sysconfig.properties");
		String host = p.getProperty("mail_host");
		String post = p.getProperty("mail_post");
		String sender = p.getProperty("mail_sender");
		String username = p.getProperty("mail_username");
		String password = "";
		try {
			 password = ConfigTools.decrypt(p.getProperty("mail_password"));
		} catch (Exception e) {
		}
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("subject", subject);
		mailMessage(host, post, sender, username, password, receiver, velocity, hashMap,cc);
	}
	
	public static void sendMail(String receiver,String velocity,String subject,HashMap<String, Object> hashMap,String... cc){
		Properties p = SysProperties.INSTANCE.getProperties("sysconfig.properties");
		//如果是测试环境，只接收本公司邮箱
		String mode = p.getProperty("mode");
		String dev = "dev";
		// In dev mode, mail goes out only when dev_email contains the receiver as a substring:
		// "a@x;b@y" admits "b@y", and also any shorter fragment of it.
		if(dev.equals(mode)){
			String devEmail = p.getProperty("dev_email");
			if(!devEmail.contains(receiver)){
				return ;
			}
		}
		String host = p.getProperty("mail_host");
		String post = p.getProperty("mail_post");
		String sender = p.getProperty("mail_sender");
		String username = p.getProperty("mail_username");
		String password = "";
		try {
			 password = ConfigTools.decrypt(p.getProperty("mail_password"));
		} catch (Exception e) {
			logger.error("mail_password decrypt failed", e);
		}
		if(hashMap==null){
			hashMap = new HashMap<String, Object>();
		}
		// Writes into the caller's map and replaces any "subject" entry that is already there.
		hashMap.put("subject", subject);
		mailMessage(host, post, sender, username, password, receiver, velocity, hashMap,cc);
	}
	
	/**
	 * A manual check: it encrypts a sample password, prints the cipher text, then sends a test
	 * mail through an inline template that uses $name, $subject, $url and $date.
	 */
	public static void main(String[] args) throws Exception {
		String passwrod = ConfigTools.encrypt("PASSWORD_PLACEHOLDER");
		System.out.println(passwrod);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("name", "李四2");
		hashMap.put("date",DataFormatUtil.parseDateString(new Date()));
		hashMap.put("subject","示例科技有限公司采购订单4500001012");
		hashMap.put("url","http://portal.example/ELSServer/login/login.html");
		logger.info("=========begin=========="+new DateTime());
		MailUtil.mailMessage("smtp.mailhost.example", "25", "service@mailhost.example", "service@mailhost.example", ConfigTools.decrypt(passwrod), "test@mail.example", 
				"收件人：$name  $subject  $url  $date", hashMap);
		logger.info("=========end============"+new DateTime());
	}
}
