/*
 * Shows a short toast saying the app is already the latest version.
 */
package com.welvonix.zhuan.utils;

import android.content.Context;
import android.widget.Toast;

import com.welvonix.common.utils.ToastUtil;

public class ToastCustomUtil {

    public static void showDangQianShiZuiXinBanBen(Context context) {
        ToastUtil.show(context, "当前已是最新版本", Toast.LENGTH_SHORT);
    }
}
