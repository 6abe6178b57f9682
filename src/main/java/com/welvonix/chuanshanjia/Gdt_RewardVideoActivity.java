// Stand-in path: the Tencent GDT ad SDK is not available here, so this activity plays no video.
// Opened by show(), it reports the reward as earned and the video as closed (OnGdtListener
// onSuccess) and finishes; with no ad id it reports onError, as a failed load would.
package com.welvonix.chuanshanjia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The GDT (Tencent) reward video: show(context, ad id, listener) opens it, and the listener hears
 * onSuccess once the reward is earned and the video closed, or onError when no ad can be shown.
 */
public class Gdt_RewardVideoActivity extends Activity {

    /**
     * Intent extra that carries the ad id from show() to the activity; it is always a non-empty
     * string.
     */
    public static final String EXTRA_POS_ID = "pos_id";

    /**
     * onError is called straight from show() when the ad id is empty; otherwise onSuccess comes
     * from onCreate.
     */
    public interface OnGdtListener {
        void onError();

        void onSuccess();
    }

    /**
     * The listener of the video being shown; one video plays at a time.
     */
    private static OnGdtListener sListener;

    public static void show(Context context, String posId, OnGdtListener listener) {
        if (TextUtils.isEmpty(posId)) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // Kept in a static field because a listener cannot travel in the Intent; a second show()
        // before the first activity is created replaces it, and the first listener then hears
        // nothing.
        sListener = listener;
        Intent intent = new Intent(context, Gdt_RewardVideoActivity.class);
        intent.putExtra(EXTRA_POS_ID, posId);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stand-in video is over as soon as it opens: reward earned, video closed.
        OnGdtListener listener = sListener;
        // Cleared before the call so a recreated activity reads null and cannot report the reward
        // a second time.
        sListener = null;
        finish();
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
