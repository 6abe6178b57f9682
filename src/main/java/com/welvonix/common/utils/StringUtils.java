package com.welvonix.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

public class StringUtils {

    /**
     * Text with the first occurrence of part drawn at sizePx pixels; the rest keeps the view's size.
     */
    public static SpannableStringBuilder changeTextSize(String text, int sizePx, String part) {
        // A null text gives an empty builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || part == null || part.isEmpty()) {
            return builder;
        }
        // Only the first match is sized. For text "10元" and part "元", the span runs from index 2
        // to 3.
        int start = text.indexOf(part);
        if (start >= 0) {
            // EXCLUSIVE_EXCLUSIVE: text inserted later at either edge of the span does not take
            // the size.
            builder.setSpan(new AbsoluteSizeSpan(sizePx), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
