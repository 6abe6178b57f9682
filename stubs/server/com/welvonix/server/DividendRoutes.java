/*
 * Part of the game-server stand-in: the dividend chickens' answers (the user's counts, the
 * progress to the top chicken and the two record lists), computed from the user's records, level,
 * invited friends, inviter and the reward videos watched.
 */
package com.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class DividendRoutes {

    /** The user's permanent dividend chickens (dividType 2), newest first. */
    public static List<JsonObject> permanent;
    /** The user's limited-time dividend chickens (dividType 1), newest first. */
    public static List<JsonObject> limited;
    /** Permanent dividend chickens the other players own. */
    public static int othersPermanent;
    /** Reward videos the user has watched towards the top chicken. */
    public static int adsWatched;

    static void register(final GameServer s) {
        permanent = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            permanent.add(record(s, i, "合成第" + (26 - i) + "只永久分红牛"));
        }
        limited = new ArrayList<>();
        for (int i = 1; i <= 22; i++) {
            JsonObject record = record(s, i, "限时分红牛，有效期3天");
            // One gained three days ago or more has ended and paid out its dividend.
            boolean ended = i > 3;
            record.addProperty("lingDiv", ended ? "1" : "0");
            record.addProperty("dividMoney", ended ? (i % 7 + 1) * 5 / 100.0 : 0);
            limited.add(record);
        }
        othersPermanent = 1288;
        adsWatched = 12;

        s.route("initDividend", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("xianNum", String.valueOf(limited.size()));
            data.addProperty("yongNum", String.valueOf(permanent.size()));
            data.addProperty("totYongNum", String.valueOf(othersPermanent + permanent.size()));
            return GameServer.ok(data);
        });
        s.route("showZhiZunHenPro", r -> {
            // Four parts of a quarter each, counted in percent: one per level reached, per
            // friend invited and per video watched, and a whole quarter for having an inviter.
            int lv = Math.min(25, Integer.parseInt(s.user.get("maxLevel").getAsString()));
            int share = Math.min(25, InviteRoutes.invited == null ? 0 : InviteRoutes.invited.size());
            int adv = Math.min(25, adsWatched);
            int master = InviteRoutes.master == null ? 0 : 25;
            JsonObject data = new JsonObject();
            data.addProperty("lvPro", lv / 100.0);
            data.addProperty("sharePro", share / 100.0);
            data.addProperty("lookAdvPro", adv / 100.0);
            data.addProperty("masterIncomePro", master / 100.0);
            data.addProperty("totalPro", (lv + share + adv + master) / 100.0);
            return GameServer.ok(data);
        });
        s.route("selectDividendList", r -> {
            List<JsonObject> records = "2".equals(r.get("dividType", "")) ? permanent : limited;
            int pageNum = Math.max(1, r.getInt("pageNum", 1));
            int pageSize = Math.max(1, r.getInt("pageSize", 20));
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(records.size(), pageNum * pageSize); i++) {
                page.add(records.get(i));
            }
            return GameServer.ok(page);
        });
    }

    /** A chicken gained i - 1 days before 12 December 2026, at a time of day set by i. */
    private static JsonObject record(GameServer s, int i, String remark) {
        LocalDateTime start = LocalDateTime.of(2026, 12, 12, 8 + i % 12, 30).minusDays(i - 1);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(i));
        record.addProperty("avatarUrl", s.user.get("avatarUrl").getAsString());
        record.addProperty("nickName", s.user.get("nickName").getAsString());
        record.addProperty("startTime", start.format(format));
        record.addProperty("endTime", start.plusDays(3).format(format));
        record.addProperty("remark", remark);
        return record;
    }
}
