package com.welvonix.chuanshanjia;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Pangle (chuanshanjia) ad SDK: get hands out its manager, from which the pages make
 * their ad loaders (createAdNative).
 */
public class TTAdManagerHolder {

    /**
     * No instances; only the static get() is used.
     */
    private TTAdManagerHolder() {
    }

    public static TTAdManager get() {
        // Asks the SDK every time; nothing is cached here.
        return TTAdSdk.getAdManager();
    }
}
