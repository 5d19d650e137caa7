/*
 * Lists parking lots by name so one can be picked for a report. getView builds each row and copies
 * that row's stopid and stopname into a holder. The holder's listener then starts
 * IncomeReportDayActivity with both values as extras. Positions double as item ids.
 */
package com.alvatix.dpstop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatix.dpstop.merchant.IncomeReportDayActivity;
import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 汇报选择停车场页面Adapter
 */
public class ReportChoicParkingAdapter extends BaseAdapter {
	private LayoutInflater inflate;
	private Context context;// 运行上下文
	private ArrayList<HashMap<String, Integer>> data;
	private int position;

	/**
	 * obj is taken as a list of maps and read without checking element types; a null obj fails at
	 * the size call in the log line.
	 */
	public ReportChoicParkingAdapter(Context context, Object obj) {
		this.context = context;
		data = (ArrayList<HashMap<String, Integer>>) obj;
		inflate = LayoutInflater.from(context);
		System.out.println("门卫选择停车场适配器被执行");
	}

	/**
	 *获取显示的条目数
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// 获取数据集合中与指定索引对应的数据项
		return data.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = inflate.inflate(R.layout.item_choiceparking_parking, null);// 得到每一个条目的布局
		Zujian zujian = new Zujian();
		zujian.tv_parking = (TextView) view.findViewById(R.id.tv_parking);// 停车场名称
		zujian.rl_parking = (RelativeLayout) view
				.findViewById(R.id.rl_parking);// 整个条目
		view.setTag(zujian);

		// Joining with an empty string turns each value into text, so a missing key is shown and
		// passed on as the word null instead of throwing.
		zujian.tv_parking.setText("" + data.get(position).get("stopname"));
		zujian.stopid = "" + data.get(position).get("stopid");
		zujian.stopname = "" + data.get(position).get("stopname");
		
		// Must run after rl_parking is looked up above; the listener reads stopid and stopname
		// from this holder only when the row is clicked.
		zujian.rl_parkingOnClickListner();

		return view;

	}

	/**
	 *申明控件变量
	 */
	public class Zujian {// 每一个item的控件
		public TextView tv_parking;// 停车场名称
		public RelativeLayout rl_parking;// 每一整个条目
		public String stopid;// 停车场嘀身份代号id
		public String stopname; // 停车场名称

		/**
		 * item监听器
		 */
		public void rl_parkingOnClickListner() {
			rl_parking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							IncomeReportDayActivity.class);// 打开新的Activity
					// NEW_TASK lets startActivity work when context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("stopid", stopid + "");// 传值给页面IncomeReportDayActivity
					intent.putExtra("stopname", stopname);// 将点击项的停车场名称传给下一页面
					System.out.println("》》》》》被选中的停车场的Id"
							+ stopid);
					context.startActivity(intent);
				}
			});
		}
	}
}
