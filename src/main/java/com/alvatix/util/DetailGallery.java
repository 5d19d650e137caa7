/*
 * A Gallery subclass that adds no behavior, only the two constructors needed to create it in code
 * and from an XML layout.
 */
package com.alvatix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 轮播用的Gallery，图片由MyGalleryAdapter提供
 */
@SuppressWarnings("deprecation")
public class DetailGallery extends Gallery {

	public DetailGallery(Context context) {
		super(context);
	}

	public DetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
