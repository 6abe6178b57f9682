// Stand-in for the Pangle (bytedance openadsdk) ad SDK: the SDK's entry point, from TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
