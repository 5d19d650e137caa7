/*
 * Lists monthly income entries, one per map, showing the date and fee, and opens
 * ReportDetailActivity for a tapped entry. getView copies the entry's "stopid" into a Zujian
 * holder and then calls rl_inmonthOnClickListener, whose listener reads the holder at click time.
 * The date sent on is read back from the row's date text, not from the map.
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

import com.alvatix.dpstop.merchant.ReportDetailActivity;
import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 月收入报表的适配器
 * 
 */
public class InReportMonthAdapter extends BaseAdapter {

	private Context context;  						//运行上下文
	private LayoutInflater inflate; 				//视图容器
	private ArrayList<HashMap<String, Object>> data; 										// 数据集合
 
	// 构造函数
	public InReportMonthAdapter(Context context, Object obj) {
		this.context = context;
		this.data = (ArrayList<HashMap<String, Object>>) obj;
		this.inflate = LayoutInflater.from(context);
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

		convertView = inflate.inflate(R.layout.item_report_month, null);

		Zujian zujian = new Zujian();
		zujian.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		zujian.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		zujian.rl_inmonth = (RelativeLayout) convertView.findViewById(R.id.rl_inmonth);

		convertView.setTag(zujian);

		// createtime must be a String or null; this text is what the click later sends as "date".
		zujian.tv_date.setText((String) data.get(position).get("createtime"));
		zujian.tv_price.setText(data.get(position).get("fee")+"元");
		// The "" prefix turns a numeric stopid into a String extra; a missing id arrives as
		// "null".
		zujian.stopid = ""+data.get(position).get("stopid");
		zujian.creatime= ""+data.get(position).get("createtime");
		System.out.println("在月收入报表Adapter中 stopid="+data.get(position).get("stopid"));
		// Must follow the lookup of rl_inmonth, since it calls setOnClickListener on that field.
		zujian.rl_inmonthOnClickListener();

		return convertView;
	}

	public class Zujian {
		public TextView tv_date;
		public TextView tv_price;
		public String stopid;
		public String creatime;
		public RelativeLayout rl_inmonth;
		public void rl_inmonthOnClickListener() {
			rl_inmonth.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, ReportDetailActivity.class);
					// NEW_TASK lets startActivity work from a non-Activity context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("date", tv_date.getText().toString());
					intent.putExtra("stopid", stopid);
					System.out.println("在zujian中stopid="+stopid);
					context.startActivity(intent);
				}
			});
		}
	}

}
