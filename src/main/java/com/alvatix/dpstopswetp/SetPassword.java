package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class SetPassword extends Activity {

	private ImageView imageview;
	Button ok;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_psd);

		// The ids fanhui and ok must exist in verify_psd. Otherwise findViewById returns null and
		// the setOnClickListener calls below throw.
		imageview = (ImageView) findViewById(R.id.fanhui);
		ok=(Button) findViewById(R.id.ok);


		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}
}
