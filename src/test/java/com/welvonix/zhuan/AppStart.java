package com.welvonix.zhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.welvonix.server.GameServer;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.ui.activity.wode.Activity_denglu;
import com.welvonix.zhuan.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: the server stand-in, the launcher (login), WeChat's answer, then the lobby, printed
 * and drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Login through a WeChat answer must land on MainActivity, and the lobby must show the invite
     * count the server holds.
     */
    @Test
    public void start() throws Exception {
        // Native graphics finish setting up on their first encode and decode: let that be here, on
        // the main thread, not on one of the app's background image loaders, where it can hang.
        try (FileOutputStream out = new FileOutputStream("target/warm-up.jpg")) {
            // Encodes once and decodes once (next line), so both paths are set up here before the
            // app's loaders run.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        BitmapFactory.decodeFile("target/warm-up.jpg");
        // Started before any screen, so every request the screens make goes to it.
        GameServer server = TestSupport.startServer();
        try {
            Activity login = Robolectric.buildActivity(Activity_denglu.class).setup().get();
            Robolectric.buildActivity(WXEntryActivity.class, TestSupport.weChatAuthAnswer("wx-code")).setup();
            final Intent[] next = new Intent[1];
            // The intent is kept in an array because the lambda can only write to an element of an
            // effectively final local.
            TestSupport.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            Activity lobby = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            // The invite card is drawn in the background; the screen is drawn once it is done.
            TestSupport.awaitShareCard(server);
            List<String> texts = TestSupport.visibleTexts(lobby);
            System.out.println("Activity shown: " + lobby.getClass().getName());
            System.out.println("Texts: " + texts);
            View root = lobby.getWindow().getDecorView();
            // The qualifiers give 360x640 dp at xhdpi (2x), so the decor view is 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The invite page shows how many friends the server counts for the user.
            assertTrue(texts.contains(String.valueOf(server.invited.size())));
        } finally {
            server.stop();
        }
    }
}
