/*
 * Lists guards from a list of maps, showing each member's name and avatar, and opens
 * AccountDetailActivity for the tapped guard. getView fills a new Zujian per row with the views
 * and the member id, then lr_guardOnClickListener attaches a listener that reads that id at click
 * time. An empty "logo" shows a bundled drawable; any other value is loaded with Universal Image
 * Loader.
 */
package com.alvatix.dpstop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatix.dpstop.merchant.AccountDetailActivity;
import com.alvatix.dpstopswetp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 门卫管理的适配器
 * 
 */
public class GuardManagementAdapter extends BaseAdapter {

	private Context context; //运行上下文
	private LayoutInflater inflate; //视图容器
	private ArrayList<HashMap<String, Object>> data; // 数据集合

	// 构造函数
	public GuardManagementAdapter(Context context, Object obj) {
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

		convertView = inflate.inflate(R.layout.item_guard, null);

		Zujian zujian = new Zujian();
		zujian.rl_guard = (RelativeLayout) convertView.findViewById(R.id.rl_guard);
		zujian.iv_guard = (ImageView) convertView.findViewById(R.id.iv_guard);
		zujian.tv_guardNum = (TextView) convertView.findViewById(R.id.tv_guardNum);
		convertView.setTag(zujian);

		zujian.tv_guardNum.setText((String) data.get(position).get("membername"));
		// The "" prefix turns a numeric id into text; a missing id becomes the string "null".
		zujian.memberid = ""+data.get(position).get("memberid");

		// Each map needs a non-null "logo": a missing one makes equals throw NullPointerException,
		// and only the exact empty string picks the default avatar.
		if (data.get(position).get("logo").equals("")) {
			zujian.iv_guard.setImageResource(R.drawable.yonghuxinxi);
		} else {
			try {
				ImageLoader.getInstance().displayImage(data.get(position).get("logo").toString(), zujian.iv_guard);
				System.out.println("图片地址：" + data.get(position).get("logo"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs after rl_guard is found above; before that the field is null and setOnClickListener
		// would throw.
		zujian.lr_guardOnClickListener();
		return convertView;
	}

	public class Zujian {
		public ImageView iv_guard;
		public TextView tv_guardNum;
		private RelativeLayout rl_guard;
		public String memberid;
		public void lr_guardOnClickListener() {
			rl_guard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, AccountDetailActivity.class);
					// NEW_TASK lets the activity start from a non-Activity context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("memberid", memberid);
					context.startActivity(intent);
				}
			});
		}
	}

}
