/*
 * Binds MessagemmBean notices to recycled list rows showing title, message and time. Only notices
 * whose type is "5" open MessageDetail, with the order id as the "flag" entry of an extras bundle;
 * others get no listener. The list is held by reference and addItem and clear change it without
 * redrawing, so notifyDataSetChanged is needed afterwards.
 */
package com.alvatix.dpstop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstop.bean.MessagemmBean;
import com.alvatix.dpstopswetp.R;
import com.alvatix.message.MessageDetail;

import java.util.ArrayList;

public class MessagemmAdapter extends BaseAdapter {
	private static final int RQF_PAY = 1;
	private Context context;
	private LayoutInflater listContainer; // 视图容器

	public ArrayList<MessagemmBean> list;

	private ArrayList<MessagemmBean> listItems; // ListItem的集合

	private ListView listview;
	private String userid;

	public MessagemmAdapter(Context context, ArrayList<MessagemmBean> Addresslist, ListView addressListView) {
		this.context = context;

		this.listContainer = LayoutInflater.from(context);
		// Stored, not copied: addItem and clear act on the caller's list.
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

	public void addItem(MessagemmBean p) {
		listItems.add(p);
	}

	public void clear() {
		this.listItems.clear();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ListItemView listItemView;
		// Inflate and look up views only for a new row; a recycled row brings its ListItemView
		// back from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = View.inflate(context, R.layout.item_messagem, null);
			listItemView.order = (LinearLayout) convertView.findViewById(R.id.order);
			listItemView.title = (TextView) convertView.findViewById(R.id.title);
			listItemView.message = (TextView) convertView.findViewById(R.id.message);
			listItemView.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 复用的视图也要按当前位置重新绑定数据
		final MessagemmBean bean = listItems.get(position);
		listItemView.title.setText(bean.getTitle());
		listItemView.message.setText(bean.getMessage());
		listItemView.time.setText(bean.getTime());

		// getNoticetype must not return null; only the exact string "5" makes the row clickable.
		if (bean.getNoticetype().equals("5")) {
			listItemView.order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, MessageDetail.class);	
					Bundle bundle=new Bundle();
					bundle.putString("flag", bean.getOrderid());
					intent.putExtras(bundle);
					// The context may be a plain Context, so NEW_TASK is set for startActivity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		} else {
			// Clearing the listener keeps a recycled row from opening the notice it showed before.
			listItemView.order.setOnClickListener(null);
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
