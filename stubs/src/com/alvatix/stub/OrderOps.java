/*
 * Stub server ops for orders, their tracking records and a guard's free spaces (part of the
 * server stand-in).
 *
 * orderstatus codes, as OrderDetail's branches tell them apart:
 *   0 已预约       booked, car not in yet: the scan section (no checkout)
 *   1 停车中       car in the lot: scan and checkout (GetOutFee, CheckOut)
 *   2 待支付       checked out, fee not paid yet (end time and fee in the list)
 *   3 已完成       paid: end time, fee and the owner's rating
 *   4 已取消       booking cancelled
 *   5 申请退款     the car owner asked a refund: the guard (CheckMemberRefund) or the merchant
 *                  (CheckUserRefund) answers
 *   6 门岗已同意退款 the guard agreed: the merchant answers (CheckUserRefund)
 *   7 已退款       the merchant agreed; refundfee is what was paid back
 *   8 拒绝退款     refused by the guard or the merchant; refundfee becomes 0
 *   9 已关闭       closed
 * The refund answer's type: 1 agrees, 2 refuses.
 * An account id (the app's shopid) is a merchant's shopid or a guard's memberid.
 */
package com.alvatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderOps {

	static final String[] STATUS_NAMES = { "已预约", "停车中", "待支付", "已完成", "已取消", "申请退款",
			"门岗已同意退款", "已退款", "拒绝退款", "已关闭" };

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** A copy of the order with its status name, as the app reads it. */
	static JSONObject withName(JSONObject order) throws JSONException {
		return new JSONObject(order.toString()).put("orderstatusname",
				STATUS_NAMES[Integer.parseInt(order.getString("orderstatus"))]);
	}

	/** The stops an account sees: a merchant's lots or a guard's lot; null for no such account. */
	static List<String> stopsOf(StubServer s, String account, boolean shops, boolean members)
			throws JSONException {
		List<String> ids = new ArrayList<String>();
		if (shops && s.find("shops", "shopid", account) != null) {
			JSONArray stops = s.table("stops");
			for (int i = 0; i < stops.length(); i++) {
				if (stops.getJSONObject(i).getString("shopid").equals(account)) {
					ids.add(stops.getJSONObject(i).getString("stopid"));
				}
			}
			return ids;
		}
		JSONObject member = members ? s.find("members", "memberid", account) : null;
		if (member == null) {
			return null;
		}
		ids.add(member.getString("stopid"));
		return ids;
	}

	/** Adds a tracking record and moves the order to the status. */
	static void move(StubServer s, JSONObject order, String status, String memo) throws JSONException {
		order.put("orderstatus", status);
		s.table("flows").put(new JSONObject().put("flowid", s.newId())
				.put("orderid", order.getString("orderid")).put("orderstatus", status)
				.put("memo", memo).put("createtime", now()));
	}

	/** The fee due now: started hours (at least one) times the lot's fee, capped at its maxfee. */
	static String fee(StubServer s, JSONObject order) throws Exception {
		JSONObject stop = s.find("stops", "stopid", order.getString("stopid"));
		long from = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(order.getString("ordertime"))
				.getTime();
		long hours = Math.max(1, (System.currentTimeMillis() - from + 3599999) / 3600000);
		double fee = hours * Double.parseDouble(stop.getString("fee"));
		double max = Double.parseDouble(stop.optString("maxfee", "0"));
		return String.format("%.2f", max > 0 ? Math.min(fee, max) : fee);
	}

	/** The refund answer: the order, or the status refusing it (account, order, state). */
	static Object refundOrder(StubServer s, Map<String, String> p, boolean member, String... states)
			throws JSONException {
		if (StubServer.empty(p.get("orderid")) || !("1".equals(p.get("type")) || "2".equals(p.get("type")))) {
			return "-10";
		}
		JSONObject order = s.find("orders", "orderid", p.get("orderid"));
		List<String> stops = StubServer.empty(p.get("shopid")) ? null : stopsOf(s, p.get("shopid"), !member, member);
		if (order == null || (!StubServer.empty(p.get("shopid"))
				&& (stops == null || !stops.contains(order.getString("stopid"))))) {
			return "-1";
		}
		for (String state : states) {
			if (order.getString("orderstatus").equals(state)) {
				return order;
			}
		}
		return "-2";
	}

	static void register(final StubServer s) {
		s.register("GetOrderMember", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				List<String> stops = stopsOf(s, p.get("shopid"), true, true);
				if (stops == null) {
					return StubServer.status("-1").put("hasNext", "0");
				}
				JSONArray mine = new JSONArray();
				JSONArray orders = s.table("orders");
				// 新订单在前
				for (int i = orders.length() - 1; i >= 0; i--) {
					JSONObject order = orders.getJSONObject(i);
					if (stops.contains(order.getString("stopid")) && (StubServer.empty(p.get("ordertype"))
							|| order.getString("ordertype").equals(p.get("ordertype")))) {
						mine.put(withName(order));
					}
				}
				return StubServer.page(mine, p.get("page"));
			}
		});
		s.register("GetOrderList", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (StubServer.empty(p.get("orderno"))) {
					return StubServer.status("-10");
				}
				JSONObject order = s.find("orders", "orderno", p.get("orderno"));
				return order == null ? StubServer.status("-1") : StubServer.ok(withName(order));
			}
		});
		s.register("GetOrderDetail", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (StubServer.empty(p.get("orderid"))) {
					return StubServer.status("-10");
				}
				if (stopsOf(s, p.get("shopid"), true, true) == null) {
					return StubServer.status("-1");
				}
				JSONArray records = new JSONArray();
				JSONArray flows = s.table("flows");
				// 最新的在前
				for (int i = flows.length() - 1; i >= 0; i--) {
					JSONObject flow = flows.getJSONObject(i);
					if (flow.getString("orderid").equals(p.get("orderid"))) {
						records.put(new JSONObject().put("orderstatus", flow.getString("orderstatus"))
								.put("orderstatusname", STATUS_NAMES[flow.getInt("orderstatus")])
								.put("memo", flow.getString("memo"))
								.put("createtime", flow.getString("createtime")));
					}
				}
				return records.length() == 0 ? StubServer.status("-2") : StubServer.ok(records);
			}
		});
		s.register("CheckMemberRefund", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				Object found = refundOrder(s, p, true, "5");
				if (found instanceof String) {
					return StubServer.status((String) found);
				}
				JSONObject order = (JSONObject) found;
				if (p.get("type").equals("1")) {
					move(s, order, "6", "门岗同意退款，待商户审核");
					MessageOps.notice(s, order, "6", "门岗已同意退款",
							order.getString("carnum") + "的退款申请门岗已同意，请审核");
					return StubServer.ok("门岗已同意退款");
				}
				order.put("refundfee", "0");
				move(s, order, "8", "门岗拒绝退款");
				return StubServer.ok("已拒绝退款");
			}
		});
		s.register("CheckUserRefund", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				Object found = refundOrder(s, p, false, "5", "6");
				if (found instanceof String) {
					return StubServer.status((String) found);
				}
				JSONObject order = (JSONObject) found;
				if (p.get("type").equals("1")) {
					move(s, order, "7", "商户同意退款，退款" + order.getString("refundfee") + "元");
					return StubServer.ok("已退款");
				}
				order.put("refundfee", "0");
				move(s, order, "8", "商户拒绝退款");
				return StubServer.ok("已拒绝退款");
			}
		});
		s.register("GetOutFee", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				JSONObject order = s.find("orders", "orderid", p.get("orderid"));
				if (order == null) {
					return StubServer.status("-1").put("result", "订单不存在");
				}
				if (!order.getString("orderstatus").equals("1")) {
					return StubServer.status("-2").put("result", "该订单不能结算");
				}
				try {
					String fee = fee(s, order);
					return StubServer.ok(new JSONObject().put("fee", fee)
							.put("type", "应收停车费" + fee + "元，确定结算？"));
				} catch (Exception e) {
					throw new JSONException(e.toString());
				}
			}
		});
		s.register("CheckOut", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				JSONObject order = s.find("orders", "orderid", p.get("orderid"));
				List<String> stops = stopsOf(s, p.get("shopid"), true, true);
				if (order == null || stops == null || !stops.contains(order.getString("stopid"))) {
					return StubServer.status("-1").put("result", "订单不存在");
				}
				if (!order.getString("orderstatus").equals("1")) {
					return StubServer.status("-2").put("result", "该订单不能结算");
				}
				try {
					String fee = fee(s, order);
					order.put("outtime", now()).put("totalfee", fee);
					move(s, order, "3", "结算收费" + fee + "元");
					return StubServer.ok("结算成功，收费" + fee + "元");
				} catch (Exception e) {
					throw new JSONException(e.toString());
				}
			}
		});
		s.register("GetMemberStopList", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (StubServer.empty(p.get("shopid"))) {
					return StubServer.status("-10");
				}
				JSONObject member = s.find("members", "memberid", p.get("shopid"));
				if (member == null) {
					return StubServer.status("-1");
				}
				JSONObject stop = s.find("stops", "stopid", member.getString("stopid"));
				if (stop == null) {
					return StubServer.status("-2");
				}
				return StubServer.ok(new JSONObject().put("stopid", stop.getString("stopid"))
						.put("stopname", stop.getString("stopname"))
						.put("stopnum", stop.getString("stopnum"))
						.put("allotstopnum", stop.getString("allotstopnum")));
			}
		});
		s.register("EditStopNum", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				String free = p.get("allotstopnum");
				if (StubServer.empty(p.get("stopid")) || free == null || !free.matches("-?[0-9]+")) {
					return StubServer.status("-10");
				}
				JSONObject stop = s.find("stops", "stopid", p.get("stopid"));
				if (stop == null) {
					return StubServer.status("-1");
				}
				if (Integer.parseInt(free) < 0 || Integer.parseInt(free) > stop.getInt("stopnum")) {
					return StubServer.status("-2");
				}
				stop.put("allotstopnum", String.valueOf(Integer.parseInt(free)));
				return StubServer.ok(stop.getString("allotstopnum"));
			}
		});
	}
}
