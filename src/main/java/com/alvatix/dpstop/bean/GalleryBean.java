/*
 * Holds a banner image url and its order value; only the url has a getter.
 */
package com.alvatix.dpstop.bean;

/**
 * 轮播图片：图片id与排序
 */
public class GalleryBean {
	private String url;
	private String ord;

	public GalleryBean(String url, String ord) {
		this.url = url;
		this.ord = ord;
	}

	public String getUrl() {
		return url;
	}
}
