/*
 * Read-only holder shaped like MessageBean, except its fifth string is exposed as getNoticetype.
 * All five values are stored as passed, with no setters, parsing or validation.
 */
package com.alvatix.dpstop.bean;

/**
 * 门岗订单消息
 */
public class MessagemmBean {
	private String orderid;
	private String title;
	private String message;
	private String time;
	private String noticetype;

	public MessagemmBean(String orderid, String title, String message, String time, String noticetype) {
		this.orderid = orderid;
		this.title = title;
		this.message = message;
		this.time = time;
		this.noticetype = noticetype;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getTime() {
		return time;
	}

	public String getNoticetype() {
		return noticetype;
	}
}
