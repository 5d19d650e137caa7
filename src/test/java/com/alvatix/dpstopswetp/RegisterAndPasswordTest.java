/*
 * Drives merchant registration and the forgotten-password flow through their screens against the
 * stub server, then reads the server's tables to confirm what was stored or that nothing changed.
 * Each refusal test walks the checks in the order the screens make them, so every step fixes one
 * input before the next refusal is expected.
 */
package com.alvatix.dpstopswetp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvatix.UiTest;

import org.json.JSONObject;
import org.junit.Test;

public class RegisterAndPasswordTest extends UiTest {

	/**
	 * Fills shop name, contact, password and its repeat, then submits. The contact is fixed, so
	 * only the three fields that vary between calls are parameters.
	 */
	private static void fill(RegisteredActivity reg, String shopname, String pass, String again) {
		type(reg, R.id.dwname, shopname);
		type(reg, R.id.lxname, "钱七");
		type(reg, R.id.password, pass);
		type(reg, R.id.turepassword, again);
		tap(reg, R.id.ture);
	}

	@Test
	public void registeredAccountWaitsForReview() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		tap(login, R.id.tv_zc);
		RegisteredActivity reg = next(login, RegisteredActivity.class);
		type(reg, R.id.et_phone, "13800000009");
		type(reg, R.id.et_code, sms(reg, R.id.send, "13800000009"));
		// The '&' in both name and password checks that they reach the server intact.
		fill(reg, "新&停车场", "654&21", "654&21");
		dialog("注册成功，请等待审核");
		assertTrue(reg.isFinishing());
		JSONObject shop = server.find("shops", "phone", "13800000009");
		// Joining both fields with '|' checks name and password in one assertion.
		assertEquals("新&停车场|654&21", shop.getString("shopname") + "|" + shop.getString("pass"));
		assertEquals("钱七", shop.getString("linkman"));
		// The new account is stored awaiting review, so logging in with it is refused with the
		// review dialog.
		login(login, "13800000009", "654&21");
		dialog("您输入的商家账号正在审核中请稍后再次登录");
	}

	@Test
	public void registerRefusals() throws Exception {
		RegisteredActivity reg = open(RegisteredActivity.class);
		tap(reg, R.id.send);
		toast("请输入手机号");
		type(reg, R.id.et_phone, "13800000001");
		tap(reg, R.id.send);
		toast("手机号已存在");
		type(reg, R.id.et_phone, "13800000009");
		// The code is fetched but not typed, so the next submit meets the missing-code check
		// first.
		String code = sms(reg, R.id.send, "13800000009");
		fill(reg, "新停车场", "654321", "654321");
		toast("请输入验证码");
		type(reg, R.id.et_code, "1");
		fill(reg, "新停车场", "654321", "654321");
		toast("验证码错误");
		type(reg, R.id.et_code, code);
		fill(reg, "新停车场", "654321", "654320");
		toast("两次密码输入不一致");
		fill(reg, "", "654321", "654321");
		toast("必填信息不能为空");
		// Changing the number to one already taken after the code was sent is refused at submit,
		// so the taken-number check runs there too, not only when sending.
		type(reg, R.id.et_phone, "13900000001");
		fill(reg, "新停车场", "654321", "654321");
		toast("手机号已存在");
		// None of the refused submits created a shop.
		assertNull(server.find("shops", "shopname", "新停车场"));
	}

	@Test
	public void forgottenPasswordIsReplacedThroughAnSmsCode() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		tap(login, R.id.fpassword);
		FindPassword find = next(login, FindPassword.class);
		type(find, R.id.et_phone, "13800000001");
		type(find, R.id.et_code, sms(find, R.id.send, "13800000001"));
		tap(find, R.id.next1);
		SetNewPassword set = next(find, SetNewPassword.class);
		// '&', '=' and '+' all carry meaning in form encoding, and the stored value must still
		// match exactly.
		type(set, R.id.et_pass1, "ab&c=d+e");
		type(set, R.id.et_pass2, "ab&c=d+e");
		tap(set, R.id.ture);
		toast("修改成功");
		assertEquals("ab&c=d+e", server.find("shops", "shopid", "1").getString("pass"));
		LoginActivity again = next(set, LoginActivity.class);
		// After the reset the old password is refused.
		login(again, "13800000001", "123456");
		toast("密码输入有误");
		login(again, "13800000001", "ab&c=d+e");
		finished(again);
	}

	@Test
	public void forgottenPasswordRefusals() throws Exception {
		FindPassword find = open(FindPassword.class);
		tap(find, R.id.send);
		toast("请输入手机号");
		type(find, R.id.et_phone, "13800000009");
		tap(find, R.id.send);
		toast("手机号不存在");
		type(find, R.id.et_phone, "13800000001");
		sms(find, R.id.send, "13800000001");
		tap(find, R.id.next1);
		toast("请输入验证码");
		// A wrong code still lets the screen move on; it is only checked when the new password is
		// submitted.
		type(find, R.id.et_code, "1");
		tap(find, R.id.next1);
		SetNewPassword set = next(find, SetNewPassword.class);
		type(set, R.id.et_pass1, "abcdeg");
		type(set, R.id.et_pass2, "abcdef");
		tap(set, R.id.ture);
		toast("两次密码输入不一致");
		// Mismatched passwords are refused on the screen and start no other screen.
		assertNull(shadowOf(set).getNextStartedActivity());
		type(set, R.id.et_pass1, "abcdef");
		tap(set, R.id.ture);
		toast("验证码错误");
		// Opened directly, without the data the previous screen passes, submitting finds the
		// required fields empty.
		set = open(SetNewPassword.class);
		tap(set, R.id.ture);
		toast("必填信息不能为空");
		// No refused attempt changed the stored password.
		assertEquals("123456", server.find("shops", "shopid", "1").getString("pass"));
	}
}
