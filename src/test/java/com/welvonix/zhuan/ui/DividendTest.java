/*
 * Robolectric tests that run the dividend screens, MyFenHongJiActivity and its two record lists,
 * against a GameServer that is started and logged into before each test and stopped after it. A
 * test either opens the lobby and posts MessageEvents on the default EventBus, or builds a screen
 * directly. It then polls with TestSupport.waitFor until the server's answers reach the views.
 * Tests change server fields (user, adsWatched, invited, master, down and the dividend lists)
 * before or between requests to shape what each screen receives.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.game.XiaoJiShiJieFragment;
import com.welvonix.zhuan.ui.activity.wode.FenHongJiXianShiRecordActivity;
import com.welvonix.zhuan.ui.activity.wode.FenHongJiYongJiuRecordActivity;
import com.welvonix.zhuan.ui.activity.wode.MyFenHongJiActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs under Robolectric, so activities, dialogs and the main looper are simulated in the JVM and
 * inspected through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class DividendTest {

    /**
     * A new server is created for each test, and tests change its public fields directly to shape
     * later responses.
     */
    private GameServer server;
    /**
     * Set only by openLobby, so it stays null in tests that build screens directly.
     */
    private ActivityController<MainActivity> lobby;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Login is handed the server that was just started, so it must come second.
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        // Only tests that called openLobby have a lobby to stop.
        if (lobby != null) {
            // Stopping the lobby takes the chick world off the event bus.
            lobby.pause().stop();
        }
        server.stop();
    }

    /**
     * Returns the lobby only once a XiaoJiShiJieFragment is attached and registered on the default
     * EventBus. A MessageEvent posted before that registration would have no subscriber and would
     * be lost.
     */
    private MainActivity openLobby() {
        // Kept in the field so tearDown can stop it; setup() takes the activity through create,
        // start and resume.
        lobby = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> {
            for (Fragment f : lobby.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof XiaoJiShiJieFragment && EventBus.getDefault().isRegistered(f)) {
                    return true;
                }
            }
            return false;
        });
        return lobby.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the activity
     * started after the previous call.
     */
    private static String nextActivity(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void chickWorldOpensThePageWithCountsAndProgress() {
        MainActivity main = openLobby();
        // The assertion below shows that event 21 makes the lobby start MyFenHongJiActivity.
        EventBus.getDefault().post(new MessageEvent(21));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFenHongJiActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the page gets whatever extras the lobby put in it.
        MyFenHongJiActivity page = Robolectric.buildActivity(MyFenHongJiActivity.class, next).setup().get();
        View root = page.getWindow().getDecorView();
        // Both fields are filled from the server's answer, so the test waits for them. The percent
        // text has two decimals, and 36.00% matches the progress bar value of 36 checked below.
        TestSupport.waitFor(() -> text(root, R.id.tv_yongNum).equals("25") && text(root, R.id.tv_fenhongji_pro).equals("36.00%"));
        assertEquals("22", text(root, R.id.tv_xianNum));
        assertEquals("1313", text(root, R.id.tv_fenhongji_sum));
        assertEquals(36, ((ProgressBar) page.findViewById(R.id.progressBar)).getProgress());
        // At 36% no dialog appears; the next test reaches 100% to get one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Each click starts one activity and nextActivity takes it off the queue, so each
        // assertion checks only the click just before it.
        TestSupport.click(page.findViewById(R.id.ll_yongjiu_fenhongji));
        assertEquals(FenHongJiYongJiuRecordActivity.class.getName(), nextActivity(page));
        TestSupport.click(page.findViewById(R.id.ll_xianshi_fenhongji));
        assertEquals(FenHongJiXianShiRecordActivity.class.getName(), nextActivity(page));
        TestSupport.click(page.findViewById(R.id.ll_fenhongji_jieshao));
        assertEquals(Activity_webview.class.getName(), nextActivity(page));
    }

    @Test
    public void fullProgressGainsAPermanentChicken() {
        // Together these changes raise the server's progress to full, as the 100.00% assertion
        // below confirms.
        server.user.addProperty("maxLevel", "30");
        server.adsWatched = 25;
        // Appends copies of the first two invited entries, so the list must already hold at least
        // two.
        server.invited.add(server.invited.get(0));
        server.invited.add(server.invited.get(1));
        server.master = server.inviteCodes.get("WANG88");
        // Built with no intent, unlike the lobby path in the first test.
        MyFenHongJiActivity page = Robolectric.buildActivity(MyFenHongJiActivity.class).setup().get();
        // The dialog is shown only after the progress answer arrives, so once it appears the
        // percent text is also set.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("100.00%", text(page.getWindow().getDecorView(), R.id.tv_fenhongji_pro));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜获得永久分红牛", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // The confirm button dismisses the dialog.
        TestSupport.click(dialog.getWindow().findViewById(R.id.img_confirm));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eventThirtyShowsThePermanentChickenDialog() {
        openLobby();
        // The dialog is read right after post with no wait, so the subscriber must show it during
        // this call on the main thread.
        EventBus.getDefault().post(new MessageEvent(30));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("恭喜获得永久分红牛", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // ll_close also dismisses the dialog, as img_confirm does in the test above.
        TestSupport.click(dialog.getWindow().findViewById(R.id.ll_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permanentRecordsArePaged() {
        FenHongJiYongJiuRecordActivity records = Robolectric.buildActivity(FenHongJiYongJiuRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv_record);
        // The first page holds 20 rows.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 20);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("小明", text(first, R.id.tv_nickName));
        // Rows come newest first: row 0 is the 25th permanent chicken, and row 24, checked below,
        // is the 1st.
        assertEquals("合成第25只永久分红牛", text(first, R.id.tv_remark));
        assertEquals("2026-12-12 09:30:00", text(first, R.id.tv_startTime));

        // Pulling up asks for the next page, which brings the remaining 5 rows for 25 in all.
        Pull.up(records.findViewById(R.id.layout_refresh));
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 25);
        assertEquals("合成第1只永久分红牛", text(list.getAdapter().getView(24, null, list), R.id.tv_remark));
    }

    @Test
    public void aFailedPermanentPageIsAskedForAgain() {
        FenHongJiYongJiuRecordActivity records = Robolectric.buildActivity(FenHongJiYongJiuRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv_record);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 20);
        // The first pull fails against the down server. The count of 25 after the second pull
        // shows that the retry asked for the second page again rather than moving past it.
        server.down = true;
        Pull.upForPage(records, server, "selectDividendList");
        server.down = false;
        Pull.upForPage(records, server, "selectDividendList");
        assertEquals(25, list.getAdapter().getCount());
    }

    @Test
    public void pullingUpAnEmptyPermanentListEndsItsSpinner() {
        // With no records the empty view shows, and a pull-up must still end its loading state,
        // which Pull.loading checks.
        server.permanentDividends.clear();
        FenHongJiYongJiuRecordActivity records = Robolectric.buildActivity(FenHongJiYongJiuRecordActivity.class).setup().get();
        TestSupport.waitFor(() -> records.findViewById(R.id.ll_noExcrecord).getVisibility() == View.VISIBLE);
        Pull.up(records.findViewById(R.id.layout_refresh));
        assertFalse(Pull.loading(records));
    }

    @Test
    public void limitedRecordsArePagedWithTheirDividends() {
        FenHongJiXianShiRecordActivity records = Robolectric.buildActivity(FenHongJiXianShiRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv_record);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 20);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2026-12-12", text(first, R.id.tv_startTime));
        // The first row shows a status text in place of an amount, while row 3 shows a two-decimal
        // amount.
        assertEquals("分红中", text(first, R.id.tv_dividMoney));
        assertEquals("0.25", text(list.getAdapter().getView(3, null, list), R.id.tv_dividMoney));

        Pull.up(records.findViewById(R.id.layout_refresh));
        // The second page adds 2 rows, for 22.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 22);
    }

    @Test
    public void emptyListAndNoNetworkWithRetry() {
        // Copied before clear so the same records can be restored later; a kept reference to the
        // list alone would see it emptied.
        List<JsonObject> all = new ArrayList<>(server.limitedDividends);
        server.limitedDividends.clear();
        FenHongJiXianShiRecordActivity records = Robolectric.buildActivity(FenHongJiXianShiRecordActivity.class).setup().get();
        View empty = records.findViewById(R.id.ll_noExcrecord);
        View noNetwork = records.findViewById(R.id.ll_no_network);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        server.down = true;
        SmartRefreshLayout refresh = records.findViewById(R.id.layout_refresh);
        // Refreshing while the server is down swaps the empty view for the no-network view, and
        // only one of the two shows at a time.
        Pull.down(refresh);
        TestSupport.waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());

        server.down = false;
        server.limitedDividends.addAll(all);
        // Clicking the no-network view retries; after a good answer both overlays are hidden and
        // the first page of 20 shows.
        TestSupport.click(noNetwork);
        ListView list = records.findViewById(R.id.lv_record);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
