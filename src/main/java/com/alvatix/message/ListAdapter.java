/*
 * Binds each list element to a row inflated from item_fragment_message and shows the element's
 * String.valueOf text on the row's front view. Clicking the row's remove view asks the owning
 * SwipeListView to dismiss that position. Every bind ends with resetRow so that a recycled row
 * matches the list's current open state.
 */
package com.alvatix.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

import java.util.List;

/**
 * 可滑动列表的适配器：每行前视图显示一条内容，滑开后露出“删除”，点删除由列表通知删掉这一行。
 */
public class ListAdapter extends BaseAdapter {
	private Context mContext;
	private List<?> mList;
	private SwipeListView mListView;

	public ListAdapter(Context context, List<?> list, SwipeListView listView) {
		this.mContext = context;
		this.mList = list;
		this.mListView = listView;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever an earlier element is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_message, parent, false);
		}
		TextView front = (TextView) convertView.findViewById(R.id.id_front);
		front.setText(String.valueOf(mList.get(position)));
		convertView.findViewById(R.id.id_remove).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound, so it is only correct until the
				// data changes and the row is rebound.
				mListView.dismiss(position);
			}
		});
		// A recycled convertView may still carry the offset of a previously opened row; resetRow
		// places the front from mOpenedPosition.
		mListView.resetRow(convertView, position);
		return convertView;
	}

}
