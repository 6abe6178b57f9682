/*
 * Part of the game-server stand-in: the system messages, listed page by page, and marking them
 * all read (sysInfo counts the unread ones from their read flags).
 */
package com.welvonix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class NoticeRoutes {

    static void register(final GameServer s) {
        for (int i = 1; i <= 25; i++) {
            JsonObject notice = new JsonObject();
            boolean gongGao = i % 5 == 1;
            notice.addProperty("title", (gongGao ? "公告 " : "系统通知 ") + i);
            notice.addProperty("cont", (gongGao ? "公告内容 " : "通知内容 ") + i);
            notice.addProperty("createTime", String.format("2026-12-%02d 10:00", 26 - i));
            // The two newest are unread.
            notice.addProperty("isRead", i <= 2 ? "0" : "1");
            notice.addProperty("noticeType", gongGao ? "1" : "0");
            notice.addProperty("showType", "0");
            s.notices.add(notice);
        }
        s.route("findNoticeList", r -> {
            int pageNum = Math.max(1, r.getInt("pageNum", 1));
            int pageSize = Math.max(1, r.getInt("pageSize", 20));
            JsonArray page = new JsonArray();
            synchronized (s) {
                for (int i = (pageNum - 1) * pageSize; i < Math.min(s.notices.size(), pageNum * pageSize); i++) {
                    page.add(s.notices.get(i).deepCopy());
                }
            }
            return GameServer.ok(page);
        });
        s.route("addAllReadNotice", r -> {
            synchronized (s) {
                for (JsonObject notice : s.notices) {
                    notice.addProperty("isRead", "1");
                }
            }
            return GameServer.ok(null);
        });
    }
}
