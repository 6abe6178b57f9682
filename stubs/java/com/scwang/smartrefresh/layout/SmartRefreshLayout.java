// Stand-in for the SmartRefreshLayout library: a small pull-to-refresh / pull-to-load-more container.
// It wraps one content view and, optionally, a header child that implements RefreshHeader (such as
// MaterialHeader); without one it shows a line of text. Pulling down at the top past the header's
// height calls OnRefreshListener.onRefresh, pulling up at the end past the footer's height calls
// OnLoadMoreListener.onLoadMore; finishRefresh() and finishLoadMore() end those states.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Follows one vertical drag at a time through onInterceptTouchEvent and onTouchEvent, and moves
 * every child by a single shared offset. On release the offset animates over 250 ms to the
 * header's height (refresh), to minus the footer's height (load more) or back to zero, and each
 * step updates the RefreshHeader or the indicator texts. setUpChildren runs on both inflation and
 * attach but does its work once, because a non-null footer marks it done. onRefresh and onLoadMore
 * fire only from release, and startsDrag refuses a pull whose listener is unset.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** The content follows the finger at half its speed. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private View content;
    private View header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    /** How far the content is moved: above 0 pulled down (header shows), below 0 pulled up. */
    private float offset;
    private float downY;
    private boolean dragging;
    private boolean pullDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpChildren();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Picks the header and the content among the children and adds the missing indicators. */
    private void setUpChildren() {
        if (footer != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = indicator(60);
            addView(header);
        }
        footer = indicator(50);
        addView(footer);
        updateIndicators();
    }

    private TextView indicator(int heightDp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(heightDp)));
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == content) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == header) {
                // Rests just above the visible area and slides in with the content.
                child.layout(left, top - h, left + w, top);
            } else if (child == footer) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        applyOffset();
    }

    /**
     * Pulls are found only by intercepting plain touch events; there is no nested-scrolling
     * support. The library's SmartRefreshLayout is a NestedScrollingParent and also takes pulls
     * from nested-scrolling children, so content such as a RecyclerView that consumes its own
     * scroll may behave differently here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = startsDrag(dy);
                }
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    setOffset(pullDown ? Math.max(0f, dy * DRAG_RATE) : Math.min(0f, dy * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** A drag starts past the touch slop, downwards at the content's top or upwards at its end. */
    private boolean startsDrag(float dy) {
        if (state != IDLE || content == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        pullDown = dy > 0;
        if (pullDown) {
            return refreshListener != null && !content.canScrollVertically(-1);
        }
        return enableLoadMore && loadMoreListener != null && !content.canScrollVertically(1);
    }

    private void release() {
        if (offset > 0 && offset >= header.getHeight()) {
            state = REFRESHING;
            animateTo(header.getHeight());
            refreshListener.onRefresh(this);
        } else if (offset < 0 && -offset >= footer.getHeight()) {
            state = LOADING;
            animateTo(-footer.getHeight());
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        updateIndicators();
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
        updateIndicators();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void updateIndicators() {
        if (footer == null) {
            return;
        }
        int headerHeight = Math.max(1, header.getHeight());
        if (header instanceof RefreshHeader) {
            RefreshHeader refreshHeader = (RefreshHeader) header;
            refreshHeader.onRefreshing(state == REFRESHING);
            refreshHeader.onPulling(Math.max(0f, offset) / headerHeight);
        } else if (header instanceof TextView) {
            ((TextView) header).setText(state == REFRESHING ? "正在刷新..."
                    : offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
        }
        footer.setText(state == LOADING ? "正在加载..."
                : -offset >= Math.max(1, footer.getHeight()) ? "释放立即加载" : "上拉加载更多");
    }
}
