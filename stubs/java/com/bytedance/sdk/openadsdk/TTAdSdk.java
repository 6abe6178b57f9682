// Stand-in for the Pangle (bytedance openadsdk) ad SDK. Every ad loads at once and shows nothing:
// load callbacks are posted to the main thread, a feed ad renders an empty view, and a reward video
// when shown reports itself shown, played through, rewarded and closed, in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new Manager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Manager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new AdNative(context);
        }
    }

    private static class AdNative implements TTAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    // This stub always delivers max(1, adCount) ads and never calls onError; the
                    // real SDK loads ads over its network and can report an error.
                    for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                        ads.add(new ExpressAd(context, adSlot));
                    }
                    listener.onNativeExpressAdLoad(ads);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(new RewardVideoAd());
                    listener.onRewardVideoCached();
                }
            });
        }
    }

    private static class ExpressAd implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot adSlot;
        private ExpressAdInteractionListener listener;

        ExpressAd(Context context, AdSlot adSlot) {
            this.context = context;
            this.adSlot = adSlot;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        View view = new View(context);
                        listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
                        listener.onAdShow(view, 0);
                    }
                }
            });
        }
    }

    private static class RewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoComplete();
                        // The reward is always verified with a fixed amount and name, whatever the
                        // slot asked for; the real SDK reports the result of its own reward check.
                        listener.onRewardVerify(true, 1, "");
                        listener.onAdClose();
                    }
                }
            });
        }
    }
}
