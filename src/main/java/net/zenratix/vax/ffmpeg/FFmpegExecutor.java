/*
 * Builds FFmpeg command lines for four jobs: compressing a video, blanking a watermark region,
 * extracting MP3 audio and grabbing a single frame. It runs them through RxFFmpegInvoke one at a
 * time. execute is the shared entry point: it ignores a call while the static isRunning flag is
 * set, optionally shows a processing dialog, and hands the space-split command and a
 * MyRxFFmpegSubscriber to ExecutorUtils. The subscriber clears the flag, closes the dialog and
 * reports true or false to its listener. The on...Result handlers take the target path and that
 * Boolean, then keep or delete the output and notify the user.
 */
package net.zenratix.vax.ffmpeg;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.ActionTask;
import app.callbacks.EventCallbackRouter;

import app.support.DeleteFileStore;
import app.support.DownloadHelper;
import app.support.DownloadStatusListener;
import app.support.FragmentStack;

import files.FileUtils;

import text.StringUtils;

import net.zenratix.vax.bean.WatermarkPosition;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.ToastUtils;
import net.zenratix.vax.util.UUIDUtils;

import routers.ProcessingListener;
import routers.ResultRouter;
import routers.TargetRouter;

import storage.CipherUtils;

/**
 * All state is static, so one running job and one dialog are shared by every caller in the
 * process.
 */
public class FFmpegExecutor {

    /**
     * Set to true only in execute and cleared only in the subscriber's doEnd, so a run that never
     * reaches onFinish, onCancel or onError leaves every later command ignored.
     */
    private static boolean isRunning;
    /**
     * Dialog of the current run, or null when the run was started without a message; doEnd cancels
     * it.
     */
    private static Dialog processingDialog;

    /**
     * Returns silently while another command is still running, and in that case the given callback
     * is never invoked.
     */
    private static void execute(Context context, String processingMessage, String command, DownloadStatusListener callback) {
        // 同一时间只执行一个命令
        if (isRunning) {
            return;
        }
        isRunning = true;
        // An empty message means no dialog: compressVideo passes "" and runs without one, while
        // eraseWatermark and cutVideoScreen show their wait text.
        processingDialog = StringUtils.isNotEmpty(processingMessage)
                ? DialogHelper.processing(context, processingMessage, ProcessingListener.DEFAULT) : null;
        MyRxFFmpegSubscriber subscriber = new MyRxFFmpegSubscriber(callback);
        // The command is split on single spaces, so each argument, including file paths, must
        // itself contain no space.
        String[] commandArray = command.split(" ");
        ExecutorUtils.execute(new ActionTask(commandArray, subscriber));
    }

    /**
     * Expects success to be a Boolean and ignores null. On success the output is taken off the
     * DeleteFileStore list that compressVideo put it on, so the file is kept. On failure the
     * output file is deleted.
     */
    public static void onCompressResult(String targetFilePath, Object success) {
        Boolean isSuccess = (Boolean) success;
        if (isSuccess == null) {
            return;
        }
        if (isSuccess) {
            DeleteFileStore.removeDeleteFile(targetFilePath);
            ToastUtils.toast("压缩完成并保存到相册");
        } else {
            ToastUtils.toast("该文件不支持压缩");
            FileUtils.deleteFile(targetFilePath);
        }
    }

    /**
     * Same keep-or-delete handling as onCompressResult, except that on success it also pops the
     * current fragment off the stack.
     */
    public static void onEraseWatermarkResult(String targetFilePath, Object success) {
        Boolean isSuccess = (Boolean) success;
        if (isSuccess == null) {
            return;
        }
        if (isSuccess) {
            DeleteFileStore.removeDeleteFile(targetFilePath);
            ToastUtils.toast("去除水印完成并保存到相册");
            FragmentStack.popFragment();
        } else {
            ToastUtils.toast("该文件不支持去水印");
            FileUtils.deleteFile(targetFilePath);
        }
    }

    /**
     * Runs without a dialog: -vn drops the video stream, libmp3lame encodes the audio, and -y lets
     * FFmpeg overwrite desFilePath.
     */
    public static void doExtractAudio(Context context, File sourceFile, String desFilePath, DownloadStatusListener callback) {
        String command = "ffmpeg -y -i ";
        command += sourceFile.getPath();
        command += " -vn -acodec libmp3lame ";
        command += desFilePath;
        execute(context, null, command, new ResultRouter(callback, desFilePath, 0));
    }

    /**
     * Reports desFilePath on success and null on failure.
     */
    public static void onExtractAudioResult(DownloadStatusListener callback, String desFilePath, Object success) {
        callback.onStatus(((Boolean) success) ? desFilePath : null);
    }

    /**
     * Null is ignored. On failure it reports null and queues the image path with DeleteFileStore
     * rather than deleting it at once.
     */
    public static void onCutScreenResult(DownloadStatusListener callback, String imgPath, Object success) {
        Boolean isSuccess = (Boolean) success;
        if (isSuccess == null) {
            return;
        }
        if (isSuccess) {
            callback.onStatus(imgPath);
        } else {
            callback.onStatus(null);
            DeleteFileStore.addDeleteFile(imgPath);
        }
    }

    /**
     * The view argument is not used; exit is sent to the shared RxFFmpegInvoke instance.
     */
    public static void doCancel(Object view) {
        RxFFmpegInvoke.getInstance().exit();
    }

    public static void doRunCommand(String[] commandArray, MyRxFFmpegSubscriber subscriber) {
        RxFFmpegInvoke.getInstance().runCommand(commandArray, subscriber);
    }

    /**
     * Bridges RxFFmpeg events to a DownloadStatusListener, reporting true on finish and false on
     * cancel or error; progress events are ignored.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private DownloadStatusListener callback;

        public MyRxFFmpegSubscriber(DownloadStatusListener callback) {
            this.callback = callback;
        }

        /**
         * Must run on every terminal event so the next execute call is accepted and the dialog
         * does not stay on screen.
         */
        private void doEnd() {
            isRunning = false;
            if (processingDialog != null) {
                processingDialog.cancel();
            }
        }

        @Override
        public void onFinish() {
            doEnd();
            if (callback != null) {
                callback.onStatus(true);
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {

        }

        @Override
        public void onCancel() {
            doEnd();
            if (callback != null) {
                callback.onStatus(false);
            }
        }

        @Override
        public void onError(String message) {
            doEnd();
            LogUtils.error(FFmpegExecutor.class, message);
            if (callback != null) {
                callback.onStatus(false);
            }
        }
    }

    /**
     * Writes to a file of the same name in the CipherUtils directory and registers it with
     * DeleteFileStore before the run; onCompressResult unregisters it only on success. For rate 25
     * and bitrate 800 the options read -r 25 -b:v 800k. Any exception while building or starting
     * the command shows the unsupported toast.
     */
    public static void compressVideo(Context context, File sourceFile, int rate, int bitrate) {
        try {
            String filename = sourceFile.getName();
            String desFilePath = CipherUtils.getDirectory() + "/" + filename;
            DeleteFileStore.addDeleteFile(desFilePath);
            String command = "ffmpeg -y -i " + sourceFile.getPath();
            command += " -r " + rate + " -b:v " + bitrate + "k ";
            command += desFilePath;
            execute(context, "", command, new TargetRouter(desFilePath));
        } catch (Exception e) {
            ToastUtils.toast("该文件不支持压缩");
            LogUtils.error(FFmpegExecutor.class, e);
        }
    }

    /**
     * Uses FFmpeg's delogo filter over the rectangle from position. For example, x 10, y 20, w
     * 100, h 40 gives delogo=x=10:y=20:w=100:h=40:show=0, where show=0 hides the outline of the
     * area. Output placement and delete registration match compressVideo.
     */
    public static void eraseWatermark(Context context, File sourceFile, WatermarkPosition position) {
        try {
            String filename = sourceFile.getName();
            String desFilePath = CipherUtils.getDirectory() + "/" + filename;
            DeleteFileStore.addDeleteFile(desFilePath);
            String command = "ffmpeg -y -i " + sourceFile.getPath();
            command += " -vf delogo=";
            command += "x=" + position.getX();
            command += ":y=";
            command += position.getY();
            command += ":w=";
            command += position.getW();
            command += ":h=";
            command += position.getH();
            command += ":show=0 ";
            command += desFilePath;
            execute(context, "正在去除水印，请等待...", command, new EventCallbackRouter(desFilePath));
        } catch (Exception e) {
            ToastUtils.toast("该文件不支持去水印");
            LogUtils.error(FFmpegExecutor.class, e);
        }
    }

    /**
     * When desFilePath does not exist yet, it first downloads a fixed remote MP3 to that path and
     * runs the extraction only after the download ends. An existing file goes straight to
     * extraction.
     */
    public static void extractAudio(Context context, File sourceFile, String desFilePath, DownloadStatusListener callback) {
        if (!FileUtils.fileExists(desFilePath)) {
            AtomicBoolean handled = new AtomicBoolean(false);
            String audioUrl = "https://storage.example/sample/sample.mp3";
            DownloadHelper.startDownload(audioUrl, desFilePath, status -> {
                int statusCode = (Integer) status;
                // Pending, running and other intermediate states are ignored; only the two
                // terminal states continue.
                if (statusCode != DownloadManager.STATUS_SUCCESSFUL && statusCode != DownloadManager.STATUS_FAILED) {
                    return;
                }
                // 下载完成后只执行一次提取
                if (handled.get()) {
                    return;
                }
                handled.set(true);
                // A failed download reports null, and no FFmpeg run happens.
                if (statusCode == DownloadManager.STATUS_FAILED) {
                    callback.onStatus(null);
                    return;
                }
                doExtractAudio(context, sourceFile, desFilePath, callback);
            });
        } else {
            doExtractAudio(context, sourceFile, desFilePath, callback);
        }
    }

    /**
     * Seeks with -ss before -i, scales to width x height and writes one JPEG frame under a
     * UUIDUtils name in the CipherUtils directory.
     */
    public static void cutVideoScreen(Context context, File sourceFile, int time, int width, int height, DownloadStatusListener callback) {
        try {
            String timeStr = "" + time;
            // Pads single digits for the two-digit seconds field, so time 5 becomes 00:00:05 while
            // 12 stays 00:00:12.
            if (time < 10) {
                timeStr = "0" + time;
            }
            String imgPath = CipherUtils.getDirectory() + "/" + UUIDUtils.getSSID() + ".jpg";
            String command = "ffmpeg -y -ss 00:00:" + timeStr + " -i " + sourceFile.getPath() + " -s " + width + "x" + height + " -vframes 1 -f image2 " + imgPath;
            execute(context, "正在截取视频画面...", command, new ResultRouter(callback, imgPath, 1));
        } catch (Exception e) {
            LogUtils.error(FFmpegExecutor.class, e);
            callback.onStatus(null);
        }
    }

}
