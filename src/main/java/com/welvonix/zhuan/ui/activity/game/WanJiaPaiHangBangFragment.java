/*
 * Loads one leaderboard from the server and shows it in a ListView, using an adapter that shares
 * the mData list. Type 0 uses the hourly endpoint and any other type uses the overall endpoint.
 * Pull-to-refresh and a tap on the no-network panel both go through refreshData. That method
 * empties the list and sends a single request, guarded by isLoading, and the request's onFinished
 * stops the spinner and clears the flag. When a response succeeds, the user's own ranking, if it
 * is present, is posted on EventBus for the host activity's summary row. Load-more is off, so
 * every refresh replaces the whole list.
 */
package com.welvonix.zhuan.ui.activity.game;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.WanJiaPaiHangBangRecordAdapter;
import com.welvonix.zhuan.bean.FindRankingResponse;
import com.welvonix.zhuan.bean.Ranking;
import com.welvonix.zhuan.ui.fragment.BaseFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 游戏排行榜列表
 */
public class WanJiaPaiHangBangFragment extends BaseFragment {

    @ViewInject(R.id.refresh_layout_header)
    MaterialHeader refresh_layout_header;
    @ViewInject(R.id.layout_refresh)
    SmartRefreshLayout layout_refresh;
    @ViewInject(R.id.lv_record)
    ListView lv_record;
    @ViewInject(R.id.ll_noExcrecord)
    LinearLayout ll_noExcrecord;
    @ViewInject(R.id.ll_no_network)
    LinearLayout ll_no_network;

    /**
     * True from the start of a request until its onFinished callback, and any refresh requested in
     * between is dropped.
     */
    boolean isLoading = false;
    /**
     * Set true at each refresh and false when a response carries no rows.
     */
    boolean isHasMoreData = false;
    /**
     * The adapter holds this same list. It is changed in place and followed by
     * notifyDataSetChanged, so it must never be reassigned.
     */
    List<Ranking> mData = new ArrayList<>();
    private WanJiaPaiHangBangRecordAdapter mAdapter;
    /**
     * Copied from the arguments in initLayout. 0 selects the hourly ranking and anything else
     * selects the overall ranking.
     */
    private int mType;

    /**
     * The type travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, so it is not lost on recreation.
     */
    public static WanJiaPaiHangBangFragment getInstance(int type) {
        WanJiaPaiHangBangFragment fragment = new WanJiaPaiHangBangFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.f_wanjia_paihangbang;
    }

    @Override
    protected void initLayout() {
        // Requires the arguments set by getInstance; a fragment created any other way has none.
        mType = getArguments().getInt("type");
        // initLv starts the first load, before the pull-to-refresh listener is attached.
        initLv();
        refresh_layout_header.setColorSchemeColors(getResources().getColor(R.color.adview_red_cursor));
        layout_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Only pull-to-refresh is offered, because each request returns the whole list at once.
        layout_refresh.setEnableLoadMore(false);
    }

    private void initLv() {
        mAdapter = new WanJiaPaiHangBangRecordAdapter(thisAct, mData);
        lv_record.setAdapter(mAdapter);
        refreshData();

    }

    private void refreshData() {
        // A second pull or a tap while a request is running does nothing. The running request's
        // result still fills the list.
        if (isLoading) {
            return;
        }
        isLoading = true;
        isHasMoreData = true;
        if (mAdapter != null) {
            // The list is emptied before the request, so it stays blank while loading and the new
            // rows are never appended to old ones.
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (mType == 0) {
            findHourRanking();
        } else {
            findAllRanking();
        }
    }

    private void findAllRanking() {
        RequestParams entity = new RequestParams("https://api.example/CYAPI/findAllRanking");
        httpApi.postWithToken(entity, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    ll_noExcrecord.setVisibility(View.GONE);
                    ll_no_network.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    FindRankingResponse response = gson.fromJson(result, FindRankingResponse.class);
                    // Both endpoints deliver their rows through getAllRanking, which is why the
                    // hourly handler below reads the same field.
                    List<Ranking> allRanking = response.getData().getAllRanking();
                    // A null or empty row list shows the empty-record panel instead of the list.
                    if (allRanking != null && allRanking.size() > 0) {
                        mData.addAll(allRanking);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //没有更多数据了
                        isHasMoreData = false;
                        ll_noExcrecord.setVisibility(View.VISIBLE);
                    }
                    // The user's own rank is posted even when the row list is empty. Code 25 fills
                    // the activity's overall summary row.
                    Ranking userRanking = response.getData().getUserRanking();
                    if (userRanking != null) {
                        EventBus.getDefault().post(new MessageEvent(25, userRanking));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // A failed request shows the no-network panel, which can be tapped to retry.
                ll_noExcrecord.setVisibility(View.GONE);
                ll_no_network.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // isLoading is reset only here, so no new refresh can run until this callback has
                // fired.
                layout_refresh.finishRefresh();
                isLoading = false;
            }
        });
    }

    private void findHourRanking() {
        RequestParams entity = new RequestParams("https://api.example/CYAPI/findHourRanking");
        httpApi.postWithToken(entity, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    ll_noExcrecord.setVisibility(View.GONE);
                    ll_no_network.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    FindRankingResponse response = gson.fromJson(result, FindRankingResponse.class);
                    List<Ranking> allRanking = response.getData().getAllRanking();
                    if (allRanking != null && allRanking.size() > 0) {
                        mData.addAll(allRanking);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //没有更多数据了
                        isHasMoreData = false;
                        ll_noExcrecord.setVisibility(View.VISIBLE);
                    }
                    Ranking userRanking = response.getData().getUserRanking();
                    if (userRanking != null) {
                        // Code 24 fills the activity's hourly summary row.
                        EventBus.getDefault().post(new MessageEvent(24, userRanking));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                ll_noExcrecord.setVisibility(View.GONE);
                ll_no_network.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                layout_refresh.finishRefresh();
                isLoading = false;
            }
        });
    }

    /**
     * 点击重新刷新排行榜列表
     */
    @Event(R.id.ll_no_network)
    private void on_ll_no_network(View v) {
        // If a load is still running, refreshData returns at once and the panel stays hidden until
        // that load ends.
        ll_no_network.setVisibility(View.GONE);
        //重新刷新排行榜列表
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
