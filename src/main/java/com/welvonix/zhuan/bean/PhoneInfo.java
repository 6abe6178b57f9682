/*
 * Reads device details through the Context passed to the constructor: memory from ActivityManager
 * and /proc/meminfo, screen size from the Activity's display, the Wi-Fi MAC address, and CPU text
 * from /proc/cpuinfo. The methods that return values give them as Strings; each method stands
 * alone and shares only that context, so they can be called in any order.
 */
package com.welvonix.zhuan.bean;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.welvonix.common.utils.Tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PhoneInfo {
    Context context;

    public PhoneInfo(Context context) {
        this.context = context;
    }

    /**
     * availMem is a byte count, so Formatter.formatFileSize turns it into a readable size string
     * for the context's locale.
     */
    public String getAvailMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }

    public String getTotalMemory() {
        long totalBytes = 0L;
        // Splitting the first line on runs of whitespace puts the kB figure at index 1, e.g.
        // "MemTotal:   3891524 kB" gives 3891524, and multiplying by 1024L promotes the result to
        // long, giving 3984920576 bytes without int overflow.
        String path = "/proc/meminfo";
        try {
            // If the read fails, totalBytes stays 0 and the method returns the formatted size of zero
            // bytes.
            BufferedReader br = new BufferedReader(new FileReader(path), 8192);
            // first line: "MemTotal:   <n> kB"
            totalBytes = Integer.valueOf(br.readLine().split("\\s+")[1]) * 1024L;
            br.close();
        } catch (IOException e) {

        }

        return Formatter.formatFileSize(context, totalBytes);
    }

    /**
     * Casts the stored context to Activity, so the constructor must receive an Activity for
     * getHeight and getWidth to work; any other Context throws ClassCastException.
     */
    public String getHeight() {
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        return String.valueOf(height);
    }

    public String getWidth() {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        return String.valueOf(width);
    }


    public void getInfo() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // the values below are read but not kept
        Tools.getIMEI(context);

        /*
         * getSubscriberId() 获取手机的 IMSI 号
         */
        tm.getSubscriberId();

        String model = Build.MODEL;
        String brand = Build.BRAND;
        tm.getLine1Number();
    }

    public String getMacAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public String getCpuInfo() {
        String path = "/proc/cpuinfo";
        String line = " ";
        String[] parts;
        // Index 0 collects the whitespace-split tokens of the first line from the third token
        // onward, each followed by a space; index 1 takes the text after the first colon of the
        // second line.
        String[] cpuInfo = {"", ""};
        try {
            FileReader fr = new FileReader(path);
            BufferedReader reader = new BufferedReader(fr, 8192);
            line = reader.readLine();
            parts = line.split("\\s+");
            for (int i = 2; i < parts.length; i++) {
                cpuInfo[0] = cpuInfo[0] + parts[i] + " ";
            }
            line = reader.readLine();
            parts = line.split(":");
            cpuInfo[1] += parts[1];

            reader.close();
        } catch (IOException e) {
        }


        return cpuInfo[0] + cpuInfo[1];
    }
}
