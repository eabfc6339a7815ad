/*
 * Tests the push service by starting it with an intent whose "body" extra holds JSON, then reading
 * notifications from the NotificationManager shadow and firing their content intents. A type 1
 * message must open the launcher activity as the app icon does. A type 2 message must open a
 * WebActivity that loads the pushed url. Messages that are not JSON, lack custom or info, or have
 * another type must show nothing. NotificationHelper must not carry an earlier intent, custom
 * builder or ongoing flag into later notifications.
 */
package com.zenvonex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.webkit.WebView;

import com.zenvonex.util.NotificationHelper;
import com.zenvonex.web.R;
import com.zenvonex.web.WebActivity;
import com.zenvonex.web.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LeafPushServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Android delivers the message by starting the push service with it.
	 */
	private static void deliver(String body) {
		Intent message = new Intent().putExtra("body", body);
		// handleIntent runs the service's handling on this thread, so the notification is already
		// posted when deliver returns.
		Robolectric.buildIntentService(LeafPushService.class, message).create().handleIntent();
	}

	/**
	 * Taps the one notification shown and returns the activity it starts.
	 */
	private Intent tap() throws Exception {
		// Exactly one notification must be showing. send() fires its PendingIntent, and the shadow
		// application records the activity that this starts.
		assertEquals(1, notifications().size());
		Notification notification = notifications().getAllNotifications().get(0);
		notification.contentIntent.send();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void typeOneShowsANotificationThatOpensTheAppAsItsIconDoes() throws Exception {
		deliver("{\"body\":{\"custom\":{\"type\":1,\"info\":{\"title\":\"News\",\"content\":\"Read it\"}}}}");
		Notification notification = notifications().getAllNotifications().get(0);
		assertEquals("News", shadowOf(notification).getContentTitle());
		assertEquals("Read it", shadowOf(notification).getContentText());
		// The intent must match the launcher's own: WelcomeActivity with ACTION_MAIN and
		// CATEGORY_LAUNCHER.
		Intent open = tap();
		assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, open.getAction());
		assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
		// A later message shows its own time.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		deliver("{\"body\":{\"custom\":{\"type\":1,\"info\":{\"title\":\"More\",\"content\":\"Later\"}}}}");
		// After the clock moves on 5 s, the new notification's when must be later than the first
		// one's, so the time is taken for each message.
		assertTrue(notifications().getAllNotifications().get(0).when > notification.when);
	}

	@Test
	public void typeTwoShowsANotificationThatOpensThePushedPage() throws Exception {
		deliver("{\"body\":{\"custom\":{\"type\":2,\"info\":{\"title\":\"Sale\",\"content\":\"Now\","
				+ "\"url\":\"http://m.example/sale.html\",\"webtitle\":\"Sale\"}}}}");
		Intent open = tap();
		assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
		// The pushed webtitle travels as an extra. Building WebActivity from the same intent must
		// load the pushed url into the wvPush WebView.
		assertEquals("Sale", open.getStringExtra(WebActivity.EXTRA_WEB_TITLE));
		WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
		assertEquals("http://m.example/sale.html",
				shadowOf((WebView) page.findViewById(R.id.wvPush)).getLastLoadedUrl());
	}

	@Test
	public void aNotificationKeepsNoIntentOrCustomBuilderOfAnEarlierOne() {
		deliver("{\"body\":{\"custom\":{\"type\":1,\"info\":{\"title\":\"News\",\"content\":\"Read it\"}}}}");
		NotificationHelper helper = NotificationHelper.getInstance();
		// Right after a push message set an intent, a null intent must still give no contentIntent
		// and no auto-cancel flag.
		helper.showNotification(app, "Plain", "No intent", null);
		Notification plain = notifications().getAllNotifications().get(0);
		assertNull(plain.contentIntent);
		assertEquals(0, plain.flags & Notification.FLAG_AUTO_CANCEL);
		// The custom builder is used when title and text are null. A later call with text must not
		// keep its ongoing flag.
		helper.setCustomBuilder(app, new NotificationCompat.Builder(app)
				.setSmallIcon(R.drawable.ic_notification).setContentTitle("Custom").setOngoing(true));
		helper.showNotification(app, null, null, null);
		assertEquals("Custom", shadowOf(notifications().getAllNotifications().get(0)).getContentTitle());
		helper.showNotification(app, "Plain", "Again", null);
		assertEquals(0, notifications().getAllNotifications().get(0).flags & Notification.FLAG_ONGOING_EVENT);
	}

	@Test
	public void badOrIncompleteMessagesShowNothing() {
		// Four bad messages in turn: not JSON, an empty body, type 1 without info, and an unknown
		// type 3 with info.
		deliver("not json");
		deliver("{\"body\":{}}");
		deliver("{\"body\":{\"custom\":{\"type\":1}}}");
		deliver("{\"body\":{\"custom\":{\"type\":3,\"info\":{\"title\":\"T\"}}}}");
		assertEquals(0, notifications().size());
	}
}
