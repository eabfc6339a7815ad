/*
 * Handles download events on the handler's thread: MSG_PROGRESS copies the manager's progress into
 * its progress bar, MSG_INSTALL calls installApk, and other codes are ignored.
 */
package com.zenvonex.service;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	
	/**
	 * 构造更新界面的Handler实例.
	 * <p>
	 * @param manager 注入的更新管理器实例
	 */
	UpdateHandler(UpdateManager manager) {
		
		this.manager=manager;
	}
	final UpdateManager manager;
	//处理传入的更新消息
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		//更新进度
		case UpdateManager.MSG_PROGRESS:
			manager.progressBar.setProgress(manager.progress);
			break;
		//安装apk
		case UpdateManager.MSG_INSTALL:
			manager.installApk();
			break;
		default:
			break;
		}
	}

}
