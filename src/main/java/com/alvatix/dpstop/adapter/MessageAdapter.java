/*
 * Binds MessageBean items to recycled list rows showing title, message and time; rows whose type
 * is not "0" open ContentActivity with the bean's order id. The bean list is held by reference and
 * changed in place by addItem and clear, which do not redraw, so notifyDataSetChanged is needed
 * afterwards for the list to show the change.
 */
package com.alvatix.dpstop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstop.bean.MessageBean;
import com.alvatix.dpstopswetp.R;
import com.alvatix.message.ContentActivity;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	private static final int RQF_PAY = 1;
	private Activity context;
	private LayoutInflater listContainer; // 视图容器

	public ArrayList<MessageBean> list;

	private ArrayList<MessageBean> listItems; // ListItem的集合

	private ListView listview;
	private String userid;

	public MessageAdapter(Activity context, ArrayList<MessageBean> Addresslist, ListView addressListView) { 
		this.context = context;
							
		this.listContainer = LayoutInflater.from(context);
		this.listItems = Addresslist;
		this.listview = addressListView;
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

	/**
	 * Adds to the caller's list as well, since it is not copied.
	 */
	public void addItem(MessageBean p) { 
		listItems.add(p);
	}

	public void clear() {
		this.listItems.clear();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ListItemView listItemView = null;
		// A null convertView means a new row: it is inflated and its views cached in a
		// ListItemView tag; otherwise the cached holder is reused, so findViewById runs once per
		// row view.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = View.inflate(context, R.layout.item_messagem, null);
			listItemView.order = (LinearLayout) convertView
					.findViewById(R.id.order);
			listItemView.title = (TextView) convertView
					.findViewById(R.id.title);
			listItemView.message = (TextView) convertView
					.findViewById(R.id.message);
			listItemView.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
			// All text is rebound from the current bean, since a recycled row still shows the
			// previous item.
			final MessageBean bean = listItems.get(position);
			listItemView.title.setText(bean.getTitle());
			listItemView.message.setText(bean.getMessage());
		
	
			listItemView.time.setText(bean.getTime());
			// Kept in a final local so the click listener can read it after getView returns.
			final String orderid = bean.getOrderid();							
				// getType must not return null; any value other than the exact text "0" gives the
				// row a listener.
				if (bean.getType().toString().equals("0")) {
					// 复用的视图不能保留上一条消息的点击事件
					listItemView.order.setOnClickListener(null);
				} else{
					listItemView.order.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									ContentActivity.class);
							intent.putExtra("orderid", orderid);
							// Started from the Activity passed in, so no NEW_TASK flag is needed.
							context.startActivity(intent);
						}
					});
				}
		return convertView;
	}

	public static final class ListItemView {
		LinearLayout order;
		public TextView time;
		public TextView title;
		public TextView message;
	}

}
