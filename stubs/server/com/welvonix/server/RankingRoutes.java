/*
 * Part of the game-server stand-in: the player rankings. The other players sit in s.players; the
 * user's row comes from the last game saved (coin, maxLevel). The stand-in counts all of the
 * user's saved coin as earned this hour. A list holds the rows with coin above 0, highest first,
 * at most 50; the user's own rank counts the rows ahead of it, and is left out while the user has
 * no coin.
 */
package com.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class RankingRoutes {

    static void register(final GameServer s) {
        s.players.add(player(s, 1, "阿强", "12", "2500000", "3000"));
        s.players.add(player(s, 2, "小红", "10", "800000", "15000"));
        s.players.add(player(s, 3, "大伟", "9", "120000", "500"));
        s.players.add(player(s, 4, "丽丽", "6", "5000", "800"));
        s.route("findHourRanking", r -> ranking(s, "hourCoin"));
        s.route("findAllRanking", r -> ranking(s, "coin"));
    }

    private static JsonObject player(GameServer s, int n, String name, String maxLevel, String coin, String hourCoin) {
        JsonObject p = new JsonObject();
        p.addProperty("nickName", name);
        p.addProperty("avatarUrl", s.url("/img/player" + n + ".png"));
        p.addProperty("maxLevel", maxLevel);
        p.addProperty("coin", coin);
        p.addProperty("hourCoin", hourCoin);
        return p;
    }

    private static String ranking(GameServer s, String coinField) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject me = new JsonObject();
        synchronized (s) {
            String coin = s.savedGame.has("coin") ? s.savedGame.get("coin").getAsString() : "0";
            me.addProperty("avatarUrl", s.user.get("avatarUrl").getAsString());
            me.addProperty("nickName", s.user.get("nickName").getAsString());
            me.addProperty("maxLevel", s.savedGame.has("maxLevel")
                    ? s.savedGame.get("maxLevel").getAsString() : s.user.get("maxLevel").getAsString());
            me.addProperty("coin", coin);
            for (JsonObject p : s.players) {
                JsonObject row = new JsonObject();
                row.addProperty("avatarUrl", p.get("avatarUrl").getAsString());
                row.addProperty("nickName", p.get("nickName").getAsString());
                row.addProperty("maxLevel", p.get("maxLevel").getAsString());
                row.addProperty("coin", p.get(coinField).getAsString());
                rows.add(row);
            }
        }
        rows.add(me);
        rows.sort((a, b) -> Double.compare(coinOf(b), coinOf(a)));
        JsonArray listed = new JsonArray();
        for (JsonObject row : rows) {
            if (coinOf(row) > 0 && listed.size() < 50) {
                row.addProperty("rowNo", String.valueOf(listed.size() + 1));
                listed.add(row);
            }
        }
        int ahead = 0;
        for (JsonObject row : rows) {
            if (coinOf(row) > coinOf(me)) {
                ahead++;
            }
        }
        me.addProperty("rowNo", String.valueOf(ahead + 1)); // also the user's listed row: ties share a rank
        JsonObject data = new JsonObject();
        data.add("allRanking", listed);
        if (coinOf(me) > 0) {
            data.add("userRanking", me);
        }
        return GameServer.ok(data);
    }

    private static double coinOf(JsonObject row) {
        return Double.parseDouble(row.get("coin").getAsString());
    }
}
