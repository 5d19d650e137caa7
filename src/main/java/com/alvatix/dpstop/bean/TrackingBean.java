/*
 * Read-only title, message and time strings for one tracking entry, set once by the constructor
 * and never parsed.
 */
package com.alvatix.dpstop.bean;

/**
 * 订单跟踪记录
 */
public class TrackingBean {
	private String title;
	private String message;
	private String time;

	public TrackingBean(String title, String message, String time) {
		this.title = title;
		this.message = message;
		this.time = time;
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
