package com.welvonix.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown shown as "mm:ss", or "HH:mm:ss" from an hour up. setEndTime takes the seconds left;
 * the text then drops once a second and the listener hears each tick, the five-minute mark (once)
 * and the end (once, after the text shows 00:00). It stops while detached from a window.
 */
public class CustomDigitalClock extends TextView {

    public interface ClockListener {
        void remainFiveMinutes();

        void timeEnd();

        void timeTick();
    }

    /**
     * Seconds, not milliseconds: it is compared with remainingSeconds().
     */
    private static final long FIVE_MINUTES = 5 * 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClockListener clockListener;
    private long endAt;
    private boolean running;
    private boolean ended;
    private boolean fiveMinutesTold;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CustomDigitalClock(Context context) {
        super(context);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClockListener(ClockListener clockListener) {
        this.clockListener = clockListener;
    }

    /**
     * Starts counting down from the given number of seconds.
     */
    public void setEndTime(long seconds) {
        handler.removeCallbacks(ticker);
        // The end is fixed on elapsedRealtime, so changing the wall clock does not move it.
        // Negative seconds count as 0.
        endAt = SystemClock.elapsedRealtime() + Math.max(0, seconds) * 1000;
        ended = false;
        fiveMinutesTold = false;
        running = true;
        setText(format(Math.max(0, seconds)));
        // The first tick is posted, so a listener set right after this call hears it.
        handler.postDelayed(ticker, seconds > 0 ? 1000 : 0);
    }

    private long remainingSeconds() {
        long ms = endAt - SystemClock.elapsedRealtime();
        // Rounds up, so 1500 ms left shows 2 and 0 shows only once the end is reached.
        return ms <= 0 ? 0 : (ms + 999) / 1000;
    }

    private void tick() {
        // A post that is already queued may still run after the clock has ended or been restarted.
        if (!running || ended) {
            return;
        }
        long left = remainingSeconds();
        setText(format(left));
        if (left <= 0) {
            ended = true;
            running = false;
            if (clockListener != null) {
                clockListener.timeEnd();
            }
            return;
        }
        if (clockListener != null) {
            clockListener.timeTick();
            // This check runs only while a listener is set. A listener set later still hears the
            // mark once, on its first tick at 5:00 or under.
            if (!fiveMinutesTold && left <= FIVE_MINUTES) {
                fiveMinutesTold = true;
                clockListener.remainFiveMinutes();
            }
        }
        scheduleNext();
    }

    /**
     * Next tick at the next whole second left, at once if the end has passed.
     */
    private void scheduleNext() {
        // Removing first keeps only one ticker queued, even when this is called from both tick and
        // onAttachedToWindow.
        handler.removeCallbacks(ticker);
        long ms = endAt - SystemClock.elapsedRealtime();
        // Waits until the next whole second. For example, 4300 ms left shows 5, and the next tick
        // comes 300 ms later at 4000 ms, showing 4.
        long delay = ms <= 0 ? 0 : (ms % 1000 == 0 ? 1000 : ms % 1000);
        handler.postDelayed(ticker, delay);
    }

    private static String format(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes from endAt, so time spent detached still counts. If the end passed meanwhile,
        // the next tick ends the clock at once.
        if (running && !ended) {
            scheduleNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // running is left set so that reattaching resumes the countdown.
        handler.removeCallbacks(ticker);
    }
}
