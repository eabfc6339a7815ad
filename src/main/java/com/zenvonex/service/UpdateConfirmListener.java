/*
 * Positive button of the update prompt: closes the prompt, then has the manager show the progress
 * dialog, which starts the download.
 */
package com.zenvonex.service;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener{

	final UpdateManager manager;

	UpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//关闭当前窗口
		dialog.dismiss(); 
		//显示进度对话框
		manager.showProgressDialog();
	}

}
