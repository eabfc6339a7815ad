/*
 * Turns a pushed message into a local notification. The override of a parses the JSON string in
 * the intent's body extra, takes body.custom, and uses custom.type to choose what tapping opens.
 * Type 1 reopens the app through WelcomeActivity as a launcher intent, type 2 opens WebActivity
 * with the pushed url and page title, and any other type shows nothing. title and content come
 * from custom.info.
 */
package com.zenvonex.service;

import android.content.Context;
import android.content.Intent;

import com.zenvonex.util.LogUtils;
import com.zenvonex.util.NotificationHelper;
import com.zenvonex.web.WebActivity;
import com.zenvonex.web.WelcomeActivity;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;

/**
 * Leaf推送服务
 */
public class LeafPushService extends UmengBaseIntentService {

	@Override
	protected void a(Context context, Intent intent) {
		super.a(context, intent);
		try {
			String text = intent.getStringExtra("body");
			LogUtils.debug(text);

			// A null text, or a missing body, custom or info object, throws into the catch below
			// and drops the message; optInt and optString instead fall back to 0 or an empty
			// string, so a missing type ends in default.
			JSONObject json = new JSONObject(text);
			JSONObject body = json.getJSONObject("body");
			JSONObject custom = body.getJSONObject("custom");
			LogUtils.debug(custom.toString());

			int type = custom.optInt("type");
			JSONObject info = custom.getJSONObject("info");
			String title = info.optString("title");
			String content = info.optString("content");

			Intent nIntent = new Intent();
			switch (type) {
			case 1:// 点击打开APP
				nIntent.setClass(context, WelcomeActivity.class);
				nIntent.setAction(Intent.ACTION_MAIN);
				nIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				NotificationHelper
						.getInstance()
						.showNotification(getApplicationContext(), title, content, nIntent);
				break;
			case 2:// 点击打开链接
				LogUtils.error("TYPE_NOTIFICATION_URL");
				String url = info.optString("url");
				String webTitle = info.optString("webtitle");
				nIntent.putExtra(WebActivity.EXTRA_PUSH_URL, url);
				nIntent.putExtra(WebActivity.EXTRA_WEB_TITLE, webTitle);
				nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				nIntent.setClass(context, WebActivity.class);
				NotificationHelper
						.getInstance()
						.showNotification(getApplicationContext(), title, content, nIntent);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
		
		
	}

}
