/*
 * Part of the game-server stand-in: the income details' answers, the user's earnings and
 * withdrawals, newest first, a page of ten at a time by the curPage the app sends (the first page
 * when it sends none).
 */
package com.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IncomeRoutes {

    static final int PAGE_SIZE = 10;

    /** The user's earnings: date, time, money, appName, renwuType and duiType; four a day. */
    public static List<JsonObject> earnings;
    /** The user's withdrawals: date, time, money and state. */
    public static List<JsonObject> withdrawals;

    static void register(final GameServer s) {
        String[] apps = {"null", "", "成语闯关"};
        String[] renwuTypes = {"2", "7", "5", ""};
        String[] duiTypes = {"8", "4", "3", "11"};
        earnings = new ArrayList<>();
        for (int k = 0; k < 26; k++) {
            JsonObject earning = new JsonObject();
            earning.addProperty("date", String.format(Locale.US, "2026-12-%02d", 12 - k / 4));
            earning.addProperty("time", String.format(Locale.US, "%02d:%02d", 20 - k % 4 * 3, k * 7 % 60));
            earning.addProperty("money", String.format(Locale.US, "%.2f", (k % 5 + 1) / 10.0));
            earning.addProperty("appName", apps[k % 3]);
            earning.addProperty("renwuType", renwuTypes[k % 4]);
            earning.addProperty("duiType", duiTypes[k % 4]);
            earnings.add(earning);
        }
        withdrawals = new ArrayList<>();
        int[] days = {12, 12, 10, 10, 10, 7, 7};
        for (int k = 0; k < days.length; k++) {
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("date", String.format(Locale.US, "2026-12-%02d", days[k]));
            withdrawal.addProperty("time", String.format(Locale.US, "%02d:15", 21 - k * 2));
            withdrawal.addProperty("money", k % 2 == 0 ? "10.00" : "5.00");
            withdrawal.addProperty("state", k == 0 ? "审核中" : "已到账");
            withdrawals.add(withdrawal);
        }

        s.route("ranking/appUserEarnRecordList", r -> page(earnings, r));
        s.route("ranking/appUserTiXianList", r -> page(withdrawals, r));
    }

    private static String page(List<JsonObject> records, GameServer.Request r) {
        int curPage = Math.max(1, r.getInt("curPage", 1));
        JsonArray page = new JsonArray();
        for (int i = (curPage - 1) * PAGE_SIZE; i < Math.min(records.size(), curPage * PAGE_SIZE); i++) {
            page.add(records.get(i));
        }
        return GameServer.ok(page);
    }
}
