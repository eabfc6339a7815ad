/*
 * Plain stand-in for Umeng's push intent service (a push service, not rebuilt): each delivered
 * intent is handed to a(Context, Intent), as the real service does when a message arrives.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		a(this, intent);
	}

	protected void a(Context context, Intent intent) {
	}
}
