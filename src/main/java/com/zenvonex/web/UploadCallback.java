/*
 * Reports an image upload's progress and outcome to the MainActivity that started it. Progress
 * updates set its bar and kilobyte labels. Success or failure dismisses its progress dialog, calls
 * notifyUploadEnd and shows a toast.
 */
package com.zenvonex.web;

import com.zenvonex.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 上传图片回调函数
 * 
 */
class UploadCallback extends RequestCallBack<String> {
	final MainActivity owner;
	
	UploadCallback(MainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Percentage of bytes sent, capped at 100. For example, 512000 of 1024000 gives 50, and
		// the labels show 500K and 1000K.
		int p = (int) (100 * current / total);
		if (p > 100) p = 100;
		owner.uploadProgress.setProgress(p);
		owner.currentText.setText(current / 1024 + "K");
		owner.totalText.setText(total / 1024 + "K");
	}

	@Override
	public void onSuccess(ResponseInfo<String> resp) {
		owner.dismissProgressDialog();
		boolean result = false;
		// A success with no response body counts as a failure and is reported with an empty
		// string.
		if (null != resp && null != resp.result) {
			owner.notifyUploadEnd(true, resp.result);
			ToastUtils.showToastResource(owner.getApplicationContext(), 
					R.string.upload_success);
			result = true;
		}
		if (!result) {
			owner.notifyUploadEnd(false, "");
			ToastUtils.showToastResource(owner.getApplicationContext(), 
					R.string.upload_failure);
		}
	}

	@Override
	public void onFailure(HttpException e, String error) {
		owner.dismissProgressDialog();
		owner.notifyUploadEnd(false, "");
		ToastUtils.showToastResource(owner.getApplicationContext(), 
				R.string.upload_failure);
	}

	@Override
	public void onStart() {
	}

}
