/*
 * Base for the Robolectric tests. Before each test it clears the stored account and points the
 * app's requests at a new stub server, and after each test it stops the server. The helpers poll
 * the main looper for replies that the app's background threads post, store a logged-in account,
 * read stub records and follow the activities a screen starts.
 */
package com.alvatix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvatix.stub.StubServer;
import com.alvatix.util.HttpUtil;
import com.alvatix.util.Preferences;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test against a fresh stub server, with the app's HttpUtil.Host pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// a new application each test: forget the account stored by the one before
		java.lang.reflect.Field instance = Preferences.class.getDeclaredField("instance");
		// getDeclaredField reaches the field whatever its access, and setAccessible lets it be
		// written.
		instance.setAccessible(true);
		// The field is static, so the target is null; clearing it drops the instance built during
		// the previous test.
		instance.set(null, null);
		server = new StubServer(0);
		// HttpUtils appends shopinterface.aspx straight to Host, so this value must be the
		// server's prefix up to that path.
		HttpUtil.Host = server.host();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (replies arrive from other threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The 10 s deadline covers every poll of one wait.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the tasks already posted to the main looper, such as HttpUtils' callback,
			// before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// Fails once 10 s have passed; an exception thrown by the condition is not caught and
			// ends the test at once.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Stores an account as LoginActivity does after a successful login. */
	protected static void loggedIn(String shopid, String ismember, String pass) {
		// The application's Preferences instance is the one the screens read, so they see this
		// account.
		Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.setShopid(shopid);
		prefs.setIsmember(ismember);
		prefs.setPass(pass);
	}

	/** Waits until the stub's record (found by idKey = id) holds the value under key. */
	protected void waitForStored(final String table, final String idKey, final String id, final String key,
			final String value) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return value.equals(server.find(table, idKey, id).getString(key));
			}
		});
	}

	/** The stub's order record. */
	protected JSONObject order(String orderid) throws Exception {
		return server.find("orders", "orderid", orderid);
	}

	/** Starts the activity an earlier one asked for, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		return nextController(from, expected).get();
	}

	/** As next, but the controller, for screens the test pauses and resumes. */
	protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
		// Robolectric hands out each started intent only once, so a second call finds the next
		// intent or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + expected.getSimpleName() + " but got " + intent,
				intent != null && intent.getComponent().getClassName().equals(expected.getName()));
		// The intent is passed on so the new screen sees its extras, and setup takes the screen
		// through create to resume.
		return Robolectric.buildActivity(expected, intent).setup();
	}
}
