/*
 * Sends an edit of a merchant's parking lot to the "EditShopStop" endpoint, built from values the
 * screen hands in beforehand. Callers first pass the input views to setView, the region and stop
 * ids to setId, and the flags, logo, handler and coordinates to their setters. EditShopStop (or
 * editStop) then reads the views' current text, joins everything into one "&key=value" string and
 * posts it. The reply's status goes to the handler as message 3 and, for known codes, is also
 * shown as a toast.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class EditShopStopClass {
	private Context context;
	private Handler handler;
	/**
	 * These ids and the logo are appended as they are, with no encoding, unlike the name and
	 * address; an id that was never set goes out as the text "null".
	 */
	private String stopid, provinceid, cityid, regionid, logo;
	private EditText et_stopname, et_stopnum, et_allotstopnum, et_fee,
			et_maxfee, et_address;
	private TextView tv_opentime, tv_closetime, tv_location;
	/**
	 * Each flag is sent as its int value, and an unset flag sends 0; isfree goes out under the key
	 * "isnowpay", not "isfree".
	 */
	private int isfree, isindoor, isgettype;
	/**
	 * Sent only when the location label shows the success text; otherwise the coordinates stored
	 * in Preferences replace them.
	 */
	private double latitude, longitude;

	public EditShopStopClass(Context context) {
		this.context = context;
	}

	/**
	 * 修改商户停车场
	 */
	public void EditShopStop() {
		String method = "EditShopStop";
		StringBuffer paramBuf = new StringBuffer();
		// Every pair starts with "&", so the whole string also begins with "&"; for example,
		// stopid 7 gives "&stopid=7&stopname=...".
		paramBuf.append("&").append("stopid=" + stopid);
		// 名称和地址转码，其中的 & = + 空格都原样送到
		paramBuf.append("&").append("stopname=" + Uri.encode(et_stopname.getText().toString()));
		// Counts, fees and times are copied raw from the views, so whatever the user typed is
		// sent, including an empty value; status -10 is then shown as a required-field message.
		paramBuf.append("&").append("stopnum=" + et_stopnum.getText().toString());
		paramBuf.append("&").append("allotstopnum=" + et_allotstopnum.getText().toString());
		paramBuf.append("&").append("fee=" + et_fee.getText().toString());
		paramBuf.append("&").append("maxfee=" + et_maxfee.getText().toString());
		paramBuf.append("&").append("provinceid=" + provinceid);
		paramBuf.append("&").append("cityid=" + cityid);
		paramBuf.append("&").append("regionid=" + regionid);
		paramBuf.append("&").append("address=" + Uri.encode(et_address.getText().toString()));
		paramBuf.append("&").append("opentime=" + tv_opentime.getText().toString());
		paramBuf.append("&").append("endtime=" + tv_closetime.getText().toString());
		paramBuf.append("&").append("isnowpay=" + isfree);
		paramBuf.append("&").append("isindoor=" + isindoor);
		paramBuf.append("&").append("isgettype=" + isgettype);
		paramBuf.append("&").append("logo=" + logo);
		// 定位成功时使用当前定位的经纬度，否则使用保存的经纬度
		if (tv_location.getText().equals("定位成功")) {
			paramBuf.append("&").append("latitude=" + latitude);
			paramBuf.append("&").append("longitude=" + longitude);
		} else {
			paramBuf.append("&").append("latitude=" + Double.valueOf(Preferences.getInstance(context).getLatitude()));
			paramBuf.append("&").append("longitude=" + Double.valueOf(Preferences.getInstance(context).getLongitude()));
		}
		String param = paramBuf.toString();
		System.out.println("请求参数" + param);
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {

			@Override
			public void run(Object obj) {
				try {
					System.out.println("修改商户停车场" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					// 每个回复都告诉界面，界面关掉等待框
					handler.sendMessage(handler.obtainMessage(3, status));
					// getString also turns a numeric status into text, so a reply with 0 or with
					// "0" both match here.
					if ("0".equals(status)) {
						Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
					}
					if ("-1".equals(status)) {
						Toast.makeText(context, "该停车场ID不存在", Toast.LENGTH_SHORT).show();
					}
					if ("-3".equals(status)) {
						Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
					}
					if ("-5".equals(status)) {
						Toast.makeText(context, "停车场名称已存在", Toast.LENGTH_SHORT).show();
					}
					if ("-6".equals(status)) {
						Toast.makeText(context, "所选省市区与经纬度不匹配", Toast.LENGTH_SHORT).show();
					}
					if ("-10".equals(status)) {
						Toast.makeText(context, "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Logs.p(e);
					// The empty string lets the handler tell a reply it could not read apart from
					// a real server status.
					handler.sendMessage(handler.obtainMessage(3, ""));
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Only references to the views are kept; their text is read when EditShopStop runs, so the
	 * values sent are the ones shown at that moment.
	 */
	public void setView(EditText et_stopname, EditText et_fee,
			EditText et_maxfee, TextView tv_opentime, TextView tv_location,
			TextView tv_closetime, EditText et_stopnum,
			EditText et_allotstopnum, EditText et_address) {
		this.et_address = et_address;
		this.et_allotstopnum = et_allotstopnum;
		this.tv_closetime = tv_closetime;
		this.et_fee = et_fee;
		this.et_maxfee = et_maxfee;
		this.tv_opentime = tv_opentime;
		this.et_stopname = et_stopname;
		this.et_stopnum = et_stopnum;
		this.tv_location = tv_location;
	}

	/**
	 * Writes the same stopid field as setStopid, so whichever of the two is called last decides
	 * the id that is sent.
	 */
	public void setId(String provinceid, String cityid, String regionid,
			String stopid) {
		this.provinceid = provinceid;
		this.cityid = cityid;
		this.regionid = regionid;
		this.stopid = stopid;
	}

	public void editStop() {
		EditShopStop();
	}

	public void isFree(int isfree) {
		this.isfree = isfree;
	}

	public void isIndoor(int isindoor) {
		this.isindoor = isindoor;
	}

	public void isGettype(int isgettype) {
		this.isgettype = isgettype;
	}

	public void setStopid(String stopid) {
		this.stopid = stopid;
	}

	public void logo(String logo) {
		this.logo = logo;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Coordinates from the latest positioning; they are used only while tv_location shows the
	 * success text.
	 */
	public void setJWD(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
