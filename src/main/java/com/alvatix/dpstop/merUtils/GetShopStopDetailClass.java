/*
 * Fetches the details of one parking lot by its id and delivers them to a Handler as a single map.
 * setStopId and setHandler must be called before GetShopStopDetail or getStopDetail; the reply is
 * parsed in the HttpUtils callback. On status 0 the result object is copied key by key into a
 * HashMap, its coordinates are saved to Preferences, and the map is posted as message 2. Status -1
 * shows a toast, while parse errors are only printed.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopStopDetailClass {

	private Handler handler;
	private String stopid;
	private Context context;
	private TextView tv_stopname;
	private TextView tv_fee;
	private TextView tv_time;
	private TextView tv_allotstopnum;
	private TextView tv_address;
	private TextView tv_kystopname;

	public GetShopStopDetailClass(Context context) {
		this.context = context;
	}

	/**
	 * 获取商家信息——停车场详情
	 */
	public void GetShopStopDetail() {
		String method = "GetShopStopDetail";

		StringBuffer paramBuf = new StringBuffer();

		// Only the lot id is sent; a null stopid is appended as the text "null" by string
		// concatenation.
		paramBuf.append("&").append("stopid=" + stopid);
		String param = paramBuf.toString();
		/**
		 * 下面方法访问服务器获取数据
		 */
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {

			public void run(Object obj) {
				try {
					System.out.println("停车场详情：" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("0".equals(status)) {
						JSONObject json = jsonObject.getJSONObject("result");
						System.out.println("json=" + json.toString());
						HashMap<String, Object> map = new HashMap<String, Object>();
						// getString throws if a key is absent, so every key read with it must be
						// present in the result or no map is posted.
						map.put("stopname", json.getString("stopname"));
						map.put("fee", json.getString("fee"));
						map.put("maxfee", json.getString("maxfee"));
						map.put("time", json.getString("time"));
						map.put("allotstopnum",
								json.getString("allotstopnum"));
						map.put("provincename",
								json.getString("provincename"));
						map.put("cityname", json.getString("cityname"));
						map.put("regionname", json.getString("regionname"));
						map.put("address", json.getString("address"));
						map.put("stopid", json.getString("stopid"));
						map.put("opentime", json.getString("opentime"));
						map.put("endtime", json.getString("endtime"));
						map.put("stopnum", json.getString("stopnum"));
						map.put("provinceid", json.getString("provinceid"));
						map.put("cityid", json.getString("cityid"));
						map.put("regionid", json.getString("regionid"));
						// These entries use get, so the map holds the raw JSON value (for example
						// a number, boolean or JSONObject.NULL) instead of a string; readers must
						// not assume String.
						map.put("isnowpay", json.get("isnowpay"));
						map.put("isindoor", json.get("isindoor"));
						map.put("longitude", json.get("longitude"));
						map.put("latitude", json.get("latitude"));
						map.put("canstopnum", json.get("canstopnum"));
						map.put("logo", json.get("logo"));
						String longitude = (String) json.get("longitude");
						String latitude = (String) json.get("latitude");
						
						// Coordinates are written to Preferences before the message is posted, so
						// they are already saved when the handler receives message 2.
						Preferences.getInstance(context).setLatitude(latitude);
						Preferences.getInstance(context).setLongitude(longitude);
						
						System.out.println("停车场详情Map里的内容"+map.toString());
						
						Message msg = new Message();
						msg.obj = map;
						msg.what = 2;
						// Receivers identify the lot detail by what 2; a null handler throws here
						// after Preferences has already been updated.
						handler.sendMessage(msg);

					}
					if ("-1".equals(status)) {
						Toast.makeText(context, "停车场ID不存在", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// Unlike the error statuses, a parse failure shows the user nothing and
					// nothing is posted.
					e.printStackTrace();
				}
			}
		});

	}

	
	
	/**
	 * 获取activity中的view进来
	 * 
	 * @param tv_stopname
	 *            停车场名称
	 * @param tv_fee
	 *            停车单价
	 * @param tv_time
	 *            每段停车时间
	 * @param tv_allotstopnum
	 *            房间已分配停车位数
	 * @param tv_address
	 *            停车场地址
	 * @param tv_kystopname
	 *            停车场上方停车位名称
	 */
	public void setView(TextView tv_stopname, TextView tv_fee,
			TextView tv_time, TextView tv_allotstopnum, TextView tv_address,
			TextView tv_kystopname) {
		this.tv_address = tv_address;
		this.tv_allotstopnum = tv_allotstopnum;
		this.tv_fee = tv_fee;
		this.tv_stopname = tv_stopname;
		this.tv_time = tv_time;
		this.tv_kystopname = tv_kystopname;
	}

	/**
	 * 绑定主线程的Handler
	 * 
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 从主活动获取的停车场id
	 * 
	 * @param stopid
	 */
	public void setStopId(String stopid) {
		this.stopid = stopid;
	}

	/**
	 * 获取停车场详情
	 */
	public void getStopDetail() {
		GetShopStopDetail();
	}
}
