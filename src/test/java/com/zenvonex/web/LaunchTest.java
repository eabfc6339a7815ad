/*
 * Robolectric tests of which screen the welcome screen opens. With no cache_app_version stored, it
 * opens the guide once the main looper has run. With a version stored, it opens the main screen
 * only after a delay measured in real time.
 */
package com.zenvonex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenvonex.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchOpensTheGuide() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Runs the work posted to the main looper, where the choice of the guide is made.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void laterLaunchWaitsThenOpensTheMainScreen() throws Exception {
		// Storing cache_app_version, 202 here, makes this count as a later launch.
		PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "cache_app_version", 202);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Between the checks only wall-clock sleeps pass, with no further looper idling, so the
		// start comes from a real-time delay: nothing is started after 1 s, but by 3.5 s the main
		// screen is.
		Thread.sleep(1000);
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
		Thread.sleep(2500);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
