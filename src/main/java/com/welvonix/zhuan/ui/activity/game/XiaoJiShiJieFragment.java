/*
 * Hosts the game view and turns app-wide EventBus messages into navigation, dialogs or calls on
 * that view. initLayout postpones building the GameLayout until fl_content has been measured. It
 * saves that height as a string preference and sizes the game view to it. In the same pass, and
 * without waiting for the view, it requests system info from the server, stores the info locally
 * and may show a notice dialog. Messages arrive only between onStart and onStop.
 */
package com.welvonix.zhuan.ui.activity.game;

import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.Notice;
import com.welvonix.common.bean.SystemInfo;
import com.welvonix.common.bean.WebLink;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.DialogUtils;
import com.welvonix.common.utils.EveryDayNumTongJiUtils;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.qmyjgame.view.GameLayout;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.SystemInfoResponse;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.wode.MyFenHongJiActivity;
import com.welvonix.zhuan.ui.fragment.BaseFragment;
import com.welvonix.zhuan.utils.CommonMethod;
import com.welvonix.zhuan.utils.YongJiuFenHongJiDialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

/*
 * 游戏页面
 */
public class XiaoJiShiJieFragment extends BaseFragment {
    /**
     * Null until the runnable posted in initLayout runs. Codes 26, 31 and 32 call into it.
     */
    private GameLayout mGameLayout;
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;

    public static XiaoJiShiJieFragment getInstance() {
        return new XiaoJiShiJieFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_xiaojishijie;
    }


    @Override
    protected void initLayout() {
        // Posting to the view delays this code until the view has been laid out, so
        // getMeasuredHeight returns the real height instead of 0.
        fl_content.post(new Runnable() {
            @Override
            public void run() {
                // The height is saved as text; for example, a measured height of 1520 is stored as
                // "1520".
                SettingConfig.getInstance(thisAct).setStringPreference(
                        "GAME_LAYOUT_HEIGHT", "" + fl_content.getMeasuredHeight());
                mGameLayout = new GameLayout(thisAct);
                // The game view fills the width and takes exactly the measured container height.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, fl_content.getMeasuredHeight());
                fl_content.addView(mGameLayout, layoutParams);
           }
        });
        // This runs straight away, not inside the posted runnable, so the notice can appear before
        // the game view exists.
        getSystemInfoFromServer();
    }

    /**
     * 获取系统数据
     */
    private void getSystemInfoFromServer() {
        RequestParams entity = new RequestParams("https://api.example/CYAPI/sysInfo");
        httpApi.postWithToken(entity, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    SystemInfoResponse response = gson.fromJson(result, SystemInfoResponse.class);
                    final SystemInfo model = response.getData();
                    // System info is stored first, so it is kept even when showing the notice
                    // fails. Any exception in either step is caught below.
                    model.setDataToLocal(thisAct);
                    showGongGaoDetailDialog(model.getNotice());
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
     * 显示系统公告窗口
     */
    private void showGongGaoDetailDialog(final Notice model) {
        // A response without a notice shows no dialog.
        if (model == null) {
            return;
        }
        // The dialog is skipped only when the type is "2" and the check with false returns true.
        // For example, type "1" always shows, while type "2" shows only while that check returns
        // false.
        if (!(model.getShowType().equals("2") && EveryDayNumTongJiUtils.isShowGongGaoOnceTimeToday(thisAct, false))) {
            //每天显示一次的公告当天已显示过则不再显示
            final AlertDialog dialog = DialogUtils.getFullScreenDialog(thisAct, R.layout.dialog_gonggao);
            LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
            ll_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
            TextView tv_cont = (TextView) dialog.getWindow().findViewById(R.id.tv_cont);
            tv_title.setText(model.getTitle());
            tv_cont.setText(model.getCont());
            // Called with true after the dialog is built, for every notice shown, including
            // notices whose type is not "2".
            EveryDayNumTongJiUtils.isShowGongGaoOnceTimeToday(thisAct, true);
        }
    }

    /**
     * 更新用户数据
     */
    private void updateUserInfo() {
        // The callback is empty, so whatever the update returns is ignored here.
        CommonMethod.updateUserInfo(thisAct, new Callback_String() {
            @Override
            public void callback(String value) {
            }
        });
    }



    @Override
    public void onStart() {
        super.onStart();
        // The guard prevents a second registration, which EventBus rejects, since onStart runs on
        // every return to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregistering in onStop means this fragment handles no messages while it is not
            // visible.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 接收事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Each code starts one action. Codes 24 and 25 are not handled here; they go to the
        // leaderboard activity.
        if (messageEvent.getMsgCode() == 21) {//跳转到我的分红鸡
            MyFenHongJiActivity.launch(thisAct);
        } else if (messageEvent.getMsgCode() == 22) {//跳转到玩家排行榜
            WanJiaPaiHangBangActivity.launch(thisAct);
        } else if (messageEvent.getMsgCode() == 26) {//上传游戏信息
            // Depends on the game view already created by the runnable posted in initLayout, as do
            // codes 31 and 32.
            mGameLayout.uploadGameInfo();
        } else if (messageEvent.getMsgCode() == 27) {//打开网页
            // For code 27, the message data must be a WebLink; its title and URL are passed to the
            // web page screen.
            WebLink model = (WebLink) messageEvent.getData();
            Activity_webview.launch(thisAct, model.getTitle(), model.getUrl());
        } else if (messageEvent.getMsgCode() == 30) {//显示获得永久分红鸡弹窗
            YongJiuFenHongJiDialogUtils.showHuoDeYongJiuFenHongJiDialog(thisAct);
        } else if(messageEvent.getMsgCode() == 31){//新手引导
            mGameLayout.showUserGuide02();
        } else if(messageEvent.getMsgCode() == 32){//新手引导
            mGameLayout.showUserGuideTip3Dialog();
        }
    }


}
