/*
 * Stub server ops for a merchant's income reports (part of the server stand-in).
 *
 * Income rule: an order counts when it is completed (orderstatus "3", the state of the seeded
 * orders that have left with their fee paid) and its outtime falls on the day or in the month
 * asked; its totalfee is the income. Open orders (no outtime) and orders in a refund state are
 * not income. The app sends the day as its own text "yyyy年MM月dd日" and the month as "yyyy年MM月";
 * a text that doesn't parse matches no order.
 */
package com.alvatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ReportOps {

	private static final Pattern DAY = Pattern.compile("(\\d{4})年(\\d{2})月(\\d{2})日");
	private static final Pattern MONTH = Pattern.compile("(\\d{4})年(\\d{2})月");

	static void register(final StubServer s) {
		// 日报表：当天离场的已完成订单(分页)和当天总收入 sumfee
		s.register("GetShopDayReport", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				JSONObject refused = check(s, p);
				if (refused != null) {
					return refused;
				}
				Matcher m = DAY.matcher(p.get("date") == null ? "" : p.get("date"));
				String day = m.matches() ? m.group(1) + "-" + m.group(2) + "-" + m.group(3) : null;
				JSONArray rows = new JSONArray();
				BigDecimal sum = BigDecimal.ZERO;
				for (JSONObject order : income(s, p.get("stopid"), day)) {
					rows.put(new JSONObject().put("orderid", order.getString("orderid"))
							.put("orderno", order.getString("orderno"))
							.put("totalfee", order.getString("totalfee"))
							.put("ordertime", order.getString("ordertime"))
							.put("outtime", order.getString("outtime"))
							.put("carnum", order.getString("carnum")));
					sum = sum.add(new BigDecimal(order.getString("totalfee")));
				}
				return StubServer.page(rows, p.get("page")).put("sumfee", money(sum));
			}
		});
		// 月报表：该月每天一行(createtime 为 "yyyy年MM月dd日"，fee 为当天收入)和月总收入 sumfee。
		// 调用方总是只要第 1 页且不读 hasNext，所以一个月的各天全部返回
		s.register("GetShopMonthReport", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				JSONObject refused = check(s, p);
				if (refused != null) {
					return refused;
				}
				Matcher m = MONTH.matcher(p.get("date") == null ? "" : p.get("date"));
				String month = m.matches() ? m.group(1) + "-" + m.group(2) : null;
				TreeMap<String, BigDecimal> days = new TreeMap<String, BigDecimal>();
				BigDecimal sum = BigDecimal.ZERO;
				for (JSONObject order : income(s, p.get("stopid"), month)) {
					String day = order.getString("outtime").substring(0, 10);
					BigDecimal fee = new BigDecimal(order.getString("totalfee"));
					days.put(day, days.containsKey(day) ? days.get(day).add(fee) : fee);
					sum = sum.add(fee);
				}
				JSONArray rows = new JSONArray();
				for (Map.Entry<String, BigDecimal> day : days.entrySet()) {
					String d = day.getKey();
					rows.put(new JSONObject().put("createtime",
							d.substring(0, 4) + "年" + d.substring(5, 7) + "月" + d.substring(8, 10) + "日")
							.put("fee", money(day.getValue())));
				}
				return StubServer.ok(rows).put("sumfee", money(sum));
			}
		});
	}

	/** The refusals both reports share: -1 no such shop, -2 shop not in service, -3 not its lot. */
	private static JSONObject check(StubServer s, Map<String, String> p) throws JSONException {
		JSONObject shop = s.find("shops", "shopid", p.get("shopid"));
		if (shop == null) {
			return StubServer.status("-1");
		}
		if (!shop.getString("state").equals("0")) {
			return StubServer.status("-2");
		}
		JSONObject stop = s.find("stops", "stopid", p.get("stopid"));
		if (stop == null || !stop.getString("shopid").equals(p.get("shopid"))) {
			return StubServer.status("-3");
		}
		return null;
	}

	/** The lot's completed orders whose outtime starts with the prefix (a day or a month). */
	private static List<JSONObject> income(StubServer s, String stopid, String prefix)
			throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray orders = s.table("orders");
		for (int i = 0; prefix != null && i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			if (order.getString("stopid").equals(stopid) && order.getString("orderstatus").equals("3")
					&& order.getString("outtime").startsWith(prefix)) {
				out.add(order);
			}
		}
		return out;
	}

	private static String money(BigDecimal fee) {
		return fee.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
