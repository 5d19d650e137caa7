package com.alvatix.dpstopswetp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.StubTest;
import com.alvatix.util.Preferences;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartLoginTest extends StubTest {

	private StartActivity splash() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(start.isFinishing());
		return start;
	}

	@Test
	public void startShowsLoginThenSkipsItOnceAnAccountIsStored() throws Exception {
		next(splash(), LoginActivity.class);
		loggedIn("1", "0", "123456");
		next(splash(), MainActivity.class);
	}

	private LoginActivity login(String phone, String pass) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.tv_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(pass);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void merchantAndGuardLogIn() throws Exception {
		final LoginActivity merchant = login("13800000001", "123456");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return merchant.isFinishing();
			}
		});
		next(merchant, MainActivity.class);
		Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("1", prefs.getShopid());
		assertEquals("0", prefs.getIsmember());

		final LoginActivity guard = login("13900000001", "123456");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guard.isFinishing();
			}
		});
		assertEquals("101", prefs.getShopid());
		assertEquals("1", prefs.getIsmember());
	}

	private void refused(String phone, String pass, final String toast) throws Exception {
		ShadowToast.reset();
		login(phone, pass);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private void dialog(String phone, final String message) throws Exception {
		login(phone, "123456");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					TextView text = (TextView) d.findViewById(R.id.my_dialog_message2);
					if (d.isShowing() && text != null && message.equals(text.getText().toString())) {
						d.findViewById(R.id.my_dialog_ok2).performClick();
						return !d.isShowing();
					}
				}
				return false;
			}
		});
	}

	@Test
	public void loginRefusals() throws Exception {
		LoginActivity empty = login("", "123456");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		login("13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		refused("13800000009", "123456", "手机号不存在");
		refused("13800000001", "654321", "密码输入有误");
		refused("13900000001", "654321", "密码输入有误");
		refused("13800000005", "123456", "账号被禁用");
		dialog("13800000003", "您输入的商家账号正在审核中请稍后再次登录");
		dialog("13800000004", "您输入的商家账号未审核通过请重新注册");
		assertEquals("", Preferences.getInstance(empty).getShopid());
	}
}
