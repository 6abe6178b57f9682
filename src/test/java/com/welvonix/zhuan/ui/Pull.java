package com.welvonix.zhuan.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import static org.robolectric.Shadows.shadowOf;

/** A finger pulling a SmartRefreshLayout: down at the top to refresh, up at the end to load more. */
final class Pull {

    private Pull() {
    }

    static void up(SmartRefreshLayout layout) {
        View content = null;
        for (int i = 0; i < layout.getChildCount() && content == null; i++) {
            if (!(layout.getChildAt(i) instanceof RefreshHeader)) {
                content = layout.getChildAt(i);
            }
        }
        content.scrollBy(0, 100000);
        drag(layout, 800, 0);
    }

    static void down(SmartRefreshLayout layout) {
        drag(layout, 0, 800);
    }

    private static void drag(View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
