/*
 * Robolectric tests that start AgreementActivity with an "agreement" extra of 1 or 2 and check
 * which title and body text it shows. The helpers build the activity through its full setup
 * lifecycle and read views by id. The title bar is read by child position: child 0 is the back
 * button and child 1 the title.
 */
package net.zenratix.vax.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.zenratix.vax.R;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

	/**
	 * Runs the activity through create, start and resume, so its views exist before the test reads
	 * them.
	 */
	private static AgreementActivity open(int agreement) {
		return Robolectric.buildActivity(AgreementActivity.class, new Intent().putExtra("agreement", agreement)).setup().get();
	}

	private static String text(AgreementActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ViewGroup titleBar(AgreementActivity activity) {
		return activity.findViewById(R.id.titleBar);
	}

	// The service or the privacy text under its title; the back button closes the screen.
	@Test
	public void showsTheServiceOrPrivacyTextAndGoesBack() {
		AgreementActivity service = open(1);
		assertEquals("服务协议", ((TextView) titleBar(service).getChildAt(1)).getText().toString());
		// The body is compared with the string resource rather than a literal, so only the choice
		// of text is checked.
		assertEquals(service.getString(R.string.agreement_service), text(service, R.id.content));
		AgreementActivity privacy = open(2);
		assertEquals("隐私政策", ((TextView) titleBar(privacy).getChildAt(1)).getText().toString());
		assertEquals(privacy.getString(R.string.agreement_privacy), text(privacy, R.id.content));
		// Checked before the click, so the later assertTrue shows that the back button finished
		// the activity and setup did not.
		assertFalse(privacy.isFinishing());
		titleBar(privacy).getChildAt(0).performClick();
		assertTrue(privacy.isFinishing());
	}
}
