/*
 * Shows parking lot names in a list for the guard income choice, reading "stopname" from each map
 * in the list it is given. getView inflates a new row on every call and sets no click listener on
 * it.
 */
package com.alvatix.dpstop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 停车场选择的适配器(专用与门卫收入选择)
 * 
 */
public class ChoicParkingGuardAdapter extends BaseAdapter {

	private Context context; 									//运行上下文
	private LayoutInflater inflate; 							//视图容器
	private ArrayList<HashMap<String, Integer>> data; 			//数据集合

	// 构造函数
	public ChoicParkingGuardAdapter(Context context, Object obj) {
		this.context = context;
		// The caller must pass an ArrayList of maps; the cast is unchecked and nothing is verified
		// here.
		this.data = (ArrayList<HashMap<String, Integer>>) obj;
		this.inflate = LayoutInflater.from(context);
		System.out.println("门卫选择停车场适配器被执行");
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
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = inflate.inflate(R.layout.item_choiceparking_parking, null);

		Zujian zujian = new Zujian();
		zujian.tv_parking = (TextView) convertView.findViewById(R.id.tv_parking);
		
		zujian.rl_parking = (RelativeLayout) convertView.findViewById(R.id.rl_parking);
		convertView.setTag(zujian);

		// String.valueOf turns a missing stopname into the text "null" instead of throwing, so an
		// absent key still yields a row.
		zujian.tv_parking.setText(""
				+ String.valueOf(data.get(position).get("stopname")));

		return convertView;
	}

	public class Zujian {
		public TextView tv_parking;
		public RelativeLayout rl_parking;

		public void rl_parkingOnClickListener() {
			rl_parking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});
		}
	}

}
