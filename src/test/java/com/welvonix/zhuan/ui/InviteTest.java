/*
 * Robolectric tests of the invite page F_shitu, reached through the lobby's ViewPager, and of
 * YaoQingRecordActivity, run against a server started and logged into per test. showInvitePage
 * builds the lobby, waits for an attached F_shitu with a view, and selects pager item 1.
 * openInvitePage also waits for the first number to arrive. Tests drive the page's dialogs and
 * popup through Robolectric's latest-dialog and latest-popup shadows, read toasts, and check the
 * server's call record and user fields. Every test opens the lobby, and tearDown relies on that to
 * stop it.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.shitu.F_shitu;
import com.welvonix.zhuan.ui.activity.shitu.YaoQingRecordActivity;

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


/**
 * Runs under Robolectric with simulated activities, dialogs, popups and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private GameServer server;
    /**
     * Set by showInvitePage, which every test calls, so tearDown uses it without a null check.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The activity whose started intents the record tests read.
     */
    private MainActivity lobby;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        // Stopping the lobby takes its chick world off the event bus.
        controller.pause().stop();
        server.stop();
    }

    /** Opens the lobby, swipes to its invite page once the pager holds it, and waits for its numbers. */
    private F_shitu openInvitePage() {
        F_shitu page = showInvitePage();
        TextView tuDi = page.getView().findViewById(R.id.tv_tuDiNum);
        // The count text is empty until the server's numbers arrive.
        TestSupport.waitFor(() -> tuDi.getText().length() > 0);
        return page;
    }

    private F_shitu showInvitePage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        lobby = controller.get();
        // A one-element array lets the lambda keep the page it finds.
        F_shitu[] page = new F_shitu[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : lobby.getSupportFragmentManager().getFragments()) {
                if (f instanceof F_shitu && f.getView() != null) {
                    page[0] = (F_shitu) f;
                }
            }
            return page[0] != null;
        });
        ((ViewPager) lobby.findViewById(R.id.viewpager)).setCurrentItem(1);
        return page[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheInviteNumbers() {
        View page = openInvitePage().getView();
        assertEquals("23", text(page, R.id.tv_tuDiNum));
        assertEquals("24", text(page, R.id.tv_tuSunNum));
        assertEquals("5", text(page, R.id.tv_notActivateTuDiNum));
        // 47 is the 23 and the 24 above added together.
        assertEquals("47", text(page, R.id.tv_total_qinyoutuan_num));
        assertEquals("（18人活跃）", text(page, R.id.tv_todayDynamicTuNum));
        assertEquals("第2阶段x1.5倍加速(元)", text(page, R.id.tv_rate));
        assertEquals("已解锁80%，解锁后20.00元现金将自动存入钱包", text(page, R.id.tv_tarPro_tarMoney));
        // The bar matches the 80% in the text above.
        assertEquals(80, ((ProgressBar) page.findViewById(R.id.progressBar)).getProgress());
        assertEquals("2.28", text(page, R.id.tv_todayAllIncome));
        assertEquals("您有5位亲友未实名认证，提醒他们实名后可多得2.50元收益", text(page, R.id.tv_wode_qinyoutuan_tip));
        // With no inviter bound, the bind link shows and the inviter block is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_bind_yaoqingren).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_shifu_info).getVisibility());
    }

    @Test
    public void inviterIsBoundByCodeAndAnEmptyCodeRefused() {
        View page = openInvitePage().getView();
        TestSupport.click(page.findViewById(R.id.tv_bind_yaoqingren));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText code = dialog.getWindow().findViewById(R.id.edt_userCode);
        View confirm = dialog.getWindow().findViewById(R.id.tv_confirm);

        // An empty code is refused with a toast before any request is sent, as the empty call
        // record shows.
        TestSupport.click(confirm);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertFalse(server.called("bindInvitation"));

        code.setText("NOSUCH");
        TestSupport.click(confirm);
        // An unknown code gets the server's message, and the dialog stays open for another try.
        TestSupport.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        // The lower-case code binds too; contactInfoIsSaved binds with WANG88.
        code.setText("wang88");
        TestSupport.click(confirm);
        // Binding shows the inviter block, so waiting on it covers the whole answer.
        TestSupport.waitFor(() -> page.findViewById(R.id.ll_shifu_info).getVisibility() == View.VISIBLE);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Success closes the dialog and hides the bind link.
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.tv_bind_yaoqingren).getVisibility());
        assertEquals("TA已邀请12人，今日收益1.20元", text(page, R.id.tv_masterTuDiNum_todayMasterIncome));

        TestSupport.click(page.findViewById(R.id.ll_wode_yaoqingren));
        // Tapping the inviter block opens a dialog with the inviter's details.
        View inviter = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("老王", text(inviter, R.id.tv_masterNickName));
        assertEquals("Lv.18", text(inviter, R.id.tv_masterMaxLevel));
        // An empty contact field shows a placeholder text.
        assertEquals("未填写", text(inviter, R.id.tv_qqAcount));
        TestSupport.click(inviter.findViewById(R.id.tv_copy_weixin));
        assertEquals("复制微信号成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactInfoIsSaved() {
        View page = openInvitePage().getView();
        TestSupport.click(page.findViewById(R.id.tv_bind_yaoqingren));
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) bind.getWindow().findViewById(R.id.edt_userCode)).setText("WANG88");
        // The contact prompt waited for below appears only once an inviter is bound.
        TestSupport.click(bind.getWindow().findViewById(R.id.tv_confirm));
        View ask = page.findViewById(R.id.ll_for_has_shifu);
        TestSupport.waitFor(() -> ask.getVisibility() == View.VISIBLE);

        TestSupport.click(ask);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View confirm = dialog.getWindow().findViewById(R.id.tv_confirm);
        // Confirming with no contact text is refused with a toast.
        TestSupport.click(confirm);
        assertEquals("请输入联系信息", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.getWindow().findViewById(R.id.edt_wxAccount)).setText("xiaoming_wx");
        TestSupport.click(confirm);
        // A saved contact closes the dialog, hides the prompt and reaches the server's user
        // record.
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ask.getVisibility());
        assertEquals("xiaoming_wx", server.user.get("wxAccount").getAsString());
    }

    @Test
    public void recordsScreenListsTheInvitedUsersPageByPage() {
        View page = openInvitePage().getView();
        TestSupport.click(page.findViewById(R.id.ll_yaoqing_record));
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(YaoQingRecordActivity.class.getName(), next.getComponent().getClassName());

        YaoQingRecordActivity records = Robolectric.buildActivity(YaoQingRecordActivity.class, next).setup().get();
        // The header joins the 23 invited users with the 5 who are not activated.
        assertEquals("23(5人未激活)", text(records.getWindow().getDecorView(), R.id.tv_tuDiNum));
        assertEquals("24", text(records.getWindow().getDecorView(), R.id.tv_tuSunNum));
        ListView list = records.findViewById(R.id.lv_record);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 20);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("好友1", text(first, R.id.tv_nickName));
        assertEquals("Lv.2", text(first, R.id.tv_maxLevel));
        // Activated friends hide the tips text; row 3 is a friend who is not activated, so it
        // shows the text.
        assertEquals(View.GONE, first.findViewById(R.id.tv_tips).getVisibility());
        View fourth = list.getAdapter().getView(3, null, list);
        assertEquals("(未激活)", text(fourth, R.id.tv_tips));

        SmartRefreshLayout refresh = records.findViewById(R.id.layout_refresh);
        Pull.up(refresh);
        // The 23 invited users load as 20, then 3.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 23);
        assertEquals("好友23", text(list.getAdapter().getView(22, null, list), R.id.tv_nickName));
        Pull.up(refresh);
        // A third pull finds nothing more: it shows a toast and adds no rows.
        TestSupport.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, list.getAdapter().getCount());
    }

    @Test
    public void recordsOpenWhenTheNumbersFailedToLoad() {
        // Only showMineShareInfo is made to fail, so the numbers never arrive.
        server.route("showMineShareInfo", r -> GameServer.fail("系统繁忙"));
        View page = showInvitePage().getView();
        // Waits for the call instead of the numbers, which never come.
        TestSupport.waitFor(() -> server.called("showMineShareInfo"));
        TestSupport.click(page.findViewById(R.id.ll_yaoqing_record));
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(YaoQingRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstVisitInvitesAndTheSharePopupOffersWeChat() {
        // Set before the lobby is built, so the page sees it the first time it shows.
        SettingConfig.getInstance(RuntimeEnvironment.getApplication())
                .setStringPreference("F_SHITU_FIRST_VISIBLETOUSER", "true");
        openInvitePage();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        // The invite button closes the first-visit dialog and opens the share popup.
        TestSupport.click(first.getWindow().findViewById(R.id.ll_yaoqing));
        assertFalse(first.isShowing());

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Sharing the invite card needs WeChat.
        TestSupport.awaitShareCard(server);
        TestSupport.click(popup.getContentView().findViewById(R.id.ll_share_wx));
        // Both share targets end with the same failure toast here.
        assertEquals("分享失败，请检查是否已安装微信", ShadowToast.getTextOfLatestToast());
        TestSupport.click(popup.getContentView().findViewById(R.id.ll_share_bangyou));
        assertEquals("分享失败，请检查是否已安装微信", ShadowToast.getTextOfLatestToast());
        // Tapping outside the card closes the popup.
        TestSupport.click(popup.getContentView().findViewById(R.id.rl_outSide));
        assertFalse(popup.isShowing());
    }
}
