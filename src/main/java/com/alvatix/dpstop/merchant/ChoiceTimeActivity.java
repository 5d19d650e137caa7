/*
 * Lets the user pick a time on a 24-hour picker. On confirm, the time is saved as "HH:mm" in
 * MyTempData as the opening or closing time, chosen by the "choicetime" extra, and the screen
 * closes.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.dpstopswetp.R;

public class ChoiceTimeActivity extends Activity {

	private TimePicker tp_time;
	private Button btn_ok;
	private String hour;
	private String minute;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choicetime);
		
		tp_time = (TimePicker)findViewById(R.id.tp_time);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		
		// Blocks focus from reaching the picker's inner fields, so their text cannot be focused
		// for typing.
		tp_time.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		Intent intent = super.getIntent();
		final String choicetime = intent.getStringExtra("choicetime");
		
		tp_time.setIs24HourView(true);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 不足两位时补零
				if (tp_time.getCurrentHour()<10) {
					hour = "0"+tp_time.getCurrentHour();
				}else {
					hour = ""+tp_time.getCurrentHour();
				}
				if (tp_time.getCurrentMinute()<10) {
					minute = "0"+tp_time.getCurrentMinute();
				}else {
					minute = ""+tp_time.getCurrentMinute();
				}
				// Example: 9 hours and 5 minutes become "09" and "05", giving "09:05", while 14:30
				// stays "14:30".
				System.out.println("选择的时间为："+hour+":"+minute);
				
				// Only "opentime" and "endtime" save a value; any other extra closes the screen
				// with nothing stored.
				if (choicetime.equals("opentime")) {
					MyTempData tempData = new MyTempData();
					tempData.setOpentime(hour+":"+minute);
				}
				if (choicetime.equals("endtime")) {
					MyTempData tempData = new MyTempData();
					tempData.setEndtime(hour+":"+minute);
				}
				
				finish();
			}
		});
		
	}
	
}
