/*
 * Plain bean for one place in a province, city and district hierarchy; parentid holds the cityid
 * of the item one level up, and no field is checked.
 */
package com.comm.sortlistview;

/**
 * 省、市或区的一项：编号、名称、上级编号
 */
public class SortModel {
	private String cityid;
	private String cityname;
	private String parentid;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
