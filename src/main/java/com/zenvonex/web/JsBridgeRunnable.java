/*
 * Posted by JsBridge and run on the handler's thread; it asks the activity behind the bridge to
 * show its selection panel.
 */
package com.zenvonex.web;

/**
 * 在主线程中显示选择面板
 *
 */
class JsBridgeRunnable implements Runnable {
	final JsBridge bridge;
	
	JsBridgeRunnable(JsBridge bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public void run() {
		bridge.owner.showSelectPanel();
	}
	
}
