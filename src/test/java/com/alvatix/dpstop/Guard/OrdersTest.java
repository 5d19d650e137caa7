/*
 * Drives the order screens against the stub's seed data using two accounts: shop 1 as a merchant
 * (ismember 0) and 101 as a guard (ismember 1). Lists load ten rows a page, so the merchant's 13
 * orders fill one page and three more rows. Several tests change stub records between opening a
 * screen and tapping it, so the reply reflects the change and the screen's handling of a refusal
 * can be checked. Changing accounts keeps the stub data, so order states carry over within a test.
 */
package com.alvatix.dpstop.Guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvatix.UiTest;
import com.alvatix.dpstop.bean.OrderBean;
import com.alvatix.dpstop.merchant.MerchantManagementActivity;
import com.alvatix.dpstop.merchant.ParkingActivity;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.PullToRefreshView;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 7, jobs 1-4: order lists, order detail and its actions, tracking, a guard's spaces.
 */
public class OrdersTest extends UiTest {

	/**
	 * Pager fragments are found by FragmentPagerAdapter's tag, android:switcher:<pager
	 * id>:<position>; a tab the pager has not created yet gives null, and this method then throws.
	 */
	private static ListView list(Order order, int tab) {
		return (ListView) order.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView()
				.findViewById(R.id.lv_house_common);
	}

	/**
	 * The tab's fragment is itself the footer listener that pullUp calls.
	 */
	private static PullToRefreshView.OnFooterRefreshListener tab(Order order, int tab) {
		return (PullToRefreshView.OnFooterRefreshListener) order.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
	}

	private OrderDetail detail(String orderno, String status) throws Exception {
		// The flag extra carries the order number shown in the list; once the status text appears,
		// the detail reply has arrived.
		OrderDetail detail = open(OrderDetail.class, "flag", orderno);
		shows(detail, R.id.ordertype, status);
		return detail;
	}

	@Test
	public void tabsListTheOrdersOfTheAccountPageByPageAndARowOpensItsDetail() throws Exception {
		loggedIn("1", "0", "123456");
		MerchantManagementActivity menu = open(MerchantManagementActivity.class);
		tap(menu, R.id.rl_dingdan);
		Order order = next(menu, Order.class);
		ListView all = list(order, 0);
		// Tab 0 lists all of the account's orders, ten to a page.
		rowsShown(all, 10);
		View first = all.getChildAt(0);
		assertEquals("订单号：2026121013", text(first, R.id.orderid));
		assertEquals("京A10013", text(first, R.id.ordername));
		assertEquals("已完成", text(first, R.id.ordertype));
		assertEquals("¥10.00", text(first, R.id.ordermoney));
		assertEquals(View.VISIBLE, first.findViewById(R.id.ordermoney).getVisibility());
		// a row reused for a booked order (2026121007) hides the end time and amount again
		View booked = all.getAdapter().getView(6, all.getAdapter().getView(0, null, all), all);
		assertEquals("京A10007", text(booked, R.id.ordername));
		assertEquals(View.GONE, booked.findViewById(R.id.ordermoney).getVisibility());

		// pull up: the second page follows; pull down: the first page again
		MyOrderFragment fragment = (MyOrderFragment) order.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
		pullUp(fragment);
		// 13 is the ten rows of page one plus the three on page two; pulling down goes back to
		// page one alone.
		rowsShown(all, 13);
		pullDown(fragment);
		rowsShown(all, 10);

		// tab 散客订单 lists the walk-in orders (ordertype 0); swiping to 商户订单 lists type 3
		((ViewGroup) ((ViewGroup) order.findViewById(R.id.tabFragmentIndicator)).getChildAt(0))
				.getChildAt(1).performClick();
		// Clicking child 1 of the indicator's tab row switches to tab 1, which then holds six
		// rows.
		rowsShown(list(order, 1), 6);
		((android.support.v4.view.ViewPager) order.findViewById(R.id.viewPager)).setCurrentItem(3);
		ListView merchants = list(order, 3);
		rowsShown(merchants, 2);
		// getItem returns the OrderBean behind the row without any layout.
		assertEquals("京A10009", ((OrderBean) merchants.getAdapter().getItem(1)).getOrdername());

		merchants.getChildAt(1).performClick();
		OrderDetail detail = next(order, OrderDetail.class);
		// The row's click passes its order number as the flag extra.
		assertEquals("2026121009", detail.getIntent().getStringExtra("flag"));

		// a guard sees the orders of his own lot only
		loggedIn("101", "1", "123456");
		// A guard's stored shopid is his member id, 101, and he reaches the orders from
		// Management.
		Management management = open(Management.class);
		tap(management, R.id.dingdan);
		ListView his = list(next(management, Order.class), 0);
		rowsShown(his, 10);
		for (int i = 0; i < 10; i++) {
			assertTrue(((OrderBean) his.getAdapter().getItem(i)).getOrdername().startsWith("京A"));
		}
	}

	@Test
	public void eachTabReloadsFromItsFirstPageWhenShownOrResumedAgain() throws Exception {
		loggedIn("1", "0", "123456");
		// 9 more orders of each type: types 0, 1 and 3 then take two pages each
		for (int i = 0; i < 27; i++) {
			server.table("orders").put(new JSONObject(order("1").toString()).put("orderid", server.newId())
					.put("ordertype", new String[] { "0", "1", "3" }[i % 3]));
		}
		MerchantManagementActivity menu = open(MerchantManagementActivity.class);
		tap(menu, R.id.rl_dingdan);
		// The controller is kept so the screen can be paused and resumed at the end.
		ActivityController<Order> screen = nextController(menu, Order.class);
		Order order = screen.get();
		ViewPager pager = (ViewPager) order.findViewById(R.id.viewPager);
		rowsShown(list(order, 0), 10);
		pullUp(tab(order, 0));
		rowsShown(list(order, 0), 20);
		// Moving to tab 1 makes tabs 0 to 2 live, because the pager keeps one neighbour on each
		// side by default.
		pager.setCurrentItem(1);
		// the tabs that came into view have their first pages before the list is shown again
		rowsShown(list(order, 1), 10);
		rowsShown(list(order, 2), 10);
		// Returning to tab 0 must reload its first page, dropping the second page loaded above.
		pager.setCurrentItem(0);
		rowsShown(list(order, 0), 10);

		// From tab 2 the pager holds tabs 1 to 3, so all three can be paged.
		pager.setCurrentItem(2);
		for (int tab = 1; tab <= 3; tab++) {
			rowsShown(list(order, tab), 10);
			pullUp(tab(order, tab));
			// Index 0 is unused because tab starts at 1; each count is the tab's seed orders plus
			// the nine added, for example tab 3: 2 + 9 = 11.
			rowsShown(list(order, tab), new int[] { 0, 15, 14, 11 }[tab]);
		}
		screen.pause().resume();
		for (int tab = 1; tab <= 3; tab++) {
			rowsShown(list(order, tab), 10);
		}
	}

	@Test
	public void detailOpensTheSectionsOfItsStateAndChecksOutOrAnswersTheRefund() throws Exception {
		loggedIn("1", "0", "123456");
		// A finished order shows its rating section and amount, and hides the scan section.
		OrderDetail done = detail("2026121013", "已完成");
		assertEquals(View.VISIBLE, done.findViewById(R.id.pingjia).getVisibility());
		assertEquals("¥10.00", text(done, R.id.money));
		assertEquals("车位好找，门岗服务热情", text(done, R.id.content));
		assertEquals(View.GONE, done.findViewById(R.id.sys).getVisibility());

		// a booked car is let in by scanning; it can't be checked out yet
		OrderDetail booked = detail("2026121007", "已预约");
		assertEquals(View.GONE, booked.findViewById(R.id.zhifu).getVisibility());
		tap(booked, R.id.bt_sys);
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(booked).getNextStartedActivity().getComponent().getClassName());

		// the merchant checks out the parked order 5 for the fee the stub asks
		OrderDetail parked = detail("2026121005", "停车中");
		assertEquals(View.VISIBLE, parked.findViewById(R.id.zhifu).getVisibility());
		assertEquals(View.GONE, parked.findViewById(R.id.bt_queren).getVisibility());
		// The phone icon builds an ACTION_DIAL intent with the phone number from the order's
		// reply.
		tap(parked, R.id.iv_dphone);
		Intent dial = shadowOf(parked).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000005", dial.getDataString());
		tap(parked, R.id.zhifu);
		// The fee dialog appears only after the stub answers the fee request.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		Dialog fee = ShadowDialog.getLatestDialog();
		String asked = ((TextView) fee.findViewById(R.id.my_dialog_message2)).getText().toString();
		// OK sends the checkout; the detail screen closes once the reply is handled.
		fee.findViewById(R.id.my_dialog_ok2).performClick();
		finished(parked);
		assertEquals("3", order("5").getString("orderstatus"));
		// Read after checkout because the stub stores the fee it asked for; a totalfee of 8, for
		// example, gives 应收停车费8元，确定结算？.
		assertEquals("应收停车费" + order("5").getString("totalfee") + "元，确定结算？", asked);

		// the guard agrees to the refund asked on order 8: the merchant is told
		loggedIn("101", "1", "123456");
		OrderDetail asking = detail("2026121008", "申请退款");
		// On a refund request, tv_right agrees and tv_left refuses.
		tap(asking, R.id.tv_right);
		finished(asking);
		assertEquals("6", order("8").getString("orderstatus"));
		// The newest notice is the last entry in the table.
		JSONObject told = server.table("notices").getJSONObject(server.table("notices").length() - 1);
		assertEquals("8", told.getString("orderid"));
		assertEquals("1", told.getString("shopid"));

		// the merchant refuses the refund of order 9
		loggedIn("1", "0", "123456");
		OrderDetail agreed = detail("2026121009", "门岗已同意退款");
		tap(agreed, R.id.tv_left);
		finished(agreed);
		// Refusing sets status 8 and zeroes refundfee.
		assertEquals("8", order("9").getString("orderstatus"));
		assertEquals("0", order("9").getString("refundfee"));
	}

	@Test
	public void refundAndCheckoutRefusalsShowTheirMessages() throws Exception {
		// the guard was moved to the other lot meanwhile
		loggedIn("101", "1", "123456");
		OrderDetail guard = detail("2026121008", "申请退款");
		// Moving the guard to lot 2 after the detail loaded makes the stub refuse his agreement.
		server.find("members", "memberid", "101").put("stopid", "2");
		tap(guard, R.id.tv_right);
		toast("订单ID不存在");

		loggedIn("1", "0", "123456");
		OrderDetail detail = detail("2026121008", "申请退款");
		// refunded meanwhile
		order("8").put("orderstatus", "7");
		tap(detail, R.id.tv_right);
		toast("退款记录不存在");
		// the order is gone
		order("8").put("orderid", "gone");
		// With the orderid renamed, order("8") finds nothing from here on.
		tap(detail, R.id.tv_left);
		toast("订单ID不存在");
		// A refusal leaves both detail screens open.
		assertFalse(detail.isFinishing() || guard.isFinishing());

		// checkout of a car that has left meanwhile
		OrderDetail parked = detail("2026121005", "停车中");
		order("5").put("orderstatus", "3");
		tap(parked, R.id.zhifu);
		toast("该订单不能结算");
		// A refused checkout shows no fee dialog, and the stored fee stays 0.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("0", order("5").getString("totalfee"));
	}

	@Test
	public void trackingListsTheRecordsNewestFirstAndAnAnswerAddsOne() throws Exception {
		loggedIn("101", "1", "123456");
		OrderDetail detail = detail("2026121008", "申请退款");
		tap(detail, R.id.ll);
		// The ll row opens tracking for this order.
		TrackingOrder tracking = next(detail, TrackingOrder.class);
		ListView records = (ListView) tracking.findViewById(R.id.lv_house_common);
		// Four records, newest on top.
		rowsShown(records, 4);
		assertEquals("2026121008", text(tracking, R.id.orderid));
		View newest = records.getChildAt(0);
		assertEquals("申请退款", text(newest, R.id.title));
		assertEquals("车主申请退款：车位被占用", text(newest, R.id.message));
		assertEquals("2026-12-14 12:00", text(newest, R.id.time));
		// Only the newest record's title is red.
		assertEquals(Color.RED, ((TextView) newest.findViewById(R.id.title)).getCurrentTextColor());
		View oldest = records.getAdapter().getView(3, null, records);
		assertEquals("已预约", text(oldest, R.id.title));
		assertTrue(((TextView) oldest.findViewById(R.id.title)).getCurrentTextColor() != Color.RED);
		// the newest row's view, reused for the next record, loses its red title
		View reused = records.getAdapter().getView(1, records.getAdapter().getView(0, null, records), records);
		assertTrue(((TextView) reused.findViewById(R.id.title)).getCurrentTextColor() != Color.RED);

		// The guard's agreement on the still-open detail adds a fifth record.
		tap(detail, R.id.tv_right);
		finished(detail);
		// A fresh detail screen is needed because the first one has finished.
		OrderDetail again = detail("2026121008", "门岗已同意退款");
		tap(again, R.id.ll);
		ListView after = (ListView) next(again, TrackingOrder.class).findViewById(R.id.lv_house_common);
		rowsShown(after, 5);
		assertEquals("门岗已同意退款", text(after.getChildAt(0), R.id.title));
		assertEquals("门岗同意退款，待商户审核", text(after.getChildAt(0), R.id.message));
	}

	@Test
	public void guardSavesTheFreeSpacesOfHisLotWithPlusAndMinus() throws Exception {
		loggedIn("101", "1", "123456");
		Management management = open(Management.class);
		tap(management, R.id.chewei);
		Space space = next(management, Space.class);
		// The lot name appearing means the reply has filled the screen.
		shows(space, R.id.tccname, "阳光停车场A区");
		assertEquals("共100个停车位", text(space, R.id.zchewei));
		SeekBar bar = (SeekBar) space.findViewById(R.id.seekid);
		// The bar's max is the lot's total (stopnum) and its progress is the free count
		// (allotstopnum).
		assertEquals(40, bar.getProgress());
		assertEquals(100, bar.getMax());

		tap(space, R.id.b_allotstopnum_jia);
		// Each tap saves at once; waiting between taps keeps the requests in order.
		waitForStored("stops", "stopid", "1", "allotstopnum", "41");
		tap(space, R.id.ib_allotstopnum_jian);
		waitForStored("stops", "stopid", "1", "allotstopnum", "40");
		tap(space, R.id.ib_allotstopnum_jian);
		waitForStored("stops", "stopid", "1", "allotstopnum", "39");
		assertEquals("39个停车位", text(space, R.id.curvalue));
		assertEquals(39, bar.getProgress());

		// a merchant's menu has no spaces row; his lot list shows the saved count
		loggedIn("1", "0", "123456");
		// Management hides the spaces row from a merchant.
		assertEquals(View.GONE, open(Management.class).findViewById(R.id.chewei).getVisibility());
		ListView lots = rows(open(ParkingActivity.class), R.id.lv_parking, 2);
		// Row 1 is lot 1, and the lot list shows its saved count of 39.
		assertEquals("39个停车位", cell(lots, 1, R.id.tv_spaUsed));
	}

	@Test
	public void freeSpacesStayBetweenNoneAndTheLotsTotalAndNeedANumber() throws Exception {
		loggedIn("101", "1", "123456");
		// A total of 1 and a free count of 0 set the two bounds the buttons must keep.
		server.find("stops", "stopid", "1").put("stopnum", "1").put("allotstopnum", "0");
		Space space = open(Space.class);
		shows(space, R.id.curvalue, "0个停车位");
		tap(space, R.id.ib_allotstopnum_jian);
		assertEquals("0", text(space, R.id.et_allotstopnum));
		tap(space, R.id.b_allotstopnum_jia);
		waitForStored("stops", "stopid", "1", "allotstopnum", "1");
		tap(space, R.id.b_allotstopnum_jia);
		// At the total, plus leaves the count at 1.
		assertEquals("1个停车位", text(space, R.id.curvalue));

		// Both buttons refuse an empty field before sending any request.
		type(space, R.id.et_allotstopnum, "");
		tap(space, R.id.b_allotstopnum_jia);
		toast("必填信息不能为空");
		tap(space, R.id.ib_allotstopnum_jian);
		toast("必填信息不能为空");
		// Still 1: neither refused tap saved anything.
		assertEquals("1", server.find("stops", "stopid", "1").getString("allotstopnum"));
	}
}
