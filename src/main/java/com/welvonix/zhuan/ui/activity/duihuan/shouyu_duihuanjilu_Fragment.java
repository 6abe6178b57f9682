/*
 * Shows the user's withdrawal records as a list grouped under date headers, with a "no records"
 * panel when there are none. Each fetch posts the user id to the withdrawal list endpoint. A
 * first-page response is saved in a string preference and then rebuilt from that cache by
 * showLocalData, while a load-more response is appended by showMoreData. Both paths go through
 * loadData, which turns each record into a Member under the Team whose title is its date, and uses
 * dateSet to keep one Team per date. The isLoading flag lets only one request run at a time, and
 * the swipe spinner follows it.
 */
package com.welvonix.zhuan.ui.activity.duihuan;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.User;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.groundrecycleradapter.GroupRecyclerAdapter;
import com.welvonix.zhuan.adapter.groundrecycleradapter.OnChildClickListener;
import com.welvonix.zhuan.adapter.groundrecycleradapter.OnGroupClickListener;
import com.welvonix.zhuan.bean.UserDuiHuan;
import com.welvonix.zhuan.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 兑换记录
 */
public class shouyu_duihuanjilu_Fragment extends BaseFragment{
    /**
     * Taken from getContext in initLayout and used as the context for reading and writing the
     * cached response.
     */
    Context context;

    @ViewInject(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    /**
     * Grouped adapter: each Team is drawn as a header row, and its members are drawn as the child
     * rows beneath it.
     */
    GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder> recyclerAdapter;
    @ViewInject(R.id.recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.ll_noExcrecord)
    LinearLayout ll_noExcrecord;

    /**
     * Page counter. It is reset to 1 before each first-page fetch and raised after a page yields
     * rows, but it is not sent with the request.
     */
    int curPage = 1;
    /**
     * Once true, the scroll listener stops asking for more data; every successful response sets
     * it.
     */
    boolean isNoMore = false;
    @Override
    protected int getLayoutRes() {
        return R.layout.f_shouyu_duihuanjilu_20180828;
    }

    @Override
    protected void initLayout() {
        context = getContext();
        initRv();
        initSwipe();
    }

    /**
     * Pull-to-refresh always reloads with type 0, which replaces the list instead of appending to
     * it.
     */
    private void initSwipe() {
        swipe_container.setColorSchemeColors(Color.parseColor("#ff454d"));
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新第一页
                curPage =1;
                getDataFromServer(0);
            }
        });
    }

    /**
     * Shared by both data paths. showLocalData clears teams and dateSet before rebuilding, while
     * showMoreData keeps them, so a record whose date is already shown joins that group instead of
     * getting a second header.
     */
    List<Team> teams = new ArrayList<>();
    Set<String> dateSet = new HashSet<>();
    void initRv() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAdapter = new GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder>() {
            @Override
            protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new TeamViewHolder(layoutInflater.inflate(R.layout.item_team_title, parent, false));
            }

            @Override
            protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new MemberViewHolder(layoutInflater.inflate(R.layout.item_team_duihuanjilu, parent, false));
            }

            @Override
            protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                // Binding errors are caught and logged, so one bad row cannot crash the list.
                try {
                    holder.update(getGroup(groupPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                try {
                    holder.update(getGroup(groupPosition).members.get(childPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null team or a null members list counts as zero child rows.
            @Override
            protected int getChildCount(Team team) {
                if (team == null)
                    return 0;
                if (team.members == null)
                    return 0;
                return team.members.size();
            }
        };
        recyclerView.setAdapter(recyclerAdapter);
        // Group and child taps are registered but do nothing.
        recyclerAdapter.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public void onGroupItemClick(View view, int groupPosition) {
            }
        });
        recyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
            }
        });
        // Load-more trigger. It acts only when scrolling stops, and only while isNoMore is false
        // and no request is in flight.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isNoMore) return;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else{
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();

                    // Fires once the last item is on screen. For example, 12 items with last
                    // visible position 11 gives 11 >= 11. Requiring visibleItemCount > 0 skips an
                    // empty list.
                    if (visibleItemCount > 0 && lastVisibleItem >= totalItemCount - 1 && totalItemCount >= visibleItemCount) {
                        //加载数据
                        if (!isLoading)
                        getDataFromServer(1);
                    }
                }
            }
        });
    }

    /**
     * 我的任务
     */
    @Event(R.id.btn_toRenwu)
    private void toRenWu(View v){
        // Posts a MessageEvent with code 11 to the default EventBus, then finishes the hosting
        // activity.
        EventBus.getDefault().post(new MessageEvent(11));
        getActivity().finish();//关闭我的兑换记录页面

    }


    @Override
    public void onResume() {
        super.onResume();
        // Passing an empty result makes showLocalData redisplay the cache at once without
        // overwriting it or raising curPage; the fresh fetch follows.
        showLocalData("");
        curPage = 1;
        getDataFromServer(0);
    }

    boolean isLoading = false;

    /**
     * Type 0 replaces the list and caches the response; any other value appends. A call made while
     * isLoading is true returns at once. The flag is cleared only in onFinished, which also stops
     * the spinner whether the call succeeded or failed.
     */
    void getDataFromServer(final int type) {
        if (isLoading) return;
        isLoading = true;
        swipe_container.setRefreshing(true);
        RequestParams params = new RequestParams("https://api.example/CYAPI/ranking/appUserTiXianList");
        params.addBodyParameter("userId", User.getInstance(thisAct).getId());
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                // Set before parsing on every successful response, so from then on the scroll
                // listener never calls for more data.
                isNoMore =true;
                if (type==0){
                    showLocalData(result);
                }else {
                    showMoreData(result);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {
                isLoading = false;
                swipe_container.setRefreshing(false);
            }
        });
    }
    /**
     * An empty result means "redisplay the cache". A non-empty one is saved first, so one parsing
     * path serves both cases, and any parse error is caught and logged.
     */
    void showLocalData(String result) {
        if (!TextUtils.isEmpty(result)) {
            SettingConfig.getInstance(context).setStringPreference("duihuan_appSelUserTiXian", result);
        }
        // With nothing cached, the default "" makes Gson return null. loadData then adds nothing,
        // and the no-records panel is shown.
        String appSelUserTiXian = SettingConfig.getInstance(context).getStringPreference("duihuan_appSelUserTiXian", "");
        try {
            UserDuiHuan users = new Gson().fromJson(appSelUserTiXian, UserDuiHuan.class);
            teams.clear();
            dateSet.clear();
            loadData(users,teams);
            if (teams.size()>0){
                // The adapter is handed the same teams list that loadData fills.
                recyclerAdapter.setData(teams);
                // curPage advances only when fresh server data produced rows, not when the cache
                // was only redisplayed.
                if (!TextUtils.isEmpty(result)) curPage++;
                ll_noExcrecord.setVisibility(View.GONE);
            }else {
                recyclerAdapter.setData(teams);
                ll_noExcrecord.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        e.printStackTrace();
        }
    }


    /**
     * Appends to the existing groups without clearing dateSet. curPage advances only if the page
     * held at least one record. A null parse result makes users.getData() throw here, and the
     * catch logs it.
     */
    void showMoreData(String result) {
        try {
            UserDuiHuan users = new Gson().fromJson(result, UserDuiHuan.class);
            loadData(users,teams);
            if (users.getData().size()>0) {
                recyclerAdapter.setData(teams);
                ++curPage;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records are handled in response order, so groups appear in the order their dates first
     * occur. Each record's time, description, money with a leading minus sign and state become one
     * Member. Example: records dated A, B, A give two headers, A with two rows and B with one. A
     * failure on one record is logged and the loop moves on to the next.
     */
    void loadData(UserDuiHuan users,List<Team> teams) {
        if (users == null) return;
        if (users.getData() == null) return;
        for (int i = 0;i<users.getData().size();i++){
            try {
                List<Member> members = new ArrayList<>();
                String date = users.getData().get(i).getDate();
                // parseTip receives an empty string here, so every row gets its default
                // description.
                String text = parseTip("");
                String money = users.getData().get(i).getMoney();
                String state = users.getData().get(i).getState();
                if (!dateSet.contains(date)){
                    dateSet.add(date);
                    teams.add(new Team(date, members));//日期标题
                }
                // dateSet keeps titles unique, so at most one group matches. A null date still
                // adds an empty group, then throws at equals, and that record is skipped.
                for (int j = 0;j<teams.size();j++){
                    if (date.equals(teams.get(j).title)){
                        teams.get(j).members.add(new Member(users.getData().get(i).getTime(), text, "-"+money,state));//数据详情
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Maps a type code to a label. An empty string, "null" or an unlisted code returns the default
     * set before the switch.
     */
    private String parseTip(String type) {

        //1 提现至支付宝 2 提现至Q币 3 提现至话费 6 提现至微信
        String desc = "提现至微信";
        if (TextUtils.isEmpty(type) || type.equals("null")) {
            return desc;
        }
        switch (type) {
            case "1":
                desc = "提现至支付宝";
                break;
            case "2":
                desc = "提现至Q币";
                break;
            case "3":
                desc = "提现至话费";
                break;
            case "6":
                desc = "提现至微信";
                break;

        }
        return desc;
    }

    /**
     * One date header plus the rows listed under it.
     */
    class Team {
        String title;
        List<Member> members;

        public Team(String title, List<Member> members) {
            this.title = title;
            this.members = members;
        }
    }

    /**
     * One record row. price already carries the minus sign, and desc holds the state text.
     */
    class Member {
        String time;
        String text;
        String price;
        String desc;//状态

        public Member(String time, String text, String price,String desc) {
            this.time = time;
            this.text = text;
            this.price = price;
            this.desc = desc;
        }
    }

    /**
     * 日期
     */
    class TeamViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleView;

        TeamViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }
        /**
         * Fills the header row with the group's date title.
         */
        void update(Team team) {
            mTitleView.setText(team.title);
        }
    }

    /**
     * Holds the four text views of a record row and fills them from a Member in update.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        private TextView mTimeView;
        private TextView mTextView;
        private TextView mPriceView;
        private TextView tv_desc;//状态

        MemberViewHolder(View itemView) {
            super(itemView);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_time);
            mTextView = (TextView) itemView.findViewById(R.id.tv_text);
            mPriceView = (TextView) itemView.findViewById(R.id.tv_price);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        void update(Member member) {
            mTimeView.setText(member.time);
            mTextView.setText(member.text);
            mPriceView.setText(member.price);//金额
            tv_desc.setText(member.desc);//状态
        }
    }


}
