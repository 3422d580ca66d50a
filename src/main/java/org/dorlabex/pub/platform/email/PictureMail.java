/*
 * Pairs a picture file path with the content id by which the mail HTML refers to it, e.g. cid
 * picture.png for an img src of cid:picture.png.
 */
package org.dorlabex.pub.platform.email;

/**
 * 类名: PictureMail 
 * 功能: 邮件正文内嵌图片：文件路径与其content id
 */
public class PictureMail {

	private String cid;
	private String path;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
