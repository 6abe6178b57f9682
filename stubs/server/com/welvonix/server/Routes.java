/*
 * Part of the game-server stand-in: the answers for login, the user, system info (the unread
 * count counted from the notices) and uploads, the installed apps checked against the cheat tools.
 * Each area of the app adds its own paths in register.
 */
package com.welvonix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class Routes {

    static void register(final GameServer s) {
        s.route("wxLogin", r -> r.get("code", "").isEmpty() ? GameServer.fail("授权失败") : s.userAnswer());
        s.route("getloginUser", r -> s.userAnswer());
        s.route("sysInfo", r -> {
            JsonObject share = new JsonObject();
            share.addProperty("sharePicBg", s.url("/img/share_bg.png"));
            share.addProperty("shareUrl", s.url("/share?code=" + s.user.get("invitaionCode").getAsString()));
            JsonObject data = new JsonObject();
            data.add("shareInfo", share);
            data.addProperty("noReadNoticeNum", String.valueOf(s.unreadNotices()));
            data.addProperty("customer", s.url("/kefu"));
            data.addProperty("chouJiangBg", s.url("/img/choujiang_bg.png"));
            data.addProperty("adida", "adida-1");
            data.addProperty("shareState", "1");
            data.addProperty("shareTips", "邀请好友一起玩");
            data.addProperty("openTuia", "0");
            if (s.notice != null) {
                data.add("notice", s.notice);
            }
            return GameServer.ok(data);
        });
        s.route("saveCoin", r -> {
            synchronized (s) {
                s.savedGame = r.data;
                if (r.data.has("level")) {
                    s.user.addProperty("level", r.data.get("level").getAsString());
                }
                // The chick world's upload: its data and the seats as a JSON array in a string.
                for (String key : new String[] {"coin", "buyLevel", "maxLevel", "seats"}) {
                    if (!r.get(key, "").isEmpty()) {
                        s.user.addProperty(key, r.get(key, ""));
                    }
                }
            }
            return GameServer.ok(null);
        });
        s.route("addUserBehavior", r -> GameServer.ok(null));
        s.route("addUserOSInfo", r -> GameServer.ok(null));
        // The user's installed apps come as the JSON body, [{pkName, appName}, ...].
        s.cheatTools.add("com.cih.game_cih");
        s.cheatTools.add("org.sbtools.gamehack");
        s.route("addUserOSInstallInfo", r -> {
            boolean cheat = false;
            for (JsonElement app : JsonParser.parseString(r.body.isEmpty() ? "[]" : r.body).getAsJsonArray()) {
                cheat |= s.cheatTools.contains(app.getAsJsonObject().get("pkName").getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("canPlay", cheat ? "1" : "0");
            return GameServer.ok(data);
        });
        s.route("userProtocol", r -> "<html><body>用户隐私协议</body></html>");
        s.route("userXieyi", r -> "<html><body>用户协议</body></html>");
        RankingRoutes.register(s);
        WalletRoutes.register(s);
        InviteRoutes.register(s);
        DividendRoutes.register(s);
        IncomeRoutes.register(s);
        CrosswordRoutes.register(s);
        GameRoutes.register(s);
        MeRoutes.register(s);
        NoticeRoutes.register(s);
    }
}
