/*
 * A process-wide singleton over one private SharedPreferences file, exposing each stored string
 * through getter and setter methods. getInstance creates it lazily under the class lock. Every
 * value is a String, a missing key reads as the empty string rather than null, and every write is
 * committed synchronously.
 */
package com.alvatix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的账号与临时信息
 */
public class Preferences {
	/**
	 * Once set, this instance is shared by every caller; the Context passed in later calls is
	 * ignored.
	 */
	private static Preferences instance;
	private SharedPreferences sp;

	private Preferences(Context context) {
		// Using the application context keeps the singleton from holding on to the Activity that
		// first asked for it.
		sp = context.getApplicationContext().getSharedPreferences("dpstop",
				Context.MODE_PRIVATE);
	}

	/**
	 * synchronized ensures that two threads racing on the first call cannot build two instances.
	 */
	public static synchronized Preferences getInstance(Context context) {
		if (instance == null) {
			instance = new Preferences(context);
		}
		return instance;
	}

	private String get(String key) {
		// Because the default is the empty string, callers cannot tell a missing key from one
		// saved as empty.
		return sp.getString(key, "");
	}

	private void set(String key, String value) {
		// commit writes on the calling thread and blocks until the write finishes; its success
		// result is discarded.
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Each accessor uses the key spelled as its lower-case field name, so changing a key string
	 * orphans any value already saved under the old one.
	 */
	public String getShopid() { return get("shopid"); }
	public void setShopid(String shopid) { set("shopid", shopid); }
	public String getIsmember() { return get("ismember"); }
	public void setIsmember(String ismember) { set("ismember", ismember); }
	public String getPass() { return get("pass"); }
	public void setPass(String pass) { set("pass", pass); }
	public String getToken() { return get("token"); }
	public String getVerifycode() { return get("verifycode"); }
	public void setVerifycode(String verifycode) { set("verifycode", verifycode); }
	public String getRemainfee() { return get("remainfee"); }
	public void setRemainfee(String remainfee) { set("remainfee", remainfee); }
	public String getStopname() { return get("stopname"); }
	public void setStopname(String stopname) { set("stopname", stopname); }
	public String getOrderid() { return get("orderid"); }
	public void setOrderid(String orderid) { set("orderid", orderid); }
	public void setLogo(String logo) { set("logo", logo); }
	public void setCity(String city) { set("city", city); }
	public String getPhone() { return get("phone"); }
	public void setPhone(String phone) { set("phone", phone); }
	public String getShopname() { return get("shopname"); }
	public void setShopname(String shopname) { set("shopname", shopname); }
	public String getRegionname() { return get("regionname"); }
	public void setRegionname(String regionname) { set("regionname", regionname); }
	public String getProvincename() { return get("provincename"); }
	public void setProvincename(String provincename) { set("provincename", provincename); }
	public String getCityname() { return get("cityname"); }
	public void setCityname(String cityname) { set("cityname", cityname); }
	public String getOrderno() { return get("orderno"); }
	public void setOrderno(String orderno) { set("orderno", orderno); }
	public void setNoticeid(String noticeid) { set("noticeid", noticeid); }
	public String getLongitude() { return get("longitude"); }
	public void setLongitude(String longitude) { set("longitude", longitude); }
	public String getLatitude() { return get("latitude"); }
	public void setLatitude(String latitude) { set("latitude", latitude); }
	public void setLoginpwd(String loginpwd) { set("loginpwd", loginpwd); }
	public void setLoginname(String loginname) { set("loginname", loginname); }
	public String getLinkman() { return get("linkman"); }
	public void setLinkman(String linkman) { set("linkman", linkman); }
	public String getAddress() { return get("address"); }
	public void setAddress(String address) { set("address", address); }
}
