/*
 * Waits three seconds on a background thread, then opens the main activity and finishes the
 * welcome screen, unless that screen is already finishing.
 */
package com.zenvonex.web;

import android.content.Intent;

class SplashThread extends Thread {
	
	final WelcomeActivity owner;
	
	SplashThread(WelcomeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			// The user left the welcome screen with the back key meanwhile.
			if (owner.isFinishing()) {
				return;
			}
			Intent intent = new Intent(owner, MainActivity.class);
			// EXCLUDE_FROM_RECENTS keeps the task started with NEW_TASK out of the recent-apps
			// list.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			owner.startActivity(intent);
			owner.finish();
		} catch (InterruptedException e) {
			// An interrupt ends the thread without opening the main activity.
			e.printStackTrace();
		}
	}
	
}
