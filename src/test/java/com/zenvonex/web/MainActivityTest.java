package com.zenvonex.web;

import static com.zenvonex.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zenvonex.TestSupport.Backend;
import com.zenvonex.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String HOME = "http://m.example/index.html#commIndex";

	@Rule
	public Backend backend = new Backend();

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static ShadowWebView page(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web_view));
	}

	@Test
	public void loadsTheAddressTheBackendAnswersAndCachesIt() throws Exception {
		backend.start(HOME);
		MainActivity activity = start();
		assertEquals(HOME, page(activity).getLastLoadedUrl());
		assertEquals(HOME, PreferenceUtils.getString2(activity, "html5_url"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ivWait).getVisibility());
		WebView webView = (WebView) activity.findViewById(R.id.web_view);
		page(activity).getWebViewClient().onPageFinished(webView, HOME);
		assertEquals(View.GONE, activity.findViewById(R.id.ivWait).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ivShow).getVisibility());
	}

	@Test
	public void withTheBackendDownLoadsTheCachedAddressElseTheDefault() {
		assertEquals("http://m.example", page(start()).getLastLoadedUrl());
		PreferenceUtils.putString2(RuntimeEnvironment.getApplication(), "html5_url", "http://m.example/cached");
		assertEquals("http://m.example/cached", page(start()).getLastLoadedUrl());
	}
}
