/*
 * One response log row, tied to its request row through reqId and recording how long the call took
 * together with the answer data.
 */
package org.dorlabex.pub.platform.web.entity;

/**
 * 类名: CSRes 
 * 功能: 响应日志(log_cs_res表的一行)
 */
public class CSRes {

	private String id;
	private String reqId;
	/**
	 * Held as a primitive long, so an unset value reads as 0 rather than null.
	 */
	private long useTime;
	private String data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public long getUseTime() {
		return useTime;
	}

	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
