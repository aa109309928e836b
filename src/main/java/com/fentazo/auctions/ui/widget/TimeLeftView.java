/*
 * A centred label that counts down once a second with a CountDownTimer, formatting the remaining
 * time through DateUtils into one of three format strings. setTime and setStartTime both go
 * through startCountDown, which replaces any running timer and writes the first text at once. The
 * timer is cancelled when the view leaves the window.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.DateUtils;

/**
 * A bar that counts down the time left in an auction, or to its start, once a second.
 */
public class TimeLeftView extends AppCompatTextView {

    /**
     * The one running countdown; replaced on each start and cancelled on detach, so at most one
     * timer writes this view's text.
     */
    private CountDownTimer timer;

    public TimeLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Counts down the time left; ongoing auctions word it as time left, others as closing time.
     */
    public void setTime(long timeLeftInMillis, final boolean ongoing) {
        startCountDown(timeLeftInMillis, ongoing ? R.string.time_left_view_left : R.string.time_left_view_closes);
    }

    /**
     * Counts down the time until the auction starts.
     */
    public void setStartTime(long timeStartInMillis) {
        startCountDown(timeStartInMillis, R.string.time_left_view_starts);
    }

    private void startCountDown(long millis, final int formatId) {
        if (timer != null) {
            // Without this the old timer would keep ticking and overwrite the new text every
            // second.
            timer.cancel();
        }
        // Text is set right away, so the label is filled before the timer's first callback.
        showTime(millis, formatId);
        // A negative time is clamped to 0, so a time already passed shows zero and the timer
        // finishes at once.
        timer = new CountDownTimer(Math.max(millis, 0), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished, formatId);
            }

            @Override
            public void onFinish() {
                // The last tick can fall short of exactly 0, so onFinish writes the zero text
                // itself.
                showTime(0, formatId);
            }
        }.start();
    }

    private void showTime(long millis, int formatId) {
        // Example: setTime(90000, true) fills time_left_view_left with the DateUtils text for
        // 90000 ms.
        setText(getContext().getString(formatId, DateUtils.convertDateToTimeLeftString(Math.max(millis, 0), false)));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
