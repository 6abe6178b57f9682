/*
 * Lists the user's withdrawal records from getYiduihuanList in pages of 20 inside a
 * pull-to-refresh layout. refreshData clears the list and restarts at page 1, and getMoreData
 * appends the next page while isHasMoreData allows it. Both share isLoading, mPageNum and mData,
 * and isLoading lets only one request run at a time until its onFinished clears it. An empty first
 * page shows the empty-record panel; a failed refresh shows the no-network panel, and tapping that
 * panel retries.
 */
package com.welvonix.zhuan.ui.activity.duihuan;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.ActionInfo;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.SqliteHelper;
import com.welvonix.common.view.NoScrollListView;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.MyWalletRecordAdapter;
import com.welvonix.zhuan.bean.GetYiduihuanListResponse;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.utils.CommonMethod;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的兑换记录
 */
public class MyWalletRecordActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyWalletRecordActivity.class));
    }

    @ViewInject(R.id.lv_record)
    NoScrollListView lv_record;

    @ViewInject(R.id.refresh_layout_header)
    MaterialHeader refresh_layout_header;

    @ViewInject(R.id.layout_refresh)
    SmartRefreshLayout layout_refresh;

    private MyWalletRecordAdapter mAdapter;
    /**
     * Page last requested; refreshData sets it to 1 and getMoreData moves it up or back.
     */
    private int mPageNum;
    @ViewInject(R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_no_network)
    LinearLayout ll_no_network;

    @ViewInject(R.id.ll_noExcrecord)
    LinearLayout ll_noExcrecord;

    /**
     * Set before a request is posted and cleared in its onFinished; any refresh or load-more that
     * arrives in between is dropped.
     */
    boolean isLoading = false;
    /**
     * Every refresh sets this true, and only an empty first page sets it false; a short or empty
     * later page leaves it true, so further pulls keep asking.
     */
    boolean isHasMoreData = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.a_my_wallet_record;
    }

    /**
     * Backing list shared with mAdapter; every change to it is followed by notifyDataSetChanged.
     */
    List<GetYiduihuanListResponse.DataBean> mData = new ArrayList<>();


    @Override
    protected void initLayout() {
        SqliteHelper.getInstance().insert(new ActionInfo("记录"));
        tv_title.setText("记录");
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
                // With no more data, the footer closes at once so the load-more animation does not
                // hang.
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


    /**
     * 设置Adapter并加载第一页
     */
    private void initLv() {
        mAdapter = new MyWalletRecordAdapter(thisAct, mData);
        lv_record.setAdapter(mAdapter);
        refreshData();
    }

    private void refreshData() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        // Paging is re-enabled on every refresh, before the reply shows whether page 1 is empty.
        isHasMoreData = true;
        // On the first call from initLv the adapter is already set, so the clear runs there too.
        if (mAdapter != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        RequestParams requestParams = new RequestParams("https://api.example/CYAPI/getYiduihuanList");
        mPageNum = 1;
        // Only page number and size are added as body parameters here.
        requestParams.addBodyParameter("pageNum", "" + mPageNum);
        requestParams.addBodyParameter("pageSize", "20");
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Both panels are hidden first, so a success after an earlier failure removes
                    // the no-network panel.
                    ll_noExcrecord.setVisibility(View.GONE);
                    ll_no_network.setVisibility(View.GONE);
                    GetYiduihuanListResponse response = new Gson().fromJson(json, GetYiduihuanListResponse.class);
                    if (response.getData() != null && response.getData().size() > 0) {
                        mData.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing first page stops load-more and shows the
                        // empty-record panel; the list was already cleared above.
                        isHasMoreData = false;
                        ll_noExcrecord.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // The empty-record panel is hidden so only the no-network panel shows; the list
                // stays cleared.
                ll_noExcrecord.setVisibility(View.GONE);
                ll_no_network.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, ending the pull animation and freeing isLoading for
                // the next request.
                layout_refresh.finishRefresh();
                isLoading = false;
            }
        });


    }

    /**
     * Loads the next page. The page number goes up before the request and is rolled back if the
     * request fails or the reply is empty, so the next pull asks for the same page again.
     */
    private void getMoreData() {
        // A load-more during a pending request closes its footer at once so it does not stay in
        // the loading state.
        if (isLoading) {
            layout_refresh.finishLoadMore();
            return;
        }
        isLoading = true;
        RequestParams requestParams = new RequestParams("https://api.example/CYAPI/getYiduihuanList");
        // For example, after page 1 this asks for page 2; a failure or empty reply sets it back to
        // 1.
        mPageNum++;
        requestParams.addBodyParameter("pageNum", "" + mPageNum);
        requestParams.addBodyParameter("pageSize", "20");
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    // An empty reply keeps paging enabled, so the next pull asks for this page
                    // again.
                    if (TextUtils.isEmpty(json)) {
                        isHasMoreData = true;
                        mPageNum--;
                        return;
                    }
                    GetYiduihuanListResponse response = new Gson().fromJson(json, GetYiduihuanListResponse.class);
                    // A reply with an empty list appends nothing and leaves mPageNum and
                    // isHasMoreData as they are, so the next pull asks for the following page.
                    if (response.getData() != null && response.getData().size() > 0) {
                        mData.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // The list keeps the rows it already has.
                mPageNum--;
            }

            @Override
            public void onFinished() {
                // Runs in every case, closing the footer and freeing isLoading.
                layout_refresh.finishLoadMore();
                isLoading = false;
            }
        });
    }


    @Event(R.id.ll_no_network)
    private void on_ll_no_network(View view) {
        // Hides the panel and retries from page 1; if a request is still running, refreshData
        // returns and the panel stays hidden.
        ll_no_network.setVisibility(View.GONE);
        refreshData();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void updateUserInfo() {
        CommonMethod.updateUserInfo(thisAct, new Callback_String() {
            @Override
            public void callback(String json) {
            }
        });
    }

    @Event(R.id.ll_noExcrecord)
    private void on_ll_noExcrecord(View view) {
    }


}
