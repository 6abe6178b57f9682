/*
 * Shows a paged list of dividend records, requested from a remote list endpoint with dividType
 * "2", inside a pull-to-refresh layout. initLayout wires the list and the gesture listeners.
 * refreshData resets to page 1 and refills the list, while getMoreData appends the next page. Both
 * share mData and mPageNum, and both check the isLoading flag, which holds back a second request
 * until the running one's onFinished clears it. isHasMoreData decides whether a load-more gesture
 * sends a request or only closes the footer.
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
import com.welvonix.zhuan.adapter.FenHongJiYongJiuRecordAdapter;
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

/**
 * 分红牛永久记录页面
 */
public class FenHongJiYongJiuRecordActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.layout_refresh)
    SmartRefreshLayout layout_refresh;
    @ViewInject(R.id.refresh_layout_header)
    MaterialHeader refresh_layout_header;
    @ViewInject(R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(R.id.ll_no_network)
    LinearLayout ll_no_network;
    @ViewInject(R.id.ll_noExcrecord)
    LinearLayout ll_noExcrecord;
    @ViewInject(R.id.lv_record)
    NoScrollListView listView;

    /**
     * Page most recently requested: set to 1 by each refresh, raised by one per load-more and
     * lowered again when that request fails or returns an empty body.
     */
    private int mPageNum;
    private FenHongJiYongJiuRecordAdapter mAdapter;

    /**
     * Set before each request and cleared in that request's onFinished; while it is true, both
     * refreshData and getMoreData return without sending anything.
     */
    boolean isLoading = false;
    /**
     * Set true at the start of every refresh and false when the first page has no rows. The
     * load-more empty-body branch sets it true again.
     */
    boolean isHasMoreData = false;
    /**
     * Backing list handed to the adapter; it is cleared and appended in place rather than
     * replaced, followed by notifyDataSetChanged each time.
     */
    List<FengHongJiRecord> mData = new ArrayList<>();

    /**
     * Starts the screen with no extras, so every launch begins at page 1.
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, FenHongJiYongJiuRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_fenhongji_yongjiu_record;
    }

    @Override
    protected void initLayout() {
        tv_title.setText("永久分红牛记录");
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
                // When there is nothing more to fetch, the footer is closed at once so its loading
                // indicator does not stay on screen.
                if (isHasMoreData) {
                    getMoreData();
                } else {
                    layout_refresh.finishLoadMore();
                }
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initLv() {
        // The adapter must exist before refreshData runs, because the success callback calls
        // mAdapter.notifyDataSetChanged.
        mAdapter = new FenHongJiYongJiuRecordAdapter(thisAct, mData);
        listView.setAdapter(mAdapter);
        refreshData();
    }

    private void refreshData() {
        if (isLoading) return;
        isLoading = true;
        // Re-enables load-more, so after a refresh the next pull-up asks for page 2.
        isHasMoreData = true;
        // initLv creates the adapter before its first refreshData call, so this branch runs on
        // every refresh.
        if (mAdapter != null) {
            // Old rows are cleared before the request is sent, so they are gone even if the
            // request then fails.
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        RequestParams params = new RequestParams("https://api.example/CYAPI/selectDividendList");
        params.addParameter("pageSize", 20);
        mPageNum = 1;
        params.addBodyParameter("pageNum", mPageNum + "");
        params.addParameter("unionId", User.getInstance(thisAct).getUnionId());
        JsonObject json = new JsonObject();
        // The filter travels as a JSON string in the "data" body field, here {"dividType":"2"}.
        json.addProperty("dividType", "2");
        params.addBodyParameter("data", json.toString());

        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Both status panels are hidden first; the empty panel is shown again only
                    // when the page has no rows.
                    ll_noExcrecord.setVisibility(View.GONE);
                    ll_no_network.setVisibility(View.GONE);
                    SelectDividendListResponse bean = new Gson().fromJson(result, SelectDividendListResponse.class);
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mData.addAll(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page turns load-more off until the next refresh.
                        isHasMoreData = false;
                        ll_noExcrecord.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse failure leaves the list empty and both panels hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // The network panel replaces the empty panel; tapping it retries through
                // on_ll_no_network.
                ll_noExcrecord.setVisibility(View.GONE);
                ll_no_network.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the refresh header always closes and the guard
                // is released.
                layout_refresh.finishRefresh();
                isLoading = false;
            }
        });
    }

    private void getMoreData() {
        if (isLoading) {
            // A pull-up during a running request only closes the footer, so the gesture does not
            // hang.
            layout_refresh.finishLoadMore();
            return;
        }
        isLoading = true;
        RequestParams requestParams = new RequestParams("https://api.example/CYAPI/selectDividendList");
        requestParams.addParameter("pageSize", 20);
        requestParams.addParameter("unionId", User.getInstance(thisAct).getUnionId());
        JsonObject json = new JsonObject();
        json.addProperty("dividType", "2");
        requestParams.addBodyParameter("data", json.toString());
        // The page number is advanced before the request is sent and rolled back if the request
        // fails or the reply is empty. Rows from this page are appended after the existing ones.
        mPageNum++;
        requestParams.addBodyParameter("pageNum", mPageNum + "");

        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // An empty body counts as a failed page: for example mPageNum goes from 1 to
                    // 2, the body is empty, and it returns to 1, so the next pull-up asks for page
                    // 2 again.
                    if (TextUtils.isEmpty(result)) {
                        isHasMoreData = true;
                        mPageNum--;
                        return;
                    }
                    SelectDividendListResponse bean = new Gson().fromJson(result, SelectDividendListResponse.class);
                    // An empty row list is not rolled back: mPageNum stays advanced and
                    // isHasMoreData keeps its value.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mData.addAll(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // Undoes the increment made before sending, for example 3 back to 2, so a retry
                // asks for the same page.
                mPageNum--;
            }

            @Override
            public void onFinished() {
                // Closes the load-more footer after either outcome and clears the guard.
                layout_refresh.finishLoadMore();
                isLoading = false;
            }
        });
    }

    @Event(R.id.ll_no_network)
    private void on_ll_no_network(View v) {
        // Hides the error panel and reloads from page 1.
        ll_no_network.setVisibility(View.GONE);
        refreshData();
    }

    @Event(R.id.ll_noExcrecord)
    private void on_ll_noExcrecord(View v) {
        // Posts a MessageEvent with code 15 on the default EventBus before closing, leaving the
        // follow-up to its subscribers.
        EventBus.getDefault().post(new MessageEvent(15));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Calls CommonMethod.updateUserInfo with a callback that ignores the returned JSON.
        CommonMethod.updateUserInfo(thisAct, new Callback_String() {
            @Override
            public void callback(String jsonString) {
            }
        });
    }
}
