/*
 * Builds the personal page by filling the header, balance, verification, contact and
 * unread-message views from the cached User and SystemInfo data, then refreshes them from the
 * server on every resume and on pull-to-refresh. Two server paths feed the views: updateUserInfo
 * re-reads the User singleton after CommonMethod refreshes it, and getZhiZunHenPro turns a
 * fraction into a percentage label and a progress bar. The fragment registers with EventBus in
 * onStart and unregisters in onDestroy, and handles message codes that stop the refresh spinner or
 * mark contact info as filled. xUtils @Event annotations bind clicks to other screens, to a
 * contact-info dialog that saves to the server, and to a clipboard copy.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.SystemInfo;
import com.welvonix.common.bean.User;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.DecimalFormatUtils;
import com.welvonix.common.utils.DialogUtils;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.TimeUtils;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.common.view.LoadingDialog;
import com.welvonix.common.view.LoadingDialogView;
import com.welvonix.zhuan.MyApp;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.ShowZhiZunHenProResponse;
import com.welvonix.zhuan.bean.SystemInfoResponse;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.duihuan.Activity_shoujimingxi;
import com.welvonix.zhuan.ui.activity.duihuan.MyWalletActivity;
import com.welvonix.zhuan.ui.fragment.BaseFragment;
import com.welvonix.zhuan.utils.CommonMethod;
import com.welvonix.zhuan.utils.PhotoUtils;
import com.welvonix.zhuan.utils.RxQRCode;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Fragment_wode extends BaseFragment {
    /**
     * Static handle to the live fragment, set in initLayout and set back to null in onDestroy, so
     * it is null before the layout is initialized and after destruction.
     */
    public static Fragment_wode instance;
    @ViewInject(R.id.img_head)
    ImageView img_head;
    @ViewInject(R.id.tv_nickName)
    TextView tv_nickName;
    @ViewInject(R.id.tv_userCode)
    TextView tv_userCode;
    @ViewInject(R.id.tv_userCode_too)
    TextView tv_userCode_too;
    @ViewInject(R.id.tv_shiming_state)
    TextView tv_shiming_state;
    @ViewInject(R.id.tv_my_contact_info_state)
    TextView tv_my_contact_info_state;
    @ViewInject(R.id.tv_noReadNoticeNum)
    TextView tv_noReadNoticeNum;
    @ViewInject(R.id.ll_has_message_state)
    LinearLayout ll_has_message_state;
    @ViewInject(R.id.view_noReadNoticeNum)
    View view_noReadNoticeNum;
    @ViewInject(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @ViewInject(R.id.me_main)
    LinearLayout me_main;
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    @ViewInject(R.id.tv_fenhongji_pro)
    TextView tv_fenhongji_pro;
    private boolean isGetSign = false;
    int signinDay = 0;
    private String shareImagePath = "";

    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Fills the views from locally cached data, and updateUserInfo later rewrites the same views
     * when the server refresh returns. A real-name state that is empty or "0" gets one label and
     * "1" gets another, while any other value leaves the label as the layout set it. Contact info
     * counts as filled when either wxAccount or qqAcount is non-empty.
     */
    @Override
    protected void initLayout() {
        instance = this;
        tv_nickName.setText(User.getInstance(thisAct).getNickName());
        tv_userCode.setText(TextUtils.concat("邀请码：", User.getInstance(thisAct).getInvitaionCode()));
        tv_userCode_too.setText(User.getInstance(thisAct).getInvitaionCode());
        x.image().bind(img_head, User.getInstance(thisAct).getAvatarUrl());
        tv_balance.setText("¥" + User.getInstance(thisAct).getBalance());
        if (TextUtils.isEmpty(User.getInstance(thisAct).getRealNameState()) ||  User.getInstance(thisAct).getRealNameState().equals("0")) {
            tv_shiming_state.setText("未实名");
        } else if (User.getInstance(thisAct).getRealNameState().equals("1")) {
            tv_shiming_state.setText("已认证");
        }
        if (!TextUtils.isEmpty(User.getInstance(thisAct).getWxAccount()) || !TextUtils.isEmpty(User.getInstance(thisAct).getQqAcount())) {
            tv_my_contact_info_state.setText("已填写");
        } else {
            tv_my_contact_info_state.setText("未填写");
        }
        // The banner is made INVISIBLE rather than GONE when the stored count is the string "0",
        // so it keeps its space in the layout. Any other value, such as "3", shows the banner with
        // that count in the text.
        if (SystemInfo.getNoReadNoticeNum(thisAct).equals("0")) {
            ll_has_message_state.setVisibility(View.INVISIBLE);
        } else {
            ll_has_message_state.setVisibility(View.VISIBLE);
            tv_noReadNoticeNum.setText("你有" + SystemInfo.getNoReadNoticeNum(thisAct) + "条新消息");
        }
        initSwipe();
    }


    /**
     * Pull-to-refresh runs the same two requests as onResume. The spinner is not stopped here but
     * in onMessageEvent when code 17 arrives.
     */
    private void initSwipe() {
        swipe_container.setColorSchemeColors(Color.parseColor("#ff454d"));
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateUserInfo();
                getZhiZunHenPro();
            }
        });
    }

    /**
     * Parses the system-info response and lets its data object write itself to local storage. A
     * parse failure or a null data object is caught and only printed, and network errors are
     * ignored.
     */
    private void getSystemInfoFromServer() {
        RequestParams params = new RequestParams("https://api.server.example/CYAPI/sysInfo");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    SystemInfoResponse response = new Gson().fromJson(result, SystemInfoResponse.class);
                    response.getData().setDataToLocal(thisAct);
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
     * Bound to both the head area and the settings entry. It records an analytics event before
     * opening the profile screen.
     */
    @Event(value = {R.id.ll_head, R.id.me_setting})
    private void to_me_setting(View v) {
        MobclickAgent.onEvent(thisAct, "min_inf");
        Intent intent = new Intent();
        intent.setClass(thisAct, Activity_wodeziliao.class);
        startActivity(intent);
    }

    /**
     * This handler and the two below all open the same detail screen, each for its own set of
     * clicked views.
     */
    @Event(value = {R.id.tv_tixian,R.id.ll_shoujimingxi,R.id.tv_duihuan})
    private void to_tixian(View v) {
        Intent intent = new Intent();
        intent.setClass(thisAct, Activity_shoujimingxi.class);
        startActivity(intent);

    }

    @Event(value = {R.id.ll_keshoutixianjine, R.id.ll_kedandushouyi, R.id.ll_weikuanjine})
    private void to_shoujimingxi(View v) {
        Intent intent = new Intent();
        intent.setClass(thisAct, Activity_shoujimingxi.class);
        startActivity(intent);

    }

    @Event(value = {R.id.ll_jinbimingxi})
    private void to_jinbimingxi(View v) {
        Intent intent = new Intent();
        intent.setClass(thisAct, Activity_shoujimingxi.class);
        startActivity(intent);

    }


    /**
     * Shows the progress value as a percentage. A totalPro of 0.375 becomes 37.5, which is printed
     * through the shared decimal format with a percent sign, while the bar gets the truncated int
     * 37. Any parse failure, including a null data object, is caught, so the label and the bar
     * keep their previous values.
     */
    private void getZhiZunHenPro() {
        RequestParams params = new RequestParams("https://api.server.example/CYAPI/showZhiZunHenPro");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    ShowZhiZunHenProResponse response = new Gson().fromJson(result, ShowZhiZunHenProResponse.class);
                    double pro = response.getData().getTotalPro() * 100;
                    tv_fenhongji_pro.setText(DecimalFormatUtils.getDecimalFormat().format(pro) + "%");
                    progressBar.setProgress((int) pro);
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
     * Both requests run on every resume, so coming back from the profile, contact or verification
     * screens shows fresh data. It also sets MyApp.isHomePage to false.
     */
    @Override
    public void onResume() {
        super.onResume();
        getZhiZunHenPro();
        updateUserInfo();
        MyApp.isHomePage = false;
    }


    /**
     * Once the fragment is destroyed, anything reading the static instance sees null. The
     * unregister is guarded so that it only runs while the registration made in onStart is in
     * place.
     */
    @Override
    public void onDestroy() {
        try {
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Asks CommonMethod to refresh the cached user, then re-reads the User singleton into the
     * views inside the callback; the result string passed to the callback is ignored. The contact
     * check here is written as the inverse of initLayout's, "not filled only when both accounts
     * are empty", and it gives the same outcome.
     */
    private void updateUserInfo() {

        CommonMethod.updateUserInfo(thisAct, new Callback_String() {
            @Override
            public void callback(String result) {
                tv_nickName.setText(User.getInstance(thisAct).getNickName());
                tv_userCode.setText(TextUtils.concat("邀请码：", User.getInstance(thisAct).getInvitaionCode()));
                tv_userCode_too.setText(User.getInstance(thisAct).getInvitaionCode());
                x.image().bind(img_head, User.getInstance(thisAct).getAvatarUrl());
                tv_balance.setText("¥" + User.getInstance(thisAct).getBalance());

                if (TextUtils.isEmpty(User.getInstance(thisAct).getRealNameState()) ||  User.getInstance(thisAct).getRealNameState().equals("0")) {
                    tv_shiming_state.setText("未认证");
                } else if (User.getInstance(thisAct).getRealNameState().equals("1")) {
                    tv_shiming_state.setText("已认证");
                }
                if (TextUtils.isEmpty(User.getInstance(thisAct).getWxAccount()) && TextUtils.isEmpty(User.getInstance(thisAct).getQqAcount())) {
                    tv_my_contact_info_state.setText("未填写");
                } else {
                    tv_my_contact_info_state.setText("已填写");
                }

            }
        });
    }


    /**
     * Builds a daily window from the server clock. The server time is formatted as yyyyMMdd and
     * parsed back, which gives the start of that day as TimeUtils reads it. The window then runs
     * from that stamp plus 10,800,000 ms (three hours) to that stamp plus 19,800,000 ms (five and
     * a half hours). The time tested against the window comes from new Date(). The method returns
     * false strictly inside the window, and true outside it, on either edge, or when any step
     * throws.
     */
    boolean onNotSignTime() {
        try {
            long systemCurrentMills = CommonMethod.getServerTime(thisAct);
            String formatStr = "yyyyMMdd";
            String currentDate = TimeUtils.stampToString(systemCurrentMills, formatStr);
            long timeStamp = TimeUtils.stringToStamp(currentDate, formatStr);
            long startStamp = timeStamp + 3 * 60 * 60 * 1000;
            long endStamp = timeStamp + 5 * 60 * 60 * 1000 + 30 * 60 * 1000;
            long currentSystemMills = new Date().getTime();
            if (currentSystemMills > startStamp && currentSystemMills < endStamp) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows a full-screen popup centred over mRootView. The transparent background drawable,
     * together with setOutsideTouchable, lets the window react to touches outside its content. The
     * outer frame, the close icon and the confirm button each dismiss it. ll_body gets a
     * do-nothing listener, so clicks on the body are consumed there. The amount is formatted once
     * and used in both texts.
     */
    void onSigninSuccessPopup(double money){
        final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(thisAct).inflate(R.layout.pop_signin_success, null);
        pop.setContentView(view);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
        FrameLayout rl_outSide = (FrameLayout) view.findViewById(R.id.rl_outSide);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        View.OnClickListener exit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        };
        rl_outSide.setOnClickListener(exit);
        img_close.setOnClickListener(exit);

        LinearLayout ll_body = (LinearLayout) view.findViewById(R.id.ll_body);
        ll_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        String moneyStr = DecimalFormatUtils.getDecimalFormat().format(money);

        TextView tv_getmoney = (TextView) view.findViewById(R.id.tv_getmoney);
        TextView tv_getdesc = (TextView) view.findViewById(R.id.tv_getdesc);
        tv_getmoney.setText("+ " + moneyStr + "元");
        tv_getdesc.setText("签到成功！恭喜获得" + moneyStr + "元");

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.f_me;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading view, then renders ll_body of the given view to shareImagePath on an
     * xUtils background task and posts the cancel back to the main thread. Because the exception
     * is caught before the post, the loading view is cancelled even when rendering throws.
     */
    void saveShareImg(final View shareView) {
        LoadingDialogView.show(thisAct);
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    PhotoUtils.getImgByView(shareView, R.id.ll_body, shareImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.task().post(LoadingDialogView::cancel);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 17: user info refresh finished, 29: contact info saved
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // ThreadMode.MAIN delivers these events on the main thread, so views can be changed
        // directly. Code 17 ends the spinner started from initSwipe. Code 29 is the event the
        // contact dialog posts after a successful save.
        if (messageEvent.getMsgCode() == 17) {
            swipe_container.setRefreshing(false);
        } else if (messageEvent.getMsgCode() == 28) {

        } else if (messageEvent.getMsgCode() == 29) {
            tv_my_contact_info_state.setText("已填写");
        }
    }


    /**
     * Builds the share image off-screen. It inflates the share layout and binds the avatar into
     * its photo view; the local img_head here is that view, not the field. It draws an 800×800 QR
     * code of the share URL when the URL is non-empty, and otherwise leaves that image empty.
     * Rendering share_body to CommonMethod.getShareImagePath runs on a background task, and
     * LoadingDialog is cancelled on the main thread afterwards.
     */
    private void initShareView() {
        View share_view = LayoutInflater.from(thisAct).inflate(R.layout.share_yaoqinghaoyou, null);
        ImageView img_head = (ImageView) share_view.findViewById(R.id.img_photo);
        x.image().bind(img_head, User.getInstance(thisAct).getAvatarUrl());
        ImageView img_share = (ImageView) share_view.findViewById(R.id.share_img);
        String shareUrl = User.getInstance(thisAct).getShareUrl();
        if (!TextUtils.isEmpty(shareUrl)) {
            Bitmap shareIcon = RxQRCode.creatQRCode(shareUrl, 800, 800);
            img_share.setImageBitmap(shareIcon);
        }
        LoadingDialog.show(thisAct);
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    PhotoUtils.getImgByView(share_view, R.id.share_body, CommonMethod.getShareImagePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                x.task().post(LoadingDialog::cancel);
            }
        });
    }


    /**
     * Opens the contact dialog with both fields pre-filled from the cached User.
     */
    @Event(value = {R.id.ll_my_contact_info})
    private void showMyContactInfoDialog(View view) {
        AlertDialog dialog = DialogUtils.getDialog(thisAct, R.layout.dialog_my_contact_info);
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);

        ll_close.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        EditText edt_wxAccount = (EditText) dialog.getWindow().findViewById(R.id.edt_wxAccount);
        EditText edt_qqAcount = (EditText) dialog.getWindow().findViewById(R.id.edt_qqAcount);
        edt_wxAccount.setText(User.getInstance(thisAct).getWxAccount());
        edt_qqAcount.setText(User.getInstance(thisAct).getQqAcount());

        TextView tv_confirm = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams params = new RequestParams("https://api.server.example/CYAPI/addMineContactInfo");
                        params.addBodyParameter("uid", User.getInstance(thisAct).getId());
                        String wxAccount = edt_wxAccount.getText().toString().trim();
                        String qqAcount = edt_qqAcount.getText().toString().trim();
                        // Both inputs are trimmed first, so input made only of spaces counts as
                        // empty. At least one account is required, and an empty one is still sent
                        // as an empty parameter.
                        if (TextUtils.isEmpty(wxAccount) && TextUtils.isEmpty(qqAcount)) {
                            ToastUtil.showLong(thisAct, "请输入联系信息");
                            return;
                        }
                        params.addBodyParameter("wxAccount", wxAccount);
                        params.addBodyParameter("qqAcount", qqAcount);
                        httpApi.postWithToken(params, new httpApi.XCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
                                    // Only a response code of "1" stores both accounts in the
                                    // local User, posts event 29 so onMessageEvent marks the label
                                    // as filled, and closes the dialog. Any other code shows the
                                    // server's message and leaves the dialog open for correction.
                                    // Network errors leave it open without a message.
                                    if (response.getCode().equals("1")) {
                                        ToastUtil.showLong(thisAct, "保存成功");
                                        User.getInstance(thisAct).setQqAcount(thisAct, qqAcount);
                                        User.getInstance(thisAct).setWxAccount(thisAct, wxAccount);
                                        EventBus.getDefault().post(new MessageEvent(29));
                                        dialog.dismiss();
                                    } else {
                                        ToastUtil.showLong(thisAct, response.getMessage());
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
                }

        );
        // Clearing these two window flags lets the dialog's EditTexts take focus and raise the
        // soft keyboard. SOFT_INPUT_STATE_VISIBLE asks for the keyboard to show when the dialog
        // gets focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Event(value = {R.id.ll_my_wallet})
    private void on_ll_my_wallet(View view) {
        MyWalletActivity.launch(thisAct);
    }

    @Event(value = {R.id.ll_shiming_renzheng})
    private void on_ll_shiming_renzheng(View view) {
        // Any non-empty state other than "0" counts as verified here, including values besides
        // "1". Only an empty or "0" state opens the verification screen.
        if (!TextUtils.isEmpty(User.getInstance(thisAct).getRealNameState()) &&  !User.getInstance(thisAct).getRealNameState().equals("0")) {
            ToastUtil.showLong(thisAct, "已认证");
        } else {
            ShiMingRenZhengActivity.launch(thisAct);
        }
    }

    @Event(value = {R.id.ll_system_message})
    private void on_ll_system_message(View view) {
        SystemMessageActivity.launch(thisAct);
        // The banner is hidden as soon as the message screen opens, and only a later initLayout
        // with a non-zero stored count shows it again.
        ll_has_message_state.setVisibility(View.INVISIBLE);
    }

    @Event(value = {R.id.ll_my_fenhongji})
    private void on_ll_my_fenhongji(View view) {
        MyFenHongJiActivity.launch(thisAct);
    }

    @Event(value = {R.id.ll_help_center})
    private void on_ll_help_center(View view) {
        Activity_webview.launch(thisAct, "帮助中心", "http://api.server.example/CYAPI/bangzhuzhongxin");
    }

    @Event(value = {R.id.ll_copy_code, R.id.tv_userCode_too})
    private void on_ll_copy_code(View view) {
        // Bound to both the copy row and the code text itself, so tapping either copies the same
        // code.
        CommonMethod.copyStr(thisAct, User.getInstance(thisAct).getInvitaionCode());
        ToastUtil.showShort(thisAct, "邀请码已复制");
    }

    void updateUserMoney(double money, int type) {
    }
}
