/*
 * Handles messages for the main activity; message 101 carries a Boolean in obj, and every message
 * is then passed to the base Handler.
 */
package com.zenvonex.web;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	
	final MainActivity owner;
	
	MainHandler(MainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			// The cast throws ClassCastException if obj is not a Boolean and NullPointerException
			// if it is null.
			boolean result = (Boolean)msg.obj;
			break;
		}
		super.handleMessage(msg);
	}
	
}
