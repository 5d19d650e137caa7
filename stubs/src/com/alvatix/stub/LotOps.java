/*
 * Stub server ops for a merchant's parking lots (part of the server stand-in).
 */
package com.alvatix.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LotOps {

	/** The region table the server shares with the app's picker (res/xml). */
	static final String REGIONS = "src/main/res/xml/";

	/** 省的经纬度范围：纬度从、到，经度从、到 */
	static final String[][] BOUNDS = {
			{ "110000", "39.4", "41.1", "115.4", "117.5" },
			{ "310000", "30.6", "31.9", "120.8", "122.2" },
			{ "440000", "20.2", "25.6", "109.6", "117.4" } };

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
		s.register("AddStopLogo", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (p.get("img") == null) {
					return StubServer.status("-10").put("result", "请选择图片");
				}
				return StubServer.ok(p.get("img"));
			}
		});
		s.register("AddShopStop", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				String refused = check(s, p, null);
				if (refused != null) {
					return StubServer.status(refused);
				}
				if (s.find("shops", "shopid", p.get("shopid")) == null) {
					return StubServer.status("-1");
				}
				if (Double.parseDouble(p.get("fee")) > Double.parseDouble(p.get("maxfee"))) {
					return StubServer.status("-4");
				}
				if (Integer.parseInt(p.get("allotstopnum")) > Integer.parseInt(p.get("stopnum"))) {
					return StubServer.status("-5");
				}
				JSONObject stop = new JSONObject().put("stopid", s.newId()).put("shopid", p.get("shopid"))
						.put("isgettype", "0").put("logo", "");
				s.table("stops").put(fill(stop, p));
				return StubServer.ok(stop.getString("stopid"));
			}
		});
		s.register("EditShopStop", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				JSONObject stop = s.find("stops", "stopid", p.get("stopid"));
				if (stop == null) {
					return StubServer.status(blank(p.get("stopid")) ? "-10" : "-1");
				}
				String refused = check(s, p, stop);
				if (refused != null) {
					// 名称重复在修改时为 -5
					return StubServer.status(refused.equals("-2") ? "-5" : refused);
				}
				fill(stop, p).put("isgettype", p.get("isgettype"));
				return StubServer.ok(stop.getString("stopid"));
			}
		});
		s.register("DelShopStop", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				if (blank(p.get("stopid"))) {
					return StubServer.status("-10");
				}
				JSONArray stops = s.table("stops");
				for (int i = 0; i < stops.length(); i++) {
					if (stops.getJSONObject(i).getString("stopid").equals(p.get("stopid"))) {
						stops.remove(i);
						return StubServer.ok(p.get("stopid"));
					}
				}
				return StubServer.status("-1");
			}
		});
		s.register("GetShopStopDetail", new StubServer.Op() {
			public JSONObject handle(Map<String, String> p) throws JSONException {
				JSONObject stop = s.find("stops", "stopid", p.get("stopid"));
				if (stop == null) {
					return StubServer.status("-1");
				}
				// 空余车位：分配的车位减去还没出场的订单（已取消 4、已关闭 9 的不占车位）
				int parked = 0;
				JSONArray orders = s.table("orders");
				for (int i = 0; i < orders.length(); i++) {
					JSONObject order = orders.getJSONObject(i);
					String status = order.optString("orderstatus");
					if (order.optString("stopid").equals(stop.getString("stopid"))
							&& order.optString("outtime").equals("")
							&& !status.equals("4") && !status.equals("9")) {
						parked++;
					}
				}
				JSONObject detail = new JSONObject(stop.toString());
				detail.put("time", stop.getString("opentime") + "-" + stop.getString("endtime"));
				detail.put("canstopnum", String.valueOf(Integer.parseInt(stop.getString("allotstopnum")) - parked));
				return StubServer.ok(detail);
			}
		});
	}

	static boolean blank(String v) {
		return StubServer.empty(v) || v.equals("null");
	}

	/**
	 * The refusal shared by adding and editing (-10 an empty field, -3 a number that can't be
	 * read, -2 a name the shop already has, -6 a location outside the province), or null.
	 */
	static String check(StubServer s, Map<String, String> p, JSONObject self) throws JSONException {
		String[] required = { "stopname", "fee", "maxfee", "opentime", "endtime", "stopnum",
				"allotstopnum", "provinceid", "cityid", "regionid", "address" };
		for (String key : required) {
			if (blank(p.get(key))) {
				return "-10";
			}
		}
		double latitude, longitude;
		try {
			Double.parseDouble(p.get("fee"));
			Double.parseDouble(p.get("maxfee"));
			Integer.parseInt(p.get("stopnum"));
			Integer.parseInt(p.get("allotstopnum"));
			latitude = Double.parseDouble(p.get("latitude"));
			longitude = Double.parseDouble(p.get("longitude"));
		} catch (RuntimeException e) {
			return "-3";
		}
		String shopid = self == null ? p.get("shopid") : self.getString("shopid");
		JSONArray stops = s.table("stops");
		for (int i = 0; i < stops.length(); i++) {
			JSONObject other = stops.getJSONObject(i);
			if (other != self && other.getString("shopid").equals(shopid)
					&& other.getString("stopname").equals(p.get("stopname"))) {
				return "-2";
			}
		}
		if (name("region", p.get("regionid")) == null || name("city", p.get("cityid")) == null
				|| name("province", p.get("provinceid")) == null) {
			return "-6";
		}
		for (String[] b : BOUNDS) {
			if (b[0].equals(p.get("provinceid"))
					&& (latitude < Double.parseDouble(b[1]) || latitude > Double.parseDouble(b[2])
							|| longitude < Double.parseDouble(b[3]) || longitude > Double.parseDouble(b[4]))) {
				return "-6";
			}
		}
		return null;
	}

	/** Copies the request's fields into the lot, the region names looked up by their ids. */
	static JSONObject fill(JSONObject stop, Map<String, String> p) throws JSONException {
		String[] keys = { "stopname", "fee", "maxfee", "opentime", "endtime", "stopnum",
				"allotstopnum", "provinceid", "cityid", "regionid", "address", "isnowpay",
				"isindoor", "latitude", "longitude" };
		for (String key : keys) {
			stop.put(key, p.get(key));
		}
		if (!blank(p.get("logo"))) {
			stop.put("logo", p.get("logo"));
		}
		return stop.put("provincename", name("province", p.get("provinceid")))
				.put("cityname", name("city", p.get("cityid")))
				.put("regionname", name("region", p.get("regionid")));
	}

	/** The name of a province, city or region by its id, from the shared region table. */
	static String name(String table, String id) {
		try {
			String xml = new String(Files.readAllBytes(new File(REGIONS + table + ".xml").toPath()), "UTF-8");
			Matcher m = Pattern.compile("<cityid>" + Pattern.quote(id) + "</cityid><cityname>([^<]*)</cityname>")
					.matcher(xml);
			return m.find() ? m.group(1) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
