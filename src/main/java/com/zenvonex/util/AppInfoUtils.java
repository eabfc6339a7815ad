/*
 * Reads two pieces of app information: the url field of a server JSON reply, through JsonUtils,
 * and the installed package's versionCode from the package manager.
 */
package com.zenvonex.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppInfoUtils {

	/**
	 * 从服务器返回的JSON中取出页面地址(url字段)
	 */
	public static String parseUrl(String json) {
		// The value is turned into text whatever its type, and a missing key gives null.
		Object url = JsonUtils.getJsonValue(json, "url");
		return url == null ? null : url.toString();
	}

	/**
	 * 获取已安装应用的版本号(versionCode)
	 */
	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.error(e.getMessage());
			return 0;
		}
	}
}
