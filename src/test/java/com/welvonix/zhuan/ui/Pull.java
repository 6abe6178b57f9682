package com.welvonix.zhuan.ui;

import android.app.Activity;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.welvonix.server.GameServer;
import com.welvonix.zhuan.R;
import com.welvonix.zhuan.TestSupport;

/** A finger pulling a SmartRefreshLayout: down at the top to refresh, up at the end to load more. */
final class Pull {

    private Pull() {
    }

    /**
     * Finds the content, the first child that is not a RefreshHeader. It is scrolled to its end
     * first, so the upward drag of 800 becomes a load-more pull rather than content scrolling.
     * Fails with an NPE if the layout holds only headers.
     */
    static void up(SmartRefreshLayout layout) {
        View content = null;
        for (int i = 0; i < layout.getChildCount() && content == null; i++) {
            if (!(layout.getChildAt(i) instanceof RefreshHeader)) {
                content = layout.getChildAt(i);
            }
        }
        content.scrollBy(0, 100000);
        TestSupport.drag(layout, -800);
    }

    /**
     * A positive distance drags downward, which refreshes when the content is at its top.
     */
    static void down(SmartRefreshLayout layout) {
        TestSupport.drag(layout, 800);
    }

    /** Pulls the screen's layout_refresh up and waits until the page it asked for is back. */
    static void upForPage(Activity screen, GameServer server, String name) {
        // Calls are counted before pulling, so earlier requests for the same endpoint do not
        // satisfy the wait. The wait also needs the footer to finish loading, so new rows are
        // bound before it returns.
        long asked = server.calls.stream().filter(c -> c.endsWith("/" + name)).count();
        up(screen.findViewById(R.id.layout_refresh));
        TestSupport.waitFor(() -> server.calls.stream().filter(c -> c.endsWith("/" + name)).count() > asked
                && !loading(screen));
    }

    /** Whether the screen's load-more footer still says it is loading. */
    static boolean loading(Activity screen) {
        return TestSupport.visibleTexts(screen).contains("正在加载...");
    }
}
