/*
 * Started service that downloads the apk named by the intent into update.apk under the app's
 * external files directory and reports percent progress by broadcast. When an expected MD5 is
 * given, a mismatch or a hashing exception sends the failure broadcast instead of the final one,
 * just as a download error does.
 */
package com.welvonix.zhuan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.welvonix.common.api.httpApi;
import com.welvonix.zhuan.utils.CommonMethod;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads the new version's apk ("url"), checks it against "apkmd5" when given, and tells
 * Activity_update by broadcast: "com.welvonix.zhuan" with "progress" and, at the end,
 * "downloadFile"; "down_error" when it fails.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String md5 = intent.getStringExtra("apkmd5");
        RequestParams params = new RequestParams(httpApi.toServer(intent.getStringExtra("url")));
        params.setSaveFilePath(new File(getExternalFilesDir(null), "update.apk").getAbsolutePath());
        // With auto-rename off, every download writes the same update.apk path, replacing any
        // earlier file.
        params.setAutoRename(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The guard avoids dividing by zero when the size is unknown; for example 512 of
                // 2048 bytes sends progress 25.
                if (total > 0) {
                    send(new Intent("com.welvonix.zhuan").putExtra("progress", (int) (current * 100 / total)));
                }
            }

            @Override
            public void onSuccess(File result) {
                try {
                    // An empty expected hash skips the check; the comparison ignores letter case,
                    // so upper- and lower-case hex digests match.
                    if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(CommonMethod.getFileMD5(result))) {
                        send(new Intent("down_error"));
                        return;
                    }
                } catch (Exception e) {
                    send(new Intent("down_error"));
                    return;
                }
                send(new Intent("com.welvonix.zhuan").putExtra("progress", 100)
                        .putExtra("downloadFile", result.getAbsolutePath()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                send(new Intent("down_error"));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // stopSelf with this startId stops the service only if no later start request has
                // arrived, so an older download finishing does not end a newer one.
                stopSelf(startId);
            }
        });
        // START_NOT_STICKY keeps the system from restarting the service with a null intent after
        // it is killed.
        return START_NOT_STICKY;
    }

    private void send(Intent intent) {
        // setPackage limits the broadcast to receivers inside this app.
        sendBroadcast(intent.setPackage(getPackageName()));
    }
}
