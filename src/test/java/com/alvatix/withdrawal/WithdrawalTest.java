/*
 * Walks the merchant's withdrawal path (password check, wallet, form, success) and its refusals,
 * checking the shop's remaining balance and cash-out records on the stub server. The shop starts
 * at 500.00, and every expected balance follows from that.
 */
package com.alvatix.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alvatix.UiTest;
import com.alvatix.dpstopswetp.MainActivity;
import com.alvatix.dpstopswetp.R;

import org.json.JSONObject;
import org.junit.Test;

public class WithdrawalTest extends UiTest {

	/**
	 * Fills account, name and amount, then submits; the name is fixed.
	 */
	private static void cashOut(Withdrawal1 form, String account, String fee) {
		type(form, R.id.account, account);
		type(form, R.id.name, "张三");
		type(form, R.id.money, fee);
		tap(form, R.id.ture);
	}

	@Test
	public void merchantWithdrawsPartOfHisBalance() throws Exception {
		loggedIn("1", "0", "123456");
		MainActivity main = open(MainActivity.class);
		tap(main, R.id.ll_tx);
		VerifyPsd verify = next(main, VerifyPsd.class);
		type(verify, R.id.et_psd, "123456");
		tap(verify, R.id.ok);
		Withdrawal wallet = next(verify, Withdrawal.class);
		shows(wallet, R.id.money, "500.00");
		tap(wallet, R.id.ll_withdrawal);
		Withdrawal1 form = next(wallet, Withdrawal1.class);
		assertEquals("500.00元", text(form, R.id.zmoney));
		// The '&' in the account checks that it is stored unchanged.
		cashOut(form, "zhang&li@example.com", "100");
		toast("提现成功");
		Successful done = next(form, Successful.class);
		JSONObject shop = server.find("shops", "shopid", "1");
		// 500.00 minus 100 leaves 400.00, and the request is kept as the first getcash entry.
		assertEquals("400.00", shop.getString("remainfee"));
		assertEquals("zhang&li@example.com", shop.getJSONArray("getcash").getJSONObject(0).getString("alipayaccount"));
		tap(done, R.id.bt_fanhui);
		next(done, MainActivity.class);
	}

	@Test
	public void withdrawalRefusals() throws Exception {
		loggedIn("1", "0", "123456");
		VerifyPsd verify = open(VerifyPsd.class);
		type(verify, R.id.et_psd, "654321");
		tap(verify, R.id.ok);
		toast("密码错误");
		// A wrong password opens no wallet.
		assertNull(shadowOf(verify).getNextStartedActivity());
		shows(open(Withdrawal.class), R.id.money, "500.00");
		Withdrawal1 form = open(Withdrawal1.class);
		tap(form, R.id.ture);
		toast("请输入信息");
		cashOut(form, "zhang@example.com", "0");
		// Zero and 600, which is above the 500.00 balance, are refused; the 400 that follows
		// succeeds and leaves 100.00.
		toast("不能提现0元");
		cashOut(form, "zhang@example.com", "600");
		toast("您的余额不足");
		cashOut(form, "zhang@example.com", "400");
		toast("提现成功");
		// the screen still holds the old balance; the server refuses what is no longer there
		cashOut(form, "zhang@example.com", "400");
		toast("保存失败");
		// Only the single 400 withdrawal took effect.
		assertEquals("100.00", server.find("shops", "shopid", "1").getString("remainfee"));
	}
}
