/*
 * Tests the merchant's guard screens against the stub: the paged guard list, adding a guard with a
 * lot, changing a guard's password and lot, and the refusals of each form. Guards are member
 * records in the stub. A final login confirms what was stored, since a guard's login stores
 * ismember 1 and his member id as shopid. Inputs containing &, = and + check that values reach the
 * stub whole.
 */
package com.alvatix.dpstop.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.dpstopswetp.LoginActivity;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GuardsTest extends MerchantTest {

	/** A guard of shop 1 at lot 1, made for the run in the stub's state. */
	private String guard(String name, String phone) throws Exception {
		String id = server.newId();
		// Every guard made here belongs to shop 1 at lot 1, with password 123456.
		server.table("members").put(new JSONObject().put("memberid", id).put("shopid", "1").put("linkman", name)
				.put("phone", phone).put("loginpwd", "123456").put("stopid", "1").put("logo", ""));
		return id;
	}

	/** Logs in through the login screen; the account it stored. */
	private static String logIn(String phone, String pass) throws Exception {
		LoginActivity login = login(null, phone, pass);
		// Waiting for the login screen to finish ensures the reply was handled and the account
		// stored.
		finished(login);
		Preferences prefs = Preferences.getInstance(login);
		// For a guard this reads "1 <memberid>".
		return prefs.getIsmember() + " " + prefs.getShopid();
	}

	@Test
	public void guardListPagesReloadsAndOpensScreens() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Phones run from 13700000011 to 13700000021.
			guard("门岗" + i, "137000000" + (10 + i));
		}
		ActivityController<GuardManagementActivity> screen = Robolectric.buildActivity(GuardManagementActivity.class).setup();
		GuardManagementActivity guards = screen.get();
		// Eleven new guards plus the seed guard make 12; the list shows the newest first, ten at a
		// time.
		ListView list = rows(guards, R.id.lv_guard, 10);
		assertEquals("门岗11", cell(list, 0, R.id.tv_guardNum));
		pullUp(guards);
		list = rows(guards, R.id.lv_guard, 12);
		// The second page adds the last two rows, ending with the seed guard 门岗老王.
		assertEquals("门岗老王", cell(list, 11, R.id.tv_guardNum));
		// 回到列表时从第一页重新加载
		screen.pause().resume();
		assertEquals("门岗11", cell(rows(guards, R.id.lv_guard, 10), 0, R.id.tv_guardNum));
		pullDown(guards);
		rows(guards, R.id.lv_guard, 10);

		tap(guards, R.id.iv_guardm_add);
		assertEquals(AddGuardActivity.class.getName(),
				shadowOf(guards).getNextStartedActivity().getComponent().getClassName());
		// Row 1 is 门岗10, one below the newest.
		tap(list.getAdapter().getView(1, null, list), R.id.rl_guard);
		// The row starts its screen through the application, so the intent is taken from the
		// application's shadow, not from the list screen's.
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AccountDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(server.find("members", "linkman", "门岗10").getString("memberid"), detail.getStringExtra("memberid"));

		// 门岗账号不能管理门岗
		loggedIn("101", "1", "123456");
		GuardManagementActivity refused = open(GuardManagementActivity.class);
		// The guard account is refused the guard list.
		toast("你没有权限");
		// 没有收到列表时上拉、下拉
		pullUp(refused);
		ChoiceParkingGuardActivity noLots = open(ChoiceParkingGuardActivity.class);
		// The lot choice is refused too, both on opening and again on pull down.
		toast("商户不存在");
		pullDown(noLots);
		toast("商户不存在");
	}

	@Test
	public void addGuardWithHisLotWhoThenLogsIn() throws Exception {
		ActivityController<GuardManagementActivity> list = Robolectric.buildActivity(GuardManagementActivity.class).setup();
		rows(list.get(), R.id.lv_guard, 1);
		tap(list.get(), R.id.iv_guardm_add);
		ActivityController<AddGuardActivity> form = nextController(list.get(), AddGuardActivity.class);
		AddGuardActivity add = form.get();
		// The & and = in the name and password check that the values reach the stub whole.
		type(add, R.id.et_linkman, "门岗&小李");
		type(add, R.id.et_phone, "13900000009");
		type(add, R.id.et_loginpwd, "a&b=c");
		type(add, R.id.et_conpsd, "a&b=c");
		tap(add, R.id.rl_addguard_choicparking);
		ChoiceParkingGuardActivity choice = next(add, ChoiceParkingGuardActivity.class);
		ListView lots = rows(choice, R.id.lv_choparking, 2);
		assertEquals("阳光停车场B区", cell(lots, 0, R.id.tv_parking));
		// Choosing row 0, lot B (stopid 2), closes the choice screen.
		lots.performItemClick(null, 0, 0);
		assertTrue(choice.isFinishing());
		// Pausing and resuming the form makes it read the chosen lot.
		form.pause().resume();
		assertEquals("阳光停车场B区", text(add, R.id.tv_stopid));

		tap(add, R.id.iv_done);
		finished(add);
		JSONObject guard = server.find("members", "phone", "13900000009");
		// The expected fields are joined by |: name, password, lot 2, shop 1.
		assertEquals("门岗&小李|a&b=c|2|1", fields(guard, "linkman", "loginpwd", "stopid", "shopid"));
		list.pause().resume();
		// Resuming the list reloads it with the new guard first.
		assertEquals("门岗&小李", cell(rows(list.get(), R.id.lv_guard, 2), 0, R.id.tv_guardNum));

		// The new guard logs in with the password as stored.
		assertEquals("1 " + guard.getString("memberid"), logIn("13900000009", "a&b=c"));
	}

	@Test
	public void addGuardRefusals() throws Exception {
		ActivityController<AddGuardActivity> form = Robolectric.buildActivity(AddGuardActivity.class).setup();
		AddGuardActivity add = form.get();
		type(add, R.id.et_linkman, "门岗小李");
		type(add, R.id.et_phone, "13900000001");
		type(add, R.id.et_loginpwd, "abc123");
		type(add, R.id.et_conpsd, "abc124");
		// Mismatched passwords are checked first, and the check clears the confirmation field.
		refused(add, R.id.iv_done, "两次密码不一致,请重新输入");
		assertEquals("", text(add, R.id.et_conpsd));
		type(add, R.id.et_conpsd, "abc123");
		refused(add, R.id.iv_done, "请选择所在停车场");
		// The lot is set through MyTempData, as the choice screen would set it, and the resume
		// makes the form read it.
		new MyTempData().setParkingName("阳光停车场A区");
		new MyTempData().setStopid("1");
		form.pause().resume();
		// 13900000001 already belongs to a member.
		refused(add, R.id.iv_done, "该账户已存在");
		type(add, R.id.et_phone, "13900000009");
		type(add, R.id.et_linkman, "");
		refused(add, R.id.iv_done, "必填信息不能为空");
		type(add, R.id.et_linkman, "门岗小李");
		new MyTempData().setStopid("99");
		refused(add, R.id.iv_done, "该停车场不存在");
		// Every step was refused, so members still holds only its single seed record.
		assertEquals(1, server.table("members").length());
	}

	@Test
	public void guardDetailsPasswordAndLotChange() throws Exception {
		String id = guard("门岗小李", "13900000009");
		ActivityController<AccountDetailActivity> details = Robolectric.buildActivity(AccountDetailActivity.class,
				new Intent().putExtra("memberid", id)).setup();
		AccountDetailActivity detail = details.get();
		shows(detail, R.id.tv_loginname, "门岗小李");
		// The expected fields are joined by |: phone, password, lot name.
		assertEquals("13900000009|123456|阳光停车场A区", texts(detail, R.id.tv_phone, R.id.tv_loginpwd, R.id.tv_stopname));

		tap(detail, R.id.rl_passward);
		AlterPasswardActivity alter = next(detail, AlterPasswardActivity.class);
		type(alter, R.id.et_inputpass, "1+1=2&3");
		type(alter, R.id.et_pass, "1+1=2&3");
		tap(alter, R.id.btn_ok);
		// The password screen closes at once and the save finishes afterwards, hence the wait.
		assertTrue(alter.isFinishing());
		waitForStored("members", "memberid", id, "loginpwd", "1+1=2&3");
		details.pause().resume();
		assertEquals("1+1=2&3", text(detail, R.id.tv_loginpwd));

		tap(detail, R.id.rl_choicparking);
		ChoiceParkingGuardActivity choice = next(detail, ChoiceParkingGuardActivity.class);
		// Choosing a lot here saves it for the guard directly.
		rows(choice, R.id.lv_choparking, 2).performItemClick(null, 0, 0);
		waitForStored("members", "memberid", id, "stopid", "2");
		details.pause().resume();
		assertEquals("阳光停车场B区", text(detail, R.id.tv_stopname));
		// A new detail screen loads the lot from the stub rather than from what the first screen
		// kept.
		AccountDetailActivity again = open(AccountDetailActivity.class, "memberid", id);
		shows(again, R.id.tv_stopname, "阳光停车场B区");

		// Logging in with the new password confirms both changes under the same member id.
		assertEquals("1 " + id, logIn("13900000009", "1+1=2&3"));
	}

	@Test
	public void passwordRefusals() throws Exception {
		// Opens on the seed guard 101.
		AlterPasswardActivity alter = open(AlterPasswardActivity.class, "memberid", "101");
		type(alter, R.id.et_inputpass, "654321");
		type(alter, R.id.et_pass, "654322");
		refused(alter, R.id.btn_ok, "两次输入密码不一致，请重新输入");
		type(alter, R.id.et_inputpass, "");
		type(alter, R.id.et_pass, "");
		refused(alter, R.id.btn_ok, "请输入密码");
		assertTrue(!alter.isFinishing());
		// Neither refusal changed the stored password.
		assertEquals("123456", server.find("members", "memberid", "101").getString("loginpwd"));
	}
}
