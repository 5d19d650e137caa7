/*
 * Shows a shop member's account details. onCreate reads the "memberid" extra and passes it, with
 * the handler, to GetShopMemberDetailClass, then calls getMemberDetail. When a message with what
 * 12 arrives, the handler fills in the login name, phone, password and parking name. The same
 * member id is forwarded to the password-change and parking-choice screens. onResume copies any
 * password or parking name held in tempData back into the views.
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

import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.dpstop.merUtils.GetShopMemberDetailClass;
import com.alvatix.dpstopswetp.R;

import java.util.HashMap;

public class AccountDetailActivity extends Activity
{

	private ImageView accountDetail_back;
	private RelativeLayout rl_passward;
	private EditText et_loginpwd;
	private TextView tv_phone;
	//登陆名
	private TextView tv_loginname;
	/**
	 * The handler replaces this whole map with the message payload, so the empty map only matters
	 * until the first reply arrives.
	 */
	private HashMap<String, String> map=new HashMap<String, String>();
	
	private MyTempData tempData;

	private RelativeLayout rl_choiceparking;
	
	private TextView tv_stopname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountdetail);
		accountDetail_back=(ImageView) findViewById(R.id.iv_accountdetail_back);
		rl_passward=(RelativeLayout) findViewById(R.id.rl_passward);
		et_loginpwd=(EditText) findViewById(R.id.tv_loginpwd);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_loginname=(TextView) findViewById(R.id.tv_loginname);
		tv_stopname = (TextView) findViewById(R.id.tv_stopname);
		rl_choiceparking =(RelativeLayout) findViewById(R.id.rl_choicparking);
		
		
		Intent intent=super.getIntent();
		String memberid=intent.getStringExtra("memberid");
		
		tempData=new MyTempData();
		
		// handler is a field initializer, so it already exists when onCreate passes it on here.
		GetShopMemberDetailClass getShopMemberDetailClass=new GetShopMemberDetailClass(getApplicationContext());
		getShopMemberDetailClass.setHandler(handler);
		getShopMemberDetailClass.setMemberId(memberid);
		getShopMemberDetailClass.getMemberDetail();
		
		accountDetail_back.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		rl_passward.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(getApplicationContext(),AlterPasswardActivity.class);
				// memberid is captured from onCreate, so both child screens receive the same id
				// this screen was opened with.
				intent.putExtra("memberid", memberid);
				startActivity(intent);
			}
		});
		
		rl_choiceparking.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				Intent intent =new Intent(getApplicationContext(),ChoiceParkingGuardActivity.class);
				intent.putExtra("memberid", memberid);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Each value is applied once and then reset to null, so a later resume without a new value
		// leaves the views unchanged.
		if(tempData.getPassward()!=null)
		{
			et_loginpwd.setText(tempData.getPassward());
			tempData.setPassward(null);
		}
		
		if(tempData.getParkingName()!=null)
		{
			tv_stopname.setText(""+tempData.getParkingName());
			tempData.setParkingName(null);
		}
		
	}
	
	private Handler handler=new Handler()
	{
		
		public void handleMessage(Message msg) {
			// Only what 12 is handled and any other message is ignored. For what 12, obj is cast
			// to a String-to-String HashMap.
			if (msg.what == 12) {
				map = (HashMap<String, String>) msg.obj;
				
				tv_loginname.setText(""+map.get("loginname"));
				tv_phone.setText(""+map.get("phone"));
				et_loginpwd.setText(""+map.get("loginpwd"));
				tv_stopname.setText(""+map.get("stopname"));
			}
		}
	};
	
	
	
}
