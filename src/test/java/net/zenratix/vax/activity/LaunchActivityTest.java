/*
 * Robolectric tests of LaunchActivity's start-up path: the PrivacyDialog on first run, its
 * agreement links, the stored "agreement" flag, and the config fetch that must succeed before
 * MainActivity opens. Each test resets shared state, starts LaunchActivity, and reads started
 * intents from the shadow activity. The retry test points the vax.server system property at a
 * closed local port. It restores the property once a failed fetch has been seen, after which a
 * later retry reaches the working server.
 */
package net.zenratix.vax.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.AppConfigCache;
import net.zenratix.vax.Await;
import net.zenratix.vax.R;
import net.zenratix.vax.TestSupport;
import net.zenratix.vax.dialog.PrivacyDialog;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	/**
	 * Asserts non-null first, so a missing intent fails clearly instead of with a
	 * NullPointerException on getComponent.
	 */
	private static void assertStarted(Intent intent, Class<?> screen) {
		assertNotNull(intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	// The privacy dialog on first run; its links open the agreement screen; agree stores the flag,
	// fetches the config and opens MainActivity; the next start skips the dialog.
	@Test
	public void privacyDialogAgreeGoesOnAndTheNextStartSkipsIt() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
		// The dialog cannot be cancelled, so the user must pick agree or disagree.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.service).performClick();
		Intent service = shadowOf(launch).getNextStartedActivity();
		assertStarted(service, AgreementActivity.class);
		// Extra 1 selects the service text and 2 the privacy text, the values
		// AgreementActivityTest checks.
		assertEquals(1, service.getIntExtra("agreement", 0));
		dialog.findViewById(R.id.privacy).performClick();
		assertEquals(2, shadowOf(launch).getNextStartedActivity().getIntExtra("agreement", 0));

		dialog.findViewById(R.id.yes).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(PreferenceStore.getBoolean("agreement"));
		// Agreeing starts the config fetch, so the test waits for the activity to finish before
		// reading the next started intent.
		Await.until(launch::isFinishing);
		assertStarted(shadowOf(launch).getNextStartedActivity(), MainActivity.class);
		assertNotNull(AppConfigCache.instance.config);

		LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// The latest dialog is still the first one, which shows that the second start created no
		// new dialog.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		Await.until(again::isFinishing);
		assertStarted(shadowOf(again).getNextStartedActivity(), MainActivity.class);
	}

	// Disagree closes the app without storing the flag.
	@Test
	public void disagreeClosesTheApp() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(launch.isFinishing());
		assertFalse(PreferenceStore.getBoolean("agreement"));
		assertNull(shadowOf(launch).getNextStartedActivity());
	}

	// With the server down the config fetch is retried each second; once it answers, MainActivity opens.
	@Test
	public void configFetchRetriesEachSecondUntilTheServerAnswers() throws Exception {
		PreferenceStore.putBoolean("agreement", true);
		String server = System.getProperty("vax.server");
		// Binding port 0 takes a free port. Closing the socket at once leaves that address
		// refusing connections.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("vax.server", "http://127.0.0.1:" + closed.getLocalPort());
		}
		LaunchActivity launch;
		try {
			launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
			// The first fetch time is kept, so the wait below detects a retry, which must come at
			// least 1000 ms later.
			long first = AppConfigCache.instance.lastFetchTime;
			TestSupport.awaitToast("网络连接不通");
			Await.until(() -> AppConfigCache.instance.lastFetchTime != first);
			assertTrue(AppConfigCache.instance.lastFetchTime - first >= 1000);
			assertFalse(launch.isFinishing());
			assertNull(shadowOf(launch).getNextStartedActivity());
		} finally {
			// Restoring the property lets the next retry reach the working server and keeps later
			// tests unaffected.
			System.setProperty("vax.server", server);
		}
		Await.until(launch::isFinishing);
		assertStarted(shadowOf(launch).getNextStartedActivity(), MainActivity.class);
		assertNotNull(AppConfigCache.instance.config);
	}
}
