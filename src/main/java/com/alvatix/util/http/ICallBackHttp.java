/*
 * Receives one request's reply text on the main thread.
 */
package com.alvatix.util.http;

/**
 * 接口请求的回调，在主线程中以返回的文本运行
 */
public interface ICallBackHttp {
	public void run(Object obj);
}
