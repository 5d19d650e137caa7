/*
 * Shows a shop's system notices as a paged pull-to-refresh list, fetched from the GetShopNotice
 * interface with the shop id and page number. Each successful reply appends its rows to the shared
 * list and binds a new adapter over it, so the list grows page by page until a reset. Resume and
 * pull down start again at page 1. Pull up fetches the next page only while the last reply's
 * hasNext was "1". Tapping a row records that row's id in noticeid.
 */
package com.alvatix.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alvatix.dpstop.bean.MessagemBean;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;
import com.alvatix.util.PullToRefreshView;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSystemMessage extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
	SwipeListView swipeListView;
	private static final String TAG = "FragmentDrawbackMessage";
	private PullToRefreshView mPullToRefreshView;
	ListView listView;
    private MessageXAdapter adapter;
	/**
	 * Page sent by the next fetch; it goes back by one when a later page fails, so the next pull
	 * up retries that page.
	 */
	private int page=1;
	/**
	 * Set only from a status "0" reply, so an error reply leaves the previous value in place.
	 */
	private String hasNext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.system_fragment, container, false);
		mContext = getActivity().getBaseContext();
		 listView = (ListView) mMainView.findViewById(R.id.system_list);
        mPullToRefreshView = (PullToRefreshView) mMainView.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
		  adapter = new MessageXAdapter(getActivity(), list, listView);
		  
		  
		  listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
		         @Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
		                 long arg3) {  
		             // arg2 is the tapped position, which indexes list directly because the
		             // adapter is built over that list.
		             noticeid=list.get(arg2).getOrderid();
		         }  
		     }); 

		return mMainView;
	}

	/**
	 * Holds all rows fetched since the last reset; the item click reads from it by position.
	 */
	public ArrayList<MessagemBean> list = new ArrayList<MessagemBean>();
	@Override
	public void onResume() {
		super.onResume();
		// Clears and refetches from page 1 on every resume.
		if(list!=null){
		page=1;
		list.clear();
		GetShopNotice();
		}
		
	}
	private String noticeid;
	void GetShopNotice() {
		String method="GetShopNotice";
		StringBuffer paramBuf = new StringBuffer();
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
							
							if("-1".equals(status)){
								Toast.makeText(getActivity(), "商户不存在", Toast.LENGTH_SHORT).show();
					   	    }
							if("0".equals(status)){
								// Unlike the order tab, hasNext is read only for status "0", so a
								// "-1" reply shows its toast without falling into the catch.
								hasNext=jsonObject.getString("hasNext");
								JSONArray jsonArray=jsonObject.getJSONArray("result");
								for(int i=0;i<jsonArray.length();i++){
									JSONObject resultObject=jsonArray.getJSONObject(i);
											
									list.add(new MessagemBean(resultObject.getString("noticeid"), resultObject.getString("title"),resultObject.getString("content"), resultObject.getString("createtime")));

								}
								// Every page rebuilds the adapter over the whole list; for
								// example, pages 1 and 2 of ten rows each show as twenty rows.
								adapter = new MessageXAdapter(getActivity(), list, listView);
								listView.setAdapter(adapter);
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

		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				mPullToRefreshView.onHeaderRefreshComplete();
				// After a 1000 ms delay the header closes, page returns to 1, and the shown rows
				// are cleared before the refetch.
				page=1;
				adapter.clear();
				GetShopNotice();
			}

		}, 1000);

	
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				mPullToRefreshView.onFooterRefreshComplete();
				// hasNext is null before the first successful reply, so an early pull up only
				// closes the footer.
				if("1".equals(hasNext)){
					page=page+1;
					GetShopNotice();
				}
				
			}

		}, 1000);

	
		
	}



}
