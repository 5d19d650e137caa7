/*
 * Binds OrderBean orders to recycled item_order rows showing order number, type, name, booked and
 * end times, and amount with text labels. Tapping a row opens OrderDetail with the order id as the
 * "flag" bundle entry. The end time and amount are shown or hidden by the order's type id. The
 * list is held by reference; addItem and clear change it without redrawing, so
 * notifyDataSetChanged is needed afterwards.
 */
package com.alvatix.dpstop.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstop.Guard.OrderDetail;
import com.alvatix.dpstop.bean.OrderBean;
import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;

/**
 * 订单列表的适配器
 * 
 */
public class OrderListAdapter extends BaseAdapter {
	private static final int RQF_PAY = 1;
	private Activity context;
	private LayoutInflater listContainer; // 视图容器

	public ArrayList<OrderBean> list;

	private ArrayList<OrderBean> listItems; // ListItem的集合

	private ListView listview;
	private String userid;

	public OrderListAdapter(Activity context,
			ArrayList<OrderBean> Addresslist, ListView addressListView) {
		this.context = context;

		this.listContainer = LayoutInflater.from(context);
		// Stored, not copied, so addItem and clear act on the caller's list.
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

	public void addItem(OrderBean p) {
		listItems.add(p);
	}

	public void clear() {
		this.listItems.clear();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ListItemView listItemView = null;
		// Views are looked up only when a row is first inflated; recycled rows take them from the
		// ListItemView tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = View.inflate(context, R.layout.item_order, null);
			listItemView.orderid = (TextView) convertView
					.findViewById(R.id.orderid);
			listItemView.ordertype = (TextView) convertView
					.findViewById(R.id.ordertype);
			listItemView.ordername = (TextView) convertView
					.findViewById(R.id.ordername);
			listItemView.orderytime = (TextView) convertView
					.findViewById(R.id.orderytime);
			listItemView.orderdtime = (TextView) convertView
					.findViewById(R.id.orderdtime);
			listItemView.ordermoney = (TextView) convertView
					.findViewById(R.id.ordermoney);

			listItemView.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// Final so the listener below reads this bean; a fresh listener is set on each bind, so a
		// recycled row opens the order it now shows.
		final OrderBean bean = listItems.get(position);
		// Labels are joined by concatenation, so a null getter value appears as the text "null".
		listItemView.orderid.setText("订单号：" + bean.getOrderid());
		listItemView.ordertype.setText(bean.getOrdertype());
		listItemView.ordername.setText(bean.getOrdername());
		listItemView.orderytime.setText("预约时间：" + bean.getOrderytime());
		listItemView.orderdtime.setText("结束时间：" + bean.getOrderdtime());
		// The amount is shown as given after ¥, e.g. 15 becomes "¥15"; no number formatting is
		// done.
		listItemView.ordermoney.setText("¥" + bean.getOrdermoney());
		// 点击查看订单详情
		listItemView.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetail.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", bean.getOrderid());
				intent.putExtras(bundle);
				// Started from the Activity given to the constructor, so no NEW_TASK flag is set.
				context.startActivity(intent);
			}
		});
		// Only type ids 2, 3, 7, 8 and 9 show the end time and amount; a recycled row hides them
		// again for the others. getOrdertypeid must not return null.
		if (bean.getOrdertypeid().equals("2")
				|| bean.getOrdertypeid().equals("3")
				|| bean.getOrdertypeid().equals("7")
				|| bean.getOrdertypeid().equals("8")
				|| bean.getOrdertypeid().equals("9")) {

			listItemView.orderdtime.setVisibility(View.VISIBLE);
			listItemView.ordermoney.setVisibility(View.VISIBLE);
		} else {
			listItemView.orderdtime.setVisibility(View.GONE);
			listItemView.ordermoney.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holder kept as the row's tag so each row view resolves its views only once.
	 */
	public static final class ListItemView {
		LinearLayout ll;
		public TextView orderid;
		public TextView ordertype;
		public TextView ordername;
		public TextView orderytime;
		public TextView orderdtime;
		public TextView ordermoney;
	}

}
