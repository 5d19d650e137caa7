/*
 * Helpers that act on screens as a user would and wait for the results. Most of them read or set
 * views by id. Every helper that depends on a server reply polls through waitFor. Toasts are reset
 * once matched and dialogs are closed with their OK button, so each helper uses up what it saw.
 */
package com.alvatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstopswetp.LoginActivity;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.PullToRefreshView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's steps on the screens: typing, tapping, reading toasts, lists and Custom dialogs.
 */
public abstract class UiTest extends StubTest {

	/** A screen built and shown as the system would, with no intent extras. */
	protected static <T extends Activity> T open(Class<T> screen) {
		// setup takes the screen through create, start and resume, so any request sent while
		// starting is already under way when this returns.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** A screen built and shown as the system would, started with one extra. */
	protected static <T extends Activity> T open(Class<T> screen, String key, String value) {
		return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
	}

	/**
	 * Sets the text directly, with no key events; text listeners still see the change.
	 */
	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the click listener on this thread; any reply it asks for still has to be
	 * waited for.
	 */
	protected static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Taps a view in a row of a list. */
	protected static void tap(View row, int id) {
		row.findViewById(id).performClick();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of a view in a row of a list. */
	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The text of a view in a row the list's adapter builds. */
	protected static String cell(ListView list, int row, int id) {
		// A fresh row is built with no view to reuse, so this works before the list is laid out.
		return text(list.getAdapter().getView(row, null, list), id);
	}

	/** Waits until the view shows the text (a reply has filled it). */
	protected static void shows(final Activity a, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(a, id));
			}
		});
	}

	/** The list once its adapter holds this many rows. */
	protected static ListView rows(Activity a, int id, final int count) throws Exception {
		final ListView list = (ListView) a.findViewById(id);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter may be set only when the reply arrives, hence the null check.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	/** Waits until the list's adapter holds this many rows and the list has laid rows out. */
	protected static void rowsShown(final ListView list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A child count above zero means rows are laid out, which getChildAt in the tests
				// needs.
				return list.getAdapter() != null && list.getAdapter().getCount() == count
						&& list.getChildCount() > 0;
			}
		});
	}

	/** A pull up of the list: the screen's refresh runs after its 1 s delay. */
	protected static void pullUp(PullToRefreshView.OnFooterRefreshListener screen) {
		// The screen gets a null view, so its handler must not use it; idleFor moves the looper
		// clock past the delay, and the reply must still be awaited.
		screen.onFooterRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	protected static void pullDown(PullToRefreshView.OnHeaderRefreshListener screen) {
		screen.onHeaderRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	/** Waits for the toast, then forgets it. */
	protected static void toast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Cleared so that a later wait for the same text cannot match this toast.
		ShadowToast.reset();
	}

	/** Waits for a shown Custom dialog with the message, taps its OK button and sees it closed. */
	protected static void dialog(final String message) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Dismissed dialogs may still be in this list, hence the isShowing check.
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					TextView text = (TextView) d.findViewById(R.id.my_dialog_message2);
					if (d.isShowing() && text != null && message.equals(text.getText().toString())) {
						d.findViewById(R.id.my_dialog_ok2).performClick();
						// True only if tapping OK closed the dialog; otherwise the wait goes on
						// and taps again.
						return !d.isShowing();
					}
				}
				return false;
			}
		});
	}

	/** Sends a code from the screen and returns the one the SMS stand-in sent to the phone. */
	protected String sms(Activity a, int send, String phone) throws Exception {
		// Cleared first so that a code from an earlier send is never returned.
		server.codes.remove(phone);
		tap(a, send);
		dialog("短信已发送,请注意查收!");
		return server.codes.get(phone);
	}

	/** Types the account on the login screen given (or a new one) and taps login. */
	protected static LoginActivity login(LoginActivity login, String phone, String pass) {
		// Passing the screen back in retries on the same login screen after a refusal.
		LoginActivity l = login != null ? login : open(LoginActivity.class);
		type(l, R.id.tv_phone, phone);
		type(l, R.id.login_password, pass);
		tap(l, R.id.login);
		return l;
	}

	protected static void finished(final Activity a) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// isFinishing turns true as soon as the screen calls finish, before it is
				// destroyed.
				return a.isFinishing();
			}
		});
	}
}
