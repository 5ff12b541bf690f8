/*
 * Robolectric tests of MediaPlayActivity, the preview screen that shows options depending on the
 * mode and checks the user's choice before finishing with a result. Most tests create a file with
 * TestSupport.media, open FilePickerActivity in a mode, tap the first row, and build the preview
 * from the intent the picker asked to start. pickerResult then feeds the preview's result back
 * into the picker and returns the intent the picker passes to its caller. Durations are set in
 * milliseconds through TestSupport.metadata, and compress settings through the fps and bps fields.
 */
package net.zenratix.vax.activity;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.fileName;
import static net.zenratix.vax.TestSupport.list;
import static net.zenratix.vax.TestSupport.media;
import static net.zenratix.vax.TestSupport.message;
import static net.zenratix.vax.TestSupport.metadata;
import static net.zenratix.vax.TestSupport.openPicker;
import static net.zenratix.vax.TestSupport.reset;
import static net.zenratix.vax.TestSupport.resetToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import api.AppConfigCache;
import common.AppConstants;
import model.HomeData;
import model.MediaType;
import net.zenratix.vax.Await;
import net.zenratix.vax.R;
import net.zenratix.vax.provider.dto.AppConfigDTO;
import storage.CipherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

	@Before
	public void setUp() {
		reset();
	}

	/**
	 * Builds the preview directly from a mode code and a path, with no picker involved.
	 */
	private static MediaPlayActivity open(int mode, String path) {
		return Robolectric.buildActivity(MediaPlayActivity.class,
				new Intent().putExtra("filePath", path).putExtra(MediaType.class.getName(), mode)).setup().get();
	}

	/**
	 * Fills both fields and clears the last toast before tapping, so each awaitToast sees only the
	 * message from this tap.
	 */
	private static void choose(MediaPlayActivity play, String fps, String bps) {
		((EditText) play.findViewById(R.id.edit_fps)).setText(fps);
		((EditText) play.findViewById(R.id.edit_bps)).setText(bps);
		resetToast();
		play.findViewById(R.id.btnChooseMedia).performClick();
	}

	/** Taps the picker's first file and opens the preview the picker asked for. */
	private static MediaPlayActivity preview(FilePickerActivity picker) {
		fileName(list(picker), 0);
		list(picker).findViewHolderForAdapterPosition(0).itemView.performClick();
		// peekNextStartedActivity leaves the intent queued, so pickerResult can still take it with
		// getNextStartedActivity as the request being answered.
		return Robolectric.buildActivity(MediaPlayActivity.class, shadowOf(picker).peekNextStartedActivity()).setup().get();
	}

	/** Hands the preview's result to the picker and returns what the picker gives its caller. */
	private static Intent pickerResult(FilePickerActivity picker, MediaPlayActivity play) {
		assertTrue(play.isFinishing());
		// Delivers the preview's result code and intent to the picker as the answer to the
		// activity it started.
		shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), shadowOf(play).getResultCode(), shadowOf(play).getResultIntent());
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent();
	}

	@Test
	public void previewReturnsTheChoiceThroughThePickerToTheCaller() throws Exception {
		File video = media(new File(CipherUtils.getCameraPath()), "v.mp4", 100_000);
		metadata(video, 61000);
		FilePickerActivity picker = openPicker(MediaType.VIDEO_EXTRACT_TEXT.code);
		MediaPlayActivity play = preview(picker);
		play.findViewById(R.id.radio_en).performClick();
		play.findViewById(R.id.btnChooseMedia).performClick();
		Await.until(play::isFinishing);
		// The 61000 ms duration set above is stored as 61 whole seconds.
		assertEquals(61, AppConstants.audioSeconds);

		Intent result = pickerResult(picker, play);
		// the keys HomeFragment.onActivityResult and WatermarkFragment.onActivityResult read
		assertEquals(video.getPath(), result.getStringExtra("filePath"));
		assertEquals(MediaType.VIDEO_EXTRACT_TEXT.code, result.getIntExtra(MediaType.class.getName(), -1));
		// Tapping radio_en makes the result carry HomeData.EN_US.
		assertEquals(HomeData.EN_US.code, result.getIntExtra(HomeData.class.getName(), -1));
	}

	@Test
	public void eachModeShowsItsOptions() {
		StringBuilder shown = new StringBuilder();
		// The mode codes under test, including 9, which shows none of the three option groups.
		for (int mode : new int[] {0, 1, 2, 3, 4, 5, 9}) {
			MediaPlayActivity play = open(mode, "/none.mp4");
			shown.append(mode).append(':');
			for (int id : new int[] {R.id.localeChoose, R.id.settingCompress, R.id.mediaChoose}) {
				// Each mode writes + or - for the locale, compress and media sections, then the
				// title and button text. For example, 3:-++ means no locale choice, with compress
				// settings and media choice shown.
				shown.append(play.findViewById(id).getVisibility() == View.VISIBLE ? '+' : '-');
			}
			ViewGroup title = play.findViewById(R.id.titleBar);
			shown.append(((TextView) title.getChildAt(1)).getText()).append('/')
					.append(((TextView) play.findViewById(R.id.btnChooseMedia)).getText()).append(' ');
		}
		assertEquals("0:--+文件预览/确定 1:+-+文件预览/提取文字 2:+-+文件预览/提取文字 3:-++视频压缩/确定 "
				+ "4:-++音频压缩/确定 5:--+提取音频/确定 9:---文件预览/确定 ", shown.toString());
	}

	@Test
	public void compressSettingsOutsideTheRangesAreRefused() throws Exception {
		media(new File(Environment.getExternalStorageDirectory(), "Music"), "a.mp3", 100_000);
		FilePickerActivity picker = openPicker(MediaType.AUDIO_COMPRESS.code);
		MediaPlayActivity play = preview(picker);
		// Each row gives fps, bps and the setting it breaks. Both edges just outside fps 20–30 and
		// bps 600–90000 are refused, and so is an empty fps.
		String[][] refused = {{"19", "800", "帧率"}, {"20", "599", "码率"}, {"31", "800", "帧率"}, {"30", "90001", "码率"}, {"", "800", "帧率"}};
		for (String[] c : refused) {
			choose(play, c[0], c[1]);
			awaitToast(c[2].equals("帧率") ? "帧率范围在20~30之间" : "码率范围在600~90000之间");
			assertFalse(play.isFinishing());
		}
		// The upper bounds 30 and 90000 are accepted and reach the caller as videoFPS and
		// videoBPS.
		choose(play, "30", "90000");
		Intent result = pickerResult(picker, play);
		assertEquals(MediaType.AUDIO_COMPRESS.code, result.getIntExtra(MediaType.class.getName(), -1));
		assertEquals(30, result.getIntExtra("videoFPS", -1));
		assertEquals(90000, result.getIntExtra("videoBPS", -1));
	}

	@Test
	public void textModesRefuseTooShortTooLongAndBeyondTheTrialMinutes() throws Exception {
		File audio = media(new File(Environment.getExternalStorageDirectory(), "Music"), "a.mp3", 100_000);
		AppConfigDTO config = AppConfigCache.instance.getConfig();
		MediaPlayActivity play = open(MediaType.AUDIO_EXTRACT_TEXT.code, audio.getPath());
		// Durations in seconds. 9 s is too short. maxAudioMinutes*60+1 is the first second over
		// the maximum, and freeMinutes*60+1 the first second over the free limit; each is refused
		// with a dialog naming its limit.
		Object[][] refused = {{9, "文件时长太短了"},
				{config.getMaxAudioMinutes() * 60 + 1, "文件时长不能超过" + config.getMaxAudioMinutes() + "分钟"},
				{config.getFreeMinutes() * 60 + 1, "免费提取，时长为" + config.getFreeMinutes() + "分钟之内"}};
		for (Object[] c : refused) {
			metadata(audio, (int) c[0] * 1000);
			play.findViewById(R.id.btnChooseMedia).performClick();
			// The duration check finishes asynchronously, so the test waits for a dialog with the
			// exact message and dismisses it before the next case.
			Await.until(() -> ShadowDialog.getLatestDialog() != null && c[1].equals(message(ShadowDialog.getLatestDialog())));
			assertFalse(play.isFinishing());
			ShadowDialog.getLatestDialog().dismiss();
		}
		// Exactly the free minutes (freeMinutes * 60_000 ms) is within the limit, so the preview
		// finishes.
		metadata(audio, config.getFreeMinutes() * 60_000);
		play.findViewById(R.id.btnChooseMedia).performClick();
		Await.until(play::isFinishing);
		// With no language tapped, the result carries HomeData.ZH_CN.
		assertEquals(HomeData.ZH_CN.code, shadowOf(play).getResultIntent().getIntExtra(HomeData.class.getName(), -1));
	}
}
