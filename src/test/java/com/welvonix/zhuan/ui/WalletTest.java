/*
 * Tests the wallet's withdrawal screen and the withdrawal records screen against a test server.
 * setUp resets the app-wide user-refresh flag before logging in. openWallet then waits until the
 * amount grid is filled, the user has been fetched and that flag is clear again. pickAmount taps a
 * grid cell, and actions counts the tracked actions stored in SQLite under a title; tests take
 * this count before and after a step, since rows from earlier steps may remain. The cases cover a
 * successful withdrawal and the ones that stop before cashOut: a short balance, no amount, a phone
 * or real name still to verify. Others cover a server refusal and the records list's paging,
 * spinner, empty and no-network states.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvonix.common.bean.ActionInfo;
import com.welvonix.common.bean.User;
import com.welvonix.common.utils.SqliteHelper;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.MyApp;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.bean.GetYiduihuanListResponse;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.duihuan.MyWalletActivity;
import com.welvonix.zhuan.ui.activity.duihuan.MyWalletRecordActivity;
import com.welvonix.zhuan.ui.activity.wode.PhoneAuthActivity;
import com.welvonix.zhuan.ui.activity.wode.ShiMingRenZhengActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // A user refresh left running by an earlier test would keep this set.
        MyApp.isUpdatingUser = false;
        // Logged in only after the flag is reset, so the login's own refresh is the one openWallet
        // waits on.
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the wallet (intent null: as launch does) and waits for its amounts and the refreshed user. */
    private MyWalletActivity openWallet(Intent intent) {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        GridView grid = wallet.findViewById(R.id.gridview);
        // All three must hold; a user refresh still running could change the balance or the button
        // after the test has checked them.
        TestSupport.waitFor(() -> grid.getChildCount() > 0 && server.called("getloginUser") && !MyApp.isUpdatingUser);
        return wallet;
    }

    private static void pickAmount(MyWalletActivity wallet, int position) {
        GridView grid = wallet.findViewById(R.id.gridview);
        // The position doubles as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static int actions(String title) {
        int n = 0;
        for (ActionInfo a : SqliteHelper.getInstance().findAll(ActionInfo.class)) {
            // Comparing from the given title means a row with a null title counts as zero, not an
            // exception.
            n += title.equals(a.getTitle()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void withdrawingAnAmountLowersTheBalanceAndShowsInTheRecords() {
        MainActivity lobby = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(lobby.findViewById(R.id.ll_tixian_jinbi));
        // The intent the lobby started is passed on, so the wallet opens as it would from the
        // lobby.
        Intent toWallet = shadowOf(lobby).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), toWallet.getComponent().getClassName());
        MyWalletActivity wallet = openWallet(toWallet);
        GridView grid = wallet.findViewById(R.id.gridview);
        assertEquals(6, grid.getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.tv_shouci).getVisibility());
        // The balance as the server holds it for the logged-in user.
        assertEquals("5.00", ((TextView) wallet.findViewById(R.id.tv_wode_yue)).getText().toString());

        // Cell 1 withdraws 1 here: the server balance goes from 5.00 to 4.00 and the record row
        // shows "1".
        pickAmount(wallet, 1);
        TestSupport.click(wallet.findViewById(R.id.btn_withDraw));
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(wallet).getNextStartedActivity()) != null);
        assertEquals(MyWalletRecordActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4.00", server.user.get("balance").getAsString());

        // Counted before the records screen is built, since building it is what adds one "记录"
        // action.
        int seen = actions("记录");
        MyWalletRecordActivity records = Robolectric.buildActivity(MyWalletRecordActivity.class, next[0]).setup().get();
        ListView list = records.findViewById(R.id.lv_record);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_cashMoney)).getText().toString());
        // The new withdrawal is listed as still under review.
        assertEquals("（审核中）", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals(seen + 1, actions("记录"));
    }

    @Test
    public void aShortBalanceGreysTheButtonAndSendsNothing() {
        MyWalletActivity wallet = openWallet(null);
        View button = wallet.findViewById(R.id.btn_withDraw);
        // Cell 3 greys the button and cell 2 enables it again, so the button's state follows the
        // chosen cell against the balance.
        pickAmount(wallet, 3);
        assertFalse(button.isClickable());
        // Clicked anyway, to prove a greyed button sends nothing and opens nothing.
        TestSupport.click(button);
        assertFalse(server.called("cashOut"));
        assertNull(shadowOf(wallet).getNextStartedActivity());

        pickAmount(wallet, 2);
        assertTrue(button.isClickable());
    }

    @Test
    public void withNoAmountChosenTheButtonWithdrawsNothing() {
        // One earlier withdrawal on record, so this user is not withdrawing for the first time.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("cashMoney", "1");
        server.withdrawals.add(earlier);
        MyWalletActivity wallet = openWallet(null);
        TestSupport.click(wallet.findViewById(R.id.btn_withDraw));
        long tapped = SystemClock.uptimeMillis();
        // A full second of uptime passes so a late request would have arrived before cashOut is
        // checked.
        TestSupport.waitFor(() -> SystemClock.uptimeMillis() > tapped + 1000);
        assertFalse(server.called("cashOut"));

        pickAmount(wallet, 1);
        TestSupport.click(wallet.findViewById(R.id.btn_withDraw));
        TestSupport.waitFor(() -> server.withdrawals.size() == 2);
        // With that earlier withdrawal on record, cell 1 sends 5, not the 1 of the first test, and
        // the new entry lands at index 0, ahead of the earlier one.
        assertEquals("5", server.withdrawals.get(0).get("cashMoney").getAsString());
    }

    @Test
    public void aPhoneStillToVerifyGoesToPhoneVerificationFirst() {
        // Set before opening, so the wallet's user refresh already asks for phone verification.
        server.phoneRequired = true;
        MyWalletActivity wallet = openWallet(null);
        TestSupport.click(wallet.findViewById(R.id.btn_withDraw));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PhoneAuthActivity.class.getName(), next.getComponent().getClassName());
        // The phone screen is told it was opened from the wallet path with "1".
        assertEquals("1", next.getStringExtra("fromType"));
        assertFalse(server.called("cashOut"));

        PhoneAuthActivity phone = Robolectric.buildActivity(PhoneAuthActivity.class, next).setup().get();
        ((EditText) phone.findViewById(R.id.edt_phone)).setText("13800138000");
        TestSupport.click(phone.findViewById(R.id.btn_submit));
        TestSupport.waitFor(phone::isFinishing);
        // Submitting must finish the screen and leave the number on the server.
        assertEquals("13800138000", server.phone);
    }

    @Test
    public void aUserWithoutRealNameGoesToRealNameVerificationFirst() {
        server.user.addProperty("realNameState", "0");
        // Logged in again so the local user picks up the changed realNameState.
        TestSupport.login(server);
        MyWalletActivity wallet = openWallet(null);
        TestSupport.click(wallet.findViewById(R.id.btn_withDraw));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ShiMingRenZhengActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(server.called("cashOut"));

        ShiMingRenZhengActivity realName = Robolectric.buildActivity(ShiMingRenZhengActivity.class, next).setup().get();
        ((EditText) realName.findViewById(R.id.edt_realName)).setText("王小明");
        ((EditText) realName.findViewById(R.id.edt_idCard)).setText("11010119900307123X");
        TestSupport.click(realName.findViewById(R.id.btn_submit));
        TestSupport.waitFor(realName::isFinishing);
        // After submitting, the local user's state becomes "1".
        assertEquals("1", User.getInstance(RuntimeEnvironment.getApplication()).getRealNameState());
    }

    @Test
    public void aRefusedWithdrawalShowsTheServersMessage() {
        MyWalletActivity wallet = openWallet(null);
        // Lowered after the wallet has opened, so the screen still sends the request and the
        // server refuses it.
        server.user.addProperty("balance", "0.10");
        TestSupport.click(wallet.findViewById(R.id.btn_withDraw));
        TestSupport.waitFor(() -> server.called("cashOut") && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("兑换失败:余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // A refused withdrawal is not stored.
        assertTrue(server.withdrawals.isEmpty());
    }

    @Test
    public void theRecordLinkIsCountedAndOpensTheRecords() {
        MyWalletActivity wallet = openWallet(null);
        // Counted before the tap, since the tap itself adds one.
        int seen = actions("提现记录");
        TestSupport.click(wallet.findViewById(R.id.ll_gotojilu));
        assertEquals(MyWalletRecordActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        assertEquals(seen + 1, actions("提现记录"));
    }

    @Test
    public void recordsLoadPageByPage() {
        addWithdrawals();
        MyWalletRecordActivity records = Robolectric.buildActivity(MyWalletRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv_record);
        TestSupport.waitFor(() -> list.getCount() == 20);

        // The list sits two levels inside the scroll view; scrolling that to the bottom first
        // makes the upward drag read as a pull for the next page.
        ScrollView scroll = (ScrollView) ((View) list.getParent()).getParent();
        scroll.fullScroll(View.FOCUS_DOWN);
        TestSupport.drag(records.findViewById(R.id.layout_refresh), -600);
        TestSupport.waitFor(() -> list.getCount() == 25);
        // Records run from 25 down to 1, so the last of the 25 rows holds 1.
        assertEquals("1", ((GetYiduihuanListResponse.DataBean) list.getItemAtPosition(24)).getCashMoney());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        addWithdrawals();
        MyWalletRecordActivity records = Robolectric.buildActivity(MyWalletRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv_record);
        TestSupport.waitFor(() -> list.getCount() == 20);

        // The first page request fails while the server is down; the second, once it is up, still
        // brings the count to 20 + 5 = 25, so the failed page is asked for again, not skipped.
        server.down = true;
        Pull.upForPage(records, server, "getYiduihuanList");
        server.down = false;
        Pull.upForPage(records, server, "getYiduihuanList");
        assertEquals(25, list.getCount());
    }

    @Test
    public void pullingUpEndsItsSpinnerWhileTheListLoadsAndWhenItIsEmpty() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // The server answers only after the latch is released, so the first pull below happens
        // while the first load is still in flight.
        server.route("getYiduihuanList", r -> {
            answer.await();
            return GameServer.ok(new JsonArray());
        });
        MyWalletRecordActivity records = Robolectric.buildActivity(MyWalletRecordActivity.class).setup().get();
        Pull.up(records.findViewById(R.id.layout_refresh));
        answer.countDown();
        TestSupport.waitFor(() -> records.findViewById(R.id.ll_noExcrecord).getVisibility() == View.VISIBLE);
        // The spinner has ended once the empty answer arrived.
        assertFalse(Pull.loading(records));

        Pull.up(records.findViewById(R.id.layout_refresh));
        // A pull on a list already known to be empty must end its spinner too.
        assertFalse(Pull.loading(records));
    }

    @Test
    public void noNetworkThenATapLoadsAgainAndAnEmptyListSaysSo() {
        server.down = true;
        MyWalletRecordActivity records = Robolectric.buildActivity(MyWalletRecordActivity.class).setup().get();
        View noNetwork = records.findViewById(R.id.ll_no_network);
        TestSupport.waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);

        server.down = false;
        TestSupport.click(noNetwork);
        TestSupport.waitFor(() -> records.findViewById(R.id.ll_noExcrecord).getVisibility() == View.VISIBLE);
        // After a successful retry, the no-network view is hidden and the empty view shown.
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    /** Twenty-five withdrawals, the newest (25) first: more than one page. */
    private void addWithdrawals() {
        // Added from 25 down, so index 0 holds the newest.
        for (int i = 25; i >= 1; i--) {
            JsonObject record = new JsonObject();
            record.addProperty("cashMoney", String.valueOf(i));
            record.addProperty("state", "1");
            record.addProperty("remark", "提现到微信");
            record.addProperty("createTime", "2026-01-01 10:00:00");
            server.withdrawals.add(record);
        }
    }
}
