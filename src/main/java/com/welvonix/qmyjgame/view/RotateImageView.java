/*
 * Runs an animation set loaded from a resource on the image as soon as the view is constructed,
 * and cancels it when the view leaves the window.
 */
package com.welvonix.qmyjgame.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.welvonix.qmyjgame.R;

public class RotateImageView extends AppCompatImageView {
    private AnimationSet mAnimationSet;

    public RotateImageView(Context context) {
        super(context);
        init(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (mAnimationSet == null) {
            // The cast requires the resource's root element to be a set; a single-animation
            // resource would throw here.
            mAnimationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.loading_animation_3000);
        }
        clearAnimation();
        startAnimation(mAnimationSet);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimationSet != null) {
            mAnimationSet.cancel();
        }
        super.onDetachedFromWindow();
    }
}
