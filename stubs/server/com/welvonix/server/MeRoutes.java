/*
 * Part of the game-server stand-in: the me page's answers (sound setting, help centre) and the
 * version check with the file it offers for download.
 */
package com.welvonix.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;

class MeRoutes {

    static void register(final GameServer s) {
        s.route("doVoiceSetting", r -> {
            String voice = r.get("voice", "");
            if (!voice.equals("0") && !voice.equals("1")) {
                return GameServer.fail("参数错误");
            }
            synchronized (s) {
                s.user.addProperty("voice", voice);
            }
            return GameServer.ok(null);
        });
        s.route("bangzhuzhongxin", r -> "<html><body>帮助中心</body></html>");
        s.route("searchVersion", r -> {
            int version = s.latestVersion;
            String path = "/download/zhuan-" + version + ".apk";
            JsonObject data = new JsonObject();
            data.addProperty("version", version);
            data.addProperty("upDes", "版本 " + version + "|修复已知问题");
            data.addProperty("mustup", "0");
            data.addProperty("downUrl", s.url(path));
            data.addProperty("appversionApk", md5(Art.png(path)));
            return GameServer.ok(data);
        });
    }

    /** The md5 of the file in 32 hex digits, as the app's CommonMethod.getFileMD5 writes it. */
    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
