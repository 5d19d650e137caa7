/*
 * Shows the confirmation screen reached after a withdrawal succeeds; its return button leaves the
 * withdrawal flow by restarting MainActivity in a fresh task.
 */
package com.alvatix.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alvatix.dpstopswetp.MainActivity;
import com.alvatix.dpstopswetp.R;

/**
 * 提现成功后跳转页面
 *
 */
public class Successful extends Activity {

	// 按钮 返回首页
	Button button;

	ImageView imageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.successful);

		button = (Button) findViewById(R.id.bt_fanhui);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				// NEW_TASK with CLEAR_TASK discards every activity in the current task, including
				// this one and the withdrawal screens beneath it, so MainActivity becomes the only
				// one left and Back cannot return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);//先关闭
				startActivity(intent);
			}
		});
	}
}
