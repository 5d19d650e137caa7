/*
 * Shows one parking lot's name, total spaces and the number of spaces offered as available, and
 * lets the user step the available count by one. Each step is saved to the server. On open it
 * loads the lot for the shop id stored in Preferences. The reply fills stopid and stopnum, the
 * edit field and the labels, sets the seek bar's max to the total and sets its progress to the
 * available count. The plus and minus buttons read the field, keep it between 0 and the bar's max,
 * update the field, bar and label, and then call EditStopNum. EditStopNum posts the field's text
 * with stopid. One progress dialog is shared by both requests and is closed in their callbacks.
 */
package com.alvatix.dpstop.Guard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.R;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

public class Space extends Activity{
	private ImageButton ib_allotstopnum_jian,ib_stopnum_jian;
	private Button b_allotstopnum_jia,b_stopnum_jia;
	TextView textview,tccname,zchewei,zcurvalue;
	ImageView imageview;
	SeekBar seekbar;
	int width;
	int	iStrength;
	EditText et_allotstopnum;
	TextView tv_allotstopnum;
	/**
	 * stopid is the key that EditStopNum sends with each save, and stopnum is the lot's total as
	 * text, which also becomes the seek bar's max.
	 */
	String stopid,stopnum;
	/**
	 * Created on the first showProgressDialog and reused for every later request, so
	 * dismissProgressDialog has nothing to close before that.
	 */
	private CustomDialog mCustomDialog;
    private Handler handlerDialogTimeout = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space);
		imageview=(ImageView) findViewById(R.id.fanhui);
		seekbar=(SeekBar) findViewById(R.id.seekid);
		et_allotstopnum=(EditText) findViewById(R.id.et_allotstopnum);
		seekbar.setEnabled(false);//不接受点击事件
		textview=(TextView) findViewById(R.id.curvalue);
		tccname=(TextView) findViewById(R.id.tccname);
		zchewei=(TextView) findViewById(R.id.zchewei);
		zcurvalue=(TextView) findViewById(R.id.zcurvalue);
		b_stopnum_jia=(Button) findViewById(R.id.b_stopnum_jia);
		b_allotstopnum_jia=(Button) findViewById(R.id.b_allotstopnum_jia);
		ib_stopnum_jian=(ImageButton) findViewById(R.id.ib_stopnum_jian);
		ib_allotstopnum_jian=(ImageButton) findViewById(R.id.ib_allotstopnum_jian);
		// The request is asynchronous, so stopid and the text field stay unset until it answers. A
		// tap before that finds the field empty and only shows a message.
		GetMemberStopList();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;// 屏幕宽度（像素）
		imageview.setOnClickListener(new View.OnClickListener() {// 返回键
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		b_allotstopnum_jia.setOnClickListener(new View.OnClickListener() {// 可用车位数加一并提交
					@Override
					public void onClick(View v) {
						// An empty or non-numeric field only shows a message. The count stops at the
						// lot's total spaces, the bar's max.
						Integer allotstopnum = typedAllotstopnum();
						if (allotstopnum == null || allotstopnum >= seekbar.getMax()) {
							return;
						}
							allotstopnum++;
							et_allotstopnum.setText(allotstopnum+"");
							System.out.println("加可用车位数被点击");
							// Keeps the bar in step with the field, so with a max of 50 and a
							// field of 49, plus gives 50 and the next plus is refused.
							seekbar.setProgress(allotstopnum);
							textview.setText(allotstopnum+"个停车位");
							// EditStopNum reads the count back from the field rather than taking a
							// parameter, so the field must be written before this call.
							EditStopNum();
					}
				});
		
		ib_allotstopnum_jian.setOnClickListener(new View.OnClickListener() {// 可用车位数减一并提交
					@Override
					public void onClick(View v) {
						Integer allotstopnum = typedAllotstopnum();
						// With the field at 0 minus is refused, and with 1 it becomes 0 and that 0
						// is submitted.
						if (allotstopnum == null || allotstopnum <= 0) {// 不能少于0个
							return;
						}
							allotstopnum--;
							et_allotstopnum.setText(allotstopnum+"");
							System.out.println("减可用车位数被点击");
							seekbar.setProgress(allotstopnum);
							textview.setText(allotstopnum+"个停车位");
							EditStopNum();
					}
				});
		
	}

	/** 输入框里的可用车位数；空的或不是数字时提示并返回null */
	private Integer typedAllotstopnum() {
		try {
			// Integer.valueOf does not trim, so an empty field or one with spaces throws
			// NumberFormatException and lands in the catch.
			return Integer.valueOf(et_allotstopnum.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
			return null;
		}
	}


	/**
	 * Loads the shop's lot and fills the screen from the reply. Statuses -1, -2 and -10 show their
	 * message, and 0 fills stopid, stopnum, the name, the labels, the field and the bar.
	 */
	void GetMemberStopList(){
		showProgressDialog();
		String method="GetMemberStopList";
		StringBuffer paramBuf = new StringBuffer();
    	paramBuf.append("&").append("shopid=" + Preferences.getInstance(getApplicationContext()).getShopid());
    	String param = paramBuf.toString();
    	HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp() {
			
			@Override
			public void run(Object object) {
				try {
					System.out.println(">>"+object.toString());
					JSONObject jSObject = new JSONObject(object.toString());
					String status = jSObject.getString("status");
					if("-1".equals(status)){
						Toast.makeText(getApplicationContext(), "商户不存在", Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}
					if("-2".equals(status)){
						Toast.makeText(getApplicationContext(), "订单流程不存在", Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}
					if("-10".equals(status)){
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}
					if ("0".equals(status)) {
						String result = jSObject.getString("result");
						JSONObject JObject = new JSONObject(result);
						stopid=JObject.getString("stopid");
						String stopname=JObject.getString("stopname");
						stopnum=JObject.getString("stopnum");
						// The count is parsed before any view is set, so a non-numeric value
						// reaches the catch with the views unchanged, although stopid and stopnum
						// are already replaced.
						int allotstopnum=Integer.valueOf(JObject.getString("allotstopnum"));
						tccname.setText(stopname);
						zchewei.setText("共"+stopnum+"个停车位");//左上角停车位标注
						et_allotstopnum.setText(JObject.getString("allotstopnum"));//可用车位数EditView
						textview.setText(JObject.getString("allotstopnum")+"个停车位");
						// SeekBar.setProgress is limited by the current max, so the max is set
						// first. With 120 total and 110 available, setting the progress against a
						// smaller earlier max would stop short of 110.
						seekbar.setMax(Integer.valueOf(stopnum));
						zcurvalue.setText(stopnum+"个停车位");
						seekbar.setProgress(allotstopnum);
					}
					// Reached for every status that parses, so an unknown status also closes the
					// dialog.
					dismissProgressDialog();
				} catch (Exception e) {
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
					dismissProgressDialog();
				}
				
			}
		});
	}

	
	
	
	/**
	 * Sends the field's current text rather than a parsed number, so what the buttons last wrote
	 * is exactly what the server receives.
	 */
	void EditStopNum(){
		showProgressDialog();
		String method="EditStopNum";
		StringBuffer paramBuf = new StringBuffer();
    	paramBuf.append("&").append("stopid=" + stopid);
    	paramBuf.append("&").append("allotstopnum=" + et_allotstopnum.getText().toString());
    	String param = paramBuf.toString();
    	HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp() {
			
			@Override
			public void run(Object object) {
				try {
					System.out.println(">>"+object.toString());
					JSONObject jSObject = new JSONObject(object.toString());
					String status = jSObject.getString("status");
					// Any status but 0 shows a message and loads the server's count back in.
					if("-10".equals(status)){
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}else if(!"0".equals(status)){
						Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
					}
					dismissProgressDialog();
					if(!"0".equals(status)){
						// Runs after the dismiss above, so the reload's own showProgressDialog
						// reopens the shared dialog for the second request.
						GetMemberStopList();
					}
				} catch (Exception e) {
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
					dismissProgressDialog();
				}
				
			}
		});
	}
	
	
	/**
	 * 取消进度提示框
	 */
	public void dismissProgressDialog(){
		if(mCustomDialog != null){
			mCustomDialog.onStop();
		}
	}
	
	/**
	 * 显示进度提示框
	 */
	public void showProgressDialog() {
		
		// One dialog instance serves every request on this screen.
		if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(this);
        }
        mCustomDialog.onStart();
	}

}
