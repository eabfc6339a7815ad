/*
 * Checks that, with external storage mounted, the root path from StorageUtils.getAvailableRootPath
 * already holds an "html" directory after the call.
 */
package com.zenvonex.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theRootPathHoldsTheHtmlDirectory() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// isDirectory is true only if the folder exists on disk, not merely if the path is
		// returned.
		assertTrue(new File(StorageUtils.getAvailableRootPath(app), "html").isDirectory());
	}
}
