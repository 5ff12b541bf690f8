/*
 * Tests the home grid's media tools from cell tap to result. pick taps a cell, checks that
 * FilePickerActivity was started for a result with the expected media type, and delivers a result
 * carrying the file path and that type, as the picker would. Input files are real media made by
 * the ffmpeg command in a fresh temp directory, and outputs are checked with the ffprobe command,
 * so both must be runnable on the test machine. DownloadService.run finishes pending downloads
 * against the fake server, whose task delay setUp and tearDown hold at 2000 ms because one test
 * sets it to 0.
 */
package net.zenratix.vax.fragment;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.downloads;
import static net.zenratix.vax.TestSupport.ffmpeg;
import static net.zenratix.vax.TestSupport.loginNewUser;
import static net.zenratix.vax.TestSupport.message;
import static net.zenratix.vax.TestSupport.metadata;
import static net.zenratix.vax.TestSupport.reset;
import static net.zenratix.vax.TestSupport.resetToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import api.ConfigApi;
import common.AppConstants;
import model.HomeData;
import model.MediaType;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.R;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.provider.dto.TranscribeDTO;
import net.zenratix.vax.provider.dto.TranscribeQueryParamDTO;
import net.zenratix.vax.provider.dto.TranscribeQueryResultDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import prefs.PreferenceStore;
import session.UserSessionStore;
import storage.CipherUtils;

/** Extract audio, compress, to text, pending-file cleanup: from the home grid to the preview's result in HomeFragment.onActivityResult. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	MainActivity activity;
	File dir;

	@Before
	public void setUp() throws Exception {
		DownloadService.server.setTaskMillis(2000);
		reset();
		// A new directory for each test keeps file names from colliding between tests.
		dir = Files.createTempDirectory("media").toFile();
	}

	@After
	public void tearDown() {
		DownloadService.server.setTaskMillis(2000);
	}

	void open() {
		// Keeps a session that a test has already logged in with; otherwise a blank one is enough
		// for the grid.
		if (UserSessionStore.getSession() == null) {
			UserSessionStore.saveSession(new UserSessionDTO());
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Called for its effect on this activity; the return value is not needed here.
		downloads(activity);
	}

	/** Taps a home grid entry, checks it opened the picker with its media type, and hands back what the picker returns. */
	void pick(int position, File file, int type, Intent result) {
		resetToast();
		RecyclerView grid = activity.findViewById(R.id.homeGridView);
		grid.findViewHolderForAdapterPosition(position).itemView.performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FilePickerActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(type, started.intent.getIntExtra(MediaType.class.getName(), -1));
		// The result intent is filled in here, so each test passes only its extra settings.
		shadowOf(activity).receiveResult(started.intent, 0, result.putExtra("filePath", file.getPath()).putExtra(MediaType.class.getName(), type));
	}

	@Test
	public void extractAudioGivesMp3OrFailureToast() throws Exception {
		open();
		pick(1, video("clip.mp4"), 5, new Intent());
		assertEquals(1, DownloadService.run(activity)); // the sample audio comes first, then ffmpeg extracts into it
		awaitToast("提取成功并保存到相册");
		File mp3 = new File(CipherUtils.getDirectory(), "clip.mp3");
		assertEquals("mp3", probe(mp3, "format_name"));
		assertTrue(probe(mp3, "duration").startsWith("2.")); // the clip's 2 s, not the 1 s sample's

		// A text file given a video name fails the extraction with the unsupported-file toast.
		pick(1, text("broken.mp4"), 5, new Intent());
		DownloadService.run(activity);
		awaitToast("该文件不支持处理");

		// the sample audio cannot be fetched: the wait ends with the failure toast
		System.setProperty("vax.server", "http://127.0.0.1:1");
		try {
			pick(1, video("offline.mp4"), 5, new Intent());
		} finally {
			System.setProperty("vax.server", DownloadService.server.base());
		}
		// The failed download still counts as one completed by run.
		assertEquals(1, DownloadService.run(activity));
		awaitToast("该文件不支持处理");
		// each download's completion receiver is gone once it completed
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
	}

	@Test
	public void compressesVideoAndAudio() throws Exception {
		open();
		File clip = video("movie.mp4");
		// Gives the clip the duration and size the media framework reports; without this the file
		// is refused, as odd.mp4 shows below.
		metadata(clip, 2000, 64, 64);
		// The 25 fps setting overrides the source's 10 fps, so the output's frame rate reads 25/1.
		pick(4, clip, 3, new Intent().putExtra("videoFPS", 25).putExtra("videoBPS", 600));
		awaitToast("压缩完成并保存到相册");
		File out = new File(CipherUtils.getDirectory(), "movie.mp4");
		assertEquals("25/1", probe(out, "r_frame_rate"));

		File tone = audio("tone.mp3");
		metadata(tone, 2000);
		pick(5, tone, 4, new Intent());
		awaitToast("压缩完成并保存到相册");
		assertEquals("mp3", probe(new File(CipherUtils.getDirectory(), "tone.mp3"), "format_name"));
	}

	@Test
	public void videoToTextUploadsMp3AndCreatesTask() throws Exception {
		loginNewUser();
		open();
		AppConstants.audioSeconds = 30; // what the preview stores after its duration check
		// The HomeData extra of 2 travels with the picker's result along with the path and type.
		pick(2, video("talk.mp4"), 1, new Intent().putExtra(HomeData.class.getName(), 2));
		DownloadService.run(activity);
		awaitToast("已提交后台，任务记录可查看结果");
		// With no task delay, the query below sees the task already finished.
		DownloadService.server.setTaskMillis(0);
		TranscribeDTO task = tasks().get(0);
		assertEquals("Success", task.getTaskStatus()); // the server found the uploaded audio
		// The result names the uploaded object's URL. Its path is the key under which the fake
		// server stored the upload, which is compared byte for byte with the local mp3.
		Matcher m = Pattern.compile("transcript of (\\S+) \\(EN_US\\)").matcher(task.getTaskResult());
		assertTrue(m.matches());
		byte[] mp3 = Files.readAllBytes(new File(CipherUtils.getDirectory(), "talk.mp3").toPath());
		assertArrayEquals(mp3, DownloadService.server.object(URI.create(m.group(1)).getPath()));
	}

	@Test
	public void shortMinutesPromptPaymentAndOrder() throws Exception {
		String phone = loginNewUser();
		DownloadService.server.setScore(phone, 0);
		open();
		// With 90 s of audio and a score of 0, the prompt asks for 2 minutes, 90 s rounded up, at
		// 2 yuan.
		AppConstants.audioSeconds = 90;
		pick(3, audio("voice.mp3"), 2, new Intent());
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && message(ShadowDialog.getLatestDialog()).startsWith("剩余时长不足"));
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("剩余时长不足，还需2分钟，需支付2元", message(prompt));
		assertEquals("支付宝付款", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The test waits for a positive paymentId; no transcription task is created.
		Await.until(() -> PreferenceStore.getInt("paymentId") > 0); // PaymentTask made the recharge order
		assertTrue(tasks().isEmpty());
	}

	@Test
	public void refusedFilesAndFailedCommands() throws Exception {
		open();
		// The file was never written, so the picker result points at nothing readable.
		pick(1, new File(dir, "gone.mp4"), 5, new Intent());
		awaitToast("选择的文件不可读取");
		// a file the media framework cannot read is refused before ffmpeg
		pick(4, video("odd.mp4"), 3, new Intent());
		awaitToast("不支持该视频");
		// ffmpeg refuses the file: failure toast and no output left
		File bad = text("bad.mp4");
		metadata(bad, 2000, 64, 64);
		pick(4, bad, 3, new Intent());
		awaitToast("该文件不支持压缩");
		// The failed command leaves no partial output behind.
		assertFalse(new File(CipherUtils.getDirectory(), "bad.mp4").exists());
	}

	// Outputs are listed for deletion up front and a saved one is taken off the list; a video to text whose
	// audio cannot be extracted runs the deleter, which removes what is left (the sample audio fetched into its path).
	@Test
	public void savedAudioStaysAndAFailedRunsLeftoverIsDeleted() throws Exception {
		open();
		pick(1, video("kept.mp4"), 5, new Intent());
		DownloadService.run(activity);
		awaitToast("提取成功并保存到相册");
		pick(2, text("bad.mp4"), 1, new Intent());
		assertEquals(1, DownloadService.run(activity));
		awaitToast("处理失败，请在首页进入网页版试试");
		// The deleter empties the DELETE_FILES preference once it has removed the leftovers.
		Await.until(() -> "".equals(PreferenceStore.getString("DELETE_FILES")));
		assertFalse(new File(CipherUtils.getDirectory(), "bad.mp3").exists());
		assertTrue(new File(CipherUtils.getDirectory(), "kept.mp3").exists());
	}

	static List<TranscribeDTO> tasks() {
		TranscribeQueryParamDTO param = new TranscribeQueryParamDTO();
		param.setPageNo(1);
		param.setPageSize(15);
		// Reads the first 15 transcription tasks through the same API client the app uses.
		return ConfigApi.instance.postJson("https://service.example/vax-service/transcribe/query", param, TranscribeQueryResultDTO.class).getData().getRows();
	}

	File video(String name) throws Exception {
		// Two generated inputs, a 2 s 64x64 test pattern at 10 fps and a 2 s tone; -shortest ends
		// the output at the shorter of the two.
		return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "testsrc=duration=2:size=64x64:rate=10", "-f", "lavfi", "-i", "sine=duration=2", "-shortest");
	}

	File audio(String name) throws Exception {
		// Audio only: a 1 s tone.
		return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "sine=duration=1");
	}

	File text(String name) throws Exception {
		// Plain bytes under a media file name, for cases where the content must be refused.
		return Files.write(new File(dir, name).toPath(), "not media".getBytes()).toFile();
	}

	static String probe(File file, String entry) throws Exception {
		// r_frame_rate is a stream entry and is read from the first video stream; the other
		// entries asked for are format entries. The nw=1:nk=1 options make ffprobe print only the
		// value.
		String kind = entry.equals("r_frame_rate") ? "stream" : "format";
		Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", kind + "=" + entry,
				"-of", "default=nw=1:nk=1", file.getPath()).start();
		// The output is read fully before waitFor, so a filled pipe cannot stall the process.
		String out = new String(p.getInputStream().readAllBytes()).trim();
		p.waitFor();
		return out;
	}
}
