package com.welvonix.common.utils;

import android.os.Build;

public class OSUtils {

    public enum ROM {
        Flyme,
        Other
    }

    /**
     * Flyme is Meizu's system: its build display string names it, or the maker is Meizu.
     */
    public static ROM getRomType() {
        // Both strings are lowercased so the match ignores case; a null field reads as empty.
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (display.contains("flyme") || maker.contains("meizu")) {
            return ROM.Flyme;
        }
        return ROM.Other;
    }
}
