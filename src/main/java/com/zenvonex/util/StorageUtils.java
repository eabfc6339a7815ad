package com.zenvonex.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
	public final static String PICTURE_DIR = "/picture/";
	
	/**
	 * 获取可用地址，优先获取外置SD卡地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getAvailableRootPath(Context context) {
		// Returns the files directory that holds html, not the html directory itself; null when
		// neither the external nor the internal html directory can be ensured.
		String path = null;

		// External storage wins only if it is mounted and its html directory can be ensured;
		// otherwise the internal files directory is tried.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) && ensureExternalHtmlDir(context)) {
			path = context.getExternalFilesDir(null).getAbsolutePath();
		}

		else if (ensureInternalHtmlDir(context)) {
			path = context.getFilesDir().getAbsolutePath();
		}

		return path;
	}

	/**
	 * Ensures the html directory exists under the application's external
	 * files directory.
	 * 
	 * @param context
	 * @return Returns <tt>true</tt> if external storage is mounted and no error occurred. <tt>false</tt> otherwise.
	 */
	public static boolean ensureExternalHtmlDir(Context context) {
		boolean result = false;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// If getExternalFilesDir returns null, the exception from getAbsolutePath is caught
			// and the method returns false.
			try {
				String publicRootPath = context.getExternalFilesDir(null)
						.getAbsolutePath();
				String[] subDir = { "/html" };

				// Reports true when the directory already existed or mkdirs made it.
				if (!new File(publicRootPath + subDir[0]).exists()) {
					for (int i = 0; i < subDir.length; i++) {
						File parent = new File(publicRootPath + subDir[i]);

						if (!parent.exists()) {
							parent.mkdirs();
						}
					}
					result = new File(publicRootPath + subDir[0]).isDirectory();
				}
				else {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Creates the application's internal html directory. 
	 * 
	 * @param context
	 * @return <tt>true</tt> if the operation is successfully. <tt>false</tt> otherwise.
	 */
	public static boolean ensureInternalHtmlDir(Context context) {
		boolean result = false;

		// Same rule as the external variant: true when the directory already existed or mkdirs
		// made it.
		try {
			String privateRootPath = context.getFilesDir().getAbsolutePath();
			String[] subDir = { "/html" };

			if (!new File(privateRootPath + subDir[0]).exists()) {
				for (int i = 0; i < subDir.length; i++) {
					File parent = new File(privateRootPath + subDir[i]);
					if (!parent.exists()) {
						parent.mkdirs();
					}
				}
				result = new File(privateRootPath + subDir[0]).isDirectory();
			}
			else {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Gets cache directory. If external storage is available, gets the external
	 * cache directory, else gets the internal cache directory.
	 * 
	 * @param context The {@link Context} to get cache directory.
	 * @return The absolute path of cache directory.
	 */
	public static String getCachePath(Context context) {
		// Uses the same mount check as getAvailableRootPath, but does not ensure any subdirectory.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return context.getExternalCacheDir().getAbsolutePath();
		}
		else {
			return context.getCacheDir().getAbsolutePath();
		}
	}

	/**
	 * Gets path of application internal files directory.
	 * 
	 * @param context The {@link Context} to get internal files directory.
	 * @return The absolute path of application internal files directory. 
	 * Returns <tt>null</tt> if failed.
	 */
	public static String getInternalFilesPath(Context context) {
		// Returns the files directory, not its html subdirectory; null only when
		// ensureInternalHtmlDir fails.
		return ensureInternalHtmlDir(context) ? context.getFilesDir()
				.getAbsolutePath() : null;
	}
	
	/**
	 * Gets path of application internal html directory.
	 * 
	 * @param context The {@link Context} to get internal html directory.
	 * @return The absolute path of application internal html directory. 
	 * Returns <tt>null</tt> if failed.
	 */
	public static String getInternalHtmlPath(Context context) {
		String ret = null;
		if (ensureInternalHtmlDir(context)) {
			ret = new StringBuilder(context.getFilesDir().getAbsolutePath())
					.append("/html").toString();
		}

		return ret;
	}

	/**
	 * 获取图片缓存地址
	 * 
	 * @return 图片缓存地址
	 */
	public static String getPicturePath(Context context) {
		File imageDir = null;
		String path = null;

		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// The path keeps PICTURE_DIR's trailing slash, so callers can append a file name
				// directly, e.g. "<root>/picture/a.jpg".
				String picturePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ PICTURE_DIR;
				imageDir = new File(picturePath);
				if (imageDir != null) {
					// 保证存在
					if (!imageDir.isDirectory() || !imageDir.exists()) {
						// mkdir creates only the last level, which is enough because the storage
						// root already exists.
						imageDir.mkdir();
					}

					// 存在这个目录
					if (imageDir.isDirectory() && imageDir.exists()) {
						// Null is returned if storage is not mounted or the directory still does
						// not exist after mkdir.
						path = picturePath;
					}
				}
			}
		} catch (Exception e) {
			path = null;
			e.printStackTrace();
		}

		return path;
	}
}
