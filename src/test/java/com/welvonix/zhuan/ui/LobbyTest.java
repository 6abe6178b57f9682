/*
 * Drives the lobby (MainActivity) under Robolectric against a local GameServer that TestSupport
 * starts and logs into before each test, then taps its buttons and checks the dialogs, popup,
 * toasts, clipboard and next-started intents that follow. An Events subscriber is registered on
 * the default EventBus after the activity is set up, so a test can check which message codes the
 * lobby posted afterwards. The back-key tests call onKeyDown directly and drain the main looper.
 * The level-upload test posts events itself and polls the server's stored state while holding the
 * server's monitor.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvonix.common.bean.User;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.duihuan.MyWalletActivity;
import com.welvonix.zhuan.ui.activity.game.GameActivity;
import com.welvonix.zhuan.ui.activity.game.WanJiaPaiHangBangActivity;
import com.welvonix.zhuan.ui.activity.wode.Activity_denglu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    /** Collects the codes of the MessageEvents posted. */
    public static class Events {
        /**
         * Codes are kept in posting order with duplicates, so a test can count how often one code
         * was posted.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * No threadMode is given, so EventBus delivers on the posting thread, and only
         * MessageEvent posts reach this method.
         */
        @Subscribe
        public void on(MessageEvent event) {
            codes.add(event.getMsgCode());
        }
    }

    private GameServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity lobby;
    /**
     * JUnit creates a new LobbyTest for each test method, so every test starts with an empty codes
     * list.
     */
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        // The server is started and the user logged in before the lobby is built, so the lobby is
        // created signed in; its user id shows as 10001 below.
        server = TestSupport.startServer();
        TestSupport.login(server);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        lobby = controller.get();
        // Registered after setup(), so events the lobby posts while it is being created are not
        // recorded.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so unregistering keeps this test's collector from
        // receiving the next test's events.
        EventBus.getDefault().unregister(events);
        // Takes the activity through the rest of its lifecycle, so it is destroyed before the next
        // test builds a new lobby.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void userDialogShowsTheUserCopiesTheIdAndLogsOut() {
        TestSupport.click(lobby.findViewById(R.id.img_avatarUrl));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户名：小明", text(dialog, R.id.tv_userName));
        assertEquals("用户ID：10001", text(dialog, R.id.tv_userId));
        // Tapping the id row copies only the bare number without its label, as the clipboard check
        // shows.
        TestSupport.click(dialog.getWindow().findViewById(R.id.tv_userId));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", clipboard());

        TestSupport.click(dialog.getWindow().findViewById(R.id.img_logout));
        assertFalse(dialog.isShowing());
        // Logout both finishes the lobby and starts the login screen as the next activity.
        assertTrue(lobby.isFinishing());
        assertEquals(Activity_denglu.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        assertNull(User.getInstance(lobby).getId());
        // The default passed is "none", so reading "" shows that logout wrote an empty value
        // rather than leaving the key absent.
        assertEquals("", SettingConfig.getInstance(lobby).getStringPreference("user_info", "none"));
    }

    @Test
    public void settingsCopyTheIdAndOpenHowToPlayPrivacyAndAgreement() {
        TestSupport.click(lobby.findViewById(R.id.img_setting));
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户ID：10001", text(settings, R.id.tv_userId));
        TestSupport.click(settings.getWindow().findViewById(R.id.tv_userId));
        assertEquals("10001", clipboard());

        // The how-to-play dialog is a separate AlertDialog, and closing it leaves the settings
        // dialog's views usable for the taps that follow.
        TestSupport.click(settings.getWindow().findViewById(R.id.ll_to_wanfa));
        AlertDialog wanfa = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(settings, wanfa);
        assertTrue(wanfa.isShowing());
        TestSupport.click(wanfa.getWindow().findViewById(R.id.ll_close));
        assertFalse(wanfa.isShowing());

        TestSupport.click(settings.getWindow().findViewById(R.id.img_yinsi_zhengce));
        // The privacy row and the agreement row each start Activity_webview with their own url
        // extra.
        assertPage("http://api.zhuan.example/CYAPI/userProtocol");
        TestSupport.click(settings.getWindow().findViewById(R.id.img_yonghu_xieyi));
        assertPage("http://api.zhuan.example/CYAPI/userXieyi");
    }

    @Test
    public void signInConfirmOpensTheMethodDialog() {
        TestSupport.click(lobby.findViewById(R.id.img_meiri_qiandao));
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.click(signIn.getWindow().findViewById(R.id.img_confirm));
        // Confirming closes the sign-in dialog and opens a second one whose layout has no
        // img_confirm, which is how the two are told apart.
        assertFalse(signIn.isShowing());
        AlertDialog method = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(signIn, method);
        assertTrue(method.isShowing());
        assertNull(method.getWindow().findViewById(R.id.img_confirm));
        TestSupport.click(method.getWindow().findViewById(R.id.ll_close));
        assertFalse(method.isShowing());
    }

    @Test
    public void inviteRowsShareTheCardThroughWeChat() {
        // Waits for the server's share card before the invite popup is opened.
        TestSupport.awaitShareCard(server);
        TestSupport.click(lobby.findViewById(R.id.img_invite_friend));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View rows = popup.getContentView();
        TestSupport.click(rows.findViewById(R.id.ll_share_wx));
        // No WeChat app is installed under Robolectric, so both share rows end in the same failure
        // toast.
        assertEquals("分享失败，请检查是否已安装微信", ShadowToast.getTextOfLatestToast());
        // The reset means the next assertion can only pass on a toast raised by the second row,
        // not one left over from the first.
        ShadowToast.reset();
        TestSupport.click(rows.findViewById(R.id.ll_share_bangyou));
        assertEquals("分享失败，请检查是否已安装微信", ShadowToast.getTextOfLatestToast());
        // Tapping the area outside the rows dismisses the popup.
        TestSupport.click(rows.findViewById(R.id.rl_outSide));
        assertFalse(popup.isShowing());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        User.getInstance(lobby).setLevel(lobby, 4);
        TestSupport.click(lobby.findViewById(R.id.img_to_answer_question));
        Intent game = shadowOf(lobby).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // A stored level of 4 gives a level extra of 5, so the game opens on the next level.
        assertEquals(5, game.getIntExtra("level", 0));
        TestSupport.click(lobby.findViewById(R.id.img_rank));
        assertNextScreen(WanJiaPaiHangBangActivity.class);
        // Both withdrawal rows lead to the wallet screen.
        TestSupport.click(lobby.findViewById(R.id.ll_tixian_jinbi));
        assertNextScreen(MyWalletActivity.class);
        TestSupport.click(lobby.findViewById(R.id.ll_tixian_hongbao));
        assertNextScreen(MyWalletActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The first press is consumed (onKeyDown returns true), shows the warning toast and posts
        // code 26, but the lobby stays open.
        assertTrue(pressBack());
        assertEquals(lobby.getString(R.string.one_more_click_to_exit_program), ShadowToast.getTextOfLatestToast());
        assertTrue(events.codes.contains(26));
        assertFalse(lobby.isFinishing());
        // A second press within two seconds finishes the lobby.
        pressBack();
        assertTrue(lobby.isFinishing());
    }

    @Test
    public void backAgainPastTwoSecondsOnlyWarnsAgain() {
        pressBack();
        pastTwoSeconds();
        // After the window has passed, the second press counts as a first one again, so there are
        // two warnings, code 26 is posted twice and nothing finishes.
        pressBack();
        assertFalse(lobby.isFinishing());
        assertEquals(2, events.codes.stream().filter(c -> c == 26).count());
    }

    @Test
    public void eventsUploadTheLevelAndGoToLogin() {
        User.getInstance(lobby).setLevel(lobby, 7);
        // Level 7 is stored and then code 35 is posted; the lobby is expected to upload it,
        // reaching both the saved game and the user record as the string "7".
        EventBus.getDefault().post(new MessageEvent(35));
        TestSupport.waitFor(() -> {
            // savedGame is read while holding the server's monitor, as are the reads below.
            synchronized (server) {
                return server.savedGame.has("level");
            }
        });
        synchronized (server) {
            assertEquals("7", server.savedGame.get("level").getAsString());
            assertEquals("7", server.user.get("level").getAsString());
        }
        // Posting code 23 is expected to start the login screen.
        EventBus.getDefault().post(new MessageEvent(23));
        assertNextScreen(Activity_denglu.class);
    }

    private boolean pressBack() {
        // onKeyDown is called directly instead of dispatching the key, so the returned value is
        // the lobby's own decision.
        boolean handled = lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs whatever the press queued on the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** MainActivity.exit reads the real clock (the app's classes are not instrumented). */
    private static void pastTwoSeconds() {
        try {
            // 2100 ms leaves a 100 ms margin over the two-second window, so this test really takes
            // that long.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of returning early, which could let the
            // second press land inside the window.
            throw new AssertionError(e);
        }
    }

    private void assertNextScreen(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive launches in order.
        assertEquals(screen.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertPage(String url) {
        Intent page = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Activity_webview.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    private static String text(AlertDialog dialog, int id) {
        TextView view = dialog.getWindow().findViewById(id);
        // Fails with a clear assertion when the dialog lacks the view, instead of a
        // NullPointerException on the next line.
        assertNotNull(view);
        return view.getText().toString();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) lobby.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip has no clip until something is copied, so call this only after a copy
        // action.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
