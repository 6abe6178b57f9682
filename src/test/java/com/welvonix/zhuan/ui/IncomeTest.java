/*
 * Robolectric tests of the income details screen Activity_shoujimingxi and of the wallet and
 * Activity_bindWeChat screens. The details screen has an earnings tab, shouyu_Fragment, and a
 * withdrawals tab, shouyu_duihuanjilu_Fragment. openTab builds the details screen and waits until
 * the wanted tab's view exists. rows then flattens that tab's RecyclerView into strings: a day
 * header becomes its title, and a record becomes its fields joined by "|". Tests seed or clear the
 * server's earnings and withdrawals before opening a tab, and scroll to the end to load further
 * pages.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.duihuan.Activity_bindWeChat;
import com.welvonix.zhuan.ui.activity.duihuan.Activity_shoujimingxi;
import com.welvonix.zhuan.ui.activity.duihuan.MyWalletActivity;
import com.welvonix.zhuan.ui.activity.duihuan.shouyu_Fragment;
import com.welvonix.zhuan.ui.activity.duihuan.shouyu_duihuanjilu_Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs under Robolectric with simulated activities, clipboard and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    private GameServer server;
    /**
     * Set by each openTab call; the bind test clicks a view on it.
     */
    private Activity_shoujimingxi details;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the income details and returns the root view of the tab holding the given page. */
    private View openTab(Class<? extends Fragment> tab) {
        // Each call builds a new screen and replaces details.
        details = Robolectric.buildActivity(Activity_shoujimingxi.class).setup().get();
        // A one-element array lets the lambda store the fragment it finds.
        Fragment[] found = new Fragment[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : details.getSupportFragmentManager().getFragments()) {
                // A non-null view means the fragment's layout has been created; if several
                // fragments match, the last one wins.
                if (tab.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** The texts of each row the list shows: a day's title, or a record's texts joined by "|". */
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder for each position also covers rows that are not laid
            // out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View item = holder.itemView;
            // Only header rows have a title view.
            if (item.findViewById(R.id.title) != null) {
                rows.add(text(item, R.id.title));
            } else {
                String row = text(item, R.id.tv_time) + "|" + text(item, R.id.tv_text) + "|" + text(item, R.id.tv_price);
                // The fourth field is added only for layouts that have tv_desc, as withdrawal rows
                // do.
                rows.add(item.findViewById(R.id.tv_desc) == null ? row : row + "|" + text(item, R.id.tv_desc));
            }
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user scrolls to the end of the list. */
    private static void scrollToEnd(RecyclerView list) {
        // Reaching the last position loads the next page; on an empty adapter the position would
        // be -1.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void earningsAreGroupedByDayAndPagedOnScroll() {
        View tab = openTab(shouyu_Fragment.class);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The 13 rows are 3 day headers and 10 records: 4, 4 and 2 records under the headers at
        // rows 0, 5 and 10.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        List<String> rows = rows(list);
        assertEquals("2026-12-12", rows.get(0));
        assertEquals("20:00|成语升官赚签到签到任务奖励|+0.10", rows.get(1));
        assertEquals("17:07|成语升官赚游戏任务奖励|+0.20", rows.get(2));
        assertEquals("14:14|成语闯关徒弟奖励师徒奖励|+0.30", rows.get(3));
        assertEquals("2026-12-11", rows.get(5));
        assertEquals("2026-12-10", rows.get(10));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_noExcrecord).getVisibility());

        // Each scroll loads one page, and the wait lets the second page arrive before scrolling
        // again.
        scrollToEnd(list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 25);
        scrollToEnd(list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 33);
        rows = rows(list);
        // The day split between the first two pages stays one group of four.
        assertEquals("2026-12-10", rows.get(10));
        assertEquals("2026-12-09", rows.get(15));
        assertEquals("2026-12-06", rows.get(30));
        assertEquals("17:55|成语升官赚游戏任务奖励|+0.10", rows.get(32));
    }

    @Test
    public void withdrawalsAreGroupedByDay() {
        // Seven withdrawals on three days, 2, 3 and 2 of them, give 3 headers plus 7 records: the
        // 10 rows awaited below.
        int[] days = {12, 12, 10, 10, 10, 7, 7};
        for (int k = 0; k < days.length; k++) {
            JsonObject withdrawal = new JsonObject();
            // Even k withdraws 10 and odd k withdraws 5; only k = 0 has state 0, the pending one.
            withdrawal.addProperty("cashMoney", k % 2 == 0 ? "10" : "5");
            withdrawal.addProperty("state", k == 0 ? "0" : "1");
            withdrawal.addProperty("remark", "提现到微信");
            // The hour is 21 - 2k, so k = 0 is 21:15 and k = 6 is 09:15, the last row checked
            // below.
            withdrawal.addProperty("createTime", String.format(Locale.US, "2026-12-%02d %02d:15:00", days[k], 21 - k * 2));
            server.withdrawals.add(withdrawal);
        }
        View tab = openTab(shouyu_duihuanjilu_Fragment.class);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        List<String> rows = rows(list);
        assertEquals("2026-12-12", rows.get(0));
        // Row 1 is k = 0, with 21:15, -10.00 and the pending status; row 2 is k = 1, with -5.00.
        assertEquals("21:15|提现至微信|-10.00|审核中", rows.get(1));
        assertEquals("19:15|提现至微信|-5.00|已到账", rows.get(2));
        assertEquals("2026-12-10", rows.get(3));
        assertEquals("2026-12-07", rows.get(7));
        assertEquals("09:15|提现至微信|-10.00|已到账", rows.get(9));
    }

    @Test
    public void aWithdrawalMadeInTheWalletShowsOnTheWithdrawalsTab() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        GridView amounts = wallet.findViewById(R.id.gridview);
        TestSupport.waitFor(() -> amounts.getChildCount() > 0);
        // Picks the second amount; the -1.00 row below is what it withdraws.
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        TestSupport.click(wallet.findViewById(R.id.btn_withDraw));
        // A started activity marks the withdrawal as handled.
        TestSupport.waitFor(() -> shadowOf(wallet).getNextStartedActivity() != null);

        RecyclerView list = openTab(shouyu_duihuanjilu_Fragment.class).findViewById(R.id.recycler_view);
        // One header plus the new record, since no withdrawals were seeded.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> rows = rows(list);
        // The new record is dated now by the device clock; Locale.US keeps the digits ASCII.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), rows.get(0));
        // Any time of day matches, and the row text serves as the failure message.
        assertTrue(rows.get(1), rows.get(1).matches("\\d\\d:\\d\\d\\|提现至微信\\|-1\\.00\\|审核中"));
    }

    @Test
    public void noEarningsShowTheEmptyView() {
        server.earnings.clear();
        View tab = openTab(shouyu_Fragment.class);
        View empty = tab.findViewById(R.id.ll_noExcrecord);
        // Also requiring the request keeps a view that was visible before any answer from passing
        // on its own.
        TestSupport.waitFor(() -> server.called("ranking/appUserEarnRecordList") && empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdrawButtonLeadsToBindWeChatWhichCopiesTheAccount() {
        openTab(shouyu_Fragment.class);
        // The button starts the bind screen and finishes the details screen.
        TestSupport.click(details.findViewById(R.id.tv_shouyu_tixian));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(Activity_bindWeChat.class.getName(), next.getComponent().getClassName());
        assertTrue(details.isFinishing());

        Activity_bindWeChat bind = Robolectric.buildActivity(Activity_bindWeChat.class, next).setup().get();
        // WeChat is not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestSupport.click(bind.findViewById(R.id.ll_copy));
        ClipboardManager clipboard = (ClipboardManager) bind.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zhuan_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您还没有安装微信，请安装后关注", ShadowToast.getTextOfLatestToast());
        // The copy toast came first; the latest toast is the failure one checked above.
        assertTrue(ShadowToast.showedToast("微信号已复制到粘贴板，请去搜索并关注"));
    }
}
