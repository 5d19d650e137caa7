/*
 * Binds MessagemBean items, shared with the caller's list, to item_messagem rows, reusing each
 * row's child views through a ListItemView kept in the row's tag. Each bind also writes the bean's
 * order id to Preferences as the notice id. A tap on the row's order area opens MessageXDetail
 * with that id under "flag".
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
import com.alvatix.util.Preferences;

import java.util.ArrayList;

public class MessageXAdapter extends BaseAdapter {
	private Context context; 

	private LayoutInflater listContainer; 
	
	public ArrayList<MessagemBean> list;				

	private ArrayList<MessagemBean> listItems;				

	private ListView listview;	
	
	private String userid;
	
	private static final int RQF_PAY = 1;
	
	public MessageXAdapter(Context context, ArrayList<MessagemBean> Addresslist,ListView addressListView){
		this.context = context;
		listContainer = LayoutInflater.from(context);		
		listItems = Addresslist;
		listview = addressListView;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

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
		// Only a new row is inflated and looked up. A recycled row gets its holder back from the
		// tag set here.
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
		System.out.println("XXXXXXXXXXXXXXXX"+bean.getTitle());
		listItemView.message.setText(bean.getMessage());
		
		listItemView.time.setText(bean.getTime());
		
		// This runs on every bind, including while scrolling, so the stored notice id belongs to
		// the row bound last, not to the row tapped.
		Preferences.getInstance(context)
		.setNoticeid(bean.getOrderid());
			
		// The listener is set again on each bind so that a recycled row opens the bean now at its
		// position, not the one it showed before.
		listItemView.order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MessageXDetail.class);
				Bundle bundle = new Bundle();    
				//传递消息ID
				bundle.putString("flag", bean.getOrderid());    
				intent.putExtras(bundle);
				// This flag is needed because the context held here may not be an Activity.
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
