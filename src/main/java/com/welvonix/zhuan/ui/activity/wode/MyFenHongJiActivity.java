/*
 * Shows the figures behind the personal page's percentage row. initLayout applies ImmersionBar and
 * then initData, which first shows the cached divTotMoney preference (default "0"). initData then
 * starts two independent requests: one fills three count labels, and the other fills the
 * percentage label and the progress bar. Both requests run once per creation, because onResume
 * reloads nothing. Click handlers open two record screens and a web page.
 */
package com.welvonix.zhuan.ui.activity.wode;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.User;
import com.welvonix.common.utils.DecimalFormatUtils;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.InitDividendResponse;
import com.welvonix.zhuan.bean.ShowZhiZunHenProResponse;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.BaseActivity;
import com.welvonix.zhuan.utils.YongJiuFenHongJiDialogUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyFenHongJiActivity extends BaseActivity {
    /**
     * Static entry point, also used by the personal page's row to open this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyFenHongJiActivity.class);
        context.startActivity(intent);
    }

    @ViewInject(R.id.tv_fenhongji_pro)
    TextView tv_fenhongji_pro;
    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.tv_xianNum)
    TextView tv_xianNum;
    @ViewInject(R.id.tv_yongNum)
    TextView tv_yongNum;
    @ViewInject(R.id.tv_fenhongji_sum)
    TextView tv_fenhongji_sum;
    @ViewInject(R.id.tv_divTotMoney)
    TextView tv_divTotMoney;

    @Override
    protected void initLayout() {
        ImmersionBar.with(this).init();
        initData();
    }

    private void initData() {
        tv_divTotMoney.setText(SettingConfig.getInstance(thisAct).getStringPreference("divTotMoney", "0"));
        initDividend();
        getZhiZunHenPro();
    }

    /**
     * Sends the user's unionId and fills tv_xianNum, tv_yongNum and tv_fenhongji_sum from the
     * matching getters on the response data. The raw result is logged first. A parse failure
     * leaves all three labels unchanged.
     */
    private void initDividend() {
        RequestParams params = new RequestParams("https://api.server.example/CYAPI/initDividend");
        params.addBodyParameter("unionId", User.getInstance(thisAct).getUnionId());
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("initDividend", "result=" + result);
                try {
                    InitDividendResponse response = new Gson().fromJson(result, InitDividendResponse.class);
                    tv_xianNum.setText(response.getData().getXianNum());
                    tv_yongNum.setText(response.getData().getYongNum());
                    tv_fenhongji_sum.setText(response.getData().getTotYongNum());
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
    protected int getLayoutRes() {
        return R.layout.a_my_fenhongji;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This entry and the next one each open their own record screen.
     */
    @Event(value = {R.id.ll_yongjiu_fenhongji})
    private void on_ll_yongjiu_fenhongji(View view) {
        FenHongJiYongJiuRecordActivity.launch(thisAct);
    }

    @Event(value = {R.id.ll_xianshi_fenhongji})
    private void on_ll_xianshi_fenhongji(View view) {
        FenHongJiXianShiRecordActivity.launch(thisAct);
    }

    /**
     * Same percentage request as on the personal page, plus a check that can show a dialog.
     */
    private void getZhiZunHenPro() {
        RequestParams params = new RequestParams("https://api.server.example/CYAPI/showZhiZunHenPro");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("getZhiZunHenPro", "result=" + result);
                try {
                    ShowZhiZunHenProResponse response = new Gson().fromJson(result, ShowZhiZunHenProResponse.class);
                    double pro = response.getData().getTotalPro() * 100;

                    tv_fenhongji_pro.setText(DecimalFormatUtils.getDecimalFormat().format(pro) + "%");
                    progressBar.setProgress((int) pro);
                    // setProgress clamps to the bar's range, so reading the progress back catches
                    // every value at or above the maximum. With a maximum of 100, a totalPro of
                    // 1.2 becomes 100 and shows the dialog from YongJiuFenHongJiDialogUtils. A
                    // totalPro of 0.995 gives 99.5, which is truncated to 99, so no dialog
                    // appears.
                    if (progressBar.getProgress() == 100) {
                        YongJiuFenHongJiDialogUtils.showHuoDeYongJiuFenHongJiDialog(thisAct);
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

    @Event(value = {R.id.ll_fenhongji_jieshao})
    private void on_ll_fenhongji_jieshao(View view) {
        Activity_webview.launch(thisAct, "分红牛介绍", "http://api.server.example/CYAPI/fenhongjieshao");
    }
}
