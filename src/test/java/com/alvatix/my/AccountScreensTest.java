/*
 * Checks the account screens reached from the main screen's personal entry: merchant and guard
 * info, logout, avatar upload, and phone and password changes through SMS codes. Each test stores
 * the account with loggedIn(id, member flag, password), and the flag picks the screen: "0" for the
 * merchant's AccountInfor, "1" for the guard's GuardInfor. Changes are confirmed by reading the
 * stub server's shops and members tables, and refusals by the toast and an unchanged stored value.
 */
package com.alvatix.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.alvatix.UiTest;
import com.alvatix.dpstopswetp.LoginActivity;
import com.alvatix.dpstopswetp.MainActivity;
import com.alvatix.dpstopswetp.NewPhone;
import com.alvatix.dpstopswetp.R;
import com.alvatix.dpstopswetp.SetNewPassword;
import com.alvatix.dpstopswetp.SetPhoneActivity;
import com.alvatix.util.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AccountScreensTest extends UiTest {

	/**
	 * Opens the main screen and taps its personal entry. The main screen chooses which info screen
	 * follows, so the class the caller expects also checks that choice.
	 */
	private static <T extends Activity> T fromMain(Class<T> screen) throws Exception {
		MainActivity main = open(MainActivity.class);
		tap(main, R.id.ll_wd);
		return next(main, screen);
	}

	/**
	 * Shared ending of both info tests: the phone row starts a dial intent for the account's own
	 * number, and confirming exit returns to login with the stored shop id cleared.
	 */
	private static void dialsAndLogsOut(Activity info, String phone) throws Exception {
		tap(info, R.id.ll_phone);
		Intent dial = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + phone, dial.getDataString());
		tap(info, R.id.exit);
		dialog("确定退出?");
		next(info, LoginActivity.class);
		assertEquals("", Preferences.getInstance(RuntimeEnvironment.getApplication()).getShopid());
	}

	@Test
	public void merchantAccountShowsItsInfoDialsAndLogsOut() throws Exception {
		loggedIn("1", "0", "123456");
		AccountInfor info = fromMain(AccountInfor.class);
		shows(info, R.id.phone, "13800000001");
		assertEquals("yangguang", text(info, R.id.shopcode));
		tap(info, R.id.ll_infor);
		CertficationInfor cert = next(info, CertficationInfor.class);
		assertEquals("阳光停车场", text(cert, R.id.tv_dwname));
		assertEquals("张三", text(cert, R.id.tv_xxname));
		assertEquals("13800000001", text(cert, R.id.tv_xxphone));
		assertEquals("北京市北京市朝阳区建国路1号", text(cert, R.id.tv_address));
		dialsAndLogsOut(info, "13800000001");
	}

	@Test
	public void guardAccountShowsHisInfoDialsAndLogsOut() throws Exception {
		loggedIn("101", "1", "123456");
		GuardInfor info = fromMain(GuardInfor.class);
		shows(info, R.id.phone, "13900000001");
		assertEquals("门岗老王", text(info, R.id.id));
		dialsAndLogsOut(info, "13900000001");
	}

	@Test
	public void accountScreensRefuseUnknownAccounts() throws Exception {
		// Each row holds the stored id, member flag and expected refusal; flag "1" opens the guard
		// screen and anything else the merchant one.
		String[][] cases = { { "4", "0", "该账号被禁用" }, { "9", "0", "商户不存在" }, { "", "0", "必填信息不能为空" },
				{ "999", "1", "子账户不存在" }, { "", "1", "必填信息不能为空" } };
		for (String[] c : cases) {
			loggedIn(c[0], c[1], "123456");
			Class<? extends Activity> screen = c[1].equals("1") ? GuardInfor.class : AccountInfor.class;
			open(screen);
			toast(c[2]);
		}
	}

	private static void avatarShown(final Activity a) throws Exception {
		// Polls until the avatar view holds a bitmap, since the image is set after the screen is
		// shown.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) a.findViewById(R.id.iv_tx)).getDrawable() instanceof BitmapDrawable;
			}
		});
	}

	/** Picks a photo with the chooser's button, crops it and returns the URL the account's logo now has. */
	private String newAvatar(Activity a, int choice, String table, String key, String id) throws Exception {
		// Checks the account's phone first, so the screen's data is in place before the avatar is
		// tapped.
		shows(a, R.id.phone, a instanceof GuardInfor ? "13900000001" : "13800000001");
		tap(a, R.id.iv_tx);
		// login_dialog_ok is the path whose result carries no data, as a camera writing straight
		// to the file would; the other button is answered with the file's Uri, as an album pick
		// is.
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		ShadowActivity device = shadowOf(a);
		Intent pick = device.getNextStartedActivityForResult().intent;
		// The photo is written after the pick was started but before its result arrives, so the
		// file exists when the screen goes on to crop it.
		File file = new File(Environment.getExternalStorageDirectory(), "te.jpg");
		file.getParentFile().mkdirs();
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		device.receiveResult(pick, Activity.RESULT_OK,
				choice == R.id.login_dialog_ok ? null : new Intent().setData(Uri.fromFile(file)));
		// Either path must lead to a crop request on that same file.
		Intent crop = device.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(file), crop.getData());
		// The crop returns its bitmap in the "data" extra.
		device.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		avatarShown(a);
		String logo = server.find(table, key, id).getString("logo");
		// The last path segment of the logo URL keys the uploaded bytes in the stub, and they must
		// equal the file on disk.
		assertArrayEquals(Files.readAllBytes(file.toPath()), server.images.get(logo.substring(logo.lastIndexOf('/') + 1)));
		// A fresh instance of the same screen must show the avatar again.
		avatarShown(open(a.getClass()));
		return logo;
	}

	@Test
	public void avatarFromCameraOrAlbumIsCroppedAndUploaded() throws Exception {
		loggedIn("1", "0", "123456");
		// a crop app that returns no picture leaves the screen as it was
		open(AccountInfor.class).onActivityResult(AccountInfor.PHOTORESOULT, Activity.RESULT_OK, new Intent().putExtra("x", 1));
		String merchant = newAvatar(open(AccountInfor.class), R.id.login_dialog_ok, "shops", "shopid", "1");
		loggedIn("101", "1", "123456");
		open(GuardInfor.class).onActivityResult(GuardInfor.PHOTORESOULT, Activity.RESULT_OK, new Intent().putExtra("x", 1));
		String guard = newAvatar(open(GuardInfor.class), R.id.login_dialog_neutral, "members", "memberid", "101");
		// Each account got its own logo URL.
		assertEquals(false, merchant.equals(guard));
	}

	@Test
	public void merchantChangesHisPhoneWithCodesSentToBothNumbers() throws Exception {
		loggedIn("1", "0", "123456");
		AccountInfor info = open(AccountInfor.class);
		shows(info, R.id.phone, "13800000001");
		tap(info, R.id.ll_psd);
		ChangePswd change = next(info, ChangePswd.class);
		type(change, R.id.et_send, sms(change, R.id.send, "13800000001"));
		tap(change, R.id.submit);
		// The merchant's entry leads to the phone change, as this title and the NewPhone screen
		// after it show.
		assertEquals("修改手机", text(change, R.id.titel));
		NewPhone phone = next(change, NewPhone.class);
		type(phone, R.id.et_phone1, "13800000077");
		// The code is sent to one number, then the number is changed before submitting; a code
		// holds only for the number it was sent to, so this is refused until the number is changed
		// back.
		type(phone, R.id.et_code1, sms(phone, R.id.send1, "13800000077"));
		type(phone, R.id.et_phone1, "13800000088");
		tap(phone, R.id.ture1);
		toast("验证码错误");
		type(phone, R.id.et_phone1, "13800000077");
		tap(phone, R.id.ture1);
		toast("修改成功");
		shows(next(phone, AccountInfor.class), R.id.phone, "13800000077");
		// The new number logs in with the unchanged password.
		finished(login(null, "13800000077", "123456"));
	}

	@Test
	public void setPhoneScreenIsRefusedWithoutCodes() throws Exception {
		loggedIn("1", "0", "123456");
		SetPhoneActivity set = open(SetPhoneActivity.class);
		tap(set, R.id.ok);
		toast("请输入手机号");
		type(set, R.id.phone, "13900000001");
		tap(set, R.id.ok);
		toast("手机号已存在");
		type(set, R.id.phone, "13800000066");
		tap(set, R.id.ok);
		toast("验证码错误");
		// Empty, taken and codeless numbers were all refused, and the stored phone is the same.
		assertEquals("13800000001", server.find("shops", "shopid", "1").getString("phone"));
	}

	@Test
	public void guardChangesHisPasswordWithAnSmsCode() throws Exception {
		loggedIn("101", "1", "123456");
		GuardInfor info = open(GuardInfor.class);
		shows(info, R.id.phone, "13900000001");
		tap(info, R.id.ll_psd);
		ChangePswd change = next(info, ChangePswd.class);
		type(change, R.id.et_send, sms(change, R.id.send, "13900000001"));
		tap(change, R.id.submit);
		SetNewPassword set = next(change, SetNewPassword.class);
		type(set, R.id.et_pass1, "abcdef");
		type(set, R.id.et_pass2, "abcdef");
		tap(set, R.id.ture);
		toast("修改成功");
		// Only the member's loginpwd changes; the merchant's shop password stays as it was.
		assertEquals("abcdef", server.find("members", "memberid", "101").getString("loginpwd"));
		assertEquals("123456", server.find("shops", "shopid", "1").getString("pass"));
	}

	@Test
	public void phoneAndPasswordChangesRefuseWrongCodesAndTakenNumbers() throws Exception {
		// Runs the merchant (id 1, flag 0) and the guard (id 101, flag 1) through the same
		// wrong-code path.
		for (String account : new String[] { "1", "101" }) {
			loggedIn(account, account.equals("1") ? "0" : "1", "123456");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePswd.class);
			// The merchant's intent carries titel "2", which sends the submit to NewPhone; the
			// guard's has none and goes to SetNewPassword.
			ChangePswd change = Robolectric.buildActivity(ChangePswd.class,
					account.equals("1") ? intent.putExtra("titel", "2") : intent).setup().get();
			sms(change, R.id.send, account.equals("1") ? "13800000001" : "13900000001");
			// The wrong code "1" still lets submit move on; it is refused on the final step, where
			// the toast below is checked.
			type(change, R.id.et_send, "1");
			tap(change, R.id.submit);
			if (account.equals("1")) {
				NewPhone phone = next(change, NewPhone.class);
				type(phone, R.id.et_phone1, "13800000077");
				type(phone, R.id.et_code1, sms(phone, R.id.send1, "13800000077"));
				tap(phone, R.id.ture1);
			} else {
				SetNewPassword set = next(change, SetNewPassword.class);
				type(set, R.id.et_pass1, "abcdef");
				type(set, R.id.et_pass2, "abcdef");
				tap(set, R.id.ture);
			}
			toast("验证码错误");
		}
		assertEquals("123456", server.find("members", "memberid", "101").getString("loginpwd"));
		loggedIn("1", "0", "123456");
		NewPhone phone = open(NewPhone.class);
		tap(phone, R.id.send1);
		toast("请输入手机号");
		type(phone, R.id.et_phone1, "13900000001");
		tap(phone, R.id.send1);
		toast("手机号已存在");
		// A refused number leaves the send button clickable.
		assertTrue(phone.findViewById(R.id.send1).isClickable());
		type(phone, R.id.et_phone1, "13800000077");
		String code = sms(phone, R.id.send1, "13800000077");
		tap(phone, R.id.ture1);
		toast("请输入验证码");
		type(phone, R.id.et_code1, "1");
		tap(phone, R.id.ture1);
		toast("验证码错误");
		type(phone, R.id.et_code1, code);
		// Even with a valid code, switching to another taken number is refused at submit.
		type(phone, R.id.et_phone1, "13800000003");
		tap(phone, R.id.ture1);
		toast("手机号已存在");
		// After all refusals the shop keeps its original phone.
		assertEquals("13800000001", server.find("shops", "shopid", "1").getString("phone"));
	}
}
