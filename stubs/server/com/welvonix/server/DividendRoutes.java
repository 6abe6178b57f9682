/*
 * Part of the game-server stand-in: the dividend chickens' answers (the user's counts, the
 * progress to the top chicken, the two record lists and the intro page), computed from the user's
 * records (the chick world's wheel adds to them), level, invited friends, inviter and the reward
 * videos watched.
 */
package com.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

class DividendRoutes {

    static void register(final GameServer s) {
        for (int i = 1; i <= 25; i++) {
            s.permanentDividends.add(seeded(s, i, "合成第" + (26 - i) + "只永久分红牛"));
        }
        for (int i = 1; i <= 22; i++) {
            JsonObject record = seeded(s, i, "限时分红牛，有效期3天");
            // One gained three days ago or more has ended and paid out its dividend.
            boolean ended = i > 3;
            record.addProperty("lingDiv", ended ? "1" : "0");
            record.addProperty("dividMoney", ended ? (i % 7 + 1) * 5 / 100.0 : 0);
            s.limitedDividends.add(record);
        }

        s.route("initDividend", r -> {
            JsonObject data = new JsonObject();
            synchronized (s) {
                data.addProperty("xianNum", String.valueOf(s.limitedDividends.size()));
                data.addProperty("yongNum", String.valueOf(s.permanentDividends.size()));
                data.addProperty("totYongNum", String.valueOf(s.othersPermanentDividends + s.permanentDividends.size()));
            }
            return GameServer.ok(data);
        });
        s.route("showZhiZunHenPro", r -> {
            // Four parts of a quarter each, counted in percent: one per level reached, per
            // friend invited and per video watched, and a whole quarter for having an inviter.
            int lv = Math.min(25, Integer.parseInt(s.user.get("maxLevel").getAsString()));
            int share = Math.min(25, s.invited.size());
            int adv = Math.min(25, s.adsWatched);
            int master = s.master == null ? 0 : 25;
            JsonObject data = new JsonObject();
            data.addProperty("lvPro", lv / 100.0);
            data.addProperty("sharePro", share / 100.0);
            data.addProperty("lookAdvPro", adv / 100.0);
            data.addProperty("masterIncomePro", master / 100.0);
            data.addProperty("totalPro", (lv + share + adv + master) / 100.0);
            return GameServer.ok(data);
        });
        s.route("selectDividendList", r -> {
            List<JsonObject> records = "2".equals(r.get("dividType", "")) ? s.permanentDividends : s.limitedDividends;
            int pageNum = Math.max(1, r.getInt("pageNum", 1));
            int pageSize = Math.max(1, r.getInt("pageSize", 20));
            JsonArray page = new JsonArray();
            synchronized (s) {
                for (int i = (pageNum - 1) * pageSize; i < Math.min(records.size(), pageNum * pageSize); i++) {
                    page.add(records.get(i).deepCopy());
                }
            }
            return GameServer.ok(page);
        });
        s.route("fenhongjieshao", r -> "<html><body>分红牛介绍</body></html>");
    }

    /** A chicken gained i - 1 days before 12 December 2026, at a time of day set by i. */
    private static JsonObject seeded(GameServer s, int i, String remark) {
        LocalDateTime start = LocalDateTime.of(2026, 12, 12, 8 + i % 12, 30).minusDays(i - 1);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return record(s, String.valueOf(i), start.format(format), start.plusDays(3).format(format), remark);
    }

    /** A dividend chicken of the user's, its times as yyyy-MM-dd HH:mm:ss (no end: null). */
    static JsonObject record(GameServer s, String id, String startTime, String endTime, String remark) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("avatarUrl", s.user.get("avatarUrl").getAsString());
        record.addProperty("nickName", s.user.get("nickName").getAsString());
        record.addProperty("startTime", startTime);
        record.addProperty("endTime", endTime);
        record.addProperty("remark", remark);
        return record;
    }
}
