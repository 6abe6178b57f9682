/*
 * Shows a screen whose copy row puts the text of tv_wechat on the clipboard and then tries to open
 * another app through its explicit launcher component, so the user can paste the text there.
 * getDataFromServer is called from initLayout but its body is empty, and nothing in this class
 * sets tv_wechat's text.
 */
package com.welvonix.zhuan.ui.activity.duihuan;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welvonix.zhuan.R;
import com.welvonix.zhuan.ui.activity.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定微信
 */
public class Activity_bindWeChat extends BaseActivity {

    /**
     * Filled by xUtils view injection from the layout returned by getLayoutRes; on_ll_copy reads
     * its current text.
     */
    @ViewInject(R.id.tv_wechat)
    TextView tv_wechat;

    @Override
    protected int getLayoutRes() {
        return R.layout.a_bindwechat;
    }

    @Override
    protected void initLayout() {
        getDataFromServer();
    }

    void getDataFromServer() {

    }

    @Event(value = R.id.ll_copy)
    private void on_ll_copy(View view) {
        String weixin = tv_wechat.getText().toString().trim();
        // The copy runs before the launch, so the text is already on the clipboard when the other
        // app opens, and it stays copied even if that app is missing.
        copyCode(weixin);
        OpenWeiXin();
    }

    private void OpenWeiXin() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Explicit package and launcher activity; if no such app is installed, startActivity
            // throws ActivityNotFoundException, which the catch turns into a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            toast("您还没有安装微信，请安装后关注");
        }
    }


    //复制微信号
    private void copyCode(String code) {
        try {
            ClipboardManager cmb = (ClipboardManager) thisAct.getSystemService(thisAct.CLIPBOARD_SERVICE);
            // A null manager only skips the copy; the toast below is still shown.
            if (cmb != null) {
                ClipData clipData = ClipData.newPlainText("weixin", code);
                cmb.setPrimaryClip(clipData);
            }
            toast("微信号已复制到粘贴板，请去搜索并关注");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
