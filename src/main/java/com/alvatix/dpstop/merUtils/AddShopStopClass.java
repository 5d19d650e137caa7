/*
 * Builds the create-parking-lot request for the AddShopStop interface from the form views and from
 * values set through the setters, sends it, and turns the returned status into a toast. setView
 * and setHandler must be called before addShopStop or AddShopStop. setId, isFree, isIndoor, logo
 * and setJWD fill the remaining fields; any that are not set go out as their defaults (0, 0.0 or
 * the text "null"). On status "0" the handler gets a message with what 1.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShopStopClass {
	private EditText et_stopname;     //名称
	private EditText et_fee;  //每小时费用
	private EditText et_maxfee; //每天封顶费用
	private TextView tv_opentime;  //开放时间
	private TextView tv_endtime;  //结束时间
	private EditText et_stopnum;   //最大车位数
	private EditText et_allotstopnum;    //分配车位数
	private EditText et_address;   //详细地址
	
	/**
	 * Sent under the key isnowpay, not isfree.
	 */
	private int isfree;   //是否免费
	private int isindoor; //是否室内
	private String provinceid;  //省的id
	private String cityid;  //市的id
	private String regionid;  //县（区）的id
	private String logo;   //停车场logo
	
	/**
	 * Both stay 0.0 until setJWD is called.
	 */
	private double latitude;  //纬度
	private double longitude;  //经度
	
	private Handler handler;
	
	private Context context;
	public AddShopStopClass(Context context){
		this.context = context;
	}
	
	public void AddShopStop(){
		String method = "AddShopStop"; 
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("shopid="+Preferences.getInstance(context).getShopid());
		// 名称和地址转码，其中的 & = + 空格都原样送到
		paramBuf.append("&").append("stopname="+Uri.encode(et_stopname.getText().toString()));
		// Unlike the name and address, the fee, time and count fields are appended as typed,
		// without encoding.
		paramBuf.append("&").append("fee="+et_fee.getText().toString());
		paramBuf.append("&").append("maxfee="+et_maxfee.getText().toString());
		paramBuf.append("&").append("opentime="+tv_opentime.getText().toString());
		paramBuf.append("&").append("endtime="+tv_endtime.getText().toString());
		paramBuf.append("&").append("stopnum="+et_stopnum.getText().toString());
		paramBuf.append("&").append("allotstopnum="+et_allotstopnum.getText().toString());
		// The region ids are appended as strings; before setId is called they read "null".
		paramBuf.append("&").append("provinceid="+provinceid);
		paramBuf.append("&").append("cityid="+cityid);
		paramBuf.append("&").append("regionid="+regionid);
		paramBuf.append("&").append("address="+Uri.encode(et_address.getText().toString()));
		paramBuf.append("&").append("isnowpay="+isfree);
		paramBuf.append("&").append("isindoor="+isindoor);
		// Doubles print in Java's default form, so 31.2304 gives "latitude=31.2304".
		paramBuf.append("&").append("latitude="+latitude);
		paramBuf.append("&").append("longitude="+longitude);
		paramBuf.append("&").append("logo="+logo);
		
		String param = paramBuf.toString();
		
		System.out.println("添加停车场参数:"+param);
		
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {
			
			@Override
			public void run(Object obj) {
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					System.out.println("接受："+obj.toString());
					// A missing status key throws JSONException and is reported as a network
					// failure.
					String status = jsonObject.getString("status");
					// Codes -4 and -5 reject a fee above the daily cap and more allotted spaces
					// than the total; neither rule is checked here before sending.
					if("0".equals(status)){  //添加成功
						Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
						Message msg  = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
					if("-1".equals(status)){
						Toast.makeText(context,"商户不存在", Toast.LENGTH_SHORT).show();
					}
					if("-2".equals(status)){
						Toast.makeText(context, "同一商户的停车场名称相同", Toast.LENGTH_SHORT).show();
					}
					if("-3".equals(status)){
						Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
					}
					if("-4".equals(status)){
						Toast.makeText(context, "资费不能高于最高收费", Toast.LENGTH_SHORT).show();
					}
					if("-5".equals(status)){
						Toast.makeText(context, "分配车位数不能大于最大车位数", Toast.LENGTH_SHORT).show();
					}
					if("-6".equals(status)){
						Toast.makeText(context, "所选省市区与经纬度不匹配", Toast.LENGTH_SHORT).show();
					}
					if("-10".equals(status)){
						Toast.makeText(context, "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Logs.p(e);
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Only stores the views; their text is read later, when the request is built.
	 */
	public void setView(EditText et_stopname,EditText et_fee,EditText et_maxfee,TextView tv_opentime,TextView tv_endtime,
			EditText et_stopnum,EditText et_allotstopnum,EditText et_address){
		this.et_fee = et_fee;
		this.et_maxfee = et_maxfee;
		this.et_stopname = et_stopname;
		this.et_address = et_address;
		this.tv_endtime = tv_endtime;
		this.tv_opentime = tv_opentime;
		this.et_stopnum = et_stopnum;
		this.et_allotstopnum = et_allotstopnum;
	}
	
	public void addShopStop(){
		AddShopStop();
	}
	
	/**
	 * The ids are stored as given and sent unchanged; status -6 comes back when they do not match
	 * the coordinates.
	 */
	public void setId(String provinceid,String cityid,String regionid){
		this.regionid = regionid;
		this.provinceid = provinceid;
		this.cityid = cityid;
	}
	
	/**
	 * Passed through as an int; this class gives it no meaning beyond the isnowpay value it sends.
	 */
	public void isFree(int isfree){
		this.isfree = isfree;
	}
	
	public void isIndoor(int isindoor){
		this.isindoor = isindoor;
	}
	
	public void logo(String logo){
		this.logo = logo;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Latitude comes first, then longitude, the same order in which they are sent.
	 */
	public void setJWD(double latitude,double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
