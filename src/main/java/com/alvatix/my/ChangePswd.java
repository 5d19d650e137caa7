/*
 * Lets the user ask the server to text a verification code to the stored shop phone, then type the
 * code in and go on to change either the phone number or the password. The send button calls
 * ShopPhoneVerifyCode and is locked until the server answers. A "0" status starts a 60-second
 * MyCount countdown, which unlocks the button when it ends. Submit saves the typed code in
 * Preferences, and the presence of the "titel" intent extra decides which screen opens next.
 */
package com.alvatix.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.NewPhone;
import com.alvatix.dpstopswetp.R;
import com.alvatix.dpstopswetp.SetNewPassword;
import com.alvatix.moom.Custom;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChangePswd extends Activity{
	Button code,submit;
	TextView titel1,tv_phone;
	String titel;
	EditText et_send;
	private ImageView imageview;
	 Bundle bundle;
	 private CustomDialog mCustomDialog;
	private Handler handlerDialogTimeout = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepswd);
		// Only whether this extra is null matters: any non-null value sends submit to the
		// phone-change screen instead of the password screen.
		titel = getIntent().getStringExtra("titel");
		imageview = (ImageView) findViewById(R.id.fanhui);
		code=(Button) findViewById(R.id.send);
		submit=(Button) findViewById(R.id.submit);
		titel1=(TextView) findViewById(R.id.titel);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		// The number comes from Preferences, so it is whatever was last stored there, for example
		// by the member detail request.
		tv_phone.setText("发送至手机"+Preferences.getInstance(getApplicationContext()).getPhone());
		et_send=(EditText) findViewById(R.id.et_send);
		imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChangePswd.this.finish();
			}
		});
		
		code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShopPhoneVerifyCode();
				// The button is disabled right after the request is issued so repeated taps don't
				// ask for more codes while the reply is pending; the callback decides when it
				// comes back.
				code.setClickable(false);
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an empty field is rejected; the code itself is not checked here.
				if("".equals(et_send.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				//验证码随修改手机或密码的请求交给服务器校验
				Preferences.getInstance(getApplicationContext()).setVerifycode(et_send.getText().toString());
				if(titel!=null){
					titel1.setText("修改手机");
					Intent intent = new Intent(getApplicationContext(), NewPhone.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getApplicationContext(), SetNewPassword.class);
					startActivity(intent);
				}
			}
		});
		
	}

	/**
	 * Sends the request named ShopPhoneVerifyCode with the parameter string "&shopid=<stored id>",
	 * and handles the JSON reply in the callback.
	 */
	void ShopPhoneVerifyCode() {
		String method = "ShopPhoneVerifyCode";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("shopid="+Preferences.getInstance(getApplicationContext()).getShopid());
		String param = paramBuf.toString();

		HttpUtils.accessInterface(method,
				param,
				getApplicationContext(), new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							JSONObject jsonObject = new JSONObject(obj.toString());
									String status = jsonObject.getString("status");
									// Any status other than "0" unlocks the button at once; on "0"
									// it stays locked until MyCount.onFinish.
									code.setClickable(!"0".equals(status));
									// Only the "-9" test is chained to the "0" branch; the others
									// are separate ifs, so an unlisted status shows no message at
									// all.
									if("-10".equals(status)){
										Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
									}if("-1".equals(status)){
										Toast.makeText(getApplicationContext(), "ID不存在", Toast.LENGTH_SHORT).show();
									}if("-9".equals(status)){
										Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
									}else if ("0".equals(status)) {
										String result = jsonObject.getString("result");
										JSONObject job = new JSONObject(result);
										String shopid=job.getString("shopid");
										Preferences.getInstance(getApplicationContext()).setShopid(shopid);
										tv_phone.setVisibility(View.VISIBLE);
										 Custom.Builder builder = new com.alvatix.moom.Custom.Builder(ChangePswd.this);
											builder.setMessage("短信已发送,请注意查收!");
											builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											});
											// 60000 ms in 1000 ms steps gives about sixty ticks;
											// the label counts down and the button stays disabled
											// meanwhile.
											MyCount count = new MyCount(60000,1000);
											count.start();
											builder.create().show();
									}
						} catch (Exception e) {
							Logs.p(e);
							// A parse failure or a missing "status"/"result" key lands here and
							// unlocks the button so the user can try again.
							code.setClickable(true);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
		

	}
	//自定义的倒计时类
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button label, hides the phone hint and unlocks sending once the
			// countdown has run out.
			code.setText("发送验证码");
			tv_phone.setVisibility(View.GONE);
			code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds are truncated, for example 45999 ms shows "45s".
			code.setText(millisUntilFinished/1000+"s");
		}
	}
	
	private String createNumber(){
        int number = 0;
        List<Integer> list = new ArrayList<Integer>();
        while(true){
            int x = (int) (Math.random() * 10);
            if(number == 0){
                if(x != 0){
                    list.add(x);
                    number++;
                }
            }else if(number == 4){
                int numTmp = list.get(0)*1000 + list.get(1)*100 + list.get(2)*10 + list.get(3);
                return String.valueOf(numTmp);
            }else{
                if(!list.contains(x)){
                    list.add(x);
                    number++;
                }
            }
        }
    }

	/**
	 * Does nothing if the dialog was never created by showProgressDialog.
	 */
	public void dismissProgressDialog(){
		if(mCustomDialog != null){
			mCustomDialog.onStop();
		}
	}
	/**
	 * Creates the dialog lazily on first use and reuses that one instance afterwards.
	 */
	public void showProgressDialog(){
		if(mCustomDialog == null){
			mCustomDialog = new CustomDialog(this);
		}
		mCustomDialog.onStart();
	}

}
