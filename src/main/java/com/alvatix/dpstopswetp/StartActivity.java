/*
 * Splash screen that waits two seconds. It then opens the main screen if a shop id is stored, and
 * the login screen otherwise.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.alvatix.util.Preferences;

public class StartActivity extends Activity {
	MyApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		// requestWindowFeature must be called before setContentView; Android throws if a feature
		// is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		
		
		initView();
		initAction();
	
	}
	
	private void initView() {
	}
	
	private void initAction() {
		Handler handler = new Handler();
		// The runnable runs on the thread the Handler was created on, here the main thread from
		// onCreate, so it may start activities.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A stored non-empty getShopid goes straight to MainActivity. A null or "" value
				// goes to login.
				if (Preferences.getInstance(getApplicationContext()).getShopid() != null
						&& !Preferences.getInstance(getApplicationContext()).getShopid().equals(""))
				{
					Intent intent = new Intent();
					intent.setClass(StartActivity.this, MainActivity.class);
					StartActivity.this.startActivity(intent);
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(StartActivity.this, LoginActivity.class);
					StartActivity.this.startActivity(intent);
				}
				// Both branches reach this finish, which takes the splash off the back stack so
				// that Back from the next screen does not return here.
				StartActivity.this.finish();
			}
		}, 2000L);
	}
}
