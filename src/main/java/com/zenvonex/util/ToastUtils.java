package com.zenvonex.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.zenvonex.R;

public class ToastUtils {
	/**
	 * Duration passed to every toast except showToastResourceWithDuration.
	 */
	private static final int TOAST_DURATION = 2;
	/**
	 * One Toast is reused, so a new message replaces the text on screen instead of queueing; it
	 * keeps the Context of the first caller.
	 */
	private static Toast sharedToast = null;
	
	/**
	 * 请求发生错误时的默认提示框。
	 */
	public static void showDefaultToast(Context context) {
		if(sharedToast != null) {
			// Duration is reset on each call, undoing any custom duration set by
			// showToastResourceWithDuration.
			sharedToast.setText(R.string.not_network);
			sharedToast.setDuration(TOAST_DURATION);
		} 
		else {
			sharedToast = Toast.makeText(context,
					R.string.not_network,
					TOAST_DURATION);
			// Gravity is set only when the toast is first created; every later message keeps it.
			sharedToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		}

		sharedToast.show();
	}
	
	/**
	 * 显示资源文件中定义字符串的 toast 提示框。
	 * 
	 * @param resId The resource id of the string resource to use. Can be formatted text.
	 */
	public static void showToastResource(Context context, int resId) {
		// Resolved with the caller's Context, while the shared toast may have been created with
		// another one.
		String text = context.getResources().getString(resId);
		if(sharedToast != null) {
			sharedToast.setText(text);
			sharedToast.setDuration(TOAST_DURATION);
		} 
		else {
			sharedToast = Toast.makeText(context, text, TOAST_DURATION);
			sharedToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		}

		sharedToast.show();
	}
	
	/**
	 * 显示指定时长的资源文件中定义字符串的 toast 提示框。
	 * <p>该函数应当仅在确需要自定义时长时调用。</p>
	 * @param resId The resource id of the string resource to use. Can be formatted text.
	 * @param duration How long to display the message. Either {@link Toast#LENGTH_SHORT}
						or {@link Toast#LENGTH_LONG}.
	 */
	public static void showToastResourceWithDuration(Context context, int resId, int duration) {
		String text = context.getResources().getString(resId);
		if(sharedToast != null) {
			sharedToast.setText(text);
			// The custom duration stays on the shared toast only until the next call of another
			// show method.
			sharedToast.setDuration(duration);
		} 
		else {
			sharedToast = Toast.makeText(context, text, duration);
			sharedToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		}

		sharedToast.show();
	}
	
	/**
	 * 显示指定文本的 toast 提示框。
	 * 
	 * @param text The text to show. Can be formatted text.
	 */
	public static void showToastText(Context context, String text) {
		if(sharedToast != null) {
			sharedToast.setText(text);
			sharedToast.setDuration(TOAST_DURATION);
		} 
		else {
			sharedToast = Toast.makeText(context, text, TOAST_DURATION);
			sharedToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		}

		sharedToast.show();
	}
	
	public static void showErrorToast(Context context) {
		if(sharedToast != null) {
			sharedToast.setText(R.string.network_data_error);
			sharedToast.setDuration(TOAST_DURATION);
		} 
		else {
			sharedToast = Toast.makeText(context, R.string.network_data_error, TOAST_DURATION);
			sharedToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		}

		sharedToast.show();
	}
	
	public static void showSuccessToast(Context context) {
		if(sharedToast != null) {
			sharedToast.setText(R.string.save_data_success);
			sharedToast.setDuration(TOAST_DURATION);
		} 
		else {
			sharedToast = Toast.makeText(context,
					R.string.save_data_success,
					TOAST_DURATION);
			sharedToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		}

		sharedToast.show();
	}
}
