/*
 * Robolectric tests of the guide screen's two ways out to the main screen: the start button on its
 * pages, and a drag on its last page. Each checks that MainActivity is started and the guide is
 * finishing.
 */
package com.zenvonex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * The started intent must name MainActivity, and the guide must be finishing so that it does
	 * not stay behind the main screen.
	 */
	private static void assertOpensMain(GuideActivity guide) {
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	/**
	 * Sends a touch down at x 200, then moves to 150 and 100 at mid height, 10 ms apart and with
	 * no up event, which makes a leftward swipe toward a later page.
	 */
	private static void drag(ViewPager pager) {
		long now = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
	}

	@Test
	public void startButtonOpensTheMainScreen() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// The adapter has 3 pages, so index 2 used below is the last page.
		assertEquals(3, pager.getAdapter().getCount());
		// The button is looked up in the first page's view, guideViews index 0, so a press on the
		// first page already leaves the guide.
		guide.guideViews.get(0).findViewById(R.id.button_start).performClick();
		assertOpensMain(guide);
	}

	@Test
	public void dragOnTheLastPageOpensTheMainScreen() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		drag(pager);
		assertNull("a drag on an earlier page stays in the guide", shadowOf(guide).getNextStartedActivity());
		// Jumps straight to page 2, the last one, with no animation, so the next drag starts from
		// there at once.
		pager.setCurrentItem(2, false);
		drag(pager);
		assertOpensMain(guide);
	}
}
