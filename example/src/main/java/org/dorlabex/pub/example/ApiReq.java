/*
 * Holds the request's single form field; Spring binds it through the setter and the controller
 * reads it back through the getter.
 */
package org.dorlabex.pub.example;

import org.dorlabex.pub.platform.aop.annotation.SafariReq;

/**
 * 通讯实体：表单参数 data，SafariAspect 将其换为 {"biz","main","visit"}
 */
@SafariReq
public class ApiReq {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
