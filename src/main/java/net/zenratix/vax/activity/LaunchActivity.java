/*
 * Startup screen that waits for the privacy agreement and then runs a startup task before opening
 * MainActivity. onCreate publishes itself in the static instance and centres toasts. If the stored
 * agreement flag is set, it calls gotoMain directly; otherwise it shows a privacy dialog that
 * cannot be cancelled. gotoMain runs an ActionTask on the shared executor with a callback router
 * bound to this activity. onSplashCheckDone then either retries or hands over to MainActivity.
 */
package net.zenratix.vax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.xuexiang.xui.widget.toast.XToast;

import java.util.concurrent.TimeUnit;

import app.callbacks.ActionTask;
import app.callbacks.EventCallbackRouter;

import net.zenratix.vax.R;
import net.zenratix.vax.dialog.PrivacyDialog;
import net.zenratix.vax.util.ExecutorUtils;

import api.AppConfigCache;

import prefs.PreferenceStore;

public class LaunchActivity extends AppCompatActivity {

	public static LaunchActivity instance;

	public void gotoMain() {
		AppConfigCache appConfigCache = AppConfigCache.instance;
		EventCallbackRouter callbackRouter = new EventCallbackRouter(this);
		// The fetch time is stamped on the shared config cache before the task is queued.
		appConfigCache.lastFetchTime = System.currentTimeMillis();
		ExecutorUtils.execute(new ActionTask(appConfigCache, callbackRouter));
	}

	public void onSplashCheckDone(Object result) {
		// A null result schedules gotoMain again after one second, with no retry limit.
		if (result == null) {
			// 一秒后重试
			ExecutorUtils.schedule(this::gotoMain, 1, TimeUnit.SECONDS);
		} else {
			Intent intent4Main = new Intent(this, MainActivity.class);
			startActivity(intent4Main);
			// Finishing removes the launch screen, so pressing back in MainActivity does not
			// return here.
			finish();
		}
	}

	private void showPrivacyDialog() {
		PrivacyDialog privacyDialog = new PrivacyDialog(this);
		privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses cannot dismiss the dialog, so the user has to choose inside it.
		privacyDialog.setCancelable(false);
		privacyDialog.show();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataBindingUtil.setContentView(this, R.layout.activity_launch);
		instance = this;
		XToast.Config.get().setGravity(Gravity.CENTER, 0, 0);
		// 首先检查隐私协议
		boolean agreed = PreferenceStore.getBoolean("agreement");
		if (!agreed) {
			// 阻塞, 直到同意协议
			showPrivacyDialog();
		} else {
			gotoMain();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
