/*
 * Drives the main screen: a three-page tab pager plus header buttons that open modal dialogs for
 * user info, settings, daily check-in and rules, and that jump to the game, ranking and wallet
 * screens. On layout it fetches system info and stores it locally. When the server code is "1", it
 * renders an invitation card off screen into an image file whose path is kept in the static
 * shareImgPath, and the share popup later hands that path to ShareTools. Queued ActionInfo rows in
 * SQLite are sent as one JSON batch on resume once there are at least 20. EventBus messages,
 * registered in onStart and released in onDestroy, route to the login screen or to a level upload,
 * and Back must be pressed twice within two seconds to finish.
 */
package com.welvonix.zhuan.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.ActionInfo;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.ShareInfo;
import com.welvonix.common.bean.SystemInfo;
import com.welvonix.common.bean.User;
import com.welvonix.common.utils.DialogUtils;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.ScreenUtils;
import com.welvonix.common.utils.SqliteHelper;
import com.welvonix.common.utils.StringUtils;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.common.view.LoadingDialogView;
import com.welvonix.zhuan.MyApp;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.TabAdapter;
import com.welvonix.zhuan.bean.SystemInfoResponse;
import com.welvonix.zhuan.ui.activity.duihuan.MyWalletActivity;
import com.welvonix.zhuan.ui.activity.game.GameActivity;
import com.welvonix.zhuan.ui.activity.game.WanJiaPaiHangBangActivity;
import com.welvonix.zhuan.ui.activity.game.XiaoJiShiJieFragment;
import com.welvonix.zhuan.ui.activity.shitu.F_shitu;
import com.welvonix.zhuan.ui.activity.wode.Fragment_wode;
import com.welvonix.zhuan.ui.activity.wode.Activity_denglu;
import com.welvonix.zhuan.utils.CommonMethod;
import com.welvonix.zhuan.utils.PhotoUtils;
import com.welvonix.zhuan.utils.RxQRCode;
import com.welvonix.zhuan.wxapi.ShareTools;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BaseFramentActivity {

    @ViewInject(R.id.img_avatarUrl)
    ImageView img_avatarUrl;

    @ViewInject(R.id.rl_main)
    RelativeLayout rl_main;

    @ViewInject(R.id.edt_level)
    EditText edt_level;

    @ViewInject(R.id.img_to_answer_question)
    private ImageView img_to_answer_question;

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.tablayout)
    SlidingTabLayout tablayout;
    /**
     * Shared by every instance and by the static initShareView: it starts as the default share
     * image path, each card render switches it to the file just written, and the share buttons
     * read it when they are clicked.
     */
    public static String shareImgPath = CommonMethod.getShareImagePath();
    /**
     * Replaces the "yangniuyaoqinghaoyoug" part of the default path to form the second of the two
     * alternating share image file names.
     */
    private static final String tempImgName ="new_share_img";
    /**
     * Runs the screen setup in order: status bar styling, the avatar, the asynchronous system-info
     * request, the install-info upload, and then the tab pager.
     */
    @Override
    protected void initLayout() {
        ImmersionBar.with(this).init();
        initViewUI();
        getSystemInfoFromServer();
        checkXposed();
        List<Fragment> pages = Arrays.asList(XiaoJiShiJieFragment.getInstance(), new F_shitu(), new Fragment_wode());
        // Fragments and titles are matched by position, so the two lists must stay the same length
        // and in the same order.
        viewpager.setAdapter(new TabAdapter(getSupportFragmentManager(), pages, Arrays.asList("小鸡世界", "收徒", "我的")));
        // The adapter is set first because SlidingTabLayout reads the ViewPager's adapter to build
        // its tabs and rejects a pager that has none.
        tablayout.setViewPager(viewpager);
    }

    private void initViewUI() {
        Glide.with(thisAct).load(User.getInstance(thisAct).getAvatarUrl()).into( img_avatarUrl);
    }

    @Event(R.id.img_avatarUrl)
    private void on_img_avatarUrl(View view) {
        showUserInfoDialog();
    }

    @Event(R.id.img_setting)
    private void on_img_setting(View view) {
        showSettingDialog();
    }

    @Event(R.id.img_meiri_qiandao)
    private void on_img_meiri_qiandao(View view) {
        showMeiRiQianDaoDialog();
    }

    @Event(R.id.img_invite_friend)
    private void on_img_invite_friend(View view) {
        onSharePop();
    }

    @Event(R.id.img_rank)
    private void on_img_rank(View view) {
        WanJiaPaiHangBangActivity.launch(thisAct);
    }

    /**
     * Check-in intro dialog; confirming closes it before opening the method-selection dialog, so
     * only one of the two is shown at a time.
     */
    private void showMeiRiQianDaoDialog() {
        final AlertDialog dialog = DialogUtils.getDialog(thisAct, R.layout.dialog_meiri_qiandao);
        //单击关闭按钮
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击确定
        ImageView img_confirm = (ImageView) dialog.getWindow().findViewById(R.id.img_confirm);
        img_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showSelectQianDaoMethodDialog();
            }
        });
    }

    private void showSelectQianDaoMethodDialog() {
        final AlertDialog dialog = DialogUtils.getDialog(thisAct, R.layout.dialog_select_qiandao_method);
        //单击关闭按钮
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showSettingDialog() {
        final AlertDialog dialog = DialogUtils.getDialog(thisAct, R.layout.dialog_setting);
        //单击关闭按钮
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //单击玩法
        LinearLayout ll_to_wanfa = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_to_wanfa);
        ll_to_wanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules dialog opens on top of the settings dialog, which stays open
                // underneath.
                showWanFaDialog();
            }
        });

        //复制用户ID
        TextView tv_userId = (TextView) dialog.getWindow().findViewById(R.id.tv_userId);
        //隐私政策
        ImageView img_yinsi_zhengce = (ImageView) dialog.getWindow().findViewById(R.id.img_yinsi_zhengce);
        //用户协议
        ImageView img_yonghu_xieyi = (ImageView) dialog.getWindow().findViewById(R.id.img_yonghu_xieyi);
        tv_userId.setText("用户ID：" + User.getInstance(thisAct).getId());
        tv_userId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown first, then the id is copied through CommonMethod.copyStr.
                ToastUtil.showLong(thisAct, "复制成功");
                CommonMethod.copyStr(thisAct, User.getInstance(thisAct).getId());
            }
        });
        img_yinsi_zhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_webview.launch(thisAct, "隐私政策", "http://api.zhuan.example/CYAPI/userProtocol");
            }
        });
        img_yonghu_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_webview.launch(thisAct, "用户协议", "http://api.zhuan.example/CYAPI/userXieyi");
            }
        });
    }

    private void showWanFaDialog() {
        final AlertDialog dialog = DialogUtils.getDialog(thisAct, R.layout.dialog_wanfa);
        //单击关闭按钮
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the nickname and id from the cached User, with copy-to-clipboard on the id and a
     * logout button.
     */
    private void showUserInfoDialog() {
        final AlertDialog dialog = DialogUtils.getDialog(thisAct, R.layout.dialog_user_info);
        //单击关闭按钮
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //退出登录
        ImageView img_logout = (ImageView) dialog.getWindow().findViewById(R.id.img_logout);
        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout dismisses the dialog, calls MyApp.exit(), and then opens the login
                // screen, in that order.
                dialog.dismiss();
                MyApp.exit();
                Activity_denglu.launch(thisAct);
            }
        });

        TextView tv_userName = (TextView) dialog.getWindow().findViewById(R.id.tv_userName);
        tv_userName.setText("用户名：" + User.getInstance(thisAct).getNickName());
        //复制用户ID
        TextView tv_userId = (TextView) dialog.getWindow().findViewById(R.id.tv_userId);
        tv_userId.setText("用户ID：" + User.getInstance(thisAct).getId());
        tv_userId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLong(thisAct, "复制成功");
                CommonMethod.copyStr(thisAct, User.getInstance(thisAct).getId());
            }
        });
    }

    @Event(R.id.img_to_answer_question)
    private void to_answer_question(View view) {
        // The stored level must be a decimal string, because Integer.valueOf throws on anything
        // else; for example, a level of "7" opens GameActivity at level 8.
        String level = User.getInstance(thisAct).getLevel();
        GameActivity.launch(thisAct, Integer.valueOf(level) + 1);
    }

    @Event(R.id.ll_tixian_jinbi)
    private void to_ll_tixian_jinbi(View view) {
        //提现金币
        MyWalletActivity.launch(thisAct);
    }


    @Event(R.id.ll_tixian_hongbao)
    private void to_ll_tixian_hongbao(View view) {
        MyWalletActivity.launch(thisAct);
    }

    private void checkXposed() {
        // Any exception from the install-info upload is printed and swallowed, so initLayout still
        // goes on to build the pager.
        try {
            CommonMethod.addUserOSInstallInfo(thisAct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground retries the behavior upload; the 20-row threshold and the
        // in-flight flag stop it from sending small or overlapping batches.
        uploadUserBehavior();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, so the check keeps repeated onStart
        // calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The try block means an exception from unregistering is only printed, and super.onDestroy
        // still runs; MyApp.isExitGame is set on the way out.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            MyApp.isExitGame = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 23 opens login and code 35 triggers uploadGameInfo; any other code does nothing
        // here.
        if (event.getMsgCode() == 23) {
            Activity_denglu.launch(thisAct);
        } else if (event.getMsgCode() == 20) {

        } else if (event.getMsgCode() == 35) {
            uploadGameInfo();
        }
    }

    public void uploadGameInfo() {
        try {
            // Sends the cached level as a JSON string in the "data" form field, alongside the
            // unionId, through the token-bearing POST helper.
            RequestParams entity = new RequestParams("https://api.zhuan.example/CYAPI/saveCoin");
            JsonObject datObj = new JsonObject();
            datObj.addProperty("level", User.getInstance(thisAct).getLevel());
            entity.addBodyParameter("data", datObj.toString());
            entity.addBodyParameter("unionId", User.getInstance(thisAct).getUnionId());
            httpApi.postWithToken(entity, new httpApi.XCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        BaseResponse bean = new Gson().fromJson(result, BaseResponse.class);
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

    /**
     * True while a behavior batch request is in flight; it is set before the request and cleared
     * in onFinished.
     */
    private boolean isUploadUserBehavior = false;

    private void uploadUserBehavior() {
        try {
            List<ActionInfo> list = SqliteHelper.getInstance().findAll(ActionInfo.class);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Batches go out only at 20 or more rows; with 19 queued actions the method returns
            // and waits for a later resume.
            if (list.size() < 20) {
                return;
            }
            if (isUploadUserBehavior) {
                return;
            }
            // The flag is set before building the request, so a resume during the request returns
            // early instead of sending the same rows again.
            isUploadUserBehavior = true;
            final JSONArray actions = new JSONArray();
            // Each ActionInfo becomes one JSON object with title, atime, uid, atype and subTime,
            // and the array is sent as the raw JSON request body.
            for (int i = 0; i < list.size(); i++) {
                JSONObject action = new JSONObject();
                action.put("title", list.get(i).getTitle());
                action.put("atime", list.get(i).getAtime());
                action.put("uid", list.get(i).getUid());
                action.put("atype", list.get(i).getAtype());
                action.put("subTime", list.get(i).getSubTime());
                actions.put(action);
            }

            RequestParams entity = new RequestParams("https://api.zhuan.example/CYAPI/addUserBehavior");
            entity.setAsJsonContent(true);
            entity.setBodyContent(actions.toString());
            httpApi.postWithToken(entity, new httpApi.XCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        BaseResponse bean = new Gson().fromJson(result, BaseResponse.class);
                        // Queued rows are deleted only when the server answers code "1"; on any
                        // other code, or on an error, they stay queued for the next resume.
                        if (bean.getCode().equals("1")) {
                            SqliteHelper.getInstance().deleteAll(ActionInfo.class);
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
                    // Clearing the flag here lets the next onResume start a new batch once this
                    // request has finished.
                    isUploadUserBehavior = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Time in milliseconds of the last Back press that showed the exit toast; 0 means there has
     * been no such press yet.
     */
    private long exitTime = 0;

    public void exit() {
        // Worked example: a press at t=10000 ms with exitTime 0 gives a difference of 10000, which
        // is more than 2000, so it shows the toast, posts event 26 and sets exitTime to 10000; a
        // second press at 11500 gives 1500 and finishes the activity.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            EventBus.getDefault().post(new MessageEvent(26));
            ToastUtil.showShort(thisAct, getString(R.string.one_more_click_to_exit_program));

            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a Back press is taken, and only while the activity is not
        // already finishing; returning true stops the default Back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && !isFinishing()) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void getSystemInfoFromServer() {
        RequestParams entity = new RequestParams("https://api.zhuan.example/CYAPI/sysInfo");
        httpApi.postWithToken(entity, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    SystemInfoResponse bean = new Gson().fromJson(result, SystemInfoResponse.class);
                    // The data is saved locally before the code check and ahead of initShareView,
                    // which reads share info through SystemInfo.getShareInfo.
                    bean.getData().setDataToLocal(thisAct);
                    // The card is drawn only on code "1", using the sharePicBg URL from the
                    // response as its background.
                    if (TextUtils.equals("1", bean.getCode())) {
                        String url = bean.getData().getShareInfo().getSharePicBg();
                        initShareView(thisAct, url);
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
     * Inflates the invitation-card layout without a parent, fills in the background, labels,
     * invite code, avatar and QR code, and then writes the share_body view to an image file on a
     * background task while a loading dialog is shown.
     */
    public static void initShareView(Context context, String shareImageUrl) {
        View shareView = LayoutInflater.from(context).inflate(R.layout.share_yaoqinghaoyou, null);
        final ImageView bgIv = shareView.findViewById(R.id.bg_iv);
        x.image().bind(bgIv, shareImageUrl);

        TextView codeNameTv = shareView.findViewById(R.id.code_name);
        String desc = "我的邀请码：";

        // Each label's text size is converted from dp to pixels for the given context before it is
        // applied through StringUtils.changeTextSize.
        codeNameTv.setText(StringUtils.changeTextSize(desc, ScreenUtils.dp2px(context, 16f), desc));

        TextView invitaionCodeTv = shareView.findViewById(R.id.tv_invitaionCode);
        String invitaionCode = User.getInstance(context).getInvitaionCode();
        invitaionCodeTv.setText(StringUtils.changeTextSize(invitaionCode, ScreenUtils.dp2px(context, 18f), invitaionCode));


        TextView textTv = shareView.findViewById(R.id.tv_text);
        String strText = "送你一只分红牛，天天有分红。";
        textTv.setText(StringUtils.changeTextSize(strText, ScreenUtils.dp2px(context, 13f), strText));

        //获取头像
        ImageView avatarIv = shareView.findViewById(R.id.img_avatarUrl);
        x.image().bind(avatarIv, User.getInstance(context).getAvatarUrl());

        //获取二维码
        ImageView shareImgIv = shareView.findViewById(R.id.share_img);
        ShareInfo shareInfo = SystemInfo.getShareInfo(context);
        String shareView_H5_url = shareInfo.getShareUrl();//分享纯链接
        // The QR bitmap, 800 by 800 pixels, is made only when the share URL is non-empty;
        // otherwise share_img keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(shareView_H5_url)) {
            shareImgIv.setImageBitmap(RxQRCode.creatQRCode(shareView_H5_url, 800, 800));
        }

        // The loading dialog is opened here on the calling thread and closed from the background
        // task once the file is written or the write fails.
        LoadingDialogView.show(context);
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two-second pause comes before the capture; the x.image().bind loads for
                    // the background and avatar were started before the task was queued.
                    Thread.sleep(2000);
                    // The lobby and its invite page both draw the card: one at a time.
                    synchronized (MainActivity.class) {
                        // 在两个文件名之间轮换，已存在的旧图片先删除
                        String path = CommonMethod.getShareImagePath();
                        File file = new File(path);
                        // The file names alternate: with nothing on disk the default path is
                        // written; on the next call it exists, so it is deleted and the temp-named
                        // path is written; on the call after that the temp file is deleted and the
                        // default path is used again.
                        if (file.exists()) {
                            file.delete();
                            shareImgPath = path.replaceFirst("yangniuyaoqinghaoyoug", tempImgName);
                        } else {
                            String tempPath = path.replaceFirst("yangniuyaoqinghaoyoug", tempImgName);
                            File tempFile = new File(tempPath);
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            shareImgPath = path;
                        }
                        // The file at shareImgPath is produced from the share_body view inside the
                        // inflated card.
                        PhotoUtils.getImgByView(shareView, R.id.share_body, shareImgPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after the try/catch, so the loading dialog is closed even when the sleep
                // or the capture throws.
                x.task().post(LoadingDialogView::cancel);
            }
        });
    }

    /**
     * Full-screen share popup; the two share buttons send the current card image to ShareTools,
     * and a tap on rl_outSide dismisses the popup.
     */
    public void onSharePop() {
        final View popView = View.inflate(thisAct, R.layout.pop_yaoqinghaoyong_share, null);
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // The ARGB color 90000000 is black at alpha 0x90, which is 144 out of 255, or about 56
        // percent opacity, dimming the screen behind the popup.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#90000000")));
        // The popup is anchored to rl_main, so it can only be shown after the layout has been
        // injected.
        popWindow.showAtLocation(rl_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        final RelativeLayout outSideRel = popView.findViewById(R.id.rl_outSide);
        outSideRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        LinearLayout haoyouLayout = popView.findViewById(R.id.ll_share_wx);
        LinearLayout pengyouquLayout = popView.findViewById(R.id.ll_share_bangyou);
        //获取分享信息
        ShareInfo info = SystemInfo.getShareInfo(thisAct);
        //设置点击事件
        haoyouLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(thisAct, "sjdk_wxhaoyou");//微信好友
                try {
                    // shareImgPath is read at click time, so the share uses whichever card file
                    // the latest initShareView run wrote; the second argument, "0" or "1", is the
                    // only thing that differs between the two buttons.
                    ShareTools.sharedToWx(thisAct, "0", shareImgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pengyouquLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(thisAct, "sjdk_pengyouq");//朋友圈
                try {
                    ShareTools.sharedToWx(thisAct, "1", shareImgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    private void checkEmulator() {
    }
}
