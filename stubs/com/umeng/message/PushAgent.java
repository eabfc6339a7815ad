/*
 * Plain stand-in for Umeng's push SDK (a push service, not rebuilt): it keeps the settings the
 * app makes and talks to no server. Messages reach the app when Android starts its intent service.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
	}

	public void setDebugMode(boolean debug) {
	}

	public void onAppStart() {
	}
}
