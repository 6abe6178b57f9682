package com.welvonix.zhuan.ui.activity;

/**
 * Base of the screens that host fragments.
 */
public abstract class BaseFramentActivity extends BaseActivity {
}
