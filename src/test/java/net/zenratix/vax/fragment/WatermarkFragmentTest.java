/*
 * Tests the watermark-erase screen, opened from grid position 6 of the home screen after storage
 * access is granted. Videos are made with ffmpeg in the camera folder, and their metadata is
 * registered with Robolectric. pick walks the picker and preview activities, handing each result
 * back by hand. The tests then check the crop frame, the erased copy in CipherUtils.getDirectory
 * and FragmentStack. onActivityResult is also called directly, to feed it results it must ignore
 * or cannot use.
 */
package net.zenratix.vax.fragment;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.ffmpeg;
import static net.zenratix.vax.TestSupport.grantStorage;
import static net.zenratix.vax.TestSupport.metadata;
import static net.zenratix.vax.TestSupport.reset;
import static net.zenratix.vax.TestSupport.resetToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.support.FragmentStack;
import net.zenratix.vax.Await;
import net.zenratix.vax.R;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.activity.MediaPlayActivity;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import session.UserSessionStore;
import storage.CipherUtils;

/** Watermark erase, opened from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkFragmentTest {

	MainActivity main;
	WatermarkFragment fragment;

	@Before
	public void setUp() {
		reset();
		// An empty session is enough for the grid entry to open the fragment instead of a login
		// prompt.
		UserSessionStore.saveSession(new UserSessionDTO());
		grantStorage();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView grid = main.findViewById(R.id.homeGridView);
		// Position 6 may be off screen, so the grid scrolls to it and waits for its holder before
		// clicking.
		grid.scrollToPosition(6);
		Await.until(() -> grid.findViewHolderForAdapterPosition(6) != null);
		grid.findViewHolderForAdapterPosition(6).itemView.performClick();
		Await.until(() -> main.findViewById(R.id.btn_select_video) != null);
		fragment = (WatermarkFragment) FragmentStack.fragments.getLast();
	}

	/** A 320x240, 3 s video made by ffmpeg in the camera folder; Android's media service part (its metadata) is told to Robolectric. */
	static File video(String name) throws Exception {
		// lavfi testsrc writes 3 s at 10 fps (30 frames) of 320x240 in yuv420p.
		File file = ffmpeg(new File(CipherUtils.getCameraPath(), name), "-f", "lavfi", "-i", "testsrc=duration=3:size=320x240:rate=10", "-pix_fmt", "yuv420p");
		// Robolectric's media retriever reads no real files, so the duration (3000 ms) and size
		// are registered for this path.
		metadata(file, 3000, 320, 240);
		return file;
	}

	/** 选择视频 -> picker (video files) -> tap -> preview -> choose -> back to the picker -> back to the fragment. */
	void pick(File file) {
		main.findViewById(R.id.btn_select_video).performClick();
		ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FilePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
		// Media type 0 is what the fragment asks the picker for; results carrying 3 are ignored
		// later.
		assertEquals(0, toPicker.intent.getIntExtra("model.MediaType", -1));
		FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, toPicker.intent).setup().get();
		RecyclerView list = picker.findViewById(R.id.fileListView);
		Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
		// The list must hold exactly one entry, the video just made.
		assertEquals(1, list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent toPreview = shadowOf(picker).getNextStartedActivityForResult().intent;
		MediaPlayActivity preview = Robolectric.buildActivity(MediaPlayActivity.class, toPreview).setup().get();
		preview.findViewById(R.id.btnChooseMedia).performClick();
		assertTrue(preview.isFinishing());
		// Robolectric does not pass results between activities, so the preview's result is handed
		// to the picker and the picker's to main by hand.
		shadowOf(picker).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		assertTrue(picker.isFinishing());
		assertEquals(file.getPath(), shadowOf(picker).getResultIntent().getStringExtra("filePath"));
		shadowOf(main).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	ImageView crop() {
		return main.findViewById(R.id.crop_image_view);
	}

	@Test
	public void pickedVideoShowsAFrameAndIsErased() throws Exception {
		File source = video("clip.mp4");
		pick(source);
		Await.until(() -> crop().getDrawable() != null);
		// 320x240 is doubled for the preview; the crop starts 10% inside the frame
		assertEquals(new RectF(64, 48, 576, 432), fragment.binding.cropImageView.getActualCropRect());
		resetToast();
		main.findViewById(R.id.btn_begin_erase).performClick();
		awaitToast("去除水印完成并保存到相册");
		File erased = new File(CipherUtils.getDirectory(), source.getName());
		assertTrue(erased.length() > 0);
		// After a successful erase the watermark screen is gone from FragmentStack.
		assertTrue(FragmentStack.fragments.isEmpty());
	}

	@Test
	public void refusedPicksAndFailedErase() throws Exception {
		// a result from another mode, or without a file, is ignored: erase still has no video
		fragment.onActivityResult(0, 0, new Intent().putExtra("filePath", video("other.mp4").getPath()).putExtra("model.MediaType", 3));
		fragment.onActivityResult(0, 0, new Intent().putExtra("model.MediaType", 0));
		fragment.onActivityResult(0, 0, null);
		resetToast();
		main.findViewById(R.id.btn_begin_erase).performClick();
		awaitToast("请选择视频文件");
		assertNull(crop().getDrawable());
		// a file the media service cannot read
		File broken = new File(CipherUtils.getCameraPath(), "broken.mp4");
		// Three bytes, with no metadata registered, so the frame grab fails.
		java.nio.file.Files.write(broken.toPath(), new byte[] {1, 2, 3});
		resetToast();
		fragment.onActivityResult(0, 0, new Intent().putExtra("filePath", broken.getPath()).putExtra("model.MediaType", 0));
		awaitToast("不支持该视频");
		// the video vanishes after the frame grab: ffmpeg fails, nothing is kept
		File source = video("gone.mp4");
		fragment.onActivityResult(0, 0, new Intent().putExtra("filePath", source.getPath()).putExtra("model.MediaType", 0));
		Await.until(() -> crop().getDrawable() != null);
		// Deleting the source after the frame is shown makes ffmpeg fail during erase. No output
		// file is left, and the fragment stays on the stack.
		assertTrue(source.delete());
		resetToast();
		main.findViewById(R.id.btn_begin_erase).performClick();
		awaitToast("该文件不支持去水印");
		assertFalse(new File(CipherUtils.getDirectory(), source.getName()).exists());
		assertEquals(1, FragmentStack.fragments.size());
	}
}
