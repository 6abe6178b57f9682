package com.welvonix.zhuan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.welvonix.common.bean.SystemInfo;
import com.welvonix.common.utils.ToastUtil;

/**
 * Customer service. The MeiQia SDK is not part of the app, so the service link the server sent
 * (SystemInfo customer) is opened in the browser.
 */
public class MeiQiaUtils {

    public static void startMQ(Context context) {
        String customer = SystemInfo.getCustomer(context);
        // A missing link, or one that is not http or https, gives a toast instead of an intent.
        // The link is trimmed before both the check and the parse.
        if (customer == null || !URLUtil.isNetworkUrl(customer.trim())) {
            ToastUtil.show(context, "暂无在线客服，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(customer.trim())));
    }
}
