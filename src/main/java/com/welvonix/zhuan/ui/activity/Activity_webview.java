/*
 * Screen that shows the title extra in the header and loads the url extra, passed through
 * httpApi.toServer, in a JavaScript-enabled WebView; the back button closes it.
 */
package com.welvonix.zhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvonix.common.api.httpApi;
import com.welvonix.zhuan.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows a server page: the "title" and "url" extras.
 */
public class Activity_webview extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.webview)
    private WebView webview;

    /**
     * Puts the two extras that initLayout reads under the same keys, "title" and "url".
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, Activity_webview.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_webview;
    }

    @Override
    protected void initLayout() {
        tv_title.setText(getIntent().getStringExtra("title"));
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opened inside this WebView instead of passing them to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(httpApi.toServer(getIntent().getStringExtra("url")));
    }

    @Event(R.id.ll_back)
    private void onBack(View view) {
        finish();
    }
}
