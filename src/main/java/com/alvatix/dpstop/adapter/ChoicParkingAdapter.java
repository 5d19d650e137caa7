/*
 * Feeds a list of parking lots, each a map holding "stopname" and "stopid", into a list view. Each
 * getView call shows the lot name and makes the whole row open IncomeReportDayActivity for that
 * lot, with its id and name as extras. The list is kept by reference, not copied.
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
 * 停车场选择的适配器
 * 
 */
public class ChoicParkingAdapter extends BaseAdapter {

	private Context context; 								//运行上下文
	private LayoutInflater inflate; 						//视图容器
	private ArrayList<HashMap<String, Object>> data; 		//数据集合

	// 构造函数
	public ChoicParkingAdapter(Context context, Object obj) {
		this.context = context;
		// The caller must pass an ArrayList of HashMap<String, Object>; the cast is unchecked, so
		// a wrong element type only fails later, when a row reads it.
		this.data = (ArrayList<HashMap<String, Object>>) obj;
		this.inflate = LayoutInflater.from(context);
		System.out.println("选择停车场被执行");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on each call; convertView is not reused.
		convertView = inflate.inflate(R.layout.item_choiceparking_parking, null);

		Zujian zujian = new Zujian();
		zujian.tv_parking = (TextView) convertView.findViewById(R.id.tv_parking);
		zujian.rl_parking = (RelativeLayout) convertView.findViewById(R.id.rl_parking);
		convertView.setTag(zujian);

		// stopname must be a String or null, otherwise this cast throws ClassCastException.
		zujian.tv_parking.setText((String) data.get(position).get("stopname"));

		zujian.rl_parking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,IncomeReportDayActivity.class);
				// NEW_TASK lets startActivity work when the context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// 报表页按 stopid 取数据，显示 stopname
				intent.putExtra("stopid", "" + data.get(position).get("stopid"));
				intent.putExtra("stopname", (String) data.get(position).get("stopname"));
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public class Zujian {
		public TextView tv_parking;
		public RelativeLayout rl_parking;
	}

}
