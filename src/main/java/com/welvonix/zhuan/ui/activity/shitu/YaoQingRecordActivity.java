/*
 * Invitation-record screen: the header shows the two invite counts passed as extras, and the list
 * below pages through the server's invited-user records, PAGE_SIZE rows per request.
 * Pull-to-refresh clears the list and starts again at page 1, load-more asks for the next page,
 * and both check and set isLoading so only one request runs at a time. An empty first page shows
 * the no-record view, a failed first page the no-network view, and tapping that view reloads from
 * page 1.
 */
package com.welvonix.zhuan.ui.activity.shitu;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.ActionInfo;
import com.welvonix.common.utils.SqliteHelper;
import com.welvonix.common.view.NoScrollListView;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.YaoQingRecordAdapter;
import com.welvonix.zhuan.bean.FindAppUserShareListResponse;
import com.welvonix.zhuan.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 邀请记录：徒弟、徒孙人数和邀请到的用户列表
 */
public class YaoQingRecordActivity extends BaseActivity {

    private static final String URL = "https://api.example/CYAPI/findAppUserShareList";

    /**
     * Page size is a string because it goes straight into a body parameter.
     */
    private static final String PAGE_SIZE = "20";

    /**
     * @param tuDiNum            徒弟数
     * @param tuSunNum           徒孙数
     * @param notActivateTuDiNum 不活跃（未激活）徒弟数
     */
    public static void launch(Context context, String tuDiNum, String tuSunNum, String notActivateTuDiNum) {
        Intent intent = new Intent(context, YaoQingRecordActivity.class);
        intent.putExtra("tuDiNum", tuDiNum);
        intent.putExtra("tuSunNum", tuSunNum);
        intent.putExtra("notActivateTuDiNum", notActivateTuDiNum);
        context.startActivity(intent);
    }

    @ViewInject(R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_tuDiNum)
    TextView tv_tuDiNum;//徒弟
    @ViewInject(R.id.tv_tuSunNum)
    TextView tv_tuSunNum;//徒孙

    @ViewInject(R.id.layout_refresh)
    SmartRefreshLayout layout_refresh;

    @ViewInject(R.id.lv_record)
    NoScrollListView lv_record;

    @ViewInject(R.id.ll_noExcrecord)
    LinearLayout ll_noExcrecord;
    @ViewInject(R.id.ll_no_network)
    LinearLayout ll_no_network;

    private YaoQingRecordAdapter mAdapter;
    /**
     * mData is handed to the adapter in initLv, and each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<FindAppUserShareListResponse.DataBean> mData = new ArrayList<>();
    /**
     * mPageNum is the page most recently requested: 1 after a refresh, raised before each
     * load-more and lowered again if that request fails.
     */
    private int mPageNum;

    /**
     * Keeps refresh and load-more from overlapping; reset in onFinished.
     */
    boolean isLoading = false;
    /**
     * isHasMoreData is set true at each refresh and false once a page comes back empty; load-more
     * checks it before sending anything.
     */
    boolean isHasMoreData = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.a_yaoqing_record;
    }

    @Override
    protected void initLayout() {
        SqliteHelper.getInstance().insert(new ActionInfo("邀请记录"));
        tv_title.setText("邀请记录");
        showNum();
        initLv();
        layout_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        layout_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isHasMoreData) {
                    getMoreData();
                } else {
                    // With no request sent, finishLoadMore must still be called or the load-more
                    // indicator would keep spinning.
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

    /**
     * 显示徒弟、徒孙人数；有不活跃徒弟时在徒弟人数后面注明
     */
    private void showNum() {
        String tuDiNum = getIntent().getStringExtra("tuDiNum");
        String tuSunNum = getIntent().getStringExtra("tuSunNum");
        String notActivateTuDiNum = getIntent().getStringExtra("notActivateTuDiNum");
        // For example tuDiNum "5" with notActivateTuDiNum "2" shows "5(2人未激活)"; with "0" or no
        // value it shows just "5", and a missing tuDiNum shows "0".
        String tuDiText = TextUtils.isEmpty(tuDiNum) ? "0" : tuDiNum;
        if (!TextUtils.isEmpty(notActivateTuDiNum) && !"0".equals(notActivateTuDiNum)) {
            tuDiText = tuDiText + "(" + notActivateTuDiNum + "人未激活)";
        }
        tv_tuDiNum.setText(tuDiText);
        tv_tuSunNum.setText(TextUtils.isEmpty(tuSunNum) ? "0" : tuSunNum);
    }

    /**
     * 设置Adapter并加载第一页
     */
    private void initLv() {
        mAdapter = new YaoQingRecordAdapter(thisAct, mData);
        lv_record.setAdapter(mAdapter);
        refreshData();
    }

    private void refreshData() {
        // A request already running makes this pull a no-op; finishRefresh stops the pull
        // indicator that the gesture started.
        if (isLoading) {
            layout_refresh.finishRefresh();
            return;
        }
        isLoading = true;
        isHasMoreData = true;
        // Old rows are cleared before the request is sent, so the list is empty even if the first
        // page then fails.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        RequestParams requestParams = new RequestParams(URL);
        mPageNum = 1;
        requestParams.addBodyParameter("pageNum", "" + mPageNum);
        requestParams.addBodyParameter("pageSize", PAGE_SIZE);
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Both status views are hidden first so a leftover no-network or no-record
                    // view does not stay over fresh rows.
                    ll_noExcrecord.setVisibility(View.GONE);
                    ll_no_network.setVisibility(View.GONE);
                    FindAppUserShareListResponse response = new Gson().fromJson(json, FindAppUserShareListResponse.class);
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        mData.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing first page ends paging and shows the no-record view.
                        isHasMoreData = false;
                        ll_noExcrecord.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, leaving the list empty with neither status
                    // view shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                ll_noExcrecord.setVisibility(View.GONE);
                // A failed first page shows the no-network view, which doubles as the retry button
                // handled below.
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
     * Loads the next page; an empty page ends paging until the next refresh, a failed request
     * asks for the same page again next time.
     */
    private void getMoreData() {
        if (isLoading) {
            layout_refresh.finishLoadMore();
            return;
        }
        isLoading = true;
        RequestParams requestParams = new RequestParams(URL);
        // The page number is raised before sending: with pages 1 and 2 shown, mPageNum goes to 3,
        // and if that request fails it drops back to 2 so the next load-more asks for page 3
        // again.
        mPageNum++;
        requestParams.addBodyParameter("pageNum", "" + mPageNum);
        requestParams.addBodyParameter("pageSize", PAGE_SIZE);
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    if (TextUtils.isEmpty(json)) {
                        // An empty body is treated like a failed request and rolls the page number
                        // back.
                        mPageNum--;
                        return;
                    }
                    FindAppUserShareListResponse response = new Gson().fromJson(json, FindAppUserShareListResponse.class);
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        mData.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        isHasMoreData = false;
                        // Unlike the first page, an empty later page keeps the rows already shown
                        // and only toasts.
                        toast("没有更多了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                mPageNum--;
            }

            @Override
            public void onFinished() {
                // The load-more indicator is stopped here rather than in each branch above.
                layout_refresh.finishLoadMore();
                isLoading = false;
            }
        });
    }

    @Event(R.id.ll_no_network)
    private void on_ll_no_network(View view) {
        // Tapping the no-network view hides it and reloads from page 1, clearing whatever rows
        // were shown.
        ll_no_network.setVisibility(View.GONE);
        refreshData();
    }
}
