/*
 * Has the same fields as MessageBean minus the type: four strings set once in the constructor,
 * exposed only through getters and never parsed.
 */
package com.alvatix.dpstop.bean;

/**
 * 系统消息
 */
public class MessagemBean {
	private String orderid;
	private String title;
	private String message;
	private String time;

	public MessagemBean(String orderid, String title, String message, String time) {
		this.orderid = orderid;
		this.title = title;
		this.message = message;
		this.time = time;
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
}
