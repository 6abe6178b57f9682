package com.welvonix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

public class InstallAppUtil {

    public static void installAPK(Context context, String path) {
        installAPK(context, new File(path));
    }

    /**
     * Opens the system installer on the apk. There is no FileProvider here, so the file:// uri is
     * passed after lifting StrictMode's file-uri check.
     */
    public static void installAPK(Context context, File apk) {
        // Replaces the whole VM policy with an empty one for the rest of the process, not only for
        // this call.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK because the context may be the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
