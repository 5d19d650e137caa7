/*
 * Holds one order's name, id, type id, type, two time values and amount, all as strings. The
 * values are set through the full constructor or the setters and read back through the getters.
 */
package com.alvatix.dpstop.bean;

/**
 * 我的订单  类
 */
public class OrderBean {
 private String ordername;
 private String orderid;
 private String ordertypeid;
 private String ordertype;
 private String orderytime;
 private String orderdtime;
 private String ordermoney;
 
 /**
  * Arguments are assigned in the declared order, so the two adjacent time strings, and the type id
  * and type, are easy to swap when calling.
  */
 public OrderBean(String ordername, String orderid, String ordertypeid,
		String ordertype, String orderytime, String orderdtime,
		String ordermoney) {
	super();
	this.ordername = ordername;
	this.orderid = orderid;
	this.ordertypeid = ordertypeid;
	this.ordertype = ordertype;
	this.orderytime = orderytime;
	this.orderdtime = orderdtime;
	this.ordermoney = ordermoney;
}
 
/**
 * Leaves every field null until its setter is called.
 */
public OrderBean() {
}
public String getOrdername() {
	return ordername;
}
public void setOrdername(String ordername) {
	this.ordername = ordername;
}
public String getOrderid() {
	return orderid;
}
public void setOrderid(String orderid) {
	this.orderid = orderid;
}
public String getOrdertypeid() {
	return ordertypeid;
}
public void setOrdertypeid(String ordertypeid) {
	this.ordertypeid = ordertypeid;
}
public String getOrdertype() {
	return ordertype;
}
public void setOrdertype(String ordertype) {
	this.ordertype = ordertype;
}
public String getOrderytime() {
	return orderytime;
}
public void setOrderytime(String orderytime) {
	this.orderytime = orderytime;
}
public String getOrderdtime() {
	return orderdtime;
}
public void setOrderdtime(String orderdtime) {
	this.orderdtime = orderdtime;
}
public String getOrdermoney() {
	return ordermoney;
}
public void setOrdermoney(String ordermoney) {
	this.ordermoney = ordermoney;
}
 
 
}
