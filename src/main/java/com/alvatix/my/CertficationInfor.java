/*
 * Shows the shop details that AccountInfor.GetShopInfo last cached in Preferences, read once when
 * the screen is created, with no network call. The back icon simply finishes the activity.
 */
package com.alvatix.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;

public class CertficationInfor extends Activity{
	TextView tv_dwname,tv_xxname,tv_xxphone,tv_address;
	ImageView imageview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification_infor);
		tv_dwname=(TextView)findViewById(R.id.tv_dwname);
		tv_xxname=(TextView)findViewById(R.id.tv_xxname);
		tv_xxphone=(TextView)findViewById(R.id.tv_xxphone);
		tv_address=(TextView)findViewById(R.id.tv_address);
		imageview=(ImageView)findViewById(R.id.fanhui);		
		tv_dwname.setText(Preferences.getInstance(getApplicationContext()).getShopname());
		tv_xxname.setText(Preferences.getInstance(getApplicationContext()).getLinkman());
		tv_xxphone.setText(Preferences.getInstance(getApplicationContext()).getPhone());
		// Province, city, region and street address are joined with no separator, so for example
		// "A省" "B市" "C区" "D路1号" shows as "A省B市C区D路1号".
		tv_address.setText(Preferences.getInstance(getApplicationContext()).getProvincename()+Preferences.getInstance(getApplicationContext()).getCityname()+Preferences.getInstance(getApplicationContext()).getRegionname()+Preferences.getInstance(getApplicationContext()).getAddress());
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
