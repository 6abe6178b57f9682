package com.welvonix.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class Tools {

    private static final String KEY_DEVICE_ID = "device_uuid";

    /**
     * A stable id of this device: ANDROID_ID (the real IMEI needs a permission apps no longer get),
     * or, where the system gives none, a random id made once and kept in the settings.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SettingConfig config = SettingConfig.getInstance(context);
        id = config.getStringPreference(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            config.setStringPreference(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
