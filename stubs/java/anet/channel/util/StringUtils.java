// Stand-in for the Alibaba anet (accs network) library's StringUtils: only the member the app calls.
package anet.channel.util;

public class StringUtils {

    private StringUtils() {
    }

    /** True when the string holds at least one character that is not whitespace. */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
