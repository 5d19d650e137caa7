/*
 * Guards the withdrawal screen with the login password. The typed text must equal the password
 * Preferences holds; otherwise a toast is shown and the screen stays open. The back image just
 * closes the screen.
 */
package com.alvatix.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;

/**
 * 提现前验证登录密码
 */
public class VerifyPsd extends Activity {

	private ImageView imageview;
	Button ok;
	EditText et_psd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_psd);

		// The ids fanhui and ok must exist in verify_psd. Otherwise findViewById returns null and
		// the setOnClickListener calls below throw.
		imageview = (ImageView) findViewById(R.id.fanhui);
		ok=(Button) findViewById(R.id.ok);
		et_psd = (EditText) findViewById(R.id.et_psd);


		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 与登录时保存的密码比较
				if (et_psd.getText().toString().equals(
						Preferences.getInstance(getApplicationContext()).getPass())) {
					// Finishing after starting Withdrawal removes this screen, so going back from
					// Withdrawal skips the check.
					startActivity(new Intent(getApplicationContext(), Withdrawal.class));
					finish();
				} else {
					// A null stored password never equals the text, so it also ends here.
					Toast.makeText(getApplicationContext(), "密码错误",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
