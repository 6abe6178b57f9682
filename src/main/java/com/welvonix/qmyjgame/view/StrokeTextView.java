package com.welvonix.qmyjgame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.welvonix.common.utils.ScreenUtils;

/**
 * Text view drawing outlined text: the text is drawn twice, first as a stroke in the outline
 * colour, then filled in the text colour on top of it.
 */
public class StrokeTextView extends AppCompatTextView {

    /**
     * Outline colour, fixed for every instance.
     */
    private static final int STROKE_COLOR = Color.parseColor("#333333");
    /**
     * The stroke is centred on the glyph edges, so the outline reaches 1 dp beyond them.
     */
    private static final float STROKE_WIDTH_DP = 2;

    private float mStrokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = ScreenUtils.dp2px(getContext(), STROKE_WIDTH_DP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout there is no Layout, and only the fill is drawn.
        if (layout != null) {
            TextPaint paint = getPaint();
            // This is TextView's own paint. Every setting changed is saved and restored, or the
            // fill would also be drawn as a stroke in the outline colour.
            Paint.Style style = paint.getStyle();
            Paint.Join join = paint.getStrokeJoin();
            float strokeWidth = paint.getStrokeWidth();
            int color = paint.getColor();

            // The outline: the same layout TextView draws, through the same paint, as a stroke.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            // Uses the same offset TextView uses for its text, so the outline lines up with the
            // fill. The compound padding includes any compound drawables.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + getTextVerticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();

            paint.setStyle(style);
            paint.setStrokeJoin(join);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }
        // The fill: TextView draws the text in its own colour over the outline.
        super.onDraw(canvas);
    }

    /**
     * Where TextView puts the text block inside the box left by the paddings, after its vertical
     * gravity.
     */
    private int getTextVerticalOffset(Layout layout) {
        // TOP and BOTTOM are handled here; any other vertical gravity is centred. For example, a
        // box of 100 with text of 60 gives 20.
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (gravity == Gravity.TOP) {
            return 0;
        }
        int boxHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        // Text taller than the box starts at the top.
        if (textHeight >= boxHeight) {
            return 0;
        }
        if (gravity == Gravity.BOTTOM) {
            return boxHeight - textHeight;
        }
        return (boxHeight - textHeight) / 2;
    }
}
