// Stand-in for FlycoTabLayout's SlidingTabLayout: a tab strip bound to a support ViewPager. One
// TextView tab per page, titled from the adapter's getPageTitle; tapping a tab selects its page,
// the selected tab is bold and dark with a line under it, and the strip follows the pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the tab strip and its look entirely in code. The AttributeSet is passed only to
 * HorizontalScrollView, so the colours, the 15sp text, the equal-weight tabs and the 2dp indicator
 * (inset a quarter of the tab's width on each side) are fixed here. The library's SlidingTabLayout
 * instead reads its tl_ styling attributes from the layout. There is also no tab-select listener,
 * unlike the library's setOnTabSelectListener, so tab taps reach the app only as page changes of
 * the ViewPager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");
    private static final int INDICATOR_COLOR = Color.parseColor("#FF454D");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /** Where the indicator is drawn, in tabs: the page position plus the scroll fraction. */
    private float indicatorPosition;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            indicatorPosition = position + positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        indicatorPaint.setColor(INDICATOR_COLOR);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager's adapter, which must already be set. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        viewPager = vp;
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabsContainer.addView(newTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(vp.getCurrentItem());
    }

    /** Selects the tab and its page. */
    public void setCurrentTab(int currentTab) {
        selectTab(currentTab);
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
    }

    private TextView newTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(10);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(position);
            }
        });
        return tab;
    }

    private void selectTab(int position) {
        indicatorPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setSelected(selected);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int index = Math.min(count - 1, Math.max(0, (int) indicatorPosition));
        float fraction = indicatorPosition - index;
        View tab = tabsContainer.getChildAt(index);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (fraction > 0 && index + 1 < count) {
            View next = tabsContainer.getChildAt(index + 1);
            left += (next.getLeft() - left) * fraction;
            right += (next.getRight() - right) * fraction;
        }
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - dp(2), right - inset, getHeight(), indicatorPaint);
    }
}
