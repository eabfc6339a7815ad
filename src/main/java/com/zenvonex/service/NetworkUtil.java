/*
 * Static helpers for blocking HTTP calls and image download. postForm sends a map as a UTF-8
 * URL-encoded form POST and postJson sends an object serialized by JsonUtils as a JSON body; both
 * return the response text on status 200 and an empty string otherwise. getCityCodeByLocation and
 * geocodeAddress build their requests and go through postForm. Client, request, response and
 * entity sit in static fields that each postForm or postJson call overwrites, so they hold only
 * the latest call's objects.
 */
package com.zenvonex.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import com.zenvonex.util.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetworkUtil {

	protected static HttpResponse httpResponse;
	protected static DefaultHttpClient httpClient;
	protected static HttpPost httpPost;
	protected static HttpEntity httpEntity;

	/**
	 * Root of the app backend; DownloadThread also builds the update APK URL from it.
	 */
	public final static String BASE_URL = "http://app-backend.example";

	
	/**
	 * Posts latitude and longitude as form fields, turned into text by toString in postForm, and
	 * returns the raw JSON reply or an empty string.
	 */
	public static String getCityCodeByLocation(double latitude, double longitude,
			Context context) {
		//创建请求参数
		Map<String, Object> map = new HashMap<String, Object>();
		//设置经纬度
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		//发送到服务器，获取返回json数据包
		String jsonStr = postForm(BASE_URL + "/app/pub/cityapp/getCitycodeByJW", map, context);
		return jsonStr;
	}

	/**
	 * 根据地址获得经纬度
	 * @param address
	 * @param context
	 * @return
	 */
	public static String geocodeAddress(String address, Context context) {

		//创建请求参数
		SharedPreferences sharedPreferences = context.getSharedPreferences("CITY",
				Context.MODE_PRIVATE);

		// The city saved under cityName in the CITY preferences narrows the search; with none
		// saved the city parameter is empty.
		String city = sharedPreferences.getString("cityName", "");

		HashMap<String, Object> map = new HashMap<String, Object>();
		//对地址和城市参数进行URL编码
		String encodedAddress = String.valueOf(address);
		String encodedCity = String.valueOf(city);
		try {
			// UTF-8 encoding keeps spaces, & and non-ASCII text from breaking the query string;
			// String.valueOf above turned a null address or city into the text null.
			encodedAddress = URLEncoder.encode(encodedAddress, "UTF-8");
			encodedCity = URLEncoder.encode(encodedCity, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 编码总是可用
		}
		// Every parameter goes in the query string, so the map posted with it stays empty and the
		// form body has no fields.
		String url = "http://api.map.baidu.com/geocoder?address=" + encodedAddress
				+ "&output=json" + "&key=" + "YOUR_BAIDU_MAP_KEY" + "&city="+encodedCity;
		//发送到服务器，获取返回json数据包
		String jsonStr = postForm(url, map, context);

		return jsonStr;
	}

	/**
	 * 下载图片
	 * 
	 * @param imageUrl
	 * @return
	 */
	public static Bitmap downloadBitmap(String imageUrl, String dirName, String fileName) {

		// Stays null when any step throws or the file cannot be decoded.
		Bitmap bitmap = null;
		// 设置访问策略
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		// The thread policy only logs disk and network access, while this VM policy ends the
		// process through penaltyDeath when a leaked SQLite object is detected.
		StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectLeakedSqlLiteObjects().penaltyLog()
						.penaltyDeath().build());

		try {
			// 获取文件名(以fileName参数为主),创建文件,判断文件是否已下载
			String path = Environment.getExternalStorageDirectory()
					.toString();
			// Images live under appdata/<dirName> on external storage; mkdir makes one level at a
			// time, so the base directory is created first.
			File baseDir = new File(path, "appdata");
			if (!baseDir.exists()) {
				baseDir.mkdir();
			}
			File dir = new File(baseDir, dirName);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// The extension is the text after the last dot of the URL; a URL ending in pic.png
			// gives png, so the file is <fileName>.png.
			String[] urlParts = imageUrl.split("\\.");
			int len = urlParts.length;
			String extension = urlParts[len - 1];
			File imgFile = new File(dir, fileName + "." + extension);
			// An existing file is reused as a cache and never downloaded again, even if the image
			// changed; a download takes that name only once it is complete.
			if (!imgFile.exists()) {
				// 下载文件
				URL url = new URL(imageUrl);
				InputStream is = url.openStream();
				File part = new File(dir, imgFile.getName() + ".part");
				FileOutputStream os = new FileOutputStream(part);
				try {
					int offset = 0;
					byte[] b = new byte[1024];
					while ((offset = is.read(b)) > 0) {
						os.write(b, 0, offset);
					}
				} finally {
					//关闭流
					is.close();
					os.close();
				}
				part.renameTo(imgFile);
			}
			//读取文件创建返回位图对象bitmap
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// False makes decodeFile return the full bitmap instead of only filling in its
			// dimensions.
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), opts);
		} catch (Exception e) {
			Log.i("file-exception", "文件读取失败:" + e.getMessage());
		}

		return bitmap;
	}

	/**
	 * 把指定对象转换成json文本发送给服务器
	 */
	public static String postJson(String url, Object entity, Context context) {

		// 设置访问策略
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectLeakedSqlLiteObjects().penaltyLog()
						.penaltyDeath().build());
		// Stays empty when the status is not 200 or a step throws, so callers cannot tell these
		// cases apart from the result.
		String retStr = "";

		try {
			httpClient = new DefaultHttpClient();
			httpPost = new HttpPost(url);
			httpPost.addHeader("Accept", "application/json");
			httpPost.setHeader("Content-Type", "application/json");
			// 请求正文
			String text = JsonUtils.toJson(entity);
			httpEntity = new StringEntity(text, HTTP.UTF_8);

			httpPost.setEntity(httpEntity);
			//获取响应
			httpResponse = httpClient.execute(httpPost);
			// Only exactly 200 counts as success; a 201 or 204 also gives an empty string.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				httpEntity = httpResponse.getEntity();
				retStr = EntityUtils.toString(httpEntity);
			} else {
				Log.e("exception", "服务器连接失败");
			}

		} catch (Exception e) {
			Log.e("exception", "网络连接失败:" + e.getMessage());
		} finally {
			// Shutting down the connection manager closes this one-off client's connections after
			// every request.
			httpClient.getConnectionManager().shutdown();
		}

		return retStr;
	}

	/**
	 * 把指定键值对发送给服务器并返回响应的JSON数据
	 * 
	 * @param url
	 * @param params
	 * @param context
	 * @return
	 */
	public static String postForm(String url, Map<String, Object> params,
			Context context) {

		// 设置访问策略
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectLeakedSqlLiteObjects().penaltyLog()
						.penaltyDeath().build());

		try {
			httpClient = new DefaultHttpClient();
			httpPost = new HttpPost(url);
			httpPost.addHeader("Accept", "application/json");

			//组织表单数据
			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			// Each value is converted with toString, so a null value throws, is caught below and
			// makes the method return an empty string.
			for (String key : params.keySet()) {
				BasicNameValuePair p = new BasicNameValuePair(key, params
						.get(key).toString());
				params2.add(p);
			}
			//表单数据封装到请求实体中，并设置为post请求正文
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params2,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			//获取响应数据
			httpResponse = httpClient.execute(httpPost);
			Log.e("url", url);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				httpEntity = httpResponse.getEntity();
				String retStr = EntityUtils.toString(httpEntity);
				return retStr;
			} else {
				Log.e("exception", "服务器连接失败");
			}

		} catch (Exception e) {
			Log.e("exception", "网络连接失败:" + e.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return "";
	}

}
