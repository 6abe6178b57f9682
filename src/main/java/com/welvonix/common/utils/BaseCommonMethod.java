package com.welvonix.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.welvonix.common.bean.User;
import com.welvonix.zhuan.MyApp;

/**
 * Helpers shared by the app's CommonMethod.
 */
public class BaseCommonMethod {

    /**
     * Id of the logged-in user.
     */
    public static String getUserId() {
        // Null when no user is logged in.
        return User.getInstance(MyApp.getInstance()).getId();
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copyStr(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is copied as an empty string; the clip label is "text".
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * Current time in milliseconds. The server sends no clock of its own, so this is the device's.
     */
    public static long getServerTime(Context context) {
        // The context is not used.
        return System.currentTimeMillis();
    }
}
