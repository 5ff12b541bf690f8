package net.zenratix.vax.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;

import model.MediaType;
import net.zenratix.vax.dialog.FolderChooseDialog;
import net.zenratix.vax.Await;
import net.zenratix.vax.R;
import net.zenratix.vax.adapter.FileListAdapter;
import net.zenratix.vax.util.ToastUtils;
import storage.CipherUtils;
import toast.AppCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {
	private static File mp4, mp3;

	/** A real media file (made once by ffmpeg, then copied) in dir, stamped with modified. */
	public static File media(File dir, String name, long modified) throws Exception {
		if (mp4 == null) {
			File tmp = Files.createTempDirectory("media").toFile();
			mp4 = ffmpeg(new File(tmp, "t.mp4"), "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64", "-f", "lavfi", "-i", "sine=duration=1", "-shortest");
			mp3 = ffmpeg(new File(tmp, "t.mp3"), "-f", "lavfi", "-i", "sine=duration=1");
		}
		dir.mkdirs();
		File file = new File(dir, name);
		Files.copy((name.endsWith(".mp4") ? mp4 : mp3).toPath(), file.toPath());
		file.setLastModified(modified);
		return file;
	}

	private static File ffmpeg(File out, String... input) throws Exception {
		ProcessBuilder builder = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error");
		for (String arg : input) {
			builder.command().add(arg);
		}
		builder.command().add(out.getPath());
		assertEquals(0, builder.inheritIO().start().waitFor());
		return out;
	}

	public static void awaitToast(String text) {
		Await.until(() -> ShadowToast.getLatestToast() != null
				&& text.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
	}

	/** Clears the toast throttle (3 s of real time) and the toast queue an earlier test's looper left waiting. */
	public static void resetToast() {
		ReflectionHelpers.setStaticField(ToastUtils.class, "lastTime", 0L);
		AppCore.handler.queue.clear();
		AppCore.handler.sending = false;
	}

	public static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	public static FilePickerActivity open(int mode) {
		return Robolectric.buildActivity(FilePickerActivity.class, new Intent().putExtra(MediaType.class.getName(), mode)).setup().get();
	}

	/** Starts the picker for a mode (no read access yet) and grants it through the picker's own prompt. */
	public static FilePickerActivity openPicker(int mode) {
		FilePickerActivity picker = open(mode);
		assertEquals(0, list(picker).getAdapter().getItemCount());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return grant(picker);
	}

	private static FilePickerActivity grant(FilePickerActivity picker) {
		Await.until(() -> shadowOf(picker).getLastRequestedPermission() != null);
		shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
		picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
		Await.until(() -> true);
		return picker;
	}

	public static RecyclerView list(FilePickerActivity picker) {
		return picker.findViewById(R.id.fileListView);
	}

	public static String row(RecyclerView list, int position) {
		Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fileName)).getText().toString();
	}

	private static String names(RecyclerView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			names.append(((FileListAdapter) list.getAdapter()).getItem(i).getName()).append(' ');
		}
		return names.toString().trim();
	}

	@Before
	public void setUp() {
		resetToast();
	}

	@Test
	public void listsEachTabPagedAndOpensThePreview() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		for (int i = 0; i < 16; i++) {
			media(new File(CipherUtils.getCameraPath()), "c" + i + ".mp4", 100_000 + i * 1000);
		}
		media(new File(root, "Download/WeiXin"), "w1.mp4", 200_000);

		FilePickerActivity picker = openPicker(MediaType.VIDEO_COMPRESS.code);
		assertEquals("视频压缩需要读取存储目录的文件，请允许访问", message(ShadowDialog.getLatestDialog()));
		RecyclerView list = list(picker);
		assertEquals(15, list.getAdapter().getItemCount());
		assertEquals("w1.mp4", row(list, 0));
		SmartRefreshLayout refresh = picker.findViewById(R.id.refreshLayout);
		refresh.autoLoadMore();
		Await.until(() -> list.getAdapter().getItemCount() == 17);
		refresh.autoLoadMore();
		awaitToast("加载完毕");
		assertEquals(17, list.getAdapter().getItemCount());

		picker.findViewById(R.id.camera).performClick();
		assertEquals(15, list.getAdapter().getItemCount());
		picker.findViewById(R.id.weixin).performClick();
		assertEquals(1, list.getAdapter().getItemCount());
		media(new File(root, "Download/WeiXin"), "w2.mp4", 300_000);
		refresh.autoRefresh();
		Await.until(() -> list.getAdapter().getItemCount() == 2);
		assertEquals("w2.mp4", row(list, 0));

		row(list, 1);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent preview = shadowOf(picker).getNextStartedActivity();
		assertEquals(MediaPlayActivity.class.getName(), preview.getComponent().getClassName());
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
		String[] files = {"Download/d.mp3", "Music/m.m4a", "Movies/mv.mp4", "Sounds/s.mp3", "Download/WeiXin/w.mp4",
				"Pictures/WeiXin/p.mp3", "Android/data/com.tencent.mm/micromsg/download/x.m4a", "Music/.h.mp3", "Music/sub/deep.mp3", "Music/E.MP3"};
		for (int i = 0; i < files.length; i++) {
			File file = new File(root, files[i]);
			media(file.getParentFile(), file.getName(), 101_000 + i * 1000);
		}
		new File(root, "Music/empty.mp3").createNewFile();

		FilePickerActivity audio = open(MediaType.AUDIO_EXTRACT_TEXT.code);
		assertEquals("文字提取需要读取存储目录的文件，请允许访问", message(ShadowDialog.getLatestDialog()));
		audio.findViewById(R.id.weixin).performClick();
		awaitToast("请授权访问才可以显示文件");
		grant(audio);
		assertEquals("x.m4a p.mp3 s.mp3 m.m4a d.mp3", names(list(audio)));

		FilePickerActivity video = open(MediaType.VIDEO_WATERMARK.code);
		assertEquals("w.mp4 mv.mp4 c.mp4", names(list(video)));
	}
}
