/*
 * Settings screen: avatar, nickname, app version, a sound switch, update check, logout and privacy
 * protocol link. initLayout sets the switch from the user's stored voice value and mirrors it into
 * the "voice" preference. Toggling the switch writes the preference immediately, then posts the
 * new value with the user id to doVoiceSetting. A reply with code "1" writes the preference again;
 * any other code shows the server's message. Profile fields are reloaded in onResume, so edits
 * made on other screens appear on return.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.User;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.common.view.ConfirmDialog;
import com.welvonix.zhuan.MyApp;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.utils.CommonMethod;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Activity_wodeziliao extends BaseActivity {

    @ViewInject(R.id.img_head)
    ImageView img_head;

    @ViewInject(R.id.tv_name)
    TextView tv_name;

    @ViewInject(R.id.tv_phone)
    TextView tv_phone;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.switch_button_sound)
    SwitchButton switch_button_sound;

    @ViewInject(R.id.tv_update)
    TextView tv_update;

    /**
     * Reassigned in every onResume from User.getInstance.
     */
    private User user;

    private String sex;

    @Override
    protected int getLayoutRes() {
        return R.layout.a_wodeziliao;
    }

    @Override
    protected void initLayout() {
        // initData runs before initListener, so its setChecked call happens while no listener is
        // attached and sends no network request.
        tv_title.setText("设置");
        initData();
        initListener();
    }

    private void initListener() {
        switch_button_sound.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                final String voiceType;
                // The preference is updated locally before the server replies, using "1" for on
                // and "0" for off.
                if (isChecked) {
                    //开启音效
                    voiceType = "1";
                    SettingConfig.getInstance(thisAct).setStringPreference("voice", "1");
                } else {
                    //关闭音效
                    voiceType = "0";
                    SettingConfig.getInstance(thisAct).setStringPreference("voice", "0");
                }

                RequestParams params = new RequestParams("https://api.example/CYAPI/doVoiceSetting");
                params.addBodyParameter("uid", User.getInstance(thisAct).getId());
                params.addBodyParameter("voice", voiceType);

                // onError is empty, and a reply code other than "1" only shows a toast. In both
                // cases the switch and the preference keep the value just chosen.
                httpApi.postWithToken(params, new httpApi.XCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
                            if (response.getCode().equals("1")) {
                                if (isChecked) {
                                    //开启音效
                                    SettingConfig.getInstance(thisAct).setStringPreference("voice", "1");
                                } else {
                                    //关闭音效
                                    SettingConfig.getInstance(thisAct).setStringPreference("voice", "0");
                                }
                            } else {
                                ToastUtil.showLong(thisAct, response.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
        });
    }

    //初始化其它数据
    private void initData() {
        // 判断语音开启情况
        if (User.getInstance(thisAct).getVoice().equals("0")) {
            SettingConfig.getInstance(thisAct).setStringPreference("voice", "0");
            switch_button_sound.setChecked(false);
        } else {
            SettingConfig.getInstance(thisAct).setStringPreference("voice", "1");
            switch_button_sound.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the user on each resume picks up avatar or nickname changes saved elsewhere.
        user = User.getInstance(thisAct);
        // xUtils loads the avatar URL into the ImageView asynchronously.
        x.image().bind(img_head, user.getAvatarUrl());
        tv_name.setText(user.getNickName());
        tv_update.setText(CommonMethod.getVersionName(thisAct));
    }

    // 点击事件
    @Event(value = {R.id.ll_update})
    private void checkUpdate(View view) {
        MobclickAgent.onEvent(thisAct, "mine_update");
        // Counts an analytics event, then delegates the version check to CommonMethod.checkUpdate.
        CommonMethod.checkUpdate(thisAct, true);
    }

    @Event(value = R.id.tv_zhuxiao)
    private void on_tv_zhuxiao(View view) {
        final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(thisAct);
        builder.setMessage("提示", "您确定要退出登录吗？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // After confirmation, MyApp.exit runs first, then Activity_denglu.launch clears
                // the stored user and opens the login screen.
                dialog.dismiss();

                MyApp.exit();
                Activity_denglu.launch(thisAct);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Event(value = {2131296584})
    private void toReadProtocol(View view) {
        // Opens the same protocol page as the login screen, passing the title and address as
        // extras.
        Intent intent = new Intent();
        intent.putExtra("title", "用户隐私协议");
        intent.putExtra("url", "http://api.example/CYAPI/userProtocol");
        intent.setClass(thisAct, Activity_webview.class);
        thisAct.startActivity(intent);
    }

}
