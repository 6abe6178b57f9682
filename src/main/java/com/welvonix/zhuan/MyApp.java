/*
 * Application entry point: onCreate stores the running instance for getInstance and then creates
 * and registers the WeChat API object, so both exist before any screen runs.
 */
package com.welvonix.zhuan;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvonix.common.BaseApp;

public class MyApp extends BaseApp {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static IWXAPI api;
    public static boolean loginTag = false;
    public static boolean isUpdatingUser = false;
    public static boolean isHomePage = false;

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initWx();
    }

    public void initWx() {
        // The null check keeps api created and registered once, however often initWx is called.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        }
    }
}
