/*
 * Holds a package name, a foreground time and a use count as Strings, with plain accessors and no
 * conversion.
 */
package com.welvonix.zhuan.bean;

public class MyAppInfo {
    private String packageName;
    /**
     * The time and the count are stored as text, so their units and number format are whatever the
     * setter was given.
     */
    private String totalTimeInForeground;
    private String useTimes;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTotalTimeInForeground() {
        return totalTimeInForeground;
    }

    public void setTotalTimeInForeground(String totalTimeInForeground) {
        this.totalTimeInForeground = totalTimeInForeground;
    }

    public String getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(String useTimes) {
        this.useTimes = useTimes;
    }
}
