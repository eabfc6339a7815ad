package com.zenvonex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import example.backend.BackendServer;

import org.junit.rules.TemporaryFolder;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Lets the main looper run until the condition holds, for at most 10 s.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * The backend stand-in serving a folder of its own; stopped after each test.
	 */
	public static final class Backend extends TemporaryFolder {

		private HttpServer server;

		public void start(String page) throws IOException {
			server = BackendServer.start(getRoot(), page);
		}

		@Override
		protected void after() {
			if (server != null) {
				server.stop(0);
			}
			super.after();
		}
	}
}
