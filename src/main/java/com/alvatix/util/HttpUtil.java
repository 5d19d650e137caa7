/*
 * Holds the server base URL, read once from a system property when the class loads, with a
 * built-in default.
 */
package com.alvatix.util;

/**
 * 服务器地址：取自系统属性 dpstop.host，运行时由它指向服务器
 */
public class HttpUtil {
	public static String Host = System.getProperty("dpstop.host",
			"http://127.0.0.1:8080/");
}
