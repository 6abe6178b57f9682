package com.welvonix.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.widget.ProgressBar;

/**
 * One modal spinner for the whole app, kept in a static field: show replaces any previous one,
 * cancel dismisses it. Nothing is shown without a live Activity behind the context.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Context context) {
        cancel();
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }
        try {
            Dialog d = new Dialog(activity);
            d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            d.setContentView(new ProgressBar(activity));
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            if (d.getWindow() != null) {
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            d.show();
            dialog = d;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancel() {
        Dialog d = dialog;
        dialog = null;
        if (d == null) {
            return;
        }
        try {
            if (d.isShowing()) {
                d.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
