/*
 * Drives the login screen, Activity_denglu, against a fresh local GameServer that is started but
 * not logged into. The tests check the WeChat button without WeChat installed, the account and
 * password panel, the protocol link, and the whole WeChat answer path. In the last test,
 * WXEntryActivity is built with a canned auth answer, and the test polls until the already-open
 * login screen starts the lobby.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welvonix.common.bean.User;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.Activity_webview;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.wode.Activity_denglu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.welvonix.zhuan.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private GameServer server;
    private Activity_denglu login;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // setup() runs create, start and resume, so the views can be clicked at once.
        login = Robolectric.buildActivity(Activity_denglu.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weChatButtonWithoutWeChatSaysSo() {
        TestSupport.click(login.findViewById(R.id.btnWxLogin));
        // No WeChat client exists under Robolectric, so the button only raises this toast.
        assertEquals("您还未安装微信客户端，无法用微信登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountPanelOpensAndCloses() {
        View panel = login.findViewById(R.id.test_login_layout);
        // The account panel starts hidden; the account button shows it and the back button hides
        // it again.
        assertEquals(View.GONE, panel.getVisibility());
        TestSupport.click(login.findViewById(R.id.btnAccLogin));
        assertEquals(View.VISIBLE, panel.getVisibility());
        TestSupport.click(login.findViewById(R.id.btnAccLoginBack));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void wrongAccountIsRefused() {
        TestSupport.click(login.findViewById(R.id.btnAccLogin));
        ((EditText) login.findViewById(R.id.acc_edit)).setText("someone");
        ((EditText) login.findViewById(R.id.pas_edit)).setText("guess");
        TestSupport.click(login.findViewById(R.id.btnTestLogin));
        // An unknown account and password pair is refused with an error toast.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void protocolOpensItsPage() {
        TestSupport.click(login.findViewById(R.id.toReadProtocol));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_webview.class.getName(), next.getComponent().getClassName());
        // The protocol link opens Activity_webview with the protocol url as its extra.
        assertEquals("http://api.example/CYAPI/userProtocol", next.getStringExtra("url"));
    }

    @Test
    public void weChatAnswerLogsInAndOpensTheLobby() {
        // Building WXEntryActivity with an auth answer carrying code-1 hands that code to the app,
        // which is expected to call wxLogin on the server.
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.weChatAuthAnswer("code-1")).setup();
        final Intent[] next = new Intent[1];
        // The result arrives later, so the test polls; the lambda keeps the intent it finds,
        // because getNextStartedActivity removes it.
        TestSupport.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(server.called("wxLogin"));
        // The login stores the server's user id in the shared User and finishes the login screen.
        assertEquals("10001", User.getInstance(RuntimeEnvironment.getApplication()).getId());
        assertTrue(login.isFinishing());
    }
}
