/*
 * Tests NetworkUtil against an HttpServer on this machine. /echo answers with the request's
 * Content-Type and body, /logo.png with a 3 by 2 PNG, and /cut.png with a response that breaks
 * off. Form and JSON posts must arrive as sent, and a non-OK answer or a stopped server must give
 * an empty string. downloadBitmap must save the picture under appdata on external storage, read it
 * back once the server is gone, and leave no file when the download fails.
 */
package com.zenvonex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String address;

	/**
	 * A server on this machine that answers with the request's content type and body, and serves
	 * a picture.
	 */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick any free port, which is read back into address after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", (HttpExchange exchange) -> {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			// The header goes on the first line and the body after "\n", so a test can check both
			// from one string.
			answer(exchange, (type + "\n" + new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/logo.png", (HttpExchange exchange) -> {
			// A 3 by 2 size lets tests recognise this picture by its width and height.
			Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			answer(exchange, png.toByteArray());
		});
		server.createContext("/cut.png", (HttpExchange exchange) -> {
			// Length 0 sends the body chunked with no declared size. Throwing after 100 bytes ends
			// the exchange midway, so the client gets a body that stops short.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[100]);
			exchange.getResponseBody().flush();
			throw new java.io.IOException("connection lost");
		});
		server.start();
		address = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void answer(HttpExchange exchange, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postsAFormOrJsonAndReturnsTheBody() {
		Map<String, Object> form = new LinkedHashMap<String, Object>();
		form.put("city", "Hang zhou");
		form.put("latitude", 30.5);
		String echo = NetworkUtil.postForm(address + "/echo", form, app);
		assertTrue(echo, echo.startsWith("application/x-www-form-urlencoded"));
		// Form encoding turns the space into '+', and the LinkedHashMap keeps city before
		// latitude.
		assertTrue(echo, echo.endsWith("\ncity=Hang+zhou&latitude=30.5"));
		assertEquals("application/json\n{\"city\":\"Hang zhou\",\"latitude\":30.5}",
				NetworkUtil.postJson(address + "/echo", form, app));
	}

	@Test
	public void anAnswerOtherThanOkOrNoServerGivesAnEmptyBody() {
		// No context is registered for /missing, so the server answers 404. Then, with the server
		// stopped, the connection itself fails. Both cases must give "".
		assertEquals("", NetworkUtil.postForm(address + "/missing", new LinkedHashMap<String, Object>(), app));
		assertEquals("", NetworkUtil.postJson(address + "/missing", "x", app));
		server.stop(0);
		assertEquals("", NetworkUtil.postForm(address + "/echo", new LinkedHashMap<String, Object>(), app));
		assertEquals("", NetworkUtil.postJson(address + "/echo", "x", app));
	}

	@Test
	public void downloadBitmapSavesTheImageOnceAndReadsItFromItsCache() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Folder "logos" and id "42" must give the file appdata/logos/42.png under external
		// storage.
		Bitmap bitmap = NetworkUtil.downloadBitmap(address + "/logo.png", "logos", "42");
		assertEquals(3, bitmap.getWidth());
		File saved = new File(Environment.getExternalStorageDirectory(), "appdata/logos/42.png");
		assertTrue(saved.isFile());
		server.stop(0);
		// With the server stopped, this call can only succeed by reading the saved file.
		assertEquals(2, NetworkUtil.downloadBitmap(address + "/logo.png", "logos", "42").getHeight());
	}

	@Test
	public void aDownloadCutShortLeavesNoImageToBeReadAsCached() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertNull(NetworkUtil.downloadBitmap(address + "/cut.png", "logos", "7"));
		// The failed download must return null and leave no file for id 7, so a later call cannot
		// take a partial image as cached.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "appdata/logos/7.png").exists());
	}
}
