/*
 * Describes one outgoing mail for MailUtil.sendMail. Server, protocol, authentication and sender
 * settings are read from config.properties as each instance is created and have no setters, while
 * subject, HTML content, recipient lists, inline pictures and attachment paths are filled in by
 * the caller first. The list fields start as empty ArrayLists, so callers can add to them
 * directly, as the test does with getBccs().add.
 */
package org.dorlabex.pub.platform.email;

import java.util.ArrayList;
import java.util.List;

import org.dorlabex.pub.utils.PropertiesUtil;

/**
 * 类名: JavaMail 
 * 功能: 一封待发送的邮件，服务器、发件人与账号默认取自 config.properties
 */
public class JavaMail {

	/**
	 * Field initialisers run per instance, so each new JavaMail reads PropertiesUtil again; a
	 * missing key leaves the field null.
	 */
	private String protocol = PropertiesUtil.getValue("mail.protocol");
	private String host = PropertiesUtil.getValue("mail.host");
	private String auth = PropertiesUtil.getValue("mail.auth");
	private String username = PropertiesUtil.getValue("mail.username");
	private String password = PropertiesUtil.getValue("mail.password");
	private String from = PropertiesUtil.getValue("mail.from");
	private String nick = PropertiesUtil.getValue("mail.nick");
	private String subject;
	private String content;
	/**
	 * Plain address strings; setTos and setCcs replace the whole list, so passing a fixed-size
	 * list such as Arrays.asList means nothing can be added to it later.
	 */
	private List<String> tos = new ArrayList<String>();
	private List<String> ccs = new ArrayList<String>();
	private List<String> bccs = new ArrayList<String>();
	/**
	 * Paired with content by cid: the test puts cid:picture.png in the HTML and a PictureMail
	 * whose cid is picture.png.
	 */
	private List<PictureMail> contentPictures = new ArrayList<PictureMail>();
	/**
	 * File-system paths; the test shows sendMail answers false and sends nothing when one of them
	 * is missing.
	 */
	private List<String> attachments = new ArrayList<String>();

	public String getProtocol() {
		return protocol;
	}

	public String getHost() {
		return host;
	}

	public String getAuth() {
		return auth;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getFrom() {
		return from;
	}

	public String getNick() {
		return nick;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getTos() {
		return tos;
	}

	public void setTos(List<String> tos) {
		this.tos = tos;
	}

	public List<String> getCcs() {
		return ccs;
	}

	public void setCcs(List<String> ccs) {
		this.ccs = ccs;
	}

	public List<String> getBccs() {
		return bccs;
	}

	public List<PictureMail> getContentPictures() {
		return contentPictures;
	}

	public void setContentPictures(List<PictureMail> contentPictures) {
		this.contentPictures = contentPictures;
	}

	public List<String> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<String> attachments) {
		this.attachments = attachments;
	}
}
