/*
 * Lets page scripts call postRefresh, which runs off the main thread, so it posts the panel
 * display to the activity's handler instead of touching views itself.
 */
package com.zenvonex.web;

import android.webkit.JavascriptInterface;

/**
 * js桥 交互
 *
 */
final class JsBridge {
	final MainActivity owner;
	
	JsBridge(MainActivity owner) {
		this.owner = owner;
	}
	
	@JavascriptInterface
	public void postRefresh() {
		owner.handler.post(new JsBridgeRunnable(this));
	}
	
}
