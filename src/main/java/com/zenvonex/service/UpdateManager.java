/*
 * Runs an in-app update: showUpdateDialog asks the user, UpdateConfirmListener calls
 * showProgressDialog, and that starts a DownloadThread which reports through the handler. The
 * thread and listeners share the package-private fields: progress and progressBar for the bar,
 * downloadDir and apkName for the file, cancelled to stop, progressDialog to close. installApk
 * hands the file to the installer only if its package name and signing certificates match this
 * app's; otherwise it deletes it.
 */
package com.zenvonex.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.zenvonex.web.R;

import java.io.File;
import java.util.Arrays;

/**
 * APP自动更新服务
 *
 */
public class UpdateManager {

	//Handler消息类型:更新进度
	static final int MSG_PROGRESS = 1;
    //Handler消息类型：安装新版APK
	static final int MSG_INSTALL = 2;
	//下载进度对话框
	Dialog progressDialog;
	//进度条
	ProgressBar progressBar;
	//下载保存APK目录
	String downloadDir;
	//进度
	int progress;
	//是否取消下载
	boolean cancelled =false;
	//APK文件名
	String apkName = "leaf.apk";
	//APK文件版本号
	String version = "";
	//上下文
	private Context context;
	/**
	 * Created with the manager, so it binds to the looper of the thread constructing
	 * UpdateManager, where DownloadThread's messages are then handled.
	 */
	Handler handler = new UpdateHandler(this);
	
	public UpdateManager(Context context, String version) {
		this.context =context;
		this.version = version;
	}
	
	/**
	 * 构造进度对话框
	 */
	final void showProgressDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.download_title);
		//创建一个线性布局和置于对话框中的进度条
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.progressbar, null);
		progressBar = (ProgressBar)view.findViewById(R.id.update_progress);
		builder.setView(view);
		//设置按钮和对应的监听器
		builder.setNegativeButton(R.string.downloadskip, new DownloadSkipListener(this));
		//显示对话框并开始下载
		progressDialog = builder.create();
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		// Started only after progressBar is set above, since UpdateHandler writes each progress
		// message into it.
		startDownload();
	}
	
	/**
	 * 开始下载新版APK升级文件
	 */
	private void startDownload(){
		new DownloadThread(this).start();
	}

	final void installApk(){
		File apkfile = new File(downloadDir, apkName);
		if (!apkfile.exists()) {
			return;
		}
		if (!hasSameSignature(apkfile)) {
			apkfile.delete();
			return;
		}
		//安装新版本
		String fileURI = apkfile.toString();
		Intent intent = new  Intent(Intent.ACTION_VIEW);
		// The file URI points at the downloaded APK, and the package-archive MIME type routes the
		// intent to the system installer.
		intent.setDataAndType(Uri.parse("file://" + fileURI),
			"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// An unparsable file, one with no signatures, or one with another package name fails
		// before the installed signatures are read.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			Signature[] installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			// Arrays.equals needs the same certificates in the same order; one installed
			// certificate against two in the archive gives false.
			return installed != null && Arrays.equals(installed, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public void showUpdateDialog(){
		//创建新版本提示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.update_title);
		// The constructor's version fills the prompt; 2.1 shows as v2.1.
		String str = String.format("检测到新版本(v%s)，立即更新吗?", this.version);
		builder.setMessage(str);
		//设置按钮和对应的监听器
		builder.setPositiveButton(R.string.update, new UpdateConfirmListener(this));
		builder.setNegativeButton(R.string.updatecancel, new UpdateCancelListener(this));
		//显示对话框
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}	
}
