// Stand-in for XUI's com.xuexiang.xui.utils.CountDownButtonHelper: disables a button and counts down
// on it once a second, then restores its text and enables it again.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {
    private final TextView mButton;
    private final int mCountDownSeconds;
    private CountDownTimer mCountDownTimer;

    public CountDownButtonHelper(TextView button, int countDownSeconds) {
        mButton = button;
        mCountDownSeconds = countDownSeconds;
    }

    public void start() {
        recycle();
        final CharSequence text = mButton.getText();
        mButton.setEnabled(false);
        mCountDownTimer = new CountDownTimer(mCountDownSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(text);
            }
        };
        mCountDownTimer.start();
    }

    public void recycle() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
