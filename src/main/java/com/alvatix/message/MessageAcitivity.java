/*
 * Hosts the message screen with two tabs, order messages and system messages, each backed by its
 * fragment class; the back image finishes the activity.
 */
package com.alvatix.message;

import android.view.View;
import android.widget.ImageView;

import com.alvatix.dpstopswetp.R;

import java.util.List;

public class MessageAcitivity extends IndicatorFragmentActivity   {
	ImageView imageview;
	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		imageview = (ImageView)findViewById(R.id.fanhui);
	    imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MessageAcitivity.this.finish();
			}
		});
		tabs.add(new TabInfo(0, "订单消息",com.alvatix.message.FragmentDrawbackMessage.class ));
		tabs.add(new TabInfo(1,"系统消息", com.alvatix.message.FragmentSystemMessage.class));
		
		// Returns 0, the id given to the order tab.
		return 0;
	}
}
