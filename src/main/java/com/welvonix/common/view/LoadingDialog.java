package com.welvonix.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * One modal spinner for the whole app, kept in a static field: show replaces any previous one,
 * cancel dismisses it. Nothing is shown over an Activity that is closing.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Context context) {
        cancel();
        // The context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(activity));
        // Neither back nor an outside touch closes it; only cancel() does.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.show();
        dialog = d;
    }

    public static void cancel() {
        Dialog d = dialog;
        // The field is cleared before dismissing, so a show or cancel made during the dismiss sees
        // no dialog.
        dialog = null;
        if (d == null) {
            return;
        }
        // Exceptions from dismiss are printed and not passed on.
        try {
            if (d.isShowing()) {
                d.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
