// Stand-in for the Tuia (midunovel) ad SDK's custom ad: loadAd answers at once (posted to the main
// thread) with an ad that has no image and no page, so it shows nothing; the exposure and click
// reports and opening the ad page do nothing.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FoxCustomerTm {

    private FoxNsTmListener listener;

    public FoxCustomerTm(Context context) {
    }

    public void setAdListener(FoxNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveAd("{\"imageUrl\":\"\",\"activityUrl\":\"\"}");
                }
            }
        });
    }

    public void adExposed() {
    }

    public void adClicked() {
    }

    public void destroy() {
        listener = null;
    }

    public void openFoxActivity(String url) {
    }
}
