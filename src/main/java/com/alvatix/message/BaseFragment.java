/*
 * Fragment that shows a swipeable list and opens ContentActivity when a row is tapped.
 * onCreateView inflates the layout, fills a plain list with two placeholder strings and hands that
 * list to ListAdapter. It also wires swipe callbacks that log, and on dismiss remove rows from
 * that same list before notifying the adapter. The static sample map list is built once when the
 * class loads and is shared by every instance.
 */
package com.alvatix.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment {
	
	private static final String TAG = "BaseFragment";

	protected static ArrayList<Map<String, Object>> mlistItems = new ArrayList<Map<String, Object>>();
	SwipeListView listView;
    List list;
    ListAdapter listAdapter;
	protected Context mContext;

	protected View mMainView;

	// Sample entries
	static {
		// Builds twenty maps for indices 0 to 19, and even indices get "male". For example, i = 3
		// gives name "name#3" and sex "female".
		for (int i = 0; i < 20; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", "name#" + i);
			map.put("sex", i % 2 == 0 ? "male" : "female");
			mlistItems.add(map);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreateView later replaces this value with the activity's base context.
		mContext = activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMainView = inflater.inflate(R.layout.system_fragment, container,
				false);
		mContext = getActivity().getBaseContext();
		
		list = new ArrayList<>();
		list.add("string");
		list.add("string");
		listView = (SwipeListView) mMainView.findViewById(R.id.drawback_list);
		
		listAdapter = new ListAdapter(getActivity().getApplicationContext(), list,listView);
		
		listView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
          public void onStartOpen(int position, int action, boolean right) {
                  Log.d(TAG, "onStartOpen");
              }

            @Override
          public void onStartClose(int position, boolean right) {
                  Log.d(TAG, "onStartClose");
              }

            @Override
          public void onClickFrontView(int position) {
                  Log.d(TAG, "onClickFrontView");

              }

            @Override
          public void onClickBackView(int position) {
                  Log.d(TAG, "onClickBackView");

              }

            @Override
          public void onDismiss(int[] reverseSortedPositions) {
                  Log.d(TAG, "onDismiss");
                  // position is an int, so List.remove(int) removes by index, not by value.
                  // Positions arrive in descending order, so lower indices stay valid: for [3, 1],
                  // index 3 goes first, then index 1. Ascending order would first shift the old
                  // index 3 down to 2.
                  for (int position:reverseSortedPositions)
                  {
                      list.remove(position);
                   }

                listAdapter.notifyDataSetChanged();
              }

		});
		// Both swipe directions reveal the back view rather than dismissing the row. The swipe
		// animates in 200 ms, and a long press also opens a row.
		listView.setSwipeMode(SwipeListView.SWIPE_MODE_BOTH);
		listView.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		listView.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
		listView.setAnimationTime(200);
		listView.setSwipeOpenOnLongPress(true);

		listView.setAdapter(listAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(mContext, ContentActivity.class);
				startActivity(intent);
			}
		});
		return mMainView;
	}

}
