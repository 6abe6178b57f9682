/*
 * Collects a name and an ID number, posts them with the user's unionId to the real-name endpoint,
 * and on a success code refreshes the stored user before closing the screen. The three views are
 * injected by xUtils from the layout that getLayoutRes names, and the @Event methods are bound the
 * same way to the back area and the submit button. On failure the form stays open, showing the
 * server's message.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.User;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.utils.CommonMethod;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Real-name verification: the user's name and ID number go to the server, then the user is
 * refreshed so the new state shows.
 */
public class ShiMingRenZhengActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.edt_realName)
    private EditText edt_realName;
    @ViewInject(R.id.edt_idCard)
    private EditText edt_idCard;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShiMingRenZhengActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_shiming_renzheng;
    }

    @Override
    protected void initLayout() {
        tv_title.setText("实名认证");
    }

    @Event(R.id.ll_back)
    private void onBack(View view) {
        finish();
    }

    @Event(R.id.btn_submit)
    private void onSubmit(View view) {
        // Both fields are trimmed first, so input made only of spaces counts as empty; the check
        // below then shows a prompt and nothing is sent.
        String realName = edt_realName.getText().toString().trim();
        String idCard = edt_idCard.getText().toString().trim();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            toast("请输入姓名和身份证号");
            return;
        }
        RequestParams params = new RequestParams("https://api.example/CYAPI/realNameAuth");
        // The unionId goes as its own body field, while uid, realName and idCard travel together
        // as one JSON string in the "data" field.
        params.addBodyParameter("unionId", User.getInstance(thisAct).getUnionId());
        JsonObject data = new JsonObject();
        data.addProperty("uid", User.getInstance(thisAct).getId());
        data.addProperty("realName", realName);
        data.addProperty("idCard", idCard);
        params.addBodyParameter("data", data.toString());
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
                toast(response.getMsg());
                // Only code "1" counts as success, though the message is toasted whatever the
                // code. The screen closes inside the refresh callback, whatever content that
                // callback gets, so finishing waits until the refresh calls back.
                if ("1".equals(response.getCode())) {
                    CommonMethod.updateUserInfo(thisAct, new Callback_String() {
                        @Override
                        public void callback(String content) {
                            finish();
                        }
                    });
                }
            }

            // A network error shows nothing and keeps the form, so the user can submit again.
            @Override
            public void onError() {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
