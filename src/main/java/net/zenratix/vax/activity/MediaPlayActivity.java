/*
 * Plays the media file named by the filePath extra and lets the user confirm it, returning a
 * result whose extras depend on the MediaType read from the intent. Extract-text modes show a
 * language choice and a share section, check the media duration on a background thread and return
 * the chosen language code. Compress modes validate the frame rate and bit rate fields and return
 * them, and any other mode returns an empty result. fetchShareInBackground stores the fetched
 * share in ShareFetchApi.shareFetch, then updates the views on the UI thread, and doOpenShare
 * reads that same static field. setResult is given result code 0 on every finishing path.
 */
package net.zenratix.vax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import api.AppConfigCache;
import api.ShareFetchApi;

import common.AppConstants;

import app.databinding.SettingsBinding;

import io.microshow.rxffmpeg.player.MeasureHelper;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerControllerImpl;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

import java.io.File;

import model.HomeData;
import model.MediaType;

import net.zenratix.vax.R;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.provider.dto.AppConfigDTO;
import net.zenratix.vax.provider.dto.ShareFetchDTO;
import net.zenratix.vax.provider.dto.ShareFetchResultDTO;
import net.zenratix.vax.util.AppUtils;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.ToastUtils;

import app.support.VideoUtils;

import text.StringUtils;

/**
 * 视频播放
 */
public class MediaPlayActivity extends AppCompatActivity {

    private SettingsBinding binding;

    private RxFFmpegPlayerView playerView;

    private MediaType mediaStrategy;
    private String filePath;

    /**
     * Language picked with the radio buttons; it stays null until one is checked, and chooseFinish
     * then returns code 1.
     */
    private HomeData localeEnum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mediaplay);
        binding.toolbar.setLeftClickListener(view -> onBackClicked(this, view));
        binding.actionButton.setOnClickListener(view -> onChooseMediaClicked(this, view));
        binding.shareButton.setOnClickListener(view -> onShareClicked(this, view));

        playerView = findViewById(R.id.playerView);
        // The system media player core is chosen before the controller is attached and playback
        // starts with the intent's path.
        playerView.switchPlayerCore(RxFFmpegPlayerView.PlayerCoreType.PCT_SYSTEM_MEDIA_PLAYER);
        playerView.setController(new RxFFmpegPlayerControllerImpl(this), MeasureHelper.FitModel.FM_DEFAULT);
        //设置音量100
        playerView.setVolume(100);
        this.filePath = getIntent().getStringExtra("filePath");
        playerView.play(filePath, false);

        //禁用onTouch事件
        playerView.setTextureViewEnabledTouch(false);

        // When fromCode gives null, all option layouts are hidden and only the plain return path
        // in doChooseMedia applies.
        this.mediaStrategy = MediaType.fromCode(getIntent().getIntExtra(MediaType.class.getName(), 0));
        if (mediaStrategy == null) {
            binding.extractLayout.setVisibility(View.GONE);
            binding.compressLayout.setVisibility(View.GONE);
            binding.extraLayout.setVisibility(View.GONE);

        } else {
            // These checks are independent ifs; only the extract-text modes start the share
            // preload, and VIDEO_AUDIO changes only the title.
            if (mediaStrategy == MediaType.VIDEO_EXTRACT_TEXT || mediaStrategy == MediaType.AUDIO_EXTRACT_TEXT) {
                binding.extractLayout.setVisibility(View.VISIBLE);
                binding.actionButton.setText("提取文字");

                initShareView();
            }
            if (mediaStrategy == MediaType.VIDEO_AUDIO) {
                binding.toolbar.setTitle("提取音频");
            }
            if (mediaStrategy == MediaType.VIDEO_COMPRESS) {
                binding.compressLayout.setVisibility(View.VISIBLE);
                binding.toolbar.setTitle("视频压缩");
            }
            if (mediaStrategy == MediaType.AUDIO_COMPRESS) {
                binding.compressLayout.setVisibility(View.VISIBLE);
                binding.toolbar.setTitle("音频压缩");
            }
        }

        // The progress bar is hidden in every mode once setup is done.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerView.release();
    }

    /**
     * Expects a RadioButton view; an unchecked button or an unknown id returns early and keeps the
     * earlier choice.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        HomeData lang;
        switch (view.getId()) {
            case R.id.radio_zh: {
                if (!checked)
                    return;
                lang = HomeData.ZH_CN;
                break;
            }
            case R.id.radio_en: {
                if (!checked)
                    return;
                lang = HomeData.EN_US;
                break;
            }
            default:
                return;
        }

        this.localeEnum = lang;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void chooseFinish() {
        // Falls back to code 1 when no language was picked; the code is returned under the
        // HomeData class name as its key.
        int returnCode = this.localeEnum == null ? 1 : this.localeEnum.code;
        Intent intent = new Intent();
        intent.putExtra(HomeData.class.getName(), returnCode);

        setResult(0, intent);
        finish();
    }

    /**
     * Runs on an executor thread. It reads the duration in seconds and rejects files shorter than
     * 10 seconds, then rounds up to whole minutes and checks the config limits. It finishes
     * through chooseFinish on success and shows a tip otherwise.
     */
    public static void onMediaDurationChecked(MediaPlayActivity activity) {
        File mediaFile = new File(activity.filePath);
        int seconds = VideoUtils.getVideoDuration(mediaFile);

        boolean abort = false;
        String errorMsg = "";

        if (seconds < 10) {
            errorMsg = "文件时长太短了";
            abort = true;
        } else {
            // The raw second count is stored globally before the limit checks, so it is set even
            // when a limit later rejects the file.
            AppConstants.audioSeconds = seconds;

            // A partial minute counts as a whole one: 125 seconds is 2 minutes plus 5 seconds,
            // giving 3, while 120 seconds gives exactly 2.
            int minutes = seconds / 60;
            if (seconds % 60 > 0) {
                minutes += 1;
            }

            AppConfigDTO appConfig = AppConfigCache.instance.getConfig();
            // The maximum applies to every account, and the free-minute limit is checked only
            // after it, for trial accounts; for example, with a maximum of 30, a 31-minute file is
            // rejected before the trial check runs.
            int maxVideoMinute = appConfig.getMaxAudioMinutes();

            //最大时长限制
            if (minutes > maxVideoMinute) {
                errorMsg = "文件时长不能超过" + maxVideoMinute + "分钟";
                abort = true;
            } else if (AppUtils.isTrial()) {
                //试用检测：是否在试用范围内
                if (minutes > appConfig.getFreeMinutes()) {
                    errorMsg = "免费提取，时长为" + appConfig.getFreeMinutes() + "分钟之内";
                    abort = true;
                }
            }
        }

        if (abort) {
            DialogHelper.tip(activity, errorMsg, true);
            return;
        }

        activity.chooseFinish();
    }

    private void doChooseMedia() {
        // Playback is paused before any validation, so it also stays paused when the input is
        // rejected.
        playerView.pause();

        Intent intent = new Intent();

        // Extract modes finish asynchronously after the duration check, while compress modes
        // finish here only when both numbers are in range.
        if (mediaStrategy == MediaType.VIDEO_EXTRACT_TEXT || mediaStrategy == MediaType.AUDIO_EXTRACT_TEXT) {
            //判断时长
            ExecutorUtils.execute(() -> onMediaDurationChecked(this));
        } else if (mediaStrategy == MediaType.VIDEO_COMPRESS || mediaStrategy == MediaType.AUDIO_COMPRESS) {
            EditText editFPS = findViewById(R.id.edit_fps);
            EditText editBPS = findViewById(R.id.edit_bps);

            String sFps = editFPS.getText().toString();
            String sBps = editBPS.getText().toString();

            // An empty field becomes 0, which fails its range check below.
            int fps = StringUtils.isEmpty(sFps) ? 0 : Integer.parseInt(sFps);
            int bps = StringUtils.isEmpty(sBps) ? 0 : Integer.parseInt(sBps);

            //帧率：1秒钟多少帧
            if (!(fps >= 20 && fps <= 30)) {
                // For example, 25 passes, while 19 or 31 shows the toast and returns without
                // finishing.
                ToastUtils.toast("帧率范围在20~30之间");
                return;
            }

            //比特率
            if (!(bps >= 600 && bps <= 90000)) {
                ToastUtils.toast("码率范围在600~90000之间");
                return;
            }

            // Both values are returned as extras under videoFPS and videoBPS.
            intent.putExtra("videoFPS", fps);
            intent.putExtra("videoBPS", bps);
            setResult(0, intent);
            finish();
        } else {
            // Any other mode, including a null mediaStrategy, returns an empty intent.
            setResult(0, intent);
            finish();
        }
    }

    public static void onChooseMediaClicked(MediaPlayActivity activity, View view) {
        activity.doChooseMedia();
    }

    public static void fetchShareInBackground(MediaPlayActivity activity) {
        // Cleared first, so doOpenShare does nothing while the request runs or after it fails.
        ShareFetchApi.shareFetch = null;

        // Blocking POST with no body; a null result leaves share null, and an unsuccessful result
        // toasts the server message.
        ShareFetchResultDTO resultDTO = ShareFetchApi.instance.postJson("https://www.vendor.example/vax-service/share/fetch", null, ShareFetchResultDTO.class);

        ShareFetchDTO share = null;
        if (resultDTO != null) {
            if (resultDTO.successful()) {
                share = resultDTO.getData();
                ShareFetchApi.shareFetch = share;
            } else {
                ToastUtils.toast(resultDTO.getMessage());
            }
        }

        // Copied into a local variable for the lambda, because share is reassigned above and is
        // not effectively final.
        ShareFetchDTO fetched = share;
        activity.runOnUiThread(() -> updateShareView(activity, fetched));
    }

    private void doOpenShare() {
        // Opens only when a share was fetched; the article id and share flag reach ArticleActivity
        // through its static fields, not intent extras.
        if (null != ShareFetchApi.shareFetch) {
            ArticleActivity.enableShare = true;
            ArticleActivity.articleId = ShareFetchApi.shareFetch.getArticle().getId();

            Intent intent = new Intent(this, ArticleActivity.class);
            startActivity(intent);
        }
    }

    public static void onShareClicked(MediaPlayActivity activity, View view) {
        activity.doOpenShare();
    }

    private void initShareView() {
        // Trial accounts never start the share preload, so the share views keep the visibility the
        // layout gives them.
        if (AppUtils.isTrial()) {
            return;
        }

        //预加载
        ExecutorUtils.execute(() -> fetchShareInBackground(this));
    }

    /**
     * Touches views, so it runs on the UI thread; a null share hides both the container and the
     * button.
     */
    public static void updateShareView(MediaPlayActivity activity, ShareFetchDTO share) {
        if (share != null) {
            activity.binding.shareTipText.setText(share.getShareTip());
            activity.binding.shareContainer.setVisibility(View.VISIBLE);
            activity.binding.shareButton.setVisibility(View.VISIBLE);
        } else {
            activity.binding.shareContainer.setVisibility(View.GONE);
            activity.binding.shareButton.setVisibility(View.GONE);
        }
    }

    public static void onBackClicked(MediaPlayActivity activity, View view) {
        activity.finish();
    }
}
