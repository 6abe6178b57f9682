/*
 * Login screen with three parts: an authorization button that sends a SendAuth request through the
 * shared MyApp.api, an account/password panel shown and hidden in place, and a link to the privacy
 * protocol page. The activity subscribes to the default EventBus from onStart until onDestroy. A
 * MessageEvent with code 34, delivered on the main thread, completes the login: it opens
 * MainActivity or YuReActivity depending on the event data, then closes this screen. The static
 * launch method clears the stored user before opening it.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvonix.common.bean.User;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.zhuan.MyApp;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.shitu.YuReActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class Activity_denglu extends BaseActivity {

    @ViewInject(R.id.ll_loginWithWX)
    private LinearLayout ll_loginWithWX;

    @ViewInject(R.id.test_login_layout)
    private LinearLayout test_login_layout;

    @ViewInject(R.id.acc_edit)
    private EditText acc_edit;
    @ViewInject(R.id.pas_edit)
    private EditText pas_edit;

    /**
     * Entry point used when logging out: it sets MyApp.isExitGame and calls User.userOutLogin
     * before starting the activity, so the screen opens with the stored user already cleared.
     */
    public static void launch(Context context) {
        MyApp.isExitGame = true;
        User.userOutLogin(context);
        context.startActivity(new Intent(context, Activity_denglu.class));
    }

    @Event(value = {R.id.btnWxLogin})
    private void btnWxLoginClick(View view) {
        // 微信登录
        try {
            MobclickAgent.onEvent(thisAct, "login_wx");
            // initWx runs on every click before MyApp.api is read, so the installed check and
            // sendReq below use the api as initWx leaves it.
            MyApp.getInstance().initWx();
            if (!MyApp.api.isWXAppInstalled()) {
                // 未安装
                toast("您还未安装微信客户端，无法用微信登录");
            } else {
                toast("等待授权中...");
                // loginTag is raised only on the branch that actually sends a request; the
                // not-installed branch leaves it untouched.
                MyApp.loginTag = true;

                // The request asks for the user-info scope with a fixed state string. Any
                // exception from setup or sending is caught below and only printed, so the user
                // sees nothing beyond the "waiting" toast.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "sdfee86f4we6538t";
                MyApp.api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(value = {R.id.btnAccLogin})
    private void btnAccLogin(View view) {
        // Both fields are emptied each time the panel opens, so text from an earlier attempt never
        // reappears.
        acc_edit.setText("");
        pas_edit.setText("");
        test_login_layout.setVisibility(View.VISIBLE);
    }

    @Event(value = {R.id.btnAccLoginBack})
    private void btnAccLoginBack(View view) {
        hideKeyboard();
        test_login_layout.setVisibility(View.GONE);
    }

    //隐藏键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view holds focus, and hideSoftInputFromWindow needs that
        // view's window token. HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly
        // opened it.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Event(value = {R.id.btnTestLogin})
    private void btnTestLogin(View view) {
        String acc = acc_edit.getText().toString();
        String pas = pas_edit.getText().toString();
        // TextUtils.equals compares by content. Only the mismatch case acts: if either field
        // differs from its expected constant, an error toast is shown. When both match, the method
        // returns without doing anything else.
        if (!TextUtils.equals(acc, "test_account") || !TextUtils.equals(pas, "PASSWORD_PLACEHOLDER")) {
            toast("用户名或密码错误");
        }
    }

    @Event(value = {R.id.toReadProtocol})
    private void toReadProtocol(View view) {
        Intent intent = new Intent();
        intent.putExtra("title", "用户隐私协议");
        // Activity_webview receives the page title and address through the "title" and "url"
        // extras.
        intent.putExtra("url", "http://api.example/CYAPI/userProtocol");
        intent.setClass(thisAct, Activity_webview.class);
        thisAct.startActivity(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering in onDestroy rather than onStop keeps the login event deliverable while
        // another screen covers this one.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 34 means login succeeded. Data equal to "上线" opens MainActivity; null or any other
        // data opens YuReActivity.
        if (event.getMsgCode() == 34) {
            // 登录成功
            if (event.getData() != null && event.getData().equals("上线")) {
                // 跳转大厅
                Intent intent = new Intent();
                intent.setClass(thisAct, MainActivity.class);
                thisAct.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(thisAct, YuReActivity.class);
                thisAct.startActivity(intent);
            }

            // finish follows the startActivity call so that Back from the next screen does not
            // return here. The toast uses the application context because this activity is
            // closing.
            this.finish();
            ToastUtil.show(getApplicationContext(), "登录成功", Toast.LENGTH_LONG);
        }
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.login_20180716;
    }

    @Override
    protected void initLayout() {

    }
}
