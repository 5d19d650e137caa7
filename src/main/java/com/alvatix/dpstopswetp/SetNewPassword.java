/*
 * Lets a shop owner set a new password. The two fields must match exactly, and then the text of
 * the second field is sent to the EditShopPass interface with the stored shop id and verification
 * code. The same click opens LoginActivity right away, while the reply is only turned into a
 * toast. The back image just closes the screen.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

/**
 * 设置新密码
 */
public class SetNewPassword extends Activity
{

	private ImageView imageview;
	Button ture;
	EditText et_pass1, et_pass2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setnewpwd);
		imageview = (ImageView) findViewById(R.id.fanhui);
		ture = (Button) findViewById(R.id.ture);
		et_pass1 = (EditText) findViewById(R.id.et_pass1);
		et_pass2 = (EditText) findViewById(R.id.et_pass2);

		imageview.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		ture.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The comparison is exact and case-sensitive, so "abc" and "abc " differ. Two
				// empty fields are equal and pass this check, which leaves the -10 branch below to
				// report missing fields.
				if (!et_pass1.getText().toString().equals(et_pass2.getText().toString()))
				{
					Toast.makeText(getApplicationContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
					return;
				}
				// LoginActivity is started in the same click, right after EditShopPass is called.
				// This path never looks at the reply status.
				EditShopPass();
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends the shop id and the SMS code from Preferences and the text of the second field only.
	 * Each known status shows one message. Any other status shows nothing.
	 */
	void EditShopPass()
	{
		String method = "EditShopPass";
		StringBuffer paramBuf = new StringBuffer();
		// Every pair starts with "&", so with shop id 12, password a&b and code 1234 the string is
		// "&shopid=12&pass=a%26b&verifycode=1234".
		paramBuf.append("&").append("shopid=" + Preferences.getInstance(getApplicationContext()).getShopid());
		// Only the password is percent-encoded, so an & or = typed in it cannot split the query
		// into extra pairs.
		paramBuf.append("&").append("pass=" + Uri.encode(et_pass2.getText().toString()));
		paramBuf.append("&").append("verifycode=" + Preferences.getInstance(getApplicationContext()).getVerifycode());

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp()
		{
			@Override
			public void run(Object obj)
			{

				try
				{
					System.out.println(">>" + obj.toString());
					// A reply that is not JSON, or that has no status key (getString throws),
					// lands in the catch and shows the network-failure toast.
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					// Each status has its own if, and the values are distinct, so at most one
					// toast is shown per reply.
					if ("-10".equals(status))
					{
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
					if ("-1".equals(status))
					{
						Toast.makeText(getApplicationContext(), "商户ID不存在", Toast.LENGTH_SHORT).show();
					}
					if ("-3".equals(status))
					{
						Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();

					}
					if ("-4".equals(status))
					{
						Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
					}
					if ("0".equals(status))
					{
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();

					}

				}
				catch (Exception e)
				{
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
}
