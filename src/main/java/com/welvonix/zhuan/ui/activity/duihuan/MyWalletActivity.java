/*
 * Shows the wallet balance and a grid of withdrawal amounts, and submits a withdrawal for the
 * picked amount. Each onResume reloads the amounts from getMoneybag and refreshes the balance.
 * Each pick runs isDuihuan, which compares the amount with the cached balance, sets exchangeCount
 * and isYuEBuZu, and enables or greys the button. onSubmit reads those two fields and routes the
 * user to the phone or real-name screens before it posts cashOut. The activity stays registered on
 * EventBus from onStart to onDestroy.
 */
package com.welvonix.zhuan.ui.activity.duihuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.ActionInfo;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.User;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.SqliteHelper;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.common.view.LoadingDialog;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.adapter.TiXianMoneyItemAdapter;
import com.welvonix.zhuan.bean.GetMoneybagResponse;
import com.welvonix.zhuan.bean.TiXianMoneyItem;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.ui.activity.wode.PhoneAuthActivity;
import com.welvonix.zhuan.ui.activity.wode.ShiMingRenZhengActivity;
import com.welvonix.zhuan.utils.CommonMethod;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    private static final String TAG = "MyWalletActivity";

    /**
     * Starts the screen with a plain intent; no extras are passed in.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    @ViewInject(R.id.ll_back)
    LinearLayout ll_back;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_wode_yue)
    TextView tv_wode_yue;

    @ViewInject(R.id.btn_withDraw)
    Button btn_withDraw;

    @ViewInject(R.id.gridview)
    GridView gridview;

    /**
     * Replaced on each successful getMoneybag reply and always built over the same data list.
     */
    private TiXianMoneyItemAdapter adapter;
    /**
     * Amount string of the selected grid item, sent as cashNum; isDuihuan sets it and each reload
     * resets it to null.
     */
    String exchangeCount = "0";

    private List<TiXianMoneyItem> data = new ArrayList<>();
    /**
     * Flag from the getMoneybag reply; "1" makes onSubmit open phone authentication instead of
     * withdrawing. It is null until the first reply arrives.
     */
    private String hasCheckPhone;
    /**
     * True when the selected amount exceeds the balance; only isDuihuan sets it, and onSubmit
     * checks it first.
     */
    private boolean isYuEBuZu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        tv_title.setText("我的钱包");
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every return to this screen, for example back from phone auth or the record
        // list, so the grid and balance reload and any earlier pick is lost.
        initData();
        initView();
    }

    private void initData() {
        // Closed by LoadingDialog.cancel in onFinished, which runs after success or error.
        LoadingDialog.show(thisAct);
        RequestParams requestParams = new RequestParams("https://api.example/CYAPI/getMoneybag");
        // unionId is sent as its own field, while uid is wrapped in a JSON string under "data".
        requestParams.addBodyParameter("unionId", User.getInstance(thisAct).getUnionId());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", User.getInstance(thisAct).getId());
        requestParams.addBodyParameter("data", jsonObject.toString());
        httpApi.postWithToken(requestParams, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    GetMoneybagResponse response = new Gson().fromJson(json, GetMoneybagResponse.class);
                    // An empty or "0" tiState preselects the first amount; any other value leaves
                    // every item unselected.
                    String tiState = response.getData().getTiState();
                    hasCheckPhone = response.getData().getHasCheckPhone();
                    String[] cashList = response.getData().getCashList();

                    // Cleared before refilling, because the same list backs the previous adapter
                    // and every onResume reloads it.
                    data.clear();

                    if (TextUtils.isEmpty(tiState) || tiState.equals("0")) {
                        for (int i = 0; i < cashList.length; i++) {
                            if (i == 0) {
                                // Only index 0 is built with both flags true. For example,
                                // cashList ["1","5","10"] gives "1" preselected and "5" and "10"
                                // plain.
                                data.add(new TiXianMoneyItem(cashList[i], true, true));
                            } else {
                                data.add(new TiXianMoneyItem(cashList[i], false, false));
                            }
                        }
                    } else {
                        for (int i = 0; i < cashList.length; i++) {
                            data.add(new TiXianMoneyItem(cashList[i], false, false));
                        }
                    }

                    adapter = new TiXianMoneyItemAdapter(thisAct, data);
                    gridview.setAdapter(adapter);
                    // Single choice: every item is deselected and only the tapped one is
                    // reselected and passed to isDuihuan, so at most one item is selected after a
                    // tap.
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (int i = 0; i < data.size(); i++) {
                                TiXianMoneyItem item = data.get(i);
                                item.setSelected(false);
                                if (i == position) {
                                    item.setSelected(true);
                                    isDuihuan(item.getMoney());
                                }
                            }
                            // One refresh after the loop redraws every item whose flag changed.
                            adapter.notifyDataSetChanged();
                        }
                    });

                    // Sets the button state from the preselected first amount; with none selected,
                    // nothing is withdrawn until an amount is picked.
                    exchangeCount = null;
                    if (data != null && !data.isEmpty() && data.get(0).isSelected()) {
                        isDuihuan(data.get(0).getMoney());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed load leaves the previous grid and fields as they were; the dialog still
            // closes in onFinished.
            @Override
            public void onError() {

            }

            @Override
            public void onFinished() {
                LoadingDialog.cancel();
            }
        });
    }

    /**
     * Stores count as exchangeCount and compares it with the cached balance as BigDecimal, so
     * decimal strings compare exactly. For example, balance "3.50" and amount "5" give -1.50 < 0,
     * so the button greys out and isYuEBuZu becomes true, while amount "3.5" gives 0 and enables
     * it. A non-numeric count throws NumberFormatException.
     */
    void isDuihuan(String count) {
        exchangeCount = count;
        BigDecimal balance;
        BigDecimal amount;
        balance = new BigDecimal("" + User.getInstance(thisAct).getBalance());
        amount = new BigDecimal(exchangeCount);
        if (balance.subtract(amount).doubleValue() < 0) {
            btn_withDraw.setBackgroundResource(R.drawable.bg_f4f4f4_radius_50);
            btn_withDraw.setTextColor(ContextCompat.getColor(thisAct, R.color.color_7d7d7d));
            // Taps are blocked here, and onSubmit also checks isYuEBuZu.
            btn_withDraw.setClickable(false);
            isYuEBuZu = true;
        } else {
            // An action record is inserted each time an affordable amount is evaluated, including
            // the automatic first-item check after a reload.
            SqliteHelper.getInstance().insert(new ActionInfo("立即提现"));
            btn_withDraw.setTextColor(ContextCompat.getColor(thisAct, R.color.white));
            btn_withDraw.setBackgroundResource(R.drawable.bg_27c478_radius_50);
            btn_withDraw.setClickable(true);
            isYuEBuZu = false;
        }
    }

    /**
     * Shows the cached balance at once, then sets it again when the callback of
     * CommonMethod.updateUserInfo runs.
     */
    void initView() {
        tv_wode_yue.setText(User.getInstance(thisAct).getBalance());
        CommonMethod.updateUserInfo(thisAct, new Callback_String() {
            @Override
            public void callback(String json) {
                tv_wode_yue.setText("" + User.getInstance(thisAct).getBalance());
            }
        });
    }


    @Event(R.id.ll_gotojilu)
    private void on_ll_gotojilu(View view) {
        // The try means a failure to record or launch only prints the stack trace.
        try {
            SqliteHelper.getInstance().insert(new ActionInfo("提现记录"));
            MyWalletRecordActivity.launch(thisAct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.btn_withDraw)
    private void on_btn_withDraw(View view) {

        // The analytics event is sent on every tap, before onSubmit's checks decide whether
        // anything is posted.
        MobclickAgent.onEvent(thisAct, "tixian");

        onSubmit();
    }

    /**
     * 提交提现申请，成功后打开提现记录页面
     */
    void onSubmit() {

        // Returns silently, with no message, for an unaffordable or unpicked amount.
        if (isYuEBuZu || exchangeCount == null) {
            return;
        }

        // The gates run in order, phone flag first and then real-name state, and each opens its
        // screen and stops. The withdrawal posts only when both pass, and on return onResume
        // clears the pick, so the user picks again.
        if ("1".equals(hasCheckPhone)) {
            Intent intent = new Intent(thisAct, PhoneAuthActivity.class);
            intent.putExtra("fromType", "1");
            thisAct.startActivity(intent);
            return;
        }

        String realNameState = User.getInstance(thisAct).getRealNameState();
        // An empty or "0" real-name state counts as not verified.
        if (TextUtils.isEmpty(realNameState) || realNameState.equals("0")) {
            ShiMingRenZhengActivity.launch(thisAct);
            return;
        }


        LoadingDialog.show(thisAct);
        RequestParams params = new RequestParams("https://api.example/CYAPI/cashOut");
        params.addBodyParameter("unionId", User.getInstance(thisAct).getUnionId());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", User.getInstance(thisAct).getId());
        params.addBodyParameter("data", jsonObject.toString());
        // cashNum is the picked amount string exactly as it came in cashList; mode is always "0"
        // here.
        params.addBodyParameter("cashNum", exchangeCount);
        params.addBodyParameter("mode", "0");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String json) {
                Log.d(TAG, "onSuccess: " + json);
                try {
                    BaseResponse response = new Gson().fromJson(json, BaseResponse.class);
                    // Code "1" opens the record list and toasts success, and any other code shows
                    // the server message. This screen stays beneath the record list and reloads
                    // when the user returns to it.
                    if (response.getCode().equals("1")) {
                        MyWalletRecordActivity.launch(thisAct);
                        ToastUtil.show(thisAct, "兑换成功", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(thisAct, "兑换失败:" + response.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure shows nothing; only the dialog closes.
            @Override
            public void onError() {
            }

            @Override
            public void onFinished() {
                LoadingDialog.cancel();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_my_wallet;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs on every return to the foreground, while unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; code 33 refreshes user info and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgCode()) {
            case 33:
                updateUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the cached user data without touching any view; the shown balance changes on the
     * next onResume through initView.
     */
    private void updateUserInfo() {
        CommonMethod.updateUserInfo(thisAct, new Callback_String() {
            @Override
            public void callback(String json) {
            }
        });
    }


}
