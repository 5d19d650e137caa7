/*
 * Shows a title-less screen whose header text and web page come from the launching intent's
 * "title" and "url" extras. A back image closes it. initView then loads the page into the WebView
 * with JavaScript enabled.
 */
package com.alvatix.dpstopswetp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 版本更新页面
 *
 */
public class BBUpdateActivity extends Activity {

	private WebView web;
	private String url;
	TextView title;
	ImageView iv_fanhui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bbupdate);
		title=(TextView) findViewById(R.id.title); 
		// getExtras() returns null when the intent has no extras, so the caller must always supply
		// both "title" and "url".
		title.setText(getIntent().getExtras().getString("title"));
		iv_fanhui=(ImageView) findViewById(R.id.iv_fanhui);
		iv_fanhui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		web = (WebView) findViewById(R.id.web);
		url = getIntent().getExtras().getString("url");
		System.out.println("VVVVVVVVVVVVVVVVVv"+url);
		web.loadUrl(url);
		web.getSettings().setJavaScriptEnabled(true);// 支持js
	}

}
