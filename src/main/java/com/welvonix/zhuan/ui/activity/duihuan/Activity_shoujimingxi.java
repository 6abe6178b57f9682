/*
 * Hosts a two-tab pager of fragments, income and withdrawals, with the starting tab chosen by an
 * optional intent extra. initLayout logs an analytics event, wires the back row and parses the
 * extra into currenttab. Only then does it build the pager, because initViewPager reads currenttab
 * at its end. A tap on the withdraw text opens the bind screen and closes this one.
 */
package com.welvonix.zhuan.ui.activity.duihuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvonix.common.utils.DecimalFormatUtils;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.TabAdapter;
import com.welvonix.zhuan.ui.activity.BaseFramentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的收益-提现明细
 */
public class Activity_shoujimingxi extends BaseFramentActivity {

    @ViewInject(R.id.tixian_goback)
    LinearLayout tixian_goback;
    @ViewInject(R.id.tv_yue)
    TextView tv_yue;
    @ViewInject(R.id.tablayout)
    SlidingTabLayout tablayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    TabAdapter tabAdapter;
    /**
     * Index of the page shown first, 0 or 1 for the two pages built in initViewPager; it stays 0
     * when the extra is absent, empty or not a number.
     */
    int currenttab = 0;
    List<Fragment> mViewPagerFragments = new ArrayList<>();
    List<String> mViewPagerTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shoujimingxi;
    }

    @Override
    protected void initLayout() {
        MobclickAgent.onEvent(thisAct, "tixianjilu");
        tixian_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DecimalFormatUtils.getDecimalFormat();
        try {
            // The extra is read as a String, so a caller that puts an int under this key gets null
            // here and the default tab. For example, "1" opens the withdrawals page, while "x"
            // throws NumberFormatException, which is caught below and leaves 0.
            String currenttabStr = getIntent().getStringExtra("currenttab");
            if (!TextUtils.isEmpty(currenttabStr)) {
                currenttab = Integer.valueOf(currenttabStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViewPager();
    }


    //绑定微信
    @Event(R.id.tv_shouyu_tixian)
    private void tv_shouyu_tixian(View view) {
        try {
            Intent intent = new Intent();
            intent.putExtra("togo", "A_duihuan_wechat");
            intent.setClass(this, Activity_bindWeChat.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs even if startActivity failed, so this screen closes either way.
        finish();
    }


    /**
     * Titles and fragments are added in the same order, so TabAdapter pairs title i with fragment
     * i. It is called once, from initLayout; a second call would append both pairs again.
     */
    void initViewPager() {
        mViewPagerTitles.add("收入");
        mViewPagerTitles.add("提现");
        mViewPagerFragments.add(new shouyu_Fragment());
        mViewPagerFragments.add(new shouyu_duihuanjilu_Fragment());
        tabAdapter = new TabAdapter(getSupportFragmentManager(), mViewPagerFragments, mViewPagerTitles);
        viewpager.setAdapter(tabAdapter);
        tablayout.setViewPager(viewpager);

        // setViewPager already ties the tab strip to the pager; this listener also moves the
        // strip's highlighted tab on each page selection.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the adapter is attached so the page exists; ViewPager clamps an index outside
        // 0..1.
        viewpager.setCurrentItem(currenttab);

    }

}
