/*
 * Part of the game-server stand-in: the wallet. getMoneybag offers the amounts (a new user's first
 * withdrawal may take the small first amount); cashOut takes the amount off the user's balance
 * and records the withdrawal (the income details show it too), refusing an amount not offered or
 * above the balance; getYiduihuanList pages the withdrawals; checkPhone and realNameAuth verify the
 * user.
 */
package com.welvonix.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class WalletRoutes {

    private static final String FIRST_AMOUNT = "0.3";
    private static final String[] AMOUNTS = {"1", "5", "10", "20", "50"};

    static void register(final GameServer s) {
        s.route("getMoneybag", r -> {
            JsonObject data = new JsonObject();
            synchronized (s) {
                data.addProperty("hasCheckPhone", s.phoneRequired && s.phone.isEmpty() ? "1" : "0");
                data.addProperty("tiState", s.withdrawals.isEmpty() ? "0" : "1");
                data.add("cashList", new Gson().toJsonTree(cashList(s)));
            }
            return GameServer.ok(data);
        });
        s.route("cashOut", r -> {
            String cashNum = r.get("cashNum", "");
            synchronized (s) {
                if (!cashList(s).contains(cashNum)) {
                    return GameServer.fail("该金额不可提现");
                }
                BigDecimal balance = new BigDecimal(s.user.get("balance").getAsString());
                BigDecimal amount = new BigDecimal(cashNum);
                if (balance.compareTo(amount) < 0) {
                    return GameServer.fail("余额不足");
                }
                s.user.addProperty("balance", balance.subtract(amount).setScale(2).toPlainString());
                JsonObject record = new JsonObject();
                record.addProperty("cashMoney", cashNum);
                record.addProperty("state", "0");
                record.addProperty("remark", "提现到微信");
                record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.withdrawals.add(0, record);
            }
            return GameServer.ok(null);
        });
        s.route("getYiduihuanList", r -> {
            int pageNum = r.getInt("pageNum", 1);
            int pageSize = r.getInt("pageSize", 20);
            synchronized (s) {
                int from = Math.min(s.withdrawals.size(), (pageNum - 1) * pageSize);
                int to = Math.min(s.withdrawals.size(), from + pageSize);
                return GameServer.ok(new ArrayList<>(s.withdrawals.subList(from, to)));
            }
        });
        s.route("checkPhone", r -> {
            String phone = r.get("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return GameServer.fail("手机号格式不正确");
            }
            synchronized (s) {
                s.phone = phone;
            }
            return GameServer.ok(null);
        });
        s.route("realNameAuth", r -> {
            if (r.get("realName", "").isEmpty() || !r.get("idCard", "").matches("\\d{17}[\\dXx]")) {
                return GameServer.fail("身份信息有误");
            }
            synchronized (s) {
                s.user.addProperty("realNameState", "1");
            }
            return GameServer.ok(null);
        });
    }

    private static List<String> cashList(GameServer s) {
        List<String> list = new ArrayList<>();
        if (s.withdrawals.isEmpty()) {
            list.add(FIRST_AMOUNT);
        }
        list.addAll(Arrays.asList(AMOUNTS));
        return list;
    }
}
