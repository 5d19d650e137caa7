/*
 * Shows one parking lot's details, fetched for the id passed in the "flag" extra. onCreate binds
 * the views and starts GetShopStopDetailClass with this activity's handler. When message 2
 * arrives, the handler fills the texts, the two radio groups and a read-only SeekBar from the
 * HashMap it carries. The edit button opens EditParkingActivity with that same id under "stopid".
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvatix.dpstop.merUtils.GetShopStopDetailClass;
import com.alvatix.dpstopswetp.R;

import java.util.HashMap;

public class ParkingDetailActivity extends Activity {
	private ImageView parkingDetail_back;
    private TextView tv_stopname,
    				 tv_fee,
    				 tv_time,
    				 tv_allotstopnum,
    				 tv_address,
    				 tv_kystopname,
    				 tv_allotstop,
    				 parkingDetail_edit;
    private RadioButton rb_freeyes,rb_freeno,rb_indooryes,rb_indoorno;
    private RadioGroup  rg_isfree,rg_isindoor;
    private SeekBar seekid;
    /**
     * Null until the first message 2 arrives.
     */
    HashMap<String, Object> map;
    String opentime;
    String endtime;
    private int isfree = 0,isindoor = 0;
    /**
     * Message 2 carries a HashMap of lot fields; it is kept in map.
     */
    private Handler handler = new Handler(){
	    	public void handleMessage(Message msg) {
	    		if (msg.what == 2) {
	    			
	    			map = (HashMap<String, Object>) msg.obj;
	    			
	    			// Concatenating with "" turns a missing key into the text "null" instead of
	    			// throwing.
	    			tv_stopname.setText("" + map.get("stopname"));
	    			tv_fee.setText(map.get("fee")+"元/分钟  "+map.get("maxfee")+"元封顶");
	    			
	    			// toString() throws NullPointerException if the map lacks opentime or endtime,
	    			// so both keys must be present.
	    			opentime = map.get("opentime").toString();
	    			endtime = map.get("endtime").toString();
	    			// The range is written when either side is non-empty, so an opentime of
	    			// "08:00" with an empty endtime shows "08:00-". When both are empty, the
	    			// layout's text stays.
	    			if(!opentime.equals("") || !endtime.equals("")){
	    				tv_time.setText(opentime + "-" + endtime);
	    			}
	    			
	    			// equals compares with the String "1", so a value of any other type, such as
	    			// Integer 1, selects the "no" button.
	    			if("1".equals(map.get("isnowpay"))){
	    				rb_freeyes.setChecked(true);
	    			}else{
	    				rb_freeno.setChecked(true);
	    			}
	    			if("1".equals(map.get("isindoor"))){
	    				rb_indooryes.setChecked(true);
	    			}else{
	    				rb_indoorno.setChecked(true);
	    			}
	    			tv_allotstopnum.setText("" + map.get("allotstopnum") + "个停车位");
	    			tv_kystopname.setText("" + map.get("canstopnum"));
	    			tv_allotstop.setText("共" + map.get("stopnum") + "个停车位");
	    			tv_address.setText(""
	    					+ map.get("provincename")
	    					+ map.get("cityname")
	    					+ map.get("regionname")
	    					+ map.get("address"));
	    			
	    			//设置SeekBar可以停的位置
	    			seekid.setMax(Integer.parseInt(map.get("stopnum").toString()));
	    			seekid.setProgress(Integer.parseInt(map.get("allotstopnum").toString()));
	    			// Disabled so the bar only displays the allotment and cannot be dragged.
	    			seekid.setEnabled(false);
	    			
	    		}

	    	};
    	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkingdetail);
		parkingDetail_back=(ImageView)findViewById(R.id.iv_parkingdetail_back);
		parkingDetail_edit=(TextView)findViewById(R.id.tv_parkingdetail_edit);
		seekid=(SeekBar)findViewById(R.id.seekid);
		tv_stopname=(TextView)findViewById(R.id.tv_stopname);
		tv_fee=(TextView)findViewById(R.id.tv_fee);
		tv_time=(TextView)findViewById(R.id.tv_time);
		tv_allotstopnum=(TextView)findViewById(R.id.tv_allotstopnum);
		tv_address=(TextView)findViewById(R.id.tv_address);
		tv_kystopname=(TextView)findViewById(R.id.tv_kystopname);
		tv_allotstop=(TextView)findViewById(R.id.tv_allotstop);
		rb_freeno = (RadioButton)findViewById(R.id.free_no);
		rb_freeyes = (RadioButton)findViewById(R.id.free_yes);
		rb_indoorno = (RadioButton)findViewById(R.id.indoor_no);
		rb_indooryes = (RadioButton)findViewById(R.id.indoor_yes);
		
		Intent intent = super.getIntent();
		// getExtras() is null when the intent has no extras, so this screen must be started with a
		// "flag" extra. flag is final so the edit listener can capture it.
		final String flag = intent.getExtras().getString("flag");
		System.out.println("VVVVVVVVVVVV"+flag);
		GetShopStopDetailClass getStopDetail = new GetShopStopDetailClass(getApplicationContext());
		getStopDetail.setStopId(flag);
		getStopDetail.setHandler(handler);
		getStopDetail.getStopDetail();
		
		parkingDetail_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		parkingDetail_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),EditParkingActivity.class);
				// The id this screen was opened with, so edit works before the details arrive.
				intent.putExtra("stopid",flag);
				startActivity(intent);
				
			}
		});
	}
}
