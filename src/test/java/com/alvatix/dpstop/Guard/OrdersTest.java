package com.alvatix.dpstop.Guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvatix.StubTest;
import com.alvatix.dpstop.bean.OrderBean;
import com.alvatix.dpstop.merchant.MerchantManagementActivity;
import com.alvatix.dpstopswetp.R;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 7, jobs 1-4: order lists, order detail and its actions, tracking, a guard's spaces.
 */
public class OrdersTest extends StubTest {

	private static ListView list(Order order, int tab) {
		return (ListView) order.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView()
				.findViewById(R.id.lv_house_common);
	}

	private static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count
						&& list.getChildCount() > 0;
			}
		};
	}

	private static Callable<Boolean> shown(final Activity activity, final int id, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) activity.findViewById(id)).getText().toString());
			}
		};
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The pull-to-refresh listeners wait a second before they act. */
	private static void pulled() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	private OrderDetail detail(String orderno, String status) throws Exception {
		OrderDetail detail = Robolectric.buildActivity(OrderDetail.class,
				new Intent().putExtra("flag", orderno)).setup().get();
		waitFor(shown(detail, R.id.ordertype, status));
		return detail;
	}

	private JSONObject order(String orderid) throws Exception {
		return server.find("orders", "orderid", orderid);
	}

	@Test
	public void tabsListTheOrdersOfTheAccountPageByPageAndARowOpensItsDetail() throws Exception {
		loggedIn("1", "0", "123456");
		MerchantManagementActivity menu = Robolectric.buildActivity(MerchantManagementActivity.class)
				.setup().get();
		menu.findViewById(R.id.rl_dingdan).performClick();
		Order order = next(menu, Order.class);
		ListView all = list(order, 0);
		waitFor(rows(all, 10));
		View first = all.getChildAt(0);
		assertEquals("订单号：2026121013", text(first, R.id.orderid));
		assertEquals("京A10013", text(first, R.id.ordername));
		assertEquals("已完成", text(first, R.id.ordertype));
		assertEquals("¥10.00", text(first, R.id.ordermoney));
		assertEquals(View.VISIBLE, first.findViewById(R.id.ordermoney).getVisibility());

		// pull up: the second page follows; pull down: the first page again
		MyOrderFragment fragment = (MyOrderFragment) order.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
		fragment.onFooterRefresh(null);
		pulled();
		waitFor(rows(all, 13));
		fragment.onHeaderRefresh(null);
		pulled();
		waitFor(rows(all, 10));

		// tab 散客订单 lists the walk-in orders (ordertype 0); swiping to 商户订单 lists type 3
		((ViewGroup) ((ViewGroup) order.findViewById(R.id.tabFragmentIndicator)).getChildAt(0))
				.getChildAt(1).performClick();
		waitFor(rows(list(order, 1), 6));
		((android.support.v4.view.ViewPager) order.findViewById(R.id.viewPager)).setCurrentItem(3);
		ListView merchants = list(order, 3);
		waitFor(rows(merchants, 2));
		assertEquals("京A10009", ((OrderBean) merchants.getAdapter().getItem(1)).getOrdername());

		merchants.getChildAt(1).performClick();
		OrderDetail detail = next(order, OrderDetail.class);
		assertEquals("2026121009", detail.getIntent().getStringExtra("flag"));

		// a guard sees the orders of his own lot only
		loggedIn("101", "1", "123456");
		Management management = Robolectric.buildActivity(Management.class).setup().get();
		management.findViewById(R.id.dingdan).performClick();
		ListView his = list(next(management, Order.class), 0);
		waitFor(rows(his, 10));
		for (int i = 0; i < 10; i++) {
			assertTrue(((OrderBean) his.getAdapter().getItem(i)).getOrdername().startsWith("京A"));
		}
	}

	@Test
	public void detailOpensTheSectionsOfItsStateAndChecksOutOrAnswersTheRefund() throws Exception {
		loggedIn("1", "0", "123456");
		OrderDetail done = detail("2026121013", "已完成");
		assertEquals(View.VISIBLE, done.findViewById(R.id.pingjia).getVisibility());
		assertEquals("¥10.00", ((TextView) done.findViewById(R.id.money)).getText().toString());
		assertEquals("车位好找，门岗服务热情", ((TextView) done.findViewById(R.id.content)).getText().toString());
		assertEquals(View.GONE, done.findViewById(R.id.sys).getVisibility());

		// a booked car is let in by scanning; it can't be checked out yet
		OrderDetail booked = detail("2026121007", "已预约");
		assertEquals(View.GONE, booked.findViewById(R.id.zhifu).getVisibility());
		booked.findViewById(R.id.bt_sys).performClick();
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(booked).getNextStartedActivity().getComponent().getClassName());

		// the merchant checks out the parked order 5 for the fee the stub asks
		OrderDetail parked = detail("2026121005", "停车中");
		assertEquals(View.VISIBLE, parked.findViewById(R.id.zhifu).getVisibility());
		assertEquals(View.GONE, parked.findViewById(R.id.bt_queren).getVisibility());
		parked.findViewById(R.id.iv_dphone).performClick();
		Intent dial = shadowOf(parked).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000005", dial.getDataString());
		parked.findViewById(R.id.zhifu).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		Dialog fee = ShadowDialog.getLatestDialog();
		String asked = ((TextView) fee.findViewById(R.id.my_dialog_message2)).getText().toString();
		fee.findViewById(R.id.my_dialog_ok2).performClick();
		waitFor(finishing(parked));
		assertEquals("3", order("5").getString("orderstatus"));
		assertEquals("应收停车费" + order("5").getString("totalfee") + "元，确定结算？", asked);

		// the guard agrees to the refund asked on order 8: the merchant is told
		loggedIn("101", "1", "123456");
		OrderDetail asking = detail("2026121008", "申请退款");
		asking.findViewById(R.id.tv_right).performClick();
		waitFor(finishing(asking));
		assertEquals("6", order("8").getString("orderstatus"));
		JSONObject told = server.table("notices").getJSONObject(server.table("notices").length() - 1);
		assertEquals("8", told.getString("orderid"));
		assertEquals("1", told.getString("shopid"));

		// the merchant refuses the refund of order 9
		loggedIn("1", "0", "123456");
		OrderDetail agreed = detail("2026121009", "门岗已同意退款");
		agreed.findViewById(R.id.tv_left).performClick();
		waitFor(finishing(agreed));
		assertEquals("8", order("9").getString("orderstatus"));
		assertEquals("0", order("9").getString("refundfee"));
	}

	@Test
	public void refundAndCheckoutRefusalsShowTheirMessages() throws Exception {
		// the guard was moved to the other lot meanwhile
		loggedIn("101", "1", "123456");
		OrderDetail guard = detail("2026121008", "申请退款");
		server.find("members", "memberid", "101").put("stopid", "2");
		guard.findViewById(R.id.tv_right).performClick();
		waitFor(toast("订单ID不存在"));

		loggedIn("1", "0", "123456");
		OrderDetail detail = detail("2026121008", "申请退款");
		// refunded meanwhile
		order("8").put("orderstatus", "7");
		detail.findViewById(R.id.tv_right).performClick();
		waitFor(toast("退款记录不存在"));
		// the order is gone
		order("8").put("orderid", "gone");
		detail.findViewById(R.id.tv_left).performClick();
		waitFor(toast("订单ID不存在"));
		assertFalse(detail.isFinishing() || guard.isFinishing());

		// checkout of a car that has left meanwhile
		OrderDetail parked = detail("2026121005", "停车中");
		order("5").put("orderstatus", "3");
		parked.findViewById(R.id.zhifu).performClick();
		waitFor(toast("该订单不能结算"));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("0", order("5").getString("totalfee"));
	}

	@Test
	public void trackingListsTheRecordsNewestFirstAndAnAnswerAddsOne() throws Exception {
		loggedIn("101", "1", "123456");
		OrderDetail detail = detail("2026121008", "申请退款");
		detail.findViewById(R.id.ll).performClick();
		TrackingOrder tracking = next(detail, TrackingOrder.class);
		ListView records = (ListView) tracking.findViewById(R.id.lv_house_common);
		waitFor(rows(records, 4));
		assertEquals("2026121008", ((TextView) tracking.findViewById(R.id.orderid)).getText().toString());
		View newest = records.getChildAt(0);
		assertEquals("申请退款", text(newest, R.id.title));
		assertEquals("车主申请退款：车位被占用", text(newest, R.id.message));
		assertEquals("2026-12-14 12:00", text(newest, R.id.time));
		assertEquals(Color.RED, ((TextView) newest.findViewById(R.id.title)).getCurrentTextColor());
		View oldest = records.getAdapter().getView(3, null, records);
		assertEquals("已预约", text(oldest, R.id.title));
		assertTrue(((TextView) oldest.findViewById(R.id.title)).getCurrentTextColor() != Color.RED);

		detail.findViewById(R.id.tv_right).performClick();
		waitFor(finishing(detail));
		OrderDetail again = detail("2026121008", "门岗已同意退款");
		again.findViewById(R.id.ll).performClick();
		ListView after = (ListView) next(again, TrackingOrder.class).findViewById(R.id.lv_house_common);
		waitFor(rows(after, 5));
		assertEquals("门岗已同意退款", text(after.getChildAt(0), R.id.title));
		assertEquals("门岗同意退款，待商户审核", text(after.getChildAt(0), R.id.message));
	}

	@Test
	public void guardSavesTheFreeSpacesOfHisLotWithPlusAndMinus() throws Exception {
		loggedIn("101", "1", "123456");
		Management management = Robolectric.buildActivity(Management.class).setup().get();
		management.findViewById(R.id.chewei).performClick();
		final Space space = next(management, Space.class);
		waitFor(shown(space, R.id.tccname, "阳光停车场A区"));
		assertEquals("共100个停车位", ((TextView) space.findViewById(R.id.zchewei)).getText().toString());
		SeekBar bar = (SeekBar) space.findViewById(R.id.seekid);
		assertEquals(40, bar.getProgress());
		assertEquals(100, bar.getMax());

		space.findViewById(R.id.b_allotstopnum_jia).performClick();
		waitFor(stopFree("41"));
		space.findViewById(R.id.ib_allotstopnum_jian).performClick();
		waitFor(stopFree("40"));
		space.findViewById(R.id.ib_allotstopnum_jian).performClick();
		waitFor(stopFree("39"));
		assertEquals("39个停车位", ((TextView) space.findViewById(R.id.curvalue)).getText().toString());
		assertEquals(39, bar.getProgress());

		// a merchant's menu has no spaces row
		loggedIn("1", "0", "123456");
		assertEquals(View.GONE, Robolectric.buildActivity(Management.class).setup().get()
				.findViewById(R.id.chewei).getVisibility());
		assertNotNull(server.find("stops", "allotstopnum", "39"));
	}

	private Callable<Boolean> stopFree(final String free) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return free.equals(server.find("stops", "stopid", "1").getString("allotstopnum"));
			}
		};
	}
}
