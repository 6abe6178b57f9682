/*
 * Each call returns a new DecimalFormat, not one shared between callers.
 */
package com.welvonix.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatUtils {

    /**
     * Money format: two decimals, rounded down.
     */
    public static DecimalFormat getDecimalFormat() {
        DecimalFormat df = new DecimalFormat("0.00");
        // Truncates instead of rounding: 1.239 gives "1.23", never "1.24".
        df.setRoundingMode(RoundingMode.DOWN);
        return df;
    }
}
