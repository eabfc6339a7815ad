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
	 * @param str
	 * @return
	 */
	public static String getString2(final Context context, final String str) {
		// Missing keys and stored empty strings both return ""; use contains2 to tell them apart.
		return getPrefs(context).getString(str, "");
	}
	/**
	 * 保存int类型配置
	 * @param context
	 * @param str
	 * @param in
	 */
	public static void putInt2(final Context context, final String str, final int in) {
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		editor.putInt(str, in).commit();
	}
	/**
	 * 保存string类型配置
	 * @param context
	 * @param str
	 * @param str2
	 */
	public static void putString2(final Context context, final String str, final String str2) {
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(str, str2).commit();
	}
	/**
	 * 保存boolean类型配置
	 * @param context
	 * @param str
	 * @param b
	 */
	public static void putBoolean2(final Context context, final String str, final boolean b) {
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean(str, b).commit();
	}
	
	/**
	 * 获取int类型配置
	 * @param context
	 * @param str
	 * @return
	 */
	public static int getInt2(final Context context, final String str, int iDefaultValue) {
		// Throws ClassCastException if the key holds a value that is not an int.
		return getPrefs(context).getInt(str, iDefaultValue);
	}
	
	/**
	 * 获取string类型配置
	 * @param context
	 * @param str
	 * @return
	 */
	public static String getStringWithDefault(final Context context, final String str, String strDefaultValue) {
		return getPrefs(context).getString(str, strDefaultValue);
	}
	
	/**
	 * 获取boolean类型配置
	 * @param context
	 * @param str
	 * @return
	 */
	public static boolean getBoolean2(final Context context, final String str) {
		// Missing keys read as false, the same as a stored false.
		return getPrefs(context).getBoolean(str, false);
	}
	
	/**
	 * 获取boolean类型配置
	 * @param context
	 * @param str
	 * @return
	 */
	public static boolean getBooleanWithDefault(final Context context, final String str, boolean bDefultValue) {
		return getPrefs(context).getBoolean(str, bDefultValue);
	}
	
	public static void remove2(final Context context, final String str) {
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.remove(str).commit();
	}

	public static boolean contains2(final Context context, final String str) {
		return getPrefs(context).contains(str);
	}
}
