/*
 * Loads the parking lots of the current shop page by page and posts them to a Handler. The shop id
 * comes from Preferences and the page from the constructor or setPage; setHandle must be called,
 * and setWhat chosen, before showStopList. Each successful reply appends its lots to one list,
 * posts that list under the configured what, then posts the hasNext flag under what 0.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.alvatix.dpstop.adapter.ParkingAdapter;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明：用来管理商家对应的所有停车场的类
 * 
 * 
 */
public class GetShopStopListClass {

	private Context context;
	private ParkingAdapter adapter;
	private ArrayList<HashMap<String, Object>> list;
	private ListView listview;
	private Handler handler;
	private int page;
	/**
	 * Holds the last hasNext value from the server; starts as "1" before any reply.
	 */
	private String hahNext = "1";
	/**
	 * Defaults to 0, the same code used for the hasNext message, so without setWhat the handler
	 * must tell the two messages apart by the type of obj.
	 */
	private int what;

	public GetShopStopListClass(Context context, int page) {
		this.context = context;
		this.page = page;
		// The list is only appended to, so calling showStopList again after setPage(2) leaves page
		// 1 rows followed by page 2 rows in it.
		list = new ArrayList<HashMap<String, Object>>();
	}

	private void GetShopStopList() {
		String method = "GetShopStopList";

		StringBuffer paramBuf = new StringBuffer();

		paramBuf.append("&").append(
				"shopid=" + Preferences.getInstance(context).getShopid());
		paramBuf.append("&").append("page=" + page);

		String param = paramBuf.toString();

		/**
		 * 下面方法访问服务器获取数据
		 */
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {
			public void run(Object obj) {
				try {
					System.out.println(">>>>>>"+obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("0".equals(status)) {
						
						
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = (JSONObject) jsonArray.get(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("stopname", json.get("stopname"));
							map.put("stopnum", json.get("stopnum"));
							map.put("allotstopnum", json.get("allotstopnum"));
							map.put("stopid", json.get("stopid"));
							System.out.println(">>>>>>停车场id"+map.get("stopid"));
							
							list.add(map);
						}
						

						Message msg = new Message();
						msg.obj = list;
						msg.what = what;
						// The same list object is sent each time, so the handler sees every page
						// loaded so far.
						handler.sendMessage(msg);

						// hasNext is read after the list message is already posted; if it is
						// missing the rows are still delivered, but the failure toast also shows.
						hahNext = jsonObject.getString("hasNext");
						Message msg01 = new Message();
						msg01.what = 0;
						msg01.obj = hahNext;
						handler.sendMessage(msg01);

						if("0".equals(hahNext)){
							 
						}
					}
					if ("-1".equals(status)) {
						Toast.makeText(context, "商户不存在", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					Logs.p(e);
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 返回所有的数据
	 * 
	 * @return
	 */
	public ArrayList<HashMap<String, Object>> getData() {
		System.out.println(">>>>>>>数据的大小为:"+list.size());
		return list;
	}

	/**
	 * 设置页码
	 * 
	 * @param page
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 直接显示该页的停车场
	 */
	public void showStopList() {
		GetShopStopList();
	}

	/**
	 * 从Activity中得到ListView
	 */
	public void addListView(ListView listView) {
		this.listview = listView;
	}

	/**
	 * 设置Handler，从主活动中得到的消息
	 * 
	 * @param handler
	 */
	public void setHandle(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 从主活动中获取what
	 * 
	 * @param what
	 */
	public void setWhat(int what) {
		this.what = what;
	}
}
