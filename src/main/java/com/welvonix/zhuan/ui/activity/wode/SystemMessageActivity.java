/*
 * Shows the user's notices as a paged list with pull-to-refresh and load-more, fetching 20 notices
 * per page from the findNoticeList endpoint. refreshData restarts at page 1 and clears the list,
 * while getMoreData asks for the next page and appends it. Both share the isLoading flag, so only
 * one request runs at a time, and isHasMoreData decides whether load-more sends a request at all.
 * Tapping a row marks it read on the local object and opens one of two full-screen detail dialogs,
 * chosen by notice type. Leaving the screen posts an EventBus event and sends an addAllReadNotice
 * request.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.Notice;
import com.welvonix.common.bean.User;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.DialogUtils;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.view.LoadingDialog;
import com.welvonix.common.view.NoScrollListView;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.SystemMessageAdapter;
import com.welvonix.zhuan.bean.FindNoticeListResponse;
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

public class SystemMessageActivity extends BaseActivity {
    /*
     * 系统消息
     * */
    @ViewInject(R.id.tv_title)TextView tv_title;
    @ViewInject(R.id.lv_record)NoScrollListView lv_record;
    @ViewInject(R.id.layout_refresh)SmartRefreshLayout layout_refresh;
    @ViewInject(R.id.refresh_layout_header)MaterialHeader refresh_layout_header;
    @ViewInject(R.id.ll_noExcrecord)LinearLayout ll_noExcrecord;
    @ViewInject(R.id.ll_back)LinearLayout ll_back;
    @ViewInject(R.id.ll_no_network)LinearLayout ll_no_network;
    
    private SystemMessageAdapter mAdapter;
    /**
     * The adapter is built over this list and notified after each change, and the code clears and
     * appends it in place rather than replacing it.
     */
    List<Notice> mData = new ArrayList<>();
    /**
     * Set when a request starts and cleared only in onFinished. While it is set, refreshData
     * returns at once and getMoreData just closes the load-more footer.
     */
    boolean isLoading = false;
    /**
     * Set to true by every refresh and set to false when the first page comes back empty. The
     * load-more listener reads it before requesting.
     */
    boolean isHasMoreData = false;
    /**
     * Counts from 1. getMoreData increments it before sending and decrements it on error or on an
     * empty body. For example, after a refresh it is 1 and load-more sends 2; if that call fails
     * it drops back to 1, so the next load-more sends 2 again.
     */
    private int mPageNum; //通知列表页数
    
    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, SystemMessageActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_system_message;
    }

    @Override
    protected void initLayout() {
        tv_title.setText("系统消息");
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
                // finishLoadMore is still called when nothing is requested, so the footer does not
                // stay in its loading state.
                if(isHasMoreData)
                    getMoreData();
                else
                    layout_refresh.finishLoadMore();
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
        mAdapter = new SystemMessageAdapter(thisAct, mData);
        lv_record.setAdapter(mAdapter);
        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into mData.
                final Notice notice = mData.get(position);
                // Only the local Notice object changes here; notifyDataSetChanged below redraws
                // the row with its new read state.
                notice.setIsRead("1");
                // A type of "1" opens the announcement dialog and any other value opens the
                // system-notice dialog; a null type would throw here.
                if(notice.getNoticeType().equals("1")){
                    //公告信息
                    showGongGaoDetailDialog(notice);
                }else {
                    //系统通知信息
                    showNoticeDetailDialog(notice);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // The first page is requested during layout setup, after mAdapter exists, so the
        // clear-and-notify step in refreshData runs against a live adapter.
        refreshData();
    }
    private void refreshData() {
        if (isLoading)
            return;
        isLoading = true;
        // Assume more pages exist until the first page proves otherwise.
        isHasMoreData = true;
        // The old rows are dropped before the request is sent, so the list is empty while the
        // loading dialog shows.
        if (mAdapter != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        LoadingDialog.show(thisAct);
        RequestParams params = new RequestParams("https://api.example/CYAPI/findNoticeList");
        params.addBodyParameter("pageSize", "20");
        mPageNum = 1;
        params.addBodyParameter("pageNum", "" + mPageNum);
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Both placeholders are hidden first; the branch below decides which one, if
                    // any, comes back.
                    ll_noExcrecord.setVisibility(View.GONE);
                    ll_no_network.setVisibility(View.GONE);
                    FindNoticeListResponse response = new Gson().fromJson(result, FindNoticeListResponse.class);
                    // A non-empty first page is appended. A missing or empty data list marks the
                    // end and shows the empty-state view instead.
                    if(response.getData() != null && response.getData().size()>0){
                        mData.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                    }else {
                        isHasMoreData = false;
                        ll_noExcrecord.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                ll_noExcrecord.setVisibility(View.GONE);
                // The no-network view doubles as a retry button through on_ll_no_network.
                ll_no_network.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // Clearing isLoading here, rather than in onSuccess or onError, is what lets the
                // next refresh or load-more through.
                layout_refresh.finishRefresh();
                isLoading = false;
                LoadingDialog.cancel();
            }
        });
    }
    private void getMoreData() {
        if (isLoading) {
            // A request is already running, so the footer is closed without sending another.
            layout_refresh.finishLoadMore();
            return;
        }
        isLoading = true;
        RequestParams params = new RequestParams("https://api.example/CYAPI/findNoticeList");
        // Unlike the first-page request, this one also sends the user's id.
        params.addBodyParameter("userId", User.getInstance(thisAct).getId());
        mPageNum++;
        params.addBodyParameter("pageSize", "20");
        params.addBodyParameter("pageNum", "" + mPageNum);
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // An empty body undoes the page step and keeps isHasMoreData true, so the next
                    // pull retries the same page.
                    if (TextUtils.isEmpty(result)) {
                        isHasMoreData = true;
                        mPageNum--;
                        return;
                    }
                    FindNoticeListResponse response = new Gson().fromJson(result, FindNoticeListResponse.class);
                    // An empty page adds nothing and leaves isHasMoreData unchanged.
                    if(response.getData() != null && response.getData().size()>0){
                        mData.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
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
                layout_refresh.finishLoadMore();
                isLoading = false;
            }
        });
    }

    /**
     * Retry handler: hides the no-network view and reruns the first-page load.
     */
    @Event(R.id.ll_no_network)
    private void on_ll_no_network(View v){
        ll_no_network.setVisibility(View.GONE);
        refreshData();
    }

    /**
     * Tapping the empty-state view posts MessageEvent(15) on the default bus and closes the
     * screen; what 15 means is left to its subscribers.
     */
    @Event(R.id.ll_noExcrecord)
    private void on_ll_noExcrecord(View v){
        EventBus.getDefault().post(new MessageEvent(15));
        finish();
    }

    /**
     * Fills the dialog_notice layout with the notice's title, creation time and content. Views are
     * looked up through the dialog's window, and the local tv_title hides the activity field of
     * the same name.
     */
    private void showNoticeDetailDialog(final Notice notice) {
        //系统通知信息
        final AlertDialog dialog = DialogUtils.getFullScreenDialog(thisAct, R.layout.dialog_notice);
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_createTime = (TextView) dialog.getWindow().findViewById(R.id.tv_createTime);
        TextView tv_cont = (TextView) dialog.getWindow().findViewById(R.id.tv_cont);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        tv_title.setText(notice.getTitle());
        tv_createTime.setText(notice.getCreateTime());
        tv_cont.setText(notice.getCont());
    }

    /**
     * Announcement variant: shows only the title and content, with no creation time.
     */
    private void showGongGaoDetailDialog(final Notice notice) {
        //公告信息
        final AlertDialog dialog = DialogUtils.getFullScreenDialog(thisAct, R.layout.dialog_gonggao);
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        tv_title.setText(notice.getTitle());
        TextView tv_cont = (TextView) dialog.getWindow().findViewById(R.id.tv_cont);
        tv_cont.setText(notice.getCont());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void updateUserInfo(){
        CommonMethod.updateUserInfo(thisAct, new Callback_String() {
            @Override
            public void callback(String str_json) {

            }
        });
    }
    /**
     * Posts MessageEvent(28) and fires addAllReadNotice while the activity is torn down. All
     * callbacks are empty, so the result is ignored and no view is touched after destruction.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new MessageEvent(28));
        RequestParams params = new RequestParams("https://api.example/CYAPI/addAllReadNotice");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinished() {
            }
        });
        super.onDestroy();
    }
}
