/*
 * Collects the details for adding a guard. The link-man, phone, password and parking-name views
 * are handed to AddShopMemberDetailClass once in onCreate. The done button validates the input
 * before calling addGuardDone. The parking name is filled in through tempData in onResume after
 * the parking-choice screen has been shown. The screen closes itself when the handler receives a
 * message with what 0.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.dpstop.merUtils.AddShopMemberDetailClass;
import com.alvatix.dpstopswetp.R;

public class AddGuardActivity extends Activity
{

	private ImageView addGuard_back;
	private RelativeLayout choiceParking;
	
	private TextView iv_done;
	
	//停车场名
	private TextView tv_stopname;
	private EditText et_loginpwd;
	private EditText et_conpsd;
	private EditText et_linkman;
	private EditText et_phone;
	
	private MyTempData tempData;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addguard);
		addGuard_back =(ImageView) findViewById(R.id.iv_addguard_back);
		choiceParking=(RelativeLayout) findViewById(R.id.rl_addguard_choicparking);
		
		et_conpsd=(EditText) findViewById(R.id.et_conpsd);
		et_linkman =(EditText) findViewById(R.id.et_linkman);
		et_loginpwd=(EditText) findViewById(R.id.et_loginpwd);
		et_phone=(EditText) findViewById(R.id.et_phone);
		tv_stopname=(TextView) findViewById(R.id.tv_stopid);
		
		iv_done=(TextView) findViewById(R.id.iv_done);
		tempData =new MyTempData();
		
		
		// Declared final so the done listener can call it. setView and setHandler run here, before
		// any click can reach addGuardDone.
		final AddShopMemberDetailClass addMemb=new AddShopMemberDetailClass(getApplicationContext());
		addMemb.setView(et_linkman, et_phone, et_loginpwd, tv_stopname);
		addMemb.setHandler(handler);
		
		addGuard_back.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		choiceParking.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				
				// Unlike the account screen, no member id is sent here; only the parking name is
				// read back in onResume.
				Intent intent =new Intent(getApplicationContext(),ChoiceParkingGuardActivity.class);
				startActivity(intent);
			}
		});
		
	
		
		iv_done.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				//两次密码一致判断
				String pass=et_loginpwd.getText().toString();
				String conpwd=et_conpsd.getText().toString();
				
				// The checks run in order. A mismatch such as "abc" against "abd" shows a toast
				// and clears only the confirmation field. Two empty fields count as equal and go
				// on to the parking check.
				if(!pass.equals(conpwd))
				{
					Toast.makeText(getApplicationContext(), "两次密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
					et_conpsd.setText("");
				}else
				if("".equals(tv_stopname.getText().toString()))
				{
					Toast.makeText(getApplicationContext(), "请选择所在停车场", Toast.LENGTH_SHORT).show();
				}
				else
				{
					
					addMemb.addGuardDone();
				}
				
			}
		});
		
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The value is applied once and then reset to null, so returning to the form without a new
		// choice keeps the current name.
		if(tempData.getParkingName()!=null)
		{	
			tv_stopname.setText(""+tempData.getParkingName());		
			tempData.setParkingName(null);
		}
	}
	
	private Handler handler=new Handler()
	{
		
		public void handleMessage(Message msg)
		{
			// Any other what value is ignored and the form stays open.
			if(msg.what==0)
			{
				finish();
			}
		};
		
	};
	
	
	
}
