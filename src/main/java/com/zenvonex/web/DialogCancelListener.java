/*
 * Cancels the owning activity's pending upload when the dialog is cancelled, and does nothing if
 * there is no upload handler.
 */
package com.zenvonex.web;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity owner;
	
	DialogCancelListener (MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (null != owner.uploadHandler) {
			owner.uploadHandler.cancel();
		}
	}
	
}
