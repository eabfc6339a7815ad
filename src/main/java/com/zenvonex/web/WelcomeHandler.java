/*
 * Routes the welcome screen's messages: MSG_MAIN starts the owner's delay thread, and MSG_GUIDE
 * opens the guide activity and finishes the welcome screen at once. Other message codes are
 * ignored.
 */
package com.zenvonex.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	final WelcomeActivity owner;
	
	WelcomeHandler(WelcomeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		switch(msg.what) {
		case WelcomeActivity.MSG_MAIN:
			// Thread.start throws IllegalThreadStateException on a second call, so MSG_MAIN must
			// arrive at most once for the same thread object.
			owner.delayThread.start();
			break;
		case WelcomeActivity.MSG_GUIDE:
			intent.setClass(owner.getApplicationContext(), GuideActivity.class);
			owner.startActivity(intent);
			owner.finish();
			break;
		}
	}
}
