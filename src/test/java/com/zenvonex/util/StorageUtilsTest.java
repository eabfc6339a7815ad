package com.zenvonex.util;

import static org.junit.Assert.assertNull;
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
		assertTrue(new File(StorageUtils.getAvailableRootPath(app), "html").isDirectory());
	}

	@Test
	public void anHtmlDirectoryThatCannotBeMadeGivesNoPath() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// A file where the files directory should be makes mkdirs fail.
		File files = app.getFilesDir();
		assertTrue(files.delete() && files.createNewFile());
		assertNull(StorageUtils.getAvailableRootPath(app));
	}
}
