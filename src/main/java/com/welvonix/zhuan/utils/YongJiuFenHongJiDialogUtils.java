/*
 * Fills in the title and text of the permanent dividend reward dialog and wires its two controls.
 */
package com.welvonix.zhuan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.common.utils.DialogUtils;
import com.welvonix.zhuan.R;

/**
 * @desc 获得永久分红鸡弹窗
 */
public class YongJiuFenHongJiDialogUtils {

    /**
     * 显示获得永久分红鸡弹窗，关闭和确定都关掉弹窗
     */
    public static void showHuoDeYongJiuFenHongJiDialog(Context context) {
        // The dialog reference is final so the two click listeners below can dismiss it; both
        // controls only dismiss and trigger nothing else.
        final AlertDialog dialog = DialogUtils.getDialog(context, R.layout.dialog_yongjiu_fenhongji);
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        // Both texts are set in code and replace whatever the layout holds.
        tv_title.setText("恭喜获得永久分红牛");
        TextView tv_content = (TextView) dialog.getWindow().findViewById(R.id.tv_content);
        tv_content.setText("永久分红牛永久有效，每天都能参与平台分红。");
        LinearLayout ll_close = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView img_confirm = (ImageView) dialog.getWindow().findViewById(R.id.img_confirm);
        img_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
