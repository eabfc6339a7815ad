/*
 * Steps back in the WebView history when it can; otherwise closes the web activity, first opening
 * the main activity if the owner reports no previous activity.
 */
package com.zenvonex.web;

import android.content.Intent;
import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	final WebActivity owner;
	
	WebBackClickListener(WebActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.webView.canGoBack()) {
			owner.webView.goBack();
		} else {
			// 如果不是从主页面过来的,就跳转 到主页面
			if (!owner.hasPreviousActivity()) {
				Intent intent = new Intent(owner.getApplicationContext(), MainActivity.class);
				owner.startActivity(intent);
			}
			// Runs whether or not the main activity was just started.
			owner.finish();
		}
	}

}
