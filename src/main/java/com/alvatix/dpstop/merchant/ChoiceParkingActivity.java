/*
 * Shows the shop's parking lots in a list. On creation a GetShopStopListClass for page 1 is told
 * to report with message code 4, and the handler turns that message's payload into a
 * ChoicParkingAdapter for the list. Only page 1 is requested, and no row click handling is set
 * here.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvatix.dpstop.adapter.ChoicParkingAdapter;
import com.alvatix.dpstop.merUtils.GetShopStopListClass;
import com.alvatix.dpstopswetp.R;

public class ChoiceParkingActivity extends Activity {
	
	private ImageView choiceParking_back;//选择停车厂的返回按钮
	
	private ListView lv_choparking;
	int page=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_choiceparking);
		
		choiceParking_back = (ImageView)findViewById(R.id.iv_choiceparking_back);
		lv_choparking = (ListView)findViewById(R.id.lv_choparking);
		
		choiceParking_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		//获取数据列表
		GetShopStopListClass stopList = new GetShopStopListClass(getApplicationContext(), page);
		stopList.setHandle(handler);
		stopList.setWhat(4);
		stopList.showStopList();
		System.out.println("选择停车场被Activity");
		
	}
	
	/**
	 * Created with the activity on the main thread. Messages with any code other than 4 are
	 * ignored, and each code-4 message replaces the whole adapter.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 4) {
				ChoicParkingAdapter adapter = new ChoicParkingAdapter(getApplicationContext(), msg.obj);
				lv_choparking.setAdapter(adapter);
			}
		};
	};
	
}
