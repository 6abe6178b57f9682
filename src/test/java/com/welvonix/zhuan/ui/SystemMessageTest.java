/*
 * Tests the system message list against a logged-in test server. Small helpers read the list view
 * and the Notice behind each row. pullUp scrolls to the bottom and drags the refresh layout upward
 * to ask for the next page. The tests check: paging from 20 to 25 rows; the unread dot and the
 * dialog each notice kind opens; that leaving posts a bus event and marks everything read; the
 * empty view; and the no-network view with its tap to retry. Only the test of leaving registers on
 * the EventBus, and it collects the message codes it receives in events.
 */
package com.welvonix.zhuan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvonix.common.bean.Notice;
import com.welvonix.common.utils.MessageEvent;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;
import com.welvonix.zhuan.ui.activity.wode.SystemMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    private GameServer server;
    /**
     * Message codes received while this test instance is registered on the bus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so a registered instance left on it would keep
        // collecting events from later tests.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        server.stop();
    }

    /**
     * With no thread mode given, greenrobot delivers on the posting thread.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event.getMsgCode());
    }

    private static ListView list(SystemMessageActivity screen) {
        return screen.findViewById(R.id.lv_record);
    }

    private static String title(SystemMessageActivity screen, int position) {
        // The adapter holds Notice objects; the cast is what ties a row position to its data.
        return ((Notice) list(screen).getAdapter().getItem(position)).getTitle();
    }

    /** Pulls the list up past its end, as a finger would. */
    private static void pullUp(SystemMessageActivity screen) {
        ScrollView scroll = (ScrollView) list(screen).getParent();
        // scrollTo is clamped, so scrolling by the child's full height lands at the very bottom,
        // the state in which an upward drag reads as a pull-up.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View refresh = screen.findViewById(R.id.layout_refresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // A small 20-pixel move starts the gesture; the next carries it 300 pixels up from the
        // start before the finger lifts.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 380, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void listLoadsPageByPage() {
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        // Twenty laid-out rows is the first page.
        TestSupport.waitFor(() -> list(screen).getChildCount() == 20);
        assertEquals("公告 1", title(screen, 0));
        assertEquals("系统通知 20", title(screen, 19));
        assertEquals(View.VISIBLE, list(screen).getChildAt(0).findViewById(R.id.view_dot).getVisibility());
        // A hidden dot uses INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, list(screen).getChildAt(2).findViewById(R.id.view_dot).getVisibility());

        pullUp(screen);
        // Five more rows arrive with the second page, 20 + 5 = 25.
        TestSupport.waitFor(() -> list(screen).getChildCount() == 25);
        assertEquals("系统通知 25", title(screen, 24));
    }

    @Test
    public void noticeOpensTheDialogOfItsKind() {
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        TestSupport.waitFor(() -> list(screen).getChildCount() == 20);
        ListView list = list(screen);

        // performItemClick takes the row view, position and id, and fires the list's item-click
        // listener.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog gongGao = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("公告 1", ((TextView) gongGao.getWindow().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("公告内容 1", ((TextView) gongGao.getWindow().findViewById(R.id.tv_cont)).getText().toString());
        // The announcement dialog has no time view, while the notice dialog below does; that is
        // how the two kinds are told apart.
        assertNull(gongGao.getWindow().findViewById(R.id.tv_createTime));
        // Closed first, so that getLatestAlertDialog then returns the second dialog.
        TestSupport.click(gongGao.getWindow().findViewById(R.id.ll_close));

        list.performItemClick(list.getChildAt(1), 1, 1);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统通知 2", ((TextView) notice.getWindow().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-12-24 10:00", ((TextView) notice.getWindow().findViewById(R.id.tv_createTime)).getText().toString());
        // Opening a notice marks it read: its dot hides, then the item's isRead must be "1".
        TestSupport.waitFor(() -> list.getChildAt(1).findViewById(R.id.view_dot).getVisibility() == View.INVISIBLE);
        assertEquals("1", ((Notice) list.getAdapter().getItem(1)).getIsRead());
    }

    @Test
    public void leavingMarksAllRead() {
        // Registered before the screen is built, so no event posted on leaving is missed.
        EventBus.getDefault().register(this);
        ActivityController<SystemMessageActivity> controller = Robolectric.buildActivity(SystemMessageActivity.class).setup();
        TestSupport.waitFor(() -> list(controller.get()).getChildCount() == 20);
        TestSupport.click(controller.get().findViewById(R.id.ll_back));
        assertTrue(controller.get().isFinishing());
        // Finishing does not run the rest of the lifecycle in Robolectric, so the controller
        // drives pause, stop and destroy by hand.
        controller.pause().stop().destroy();
        TestSupport.waitFor(() -> server.unreadNotices() == 0);
        assertTrue(events.contains(28));
        assertTrue(server.called("addAllReadNotice"));
    }

    @Test
    public void emptyListShowsItsView() {
        // Cleared before the screen is built, so the very first load returns nothing.
        server.notices.clear();
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        TestSupport.waitFor(() -> screen.findViewById(R.id.ll_noExcrecord).getVisibility() == View.VISIBLE);
        assertEquals(0, list(screen).getAdapter().getCount());
    }

    @Test
    public void failedRequestShowsNoNetworkAndRetries() {
        // Set before building, so the first request already fails.
        server.down = true;
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        View noNetwork = screen.findViewById(R.id.ll_no_network);
        TestSupport.waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        assertEquals(0, list(screen).getAdapter().getCount());

        server.down = false;
        // Tapping the no-network view retries; success must both fill the list and set the view to
        // GONE.
        TestSupport.click(noNetwork);
        TestSupport.waitFor(() -> list(screen).getChildCount() == 20);
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertNotNull(title(screen, 0));
    }
}
