/*
 * Part of the game-server stand-in: the me page's answers (dividend-chicken progress, contact
 * info, sound setting, help centre) and the version check with the file it offers for download.
 */
package com.welvonix.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;

class MeRoutes {

    /** Chick levels: a chick at the top level fills the level part of the progress. */
    private static final double TOP_LEVEL = 30;

    static void register(final GameServer s) {
        s.route("showZhiZunHenPro", r -> {
            JsonObject data = new JsonObject();
            double lvPro;
            double total;
            synchronized (s) {
                lvPro = Math.min(1, s.user.get("level").getAsInt() / TOP_LEVEL);
                total = lvPro;
                for (String part : new String[]{"lookAdvPro", "sharePro", "masterIncomePro"}) {
                    double pro = s.dividendPro.getOrDefault(part, 0.0);
                    data.addProperty(part, pro);
                    total += pro;
                }
            }
            data.addProperty("lvPro", lvPro);
            data.addProperty("totalPro", total / 4);
            return GameServer.ok(data);
        });
        s.route("addMineContactInfo", r -> {
            String wx = r.get("wxAccount", "");
            String qq = r.get("qqAcount", "");
            if (wx.isEmpty() && qq.isEmpty()) {
                return GameServer.fail("请输入联系信息");
            }
            synchronized (s) {
                s.user.addProperty("wxAccount", wx);
                s.user.addProperty("qqAcount", qq);
            }
            return GameServer.ok(null);
        });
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

    /** The md5 of the file, as the app's CommonMethod.getFileMD5 writes it. */
    private static String md5(byte[] bytes) throws Exception {
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
    }
}
