/*
 * Two Android helpers: one tells whether external storage is mounted, the other turns a file or
 * content Uri into a filesystem path, reading the media store's DATA column for content Uris.
 */
package com.zenvonex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 通用工具类
 */
public class CommonUtils {

	/**
	 * 外部存储是否已挂载
	 */
	public static boolean isExternalStorageAvailable(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 由Uri获取文件路径; file:直接取路径, content:查询媒体库, 找不到时返回null
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		String path = null;
		if (uri == null) {
			return null;
		}
		// Any other scheme, a null cursor or a query with no rows leaves path null, which is what
		// the caller gets back.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			path = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// Only the DATA column is asked for, and only the first row is read.
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
				cursor.close();
			}
		}
		return path;
	}
}
