package com.welvonix.common.callback;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that drops clicks coming faster than MIN_CLICK_DELAY_TIME after the last one
 * it passed on.
 */
public abstract class OnMultiItemClickListener implements AdapterView.OnItemClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime = 0;

    public abstract void onMultiClick(View v, int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        // Dropped clicks do not move lastClickTime. Clicks at 0, 300 and 600 ms pass the first and
        // the third.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(view, position);
        }
    }
}
