/*
 * Shows the user's earnings records as a list grouped by date: one header row per date, with one
 * row per record beneath it. Each response is JSON. Responses fetched with type 0 are always page
 * 1; they are cached in preferences and redrawn from that cache when the screen opens. Later pages
 * are appended when the list is scrolled to the bottom. loadData turns each response into Team
 * groups holding Member rows, and the adapter is handed the whole teams_temp list after each
 * change. isLoading prevents overlapping requests, curPage holds the next page to ask for, and
 * isNoMore stops scroll loading once a page comes back empty.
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
import com.welvonix.zhuan.bean.UserEarnOrder;
import com.welvonix.zhuan.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class shouyu_Fragment extends BaseFragment {

    @ViewInject(R.id.recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.ll_noExcrecord)
    LinearLayout ll_noExcrecord;
    @ViewInject(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    /**
     * Set by loadData: true when a response has no records, false otherwise. The scroll listener
     * checks it before loading the next page.
     */
    boolean isNoMore = false;
    /**
     * True from the start of a request until onFinished. While it is set, refresh and scroll
     * events cannot start a second request for the same curPage, which would add that page's rows
     * twice.
     */
    boolean isLoading = false;
    /**
     * Titles of the groups already in teams_temp, so that records sharing a date join one group.
     * It is cleared together with teams_temp whenever the list is rebuilt from page 1.
     */
    Set<String> dateSet = new HashSet<>();
    List<Team>  teams_temp = new ArrayList<>();
    GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder> recyclerAdapter;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 on refresh, and
     * advances only after a network response yields records.
     */
    int curPage = 1;
    Context context;

    @Override
    protected int getLayoutRes() {

        return R.layout.f_shouyu;
    }

    @Override
    protected void initLayout() {
        // Must be set before showLocalData runs, since it reads and writes preferences through
        // this context.
        context = getContext();
        // The adapter has to exist before showLocalData, which calls recyclerAdapter.setData.
        initRv();
        // An empty string stores nothing. It redraws whatever an earlier session cached and leaves
        // curPage at 1.
        showLocalData("");
        if (!isLoading) {
            // Fetches page 1 with type 0, so the response replaces both the cache and the list.
            getDataFromServer(0);
        }
        initSwipe();
    }

    private void initSwipe() {
        swipe_container.setColorSchemeColors(Color.parseColor("#ff454d"));
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1. Type 0 makes the result replace the list
                // instead of being appended.
                curPage = 1;
                getDataFromServer(0);
            }
        });
    }

    @Event(value = R.id.tv_toRenwu)
    private void toRenWu(View view) {
        //跳转到任务中心
        EventBus.getDefault().post(new MessageEvent(11));
        getActivity().finish();
    }


    void getDataFromServer(final int type) {
        // A call made while another request is running is dropped, and the spinner state is left
        // as it is.
        if (isLoading) return;
        isLoading = true;
        swipe_container.setRefreshing(true);
        RequestParams params = new RequestParams("https://app.example/CYAPI/ranking/appUserEarnRecordList");
        params.addBodyParameter("userId", User.getInstance(thisAct).getId());
        params.addBodyParameter("curPage", curPage + "");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String data) {
                // Type 0 rebuilds the list and the cache from this response; any other type
                // appends it as the next page.
                if (type == 0) {
                    showLocalData(data);
                } else {
                    showMoreData(data);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {
                // Clearing the flag here lets the next refresh or scroll-triggered load go ahead.
                isLoading = false;
                swipe_container.setRefreshing(false);

            }
        });
    }

    void showLocalData(String jsonstr) {
        if (!TextUtils.isEmpty(jsonstr)) {
            // Only a non-empty response overwrites the cache. An empty argument leaves the
            // previous page-1 response in place.
            SettingConfig.getInstance(context).setStringPreference("user_appSelUserEarnOrder", jsonstr);
        }
        // Reading back from preferences means the network path and the cached path parse the same
        // string. If nothing was ever stored, loadData treats the parse result as having no
        // records.
        String data = SettingConfig.getInstance(context).getStringPreference("user_appSelUserEarnOrder", "");
        try {
            UserEarnOrder userEarnOrder = new Gson().fromJson(data, UserEarnOrder.class);
            //加载数据
            teams_temp.clear();
            dateSet.clear();
            loadData(userEarnOrder, teams_temp);
            if (teams_temp.size() > 0) {
                recyclerAdapter.setData(teams_temp);
                // Only a network response moves the page forward. For example, the cached list is
                // shown with curPage 1, then page 1 arrives with records, so curPage becomes 2 and
                // the next scroll load asks for page 2.
                if (!TextUtils.isEmpty(jsonstr)) {
                    curPage++;
                }
                ll_noExcrecord.setVisibility(View.GONE);
            } else {
                // setData is still called with the empty list, so a refresh that returns nothing
                // removes the old rows and shows the empty-state layout.
                recyclerAdapter.setData(teams_temp);
                ll_noExcrecord.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showLocalData, nothing is cleared here. Records whose date already has a group are
     * added to that group, and new dates are appended as new groups.
     */
    void showMoreData(String data) {
        try {
            UserEarnOrder userEarnOrder = new Gson().fromJson(data, UserEarnOrder.class);
            loadData(userEarnOrder, teams_temp);
            // An empty page leaves curPage where it is; loadData has already set isNoMore, so
            // scrolling stops asking for more.
            if (userEarnOrder.getData().size() > 0) {
                recyclerAdapter.setData(teams_temp);
                curPage++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadData(UserEarnOrder userEarnOrder, List<Team> teams) {
        // A null response, null list or empty list all count as the end of the data.
        if (userEarnOrder == null || userEarnOrder.getData() == null || userEarnOrder.getData().isEmpty()) {
            isNoMore = true;
            return;
        }
        isNoMore = false;
        for (int i = 0; i < userEarnOrder.getData().size(); i++) {
            try {
                List<Member> members = new ArrayList<>();
                String title = userEarnOrder.getData().get(i).getDate();
                String price = userEarnOrder.getData().get(i).getMoney();
                // This default label is used when the record's app name is empty or is the literal
                // text "null".
                String name = "成语升官赚";
                if (!TextUtils.isEmpty(userEarnOrder.getData().get(i).getAppName()) && !userEarnOrder.getData().get(i).getAppName().equals("null")) {
                    name = userEarnOrder.getData().get(i).getAppName();
                }
                // The row text joins the app name, the task-type label and the reward-type label.
                // Either label may be empty, which leaves just the name.
                name = name  +  parseTip(userEarnOrder.getData().get(i).getRenwuType())+parseDuiType(userEarnOrder.getData().get(i).getDuiType());
                // A date seen for the first time gets a new empty group at the end, so groups
                // follow the order in which dates first appear across pages.
                if  (!dateSet.contains(title)) {
                    dateSet.add(title);
                    Team team = new Team(title, members);
                    teams.add(team);
                }
                // dateSet keeps titles unique, so exactly one group matches. A record with a null
                // date fails at equals, lands in the catch below, and is not shown.
                for (int j = 0; j < teams.size(); j++) {
                    if (title.equals(teams.get(j).title)) {
                        // Member holds the record time, shown in tv_time, and the display text.
                        // The money gets a leading "+", e.g. "0.30" becomes "+0.30".
                        teams.get(j).members.add(new Member(userEarnOrder.getData().get(i).getTime(), name, "+" + price));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    void initRv() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads groups through getGroup and child rows through getChildCount and
        // members.get, indexing into the Team list passed to setData.
        recyclerAdapter = new GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder>() {
            @Override
            protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new TeamViewHolder(layoutInflater.inflate(R.layout.item_team_title, parent, false));
            }

            @Override
            protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new MemberViewHolder(layoutInflater.inflate(R.layout.item_team_member, parent, false));
            }

            @Override
            protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                try {
                    Team team = getGroup(groupPosition);
                    holder.update(team);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                try {
                    Team group = getGroup(groupPosition);
                    Member member = group.members.get(childPosition);
                    holder.update(member);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected int getChildCount(Team team) {
                // A null team or a null member list counts as zero child rows.
                return team == null ? 0 : team.members == null ? 0 : team.members.size();
            }
        };
        recyclerView.setAdapter(recyclerAdapter);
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
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The bottom check runs only when scrolling comes to rest, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isNoMore) { //如果没有更多数据了则直接return
                        return;
                    }
                    //找到最后一条可见的item
                    RecyclerView.LayoutManager layoutmanager = recyclerView.getLayoutManager();
                    int pos;
                    // 通过LayoutManager找到当前显示的最后的item的position
                    if (layoutmanager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutmanager;
                        pos = gridLayoutManager.findLastVisibleItemPosition();
                    } else {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutmanager;
                        pos = linearLayoutManager.findLastVisibleItemPosition();
                    }
                    //最后一个可见的position到达末尾时,认为已经滑动到底部,此时加载更多
                    if (layoutmanager.getChildCount() > 0
                            && pos >= layoutmanager.getItemCount() - 1
                            && layoutmanager.getItemCount() >= layoutmanager.getChildCount()) {
                        if (!isLoading) {
                            getDataFromServer(1);
                        }
                    }
                }
            }
        });

    }

    /**
     * Header row that shows a group's date title.
     */
    class TeamViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleView;

        TeamViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }

        void update(Team team) {
            mTitleView.setText(team.title);
        }
    }

    /**
     * Child row that shows one record's time, its combined label and its "+" amount.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        private TextView mTimeView;
        private TextView mTextView;
        private TextView mPriceView;

        MemberViewHolder(View itemView) {
            super(itemView);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_time);
            mTextView = (TextView) itemView.findViewById(R.id.tv_text);
            mPriceView = (TextView) itemView.findViewById(R.id.tv_price);
        }

        void update(Member member) {
            mTimeView.setText(member.time);
            mTextView.setText(member.text);
            mPriceView.setText(member.price);
        }
    }

    /**
     * One date group. Its members list is filled by loadData and read by the adapter through
     * teams_temp.
     */
    public class Team {
        public String title;
        public List<Member> members;

        public Team(String title, List<Member> members) {
            this.title = title;
            this.members = members;
        }
    }

    public class Member {
        public String time;
        public String text;
        public String price;

        public Member(String time, String text, String price) {
            this.time = time;
            this.text = text;
            this.price = price;
        }
    }


    /**
     * Maps a task-type code to a label. Empty input, the text "null", codes "4" and "24" and any
     * unlisted code all give an empty string.
     */
    private String parseTip(String renwuType) {
        if (TextUtils.isEmpty(renwuType) || renwuType.equals("null")) {
            return "";
        }
        switch (renwuType) {
            case "1":
                return "下载";
            case "2":
                return "签到";
            case "3":
                return "调研";
            case "4":
                return "";
            case "5":
                return "徒弟奖励";
            case "6":
                return "徒孙奖励";
            case "7":
                return "游戏";
            case "24":
                    return "";
            default:
                return "";
        }
    }

    /**
     * Maps a reward-type code to a label. "-1" has its own label, while "24", empty input, the
     * text "null" and any unlisted code give an empty string.
     */
    private String parseDuiType(String duiType) {
        if (TextUtils.isEmpty(duiType) || duiType.equals("null")) {
            return "";
        }
        switch (duiType) {
            case "1":
                return "应用奖励";
            case "2":
                return "分享奖励";
            case "3":
                return "师徒奖励";
            case "4":
                return "任务奖励";
            case "5":
                return "红包奖励";
            case "6":
                return "新手任务奖励";
            case "7":
                return "体验任务奖励";
            case "8":
                return "签到任务奖励";
            case "9":
                return "调研任务奖励";
            case "10":
                return "每日红包奖励";
            case "11":
                return "邀请好友奖励";
            case "12":
                return "快速任务奖励";
            case "13":
                return "新手答题";
            case "14":
                return "绑定邀请码";
            case "15":
                return "唤醒奖励";
            case "16":
                return "晒收入奖励";
            case "17":
                return "新手完成两个任务";
            case "18":
                return "团队基金收益";
            case "19":
                return "好友收益满20奖励";
            case "20":
                return "完成5个下载任务";
            case "21":
                return "好友完成新手任务";
            case "22":
                return "新手任务兑换奖励";
            case "23":
                return "额外收益奖励";
            case "-1":
                return "试玩奖励";
            case "24":
                return "";
            default:
                return "";
        }
    }

}
