/*
 * Base class for fragments: a subclass supplies a layout id and an initLayout body. onCreateView
 * inflates that layout once, caches the root view, injects xUtils-annotated views, then runs
 * initLayout and status-bar setup. Page views and resume/pause are reported to Umeng analytics.
 */
package com.welvonix.zhuan.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.zhuan.R;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {
    /**
     * Kept across view recreation, so inflation, injection and initLayout run once per fragment
     * instance, and later calls return the same view.
     */
    protected View mRootView;
    public Context thisAct;
    public Resources resources;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutRes = getLayoutRes();
        // If the layout id is not positive, nothing is inflated and null is returned.
        if (layoutRes > 0 && mRootView == null) {
            mRootView = inflater.inflate(layoutRes, container, false);
            resources = getActivity().getResources();
            thisAct = getActivity();
            x.Ext.init(getActivity().getApplication());
            x.view().inject(this, mRootView);
            initLayout();
            initStatusBar();
        }
        // Logged on every onCreateView, including when the cached view is reused, with the class's
        // simple name as the event id.
        String className = getClass().getSimpleName();
        MobclickAgent.onEvent(thisAct, className);
        return mRootView;
    }


    private void initStatusBar() {
        // The immersive bar is applied only when the layout contains a status_bar_view
        // placeholder.
        View statusBar = mRootView.findViewById(R.id.status_bar_view);
        if (statusBar != null) {
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true, 0.4f)
                    .statusBarView(statusBar)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    protected View getRootView() {
        return mRootView;
    }

    public void toast(String msg) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached; the toast is then dropped.
        if (null != activity)
            ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
    }

    public void toast(int stringId) {
        FragmentActivity activity = getActivity();
        if (null != activity)
            ToastUtil.show(activity, stringId, Toast.LENGTH_SHORT);
    }


    /**
     * Must return a layout id greater than zero for onCreateView to build anything.
     */
    protected abstract int getLayoutRes();

    protected abstract void initLayout();


}
