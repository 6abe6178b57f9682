/*
 * Drives the settings screen against a test game server that each test starts and logs into first,
 * then stops afterwards. The tests tap the sound switch and check that the change is sent and
 * stored. They check that a newer server version opens the update screen, whose download service
 * hands the APK to the installer, and that an equal version only shows a toast. Two more check
 * that a file digest keeps its leading zero and that a confirmed logout opens the login screen.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.welvonix.common.bean.User;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.service.DownloadService;
import com.welvonix.zhuan.utils.CommonMethod;
import com.welvonix.zhuan.ui.activity.wode.Activity_denglu;
import com.welvonix.zhuan.ui.activity.wode.Activity_update;
import com.welvonix.zhuan.ui.activity.wode.Activity_wodeziliao;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private GameServer server;
    /**
     * Rebuilt in every setUp, so no test sees a screen touched by another.
     */
    private Activity_wodeziliao settings;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server);
        // Built only after the login, so the screen starts with the user already signed in.
        settings = Robolectric.buildActivity(Activity_wodeziliao.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void soundSwitchedOffIsStoredAndSent() {
        SwitchButton sound = settings.findViewById(R.id.switch_button_sound);
        // The switch starts on, so the single tap below is expected to turn it off.
        assertTrue(sound.isChecked());
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a tap rather than a drag.
        sound.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sound.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The server's copy is waited on first; after that the switch and the local preference
        // must agree, and a missing key would give the default and fail.
        TestSupport.waitFor(() -> server.user.get("voice").getAsString().equals("0"));
        assertFalse(sound.isChecked());
        assertEquals("0", SettingConfig.getInstance(settings).getStringPreference("voice", ""));
    }

    @Test
    public void newerVersionOpensTheUpdateAndItsDownloadGoesToTheInstaller() {
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_update)).getText().toString());
        // Raising the server's version above the shown 1.0 makes the click below find an update.
        server.latestVersion = 2;
        TestSupport.click(settings.findViewById(R.id.ll_update));
        // A one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so it is kept the
        // moment it is seen.
        TestSupport.waitFor(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(Activity_update.class.getName(), next[0].getComponent().getClassName());

        // Built from the started intent itself, so the screen gets whatever extras the settings
        // screen put in it.
        Activity_update update = Robolectric.buildActivity(Activity_update.class, next[0]).setup().get();
        assertEquals("版本 2\r\n修复已知问题", ((TextView) update.findViewById(R.id.tv_desc)).getText().toString());
        TestSupport.click(update.findViewById(R.id.tv_update));
        // Read with no wait, so the update button must start the service synchronously.
        Intent download = shadowOf(update).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The installer is started from the application context, so the application's queue is
        // polled, not the update screen's.
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // ACTION_VIEW with the APK MIME type is the standard way to hand a package file to the
        // installer.
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals("application/vnd.android.package-archive", next[0].getType());
        assertTrue(server.called("searchVersion"));
    }

    @Test
    public void downloadChecksumKeepsItsLeadingZero() throws Exception {
        File apk = new File(settings.getCacheDir(), "update.apk");
        FileUtils.writeStringToFile(apk, "zhuan 12", "UTF-8");
        // The expected digest is 32 hex digits and starts with 0; a conversion that dropped
        // leading zeros would give 31 and fail.
        assertEquals("05071fa84dd7b088fe9b9ba5fa59daba", CommonMethod.getFileMD5(apk));
    }

    @Test
    public void sameVersionSaysItIsTheNewest() {
        // The server's version is left unchanged, so it matches the app's.
        TestSupport.click(settings.findViewById(R.id.ll_update));
        TestSupport.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void logoutConfirmedOpensTheLogin() {
        TestSupport.click(settings.findViewById(R.id.tv_zhuxiao));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog should both finish the screen and clear the stored user id.
        TestSupport.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Activity_denglu.class.getName(), next.getComponent().getClassName());
        assertNull(User.getInstance(settings).getId());
    }
}
