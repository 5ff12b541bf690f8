/*
 * Shows a web game page inside an AgentWeb view and exposes a WebBridge object to the page script
 * under the name android. onCreate first checks the session nickname and two stored counters, and
 * shows a dialog instead of loading the game when either check fails. Otherwise checkCanPlay asks
 * the server on a background thread whether play is allowed, then loads the page on the UI thread.
 * handleSaveScore stores the cash score that loadTetrisPage later sends in the page URL, and opens
 * a reward dialog when the reward level is positive. The helper methods post their dialogs to the
 * UI thread through runOnUiThread.
 */
package net.zenratix.vax.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import api.VersionApi;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import app.databinding.TitleBindingBase;

import net.zenratix.vax.R;
import net.zenratix.vax.provider.dto.TetrisCanPlayDTO;
import net.zenratix.vax.provider.dto.TetrisCanPlayResultDTO;
import net.zenratix.vax.provider.dto.TetrisScoreSaveDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.LogUtils;

import session.UserSessionStore;

import prefs.PreferenceStore;

import app.support.CustomerServiceLauncher;
import app.support.WebBridge;

public class TetrisActivity extends AppCompatActivity {

    /**
     * Static reference to the most recently created activity, assigned in onCreate.
     */
    public static TetrisActivity instance;

    private TitleBindingBase binding;
    private AgentWeb agentWeb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tetris);
        binding.titleBar.setLeftClickListener(view -> onBackClicked(this, view));

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //去掉查询参数，避免令牌写入日志
                int query = url == null ? -1 : url.indexOf('?');
                // For example, a URL with a query string is logged only up to the question mark,
                // and a null URL is logged as null.
                LogUtils.info(WebViewClient.class, query < 0 ? url : url.substring(0, query));
            }
        };

        // No page URL is given here; the game URL is loaded later by loadTetrisPage.
        agentWeb = AgentWeb.with(this).setAgentWebParent(binding.contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(null);

        //JS通信
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebBridge());

        //非常规帐号？请用微信登录
        if (UserSessionStore.getSession().getNickName().equals("手机用户")) {
            // Returning here skips loadTetris, so the game page is never requested and the
            // dialog's button closes the activity.
            unablePlayTip("由于提现用微信，请退出用微信登录");
            return;
        }

        // Blocks play when the stored cash score is above 50 while the stored ad count is still 0;
        // score 60 with count 0 blocks, but score 60 with count 1, or score 50, passes.
        if (PreferenceStore.getInt("TetrisCashScore") > 50 && PreferenceStore.getInt("TetrisAdCount") == 0) {
            unablePlayTip("手机存在兼容问题，请联系客服");
            return;
        }

        loadTetris("welcome.html");
    }

    /**
     * The positive button only closes the activity.
     */
    public static void onUnablePlayConfirmed(TetrisActivity activity, MaterialDialog materialDialog, DialogAction dialogAction) {
        activity.finish();
    }

    public static void showUnablePlayDialog(TetrisActivity tetrisActivity, String message) {
        new MaterialDialog.Builder(tetrisActivity)
                .iconRes(R.drawable.icon_tip).limitIconToDefaultSize()
                .title("提示")
                .content(message)
                .contentGravity(GravityEnum.CENTER)
                .positiveText("返回")
                .canceledOnTouchOutside(false)
                .onPositive((dialog, action) -> onUnablePlayConfirmed(tetrisActivity, dialog, action))
                .show();
    }

    /**
     * A null score is ignored. commit writes synchronously, so the new value is already stored for
     * the next loadTetrisPage call and the onCreate check.
     */
    public void handleSaveScore(TetrisScoreSaveDTO score) {
        if (score != null) {
            int cashScore = score.getCashScore();

            //保存最新的现金值
            PreferenceStore.preferences()
                    .edit()
                    .putInt("TetrisCashScore", cashScore)
                    .commit();

            // Only a positive reward level opens the reward dialog, and openRewardDialog posts it
            // to the UI thread, so this method can be called from another thread.
            if (score.getRewardLevel() > 0) {
                openRewardDialog(score.getScoreDesc());
            }
        }
    }

    public static void checkCanPlay(TetrisActivity activity, String page) {
        TetrisCanPlayDTO record = null;
        // Any exception or unsuccessful response leaves record null, which counts as allowed.
        try {
            TetrisCanPlayResultDTO resultDTO = VersionApi.instance.postJson("https://www.vendor.example/vax-service/tetris/canPlay", null, TetrisCanPlayResultDTO.class);

            if (resultDTO != null && resultDTO.successful()) {
                record = resultDTO.getData();
            }
        } catch (Exception e) {
            LogUtils.error(VersionApi.class, e);
        }

        // Only a record that is present and disabled blocks play, and the message shown comes from
        // the server.
        if (record != null && !record.isEnable()) {
            activity.unablePlayTip(record.getFailureMsg());
            return;
        }

        // When TetrisShowAd is set, this method loads nothing.
        boolean showAd = PreferenceStore.getBoolean("TetrisShowAd");
        if (!showAd) {
            activity.runOnUiThread(() -> loadTetrisPage(activity, page));
        }
    }

    public static void onBackClicked(TetrisActivity activity, View view) {
        activity.finish();
    }

    public static void loadTetrisPage(TetrisActivity activity, String page) {
        // The query string carries the current time, the stored cash score, the session's user id
        // and its access token; the page name is appended to the base path as given.
        long time = System.currentTimeMillis();
        int cashScore = PreferenceStore.getInt("TetrisCashScore");
        UserSessionDTO session = UserSessionStore.getSession();

        //带上现金值与用户信息
        String url = "https://www.vendor.example/tetris-web/" + page + "?appType=VaxApp&time=" + time + "&cashScore=" + cashScore + "&userId=" + session.getUserId() + "&token=" + session.getAccessToken();
        activity.agentWeb.getUrlLoader().loadUrl(url);
    }

    public static void showRewardDialog(TetrisActivity tetrisActivity, String message) {
        // The positive button opens WeChat customer service through CustomerServiceLauncher and
        // does not finish the activity.
        new MaterialDialog.Builder(tetrisActivity)
                .iconRes(R.drawable.icon_tip).limitIconToDefaultSize()
                .title("提示")
                .content(message)
                .contentGravity(GravityEnum.CENTER)
                .positiveText("联系客服")
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> {
                    //联系客服
                    CustomerServiceLauncher.openWeChatCustomerService();
                })
                .show();
    }

    private void loadTetris(String page) {
        // The server check blocks, so it runs on the executor, and checkCanPlay switches back to
        // the UI thread to load the page.
        ExecutorUtils.execute(() -> checkCanPlay(this, page));
    }

    private void openRewardDialog(String message) {
        runOnUiThread(() -> showRewardDialog(this, message));
    }

    private void unablePlayTip(String message) {
        runOnUiThread(() -> showUnablePlayDialog(this, message));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The AgentWeb instance is destroyed only if one was created.
        if (this.agentWeb != null) {
            this.agentWeb.destroy();
        }
    }
}
