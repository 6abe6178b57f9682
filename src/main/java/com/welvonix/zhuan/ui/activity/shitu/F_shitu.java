/*
 * Shows the current user's invitation network and earnings, and offers sharing, inviter binding
 * and contact-info dialogs. Setup requests system info once; that response stores settings
 * locally, builds the share image and, when enabled, loads an ad image. Every resume and every
 * pull-to-refresh calls getData, which fills the counters, progress bar and inviter section and
 * caches the payload in mData. The inviter dialog and the invitation-record screen later read
 * mData. The static initShareView renders an off-screen invitation card to an image file on a
 * background task.
 */
package com.welvonix.zhuan.ui.activity.shitu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.FoxNsTmListener;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.AvatarUrl;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.SystemInfo;
import com.welvonix.common.bean.User;
import com.welvonix.common.utils.DialogUtils;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.ScreenUtils;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.common.utils.StringUtils;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.common.view.LoadingDialogView;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.ShowMineShareInfoResponse;
import com.welvonix.zhuan.bean.SystemInfoResponse;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.fragment.BaseFragment;
import com.welvonix.zhuan.utils.CommonMethod;
import com.welvonix.zhuan.utils.PhotoUtils;
import com.welvonix.zhuan.utils.RxQRCode;
import com.welvonix.zhuan.wxapi.ShareTools;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class F_shitu extends BaseFragment {

    @ViewInject(R.id.sl_main)
    NestedScrollView sl_main;

    /**
     * Gets the repeating scale animation on each resume, and a click opens the share popup through
     * on_tv_liji_yaoqing.
     */
    @ViewInject(R.id.tv_liji_yaoqing)
    TextView tv_liji_yaoqing;

    @ViewInject(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;

    @ViewInject(R.id.tv_tarMoney)
    TextView tv_tarMoney;
    @ViewInject(R.id.tv_todayPupilIncome)
    TextView tv_todayPupilIncome;
    @ViewInject(R.id.tv_todayPupilSunIncome)
    TextView tv_todayPupilSunIncome;
    @ViewInject(R.id.tv_masterIncome)
    TextView tv_masterIncome;
    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.img_tuDiavatarUrl_1)
    ImageView img_tuDiavatarUrl_1;
    @ViewInject(R.id.img_tuDiavatarUrl_2)
    ImageView img_tuDiavatarUrl_2;
    @ViewInject(R.id.tv_rate)
    TextView tv_rate;
    @ViewInject(R.id.tv_rate_jiasu)
    TextView tv_rate_jiasu;
    @ViewInject(R.id.tv_total_qinyoutuan_num)
    TextView tv_total_qinyoutuan_num;
    @ViewInject(R.id.tv_tuDiNum)
    TextView tv_tuDiNum;//徒弟
    @ViewInject(R.id.tv_tuSunNum)
    TextView tv_tuSunNum;//徒孙
    @ViewInject(R.id.tv_notActivateTuDiNum)
    TextView tv_notActivateTuDiNum;//不活跃徒弟
    @ViewInject(R.id.tv_masterTuDiNum_todayMasterIncome)
    TextView tv_masterTuDiNum_todayMasterIncome;
    @ViewInject(R.id.img_masterAvatarUrl)
    ImageView img_masterAvatarUrl;
    @ViewInject(R.id.tv_todayDynamicTuNum)
    TextView tv_todayDynamicTuNum;
    @ViewInject(R.id.tv_contact_him)
    TextView tv_contact_him;
    @ViewInject(R.id.iv_right_icon)
    ImageView iv_right_icon;
    /**
     * getData and the contact-info save switch this row, view_line_for_has_shifu and
     * view_for_no_shifu as a group, so the row and its divider are visible only when the other
     * placeholder is hidden.
     */
    @ViewInject(R.id.ll_for_has_shifu)
    LinearLayout ll_for_has_shifu;
    @ViewInject(R.id.view_for_no_shifu)
    View view_for_no_shifu;
    @ViewInject(R.id.tv_bind_yaoqingren)
    TextView tv_bind_yaoqingren;
    @ViewInject(R.id.tv_todayAllIncome)
    TextView tv_todayAllIncome;
    @ViewInject(R.id.ll_shifu_info)
    LinearLayout ll_shifu_info;
    @ViewInject(R.id.tv_tarPro_tarMoney)
    TextView tv_tarPro_tarMoney;

    @ViewInject(R.id.tv_wode_qinyoutuan_tip)
    TextView tv_wode_qinyoutuan_tip;
    @ViewInject(R.id.view_line_for_has_shifu)
    View view_line_for_has_shifu;


    /**
     * Payload from the last response that had code "1" and non-null data. It stays null until then
     * and is never cleared, so a later failed refresh leaves the earlier values here.
     */
    private ShowMineShareInfoResponse.DataBean mData;

    /**
     * Loaded lazily the first time the animation starts, then reused on every later resume.
     */
    private AnimationSet mAnimationSet;

    /**
     * Stays null unless the system-info response enables the ad, which is why onDestroy checks it
     * first.
     */
    private FoxCustomerTm mFoxCustomerTm;

    @ViewInject(R.id.adv_iv)
    ImageView mAdvImg;

    @Override
    protected int getLayoutRes() {
        return R.layout.f_shitu;
    }

    /**
     * Ad landing url, set only after the ad JSON parses and just before the ad image is made
     * visible, so a click opens the url of the ad received most recently.
     */
    private String url;

    @Override
    protected void initLayout() {
        // System info is requested once per layout setup. Pull-to-refresh reloads only getData,
        // not this request.
        getSystemInfoFromServer();
        swipe_container.setColorSchemeColors(Color.parseColor("#ff454d"));
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reuses the same loader as onResume; getData's onFinished clears the
                // spinner.
                getData();
            }
        });
    }

    private void initTuiaAdv() {
        // Called only from the system-info success path, after the server's openTuia flag equals
        // "1".
        mFoxCustomerTm = new FoxCustomerTm(thisAct);
        mFoxCustomerTm.setAdListener(new FoxNsTmListener() {
            @Override
            public void onReceiveAd(String jsonStr) {
                // Exposure is reported as soon as the ad data arrives, before the image has loaded
                // or the JSON has been parsed.
                mFoxCustomerTm.adExposed();
                JSONObject object;
                try {
                    // If either key is missing, getString throws before setVisibility runs, so the
                    // ad image stays hidden. When only activityUrl is missing, the image load has
                    // already started but url keeps its old value.
                    object = new JSONObject(jsonStr);
                    Glide.with(thisAct).load(object.getString("imageUrl")).into(mAdvImg);
                    url = object.getString("activityUrl");
                    mAdvImg.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onAdActivityClose(String adId) {

            }

            @Override
            public void onFailedToReceiveAd() {
            }
        });
        // Sends the fixed numeric id shown here together with the current user's id.
        mFoxCustomerTm.loadAd(330015, User.getInstance(thisAct).getId());
        // Reports the click to the SDK before opening the stored landing url.
        mAdvImg.setOnClickListener(v -> {
            mFoxCustomerTm.adClicked();
            mFoxCustomerTm.openFoxActivity(url);
        });
    }


    private void getSystemInfoFromServer() {
        RequestParams params = new RequestParams("https://api.example/CYAPI/sysInfo");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson=new Gson();
                    SystemInfoResponse response=gson.fromJson(result,SystemInfoResponse.class);
                    SystemInfo data = response.getData();
                    // Settings are stored locally before the code check, so they are saved even
                    // when the code is not "1". A null data object throws here instead, and the
                    // catch then skips the share image and the ad.
                    data.setDataToLocal(thisAct);
                    if(TextUtils.equals("1",response.getCode())){
                        // Builds the share image through MainActivity's static builder, passing
                        // the background url from the share info.
                        MainActivity.initShareView(thisAct, response.getData().getShareInfo().getSharePicBg());
                        // The ad is loaded only when the flag is exactly the string "1". Any other
                        // value, or null, leaves the ad image hidden.
                        if(TextUtils.equals("1", data.getOpenTuia())){
                            initTuiaAdv();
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
     * Inflates the invitation card without a parent and fills it with the background, invitation
     * code, avatar and QR code. After a 2-second delay on an xUtils background task it saves the
     * share_body part of the card as an image file. A loading dialog covers the whole operation.
     */
    public static void initShareView(Context context, String bgUrl) {
        View share_yaoqinghaoyong = LayoutInflater.from(context).inflate(R.layout.share_yaoqinghaoyou, null);
        ImageView bg_iv = share_yaoqinghaoyong.findViewById(R.id.bg_iv);
        // xUtils binds images asynchronously. The later 2-second sleep leaves time for this load
        // and the avatar load before the view is captured.
        x.image().bind(bg_iv, bgUrl);
        TextView code_name = share_yaoqinghaoyong.findViewById(R.id.code_name);
        String accessCode = "我的邀请码：";
        SpannableStringBuilder accessCode1 = StringUtils.changeTextSize(accessCode, ScreenUtils.dp2px(context, 16), "我的邀请码：");
        code_name.setText(accessCode1);

        TextView tv_code = share_yaoqinghaoyong.findViewById(R.id.tv_invitaionCode);
        // The code comes from the locally stored User singleton, so it reflects whatever was last
        // saved there.
        String str_code = User.getInstance(context).getInvitaionCode();
        SpannableStringBuilder stringBuilder = StringUtils.changeTextSize(str_code, ScreenUtils.dp2px(context, 18), str_code);
        tv_code.setText(stringBuilder);

        TextView tv_text = share_yaoqinghaoyong.findViewById(R.id.tv_text);
        SpannableStringBuilder tv_text1 = StringUtils.changeTextSize("送你一只分红牛，天天有分红。", ScreenUtils.dp2px(context, 13), "送你一只分红牛，天天有分红。");
        tv_text.setText(tv_text1);

        ImageView img_avatarUrl = share_yaoqinghaoyong.findViewById(R.id.img_avatarUrl);
        x.image().bind(img_avatarUrl, User.getInstance(context).getAvatarUrl());

        ImageView share_img = share_yaoqinghaoyong.findViewById(R.id.share_img);
        String appShareUrl = SystemInfo.getShareInfo(context).getShareUrl();
        // A QR code of 800 by 800 pixels is made only for a non-empty share url. Otherwise
        // share_img keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(appShareUrl)) {
            share_img.setImageBitmap(RxQRCode.creatQRCode(appShareUrl, 800, 800));
        }
        // Shown on the calling thread. It is cancelled at the end of the background task by
        // posting back, so it closes whether or not capture succeeded.
        LoadingDialogView.show(context);
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // Consecutive calls alternate between two file names. First call with no
                    // files: the default path is missing, any variant is deleted, and the image
                    // goes to the default path. Second call: the default now exists, so it is
                    // deleted and the image goes to the variant path with the marker replaced by
                    // tempImgName. Third call: the default is missing again, so the variant is
                    // deleted and the default is used. shareImgPath always names the file just
                    // written.
                    String shareImagePath = CommonMethod.getShareImagePath();
                    File file = new File(shareImagePath);
                    if (file.exists()) {
                        file.delete();
                        // replaceFirst changes only the first occurrence of the marker. If the
                        // path has no marker, the variant path equals the default path.
                        shareImgPath = shareImagePath.replaceFirst("yangniuyaoqinghaoyoug", tempImgName);
                    } else {
                        String tmpPath = shareImagePath.replaceFirst("yangniuyaoqinghaoyoug", tempImgName);
                        File file1 = new File(tmpPath);
                        if (file1.exists()) {
                            file1.delete();
                        }
                        shareImgPath = shareImagePath;
                    }
                    // Captures the share_body subview of the card into the chosen file. Exceptions
                    // from here, the sleep or the file calls are only printed.
                    PhotoUtils.getImgByView(share_yaoqinghaoyong, R.id.share_body, shareImgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loading dialog belongs to the UI thread, so its cancel is posted there
                // rather than called from the worker.
                x.task().post(LoadingDialogView::cancel);
            }
        });
    }

    /**
     * Text that replaces the marker in the default path to form the second of the two alternating
     * file names.
     */
    private static final String tempImgName = "new_share_img";

    /**
     * Public and static, so it is shared by every instance and readable elsewhere. It starts as
     * the default path at class load, and each initShareView run reassigns it before writing.
     */
    public static String shareImgPath = CommonMethod.getShareImagePath();

    /**
     * Runs on every return to this screen, so the data is reloaded after other screens (such as
     * invitation binding) change it, and the button animation restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        initLiJiYaoQingImgAnim();
        getData();
    }


    /**
     * Opens a full-screen popup anchored to sl_main, with a translucent dark background and two
     * share targets.
     */
    public void onSharePop() {
        View popView = View.inflate(thisAct, R.layout.pop_yaoqinghaoyong_share, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable, touchable outside and having a background drawable lets touches outside
        // the content and the back key dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#90000000")));
        popupWindow.showAtLocation(sl_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Besides outside touches, a tap on this layout dismisses the popup explicitly.
        RelativeLayout rl_outSide = (RelativeLayout) popView.findViewById(R.id.rl_outSide);

        rl_outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        LinearLayout ll_share_wx = (LinearLayout) popView.findViewById(R.id.ll_share_wx);
        LinearLayout ll_share_bangyou = (LinearLayout) popView.findViewById(R.id.ll_share_bangyou);
        SystemInfo.getShareInfo(thisAct);
        ll_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event before sharing. The two buttons differ only in the
                // event name and the second argument, "0" or "1". Both share the file at
                // MainActivity.shareImgPath.
                MobclickAgent.onEvent(thisAct, "sjdk_wxhaoyou");
                try {
                    ShareTools.sharedToWx(thisAct, "0", MainActivity.shareImgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_share_bangyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(thisAct, "sjdk_pengyouq");
                try {
                    ShareTools.sharedToWx(thisAct, "1", MainActivity.shareImgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Event(R.id.tv_liji_yaoqing)
    private void on_tv_liji_yaoqing(View view) {
        onSharePop();
    }


    /**
     * Posts the user id, then on success caches the payload in mData and fills every statistic and
     * the inviter section from it. Failures and parse errors leave the views as they were.
     */
    private void getData() {
        RequestParams params = new RequestParams("https://api.example/CYAPI/showMineShareInfo");
        params.addParameter("uid", User.getInstance(thisAct).getId());
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ShowMineShareInfoResponse response = gson.fromJson(result, ShowMineShareInfoResponse.class);

                    // A code other than "1" shows the server message and returns before mData or
                    // any view changes.
                    if (!response.getCode().equals("1")) {
                        toast(response.getMessage());
                        return;
                    }
                    // Missing data also returns silently, keeping the previous mData and views.
                    if (response == null || response.getData() == null) {
                        return;
                    }

                    mData = response.getData();
                    // Counts arrive as strings and are shown unformatted.
                    tv_tuDiNum.setText(response.getData().getTuDiNum());
                    tv_tuSunNum.setText(response.getData().getTuSunNum());
                    tv_notActivateTuDiNum.setText(response.getData().getNotActivateTuDiNum());
                    tv_total_qinyoutuan_num.setText(response.getData().getAllXiaJiNum());

                    List<AvatarUrl> tuDiavatarUrlList = response.getData().getTuDiavatarUrlList();
                    // Zero avatars hides both images, one shows only the first, and two shows
                    // both. With three or more, neither branch runs, so both images keep the
                    // visibility and content from the previous refresh.
                    if (tuDiavatarUrlList == null || tuDiavatarUrlList.isEmpty()) {
                        img_tuDiavatarUrl_1.setVisibility(View.GONE);
                        img_tuDiavatarUrl_2.setVisibility(View.GONE);
                    } else {
                        if (tuDiavatarUrlList.size() == 1) {
                            img_tuDiavatarUrl_1.setVisibility(View.VISIBLE);
                            img_tuDiavatarUrl_2.setVisibility(View.GONE);
                            x.image().bind(img_tuDiavatarUrl_1, tuDiavatarUrlList.get(0).getAvatarUrl());
                        } else if (tuDiavatarUrlList.size() == 2) {
                            img_tuDiavatarUrl_1.setVisibility(View.VISIBLE);
                            x.image().bind(img_tuDiavatarUrl_1, tuDiavatarUrlList.get(0).getAvatarUrl());
                            img_tuDiavatarUrl_2.setVisibility(View.VISIBLE);
                            x.image().bind(img_tuDiavatarUrl_2, tuDiavatarUrlList.get(1).getAvatarUrl());
                        }
                    }
                    // TextView scrolls marquee text only while selected, so these labels are
                    // marked selected after each update.
                    tv_tuDiNum.setSelected(true);
                    tv_tuSunNum.setSelected(true);
                    tv_notActivateTuDiNum.setSelected(true);
                    // The tip appears only when the inactive count is non-empty and not "0". Its
                    // format arguments are the not-real-name count and income, not the inactive
                    // count itself.
                    if (!TextUtils.isEmpty(response.getData().getNotActivateTuDiNum()) && !response.getData().getNotActivateTuDiNum().equals("0")) {
                        tv_wode_qinyoutuan_tip.setText(String.format(getString(R.string.wode_qinyoutuan_tip), response.getData().getNotRealNameTuNum(), response.getData().getNotRealNameTuIncome()));
                        tv_wode_qinyoutuan_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_wode_qinyoutuan_tip.setVisibility(View.GONE);
                    }

                    tv_todayDynamicTuNum.setText("（" + response.getData().getTodayDynamicTuNum() + "人活跃）");

                    tv_masterIncome.setText(response.getData().getMasterIncome());
                    tv_tarMoney.setText(response.getData().getTarMoney());
                    tv_rate.setText("第" + response.getData().getRateLv() + "阶段x" + response.getData().getRate() + "倍加速(元)");
                    // tarPro is a fraction shown as a whole percentage by truncation. For 0.4567,
                    // (int)(45.67) gives 45 for both the bar and the text. A tiny non-zero value
                    // such as 0.004 truncates to 0, so the bar gets 1 to show some progress while
                    // the text still reads 0%.
                    if((new BigDecimal(response.getData().getTarPro())).equals(BigDecimal.ZERO)){
                        progressBar.setProgress(0);
                        tv_tarPro_tarMoney.setText("已解锁0%，解锁后" + response.getData().getTarMoney() + "元现金将自动存入钱包");
                    }else {
                        int tarPro = (int) (response.getData().getTarPro() * 100);
                        progressBar.setProgress(tarPro != 0 ? tarPro : 1);
                        tv_tarPro_tarMoney.setText("已解锁" + tarPro + "%，解锁后" + response.getData().getTarMoney() + "元现金将自动存入钱包");
                    }
                    tv_rate_jiasu.setText(response.getData().getRate() + "倍加速中");

                    tv_todayAllIncome.setText(response.getData().getTodayAllIncome());
                    tv_todayPupilIncome.setText(response.getData().getTodayPupilIncome());
                    tv_todayPupilSunIncome.setText(response.getData().getTodayPupilSunIncome());

                    // An empty avatar url, or one containing "defaultUserAvatar", counts as having
                    // no inviter. The inviter block then hides and the bind button shows.
                    String masterAvatarUrl = response.getData().getMasterAvatarUrl();
                    if (TextUtils.isEmpty(masterAvatarUrl) || masterAvatarUrl.contains("defaultUserAvatar")) {
                        tv_contact_him.setVisibility(View.GONE);
                        iv_right_icon.setVisibility(View.GONE);
                        ll_for_has_shifu.setVisibility(View.GONE);
                        view_line_for_has_shifu.setVisibility(View.GONE);
                        ll_shifu_info.setVisibility(View.GONE);
                        view_for_no_shifu.setVisibility(View.VISIBLE);
                        tv_bind_yaoqingren.setVisibility(View.VISIBLE);
                        tv_bind_yaoqingren.setSelected(true);//文本选中
                    } else {
                        ll_shifu_info.setVisibility(View.VISIBLE);
                        tv_contact_him.setVisibility(View.VISIBLE);
                        iv_right_icon.setVisibility(View.VISIBLE);
                        // With an inviter, the prompt row that opens the contact-info dialog shows
                        // only when the user has saved neither account locally. Saving either one
                        // hides it.
                        if (TextUtils.isEmpty(User.getInstance(thisAct).getWxAccount()) && TextUtils.isEmpty(User.getInstance(thisAct).getQqAcount())) {
                            ll_for_has_shifu.setVisibility(View.VISIBLE);
                            view_line_for_has_shifu.setVisibility(View.VISIBLE);
                            view_for_no_shifu.setVisibility(View.GONE);
                        } else {
                            ll_for_has_shifu.setVisibility(View.GONE);
                            view_line_for_has_shifu.setVisibility(View.GONE);
                            view_for_no_shifu.setVisibility(View.VISIBLE);
                        }

                        tv_bind_yaoqingren.setVisibility(View.GONE);
                        Glide.with(thisAct).load(response.getData().getMasterAvatarUrl()).into(img_masterAvatarUrl);
                        // The string resource is formatted with the inviter's invitee count and
                        // today's income, then parsed as HTML so its markup is styled.
                        tv_masterTuDiNum_todayMasterIncome.setText(Html.fromHtml(getString(R.string.ta_yaoqing_num_ren_jinri_shouyi_num_yuan, response.getData().getMasterTuDiNum(), response.getData().getTodayMasterIncome())));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {
                // Clears the pull-to-refresh spinner when the request finishes, whatever the
                // outcome. Otherwise a failed refresh would leave it spinning.
                swipe_container.setRefreshing(false);
            }
        });
    }

    /**
     * The animation resource must be an AnimationSet, or the cast throws. Clearing first makes
     * startAnimation restart it from the beginning on each resume.
     */
    private void initLiJiYaoQingImgAnim() {
        if (mAnimationSet == null) {
            mAnimationSet = (AnimationSet) AnimationUtils.loadAnimation(thisAct, R.anim.img_scale_anim);
        }
        tv_liji_yaoqing.clearAnimation();
        tv_liji_yaoqing.startAnimation(mAnimationSet);
    }

    /**
     * The ad SDK object is released before the fragment's own teardown, and the animation is
     * cancelled afterwards.
     */
    @Override
    public void onDestroy() {
        if(mFoxCustomerTm != null){
            mFoxCustomerTm.destroy();
        }
        super.onDestroy();
        if (mAnimationSet != null) {
            mAnimationSet.cancel();
        }
    }

    @Event(R.id.ll_yaoqing_record)
    private void on_ll_yaoqing_record(View view) {
        // Before any successful load, all three counts passed to the record screen are null.
        String tuDiNum = mData == null ? null : mData.getTuDiNum();
        String tuSunNum = mData == null ? null : mData.getTuSunNum();
        String notActivateTuDiNum = mData == null ? null : mData.getNotActivateTuDiNum();
        YaoQingRecordActivity.launch(thisAct, tuDiNum, tuSunNum, notActivateTuDiNum);
    }


    @Event(R.id.ll_protocol)
    private void on_ll_protocol(View view) {
        // Opens the in-app web view with a fixed title and rules page.
        Intent intent = new Intent();
        intent.putExtra("title", "亲友团玩法规则");
        intent.putExtra("url", "http://api.example/CYAPI/qinyouguize");
        intent.setClass(thisAct, Activity_webview.class);
        thisAct.startActivity(intent);
    }

    @Event(R.id.ll_dangqian_jieduan_zongshouru)
    private void showDangQianJieDuanZongShouRuShuoMingDialog(View view) {
        // setContentView runs on the window after show(), because AlertDialog installs its own
        // content when first shown and would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(thisAct, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_dangqian_jieduan_zongshouru_shuoming);
        // Neither the back key nor outside touches close this dialog, so only the close and
        // confirm views dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearLayout ll_close = dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_confirm = dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //背景变暗
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 第一次打开邀请界面弹窗
     */
    private void showFirstOpenFragmentDialog() {
        // Built the same way as the other info dialogs. Beyond closing, ll_yaoqing dismisses the
        // dialog and then opens the share popup.
        final AlertDialog dialog = new AlertDialog.Builder(thisAct, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_first_open_yaoqing);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearLayout ll_close = dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        LinearLayout ll_yaoqing = dialog.getWindow().findViewById(R.id.ll_yaoqing);
        ll_yaoqing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                onSharePop();
            }
        });

        //背景变暗
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Event(R.id.ll_wode_yaoqingren)
    private void showWodeYaoQingRenDialog(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(thisAct, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_wode_yaoqing_ren);
        dialog.setCanceledOnTouchOutside(false);//点击外部不关闭
        dialog.setCancelable(false);//按手机上的返回键，不会起作用
        LinearLayout ll_close = dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView img_masterAvatarUrl = dialog.getWindow().findViewById(R.id.img_masterAvatarUrl);
        TextView tv_masterNickName = dialog.getWindow().findViewById(R.id.tv_masterNickName);
        TextView tv_masterMaxLevel = dialog.getWindow().findViewById(R.id.tv_masterMaxLevel);
        TextView tv_masterWxAccount = dialog.getWindow().findViewById(R.id.tv_masterWxAccount);
        TextView tv_qqAcount = dialog.getWindow().findViewById(R.id.tv_qqAcount);

        if (mData != null) {
            x.image().bind(img_masterAvatarUrl, mData.getMasterAvatarUrl());
            tv_masterNickName.setText(mData.getMasterNickName());
            // The level number is shown after a fixed "Lv." prefix.
            tv_masterMaxLevel.setText("Lv." + mData.getMasterMaxLevel());

            // An empty or null account shows a fixed placeholder text instead.
            if (TextUtils.isEmpty(mData.getMasterWxAccount())) {
                tv_masterWxAccount.setText("未填写");
            } else {
                tv_masterWxAccount.setText(mData.getMasterWxAccount());
            }

            if (TextUtils.isEmpty(mData.getQqAcount())) {
                tv_qqAcount.setText("未填写");
            } else {
                tv_qqAcount.setText(mData.getQqAcount());
            }
        }

        TextView tv_copy_weixin = dialog.getWindow().findViewById(R.id.tv_copy_weixin);
        TextView tv_copy_qq = dialog.getWindow().findViewById(R.id.tv_copy_qq);
        tv_copy_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies to the clipboard only when there is a non-empty account. Otherwise the
                // tap does nothing, with no message.
                if (mData != null && !TextUtils.isEmpty(mData.getMasterWxAccount())) {
                    CommonMethod.copyStr(thisAct, mData.getMasterWxAccount());
                    ToastUtil.showLong(thisAct, "复制微信号成功");
                }
            }
        });
        tv_copy_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && !TextUtils.isEmpty(mData.getQqAcount())) {
                    CommonMethod.copyStr(thisAct, mData.getQqAcount());
                    ToastUtil.showLong(thisAct, "复制QQ号成功");
                }
            }
        });

        TextView tv_show_input_contact_info_dialog = dialog.getWindow().findViewById(R.id.tv_show_input_contact_info_dialog);
        tv_show_input_contact_info_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's own contact dialog on top; this inviter dialog stays open
                // underneath.
                showMyContactInfoDialog();
            }
        });

        //背景变暗
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void showMyContactInfoDialog() {
        AlertDialog dialog = DialogUtils.getDialog(thisAct, R.layout.dialog_my_contact_info);
        LinearLayout ll_close = dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        EditText edt_wxAccount = dialog.getWindow().findViewById(R.id.edt_wxAccount);
        EditText edt_qqAcount = dialog.getWindow().findViewById(R.id.edt_qqAcount);
        // Both fields start with the locally saved accounts so the user can edit them.
        edt_wxAccount.setText(User.getInstance(thisAct).getWxAccount());
        edt_qqAcount.setText(User.getInstance(thisAct).getQqAcount());
        TextView tv_confirm = dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams("https://api.example/CYAPI/addMineContactInfo");
                params.addBodyParameter("uid", User.getInstance(thisAct).getId());
                // Both values are trimmed and at least one must be non-empty. The other may be
                // sent as an empty string, which on success also overwrites the local copy with
                // empty.
                String wxAccount = edt_wxAccount.getText().toString().trim();
                String qqAcount = edt_qqAcount.getText().toString().trim();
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
                            Gson gson = new Gson();
                            BaseResponse response = gson.fromJson(result, BaseResponse.class);
                            // On success the accounts are saved locally and MessageEvent(29) goes
                            // to EventBus subscribers. The prompt row is then hidden to match what
                            // getData shows once an account exists, without another request.
                            if (response.getCode().equals("1")) {
                                ToastUtil.showLong(thisAct, "保存成功");
                                User.getInstance(thisAct).setQqAcount(thisAct, qqAcount);
                                User.getInstance(thisAct).setWxAccount(thisAct, wxAccount);
                                EventBus.getDefault().post(new MessageEvent(29));

                                ll_for_has_shifu.setVisibility(View.GONE);
                                view_line_for_has_shifu.setVisibility(View.GONE);
                                view_for_no_shifu.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            } else {
                                // On any other code the dialog stays open with the typed values,
                                // so the user can retry.
                                ToastUtil.showLong(thisAct, response.getMessage());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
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

        // 允许弹窗内输入框弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Asks for the soft keyboard to appear as soon as the dialog gets focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Event(R.id.rl_shitu_info)
    private void showJieDuanMuBiaoShuoMingDialog(View view) {
        // Same non-cancelable info dialog pattern: only ll_close and tv_confirm dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(thisAct, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_jieduan_mubiao_shuoming);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearLayout ll_close = dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_confirm = dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //背景变暗
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Preference key for the first-visit flag, stored as the strings "true" and "false" rather
     * than a boolean.
     */
    private final String F_SHITU_FIRST_VISIBLETOUSER = "F_SHITU_FIRST_VISIBLETOUSER";


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A missing key defaults to "true", so the first time the fragment becomes visible the
        // welcome dialog appears. Writing "false" right after means later visibility changes skip
        // it.
        if (isVisibleToUser && Boolean.valueOf(SettingConfig.getInstance(thisAct).getStringPreference(F_SHITU_FIRST_VISIBLETOUSER, "true"))) {
            showFirstOpenFragmentDialog();
            SettingConfig.getInstance(thisAct).setStringPreference(F_SHITU_FIRST_VISIBLETOUSER, "false");
        }
    }


    @Event(R.id.tv_bind_yaoqingren)
    private void on_tv_bind_yaoqingren(View view) {
        showBindYaoQingRenDialog();

    }

    private void showBindYaoQingRenDialog() {
        // Dialog for entering an invitation code, shown while no inviter is bound.
        AlertDialog dialog = DialogUtils.getDialog(thisAct, R.layout.dialog_bind_yaoqingren);
        LinearLayout ll_close = dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tv_cancel = dialog.getWindow().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        EditText edt_userCode = dialog.getWindow().findViewById(R.id.edt_userCode);
        TextView tv_confirm = dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is rejected locally with a prompt, and no request is sent.
                String userCode = edt_userCode.getText().toString().trim();
                if (TextUtils.isEmpty(userCode)) {
                    ToastUtil.showLong(thisAct, "请输入邀请码");
                    return;
                }

                RequestParams params = new RequestParams("https://api.example/CYAPI/bindInvitation");
                params.addBodyParameter("uid", User.getInstance(thisAct).getId());
                params.addBodyParameter("userCode", userCode);
                httpApi.postWithToken(params, new httpApi.XCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            BaseResponse response = gson.fromJson(result, BaseResponse.class);
                            if (response.getCode().equals("1")) {
                                ToastUtil.showLong(thisAct, "绑定成功");
                                // After a successful bind, the dialog closes and getData reloads,
                                // so the inviter section switches from the bind button to the
                                // inviter details.
                                dialog.dismiss();
                                getData();
                            } else {
                                ToastUtil.showLong(thisAct, response.getMessage());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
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


        // Clearing these flags lets the EditText take focus and bring up the keyboard inside the
        // dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * The prompt row shown when an inviter exists but no contact account is saved leads to the
     * same contact-info dialog.
     */
    @Event(R.id.ll_for_has_shifu)
    private void on_ll_for_has_shifu(View view) {
        showMyContactInfoDialog();
    }


}
