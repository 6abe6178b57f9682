/*
 * Callback for a click on a group item, given that group's position.
 */
package com.welvonix.zhuan.adapter.groundrecycleradapter;

import android.view.View;

public interface OnGroupClickListener {
    void onGroupItemClick(View view, int position);
}
