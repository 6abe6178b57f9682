/*
 * Loads ads through a TTAdNative instance and puts them on screen. loadFeedAd builds an express-ad
 * request sized to a LinearLayout, renders the first ad returned and swaps it into that layout,
 * then notifies an optional Callback_String once rendering succeeds. loadVideoAd requests a reward
 * video and shows it on the given Activity as soon as it loads. Load errors and playback events
 * both go to a MyRewardAdInteractionListener. The two abstract listener classes supply logging
 * defaults, so callers implement only the callbacks they need.
 */
package com.welvonix.qmyjgame.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.ScreenUtils;
import com.welvonix.common.utils.ToastUtil;

import java.util.List;

public class AdUtils {
    private final static String TAG = "AdUtils";

    //信息流广告封装 Nativeexpress
    public static void loadFeedAd(Context context, TTAdNative mTTAdNative, String codeId, LinearLayout llAd) {
        // Same as the five-argument overload with no callback, so nothing is notified when the ad
        // renders.
        loadFeedAd(context, mTTAdNative,codeId,llAd,null);
    }

    /**
     * Everything runs in a Runnable posted to llAd, so the request is built after the layout pass
     * has given the container a width; before layout, getWidth would return 0.
     */
    public static void loadFeedAd(Context context, TTAdNative mTTAdNative, String codeId, LinearLayout llAd,Callback_String callback) {
        llAd.post(new Runnable() {
            @Override
            public void run() {
                // Usable width in pixels: a 1080 px container with 24 px padding on each side
                // gives 1032 px, which ScreenUtils.px2dp turns into the dp width the ad is asked
                // to fill.
                int expectedW = llAd.getWidth() - llAd.getPaddingLeft() - llAd.getPaddingRight();
                // Up to three ads are requested, but only the first entry of the returned list is
                // ever rendered.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(ScreenUtils.px2dp(context, expectedW), 0)
                        .setImageAcceptedSize(640, 320)
                        .setAdCount(3)  //广告数量
                        .build();
                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load failure only shows the message as a long toast; the callback is
                        // not invoked and llAd keeps its current visibility and children.
                        ToastUtil.showLong(context, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty list, or a null first entry, ends the load silently.
                        if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                            return;
                        }
                        TTNativeExpressAd mTTAd = ads.get(0);
                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // The callback fires with an empty string before the view is
                                // attached; it signals success and carries no data.
                                if (callback != null){
                                    callback.callback("");
                                }
                                llAd.setVisibility(View.VISIBLE);
                                // Old children are removed first, so repeated loads into the same
                                // container replace the previous ad instead of stacking.
                                llAd.removeAllViews();
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.gravity = Gravity.CENTER;
                                llAd.addView(view, params);
                            }
                        });
                        // render() starts the rendering whose outcome reaches onRenderSuccess or
                        // onRenderFail; a render failure leaves llAd unchanged.
                        mTTAd.render();
                    }
                });
            }
        });
    }

    //激励视频封装
    public static void loadVideoAd(Activity activity, String codeId, TTAdNative mTTAdNative, String userId, MyRewardAdInteractionListener listener) {
        // The ad is shown as soon as it loads, so the Activity passed in must still be able to
        // display it at that point.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(userId)//用户id
                .setOrientation(1)//期望视频的播放方向：竖屏
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new MyRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // super.onError logs the code and message before the listener is told.
                super.onError(code, message);
                if (listener != null) {
                    // Load failures reuse the listener's playback-error callback, so the default
                    // MyRewardAdInteractionListener shows the same toast for both.
                    listener.onVideoError();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The listener is attached before showRewardVideoAd so that its callbacks, such as
                // onRewardVerify, fire for this showing.
                ttRewardVideoAd.setRewardAdInteractionListener(listener);
                ttRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * Base for load listeners: it logs errors and caching and leaves onRewardVideoAdLoad to the
     * subclass that decides what to do with the loaded ad.
     */
    abstract static class MyRewardVideoAdListener implements TTAdNative.RewardVideoAdListener {
        @Override
        public void onError(int code, String message) {
            Log.d(TAG, "MyRewardVideoAdListener -- onError code = " + code + " msg = " + message);
        }

        @Override
        public void onRewardVideoCached() {
            Log.d(TAG, "MyRewardVideoAdListener -- onRewardVideoCached");
        }
    }

    /**
     * Base for playback listeners. The constructor's Context is used only for the toast in
     * onVideoError, and subclasses implement the interface's remaining callbacks.
     */
    public abstract static class MyRewardAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private Context mContext;

        public MyRewardAdInteractionListener(Context context) {
            mContext = context;
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "onAdVideoBarClick");
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            Log.d(TAG, "onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "onSkippedVideo");
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
            // A subclass that overrides onVideoError without calling super loses this toast.
            ToastUtil.showLong(mContext, "暂无广告，请稍后再试");
        }
    }
}
