package com.welvonix.common.utils;

import android.content.Context;

/**
 * Per-day counters kept in the settings as "yyyyMMdd:count"; a counter from an earlier day
 * reads as 0.
 */
public class EveryDayNumTongJiUtils {

    /**
     * The value looks like "<yyyyMMdd>:2", meaning two showings on that day.
     */
    private static final String KEY_GONGGAO = "everyday_num_gonggao";

    /**
     * Whether the once-a-day notice has been shown today. With add true, first counts one more
     * showing for today.
     */
    public static boolean isShowGongGaoOnceTimeToday(Context context, boolean add) {
        if (add) {
            addTodayNum(context, KEY_GONGGAO);
        }
        // With add false this only reads; true means at least one showing has been counted today.
        return getTodayNum(context, KEY_GONGGAO) >= 1;
    }

    private static String today() {
        // Uses the device clock and time zone, so the day turns over at local midnight.
        return TimeUtils.stampToString(System.currentTimeMillis(), "yyyyMMdd");
    }

    private static int getTodayNum(Context context, String key) {
        String value = SettingConfig.getInstance(context).getStringPreference(key, "");
        String prefix = today() + ":";
        // A value from another day does not match the prefix and counts as 0.
        if (value == null || !value.startsWith(prefix)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void addTodayNum(Context context, String key) {
        // The read and the write are separate steps, not atomic; on a new day the count starts
        // again at 1.
        int num = getTodayNum(context, key) + 1;
        SettingConfig.getInstance(context).setStringPreference(key, today() + ":" + num);
    }
}
