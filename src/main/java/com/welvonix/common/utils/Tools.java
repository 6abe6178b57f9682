package com.welvonix.common.utils;

import android.content.Context;
import android.provider.Settings;

public class Tools {

    /**
     * A stable id of this device: ANDROID_ID (the real IMEI needs a permission apps no longer get).
     */
    public static String getIMEI(Context context) {
        // Since Android O the value differs per app signing key, and a factory reset changes it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
