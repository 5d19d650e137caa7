/*
 * Stub server ops for a merchant's gate guards (part of the server stand-in).
 */
package com.alvatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class GuardOps {

	static void register(final StubServer s) {
		s.register("GetShopMember", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (s.find("shops", "shopid", p.get("shopid")) == null) {
					// 门岗账号不能管理门岗
					return StubServer.status(s.find("members", "memberid", p.get("shopid")) == null ? "-1" : "-2");
				}
				JSONArray mine = new JSONArray();
				JSONArray members = s.table("members");
				// 新添加的在前
				for (int i = members.length() - 1; i >= 0; i--) {
					JSONObject member = members.getJSONObject(i);
					if (member.getString("shopid").equals(p.get("shopid"))) {
						mine.put(new JSONObject().put("memberid", member.getString("memberid"))
								.put("logo", member.getString("logo"))
								.put("membername", member.getString("linkman")));
					}
				}
				return StubServer.page(mine, p.get("page"));
			}
		});
		s.register("AddShopMemberDetail", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				String[] required = { "linkman", "phone", "loginpwd", "stopid", "shopid" };
				for (String key : required) {
					if (LotOps.blank(p.get(key))) {
						return StubServer.status("-10");
					}
				}
				if (s.find("shops", "shopid", p.get("shopid")) == null) {
					return StubServer.status("-1");
				}
				JSONObject stop = s.find("stops", "stopid", p.get("stopid"));
				if (stop == null || !stop.getString("shopid").equals(p.get("shopid"))) {
					return StubServer.status("-2");
				}
				if (s.find("members", "phone", p.get("phone")) != null
						|| s.find("shops", "phone", p.get("phone")) != null) {
					return StubServer.status("-3");
				}
				String memberid = s.newId();
				s.table("members").put(new JSONObject().put("memberid", memberid)
						.put("shopid", p.get("shopid")).put("linkman", p.get("linkman"))
						.put("phone", p.get("phone")).put("loginpwd", p.get("loginpwd"))
						.put("stopid", p.get("stopid")).put("logo", ""));
				return StubServer.ok(memberid);
			}
		});
		s.register("EditShopMemberPass", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (LotOps.blank(p.get("shopid")) || LotOps.blank(p.get("pass"))) {
					return StubServer.status("-2");
				}
				JSONObject member = s.find("members", "memberid", p.get("shopid"));
				if (member == null) {
					return StubServer.status("-1");
				}
				member.put("loginpwd", p.get("pass"));
				return StubServer.ok(member.getString("memberid"));
			}
		});
		s.register("EditMemberStop", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (StubServer.empty(p.get("shopid")) || LotOps.blank(p.get("stopid"))) {
					return StubServer.status("-10");
				}
				JSONObject member = s.find("members", "memberid", p.get("shopid"));
				if (member == null) {
					return StubServer.status("-1");
				}
				JSONObject stop = s.find("stops", "stopid", p.get("stopid"));
				if (stop == null || !stop.getString("shopid").equals(member.getString("shopid"))) {
					return StubServer.status("-2");
				}
				member.put("stopid", p.get("stopid"));
				return StubServer.ok(member.getString("memberid"));
			}
		});
		s.register("GetShopMemberDetail", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (StubServer.empty(p.get("shopid"))) {
					return StubServer.status("-10");
				}
				JSONObject member = s.find("members", "memberid", p.get("shopid"));
				if (member == null) {
					return StubServer.status("-1");
				}
				JSONObject stop = s.find("stops", "stopid", member.getString("stopid"));
				return StubServer.ok(new JSONObject().put("shopid", member.getString("memberid"))
						.put("linkman", member.getString("linkman"))
						.put("loginname", member.getString("linkman"))
						.put("phone", member.getString("phone"))
						.put("loginpwd", member.getString("loginpwd"))
						.put("stopname", stop == null ? "" : stop.getString("stopname"))
						.put("logo", member.getString("logo")));
			}
		});
	}
}
