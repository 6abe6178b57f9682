/*
 * Robolectric tests that play the lobby's chick world end to end against a test game server. Most
 * tests seed the server's user record and the device settings, open MainActivity through
 * openWorld, find the GameLayout in the view tree and then act through clicks, synthetic touch
 * events and advances of main-looper time. They check views, dialogs, the GameInfoUtils singleton
 * and the requests the server records. setUp resets settings and coins before each test, and
 * tearDown destroys any opened lobby and stops the server. The helpers turn seat indices into
 * window coordinates, wait out reward count-downs and search dialogs and view trees.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvonix.common.api.httpApi;
import com.welvonix.common.bean.User;
import com.welvonix.common.bean.UserResponse;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.qmyjgame.api.HttpUtils;
import com.welvonix.qmyjgame.bean.ChickInfo;
import com.welvonix.qmyjgame.utils.AnimUtils;
import com.welvonix.qmyjgame.utils.GameInfoUtils;
import com.welvonix.qmyjgame.utils.JinBiUtils;
import com.welvonix.qmyjgame.utils.NumberUtils;
import com.welvonix.qmyjgame.utils.RandomManager;
import com.welvonix.qmyjgame.view.GameLayout;
import com.welvonix.qmyjgame.view.GuideView01;
import com.welvonix.qmyjgame.view.GuideView02;
import com.welvonix.qmyjgame.view.SeatViewLayout;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.game.WanJiaPaiHangBangActivity;
import com.welvonix.zhuan.ui.activity.wode.FenHongJiXianShiRecordActivity;
import com.welvonix.zhuan.ui.activity.wode.MyFenHongJiActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chick world as the lobby shows it: its first page hosts XiaoJiShiJieFragment, whose
 * GameLayout is played with its own touch handling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChickWorldTest {

    /**
     * Shared by the helpers that read and write coins and settings; the same application object is
     * handed to GameInfoUtils and SettingConfig in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private GameServer server;
    /**
     * Null until openWorld runs; the tests that call the utilities directly never set it, which is
     * why tearDown checks it.
     */
    private ActivityController<MainActivity> lobby;
    /**
     * Assigned inside the wait lambda in openWorld, once the lobby's view tree holds a GameLayout;
     * every seat and view lookup goes through it.
     */
    private GameLayout game;

    @Before
    public void setUp() throws Exception {
        // Started before anything else so that the login in openWorld and every request from the
        // lobby have something to answer them.
        server = TestSupport.startServer();
        // The game keeps its coins, levels and guide state in the settings on the device.
        setting("maxLevel", "1");
        setting("HE_BING_XIAOJI_WUCI", "0");
        setting("isNeedShowUserGuide", "0");
        setting("initturntab_zhuanpan", "");
        setting("initturntable_fenhongji", "");
        setting("everyday_num_gonggao", "");
        // Coins start at zero, so a test that buys anything must first give the player coins, as
        // the first two tests show.
        GameInfoUtils.getInstance().setTotalCoin(app, 0);
    }

    @After
    public void tearDown() {
        // The lobby is null when a test never opened it, for example the thread, arithmetic and
        // callback tests.
        if (lobby != null) {
            // The lobby is torn down before the server stops, so the pages stop while their
            // requests can still be answered.
            lobby.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void chicksAreBoughtMergedSwappedMovedAndSold() {
        // seats(1) gives a level-1 chick on seat 0 and eleven empty seats; the game then puts a
        // treasure box on seat 1.
        server.user.addProperty("seats", seats(1));
        double price = JinBiUtils.getMaiRuCoin(1);
        // The player can afford exactly two chicks, with 100 coins left, which is the total
        // checked after both purchases.
        GameInfoUtils.getInstance().setTotalCoin(app, 2 * price + 100);
        openWorld();
        // The image-only controls carry their words.
        assertTrue(TestSupport.visibleTexts(lobby.get()).containsAll(Arrays.asList("抽分红", "排行榜", "怎么玩", "转盘", "分红")));
        // Seat 0 holds the level-1 chick, seat 1 the treasure box the game adds.
        assertEquals(ChickInfo.LEVEL_TREASURE_BOX, chick(1).getLevel());

        // Seats 0 and 1 are taken, so the two bought chicks land on seats 2 and 3.
        TestSupport.click(game.findViewById(R.id.ll_buy_xiaoji));
        TestSupport.click(game.findViewById(R.id.ll_buy_xiaoji));
        assertEquals(1, chick(2).getLevel());
        assertEquals(1, chick(3).getLevel());
        assertEquals(100, GameInfoUtils.getInstance().getTotalCoin(app), 0.001);
        assertEquals(NumberUtils.getFormatedJinBi(100), text(R.id.tv_total_coin));
        // The rate shown is the per-second income of the three level-1 chicks plus that of the
        // treasure box, formatted and followed by "/秒".
        assertEquals(NumberUtils.getFormatedJinBi(3 * JinBiUtils.getXiaoJiShouYiMeiMiao(1)
                + JinBiUtils.getXiaoJiShouYiMeiMiao(ChickInfo.LEVEL_TREASURE_BOX)) + "/秒", text(R.id.tv_create_coin_every_second));

        // Two level-1 chicks make a level-2 one: a new level, so its dialog shows.
        drag(2, 3);
        // The merge is animated: it is done once seat 2 is empty and the level-2 chick on seat 3
        // is no longer hidden for the animation.
        TestSupport.waitFor(() -> chick(2) == null && !chick(3).isTmpHide());
        assertEquals(2, chick(3).getLevel());
        // Reaching level 2 for the first time raises the stored top level from the 1 set in setUp,
        // which is what brings up the new-level dialog.
        assertEquals(2, GameInfoUtils.getInstance().getMaxLevel(app));
        AlertDialog newLevel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2", ((TextView) newLevel.getWindow().findViewById(R.id.tv_level)).getText().toString());
        TestSupport.click(newLevel.getWindow().findViewById(R.id.tv_confirm));
        assertFalse(newLevel.isShowing());

        // Chicks of two levels change seats; a chick dropped on an empty seat moves there.
        drag(0, 3);
        assertEquals(2, chick(0).getLevel());
        assertEquals(1, chick(3).getLevel());
        // Seat 7 is empty, so the chick simply moves and seat 3 is left empty.
        drag(3, 7);
        assertNull(chick(3));
        assertEquals(1, chick(7).getLevel());

        // Dropped on the bin, the chick is sold once the user confirms.
        drag(7, -1);
        AlertDialog sell = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1", ((TextView) sell.getWindow().findViewById(R.id.tv_level)).getText().toString());
        TestSupport.click(sell.getWindow().findViewById(R.id.tv_confirm));
        assertNull(chick(7));
        // getMaiChuCoin returns text, so it is parsed before being added to the 100 coins left
        // over from buying.
        assertEquals(100 + Double.parseDouble(JinBiUtils.getMaiChuCoin(1)), GameInfoUtils.getInstance().getTotalCoin(app), 0.001);
    }

    @Test
    public void coinsNotEnoughOfferAVideoForTheMissingCoins() {
        // With the zero coins from setUp the purchase cannot go through, so no chick is added and
        // the server gets a coinNotEnough request.
        server.user.addProperty("seats", seats(1));
        openWorld();
        TestSupport.click(game.findViewById(R.id.ll_buy_xiaoji));
        TestSupport.waitFor(() -> server.called("coinNotEnough"));
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(chick(2));
        AlertDialog notEnough = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog offers the chick price rounded up to a whole coin.
        String coin = NumberUtils.getFormatedJinBi(Math.ceil(JinBiUtils.getMaiRuCoin(1)));
        assertEquals(coin, ((TextView) notEnough.getWindow().findViewById(R.id.tv_coin)).getText().toString());
        assertTrue(((TextView) notEnough.getWindow().findViewById(R.id.tv_tips)).getText().toString().contains("5"));

        // The video is watched through: the server counts it and the coins are handed out.
        TestSupport.click(notEnough.getWindow().findViewById(R.id.ll_look_video));
        TestSupport.waitFor(() -> server.called("updataCoinByAdsOrNotAds"));
        assertFalse(notEnough.isShowing());
        // collect measures the coins actually added after the reward dialog's count-down; they
        // must equal the rounded-up price, which is now enough for the chick.
        assertEquals(Math.ceil(JinBiUtils.getMaiRuCoin(1)), collect(ShadowAlertDialog.getLatestAlertDialog()), 0.001);

        // Now the chick can be bought.
        TestSupport.click(game.findViewById(R.id.ll_buy_xiaoji));
        assertEquals(1, chick(2).getLevel());
    }

    @Test
    public void theLuckyWheelSpinsOnceAndShowsItsPrize() {
        server.user.addProperty("seats", seats(3, 2));
        openWorld();
        // The game writes the wheel setting once it has loaded the wheel; setUp left it empty, so
        // a non-empty value means the wheel can be opened.
        TestSupport.waitFor(() -> !setting("initturntab_zhuanpan").isEmpty());
        TestSupport.click(game.findViewById(R.id.img_zhuanpan));
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        TextView tickets = wheel.getWindow().findViewById(R.id.tv_todayTurnNum);
        // The ticket count comes from the server's user record, which is taken to hold one ticket
        // here.
        assertEquals("1", tickets.getText().toString());

        TestSupport.click(wheel.getWindow().findViewById(R.id.img_start));
        // Spinning ends by showing a new dialog over the wheel; comparing by identity tells the
        // prize dialog apart from the wheel itself.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != wheel);
        assertEquals("0", tickets.getText().toString());
        // The one ticket is spent both on screen and in the server's record.
        assertEquals("0", server.user.get("todayExchangeLotteryNum").getAsString());
        // The server's wheel (seeded) gives "next prize times ten" first: a video claims it.
        assertEquals("6", server.lastWin.get("turnType").getAsString());
        AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下次奖励翻10倍", ((TextView) gift.getWindow().findViewById(R.id.tv_title)).getText().toString());
        TestSupport.click(gift.getWindow().findViewById(R.id.ll_confirm));
        TestSupport.waitFor(() -> !gift.isShowing());
        // Claiming the prize makes the server store a multiplier of 10 for the user's next prize.
        assertEquals(10, server.user.get("turnMultiple").getAsInt());
    }

    @Test
    public void offlineEarningsAreOfferedAndCollected() {
        server.user.addProperty("seats", seats(3, 2));
        // The offline flag in the user record makes the game ask the server for offline earnings
        // when the world opens.
        server.user.addProperty("isNotOnline", "1");
        openWorld();
        TestSupport.waitFor(() -> server.called("coinForNotOnLine"));
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        // The expected amount is 7200 times the combined per-second income of the level-3 and
        // level-2 chicks, cut to a whole number by the cast.
        long earned = (long) ((JinBiUtils.getXiaoJiShouYiMeiMiao(3) + JinBiUtils.getXiaoJiShouYiMeiMiao(2)) * 7200);
        assertEquals(NumberUtils.getFormatedJinBi(earned), ((TextView) offline.getWindow().findViewById(R.id.tv_coin)).getText().toString());

        TextView take = offline.getWindow().findViewById(R.id.tv_lingqu2);
        // The take button stays disabled at first; three seconds of main-looper time pass before
        // it can be pressed.
        assertFalse(take.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(take.isClickable());
        TestSupport.click(take);
        assertEquals(earned, collect(ShadowAlertDialog.getLatestAlertDialog()), 0.001);
        // Taking the coins makes the server clear the offline flag, so the offer is not made
        // again.
        TestSupport.waitFor(() -> "0".equals(server.user.get("isNotOnline").getAsString()));
    }

    @Test
    public void theGuideLeadsANewUserThroughBuyingTheBoxAndAMerge() {
        // A new user: no chicks, so the game puts the treasure box on the first seat.
        server.user.addProperty("seats", seats());
        setting("isNeedShowUserGuide", "1");
        // The player can afford exactly one chick, which is what step 1 of the guide buys.
        GameInfoUtils.getInstance().setTotalCoin(app, JinBiUtils.getMaiRuCoin(1));
        openWorld();
        ViewGroup decor = (ViewGroup) lobby.get().getWindow().getDecorView();
        // The guide view is attached after a short delay, so the looper runs for 100 ms before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(child(decor, GuideView01.class));

        // Step 1: the buy button, the only place the shade lets through.
        tapInWindow(decor, seatCentre(0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tapInWindow(decor, centre(game.findViewById(R.id.img_buy_xiaoji)));
        // The box holds seat 0, so the bought chick goes to seat 1.
        assertEquals(1, chick(1).getLevel());
        assertNull(child(decor, GuideView01.class));
        assertNotNull(child(decor, GuideView02.class));

        // Step 2: the box on the first seat, opened with a video, gives a chick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapInWindow(decor, seatCentre(0));
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ll_look_video));
        assertEquals(1, chick(0).getLevel());
        // ... which is dragged onto the bought one.
        drag(0, 1);
        // Both chicks are level 1, so they merge into a level-2 chick on seat 1; the wait lasts
        // until the merge animation clears the hidden flag.
        TestSupport.waitFor(() -> chick(1).getLevel() == 2 && !chick(1).isTmpHide());
        assertNull(chick(0));

        // Step 3: the last tip; closing it ends the guide.
        assertNull(child(decor, GuideView02.class));
        // The last tip is found among the shown dialogs by its button text, because other dialogs
        // may be open at the same time.
        TestSupport.click(shownDialogButton("知道了"));
        // Closing the tip writes "0" to the guide setting, so the guide does not start again.
        assertEquals("0", setting("isNeedShowUserGuide"));
    }

    @Test
    public void theGameIsUploadedOnRequest() {
        server.user.addProperty("seats", seats(2, 1));
        GameInfoUtils.getInstance().setTotalCoin(app, 1234);
        openWorld();
        // Posting a MessageEvent with code 26 on the default EventBus is what makes the world
        // upload the game here.
        EventBus.getDefault().post(new MessageEvent(26));
        TestSupport.waitFor(() -> server.called("saveCoin"));
        // The coin total set before opening is sent as whole-number text.
        assertEquals("1234", server.savedGame.get("coin").getAsString());
        assertEquals("1", server.savedGame.get("buyLevel").getAsString());
        // The server stores the seats as a JSON string inside the user record, so it is parsed
        // again to check them.
        JsonArray saved = JsonParser.parseString(server.user.get("seats").getAsString()).getAsJsonArray();
        assertEquals(12, saved.size());
        assertEquals(2, saved.get(0).getAsJsonObject().get("level").getAsInt());
        assertEquals(1, saved.get(1).getAsJsonObject().get("level").getAsInt());
        // Seats 0 and 1 keep the seeded levels 2 and 1; seat 2 holds the treasure box the game
        // added, and the rest are level 0.
        assertEquals(ChickInfo.LEVEL_TREASURE_BOX, saved.get(2).getAsJsonObject().get("level").getAsInt());
        assertEquals(0, saved.get(3).getAsJsonObject().get("level").getAsInt());
    }

    @Test
    public void everyBeatTheChicksEarnAndTheGameIsUploaded() {
        server.user.addProperty("seats", seats(3, 2));
        openWorld();
        double before = GameInfoUtils.getInstance().getTotalCoin(app);
        // Five seconds of looper time run the game's earning beat, which adds what the chicks earn
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Expected gain: five times the combined per-second income of the level-3 and level-2
        // chicks, cut to a whole number.
        long beat = (long) ((JinBiUtils.getXiaoJiShouYiMeiMiao(3) + JinBiUtils.getXiaoJiShouYiMeiMiao(2)) * 5);
        assertEquals(before + beat, GameInfoUtils.getInstance().getTotalCoin(app), 0.001);
        assertEquals(NumberUtils.getFormatedJinBi(before + beat), text(R.id.tv_total_coin));
        TestSupport.waitFor(() -> server.called("saveCoin"));
        // The upload sends the same total, written with NumberUtils.convertDoubleToString.
        assertEquals(NumberUtils.convertDoubleToString(before + beat), server.savedGame.get("coin").getAsString());
    }

    @Test
    public void aChickLetGoOffTheSeatsOrOnItsOwnSeatGoesBack() {
        server.user.addProperty("seats", seats(2, 2));
        openWorld();
        // The rectangle is in the game layout's own coordinates, so the events below go straight
        // to the game and not through the window.
        Rect start = seat(0);
        long t = SystemClock.uptimeMillis();
        // Only the press is sent here, so the chick stays held while the next two checks run.
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start.centerX(), start.centerY(), 0));
        // While it is held, the chick of the same level is marked for a merge.
        assertTrue(chick(0).isTouching());
        // The two seeded chicks are both level 2, so the one on seat 1 is marked as a merge
        // partner.
        assertTrue(chick(1).isSameLevel());
        // Let go over the top bar. (The flying-back animation clears the held look when it ends,
        // on screen frames that Robolectric does not draw here.)
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, start.centerX(), 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // After 400 ms the merge mark on the other chick is gone.
        assertFalse(chick(1).isSameLevel());
        // Dropping a chick on its own seat must leave both chicks where they were, with no merge
        // and no dialog.
        drag(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, chick(0).getLevel());
        assertEquals(2, chick(1).getLevel());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theLuckyWheelWithoutTicketsOffersFiveForAVideo() {
        // A ticket count of zero makes the start button refuse to spin.
        server.user.addProperty("todayExchangeLotteryNum", "0");
        openWorld();
        TestSupport.waitFor(() -> !setting("initturntab_zhuanpan").isEmpty());
        TestSupport.click(game.findViewById(R.id.img_zhuanpan));
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.click(wheel.getWindow().findViewById(R.id.img_start));
        assertEquals("次数已用完，请明日再来", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device: the server is never asked to spin.
        assertFalse(server.called("chouTurntable"));

        TestSupport.click(wheel.getWindow().findViewById(R.id.ll_add_choujiang_cishu));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the offer makes the server add five tickets; the wheel and the user record
        // both show 5 afterwards.
        TestSupport.click(offer.getWindow().findViewById(R.id.ll_shuangbei_lingqu));
        TestSupport.waitFor(() -> !offer.isShowing());
        assertEquals("5", ((TextView) wheel.getWindow().findViewById(R.id.tv_todayTurnNum)).getText().toString());
        assertEquals("5", server.user.get("todayExchangeLotteryNum").getAsString());
        // A further reward dialog reports the five tickets as its prize.
        assertEquals("5张抽奖券", ((TextView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_coin)).getText().toString());
    }

    @Test
    public void theDividendWheelGivesATimedDividendChickenThatJoinsTheStripAndMyDividendChickens() {
        openWorld();
        // As with the lucky wheel, a filled setting means the dividend wheel has loaded.
        TestSupport.waitFor(() -> !setting("initturntable_fenhongji").isEmpty());
        TestSupport.click(game.findViewById(R.id.img_chou_fenhongji));
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        TextView draws = wheel.getWindow().findViewById(R.id.tv_todayTurnNum);
        // The draw count is shown inside a fixed label, so the whole label text is compared; it
        // drops from 3 to 2 after one draw.
        assertEquals("抽奖次数：3", draws.getText().toString());
        TestSupport.click(wheel.getWindow().findViewById(R.id.tv_start_choujiang));
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != wheel);
        assertEquals("抽奖次数：2", draws.getText().toString());
        assertEquals("2", server.user.get("todayTurnNum").getAsString());

        // The server's wheel (seeded) gives a five-minute dividend chicken first.
        AlertDialog prize = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("5分钟", ((TextView) prize.getWindow().findViewById(R.id.tv_msg)).getText().toString());
        // The draw records one dividend entry on the server, and the strip shows it after
        // confirming.
        assertEquals(1, server.dividends.size());
        TestSupport.click(prize.getWindow().findViewById(R.id.tv_confirm));
        ViewGroup strip = game.findViewById(R.id.hs_fenghongji_child);
        TestSupport.waitFor(() -> strip.getChildCount() == 1);
        assertEquals("¥0.50", text(R.id.tv_divTotMoney));
        TextView left = strip.getChildAt(0).findViewById(R.id.tv_daojishi);
        // The count-down is mm:ss and starts just under five minutes, so any value from 04:00 to
        // 05:59 is accepted.
        assertTrue(left.getText().toString().matches("0[45]:[0-5][0-9]"));
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.img_kaiqi).getVisibility());
        String before = left.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both texts have the same fixed width, so comparing them as strings orders them as times;
        // after two seconds the text must be lower.
        assertTrue(left.getText().toString().compareTo(before) < 0);

        // It is counted among my limited dividend chickens and heads their records.
        TestSupport.click(game.findViewById(R.id.img_myfenhongji));
        // The activity is built from the intent the lobby started, so it gets the same extras a
        // real launch would have.
        MyFenHongJiActivity mine = Robolectric.buildActivity(MyFenHongJiActivity.class,
                shadowOf(lobby.get()).getNextStartedActivity()).setup().get();
        // The count of 23 comes from the server's answer for this user and includes the new
        // chicken.
        TestSupport.waitFor(() -> ((TextView) mine.findViewById(R.id.tv_xianNum)).getText().toString().equals("23"));
        TestSupport.click(mine.findViewById(R.id.ll_xianshi_fenhongji));
        ListView records = Robolectric.buildActivity(FenHongJiXianShiRecordActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get().findViewById(R.id.lv_record);
        // The list holds 20 records once loaded, and the newest, the five-minute chicken, is
        // first.
        TestSupport.waitFor(() -> records.getAdapter().getCount() == 20);
        View first = records.getAdapter().getView(0, null, records);
        assertEquals("5分钟分红鸡", ((TextView) first.findViewById(R.id.tv_remark)).getText().toString());
        assertEquals("分红中", ((TextView) first.findViewById(R.id.tv_dividMoney)).getText().toString());
    }

    @Test
    public void anEndedDividendChickenOpensToARedPacket() {
        JsonObject ended = new JsonObject();
        ended.addProperty("id", "7");
        // Start and end lie in the past, so the chicken counts as ended and its open button is
        // shown at once.
        ended.addProperty("startTime", "2020-01-01 00:00:00");
        ended.addProperty("endTime", "2020-01-01 00:05:00");
        ended.addProperty("dividMoney", 0.3);
        ended.addProperty("lingDiv", "1");
        server.dividends.add(ended);
        openWorld();
        ViewGroup strip = game.findViewById(R.id.hs_fenghongji_child);
        View open = strip.getChildAt(0).findViewById(R.id.img_kaiqi);
        assertEquals(View.VISIBLE, open.getVisibility());
        TestSupport.click(open);
        // Opening it sends a lingDividend request, and the answer brings up the red packet dialog.
        TestSupport.waitFor(() -> server.called("lingDividend"));
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog packet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("0.30", ((TextView) packet.getWindow().findViewById(R.id.tv_dividMoney)).getText().toString());
        // The server's balance for the user reflects the 0.30 that was paid out.
        assertEquals("5.30", server.user.get("balance").getAsString());
        TestSupport.click(packet.getWindow().findViewById(R.id.img_confirm));
        // Once the only chicken is taken, the strip has no children and its container becomes
        // INVISIBLE.
        TestSupport.waitFor(() -> game.findViewById(R.id.hs_fenghongji).getVisibility() == View.INVISIBLE);
        assertEquals(0, strip.getChildCount());
    }

    @Test
    public void theHourlyCoinsAreTakenAndTheCountdownStartsAgain() {
        server.user.addProperty("seats", seats(4));
        // The flag tells the game that hourly coins can be taken, so the button starts enabled.
        server.user.addProperty("getTimeCoin", "1");
        openWorld();
        View hourly = game.findViewById(R.id.ll_zhengdian_jinbi);
        assertTrue(hourly.isEnabled());
        assertTrue(TestSupport.visibleTexts(lobby.get()).contains("可领取"));
        TestSupport.click(hourly);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("整点金币", ((TextView) dialog.getWindow().findViewById(R.id.tv_title)).getText().toString());
        // The hourly amount is 600 times the per-second income of the single level-4 chick, cut to
        // a whole number.
        long coin = (long) (JinBiUtils.getXiaoJiShouYiMeiMiao(4) * 600);
        assertEquals(NumberUtils.getFormatedJinBi(coin), ((TextView) dialog.getWindow().findViewById(R.id.tv_coin)).getText().toString());
        // Taking the coins disables the button and restarts a count-down of one hour.
        assertFalse(hourly.isEnabled());
        TextView countdown = (TextView) ((ViewGroup) game.findViewById(R.id.ll_zhengdian_daojishi)).getChildAt(0);
        assertEquals("01:00:00", countdown.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Below one hour the count-down drops the hour field, so three seconds later it reads
        // 59:57.
        assertEquals("59:57", countdown.getText().toString());
        TestSupport.click(dialog.getWindow().findViewById(R.id.tv_lingqu2));
        assertEquals(coin, collect(ShadowAlertDialog.getLatestAlertDialog()), 0.001);
        // Taking the coins makes the server clear the flag.
        assertEquals("0", server.user.get("getTimeCoin").getAsString());
    }

    @Test
    public void theRankingAndMyDividendButtonsOpenTheirScreens() {
        openWorld();
        TestSupport.click(game.findViewById(R.id.img_paihangbang));
        assertEquals(WanJiaPaiHangBangActivity.class.getName(),
                shadowOf(lobby.get()).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(game.findViewById(R.id.img_myfenhongji));
        assertEquals(MyFenHongJiActivity.class.getName(),
                shadowOf(lobby.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aOnceADayNoticeShowsOnTheFirstVisitOnly() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "停服维护");
        notice.addProperty("cont", "今晚十点停服维护一小时");
        // A showType of "2" is the kind of notice shown only on the first visit of the day.
        notice.addProperty("showType", "2");
        server.notice = notice;
        openWorld();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("停服维护", ((TextView) shown.getWindow().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今晚十点停服维护一小时", ((TextView) shown.getWindow().findViewById(R.id.tv_cont)).getText().toString());
        TestSupport.click(shown.getWindow().findViewById(R.id.ll_close));
        assertFalse(shown.isShowing());

        // Reopening the lobby stands for a second visit on the same day.
        lobby.pause().stop().destroy();
        server.calls.clear();
        openWorld();
        // The lobby and its pages ask for sysInfo three times; all are answered.
        TestSupport.waitFor(() -> server.calls.stream().filter(c -> c.endsWith("/sysInfo")).count() >= 3);
        // The pause lets the background answers arrive, so that idling the main looper runs every
        // callback they post.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the one from the first visit, so the notice was not shown
        // again.
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void coinsAddedAndTakenOnTwoThreadsAreAllCounted() throws Exception {
        // One thread adds 20000 single coins while the test thread takes 20000 away; the total
        // ends at 0 only if every change is counted.
        Thread adder = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                GameInfoUtils.getInstance().addTotalCoin(app, 1);
            }
        });
        adder.start();
        for (int i = 0; i < 20000; i++) {
            GameInfoUtils.getInstance().subTotalCoin(app, 1);
        }
        adder.join();
        assertEquals(0, GameInfoUtils.getInstance().getTotalCoin(app), 0);
    }

    @Test
    public void aFailedOfflineOrHourlyCoinRequestIsReportedToItsCaller() {
        // With the server down, each request fails; each callback should hear an error followed by
        // finished, and no success.
        server.down = true;
        List<String> heard = new ArrayList<>();
        HttpUtils.coinForNotOnLine(app, hear(heard, "offline"));
        HttpUtils.getTimeCoin(app, hear(heard, "hourly"));
        // Four entries are two per request: an error and a finish.
        TestSupport.waitFor(() -> heard.size() == 4);
        assertTrue(heard.containsAll(Arrays.asList("offline error", "offline finished", "hourly error", "hourly finished")));
    }

    @Test
    public void theGamesArithmeticTakesNumbersThatDoNotComeOutEven() {
        // A quotient that does not come out even must be returned at full double precision.
        assertEquals(1 / 3d, NumberUtils.divide(1, 3), 1e-15);
        // Ten weights of 0.1 add up to a little over one as floats.
        float[] tenths = new float[10];
        Arrays.fill(tenths, 0.1f);
        // The ten weights add up to slightly more than one as floats, and a valid index of zero or
        // more must still be picked.
        assertTrue(RandomManager.getIndexFormProbability(tenths) >= 0);
    }

    @Test
    public void aViewSentFlyingAgainEndsItsFirstFlight() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View plane = new View(screen);
        screen.setContentView(plane);
        AnimUtils.flyAnim(screen, plane);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The count is taken while the first flight runs.
        int running = AnimationHandler.getAnimationCount();
        AnimUtils.flyAnim(screen, plane);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The count stays the same after a second call, so the second flight took the place of the
        // first instead of adding to it.
        assertEquals(running, AnimationHandler.getAnimationCount());
    }

    /** Logs the server's user in and opens the lobby, whose first page is the chick world. */
    private void openWorld() {
        // The server's login answer is parsed into a UserResponse and stored as the logged-in user
        // before the lobby opens.
        User.userLogin(app, new Gson().fromJson(server.userAnswer(), UserResponse.class));
        lobby = Robolectric.buildActivity(MainActivity.class).setup();
        // The GameLayout is built after setup returns, so the lookup repeats until find returns
        // one and stores it in the field.
        TestSupport.waitFor(() -> (game = find(lobby.get().getWindow().getDecorView())) != null);
        // Tests start only after the world has sent its selectDivIngList request, which the
        // dividend tests rely on.
        TestSupport.waitFor(() -> server.called("selectDivIngList"));
    }

    /** A callback that notes each answer, with the name, in the list. */
    private static httpApi.XCallBack hear(List<String> heard, String name) {
        // Each answer is added with its name, so the test can tell which request produced it and
        // in what order.
        return new httpApi.XCallBack() {
            @Override
            public void onSuccess(String result) {
                heard.add(name + " success");
            }

            @Override
            public void onError() {
                heard.add(name + " error");
            }

            @Override
            public void onFinished() {
                heard.add(name + " finished");
            }
        };
    }

    /** Twelve seats, the first ones holding chicks of the given levels. */
    private static String seats(int... levels) {
        JsonArray seats = new JsonArray();
        // Seats beyond the given levels get level 0 and count "0"; for example seats(3, 2) makes
        // seat 0 level 3, seat 1 level 2 and ten empty seats.
        for (int i = 0; i < 12; i++) {
            JsonObject seat = new JsonObject();
            seat.addProperty("level", i < levels.length ? levels[i] : 0);
            seat.addProperty("count", i < levels.length ? "1" : "0");
            seats.add(seat);
        }
        return seats.toString();
    }

    private ChickInfo chick(int index) {
        // Reads the game's live seat array, in which an empty seat is null.
        return GameInfoUtils.getInstance().getChickList()[index];
    }

    private Rect seat(int index) {
        // The first SeatViewLayout child of the game supplies the rectangle, given in the game's
        // own coordinates; an AssertionError is thrown if none exists.
        for (int i = 0; i < game.getChildCount(); i++) {
            if (game.getChildAt(i) instanceof SeatViewLayout) {
                return ((SeatViewLayout) game.getChildAt(i)).getRectForIndex(index);
            }
        }
        throw new AssertionError("no seats");
    }

    /**
     * Drags a chick from one seat to another, or to the bin (-1), as a finger on the window would:
     * through the lobby's pager, in small steps.
     */
    private void drag(int from, int to) {
        int[] at = new int[2];
        game.getLocationInWindow(at);
        int[] start = seatCentre(from);
        // For the bin the finger lets go in the middle of the game horizontally and 10 px above
        // its bottom edge, in window coordinates.
        int x = to < 0 ? at[0] + game.getWidth() / 2 : seatCentre(to)[0];
        int y = to < 0 ? at[1] + game.getHeight() - 10 : seatCentre(to)[1];
        View decor = lobby.get().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The events go to the decor view so that the lobby's pager sees the whole gesture, as it
        // would on a device.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        for (int i = 1; i <= 5; i++) {
            // Five equal steps each cover a fifth of the way, using integer division; from x = 100
            // to 300 the finger passes 140, 180, 220, 260 and 300.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    start[0] + (x - start[0]) * i / 5, start[1] + (y - start[1]) * i / 5, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs any dialog or animation callback the drop posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seat's centre in the window. */
    private int[] seatCentre(int index) {
        int[] at = new int[2];
        game.getLocationInWindow(at);
        // The seat rectangle is relative to the game, so the game's position in the window is
        // added to its centre.
        return new int[] {at[0] + seat(index).centerX(), at[1] + seat(index).centerY()};
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** Taps the window at the point, through whatever covers it. */
    private void tapInWindow(ViewGroup decor, int[] point) {
        int x = point[0];
        int y = point[1];
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sending the events to the decor view makes overlays such as the guide's shade see the
        // tap first.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits out the reward dialog's count-down, takes the coins and returns how many came. */
    private double collect(AlertDialog reward) {
        TextView take = reward.getWindow().findViewById(R.id.timer_tv);
        // The take button must be blocked during the three-second count-down and read "领取"
        // afterwards.
        assertFalse(take.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("领取", take.getText().toString());
        double before = GameInfoUtils.getInstance().getTotalCoin(app);
        TestSupport.click(take);
        assertFalse(reward.isShowing());
        // The coins gained are the difference in the total around the click, so earlier income
        // does not count.
        return GameInfoUtils.getInstance().getTotalCoin(app) - before;
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The tv_confirm button with this text in one of the dialogs shown. */
    private static View shownDialogButton(String text) {
        // Only dialogs still showing are considered; the first one whose tv_confirm has the text
        // is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView button = dialog.getWindow().findViewById(R.id.tv_confirm);
            if (dialog.isShowing() && button != null && text.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no dialog with " + text);
    }

    /** The child of exactly this class, if the group has one. */
    private static View child(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children of exactly this class match, not subclasses.
            if (group.getChildAt(i).getClass() == type) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    private void setting(String key, String value) {
        SettingConfig.getInstance(app).setStringPreference(key, value);
    }

    private String setting(String key) {
        // A missing key reads as an empty string, which the wheel tests wait to see change.
        return SettingConfig.getInstance(app).getStringPreference(key, "");
    }

    /**
     * Searches depth-first and returns the first GameLayout found, or null if the tree has none.
     */
    private static GameLayout find(View view) {
        if (view instanceof GameLayout) {
            return (GameLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GameLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
