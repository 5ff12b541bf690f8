package net.zenratix.vax.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowDialog;

import api.AppConfigCache;
import app.support.DownloadHelper;
import app.support.FragmentStack;
import net.zenratix.vax.App;
import net.zenratix.vax.AppTest;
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
@Config(shadows = {MainActivityTest.RealTabHost.class, MainActivityTest.RealTabSpec.class})
public class MainActivityTest {

	/** Robolectric's TabHost shadow keeps tab views off the TabWidget; these empty shadows let the real TabHost run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	private final StandInServer server = DownloadService.server;

	@Before
	public void setUp() throws Exception {
		AppConfigCache.instance.config = null;
		FragmentStack.fragments.clear();
		AppTest.resetToast();
	}

	private static Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
	}

	private static void tab(int index) {
		MainActivity.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
		Await.until(() -> true);
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// J5: the tabs switch; tapping the shown tab clears the fragments pushed on it.
	@Test
	public void tabsSwitchAndTappingTheShownTabClearsPushedFragments() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shown(main) instanceof HomeFragment);
		tab(1);
		assertTrue(shown(main) instanceof TaskFragment);
		tab(2);
		assertTrue(shown(main) instanceof MeFragment);
		((View) find(shown(main).getView(), "发现").getParent()).performClick();
		Await.until(() -> shown(main) instanceof FindFragment);
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
		tab(2);
		assertTrue(shown(main) instanceof MeFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(FragmentStack.fragments.isEmpty());
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
		((View) find(shown(main).getView(), "发现").getParent()).performClick();
		Await.until(() -> shown(main) instanceof FindFragment);
		tab(0);
		assertTrue(shown(main) instanceof HomeFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	// J6: WeChat is registered with the app's id at start (the WeChat app is absent here, so the SDK
	// refuses the registration). The chat is J7's consult below.
	@Test
	public void registersWeChatWithTheAppsId() throws Exception {
		App.wxApi = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		Field appId = Class.forName("com.tencent.mm.opensdk.openapi.BaseWXApiImplV10").getDeclaredField("appId");
		appId.setAccessible(true);
		assertEquals("WECHAT_APP_ID", appId.get(App.wxApi));
		assertFalse(App.wxApi.isWXAppInstalled());
		assertFalse(App.wxApi.registerApp("WECHAT_APP_ID"));
	}

	/** Starts the app as a user does (agreement given, storage granted) up to MainActivity. */
	private ActivityController<MainActivity> startMain() {
		PreferenceStore.putBoolean("agreement", true);
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Await.until(launch::isFinishing);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
		// state of former tests: the download manager and the APK folder are kept from the first use in the JVM
		DownloadHelper.downloadManager = (DownloadManager) main.get().getSystemService(Context.DOWNLOAD_SERVICE);
		new File(UpgradeDialog.FILE_PATH).getParentFile().mkdirs();
		return main;
	}

	// J7: a newer version shows UpgradeDialog; upgrade downloads the APK and asks to install it; back
	// from the installer it asks once more, then offers the upgrade again with the old file deleted.
	// Without storage access there is no check.
	@Test
	public void upgradeDownloadsTheApkAndAsksToInstallIt() throws Exception {
		server.setVersion(161, server.base() + "/app/app-release.apk");
		try {
			ActivityController<MainActivity> controller = startMain();
			MainActivity main = controller.get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());
			dialog.findViewById(R.id.upgrade).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(1, DownloadService.run(main));
			File apk = new File(UpgradeDialog.FILE_PATH);
			assertTrue(apk.length() > 0);
			Intent install = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("net.zenratix.vax.provider", install.getData().getAuthority());

			controller.pause().resume();
			assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
			assertTrue(PreferenceStore.getBoolean("installed"));
			assertEquals("请完成软件的安装", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
			controller.pause().resume();
			Dialog again = ShadowDialog.getLatestDialog();
			assertTrue(again instanceof UpgradeDialog && again != dialog);
			assertFalse(apk.exists());
			shadowOf(main.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
			controller.pause().resume();
			assertSame(again, ShadowDialog.getLatestDialog());
		} finally {
			server.setVersion(160, server.base() + "/app/app-release.apk");
		}
	}

	// J7: a failed download gives its toast and installs nothing; consult opens the customer-service chat.
	@Test
	public void failedUpgradeDownloadToastsAndConsultOpensTheChat() throws Exception {
		server.setVersion(161, server.base() + "/app/missing.apk");
		try {
			MainActivity main = startMain().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.consult).performClick();
			AppTest.awaitToast("登录微信后才能联系客服");
			AppTest.resetToast();
			dialog.findViewById(R.id.upgrade).performClick();
			assertEquals(1, DownloadService.run(main));
			AppTest.awaitToast("下载新版本失败");
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			server.setVersion(160, server.base() + "/app/app-release.apk");
		}
	}
}
