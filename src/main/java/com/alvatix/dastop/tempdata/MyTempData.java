/*
 * Holds one parking stay's entry time, leave time, space number, password and stop id. Every field
 * is static, so all instances read and write the same values, and a value set through one object
 * is seen through any other.
 */
package com.alvatix.dastop.tempdata;

public class MyTempData {
	
	private static String endtime;              //离开时间
	private static String opentime;             //进入时间
	private static String parkingname;          //车位编号
	private static String passward;             //密码
	private static String stopid;

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setParkingName(String parkingname){

		this.parkingname=parkingname;
	}

	public void setPassward(String passward){

		this.passward=passward;
	}

	public String getParkingName(){

		return parkingname;
	}

	public String getPassward(){

		return passward;
	}

	public void setStopid(String stopid) {
		this.stopid = stopid;
	}

	public String getStopid() {
		return stopid;
	}
}
