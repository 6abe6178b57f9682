/*
 * Checks the me page, Fragment_wode, shown as the third page of the lobby's ViewPager: what it
 * displays from the server's user data, how contact info is saved, and where its rows lead. Each
 * test starts a logged-in GameServer and, when it needs other data, edits server.user before
 * opening the page. Answers that arrive later are awaited through TestSupport.waitFor.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvonix.common.bean.SystemInfo;
import com.welvonix.common.bean.User;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.MyApp;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.wode.Activity_wodeziliao;
import com.welvonix.zhuan.ui.activity.wode.Fragment_wode;
import com.welvonix.zhuan.ui.activity.wode.SystemMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server);
        // The app's guard against a second getloginUser in flight is static; a past test may leave it set.
        MyApp.isUpdatingUser = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The lobby, its sysInfo answered, turned to its third page, the me page. */
    private Fragment_wode openMePage() {
        // Set to "0" first, so that seeing "2" below can only come from this lobby's sysInfo
        // answer, not from a value stored earlier.
        SystemInfo.setNoReadNoticeNum(RuntimeEnvironment.getApplication(), "0");
        MainActivity lobby = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> SystemInfo.getNoReadNoticeNum(RuntimeEnvironment.getApplication()).equals("2"));
        ((ViewPager) lobby.findViewById(R.id.viewpager)).setCurrentItem(2);
        final Fragment_wode[] page = new Fragment_wode[1];
        // Polls until a resumed Fragment_wode is among the lobby's fragments, so its view exists
        // when it is returned.
        TestSupport.waitFor(() -> {
            for (Fragment f : lobby.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment_wode && f.isResumed()) {
                    page[0] = (Fragment_wode) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static String text(Fragment_wode page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheServersUserAndProgress() {
        // These edits come before the page opens, so its first load of the user already carries
        // them.
        server.user.addProperty("nickName", "小红");
        server.user.addProperty("balance", "8.50");
        server.user.addProperty("level", "15");
        server.user.addProperty("realNameState", "0");
        Fragment_wode page = openMePage();
        // The nickname is awaited first, because the user data arrives after the page opens.
        TestSupport.waitFor(() -> text(page, R.id.tv_nickName).equals("小红"));
        assertEquals("¥8.50", text(page, R.id.tv_balance));
        // The invite code is not set in this test, so it comes from the server's default user.
        assertEquals("ABC123", text(page, R.id.tv_userCode_too));
        // realNameState "0" shows as unverified, and with no contact info saved its row shows as
        // not filled in.
        assertEquals("未认证", text(page, R.id.tv_shiming_state));
        assertEquals("未填写", text(page, R.id.tv_my_contact_info_state));
        // The count of two unread notices comes from the sysInfo answer awaited in openMePage.
        assertEquals("你有2条新消息", text(page, R.id.tv_noReadNoticeNum));
        // max level 1, 23 friends invited, 12 videos watched, no inviter: 1% + 23% + 12%
        TestSupport.waitFor(() -> text(page, R.id.tv_fenhongji_pro).equals("36.00%"));
        // The progress bar takes the same figure as an integer, so 36.00% becomes 36.
        assertEquals(36, ((ProgressBar) page.getView().findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void contactInfoIsSavedAndBothEmptyIsRefused() {
        Fragment_wode page = openMePage();
        TestSupport.click(page.getView().findViewById(R.id.ll_my_contact_info));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with both fields empty only raises a toast, and no addMineContactInfo request
        // reaches the server.
        TestSupport.click(dialog.getWindow().findViewById(R.id.tv_confirm));
        assertEquals("请输入联系信息", ShadowToast.getTextOfLatestToast());
        assertFalse(server.called("addMineContactInfo"));

        ((EditText) dialog.getWindow().findViewById(R.id.edt_wxAccount)).setText(" wx-xiaoming ");
        TestSupport.click(dialog.getWindow().findViewById(R.id.tv_confirm));
        // The save finishes later, so the test waits for the dialog to close before checking its
        // results.
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-xiaoming", server.user.get("wxAccount").getAsString());
        assertEquals("", server.user.get("qqAcount").getAsString());
        // The local User is updated as well, and the page's contact row switches to filled in.
        assertEquals("wx-xiaoming", User.getInstance(RuntimeEnvironment.getApplication()).getWxAccount());
        assertEquals("已填写", text(page, R.id.tv_my_contact_info_state));
    }

    @Test
    public void rowsOpenTheirScreensAndCopyTheCode() {
        Fragment_wode page = openMePage();
        TestSupport.click(page.getView().findViewById(R.id.me_setting));
        // page.getActivity() is the lobby, whose started intents are read here one at a time.
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Activity_wodeziliao.class.getName(), next.getComponent().getClassName());

        TestSupport.click(page.getView().findViewById(R.id.ll_system_message));
        next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), next.getComponent().getClassName());
        // Opening system messages hides the unread marker; INVISIBLE keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.ll_has_message_state).getVisibility());

        TestSupport.click(page.getView().findViewById(R.id.ll_help_center));
        next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Activity_webview.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.server.example/CYAPI/bangzhuzhongxin", next.getStringExtra("url"));

        TestSupport.click(page.getView().findViewById(R.id.ll_copy_code));
        // Copying puts the invite code on the clipboard and confirms it with a toast.
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
