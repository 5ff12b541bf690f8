/*
 * Tests the link-download screen reached from the first home grid cell. A submitted text with a
 * direct video link becomes one DownloadManager request against the fake server, and
 * DownloadService.run completes it. A page link is instead loaded into a WebView whose "android"
 * bridge later supplies the video URL. setUp resets shared state each time, including
 * DownloadFragment's static downloadTime, which both submit and the bridge use to ignore a call
 * within 9 s of the last one; zeroing it lets a test's first call through.
 */
package net.zenratix.vax.fragment;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.downloads;
import static net.zenratix.vax.TestSupport.grantStorage;
import static net.zenratix.vax.TestSupport.message;
import static net.zenratix.vax.TestSupport.reset;
import static net.zenratix.vax.TestSupport.resetToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.support.FragmentStack;
import app.support.WebBridge;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.R;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import session.UserSessionStore;

/** Link download, opened from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {

	/**
	 * Requests go to the fake server at the same path: this URL becomes server.base() +
	 * "/sample/sample.mp4".
	 */
	static final String VIDEO = "https://v.example/sample/sample.mp4";
	MainActivity activity;
	/**
	 * Replaced in every open call, so it always belongs to the current activity.
	 */
	ShadowDownloadManager downloads;

	@Before
	public void setUp() {
		reset();
		ReflectionHelpers.setStaticField(DownloadFragment.class, "downloadTime", 0L);
		// A blank session is enough for the grid cells to act.
		UserSessionStore.saveSession(new UserSessionDTO());
	}

	/** Home grid entry 0 opens the screen (a session lets the grid act). */
	void open(boolean granted) {
		if (granted) {
			grantStorage();
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		downloads = downloads(activity);
		RecyclerView grid = activity.findViewById(R.id.homeGridView);
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		// The fragment is added after the click, so the test waits for its submit button before
		// checking the stack.
		Await.until(() -> activity.findViewById(R.id.btnSubmit) != null);
		assertTrue(FragmentStack.fragments.getLast() instanceof DownloadFragment);
	}

	void submit(String text) {
		// Toasts from earlier steps are cleared so that awaitToast only matches this submit's
		// toast.
		resetToast();
		((TextView) activity.findViewById(R.id.content)).setText(text);
		activity.findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void pastedLinkIsDownloadedAndSaved() throws Exception {
		open(true);
		// The link is picked out of the surrounding text.
		submit("看看这个 " + VIDEO + " 复制打开");
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(firstId()));
		assertEquals(DownloadService.server.base() + "/sample/sample.mp4", request.getUri().toString());
		File dest = new File(request.getDestination().getPath());
		assertTrue(dest.getName().endsWith(".mp4"));
		// run returns how many downloads it completed.
		assertEquals(1, DownloadService.run(activity));
		awaitToast("提取成功并保存到相册");
		assertTrue(dest.length() > 0);
		// A successful save closes the screen, leaving the fragment stack empty.
		assertTrue(FragmentStack.fragments.isEmpty());
	}

	@Test
	public void pageLinkIsSniffedThroughWebViewAndBridge() throws Exception {
		open(true);
		String page = "https://v.example/vax-web/extract.html";
		submit("分享 " + page);
		awaitToast("正在解析链接");
		// A page link is not downloaded directly; it is loaded for sniffing.
		assertEquals(0, downloads.getRequestCount());
		// The WebView is created at runtime as the first child of the webview container.
		WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
		ShadowWebView shadowWeb = shadowOf(web);
		assertEquals(page, shadowWeb.getLastLoadedUrl());
		// the page finishes: the client runs the script that hands the <video> src to the bridge "android"
		shadowWeb.getWebViewClient().onPageFinished(web, page);
		assertTrue(shadowWeb.getLastLoadedUrl().startsWith("javascript:") && shadowWeb.getLastLoadedUrl().contains("window.android.download"));
		resetToast(); // the page's script runs 2.5 s later: past the toast throttle
		((WebBridge) shadowWeb.getJavascriptInterface("android")).download(VIDEO);
		// The bridge's download may finish after the call returns, so the test waits for the
		// request.
		Await.until(() -> downloads.getRequestCount() == 1);
		assertEquals(1, DownloadService.run(activity));
		awaitToast("提取成功并保存到相册");
	}

	@Test
	public void refusalsThrottlesAndFailedDownload() throws Exception {
		open(true);
		submit("没有链接的文字");
		awaitToast("请输入链接地址");
		assertEquals(0, downloads.getRequestCount());
		// a link the server lacks: the download fails, the dialog closes and the download is removed
		submit("https://v.example/sample/missing.mp4");
		// A dialog shows while the download is pending, and the failure closes it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		long failed = firstId();
		submit(VIDEO); // within 9 s of the last submit: ignored
		assertEquals(1, downloads.getRequestCount());
		DownloadService.run(activity);
		assertFalse(dialog.isShowing());
		// The failed download's request is removed from the manager.
		assertNull(downloads.getRequest(failed));
		// the bridge's own 9 s throttle, then a page without a video
		ReflectionHelpers.setStaticField(DownloadFragment.class, "downloadTime", 0L);
		new WebBridge().download(VIDEO);
		new WebBridge().download(VIDEO);
		Await.until(() -> downloads.getRequestCount() == 1 && downloads.getRequest(failed + 1) != null);
		resetToast();
		// An empty URL, as from a page without a video, is refused with a toast and adds no
		// request.
		new WebBridge().download("");
		awaitToast("不支持该链接");
		assertEquals(1, downloads.getRequestCount());
	}

	@Test
	public void storagePermissionIsAskedFirst() throws Exception {
		open(false);
		submit(VIDEO);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("提取视频需要保存到本地存储目录，请允许访问", message(confirm));
		assertEquals(0, downloads.getRequestCount());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the posted permission request run before it is read back.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
		// Grants at the application level and then delivers results as the system would, so the
		// second submit passes the check.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		int[] results = new int[asked.requestedPermissions.length];
		Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
		submit(VIDEO);
		assertEquals(1, downloads.getRequestCount());
	}

	/**
	 * Returns the lowest id that has a request. At least one request must exist, since the loop
	 * has no upper bound.
	 */
	long firstId() {
		for (long id = 0; ; id++) {
			if (downloads.getRequest(id) != null) {
				return id;
			}
		}
	}
}
