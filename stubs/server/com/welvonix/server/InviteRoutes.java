/*
 * Part of the game-server stand-in: the invite page's answers (the user's invite numbers and
 * inviter, binding an inviter by code, the user's contact info, the invited-users list, the rules
 * page), computed from the friends the user has invited and the inviter bound.
 */
package com.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

class InviteRoutes {

    static void register(final GameServer s) {
        for (int i = 1; i <= 23; i++) {
            JsonObject friend = new JsonObject();
            friend.addProperty("nickName", "好友" + i);
            friend.addProperty("avatarUrl", s.url("/img/friend_" + i + ".png"));
            friend.addProperty("createTime", String.format(Locale.US, "2026-12-%02d 10:%02d", 12 - i / 5, 59 - i));
            friend.addProperty("maxLevel", String.valueOf(i % 30 + 1));
            friend.addProperty("tips", i % 4 == 0 ? "未激活" : "");
            friend.addProperty("tuSunNum", i % 3);
            s.invited.add(friend);
        }
        JsonObject wang = new JsonObject();
        wang.addProperty("nickName", "老王");
        wang.addProperty("avatarUrl", s.url("/img/master.png"));
        wang.addProperty("maxLevel", "18");
        wang.addProperty("wxAccount", "laowang_wx");
        wang.addProperty("qqAcount", "");
        wang.addProperty("tuDiNum", "12");
        wang.addProperty("todayIncome", "1.20");
        s.inviteCodes.put("WANG88", wang);

        s.route("showMineShareInfo", r -> {
            int tuDi = s.invited.size();
            int notActive = 0;
            int tuSun = 0;
            JsonArray avatars = new JsonArray();
            for (JsonObject friend : s.invited) {
                if (!friend.get("tips").getAsString().isEmpty()) {
                    notActive++;
                }
                tuSun += friend.get("tuSunNum").getAsInt();
                if (avatars.size() < 2) {
                    JsonObject avatar = new JsonObject();
                    avatar.addProperty("avatarUrl", friend.get("avatarUrl").getAsString());
                    avatars.add(avatar);
                }
            }
            int active = tuDi - notActive;
            // Every ten active friends open the next stage, half a time faster, with a ten yuan
            // larger target.
            int stage = active / 10 + 1;
            double pupilIncome = active * 0.10;
            double pupilSunIncome = tuSun * 0.02;
            JsonObject data = new JsonObject();
            data.addProperty("userCode", s.user.get("invitaionCode").getAsString());
            data.addProperty("tuDiNum", String.valueOf(tuDi));
            data.addProperty("tuSunNum", String.valueOf(tuSun));
            data.addProperty("allXiaJiNum", String.valueOf(tuDi + tuSun));
            data.addProperty("notActivateTuDiNum", String.valueOf(notActive));
            data.addProperty("notRealNameTuNum", String.valueOf(notActive));
            data.addProperty("notRealNameTuIncome", money(notActive * 0.5));
            data.addProperty("todayDynamicTuNum", String.valueOf(active));
            data.add("tuDiavatarUrlList", avatars);
            data.addProperty("rateLv", String.valueOf(stage));
            data.addProperty("rate", String.valueOf(1 + 0.5 * (stage - 1)));
            data.addProperty("tarMoney", money(stage * 10));
            data.addProperty("tarPro", (active % 10) / 10.0);
            data.addProperty("todayPupilIncome", money(pupilIncome));
            data.addProperty("todayPupilSunIncome", money(pupilSunIncome));
            data.addProperty("todayAllIncome", money(pupilIncome + pupilSunIncome));
            data.addProperty("masterIncome", money(s.master == null ? 0 : pupilIncome * 0.1));
            if (s.master == null) {
                data.addProperty("masterAvatarUrl", s.url("/img/defaultUserAvatar.png"));
            } else {
                data.addProperty("masterAvatarUrl", s.master.get("avatarUrl").getAsString());
                data.addProperty("masterNickName", s.master.get("nickName").getAsString());
                data.addProperty("masterMaxLevel", s.master.get("maxLevel").getAsString());
                data.addProperty("masterWxAccount", s.master.get("wxAccount").getAsString());
                data.addProperty("qqAcount", s.master.get("qqAcount").getAsString());
                data.addProperty("masterTuDiNum", s.master.get("tuDiNum").getAsString());
                data.addProperty("todayMasterIncome", s.master.get("todayIncome").getAsString());
            }
            return GameServer.ok(data);
        });
        s.route("bindInvitation", r -> {
            String code = r.get("userCode", "").trim();
            if (code.isEmpty()) {
                return GameServer.fail("请输入邀请码");
            }
            if (code.equalsIgnoreCase(s.user.get("invitaionCode").getAsString())) {
                return GameServer.fail("不能绑定自己的邀请码");
            }
            if (s.master != null) {
                return GameServer.fail("已绑定过邀请人");
            }
            JsonObject inviter = s.inviteCodes.get(code.toUpperCase(Locale.US));
            if (inviter == null) {
                return GameServer.fail("邀请码不存在");
            }
            s.master = inviter;
            return GameServer.ok(null);
        });
        s.route("qinyouguize", r -> "<html><body>亲友团玩法规则</body></html>");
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
        s.route("findAppUserShareList", r -> {
            int pageNum = Math.max(1, r.getInt("pageNum", 1));
            int pageSize = Math.max(1, r.getInt("pageSize", 20));
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(s.invited.size(), pageNum * pageSize); i++) {
                JsonObject friend = s.invited.get(i).deepCopy();
                friend.remove("tuSunNum");
                page.add(friend);
            }
            return GameServer.ok(page);
        });
    }

    private static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }
}
