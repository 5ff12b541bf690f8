/*
 * Robolectric tests of FilePickerActivity's file list: which folders each tab scans, which files
 * each media mode accepts, paging, and ordering. Files are created on the emulated external
 * storage with TestSupport.media. The picker is then opened through openPicker or picker, and its
 * RecyclerView is read through FileListAdapter. The tests also follow the storage-permission
 * dialog, the tab buttons, pull-to-refresh and load-more, and the intent a tapped row sends to
 * MediaPlayActivity.
 */
package net.zenratix.vax.activity;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.fileName;
import static net.zenratix.vax.TestSupport.grant;
import static net.zenratix.vax.TestSupport.list;
import static net.zenratix.vax.TestSupport.media;
import static net.zenratix.vax.TestSupport.message;
import static net.zenratix.vax.TestSupport.openPicker;
import static net.zenratix.vax.TestSupport.picker;
import static net.zenratix.vax.TestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;

import model.MediaType;
import net.zenratix.vax.dialog.FolderChooseDialog;
import net.zenratix.vax.Await;
import net.zenratix.vax.R;
import net.zenratix.vax.adapter.FileListAdapter;
import storage.CipherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {
	/**
	 * Joins the adapter's item names with single spaces in list order, so one string comparison
	 * checks both membership and order. An empty list gives an empty string.
	 */
	private static String names(RecyclerView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			names.append(((FileListAdapter) list.getAdapter()).getItem(i).getName()).append(' ');
		}
		return names.toString().trim();
	}

	@Before
	public void setUp() {
		reset();
	}

	@Test
	public void listsEachTabPagedAndOpensThePreview() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// Sixteen camera files plus one WeiXin file make 17 in all, more than one page of 15.
		for (int i = 0; i < 16; i++) {
			media(new File(CipherUtils.getCameraPath()), "c" + i + ".mp4", 100_000 + i * 1000);
		}
		media(new File(root, "Download/WeiXin"), "w1.mp4", 200_000);

		FilePickerActivity picker = openPicker(MediaType.VIDEO_COMPRESS.code);
		assertEquals("视频压缩需要读取存储目录的文件，请允许访问", message(ShadowDialog.getLatestDialog()));
		RecyclerView list = list(picker);
		assertEquals(15, list.getAdapter().getItemCount());
		// w1.mp4 is created after the camera files and comes first, consistent with newest-first
		// order.
		assertEquals("w1.mp4", fileName(list, 0));
		SmartRefreshLayout refresh = picker.findViewById(R.id.refreshLayout);
		refresh.autoLoadMore();
		// The first load-more adds the remaining 2 files (15 + 2 = 17). The second finds nothing
		// more and shows the end-of-list toast.
		Await.until(() -> list.getAdapter().getItemCount() == 17);
		refresh.autoLoadMore();
		awaitToast("加载完毕");
		assertEquals(17, list.getAdapter().getItemCount());

		picker.findViewById(R.id.camera).performClick();
		// The camera tab alone again shows one page, 15 of its 16 files.
		assertEquals(15, list.getAdapter().getItemCount());
		picker.findViewById(R.id.weixin).performClick();
		assertEquals(1, list.getAdapter().getItemCount());
		// A file added after the tab is shown appears only after a refresh, and then at the top.
		media(new File(root, "Download/WeiXin"), "w2.mp4", 300_000);
		refresh.autoRefresh();
		Await.until(() -> list.getAdapter().getItemCount() == 2);
		assertEquals("w2.mp4", fileName(list, 0));

		fileName(list, 1);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent preview = shadowOf(picker).getNextStartedActivity();
		assertEquals(MediaPlayActivity.class.getName(), preview.getComponent().getClassName());
		// Row 1 is now w1.mp4 because the newer w2.mp4 took row 0. The preview receives its full
		// path and the picker's mode.
		assertEquals(new File(root, "Download/WeiXin/w1.mp4").getPath(), preview.getStringExtra("filePath"));
		assertEquals(MediaType.VIDEO_COMPRESS.code, preview.getIntExtra(MediaType.class.getName(), -1));

		// the chosen-folder tab clears the list and asks for the folder (FolderChooseDialogTest lists it)
		picker.findViewById(R.id.storage).performClick();
		assertEquals(0, list.getAdapter().getItemCount());
		assertTrue(ShadowDialog.getLatestDialog() instanceof FolderChooseDialog);
	}

	@Test
	public void listsOnlyTheModesFilesNewestFirst() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		media(new File(CipherUtils.getCameraPath()), "c.mp4", 100_000);
		// In audio mode the listing keeps x, p, s, m and d, in reverse order of creation (indexes
		// 6, 5, 3, 1, 0). It leaves out the hidden .h.mp3, the nested sub/deep.mp3, the upper-case
		// E.MP3 and the .mp4 files.
		String[] files = {"Download/d.mp3", "Music/m.m4a", "Movies/mv.mp4", "Sounds/s.mp3", "Download/WeiXin/w.mp4",
				"Pictures/WeiXin/p.mp3", "Android/data/com.tencent.mm/micromsg/download/x.m4a", "Music/.h.mp3", "Music/sub/deep.mp3", "Music/E.MP3"};
		for (int i = 0; i < files.length; i++) {
			File file = new File(root, files[i]);
			media(file.getParentFile(), file.getName(), 101_000 + i * 1000);
		}
		// A zero-length audio file, which must not appear in the list.
		new File(root, "Music/empty.mp3").createNewFile();

		FilePickerActivity audio = picker(MediaType.AUDIO_EXTRACT_TEXT.code);
		assertEquals("文字提取需要读取存储目录的文件，请允许访问", message(ShadowDialog.getLatestDialog()));
		audio.findViewById(R.id.weixin).performClick();
		// Before access is granted, switching tab only shows a toast asking for permission.
		awaitToast("请授权访问才可以显示文件");
		grant(audio);
		assertEquals("x.m4a p.mp3 s.mp3 m.m4a d.mp3", names(list(audio)));

		FilePickerActivity video = picker(MediaType.VIDEO_WATERMARK.code);
		// Video mode lists only .mp4 files, newest first: w (index 4), mv (index 2), then the
		// camera file created first.
		assertEquals("w.mp4 mv.mp4 c.mp4", names(list(video)));
	}
}
