/*
 * Forces a text view to be square by measuring twice: first normally, then again with an exact
 * size equal to the larger of the measured width and height.
 */
package com.welvonix.qmyjgame.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

public class LevelTextView extends AppCompatTextView{
    public LevelTextView(Context context) {
        super(context);
    }

    public LevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Example: a first pass of 40x60 gives size 60, and the second pass fixes the view at
        // 60x60.
        int size = width < height ? height : width;
        int measureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
