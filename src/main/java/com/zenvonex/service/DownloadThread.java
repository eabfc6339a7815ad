/*
 * Downloads the update APK in the background when external storage is mounted, fetching
 * leaf-<version>.apk from BASE_URL and writing it in 1 KB chunks to download/<apkName> on that
 * storage. Each chunk sets manager.progress and posts MSG_PROGRESS to the manager's handler, end
 * of stream posts MSG_INSTALL, and the loop stops after a chunk once cancelled is set. When the
 * download ends or fails with an I/O error, the progress dialog is dismissed.
 */
package com.zenvonex.service;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {

	DownloadThread(UpdateManager manager) {
		this.manager = manager;
	}

	final UpdateManager manager;
	@Override
	public void run() {
		
		try {
			//判断SD卡是否存在，并且是否具有读写权限
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				//获得存储卡的路径
				String sdpath = Environment.getExternalStorageDirectory()+"/";
				// Stored on the manager because installApk later rebuilds the file path from
				// downloadDir and apkName.
				manager.downloadDir = sdpath + "download";
				URL url = new URL(NetworkUtil.BASE_URL + "/static/download/leaf-"
						+ manager.version + ".apk");
					//创建连接
					HttpURLConnection conn=(HttpURLConnection)url.openConnection();
					conn.connect();
					//获取文件大小
					int length = conn.getContentLength();
					//创建输入流
					InputStream is = conn.getInputStream();
					File file = new File(manager.downloadDir);
					if(!file.exists()){
						file.mkdir();
					}
					File apkFile = new File(manager.downloadDir, manager.apkName);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					//缓存
					byte[] buf = new byte[1024];
					//写入到文件中
				 try {
				 do
                  {   		
					   int numread = is.read(buf);
					   // Progress is bytes read over the Content-Length as a percentage; for
					   // example 51200 of 204800 bytes gives (int)(0.25*100) = 25.
					   if(numread > 0) count += numread;
					   //计算进度条的当前位置
					   manager.progress = (int)(((float)count / length) * 100);
					   //更新进度条
					   manager.handler.sendEmptyMessage(UpdateManager.MSG_PROGRESS);
					   // At end of stream read returns -1, so the last progress update above has
					   // already gone out; installation is requested and the loop exits before any
					   // write.
					   if(numread <= 0){	
						   //下载完成通知安装
						   manager.handler.sendEmptyMessage(UpdateManager.MSG_INSTALL);
						   break;
					   }
					   // 写入文件
					   fos.write(buf,0,numread);
				   } while (!manager.cancelled);//点击取消就停止下载.
				 } finally {
				 // Closing here releases the file and the connection stream even when a read or
				 // write throws; that exception then reaches the catches below.
				 fos.close();
				 is.close();
				 }
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
        } catch(IOException e){
        	e.printStackTrace();
        }
		//取消下载对话框显示
		manager.progressDialog.dismiss();
	}

}
