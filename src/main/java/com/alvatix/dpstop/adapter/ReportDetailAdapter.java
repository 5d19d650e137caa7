/*
 * Shows one row per order map, built from the keys ordForm, price, startTime, endTime and carNum.
 * The row reads "订单号：" plus the order number, the amount plus "元", a dash-joined time range, and
 * the plate. The list is used as passed in, and getView only reads from it.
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

public class ReportDetailAdapter extends BaseAdapter {

	private LayoutInflater inflate;
	private Context context;//运行上下文
	private ArrayList<HashMap<String,Object>> data;
	public ReportDetailAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		this.context = context;
		this.data = data;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
				return data.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0 for every row, so rows can't be
	 * told apart through these two methods.
	 */
	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflate.inflate(R.layout.item_orderform_day, null);
		Zujian zujian = new Zujian();
		zujian.tv_orderForm=(TextView)view.findViewById(R.id.tv_orderForm);//订单号
		zujian.tv_price=(TextView)view.findViewById(R.id.tv_price);//金额
		zujian.tv_time=(TextView)view.findViewById(R.id.tv_time);//时间
		zujian.tv_carNum=(TextView)view.findViewById(R.id.tv_carNum);//车牌号
		view.setTag(zujian);
		// Values are joined as text; e.g. price 15 shows as 15元, and start and end times are
		// joined by a dash. carNum must be a String for the cast to succeed.
		zujian.tv_orderForm.setText("订单号："+data.get(position).get("ordForm"));
zujian.tv_price.setText(data.get(position).get("price")+"元");
zujian.tv_time.setText(data.get(position).get("startTime")+"—"+data.get(position).get("endTime"));
zujian.tv_carNum.setText((String) data.get(position).get("carNum"));
	
		return view;
	}
	public class Zujian{// 申明每一个item的控件变量
		public TextView tv_orderForm;//订单号
		public TextView tv_price;//金额
		public TextView tv_time;//时间
		public TextView tv_carNum;//车牌号
	}
}
