/*
 * Tests the Task tab's list with Robolectric and SmartRefreshLayout. Tasks are created straight
 * through ConfigApi, and the server's setTaskMillis decides when running tasks end. The helpers
 * find rows by adapter position and wait for them to be laid out, because loading is asynchronous.
 * Each test checks how refresh, load-more, delete and resume change the adapter count, the row
 * status text, the toasts and the result page.
 */
package net.zenratix.vax.fragment;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.loginNewUser;
import static net.zenratix.vax.TestSupport.message;
import static net.zenratix.vax.TestSupport.reset;
import static net.zenratix.vax.TestSupport.resetToast;
import static net.zenratix.vax.TestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import api.ConfigApi;
import app.support.FragmentStack;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.R;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.adapter.TaskListAdapter;
import net.zenratix.vax.dialog.LoginDialog;
import net.zenratix.vax.provider.dto.BaseDTO;
import net.zenratix.vax.provider.dto.TranscribeCreateParamDTO;
import net.zenratix.vax.provider.dto.TranscribeCreateResultDTO;
import net.zenratix.vax.provider.dto.TranscribeDTO;

/** Task list on the Task tab: load, refresh, more and its end, delete, status messages, result page and its link. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void setUp() {
		// The server is a static shared by other tests, so tearDown puts back 2000 ms after this
		// long setting.
		DownloadService.server.setTaskMillis(3_600_000); // tasks stay Running until a test ends them
		reset();
	}

	@After
	public void tearDown() {
		DownloadService.server.setTaskMillis(2000);
	}

	void openTaskTab() {
		// setup() runs the activity through create, start and resume; tab 1 then shows the task
		// list, which is awaited below.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		tab(activity, 1);
		Await.until(() -> activity.findViewById(R.id.taskListView) != null);
	}

	TaskListAdapter adapter() {
		return (TaskListAdapter) ((RecyclerView) activity.findViewById(R.id.taskListView)).getAdapter();
	}

	SmartRefreshLayout refresh() {
		return activity.findViewById(R.id.refreshLayout);
	}

	/**
	 * A RecyclerView has no view holder for a position until it is laid out, so this waits for one
	 * before returning its item view.
	 */
	View row(int position) {
		RecyclerView list = activity.findViewById(R.id.taskListView);
		Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Creates a task directly at the server, under whatever session is current, for 30 seconds of
	 * mp3 audio. The create call must report success.
	 */
	static void create(String audioUrl) {
		TranscribeCreateParamDTO param = new TranscribeCreateParamDTO();
		param.setLocale("ZH_CN");
		param.setFormat("mp3");
		param.setAudioUrl(audioUrl);
		param.setAudioSeconds(30);
		assertTrue(ConfigApi.instance.postJson("https://app.example/vax-service/transcribe/create", param, TranscribeCreateResultDTO.class).successful());
	}

	/**
	 * Taps the row's delete icon and checks the confirm message. It then clears the toast before
	 * pressing OK, so the awaitToast that follows waits for the delete's reply.
	 */
	void confirmDelete(int position) {
		row(position).findViewById(R.id.deleteTask).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定删除当前任务吗？", message(confirm));
		resetToast();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void listRefreshMoreDeleteAndOpenResult() throws Exception {
		loginNewUser();
		// Sixteen tasks in all: 15 whose audio is missing and, created last and so newest, one
		// with real sample audio.
		for (int i = 0; i < 15; i++) {
			create("https://storage.example/vax/audio/missing.mp3");
		}
		create("https://storage.example/sample/sample.mp3"); // newest: first row
		openTaskTab();
		// The first page ends at 15 of the 16 tasks; the tip view is GONE because the list is not
		// empty.
		Await.until(() -> adapter().getItemCount() == 15);
		assertEquals(View.GONE, activity.findViewById(R.id.tip).getVisibility());
		assertEquals("处理中", text(row(0), R.id.status));
		resetToast();
		// Tapping a row that is still processing only shows a toast.
		row(0).performClick();
		awaitToast("正在处理中，请等待...");

		refresh().autoLoadMore();
		Await.until(() -> adapter().getItemCount() == 16);
		resetToast();
		refresh().autoLoadMore();
		// A load-more after the 16th task finds nothing more: it toasts "加载完毕" and the count stays
		// 16.
		awaitToast("加载完毕");
		assertEquals(16, adapter().getItemCount());

		// With 0 ms every task has ended. A refresh reloads the first page, so the count drops
		// back to 15: row 0, the sample, has succeeded and row 1, missing audio, has failed.
		DownloadService.server.setTaskMillis(0); // the tasks have ended: pull to refresh shows it
		refresh().autoRefresh();
		Await.until(() -> adapter().getItemCount() == 15 && "处理成功".equals(text(row(0), R.id.status)));
		assertEquals("处理失败", text(row(1), R.id.status));
		resetToast();
		row(1).performClick();
		awaitToast("处理存在异常");

		TranscribeDTO failed = adapter().getItem(1);
		confirmDelete(1);
		awaitToast("删除成功并重新加载");
		// Of 16 tasks, 15 remain, and the reloaded first page again holds 15. So only the task id
		// at row 1 can show that the failed task is gone.
		Await.until(() -> adapter().getItemCount() == 15 && !failed.getTaskId().equals(adapter().getItem(1).getTaskId()));

		TranscribeDTO done = adapter().getItem(0);
		row(0).performClick();
		// The result page is the last entry on FragmentStack. Its text view is looked up only
		// after it exists.
		Await.until(() -> FragmentStack.fragments.peekLast() instanceof ExtractResultFragment && activity.findViewById(R.id.resultText) != null);
		assertEquals(done.getTaskResult(), ((TextView) activity.findViewById(R.id.resultText)).getText().toString());
		assertTrue(done.getTaskResult().startsWith("transcript of https://storage.example/sample/sample.mp3"));
		ExtractResultFragment result = (ExtractResultFragment) FragmentStack.fragments.peekLast();
		// viewUrl is filled asynchronously after the page opens, and copying needs it.
		Await.until(() -> ReflectionHelpers.getField(result, "viewUrl") != null);
		resetToast();
		activity.findViewById(R.id.btnCopy).performClick();
		awaitToast("链接复制成功");
		String link = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
		// The copied link is the server base plus /vax-web/result.html?taskId=<taskId>.
		assertEquals(DownloadService.server.base() + "/vax-web/result.html?taskId=" + done.getTaskId(), link);
	}

	@Test
	public void loginPromptEmptyListAndRefusedDelete() throws Exception {
		openTaskTab();
		// Without a session, opening the tab brings up the login dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

		loginNewUser();
		// Pausing and resuming makes the tab load the new user's empty list, and the tip view
		// shows for that.
		controller.pause().resume();
		Await.until(() -> activity.findViewById(R.id.tip).getVisibility() == View.VISIBLE);
		resetToast();
		refresh().autoLoadMore(); // an empty first page is the end
		awaitToast("加载完毕");

		create("https://storage.example/sample/sample.mp3");
		refresh().autoRefresh();
		Await.until(() -> adapter().getItemCount() == 1);
		// Changed only in the adapter, not at the server, so the row shows the raw status string.
		adapter().getItem(0).setTaskStatus("Queued"); // a status the app does not know shows as sent
		adapter().notifyItemChanged(0);
		Await.until(() -> "Queued".equals(text(row(0), R.id.status)));
		// deleted elsewhere: the server refuses, the row stays, a plain resume keeps the list
		BaseDTO gone = ConfigApi.instance.postJson("https://api.example/vax-service/transcribe/delete?id=" + adapter().getItem(0).getId(), null, BaseDTO.class);
		assertTrue(gone.successful());
		// The task was deleted through the API just above, so the server refuses this delete and
		// the row stays.
		confirmDelete(0);
		awaitToast("任务不存在");
		controller.pause().resume();
		// A resume with the same account keeps the list as it was.
		assertEquals(1, adapter().getItemCount());

		// that list's end is reached; another account's list, reloaded on resume, can load more again
		resetToast();
		refresh().autoLoadMore();
		// The first load-more is allowed to finish before the second one reports the end.
		Await.until(() -> !refresh().isLoading());
		refresh().autoLoadMore();
		awaitToast("加载完毕");
		loginNewUser();
		controller.pause().resume();
		Await.until(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
		// After switching account and resuming, autoLoadMore returning true shows that the old
		// list's end no longer blocks loading.
		assertTrue(refresh().autoLoadMore());
	}
}
