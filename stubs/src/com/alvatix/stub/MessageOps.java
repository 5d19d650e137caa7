/*
 * Stub server ops for messages: order notices of a merchant (notices[].shopid) and of a guard
 * (notices[].memberid), their refund details, and the system notices a merchant may delete
 * (sysnotices[].deleted holds the shopids that deleted one). A notice's noticetype is the order's
 * status it tells of ("0" a new booking, "5" a refund asked, "6" a refund the guard agreed to).
 */
package com.alvatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MessageOps {

	/** Tells the merchant who owns the order's lot. */
	static void notice(StubServer s, JSONObject order, String type, String title, String content)
			throws JSONException {
		JSONObject stop = s.find("stops", "stopid", order.getString("stopid"));
		s.table("notices").put(new JSONObject().put("noticeid", s.newId())
				.put("orderid", order.getString("orderid")).put("shopid", stop.getString("shopid"))
				.put("memberid", "").put("noticetype", type).put("title", title)
				.put("content", content).put("createtime", OrderOps.now()));
	}

	/** One page of the order notices whose key is the account, newest first. */
	static JSONObject notices(StubServer s, String key, Map<String, String> p) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray notices = s.table("notices");
		for (int i = 0; i < notices.length(); i++) {
			if (notices.getJSONObject(i).getString(key).equals(p.get("shopid"))) {
				mine.add(notices.getJSONObject(i));
			}
		}
		return StubServer.page(newestFirst(mine), p.get("page"));
	}

	static JSONArray newestFirst(List<JSONObject> rows) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("createtime").compareTo(a.optString("createtime"));
			}
		});
		return new JSONArray(rows);
	}

	static boolean deleted(JSONObject notice, String shopid) throws JSONException {
		JSONArray by = notice.getJSONArray("deleted");
		for (int i = 0; i < by.length(); i++) {
			if (by.getString(i).equals(shopid)) {
				return true;
			}
		}
		return false;
	}

	/** The refund detail of an order, for ContentActivity and MessageDetail. */
	static JSONObject refund(StubServer s, Map<String, String> p) throws JSONException {
		if (StubServer.empty(p.get("orderid"))) {
			return StubServer.status("-10");
		}
		JSONObject order = s.find("orders", "orderid", p.get("orderid"));
		if (order == null) {
			return StubServer.status("-1");
		}
		if (order.getString("refundtime").equals("")) {
			return StubServer.status("-2");
		}
		JSONObject stop = s.find("stops", "stopid", order.getString("stopid"));
		return StubServer.ok(new JSONObject().put("carnumber", order.getString("carnum"))
				.put("stopname", stop.getString("stopname"))
				.put("ordertime", order.getString("ordertime"))
				.put("refundtime", order.getString("refundtime"))
				.put("fee", order.getString("refundfee")).put("memo", order.getString("memo"))
				.put("membername", order.getString("membername"))
				.put("memberphone", order.getString("phone")));
	}

	static void register(final StubServer s) {
		s.register("GetShopOrderNotice", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (s.find("shops", "shopid", p.get("shopid")) == null) {
					return StubServer.status("-1").put("hasNext", "0");
				}
				return notices(s, "shopid", p);
			}
		});
		s.register("GetMemberOrderNotice", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (s.find("members", "memberid", p.get("shopid")) == null) {
					return StubServer.status("-1").put("hasNext", "0");
				}
				return notices(s, "memberid", p);
			}
		});
		s.register("GetShopNoticeList", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				return refund(s, p);
			}
		});
		s.register("GetMemberNoticeList", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				return refund(s, p);
			}
		});
		s.register("GetShopNotice", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (s.find("shops", "shopid", p.get("shopid")) == null) {
					return StubServer.status("-1");
				}
				List<JSONObject> shown = new ArrayList<JSONObject>();
				JSONArray notices = s.table("sysnotices");
				for (int i = 0; i < notices.length(); i++) {
					JSONObject notice = notices.getJSONObject(i);
					if (!deleted(notice, p.get("shopid"))) {
						shown.add(new JSONObject().put("noticeid", notice.getString("noticeid"))
								.put("title", notice.getString("title"))
								.put("content", notice.getString("content"))
								.put("createtime", notice.getString("createtime")));
					}
				}
				return StubServer.page(newestFirst(shown), p.get("page"));
			}
		});
		s.register("GetSysNoticeList", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (StubServer.empty(p.get("noticeid"))) {
					return StubServer.status("-10");
				}
				JSONObject notice = s.find("sysnotices", "noticeid", p.get("noticeid"));
				if (notice == null) {
					return StubServer.status("-1");
				}
				return StubServer.ok(new JSONObject().put("noticeid", notice.getString("noticeid"))
						.put("title", notice.getString("title"))
						.put("content", notice.getString("content"))
						.put("createtime", notice.getString("createtime")));
			}
		});
		s.register("AddSysNoticeDel", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (s.find("shops", "shopid", p.get("shopid")) == null) {
					return StubServer.status("-2");
				}
				JSONObject notice = s.find("sysnotices", "noticeid", p.get("noticeid"));
				if (notice == null || deleted(notice, p.get("shopid"))) {
					return StubServer.status("-1");
				}
				notice.getJSONArray("deleted").put(p.get("shopid"));
				return StubServer.ok("删除成功");
			}
		});
	}
}
