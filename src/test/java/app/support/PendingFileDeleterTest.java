package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import storage.CipherUtils;

@RunWith(RobolectricTestRunner.class)
public class PendingFileDeleterTest {

	/** The list is a set (a path added twice goes with one removal); removal from an empty list is a no-op; a path already gone does not stop the others. */
	@Test
	public void listIsASetAndMissingEntriesAreHarmless() throws Exception {
		DeleteFileStore.removeDeleteFile("/nowhere/a.mp3");
		assertNull(PreferenceStore.getString("DELETE_FILES"));

		File kept = new File(CipherUtils.getDirectory(), "kept.mp4");
		File gone = new File(CipherUtils.getDirectory(), "gone.mp4");
		assertTrue(kept.createNewFile() && gone.createNewFile());
		DeleteFileStore.addDeleteFile("/nowhere/a.mp3");
		DeleteFileStore.addDeleteFile(kept.getPath());
		DeleteFileStore.addDeleteFile(kept.getPath());
		DeleteFileStore.addDeleteFile(gone.getPath());
		DeleteFileStore.removeDeleteFile(kept.getPath());
		PendingFileDeleter.INSTANCE.run();
		assertTrue(kept.exists());
		assertFalse(gone.exists());
		assertEquals("", PreferenceStore.getString("DELETE_FILES"));
	}
}
