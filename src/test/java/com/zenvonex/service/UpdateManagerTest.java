/*
 * Tests the update check that MainActivity runs when it starts, against a Backend rule serving a
 * temporary folder where a leaf-<version>.apk file is offered. A newer version opens a prompt; its
 * positive button starts a download to download/leaf.apk on external storage with a progress
 * dialog. An APK whose signatures match the installed package's is handed to the installer, and
 * one signed otherwise is deleted. The negative button stops a download, and only a higher version
 * prompts.
 */
package com.zenvonex.service;

import static com.zenvonex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.zenvonex.TestSupport.Backend;
import com.zenvonex.web.MainActivity;
import com.zenvonex.web.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/**
	 * As a TemporaryFolder rule, Backend stops its server and removes its folder after each test.
	 */
	@Rule
	public Backend backend = new Backend();

	private File apk;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every test's download lands at this path, so checks on apk look at the downloaded file.
		apk = new File(Environment.getExternalStorageDirectory(), "download/leaf.apk");
	}

	/**
	 * Offers this app's own (unsigned) APK as the given version and starts the main screen.
	 */
	private MainActivity offer(String version) throws Exception {
		// Needs the build to have produced target/resources.ap_. The version in the file name is
		// what the app compares.
		Files.copy(Paths.get("target/resources.ap_"), new File(backend.getRoot(), "leaf-" + version + ".apk").toPath());
		backend.start("http://m.example/");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Answers the update dialog with "update" and returns the progress dialog.
	 */
	private static AlertDialog update() {
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// Clicking and idling the looper must close the prompt. The latest dialog is then the
		// progress dialog.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aNewerApkSignedLikeThisAppIsDownloadedAndHandedToTheInstaller() throws Exception {
		Signature signature = new Signature("0a0b0c");
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The installed package gets this signature, and the archive info set below gives the
		// downloaded file the same one, so the two match.
		shadowOf(pm).getInternalMutablePackageInfo("com.zenvonex.web").signatures = new Signature[] { signature };
		// Robolectric can't verify an APK's signature: say what Android would read from it.
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.zenvonex.web";
		archive.signatures = new Signature[] { signature };
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

		MainActivity activity = offer("2.1.0");
		final AlertDialog progress = update();
		// The progress dialog closing marks the end of the download. The bar must reach 100, the
		// installer intent must point at the saved file with the package-archive type, and the
		// file must be as long as the one offered.
		waitFor(() -> !progress.isShowing());
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Files.size(Paths.get("target/resources.ap_")), apk.length());
	}

	@Test
	public void anApkSignedOtherwiseIsDeleted() throws Exception {
		// No archive info is set for this path, so the file's signatures cannot match the
		// installed package's.
		MainActivity activity = offer("2.1.0");
		final AlertDialog progress = update();
		waitFor(() -> !progress.isShowing());
		assertFalse(apk.exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void skipStopsTheDownload() throws Exception {
		// 8 << 20 is 8388608 bytes of zeros, enough to keep the download going until it is
		// stopped.
		int size = 8 << 20;
		Files.write(new File(backend.getRoot(), "leaf-2.1.0.apk").toPath(), new byte[size]);
		backend.start("http://m.example/");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running one task at a time until the progress dialog replaces the prompt means skip is
		// pressed just after the download starts.
		while (ShadowAlertDialog.getLatestAlertDialog() == prompt) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		while (progress.isShowing()) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Once the file stops growing, the download has ended; a full one would be installed.
		for (long length = -1; length != apk.length(); Thread.sleep(300)) {
			length = apk.length();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(apk.exists());
		// A file shorter than the one offered, and no install intent, show that the download
		// stopped early.
		assertTrue(apk.length() < size);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void onlyANewerVersionOpensTheUpdateDialog() throws Exception {
		backend.start("http://m.example/");
		// The installed version is 2.0.2; pieces compare as numbers, the highest first.
		for (String version : new String[] { "2.0.2", "2.0.1", "1.10.0", "2.0.10" }) {
			File offered = new File(backend.getRoot(), "leaf-" + version + ".apk");
			// One byte is enough, since only the version in the name decides whether the dialog
			// opens.
			Files.write(offered.toPath(), new byte[1]);
			Robolectric.buildActivity(MainActivity.class).setup();
			// Only 2.0.10 is above 2.0.2, because its third piece 10 beats 2. 1.10.0 loses on the
			// first piece, and 2.0.2 itself is equal.
			assertEquals(version, version.equals("2.0.10"), ShadowAlertDialog.getLatestAlertDialog() != null);
			// Deleting the file leaves a single version on offer for the next round.
			offered.delete();
		}
	}
}
