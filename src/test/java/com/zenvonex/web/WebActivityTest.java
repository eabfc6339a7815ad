/*
 * Robolectric tests of the pushed-page screen opened with EXTRA_PUSH_URL. They cover its back
 * button, home button and back key, and when each one goes back in the page, closes the screen, or
 * opens the main screen.
 */
package com.zenvonex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private static WebActivity open() {
		// EXTRA_PUSH_URL carries the page to show; each test opens a new screen with it.
		Intent intent = new Intent().putExtra(WebActivity.EXTRA_PUSH_URL, "http://m.example/sale.html");
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	private static ShadowWebView page(WebActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.wvPush));
	}

	/**
	 * Opening the main screen must also finish this one.
	 */
	private static void assertOpensMain(WebActivity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backButtonGoesBackInThePageThenOpensTheMainScreen() {
		WebActivity activity = open();
		// Two history entries: the first click goes back one page and keeps the screen. With no
		// history left, the second click starts the main screen and finishes.
		page(activity).pushEntryToHistory("http://m.example/sale.html");
		page(activity).pushEntryToHistory("http://m.example/item.html");
		activity.findViewById(R.id.ibLeft).performClick();
		assertEquals(1, page(activity).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.ibLeft).performClick();
		assertOpensMain(activity);
	}

	@Test
	public void backButtonWithAScreenBehindOnlyCloses() {
		// A running task with 2 activities means a screen sits behind this one. The task is set
		// after opening, so the back button's check happens at click time: it finishes and starts
		// nothing.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.numActivities = 2;
		WebActivity activity = open();
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		activity.findViewById(R.id.ibLeft).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeButtonOpensTheMainScreen() {
		WebActivity activity = open();
		activity.findViewById(R.id.ibRight).performClick();
		assertOpensMain(activity);
	}

	@Test
	public void backKeyGoesBackInThePage() {
		WebActivity activity = open();
		page(activity).pushEntryToHistory("http://m.example/sale.html");
		page(activity).pushEntryToHistory("http://m.example/item.html");
		// A back key down and up with no history left to use still goes back in the page, not out
		// of the screen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, page(activity).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}
}
