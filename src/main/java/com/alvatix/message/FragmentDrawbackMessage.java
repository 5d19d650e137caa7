/*
 * Shows a shop's order notices as a paged list inside a pull-to-refresh view. Each fetch sends the
 * shop id and the current page to the GetShopOrderNotice interface. Its callback appends the
 * returned rows to the shared list and binds a fresh adapter over it. Resuming or pulling down
 * resets page to 1 and starts over. Pulling up asks for page + 1 only while the last reply's
 * hasNext was "1".
 */
package com.alvatix.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alvatix.dpstop.adapter.MessageAdapter;
import com.alvatix.dpstop.bean.MessageBean;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;
import com.alvatix.util.PullToRefreshView;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDrawbackMessage extends  BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{
	SwipeListView swipeListView;
	private static final String TAG = "FragmentDrawbackMessage";
	private PullToRefreshView mPullToRefreshView;
	ListView listview;
	private MessageAdapter adapter;
	/**
	 * Page sent by the next fetch; a pull up moves it forward, and a failed later page moves it
	 * back.
	 */
	private int page=1;
	/**
	 * hasNext text from the most recent reply; it is null until the first reply, so a pull up
	 * before then fetches nothing.
	 */
	private String hasNext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.drawback_fragment, container, false);
		mContext = getActivity().getBaseContext();
		listview = (ListView) mMainView.findViewById(R.id.drawback_list);
		mPullToRefreshView = (PullToRefreshView) mMainView.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        adapter = new MessageAdapter(getActivity(), list, listView);

		return mMainView;
	}

	/**
	 * Rows of every page fetched since the last reset, in arrival order; each adapter is built
	 * over this same list.
	 */
	public ArrayList<MessageBean> list = new ArrayList<MessageBean>();
	@Override
	public void onResume() {
		super.onResume();
		// Cleared on every resume before refetching from page 1, so rows from an earlier visit are
		// not shown twice.
		page=1;
		list.clear();
		GetShopOrderNotice();
		
	}
	void GetShopOrderNotice() {
		String method="GetShopOrderNotice";
		StringBuffer paramBuf = new StringBuffer();
		// The query starts with "&"; for example, shop 15 on page 2 gives "&shopid=15&page=2".
		paramBuf.append("&").append("shopid="+Preferences.getInstance(getActivity()).getShopid());
		paramBuf.append("&").append("page="+page);
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getActivity(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						// A reply that comes after the tab has left its screen is dropped.
						if(getActivity()==null){
							return;
						}
						try {
							System.out.println(">>"+obj.toString());
							JSONObject jsonObject = new JSONObject(obj.toString());
							String status=jsonObject.getString("status");
							// hasNext is read before status is checked, so a reply without it goes
							// to the catch and shows the network failure toast.
							hasNext=jsonObject.getString("hasNext");
							if("-1".equals(status)){
								Toast.makeText(getActivity(), "商户不存在", Toast.LENGTH_SHORT).show();
					   	    }
							if("0".equals(status)){
								JSONArray jsonArray=jsonObject.getJSONArray("result");
								for(int i=0;i<jsonArray.length();i++){
									JSONObject resultObject=jsonArray.getJSONObject(i);
									list.add(new MessageBean(resultObject.getString("orderid"), resultObject.getString("title"),resultObject.getString("content"), resultObject.getString("createtime"), resultObject.getString("noticetype")));
								}
								// Rows are appended, not replaced, so after page 2 arrives the
								// list holds pages 1 and 2 and the new adapter shows both.
								adapter = new MessageAdapter(getActivity(), list, listview);
								listview.setAdapter(adapter);
								
				            }
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
							// A failed next page is asked for again on the next pull up.
							if(page>1){
								page=page-1;
							}
						} 
					}
			});

		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// The reset runs after a 1000 ms delay, and the header closes before the refetch starts
		// rather than when its reply arrives.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				mPullToRefreshView.onHeaderRefreshComplete();
				page=1;
				adapter.clear();
				GetShopOrderNotice();
			}

		}, 1000);

	
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				mPullToRefreshView.onFooterRefreshComplete();
				
				// When hasNext is anything but "1", the footer just closes and page stays the
				// same.
				if("1".equals(hasNext)){
					page=page+1;
					GetShopOrderNotice();
				}
			}

		}, 1000);

	
		
	}



}
