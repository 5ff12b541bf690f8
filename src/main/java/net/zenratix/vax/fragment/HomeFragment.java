/*
 * Drives the home screen: a grid of entries, each gated on a logged-in session, opens a sub-screen
 * or a file picker, and the picked file comes back through onActivityResult. From there the file
 * is routed by its MediaType to audio extraction, transcription or compression. Transcription is a
 * chain: optional audio extraction from video, a MultiTask given an object key and the local path,
 * then handleTranscribeResult and postTranscribe, which submits the audio URL and reacts to the
 * server code. Extracted audio paths are registered with DeleteFileStore up front and removed only
 * when the audio is kept.
 */
package net.zenratix.vax.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import api.AppConfigCache;
import api.ConfigApi;

import strings.PathBuilder;

import com.xuexiang.xui.utils.WidgetUtils;

import common.AppConstants;

import storage.CipherUtils;

import app.databinding.HomeBinding;

import files.FileUtils;

import model.HomeData;
import model.MediaType;

import login.LoginHelper;
import session.UserSessionStore;

import app.support.CustomerServiceLauncher;
import app.support.DeleteFileStore;
import app.support.DownloadHelper;
import app.support.FragmentStack;
import app.support.PendingFileDeleter;
import app.support.VideoUtils;

import app.task.MultiTask;

import text.StringUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zenratix.vax.R;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.adapter.HomeGridAdapter;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.ffmpeg.FFmpegExecutor;
import net.zenratix.vax.provider.dto.TranscribeCreateParamDTO;
import net.zenratix.vax.provider.dto.TranscribeCreateResultDTO;
import net.zenratix.vax.provider.dto.TranscribeResultDTO;
import net.zenratix.vax.util.AppUtils;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.ToastUtils;
import net.zenratix.vax.util.UUIDUtils;

public class HomeFragment extends BaseFragment<HomeBinding> {
    @Override
    public int layoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView() {
        initBanner();
        HomeGridAdapter adapter = new HomeGridAdapter();
        adapter.setOnItemClickListener((view, item, position) -> onClickGridItem(view, item, position));
        adapter.init();
        binding.recyclerView.setAdapter(adapter);
        // Lays the grid out in two columns; onClickGridItem branches on position, so the order of
        // the adapter's items decides which action each cell starts.
        WidgetUtils.initGridRecyclerView(binding.recyclerView, 2, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null value means the upload stage failed, so the caller's tip is closed and
     * PendingFileDeleter runs on the executor before the error toast; any other value is turned
     * into a string and used as the audio URL.
     */
    public void handleTranscribeResult(HomeData locale, Object result) {
        if (result == null) {
            DialogHelper.closeTip();
            ExecutorUtils.execute(PendingFileDeleter.INSTANCE);
            ToastUtils.toast("处理失败，请在首页进入网页版试试");
            return;
        }
        postTranscribe(result.toString(), locale);
    }

    /**
     * Submits the uploaded audio as mp3 with the locale's enum name and AppConstants.audioSeconds,
     * then closes the tip whatever the outcome; null gives a generic error, success a fixed
     * confirmation, and any other non-payment code the server's own message.
     */
    private void postTranscribe(String audioUrl, HomeData locale) {
        TranscribeCreateParamDTO param = new TranscribeCreateParamDTO();
        param.setLocale(locale.name());
        param.setFormat("mp3");
        param.setAudioUrl(audioUrl);
        param.setAudioSeconds(AppConstants.audioSeconds);
        TranscribeCreateResultDTO result = ConfigApi.instance.postJson("https://app.example/vax-service/transcribe/create", param, TranscribeCreateResultDTO.class);
        DialogHelper.closeTip();
        if (result == null) {
            ToastUtils.toast("处理出错");
            return;
        }
        String message;
        if (result.successful()) {
            message = "已提交后台，任务记录可查看结果";
        } else if (result.getCode() == 1009 || result.getCode() == 1013) {
            // These codes carry a payment prompt instead of a plain message
            TranscribeResultDTO data = result.getData();
            Activity activity = getActivity();
            Integer payMoney = data.getPayMoney();
            String payTip = data.getPayTip();
            if (activity == null) {
                return;
            }
            // The payment prompt is posted with runOnUiThread; a detached fragment (null activity)
            // drops the result silently, with the tip already closed.
            activity.runOnUiThread(new MultiTask(activity, payTip, payMoney));
            return;
        } else {
            message = result.getMessage();
        }
        ToastUtils.toast(message);
    }


    /**
     * Request and result codes are ignored; nothing happens unless the returned intent has a
     * non-empty filePath and a type code that MediaType.fromCode maps to a value (a missing code
     * reads as 0). Locale defaults to code 1, compression to 20 fps and 800 for the bitrate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String filePath = intent.getStringExtra("filePath");
        MediaType type = MediaType.fromCode(intent.getIntExtra(MediaType.class.getName(), 0));
        if (!StringUtils.isEmpty(filePath) && type != null) {
            File targetFile = new File(filePath);
            if (!targetFile.exists() || !FileUtils.isReadable(targetFile.getAbsolutePath())) {
                ToastUtils.toast("选择的文件不可读取");
            } else if (type == MediaType.VIDEO_AUDIO) {
                videoExtractAudio(targetFile);
            } else if (type == MediaType.VIDEO_EXTRACT_TEXT) {
                handleVideoExtractText(targetFile, HomeData.fromCode(intent.getIntExtra(HomeData.class.getName(), 1)));
            } else if (type == MediaType.AUDIO_EXTRACT_TEXT) {
                handleAudioExtractText(targetFile, HomeData.fromCode(intent.getIntExtra(HomeData.class.getName(), 1)));
            } else if (type == MediaType.VIDEO_COMPRESS || type == MediaType.AUDIO_COMPRESS) {
                int fps = intent.getIntExtra("videoFPS", 20);
                int bps = intent.getIntExtra("videoBPS", 800);
                handleCompress(type, targetFile, fps, bps);
            }
        }
    }

    /**
     * The notice row starts INVISIBLE, so it keeps its layout space; it shows only outside trial
     * mode and only when the cached notice tip is non-empty. In trial mode the banner gets no
     * click listener.
     */
    private void initBanner() {
        binding.noticeLayout.setVisibility(View.INVISIBLE);
        if (AppUtils.isTrial()) {
            binding.bannerView.setBackgroundResource(R.drawable.banner_bg);
        } else {
            binding.bannerView.setBackgroundResource(R.drawable.banner_web);
            binding.bannerView.setOnClickListener(v -> openWebExtractPage(v));
            String tip = AppConfigCache.instance.getConfig().getNoticeTip();
            if (StringUtils.isNotEmpty(tip)) {
                binding.noticeLayout.setVisibility(View.VISIBLE);
                binding.noticeText.setText(tip);
                binding.noticeText.setOnClickListener(v -> CustomerServiceLauncher.openWeChatCustomerService());
            }
        }
    }

    public void openWebExtractPage(View v) {
        openUrl("https://app.example/vax-web/extract.html?inviterId=INVITER_ID");
    }

    /**
     * Audio is uploaded straight from the picked path with no extraction; the tip stays open until
     * handleTranscribeResult or postTranscribe closes it.
     */
    private void handleAudioExtractText(File targetFile, HomeData locale) {
        String filePath = targetFile.getPath();
        DialogHelper.tip(getActivity(), "文字提取处理中，请等待...", false);
        doTranscribe(filePath, locale);
    }

    private void doTranscribe(String filePath, HomeData locale) {
        String ssid = UUIDUtils.getSSID();
        // Builds an object key like "audio/tmp_" + ssid + ".mp3". The transcription result is
        // handled back through handleTranscribeResult.
        String objectKey = PathBuilder.create("audio/tmp_").append(ssid).append(".mp3").toString();
        ExecutorUtils.execute(new MultiTask(objectKey, filePath, result -> handleTranscribeResult(locale, result)));
    }

    /**
     * getVideoInfo's flag is true only for VIDEO_COMPRESS; a null info rejects the file before any
     * FFmpeg work.
     */
    private void handleCompress(MediaType type, File targetFile, int videoFPS, int videoBPS) {
        if (VideoUtils.getVideoInfo(targetFile, type == MediaType.VIDEO_COMPRESS) != null) {
            FFmpegExecutor.compressVideo(getContext(), targetFile, videoFPS, videoBPS);
        } else {
            ToastUtils.toast("不支持该视频");
        }
    }

    /**
     * Expects the name to contain ".mp4": the audio name is everything before its last occurrence
     * plus ".mp3", so "clip.mp4" gives "clip.mp3" and "a.mp4.mp4" gives "a.mp4.mp3", placed in
     * CipherUtils' directory.
     */
    private void handleVideoExtractText(File targetFile, HomeData locale) {
        String name = targetFile.getName();
        int pos = name.lastIndexOf(".mp4");
        String audioName = name.substring(0, pos) + ".mp3";
        String audioPath = CipherUtils.getDirectory() + "/" + audioName;
        // Nothing on this transcription path removes the entry again, so the extracted audio stays
        // registered after upload.
        DeleteFileStore.addDeleteFile(audioPath);
        DialogHelper.tip(getActivity(), "文字提取处理中，请等待...", false);
        FFmpegExecutor.extractAudio(getActivity(), targetFile, audioPath, result -> {
            if (result == null) {
                DialogHelper.closeTip();
                ExecutorUtils.execute(PendingFileDeleter.INSTANCE);
                ToastUtils.toast("处理失败，请在首页进入网页版试试");
                return;
            }
            doTranscribe(audioPath, locale);
        });
    }

    /**
     * Same naming rule as handleVideoExtractText, but the audio is kept for the user; a fresh
     * AtomicBoolean per call limits handling to this extraction's first callback.
     */
    private void videoExtractAudio(File targetFile) {
        String name = targetFile.getName();
        int pos = name.lastIndexOf(".mp4");
        String audioName = name.substring(0, pos) + ".mp3";
        String audioPath = CipherUtils.getDirectory() + "/" + audioName;
        DeleteFileStore.addDeleteFile(audioPath);
        AtomicBoolean flag = new AtomicBoolean(false);
        DialogHelper.tip(getActivity(), "正在处理中，请等待...", false);
        FFmpegExecutor.extractAudio(getActivity(), targetFile, audioPath, result -> handleExtractAudioResult(flag, audioPath, result));
    }

    public static void handleAudioSaved(String audioPath, Object result) {
        // Status 8 closes the tip and keeps the file, status 16 (failed) closes it with an error.
        // Any other status leaves the tip open.
        int statusCode = (Integer) result;
        if (statusCode == DownloadManager.STATUS_SUCCESSFUL) {
            DialogHelper.closeTip();
            ToastUtils.toast("提取成功并保存到相册");
            DeleteFileStore.removeDeleteFile(audioPath);
        } else if (statusCode == DownloadManager.STATUS_FAILED) {
            DialogHelper.closeTip();
            ToastUtils.toast("处理失败，请在首页进入网页版试试");
        }
    }

    public static void handleExtractAudioResult(AtomicBoolean flag, String audioPath, Object result) {
        // Only the first callback is handled
        if (flag.get()) {
            return;
        }
        flag.set(true);
        if (result == null || StringUtils.isEmpty(result.toString())) {
            DialogHelper.closeTip();
            ToastUtils.toast("该文件不支持处理");
            return;
        }
        // A result equal to audioPath means FFmpeg wrote the file in place; any other string is a
        // source DownloadHelper copies to audioPath, with the tip open until handleAudioSaved sees
        // a final status.
        if (audioPath.equals(result.toString())) {
            DialogHelper.closeTip();
            ToastUtils.toast("提取成功并保存到相册");
            DeleteFileStore.removeDeleteFile(audioPath);
        } else {
            DownloadHelper.startDownload(result.toString(), audioPath, status -> handleAudioSaved(audioPath, status));
        }
    }

    /**
     * Without a session only LoginHelper runs. Positions 1 to 5 open FilePickerActivity with
     * request code 0 and a MediaType code extra that onActivityResult reads back; positions
     * outside 0 to 6 do nothing.
     */
    private void onClickGridItem(View view, HomeGridAdapter.AdapterItem item, int position) {
        if (UserSessionStore.getSession() == null) {
            LoginHelper.requireLogin(this);
            return;
        }
        if (position == 0) {
            FragmentStack.pushFragment(this, new DownloadFragment());
        } else if (position == 1) {
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            intent.putExtra(MediaType.class.getName(), MediaType.VIDEO_AUDIO.code);
            startActivityForResult(intent, 0);
        } else if (position == 2) {
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            intent.putExtra(MediaType.class.getName(), MediaType.VIDEO_EXTRACT_TEXT.code);
            startActivityForResult(intent, 0);
        } else if (position == 3) {
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            intent.putExtra(MediaType.class.getName(), MediaType.AUDIO_EXTRACT_TEXT.code);
            startActivityForResult(intent, 0);
        } else if (position == 4) {
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            intent.putExtra(MediaType.class.getName(), MediaType.VIDEO_COMPRESS.code);
            startActivityForResult(intent, 0);
        } else if (position == 5) {
            Intent intent = new Intent(getActivity(), FilePickerActivity.class);
            intent.putExtra(MediaType.class.getName(), MediaType.AUDIO_COMPRESS.code);
            startActivityForResult(intent, 0);
        } else if (position == 6) {
            FragmentStack.pushFragment(this, new WatermarkFragment());
        }
    }

    /**
     * startActivity throws ActivityNotFoundException if no app handles ACTION_VIEW for the URL.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }
}
