/*
 * Base for merchant screen tests: each test starts logged in as shop 1 with the MyTempData picks
 * nulled. Helpers join view texts or stub fields with "|" for one-line checks and check a refusal
 * toast.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;

import com.alvatix.UiTest;
import com.alvatix.dastop.tempdata.MyTempData;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** A merchant's screens: logged in as shop 1, with the screens' shared picks cleared. */
public abstract class MerchantTest extends UiTest {

	@Before
	public void merchant() {
		loggedIn("1", "0", "123456");
		MyTempData picks = new MyTempData();
		picks.setOpentime(null);
		picks.setEndtime(null);
		picks.setParkingName(null);
		picks.setStopid(null);
		// Nulling each pick keeps a time, lot or password chosen in one test from showing in the
		// next.
		picks.setPassward(null);
	}

	/** The texts of these views, joined by "|". */
	static String texts(Activity a, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			// The separator goes only between values: views reading "a" and "b" give "a|b", and no
			// ids give an empty string.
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

	/** Clicks and waits for the toast that tells the refusal. */
	static void refused(Activity a, int button, String toast) throws Exception {
		// Toasts are reset first so an earlier toast with the same text can't pass the check.
		ShadowToast.reset();
		tap(a, button);
		toast(toast);
	}
}
