/*
 * Feeds a ListView with message rows built from a list of MessagemBean, and the adapter and the
 * caller share that list. getView inflates item_messagem only when no row can be recycled, keeps
 * the row's child views in a ListItemView stored as its tag, and fills title, message and time
 * from the bean at that position. Tapping a row's order area opens MessageDetail with the bean's
 * order id under the key "flag".
 */
package com.alvatix.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstop.bean.MessagemBean;
import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;

public class MessageMAdapter extends BaseAdapter {
	private Context context; 

	private LayoutInflater listContainer; 
	
	public ArrayList<MessagemBean> list;				

	private ArrayList<MessagemBean> listItems;				

	private ListView listview;	
	
	private String userid;
	
	private static final int RQF_PAY = 1;
	
	public MessageMAdapter(Context context, ArrayList<MessagemBean> Addresslist,ListView addressListView){
		this.context = context;
		listContainer = LayoutInflater.from(context);		
		// The list is not copied, so addItem and clear change the caller's own list.
		listItems = Addresslist;
		listview = addressListView;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	/**
	 * The id is only the position, so it does not follow an item once the list is cleared or
	 * reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

    public void addItem(final MessagemBean scancode) {
        listItems.add(scancode);
    }
    public void clear() {
        listItems.clear();
    }
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListItemView  listItemView ;
		// A null convertView means there is no row to recycle. Otherwise the holder saved with
		// setTag is reused and findViewById is skipped.
		if (convertView == null) {
			listItemView = new ListItemView();
			
			convertView = View.inflate(context, R.layout.item_messagem, null);
			
			listItemView.order= (LinearLayout) convertView.findViewById(R.id.order);

			listItemView.title=(TextView)convertView.findViewById(R.id.title);
			
			listItemView.message = (TextView)convertView.findViewById(R.id.message);
			
			listItemView.time = (TextView)convertView.findViewById(R.id.time);

			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}

		final MessagemBean bean = listItems.get(position);
		//设置文字
		listItemView.title.setText(bean.getTitle());
		
		listItemView.message.setText(bean.getMessage());
		
		listItemView.time.setText(bean.getTime());

		// A new listener is set on every bind because a recycled row may have shown another bean.
		// It replaces the old listener, so a tap opens the bean now at this position.
		listItemView.order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MessageDetail.class);
				Bundle bundle = new Bundle();    
				//传递消息ID
				bundle.putString("flag", bean.getOrderid());    
				intent.putExtras(bundle);
				// The context held here may not be an Activity, and starting an activity from
				// another context needs NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	public final static class ListItemView{					

		public TextView title;
		
		public TextView message;

		public TextView time;
		
		LinearLayout order;
	}
	
}
