/*
 * Tests the folder chooser that the file picker's storage button opens, over a small tree built
 * under the emulated external storage. shown and enter are public static helpers that read and
 * click rows of the dialog's RecyclerView, and both first wait until every adapter item has a
 * bound child view. The test walks into a folder, back out, and tries to go up past the root. It
 * cancels, then reopens the chooser, descends two levels and chooses a folder whose media the
 * picker then lists.
 */
package net.zenratix.vax.dialog;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.fileName;
import static net.zenratix.vax.TestSupport.list;
import static net.zenratix.vax.TestSupport.media;
import static net.zenratix.vax.TestSupport.openPicker;
import static net.zenratix.vax.TestSupport.resetToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import model.MediaType;
import net.zenratix.vax.Await;
import net.zenratix.vax.R;
import net.zenratix.vax.activity.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FolderChooseDialogTest {

	/** The folder names the dialog lists, in order, after its current path. */
	public static String shown(Dialog dialog) {
		RecyclerView folders = dialog.findViewById(R.id.folderListView);
		// Until every item is laid out, findViewHolderForAdapterPosition can return null for some
		// positions.
		Await.until(() -> folders.getChildCount() == folders.getAdapter().getItemCount());
		// The result is the path, a colon, then each name after a space, for example top + ": a
		// B".
		StringBuilder names = new StringBuilder(((TextView) dialog.findViewById(R.id.chooseFilePath)).getText() + ":");
		for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
			names.append(' ').append(((TextView) folders.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.folderName)).getText());
		}
		return names.toString();
	}

	public static void enter(Dialog dialog, String name) {
		RecyclerView folders = dialog.findViewById(R.id.folderListView);
		// Called only for its wait, so the rows can be looked up below.
		shown(dialog);
		for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
			TextView row = folders.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.folderName);
			// Matches the whole name exactly; if no row matches, the loop ends in the
			// AssertionError.
			if (row.getText().toString().equals(name)) {
				folders.findViewHolderForAdapterPosition(i).itemView.performClick();
				return;
			}
		}
		throw new AssertionError("no folder " + name);
	}

	@Test
	public void entersGoesUpCancelsAndChooses() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		String top = root.getPath();
		media(new File(root, "B/Inner"), "in.mp4", 100_000);
		media(new File(root, "B/Inner/deeper"), "deep.mp4", 100_000);
		new File(root, "a").mkdirs();
		new File(root, ".hidden").mkdirs();
		// The expected listing "a B" leaves out both .hidden and this file, and puts a before B.
		media(root, "top.mp4", 100_000);
		FilePickerActivity picker = openPicker(MediaType.VIDEO_EXTRACT_TEXT.code);

		picker.findViewById(R.id.storage).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(top + ": a B", shown(dialog));
		enter(dialog, "B");
		assertEquals(top + "/B: Inner", shown(dialog));
		dialog.findViewById(R.id.returnFolder).performClick();
		assertEquals(top + ": a B", shown(dialog));
		// Clears earlier toasts so that awaitToast sees only the one from the next click.
		resetToast();
		// At the root a second return does not navigate; it shows the "already at root" toast.
		dialog.findViewById(R.id.returnFolder).performClick();
		awaitToast("当前已是根目录");
		dialog.findViewById(R.id.cancelFolder).performClick();
		assertFalse(dialog.isShowing());
		// Cancelling chooses nothing, so the picker's list stays empty.
		assertEquals(0, list(picker).getAdapter().getItemCount());

		picker.findViewById(R.id.storage).performClick();
		dialog = ShadowDialog.getLatestDialog();
		enter(dialog, "B");
		enter(dialog, "Inner");
		assertEquals(top + "/B/Inner: deeper", shown(dialog));
		resetToast();
		dialog.findViewById(R.id.chooseFolder).performClick();
		assertFalse(dialog.isShowing());
		awaitToast("选择文件夹：" + top + "/B/Inner");
		// Only in.mp4, which lies directly in Inner, is listed; deep.mp4 in the deeper subfolder
		// is not.
		assertEquals(1, list(picker).getAdapter().getItemCount());
		assertEquals("in.mp4", fileName(list(picker), 0));
	}
}
