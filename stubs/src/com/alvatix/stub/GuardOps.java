/*
 * Stub server ops for a merchant's gate guards (part of the server stand-in).
 */
package com.alvatix.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class GuardOps {

	static void register(final StubServer s) {
		s.register("GetShopMemberDetail", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (p.get("shopid") == null || p.get("shopid").equals("")) {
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
