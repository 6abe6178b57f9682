/*
 * Phone-verification screen: on submit it checks that the trimmed number is not empty, posts it
 * with the user's unionId, a JSON data string of user id and phone, and the fromType extra, then
 * toasts the server's message. Of the responses, only code "1" closes the screen.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.User;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.ui.activity.BaseActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Phone verification: the phone number goes to the server with the "fromType" extra, which says
 * where the page was opened from.
 */
public class PhoneAuthActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;

    @Override
    protected int getLayoutRes() {
        return R.layout.a_phone_auth;
    }

    @Override
    protected void initLayout() {
        tv_title.setText("手机验证");
    }

    @Event(R.id.ll_back)
    private void onBack(View view) {
        finish();
    }

    @Event(R.id.btn_submit)
    private void onSubmit(View view) {
        // Trimming makes an all-space entry count as empty and strips spaces around the number
        // before it is sent.
        String phone = edt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        RequestParams params = new RequestParams("https://api.example/CYAPI/checkPhone");
        params.addBodyParameter("unionId", User.getInstance(thisAct).getUnionId());
        JsonObject data = new JsonObject();
        data.addProperty("uid", User.getInstance(thisAct).getId());
        data.addProperty("phone", phone);
        // uid and phone travel as one JSON string in the data field, while unionId and fromType
        // are separate body fields.
        params.addBodyParameter("data", data.toString());
        // fromType is forwarded as given; when the opener set no such extra, getStringExtra
        // returns null.
        params.addBodyParameter("fromType", getIntent().getStringExtra("fromType"));
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
                toast(response.getMsg());
                // The message is shown whatever the code; any code other than "1" leaves the page
                // open for another try.
                if ("1".equals(response.getCode())) {
                    finish();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
