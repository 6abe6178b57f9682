/*
 * Wraps calls to the game server. Each method builds an xUtils RequestParams for an endpoint under
 * one base address and adds form body fields: every request carries the unionId read from User,
 * and four also send a JSON string under data. Each request goes out through
 * httpApi.postWithToken, and results are forwarded to the caller's XCallBack on success, error and
 * finish. The two wheel setup calls keep the last successful response in SettingConfig preferences
 * and answer later calls from that cached string without sending a request. The int constants are
 * the mode values that updataCoinByAds sends.
 */
package com.welvonix.qmyjgame.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.User;
import com.welvonix.common.utils.SettingConfig;

import org.xutils.http.RequestParams;

public class HttpUtils {

    /**
     * Endpoint names are appended directly, so the base must keep its trailing slash.
     */
    private static final String url = "https://api.example/CYAPI/";

    /**
     * Sends the user's id inside a JSON data field. callBack is used without a null check here, so
     * it must not be null.
     */
    public static void coinForNotOnLine(final Context context, final httpApi.XCallBack callBack) {
        RequestParams requestParams = new RequestParams(url + "coinForNotOnLine");
        JsonObject data = new JsonObject();
        data.addProperty("uid", User.getInstance(context).getId());
        requestParams.addBodyParameter("data", data.toString());
        requestParams.addBodyParameter("unionId", User.getInstance(context).getUnionId());
        requestParams.addBodyParameter("IsDouble", "0");// 是否翻倍 默认为0:不翻倍
        // The anonymous callback only forwards each event unchanged to the caller.
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError() {
                callBack.onError();
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    // 定时金币接口
    public static void getTimeCoin(final Context context, final httpApi.XCallBack callBack) {
        // Same body as coinForNotOnLine, posted to the getTimeCoin endpoint; callBack must
        // likewise be non-null.
        RequestParams requestParams = new RequestParams(url + "getTimeCoin");
        JsonObject data = new JsonObject();
        data.addProperty("uid", User.getInstance(context).getId());
        requestParams.addBodyParameter("data", data.toString());
        requestParams.addBodyParameter("unionId", User.getInstance(context).getUnionId());
        requestParams.addBodyParameter("IsDouble", "0");// 是否翻倍 默认为0:不翻倍
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError() {
                callBack.onError();
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    /***
     * 获取心愿大转盘
     */
    public static void initXinYunDaZhuanPan(final Context context, final httpApi.XCallBack callBack) {
        // This wheel's cache key; the mainType "2" wheel uses its own key, so the two cached
        // responses never overwrite each other.
        String cache = SettingConfig.getInstance(context).getStringPreference("initturntab_zhuanpan", "");
        // A cache hit is answered only when a callback exists. onSuccess receives the stored
        // string and the method returns, so onError and onFinished are not called. With callBack
        // null the request still goes out, which refreshes the cache.
        if (!TextUtils.isEmpty(cache) && callBack != null) {
            //找到缓存并且，回调不为空，回调缓存数据
            callBack.onSuccess(cache);
            return;
        }
        RequestParams requestParams = new RequestParams(url + "initTurntable");
        JsonObject jsonObject_data = new JsonObject();
        // mainType "1" selects this wheel on the shared initTurntable endpoint;
        // initChouFenHongJiZhuanPan sends "2".
        jsonObject_data.addProperty("mainType", "1");
        requestParams.addBodyParameter("data", jsonObject_data.toString());
        requestParams.addBodyParameter("unionId", User.getInstance(context).getUnionId());
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                //成功的时候设置缓存
                SettingConfig.getInstance(context).setStringPreference("initturntab_zhuanpan", result);
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError() {
                if (null != callBack) {
                    callBack.onError();
                }
            }

            @Override
            public void onFinished() {
                if (null != callBack) {
                    callBack.onFinished();
                }
            }
        });
    }

    /***
     * 获取抽分红大转盘
     */
    public static void initChouFenHongJiZhuanPan(final Context context, final httpApi.XCallBack callBack) {
        // Mirrors initXinYunDaZhuanPan with its own cache key and mainType "2"; a cache hit
        // likewise skips onFinished.
        String cache = SettingConfig.getInstance(context).getStringPreference("initturntable_fenhongji", "");
        if (!TextUtils.isEmpty(cache) && callBack != null) {
            //找到缓存并且，回调不为空，回调缓存数据
            callBack.onSuccess(cache);
            return;
        }
        RequestParams requestParams = new RequestParams(url + "initTurntable");
        JsonObject jsonObject_data = new JsonObject();
        jsonObject_data.addProperty("mainType", "2");
        requestParams.addBodyParameter("data", jsonObject_data.toString());
        requestParams.addBodyParameter("unionId", User.getInstance(context).getUnionId());
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                //成功的时候设置缓存
                SettingConfig.getInstance(context).setStringPreference("initturntable_fenhongji", result);
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError() {
                if (null != callBack) {
                    callBack.onError();
                }
            }

            @Override
            public void onFinished() {
                if (null != callBack) {
                    callBack.onFinished();
                }
            }
        });
    }

    //正点金币 0,补足 1,离线金币 2, 默认为其他 3
    public static final int UPDATACOINBYADS_MODE_ZHENGDIANJINBI = 0;
    public static final int UPDATACOINBYADS_MODE_JINBI_BUZU = 1;
    public static final int UPDATACOINBYADS_MODE_LIXIAN_JINBI = 2;
    public static final int UPDATACOINBYADS_MODE_OTHER = 3;

    /**
     * 看广告领金币接口
     *
     * @param mode     金币奖励类型，正点金币(0)，补足(1)，离线金币(2)，默认为其他(3)
     * @param watchedAd 是否看了广告，对应 isAds
     */
    public static void updataCoinByAds(final Context context, int mode, boolean watchedAd, final httpApi.XCallBack callBack) {
        // mode is sent as its decimal string, so UPDATACOINBYADS_MODE_LIXIAN_JINBI gives "2".
        // watchedAd true gives isAds "1" and false gives "0". Unlike coinForNotOnLine and
        // getTimeCoin, no data JSON is sent and callBack may be null.
        RequestParams rqParams = new RequestParams(url + "updataCoinByAdsOrNotAds");
        rqParams.addBodyParameter("mode", mode + "");
        rqParams.addBodyParameter("isAds", watchedAd ? "1" : "0");
        rqParams.addBodyParameter("unionId", User.getInstance(context).getUnionId()); // 用户id
        httpApi.postWithToken(rqParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                if (null != callBack) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError() {
                if (null != callBack) {
                    callBack.onError();
                }
            }

            @Override
            public void onFinished() {
                if (null != callBack) {
                    callBack.onFinished();
                }
            }
        });
    }

}
