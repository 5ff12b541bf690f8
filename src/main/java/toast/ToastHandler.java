/*
 * Runs on the main looper: each message takes one text from a queue of at most three, shows it,
 * then schedules the next message for when that text ends; an empty queue clears sending and stops
 * the chain.
 */
package toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 在主线程依次显示排队的文字，一条显示完再显示下一条
 */
public class ToastHandler extends Handler {
    public Toast toast;

    public final Queue<String> queue = new ArrayBlockingQueue<>(3);

    public volatile boolean sending;

    public ToastHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        String text;
        // Polling and clearing sending happen together under the AppCore class lock.
        synchronized (AppCore.class) {
            text = queue.poll();
            if (text == null) {
                sending = false;
                return;
            }
        }
        // A 21-character text gets LENGTH_LONG and a 3500 ms wait; one of 20 characters stays
        // short with 2000 ms.
        boolean longText = text.length() > 20;
        toast.setDuration(longText ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
        // 当前文字显示结束后再取下一条
        sendEmptyMessageDelayed(1, longText ? 3500L : 2000L);
    }
}
