// Stand-in for the Tuia (midunovel) ad SDK: callbacks of a FoxCustomerTm ad.
package com.lechuan.midunovel.view;

public interface FoxNsTmListener {

    /** jsonStr holds the ad: "imageUrl" and "activityUrl". */
    void onReceiveAd(String jsonStr);

    void onFailedToReceiveAd();

    void onAdActivityClose(String adId);
}
