/*
 * Shows a list of parking lots with one row per map in the list given to the constructor. Each row
 * shows the lot's name, its total spaces, the spaces taken, and a disabled seek bar filled to
 * taken out of total. getView reads the keys stopname, stopnum, allotstopnum and stopid for each
 * row. Both the row body and its edit label start EditParkingActivity with that row's stopid in a
 * bundle, and positions double as item ids.
 */
package com.alvatix.dpstop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvatix.dpstop.merchant.EditParkingActivity;
import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ParkingAdapter extends BaseAdapter {
    private LayoutInflater inflate;
    private Context context;//运行上下文
    private ArrayList<HashMap<String,Object>> data;
    
	/**
	 * obj is cast to a list of maps without any check, so a wrong element type only shows up when
	 * getView reads a row; a null obj fails at the size call in the log line.
	 */
	public ParkingAdapter(Context context, Object obj) {
		this.context = context;
		data = (ArrayList<HashMap<String, Object>>) obj;
		inflate = LayoutInflater.from(context);
		System.out.println(">>>>>>执行Adapter"+data.size());
	}

	public int getCount() {
		// 返回数据条目数
		return data.size();
	}

	public Object getItem(int position) {
		// 获取数据集合中与指定索引对应的数据项 
		return data.get(position);
		
	}


	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, and the tag set below is never read back by this
		// adapter.
		View view = inflate.inflate(R.layout.item_parking, null);//得到每一个条目的布局
		Zujian zujian = new Zujian();
		zujian.tv_parName = (TextView) view.findViewById(R.id.tv_parName);// 停车场名称
		zujian.tv_parSpaNum = (TextView) view.findViewById(R.id.tv_parSpaNum);// 停车位个数
		zujian.tv_spaUsed= (TextView) view.findViewById(R.id.tv_spaUsed);// 已用停车位个数
		zujian.sb_parking = (SeekBar) view.findViewById(R.id.seekid);// 进度条
		zujian.ll_parking = (LinearLayout) view.findViewById(R.id.ll_parking);//点击编辑查看详情
		zujian.xiugai=(TextView)view.findViewById(R.id.xiugai);//跳转到修改页面
		view.setTag(zujian);
		final String stopid=(String) data.get(position).get("stopid");
		zujian.tv_parName.setText((String) data.get(position).get("stopname"));
		zujian.tv_parSpaNum.setText("共" +data.get(position).get("stopnum")+"个停车位");
		zujian.tv_spaUsed.setText(data.get(position).get("allotstopnum")+"个停车位");
		// The bar's maximum is the total and its progress the taken count; e.g. stopnum 40 and
		// allotstopnum 25 fill it to 25/40. stopnum may be any object whose text is an integer,
		// but allotstopnum must be a String, or the cast throws.
		zujian.sb_parking.setMax(Integer.parseInt(data.get(position).get("stopnum").toString()));//最大值
		zujian.sb_parking.setProgress(Integer.parseInt((String) data.get(position).get("allotstopnum")));//当前值
		// Disabled so the bar only displays occupancy and can't be dragged.
		zujian.sb_parking.setEnabled(false);
		// The row body and the edit label below open the same EditParkingActivity with the stopid
		// captured for this position; NEW_TASK lets the start work when context is not an
		// Activity.
		zujian.ll_parking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,EditParkingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle=new Bundle();
				bundle.putString("stopid", stopid);
				intent.putExtras(bundle);
				context.startActivity(intent);
				
			}
		});
		zujian.xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			Intent intent=new Intent(context,EditParkingActivity.class);//跳转到修改
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle=new Bundle();
				bundle.putString("stopid", stopid);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
		

	}
	public class Zujian{// 申明每一个item的控件变量
		public TextView tv_parName;// 停车场名称
		public TextView tv_parSpaNum;// 停车位个数
		public TextView tv_spaUsed;// 已经占用停车位个数
		public TextView xiugai;//修改停车场
		public SeekBar sb_parking;//进度条
		public LinearLayout ll_parking;//条目
		public String stopid;
		
	}
	
}
