/*
 * Sends one HTML mail through JavaMail from a JavaMail description object, in a fixed sequence.
 * init fills the shared properties and authenticator, and createSession builds a session from
 * them. mailBody then builds the MIME message on that session, createTransport connects and sends
 * it, and close releases the connection. Each step reads static fields written by the step before
 * it, so only sendMail should drive them. It runs them in this order and turns any exception into
 * a false result.
 */
package org.dorlabex.pub.platform.email;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.dorlabex.pub.utils.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 邮件发送
 *
 */
public class MailUtil {

	/**
	 * MailUtil keeps the session, transport and message in static fields, so sendMail is
	 * synchronized and sends one mail at a time.
	 */
	protected static Logger LOG = LoggerFactory.getLogger(MailUtil.class);
	public static final String ENCODEING = "UTF-8";
	
	/**
	 * Reused across sends: each init call overwrites the same four keys, and a new Session is
	 * built from them each time, so the latest values apply.
	 */
	private static Properties props = new Properties();
	
	private static Authenticator authenticator = null;
	
	private static Session session = null;
	
	private static Transport transport = null;
	
	private static MimeMessage message = null;
	
	private static void init(JavaMail mail)throws GeneralSecurityException{
		props.setProperty("mail.transport.protocol", mail.getProtocol());
        props.setProperty("mail.host", mail.getHost());
        props.setProperty("mail.smtp.port", "25");
        props.setProperty("mail.smtp.auth", mail.getAuth());
        
        authenticator = new EmailAutherticator(mail.getUsername(), mail.getPassword());
	}
	
	/**
	 * 创建邮件会话
	 */
	private static void createSession(){
		// Session.getInstance returns a fresh session on every call, so the properties and
		// authenticator just written by init take effect.
		session = Session.getInstance(props,authenticator);
		session.setDebug(false);
	}
		
	private static void mailBody(JavaMail mail)throws javax.mail.MessagingException, IOException {
		message = new MimeMessage(session);
        message.setSubject(mail.getSubject(), "UTF-8");
        LOG.info("-----邮件主题>>" + message.getSubject());
        // Without a nick the sender is the bare address; with one, the display name is encoded in
        // UTF-8 so that non-ASCII names survive in the header.
        if (StringUtil.isEmpty(mail.getNick()))
            message.setFrom(new InternetAddress(mail.getFrom()));
        else {
            message.setFrom(new InternetAddress(mail.getFrom(), mail.getNick(), "UTF-8"));
        }
        // The to, cc and bcc lists are each turned into an address array of the same size. An
        // empty list adds no recipients, and a malformed address throws AddressException, which
        // sendMail catches.
        InternetAddress toAddress[] = new InternetAddress[mail.getTos().size()];
        for (int n = 0; n < mail.getTos().size(); n++) {
            String username = mail.getTos().get(n);
            toAddress[n] = new InternetAddress(username);
        }
        LOG.info("-----邮件收件人>>" + mail.getTos().toString());
        message.addRecipients(javax.mail.Message.RecipientType.TO, toAddress);
        InternetAddress ccAddress[] = new InternetAddress[mail.getCcs().size()];
        for (int n = 0; n < mail.getCcs().size(); n++) {
            String username = mail.getCcs().get(n);
            ccAddress[n] = new InternetAddress(username);
        }
        LOG.info("-----邮件抄送人>>" + mail.getCcs().toString());
        message.addRecipients(javax.mail.Message.RecipientType.CC, ccAddress);
        InternetAddress bccAddress[] = new InternetAddress[mail.getBccs().size()];
        for (int n = 0; n < mail.getBccs().size(); n++) {
            String username = mail.getBccs().get(n);
            bccAddress[n] = new InternetAddress(username);
        }
        LOG.info("-----邮件密送人>>" + mail.getBccs().toString());
        message.addRecipients(javax.mail.Message.RecipientType.BCC, bccAddress);
        MimeBodyPart text = new MimeBodyPart();
        text.setContent(mail.getContent(), "text/html;charset=UTF-8");
        // Inner related multipart: the HTML text comes first, then one part per inline picture.
        // Each picture's Content-ID is what the HTML refers to with a cid: URL, as main does with
        // xxxx.jpg.
        MimeMultipart multipartPic = new MimeMultipart();
        multipartPic.addBodyPart(text);
        multipartPic.setSubType("related");
        List<PictureMail> picList = mail.getContentPictures();
        for (PictureMail pictureMail : picList) {
			MimeBodyPart image = new MimeBodyPart();
			FileDataSource fds = new FileDataSource(pictureMail.getPath());
			image.setDataHandler(new DataHandler(fds));
			image.setContentID(pictureMail.getCid());
			multipartPic.addBodyPart(image);
		}
        // Outer mixed multipart: attachments are added first and the related body last, so two
        // attachments give attachment 1, attachment 2, then the HTML with its pictures.
        MimeMultipart multipartAtta = new MimeMultipart();
        List<String> attachments = mail.getAttachments();
        int num = 1;
        for (String efile : attachments) {
            MimeBodyPart attachment = new MimeBodyPart();
            FileDataSource fds = new FileDataSource(efile);
            attachment.setDataHandler(new DataHandler(fds));
            // FileDataSource.getName gives the file name without its directory; num only numbers
            // the log lines.
            attachment.setFileName(fds.getName());
            LOG.info("-----邮件附件" + num++ + "名称>>" + fds.getName());
            multipartAtta.addBodyPart(attachment);
        }
        MimeBodyPart content = new MimeBodyPart();
        content.setContent(multipartPic);
        multipartAtta.addBodyPart(content);
        multipartAtta.setSubType("mixed");
        message.setContent(multipartAtta);
        LOG.info("-----邮件内容>>" + mail.getContent());
        message.setSentDate(new Date());
        // saveChanges derives headers such as Content-Type and Message-ID from the content just
        // set, before the transport sends the message.
        message.saveChanges();
	}
	
	/**
	 * 创建邮件传输
	 * @param mail
	 * @throws javax.mail.MessagingException
	 */
	private static void createTransport(JavaMail mail)throws javax.mail.MessagingException{
		// The protocol comes from mail.transport.protocol set in init. connect passes the mail's
		// user name and password directly, and getAllRecipients joins the to, cc and bcc
		// addresses.
		transport = session.getTransport();
		transport.connect(mail.getUsername(), mail.getPassword());
        transport.sendMessage(message, message.getAllRecipients());
	}
	
	private static void close()throws javax.mail.MessagingException{
		transport.close();
	}
	
    /**
     * Returns true only when every step, close included, finishes without an exception; any
     * failure is logged and yields false.
     */
    public static synchronized boolean sendMail(JavaMail mail) {
    	boolean flag = false;
		try {
			// 添加用户名和密码
			init(mail);
			// 创建MailSession(邮件会话)
			createSession();
			// 设置邮件的主题, 内容, 发件人
			mailBody(mail);
			// 创建Transport(邮件传输) ， 并发送Message(邮件) 
			createTransport(mail);
			close();
			LOG.info("-----邮件发送成功-------");
			flag = true;
		} catch (Exception e) {
			LOG.error("-----邮件发送失败-------");
			LOG.error("sendMail>>", e);
			e.printStackTrace();
		} 
		return flag;
	}

    /**
     * Demo: one recipient, one copy, and the same file attached twice and shown once inline.
     */
    public static void main(String[] args) {
		JavaMail mail = new JavaMail();
		mail.setSubject("测试");
		
		List<String> tos = new ArrayList<String>();
		tos.add("recipient@mail.example");
		
		List<String> ccs = new ArrayList<String>();
		ccs.add("copy@mail.example");
		
		mail.setTos(tos);
		mail.setCcs(ccs);
		
		List<String> attachments = new ArrayList<String>();
		attachments.add("D:\\picture.jpg");
		attachments.add("D:\\picture.jpg");
		mail.setAttachments(attachments);
		
		List<PictureMail> pics = new ArrayList<PictureMail>();
		PictureMail pic = new PictureMail();
		pic.setCid("xxxx.jpg");
		pic.setPath("D:\\picture.jpg");
		pics.add(pic);
		mail.setContentPictures(pics);
		
		mail.setContent("测试群发<br/><img src='cid:xxxx.jpg'>");
		sendMail(mail);
	}
}
