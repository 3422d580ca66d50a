/*
 * Builds a result-code and description pair only through getInstance and renders it as JSON text
 * by serialising its getters, so the output carries result and desc keys.
 */
package org.dorlabex.pub.platform.protocol;

import net.sf.json.JSONObject;

/**
 * 类名: SafariResp 
 * 功能: 接口应答，toString()为其JSON
 */
public class SafariResp {

	/** 结果码，见 RespCode */
	private String result;
	/** 结果描述 */
	private String desc;

	public static SafariResp getInstance(String code, String desc) {
		SafariResp resp = new SafariResp();
		resp.result = code;
		resp.desc = desc;
		return resp;
	}

	public String getResult() {
		return result;
	}

	public String getDesc() {
		return desc;
	}

	@Override
	public String toString() {
		return JSONObject.fromObject(this).toString();
	}
}
