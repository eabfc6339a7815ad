/*
 * Stand-in for the app's backend (api.example, app-backend.example), which can't be had: a small
 * server on port 80 of 127.0.0.1 that does the real work of the four endpoints the app calls.
 * stubs/hosts points those names here (-Djdk.net.hosts.file=stubs/hosts).
 *
 *   java -cp target/classes example.backend.BackendServer [folder] [page address]
 *
 * The folder holds the APKs it offers (leaf-<version>.apk) and, under upload/, the files posted
 * to it; the page address is what findUrlForIOS answers (default http://m.example/).
 */
package example.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

	public static final String DEFAULT_PAGE = "http://m.example/";

	private static final Pattern APK = Pattern.compile("leaf-([0-9]+(\\.[0-9]+)*)\\.apk");

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "backend");
		start(folder, args.length > 1 ? args[1] : DEFAULT_PAGE);
		System.out.println("Backend on http://127.0.0.1:80, serving " + folder.getAbsolutePath());
	}

	public static HttpServer start(final File folder, final String page) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/app/pub/staticPage/findUrlForIOS", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String url = page.replace("\\", "\\\\").replace("\"", "\\\"");
				answer(exchange, 200, ("{\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/app/pub/staticPage/findLeafVersion", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, 200, newestVersion(folder).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/static/download/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring("/static/download/".length());
				File apk = new File(folder, name);
				if (APK.matcher(name).matches() && apk.isFile()) {
					answer(exchange, 200, Files.readAllBytes(apk.toPath()));
				} else {
					answer(exchange, 404, new byte[0]);
				}
			}
		});
		server.createContext("/app/pub/suggest/saveFile", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File saved = saveFilePart(exchange, new File(folder, "upload"));
				if (saved == null) {
					answer(exchange, 400, new byte[0]);
				} else {
					answer(exchange, 200, saved.getAbsolutePath().getBytes(StandardCharsets.UTF_8));
				}
			}
		});
		server.start();
		return server;
	}

	/**
	 * The highest version among the folder's leaf-<version>.apk files, compared piece by piece;
	 * "" when it holds none.
	 */
	static String newestVersion(File folder) {
		String newest = "";
		String[] names = folder.list();
		for (String name : names == null ? new String[0] : names) {
			Matcher m = APK.matcher(name);
			if (m.matches() && compare(m.group(1), newest) > 0) {
				newest = m.group(1);
			}
		}
		return newest;
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? Long.parseLong(x[i]) : 0;
			long q = i < y.length ? Long.parseLong(y[i]) : 0;
			if (p != q) {
				return p > q ? 1 : -1;
			}
		}
		return x.length - y.length;
	}

	/**
	 * Stores the multipart part named "file" under dir; null when the request holds none.
	 */
	private static File saveFilePart(HttpExchange exchange, File dir) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		// With a CRLF put before the body, every delimiter, the first too, is CRLF "--" boundary.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write('\r');
		bytes.write('\n');
		bytes.write(exchange.getRequestBody().readAllBytes());
		byte[] body = bytes.toByteArray();
		byte[] delimiter = ("\r\n--" + type.substring(at + "boundary=".length())).getBytes(StandardCharsets.UTF_8);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
		Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int head = start + delimiter.length;
			int data = indexOf(body, headEnd, head);
			int end = data < 0 ? -1 : indexOf(body, delimiter, data);
			if (end < 0) {
				return null;
			}
			Matcher name = disposition.matcher(new String(body, head, data - head, StandardCharsets.UTF_8));
			if (name.find() && "file".equals(name.group(1))) {
				String fileName = name.group(3) == null ? "file" : new File(name.group(3)).getName();
				dir.mkdirs();
				File saved = new File(dir, System.currentTimeMillis() + "-" + fileName);
				OutputStream out = new FileOutputStream(saved);
				out.write(body, data + headEnd.length, end - data - headEnd.length);
				out.close();
				return saved;
			}
			start = end;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i + pattern.length <= data.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
