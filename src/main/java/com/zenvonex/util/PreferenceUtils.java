package com.zenvonex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用Preference保存控制
 *
 */
public class PreferenceUtils {

	/**
	 * All keys live in one private preferences file.
	 */
	private final static String PREFS_NAME = "leaf_app";
	/** html5 链接地址 */
	public static final String  KEY_HTML5_URL = "html5_url";
	/** 本地app缓存最新版本 */
	public static final String KEY_CACHE_APP_VERSION = "cache_app_version";
	
	public static SharedPreferences getPrefs(final Context context) {

		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

	}

	/**
	 * 获取string类型配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(final Context context, final String key) {
		// Missing keys and stored empty strings both return ""; use contains to tell them apart.
		return getPrefs(context).getString(key, "");
	}
	/**
	 * 保存int类型配置
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putInt(final Context context, final String key, final int value) {
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		editor.putInt(key, value).commit();
	}
	/**
	 * 保存string类型配置
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putString(final Context context, final String key, final String value) {
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(key, value).commit();
	}
	/**
	 * 保存boolean类型配置
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBoolean(final Context context, final String key, final boolean value) {
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean(key, value).commit();
	}
	
	/**
	 * 获取int类型配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getInt(final Context context, final String key, int defaultValue) {
		// Throws ClassCastException if the key holds a value that is not an int.
		return getPrefs(context).getInt(key, defaultValue);
	}
	
	/**
	 * 获取string类型配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getStringWithDefault(final Context context, final String key, String defaultValue) {
		return getPrefs(context).getString(key, defaultValue);
	}
	
	/**
	 * 获取boolean类型配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(final Context context, final String key) {
		// Missing keys read as false, the same as a stored false.
		return getPrefs(context).getBoolean(key, false);
	}
	
	/**
	 * 获取boolean类型配置
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getBooleanWithDefault(final Context context, final String key, boolean defaultValue) {
		return getPrefs(context).getBoolean(key, defaultValue);
	}
	
	public static void remove(final Context context, final String key) {
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.remove(key).commit();
	}

	public static boolean contains(final Context context, final String key) {
		return getPrefs(context).contains(key);
	}
}
