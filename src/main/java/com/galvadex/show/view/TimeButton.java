package com.galvadex.show.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * "Get code" button. start() is called once a verification code has been sent: the button is
 * disabled and counts down the seconds until another code may be requested, then shows its own
 * text again and is enabled.
 */
public class TimeButton extends Button {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private CountDownTimer timer;
    private CharSequence normalText;

    public TimeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the countdown; a second call while counting restarts it.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        } else {
            normalText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows the full 60.
                setText(((millisUntilFinished + 999) / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    private void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A countdown must not outlive its screen.
        reset();
        super.onDetachedFromWindow();
    }
}
