package com.alvatix.dpstop.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.StubTest;
import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.util.PullToRefreshView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A merchant's screens: logged in as shop 1, with the screens' shared picks cleared. */
public abstract class MerchantTest extends StubTest {

	@Before
	public void merchant() {
		loggedIn("1", "0", "123456");
		MyTempData picks = new MyTempData();
		picks.setOpentime(null);
		picks.setEndtime(null);
		picks.setParkingName(null);
		picks.setStopid(null);
		picks.setPassward(null);
	}

	static void text(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of these views, joined by "|". */
	static String texts(Activity a, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			out.append(out.length() == 0 ? "" : "|").append(text(a, id));
		}
		return out.toString();
	}

	/** These fields of a stub record, joined by "|". */
	static String fields(JSONObject record, String... keys) throws Exception {
		StringBuilder out = new StringBuilder();
		for (String key : keys) {
			out.append(out.length() == 0 ? "" : "|").append(record.getString(key));
		}
		return out.toString();
	}

	static void waitForText(final Activity a, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(a, id));
			}
		});
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Clicks and waits for the toast that tells the refusal. */
	static void refused(Activity a, int button, String toast) throws Exception {
		ShadowToast.reset();
		a.findViewById(button).performClick();
		waitForToast(toast);
	}

	/** The list once it holds this many rows. */
	static ListView rows(Activity a, int id, final int count) throws Exception {
		final ListView list = (ListView) a.findViewById(id);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	/** A screen the app started, built and shown as the system would. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** A pull up of the list: the screen's refresh runs after its 1 s delay. */
	static void pullUp(PullToRefreshView.OnFooterRefreshListener screen) {
		screen.onFooterRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	static void pullDown(PullToRefreshView.OnHeaderRefreshListener screen) {
		screen.onHeaderRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}
}
