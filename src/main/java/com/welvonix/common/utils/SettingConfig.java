package com.welvonix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept as strings in one SharedPreferences file.
 */
public class SettingConfig {

    /**
     * When set (for example "http://127.0.0.1:8080"), every request goes to this address in place
     * of its URL's scheme and host.
     */
    public static final String SERVER_ADDRESS = "server_address";

    private static SettingConfig instance;
    /**
     * The application context, used both to open the preferences and to tell when the application
     * has changed.
     */
    private final Context app;
    private final SharedPreferences preferences;

    private SettingConfig(Context app) {
        this.app = app;
        // One private file, "setting_config", holds every key the app stores.
        preferences = app.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
    }

    /**
     * The settings of the running application (a new application gets its own).
     */
    public static synchronized SettingConfig getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity: a different application context builds a new instance.
        if (instance == null || instance.app != app) {
            instance = new SettingConfig(app);
        }
        return instance;
    }

    public String getStringPreference(String key, String defValue) {
        // Every value is a string; callers parse numbers themselves.
        return preferences.getString(key, defValue);
    }

    public void setStringPreference(String key, String value) {
        // apply() writes to disk in the background; a read right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
