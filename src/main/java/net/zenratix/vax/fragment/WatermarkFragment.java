/*
 * Lets the user pick a video, shows a screenshot of it in a crop view, and erases the watermark
 * inside the rectangle drawn there. The picked path arrives in onActivityResult. handleErase sizes
 * and times the screenshot and passes it to FFmpegExecutor. doErase maps the crop rectangle back
 * to video pixels and asks FFmpegExecutor to erase. videoFile and imageScale carry state between
 * these steps. onEraseFinished records the output file for deletion and continues on the UI
 * thread.
 */
package net.zenratix.vax.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.Random;

import lang.RandomHolder;
import text.StringUtils;

import app.callbacks.ActionTask;
import app.callbacks.UpgradeClickRouter;
import app.callbacks.EventCallbackRouter;
import app.callbacks.ActionClickRouter;

import net.zenratix.vax.R;
import net.zenratix.vax.activity.FilePickerActivity;
import net.zenratix.vax.bean.VideoInfo;
import net.zenratix.vax.bean.WatermarkPosition;
import net.zenratix.vax.ffmpeg.FFmpegExecutor;
import net.zenratix.vax.util.ToastUtils;

import model.MediaType;

import app.databinding.VideoEraseBinding;

import app.support.DeleteFileStore;
import app.support.FragmentStack;
import app.support.VideoUtils;

public class WatermarkFragment extends BaseFragment<VideoEraseBinding> {

    private File videoFile;
    /**
     * Factor by which the screenshot was enlarged, 1 or 2. It stays 0 until handleErase has read
     * the video info, and onEraseClick treats 0 as not ready.
     */
    private int imageScale;
    @Override
    public int layoutId() {
        return R.layout.fragment_watermark;
    }

    @Override
    public void initView() {
        binding.titleBar.setLeftClickListener(v -> {
            FragmentStack.popFragment();
        });
        binding.beginEraseButton.setOnClickListener(new UpgradeClickRouter(this));
        binding.selectVideoButton.setOnClickListener(new ActionClickRouter(this));
        binding.cropImageView.setGuidelines(2);
        // A free aspect ratio lets the crop rectangle take any shape around the mark.
        binding.cropImageView.setFixedAspectRatio(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data == null) {
            return;
        }
        String filePath = data.getStringExtra("filePath");
        int mediaType = data.getIntExtra(MediaType.class.getName(), 0);
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        // Only results for the watermark video type go on; a missing type extra reads as 0.
        if (mediaType != MediaType.VIDEO_WATERMARK.code) {
            return;
        }
        if (mediaType == MediaType.VIDEO_WATERMARK.code) {
            File targetFile = new File(filePath);
            // videoFile is stored before handleErase runs, so it can be set while imageScale is
            // still 0 if the video info cannot be read.
            videoFile = targetFile;
            handleErase(targetFile);
        }
    }
    private void handleErase(File targetFile) {
        VideoInfo videoInfo = VideoUtils.getVideoInfo(targetFile, true);
        if (null == videoInfo) {
            ToastUtils.toast("不支持该视频");
            return;
        }

        int videoWidth = videoInfo.getWidth();
        int videoHeight = videoInfo.getHeight();
        int videoDuration = videoInfo.getTimeSeconds();
        // Small frames are doubled for the screenshot. A 640x360 landscape video becomes 1280x720,
        // and a 480x854 portrait one becomes 960x1708, both with scale 2. A square frame matches
        // neither test and keeps scale 1.
        if ((videoWidth < 1024 && videoWidth > videoHeight)
                || (videoWidth < 720 && videoWidth < videoHeight)) {
            videoWidth = videoWidth * 2;
            videoHeight = videoHeight * 2;
            imageScale = 2;
        } else {
            imageScale = 1;
        }
        // The cap keeps the screenshot within the first minute, so a 90-second video yields a
        // second from 1 to 59.
        if (videoDuration >= 60) {
            videoDuration = 60;
        }
        // 随机选取截图的秒数，范围 [1, videoDuration)
        Random random = RandomHolder.random;
        if (videoDuration < 1) {
            ToastUtils.toast("不支持该视频");
            return;
        }
        // nextInt needs a positive bound, so a one-second video uses second 1 directly.
        int secondBegin = videoDuration == 1 ? 1 : 1 + random.nextInt(videoDuration - 1);
        FFmpegExecutor.cutVideoScreen(getContext(), targetFile,
                secondBegin, videoWidth, videoHeight, new EventCallbackRouter(this));

    }

    private void doErase() {
        RectF rectF = binding.cropImageView.getActualCropRect();
        int edX = (int) rectF.left;
        int edY = (int) rectF.top;
        int edW = (int) rectF.width();
        int edH = (int) rectF.height();

        int _x, _y, _w, _h;
        // Near the left or top edge the rectangle moves 2 pixels inward and keeps its size;
        // elsewhere it moves 2 pixels back and loses 2. For example, left 100.6, top 1.2, width
        // 300 and height 50 give x 98, y 3, w 298, h 50.
        if (edX < 2) {
            _x = edX + 2;
            _w = edW;
        } else {
            _x = edX - 2;
            _w = edW - 2;
        }
        if (edY < 2) {
            _y = edY + 2;
            _h = edH;
        } else {
            _y = edY - 2;
            _h = edH - 2;
        }
        WatermarkPosition position = new WatermarkPosition();
        // Integer division by imageScale maps screenshot pixels back to the video size and
        // truncates. With scale 2 the example becomes x 49, y 1, w 149, h 25.
        int x = _x / imageScale;
        int y = _y / imageScale;
        int w = _w / imageScale;
        int h = _h / imageScale;
        position.setX(x);
        position.setY(y);
        position.setW(w);
        position.setH(h);
        FFmpegExecutor.eraseWatermark(getContext(), videoFile, position);
    }
    public static void onEraseClick(WatermarkFragment fragment, View view) {
        // Both checks are needed, because videoFile can be set for a video whose info could not be
        // read.
        if (null == fragment.videoFile
                || 0 == fragment.imageScale) {
            ToastUtils.toast("请选择视频文件");
            return;
        }
        fragment.doErase();
    }
    public static void onPickVideoClick(WatermarkFragment fragment, View view) {
        Intent intent = new Intent(fragment.getActivity(), FilePickerActivity.class);
        intent.putExtra(MediaType.class.getName(), MediaType.VIDEO_WATERMARK.code);
        fragment.startActivityForResult(intent, 0);
    }
    public static void onBackClick(View v) {
        FragmentStack.popFragment();
    }
    public static void setPreviewImage(WatermarkFragment fragment, String imagePath) {
        fragment.binding.cropImageView.setImagePath(imagePath);
    }
    public static void onEraseFinished(WatermarkFragment fragment, Object result) {
        if (null == result) {
            ToastUtils.toast("该文件不支持去水印");
            return;
        }
        String targetPath = result.toString();
        // The path is registered before the activity check, so it is recorded even when the
        // fragment has been detached.
        DeleteFileStore.addDeleteFile(targetPath);
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Posting to the UI thread makes ActionTask run there, whatever thread delivered the
        // result.
        activity.runOnUiThread(new ActionTask(fragment, targetPath));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
