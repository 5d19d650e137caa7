/*
 * Covers the splash screen's routing and login for both account kinds, reading the stored
 * preferences to see which account, if any, was kept. loggedIn stores shop id, member flag and
 * password, as the preference assertions show, and login returns the login screen it used.
 */
package com.alvatix.dpstopswetp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatix.UiTest;
import com.alvatix.util.Preferences;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartLoginTest extends UiTest {

	private StartActivity splash() {
		StartActivity start = open(StartActivity.class);
		// Advances the main looper two seconds so the splash's delayed move runs; only after that
		// is it finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(start.isFinishing());
		return start;
	}

	@Test
	public void startShowsLoginThenSkipsItOnceAnAccountIsStored() throws Exception {
		next(splash(), LoginActivity.class);
		// With an account stored, the same splash goes to the main screen instead of login.
		loggedIn("1", "0", "123456");
		next(splash(), MainActivity.class);
	}

	@Test
	public void merchantAndGuardLogIn() throws Exception {
		LoginActivity merchant = login(null, "13800000001", "123456");
		finished(merchant);
		next(merchant, MainActivity.class);
		Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("1", prefs.getShopid());
		assertEquals("0", prefs.getIsmember());

		// A guard login replaces the merchant's id with the guard's and sets the member flag to
		// "1".
		finished(login(null, "13900000001", "123456"));
		assertEquals("101", prefs.getShopid());
		assertEquals("1", prefs.getIsmember());
	}

	private void refused(String phone, String pass, String toast) throws Exception {
		// Clearing earlier toasts makes sure the toast checked next comes from this login.
		ShadowToast.reset();
		login(null, phone, pass);
		toast(toast);
	}

	/**
	 * Overloads the inherited one-argument dialog check, and the inner call resolves to that one.
	 */
	private void dialog(String phone, String message) throws Exception {
		login(null, phone, "123456");
		dialog(message);
	}

	@Test
	public void loginRefusals() throws Exception {
		LoginActivity empty = login(null, "", "123456");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		login(null, "13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		refused("13800000009", "123456", "手机号不存在");
		refused("13800000001", "654321", "密码输入有误");
		refused("13900000001", "654321", "密码输入有误");
		refused("13800000005", "123456", "账号被禁用");
		dialog("13800000003", "您输入的商家账号正在审核中请稍后再次登录");
		dialog("13800000004", "您输入的商家账号未审核通过请重新注册");
		// No refused login stored a shop id.
		assertEquals("", Preferences.getInstance(empty).getShopid());
	}
}
