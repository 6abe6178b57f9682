package com.welvonix.zhuan.ui;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.welvonix.zhuan.TestSupport;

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
        TestSupport.drag(layout, -800);
    }

    static void down(SmartRefreshLayout layout) {
        TestSupport.drag(layout, 800);
    }
}
