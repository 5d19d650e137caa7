/*
 * Drives the merchant income screens through Robolectric against the stub: the lot picker, the day
 * and month tabs of one lot's report, and the detail screen for a single day. Most tests first
 * replace or add rows in the stub's "orders" table with order(), then build a screen and check its
 * sums, row counts and cells, so the orders must be in place before the activity is built. Dates
 * come from day(), relative to today, and chinese() turns them into the screens' 年月日 form, so the
 * checks hold on any run date.
 */
package com.alvatix.dpstop.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvatix.UiTest;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Income reports against the stub: the sums are the stub's, from completed orders of one lot
 * on one day or in one month.
 */
public class IncomeReportTest extends UiTest {

	/**
	 * The seeded name of lot 1; report() sends it as stopname, and the picker and report headers
	 * are expected to show it.
	 */
	private static final String A = "阳光停车场A区";

	/** The text of a view in a row the list's adapter builds. */
	private static String cell(Activity a, int list, int row, int id) {
		// Finds the list on the activity and hands it to the ListView overload.
		return cell((ListView) a.findViewById(list), row, id);
	}

	/** "yyyy-MM-dd" of today moved by days and months. */
	private static String day(int months, int days, boolean first) {
		// The day is set to the 1st before the month moves, so moving back from a 31st can't clamp
		// to a shorter month's end and shift the later day count; (-1, 27, true) gives the 1st of
		// last month plus 27 days, that month's 28th.
		Calendar c = Calendar.getInstance();
		if (first) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		}
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_YEAR, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String chinese(String day) {
		// Cuts at fixed offsets (year 0-4, month 5-7, day from 8 on), so the input must be exactly
		// yyyy-MM-dd; the output has the form yyyy年MM月dd日.
		return day.substring(0, 4) + "年" + day.substring(5, 7) + "月" + day.substring(8) + "日";
	}

	/** Replaces the seeded orders with none, for the runs whose days depend on today. */
	private void noOrders() throws Exception {
		server.state.put("orders", new JSONArray());
	}

	private void order(String stopid, String status, String day, String fee) throws Exception {
		// Each order takes a fresh stub id, with orderno "NO" plus that id and carnum "京C" plus
		// the same id, so a test can derive the car number from the order number; it comes in at
		// 08:00 and leaves at 09:00 on the given day.
		String no = server.newId();
		server.table("orders").put(new JSONObject().put("orderid", no).put("orderno", "NO" + no)
				.put("stopid", stopid).put("ordertype", "0").put("carnum", "京C" + no)
				.put("phone", "13700000009").put("membername", "车主").put("orderstatus", status)
				.put("ordertime", day + " 08:00").put("outtime", day + " 09:00").put("totalfee", fee)
				.put("memo", "").put("starlevel", "0").put("content", "").put("createtime", day + " 08:00")
				.put("refundtime", "").put("refundfee", ""));
	}

	private IncomeReportDayActivity report(String stopid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeReportDayActivity.class)
				.putExtra("stopid", stopid).putExtra("stopname", A);
		// setup() runs create, start and resume, so the report's first load has been asked for
		// before this returns.
		return Robolectric.buildActivity(IncomeReportDayActivity.class, intent).setup().get();
	}

	@Test
	public void pickALotPagesRefreshesAndOpensItsDayReport() throws Exception {
		loggedIn("1", "0", "123456");
		// Nine copies of lot 2's record give shop 1 eleven lots, one more than the ten the first
		// page holds.
		for (int i = 0; i < 9; i++) {
			server.table("stops").put(new JSONObject(server.find("stops", "stopid", "2").toString())
					.put("stopid", "3" + i).put("stopname", "新车场" + i));
		}
		MerchantManagementActivity menu = open(MerchantManagementActivity.class);
		tap(menu, R.id.rl_incomereport);
		IncomeChoiceParkingActivity pick = next(menu, IncomeChoiceParkingActivity.class);
		rows(pick, R.id.lv_inchoparking, 10);
		// Newest first: the last copy leads and the seeded B lot ends page one.
		assertEquals("新车场8", cell(pick, R.id.lv_inchoparking, 0, R.id.tv_parking));
		assertEquals("阳光停车场B区", cell(pick, R.id.lv_inchoparking, 9, R.id.tv_parking));
		// The footer pull adds the eleventh lot, A, and the header pull goes back to page one
		// only.
		pullUp(pick);
		rows(pick, R.id.lv_inchoparking, 11);
		assertEquals(A, cell(pick, R.id.lv_inchoparking, 10, R.id.tv_parking));
		pullDown(pick);
		rows(pick, R.id.lv_inchoparking, 10);
		pullUp(pick);
		rows(pick, R.id.lv_inchoparking, 11);

		ListView lv = (ListView) pick.findViewById(R.id.lv_inchoparking);
		// The row view is rebuilt from the adapter to reach its click target; row 10 is lot 1.
		tap(lv.getAdapter().getView(10, null, lv), R.id.rl_parking);
		IncomeReportDayActivity day = next(pick, IncomeReportDayActivity.class);
		assertEquals("1", day.getIntent().getStringExtra("stopid"));
		assertEquals(A, day.getIntent().getStringExtra("stopname"));
	}

	@Test
	public void dayIncomeIsTheLotsCompletedOrdersOfTheDayWithArrowsAndPaging() throws Exception {
		loggedIn("1", "0", "123456");
		// Eleven completed orders of 1.50 make 16.50 today; the status 5 order, lot 2's order and
		// yesterday's 4.00 must all stay out of that sum.
		noOrders();
		for (int i = 0; i < 11; i++) {
			order("1", "3", day(0, 0, false), "1.50");
		}
		order("1", "5", day(0, 0, false), "100.00");
		order("2", "3", day(0, 0, false), "7.00");
		order("1", "3", day(0, -1, false), "4.00");
		IncomeReportDayActivity report = report("1");
		shows(report, R.id.tv_dayincome, "日收入：16.50元");
		// Only ten of the eleven orders show until the next page is pulled.
		rows(report, R.id.lv_daybaobiao, 10);
		assertEquals(chinese(day(0, 0, false)), ((TextView) report.findViewById(R.id.tv_daydate)).getText());
		assertEquals(A, ((TextView) report.findViewById(R.id.tv_dayparking)).getText());
		assertEquals("1.50元", cell(report, R.id.lv_daybaobiao, 0, R.id.tv_price));
		// The table was emptied first, so index 0 is the first 1.50 order, the one the report
		// lists first.
		String no = server.table("orders").getJSONObject(0).getString("orderno");
		assertEquals("订单号：" + no, cell(report, R.id.lv_daybaobiao, 0, R.id.tv_orderForm));
		assertEquals("京C" + no.substring(2), cell(report, R.id.lv_daybaobiao, 0, R.id.tv_carNum));
		assertEquals(day(0, 0, false) + " 08:00—" + day(0, 0, false) + " 09:00",
				cell(report, R.id.lv_daybaobiao, 0, R.id.tv_time));

		// a footer pull before the month tab has loaded; an arrow then shows the day from its first page
		pullUp(report);
		rows(report, R.id.lv_daybaobiao, 11);
		// jian steps back one day, where only the 4.00 order is found; jia then steps forward
		// again.
		tap(report, R.id.jian);
		shows(report, R.id.tv_dayincome, "日收入：4.00元");
		rows(report, R.id.lv_daybaobiao, 1);
		assertEquals(chinese(day(0, -1, false)), ((TextView) report.findViewById(R.id.tv_daydate)).getText());
		tap(report, R.id.jia);
		shows(report, R.id.tv_dayincome, "日收入：16.50元");
		rows(report, R.id.lv_daybaobiao, 10);

		// a footer pull also pages the month tab, once that has loaded
		tap(report, R.id.tv_inreport_month);
		// yesterday falls in this month unless today is the first
		rows(report, R.id.lv_monthbaobiao, day(0, -1, false).startsWith(day(0, 0, true).substring(0, 7)) ? 2 : 1);
		// Back on the day tab, the footer pull must still page the day list now that the month
		// list has loaded.
		tap(report, R.id.tv_inreport_day);
		pullUp(report);
		rows(report, R.id.lv_daybaobiao, 11);
	}

	@Test
	public void monthIncomeHasADayRowEachThatOpensThatDay() throws Exception {
		loggedIn("1", "0", "123456");
		noOrders();
		// Lot 1 has 12.50 on the 1st and 5.00 on the 2nd of this month, 17.5 in all; lot 2's 7.00
		// and last month's 28th with 3.00 stay out.
		order("1", "3", day(0, 0, true), "10.00");
		order("1", "3", day(0, 0, true), "2.50");
		order("1", "3", day(0, 1, true), "5.00");
		order("2", "3", day(0, 0, true), "7.00");
		order("1", "3", day(-1, 27, true), "3.00");
		IncomeReportDayActivity report = report("1");
		tap(report, R.id.tv_inreport_month);
		assertEquals(View.VISIBLE, report.findViewById(R.id.layout_month).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.layout_day).getVisibility());
		// The month sum is shown without a trailing zero (17.5, 3.0), while day rows keep two
		// decimals.
		shows(report, R.id.tv_monthincome, "月收入：17.5元");
		rows(report, R.id.lv_monthbaobiao, 2);
		assertEquals(A, ((TextView) report.findViewById(R.id.tv_monthparking)).getText());
		assertEquals(chinese(day(0, 0, true)), cell(report, R.id.lv_monthbaobiao, 0, R.id.tv_date));
		assertEquals("12.50元", cell(report, R.id.lv_monthbaobiao, 0, R.id.tv_price));
		assertEquals("5.00元", cell(report, R.id.lv_monthbaobiao, 1, R.id.tv_price));

		// jian1 steps back a month, whose only day row is the 28th with 3.00.
		tap(report, R.id.jian1);
		shows(report, R.id.tv_monthincome, "月收入：3.0元");
		rows(report, R.id.lv_monthbaobiao, 1);
		assertEquals(day(-1, 0, true).substring(0, 4) + "年" + day(-1, 0, true).substring(5, 7) + "月",
				((TextView) report.findViewById(R.id.tv_monthdate)).getText());
		ListView lv = (ListView) report.findViewById(R.id.lv_monthbaobiao);
		tap(lv.getAdapter().getView(0, null, lv), R.id.rl_inmonth);
		// The row's start is read before jia1 runs, so it is the detail screen for that 28th, with
		// stopid 1.
		Intent detail = shadowOf(report).getNextStartedActivity();
		assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(chinese(day(-1, 27, true)), detail.getStringExtra("date"));
		assertEquals("1", detail.getStringExtra("stopid"));

		tap(report, R.id.jia1);
		shows(report, R.id.tv_monthincome, "月收入：17.5元");
	}

	@Test
	public void oneDaysOrdersWithArrowsAndPaging() throws Exception {
		loggedIn("1", "0", "123456");
		// The detail screen takes its lot name from Preferences, not from the intent.
		Preferences.getInstance(RuntimeEnvironment.getApplication()).setStopname(A);
		// Seeded orders are kept here: ten new 1.00 orders give 35.00 and twelve rows for the day,
		// so the seeded data holds two more lot 1 orders on it worth 25.00.
		for (int i = 0; i < 10; i++) {
			order("1", "3", "2026-12-01", "1.00");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
				.putExtra("date", "2026年12月01日").putExtra("stopid", "1");
		ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, intent)
				.setup().get();
		assertEquals(A, ((TextView) detail.findViewById(R.id.name)).getText());
		shows(detail, R.id.tv_dayincome, "日收入：35.00元");
		rows(detail, R.id.lv_baobiao, 10);
		assertEquals("订单号：2026121001", cell(detail, R.id.lv_baobiao, 0, R.id.tv_orderForm));
		// The footer pull brings the day to all twelve rows; the header pull reloads page one.
		pullUp(detail);
		rows(detail, R.id.lv_baobiao, 12);
		pullDown(detail);
		rows(detail, R.id.lv_baobiao, 10);
		pullUp(detail);
		rows(detail, R.id.lv_baobiao, 12);

		// an arrow from page 2 shows the next day from its first page, and a pull reloads that day
		tap(detail, R.id.right);
		shows(detail, R.id.tv_dayincome, "日收入：5.00元");
		rows(detail, R.id.lv_baobiao, 1);
		assertEquals("2026年12月02日", ((TextView) detail.findViewById(R.id.tv_date)).getText());
		// An order added after the day loaded is counted only once the header pull reloads the
		// day: 5.00 becomes 6.00.
		order("1", "3", "2026-12-02", "1.00");
		pullDown(detail);
		shows(detail, R.id.tv_dayincome, "日收入：6.00元");
		// Two steps left cross back over the 1st into the previous month's last day, which has no
		// orders.
		tap(detail, R.id.left);
		shows(detail, R.id.tv_dayincome, "日收入：35.00元");
		tap(detail, R.id.left);
		shows(detail, R.id.tv_dayincome, "日收入：0.00元");
		assertEquals("2026年11月30日", ((TextView) detail.findViewById(R.id.tv_date)).getText());
		tap(detail, R.id.fanhui);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theScreensNothingStartsOpenAndDoWhatTheirCodeDoes() throws Exception {
		loggedIn("1", "0", "123456");
		// Shop 1 has the two seeded lots; B is listed first and row 1 is lot 1.
		ChoiceParkingActivity choice = open(ChoiceParkingActivity.class);
		rows(choice, R.id.lv_choparking, 2);
		assertEquals("阳光停车场B区", cell(choice, R.id.lv_choparking, 0, R.id.tv_parking));
		ListView lv = (ListView) choice.findViewById(R.id.lv_choparking);
		tap(lv.getAdapter().getView(1, null, lv), R.id.rl_parking);
		IncomeReportDayActivity day = next(choice, IncomeReportDayActivity.class);
		// Both extras are joined with "|" so one check covers them.
		assertEquals("1|" + A, day.getIntent().getStringExtra("stopid") + "|" + day.getIntent().getStringExtra("stopname"));

		// its date view starts empty, so the stub finds no month and no income
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeReportMonthActivity.class)
				.putExtra("stopid", "1");
		IncomeReportMonthActivity month = Robolectric.buildActivity(IncomeReportMonthActivity.class, intent)
				.setup().get();
		rows(month, R.id.lv_baobiao, 0);
		// The day tab finishes the month screen rather than opening another.
		tap(month, R.id.tv_inreport_day);
		assertTrue(month.isFinishing());

		ReportActivity tabs = open(ReportActivity.class);
		TabHost host = (TabHost) tabs.findViewById(R.id.tabhost);
		// tab1 with linearlayout_01 is the starting tab; index 1 switches to tab2 and
		// linearlayout_02.
		assertEquals("tab1", host.getCurrentTabTag());
		assertEquals(R.id.linearlayout_01, host.getCurrentView().getId());
		host.setCurrentTab(1);
		assertEquals("tab2", host.getCurrentTabTag());
		assertEquals(R.id.linearlayout_02, host.getCurrentView().getId());
	}

	@Test
	public void reportsRefuseAnUnknownShopADisabledShopAndAnotherShopsLot() throws Exception {
		// Each case is shop id, lot id, the day tab's refusal and the month tab's; in the third
		// case the two texts differ by one character, so each screen's own message is checked.
		String[][] cases = { { "999", "1", "商户ID不存在", "商户ID不存在" },
				{ "4", "1", "你无权限访问", "你无权限访问" },
				{ "1", "99", "该商户下不存在这个停车场", "该商户不存在这个停车场" } };
		for (String[] c : cases) {
			loggedIn(c[0], "0", "123456");
			// Toasts are reset per case so a message from the case before can't pass the check.
			ShadowToast.reset();
			IncomeReportDayActivity report = report(c[1]);
			toast(c[2]);
			tap(report, R.id.tv_inreport_month);
			toast(c[3]);
			// A refused load never sets an adapter on the day list.
			assertEquals(null, ((ListView) report.findViewById(R.id.lv_daybaobiao)).getAdapter());
		}
		// pulls on a lot list and a month tab that never loaded
		loggedIn("999", "0", "123456");
		IncomeChoiceParkingActivity pick = open(IncomeChoiceParkingActivity.class);
		toast("商户不存在");
		// These pulls assert nothing; the test only needs them to run without throwing after a
		// refused or never-made load.
		pullDown(pick);
		pullUp(pick);
		IncomeReportDayActivity report = report("1");
		tap(report, R.id.tv_inreport_month);
		pullDown(report);
	}
}
