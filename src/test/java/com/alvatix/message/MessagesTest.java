package com.alvatix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.StubTest;
import com.alvatix.dpstopswetp.MainActivity;
import com.alvatix.dpstopswetp.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 8: a merchant's order and system notices, a guard's order notices.
 */
public class MessagesTest extends StubTest {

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

	private static Fragment tab(MessageAcitivity messages, int index) {
		return messages.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	/** Older new-booking notices, enough for a second page. */
	private void moreNotices(String key, String account, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			server.table("notices").put(new JSONObject().put("noticeid", "9" + i).put("orderid", "7")
					.put("shopid", "").put("memberid", "").put(key, account).put("noticetype", "0")
					.put("title", "新订单").put("content", "旧消息" + i)
					.put("createtime", "2026-11-0" + (i + 1) + " 08:00"));
		}
	}

	private JSONObject order(String orderid) throws Exception {
		return server.find("orders", "orderid", orderid);
	}

	@Test
	public void merchantOrderNoticesPageAndARefundNoticeIsAnswered() throws Exception {
		moreNotices("shopid", "1", 6);
		loggedIn("1", "0", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_xx).performClick();
		MessageAcitivity messages = next(main, MessageAcitivity.class);
		FragmentDrawbackMessage notices = (FragmentDrawbackMessage) tab(messages, 0);
		ListView list = (ListView) notices.getView().findViewById(R.id.drawback_list);
		waitFor(rows(list, 10));
		notices.onFooterRefresh(null);
		pulled();
		waitFor(rows(list, 13));
		notices.onHeaderRefresh(null);
		pulled();
		waitFor(rows(list, 10));

		// newest first: a new booking (type 0) opens nothing, the refund asked on order 8 does
		assertEquals("新订单", text(list.getChildAt(0), R.id.title));
		list.getChildAt(0).findViewById(R.id.order).performClick();
		assertNull(shadowOf(messages).getNextStartedActivity());
		assertEquals("京A10008申请退款5.00元：车位被占用", text(list.getChildAt(2), R.id.message));
		list.getChildAt(2).findViewById(R.id.order).performClick();
		ContentActivity refund = next(messages, ContentActivity.class);
		waitFor(shown(refund, R.id.tv_carnumber, "京A10008"));
		assertEquals("阳光停车场A区", ((TextView) refund.findViewById(R.id.tv_stopname)).getText().toString());
		assertEquals("5.00", ((TextView) refund.findViewById(R.id.tv_fee)).getText().toString());
		assertEquals("车主8", ((TextView) refund.findViewById(R.id.tv_membername)).getText().toString());
		assertEquals("2026-12-14 12:00", ((TextView) refund.findViewById(R.id.tv_refundtime)).getText().toString());
		refund.findViewById(R.id.iv_phone).performClick();
		Intent dial = shadowOf(refund).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000008", dial.getDataString());

		refund.findViewById(R.id.tv_right).performClick();
		waitFor(finishing(refund));
		assertEquals("7", order("8").getString("orderstatus"));
		assertEquals("5.00", order("8").getString("refundfee"));
	}

	@Test
	public void refundAnswersFromNoticesAndTheirRefusals() throws Exception {
		// the merchant refuses the refund of order 6 and is taken back to his messages
		loggedIn("1", "0", "123456");
		ContentActivity six = Robolectric.buildActivity(ContentActivity.class,
				new Intent().putExtra("orderid", "6")).setup().get();
		waitFor(shown(six, R.id.tv_memo, "收费有误"));
		six.findViewById(R.id.tv_left).performClick();
		waitFor(finishing(six));
		next(six, MessageAcitivity.class);
		assertEquals("8", order("6").getString("orderstatus"));
		assertEquals("0", order("6").getString("refundfee"));

		// a refund given for personal reasons is not answered here
		ContentActivity twelve = Robolectric.buildActivity(ContentActivity.class,
				new Intent().putExtra("orderid", "12")).setup().get();
		waitFor(shown(twelve, R.id.tv_memo, "个人原因"));
		assertEquals(View.GONE, twelve.findViewById(R.id.tuikuan).getVisibility());

		// order 10 was refunded already; then it is gone
		ContentActivity ten = Robolectric.buildActivity(ContentActivity.class,
				new Intent().putExtra("orderid", "10")).setup().get();
		waitFor(shown(ten, R.id.tv_carnumber, "京A10010"));
		ten.findViewById(R.id.tv_right).performClick();
		waitFor(toast("没有退款记录"));
		order("10").put("orderid", "gone");
		ten.findViewById(R.id.tv_left).performClick();
		waitFor(toast("订单ID不存在"));
		assertFalse(ten.isFinishing());

		// the guard refuses the refund of order 8 and is taken back to his messages
		loggedIn("101", "1", "123456");
		MessageDetail eight = Robolectric.buildActivity(MessageDetail.class,
				new Intent().putExtra("flag", "8")).setup().get();
		waitFor(shown(eight, R.id.tv_carnumber, "京A10008"));
		eight.findViewById(R.id.tv_left).performClick();
		waitFor(finishing(eight));
		next(eight, Messagem.class);
		assertEquals("8", order("8").getString("orderstatus"));

		// order 9: the guard has answered already
		MessageDetail nine = Robolectric.buildActivity(MessageDetail.class,
				new Intent().putExtra("flag", "9")).setup().get();
		waitFor(shown(nine, R.id.tv_carnumber, "京A10009"));
		nine.findViewById(R.id.tv_right).performClick();
		waitFor(toast("没有退款记录"));
		assertFalse(nine.isFinishing());
	}

	@Test
	public void systemNoticeOpensAndDeletedIsGoneFromTheList() throws Exception {
		loggedIn("1", "0", "123456");
		ActivityController<MessageAcitivity> controller = Robolectric
				.buildActivity(MessageAcitivity.class).setup();
		MessageAcitivity messages = controller.get();
		((ViewGroup) messages.findViewById(R.id.pagerindicator)).getChildAt(1).performClick();
		ListView list = (ListView) tab(messages, 1).getView().findViewById(R.id.system_list);
		waitFor(rows(list, 3));
		assertEquals("系统维护通知", text(list.getChildAt(0), R.id.title));

		list.getChildAt(0).findViewById(R.id.order).performClick();
		final MessageXDetail notice = next(messages, MessageXDetail.class);
		waitFor(shown(notice, R.id.title, "系统维护通知"));
		assertEquals("2026-12-14 09:00", ((TextView) notice.findViewById(R.id.time)).getText().toString());
		assertEquals("12月20日凌晨2:00至4:00系统维护，期间暂停服务。",
				((TextView) notice.findViewById(R.id.message)).getText().toString());

		notice.findViewById(R.id.shan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_ok2).performClick();
		assertTrue(notice.isFinishing());
		waitFor(toast("删除成功"));
		assertEquals("1", server.find("sysnotices", "noticeid", "3").getJSONArray("deleted").getString(0));

		// back on the list
		controller.pause().resume();
		waitFor(rows(list, 2));
		assertEquals("退款规则调整", text(list.getChildAt(0), R.id.title));
	}

	@Test
	public void guardOrderNoticesPageAndARefundNoticeIsAnswered() throws Exception {
		moreNotices("memberid", "101", 6);
		loggedIn("101", "1", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_xx).performClick();
		Messagem messages = next(main, Messagem.class);
		ListView list = (ListView) messages.findViewById(R.id.lv_house_common);
		waitFor(rows(list, 10));
		messages.onFooterRefresh(null);
		pulled();
		waitFor(rows(list, 11));

		list.getChildAt(0).findViewById(R.id.order).performClick();
		assertNull(shadowOf(messages).getNextStartedActivity());
		list.getChildAt(2).findViewById(R.id.order).performClick();
		MessageDetail refund = next(messages, MessageDetail.class);
		waitFor(shown(refund, R.id.tv_carnumber, "京A10008"));
		assertEquals("5.00", ((TextView) refund.findViewById(R.id.tv_fee)).getText().toString());
		assertEquals("车位被占用", ((TextView) refund.findViewById(R.id.tv_memo)).getText().toString());

		refund.findViewById(R.id.tv_right).performClick();
		waitFor(finishing(refund));
		assertEquals("6", order("8").getString("orderstatus"));
		JSONObject told = server.table("notices").getJSONObject(server.table("notices").length() - 1);
		assertEquals("6", told.getString("noticetype"));
		assertEquals("1", told.getString("shopid"));
	}
}
