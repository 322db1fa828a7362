/*
 * Wraps JavaMail to build and send one MIME message over SMTP, and its calls must come in a set
 * order. The SMTP setters and setNamePass fill props and credentials, and init builds the Session
 * from them. setAttachment, then createMessage, creates the MimeMessage and, when attachments are
 * enabled, a MimeMultipart. The address, subject, body and attachment methods fill that message,
 * and send transmits it. Most methods print progress to standard output and signal failure by
 * returning false; send throws instead.
 */
package com.selbelor.util.message;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class MailSend {
	
	private String encode;
	private Session session;
	private Properties props;
	private String contentType;
	private MimeMessage message;
	private Multipart multipart;
	private String username;
	private String password;
	private boolean needAuth = true;
	private boolean attachment = false;
	public static final String MAIL_SMTP = "smtp";
	/**
	 * Splits address and file lists: "a@x;b@y" becomes two entries.
	 */
	public static final String MAIL_SEPARATOR = ";";
	public static final String MAIL_SMTP_HOST = "mail.smtp.host";
	public static final String MAIL_SMTP_PORT = "mail.smtp.port";
	public static final String MAIL_SMTP_AUTH = "mail.smtp.auth";

	/**
	 * props exists from construction, so the SMTP setters can run before init.
	 */
	public MailSend() {
		props = new Properties();
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}



	public void setEncode(String encode) {
		this.encode = encode;
	}

	public boolean isAttachment() {
		return attachment;
	}

	public void setAttachment(boolean attachment) {
		this.attachment = attachment;
	}

	public void setSmtpHost(String hostName) {
		System.out.println("mail.smtp.host=" + hostName);
		props.put(MAIL_SMTP_HOST, hostName);
	}

	public void setSmtpPort(String port) {
		System.out.println("mail.smtp.port=" + port);
		props.put(MAIL_SMTP_PORT, port);
	}

	public void setNeedAuth(boolean need) {
		System.out.println("mail.smtp.auth=" + need);
		props.put(MAIL_SMTP_AUTH, String.valueOf(need));
	}
	/**
	 * Only stored here; the values reach the Session when init passes them to MyAuthenticator.
	 */
	public void setNamePass(String name, String pass) {
		username = name;
		password = pass;
	}

	/**
	 * Returns false if the address cannot be parsed, or if message is still null because
	 * createMessage has not run yet.
	 */
	public boolean setFrom(String from) {
		System.out.println("set from=" + from);
		try {
			message.setFrom(new InternetAddress(from));
			return true;
		} catch (Exception e) {
			System.out.println("set from failed.");
			return false;
		}
	}

	public boolean setTo(String to) {
		System.out.println("set to=" + to);
		if (to == null || "".equals(to)) {
			return false;
		}
		try {
			// Each ';' piece goes through InternetAddress.parse, which also accepts comma lists.
			// If a later piece fails, the recipients already added stay on the message and false
			// is returned.
			String[] tos = to.split(MAIL_SEPARATOR);
			for (int i = 0; i < tos.length; i++) {
				message.addRecipients(Message.RecipientType.TO, 
						InternetAddress.parse(tos[i]));
			}
			return true;
		} catch (Exception e) {
			System.out.println("set to failed.");
			return false;
		}

	}

	public boolean setCopyTo(String copyto) {
		System.out.println("set copyto=" + copyto);
		if ("".equals(copyto) || copyto == null) {
			return false;
		}
		try {
			String[] copy = copyto.split(MAIL_SEPARATOR);
			for (int i = 0; i < copy.length; i++) {
				message.addRecipients(Message.RecipientType.CC, 
									InternetAddress.parse(copy[i]));
			}
			return true;
		} catch (Exception e) {
			System.out.println("set copyto failed.");
			return false;
		}
	}

	public boolean setPCopyTo(String pcopyto) {
		System.out.println("set pcopyto=" + pcopyto);
		if ("".equals(pcopyto) || pcopyto == null) {
			return false;
		}
		try {
			String[] copy = pcopyto.split(MAIL_SEPARATOR);
			for (int i = 0; i < copy.length; i++) {
				message.addRecipients(Message.RecipientType.BCC, 
						InternetAddress.parse(copy[i]));
			}
			return true;
		} catch (Exception e) {
			System.out.println("set pcopyto failed.");
			return false;
		}
	}

	public boolean init() {
		MyAuthenticator auth;
		try {
			System.out.println("Session begin...");
			// The branch follows the needAuth field; setNeedAuth only writes the mail.smtp.auth
			// property.
			if (needAuth) {
				auth = new MyAuthenticator(username, password);
				session = Session.getInstance(props, auth);
			} else {
				session = Session.getInstance(props);
			}
			return true;
		} catch (Exception e) {
			System.out.println("Session.getInstance faild " + e);
			return false;

		}
	}

	public void createMessage() {
		try {
			System.out.println("MimeMEssage begin...");
			message = new MimeMessage(session);

			// multipart exists only when setAttachment(true) came first; setBody, addFileAffix and
			// setHtml rely on it in that mode.
			if (attachment) {
				multipart = new MimeMultipart();
			}
		} catch (Exception e) {
			System.out.println("MimeMessage failed " + e.toString());
		}
	}

	public boolean setSubject(String mailSubject) {
		System.out.println("set title begin...");
		try {
			// An empty or null subject leaves the header unset and still returns true.
			if ("".equals(mailSubject) || mailSubject == null) {

			} else {
				message.setSubject(mailSubject);
			}
			return true;
		} catch (Exception e) {
			System.out.println("set title faild.");
			return false;
		}
	}

	public boolean setBody(String mailBody) {
		try {
			if (attachment) {
				BodyPart bp = new MimeBodyPart();
				// Prepends an HTML meta tag that names the charset; with encode "UTF-8" the
				// content starts "<meta http-equiv=Content-Type content=text/html;
				// charset=UTF-8>".
				String contents = "<meta http-equiv=Content-Type content=text/html; " +
					"charset=" + encode + ">" + mailBody;
				bp.setContent(contents, contentType);
				// In attachment mode the body becomes the first multipart part; send later
				// installs the multipart as the message content.
				multipart.addBodyPart(bp);
			} else {
				String contents = "<meta http-equiv=Content-Type content=text/html; " +
					"charset=" + encode + ">" + mailBody;
				message.setContent(contents, contentType);
			}

			return true;
		} catch (Exception e) {
			System.out.println("set body faild. " + e);
			return false;
		}
	}

	public boolean addFileAffix(String filename) {
		System.out.println("add attachment...");
		// Null or empty input adds nothing and returns false.
		if ("".equals(filename) || filename == null) {
			return false;
		}
		String file[] = filename.split(MAIL_SEPARATOR);
		try {
			for (int i = 0; i < file.length; i++) {
				BodyPart bp = new MimeBodyPart();
				FileDataSource fileds = new FileDataSource(file[i]);
				bp.setDataHandler(new DataHandler(fileds));
				System.out.println("attachment name:" + fileds.getName());
				// encodeWord turns a non-ASCII file name into an RFC 2047 encoded word in the
				// given charset, so the name survives in the header.
				bp.setFileName(MimeUtility.encodeWord(fileds.getName(), encode, null));
				// Uses the multipart from createMessage, so attachments only work when
				// setAttachment(true) came before it.
				multipart.addBodyPart(bp);
			}
			return true;
		} catch (Exception e) {
			System.err.println("add attachment faild " + e);
			return false;
		}
	}

	public boolean setHtml(String htmlpath) {
		try {
			if (!"".equals(htmlpath) && htmlpath != null) {
				BodyPart mbp = new MimeBodyPart();
				DataSource ds = new FileDataSource(htmlpath);
				mbp.setDataHandler(new DataHandler(ds));
				// The Content-ID header lets HTML in the body refer to this part by that id.
				mbp.setHeader("Content-ID", "meme");

				multipart.addBodyPart(mbp);
			}

			return true;
		} catch (Exception e) {
			System.err.println("set html faild " + e);
			return false;
		}
	}

	public void send() throws Exception {
		if (attachment) {
			message.setContent(multipart);
		}
		// saveChanges updates headers such as Content-Type and Message-ID before the message goes
		// out.
		message.saveChanges();
		System.out.println("sending mail,please wait...");
		Transport transport = session.getTransport(MAIL_SMTP);
		// connect uses the host, port and authenticator captured in the Session at init.
		transport.connect();
		try {
			// getAllRecipients gathers the TO, CC and BCC addresses added earlier.
			transport.sendMessage(message, message.getAllRecipients());
			System.out.println("send mail successfully");
		} finally {
			// Runs in finally, so the connection is closed even when sendMessage throws.
			transport.close();
		}
	}

}
