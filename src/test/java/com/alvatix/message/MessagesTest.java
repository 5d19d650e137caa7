/*
 * Exercises the merchant's two-tab message screen and the guard's single list against the stub
 * server: paging, reloading on resume, opening and answering refund notices, deleting system
 * notices and failing requests. Tests add rows to server tables, log in as merchant (shop 1, flag
 * 0) or guard (member 101, flag 1), then read the tables back to check order status, refund fee
 * and new notices. Row counts rest on a page of ten, so seeded plus added rows decide how many
 * appear after pulling up.
 */
package com.alvatix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvatix.UiTest;
import com.alvatix.dpstopswetp.MainActivity;
import com.alvatix.dpstopswetp.R;
import com.alvatix.stub.StubServer;
import com.alvatix.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 8: a merchant's order and system notices, a guard's order notices.
 */
public class MessagesTest extends UiTest {

	/**
	 * Fragment pager adapters tag each page "android:switcher:<pager id>:<position>", so this
	 * lookup returns null until that page has been created.
	 */
	private static Fragment tab(MessageAcitivity messages, int index) {
		return messages.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	/** Older new-booking notices, enough for a second page. */
	private void moreNotices(String key, String account, int count) throws Exception {
		// Each added notice is type 0, the new-booking kind, with ids from "90" up. The createtime
		// day is "0" followed by i+1, so count must stay at most nine for the time to keep its
		// form.
		for (int i = 0; i < count; i++) {
			server.table("notices").put(new JSONObject().put("noticeid", "9" + i).put("orderid", "7")
					.put("shopid", "").put("memberid", "").put(key, account).put("noticetype", "0")
					.put("title", "新订单").put("content", "旧消息" + i)
					.put("createtime", "2026-11-0" + (i + 1) + " 08:00"));
		}
	}

	@Test
	public void merchantOrderNoticesPageAndARefundNoticeIsAnswered() throws Exception {
		// Six extra notices on top of the seven this merchant already has give thirteen rows: ten
		// on the first page, three more after pulling up.
		moreNotices("shopid", "1", 6);
		loggedIn("1", "0", "123456");
		MainActivity main = open(MainActivity.class);
		tap(main, R.id.ll_xx);
		ActivityController<MessageAcitivity> controller = nextController(main, MessageAcitivity.class);
		MessageAcitivity messages = controller.get();
		// Tab 0 holds the order notices and exists as soon as the screen is open.
		FragmentDrawbackMessage notices = (FragmentDrawbackMessage) tab(messages, 0);
		ListView list = (ListView) notices.getView().findViewById(R.id.drawback_list);
		rowsShown(list, 10);
		pullUp(notices);
		rowsShown(list, 13);
		// back on the screen: the list starts again from the first page
		controller.pause().resume();
		// Resuming reloads only the first page, so the three extra rows are gone.
		rowsShown(list, 10);
		pullUp(notices);
		rowsShown(list, 13);
		// Pulling down also refreshes back to a single page.
		pullDown(notices);
		rowsShown(list, 10);

		// newest first: a new booking (type 0) opens nothing, the refund asked on order 8 does
		assertEquals("新订单", text(list.getChildAt(0), R.id.title));
		tap(list.getChildAt(0), R.id.order);
		assertNull(shadowOf(messages).getNextStartedActivity());
		assertEquals("京A10008申请退款5.00元：车位被占用", text(list.getChildAt(2), R.id.message));
		tap(list.getChildAt(2), R.id.order);
		ContentActivity refund = next(messages, ContentActivity.class);
		shows(refund, R.id.tv_carnumber, "京A10008");
		assertEquals("阳光停车场A区", text(refund, R.id.tv_stopname));
		assertEquals("5.00", text(refund, R.id.tv_fee));
		assertEquals("车主8", text(refund, R.id.tv_membername));
		assertEquals("2026-12-14 12:00", text(refund, R.id.tv_refundtime));
		tap(refund, R.id.iv_phone);
		Intent dial = shadowOf(refund).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000008", dial.getDataString());

		// Accepting sets order 8 to status "7" and records its 5.00 fee as the refund.
		tap(refund, R.id.tv_right);
		finished(refund);
		assertEquals("7", order("8").getString("orderstatus"));
		assertEquals("5.00", order("8").getString("refundfee"));
	}

	@Test
	public void refundAnswersFromNoticesAndTheirRefusals() throws Exception {
		// the merchant refuses the refund of order 6 and is taken back to his messages
		loggedIn("1", "0", "123456");
		ContentActivity six = open(ContentActivity.class, "orderid", "6");
		shows(six, R.id.tv_memo, "收费有误");
		// Refusing sets status "8" and leaves the refund fee at "0".
		tap(six, R.id.tv_left);
		finished(six);
		next(six, MessageAcitivity.class);
		assertEquals("8", order("6").getString("orderstatus"));
		assertEquals("0", order("6").getString("refundfee"));

		// a refund given for personal reasons is not answered here
		ContentActivity twelve = open(ContentActivity.class, "orderid", "12");
		shows(twelve, R.id.tv_memo, "个人原因");
		// The answer panel is hidden for this reason, so neither accept nor refuse can be reached.
		assertEquals(View.GONE, twelve.findViewById(R.id.tuikuan).getVisibility());

		// order 10 was refunded already; then it is gone
		ContentActivity ten = open(ContentActivity.class, "orderid", "10");
		shows(ten, R.id.tv_carnumber, "京A10010");
		tap(ten, R.id.tv_right);
		toast("没有退款记录");
		// Renaming the order's id makes the next lookup fail, giving the unknown-id toast while
		// the screen stays open.
		order("10").put("orderid", "gone");
		tap(ten, R.id.tv_left);
		toast("订单ID不存在");
		assertFalse(ten.isFinishing());

		// the guard refuses the refund of order 8 and is taken back to his messages
		loggedIn("101", "1", "123456");
		// The guard's detail screen takes the order id in the "flag" extra.
		MessageDetail eight = open(MessageDetail.class, "flag", "8");
		shows(eight, R.id.tv_carnumber, "京A10008");
		tap(eight, R.id.tv_left);
		finished(eight);
		next(eight, Messagem.class);
		assertEquals("8", order("8").getString("orderstatus"));

		// order 9: the guard has answered already
		MessageDetail nine = open(MessageDetail.class, "flag", "9");
		shows(nine, R.id.tv_carnumber, "京A10009");
		tap(nine, R.id.tv_right);
		toast("没有退款记录");
		assertFalse(nine.isFinishing());
	}

	@Test
	public void systemNoticeOpensAndDeletedIsGoneFromTheList() throws Exception {
		for (int i = 0; i < 8; i++) {
			server.table("sysnotices").put(new JSONObject().put("noticeid", "9" + i).put("title", "旧通知")
					.put("content", "旧通知" + i).put("createtime", "2026-11-0" + (i + 1) + " 08:00")
					.put("deleted", new JSONArray()));
		}
		loggedIn("1", "0", "123456");
		ActivityController<MessageAcitivity> controller = Robolectric
				.buildActivity(MessageAcitivity.class).setup();
		MessageAcitivity messages = controller.get();
		((ViewGroup) messages.findViewById(R.id.pagerindicator)).getChildAt(1).performClick();
		FragmentSystemMessage tab = (FragmentSystemMessage) tab(messages, 1);
		ListView list = (ListView) tab.getView().findViewById(R.id.system_list);
		// Eight added notices plus three already seeded give eleven; the first page shows ten.
		rowsShown(list, 10);
		pullUp(tab);
		rowsShown(list, 11);
		assertEquals("系统维护通知", text(list.getChildAt(0), R.id.title));

		tap(list.getChildAt(0), R.id.order);
		MessageXDetail notice = next(messages, MessageXDetail.class);
		shows(notice, R.id.title, "系统维护通知");
		assertEquals("2026-12-14 09:00", text(notice, R.id.time));
		assertEquals("12月20日凌晨2:00至4:00系统维护，期间暂停服务。", text(notice, R.id.message));

		// Deleting asks for confirmation, and the dialog's ok button runs the delete and closes
		// the notice.
		tap(notice, R.id.shan);
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_ok2).performClick();
		assertTrue(notice.isFinishing());
		toast("删除成功");
		// The notice is not removed: the deleting shop's id is appended to its deleted list, and
		// the reloaded list then leaves it out.
		assertEquals("1", server.find("sysnotices", "noticeid", "3").getJSONArray("deleted").getString(0));

		// back on the list, from its first page
		controller.pause().resume();
		rowsShown(list, 10);
		assertEquals("退款规则调整", text(list.getChildAt(0), R.id.title));

		// the screen is left before its lists come
		Robolectric.buildActivity(MessageAcitivity.class).setup().pause().stop().destroy();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void guardOrderNoticesPageAndARefundNoticeIsAnswered() throws Exception {
		// The guard starts with five notices, as the recovery at the end of the unreachable-server
		// test shows, so six more give ten rows, then eleven.
		moreNotices("memberid", "101", 6);
		loggedIn("101", "1", "123456");
		MainActivity main = open(MainActivity.class);
		tap(main, R.id.ll_xx);
		ActivityController<Messagem> controller = nextController(main, Messagem.class);
		Messagem messages = controller.get();
		ListView list = (ListView) messages.findViewById(R.id.lv_house_common);
		rowsShown(list, 10);
		pullUp(messages);
		rowsShown(list, 11);
		// back on the screen: the list starts again from the first page
		controller.pause().resume();
		rowsShown(list, 10);

		// Row 0 is a new-booking notice and opens nothing; row 2 is the refund notice for order 8.
		tap(list.getChildAt(0), R.id.order);
		assertNull(shadowOf(messages).getNextStartedActivity());
		tap(list.getChildAt(2), R.id.order);
		MessageDetail refund = next(messages, MessageDetail.class);
		shows(refund, R.id.tv_carnumber, "京A10008");
		assertEquals("5.00", text(refund, R.id.tv_fee));
		assertEquals("车位被占用", text(refund, R.id.tv_memo));

		tap(refund, R.id.tv_right);
		finished(refund);
		// A guard's acceptance sets status "6", not the merchant's "7", and appends a type-6
		// notice addressed to shop 1.
		assertEquals("6", order("8").getString("orderstatus"));
		JSONObject told = server.table("notices").getJSONObject(server.table("notices").length() - 1);
		assertEquals("6", told.getString("noticetype"));
		assertEquals("1", told.getString("shopid"));
	}

	@Test
	public void guardScreensWhileTheServerCannotBeReached() throws Exception {
		loggedIn("101", "1", "123456");
		// Points every request at a server that is then stopped, so all of them fail.
		StubServer closed = new StubServer(0);
		HttpUtil.Host = closed.host();
		closed.stop();
		// no page has come: pulling up or down asks again
		Messagem messages = open(Messagem.class);
		toast("网络请求失败");
		pullUp(messages);
		pullDown(messages);
		toast("网络请求失败");

		// each failed request of a refund notice closes its wait
		MessageDetail eight = open(MessageDetail.class, "flag", "8");
		toast("网络请求失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tap(eight, R.id.tv_left);
		toast("网络请求失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tap(eight, R.id.tv_right);
		toast("网络请求失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Restoring the live host lets the same screen recover: one pull down loads the guard's
		// five notices.
		HttpUtil.Host = server.host();
		pullDown(messages);
		rowsShown((ListView) messages.findViewById(R.id.lv_house_common), 5);
	}
}
