// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke: instead of the bundled native
// ffmpeg it runs the system's ffmpeg (Debian's /usr/bin/ffmpeg) as a process on a background
// thread, and tells the subscriber onFinish (exit code 0), onCancel (after exit()) or onError.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private boolean mDebug;
    private Process mProcess;
    private boolean mCancelled;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public RxFFmpegInvoke setDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public void runCommand(String[] command, RxFFmpegSubscriber subscriber) {
        String[] args = Arrays.copyOf(command, command.length);
        if ("ffmpeg".equals(args[0])) {
            args[0] = "/usr/bin/ffmpeg";
        }
        Thread thread = new Thread(() -> run(args, subscriber), "RxFFmpegInvoke");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * onProgress is never called here, while the library reports progress during the run. The
     * error message is ffmpeg's last output line, and any nonzero exit code fails the run.
     */
    private void run(String[] args, RxFFmpegSubscriber subscriber) {
        String message = "";
        int exitCode = -1;
        try {
            Process process;
            synchronized (this) {
                mCancelled = false;
                process = mProcess = new ProcessBuilder(args).redirectErrorStream(true).start();
            }
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (mDebug) {
                        System.out.println("ffmpeg: " + line);
                    }
                    message = line;
                }
            }
            exitCode = process.waitFor();
        } catch (Exception e) {
            message = String.valueOf(e.getMessage());
        }
        boolean cancelled;
        synchronized (this) {
            mProcess = null;
            cancelled = mCancelled;
        }
        if (cancelled) {
            subscriber.onCancel();
        } else if (exitCode == 0) {
            subscriber.onFinish();
        } else {
            subscriber.onError("ffmpeg exit code " + exitCode + ": " + message);
        }
    }

    /** Stops the running command; its subscriber gets onCancel. */
    public synchronized void exit() {
        if (mProcess != null) {
            mCancelled = true;
            mProcess.destroy();
        }
    }
}
