/*
 * Every show overload ends in the three-argument show, which either shows the toast at once on the
 * main thread or posts it there.
 */
package com.welvonix.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread; they are shown on the main thread with the application context.
 */
public class ToastUtil {

    public static void show(Context context, final String msg, final int duration) {
        // The application context is held instead of the caller's, so a posted toast does not keep
        // an activity alive after it closes.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            // Off the main thread the toast is posted to the main looper, so it appears after show
            // has already returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, duration).show();
                }
            });
        }
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }
}
