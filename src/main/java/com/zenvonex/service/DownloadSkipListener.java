/*
 * Closes the download progress dialog and sets cancelled, which DownloadThread checks after each
 * written chunk to stop downloading.
 */
package com.zenvonex.service;

import android.content.DialogInterface;

class DownloadSkipListener implements DialogInterface.OnClickListener{

	final UpdateManager manager;

	DownloadSkipListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.cancelled = true;	
	}

}
