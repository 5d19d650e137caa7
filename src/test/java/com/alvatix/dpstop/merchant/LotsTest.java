/*
 * Covers the merchant's lot screens against the stub: the paged lot list, the add and edit forms
 * with their time, region, photo and location sub-screens, deleting, the detail screen and
 * GetLocation. MerchantTest has already logged in as shop 1, and lots made by lot() copy seeded
 * lot 1, so their fee, times, place counts and address start from its values. Location is faked
 * through the LocationManager shadow with fix(), and listeners() counts the registered update
 * listeners so tests can check that screens give up location updates once destroyed.
 */
package com.alvatix.dpstop.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.alvatix.address.City;
import com.alvatix.address.Province;
import com.alvatix.address.ProvinceActivity;
import com.alvatix.address.Region;
import com.alvatix.dpstop.location.GetLocation;
import com.alvatix.dpstopswetp.MyApplication;
import com.alvatix.dpstopswetp.R;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LotsTest extends MerchantTest {

	/** A lot of shop 1 made for the run, in the stub's state. */
	private String lot(String name, String isindoor) throws Exception {
		// The copy keeps lot 1's shop and other fields; only the id, name and isindoor change.
		String id = server.newId();
		server.table("stops").put(new JSONObject(server.find("stops", "stopid", "1").toString())
				.put("stopid", id).put("stopname", name).put("isindoor", isindoor));
		return id;
	}

	/** The name in a row of the lot list. */
	private static String row(ListView list, int i) {
		return cell(list, i, R.id.tv_parName);
	}

	@Test
	public void lotListShowsNewestFirstPagesReloadsAndOpensScreens() throws Exception {
		// Ten new lots plus the two seeded ones make twelve, so the list needs two pages.
		for (int i = 1; i <= 10; i++) {
			lot("测试停车场" + i, "1");
		}
		ParkingActivity parking = open(ParkingActivity.class);
		ListView list = rows(parking, R.id.lv_parking, 10);
		assertEquals("测试停车场10", row(list, 0));
		SeekBar bar = (SeekBar) list.getAdapter().getView(0, null, list).findViewById(R.id.seekid);
		// The bar shows the copied lot's 40 allotted places out of 100.
		assertEquals("40/100", bar.getProgress() + "/" + bar.getMax());

		pullUp(parking);
		list = rows(parking, R.id.lv_parking, 12);
		// Row 11 is the oldest, the seeded A lot, reached only after the footer pull.
		assertEquals("阳光停车场A区", row(list, 11));
		pullDown(parking);
		rows(parking, R.id.lv_parking, 10);

		tap(parking, R.id.iv_parking_add);
		assertEquals(AddParkingActivity.class.getName(),
				shadowOf(parking).getNextStartedActivity().getComponent().getClassName());
		tap(list.getAdapter().getView(1, null, list), R.id.ll_parking);
		// The row's start is seen through the application's shadow, not the activity's; row 1 is
		// the second newest lot, 测试停车场9.
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EditParkingActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(server.find("stops", "stopname", "测试停车场9").getString("stopid"), edit.getStringExtra("stopid"));
	}

	/**
	 * Picks hour:05 on ChoiceTimeActivity; the form is then paused and resumed so its resume step
	 * runs before the picked time is checked.
	 */
	private static void pickTime(ActivityController<? extends Activity> form, int view, int hour) throws Exception {
		tap(form.get(), view);
		ChoiceTimeActivity time = next(form.get(), ChoiceTimeActivity.class);
		((TimePicker) time.findViewById(R.id.tp_time)).setCurrentHour(hour);
		((TimePicker) time.findViewById(R.id.tp_time)).setCurrentMinute(5);
		tap(time, R.id.btn_ok);
		assertTrue(time.isFinishing());
		form.pause().resume();
	}

	private static LocationManager manager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private static void fix(double latitude, double longitude) {
		LocationManager manager = manager();
		// GPS is off and the network provider on, so a location is only to be had from the network
		// provider's last known fix.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	/** The location listeners registered now. */
	private static int listeners() {
		return shadowOf(manager()).getLocationUpdateListeners().size();
	}

	@Test
	public void addLotWithTimesRegionPhotoAndLocation() throws Exception {
		// These coordinates end up as the new lot's latitude and longitude.
		fix(39.92, 116.45);
		ActivityController<ParkingActivity> list = Robolectric.buildActivity(ParkingActivity.class).setup();
		rows(list.get(), R.id.lv_parking, 2);
		tap(list.get(), R.id.iv_parking_add);
		ActivityController<AddParkingActivity> form = nextController(list.get(), AddParkingActivity.class);
		AddParkingActivity add = form.get();
		// The & in the name and the space and = in the address check that such characters reach
		// the stub unchanged.
		type(add, R.id.et_stopname, "朝阳&新停车场");
		type(add, R.id.et_fee, "3");
		type(add, R.id.et_maxfee, "30");
		type(add, R.id.et_stopnum, "20");
		// 20 then plus gives 21 places, and 8 then minus gives 7 allotted.
		tap(add, R.id.b_stopnum_jia);
		type(add, R.id.et_allotstopnum, "8");
		tap(add, R.id.ib_allotstopnum_jian);
		type(add, R.id.et_address, "朝阳路8号 1=2");
		((RadioButton) add.findViewById(R.id.free_yes)).setChecked(true);
		pickTime(form, R.id.tv_opentime, 8);
		pickTime(form, R.id.tv_closetime, 21);

		tap(add, R.id.tv_region);
		ProvinceActivity region = next(add, ProvinceActivity.class);
		// Clicks position 0 in the province and city lists and position 1 in the region list,
		// giving region id 110105.
		for (int view : new int[] { R.id.province_listview, R.id.city_listview, R.id.region_listview }) {
			// 北京市、北京市、朝阳区
			((ListView) region.findViewById(view)).performItemClick(null, view == R.id.region_listview ? 1 : 0, 0);
		}
		// Pausing and resuming lets the form show the region picked on the other screen.
		form.pause().resume();
		assertEquals("北京市北京市朝阳区", text(add, R.id.tv_region));

		// 从相册选图、裁剪、上传
		tap(add, R.id.business_photo);
		// The photo dialog's neutral button starts the album pick, whose result then starts the
		// crop.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_neutral).performClick();
		Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
		// a crop result without a bitmap changes nothing
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
		android.os.Environment.getExternalStorageDirectory().mkdirs();
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888)));
		final ImageView photo = (ImageView) add.findViewById(R.id.business_photo);
		// The photo is set some time after the result, so the test polls until the image view
		// holds a drawable.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return photo.getDrawable() != null;
			}
		});

		tap(add, R.id.iv_jinweidu);
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_ok2).performClick();
		assertEquals("定位成功", text(add, R.id.tv_location));
		// Confirming the location dialog registers exactly one listener.
		assertEquals(1, listeners());

		tap(add, R.id.iv_addparking_done);
		toast("添加成功");
		assertTrue(add.isFinishing());
		form.pause().stop().destroy();
		// Destroying the form removes that listener.
		assertEquals(0, listeners());
		JSONObject stop = server.find("stops", "stopname", "朝阳&新停车场");
		// 21 and 7 come from the plus and minus taps, the times from pickTime at :05, 1 from
		// free_yes, 0 because indoor was left unset, and the coordinates from fix.
		assertEquals("21|7|3|30|08:05|21:05|110105|朝阳区|朝阳路8号 1=2|1|0|39.92|116.45", fields(stop, "stopnum", "allotstopnum",
				"fee", "maxfee", "opentime", "endtime", "regionid", "regionname", "address", "isnowpay", "isindoor",
				"latitude", "longitude"));
		String logo = stop.getString("logo");
		// The logo is stored as a path whose last segment must name an uploaded image.
		assertTrue(logo, server.images.containsKey(logo.substring(logo.lastIndexOf('/') + 1)));

		list.pause().resume();
		// Resuming the list reloads it with the new lot first, three lots in all.
		assertEquals("朝阳&新停车场", row(rows(list.get(), R.id.lv_parking, 3), 0));
	}

	@Test
	public void addLotRefusals() throws Exception {
		fix(39.92, 116.45);
		// The region is set on the application directly, bypassing the region screen.
		MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
		application.setProvince(new Province("110000", "北京市"));
		application.setCity(new City("110100", "北京市"));
		application.setRegion(new Region("110105", "朝阳区"));
		AddParkingActivity add = open(AddParkingActivity.class);
		type(add, R.id.et_stopnum, "");
		// An empty count is taken as 0, so plus gives 1.
		tap(add, R.id.b_stopnum_jia);
		assertEquals("1", text(add, R.id.et_stopnum));
		type(add, R.id.et_fee, "3");
		type(add, R.id.et_maxfee, "30");
		type(add, R.id.et_stopnum, "20");
		type(add, R.id.et_allotstopnum, "8");
		type(add, R.id.et_address, "朝阳路8号");
		type(add, R.id.tv_opentime, "22:00");
		type(add, R.id.tv_closetime, "06:00");
		// Times are checked before required fields: 22:00 opening after a 06:00 close is refused
		// while the name is still empty.
		refused(add, R.id.iv_addparking_done, "请正确选择开放和关闭时间");
		type(add, R.id.tv_closetime, "23:00");
		refused(add, R.id.iv_addparking_done, "必填信息不能为空");
		type(add, R.id.et_stopname, "阳光停车场A区");
		// A name already used by the same shop's seeded lot A is refused.
		refused(add, R.id.iv_addparking_done, "同一商户的停车场名称相同");
		type(add, R.id.et_stopname, "朝阳新停车场");
		type(add, R.id.et_fee, "31");
		refused(add, R.id.iv_addparking_done, "资费不能高于最高收费");
		type(add, R.id.et_fee, "3");
		type(add, R.id.et_allotstopnum, "21");
		refused(add, R.id.iv_addparking_done, "分配车位数不能大于最大车位数");
		type(add, R.id.et_allotstopnum, "8");
		// A new fix at other coordinates, taken through the location dialog, no longer matches the
		// chosen region.
		fix(22.54, 113.93);
		tap(add, R.id.iv_jinweidu);
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_ok2).performClick();
		refused(add, R.id.iv_addparking_done, "所选省市区与经纬度不匹配");
		// No refused save stored anything: the stub still has only its two seeded lots.
		assertEquals(2, server.table("stops").length());
	}

	/** An edit screen opened on the lot, once its details have loaded. */
	private EditParkingActivity edit(String stopid, String name) throws Exception {
		EditParkingActivity edit = open(EditParkingActivity.class, "stopid", stopid);
		// Tests type into the form only after this returns, once the loaded name is shown.
		shows(edit, R.id.et_stopname, name);
		return edit;
	}

	@Test
	public void editLotSavesAndTheListShowsIt() throws Exception {
		String id = lot("测试停车场", "1");
		EditParkingActivity edit = edit(id, "测试停车场");
		// These are lot 1's values, carried over by lot().
		assertEquals("5|50|07:00|22:00|100|40|北京市北京市朝阳区|建国路1号", texts(edit, R.id.et_fee, R.id.et_maxfee,
				R.id.tv_opentime, R.id.tv_closetime, R.id.et_stopnum, R.id.et_allotstopnum, R.id.tv_region, R.id.et_address));
		assertTrue(((RadioButton) edit.findViewById(R.id.indoor_yes)).isChecked());
		assertTrue(((RadioButton) edit.findViewById(R.id.free_no)).isChecked());

		type(edit, R.id.et_stopname, "A&B 停车场");
		type(edit, R.id.et_fee, "6");
		// 40 minus one gives the stored 39 allotted places.
		tap(edit, R.id.ib_allotstopnum_jian);
		((RadioButton) edit.findViewById(R.id.indoor_no)).performClick();
		tap(edit, R.id.iv_done);
		toast("修改成功");
		assertTrue(edit.isFinishing());
		assertEquals("A&B 停车场|6|39|0|39.91", fields(server.find("stops", "stopid", id), "stopname", "fee",
				"allotstopnum", "isindoor", "latitude"));
		// The list is started with FLAG_ACTIVITY_CLEAR_TOP and shows the renamed lot first.
		assertTrue((shadowOf(edit).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals("A&B 停车场", row(rows(next(edit, ParkingActivity.class), R.id.lv_parking, 3), 0));
	}

	@Test
	public void deleteLotRemovesIt() throws Exception {
		String id = lot("测试停车场", "1");
		EditParkingActivity edit = edit(id, "测试停车场");
		tap(edit, R.id.b_delete);
		toast("成功删除");
		assertTrue(edit.isFinishing());
		assertNull(server.find("stops", "stopid", id));
		// With the copy gone, only the two seeded lots are left, B first.
		assertEquals("阳光停车场B区", row(rows(next(edit, ParkingActivity.class), R.id.lv_parking, 2), 0));
	}

	@Test
	public void editLotRefusals() throws Exception {
		String id = lot("测试停车场", "1");
		EditParkingActivity edit = edit(id, "测试停车场");
		type(edit, R.id.et_fee, "");
		refused(edit, R.id.iv_done, "必填信息不能为空");
		type(edit, R.id.et_fee, "5");
		type(edit, R.id.et_allotstopnum, "");
		tap(edit, R.id.ib_allotstopnum_jian);
		// Minus on an empty field goes below zero to -1, which the save then refuses.
		assertEquals("-1", text(edit, R.id.et_allotstopnum));
		refused(edit, R.id.iv_done, "可用停车数不能小于0");
		type(edit, R.id.et_allotstopnum, "40");
		type(edit, R.id.et_stopnum, "-1");
		refused(edit, R.id.iv_done, "停车数不能小于0");
		type(edit, R.id.et_stopnum, "100");
		type(edit, R.id.tv_opentime, "23:00");
		// 23:00 opening is later than the lot's 22:00 close.
		refused(edit, R.id.iv_done, "开放时间晚于关闭时间");
		type(edit, R.id.tv_opentime, "07:00");
		type(edit, R.id.et_stopname, "阳光停车场B区");
		refused(edit, R.id.iv_done, "停车场名称已存在");
		// After this refusal, the dialog that was shown last is no longer open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(edit, R.id.et_stopname, "改名停车场");
		type(edit, R.id.et_address, "");
		refused(edit, R.id.iv_done, "必填信息不能为空");
		// None of the refused saves changed the stored name.
		assertEquals("测试停车场", server.find("stops", "stopid", id).getString("stopname"));
	}

	@Test
	public void lotDetailsShowTheLotAndOpenItsEditScreen() throws Exception {
		fix(39.92, 116.45);
		String id = lot("测试停车场", "0");
		// isnowpay 1 shows as free_yes, and an order of this lot with an empty outtime takes one
		// free place: 40 - 1 = 39.
		server.find("stops", "stopid", id).put("isnowpay", "1");
		server.table("orders").put(new JSONObject().put("orderid", "90").put("stopid", id).put("outtime", ""));
		ParkingDetailActivity detail = open(ParkingDetailActivity.class, "flag", id);
		shows(detail, R.id.tv_stopname, "测试停车场");
		assertEquals("5元/分钟  50元封顶|07:00-22:00|40个停车位|共100个停车位|39|北京市北京市朝阳区建国路1号",
				texts(detail, R.id.tv_fee, R.id.tv_time, R.id.tv_allotstopnum, R.id.tv_allotstop,
						R.id.tv_kystopname, R.id.tv_address));
		assertTrue(((RadioButton) detail.findViewById(R.id.free_yes)).isChecked());
		assertTrue(((RadioButton) detail.findViewById(R.id.indoor_no)).isChecked());
		assertEquals(40, ((SeekBar) detail.findViewById(R.id.seekid)).getProgress());
		// 种子停车场B区：室内，唯一没出场的订单已取消
		ParkingDetailActivity lotB = open(ParkingDetailActivity.class, "flag", "2");
		shows(lotB, R.id.tv_kystopname, "10");
		assertTrue(((RadioButton) lotB.findViewById(R.id.indoor_yes)).isChecked());

		tap(detail, R.id.tv_parkingdetail_edit);
		ActivityController<EditParkingActivity> edit = nextController(detail, EditParkingActivity.class);
		shows(edit.get(), R.id.et_stopname, "测试停车场");
		// one location listener however often the screen resumes, none once it is gone
		edit.pause().resume();
		assertEquals(1, listeners());
		edit.pause().stop().destroy();
		assertEquals(0, listeners());

		// edit tapped before the details came
		ParkingDetailActivity gone = open(ParkingDetailActivity.class, "flag", "999");
		tap(gone, R.id.tv_parkingdetail_edit);
		// With no details loaded, the edit screen still gets the flag value as its stopid.
		assertEquals("999", shadowOf(gone).getNextStartedActivity().getStringExtra("stopid"));
	}

	@Test
	public void locationToastStopsAfterTheFix() throws Exception {
		fix(39.92, 116.45);
		GetLocation location = new GetLocation(RuntimeEnvironment.getApplication());
		// Two calls before any update still give the coordinates toast from the last known fix.
		location.getLocation();
		location.getLocation();
		toast("经度=116.45\n纬度=39.92");
		LocationManager manager = manager();
		// After the simulated update the toast repeats and no listener is left registered.
		shadowOf(manager).simulateLocation(manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
		toast("经度=116.45\n纬度=39.92");
		assertEquals(0, listeners());
	}
}
