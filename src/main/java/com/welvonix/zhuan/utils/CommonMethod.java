/*
 * Static helpers shared across the app for account checks, update checks, downloads, installed-app
 * queries and banner handling. Network calls go through httpApi.postWithToken, which reports back
 * through onSuccess, onError and onFinished; results come back as Gson-parsed beans or raw JSON
 * strings. Some results travel through EventBus instead of return values: MessageEvent 17 after a
 * user refresh, and MessageEvent 12 for invite banners. MyApp.isUpdatingUser guards against
 * overlapping user refreshes, and MyApp.isHomePage picks which analytics event names a banner tap
 * records. Downloaded files go to fixed folders on external storage, and the package manager
 * supplies the installed-app lists that are reported to the server.
 */
package com.welvonix.zhuan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.BaseResponse;
import com.welvonix.common.bean.User;
import com.welvonix.common.bean.UserResponse;
import com.welvonix.common.callback.Callback_String;
import com.welvonix.common.utils.BaseCommonMethod;
import com.welvonix.common.utils.DataRun;
import com.welvonix.common.utils.InstallAppUtil;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.OSUtils;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.common.utils.ToastUtil;
import com.welvonix.common.utils.Tools;
import com.welvonix.zhuan.MyApp;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.bean.AddUserOSInstallInfoResponse;
import com.welvonix.zhuan.bean.Appversion;
import com.welvonix.zhuan.bean.MainAdv;
import com.welvonix.zhuan.bean.MyAppInfo;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.wode.Activity_denglu;
import com.welvonix.zhuan.ui.activity.wode.Activity_update;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommonMethod extends BaseCommonMethod {

    /**
     * Compares the IMEI stored under "app_Imei" with the one Tools.getIMEI reports now. Only a
     * stored, non-empty value that differs triggers the non-cancelable "device info changed,
     * please log in again" dialog, so an empty stored value never prompts.
     */
    private static void checkUserImei(final Context context) {

        try {
            // Stays true unless the stored IMEI exists and differs from the current one, so a
            // missing preference counts as a match.
            boolean end = true;


            SettingConfig config = SettingConfig.getInstance(MyApp.getInstance());
            String tempImei = config.getStringPreference("app_Imei", "");
            if (!TextUtils.isEmpty(tempImei)) {
                if (!TextUtils.equals(tempImei, Tools.getIMEI(context))) {
                    end = false;
                }

            }
            if (!end) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("");
                builder.setMessage("检测到设备信息变更，请重新登录");
                // Clearing the stored IMEI before re-login makes the next check see an empty
                // value, so the dialog does not return until a value is saved again.
                builder.setPositiveButton("重新登录", (dialog, which) -> {
                    SettingConfig.getInstance(MyApp.getInstance()).setStringPreference("app_Imei", "");
                    // The handler casts context to Activity to close the current screen, so
                    // callers must pass an Activity.
                    Activity_denglu.launch(context);
                    ((Activity) context).finish();
                });

                // Without cancel, back and outside taps cannot dismiss the dialog, which leaves
                // re-login as the only way forward.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Appends the current time in milliseconds to type, or returns the milliseconds alone when
     * type is null; at 1234 ms, "img" gives "img1234" and null gives "1234".
     */
    private static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Asks the server for the latest version with os=0 and compares it with the installed
     * versionCode. When the server's number is higher, it opens Activity_update and passes the
     * whole Appversion bean as a Serializable extra. A true noticeTag adds a "you already have the
     * latest version" toast when no update exists, which suits a manual check; network errors are
     * ignored.
     */
    public static void checkUpdate(final Context context, boolean noticeTag) {
        RequestParams params = new RequestParams("https://api.example/CYAPI/searchVersion");
        params.addParameter("os", "0");
        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                int currVersion;
                try {
                    currVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    Appversion version = new Gson().fromJson(result, Appversion.class);
                    // The comparison is strictly greater: with server 12 and installed 12 the else
                    // branch runs, while server 13 opens the update screen.
                    if (version.getData().getVersion() > currVersion) {
                        Intent intent = new Intent();
                        intent.setClass(context, Activity_update.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("version", version);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        if (noticeTag) {
                            ToastCustomUtil.showDangQianShiZuiXinBanBen(context);
                        }

                    }

                } catch (Exception e) {
                    // Parse failures and a missing package name both end here, and the user sees
                    // nothing.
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
     * Fetches the logged-in user from the server, stores it through User.userLogin, then passes
     * the raw response JSON to callback. reLoad is sent as "1" or "0", together with the package
     * name and the manifest channel from getApiChannel.
     */
    public static void updateUserInfo(final Context context, boolean reLoad, final Callback_String callback) {

        //防止重复调用
        if (MyApp.isUpdatingUser) {
            return;
        }
        MyApp.isUpdatingUser = true;

        RequestParams params = new RequestParams("https://api.example/CYAPI/getloginUser");
        params.addParameter("unionId", User.getInstance(context).getUnionId());
        params.addBodyParameter("reLoad", reLoad ? "1" : "0");
        params.addBodyParameter("packageType", "com.welvonix.zhuan");
        params.addBodyParameter("channel", CommonMethod.getApiChannel(context));


        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    UserResponse userResponse = new Gson().fromJson(result, UserResponse.class);
                    // Any code other than "1" shows the server's message and returns without
                    // storing data or calling back.
                    if (!userResponse.getCode().equals("1")) {
                        ToastUtil.showLong(context, userResponse.getMsg());
                        return;
                    }
                    // A relogin value of "1" sends the user to the login screen and skips both
                    // storing the user and the callback.
                    if (userResponse.getData().getUserInfo().getRelogin().equals("1")) {//强制用户重新登录
                        Activity_denglu.launch(context);
                        return;
                    }
                    // The user is stored before the callback runs, so the callback already sees
                    // the refreshed User.
                    User.userLogin(context, userResponse);
                    // On success the callback gets the full response JSON, while onError passes an
                    // empty string, so callers can tell the two cases apart by emptiness.
                    callback.callback(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.callback("");
                }

            }

            @Override
            public void onFinished() {

                // Releasing the guard here rather than in onSuccess or onError ties it to the end
                // of the request. MessageEvent 17 is posted at that point so subscribers learn the
                // refresh ended, whatever the outcome.
                MyApp.isUpdatingUser = false;
                EventBus.getDefault().post(new MessageEvent(17));

            }
        });


    }

    /**
     * Same as the three-argument form with reLoad set to false.
     */
    public static void updateUserInfo(Context context, Callback_String callback) {
        updateUserInfo(context, false, callback);
    }


    /**
     * Shows a non-cancelable dialog for a broken or frozen account, chosen by the cached user
     * code. With no code it says the account info is abnormal and offers re-login. With a code it
     * names the frozen account, and the button copies the support QQ number and opens a QQ chat.
     */
    public static void showCloseTagDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.adview_my_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_denglu_ex, null);

        final String userCode = SettingConfig.getInstance(context).getStringPreference("cache_userCode", "");//查询用户ID
        // "123456789" is the fallback when no support number has been cached.
        final String qq = SettingConfig.getInstance(context).getStringPreference("cache_qqService", "123456789");//查询QQ客服

        String msg = TextUtils.isEmpty(userCode) ? "您的账号信息异常，请重新登录。" : "您的账号（" + userCode + "）使用异常，暂时被冻结如需申诉，请联系在线客服协助处理。";
        TextView tips = dialogView.findViewById(R.id.tv_tips);
        tips.setText(msg);

        String leftBtnStr = TextUtils.isEmpty(userCode) ? "重新登录" : "立即联系客服";
        TextView leftText = dialogView.findViewById(R.id.tv_leftButton);
        leftText.setText(leftBtnStr);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This tests the same captured userCode that chose the button label, so the action
                // always matches the text shown.
                if (TextUtils.isEmpty(userCode)) {
                    Activity_denglu.launch(context);
                } else {
                    try {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            // Only the number is copied; the label is free text.
                            ClipData clipData = ClipData.newPlainText("qqhao", qq);//label为任意文字
                            cmb.setPrimaryClip(clipData);
                        }
                        ToastUtil.show(context, "客服QQ号已复制，即将跳转至QQ", Toast.LENGTH_SHORT);
                        // The mqqwpa URI needs an app that handles it. If none is installed,
                        // startActivity throws ActivityNotFoundException, and the catch below
                        // shows a "check that QQ is installed" toast.
                        String urlStr = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        context.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(context, "请检查是否已安装QQ应用", Toast.LENGTH_SHORT);
                    }

                }

            }
        });

        // Back presses and outside taps cannot close this dialog.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }


    /**
     * Turns every char above 255 into "//u" followed by four lowercase hex digits of its UTF-16
     * value and copies other chars as they are; "a中" becomes "a//u4e2d" because '中' is 0x4E2D. A
     * null argument throws NullPointerException.
     */
    public static String getAscii(String chinese) {
        StringBuffer sbu = new StringBuffer(1000);
        sbu.setLength(0);// 清空sbu
        // The loop walks UTF-16 code units, so a character outside the Basic Multilingual Plane
        // becomes two escapes, one for each surrogate.
        for (int i = 0; i < chinese.length(); i++) {// 循环遍历字符串
            char c = chinese.charAt(i);// 得到每一个字符
            if (c > 255) {// 英文字符的ASCII值小于255,汉字字符的ASCII大于255
                sbu.append("//u");
                // The high byte comes from shifting and the low byte from masking, and each is
                // padded to two hex digits; 0x0100 gives "01" and "00", which makes "//u0100".
                int j = (c >>> 8);// 汉字字符的高8位 c=c>>>8
                String hex = Integer.toHexString(j);// 汉字字符的高8位的十六进制形式
                if (hex.length() == 1) {
                    sbu.append("0");
                }
                sbu.append(hex);
                j = (c & 0xFF);// 汉字字符的低8位
                hex = Integer.toHexString(j);
                if (hex.length() == 1) {
                    sbu.append("0");
                }
                sbu.append(hex);
            } else {
                sbu.append(c);
            }
        }
        return (new String(sbu));
    }

    /**
     * @param packageName
     * @return 判断app是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Builds the name list of every package the package manager returns and checks membership.
        // The signing-certificate flag only adds data that is not read here.
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(PackageManager.GET_SIGNING_CERTIFICATES);
        List<String> packageNames = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                packageNames.add(pinfo.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * getLaunchIntentForPackage returns null when the package is missing or has no launcher
     * activity, so callers that start the intent must expect null.
     */
    public static Intent getLaunchIntent(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packagename);

    }

    /**
     * 下载图片到本地
     */

    public static void downShareImgNew(String imgUrls) {

        // On a background thread, empties the "duoduoshare" folder on external storage, then
        // downloads each '|'-separated URL into it as 0.jpg, 1.jpg and so on. The download
        // callbacks are empty, so the caller learns nothing about completion or failure.
        try {
            if (!TextUtils.isEmpty(imgUrls)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/duoduoshare/";
                        File fileTarget = new File(path);
                        // A missing folder is created; an existing one has every file in it
                        // deleted first, so no image from an earlier share is left behind.
                        if (!fileTarget.exists()) {
                            fileTarget.mkdir();
                        } else {
                            File[] files = fileTarget.listFiles();
                            for (File file : files) {
                                try {
                                    if (file.exists()) {
                                        FileUtils.forceDelete(file);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // String.split takes a regex, so the pipe is escaped: "a.png|b.png" gives
                        // two URLs saved as 0.jpg and 1.jpg.
                        String[] imgs = imgUrls.split("\\|");
                        for (int i = 0; i < imgs.length; i++) {

                            RequestParams requestParams = new RequestParams(imgs[i]);
                            String name = i + ".jpg";
                            String savePath = path + name;
                            // Turning auto-rename off keeps the exact index names, so each file
                            // matches its URL's position even when a file of that name exists.
                            requestParams.setAutoRename(false);
                            requestParams.setSaveFilePath(savePath);
                            x.http().get(requestParams, new Callback.CommonCallback<File>() {
                                @Override
                                public void onSuccess(File result) {

                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {

                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {


                                }
                            });

                        }


                    }
                }).start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams urlPath into path on a new thread with a 1 KB buffer. Any exception is printed and
     * its message is written to err.txt, replacing that file's earlier contents.
     */
    public static void downLoadFile(final String urlPath, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlPath);
                    URLConnection urlConnection = url.openConnection();
                    InputStream in = urlConnection.getInputStream();
                    // getContentLength returns -1 when the server sends no length.
                    int totalLength = urlConnection.getContentLength();

                    File file = new File(path);
                    if (file.length() != totalLength) {
                        file.delete();
                    }

                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // FileOutputStream opens the file in overwrite mode, so writing always starts
                    // from an empty file.
                    OutputStream outputStream = new FileOutputStream(path);
                    while ((len = in.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.close();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        FileUtils.writeStringToFile(new File("sdcard/err.txt"), e.getMessage());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();

    }


    /**
     * Uses the application instance instead of a passed context, and returns an empty string if
     * the package lookup fails.
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = MyApp.getInstance().getPackageManager().getPackageInfo(MyApp.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前程序版本名
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns the installed versionCode as a string, or "0" when the package lookup fails.
     */
    public static String getVersionCode(Context context) {

        int currVersion = 0;
        try {
            currVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return currVersion + "";
    }

    /**
     * Runs only on a Flyme ROM, and downloads the guide video to /sdcard once; if the file already
     * exists, nothing is fetched.
     */
    public static void downGuide() {
        try {
            if (OSUtils.getRomType() == OSUtils.ROM.Flyme) {
                if (new File("/sdcard/duoduomeizuguide.mp4").exists()) {
                    return;
                }
                RequestParams requestParams = new RequestParams("http://api.example/CYAPI/video/meizu.mp4");
                String name = "duoduomeizuguide.mp4";
                String savePath = "/sdcard/" + name;
                requestParams.setSaveFilePath(savePath);
                x.http().get(requestParams, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown while setting up the request reach here; download failures
            // arrive in the empty onError above.
            System.err.println("-- 下载魅族引导视频异常");
        }
    }

    /**
     * 验证str是否为null/""/"null"
     */
    public static boolean isEmpty(String str) {
        // Returns true for null, empty, whitespace-only text and "null" in any case with
        // surrounding spaces, so " NULL " gives true and "nil" gives false.
        return TextUtils.isEmpty(str) || str.trim().equals("") || str.trim().equalsIgnoreCase("null");
    }

    /**
     * Reads the integer meta-data API_CHANNEL from the manifest. A missing key gives "0" because
     * Bundle.getInt defaults to 0; "80002" survives only when the package lookup itself throws.
     */
    public static String getApiChannel(Context context) {
        String channel = "80002";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getInt("API_CHANNEL") + "";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取本机系统应用信息
     */
    public static String getLocalAppList(Context context) {
        // Collects system apps, meaning those with FLAG_SYSTEM set, as objects with packageName
        // and appName. The result is "[]" when none match and "" when an exception stops the work.
        JSONArray jsonArray = new JSONArray();
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNING_CERTIFICATES);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("packageName", packageInfo.packageName);
                    jsonObject.put("appName", packageInfo.applicationInfo.loadLabel(pm));
                    jsonArray.put(jsonObject);
                }

            }

            result = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Mirrors getLocalAppList but keeps only non-system apps and uses the key "pkName" instead of
     * "packageName". addUserOSInstallInfo sends this string as its request body.
     */
    public static String getLocalInstallAppList(Context context) {
        JSONArray jsonArray = new JSONArray();
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_SIGNING_CERTIFICATES);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pkName", packageInfo.packageName);
                    jsonObject.put("appName", packageInfo.applicationInfo.loadLabel(pm));
                    jsonArray.put(jsonObject);
                }

            }

            result = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns a Gson JSON list of usage stats with package name, total foreground time in
     * milliseconds and, where available, launch count. The result is "" below Lollipop, when no
     * stats come back, or when a failure happens before any entry is collected.
     */
    public static String getActiveAppList(Context context) {
        String result = "";
        List<MyAppInfo> myAppInfoList = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return result;
        }
        try {
            final UsageStatsManager usage_stats_manager = (UsageStatsManager) context.
                    getSystemService(Context.USAGE_STATS_SERVICE);
            // The window ends now and starts one calendar day earlier.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            final long timeEnd = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            final long timeBegin = calendar.getTimeInMillis();
            // INTERVAL_MONTHLY picks monthly buckets that overlap the one-day window, so totals
            // can cover more than that day. Without usage-access permission the system returns no
            // stats.
            List<UsageStats> stats = usage_stats_manager.queryUsageStats(UsageStatsManager.INTERVAL_MONTHLY, timeBegin, timeEnd);

            if (stats != null) {
                for (UsageStats usageStats : stats) {

                    MyAppInfo myAppInfo = new MyAppInfo();
                    myAppInfo.setPackageName(usageStats.getPackageName());
                    myAppInfo.setTotalTimeInForeground(usageStats.getTotalTimeInForeground() + "");
                    Field field;
                    try {
                        // 启动次数只能通过隐藏字段反射读取
                        field = usageStats.getClass().getDeclaredField("mLaunchCount");
                        int value = field.getInt(usageStats);
                        myAppInfo.setUseTimes(value + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    myAppInfoList.add(myAppInfo);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty list gives "" rather than "[]".
        if (myAppInfoList.size() > 0) {
            result = new Gson().toJson(myAppInfoList);
        }
        return result;
    }


    /**
     * Hashes the file in 1024-byte chunks and returns 32 lowercase hex digits, or null when the
     * path is not a regular file. Read errors propagate to the caller after the stream is closed.
     */
    public static String getFileMD5(File file) throws NoSuchAlgorithmException, IOException {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        digest = MessageDigest.getInstance("MD5");
        in = new FileInputStream(file);
        try {
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // Signum 1 keeps a digest with its top bit set positive. %032x restores leading zeros that
        // BigInteger drops, so a digest starting with 0x00 still prints 32 digits.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * Passes a null path, so the file lands in the public Downloads directory.
     */
    public static void downloadBySystem(Context context, String url, String contentDisposition, String mimeType) {
        downloadBySystem(context, url, contentDisposition, mimeType, null);
    }

    /**
     * Queues the download with the system DownloadManager. The file name is guessed from the URL,
     * Content-Disposition and MIME type. A non-empty path is used as the public external directory
     * name.
     */
    public static void downloadBySystem(Context context, String url,
                                        String contentDisposition, String mimeType, String path) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On Jelly Bean and later, metered networks are refused. The Wi-Fi-only network type
            // set below limits downloads further on every version.
            request.setAllowedOverMetered(false);
        }
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件保存的路径和文件名
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // A null or empty path falls back to the Downloads directory.
        if (TextUtils.isEmpty(path)) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        } else {
            request.setDestinationInExternalPublicDir(path, fileName);
        }
        // 添加一个下载任务
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            // The ID that enqueue returns is discarded, so this code cannot later query or cancel
            // the download.
            downloadManager.enqueue(request);
        }
    }

    /**
     * Same check as isAppInstalled, but it stops at the first match and returns false for a null
     * or empty name, an empty list or any exception.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        try {
            if (pkgName == null || pkgName.isEmpty()) {
                return false;
            }
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfos == null || packageInfos.isEmpty()) {
                return false;
            }
            for (int i = 0; i < packageInfos.size(); i++) {
                if (pkgName.equals(packageInfos.get(i).packageName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Acts on the banner at index i according to its advType. "1" logs analytics and opens the URL
     * in Activity_webview. "2" downloads, installs or launches an APK. "6" logs analytics and
     * posts MessageEvent 12. Any other type does nothing. Index i must be valid in adv.
     */
    public static void gotoBannerDetail(final Activity context, final List<MainAdv> adv, final int i) {
        String code = adv.get(i).getAdvType();

        if (code.equals("1")) {
            // MyApp.isHomePage picks between the home-page and other-screen event names. Index 0
            // logs the first-slot event, and every other index shares the second.
            if (MyApp.isHomePage) {
                MobclickAgent.onEvent(context, "banner_hudonggg");

                if (i == 0) {
                    MobclickAgent.onEvent(context, "banner_A1");
                } else {
                    MobclickAgent.onEvent(context, "banner_A2");
                }
            } else {
                MobclickAgent.onEvent(context, "wdbanner_hudongggt");
                if (i == 0) {
                    MobclickAgent.onEvent(context, "banner_D1");
                } else {
                    MobclickAgent.onEvent(context, "banner_D2");
                }
            }

            try {
                String url = adv.get(i).getUrl();
                Intent intent = new Intent();
                intent.putExtra("title", adv.get(i).getTitle());
                intent.putExtra("url", url);
                intent.setClass(context, Activity_webview.class);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code.equals("2")) {
            final String title = adv.get(i).getTitle();
            String url = adv.get(i).getUrl();
            // APKs are cached in the "yangniu" folder under their last URL segment, so a URL
            // ending "/files/game.apk" is saved as yangniu/game.apk. A query string would stay in
            // that name.
            String path = Environment.getExternalStorageDirectory() + "/yangniu/";
            File fileTarget = new File(path);
            if (!fileTarget.exists()) {
                fileTarget.mkdir();
            }

            String apkName = url.substring(url.lastIndexOf("/") + 1);
            String apkpath = path + apkName;
            File apkfile = new File(apkpath);
            // Only a missing file starts a download. An existing file, even a partial one, goes to
            // the launch-or-install branch instead.
            if (!apkfile.exists()) {
                ToastUtil.show(context, "正在下载" + adv.get(i).getTitle(), Toast.LENGTH_LONG);
                RequestParams requestParams = new RequestParams(url);
                requestParams.setSaveFilePath(apkpath);

                // A one-element array lets the callbacks share the notification ID. onLoading sets
                // it to the total size and onFinished cancels that ID, which stays 0 if loading
                // never reported.
                final int[] notificationId = {0};
                x.http().get(requestParams, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        System.err.println("--------------onSuccess");
                        // Installs straight from the saved file as soon as the download succeeds.
                        InstallAppUtil.installAPK(context, result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        System.err.println("--------------onError" + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Cancelling in onFinished removes the progress notification after
                        // success, error or cancel alike.
                        notificationManager.cancel(notificationId[0]);

                    }

                    @Override
                    public void onWaiting() {

                        System.err.println("--------------onWaiting");


                    }

                    @Override
                    public void onStarted() {
                        System.err.println("--------------onStarted");

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                        // The total byte count doubles as the notification ID, so two downloads of
                        // the same size share one notification.
                        notificationId[0] = (int) total;

                        // Sizes use decimal megabytes truncated to two places: 1,234,567 bytes
                        // gives 123.4567, cut to 123 and then 1.23MB. The percentage is
                        // current/total×100 truncated, so 500 of 2,000 bytes shows 25.
                        showNotification(context, (int) total, "正在下载:" + title, (int) (current / (1000 * 1000f) * 100) / 100.00 + "MB/" + (int) (total / (1000 * 1000f) * 100) / 100.00 + "MB", (int) (((double) current) / total * 100));

                    }
                });
            } else {

                // When the APK is already cached, an installed package is launched through
                // getLaunchIntent; otherwise the cached file is handed to the installer.
                if (isAppInstalled(context, adv.get(i).getAdvPackName())) {
                    ToastUtil.show(context, "正在打开" + adv.get(i).getTitle(), Toast.LENGTH_LONG);
                    context.startActivity(getLaunchIntent(context, adv.get(i).getAdvPackName()));
                } else {
                    ToastUtil.show(context, "正在安装" + adv.get(i).getTitle(), Toast.LENGTH_LONG);
                    InstallAppUtil.installAPK(context, apkfile);
                }

            }


        } else if (code.equals("6")) {
            if (MyApp.isHomePage) {
                MobclickAgent.onEvent(context, "banner_yaoqin");
            } else {
                MobclickAgent.onEvent(context, "wdbanner_yaoqing");
            }
            // No screen opens here; subscribers to MessageEvent 12 decide what happens.
            EventBus.getDefault().post(new MessageEvent(12));
        }

    }

    /**
     * Posts a progress notification with a maximum of 100. Reusing the same ID replaces the
     * earlier notification, so repeated onLoading calls update a single entry. Any exception is
     * printed and ignored.
     */
    public static void showNotification(Activity context, int notificationId, String noticeTitle, String content, int progress) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationCompat.Builder builder = DataRun.getNotificationCompatBuilder(context);
                builder.setContentTitle(noticeTitle);
                builder.setContentText(content);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setProgress(100, progress, false);
                notificationManager.notify(notificationId, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns fileName inside the "yangniu" folder on external storage, creating the folder if
     * needed, or "" if an exception occurs. mkdir creates only the last level of the path.
     */
    public static String getDefFilePath(String fileName) {
        String filePath = "";
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yangniu/";
            File fileTarget = new File(path);
            if (!fileTarget.exists()) {
                fileTarget.mkdir();
            }
            filePath = path + fileName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 获取默认分享图片路径
     */
    public static String getShareImagePath() {
        // Same folder as getDefFilePath, with a fixed share-image file name.
        String filePath = "";
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yangniu/";
            File fileTarget = new File(path);
            if (!fileTarget.exists()) {
                fileTarget.mkdir();
            }
            filePath = path + "yangniuyaoqinghaoyoug.jpg";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }


    /**
     * Saves deviceInfo through FileUtil.createUserIdFile, then posts every stored ID as a JSON
     * array body. Two IDs "a" and "b" are sent as [{"uid":"a"},{"uid":"b"}]. Exceptions while
     * building the request are printed and no request is made.
     */
    public static void addUserOSInfo(Context context, String deviceInfo) {

        try {
            FileUtil.createUserIdFile(deviceInfo);
            List<String> userIds = FileUtil.getAllUserId();
            RequestParams params = new RequestParams("https://api.example/CYAPI/addUserOSInfo");
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < userIds.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", userIds.get(i));
                jsonArray.put(jsonObject);
            }
            // The body is raw JSON rather than form fields, so the array travels as one string.
            params.setAsJsonContent(true);
            params.setBodyContent(jsonArray.toString());

            httpApi.postWithToken(params, new httpApi.XCallBack() {
                @Override
                public void onSuccess(String result) {

                    try {
                        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
                        if (response.getCode().equals("1")) {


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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the non-system app list from getLocalInstallAppList as a JSON body. When the server
     * answers with code "1" and canPlay "1", it shows a non-cancelable warning naming a flagged
     * cheating tool.
     */
    public static void addUserOSInstallInfo(final Context context) {

        RequestParams params = new RequestParams("https://api.example/CYAPI/addUserOSInstallInfo");
        // If the listing failed, the body is an empty string instead of "[]".
        String jsonParam = getLocalInstallAppList(context);

        params.setAsJsonContent(true);
        params.setBodyContent(jsonParam);

        httpApi.postWithToken(params, new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    AddUserOSInstallInfoResponse response = new Gson().fromJson(result, AddUserOSInstallInfoResponse.class);
                    if (response.getCode().equals("1")) {
                        if (response.getData().getCanPlay().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("警告");
                            builder.setMessage(String.format("您的手机状态异常（安装了作弊软件:%s，请卸载）。如有疑问，请联系客服。", "八门神器"));

                            // The dialog cannot be cancelled. Its only button opens customer
                            // service through MeiQiaUtils.startMQ and, like any AlertDialog
                            // button, also closes the dialog.
                            builder.setCancelable(false);
                            builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MeiQiaUtils.startMQ(context);
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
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
     * Treats the user as logged in when the stored User ID is neither null nor empty.
     * User.getInstance is called once for each test.
     */
    public static boolean isLogin(Context context) {
        return !(User.getInstance(context).getId() == null || User.getInstance(context).getId().length() == 0);
    }


}
