/*
 * Supplies image rows for a DetailGallery carousel, one per GalleryBean, loading each bean's URL
 * with Universal Image Loader into a recycled gallery_item view. getItem returns the position
 * itself as an Integer, not the bean.
 */
package com.alvatix.dpstop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvatix.dpstop.bean.GalleryBean;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.DetailGallery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 轮播的适配器
 * 
 */
public class MyGalleryAdapter extends BaseAdapter {
	private LayoutInflater listContainer;// 视图容器
	private Context context; // 运行上下文
	ArrayList<GalleryBean> picture;
	private DetailGallery Gallery;
	int location = 0;

	public MyGalleryAdapter(Context applicationContext, ArrayList<GalleryBean> picture,
			DetailGallery mGallery) {
		this.context = applicationContext;
		this.listContainer = LayoutInflater.from(applicationContext);	
		this.picture = picture;
		this.Gallery = mGallery;
	}

	@Override
	public int getCount() {
		return picture.size();
	} 

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ListItemView listItemView = null;
		// Only a new row is inflated and given a holder tag; a recycled one reuses its holder.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.gallery_item, null);
			listItemView = new ListItemView();
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.home_img);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// The modulo keeps the index inside the list, e.g. position 4 with 3 pictures reads index
		// 1.
		String url = picture.get(position%picture.size()).getUrl();
		// A failure to start the load is printed and the row is still returned.
		try
		{
			ImageLoader.getInstance().displayImage(url, listItemView.image);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return convertView;

	}
	static class ListItemView{
		public ImageView image;
	}
}
