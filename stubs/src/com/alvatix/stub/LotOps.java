/*
 * Stub server ops for a merchant's parking lots (part of the server stand-in).
 */
package com.alvatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class LotOps {

	static void register(final StubServer s) {
		s.register("GetShopStopList", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (s.find("shops", "shopid", p.get("shopid")) == null) {
					return StubServer.status("-1");
				}
				JSONArray mine = new JSONArray();
				JSONArray stops = s.table("stops");
				// 新添加的在前
				for (int i = stops.length() - 1; i >= 0; i--) {
					if (stops.getJSONObject(i).getString("shopid").equals(p.get("shopid"))) {
						mine.put(stops.getJSONObject(i));
					}
				}
				return StubServer.page(mine, p.get("page"));
			}
		});
	}
}
