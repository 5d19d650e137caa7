/*
 * Application object that sets up the shared ImageLoader at startup and holds state for the whole
 * process. ProvinceActivity writes province, city and region together, and only when a region is
 * tapped, so an abandoned pick leaves the earlier values in place. parkingActivities is a plain
 * mutable list shared by every caller.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.app.Application;

import com.alvatix.address.City;
import com.alvatix.address.Province;
import com.alvatix.address.Region;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	/** 打开中的停车场编辑页面 */
	public List<Activity> parkingActivities = new ArrayList<Activity>();
	// 最近选择的省、市、区
	private Province province;
	private City city;
	private Region region;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs in onCreate so the loader is set up before any displayImage call, such as the one
		// in MyPagerGalleryView.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
	}

	public Province getProvince() {
		return province;
	}

	public void setProvince(Province province) {
		this.province = province;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}
}
