/*
 * Part of the game-server stand-in: the chick world's answers (offline and hourly coins, the lucky
 * wheel and the dividend-chicken wheel, whose chickens join the user's dividend chickens, coins not
 * enough, the dividend strip). Coins follow the game's own rule, a level-L chick earning
 * pow(2.015, L-1)*5 a second (capped at level 30), applied to the seats the user last uploaded
 * (saveCoin).
 */
package com.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

class GameRoutes {

    /** Offline earnings count at most two hours. */
    private static final long OFFLINE_SECONDS = 2 * 3600;
    /** The hourly coins come once an hour and are worth ten minutes of income. */
    private static final long TIME_COIN_PERIOD = 3600;
    private static final long TIME_COIN_SECONDS = 600;
    /** Wheel coin prizes by turnType: seconds of income (types 4 to 7 on the dividend wheel). */
    private static final long[] LUCKY_SECONDS = {0, 60, 300, 600, 1800};
    private static final long[] DIVIDEND_SECONDS = {0, 0, 0, 0, 60, 300, 1800, 3600, 0};
    /** Minutes of a timed dividend chicken by turnChildType, and what it pays a minute (yuan). */
    private static final int[] DIVIDEND_MINUTES = {0, 5, 10, 30, 60, 1440, 10080, 525600};
    private static final double DIVIDEND_PER_MINUTE = 0.1;

    static void register(final GameServer s) {
        final Random random = new Random(8);
        final int[] randomLayout = {0};
        final long[] nextTimeCoinAt = {0};
        final int[] remainingAds = {5};
        final int[] nextDividendId = {1};
        final JsonArray lucky = luckyWheel();
        final JsonArray dividend = dividendWheel();

        s.route("coinForNotOnLine", r -> {
            synchronized (s) {
                if (!"1".equals(s.user.get("isNotOnline").getAsString())) {
                    return GameServer.fail("没有离线收益");
                }
                JsonObject data = new JsonObject();
                data.addProperty("coin", coins(s, OFFLINE_SECONDS));
                data.addProperty("random", String.valueOf(randomLayout[0]++ % 2));
                return GameServer.ok(data);
            }
        });
        s.route("getTimeCoin", r -> {
            synchronized (s) {
                long now = System.currentTimeMillis();
                if (!"1".equals(s.user.get("getTimeCoin").getAsString()) && now < nextTimeCoinAt[0]) {
                    return GameServer.fail("还没到领取时间");
                }
                nextTimeCoinAt[0] = now + TIME_COIN_PERIOD * 1000;
                s.user.addProperty("getTimeCoin", "0");
                s.user.addProperty("getCoinTime", String.valueOf(TIME_COIN_PERIOD));
                JsonObject data = new JsonObject();
                data.addProperty("coin", coins(s, TIME_COIN_SECONDS));
                data.addProperty("getCoinTime", String.valueOf(TIME_COIN_PERIOD));
                data.addProperty("random", String.valueOf(randomLayout[0]++ % 2));
                return GameServer.ok(data);
            }
        });
        s.route("updataCoinByAdsOrNotAds", r -> {
            synchronized (s) {
                String mode = r.get("mode", "3");
                boolean ads = "1".equals(r.get("isAds", "0"));
                if ("1".equals(mode)) {
                    if (remainingAds[0] <= 0) {
                        return GameServer.fail("次数已用完");
                    }
                    remainingAds[0]--;
                } else if ("2".equals(mode)) {
                    s.user.addProperty("isNotOnline", "0");
                }
                JsonObject data = new JsonObject();
                data.addProperty("mode", mode);
                data.addProperty("isAds", ads ? "1" : "0");
                return GameServer.ok(data);
            }
        });
        s.route("coinNotEnough", r -> {
            synchronized (s) {
                // Enough for one chick of the level the user buys.
                long level = Math.max(1, Long.parseLong(s.user.get("buyLevel").getAsString()));
                JsonObject adsId = new JsonObject();
                adsId.addProperty("first", "0");
                adsId.addProperty("toutiaoAds", "tt-buzu");
                adsId.addProperty("tencentAds", "gdt-buzu");
                JsonObject data = new JsonObject();
                data.addProperty("coin", String.valueOf((long) Math.ceil(income(Math.min(level, 30) + 7) * 480 * 15)));
                data.addProperty("remainingAds", String.valueOf(remainingAds[0]));
                data.add("AdsId", adsId);
                return GameServer.ok(data);
            }
        });
        s.route("initTurntable", r -> {
            synchronized (s) {
                JsonObject data = new JsonObject();
                data.addProperty("todayTurnNum", s.user.get("todayTurnNum").getAsString());
                data.addProperty("todayExchangeLotteryNum", s.user.get("todayExchangeLotteryNum").getAsString());
                data.add("turnList", "2".equals(r.get("mainType", "1")) ? dividend : lucky);
                return GameServer.ok(data);
            }
        });
        s.route("chouTurntable", r -> {
            synchronized (s) {
                boolean dividendWheel = "2".equals(r.get("mainType", "1"));
                // The lucky wheel spends the lottery tickets, the dividend wheel its own draws.
                String counter = dividendWheel ? "todayTurnNum" : "todayExchangeLotteryNum";
                int left = Integer.parseInt(s.user.get(counter).getAsString());
                if (left <= 0) {
                    return GameServer.fail("次数已用完");
                }
                JsonArray wheel = dividendWheel ? dividend : lucky;
                int winIndex = random.nextInt(wheel.size());
                JsonObject win = wheel.get(winIndex).getAsJsonObject().deepCopy();
                int type = win.get("turnType").getAsInt();
                if (dividendWheel || type != 7) {
                    left--;
                }
                s.user.addProperty(counter, String.valueOf(left));
                long seconds = dividendWheel ? DIVIDEND_SECONDS[type] : type <= 4 ? LUCKY_SECONDS[type] : 0;
                if (seconds > 0) {
                    int multiple = s.user.has("turnMultiple") ? s.user.get("turnMultiple").getAsInt() : 1;
                    s.user.remove("turnMultiple");
                    win.addProperty("coin", String.valueOf(Long.parseLong(coins(s, seconds)) * multiple));
                } else if (dividendWheel && type == 2) {
                    // One record: on the strip until opened, and among the user's limited ones.
                    JsonObject record = dividendRecord(s, nextDividendId[0]++,
                            DIVIDEND_MINUTES[win.get("turnChildType").getAsInt()], win.get("title").getAsString());
                    s.dividends.add(record);
                    s.limitedDividends.add(0, record);
                } else if (dividendWheel && type == 3) {
                    addBalance(s, Double.parseDouble(win.get("coin").getAsString()));
                } else if (dividendWheel && type == 1) {
                    s.permanentDividends.add(0, DividendRoutes.record(s, String.valueOf(nextDividendId[0]++),
                            time(System.currentTimeMillis()), null, win.get("title").getAsString()));
                }
                s.lastWin = win;
                JsonObject data = new JsonObject();
                data.addProperty("winIndex", winIndex);
                data.addProperty("todayTurnNum", left);
                data.add("win", win);
                return GameServer.ok(data);
            }
        });
        s.route("addTurntableTimes", r -> {
            synchronized (s) {
                // A watched video gives five lucky-wheel tickets.
                int tickets = Integer.parseInt(s.user.get("todayExchangeLotteryNum").getAsString()) + 5;
                s.user.addProperty("todayExchangeLotteryNum", String.valueOf(tickets));
                JsonObject data = new JsonObject();
                data.addProperty("todayTurnNum", String.valueOf(tickets));
                return GameServer.ok(data);
            }
        });
        s.route("lingVideoTurntable", r -> {
            synchronized (s) {
                String id = r.get("id", "");
                for (JsonElement e : lucky) {
                    JsonObject item = e.getAsJsonObject();
                    String type = item.get("turnType").getAsString();
                    if (item.get("id").getAsString().equals(id) && ("5".equals(type) || "6".equals(type))) {
                        // The next coin prize of the wheel is multiplied.
                        s.user.addProperty("turnMultiple", "5".equals(type) ? 5 : 10);
                        return GameServer.ok(null);
                    }
                }
                return GameServer.fail("没有这个礼包");
            }
        });
        s.route("selectDivIngList", r -> {
            synchronized (s) {
                String now = time(System.currentTimeMillis());
                double total = 0;
                JsonArray strip = new JsonArray();
                for (JsonElement e : s.dividends) {
                    JsonObject record = e.getAsJsonObject().deepCopy();
                    // Ended chickens ("2") wait for the user to open them, running ones are "1".
                    record.addProperty("lingDiv", record.get("endTime").getAsString().compareTo(now) <= 0 ? "2" : "1");
                    total += record.get("dividMoney").getAsDouble();
                    strip.add(record);
                }
                JsonObject data = new JsonObject();
                data.addProperty("divTotMoney", String.format(Locale.US, "%.2f", total));
                data.add("divList", strip);
                return GameServer.ok(data);
            }
        });
        s.route("lingDividend", r -> {
            synchronized (s) {
                String id = r.get("id", "");
                for (int i = 0; i < s.dividends.size(); i++) {
                    JsonObject record = s.dividends.get(i).getAsJsonObject();
                    if (!record.get("id").getAsString().equals(id)) {
                        continue;
                    }
                    if (record.get("endTime").getAsString().compareTo(time(System.currentTimeMillis())) > 0) {
                        return GameServer.fail("分红还没结束");
                    }
                    s.dividends.remove(i);
                    // Its record among the user's limited chickens shows the dividend paid.
                    record.addProperty("lingDiv", "1");
                    double money = record.get("dividMoney").getAsDouble();
                    addBalance(s, money);
                    JsonObject data = new JsonObject();
                    data.addProperty("dividMoney", String.format(Locale.US, "%.2f", money));
                    return GameServer.ok(data);
                }
                return GameServer.fail("没有这只分红鸡");
            }
        });
    }

    /** The coins the user's uploaded seats earn in the given seconds, as a whole number. */
    static String coins(GameServer s, long seconds) {
        double perSecond = 0;
        JsonArray seats = JsonParser.parseString(s.user.get("seats").getAsString()).getAsJsonArray();
        for (JsonElement seat : seats) {
            long level = seat.getAsJsonObject().get("level").getAsLong();
            if (level > 0) {
                perSecond += income(level);
            }
        }
        return String.valueOf((long) (perSecond * seconds));
    }

    /** The game's income rule: coins a second of a chick of the level. */
    static double income(long level) {
        return Math.pow(2.015, Math.min(level, 30) - 1) * 5;
    }

    private static void addBalance(GameServer s, double money) {
        double balance = Double.parseDouble(s.user.get("balance").getAsString()) + money;
        s.user.addProperty("balance", String.format(Locale.US, "%.2f", balance));
    }

    /** A timed dividend chicken gained now, its dividend not paid yet (lingDiv "0"). */
    private static JsonObject dividendRecord(GameServer s, int id, int minutes, String remark) {
        long now = System.currentTimeMillis();
        JsonObject record = DividendRoutes.record(s, String.valueOf(id), time(now), time(now + minutes * 60000L), remark);
        record.addProperty("dividMoney", Math.round(minutes * DIVIDEND_PER_MINUTE * 100) / 100.0);
        record.addProperty("lingDiv", "0");
        return record;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    private static JsonArray luckyWheel() {
        JsonArray wheel = new JsonArray();
        wheel.add(item("1-1", "1分钟收益", "1", "0", "0"));
        wheel.add(item("1-2", "下次奖励翻5倍", "5", "0", "0"));
        wheel.add(item("1-3", "5分钟收益", "2", "0", "0"));
        wheel.add(item("1-4", "谢谢参与", "8", "0", "0"));
        wheel.add(item("1-5", "10分钟收益", "3", "0", "0"));
        wheel.add(item("1-6", "下次奖励翻10倍", "6", "0", "0"));
        wheel.add(item("1-7", "30分钟收益", "4", "0", "0"));
        wheel.add(item("1-8", "再来一次", "7", "0", "0"));
        return wheel;
    }

    private static JsonArray dividendWheel() {
        JsonArray wheel = new JsonArray();
        wheel.add(item("2-1", "永久分红鸡", "1", "0", "0"));
        wheel.add(item("2-2", "5分钟分红鸡", "2", "1", "0"));
        wheel.add(item("2-3", "分红红包", "3", "0", "0.30"));
        wheel.add(item("2-4", "1分钟收益", "4", "0", "0"));
        wheel.add(item("2-5", "5分钟收益", "5", "0", "0"));
        wheel.add(item("2-6", "30分钟分红鸡", "2", "3", "0"));
        wheel.add(item("2-7", "30分钟收益", "6", "0", "0"));
        wheel.add(item("2-8", "1小时收益", "7", "0", "0"));
        wheel.add(item("2-9", "谢谢参与", "8", "0", "0"));
        return wheel;
    }

    private static JsonObject item(String id, String title, String turnType, String turnChildType, String coin) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("img", "");
        item.addProperty("turnType", turnType);
        item.addProperty("turnChildType", turnChildType);
        item.addProperty("coin", coin);
        return item;
    }
}
