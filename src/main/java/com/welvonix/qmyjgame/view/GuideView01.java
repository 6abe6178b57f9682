package com.welvonix.qmyjgame.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.welvonix.common.utils.MessageEvent;
import com.welvonix.common.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * First-time guide, step 1: a shade over the whole activity with a hole around the target view
 * (the buy-chick button) and the guide picture (hint and pointer) placed next to the hole. Only a
 * touch that starts in the hole reaches the views underneath; the rest of the screen is blocked.
 * A tap released in the hole is reported with MessageEvent 31, on which the game page moves on
 * to step 2 (GameLayout.showUserGuide02).
 */
public class GuideView01 extends RelativeLayout {

    /**
     * onDraw's switch handles ELLIPSE only; any other shape would leave the shade without a hole.
     */
    public enum MyShape {
        ELLIPSE
    }

    private View mTargetView;
    private View mCustomGuideView;
    private MyShape mShape = MyShape.ELLIPSE;
    private int mBgColor;

    /**
     * The target's rectangle in this view's coordinates; empty until the target is laid out.
     */
    private final Rect mTargetRect = new Rect();
    private final int[] mLocation = new int[2];
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mBgPath = new Path();
    private final RectF mHoleRect = new RectF();
    private final int mHolePadding;

    /**
     * The view underneath that gets the touch gesture started in the hole, until it ends.
     */
    private View mPassThroughView;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The target may be laid out (or moved) after the guide is shown.
            if (updateTargetRect()) {
                requestLayout();
                invalidate();
            }
        }
    };

    protected GuideView01(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, and the shade is drawn there.
        setWillNotDraw(false);
        setClickable(true);
        // Padding between the target and the hole's edge, also used as the gap to the guide
        // picture.
        mHolePadding = ScreenUtils.dp2px(context, 6);
    }

    public void show() {
        // A guide that is already attached is not added a second time.
        if (getParent() != null) {
            return;
        }
        Activity activity = getActivity(getContext());
        if (activity == null) {
            return;
        }
        // The guide becomes a sibling of the activity's content in the decor view, which
        // dispatchDownToViewBelow depends on.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        // A gesture still passing through is not handed on any further (removal cancels it here).
        mPassThroughView = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity getActivity(Context context) {
        // Unwraps wrapper contexts until an Activity is found. If there is none, show does
        // nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed on detach, so the tree observer never holds a
        // detached guide.
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * Reads where the target is now; returns whether that changed.
     */
    private boolean updateTargetRect() {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // A target that is detached or not yet laid out gives an empty rectangle. Then there is no
        // hole and no picture, and every touch is blocked.
        if (mTargetView != null && mTargetView.isAttachedToWindow() && mTargetView.getWidth() > 0) {
            mTargetView.getLocationInWindow(mLocation);
            left = mLocation[0];
            top = mLocation[1];
            // Subtracting the guide's own window position puts the rectangle in its coordinates.
            // For example, a target at (100, 900) and a guide at (0, 0) give left 100, top 900.
            getLocationInWindow(mLocation);
            left -= mLocation[0];
            top -= mLocation[1];
            right = left + mTargetView.getWidth();
            bottom = top + mTargetView.getHeight();
        }
        // Returning false when nothing moved matters because requestLayout starts another global
        // layout pass, which would otherwise loop.
        if (mTargetRect.left == left && mTargetRect.top == top && mTargetRect.right == right && mTargetRect.bottom == bottom) {
            return false;
        }
        mTargetRect.set(left, top, right, bottom);
        return true;
    }

    /**
     * Puts the guide picture beside the target: above it when the target is in the lower half of
     * the screen, below it otherwise, centred on it as far as the screen allows.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateTargetRect();
        if (mCustomGuideView == null || mTargetRect.isEmpty()) {
            return;
        }
        int width = mCustomGuideView.getMeasuredWidth();
        int height = mCustomGuideView.getMeasuredHeight();
        int left = mTargetRect.centerX() - width / 2;
        // Clamps the picture to the screen. For example, width 400, screen 1080 and target centre
        // 1000 give 800, clamped to 680.
        left = Math.max(0, Math.min(left, getWidth() - width));
        int top;
        if (mTargetRect.centerY() > getHeight() / 2) {
            top = mTargetRect.top - mHolePadding - height;
        } else {
            top = mTargetRect.bottom + mHolePadding;
        }
        mCustomGuideView.layout(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBgPath.reset();
        // EVEN_ODD leaves the area where the oval overlaps the full rectangle unfilled, which is
        // the hole.
        mBgPath.setFillType(Path.FillType.EVEN_ODD);
        mBgPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!mTargetRect.isEmpty()) {
            mHoleRect.set(mTargetRect);
            // A negative inset grows the rectangle by the padding on every side.
            mHoleRect.inset(-mHolePadding, -mHolePadding);
            switch (mShape) {
                case ELLIPSE:
                    mBgPath.addOval(mHoleRect, Path.Direction.CW);
                    break;
            }
        }
        mBgPaint.setColor(mBgColor);
        canvas.drawPath(mBgPath, mBgPaint);
        // Children, such as the guide picture, are drawn over the shade.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The hit test uses the target's bare rectangle, not the padded oval. The oval's
            // padding is blocked, and the rectangle's corners pass through.
            mPassThroughView = mTargetRect.contains(x, y) ? dispatchDownToViewBelow(event) : null;
        } else if (mPassThroughView != null) {
            dispatchToViewBelow(mPassThroughView, event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mPassThroughView = null;
                // A release counts as a tap only when it is inside the target's rectangle.
                onTargetGestureEnd(action == MotionEvent.ACTION_UP && mTargetRect.contains(x, y));
            }
        }
        // Everything outside the hole stops here.
        return true;
    }

    /**
     * Called when a gesture that started in the hole ends; tappedTarget when it was released in
     * the hole. Step 1 reports the tap on the buy button, after the button has handled its click
     * (a click is posted by the view, so the report is posted after it).
     */
    protected void onTargetGestureEnd(boolean tappedTarget) {
        if (tappedTarget) {
            post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent(31));
                }
            });
        }
    }

    /**
     * Hands a touch down to the views under this guide (its siblings in the decor view), topmost
     * first, the way a ViewGroup does; returns the one that took it, which gets the rest of the
     * gesture.
     */
    private View dispatchDownToViewBelow(MotionEvent event) {
        if (!(getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        // From this view's coordinates to the parent's.
        int px = (int) event.getX() + getLeft();
        int py = (int) event.getY() + getTop();
        // Only views below this one in z-order are tried, topmost first. The hit test uses their
        // bounds only.
        for (int i = parent.indexOfChild(this) - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == VISIBLE
                    && px >= child.getLeft() && px < child.getRight()
                    && py >= child.getTop() && py < child.getBottom()
                    && dispatchToViewBelow(child, event)) {
                return child;
            }
        }
        return null;
    }

    private boolean dispatchToViewBelow(View view, MotionEvent event) {
        // Moves the event into the child's coordinates and moves it back afterwards, so the caller
        // still sees its own coordinates.
        float dx = getLeft() - view.getLeft();
        float dy = getTop() - view.getTop();
        event.offsetLocation(dx, dy);
        boolean handled = view.dispatchTouchEvent(event);
        event.offsetLocation(-dx, -dy);
        return handled;
    }

    /**
     * Everything is set before show(). Setters take effect on the next layout or draw.
     */
    public static class Builder {
        private final GuideView01 guideView;

        private Builder(Context context) {
            guideView = new GuideView01(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.setTargetView(targetView);
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.setCustomGuideView(customGuideView);
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.setShape(shape);
            return this;
        }

        public Builder setBgColor(int bgColor) {
            guideView.setBgColor(bgColor);
            return this;
        }

        public GuideView01 build() {
            return guideView;
        }
    }

    void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    void setCustomGuideView(View customGuideView) {
        if (mCustomGuideView != null) {
            // Replacing the picture removes the old one first, so only one is ever placed.
            removeView(mCustomGuideView);
        }
        mCustomGuideView = customGuideView;
        // Added with its own layout params (wrap content); onLayout places it.
        addView(customGuideView);
    }

    void setShape(MyShape shape) {
        mShape = shape;
    }

    void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }
}
