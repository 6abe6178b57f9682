// Stand-in for the ImmersionBar library (the served 3.x takes only androidx fragments): a small
// status/navigation bar helper. init() lays the content under a transparent status bar, colours the
// navigation bar and picks dark bar icons through the Window; statusBarView(view) sizes a
// placeholder view to the status bar's height.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private int navigationBarColorRes;
    private boolean navigationBarDarkIcon;
    private float navigationBarAlpha;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // Each call makes a new object with nothing set in this stub, unlike the library, which
        // keeps one instance per activity and returns it again.
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        navigationBarColorRes = navigationBarColor;
        return this;
    }

    /**
     * Dark navigation bar icons; where the system cannot darken them (below API 26) the bar's colour
     * is darkened by navigationAlpha instead.
     */
    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon, float navigationAlpha) {
        navigationBarDarkIcon = isDarkIcon;
        navigationBarAlpha = navigationAlpha;
        return this;
    }

    /** A view at the top of the layout that is given the status bar's height. */
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    /**
     * Dark status bar text; where the system cannot darken it (below API 23) the bar is tinted
     * black at statusAlpha instead.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        statusBarDarkFont = isDarkFont;
        statusBarAlpha = statusAlpha;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int statusColor = Color.TRANSPARENT;
            if (statusBarDarkFont) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    statusColor = ColorUtils.blendARGB(Color.TRANSPARENT, Color.BLACK, statusBarAlpha);
                }
            }
            window.setStatusBarColor(statusColor);
            if (navigationBarColorRes != 0) {
                int navColor = ContextCompat.getColor(activity, navigationBarColorRes);
                if (navigationBarDarkIcon) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    } else {
                        navColor = ColorUtils.blendARGB(navColor, Color.BLACK, navigationBarAlpha);
                    }
                }
                window.setNavigationBarColor(navColor);
            }
            decor.setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (statusBarView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            params.height = statusBarHeight();
            statusBarView.setLayoutParams(params);
        }
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
