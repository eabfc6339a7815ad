package com.zenvonex.util;

public class AppConstants {
	
	/** app 版本 */
	public static final String VERSION = "1.0";
	
	public static final String LOGIN_EVENT = "LOGIN";// 登录
	public static final String APPOINTMENT_EVENT = "APPOINTMENT";// 预约
	public static final String EXCEPTION_EVENT = "EXCEPTION";// 异常
	public static final String CITY_EVENT = "CITY";// 城市
		
	/** 微信 app id */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	
	 
	/** Default HTML server host. */
	public static final String BASE_URL = "http://m.t.example";
	
	/**
	 * Fragment anchor beginning with '#', so it is appended to a page URL rather than used as a
	 * path segment.
	 */
	public static final String COMM_INDEX_ANCHOR = "#commIndex";
}
