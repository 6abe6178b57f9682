package com.welvonix.common.api;

import android.net.Uri;
import android.text.TextUtils;

import com.welvonix.common.bean.User;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.zhuan.MyApp;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every call to the game server goes through here: the user's token is added and the request is
 * posted with xUtils; the answer comes back on the main thread.
 */
public class httpApi {

    /**
     * onFinished comes after onSuccess or onError, on the main thread.
     */
    public interface XCallBack {
        void onSuccess(String result);

        void onError();

        void onFinished();
    }

    public static void postWithToken(RequestParams params, final XCallBack callBack) {
        // The URL on params is replaced by the rewritten one before posting.
        params.setUri(toServer(params.getUri()));
        // The token is read on every call, so a new login takes effect at once.
        params.addHeader("token", User.getInstance(MyApp.getInstance()).getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                callBack.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    /**
     * Sends the URL to the server address held in the settings, if any: path and query kept.
     */
    public static String toServer(String url) {
        // Read on every call, so a changed server address applies to the next request.
        String server = SettingConfig.getInstance(MyApp.getInstance()).getStringPreference(SettingConfig.SERVER_ADDRESS, "");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String rest = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        return server.replaceAll("/+$", "") + rest;
    }
}
