/*
 * Receives WeChat's callbacks: each intent is handed to the WeChat API, which calls onReq or
 * onResp on this activity. A successful authorisation response sends its code and the package name
 * to the login endpoint; on a success code the user is stored and an event carrying the user's
 * state is posted on EventBus. The activity finishes right away for requests and other responses,
 * and after the request ends for a login.
 */
package com.welvonix.zhuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.User;
import com.welvonix.common.bean.UserResponse;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.zhuan.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * WeChat calls back here. An authorisation answer hands its code to the server, which logs the
 * user in; the login screen then moves on (MessageEvent 34).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWx comes first because MyApp.api is used on the next line.
        MyApp.getInstance().initWx();
        MyApp.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one that first started
        // the activity.
        setIntent(intent);
        MyApp.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied logins and non-auth responses, such as share results, all close the
        // screen with no message.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            login(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void login(String code) {
        MyApp.loginTag = false;
        RequestParams params = new RequestParams("https://api.example/CYAPI/wxLogin");
        params.addBodyParameter("code", code);
        params.addBodyParameter("packageType", getPackageName());
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                UserResponse response = new Gson().fromJson(result, UserResponse.class);
                if ("1".equals(response.getCode())) {
                    User.userLogin(getApplicationContext(), response);
                    // User.userLogin runs before the post, so listeners of event 34 find the user
                    // already stored.
                    EventBus.getDefault().post(new MessageEvent(34, response.getData().getState()));
                } else {
                    ToastUtil.showLong(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError() {
                ToastUtil.showLong(getApplicationContext(), "登录失败，请检查网络");
            }

            // onFinished closes the screen after success and error alike, so it stays open while
            // the request is pending.
            @Override
            public void onFinished() {
                finish();
            }
        });
    }
}
