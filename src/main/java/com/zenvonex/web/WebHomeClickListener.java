/*
 * On click, opens the main activity and finishes the web activity, whatever the WebView history
 * holds.
 */
package com.zenvonex.web;

import android.content.Intent;
import android.view.View;

class WebHomeClickListener implements View.OnClickListener {
	final WebActivity owner;
	
	WebHomeClickListener(WebActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getApplicationContext(), MainActivity.class);
		owner.startActivity(intent);
		owner.finish();
	}
	
}
