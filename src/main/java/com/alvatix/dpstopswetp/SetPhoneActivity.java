/*
 * Lets a shop change its bound phone number. The ok button checks that the field is not empty,
 * then sends the stored shop id and the typed number to the EditShopPhone interface. The reply
 * status picks one toast, and only status 0 closes the screen.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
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

public class SetPhoneActivity extends Activity
{
	private ImageView fanhui;
	Button ok;
	EditText phone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_phone);

		fanhui = (ImageView) findViewById(R.id.fanhui);

		ok = (Button) findViewById(R.id.ok);
		phone = (EditText) findViewById(R.id.phone);
		fanhui.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}
		});

		ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Only an exactly empty field is refused; a value made of spaces passes and is
				// sent as it is.
				if (phone.getText().toString().equals(""))
				{
					Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
				}
				else
				{
					EditShopPhone();
				}

			}
		});
	}

	void EditShopPhone()
	{
		String method = "EditShopPhone";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("shopid=" + Preferences.getInstance(getApplicationContext()).getShopid());
		// The phone text goes into the query without Uri.encode, so it is sent exactly as typed.
		paramBuf.append("&").append("phone=" + phone.getText().toString());

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp()
		{
			@Override
			public void run(Object obj)
			{

				try
				{
					System.out.println(">>" + obj.toString());
					// A reply that is not JSON, or that has no status key, throws and ends in the
					// catch toast.
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("-10".equals(status))
					{
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
					if ("-1".equals(status))
					{
						Toast.makeText(getApplicationContext(), "商户ID不存在", Toast.LENGTH_SHORT).show();
					}
					if ("-2".equals(status))
					{
						Toast.makeText(getApplicationContext(), "手机号已存在", Toast.LENGTH_SHORT).show();
					}
					// 这里不发验证码，服务器拒绝没有验证码的修改
					if ("-4".equals(status))
					{
						Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
					}
					
					if ("0".equals(status))
					{
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
						// finish() runs only on status 0, so after any error toast the user stays
						// on this screen to correct the number.
						finish();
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
