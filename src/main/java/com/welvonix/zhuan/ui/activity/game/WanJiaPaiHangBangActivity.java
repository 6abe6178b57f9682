/*
 * Shows the player leaderboard as two swipeable tabs: an hourly list and an overall list, each a
 * WanJiaPaiHangBangFragment created with type 0 or 1. Above the pager sit two summary rows for the
 * current user's own rank, and both start hidden. Each fragment posts the user's ranking on
 * EventBus, with code 24 for hourly and 25 for overall, once its list loads. This activity fills
 * the matching row from that message. Both page changes and incoming messages switch which row is
 * visible, so that the row shown matches the current tab.
 */
package com.welvonix.zhuan.ui.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.qmyjgame.utils.NumberUtils;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.TabAdapter;
import com.welvonix.zhuan.bean.Ranking;
import com.welvonix.zhuan.ui.activity.BaseFramentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 玩家排行榜
 */
public class  WanJiaPaiHangBangActivity extends BaseFramentActivity {
    /**
     * Views of the hourly summary row, injected by xUtils from the layout and filled only by code
     * 24 messages.
     */
    @ViewInject(R.id.tv_rowNo_hour)
    TextView tv_rowNo_hour;
    @ViewInject(R.id.img_avatarUrl_hour)
    ImageView img_avatarUrl_hour;
    @ViewInject(R.id.tv_nickName_hour)
    TextView tv_nickName_hour;
    @ViewInject(R.id.tv_level_hour)
    TextView tv_level_hour;
    @ViewInject(R.id.tv_coin_hour)
    TextView tv_coin_hour;

    /**
     * Views of the overall summary row, filled only by code 25 messages.
     */
    @ViewInject(R.id.tv_rowNo_all)
    TextView tv_rowNo_all;
    @ViewInject(R.id.img_avatarUrl_all)
    ImageView img_avatarUrl_all;
    @ViewInject(R.id.tv_nickName_all)
    TextView tv_nickName_all;
    @ViewInject(R.id.tv_level_all)
    TextView tv_level_all;
    @ViewInject(R.id.tv_coin_all)
    TextView tv_coin_all;

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    @ViewInject(R.id.ll_hour_ranking)
    LinearLayout ll_hour_ranking;
    @ViewInject(R.id.ll_all_ranking)
    LinearLayout ll_all_ranking;

    /**
     * These lists are parallel by index: position 0 is the hourly page and title, and position 1
     * is the overall one. onPageSelected and onMessageEvent rely on these positions.
     */
    List<Fragment> mViewPagerFragments = new ArrayList<>();
    List<String> mViewPagerTitles = new ArrayList<>();
    TabAdapter tabAdapter;
    @ViewInject(R.id.tablayout)
    SlidingTabLayout tablayout;

    /**
     * Starts the screen with no extras, because neither tab needs input from the caller.
     */
    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, WanJiaPaiHangBangActivity.class));
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.a_wanjia_paihangbang;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        ImmersionBar.with(this).init();
        // Both rows stay hidden until a ranking message arrives or the user changes page.
        ll_hour_ranking.setVisibility(View.GONE);
        ll_all_ranking.setVisibility(View.GONE);
        initViewPager();
    }



    /**初始化ViewPager和导航*/
    void initViewPager() {
        mViewPagerTitles.add("小时榜");
        mViewPagerTitles.add("总榜");
        // The int given here becomes the fragment's type. 0 loads the hourly list and posts code
        // 24; any other value loads the overall list and posts code 25.
        mViewPagerFragments.add(WanJiaPaiHangBangFragment.getInstance(0));
        mViewPagerFragments.add(WanJiaPaiHangBangFragment.getInstance(1));
        tabAdapter = new TabAdapter(getSupportFragmentManager(), mViewPagerFragments, mViewPagerTitles);
        viewpager.setAdapter(tabAdapter);
        tablayout.setViewPager(viewpager);
        // The listener is attached after this call, so this initial selection does not toggle the
        // rows. The hourly row first appears when its code 24 message arrives.
        viewpager.setCurrentItem(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping shows the selected tab's row even when no message for it has arrived
                // yet. In that case the row shows whatever its views already hold.
                if (position == 0) {
                    ll_hour_ranking.setVisibility(View.VISIBLE);
                    ll_all_ranking.setVisibility(View.GONE);
                } else if (position == 1) {
                    ll_hour_ranking.setVisibility(View.GONE);
                    ll_all_ranking.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMsgCode() == 24) {
            Ranking model = (Ranking) messageEvent.getData();
            tv_rowNo_hour.setText(model.getRowNo());
            tv_rowNo_hour.setSelected(true);
            x.image().bind(img_avatarUrl_hour, model.getAvatarUrl());
            tv_nickName_hour.setText(model.getNickName());
            tv_level_hour.setText("Lv."+model.getMaxLevel());
            tv_coin_hour.setText(NumberUtils.getFormatedJinBi(Double.valueOf(model.getCoin())));
            // The row is revealed only if its own tab is current. A message for the other tab
            // updates that row's text but leaves it hidden until the user swipes to it.
            if (viewpager.getCurrentItem() == 0) {
                ll_hour_ranking.setVisibility(View.VISIBLE);
                ll_all_ranking.setVisibility(View.GONE);
            }
        } else if (messageEvent.getMsgCode() == 25) {
            Ranking model = (Ranking) messageEvent.getData();
            tv_rowNo_all.setText(model.getRowNo());
            tv_rowNo_all.setSelected(true);
            x.image().bind(img_avatarUrl_all, model.getAvatarUrl());
            tv_nickName_all.setText(model.getNickName());
            tv_level_all.setText("Lv." + model.getMaxLevel());
            tv_coin_all.setText(NumberUtils.getFormatedJinBi(Double.valueOf(model.getCoin())));
            if (viewpager.getCurrentItem() == 1) {
                ll_hour_ranking.setVisibility(View.GONE);
                ll_all_ranking.setVisibility(View.VISIBLE);
            }
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering happens only here, not in onStop, so the activity still receives
            // ranking messages while it is stopped.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

}
