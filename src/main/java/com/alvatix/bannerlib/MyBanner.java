/*
 * Connects an activity's banner views to MyPagerGalleryView. getInstance looks up the gallery, the
 * dot row and the caption by fixed ids, then passes them with the images to start, which also
 * begins auto-advance. The activity must already have set a layout that contains those ids, or the
 * lookups find nothing.
 */
package com.alvatix.bannerlib;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.bannerlib.view.MyPagerGalleryView;
import com.alvatix.dpstopswetp.R;

/**
 * 轮播：在页面中找到mybanner布局里的轮播图、圆点和文字，设置图片并开始轮播
 */
public class MyBanner {

	/**
	 * @param activity 包含mybanner布局的页面
	 * @param imageIds 本地图片，imageUrl为null时使用
	 * @param imageUrl 图片网址
	 * @param switchTime 自动翻页间隔(毫秒)
	 * @param focusedId 当前图片的圆点
	 * @param normalId 其他图片的圆点
	 * @param texts 每张图片的说明文字，可为null
	 * @return 轮播图
	 */
	public MyPagerGalleryView getInstance(Activity activity, int[] imageIds, String[] imageUrl,
			int switchTime, int focusedId, int normalId, String[] texts) {
		MyPagerGalleryView gallery = (MyPagerGalleryView) activity.findViewById(R.id.adgallery);
		LinearLayout ovalLayout = (LinearLayout) activity.findViewById(R.id.ovalLayout1);
		TextView textView = (TextView) activity.findViewById(R.id.adgallerytxt);
		gallery.start(imageUrl, imageIds, switchTime, ovalLayout, focusedId, normalId, textView,
				texts);
		return gallery;
	}
}
