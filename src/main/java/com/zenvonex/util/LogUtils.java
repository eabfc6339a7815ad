/*
 * Sends messages to Android's log under one tag, but only while a static debug flag is on. The
 * flag starts off, so nothing is logged until setDebugEnabled(true).
 */
package com.zenvonex.util;

import android.util.Log;

/**
 * 日志工具类，方便编程时调试输出
 * <p>
 * 在打印正式环境版本时候，可以关闭日志输出
 */
public class LogUtils {

	private final static String TAG = "LeafLog";

	/**
	 * 标记测试状态
	 */
	private static boolean debugEnabled = false;

	/**
	 * 处理提示信息
	 * 
	 * @param message
	 *            字符信息
	 */
	public static void info(String message) {
		if (debugEnabled) {
			Log.i(TAG, message);
		}
	}
	
	/**
	 * One static flag governs every logging method here.
	 */
	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}
	
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * 处理调试信息
	 * 
	 * @param message
	 *            字符信息
	 */

	public static void debug(String message) {
		if (debugEnabled) {
			Log.d(TAG, message);
		}
	}
	
	/**
	 * 处理警告信息
	 * 
	 * @param message
	 *            字符信息
	 */
	public static void warn(String message) {
		// A null message is logged as an empty string here and in error, while info and debug pass
		// it on unchanged.
		if (debugEnabled && message == null) {
			Log.w(TAG, "");
			return;
		}
		
		if (debugEnabled) {
			Log.w(TAG, message);
		}
	}

	/**
	 * 处理错误信息
	 * 
	 * @param message
	 *            字符信息
	 */
	public static void error(String message) {
		
		if (debugEnabled && message == null) {
			Log.e(TAG, "");
			return;
		}
		
		if (debugEnabled) {
			Log.e(TAG, message);
		}

	}
}
