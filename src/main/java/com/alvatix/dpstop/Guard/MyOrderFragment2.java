/*
 * Lists a shop's orders of ordertype 1, fetched page by page with GetOrderMember. Resume and
 * pull-down both clear the adapter and start again at page 1; pull-up asks for the following page
 * only while the most recent reply's hasNext is "1". Page, hasNext and the shared list hold the
 * state between calls, and each "0" reply appends its rows and rebinds a fresh adapter over the
 * list.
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

@SuppressLint("ValidFragment")
public class MyOrderFragment2 extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private ListView lv_all_diary;
	private OrderListAdapter adapter;
	private ProgressBar progressBar;
	public ArrayList<OrderBean> list;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Page for the next request; pull-up adds one, resume and pull-down set it back to 1.
	 */
	private int page=1;
	private String userid;
	/**
	 * hasNext text from the last parsed reply; null at first, which keeps pull-up from loading.
	 */
	private String hasNext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myorder, container,
				false);
		progressBar = (ProgressBar) view.findViewById(R.id.fragment_mainTab_item_progressBar);
		lv_all_diary = (ListView) view.findViewById(R.id.lv_house_common);
		list = new ArrayList<OrderBean>();
		adapter = new OrderListAdapter(MyOrderFragment2.this.getActivity(), list, lv_all_diary);

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		lv_all_diary.setAdapter(adapter);
		return view;
	}

	/**
	 * Reloads on every resume from page 1.
	 */
	@Override
	public void onResume() {

		super.onResume();
		page = 1;
		// The adapter exists by now because onCreateView always precedes onResume.
		adapter.clear();
		GetOrderMember();
	}
	/**
	 * 会员订单列表
	 */
	void GetOrderMember() {

        final String method = "GetOrderMember";
        StringBuffer paramBuf = new StringBuffer();
        paramBuf.append("&").append("shopid=" + Preferences.getInstance(getActivity()).getShopid());//门店id
        paramBuf.append("&").append("page=" + page);//当前页码
        // On page 3 of shop 12 the string reads "&shopid=12&page=3&ordertype=1".
        paramBuf.append("&").append("ordertype=1");//订单类型 0：散客订单 1：会员订单
        String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getActivity(),
				new ICallBackHttp() {
					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());
							JSONObject jsonObject = new JSONObject(obj
									.toString());
							// Read before status, so even a "-1" reply updates hasNext; a missing
							// key throws into the catch.
							hasNext = jsonObject.getString("hasNext");
							String status = jsonObject.getString("status");
							if ("-1".equals(status)) {
								Toast.makeText(getActivity(),"商户不存在",Toast.LENGTH_SHORT).show();
							}
							// Only "0" fills the list; any other status leaves it and the progress
							// bar untouched.
							if ("0".equals(status)) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("result");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject resultObject = jsonArray
											.getJSONObject(i);
									list.add(new OrderBean(resultObject
											.getString("carnum"),resultObject
											.getString("orderno"),resultObject
											.getString("orderstatus"),resultObject
											.getString("orderstatusname"),resultObject
											.getString("ordertime"),resultObject
											.getString("outtime"),resultObject
											.getString("totalfee")
											));
								}
								// Wrapping the same list keeps earlier pages' rows ahead of the
								// ones just added.
								adapter = new OrderListAdapter(
										MyOrderFragment2.this.getActivity(), list, lv_all_diary);
								lv_all_diary.setAdapter(adapter);

								progressBar.setVisibility(View.GONE);
								lv_all_diary.setVisibility(View.VISIBLE);
								return; // 成功
							} // if end
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(MyOrderFragment2.this.getActivity(),
									"网络请求失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}



	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs 1000 ms later on the view's queue, ending the header animation before resetting to
		// page 1.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();// 下拉刷新结束
				page=1;
				adapter.clear();
				GetOrderMember();
			}
		}, 1000);// 延迟 1000 毫秒

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 上拉加载
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				// Without "1" in hasNext the footer closes and no request is made.
				if ("1".equals(hasNext)) {
					page++;
					GetOrderMember();
				}
			}
		}, 1000);// 延迟 1000 毫秒
	}

}
