/*
 * Supplies JavaMail with a fixed user name and password: the session calls
 * getPasswordAuthentication whenever it needs credentials and gets the pair given to the
 * constructor.
 */
package org.dorlabex.pub.platform.email;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 邮件授权管理
 *
 */
public class EmailAutherticator extends Authenticator {
	private String userName = null;
	private String password = null;
	
	public EmailAutherticator(){}
	
	public EmailAutherticator(String username, String password) { 
		this.userName = username; 
		this.password = password; 
	}
	
	protected PasswordAuthentication getPasswordAuthentication(){
		return new PasswordAuthentication(userName, password);
   }
}
