/*
 * Update prompt shown as a dialog-style screen. initLayout reads an Appversion from the "version"
 * extra, shows its description, and hides the cancel option when the update is mandatory. Tapping
 * update starts DownloadService with the download URL and an optional md5. It also registers a
 * broadcast receiver that moves the progress bar and, once a file name arrives, hands the file to
 * InstallAppUtil. The receiver is replaced on each retry and unregistered in onDestroy. The Back
 * key is swallowed, so only the cancel button closes the screen.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvonix.common.utils.InstallAppUtil;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.Appversion;
import com.welvonix.zhuan.service.DownloadService;
import com.welvonix.zhuan.ui.activity.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class Activity_update extends BaseActivity {

    @ViewInject(R.id.tv_desc)
    TextView tv_desc;
    @ViewInject(R.id.ll_update)
    LinearLayout ll_update;
    @ViewInject(R.id.pb)
    ProgressBar pb;
    @ViewInject(R.id.tv_update)
    TextView tv_update;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;

    @ViewInject(R.id.view_margin)
    View view_margin;

    BroadcastReceiver receiver;
    Appversion version;

    @Override
    protected int getLayoutRes() {
        // Android accepts window features only before content is added, which is why this call
        // sits in the layout getter rather than in initLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.update_dialog;
    }

    @Override
    protected void initLayout() {
        // Callers must pass the "version" extra; every later step reads version.getData().
        version = (Appversion) getIntent().getSerializableExtra("version");

        // Pipe characters become line breaks, so "a|b" displays as two lines.
        tv_desc.setText(version.getData().getUpDes().replace("|", "\r\n"));
        // Mustup "1" marks a mandatory update: the cancel button and its spacer are hidden,
        // leaving only the update button.
        if (version.getData().getMustup().equals("1")) {
            tv_cancel.setVisibility(View.GONE);
            view_margin.setVisibility(View.GONE);
        }
    }

    @Event(value = {R.id.tv_update})
    private void download(View view) {
        downloadApk(version.getData().getDownUrl());
        // The label changes as soon as the service is started; the receiver resets it on
        // completion or error.
        tv_update.setText("正在下载");
    }

    @Event(value = {R.id.tv_cancel})
    private void on_tv_cancel(View view) {
        finish();
    }

    //****************************************************************
    // 下载APK,这个方法执行了一个服务，然后包含在服务里面
    //*****************************************************************
    public void downloadApk(String apkUrl) {
        Intent intent = new Intent(thisAct, DownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", apkUrl);
        // The md5 extra is added only when non-empty; otherwise the service gets no "apkmd5" key
        // at all.
        if (!TextUtils.isEmpty(version.getData().getAppversionApk())) {
            bundle.putString("apkmd5", version.getData().getAppversionApk());
        }
        intent.putExtras(bundle);
        thisAct.startService(intent);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welvonix.zhuan");
        filter.addAction("down_error");
        // 重试下载时先注销上一次注册的接收器
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        //接收下载完成后的intent
        receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) return;
                if (action.equals("com.welvonix.zhuan")) {
                    // Any positive progress value swaps the button row for the progress bar. A
                    // broadcast with progress 0 leaves the layout as it was.
                    int progress = intent.getIntExtra("progress", 0);
                    if (progress > 0) {
                        pb.setVisibility(View.VISIBLE);
                        pb.setProgress(progress);
                        ll_update.setVisibility(View.GONE);
                    }
                    //下载完成,开始安装
                    String fileName = intent.getStringExtra("downloadFile");
                    // A non-empty "downloadFile" extra signals completion; the same broadcast may
                    // carry a progress value too. After installation starts, the button row comes
                    // back labelled "下载".
                    if ((fileName != null) && (!fileName.equals(""))) {
                        //开始安装
                        InstallAppUtil.installAPK(context, fileName);
                        ll_update.setVisibility(View.VISIBLE);
                        tv_update.setText("下载");
                        pb.setVisibility(View.GONE);
                    }
                } else if (action.equals("down_error")) {
                    // On error the row returns labelled "更新". Tapping it again re-enters
                    // downloadApk, which replaces this receiver.
                    ll_update.setVisibility(View.VISIBLE);
                    tv_update.setText("更新");
                    pb.setVisibility(View.GONE);
                }
            }
        };
        // Because the old receiver is removed first, at most one receiver from this activity is
        // registered at a time.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so a mandatory update cannot be dismissed that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
