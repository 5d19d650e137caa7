/*
 * Read-only holder for one message row: order id, title, body, time and a type string. All are
 * stored exactly as passed to the constructor, with no parsing or checks.
 */
package com.alvatix.dpstop.bean;

/**
 * 商家订单消息
 */
public class MessageBean {
	private String orderid;
	private String title;
	private String message;
	private String time;
	private String type;

	public MessageBean(String orderid, String title, String message, String time, String type) {
		this.orderid = orderid;
		this.title = title;
		this.message = message;
		this.time = time;
		this.type = type;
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

	public String getType() {
		return type;
	}
}
