/*
 * Hosts an idle merge game on a FrameLayout: a seat layer and a chick layer are stacked, and a
 * floating copy of a chick follows the finger so it can be moved, swapped, merged or sold. The
 * chick array held by the GameInfoUtils singleton is the shared board state, and every gesture or
 * reward edits it before both layers are redrawn. A main-thread Handler repeats every five seconds
 * to animate, show the coin total and post the game state to the server. Taps open reward dialogs
 * built from server replies: offline income, hourly coins, coin shortage, two prize wheels and a
 * dividend list. Rewarded video and feed ads decide whether a reward is doubled. Coins are
 * credited only when a reward dialog closes or its buttons are pressed.
 */
package com.welvonix.qmyjgame.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvonix.chuanshanjia.Gdt_RewardVideoActivity;
import com.welvonix.chuanshanjia.TTAdManagerHolder;
import com.welvonix.common.BaseApp;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.AdvIdInfo;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.FengHongJiRecord;
import com.welvonix.common.bean.SelectDivIngListResponse;
import com.welvonix.common.bean.SystemInfo;
import com.welvonix.common.bean.User;
import com.welvonix.common.bean.WebLink;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.DateUtil;
import com.welvonix.common.utils.DecimalFormatUtils;
import com.welvonix.common.utils.DialogUtils;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.ScreenUtils;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.common.view.CustomDigitalClock;
import com.welvonix.common.view.LoadingDialog;
import com.welvonix.qmyjgame.R;
import com.welvonix.qmyjgame.adapter.ChouFenHongJiItemAdapter;
import com.welvonix.qmyjgame.api.HttpUtils;
import com.welvonix.qmyjgame.bean.AddTurntableTimesResponse;
import com.welvonix.qmyjgame.bean.ChickInfo;
import com.welvonix.qmyjgame.bean.ChouTurntableResponse;
import com.welvonix.qmyjgame.bean.CoinForNotOnLineResponse;
import com.welvonix.qmyjgame.bean.CoinNotEnoughResponse;
import com.welvonix.qmyjgame.bean.GetTimeCoinResponse;
import com.welvonix.qmyjgame.bean.InitTurntableResponse;
import com.welvonix.qmyjgame.bean.LingDividendResponse;
import com.welvonix.qmyjgame.bean.TurnTableItem;
import com.welvonix.qmyjgame.utils.AdUtils;
import com.welvonix.qmyjgame.utils.AnimUtils;
import com.welvonix.qmyjgame.utils.GameInfoUtils;
import com.welvonix.qmyjgame.utils.JinBiUtils;
import com.welvonix.qmyjgame.utils.NumberUtils;
import com.welvonix.qmyjgame.utils.ResUtils;
import com.welvonix.qmyjgame.utils.SoundUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class GameLayout extends FrameLayout {

    private static final String TAG = "GameLayout";

    private Context mContext;
    /**
     * The seat layer is added before the chick layer, so chicks are drawn over their seats; both
     * fill the whole layout.
     */
    SeatViewLayout mSeatViewLayout;
    ChickViewLayout mChickViewLayout;

    /**
     * Both views belong to the chick layer, not to this layout, and initView looks up every
     * toolbar control through them.
     */
    private View view_game_top;
    private View view_game_bottom;
    /**
     * One ad loader is created in init and shared by every feed and reward-video request made from
     * the dialogs here.
     */
    private TTAdNative mTTAdNative;
    /**
     * Lock period in milliseconds for reward dialogs. The countdown timers keep claim and close
     * buttons unclickable until it ends, showing a seconds count meanwhile.
     */
    private int dialogCountTime = 3000;


    /**
     * All three constructors keep the context and then call init, so the layout works the same
     * whether it is inflated or created in code.
     */
    public GameLayout(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public GameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The chick image that follows the finger during a drag. It is non-null only from ACTION_DOWN
     * on a movable chick until the drop is handled, or until the sell dialog closes.
     */
    private View mFloatChickView;
    /**
     * Board index of the chick picked up on ACTION_DOWN, or a negative hit-test result when the
     * touch missed every seat.
     */
    int mTouchIndex;
    /**
     * Last touch coordinates in this layout's own pixel space. They are written on every event and
     * read by onLayout to centre the floating chick.
     */
    int mMoveX;
    int mMoveY;
    /**
     * Bounds of the seat that receives a merge. onLayout places the star animation there while it
     * is visible.
     */
    Rect mMergeRect;
    /**
     * Star animation view, created lazily on the first merge and then reused.
     */
    ImageView mStarImageView;

    private TextView tv_total_coin;
    /**
     * Period of the heartbeat loop in milliseconds; it is also the delay before the first beat.
     */
    private long ANIMATOR_BEAT_TIME = 5000;
    /**
     * Heartbeat loop. Each message animates, refreshes the coin label and uploads the game state,
     * then queues the next message. It stops once BaseApp.isExitGame is set.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            animatorBeat();
            uploadGameInfo();
            if (!BaseApp.isExitGame) {
                // Dropping any queued message before posting the next one keeps a single loop
                // running, even if extra messages were sent.
                removeMessages(1);
                sendEmptyMessageDelayed(1, ANIMATOR_BEAT_TIME);
            }
        }
    };

    /**
     * Lets the chick layer play its beat, then redraws the coin total read from GameInfoUtils and
     * animates that label, so passive earnings show every five seconds.
     */
    private void animatorBeat() {
        mChickViewLayout.animatorBeat();
        tv_total_coin.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalCoin(mContext)));
        AnimUtils.animatorAddJinBi(tv_total_coin);
    }

    /**
     * Builds the game in a fixed order. The exit flag is cleared, the ad loader created, the board
     * loaded from the user's seats, and the two layers added. The views are then bound, filled
     * with data, the heartbeat started and the listeners attached. The user guide starts last,
     * once the chick layout exists.
     */
    private void init() {
        // Cleared first, because a flag left set from an earlier game would stop the heartbeat
        // after its first message.
        BaseApp.isExitGame = false;
        initAd();
        // The board must be loaded into the shared singleton before the seat and chick layers are
        // built.
        GameInfoUtils.getInstance().setChickList(User.getInstance(mContext).getSeats());
        mSeatViewLayout = new SeatViewLayout(mContext);
        mChickViewLayout = new ChickViewLayout(mContext);

        // Add order fixes the z-order: seats at the bottom, chicks above them, and any view added
        // later (floating chick, star) on top.
        addView(mSeatViewLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mChickViewLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // initView must run before initData and initListener, because both use the view fields it
        // assigns.
        initView();
        initData();
        // The first beat fires five seconds after setup; each handled beat schedules the next one.
        mHandler.sendEmptyMessageDelayed(1, ANIMATOR_BEAT_TIME);
        initListener();

        // The guide check reads the board and preferences. Its result also decides whether each
        // drop posts event 32.
        mIsNeedShowUserGuide = isNeedShowUserGuide();
        if (mIsNeedShowUserGuide) {
            showUserGuide01();
        }
    }

    private TextView tv_create_coin_every_second;
    private TextView tv_divTotMoney;
    private HorizontalScrollView hs_fenghongji;
    private LinearLayout hs_fenghongji_child;
    private ImageView img_paihangbang;
    private ImageView img_chou_fenhongji;
    private ImageView img_how_to_play;
    private LinearLayout ll_zhengdian_daojishi;
    private LinearLayout ll_zhengdian_jinbi;
    private ImageView img_kegoumai_chick;
    private TextView tv_kegoumai_chick_jie;
    private TextView tv_kegoumai_chick_level;
    private TextView tv_kegoumai_chick_coin;
    private LinearLayout ll_kegoumai_chick_jie_level_bg;
    private ImageView img_zhuanpan;
    private ImageView img_zhuanpan_red_dot;
    private ImageView img_myfenhongji;
    private LinearLayout ll_myfenhongji;
    private LinearLayout ll_buy_xiaoji;
    private ImageView img_buy_xiaoji;
    private ImageView img_remove_xiaoji;

    /**
     * Binds the toolbar views. Top-bar controls are found inside the chick layer's top view, and
     * buy, sell, wheel and dividend controls inside its bottom view.
     */
    private void initView() {
        view_game_top = mChickViewLayout.getTopView();
        tv_total_coin = view_game_top.findViewById(R.id.tv_total_coin);//总金币
        tv_create_coin_every_second = view_game_top.findViewById(R.id.tv_create_coin_every_second);//1秒产生金币
        ll_zhengdian_jinbi = view_game_top.findViewById(R.id.ll_zhengdian_jinbi);//整点金币
        ll_zhengdian_daojishi = view_game_top.findViewById(R.id.ll_zhengdian_daojishi);//整点倒计时
        img_paihangbang = view_game_top.findViewById(R.id.img_paihangbang);//排行榜
        img_chou_fenhongji = view_game_top.findViewById(R.id.img_chou_fenhongji);//抽分红
        tv_divTotMoney = view_game_top.findViewById(R.id.tv_divTotMoney);//分红总额
        hs_fenghongji = view_game_top.findViewById(R.id.hs_fenghongji);//横向滑动
        hs_fenghongji_child = view_game_top.findViewById(R.id.hs_fenghongji_child);//分红区域
        img_how_to_play = view_game_top.findViewById(R.id.img_how_to_play);//怎么玩
        ll_myfenhongji = view_game_top.findViewById(R.id.ll_myfenhongji);//我的分红
        view_game_bottom = mChickViewLayout.getBottomView();
        ll_buy_xiaoji = view_game_bottom.findViewById(R.id.ll_buy_xiaoji);//购买小鸡
        img_buy_xiaoji = view_game_bottom.findViewById(R.id.img_buy_xiaoji);//购买小鸡
        img_remove_xiaoji = view_game_bottom.findViewById(R.id.img_remove_xiaoji);//删除鸡
        // Starts in buy mode. setAddBtnIsDeleteState swaps these three views while a chick is
        // being dragged, so the sell target only appears then.
        ll_buy_xiaoji.setVisibility(VISIBLE);//购买小鸡
        img_buy_xiaoji.setVisibility(VISIBLE);//购买小鸡
        img_remove_xiaoji.setVisibility(GONE);//删除鸡
        img_zhuanpan = view_game_bottom.findViewById(R.id.img_zhuanpan);//转盘
        img_zhuanpan_red_dot = view_game_bottom.findViewById(R.id.img_zhuanpan_red_dot);//转盘红点
        img_myfenhongji = view_game_bottom.findViewById(R.id.img_myfenhongji);//分红按钮
        img_kegoumai_chick = view_game_bottom.findViewById(R.id.img_kegoumai_chick);//买入鸡图标
        tv_kegoumai_chick_jie = view_game_bottom.findViewById(R.id.tv_kegoumai_chick_jie);//买入鸡节
        tv_kegoumai_chick_level = view_game_bottom.findViewById(R.id.tv_kegoumai_chick_level);//买入鸡等级
        ll_kegoumai_chick_jie_level_bg = view_game_bottom.findViewById(R.id.ll_kegoumai_chick_jie_level_bg);//买入鸡节 背景
        tv_kegoumai_chick_coin = view_game_bottom.findViewById(R.id.tv_kegoumai_chick_coin);//买入鸡金币
    }

    /**
     * Fills the toolbar from local game data, then starts the network-driven parts: dividend list,
     * buy panel, wheel setup, offline-income dialog and hourly coin.
     */
    private void initData() {
        //总金币
        tv_total_coin.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalCoin(mContext)));
        tv_create_coin_every_second.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalShouYiMeiMiao())
                + "/秒");
        //分红榜列表
        initFenHongJiData();
        //可购买小鸡
        initKeGouMaiData();

        // Called with null callbacks so both wheels fetch their setup ahead of time. The dialogs
        // fetch again with real callbacks when they are opened.
        HttpUtils.initXinYunDaZhuanPan(mContext, null);
        HttpUtils.initChouFenHongJiZhuanPan(mContext, null);


        // The offline-income dialog opens on start only when the user record's flag is the string
        // "1"; any other value skips it.
        if (User.getInstance(mContext).getIsNotOnline().equals("1")) {
            //离线收益
            showLiXianShouYiDialog();
        }

        //整点金币
        initZhengDianJinBi();

        // The wheel's red dot shows while the stored ticket count is neither empty nor "0"; for
        // example "3" shows it and "0" hides it.
        String todayExchangeLotteryNum = User.getInstance(mContext).getTodayExchangeLotteryNum();
        if (!TextUtils.isEmpty(todayExchangeLotteryNum) && !todayExchangeLotteryNum.equals("0")) {
            img_zhuanpan_red_dot.setVisibility(VISIBLE);
        } else {
            img_zhuanpan_red_dot.setVisibility(GONE);
        }

    }

    /**
     * Fills the hourly-coin slot. When getGetTimeCoin is "1", the slot shows a claimable label and
     * is enabled. Otherwise a countdown clock is shown until the stored end time, and the slot
     * enables itself when the clock ends.
     */
    private void initZhengDianJinBi() {
        ll_zhengdian_jinbi.setOnClickListener(v -> {
            showZhengDianJinBiDialog();
        });
        // Clicks on a disabled slot are ignored, so the dialog listener bound above only fires
        // once the state is claimable.
        if (User.getInstance(mContext).getGetTimeCoin().equals("1")) {
            ll_zhengdian_jinbi.setEnabled(true);
            TextView tv_zhengdian_daojishi = new TextView(mContext);
            tv_zhengdian_daojishi.setText("可领取");
            tv_zhengdian_daojishi.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_zhengdian_daojishi.setTextSize(10);
            ll_zhengdian_daojishi.removeAllViews();
            ll_zhengdian_daojishi.addView(tv_zhengdian_daojishi);
        } else {
            // removeAllViews before each addView keeps exactly one label or clock inside the slot,
            // however often this is called.
            ll_zhengdian_jinbi.setEnabled(false);
            CustomDigitalClock tv_zhengdian_daojishi = new CustomDigitalClock(mContext);
            tv_zhengdian_daojishi.setText("00:00");
            tv_zhengdian_daojishi.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_zhengdian_daojishi.setTextSize(10);

            // The end time is parsed from the user record string; the clock counts down to it.
            tv_zhengdian_daojishi.setEndTime(Long.valueOf(User.getInstance(mContext).getGetCoinTime()));
            tv_zhengdian_daojishi.setClockListener(new CustomDigitalClock.ClockListener() {
                @Override
                public void remainFiveMinutes() {
                }

                @Override
                public void timeEnd() {
                    // When the countdown ends, the clock's text is switched to the claimable label
                    // and the slot is enabled, with no server round trip.
                    tv_zhengdian_daojishi.setText("可领取");
                    ll_zhengdian_jinbi.setEnabled(true);
                }

                @Override
                public void timeTick() {
                }
            });

            ll_zhengdian_daojishi.removeAllViews();
            ll_zhengdian_daojishi.addView(tv_zhengdian_daojishi);
        }
    }

    /**
     * Restarts the hourly countdown with a new end time, here taken from the hourly-coin reply. It
     * disables the slot right away, so the reward cannot be claimed twice before the next period.
     */
    private void setZhengDianJinBiDaoJiShi(long time) {
        ll_zhengdian_jinbi.setEnabled(false);
        CustomDigitalClock tv_zhengdian_daojishi = new CustomDigitalClock(mContext);
        tv_zhengdian_daojishi.setText("00:00");
        tv_zhengdian_daojishi.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_zhengdian_daojishi.setTextSize(10);

        tv_zhengdian_daojishi.setEndTime(time);
        tv_zhengdian_daojishi.setClockListener(new CustomDigitalClock.ClockListener() {
            @Override
            public void remainFiveMinutes() {
            }

            @Override
            public void timeEnd() {
                tv_zhengdian_daojishi.setText("可领取");
                ll_zhengdian_jinbi.setEnabled(true);
            }

            @Override
            public void timeTick() {
            }
        });

        ll_zhengdian_daojishi.removeAllViews();
        ll_zhengdian_daojishi.addView(tv_zhengdian_daojishi);
    }

    /**
     * Fills the buy panel: chick image, tier text, level and price. The level comes from the
     * server's buyLevel when that is set, otherwise from the highest level reached.
     */
    private void initKeGouMaiData() {
        long level = 0;
        String buyLevel = User.getInstance(mContext).getBuyLevel();
        // Empty or "0" counts as unset. For example, buyLevel "7" shows level 7; "0" falls back to
        // the level derived from getMaxLevel.
        if (!TextUtils.isEmpty(buyLevel) && !buyLevel.equals("0")) {
            level = Integer.valueOf(buyLevel);
        } else {
            // The fallback goes through JinBiUtils.getKeGouMaiLevel with the stored maximum level,
            // the same rule setKeGouMaiData uses.
            level = JinBiUtils.getKeGouMaiLevel(GameInfoUtils.getInstance().getMaxLevel(mContext));
        }
        img_kegoumai_chick.setImageResource(ResUtils.getChickImage(level));
        tv_kegoumai_chick_jie.setText(ResUtils.getChickJieStr(level));
        tv_kegoumai_chick_level.setText("" + level);
        tv_kegoumai_chick_coin.setText(NumberUtils.getFormatedJinBi(JinBiUtils.getMaiRuCoin(level)));
        // Levels whose tier number is 0 hide the tier badge with INVISIBLE, not GONE, so the panel
        // layout does not shift.
        if (ResUtils.getChickJieNum(level) == 0) {
            ll_kegoumai_chick_jie_level_bg.setVisibility(View.INVISIBLE);
        } else {
            ll_kegoumai_chick_jie_level_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the buy panel from the highest level reached, ignoring the server's buyLevel. It
     * is called after a purchase or a new record level, so the panel follows progress.
     */
    private void setKeGouMaiData() {
        long level = JinBiUtils.getKeGouMaiLevel(GameInfoUtils.getInstance().getMaxLevel(mContext));
        img_kegoumai_chick.setImageResource(ResUtils.getChickImage(level));
        tv_kegoumai_chick_jie.setText(ResUtils.getChickJieStr(level));
        tv_kegoumai_chick_level.setText("" + level);
        tv_kegoumai_chick_coin.setText(NumberUtils.getFormatedJinBi(JinBiUtils.getMaiRuCoin(level)));
        if (ResUtils.getChickJieNum(level) == 0) {
            ll_kegoumai_chick_jie_level_bg.setVisibility(View.INVISIBLE);
        } else {
            ll_kegoumai_chick_jie_level_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the running dividend records and builds one card per record in the horizontal strip.
     * Each card either counts down while its shown amount grows, or offers an open button that
     * claims the dividend from the server.
     */
    private void initFenHongJiData() {
        RequestParams params = new RequestParams("https://api.example/CYAPI/selectDivIngList");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    // A reply code of "0" leaves the strip as it was. Every other code is parsed
                    // as data, and any parse failure falls into the catch below.
                    if ("0".equals(code)) {

                    } else {
                        Gson gson = new Gson();
                        SelectDivIngListResponse response = gson.fromJson(content, SelectDivIngListResponse.class);
                        SelectDivIngListResponse.DataBean data = response.getData();

                        // The dividend total is shown with a currency sign and also saved to
                        // preferences under divTotMoney, for reading outside this view.
                        tv_divTotMoney.setText("¥" + data.getDivTotMoney());
                        SettingConfig.getInstance(mContext).setStringPreference("divTotMoney", data.getDivTotMoney());

                        List<FengHongJiRecord> divList = data.getDivList();
                        // The strip is cleared before the rebuild, so reloading after a claim
                        // replaces the cards instead of adding more.
                        hs_fenghongji_child.removeAllViews();
                        if (divList != null && !divList.isEmpty()) {
                            hs_fenghongji.setVisibility(VISIBLE);
                            for (int i = 0; i < divList.size(); i++) {
                                FengHongJiRecord fengHongJiRecord = divList.get(i);
                                // Each card is inflated without a parent and gets its layout
                                // params when it is added to the strip below.
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_shouye_fenhongji, null);
                                TextView tv_dividMoney = view.findViewById(R.id.tv_dividMoney);
                                CustomDigitalClock tv_daojishi = view.findViewById(R.id.tv_daojishi);
                                LinearLayout ll_daojishi = view.findViewById(R.id.ll_daojishi);
                                ImageView img_kaiqi = view.findViewById(R.id.img_kaiqi);
                                // The open button posts the record id with the unionId. A
                                // successful reply opens the red-packet dialog with the claimed
                                // amount, and closing that dialog reloads this list.
                                img_kaiqi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This local params object is separate from the list
                                        // request's params and only carries the claim for this one
                                        // record.
                                        RequestParams params = new RequestParams("https://api.example/CYAPI/lingDividend");
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("id", fengHongJiRecord.getId());
                                        params.addBodyParameter("data", jsonObject.toString());
                                        params.addBodyParameter("unionId", User.getInstance(mContext).getUnionId());
                                        httpApi.postWithToken(params, new httpApi.XCallBack() {
                                            @Override
                                            public void onSuccess(String content) {
                                                try {
                                                    Gson gson = new Gson();
                                                    LingDividendResponse lingDividendResponse = gson.fromJson(content, LingDividendResponse.class);
                                                    // Parse errors and a missing data block are caught
                                                    // and only logged, so a failed claim leaves the card
                                                    // as it was.
                                                    showChouFenHongJiHuoDeHongBao(lingDividendResponse.getData().getDividMoney());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError() {

                                            }

                                            @Override
                                            public void onFinished() {

                                            }
                                        });
                                    }
                                });
                                // A lingDiv of "2" marks a finished record: the countdown is
                                // hidden and the open button shown at once.
                                if (fengHongJiRecord.getLingDiv().equals("2")) {
                                    ll_daojishi.setVisibility(View.GONE);
                                    img_kaiqi.setVisibility(View.VISIBLE);
                                } else {
                                    img_kaiqi.setVisibility(View.GONE);
                                    ll_daojishi.setVisibility(View.VISIBLE);
                                    // Seconds from now until the record's end time; both the
                                    // countdown length and the per-second share depend on it.
                                    long secondsBetween = DateUtil.secondsBetween(new Date(), fengHongJiRecord.getEndTime());
                                    // The record's dividend spread evenly over the remaining
                                    // seconds, giving the amount added to the card on each clock
                                    // tick.
                                    final double dividMoneyEverySeconds = fengHongJiRecord.getDividMoney() / secondsBetween;
                                    // A one-element array lets the tick callback update the
                                    // running amount that the card displays.
                                    final double[] dividMoney = {dividMoneyEverySeconds};
                                    tv_dividMoney.setText(DecimalFormatUtils.getDecimalFormat().format(dividMoney[0]));
                                    // The countdown is given the remaining seconds, not an
                                    // absolute time; the hourly clock above is given an end time
                                    // read from the user record.
                                    tv_daojishi.setEndTime(secondsBetween);
                                    tv_daojishi.setClockListener(new CustomDigitalClock.ClockListener() {
                                        @Override
                                        public void remainFiveMinutes() {
                                        }

                                        @Override
                                        public void timeEnd() {
                                            // When the countdown ends, the card switches to its
                                            // open button in place, without reloading the list.
                                            ll_daojishi.setVisibility(View.GONE);
                                            img_kaiqi.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void timeTick() {
                                            try {
                                                // Each tick adds one second's share. The shown
                                                // amount therefore starts at one share and grows
                                                // until the countdown ends.
                                                dividMoney[0] = dividMoney[0] + dividMoneyEverySeconds;
                                                tv_dividMoney.setText(DecimalFormatUtils.getDecimalFormat().format(dividMoney[0]));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // The first card has no left margin; every later card gets 9 dp of
                                // spacing from the one before it.
                                if (i != 0) {
                                    layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 9);
                                }
                                hs_fenghongji_child.addView(view, layoutParams);
                            }
                        } else {
                            // With no records the strip is made INVISIBLE rather than GONE, so the
                            // top bar keeps its height.
                            hs_fenghongji.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Creates the ad loader used by all later feed and video ad requests; init runs this before
     * any dialog can open.
     */
    private void initAd() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
    }

    /**
     * Wires the toolbar. Some buttons open dialogs in this class; others post numbered EventBus
     * events for subscribers elsewhere to handle.
     */
    private void initListener() {
        img_chou_fenhongji.setOnClickListener(v -> {
            showChouFenHongJiDialog();
        });
        img_paihangbang.setOnClickListener(v -> {
            // Event 22 carries no payload here; its handling happens wherever it is subscribed.
            EventBus.getDefault().post(new MessageEvent(22));
        });
        img_how_to_play.setOnClickListener(v -> {
            // Event 27 carries a WebLink with a title and address, for the receiver to open.
            WebLink webLink = new WebLink("怎么玩", "http://api.example/CYAPI/zenmewan");
            EventBus.getDefault().post(new MessageEvent(27, webLink));
        });
        ll_buy_xiaoji.setOnClickListener(v -> {
            addXiaoJi();
        });
        img_myfenhongji.setOnClickListener(v -> {
            EventBus.getDefault().post(new MessageEvent(21));
        });
        ll_myfenhongji.setOnClickListener(v -> {
            EventBus.getDefault().post(new MessageEvent(21));
        });
        img_zhuanpan.setOnClickListener(v -> {
            showZhuanPanDialog();
        });
    }

    /**
     * 是否正在买入小鸡中，防止快速点击
     */
    private boolean mIsMaiXiaoJiIng = false;
    /**
     * Blocks a second coin-shortage dialog while one is open. It is set when the dialog is built
     * and cleared when it is dismissed or building fails.
     */
    private boolean mIShowJinBiBuzuDialogIng = false;

    /**
     * Children are placed normally first; then the floating chick and the star are moved to
     * positions that the normal layout pass does not know.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFloatChickView != null) {
            // Centres the floating chick on the finger. For example, with a CHICK_WIDTH of 100 and
            // mMoveX at 300, it spans 250 to 350 horizontally.
            mFloatChickView.layout(mMoveX - mChickViewLayout.CHICK_WIDTH / 2, mMoveY - mChickViewLayout.CHICK_HEIGHT / 2,
                    mMoveX + mChickViewLayout.CHICK_WIDTH / 2, mMoveY + mChickViewLayout.CHICK_HEIGHT / 2);
        }
        // The star follows mMergeRect only while it is visible and the rect has been set by a
        // merge drop.
        if (mStarImageView != null && mStarImageView.getVisibility() == View.VISIBLE) {
            if (mMergeRect != null)
                mStarImageView.layout(mMergeRect.left, mMergeRect.top, mMergeRect.right, mMergeRect.bottom);
        }
    }

    /**
     * Drives drag and drop on the board. DOWN picks up a chick or opens the treasure-box dialog.
     * Each move triggers a relayout, so the floating chick tracks the finger. UP or CANCEL decides
     * between move, swap, merge, return and sell. Every event is consumed by returning true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before the switch, so onLayout and the drop logic both use the
        // latest position.
        mMoveX = (int) event.getX();
        mMoveY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit-tests the chick layer; a negative index means the touch landed on no seat.
                mTouchIndex = mChickViewLayout.contains(mMoveX, mMoveY);
                // 按下的鸡是有效值
                if (mTouchIndex >= 0) {
                    // Treasure boxes cannot be dragged, and empty seats fall through to the plain
                    // return below, so only real chicks start a drag.
                    if (mChickViewLayout.getChick(mTouchIndex) != null
                            && mChickViewLayout.getChick(mTouchIndex).getLevel() != ChickInfo.LEVEL_TREASURE_BOX) {
                        Log.d(TAG, "Touch    ====   有效" + mTouchIndex);
                        // Marks the picked chick and highlights same-level chicks as merge targets
                        // before the floating copy is made.
                        setTouching(mTouchIndex);
                        // 拿起的鸡整个拖动都归游戏，外层（如大厅的ViewPager）不再截走
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // During a drag the buy button is replaced by the sell target that the UP
                        // branch tests with isInDeleteButtonRect.
                        setAddBtnIsDeleteState(true);
                        // The floating chick is a new view of the same level; the original stays
                        // in its seat while it is dragged.
                        mFloatChickView = mChickViewLayout.generateChick(mChickViewLayout.getChick(mTouchIndex).getLevel());
                        // If the generated view is still attached to another parent, that parent
                        // is emptied so it can be added here without an exception.
                        if (mFloatChickView.getParent() != null && mFloatChickView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) mFloatChickView.getParent()).removeAllViews();
                        }
                        // Adding the floating view last puts it above both layers; the
                        // requestLayout that follows lets onLayout centre it on the finger.
                        addView(mFloatChickView, mChickViewLayout.CHICK_WIDTH, mChickViewLayout.CHICK_HEIGHT);
                        requestLayout();
                        return true;
                    } else if (mChickViewLayout.getChick(mTouchIndex) != null
                            && mChickViewLayout.getChick(mTouchIndex).getLevel() == ChickInfo.LEVEL_TREASURE_BOX) {
                        // Tapping a treasure box opens the free-chick dialog for that seat instead
                        // of starting a drag.
                        Log.d(TAG, "Touch 宝箱" + mTouchIndex);
                        showHuoDeMianFeiXiaoNiuDialog(mTouchIndex);
                    }
                    // Taps that do not start a drag still consume the event, so the gesture is not
                    // passed on to parent views.
                    requestLayout();
                    return true;
                } else {
                    // 按下的鸡不是有效值
                    Log.d(TAG, "Touch 无效" + mTouchIndex);
                    requestLayout();
                    return true;
                }
            // UP and CANCEL share one path, so an interrupted drag is resolved at the last known
            // point just like a release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 拖动回去
                // 重置遮罩状态
                if (mFloatChickView == null) {
                    // Without a floating chick (a box tap or a miss) there is nothing to drop, so
                    // the event is simply consumed.
                    return true;
                }
                // The drop seat comes from the same hit test as DOWN, using the release point.
                int dropIndex = mChickViewLayout.contains(mMoveX, mMoveY);
                if (dropIndex >= 0) {
                    // 鸡抬起的位置在有效范围内
                    if (dropIndex != mTouchIndex) {
                        // 不是同一个位置，交换或者合并
                        ChickInfo cStart = mChickViewLayout.getChick(mTouchIndex);
                        // The chick already in the drop seat, or null when the seat is empty; this
                        // decides between move, swap and merge.
                        ChickInfo cEnd = mChickViewLayout.getChick(dropIndex);
                        // 抬起位置有鸡
                        if (cEnd != null) {
                            // 抬起位置和起始位置不是相同等级的鸡
                            if (cEnd.getLevel() != cStart.getLevel()) {
                                // 交换
                                Log.d(TAG, "交换 " + dropIndex);
                                // Different levels swap places. For example, a level-3 chick
                                // dropped on a level-5 chick exchanges the two seats.
                                mChickViewLayout.swapChick(mTouchIndex, dropIndex);
                            } else {
                                // 合并
                                if (mStarImageView == null) {
                                    // The star view is created and added on the first merge only;
                                    // later merges reuse it and restart its animation.
                                    mStarImageView = new ImageView(mContext);
                                    addView(mStarImageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                }
                                mStarImageView.clearAnimation();
                                mStarImageView.setVisibility(View.VISIBLE);
                                // The frame-by-frame star drawable is started before the merge
                                // animator runs, so both play together.
                                AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.star_anim_list);
                                mStarImageView.setImageDrawable(anim);
                                anim.start();

                                // The merge is split across the animator's callbacks. At the start
                                // the sound plays and the chick layer begins the merge. At the end
                                // the result is committed, the per-second income refreshed,
                                // new-record and treasure-box checks run and the merge counted.
                                AnimUtils.mergeAnimator(mStarImageView, new AnimUtils.MyAnimationListener() {
                                    @Override
                                    public void onAnimationStart() {
                                        SoundUtils.getInstance(mContext).mergeChick();
                                        // mTouchIndex and dropIndex are read when the callback
                                        // runs, after the drop has set them.
                                        mChickViewLayout.startMergeChick(mTouchIndex, dropIndex);
                                    }

                                    @Override
                                    public void onAnimationEnd() {
                                        // Per-second income is re-read after endMergeChick, so the
                                        // label shows the merged chick's yield.
                                        mChickViewLayout.endMergeChick(dropIndex);
                                        tv_create_coin_every_second.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalShouYiMeiMiao()) + "/秒");
                                        showHuoDeXindeXiaoJiDialog();
                                        GameInfoUtils.getInstance().tongJiHeBingXiaoJiCiShu(mContext);
                                        // Each completed merge advances the treasure-box counter
                                        // in preferences; every fifth merge places a box.
                                        addTreasureBox();
                                    }
                                });

                                Rect dest = mSeatViewLayout.getRectForIndex(dropIndex);
                                // A copy of the target seat's bounds places the star over the
                                // merged chick in the next layout pass.
                                mMergeRect = new Rect(dest.left, dest.top, dest.right, dest.bottom);
                            }
                        } else {
                            // 抬起位置没有鸡，移动
                            Log.d(TAG, "移动 " + dropIndex);
                            // An empty target seat just receives the chick, and its old seat
                            // becomes free.
                            mChickViewLayout.moveChick(mTouchIndex, dropIndex);
                        }
                    } else {
                        // 抬起位置是相同位置，返回
                        Log.d(TAG, "同一个位置 返回 " + dropIndex);
                        // 应该恢复到原来的位置
                        Rect dest = mSeatViewLayout.getRectForIndex(mTouchIndex);
                        // Dropping on the starting seat animates the floating chick back from the
                        // release point to its seat's bounds.
                        AnimUtils.backChick(mTouchIndex, mChickViewLayout, mFloatChickView, dest, mMoveX, mMoveY);
                    }
                } else {
                    // 鸡抬起的位置在有效范围外，返回
                    Log.d(TAG, "什么位置都不是 返回  " + dropIndex);
                    // A drop outside every seat either sells the chick, when it lands on the sell
                    // target, or sends it back to its seat.
                    if (isInDeleteButtonRect(mMoveX, mMoveY)) {
                        //  回收小鸡
                        removeXiaoJi(mTouchIndex);
                    } else {
                        Rect dest = mSeatViewLayout.getRectForIndex(mTouchIndex);
                        AnimUtils.backChick(mTouchIndex, mChickViewLayout, mFloatChickView, dest, mMoveX, mMoveY);
                    }
                }
                // After a sell drop the floating chick is kept on screen, because the sell
                // dialog's buttons remove it when the user decides.
                if (!isInDeleteButtonRect(mMoveX, mMoveY)) {
                    removeView(mFloatChickView);
                    mFloatChickView = null;
                }
                // Buy mode returns and the same-level highlights are cleared on every drop,
                // whatever the outcome.
                setAddBtnIsDeleteState(false);
                resetSeatState();
                // While the user guide runs, each finished drop posts event 32 so the guide can
                // move on.
                if (mIsNeedShowUserGuide) {
                    EventBus.getDefault().post(new MessageEvent(32));
                }
                requestLayout();
                return true;
            default:
                // Move events land here: the relayout lets onLayout move the floating chick to the
                // new mMoveX and mMoveY.
                requestLayout();
                break;
        }
        return true;
    }

    /**
     * 设置可能合并的鸡为高亮状态
     *
     * @param touchIndex
     */
    private void setTouching(int touchIndex) {
        // 获取所有的小鸡
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        // 主动按下的鸡
        ChickInfo touchChick = chickList[touchIndex];
        // Marks the pressed chick and flags every other chick of the same level as a merge target,
        // clearing the flag on the rest. The pressed chick's own flag is reset afterwards, because
        // the loop also matches it.
        touchChick.setTouching(true);
        /*遍历其他的鸡*/
        for (ChickInfo chick : chickList) {
            if (chick != null) {
                // 按下的鸡和别的鸡等级相同，将它的周围设置为高亮
                if (chick.getLevel() == touchChick.getLevel()) {
                    // Only non-null slots are visited; empty seats keep their state.
                    chick.setSameLevel(true);
                } else { // 不相同，取消高亮
                    chick.setSameLevel(false);
                }
            }
        }
        // 把它自己的周围也设置为false
        touchChick.setSameLevel(false);
        refreshView();
    }

    /**
     * 刷新布局
     */
    public void refreshView() {
        // Redraws both layers from the shared chick array; callers use it after any change to that
        // array.
        mChickViewLayout.refreshView();
        mSeatViewLayout.refreshView();
    }

    /**
     * 买入小鸡
     */
    private void addXiaoJi() {
        // Buys one chick at the level shown in the buy panel. The purchase needs enough coins and
        // a seat that addData can fill. The flag blocks a repeat tap while a purchase is in
        // progress.
        if (mIsMaiXiaoJiIng) {
            return;
        }
        // When coins run short this flag stays set after the early return. showJinBiBuzuDialog
        // clears it in onFinished, so buying is blocked until that request ends.
        mIsMaiXiaoJiIng = true;

        // The buy panel's level text is the source of the purchase level, so it must always hold a
        // plain integer string; setKeGouMaiData and initKeGouMaiData keep it that way.
        int level = Integer.valueOf((String) tv_kegoumai_chick_level.getText());
        double coin = JinBiUtils.getMaiRuCoin(level);
        // Coins are checked before addData, so a failed check never places a chick.
        if (!GameInfoUtils.getInstance().isCanSubTotalCoin(mContext, coin)) {
            // 金币不足
            showJinBiBuzuDialog();
            return;
        }
        // Coins are taken only when addData places the chick; a full board leaves the total as it
        // was.
        if (GameInfoUtils.getInstance().addData(level)) {
            GameInfoUtils.getInstance().subTotalCoin(mContext, coin);
            SoundUtils.getInstance(mContext).maiXiaoJi();
            tv_total_coin.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalCoin(mContext)));
            tv_create_coin_every_second.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalShouYiMeiMiao()) + "/秒");
            setKeGouMaiData();
            refreshView();
        }
        // Reached only after the coin check has passed; both the success and the full-board cases
        // end here.
        mIsMaiXiaoJiIng = false;
    }

    /**
     * 买入小鸡
     * 不减钱
     */
    private void addXiaoJi(int index, long level) {
        // Places a chick of the given level at a given seat without taking coins. The free-chick
        // reward uses it, and it shares the purchase flag with the paid version.
        if (mIsMaiXiaoJiIng) {
            return;
        }
        mIsMaiXiaoJiIng = true;
        // Unlike the paid purchase, the total-coin label is not refreshed here, because the coin
        // total does not change.
        if (GameInfoUtils.getInstance().addData(index, level)) {
            SoundUtils.getInstance(mContext).maiXiaoJi();
            tv_create_coin_every_second.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalShouYiMeiMiao()) + "/秒");
            refreshView();
        }
        mIsMaiXiaoJiIng = false;
    }

    public void addTreasureBox() {
        // Counts merges in a string preference. For example, a stored "4" becomes 5, which adds a
        // treasure box and resets the counter to "0"; a stored "2" is just saved as "3".
        String heBingXiaoJiWuCi = SettingConfig.getInstance(mContext).getStringPreference("HE_BING_XIAOJI_WUCI", "0");
        long num = Long.valueOf(heBingXiaoJiWuCi) + 1;
        if (num >= 5) {
            GameInfoUtils.getInstance().addTreasureBox();
            refreshView();
            // The counter is reset only when a box is added, so every fifth merge places one.
            SettingConfig.getInstance(mContext).setStringPreference("HE_BING_XIAOJI_WUCI", "0");
        } else {
            SettingConfig.getInstance(mContext).setStringPreference("HE_BING_XIAOJI_WUCI", num + "");
        }
    }

    /**
     * 删除小鸡
     *
     * @param index
     */
    private void removeXiaoJi(int index) {
        // Hides the chick in its seat while the sell dialog is open instead of removing it. Cancel
        // can then restore it, and confirm clears the slot.
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        ChickInfo chickInfo = chickList[index];
        chickInfo.setTouching(false);
        // tmpHide keeps the chick in the array but hidden, so income and seats are unchanged until
        // the sale is confirmed.
        chickInfo.setTmpHide(true);
        refreshView();
        showHuiShouChickDialog(index);
    }

    /**
     * 判断是否在回收鸡位置
     *
     * @param moveX
     * @param moveY
     * @return
     */
    public boolean isInDeleteButtonRect(int moveX, int moveY) {
        // Delegates to the chick layer, which owns the sell button's on-screen bounds.
        if (mChickViewLayout.isInDeleteButtonRect(moveX, moveY)) {
            return true;
        }
        return false;
    }

    /**
     * 设置回收状态
     *
     * @param deleting
     */
    private void setAddBtnIsDeleteState(boolean deleting) {
        // true shows the sell target and hides both buy views; false reverses that. The drag code
        // switches to true on pickup and back to false on every drop.
        if (deleting) {
            ll_buy_xiaoji.setVisibility(View.GONE);
            img_buy_xiaoji.setVisibility(View.GONE);
            img_remove_xiaoji.setVisibility(View.VISIBLE);
        } else {
            ll_buy_xiaoji.setVisibility(View.VISIBLE);
            img_buy_xiaoji.setVisibility(View.VISIBLE);
            img_remove_xiaoji.setVisibility(View.GONE);
        }
    }

    /**
     * 重置seat的状态
     */
    public void resetSeatState() {
        // Clears the merge-target highlight on every chick and redraws both layers; the pressed
        // flag is left unchanged.
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        for (int i = 0; i < chickList.length; i++) {
            ChickInfo info = chickList[i];
            if (info != null) {
                info.setSameLevel(false);
            }
        }
        mSeatViewLayout.refreshView();
        mChickViewLayout.refreshView();
    }

    /**
     * Empties the first seat holding a treasure box and redraws. The break means a single call
     * removes only one box, even if the board holds several.
     */
    public void clearTreasureBox() {
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        for (int i = 0; i < chickList.length; i++) {
            ChickInfo info = chickList[i];
            if (info != null) {
                if (info.getLevel() == ChickInfo.LEVEL_TREASURE_BOX) {
                    chickList[i] = null;
                    break;
                }
            }
        }
        mSeatViewLayout.refreshView();
        mChickViewLayout.refreshView();
    }


    /**
     * 显示金币不足DIalog
     */
    public synchronized void showJinBiBuzuDialog() {
        // Asks the server for the coin-shortage offer, then shows a dialog with the offered coins
        // and the ads left today. A rewarded video can earn those coins. The close button stays
        // locked for the countdown period, and the request's end releases the purchase flag.
        RequestParams requestParams = new RequestParams("https://api.example/CYAPI/coinNotEnough");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", User.getInstance(mContext).getId());
        requestParams.addBodyParameter("data", jsonObject.toString());
        requestParams.addBodyParameter("unionId", User.getInstance(mContext).getUnionId());
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    CoinNotEnoughResponse coinNotEnoughResponse = gson.fromJson(content, CoinNotEnoughResponse.class);
                    // The duplicate check runs after the reply arrives. Two quick requests can
                    // therefore both succeed, but only the first one builds a dialog.
                    if (mIShowJinBiBuzuDialogIng) {
                        return;
                    }
                    mIShowJinBiBuzuDialogIng = true;
                    AlertDialog dialog = DialogUtils.getScreenWidthDialog(mContext, R.layout.dialog_jinbi_buzu);
                    // Dismissal by any route clears the guard, so the next coin shortage can show
                    // the dialog again.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mIShowJinBiBuzuDialogIng = false;
                        }
                    });
                    LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
                    ll_close.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    // The close area is bound first and then made unclickable; the countdown's
                    // onFinish makes it clickable again.
                    ll_close.setClickable(false);
                    TextView tv_coin = (TextView) dialog.getWindow().findViewById(R.id.tv_coin);
                    TextView tv_tips = dialog.getWindow().findViewById(R.id.tv_tips);
                    //倒计时
                    TextView tv_time = (TextView) dialog.getWindow().findViewById(R.id.tv_time);
                    ImageView iv_close = dialog.getWindow().findViewById(R.id.iv_close);

                    // The offered coins arrive as a string and are parsed to a double for
                    // formatting; a parse failure falls into the catch and resets the guard.
                    tv_coin.setText(NumberUtils.getFormatedJinBi(Double.valueOf(coinNotEnoughResponse.getData().getCoin())));
                    // The tip is a string resource with the remaining ad count filled in, rendered
                    // as HTML.
                    tv_tips.setText(Html.fromHtml(mContext.getString(R.string.jinbi_buzu_tip_code, coinNotEnoughResponse.getData().getRemainingAds())));

                    LinearLayout ll_look_video = dialog.getWindow().findViewById(R.id.ll_look_video);
                    ll_look_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With zero ads left, a toast is shown and no ad is requested;
                            // otherwise showAdvVideo runs with this dialog, so it can be closed on
                            // reward.
                            if (coinNotEnoughResponse.getData().getRemainingAds().equals("0")) {
                                ToastUtil.showLong(mContext, "次数已用完");
                            } else {
                                showAdvVideo(dialog, coinNotEnoughResponse);
                            }
                        }
                    });
                    // 加载feed广告
                    LinearLayout advLayout = dialog.getWindow().findViewById(R.id.layout_adv);
                    ImageView bgIv = dialog.getWindow().findViewById(R.id.bg_iv);
                    // The animated GIF background is loaded at once and loaded again in the
                    // feed-ad callback, so it still shows after the ad fills the layout.
                    Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
                    AdUtils.loadFeedAd(mContext, mTTAdNative, AdvIdInfo.getInstance(mContext).getBuzhuX(), advLayout, new Callback_String() {
                        @Override
                        public void callback(String content) {
                            Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
                        }
                    });
                   // Counts down dialogCountTime in one-second steps. When it ends, the countdown
                   // label is hidden, the close icon shown and closing allowed.
                   new CountDownTimer(dialogCountTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows whole seconds left, rounded up. A tick with about 2990 ms left
                            // gives 2 + 1 = 3, and one with about 990 ms left gives 1.
                            tv_time.setText(String.valueOf(millisUntilFinished / 1000 + 1));
                        }

                        @Override
                        public void onFinish() {
                            ll_close.setClickable(true);
                            tv_time.setVisibility(View.GONE);
                            iv_close.setVisibility(View.VISIBLE);
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShowJinBiBuzuDialogIng = false;
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {
                // Runs after success or failure. It releases the purchase lock that addXiaoJi left
                // set when it found too few coins.
                mIsMaiXiaoJiIng = false;
            }
        });
    }

    private void showAdvVideo(AlertDialog dialog, CoinNotEnoughResponse coinNotEnoughResponse) {
        // The reply's getFirst value picks the order of ad sources. With "0", the ad loaded
        // through mTTAdNative is tried first and Gdt_RewardVideoActivity is the fallback; any
        // other value reverses the order.
        if (TextUtils.equals("0", coinNotEnoughResponse.getData().getAdsId().getFirst())) {
            String toutiaoAdsID = coinNotEnoughResponse.getData().getAdsId().getToutiaoAds();
            // The reward-video request uses the reply's ad id and the user id; onAdClose counts as
            // a finished reward.
            AdUtils.loadVideoAd((Activity) mContext, toutiaoAdsID, mTTAdNative, User.getInstance(mContext).getId(), new AdUtils.MyRewardAdInteractionListener(mContext) {
                @Override
                public void onAdClose() {
                    // On reward the shortage dialog is closed, the server is told through
                    // updataCoinByAds with the ads flag true, and the offered coins open a reward
                    // dialog that credits them when it closes.
                    dialog.dismiss();
                    HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_JINBI_BUZU, true, null);
                    showHuoDeJinBiDialog(Double.valueOf(coinNotEnoughResponse.getData().getCoin()));
                }

                @Override
                public void onVideoError() {
                    String gdtAdsID = coinNotEnoughResponse.getData().getAdsId().getTencentAds();
                    // If the first video fails to load, the second ad source is tried with the
                    // other id from the same reply. Only if that one also fails does a toast say
                    // no ad is available.
                    Gdt_RewardVideoActivity.show(mContext, gdtAdsID, new Gdt_RewardVideoActivity.OnGdtListener() {

                        @Override
                        public void onError() {
                            Toast.makeText(mContext, "暂无广告，请稍后再试", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess() {
                            dialog.dismiss();
                            HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_JINBI_BUZU, true, null);
                            showHuoDeJinBiDialog(Double.valueOf(coinNotEnoughResponse.getData().getCoin()));
                        }
                    });
                }

                @Override
                public void onAdShow() {
                }
            });

        } else {
            String gdtAdsID = coinNotEnoughResponse.getData().getAdsId().getTencentAds();
            // Same reward steps with the sources reversed; here the error callback starts the
            // video loaded through mTTAdNative.
            Gdt_RewardVideoActivity.show(mContext, gdtAdsID, new Gdt_RewardVideoActivity.OnGdtListener() {
                @Override
                public void onError() {
                    String toutiaoAdsID = coinNotEnoughResponse.getData().getAdsId().getToutiaoAds();
                    AdUtils.loadVideoAd((Activity) mContext, toutiaoAdsID, mTTAdNative, User.getInstance(mContext).getId(), new AdUtils.MyRewardAdInteractionListener(mContext) {
                        @Override
                        public void onAdClose() {
                            dialog.dismiss();
                            HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_JINBI_BUZU, true, null);
                            showHuoDeJinBiDialog(Double.valueOf(coinNotEnoughResponse.getData().getCoin()));
                        }

                        @Override
                        public void onAdShow() {

                        }
                    });

                }

                @Override
                public void onSuccess() {
                    // Success through either source runs the same three steps, so a reward is
                    // credited once per finished video.
                    dialog.dismiss();
                    HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_JINBI_BUZU, true, null);
                    showHuoDeJinBiDialog(Double.valueOf(coinNotEnoughResponse.getData().getCoin()));
                }
            });
        }
    }

    /**
     * 显示离线收益弹窗
     */
    public void showLiXianShouYiDialog() {
        // Requests the offline earnings, then shows them with a choice to claim them as they are
        // or doubled after a video. The claim and close buttons stay locked for the countdown
        // period.
        HttpUtils.coinForNotOnLine(mContext, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    CoinForNotOnLineResponse coinForNotOnLineResponse = gson.fromJson(content, CoinForNotOnLineResponse.class);
                    AlertDialog dialog = DialogUtils.getScreenWidthDialog(mContext, R.layout.dialog_lixian_shouyi);
                    LinearLayout btn_layout1 = dialog.getWindow().findViewById(R.id.btn_layout1);
                    LinearLayout btn_layout2 = dialog.getWindow().findViewById(R.id.btn_layout2);
                    // The reply's getRandom value picks which of two button layouts is shown; both
                    // are wired the same way, so only their look differs.
                    if (TextUtils.equals("1", coinForNotOnLineResponse.getData().getRandom())) {
                        btn_layout1.setVisibility(View.VISIBLE);
                        btn_layout2.setVisibility(View.GONE);
                    } else {
                        btn_layout1.setVisibility(View.GONE);
                        btn_layout2.setVisibility(View.VISIBLE);
                    }
                    //领取
                    TextView tv_lingqu = (TextView) dialog.getWindow().findViewById(R.id.tv_lingqu);
                    //领取 2
                    TextView tv_lingqu2 = (TextView) dialog.getWindow().findViewById(R.id.tv_lingqu2);
                    //双倍领取
                    LinearLayout ll_shuangbei_lingqu = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_shuangbei_lingqu);
                    //双倍领取 2
                    LinearLayout ll_shuangbei_lingqu2 = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_shuangbei_lingqu2);

                    // Plain claim: it closes the dialog and shows the reward at face value, then
                    // reports through updataCoinByAds with the ads flag false.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showHuoDeJinBiDialog(Double.valueOf(coinForNotOnLineResponse.getData().getCoin()));
                            HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_LIXIAN_JINBI, false, null);
                        }
                    };
                    // Doubled claim: the coins are doubled only after the video's onAdClose, which
                    // also reports to the server with the ads flag true.
                    View.OnClickListener onClickListener2 = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdUtils.loadVideoAd((Activity) mContext, AdvIdInfo.getInstance(mContext).getLixian(), mTTAdNative, User.getInstance(mContext).getId(), new AdUtils.MyRewardAdInteractionListener(mContext) {
                                @Override
                                public void onAdClose() {
                                    dialog.dismiss();
                                    HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_LIXIAN_JINBI, true, null);
                                    // For example, an offer of "1500" opens the reward dialog with
                                    // 3000.0, which is added to the total when that dialog closes.
                                    showHuoDeJinBiDialog(Double.valueOf(coinForNotOnLineResponse.getData().getCoin()) * 2);
                                }

                                @Override
                                public void onAdShow() {
                                }
                            });
                        }
                    };
                    tv_lingqu.setOnClickListener(onClickListener);
                    tv_lingqu2.setOnClickListener(onClickListener);
                    // Both plain claim buttons start unclickable. The countdown enables them,
                    // while the double buttons can be used at once.
                    tv_lingqu.setClickable(false);
                    tv_lingqu2.setClickable(false);
                    ll_shuangbei_lingqu.setOnClickListener(onClickListener2);
                    ll_shuangbei_lingqu2.setOnClickListener(onClickListener2);


                    LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
                    // Closing counts as a plain claim: it shows the same face-value reward and
                    // reports without the ads flag.
                    ll_close.setOnClickListener(v -> {
                        dialog.dismiss();
                        showHuoDeJinBiDialog(Double.valueOf(coinForNotOnLineResponse.getData().getCoin()));
                        HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_LIXIAN_JINBI, false, null);
                    });
                    // Close is locked like the claim buttons, so the countdown must end before the
                    // offer can be taken at face value.
                    ll_close.setClickable(false);
                    //金币
                    TextView tv_coin = (TextView) dialog.getWindow().findViewById(R.id.tv_coin);
                    //倒计时
                    TextView tv_time = (TextView) dialog.getWindow().findViewById(R.id.tv_time);
                    ImageView iv_close = dialog.getWindow().findViewById(R.id.iv_close);

                    tv_coin.setText(NumberUtils.getFormatedJinBi(Double.valueOf(coinForNotOnLineResponse.getData().getCoin())));
                    // 加载feed广告
                    LinearLayout advLayout = dialog.getWindow().findViewById(R.id.layout_adv);
                    ImageView bgIv = dialog.getWindow().findViewById(R.id.bg_iv);
                    // Feed ad and GIF background are loaded the same way as in the shortage
                    // dialog, with the ad id for this offer.
                    Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
                    AdUtils.loadFeedAd(mContext, mTTAdNative, AdvIdInfo.getInstance(mContext).getLixianX(), advLayout, new Callback_String() {
                        @Override
                        public void callback(String content) {
                            Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
                        }
                    });
                    // The claim buttons show the remaining seconds, then change to the claim
                    // label. The close icon replaces the timer text at the end.
                    new CountDownTimer(dialogCountTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_lingqu.setText((millisUntilFinished / 1000 + 1) + "秒");
                            tv_lingqu2.setText((millisUntilFinished / 1000 + 1) + "秒");
                        }

                        @Override
                        public void onFinish() {
                            tv_lingqu.setText("领取");
                            tv_lingqu.setClickable(true);
                            tv_lingqu2.setText("领取");
                            tv_lingqu2.setClickable(true);
                            ll_close.setClickable(true);
                            tv_time.setVisibility(View.GONE);
                            iv_close.setVisibility(View.VISIBLE);
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 显示整点金币弹窗
     */
    public void showZhengDianJinBiDialog() {
        // Requests the hourly coin reward and shows it in the offline-income layout under its own
        // title. It restarts the hourly countdown from the reply's next time, and offers a plain
        // claim or a doubled claim after a video.
        HttpUtils.getTimeCoin(mContext, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    GetTimeCoinResponse getTimeCoinResponse = gson.fromJson(content, GetTimeCoinResponse.class);
                    // The offline-income layout is reused; only the title, texts and ad ids
                    // differ.
                    AlertDialog dialog = DialogUtils.getScreenWidthDialog(mContext, R.layout.dialog_lixian_shouyi);
                    LinearLayout btn_layout1 = dialog.getWindow().findViewById(R.id.btn_layout1);
                    LinearLayout btn_layout2 = dialog.getWindow().findViewById(R.id.btn_layout2);
                    if (TextUtils.equals("1", getTimeCoinResponse.getData().getRandom())) {
                        btn_layout1.setVisibility(View.VISIBLE);
                        btn_layout2.setVisibility(View.GONE);
                    } else {
                        btn_layout1.setVisibility(View.GONE);
                        btn_layout2.setVisibility(View.VISIBLE);
                    }
                    //领取
                    TextView tv_lingqu = (TextView) dialog.getWindow().findViewById(R.id.tv_lingqu);
                    //领取 2
                    TextView tv_lingqu2 = (TextView) dialog.getWindow().findViewById(R.id.tv_lingqu2);
                    //双倍领取
                    LinearLayout ll_shuangbei_lingqu = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_shuangbei_lingqu);
                    //双倍领取 2
                    LinearLayout ll_shuangbei_lingqu2 = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_shuangbei_lingqu2);

                    // Plain hourly claim, at face value, reported through the hourly mode of
                    // updataCoinByAds without the ads flag.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showHuoDeJinBiDialog(Double.valueOf(getTimeCoinResponse.getData().getCoin()));
                            HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_ZHENGDIANJINBI, false, null);
                        }
                    };

                    // Doubled hourly claim after a rewarded video, reported with the ads flag
                    // true.
                    View.OnClickListener onClickListener2 = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdUtils.loadVideoAd((Activity) mContext, AdvIdInfo.getInstance(mContext).getZhengdian(), mTTAdNative, User.getInstance(mContext).getId(), new AdUtils.MyRewardAdInteractionListener(mContext) {
                                @Override
                                public void onAdClose() {
                                    dialog.dismiss();
                                    HttpUtils.updataCoinByAds(mContext, HttpUtils.UPDATACOINBYADS_MODE_ZHENGDIANJINBI, true, null);
                                    // Twice the offered coins, as in the doubled offline claim;
                                    // for example "200" credits 400.0 when the reward dialog
                                    // closes.
                                    showHuoDeJinBiDialog(Double.valueOf(getTimeCoinResponse.getData().getCoin()) * 2);
                                }

                                @Override
                                public void onAdShow() {
                                }
                            });
                        }
                    };
                    tv_lingqu.setOnClickListener(onClickListener);
                    tv_lingqu2.setOnClickListener(onClickListener);
                    tv_lingqu.setClickable(false);
                    tv_lingqu2.setClickable(false);
                    ll_shuangbei_lingqu.setOnClickListener(onClickListener2);
                    ll_shuangbei_lingqu2.setOnClickListener(onClickListener2);

                    //标题
                    TextView tv_title = dialog.getWindow().findViewById(R.id.tv_title);
                    //金币
                    TextView tv_coin = (TextView) dialog.getWindow().findViewById(R.id.tv_coin);
                    // The shared layout's title is replaced, so it no longer shows the
                    // offline-income title.
                    tv_title.setText("整点金币");
                    tv_coin.setText(NumberUtils.getFormatedJinBi(Double.valueOf(getTimeCoinResponse.getData().getCoin())));
                    // Opening the dialog already restarts the hourly countdown from the server's
                    // next time and disables the slot.
                    setZhengDianJinBiDaoJiShi(Long.valueOf(getTimeCoinResponse.getData().getGetCoinTime()));

                    ImageView bgIv = dialog.getWindow().findViewById(R.id.bg_iv);
                    Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
                    // 加载feed广告
                    LinearLayout advLayout = dialog.getWindow().findViewById(R.id.layout_adv);
                    AdUtils.loadFeedAd(mContext, mTTAdNative, AdvIdInfo.getInstance(mContext).getZhengdianX(), advLayout, new Callback_String() {
                        @Override
                        public void callback(String content) {
                            Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
                        }
                    });


                    // Only the claim buttons are unlocked here; this countdown does not touch the
                    // close area or the timer label.
                    new CountDownTimer(dialogCountTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_lingqu.setText((millisUntilFinished / 1000 + 1) + "秒后领取");
                            tv_lingqu2.setText((millisUntilFinished / 1000 + 1) + "秒后领取");
                        }

                        @Override
                        public void onFinish() {
                            tv_lingqu.setText("领取");
                            tv_lingqu.setClickable(true);
                            tv_lingqu2.setText("领取");
                            tv_lingqu2.setClickable(true);
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 显示获得金币弹窗
     */

    public void showHuoDeJinBiDialog(double coin) {
        // Shows an amount of coins and credits it when the dialog closes by any route. The claim
        // button stays locked until the countdown ends.
        AlertDialog dialog = DialogUtils.getScreenWidthDialog(mContext, R.layout.dialog_huode_jinbi);
        TextView tv_coin = (TextView) dialog.getWindow().findViewById(R.id.tv_coin);
        tv_coin.setText(NumberUtils.getFormatedJinBi(coin));
        TextView timer_tv = (TextView) dialog.getWindow().findViewById(R.id.timer_tv);

        timer_tv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The listener is bound first and the button disabled; onFinish re-enables it and changes
        // its label.
        timer_tv.setClickable(false);
        new CountDownTimer(dialogCountTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer_tv.setText(TextUtils.concat(String.valueOf(millisUntilFinished / 1000 + 1), "秒后领取"));
            }

            @Override
            public void onFinish() {
                timer_tv.setText("领取");
                timer_tv.setClickable(true);
            }
        }.start();
        // Crediting happens on dismiss, so whatever closes the dialog adds the coins once, plays
        // the sound and refreshes the total.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The coin argument is captured here, so callers that double it must do so before
                // calling, as the video paths do.
                GameInfoUtils.getInstance().addTotalCoin(mContext, coin);
                SoundUtils.getInstance(mContext).tanChuangJinBi();
                tv_total_coin.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalCoin(mContext)));
            }
        });
        LinearLayout layout = dialog.getWindow().findViewById(R.id.layout_adv);

        ImageView bgIv = dialog.getWindow().findViewById(R.id.bg_iv);
        Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
        // 加载feed广告
        AdUtils.loadFeedAd(mContext, mTTAdNative, AdvIdInfo.getInstance(mContext).getHuodeX(), layout, new Callback_String() {
            @Override
            public void callback(String content) {
                Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
            }
        });

    }

    /**
     * 显示回收小鸡Dialog
     */
    private void showHuiShouChickDialog(int index) {
        // Confirms the sale of the chick dragged onto the sell target. Close and cancel restore
        // it, while confirm pays its sell price and empties its seat. Each path removes the
        // floating chick kept after the drop.
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        ChickInfo chickInfo = chickList[index];
        AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_huishou_chick);
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        // Close and cancel undo removeXiaoJi: the chick becomes visible again and the floating
        // copy is removed.
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
            chickInfo.setTmpHide(false);
            removeView(mFloatChickView);
            mFloatChickView = null;
            refreshView();
        });
        ImageView img_chick = (ImageView) dialog.getWindow().findViewById(R.id.img_chick);
        img_chick.setImageResource(ResUtils.getChickImage(chickInfo.getLevel()));
        TextView tv_level = (TextView) dialog.getWindow().findViewById(R.id.tv_level);
        tv_level.setText("" + chickInfo.getLevel());

        TextView tv_coin = (TextView) dialog.getWindow().findViewById(R.id.tv_coin);
        // The sell price is shown as the string JinBiUtils returns, and confirm parses the same
        // string to credit it.
        tv_coin.setText(JinBiUtils.getMaiChuCoin(chickInfo.getLevel()));

        TextView tv_cancel = (TextView) dialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            chickInfo.setTmpHide(false);
            removeView(mFloatChickView);
            mFloatChickView = null;
            refreshView();
        });
        // Confirm pays first and then empties the slot; the level is read before the slot is
        // nulled.
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            GameInfoUtils.getInstance().addTotalCoin(mContext, Double.valueOf(JinBiUtils.getMaiChuCoin(chickList[index].getLevel())));
            // Emptying the slot removes the chick from the board and from income, so the
            // per-second label is recomputed below.
            chickList[index] = null;//删除
            removeView(mFloatChickView);
            mFloatChickView = null;
            SoundUtils.getInstance(mContext).tanChuangJinBi();
            tv_create_coin_every_second.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalShouYiMeiMiao()) + "/秒");
            refreshView();
        });
    }

    /**
     * 显示抽分红弹窗
     */
    private void showChouFenHongJiDialog() {
        // Fetches the dividend draw's prizes and counts, then shows them in a grid. Start posts a
        // draw; a background thread then steps a highlight around the grid, stops on the winning
        // cell and opens the matching reward.
        HttpUtils.initChouFenHongJiZhuanPan(mContext, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    InitTurntableResponse initTurntableResponse = gson.fromJson(content, InitTurntableResponse.class);

                    // The returned counts are saved to the user record, so the start button's
                    // check and the draw request read current values.
                    User.getInstance(mContext).setTodayTurnNum(mContext, initTurntableResponse.getData().getTodayTurnNum());
                    User.getInstance(mContext).setTodayExchangeLotteryNum(mContext, initTurntableResponse.getData().getTodayExchangeLotteryNum());

                    // The prize list is shared by the adapter and the stepping thread, which
                    // changes each item's selected flag.
                    final List<TurnTableItem> data = initTurntableResponse.getData().getTurnList();

                    AlertDialog dialog = DialogUtils.getScreenWidthDialog(mContext, R.layout.dialog_chou_fenhongji);
                    LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
                    ll_close.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    // Closing the dialog fetches the draw setup again with no callback, so the
                    // stored counts are refreshed for next time.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            HttpUtils.initChouFenHongJiZhuanPan(mContext, null);
                        }
                    });
                    TextView tv_todayTurnNum = (TextView) dialog.getWindow().findViewById(R.id.tv_todayTurnNum);
                    // The count label comes from the user record, which was updated from this
                    // reply just above.
                    tv_todayTurnNum.setText("抽奖次数：" + User.getInstance(mContext).getTodayTurnNum());
                    final GridView gv_fenhongji = (GridView) dialog.getWindow().findViewById(R.id.gv_fenhongji);
                    final ChouFenHongJiItemAdapter adapter = new ChouFenHongJiItemAdapter(mContext, data);
                    gv_fenhongji.setAdapter(adapter);
                    // The grid is disabled so its cells cannot be tapped; only the highlight
                    // animation changes them.
                    gv_fenhongji.setEnabled(false);
                    // Highlight position kept across spins while this dialog is open. It starts at
                    // -1 so the first step lands on cell 0.
                    int[] curIndex = {-1};

                    // A one-element array lets the inner listeners re-enable this button.
                    final TextView[] tv_start_choujiang = new TextView[1];
                    tv_start_choujiang[0] = (TextView) dialog.getWindow().findViewById(R.id.tv_start_choujiang);
                    tv_start_choujiang[0].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //请求数据
                            String todayTurnNum = User.getInstance(mContext).getTodayTurnNum();
                            // An empty or "0" draw count stops with a toast before any request;
                            // for example "2" goes ahead.
                            if (TextUtils.isEmpty(todayTurnNum) || todayTurnNum.equals("0")) {
                                ToastUtil.showLong(mContext, "次数已用完");
                                return;
                            }
                            // Disabled until the spin finishes or the request fails, so one spin
                            // runs at a time.
                            tv_start_choujiang[0].setEnabled(false);
                            LoadingDialog.show(mContext);
                            RequestParams params = new RequestParams("https://api.example/CYAPI/chouTurntable");
                            JsonObject jsonObject = new JsonObject();
                            // mainType "2" selects this draw; the lucky wheel sends "1" to the
                            // same endpoint.
                            jsonObject.addProperty("mainType", "2");
                            jsonObject.addProperty("todayExchangeLotteryNum", User.getInstance(mContext).getTodayExchangeLotteryNum());
                            jsonObject.addProperty("todayTurnNum", User.getInstance(mContext).getTodayTurnNum());
                            params.addBodyParameter("data", jsonObject.toString());
                            httpApi.postWithToken(params, new httpApi.XCallBack() {
                                @Override
                                public void onSuccess(String content) {
                                    try {
                                        Gson gson = new Gson();
                                        ChouTurntableResponse chouTurntableResponse = gson.fromJson(content, ChouTurntableResponse.class);
                                        tv_todayTurnNum.setText("抽奖次数：" + chouTurntableResponse.getData().getTodayTurnNum()); //抽奖次数

                                        // The server's remaining count replaces the local one, so
                                        // the start check uses it on the next tap.
                                        User.getInstance(mContext).setTodayTurnNum(mContext, chouTurntableResponse.getData().getTodayTurnNum() + "");
                                        final int winIndex = chouTurntableResponse.getData().getWinIndex();

                                        // The stepping runs on its own thread because it sleeps
                                        // between steps. Each adapter refresh is posted to the UI
                                        // thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Steps needed to finish one full lap and land on
                                                    // the winner. With 8 cells, current -1 and winner 3:
                                                    // 8 + 4 = 12 steps, ending at 11 mod 8 = 3. With
                                                    // current 5 and winner 2: 8 + (8 - 5 + 2) = 13, and
                                                    // 5 + 13 = 18 ends at 2. If the winner equals the
                                                    // current cell, the spin takes two full laps.
                                                    int xunHuanTimes = winIndex > curIndex[0] ? data.size() + (winIndex - curIndex[0]) : data.size() + (data.size() - curIndex[0] + winIndex);
                                                    for (int i = 0; i < xunHuanTimes; i++) {
                                                        curIndex[0]++;
                                                        // Wraps the highlight past the last cell back to
                                                        // cell 0.
                                                        if (curIndex[0] >= data.size()) {
                                                            curIndex[0] = 0;
                                                        }
                                                        // Exactly one cell is marked selected on each step;
                                                        // all others are cleared first.
                                                        for (TurnTableItem turnTableItem : data) {
                                                            turnTableItem.setSelected(false);
                                                        }
                                                        data.get(curIndex[0]).setSelected(true);
                                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The adapter is refreshed on the UI thread, because
                                                                // views may only be touched there.
                                                                adapter.notifyDataSetChanged();
                                                            }
                                                        });
                                                        // Each step lasts 80 ms, so 12 steps take about one
                                                        // second.
                                                        Thread.sleep(80);
                                                    }
                                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The result dialog opens on the UI thread after the
                                                            // last step, and the start button is released at the
                                                            // same time.
                                                            showChouFenHongJiResultDialog(chouTurntableResponse.getData().getWin()); //显示弹窗
                                                            tv_start_choujiang[0].setEnabled(true);
                                                        }
                                                    });
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // If the reply cannot be parsed, the button is released
                                        // here, because no thread was started to release it.
                                        tv_start_choujiang[0].setEnabled(true);
                                    }
                                }

                                @Override
                                public void onError() {
                                    // A network error also releases the button; onFinished then
                                    // closes the loading dialog in both cases.
                                    tv_start_choujiang[0].setEnabled(true);
                                }

                                @Override
                                public void onFinished() {
                                    LoadingDialog.cancel();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sends a dividend-draw prize to its handler by turn type: event 30 for "1", a timed dividend
     * for "2", a red packet for "3" and coins for "4" to "7". "8" and unknown types show nothing.
     */
    private void showChouFenHongJiResultDialog(TurnTableItem win) {
        switch (win.getTurnType()) {
            case "1":
                // Type "1" is handed to EventBus subscribers as event 30 with no data.
                EventBus.getDefault().post(new MessageEvent(30));
                break;
            case "2":
                //限时分红机
                showChouFenHongJiHuoDeXianShiFenHongJiDialog(win);
                break;
            case "3":
                //分红红包
                showChouFenHongJiHuoDeHongBao(win.getCoin());
                break;
            // Four prize types share the coin reward; the coin string is parsed and credited when
            // that dialog closes.
            case "4":
            case "5":
            case "6":
            case "7":
                showHuoDeJinBiDialog(Double.valueOf(win.getCoin()));
                //金币
                break;
            case "8":
                break;
        }
    }

    /**
     * 显示转盘弹窗
     */
    private void showZhuanPanDialog() {
        // Fetches the lucky wheel's setup, loads its background image and lets each start tap
        // rotate the wheel to the server's winning sector. The reward shows when the rotation
        // ends. Another button here earns five extra tickets through a video.
        HttpUtils.initXinYunDaZhuanPan(mContext, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String content) {
                try {
                    Gson gson = new Gson();
                    InitTurntableResponse initTurntableResponse = gson.fromJson(content, InitTurntableResponse.class);

                    User.getInstance(mContext).setTodayTurnNum(mContext, initTurntableResponse.getData().getTodayTurnNum());
                    User.getInstance(mContext).setTodayExchangeLotteryNum(mContext, initTurntableResponse.getData().getTodayExchangeLotteryNum());

                    final List<TurnTableItem> data = initTurntableResponse.getData().getTurnList();

                    AlertDialog dialog = DialogUtils.getScreenWidthDialog(mContext, R.layout.dialog_choujiang);
                    LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
                    ll_close.setOnClickListener(v -> {
                        dialog.dismiss();
                    });

                    // On close, the red dot is synced with the stored ticket count and the wheel
                    // setup is fetched again in the background.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            String todayExchangeLotteryNum = User.getInstance(mContext).getTodayExchangeLotteryNum();
                            if (TextUtils.isEmpty(todayExchangeLotteryNum) || todayExchangeLotteryNum.equals("0")) {
                                img_zhuanpan_red_dot.setVisibility(GONE);
                            } else {
                                img_zhuanpan_red_dot.setVisibility(VISIBLE);

                            }
                            HttpUtils.initXinYunDaZhuanPan(mContext, null);
                        }
                    });

                    final TextView tv_todayTurnNum = (TextView) dialog.getWindow().findViewById(R.id.tv_todayTurnNum);
                    // This wheel shows its ticket count, stored as todayExchangeLotteryNum, not
                    // the dividend draw's turn count.
                    tv_todayTurnNum.setText(User.getInstance(mContext).getTodayExchangeLotteryNum());
                    final ImageView imgStart = (ImageView) dialog.getWindow().findViewById(R.id.img_start);
                    final ImageView img_choujiang_zhuanpan = (ImageView) dialog.getWindow().findViewById(R.id.img_choujiang_zhuanpan);

                    // The wheel face comes from a server-provided image. The bundled drawable is
                    // used while loading and when the address fails or is missing.
                    Glide.with(mContext).load(SystemInfo.getChouJiangBg(mContext))
                            .error(R.drawable.ic_choujiang_zhuanpan)
                            .placeholder(R.drawable.ic_choujiang_zhuanpan)
                            .fallback(R.drawable.ic_choujiang_zhuanpan)
                            .into(img_choujiang_zhuanpan);

                    // Rotation and last winning sector are kept across spins, so each spin starts
                    // where the previous one stopped.
                    long[] startDegree = {0};
                    int[] lastIndex = {0};
                    // Degrees per sector, using integer division; for example 8 sectors give 45.
                    int angle = 360 / data.size();

                    //转盘请求数据
                    imgStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String todayExchangeLotteryNum = User.getInstance(mContext).getTodayExchangeLotteryNum();
                            // An empty or "0" ticket count stops with a toast before any request.
                            if (TextUtils.isEmpty(todayExchangeLotteryNum) || todayExchangeLotteryNum.equals("0")) {
                                ToastUtil.showLong(mContext, "次数已用完，请明日再来");
                                return;
                            }
                            imgStart.setEnabled(false);
                            LoadingDialog.show(mContext);
                            RequestParams params = new RequestParams("https://api.example/CYAPI/chouTurntable");
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("mainType", "1");
                            jsonObject.addProperty("todayExchangeLotteryNum", User.getInstance(mContext).getTodayExchangeLotteryNum());
                            jsonObject.addProperty("todayTurnNum", User.getInstance(mContext).getTodayTurnNum());
                            params.addBodyParameter("data", jsonObject.toString());
                            httpApi.postWithToken(params, new httpApi.XCallBack() {
                                @Override
                                public void onSuccess(String content) {
                                    try {
                                        Gson gson = new Gson();
                                        ChouTurntableResponse chouTurntableResponse = gson.fromJson(content, ChouTurntableResponse.class);
                                        // The reply's turn count is used as this wheel's ticket
                                        // count: it is shown and saved under
                                        // todayExchangeLotteryNum.
                                        tv_todayTurnNum.setText(chouTurntableResponse.getData().getTodayTurnNum() + "");
                                        User.getInstance(mContext).setTodayExchangeLotteryNum(mContext, chouTurntableResponse.getData().getTodayTurnNum() + "");
                                        //获奖的下标
                                        final int winIndex = chouTurntableResponse.getData().getWinIndex();
                                        int time = 500; //每转一圈的毫秒数
                                        // Sectors to advance from the last winner to the new one,
                                        // kept non-negative by adding the size. With 8 sectors,
                                        // last 6 and winner 2: (8 + 2 - 6) % 8 = 4.
                                        int index = (data.size() + winIndex - lastIndex[0]) % data.size();
                                        // Two full turns plus the sector offset. With 45-degree
                                        // sectors and an offset of 3, that is 720 + 135 = 855
                                        // degrees.
                                        final long degree = 720 + angle * index;
                                        RotateAnimation animation = new RotateAnimation(startDegree[0], startDegree[0] + degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        // The start angle is advanced before the animation runs,
                                        // and fillAfter keeps the face there for the next spin.
                                        startDegree[0] += degree;
                                        lastIndex[0] = winIndex;
                                        animation.setFillAfter(true);// 保持动画结束时的状态
                                        // Duration is 500 ms per full turn of the total angle; for
                                        // example 855 degrees gives 855 * 500 / 360 = 1187 ms.
                                        animation.setDuration(degree * time / 360);// 设置动画持续的时间
                                        animation.setRepeatCount(0);// 设置重复次数
                                        animation.setInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator);
                                        img_choujiang_zhuanpan.startAnimation(animation);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                // The reward and the start button are both tied to
                                                // the end of the rotation, so a new spin cannot
                                                // start mid-turn.
                                                showZhuanPanResultDialog(chouTurntableResponse.getData().getWin());
                                                imgStart.setEnabled(true);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        imgStart.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onError() {
                                    imgStart.setEnabled(true);
                                }

                                @Override
                                public void onFinished() {
                                    LoadingDialog.cancel();
                                }
                            });
                        }
                    });


                    //看广告，领取5张抽奖券
                    LinearLayout ll_add_choujiang_cishu = dialog.getWindow().findViewById(R.id.ll_add_choujiang_cishu);
                    // Passes this dialog's count label, so the ticket reward can update it in
                    // place.
                    ll_add_choujiang_cishu.setOnClickListener(v -> {
                        showLingQu5CiChouJiangJiHuiDialog(tv_todayTurnNum);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reuses the offline-income layout as an offer of five wheel tickets. A video followed by a
     * server call adds the tickets, and the count label passed in is updated when that call
     * succeeds.
     */
    public void showLingQu5CiChouJiangJiHuiDialog(TextView tv_todayTurnNum) {
        AlertDialog dialog = DialogUtils.getScreenWidthDialog(mContext, R.layout.dialog_lixian_shouyi);
        LinearLayout btn_layout1 = dialog.getWindow().findViewById(R.id.btn_layout1);
        LinearLayout btn_layout2 = dialog.getWindow().findViewById(R.id.btn_layout2);
        // Only the first button layout is used, and its plain button becomes a cancel button.
        btn_layout1.setVisibility(View.VISIBLE);
        btn_layout2.setVisibility(View.GONE);
        //标题
        TextView tv_title = dialog.getWindow().findViewById(R.id.tv_title);
        // The title is hidden, and the coin line below becomes the offer text with its icon
        // removed.
        tv_title.setVisibility(View.GONE);

        //领取
        TextView tv_lingqu = (TextView) dialog.getWindow().findViewById(R.id.tv_lingqu);
        tv_lingqu.setText("取消");

        //双倍领取
        LinearLayout ll_shuangbei_lingqu = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_shuangbei_lingqu);
        TextView tv_shuangbei_lingqu = (TextView) dialog.getWindow().findViewById(R.id.tv_shuangbei_lingqu);
        tv_shuangbei_lingqu.setText("领取");

        // The plain button only closes the dialog; no reward and no server report go with it.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rewarded video uses a fixed slot id, unlike the shortage and offline
                // dialogs, whose ids come from the server or AdvIdInfo.
                AdUtils.loadVideoAd((Activity) mContext, "REWARD_VIDEO_SLOT_ID_A", mTTAdNative, User.getInstance(mContext).getId(), new AdUtils.MyRewardAdInteractionListener(mContext) {
                    @Override
                    public void onAdClose() {
                        // The ticket request carries no body; the server returns the new ticket
                        // count.
                        RequestParams requestParams = new RequestParams("https://api.example/CYAPI/addTurntableTimes");
                        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
                            @Override
                            public void onSuccess(String content) {
                                try {
                                    Gson gson = new Gson();
                                    AddTurntableTimesResponse addTurntableTimesResponse = gson.fromJson(content, AddTurntableTimesResponse.class);
                                    // The dialog closes and the count is saved only when the reply
                                    // code is "1"; other codes leave the dialog open.
                                    if (addTurntableTimesResponse.getCode().equals("1")) {
                                        dialog.dismiss();
                                        User.getInstance(mContext).setTodayExchangeLotteryNum(mContext, addTurntableTimesResponse.getData().getTodayTurnNum());
                                        // The label passed in is refreshed from the stored count,
                                        // so the wheel dialog behind it shows the new tickets.
                                        tv_todayTurnNum.setText(User.getInstance(mContext).getTodayExchangeLotteryNum());
                                        showHuoDe5CiChouJiangQuanDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }

                    @Override
                    public void onAdShow() {
                    }
                });
            }
        };
        tv_lingqu.setOnClickListener(onClickListener);

        // The cancel button is locked for the countdown like the claim buttons elsewhere, while
        // the video button can be used at once.
        tv_lingqu.setClickable(false);
        ll_shuangbei_lingqu.setOnClickListener(onClickListener2);

        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ll_close.setClickable(false);

        //金币
        TextView tv_coin = (TextView) dialog.getWindow().findViewById(R.id.tv_coin);
        tv_coin.setCompoundDrawables(null, null, null, null);
        tv_coin.setText("领取5次抽奖机会");
        //倒计时
        TextView tv_time = (TextView) dialog.getWindow().findViewById(R.id.tv_time);
        ImageView iv_close = dialog.getWindow().findViewById(R.id.iv_close);

        // 加载feed广告
        LinearLayout advLayout = dialog.getWindow().findViewById(R.id.layout_adv);
        ImageView bgIv = dialog.getWindow().findViewById(R.id.bg_iv);
        Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
        // The feed ad uses a fixed slot id, the same one as the five-ticket result dialog.
        AdUtils.loadFeedAd(mContext, mTTAdNative, "FEED_SLOT_ID_A", advLayout, new Callback_String() {
            @Override
            public void callback(String content) {
                Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
            }
        });


        new CountDownTimer(dialogCountTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_lingqu.setText((millisUntilFinished / 1000 + 1) + "秒");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the cancel label is restored and both closing controls
                // are unlocked.
                tv_lingqu.setText("取消");
                tv_lingqu.setClickable(true);
                ll_close.setClickable(true);
                tv_time.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
            }
        }.start();

    }

    /**
     * Shows that five tickets were gained. It reuses the coin-reward layout, but nothing is
     * credited on dismiss, because the tickets were already saved.
     */
    public void showHuoDe5CiChouJiangQuanDialog() {
        AlertDialog dialog = DialogUtils.getScreenWidthDialog(mContext, R.layout.dialog_huode_jinbi);
        TextView tv_coin = (TextView) dialog.getWindow().findViewById(R.id.tv_coin);
        tv_coin.setText("5张抽奖券");
        tv_coin.setCompoundDrawables(null, null, null, null);
        TextView timer_tv = (TextView) dialog.getWindow().findViewById(R.id.timer_tv);
        timer_tv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        timer_tv.setClickable(false);
        new CountDownTimer(dialogCountTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer_tv.setText(TextUtils.concat(String.valueOf(millisUntilFinished / 1000 + 1), "秒后领取"));
            }

            @Override
            public void onFinish() {
                timer_tv.setText("领取");
                timer_tv.setClickable(true);
            }
        }.start();
        // The dismiss listener is empty, unlike showHuoDeJinBiDialog, which credits coins there.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        LinearLayout layout = dialog.getWindow().findViewById(R.id.layout_adv);
        ImageView bgIv = dialog.getWindow().findViewById(R.id.bg_iv);
        Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
        AdUtils.loadFeedAd(mContext, mTTAdNative, "FEED_SLOT_ID_A", layout, new Callback_String() {
            @Override
            public void callback(String content) {
                Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
            }
        });
    }

    /**
     * Sends a lucky-wheel prize by turn type: "1" to "4" credit coins, and "5" and "6" show the
     * gift dialog. "7", "8" and unknown types show nothing.
     */
    private void showZhuanPanResultDialog(TurnTableItem win) {
        switch (win.getTurnType()) {
            case "1":
            case "2":
            case "3":
            case "4":
                showHuoDeJinBiDialog(Double.valueOf(win.getCoin()));
                //金币
                break;
            // Case "5" falls through to "6", so both open the same dialog, and that dialog picks
            // the title from the type.
            case "5":
                //下次奖励翻5倍
            case "6":
                //下次奖励翻10倍
                showChouJiangHuoDeLiBao(win);
                break;
            // These types close no dialog and credit nothing after the spin.
            case "7":
                break;
            case "8":
                break;
        }
    }

    /**
     * 获得分红展示
     */
    private void showHuoDeFenHongJiDialog() {
        // Builds a dialog whose close control only dismisses it; it sets no texts and no reward.
        AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_huode_xianshi_fenhongji);
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
        });


    }

    /**
     * 获得新的小鸡
     */
    private void showHuoDeXindeXiaoJiDialog() {
        // Runs after each merge. It finds the highest chick on the board, and only a new record
        // level opens the dialog and updates the buy panel and stored maximum. For example,
        // merging two level-4 chicks when the record is 4 gives 5 and opens it.
        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        long maxLevel = 0;
        ChickInfo maxChickInfo = null;
        // Empty seats are skipped. The first chick of the highest level wins, and ties keep the
        // earlier slot.
        for (ChickInfo chickInfo : chickList) {
            if (chickInfo != null) {
                if (chickInfo.getLevel() > maxLevel) {
                    maxLevel = chickInfo.getLevel();
                    maxChickInfo = chickInfo;
                }
            }
        }
        // Equal or lower levels leave everything unchanged, so repeat merges at a level already
        // reached stay silent.
        if (maxLevel > GameInfoUtils.getInstance().getMaxLevel(mContext)) {
            setKeGouMaiData();
            // The stored maximum is raised to the new record, so later checks compare against it.
            GameInfoUtils.getInstance().setMaxLevel(mContext, maxLevel);
            AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_huode_xin_xiaoji);
            LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
            ll_close.setOnClickListener(v -> {
                dialog.dismiss();
            });
            ImageView imageView = (ImageView) dialog.getWindow().findViewById(R.id.img_chick);
            imageView.setImageResource(ResUtils.getChickImage(maxChickInfo.getLevel()));
            TextView tv_level = (TextView) dialog.getWindow().findViewById(R.id.tv_level);
            tv_level.setText("" + maxChickInfo.getLevel());

            TextView tv_chick_name = (TextView) dialog.getWindow().findViewById(R.id.tv_chick_name);
            tv_chick_name.setText(ResUtils.getChickName(maxChickInfo.getLevel()));

            TextView tv_jie = (TextView) dialog.getWindow().findViewById(R.id.tv_jie);
            tv_jie.setText(ResUtils.getChickJieStr(maxChickInfo.getLevel()));

            LinearLayout ll_jie = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_jie);
            if (ResUtils.getChickJieNum(maxChickInfo.getLevel()) == 0) {
                ll_jie.setVisibility(View.INVISIBLE);
            } else {
                ll_jie.setVisibility(View.VISIBLE);
            }


            TextView tv_tip = (TextView) dialog.getWindow().findViewById(R.id.tv_tip);
            TextView tv_confirm = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);


            // From level 5 on, the state is uploaded right away, a stored preference is cleared
            // and confirm opens the dividend draw. Below 5, confirm only closes the dialog.
            if (maxLevel >= 5) {
                // The upload is not left for the next heartbeat, so the server sees the new
                // maximum at once.
                uploadGameInfo();

                SettingConfig.getInstance(mContext).setStringPreference("initturntable_fenhongji", "");
                tv_tip.setVisibility(View.VISIBLE);
                tv_confirm.setText("去抽奖");
                tv_confirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    showChouFenHongJiDialog();
                });
            } else {
                tv_tip.setVisibility(View.GONE);
                tv_confirm.setText("好的");
                tv_confirm.setOnClickListener(v -> {
                    dialog.dismiss();
                });
            }
        }
    }

    /**
     * 显示获得金币
     *
     * @param coin
     */
    private void showChouJiangHuoDeJinBi(double coin) {
        // Shows a coin prize. Both close and confirm credit the coins, play the sound and refresh
        // the total; dismissing the dialog in any other way credits nothing.
        AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_choujiang_huode_jinbi);
        TextView tv_coin = (TextView) dialog.getWindow().findViewById(R.id.tv_coin);
        tv_coin.setText(NumberUtils.getFormatedJinBi(coin));


        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        // Crediting happens in each click handler, not on dismiss, so only these two controls pay
        // out.
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
            GameInfoUtils.getInstance().addTotalCoin(mContext, coin);
            SoundUtils.getInstance(mContext).tanChuangJinBi();
            tv_total_coin.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalCoin(mContext)));
        });
        LinearLayout ll_confirm = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_confirm);
        ll_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            GameInfoUtils.getInstance().addTotalCoin(mContext, coin);
            SoundUtils.getInstance(mContext).tanChuangJinBi();
            tv_total_coin.setText(NumberUtils.getFormatedJinBi(GameInfoUtils.getInstance().getTotalCoin(mContext)));
        });

        LinearLayout layout = dialog.getWindow().findViewById(R.id.layout_adv);
        ImageView bgIv = dialog.getWindow().findViewById(R.id.bg_iv);
        Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
        // 加载feed广告
        AdUtils.loadFeedAd(mContext, mTTAdNative, "FEED_SLOT_ID_B", layout, new Callback_String() {
            @Override
            public void callback(String content) {
                Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
            }
        });
    }

    /**
     * 显示获得礼包
     *
     * @param win
     */
    private void showChouJiangHuoDeLiBao(TurnTableItem win) {
        // Shows the multiplier gift won on the wheel. Confirm plays a rewarded video, then posts
        // the gift id to the server and closes the dialog when the reply parses.
        AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_choujiang_huode_libao);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        // Only types "5" and "6" set a title; any other type keeps the layout's default text.
        if (win.getTurnType().equals("5")) {
            tv_title.setText("下次奖励翻5倍");
        } else if (win.getTurnType().equals("6")) {
            tv_title.setText("下次奖励翻10倍");
        }

        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        LinearLayout ll_confirm = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_confirm);
        // Close dismisses without the video; only confirm claims the gift.
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //看广告
                AdUtils.loadVideoAd((Activity) mContext, "REWARD_VIDEO_SLOT_ID_B", mTTAdNative, User.getInstance(mContext).getId(), new AdUtils.MyRewardAdInteractionListener(mContext) {
                    @Override
                    public void onAdClose() {
                        //领取
                        RequestParams requestParams = new RequestParams("https://api.example/CYAPI/lingVideoTurntable");
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("id", win.getId());
                        requestParams.addBodyParameter("data", jsonObject.toString());

                        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
                            @Override
                            public void onSuccess(String content) {
                                try {
                                    Gson gson = new Gson();
                                    BaseResponse baseResponse = gson.fromJson(content, BaseResponse.class);
                                    // The reply is parsed but not checked, so any parseable reply
                                    // closes the dialog.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }

                    @Override
                    public void onAdShow() {

                    }
                });
            }
        });
        LinearLayout layout = dialog.getWindow().findViewById(R.id.layout_adv);
        ImageView bgIv = dialog.getWindow().findViewById(R.id.bg_iv);
        Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
        AdUtils.loadFeedAd(mContext, mTTAdNative, "FEED_SLOT_ID_B", layout, new Callback_String() {
            @Override
            public void callback(String content) {
                Glide.with(mContext).load(R.drawable.adv_gif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);
            }
        });
    }


    /**
     * 抽分红获得红包
     *
     * @param dividMoney
     */
    private void showChouFenHongJiHuoDeHongBao(String dividMoney) {
        // Shows a claimed red-packet amount. Both buttons only close it, and closing reloads the
        // dividend strip so the claimed card is replaced.
        AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_chou_fenhongji_huode_hongbao);
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        TextView tv_dividMoney = (TextView) dialog.getWindow().findViewById(R.id.tv_dividMoney);
        tv_dividMoney.setText(dividMoney);
        ImageView img_confirm = (ImageView) dialog.getWindow().findViewById(R.id.img_confirm);
        img_confirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The reload is on dismiss, so a claim made from a dividend card refreshes the strip
        // however the dialog is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                initFenHongJiData();
            }
        });
    }

    /**
     * 抽分红，获得限时分红
     *
     * @param item
     */
    private void showChouFenHongJiHuoDeXianShiFenHongJiDialog(TurnTableItem item) {
        // Shows how long a timed dividend prize lasts, then reloads the dividend strip on close so
        // the new record appears.
        AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_huode_xianshi_fenhongji);
        TextView tv_msg = dialog.getWindow().findViewById(R.id.tv_msg);

        // Child types "1" to "7" map to fixed duration texts; any other type keeps the layout's
        // default message.
        switch (item.getTurnChildType()) {
            case "1":
                tv_msg.setText("5分钟");
                break;
            case "2":
                tv_msg.setText("10分钟");
                break;
            case "3":
                tv_msg.setText("30分钟");
                break;
            case "4":
                tv_msg.setText("1小时");
                break;
            case "5":
                tv_msg.setText("1天");
                break;
            case "6":
                tv_msg.setText("7天");
                break;
            case "7":
                tv_msg.setText("1年");
                break;

        }

        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        TextView tv_confirm = dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Reloading on dismiss covers close, confirm and any other dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                initFenHongJiData();
            }
        });
    }

    /**
     * 显示获得免费小鸡 dialog
     */
    public void showHuoDeMianFeiXiaoNiuDialog(final int index) {
        // Offers a free chick for a treasure box. A video places a chick of the current buy level
        // in the box's seat without cost. Closing the dialog by any route clears a treasure box.
        AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_huode_mianfei_xiaoji);
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        long maxLevel = GameInfoUtils.getInstance().getMaxLevel(mContext);
        // The offered level follows the same rule as the buy panel's fallback:
        // JinBiUtils.getKeGouMaiLevel of the stored maximum.
        ChickInfo chickInfo = new ChickInfo(JinBiUtils.getKeGouMaiLevel(maxLevel));
        LinearLayout ll_look_video = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_look_video);
        ll_look_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.loadVideoAd((Activity) mContext, "REWARD_VIDEO_SLOT_ID_C", mTTAdNative, User.getInstance(mContext).getId(), new AdUtils.MyRewardAdInteractionListener(mContext) {
                    @Override
                    public void onAdClose() {
                        // The chick is placed before dismiss, so the clearTreasureBox run by
                        // dismiss happens after the free chick is added.
                        addXiaoJi(index, chickInfo.getLevel());
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdShow() {

                    }
                });
            }
        });
        ImageView imageView = (ImageView) dialog.getWindow().findViewById(R.id.img_chick);
        imageView.setImageResource(ResUtils.getChickImage(chickInfo.getLevel()));
        TextView tv_level = (TextView) dialog.getWindow().findViewById(R.id.tv_level);
        tv_level.setText("" + chickInfo.getLevel());

        TextView tv_chick_name = (TextView) dialog.getWindow().findViewById(R.id.tv_chick_name);
        tv_chick_name.setText(ResUtils.getChickName(chickInfo.getLevel()));

        TextView tv_jie = (TextView) dialog.getWindow().findViewById(R.id.tv_jie);
        tv_jie.setText(ResUtils.getChickJieStr(chickInfo.getLevel()));

        LinearLayout ll_jie = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_jie);
        if (ResUtils.getChickJieNum(chickInfo.getLevel()) == 0) {
            ll_jie.setVisibility(View.INVISIBLE);
        } else {
            ll_jie.setVisibility(View.VISIBLE);
        }

        TextView tv_cancel = (TextView) dialog.getWindow().findViewById(R.id.tv_cancel);
        tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Clearing on dismiss removes the box whether the video was watched or the offer declined.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clearTreasureBox();
            }
        });

    }


    /**
     * Posts the current game state: coin total, buy-panel level, maximum level, unionId, seat
     * layout and merge count. The heartbeat calls it every five seconds and a new record of level
     * 5 or more calls it at once. Request-building errors are caught, so a failed upload never
     * stops the heartbeat.
     */
    public void uploadGameInfo() {
        try {
            RequestParams params = new RequestParams("https://api.example/CYAPI/saveCoin");
            JsonObject jsonObject = new JsonObject();
            // The total is converted through NumberUtils to a string before it goes into the JSON
            // body.
            jsonObject.addProperty("coin", NumberUtils.convertDoubleToString(GameInfoUtils.getInstance().getTotalCoin(mContext)));
            // buyLevel is read from the buy panel's text, so the server receives whatever level
            // that panel shows.
            jsonObject.addProperty("buyLevel", tv_kegoumai_chick_level.getText().toString());
            jsonObject.addProperty("maxLevel", GameInfoUtils.getInstance().getMaxLevel(mContext));
            params.addBodyParameter("data", jsonObject.toString());
            params.addBodyParameter("unionId", User.getInstance(mContext).getUnionId());
            // Seats and merge count are sent as separate form fields, outside the JSON data field.
            params.addBodyParameter("seats", GameInfoUtils.getInstance().getSeats());
            params.addBodyParameter("lvNum", GameInfoUtils.getInstance().getHeBingXiaoJiCiShu(mContext));
            httpApi.postWithToken(params, new httpApi.XCallBack() {
                @Override
                public void onSuccess(String content) {
                    try {
                        // The reply is parsed only to catch malformed content; its values are not
                        // used.
                        BaseResponse baseResponse = new Gson().fromJson(content, BaseResponse.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**************************用户引导***************************/

    private GuideView01 guideView01;
    private GuideView02 guideView02;
    /**
     * Set once in init from isNeedShowUserGuide and cleared when the third guide step closes.
     * While it is true, each drop posts event 32.
     */
    private boolean mIsNeedShowUserGuide = false;

    /**
     * First guide step: shades the screen and outlines the buy button with an ellipse, showing a
     * hint image.
     */
    public void showUserGuide01() {
        ImageView img_guide_01 = new ImageView(mContext);
        img_guide_01.setImageResource(R.drawable.ic_guide_01);
        img_guide_01.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        guideView01 = GuideView01.Builder
                .newInstance(mContext)
                .setTargetView(view_game_bottom.findViewById(R.id.img_buy_xiaoji))
                .setCustomGuideView(img_guide_01)
                .setShape(GuideView01.MyShape.ELLIPSE)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();
        guideView01.show();
    }

    public void showUserGuide02() {
        // Step two hides step one first, so it needs showUserGuide01 to have run; it then outlines
        // the first chick view.
        guideView01.hide();
        ImageView img_guide_02 = new ImageView(mContext);
        img_guide_02.setImageResource(R.drawable.ic_guide_02);
        img_guide_02.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The target is index 0 of the chick layer's view list, the seat that isNeedShowUserGuide
        // allows to be filled.
        guideView02 = GuideView02.Builder
                .newInstance(mContext)
                .setTargetView(mChickViewLayout.mChickViewList.get(0))
                .setCustomGuideView(img_guide_02)
                .setShape(GuideView02.MyShape.ELLIPSE)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();
        guideView02.show();
    }

    public void showUserGuideTip3Dialog() {
        // Final step: hides step two, so it must follow showUserGuide02, then shows a tip dialog.
        guideView02.hide();
        AlertDialog dialog = DialogUtils.getDialog(mContext, R.layout.dialog_user_guide_tip_3);
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        TextView tv_confirm = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the tip stores "0", so isNeedShowUserGuide returns false from then on,
                // and the drop handler stops posting event 32.
                SettingConfig.getInstance(mContext).setStringPreference("isNeedShowUserGuide", "0");
                mIsNeedShowUserGuide = false;
            }
        });
    }


    /**
     * The guide runs only when the stored flag is not "0", the user record's max level is "1" and
     * every seat except the first is empty.
     */
    private boolean isNeedShowUserGuide() {
        boolean maxLevelIsOne = false;
        boolean otherChickIsEmpty = true;

        ChickInfo[] chickList = GameInfoUtils.getInstance().getChickList();
        // Seat 0 is skipped, so a single chick there still counts as an empty board; a chick in
        // any other seat rules the guide out.
        for (int i = 0; i < chickList.length; i++) {
            if (i == 0) {
                // 第一个格子不检测
            } else {
                if (chickList[i] != null) {
                    otherChickIsEmpty = false;
                }
            }
        }

        String max_level = User.getInstance(mContext).getMaxLevel();

        // Compares the level string from the user record, not GameInfoUtils, so only an exact "1"
        // counts.
        if (max_level.equals("1")) {
            maxLevelIsOne = true;
        } else {
            maxLevelIsOne = false;
        }
        // The default "1" means a first run shows the guide until the tip dialog saves "0".
        String isNeedShowUserGuide = SettingConfig.getInstance(mContext).getStringPreference("isNeedShowUserGuide", "1");

        // A saved "0" ends the check at once, whatever the board holds.
        if (isNeedShowUserGuide.equals("0")) {
            return false;
        } else {
            if (maxLevelIsOne) {
                return otherChickIsEmpty;
            } else {
                return false;
            }
        }
    }
}
