package com.alvatix.dpstop.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.dpstopswetp.LoginActivity;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GuardsTest extends MerchantTest {

	/** A guard of shop 1 at lot 1, made for the run in the stub's state. */
	private String guard(String name, String phone) throws Exception {
		String id = server.newId();
		server.table("members").put(new JSONObject().put("memberid", id).put("shopid", "1").put("linkman", name)
				.put("phone", phone).put("loginpwd", "123456").put("stopid", "1").put("logo", ""));
		return id;
	}

	private static String row(ListView list, int i, int text) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(text)).getText().toString();
	}

	/** Logs in through the login screen; the account it stored. */
	private static String logIn(String phone, String pass) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.tv_phone, phone);
		text(login, R.id.login_password, pass);
		login.findViewById(R.id.login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		Preferences prefs = Preferences.getInstance(login);
		return prefs.getIsmember() + " " + prefs.getShopid();
	}

	private void waitForMember(final String id, final String key, final String value) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return server.find("members", "memberid", id).getString(key).equals(value);
			}
		});
	}

	@Test
	public void guardListPagesReloadsAndOpensScreens() throws Exception {
		for (int i = 1; i <= 11; i++) {
			guard("门岗" + i, "137000000" + (10 + i));
		}
		GuardManagementActivity guards = Robolectric.buildActivity(GuardManagementActivity.class).setup().get();
		ListView list = rows(guards, R.id.lv_guard, 10);
		assertEquals("门岗11", row(list, 0, R.id.tv_guardNum));
		pullUp(guards);
		list = rows(guards, R.id.lv_guard, 12);
		assertEquals("门岗老王", row(list, 11, R.id.tv_guardNum));
		pullDown(guards);
		rows(guards, R.id.lv_guard, 10);

		guards.findViewById(R.id.iv_guardm_add).performClick();
		assertEquals(AddGuardActivity.class.getName(),
				shadowOf(guards).getNextStartedActivity().getComponent().getClassName());
		list.getAdapter().getView(1, null, list).findViewById(R.id.rl_guard).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AccountDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(server.find("members", "linkman", "门岗10").getString("memberid"), detail.getStringExtra("memberid"));

		// 门岗账号不能管理门岗
		loggedIn("101", "1", "123456");
		Robolectric.buildActivity(GuardManagementActivity.class).setup();
		waitForToast("你没有权限");
	}

	@Test
	public void addGuardWithHisLotWhoThenLogsIn() throws Exception {
		ActivityController<GuardManagementActivity> list = Robolectric.buildActivity(GuardManagementActivity.class).setup();
		rows(list.get(), R.id.lv_guard, 1);
		list.get().findViewById(R.id.iv_guardm_add).performClick();
		ActivityController<AddGuardActivity> form = open(list.get(), AddGuardActivity.class);
		final AddGuardActivity add = form.get();
		text(add, R.id.et_linkman, "门岗小李");
		text(add, R.id.et_phone, "13900000009");
		text(add, R.id.et_loginpwd, "abc123");
		text(add, R.id.et_conpsd, "abc123");
		add.findViewById(R.id.rl_addguard_choicparking).performClick();
		ChoiceParkingGuardActivity choice = open(add, ChoiceParkingGuardActivity.class).get();
		ListView lots = rows(choice, R.id.lv_choparking, 2);
		assertEquals("阳光停车场B区", row(lots, 0, R.id.tv_parking));
		lots.performItemClick(null, 0, 0);
		assertTrue(choice.isFinishing());
		form.pause().resume();
		assertEquals("阳光停车场B区", text(add, R.id.tv_stopid));

		add.findViewById(R.id.iv_done).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		JSONObject guard = server.find("members", "phone", "13900000009");
		assertEquals("门岗小李|abc123|2|1", fields(guard, "linkman", "loginpwd", "stopid", "shopid"));
		list.pause().resume();
		assertEquals("门岗小李", row(rows(list.get(), R.id.lv_guard, 2), 0, R.id.tv_guardNum));

		assertEquals("1 " + guard.getString("memberid"), logIn("13900000009", "abc123"));
	}

	@Test
	public void addGuardRefusals() throws Exception {
		ActivityController<AddGuardActivity> form = Robolectric.buildActivity(AddGuardActivity.class).setup();
		AddGuardActivity add = form.get();
		text(add, R.id.et_linkman, "门岗小李");
		text(add, R.id.et_phone, "13900000001");
		text(add, R.id.et_loginpwd, "abc123");
		text(add, R.id.et_conpsd, "abc124");
		refused(add, R.id.iv_done, "两次密码不一致,请重新输入");
		assertEquals("", text(add, R.id.et_conpsd));
		text(add, R.id.et_conpsd, "abc123");
		refused(add, R.id.iv_done, "请选择所在停车场");
		new MyTempData().setParkingName("阳光停车场A区");
		new MyTempData().setStopid("1");
		form.pause().resume();
		refused(add, R.id.iv_done, "该账户已存在");
		text(add, R.id.et_phone, "13900000009");
		text(add, R.id.et_linkman, "");
		refused(add, R.id.iv_done, "必填信息不能为空");
		text(add, R.id.et_linkman, "门岗小李");
		new MyTempData().setStopid("99");
		refused(add, R.id.iv_done, "该停车场不存在");
		assertEquals(1, server.table("members").length());
	}

	@Test
	public void guardDetailsPasswordAndLotChange() throws Exception {
		String id = guard("门岗小李", "13900000009");
		ActivityController<AccountDetailActivity> details = Robolectric.buildActivity(AccountDetailActivity.class,
				new Intent().putExtra("memberid", id)).setup();
		AccountDetailActivity detail = details.get();
		waitForText(detail, R.id.tv_loginname, "门岗小李");
		assertEquals("13900000009|123456|阳光停车场A区", texts(detail, R.id.tv_phone, R.id.tv_loginpwd, R.id.tv_stopname));

		detail.findViewById(R.id.rl_passward).performClick();
		AlterPasswardActivity alter = open(detail, AlterPasswardActivity.class).get();
		text(alter, R.id.et_inputpass, "654321");
		text(alter, R.id.et_pass, "654321");
		alter.findViewById(R.id.btn_ok).performClick();
		assertTrue(alter.isFinishing());
		waitForMember(id, "loginpwd", "654321");
		details.pause().resume();
		assertEquals("654321", text(detail, R.id.tv_loginpwd));

		detail.findViewById(R.id.rl_choicparking).performClick();
		ChoiceParkingGuardActivity choice = open(detail, ChoiceParkingGuardActivity.class).get();
		rows(choice, R.id.lv_choparking, 2).performItemClick(null, 0, 0);
		waitForMember(id, "stopid", "2");
		details.pause().resume();
		assertEquals("阳光停车场B区", text(detail, R.id.tv_stopname));
		AccountDetailActivity again = Robolectric.buildActivity(AccountDetailActivity.class,
				new Intent().putExtra("memberid", id)).setup().get();
		waitForText(again, R.id.tv_stopname, "阳光停车场B区");

		assertEquals("1 " + id, logIn("13900000009", "654321"));
	}

	@Test
	public void passwordRefusals() throws Exception {
		AlterPasswardActivity alter = Robolectric.buildActivity(AlterPasswardActivity.class,
				new Intent().putExtra("memberid", "101")).setup().get();
		text(alter, R.id.et_inputpass, "654321");
		text(alter, R.id.et_pass, "654322");
		refused(alter, R.id.btn_ok, "两次输入密码不一致，请重新输入");
		text(alter, R.id.et_inputpass, "");
		text(alter, R.id.et_pass, "");
		refused(alter, R.id.btn_ok, "请输入密码");
		assertTrue(!alter.isFinishing());
		assertEquals("123456", server.find("members", "memberid", "101").getString("loginpwd"));
	}
}
