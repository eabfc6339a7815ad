/*
 * Stand-in for xUtils' HttpHandler (not served by any registry): a small working replacement.
 * It posts the request's files as multipart form data off the main thread, reports upload
 * progress, stops when cancelled, and calls back on the main thread; a cancelled request calls
 * back no more.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each request gets a Thread of its own in this stub, started by HttpUtils.send. In xUtils,
 * HttpHandler is an async task that HttpUtils runs on a shared thread pool.
 */
public class HttpHandler<T> extends Thread {

	private static final String BOUNDARY = "----xutils" + Long.toHexString(System.nanoTime());

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public HttpHandler(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
		interrupt();
	}

	private void post(final Runnable callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					callback.run();
				}
			}
		});
	}

	@Override
	public void run() {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		try {
			final String body = execute();
			post(new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					callBack.onSuccess(new ResponseInfo<T>((T) body));
				}
			});
		} catch (final IOException e) {
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
				}
			});
		}
	}

	private String execute() throws IOException {
		List<byte[]> heads = new ArrayList<byte[]>();
		List<File> files = new ArrayList<File>();
		long total = 0;
		for (Map.Entry<String, File> part : params.files.entrySet()) {
			byte[] head = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
					+ "\"; filename=\"" + part.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
			heads.add(head);
			files.add(part.getValue());
			total += head.length + part.getValue().length() + 2;
		}
		byte[] tail = ("--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
		total += tail.length;

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		try {
			conn.setRequestMethod(method.name());
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setFixedLengthStreamingMode(total);
			OutputStream out = conn.getOutputStream();
			long current = 0;
			byte[] buf = new byte[8192];
			for (int i = 0; i < files.size(); i++) {
				out.write(heads.get(i));
				current += heads.get(i).length;
				InputStream in = new FileInputStream(files.get(i));
				try {
					int n;
					while ((n = in.read(buf)) > 0) {
						if (cancelled) {
							throw new IOException("cancelled");
						}
						out.write(buf, 0, n);
						current += n;
						loading(total, current);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
				current += 2;
			}
			out.write(tail);
			loading(total, current + tail.length);
			out.close();

			int code = conn.getResponseCode();
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private void loading(final long total, final long current) {
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, true);
			}
		});
	}
}
