package com.welvonix.zhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvonix.common.bean.User;
import com.welvonix.common.bean.UserResponse;
import com.welvonix.common.utils.SettingConfig;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.ui.activity.MainActivity;
import com.welvonix.zhuan.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the server stand-in with the app pointed at it, waiting on the main
 * looper, WeChat's login answer, and reading a screen's texts.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the server stand-in and points the app's settings at it. Screen frames then follow the
     * looper's clock, so endless animations cannot keep the looper busy. The test starts logged
     * out, on a new event bus: screens an earlier test left open hear nothing more.
     */
    public static GameServer startServer() throws Exception {
        // With frames paused, the choreographer runs on the looper clock that waitFor moves
        // forward.
        ShadowChoreographer.setPaused(true);
        User.userOutLogin(RuntimeEnvironment.getApplication());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing EventBus's defaultInstance makes the next getDefault build a new bus.
        // Subscribers an earlier test registered are not on it.
        bus.set(null, null);
        GameServer server = new GameServer();
        // The app then sends its requests to this server's address.
        SettingConfig.getInstance(RuntimeEnvironment.getApplication())
                .setStringPreference(SettingConfig.SERVER_ADDRESS, server.address());
        return server;
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; fails after a minute,
     * a bound that holds on a busy machine.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 60000 ms of real time, one minute.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Each round moves the looper clock 20 ms so delayed messages run. The 20 ms sleep
            // below lets background threads progress on the real clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the view as a user would: xUtils drops a tap that comes within 300 ms of the last one,
     * by the real clock.
     */
    public static void click(View view) {
        // 400 ms on the looper clock and a 310 ms real sleep both pass the 300 ms gap the tap
        // filter needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Intent WeChat sends back to WXEntryActivity after the user grants the login. */
    public static Intent weChatAuthAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 is BaseResp.ErrCode.ERR_OK, so WXEntryActivity.onResp takes the login path.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "sdfee86f4we6538t";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // content, sdkVersion and wxPackage each go into the intent and also into a.a for
        // CHECK_SUM, so they must change together.
        String content = "weixin://sendresp?appid=" + MyApp.WX_APP_ID;
        int sdkVersion = 0x27000D00;
        String wxPackage = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        intent.putExtra(ConstantsAPI.CONTENT, content);
        intent.putExtra(ConstantsAPI.SDK_VERSION, sdkVersion);
        intent.putExtra(ConstantsAPI.APP_PACKAGE, wxPackage);
        intent.putExtra(ConstantsAPI.CHECK_SUM, a.a(content, sdkVersion, wxPackage));
        // The command type matches the SendAuth.Resp written to the bundle above.
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        return intent;
    }

    /**
     * Waits for the invite card. The lobby and its invite page each draw it in the background, 2 s
     * after their sysInfo answer, turn about between two files; it is ready 3 s after the lobby's
     * three pages have all asked for sysInfo.
     */
    public static void awaitShareCard(GameServer server) {
        String storage = Environment.getExternalStorageDirectory().getPath();
        // An array so the lambda can record when all three pages have asked.
        long[] allAsked = {0};
        waitFor(() -> {
            // Three sysInfo calls means all three lobby pages have asked.
            if (allAsked[0] == 0 && server.calls.stream().filter(c -> c.endsWith("/sysInfo")).count() >= 3) {
                allAsked[0] = System.currentTimeMillis();
            }
            File card = new File(MainActivity.shareImgPath);
            // 3000 ms covers the 2 s draw delay. The card must also lie under external storage and
            // exist on disk.
            return allAsked[0] > 0 && System.currentTimeMillis() - allAsked[0] > 3000
                    && card.getPath().startsWith(storage) && card.exists();
        });
    }

    /** The texts of every visible TextView on the activity's screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Logs the server's user in, as the login screen does with the server's answer. */
    public static void login(GameServer server) {
        User.userLogin(RuntimeEnvironment.getApplication(), new Gson().fromJson(server.userAnswer(), UserResponse.class));
    }

    /**
     * Drags a finger across the view as a user would, down (dy > 0, from its top) or up (dy < 0,
     * from its bottom), in small steps, and lets go.
     */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts 10 px inside the edge the drag moves away from, so the touch begins within the
        // view.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy / 10 each, 10 ms apart: dy = 500 from y = 10 goes 60, 110, … 510,
            // and the up comes 10 ms after the last move.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
