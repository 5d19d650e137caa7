/*
 * Stand-in for the parking-lot server that this app talks to, which can't be had here.
 * It answers GET/POST shopinterface.aspx?op=...&key=value with JSON computed from an
 * in-memory state seeded from stubs/seed.json, stores uploads and serves the images it holds.
 * Each area's ops live in a class of their own (AccountOps, ...), registered in the constructor.
 */
package com.alvatix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StubServer {

	/** One op: the request's parameters in, the reply out. */
	public interface Op {
		JSONObject handle(Map<String, String> p) throws JSONException;
	}

	public static final String SEED = "stubs/seed.json";
	public static final int PAGE_SIZE = 10;

	/** The whole state: the seed's arrays, changed by the ops. */
	public final JSONObject state;
	/** Uploaded and seeded images by name, served under /img/. */
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** The last SMS code sent to each phone. */
	public final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Op> ops = new HashMap<String, Op>();
	private final Random random = new Random();
	private final HttpServer http;
	private int nextId = 1000;

	public StubServer(int port) throws Exception {
		state = new JSONObject(new String(Files.readAllBytes(new File(SEED).toPath()), "UTF-8"));
		JSONArray seeded = state.getJSONArray("images");
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject image = seeded.getJSONObject(i);
			images.put(image.getString("imageid") + ".png",
					Base64.getDecoder().decode(image.getString("png")));
		}
		AccountOps.register(this);
		LotOps.register(this);
		GuardOps.register(this);
		ReportOps.register(this);
		OrderOps.register(this);
		MessageOps.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				serve(ex);
			}
		});
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The base URL the app's HttpUtil.Host is pointed at. */
	public String host() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public void register(String name, Op op) {
		ops.put(name, op);
	}

	// ---- helpers for the ops ----

	public JSONArray table(String name) throws JSONException {
		return state.getJSONArray(name);
	}

	/** The first row of a table whose key has the value, or null. */
	public JSONObject find(String table, String key, String value) throws JSONException {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	/** A parameter that was not sent or sent empty. */
	public static boolean empty(String v) {
		return v == null || v.equals("");
	}

	public static JSONObject status(String status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	public static JSONObject ok(Object result) throws JSONException {
		return status("0").put("result", result);
	}

	/** One page (from 1) of rows, with hasNext "1" when another page follows. */
	public static JSONObject page(JSONArray rows, String page) throws JSONException {
		int p = Math.max(1, Integer.parseInt(page == null || page.equals("") ? "1" : page));
		JSONArray out = new JSONArray();
		for (int i = (p - 1) * PAGE_SIZE; i < Math.min(rows.length(), p * PAGE_SIZE); i++) {
			out.put(rows.get(i));
		}
		return ok(out).put("hasNext", rows.length() > p * PAGE_SIZE ? "1" : "0");
	}

	/** The SMS stand-in: a random code, logged as the text message it would be. */
	public String sms(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body;
			String type = "application/json; charset=utf-8";
			if (path.startsWith("/img/") && images.containsKey(path.substring(5))) {
				body = images.get(path.substring(5));
				type = "image/png";
			} else {
				Map<String, String> p = query(ex.getRequestURI().getRawQuery());
				if ("POST".equals(ex.getRequestMethod())) {
					byte[] img = multipartPart(ex, "img");
					if (img != null) {
						String name = newId() + ".png";
						images.put(name, img);
						p.put("img", "http://" + ex.getRequestHeaders().getFirst("Host") + "/img/" + name);
					}
				}
				Op op = ops.get(p.get("op"));
				JSONObject reply;
				synchronized (this) {
					reply = op == null ? status("-100") : op.handle(p);
				}
				body = reply.toString().getBytes("UTF-8");
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> query(String raw) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		if (raw == null) {
			return p;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(pair.substring(0, eq),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	/** The bytes of the named part of a multipart/form-data body, or null. */
	private static byte[] multipartPart(HttpExchange ex, String name) throws Exception {
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct == null || !ct.contains("boundary=")) {
			return null;
		}
		String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		byte[] data = buf.toByteArray();
		String text = new String(data, "ISO-8859-1");
		int at = text.indexOf("name=\"" + name + "\"");
		if (at < 0) {
			return null;
		}
		int start = text.indexOf("\r\n\r\n", at) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		byte[] part = new byte[end - start];
		System.arraycopy(data, start, part, 0, part.length);
		return part;
	}

	/** Starts the stand-in on the port given (8080 by default) and leaves it running. */
	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stub server at " + server.host());
	}
}
