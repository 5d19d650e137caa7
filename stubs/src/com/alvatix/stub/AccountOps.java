/*
 * Stub server ops for logging in and the main screen (part of the server stand-in).
 */
package com.alvatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class AccountOps {

	static void register(final StubServer s) {
		s.register("ShopLogin", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				String phone = p.get("phone"), pass = p.get("pass");
				if (phone == null || pass == null || phone.equals("") || pass.equals("")) {
					return StubServer.status("-10");
				}
				JSONObject shop = s.find("shops", "phone", phone);
				if (shop != null) {
					if (!shop.getString("pass").equals(pass)) {
						return StubServer.status("-2");
					}
					if (!shop.getString("state").equals("0")) {
						return StubServer.status(shop.getString("state"));
					}
					return StubServer.ok(new JSONObject().put("shopid", shop.getString("shopid"))
							.put("ismember", "0"));
				}
				JSONObject member = s.find("members", "phone", phone);
				if (member == null) {
					return StubServer.status("-1");
				}
				if (!member.getString("loginpwd").equals(pass)) {
					return StubServer.status("-2");
				}
				return StubServer.ok(new JSONObject().put("shopid", member.getString("memberid"))
						.put("ismember", "1"));
			}
		});
		s.register("GetImageList", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				JSONArray out = new JSONArray();
				JSONArray images = s.table("images");
				for (int i = 0; i < images.length(); i++) {
					JSONObject image = images.getJSONObject(i);
					out.put(new JSONObject().put("imageid", image.getString("imageid"))
							.put("ord", image.getString("ord"))
							.put("imagerrl", s.host() + "img/" + image.getString("imageid") + ".png"));
				}
				return StubServer.ok(out);
			}
		});
	}
}
