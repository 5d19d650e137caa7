/*
 * Holds a region's id and name, set once by the constructor and only read through getters.
 */
package com.alvatix.address;

/**
 * 选择的区
 */
public class Region {
	private String regionid;
	private String regionname;

	public Region(String regionid, String regionname) {
		this.regionid = regionid;
		this.regionname = regionname;
	}

	public String getRegionid() {
		return regionid;
	}

	public String getRegionname() {
		return regionname;
	}
}
