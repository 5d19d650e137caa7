/*
 * Menu screen with a back arrow and two entries: the orders entry opens Order and the spaces entry
 * opens Space. The spaces entry is hidden when the stored member flag is "0".
 */
package com.alvatix.dpstop.Guard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;

public class Management extends Activity {
	ImageView imageview;
	LinearLayout ll_dingdan,ll_chewei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_management);
		imageview=(ImageView) findViewById(R.id.fanhui);
		ll_dingdan=(LinearLayout) findViewById(R.id.dingdan);
		ll_chewei=(LinearLayout) findViewById(R.id.chewei);

		// The flag is compared by calling equals on the returned value, so getIsmember() must not
		// return null here; any value other than "0" leaves the spaces entry visible.
		if (Preferences.getInstance(getApplicationContext()).getIsmember().equals("0")) ll_chewei.setVisibility(View.GONE);
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Finishing returns to whichever activity started this one.
				finish();
			}
		});
		ll_dingdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),Order.class);
				startActivity(intent);
			}
		});

		ll_chewei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),Space.class);
				startActivity(intent);
			}
		});

	}

}
