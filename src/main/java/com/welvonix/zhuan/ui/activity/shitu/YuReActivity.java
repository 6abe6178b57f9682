package com.welvonix.zhuan.ui.activity.shitu;

import com.welvonix.zhuan.R;
import com.welvonix.zhuan.ui.activity.BaseActivity;

/**
 * The warm-up page shown after login while the app is not yet live.
 */
public class YuReActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.a_yure;
    }

    /**
     * Nothing to set up, since the page is only its layout.
     */
    @Override
    protected void initLayout() {
    }
}
