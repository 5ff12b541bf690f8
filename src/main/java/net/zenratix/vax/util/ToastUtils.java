/*
 * Shows short messages through the AppCore handler, queueing each text and starting one delayed
 * send, throttled to one accepted call per three seconds.
 */
package net.zenratix.vax.util;

import java.util.Objects;

import toast.AppCore;
import toast.ToastHandler;

public class ToastUtils {

    private static long lastTime = 0L;

    private static final long interval = 3000L;

    public static void toast(String text) {
        long now = System.currentTimeMillis();
        // Any call within 3000 ms of the last accepted one is dropped, even with different text;
        // lastTime updates before the text check, so an empty text also starts a new window.
        if (lastTime + interval > now) {
            return;
        }
        lastTime = now;
        synchronized (AppCore.class) {
            AppCore.checkInitialized();
            Objects.requireNonNull(AppCore.application);
            if (text != null && !"".equals(text)) {
                ToastHandler handler = AppCore.handler;
                // queue the text unless it is already waiting; drop the oldest entry when the queue is full
                if ((handler.queue.isEmpty() || !handler.queue.contains(text)) && !handler.queue.offer(text)) {
                    handler.queue.poll();
                    handler.queue.offer(text);
                }
                // Only one delayed message is posted while sending stays true.
                if (!handler.sending) {
                    handler.sending = true;
                    handler.sendEmptyMessageDelayed(1, 200L);
                }
            }
        }
    }
}
