package com.welvonix.qmyjgame.view;

import android.content.Context;
import android.view.View;

/**
 * First-time guide, step 2: the same shade as step 1, with the hole around the first chick and
 * the guide picture telling the user to drag it onto the chick just bought. The drag that starts
 * on the chick goes through to GameLayout, which reports its end itself (MessageEvent 32, on which
 * the game page shows the last tip and hides this guide).
 */
public class GuideView02 extends GuideView01 {

    /**
     * Created through Builder.
     */
    protected GuideView02(Context context) {
        super(context);
    }

    /**
     * Left empty so a release on the chick is not reported as the step 1 tap (MessageEvent 31).
     */
    @Override
    protected void onTargetGestureEnd(boolean tappedTarget) {
        // GameLayout reports the drop; nothing to add here.
    }

    /**
     * A separate builder is needed because GuideView01.Builder always creates a GuideView01.
     */
    public static class Builder {
        private final GuideView02 guideView;

        private Builder(Context context) {
            guideView = new GuideView02(context);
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

        public GuideView02 build() {
            return guideView;
        }
    }
}
