/*
 * Robolectric tests of the main web screen against a per-test backend. They cover the page address
 * it loads and caches, the picture panel that the page opens through its "leaf" JavaScript bridge,
 * and the upload of a picked or camera-taken picture. The upload's result reaches the page as a
 * javascript:onUploadImgEnd call. Helpers write pictures to external storage, drive the panel and
 * wait for that call. MediaScanner answers the media provider calls made for the camera's output
 * file, and a last test covers the back key.
 */
package com.zenvonex.web;

import static com.zenvonex.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The page address the backend is started with, which the web view must load and store under
	 * html5_url.
	 */
	private static final String HOME = "http://m.example/index.html#commIndex";

	/**
	 * A new backend for each test; a test that never calls backend.start runs as if the backend
	 * were down.
	 */
	@Rule
	public Backend backend = new Backend();

	/**
	 * Builds, starts and resumes a new MainActivity; each call makes a separate screen, which lets
	 * one test see first the default address and then the cached one.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The shadow records the web view's loaded URLs, history, go-back calls and added JavaScript
	 * interfaces.
	 */
	private static ShadowWebView page(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web_view));
	}

	@Test
	public void loadsTheAddressTheBackendAnswersAndCachesIt() throws Exception {
		backend.start(HOME);
		MainActivity activity = start();
		assertEquals(HOME, page(activity).getLastLoadedUrl());
		assertEquals(HOME, PreferenceUtils.getString(activity, "html5_url"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ivWait).getVisibility());
		WebView webView = (WebView) activity.findViewById(R.id.web_view);
		// Robolectric's web view loads nothing, so the page-finished callback is invoked by hand;
		// it must hide both the wait image and ivShow.
		page(activity).getWebViewClient().onPageFinished(webView, HOME);
		assertEquals(View.GONE, activity.findViewById(R.id.ivWait).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ivShow).getVisibility());
	}

	@Test
	public void withTheBackendDownLoadsTheCachedAddressElseTheDefault() {
		assertEquals("http://m.example", page(start()).getLastLoadedUrl());
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "html5_url", "http://m.example/cached");
		assertEquals("http://m.example/cached", page(start()).getLastLoadedUrl());
	}

	/**
	 * The page asks for a picture through its bridge, and the panel's animation runs.
	 */
	private static void askForPicture(MainActivity activity) {
		((JsBridge) page(activity).getJavascriptInterface("leaf")).postRefresh();
		// 1 s of main-looper time lets the animation end before any visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Picks the picture from the panel, as the gallery would hand it back.
	 */
	private static void pick(MainActivity activity, File picture) {
		askForPicture(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_img_select).getVisibility());
		activity.findViewById(R.id.btn_select).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/**
	 * Writes size pseudo-random bytes, seeded by size so the content is the same on every run, to
	 * picked.jpg. It mounts external storage first, because without it no panel shows; each call
	 * overwrites the same file.
	 */
	private static File picture(int size) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		byte[] bytes = new byte[size];
		new java.util.Random(size).nextBytes(bytes);
		Files.write(picture.toPath(), bytes);
		return picture;
	}

	/**
	 * Waits, through waitFor, until the web view's last load is a javascript: URL, the call by
	 * which the screen reports an upload's end, and returns that call.
	 */
	private static String uploadEnd(final MainActivity activity) throws Exception {
		waitFor(() -> page(activity).getLastLoadedUrl().startsWith("javascript:"));
		return page(activity).getLastLoadedUrl();
	}

	@Test
	public void aPickedPictureIsUploadedAndThePageToldWhereItIsStored() throws Exception {
		backend.start(HOME);
		File picture = picture(100000);
		MainActivity activity = start();
		pick(activity, picture);
		String end = uploadEnd(activity);
		assertTrue(end, end.startsWith("javascript:onUploadImgEnd('1', '"));
		// For javascript:onUploadImgEnd('1', '/d/upload/7-picked.jpg') this cuts the prefix and
		// the last 2 characters, quote and parenthesis, leaving /d/upload/7-picked.jpg, which must
		// hold the picked bytes.
		String stored = end.substring("javascript:onUploadImgEnd('1', '".length(), end.length() - 2);
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(stored).toPath()));
		assertEquals(activity.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
		// The panel is hidden again once the upload ends.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_img_select).getVisibility());
	}

	/**
	 * Android's media provider, which scans the file a camera is to write (this app's target is
	 * old enough for Android to do that); the file keeps its file: address.
	 */
	public static class MediaScanner extends ContentProvider {

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Any call, whatever its method or extras, gets back the path argument as a file: URI
			// under EXTRA_STREAM.
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded, so calls reach it.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aTakenPictureIsUploaded() throws Exception {
		backend.start(HOME);
		byte[] bytes = Files.readAllBytes(picture(1000).toPath());
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		// Registered under MediaStore's authority after setup and before the camera button is
		// pressed, so the screen's calls there reach MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		askForPicture(screen.get());
		screen.get().findViewById(R.id.btn_take_picture).performClick();
		Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The output is a file: URI in the picture folder of external storage, and the test writes
		// the 1000 bytes there as the camera would.
		File output = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "picture"), output.getParentFile());
		Files.write(output.toPath(), bytes);
		// With the camera app in front, Android may recreate this screen.
		MainActivity activity = screen.recreate().get();
		// The result data is null, so the upload succeeding shows that the recreated screen still
		// knew the output file.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		String end = uploadEnd(activity);
		String stored = end.substring("javascript:onUploadImgEnd('1', '".length(), end.length() - 2);
		assertArrayEquals(bytes, Files.readAllBytes(new File(stored).toPath()));
	}

	@Test
	public void withTheBackendDownTheUploadFails() throws Exception {
		MainActivity activity = start();
		pick(activity, picture(1000));
		// With no backend the page is told '0' with an empty path, and the failure toast shows.
		assertEquals("javascript:onUploadImgEnd('0', '')", uploadEnd(activity));
		assertEquals(activity.getString(R.string.upload_failure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingTheProgressDialogCancelsTheUpload() throws Exception {
		backend.start(HOME);
		MainActivity activity = start();
		// 16 << 20 is 16 MiB, large enough that the upload is still running when its progress
		// dialog is cancelled.
		pick(activity, picture(16 << 20));
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, a 1 s real sleep and idling again, no end call may reach the page (the
		// last load stays HOME), and no upload folder may exist, so list() gives null.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HOME, page(activity).getLastLoadedUrl());
		assertNull(new File(backend.getRoot(), "upload").list());
	}

	@Test
	public void withoutExternalStorageNoPanelShows() {
		// No picture() call here, so external storage is not mounted: asking for a picture only
		// toasts, and the panel stays invisible.
		MainActivity activity = start();
		askForPicture(activity);
		assertEquals(activity.getString(R.string.msg_sdcard_not_available), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_img_select).getVisibility());
	}

	/**
	 * A full press, down then up, carrying the given event time in ms; the presses below are
	 * spaced only through these times.
	 */
	private static void back(Activity activity, long time) {
		activity.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
	}

	@Test
	public void backGoesBackInThePageThenLeavesTheHomePageOnASecondPress() throws Exception {
		backend.start(HOME);
		MainActivity activity = start();
		ShadowWebView webView = page(activity);
		// Two history entries with the inner page on top, so the first press goes back in the page
		// to HOME.
		webView.pushEntryToHistory(HOME);
		webView.pushEntryToHistory("http://m.example/inner.html");
		back(activity, 20000);
		assertEquals(1, webView.getGoBackInvocations());
		assertEquals(HOME, ((WebView) activity.findViewById(R.id.web_view)).getUrl());
		// On the home page, one press only prompts with the leaving toast. A press 19 s after that
		// prompt prompts again, and one 5 s after the new prompt finishes the screen.
		back(activity, 21000);
		assertEquals(activity.getString(R.string.leaving), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back(activity, 40000);
		assertFalse("a press 10 s later asks again", activity.isFinishing());
		back(activity, 45000);
		assertTrue(activity.isFinishing());
	}
}
