/*
 * Paged list of dividend records fetched from selectDividendList, filtered by dividType "1", 20
 * per page. FenHongJiXianShiRecordAdapter displays them from the shared mData list.
 * Pull-to-refresh clears the list and reloads page 1; load-more asks for the next page while
 * isHasMoreData is set. Both paths share the isLoading flag, so only one request runs at a time,
 * and each request's onFinished clears it. An empty first page shows the empty view, and tapping
 * it posts MessageEvent(15) and closes the screen. A network error shows the no-network view, and
 * tapping that retries the refresh.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.FengHongJiRecord;
import com.welvonix.common.bean.User;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.view.NoScrollListView;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.FenHongJiXianShiRecordAdapter;
import com.welvonix.zhuan.bean.SelectDividendListResponse;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.utils.CommonMethod;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FenHongJiXianShiRecordActivity extends BaseActivity {

    @ViewInject(R.id.ll_back)
    LinearLayout ll_back;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.lv_record)
    NoScrollListView listView;

    @ViewInject(R.id.layout_refresh)
    SmartRefreshLayout layout_refresh;

    @ViewInject(R.id.refresh_layout_header)
    MaterialHeader refresh_layout_header;

    @ViewInject(R.id.ll_noExcrecord)
    LinearLayout ll_noExcrecord;

    @ViewInject(R.id.ll_no_network)
    LinearLayout ll_no_network;

    /**
     * Last page requested. Refresh resets it to 1, load-more increments it before sending, and a
     * failed or blank load-more rolls it back.
     */
    private int mPageNum;
    /**
     * Set when either request starts and cleared in that request's onFinished. It blocks a refresh
     * and a load-more from overlapping.
     */
    boolean isLoading = false;
    /**
     * Set true at each refresh; cleared when a page returns no items, after which load-more only
     * closes its footer.
     */
    boolean isHasMoreData = false;

    private FenHongJiXianShiRecordAdapter mAdapter;
    /**
     * Shared with the adapter: it is mutated in place and then followed by notifyDataSetChanged,
     * never replaced.
     */
    List<FengHongJiRecord> mData = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, FenHongJiXianShiRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_fenhongji_xianshi_record;
    }

    @Override
    protected void initLayout() {
        tv_title.setText("限时分红牛记录");
        initLv();
        refresh_layout_header.setColorSchemeColors(getResources().getColor(R.color.adview_red_cursor));

        layout_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        layout_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no more data, finishLoadMore stops the footer spinner immediately and no
                // request is sent.
                if (isHasMoreData) getMoreData();
                else layout_refresh.finishLoadMore();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initLv() {
        mAdapter = new FenHongJiXianShiRecordAdapter(thisAct, mData);
        listView.setAdapter(mAdapter);
        // The first load starts only after the adapter is attached, so the clear-and-notify step
        // in refreshData has a live adapter.
        refreshData();
    }

    private void refreshData() {
        // A refresh triggered while any request is running is ignored. The pull-down spinner is
        // then stopped by the running request only if that request is itself a refresh.
        if (isLoading) return;
        isLoading = true;
        isHasMoreData = true;

        // Old rows are cleared before the request goes out, so stale records never sit above page
        // 1.
        if (mAdapter != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        RequestParams params = new RequestParams("https://api.example/CYAPI/selectDividendList");
        params.addParameter("pageSize", 20);
        mPageNum = 1;
        params.addBodyParameter("pageNum", mPageNum + "");

        params.addParameter("unionId", User.getInstance(thisAct).getUnionId());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dividType", "1");
        // The filter travels as a JSON string in the "data" body field, for example
        // {"dividType":"1"}.
        params.addBodyParameter("data", jsonObject.toString());
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Both status views are hidden first, so a successful reply clears any earlier
                    // error or empty state.
                    ll_noExcrecord.setVisibility(View.GONE);
                    ll_no_network.setVisibility(View.GONE);
                    SelectDividendListResponse response = new Gson().fromJson(result, SelectDividendListResponse.class);
                    // An empty first page shows the empty view and turns off load-more.
                    if (response.getData() == null || response.getData().size() <= 0) {
                        isHasMoreData = false;
                        ll_noExcrecord.setVisibility(View.VISIBLE);
                        return;
                    }
                    mData.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                ll_noExcrecord.setVisibility(View.GONE);
                // The list was already cleared, so on error only the no-network view is visible.
                ll_no_network.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // Runs after either success or error, resetting the pull-down spinner and the
                // isLoading flag.
                layout_refresh.finishRefresh();
                isLoading = false;
            }
        });
    }



    private void getMoreData() {
        // The footer spinner is closed here as well, so it doesn't hang while a refresh is in
        // flight.
        if (isLoading) {
            layout_refresh.finishLoadMore();
            return;
        }
        isLoading = true;
        RequestParams params = new RequestParams("https://api.example/CYAPI/selectDividendList");
        params.addParameter("pageSize", 20);
        params.addParameter("unionId", User.getInstance(thisAct).getUnionId());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dividType", "1");
        params.addBodyParameter("data", jsonObject.toString());

        // The page number is advanced before sending. After a refresh (page 1), the first
        // load-more asks for page 2; if that fails, the number drops back to 1 and the next
        // attempt asks for page 2 again.
        mPageNum = mPageNum + 1;
        params.addBodyParameter("pageNum", mPageNum + "");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A blank body is treated as a temporary failure: the page number is rolled
                    // back and paging stays enabled.
                    if (TextUtils.isEmpty(result)) {
                        isHasMoreData = true;
                        mPageNum = mPageNum - 1;
                        return;
                    }
                    SelectDividendListResponse response = new Gson().fromJson(result, SelectDividendListResponse.class);
                    // An empty page ends paging. mPageNum keeps that page's number until the next
                    // refresh resets it.
                    if (response.getData() == null || response.getData().size() <= 0) {
                        isHasMoreData = false;
                        return;
                    }
                    mData.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                mPageNum = mPageNum - 1;
            }

            @Override
            public void onFinished() {
                layout_refresh.finishLoadMore();
                isLoading = false;
            }
        });
    }


    //重新加载
    @Event(value = {R.id.ll_no_network})
    private void on_ll_no_network(View view){
        // Hides the error view and reruns the full first-page load.
        ll_no_network.setVisibility(View.GONE);
        refreshData();
    }

    @Event(value = {R.id.ll_noExcrecord})
    private void on_ll_noExcrecord(View view) {
        // Code 15 goes to other EventBus subscribers before this screen closes.
        EventBus.getDefault().post(new MessageEvent(15));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateUserInfo() {
        CommonMethod.updateUserInfo(thisAct, new Callback_String() {
            @Override
            public void callback(String result) {
            }
        });
    }

}
