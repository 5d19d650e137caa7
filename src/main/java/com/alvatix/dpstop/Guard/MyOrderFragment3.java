/*
 * Shows a paged, pull-to-refresh list of the current shop's orders of type 3. onResume and the
 * pull-down gesture reset page to 1, clear the adapter and call GetOrderMember. The pull-up
 * gesture advances page only when the last response's hasNext was "1". GetOrderMember sends the
 * shop id, page and type, and on status "0" appends each returned order to the shared list, then
 * binds a new adapter over it.
 */
package com.alvatix.dpstop.Guard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alvatix.dpstop.adapter.OrderListAdapter;
import com.alvatix.dpstop.bean.OrderBean;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;
import com.alvatix.util.PullToRefreshView;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商户订单列表（ordertype=3）
 */
@SuppressLint("ValidFragment")
public class MyOrderFragment3 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView lv_all_diary;

	private OrderListAdapter adapter;// listview的适配器
	/**
	 * Rows from each fetched page are appended here, and every adapter built in this class wraps
	 * this same instance.
	 */
	public ArrayList<OrderBean> list; // 存放所有的订单

	private String userid;
	/**
	 * Next page to request. It is reset to 1 on resume and pull-down, and incremented only by
	 * pull-up.
	 */
	private int page = 1;
	private ProgressBar progressBar;
	/**
	 * Raw hasNext from the last parsed response. It is null until the first one arrives, so
	 * pull-up fetches nothing before then.
	 */
	private String hasNext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myorder, container, false);
		progressBar = (ProgressBar) view.findViewById(R.id.fragment_mainTab_item_progressBar);
		lv_all_diary = (ListView) view.findViewById(R.id.lv_house_common);
		list = new ArrayList<OrderBean>();
		adapter = new OrderListAdapter(getActivity(), list, lv_all_diary);
		// 刷新注册
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		lv_all_diary.setAdapter(adapter);

		
		return view;
	}

	public void onResume() {
		super.onResume();
		// Each return to this screen empties the rows and fetches again from page 1.
		page = 1;
		adapter.clear();
		GetOrderMember();
	};


	/**
	 * 获取商户订单
	 */
	void GetOrderMember() {
		String method = "GetOrderMember";
		StringBuffer paramBuf = new StringBuffer();
		// Each parameter is prefixed with "&", so page 2 gives "&shopid=...&page=2&ordertype=3".
		paramBuf.append("&").append("shopid=" + Preferences.getInstance(getActivity()).getShopid());
		paramBuf.append("&").append("page=" + page);
		paramBuf.append("&").append("ordertype=3"); 
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getActivity(), new ICallBackHttp() {
			@Override
			public void run(Object obj) {

				try {
					System.out.println(">>" + obj.toString());
					JSONObject jso = new JSONObject(obj.toString());
					// hasNext is read before status, so a response without it throws and ends in
					// the failure toast.
					hasNext = jso.getString("hasNext");
					String status = jso.getString("status");

					if ("-1".equals(status)) {
						Toast.makeText(getActivity(), "商户不存在", Toast.LENGTH_SHORT).show();
					}
					// Only status "0" fills the list; any other status leaves the rows and the
					// progress bar as they are.
					if ("0".equals(status)) {
						JSONArray result = jso.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							JSONObject data = result.getJSONObject(i);
							list.add(new OrderBean(

							data.getString("carnum"),
									data.getString("orderno"),
									data.getString("orderstatus"),
									data.getString("orderstatusname"),
									data.getString("ordertime"), data.getString("outtime"),
									data.getString("totalfee")));
						}

						

						// Rebinding makes appended pages show, e.g. 10 rows from page 1 plus 10
						// from page 2 gives 20 rows.
						adapter = new OrderListAdapter(getActivity(), list, lv_all_diary);
						lv_all_diary.setAdapter(adapter);
						progressBar.setVisibility(ProgressBar.GONE);
						lv_all_diary.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					// Any missing key or parse error lands here; rows appended earlier in the loop
					// stay in the list.
					Logs.p(e);
					Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}



	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh indicator closes after a 1000 ms delay, then the list restarts from page 1.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
				page = 1;
				adapter.clear();
				GetOrderMember();
			}
		}, 1000);
	}

	// 上拉加载更多
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				// Any other hasNext value just closes the footer and leaves page unchanged.
				if ("1".equals(hasNext)) {
					page++;
					GetOrderMember();
				}
			}
		}, 1000);
	}


}
