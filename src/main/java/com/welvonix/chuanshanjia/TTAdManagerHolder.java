package com.welvonix.chuanshanjia;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welvonix.common.bean.AdvIdInfo;

/**
 * Holds the Pangle (chuanshanjia) ad SDK: init starts it once with the app's Pangle app id (kept
 * by AdvIdInfo, as the server sent it), get hands out its manager, from which the pages make their
 * ad loaders (createAdNative).
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    private TTAdManagerHolder() {
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        Context appContext = context.getApplicationContext();
        TTAdSdk.init(appContext, buildConfig(appContext));
        sInit = true;
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AdvIdInfo.getInstance(context).getAppId())
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }
}
