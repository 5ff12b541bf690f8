/*
 * Checks the toast setup under Robolectric: that App set AppCore's application, that ToastUtils
 * texts reach the shared styled toast, centred and with the duration its length picks, and that a
 * second text soon after the first is dropped.
 */
package net.zenratix.vax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.zenratix.vax.util.ToastUtils;

import toast.AppCore;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	// App.onCreate runs to its end; a toast shows its text in the styled, centred toast.
	@Test
	public void appStartsAndToastShowsItsTextInTheStyledToast() {
		assertSame(RuntimeEnvironment.getApplication(), App.appContext);
		assertSame(App.appContext, AppCore.application);
		ToastUtils.toast("已保存");
		Await.until(() -> "已保存".equals(TestSupport.toastText()));
		Toast toast = ShadowToast.getLatestToast();
		// The shown toast is the shared AppCore instance, not a new Toast per call.
		assertSame(AppCore.toast, toast);
		assertEquals(Gravity.CENTER, toast.getGravity());
		assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
	}

	// A text over 20 chars shows long; a second text within 3 s is dropped.
	@Test
	public void longTextShowsLongAndTextsWithinThreeSecondsAreDropped() {
		// Longer than 20 characters, so it takes the long branch.
		String longText = "这是一条超过二十个字的提示文字，用来检查显示时长是否更长";
		ToastUtils.toast(longText);
		ToastUtils.toast("第二条");
		Await.until(() -> longText.equals(TestSupport.toastText()));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// Once sending clears, the handler has found the queue empty, so a single shown toast
		// proves the second text was dropped.
		Await.until(() -> !AppCore.handler.sending);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
