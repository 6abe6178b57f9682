/*
 * Part of the game-server stand-in: the income details' answers, the user's earnings and
 * withdrawals, newest first, a page of ten at a time by the curPage the app sends (the first page
 * when it sends none). The withdrawals are the wallet's (s.withdrawals), each shown by its date,
 * time, money and the word for its state.
 */
package com.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class IncomeRoutes {

    static final int PAGE_SIZE = 10;
    /** The words for a withdrawal's state "0" to "3". */
    private static final String[] STATES = {"审核中", "已到账", "支付失败", "已拒绝"};

    static void register(final GameServer s) {
        String[] apps = {"null", "", "成语闯关"};
        String[] renwuTypes = {"2", "7", "5", ""};
        String[] duiTypes = {"8", "4", "3", "11"};
        // Four earnings a day.
        for (int k = 0; k < 26; k++) {
            JsonObject earning = new JsonObject();
            earning.addProperty("date", String.format(Locale.US, "2026-12-%02d", 12 - k / 4));
            earning.addProperty("time", String.format(Locale.US, "%02d:%02d", 20 - k % 4 * 3, k * 7 % 60));
            earning.addProperty("money", String.format(Locale.US, "%.2f", (k % 5 + 1) / 10.0));
            earning.addProperty("appName", apps[k % 3]);
            earning.addProperty("renwuType", renwuTypes[k % 4]);
            earning.addProperty("duiType", duiTypes[k % 4]);
            s.earnings.add(earning);
        }

        s.route("ranking/appUserEarnRecordList", r -> page(s, s.earnings, r));
        s.route("ranking/appUserTiXianList", r -> {
            List<JsonObject> shown = new ArrayList<>();
            synchronized (s) {
                for (JsonObject withdrawal : s.withdrawals) {
                    String createTime = withdrawal.get("createTime").getAsString();
                    JsonObject row = new JsonObject();
                    row.addProperty("date", createTime.substring(0, 10));
                    row.addProperty("time", createTime.substring(11, 16));
                    row.addProperty("money", new BigDecimal(withdrawal.get("cashMoney").getAsString()).setScale(2).toPlainString());
                    row.addProperty("state", STATES[withdrawal.get("state").getAsInt()]);
                    shown.add(row);
                }
            }
            return page(s, shown, r);
        });
    }

    private static String page(GameServer s, List<JsonObject> records, GameServer.Request r) {
        int curPage = Math.max(1, r.getInt("curPage", 1));
        JsonArray page = new JsonArray();
        synchronized (s) {
            for (int i = (curPage - 1) * PAGE_SIZE; i < Math.min(records.size(), curPage * PAGE_SIZE); i++) {
                page.add(records.get(i));
            }
        }
        return GameServer.ok(page);
    }
}
