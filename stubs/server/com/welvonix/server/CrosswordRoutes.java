/*
 * Part of the game-server stand-in: the idiom crossword's boards (getTiKu). The boards are the
 * two in the app's FakeDataUtils, served in turn: level 1 gets the first, level 2 the second,
 * level 3 the first again, each with the asked level set. Levels below 1 are refused. And the
 * how-to-play page.
 */
package com.welvonix.server;

import com.welvonix.zhuan.bean.GetTiKuResponse;
import com.welvonix.zhuan.utils.FakeDataUtils;

class CrosswordRoutes {

    static void register(final GameServer s) {
        s.route("getTiKu", r -> {
            int level = r.getInt("level", 0);
            if (level < 1) {
                return GameServer.fail("没有这一关");
            }
            GetTiKuResponse.DataBean board = FakeDataUtils.getGameData((level - 1) % 2 + 1).getData();
            board.setLevel(level);
            return GameServer.ok(board);
        });
        s.route("zenmewan", r -> "<html><body>在空格里填入字，让横竖都组成成语</body></html>");
    }
}
