/*
 * Common screen base: onCreate sets the layout from getLayoutRes, runs xUtils view and event
 * injection, then calls initLayout, and resume and pause are reported to MobclickAgent.
 */
package com.welvonix.zhuan.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welvonix.common.utils.ToastUtil;

import org.xutils.x;

/**
 * Base of the app's screens: shows getLayoutRes(), injects its views and events, then initLayout().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * thisAct is this activity, kept for code that needs an Activity or Context reference.
     */
    protected Activity thisAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisAct = this;
        setContentView(getLayoutRes());
        // Injection must follow setContentView so the annotated views exist, and initLayout comes
        // last so subclasses find their fields already filled.
        x.view().inject(this);
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void toast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    protected abstract int getLayoutRes();

    protected abstract void initLayout();
}
