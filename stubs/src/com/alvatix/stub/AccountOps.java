/*
 * Stub server ops for logging in, the main screen and the account screens: registering,
 * verification codes, passwords, phone, shop info, avatar and withdrawals (part of the server stand-in).
 */
package com.alvatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

class AccountOps {

	static void register(final StubServer s) {
		s.register("ShopLogin", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				String phone = p.get("phone"), pass = p.get("pass");
				if (StubServer.empty(phone) || StubServer.empty(pass)) {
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
		s.register("SendVerifyCode", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "phone")) {
					return StubServer.status("-10");
				}
				if (phoneTaken(s, p.get("phone"))) {
					return StubServer.status("-2");
				}
				// the code goes only to the phone; the request that needs it sends it back
				s.sms(p.get("phone"));
				return StubServer.ok(new JSONObject());
			}
		});
		s.register("AddShop", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "phone") || empty(p, "shopname") || empty(p, "linkman") || empty(p, "pass")) {
					return StubServer.status("-10");
				}
				if (phoneTaken(s, p.get("phone"))) {
					return StubServer.status("-2");
				}
				if (wrongCode(s, p.get("phone"), p.get("verifycode"))) {
					return StubServer.status("-4");
				}
				// a new account waits for review: state -3 until it is approved
				s.table("shops").put(new JSONObject().put("shopid", s.newId())
						.put("phone", p.get("phone")).put("pass", p.get("pass")).put("state", "-3")
						.put("shopname", p.get("shopname")).put("loginname", p.get("phone"))
						.put("linkman", p.get("linkman")).put("provincename", "").put("cityname", "")
						.put("regionname", "").put("address", "").put("remainfee", "0").put("logo", ""));
				return StubServer.ok("");
			}
		});
		s.register("SendVertifyCodeByGetPass", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "phone")) {
					return StubServer.status("-10");
				}
				JSONObject shop = s.find("shops", "phone", p.get("phone"));
				JSONObject member = s.find("members", "phone", p.get("phone"));
				if (shop == null && member == null) {
					return StubServer.status("-2");
				}
				s.sms(p.get("phone"));
				return StubServer.ok(new JSONObject().put("shopid", shop != null ? shop.getString("shopid") : member.getString("memberid")));
			}
		});
		s.register("ShopPhoneVerifyCode", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "shopid")) {
					return StubServer.status("-10");
				}
				JSONObject account = account(s, p.get("shopid"));
				if (account == null) {
					return StubServer.status("-1");
				}
				s.sms(account.getString("phone"));
				return StubServer.ok(new JSONObject().put("shopid", p.get("shopid")));
			}
		});
		s.register("EditShopPass", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "shopid") || empty(p, "pass")) {
					return StubServer.status("-10");
				}
				JSONObject account = account(s, p.get("shopid"));
				if (account == null) {
					return StubServer.status("-1");
				}
				if (wrongCode(s, account.getString("phone"), p.get("verifycode"))) {
					return StubServer.status("-4");
				}
				account.put(account.has("memberid") ? "loginpwd" : "pass", p.get("pass"));
				return StubServer.ok("");
			}
		});
		s.register("EditShopPhone", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "shopid") || empty(p, "phone")) {
					return StubServer.status("-10");
				}
				JSONObject account = account(s, p.get("shopid"));
				if (account == null) {
					return StubServer.status("-1");
				}
				if (phoneTaken(s, p.get("phone"))) {
					return StubServer.status("-2");
				}
				// codes texted to the account's phone and to the new one
				if (wrongCode(s, account.getString("phone"), p.get("oldcode"))
						|| wrongCode(s, p.get("phone"), p.get("verifycode"))) {
					return StubServer.status("-4");
				}
				account.put("phone", p.get("phone"));
				return StubServer.ok("");
			}
		});
		s.register("GetShopInfo", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "shopid")) {
					return StubServer.status("-10");
				}
				JSONObject shop = s.find("shops", "shopid", p.get("shopid"));
				if (shop == null) {
					return StubServer.status("-1");
				}
				if (shop.getString("state").equals("-5")) {
					return StubServer.status("-2");
				}
				JSONObject info = new JSONObject();
				for (String key : new String[] { "shopname", "loginname", "linkman", "phone", "provincename",
						"cityname", "regionname", "address", "remainfee", "logo" }) {
					info.put(key, shop.getString(key));
				}
				return StubServer.ok(info);
			}
		});
		s.register("UploadShopLogo", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "shopid") || empty(p, "img")) {
					return StubServer.status("-10").put("result", "必填信息不能为空");
				}
				JSONObject account = account(s, p.get("shopid"));
				if (account == null) {
					return StubServer.status("-1").put("result", "用户不存在");
				}
				account.put("logo", p.get("img"));
				return StubServer.ok(p.get("img"));
			}
		});
		s.register("GetShopFee", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "shopid")) {
					return StubServer.status("-10");
				}
				JSONObject shop = s.find("shops", "shopid", p.get("shopid"));
				if (shop == null) {
					return StubServer.status("-1");
				}
				return StubServer.ok(new JSONObject().put("remainfee", shop.getString("remainfee")));
			}
		});
		s.register("AddShopGetCash", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (empty(p, "shopid") || empty(p, "alipayaccount") || empty(p, "alipayname") || empty(p, "fee")) {
					return StubServer.status("-10");
				}
				JSONObject shop = s.find("shops", "shopid", p.get("shopid"));
				if (shop == null) {
					return StubServer.status("-1");
				}
				double fee, remain = Double.parseDouble(shop.getString("remainfee"));
				try {
					fee = Double.parseDouble(p.get("fee"));
				} catch (NumberFormatException e) {
					return StubServer.status("-3");
				}
				// nothing is saved for an amount the balance can't cover
				if (fee <= 0 || fee > remain) {
					return StubServer.status("-3");
				}
				shop.put("remainfee", String.format(Locale.US, "%.2f", remain - fee));
				if (!shop.has("getcash")) {
					shop.put("getcash", new JSONArray());
				}
				shop.getJSONArray("getcash").put(new JSONObject().put("alipayaccount", p.get("alipayaccount"))
						.put("alipayname", p.get("alipayname")).put("fee", p.get("fee")));
				return StubServer.ok("");
			}
		});
	}

	static boolean empty(Map<String, String> p, String key) {
		return StubServer.empty(p.get(key));
	}

	/** Whether the code is not the last one texted to the phone. */
	static boolean wrongCode(StubServer s, String phone, String code) {
		return code == null || !code.equals(s.codes.get(phone));
	}

	/** Whether a merchant or a guard already has the phone. */
	static boolean phoneTaken(StubServer s, String phone) throws JSONException {
		return s.find("shops", "phone", phone) != null || s.find("members", "phone", phone) != null;
	}

	/** The merchant with the shopid, or else the guard with it as memberid (what a guard's app sends). */
	static JSONObject account(StubServer s, String shopid) throws JSONException {
		JSONObject shop = s.find("shops", "shopid", shopid);
		return shop != null ? shop : s.find("members", "memberid", shopid);
	}
}
