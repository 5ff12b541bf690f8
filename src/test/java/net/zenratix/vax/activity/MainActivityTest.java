/*
 * Robolectric tests of MainActivity: tab switching and its fragment back stack, registration with
 * WeChat and the customer-service chat, and the in-app upgrade flow. The upgrade tests drive
 * DownloadService.server by setting the version and APK path it reports, and they restore version
 * 160 in finally. startMain reproduces a user's start with the agreement given and storage
 * granted, then prepares the download manager and the APK folder. The tests call
 * DownloadService.run and expect 1 before inspecting the result. A fake WeChat ContentProvider
 * captures the arguments of the query made to open the chat.
 */
package net.zenratix.vax.activity;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.downloads;
import static net.zenratix.vax.TestSupport.message;
import static net.zenratix.vax.TestSupport.reset;
import static net.zenratix.vax.TestSupport.resetToast;
import static net.zenratix.vax.TestSupport.row;
import static net.zenratix.vax.TestSupport.shown;
import static net.zenratix.vax.TestSupport.start;
import static net.zenratix.vax.TestSupport.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.support.CustomerServiceLauncher;
import app.support.FragmentStack;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.R;
import net.zenratix.vax.dialog.UpgradeDialog;
import net.zenratix.vax.fragment.FindFragment;
import net.zenratix.vax.fragment.HomeFragment;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.fragment.TaskFragment;
import prefs.PreferenceStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The same object as DownloadService.server, so setVersion here changes what the running app
	 * is served.
	 */
	private final StandInServer server = DownloadService.server;

	@Before
	public void setUp() {
		reset();
	}

	// The tabs switch; tapping the shown tab clears the fragments pushed on it.
	@Test
	public void tabsSwitchAndTappingTheShownTabClearsPushedFragments() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shown(main) instanceof HomeFragment);
		// Tab 1 shows TaskFragment and tab 2 shows MeFragment.
		tab(main, 1);
		assertTrue(shown(main) instanceof TaskFragment);
		tab(main, 2);
		assertTrue(shown(main) instanceof MeFragment);
		// The 发现 row on MeFragment pushes FindFragment, which leaves one back-stack entry.
		row(shown(main).getView(), "发现").performClick();
		Await.until(() -> shown(main) instanceof FindFragment);
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
		// Tapping the tab already shown pops the pushed fragment, empties both the back stack and
		// FragmentStack.fragments, and keeps tab 2 current.
		tab(main, 2);
		assertTrue(shown(main) instanceof MeFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(FragmentStack.fragments.isEmpty());
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
		row(shown(main).getView(), "发现").performClick();
		Await.until(() -> shown(main) instanceof FindFragment);
		// Switching to another tab also leaves no back-stack entry from the fragment pushed on tab
		// 2.
		tab(main, 0);
		assertTrue(shown(main) instanceof HomeFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	/** What the WeChat app's provider is asked for (the WeChat app itself is absent). */
	public static class WeChatProvider extends ContentProvider {
		/**
		 * Holds the selection arguments of the last openCustomerServiceChat query. It is static
		 * because Robolectric creates the provider instance, and the test clears it before use.
		 */
		static String[] chat;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.getPath().endsWith("/openCustomerServiceChat")) {
				chat = args;
			}
			// The test reads only the captured arguments, so no cursor is returned.
			return null;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// With a WeChat package signed as the SDK expects, the start registers the app's id with WeChat,
	// and the customer-service chat (the Me entry a trial build hides) asks WeChat for the app's chat.
	@Test
	public void registersWithWeChatAndOpensTheChatWithTheAppsValues() throws Exception {
		// Reads the SDK's private signature constant by reflection, so the fake WeChat package
		// carries the signature the SDK expects.
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = "com.tencent.mm";
		weChat.applicationInfo.metaData = new Bundle();
		weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 671090490);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		// Registers the provider under the authority the chat query uses, then clears any
		// arguments captured earlier.
		Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
		WeChatProvider.chat = null;

		Robolectric.buildActivity(MainActivity.class).setup();
		// Registration goes out as a broadcast. The test picks it from all broadcasts by action
		// and checks the app id in its message content.
		Intent register = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())).findFirst().get();
		assertEquals("weixin://registerapp?appid=WECHAT_APP_ID", register.getStringExtra("_mmessage_content"));
		CustomerServiceLauncher.openWeChatCustomerService();
		// Expected in order: the app's WeChat id, the corp id, then the customer-service URL.
		assertArrayEquals(new String[] {"WECHAT_APP_ID", "YOUR_CORP_ID", "https://work.weixin.qq.com/kfid/YOUR_KF_ID"}, WeChatProvider.chat);
	}

	/** Starts the app as a user does (agreement given, storage granted) up to MainActivity. */
	private ActivityController<MainActivity> startMain() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		ActivityController<MainActivity> main = start();
		// state of former tests: the download manager and the APK folder are kept from the first use in the JVM
		downloads(main.get());
		new File(UpgradeDialog.FILE_PATH).getParentFile().mkdirs();
		return main;
	}

	// A newer version shows UpgradeDialog; upgrade downloads the APK and asks to install it; back
	// from the installer it asks once more, then offers the upgrade again with the old file deleted.
	// Without storage access there is no check.
	@Test
	public void upgradeDownloadsTheApkAndAsksToInstallIt() throws Exception {
		// A version above the 160 restored in finally makes the start-up check offer an upgrade.
		server.setVersion(161, server.base() + "/app/app-release.apk");
		try {
			ActivityController<MainActivity> controller = startMain();
			MainActivity main = controller.get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());
			dialog.findViewById(R.id.upgrade).performClick();
			assertFalse(dialog.isShowing());
			// One download is expected. After it the APK must exist, be non-empty, and not be
			// writable by others.
			assertEquals(1, DownloadService.run(main));
			File apk = new File(UpgradeDialog.FILE_PATH);
			assertTrue(apk.length() > 0);
			assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
			// The finished download starts a view intent for the package MIME type, with a content
			// URI under the net.zenratix.vax.provider authority.
			Intent install = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("net.zenratix.vax.provider", install.getData().getAuthority());

			// Pause then resume acts as the return from the installer. The first return asks to
			// install again, sets the installed flag and shows the reminder dialog.
			controller.pause().resume();
			assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
			assertTrue(PreferenceStore.getBoolean("installed"));
			assertEquals("请完成软件的安装", message(ShadowDialog.getLatestDialog()));
			// A second return shows a fresh UpgradeDialog and deletes the downloaded file.
			controller.pause().resume();
			Dialog again = ShadowDialog.getLatestDialog();
			assertTrue(again instanceof UpgradeDialog && again != dialog);
			assertFalse(apk.exists());
			// With storage access denied, a further resume shows no new dialog, so the latest
			// dialog is still the same object.
			shadowOf(main.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
			controller.pause().resume();
			assertSame(again, ShadowDialog.getLatestDialog());
		} finally {
			server.setVersion(160, server.base() + "/app/app-release.apk");
		}
	}

	// A failed download gives its toast and installs nothing; consult goes to the customer-service chat,
	// which without the WeChat app asks to log in to WeChat.
	@Test
	public void failedUpgradeDownloadToastsAndConsultOpensTheChat() throws Exception {
		// Pointing at missing.apk makes the download fail.
		server.setVersion(161, server.base() + "/app/missing.apk");
		try {
			MainActivity main = startMain().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.consult).performClick();
			awaitToast("登录微信后才能联系客服");
			// Clears the consult toast so that the next awaitToast can only match the
			// download-failure message.
			resetToast();
			dialog.findViewById(R.id.upgrade).performClick();
			assertEquals(1, DownloadService.run(main));
			awaitToast("下载新版本失败");
			// No installer intent is started after the failure.
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			server.setVersion(160, server.base() + "/app/app-release.apk");
		}
	}
}
