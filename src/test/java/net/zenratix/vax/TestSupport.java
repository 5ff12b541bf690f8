package net.zenratix.vax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import api.AppConfigCache;
import api.PaymentApi;
import api.UserSessionApi;
import api.ValidCodeApi;
import app.support.DownloadHelper;
import app.support.FragmentStack;
import model.MediaType;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.activity.LaunchActivity;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.ffmpeg.FFmpegExecutor;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.provider.dto.UserLoginParamDTO;
import net.zenratix.vax.provider.dto.UserLoginResultDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.provider.dto.WechatLoginParamDTO;
import net.zenratix.vax.provider.dto.WechatLoginResultDTO;
import net.zenratix.vax.util.ToastUtils;
import prefs.PreferenceStore;
import session.UserSessionStore;
import standin.StandInServer;
import toast.AppCore;

/** What the tests share: app state reset, toasts, dialogs, views, the app's start, login, media made by ffmpeg, the file picker. */
public final class TestSupport {

	/**
	 * Robolectric's TabHost shadow keeps the tab views off the TabWidget that MainActivity reads: these empty shadows
	 * (registered for every test in robolectric.properties) let the real TabHost run.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Starts the stand-in server and clears the app's static state a former test in this JVM may have left. */
	public static void reset() {
		assertNotNull(DownloadService.server);
		AppConfigCache.instance.config = null;
		FragmentStack.fragments.clear();
		ReflectionHelpers.setStaticField(FFmpegExecutor.class, "isRunning", false);
		resetToast();
	}

	/** Forgets the shown toasts and clears the toast throttle (3 s of real time), queue and sending flag. */
	public static void resetToast() {
		ReflectionHelpers.setStaticField(ToastUtils.class, "lastTime", 0L);
		AppCore.handler.removeMessages(1);
		AppCore.handler.queue.clear();
		AppCore.handler.sending = false;
		ShadowToast.reset();
	}

	/** The latest toast's text (the styled toast keeps it in android.R.id.message), or null. */
	public static String toastText() {
		return ShadowToast.getLatestToast() == null ? null
				: String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
	}

	/** Waits for a toast with this text, then forgets it and lifts the throttle: the next wait needs a new toast. */
	public static void awaitToast(String text) {
		Await.until(() -> text.equals(toastText()));
		ShadowToast.reset();
		ReflectionHelpers.setStaticField(ToastUtils.class, "lastTime", 0L);
	}

	/** The dialog's message (also once it closed), or null. */
	public static String message(Dialog dialog) {
		TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
		return text == null ? null : text.getText().toString();
	}

	/** Presses the latest dialog's positive button. */
	public static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	public static View find(View view, Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row (parent) of the TextView showing this text under root, or null. */
	public static View row(View root, String text) {
		View label = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
		return label == null ? null : (View) label.getParent();
	}

	public static WebView web(Activity activity) {
		return (WebView) find(activity.getWindow().getDecorView(), v -> v instanceof WebView);
	}

	public static void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** The app's start for a user who agreed before: LaunchActivity fetches the config, then MainActivity. */
	public static ActivityController<MainActivity> start() {
		PreferenceStore.putBoolean("agreement", true);
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Await.until(() -> launch.isFinishing() && shadowOf(launch).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
	}

	/** The fragment in the tab content once pending work on the main looper ran. */
	public static Fragment shown(MainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	/** Taps a bottom tab (0 Home, 1 Task, 2 Me) and returns the fragment it shows. */
	@SuppressWarnings("unchecked")
	public static <T> T tab(MainActivity activity, int index) {
		MainActivity.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
		Await.until(() -> true);
		return (T) shown(activity);
	}

	/** The Me list's row with this text. */
	public static View entry(MeFragment me, String text) {
		for (int i = 0; i < me.binding.meList.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) me.binding.meList.getChildAt(i);
			if (text.equals(((TextView) row.getChildAt(1)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(text);
	}

	/** Points DownloadHelper (which keeps the first DownloadManager of the JVM) at this activity's one. */
	public static ShadowDownloadManager downloads(Activity activity) {
		DownloadHelper.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		return shadowOf(DownloadHelper.downloadManager);
	}

	/** Signs the phone in at the stand-in server (started first) and stores the session as the login screen does. */
	public static UserSessionDTO login(String phone) {
		StandInServer server = DownloadService.server;
		assertTrue(ValidCodeApi.instance.sendValidCode(phone));
		UserLoginParamDTO param = new UserLoginParamDTO();
		param.setPhone(phone);
		param.setValidCode(server.lastCode(phone));
		UserSessionDTO session = UserSessionApi.instance.postJson("https://app.example/vax-service/user/login", param, UserLoginResultDTO.class).getData();
		UserSessionStore.saveSession(session);
		return session;
	}

	/** Signs the stand-in's WeChat user in through wechat/login, the request WXEntryActivity makes, and returns the session. */
	public static UserSessionDTO loginWechat() {
		assertNotNull(DownloadService.server);
		WechatLoginParamDTO param = new WechatLoginParamDTO();
		param.setCode("auth-code");
		UserSessionDTO session = PaymentApi.instance.postJson("https://app.example/vax-service/wechat/login", param, WechatLoginResultDTO.class).getData();
		UserSessionStore.saveSession(session);
		return session;
	}

	private static int newUsers;

	/** Signs a new phone user in with 100 minutes at the server and returns the phone. */
	public static String loginNewUser() {
		String phone = "137" + (10000000 + ++newUsers);
		login(phone);
		assertTrue(DownloadService.server.setScore(phone, 100));
		return phone;
	}

	/** Makes out with Debian's ffmpeg from the inputs and options given. */
	public static File ffmpeg(File out, String... input) throws Exception {
		out.getParentFile().mkdirs();
		ProcessBuilder builder = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error");
		for (String arg : input) {
			builder.command().add(arg);
		}
		builder.command().add(out.getPath());
		assertEquals(0, builder.inheritIO().start().waitFor());
		return out;
	}

	/** What Android's media framework (not run by Robolectric) reads from the file: its duration and a video's width and height. */
	public static void metadata(File file, int millis, int... size) {
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
		if (size.length == 2) {
			ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(size[0]));
			ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(size[1]));
		}
	}

	private static File mp4, mp3;

	/** A real media file (made once by ffmpeg, then copied: mp4 for *.mp4, else mp3) in dir, stamped with modified. */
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

	/** Starts the file picker for a media type. */
	public static FilePickerActivity picker(int mode) {
		return Robolectric.buildActivity(FilePickerActivity.class, new Intent().putExtra(MediaType.class.getName(), mode)).setup().get();
	}

	/** Starts the picker for a mode (no read access yet) and grants it through the picker's own prompt. */
	public static FilePickerActivity openPicker(int mode) {
		FilePickerActivity picker = picker(mode);
		assertEquals(0, list(picker).getAdapter().getItemCount());
		confirm();
		return grant(picker);
	}

	/** Answers the picker's permission request with storage access granted. */
	public static FilePickerActivity grant(FilePickerActivity picker) {
		Await.until(() -> shadowOf(picker).getLastRequestedPermission() != null);
		grantStorage();
		ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
		picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
		Await.until(() -> true);
		return picker;
	}

	public static RecyclerView list(FilePickerActivity picker) {
		return picker.findViewById(R.id.fileListView);
	}

	/** The file name the list shows at position, once the row is laid out. */
	public static String fileName(RecyclerView list, int position) {
		Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fileName)).getText().toString();
	}
}
