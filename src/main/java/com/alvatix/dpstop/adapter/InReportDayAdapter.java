/*
 * Renders one row per order in a day's income report, filling four text views from the map keys
 * "orderno", "totalfee", "ordertime", "outtime" and "carnum". Each getView call inflates a new
 * row, and rows have no click handling.
 */
package com.alvatix.dpstop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日收入报表的适配器
 * 
 */
public class InReportDayAdapter extends BaseAdapter {

	private Context context; 						//运行上下文
	private LayoutInflater inflate;  				//视图容器
	private ArrayList<HashMap<String, Object>> data; // 数据集合

	public InReportDayAdapter(Context context, Object obj) {
		this.context = context;
		this.data = (ArrayList<HashMap<String, Object>>) obj;
		this.inflate = LayoutInflater.from(context);
		System.out.println("日收入报表此处执行");
	}

	@Override
	public int getCount() {
		System.out.println("getCount()");
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		System.out.println("getItem()");
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		System.out.println("getItemId()");
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("getView");
		convertView = inflate.inflate(R.layout.item_orderform_day, null);

		Zujian zujian = new Zujian();
		zujian.tv_orderForm = (TextView) convertView
				.findViewById(R.id.tv_orderForm);
		zujian.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		zujian.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		zujian.tv_carNum = (TextView) convertView.findViewById(R.id.tv_carNum);
		convertView.setTag(zujian);

		// Concatenation shows a missing order number as "null" rather than failing.
		zujian.tv_orderForm.setText("订单号："+ data.get(position).get("orderno"));
		// The fee is shown as given with the yuan suffix, e.g. 12.5 becomes "12.5元"; no rounding
		// is done.
		zujian.tv_price.setText(data.get(position).get("totalfee")+"元");
		// Entry and exit times are joined by a dash, e.g. "08:00" and "10:30" give "08:00—10:30".
		zujian.tv_time.setText(data.get(position).get("ordertime") +"—"+data.get(position).get("outtime"));
		// carnum must be a String or null; any other type throws ClassCastException.
		zujian.tv_carNum.setText( (String) data.get(position).get("carnum") );

		System.out.println("此处执行");
		return convertView;
	}

	public class Zujian {
		public TextView tv_orderForm;
		public TextView tv_price;
		public TextView tv_time;
		public TextView tv_carNum;
	}
}
