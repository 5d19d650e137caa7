/*
 * Writes an exception's stack trace to the error log under one tag.
 */
package com.alvatix.util.tools;

import android.util.Log;

/**
 * 日志工具
 */
public class Logs {
	private static final String TAG = "dpstop";

	public static void p(Exception e) {
		Log.e(TAG, Log.getStackTraceString(e));
	}
}
