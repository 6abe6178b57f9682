// Stand-in for the SmartRefreshLayout library's MaterialHeader: a white disc with a coloured arc
// that grows while the content is pulled down and stays full while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Draws an 18dp white disc with a grey ring and an arc whose sweep is 270 degrees times the pull
 * fraction, capped at 1, and a full 270 while refreshing. For example, percent 0.5 gives a
 * 135-degree sweep starting at -45 degrees. It only redraws on each callback and never spins,
 * unlike the library's MaterialHeader, whose progress ring keeps rotating while refreshing.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float percent;
    private boolean refreshing;

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(Color.WHITE);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1));
        arcPaint.setColor(Color.parseColor("#0099CC"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(dp(3));
    }

    /** The arc takes the first colour given. */
    public MaterialHeader setColorSchemeColors(@ColorInt int... colors) {
        if (colors != null && colors.length > 0) {
            arcPaint.setColor(colors[0]);
            invalidate();
        }
        return this;
    }

    @Override
    public void onPulling(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(60), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = dp(18);
        canvas.drawCircle(cx, cy, radius, discPaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        float sweep = refreshing ? 270f : 270f * Math.min(1f, percent);
        if (sweep > 0) {
            float r = radius * 0.55f;
            arcBounds.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(arcBounds, -90f + 90f * Math.min(1f, percent), sweep, false, arcPaint);
        }
    }
}
