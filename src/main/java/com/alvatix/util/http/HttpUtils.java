/*
 * Sends one GET to the shop interface on a new thread per call and hands the reply text to the
 * callback on the main looper. get encodes the URL, reads the whole body as UTF-8 and turns any
 * failure into an empty string, so the callback runs in both cases, with either the body or "".
 */
package com.alvatix.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvatix.util.HttpUtil;
import com.alvatix.util.tools.Logs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问接口：在后台线程请求 Host + "shopinterface.aspx?op=" + op + param，
 * 返回的文本交给主线程中的回调
 */
public class HttpUtils {
	public static void accessInterface(final String op, final String param,
			Context context, final ICallBackHttp callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Handler handler = new Handler(Looper.getMainLooper());
				final String text = get(HttpUtil.Host + "shopinterface.aspx?op="
						+ op + param);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.run(text);
					}
				});
			}
		}).start();
	}

	/**
	 * 参数原样拼接，中文和空格按UTF-8转码
	 */
	private static String encode(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Only spaces and characters above 127 are escaped: a space becomes %20 and each UTF-8
			// byte of a wider character becomes one %XX group, while &, = and % pass through as
			// they are.
			if (c > 127 || c == ' ') {
				for (byte b : String.valueOf(c).getBytes("UTF-8")) {
					sb.append(String.format("%%%02X", b & 0xff));
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(encode(url))
					.openConnection();
			// Connect and read each give up after 10 s; the exception then lands in the catch
			// below.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the body, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Logs.p(e);
			return "";
		}
	}
}
