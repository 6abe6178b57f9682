/*
 * Exercises the player ranking screen, WanJiaPaiHangBangActivity. It holds an hourly page and an
 * overall page as two fragments told apart by their "type" argument, plus a bar showing the user's
 * own row for each. Each test seeds the server's saved game with 12000 coins and max level 8, logs
 * in, opens the screen and polls until the pages and their lists have loaded. The tests cover the
 * lobby's rank button, tab switching, pull-to-refresh, an empty ranking, and a failed load that a
 * tap retries.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.game.WanJiaPaiHangBangActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // These values become the user's own row: Lv.8, and 12000 coins shown as 12.0k.
        server.savedGame.addProperty("coin", "12000");
        server.savedGame.addProperty("maxLevel", "8");
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the ranking screen and waits for its two pages. */
    private static WanJiaPaiHangBangActivity open() {
        WanJiaPaiHangBangActivity activity = Robolectric.buildActivity(WanJiaPaiHangBangActivity.class).setup().get();
        // The two pages are added after setup, so the test polls until both fragments exist.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        return activity;
    }

    /** The page of the given type: 0 hourly, 1 overall. */
    private static View page(WanJiaPaiHangBangActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each page is matched by the int "type" in its arguments.
            if (f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        // Fails the test outright when no page has that type.
        throw new AssertionError("no page " + type);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void bothTabsShowTheirListsAndTheUsersRank() {
        MainActivity lobby = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(lobby.findViewById(R.id.img_rank));
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(WanJiaPaiHangBangActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch the started activity itself, so the intent the lobby
        // produced is used to build the ranking screen.
        WanJiaPaiHangBangActivity activity = Robolectric.buildActivity(WanJiaPaiHangBangActivity.class, next).setup().get();
        View hourBar = activity.findViewById(R.id.ll_hour_ranking);
        View allBar = activity.findViewById(R.id.ll_all_ranking);
        // Waits for the hourly bar to appear and the overall request to be made before polling the
        // overall list for its five rows.
        TestSupport.waitFor(() -> hourBar.getVisibility() == View.VISIBLE && server.called("findAllRanking"));
        TestSupport.waitFor(() -> ((ListView) page(activity, 1).findViewById(R.id.lv_record)).getCount() == 5);

        ListView hour = page(activity, 0).findViewById(R.id.lv_record);
        assertEquals(5, hour.getCount());
        // getChildAt reads the laid-out rows; the first row shows its rank as an image, with the
        // text rank hidden.
        View first = hour.getChildAt(0);
        assertEquals("小红", text(first, R.id.tv_nickName));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_rowNo).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_rowNo).getVisibility());
        // The user's hourly row shows rank 2, the logged-in nickname and Lv.8 from the seeded
        // maxLevel.
        assertEquals("2", text(activity, R.id.tv_rowNo_hour));
        assertEquals("小明", text(activity, R.id.tv_nickName_hour));
        assertEquals("Lv.8", text(activity, R.id.tv_level_hour));
        // The overall bar stays hidden while the hourly tab is selected.
        assertEquals(View.GONE, allBar.getVisibility());

        // The tab layout's first child is the strip holding the tab views, so child 1 of that
        // strip is the overall tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
        TestSupport.click(tabs.getChildAt(1));
        assertEquals(View.VISIBLE, allBar.getVisibility());
        assertEquals(View.GONE, hourBar.getVisibility());
        // On the overall tab the user ranks 4th, and 12000 coins read as 12.0k, that is 12000 /
        // 1000 with a k suffix.
        assertEquals("4", text(activity, R.id.tv_rowNo_all));
        ListView all = page(activity, 1).findViewById(R.id.lv_record);
        assertEquals("阿强", text(all.getChildAt(0), R.id.tv_nickName));
        assertEquals("12.0k", text(activity, R.id.tv_coin_all));
    }

    /**
     * This overload reads views on the activity; Java chooses it over the View version by the type
     * of the argument.
     */
    private static String text(WanJiaPaiHangBangActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pullingDownReloadsTheList() {
        WanJiaPaiHangBangActivity activity = open();
        TestSupport.waitFor(() -> "2".equals(text(activity, R.id.tv_rowNo_hour)));
        // Raising the coins to 20000 should move the user from rank 2 to rank 1 on the next hourly
        // load.
        server.savedGame.addProperty("coin", "20000");
        // A downward drag of 600 on the hourly page's refresh layout starts its refresh.
        TestSupport.drag(page(activity, 0).findViewById(R.id.layout_refresh), 600);
        TestSupport.waitFor(() -> "1".equals(text(activity, R.id.tv_rowNo_hour)));
        // Exactly two hourly requests are expected: the first load and the refresh.
        assertEquals(2, server.calls.stream().filter(c -> c.endsWith("/findHourRanking")).count());
    }

    @Test
    public void emptyListShowsTheNoRecordView() {
        // With no players and an empty saved game, both lists come back empty.
        server.players.clear();
        server.savedGame = new JsonObject();
        WanJiaPaiHangBangActivity activity = open();
        TestSupport.waitFor(() -> page(activity, 0).findViewById(R.id.ll_noExcrecord).getVisibility() == View.VISIBLE
                && page(activity, 1).findViewById(R.id.ll_noExcrecord).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) page(activity, 0).findViewById(R.id.lv_record)).getCount());
        // With no ranking data, the user's hourly bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_hour_ranking).getVisibility());
    }

    @Test
    public void failedLoadShowsNoNetworkAndATapLoadsAgain() {
        // While the server is down, requests fail, so the hourly page shows its no-network view
        // and no rows.
        server.down = true;
        WanJiaPaiHangBangActivity activity = open();
        View noNetwork = page(activity, 0).findViewById(R.id.ll_no_network);
        TestSupport.waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) page(activity, 0).findViewById(R.id.lv_record)).getCount());

        server.down = false;
        // With the server back up, tapping the no-network view loads the page again.
        TestSupport.click(noNetwork);
        TestSupport.waitFor(() -> ((ListView) page(activity, 0).findViewById(R.id.lv_record)).getCount() == 5);
        // After a successful reload the no-network view is hidden and the user's hourly bar is
        // shown.
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_hour_ranking).getVisibility());
    }
}
