/*
 * Draws a vertical progress timeline of TrackingBean steps, each with a title, message and time.
 * The first row is styled as the current step with a red title and its own image. The last row has
 * its lower connector blanked out, and the other rows keep grey lines above and below. Rows are
 * recycled through a ListItemView holder stored as the view's tag. addItem and clear edit the
 * backing list directly.
 */
package com.alvatix.dpstop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstop.bean.TrackingBean;
import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;

public class TrackingOrderAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater listContainer;
	/**
	 * Held by reference, so addItem and clear change the caller's own list and do not notify the
	 * list view.
	 */
	private ArrayList<TrackingBean> listItems;//存放数据
	private ListView listview;
	private String userid;
	public  ArrayList<TrackingBean> list;
	private static final int RQF_PAY = 1;
	
	public TrackingOrderAdapter(Context context,  ArrayList<TrackingBean> Addresslist,ListView addressListView) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = Addresslist;
		this.listview=addressListView;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public void addItem(TrackingBean Trackingbean){
		listItems.add(Trackingbean);
	}
	public void clear(){
		listItems.clear();
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// Only a newly inflated row gets its views looked up and cached in a holder tag; a
		// recycled row gets its holder back from the tag.
		if (convertView == null) {
			listItemView   = new  ListItemView() ; 
			convertView=   View.inflate(context, R.layout.item_trackingorder, null);
			listItemView.title =(TextView) convertView.findViewById(R.id.title);
			listItemView.message =(TextView) convertView.findViewById(R.id.message);
			listItemView.time =(TextView)convertView.findViewById(R.id.time);
			listItemView.imageview=(ImageView)convertView.findViewById(R.id.xx);
			listItemView.shang=convertView.findViewById(R.id.shang);
			listItemView.xia=convertView.findViewById(R.id.xia);
			convertView.setTag(listItemView);		
				
		}else{
			 listItemView =(ListItemView) convertView.getTag();
		}	
		TrackingBean trackbean=listItems.get(position);
		listItemView.title.setText(trackbean.getTitle());
		listItemView.message.setText(trackbean.getMessage());
		listItemView.time.setText(trackbean.getTime());
		//将实时的一项进度条变色
		if (position == 0) {
			listItemView.shang.setBackgroundResource(R.color.white);
			listItemView.title.setTextColor(Color.RED);
			listItemView.imageview.setImageResource(R.drawable.jindutiao);
		} else {// 复用的行恢复布局里的样子
			listItemView.shang.setBackgroundColor(Color.parseColor("#CCCCCC"));
			listItemView.title.setTextColor(Color.BLACK);
			listItemView.imageview.setImageResource(R.drawable.jindutiaoer);
		}
		
		// num is the last index; e.g. 5 items give 4, and only that row gets a white lower
		// connector. A one-item list has both connectors white at position 0.
		int i = listItems.size();
		int num=(i-1);
		//最后一项去掉下方连线
				if(num==position)
				{
					listItemView.xia.setBackgroundResource(R.color.white);
				}
				else
				{
					listItemView.xia.setBackgroundColor(Color.parseColor("#CCCCCC"));
				}
				return convertView;
			}

	public final static class ListItemView{
		public TextView title;
		public TextView message;
		public TextView time;
		public  ImageView imageview;
		 View shang;
		 View xia;
	}	
	}
