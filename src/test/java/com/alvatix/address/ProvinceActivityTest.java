package com.alvatix.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstopswetp.MyApplication;
import com.alvatix.dpstopswetp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProvinceActivityTest {

	/** Taps the row with this text in the list. */
	private static void tap(ProvinceActivity activity, int listId, String name) {
		ListView list = (ListView) activity.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void provinceCityRegionArePickedAndStored() {
		ProvinceActivity activity = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
		tap(activity, R.id.province_listview, "广东省");
		assertEquals("广东省", ((TextView) activity.findViewById(R.id.titel)).getText().toString());
		assertEquals(2, ((ListView) activity.findViewById(R.id.city_listview)).getAdapter().getCount());
		tap(activity, R.id.city_listview, "深圳市");
		tap(activity, R.id.region_listview, "南山区");

		assertTrue(activity.isFinishing());
		MyApplication application = (MyApplication) activity.getApplication();
		assertEquals("440000", application.getProvince().getProvinceid());
		assertEquals("广东省", application.getProvince().getProvincename());
		assertEquals("440300", application.getCity().getCityid());
		assertEquals("深圳市", application.getCity().getCityname());
		assertEquals("440305", application.getRegion().getRegionid());
		assertEquals("南山区", application.getRegion().getRegionname());
	}
}
