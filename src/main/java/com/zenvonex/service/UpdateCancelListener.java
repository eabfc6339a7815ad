/*
 * Negative button of the update prompt: it only closes the dialog, so no download starts.
 */
package com.zenvonex.service;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener{

	final UpdateManager manager;

	UpdateCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//取消升级，关闭当前窗口
		dialog.dismiss();
	}

}
