/*
 * Lists member order notices for the shop stored in Preferences, page by page, with
 * pull-to-refresh. onResume and a pull down restart at page 1, and a pull up asks for the next
 * page while the last reply's hasNext is "1". Each reply's items are appended to the shared list,
 * and then a new MessagemmAdapter over that list is set on the ListView. One reusable progress
 * dialog is shown for each request and dismissed when its reply is handled.
 */
package com.alvatix.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alvatix.dpstop.adapter.MessagemmAdapter;
import com.alvatix.dpstop.bean.MessagemmBean;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.Preferences;
import com.alvatix.util.PullToRefreshView;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Messagem extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	ListView listview;
	
	private ImageView imageview;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * The 1-based page number sent with each request.
	 */
	private int page = 1;
	/**
	 * Taken from the last reply, whatever its status. It is null until the first reply, so a pull
	 * up before then loads nothing.
	 */
	private String hasNext;
	private MessagemmAdapter adapter;
	private CustomDialog mCustomDialog;
	/**
	 * The list grows across pages: after a 10-item page 1 and a 10-item page 2 it holds 20 beans,
	 * and the adapter built from it shows all of them.
	 */
	public ArrayList<MessagemmBean> list = new ArrayList<MessagemmBean>();
	private Handler handlerDialogTimeout = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.messagem);
		listview = (ListView) this.findViewById(R.id.lv_house_common);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		imageview = (ImageView)this.findViewById(R.id.fanhui);
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); 
			}

		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is cleared and page goes back to 1, so coming back to this screen reloads from
		// the first page.
		page = 1;
		list.clear();
		GetMemberOrderNotice();
	}
	
	void GetMemberOrderNotice() {
		showProgressDialog();
		final String nOperatorID = "GetMemberOrderNotice";

		StringBuffer paramBuf = new StringBuffer();

		paramBuf.append("&").append(
				"shopid=" + Preferences.getInstance(getApplicationContext())
						.getShopid());

		paramBuf.append("&").append("page=" + page);

		final String nOperatorParam = paramBuf.toString();
		HttpUtils.accessInterface(nOperatorID, nOperatorParam,
				getApplicationContext(), new ICallBackHttp() {
					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());
							JSONObject jsonObject = new JSONObject(obj.toString());
							String status = jsonObject.getString("status");
							// hasNext is read before the status check, so a reply without it
							// throws into the catch even when its status would have been handled.
							hasNext = jsonObject.getString("hasNext");
							if ("-1".equals(status)) {
								
								Toast.makeText(getApplicationContext(),
										"门卫ID不存在", Toast.LENGTH_SHORT).show();
								
								dismissProgressDialog();
								
							}
							
							if ("0".equals(status)) {
								
								JSONArray jsonArray = jsonObject
										.getJSONArray("result");
								
								for (int i = 0; i < jsonArray.length(); i++) {
									
									
									JSONObject resultObject = jsonArray.getJSONObject(i);
									// The value is overwritten for each item, so after the loop
									// Preferences holds the order id of the last item in this
									// page.
									Preferences.getInstance(getApplicationContext())
									.setOrderid(resultObject.getString("orderid"));
									
								list.add(new MessagemmBean(
											resultObject.getString("orderid"),
											resultObject.getString("title"),
											resultObject.getString("content"),
											resultObject.getString("createtime"),
											resultObject.getString("noticetype")
											));
								}
					
									// A new adapter is built over the whole list after each page,
									// so the ListView shows both the earlier items and those just
									// appended.
									adapter = new MessagemmAdapter(getApplicationContext(),
											list, listview);
									listview.setAdapter(adapter);

							}
							dismissProgressDialog();
							
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
							// A failed next page is asked for again on the next pull up.
							if (page > 1) {
								page--;
							}
							dismissProgressDialog();
						}
					}
				});

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload starts one second after the pull, and the header is marked complete before
		// the request is sent.
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	//刷新页面数据

            	mPullToRefreshView.onHeaderRefreshComplete();
            	page = 1;
            	// adapter stays null until a page with status 0 has been shown, so this guard is
            	// needed for a pull that comes early.
            	if (adapter != null) {
            		adapter.clear();
            	}
            	GetMemberOrderNotice();
            }
        }, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
            	mPullToRefreshView.onFooterRefreshComplete();
            	// Loads the next page only when the server sent "1". page is incremented before
            	// the request and rolled back if the request fails.
            	if("1".equals(hasNext)){
            		page ++ ;
            		
            		GetMemberOrderNotice();
            	}
            }
        }, 1000);
	}
	
	public void dismissProgressDialog() {
		if (mCustomDialog != null) {
			mCustomDialog.onStop();
		}
	}

	public void showProgressDialog() {
		// The dialog is created on first use and then reused for every request, so show and
		// dismiss always act on the same dialog.
		if (mCustomDialog == null) {
			mCustomDialog = new CustomDialog(this);
		}
		mCustomDialog.onStart();

	}
}
