/*
 * Lets a member's password be changed: two text fields must hold the same non-empty text. The new
 * password then goes to MyTempData, an EditShopMemberPassClass bound to the member id from the
 * launching intent sends the change, and the screen closes. The back icon only closes the screen.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.dpstop.merUtils.EditShopMemberPassClass;
import com.alvatix.dpstopswetp.R;

/**
 * 修改密码
 */
public class AlterPasswardActivity extends Activity {
	
	private ImageView alterPassward_back;//修改密码的返回按钮
	private EditText et_inputpass;
	private EditText et_pass;
	private Button btn_ok;
	private MyTempData tempData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_alterpassward);
		
		alterPassward_back = (ImageView)findViewById(R.id.iv_alterpassward_back);
		et_inputpass = (EditText)findViewById(R.id.et_inputpass);
		et_pass = (EditText)findViewById(R.id.et_pass);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		
		Intent intent = super.getIntent();
		// Null if the caller put no "memberid" extra; it is handed as-is to the password editor.
		String memberid = intent.getStringExtra("memberid");
		
		tempData = new MyTempData();
		
		final EditShopMemberPassClass editPass = new EditShopMemberPassClass(getApplicationContext());
		editPass.setMemberId(memberid);
		editPass.setView(et_pass);
		
		alterPassward_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String pass = et_inputpass.getText().toString();
				String conpwd = et_pass.getText().toString();
				// The match is checked before emptiness, so two empty fields count as matching and
				// reach the enter-password prompt. For example, "abc" against "abd" shows the
				// mismatch toast and nothing is saved.
				if (!conpwd.equals(pass)) {
					Toast.makeText(getApplicationContext(), "两次输入密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				}else if (pass.length()==0) {
					Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
				}else {
					// The password is stored before alterPass() runs, and finish() follows at
					// once, so this screen shows nothing about the outcome.
					tempData.setPassward(pass);
					editPass.alterPass();
					finish();
				}
			}
		});
		
		
	}
	
	
}
