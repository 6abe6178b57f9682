package com.welvonix.common.view;

import android.content.Context;

/**
 * The spinner shown while a share picture is made: the same dialog as LoadingDialog.
 */
public class LoadingDialogView {

    /**
     * It is the same static dialog, so LoadingDialog.cancel() closes it too.
     */
    public static void show(Context context) {
        LoadingDialog.show(context);
    }

    public static void cancel() {
        LoadingDialog.cancel();
    }
}
