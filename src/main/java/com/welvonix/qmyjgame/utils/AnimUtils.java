/*
 * Plays the game's view animations: merge effects, coin and birth pops, a rise-and-hide effect,
 * moving a chick between slots, snapping a dragged chick back, and a looping flight across the top
 * of the screen. Most methods pair a framework Animation or Animator with a listener that restores
 * the view afterwards, by hiding it, resetting scale and alpha, or clearing translation. backChick
 * is the only link to game state: when its animation ends, it clears the touching flag on the
 * matching slot of the GameInfoUtils chick list and asks the ChickViewLayout to refresh. flyAnim
 * keeps its AnimatorSet in the view's tag so that a later call can cancel the earlier flight.
 */
package com.welvonix.qmyjgame.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.welvonix.common.utils.ScreenUtils;
import com.welvonix.qmyjgame.R;
import com.welvonix.qmyjgame.view.ChickViewLayout;

import java.util.ArrayList;
import java.util.List;

public class AnimUtils {
    /**
     * 展示合并视图动画
     */
    public static void mergeAnimator(final ImageView mergeView, final MyAnimationListener listener) {
        // onAnimationStart fires at once and onAnimationEnd fires after 100 ms. Nothing is
        // animated here; the method only stops the frame animation already running on the view.
        listener.onAnimationStart();
        mergeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view's drawable must be an AnimationDrawable, otherwise this cast throws
                // inside the posted Runnable.
                final AnimationDrawable fireAnimationDraw = (AnimationDrawable) mergeView.getDrawable();
                fireAnimationDraw.stop();
                mergeView.setVisibility(View.INVISIBLE);
                listener.onAnimationEnd();
            }
        }, 100);
    }

    /**
     * 动画合并展示
     *
     * @param mergeView
     */
    public static void mergeAnimatorToLeft(final ImageView mergeView) {
        // Four keyframes spread evenly over 500 ms, about 167 ms per segment. The view shifts from
        // 30 to 100 px and back to 0, then in the last third grows to double size while fading to
        // 0.1 alpha.
        ObjectAnimator tranAnim = ObjectAnimator.ofFloat(mergeView, "translationX", 30, 100, 0, 0);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mergeView, "scaleX", 1.0f, 1.0f, 1.0f, 2.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mergeView, "scaleY", 1.0f, 1.0f, 1.0f, 2.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mergeView, "alpha", 1.0f, 1.0f, 1.0f, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.setDuration(500);  //设置动画时间
        animatorSet.playTogether(tranAnim, scaleXAnim, scaleYAnim, alphaAnim); //设置动画
        animatorSet.start();  //启动动画
        // On end the view is hidden and its scale and alpha are restored to 1, so the next merge
        // starts from full size; translationX already ends at 0 through its keyframes.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mergeView.setVisibility(View.INVISIBLE);
                mergeView.setScaleX(1f);
                mergeView.setScaleY(1f);
                mergeView.setAlpha(1f);
            }
        });
    }

    /**
     * 动画合并展示
     *
     * @param mergeView
     */
    public static void mergeAnimatorToRight(final View mergeView) {
        // Mirror of mergeAnimatorToLeft with negated offsets, shifting the view leftward before
        // the final grow-and-fade; it accepts any View, not only an ImageView.
        ObjectAnimator tranAnim = ObjectAnimator.ofFloat(mergeView, "translationX", -30, -100, 0, 0);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mergeView, "scaleX", 1.0f, 1.0f, 1.0f, 2.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mergeView, "scaleY", 1.0f, 1.0f, 1.0f, 2.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mergeView, "alpha", 1.0f, 1.0f, 1.0f, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.setDuration(500);  //设置动画时间
        animatorSet.playTogether(tranAnim, scaleXAnim, scaleYAnim, alphaAnim); //设置动画
        animatorSet.start();  //启动动画
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mergeView.setVisibility(View.INVISIBLE);
                mergeView.setScaleX(1f);
                mergeView.setScaleY(1f);
                mergeView.setAlpha(1f);
            }
        });
    }


    /**
     * 添加金币动画
     *
     * @param moneyView
     */
    public static void animatorAddJinBi(View moneyView) {
        // Scales about the view's centre (0.5 of its own width and height) up to 1.3 times over
        // 500 ms; without fillAfter, the view snaps back to normal size when it ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());  //在动画开始以及动画结束的地方速率改变比较慢，在中间的时候加速
        scaleAnimation.start();
        //启动动画
        moneyView.startAnimation(scaleAnimation);
    }

    /**
     * 出生动画
     *
     * @param chickView
     */
    public static void animatorBirth(View chickView) {
        // Grows from 0.3 to 1.1 times with a bounce at the end, then returns to normal size
        // because fillAfter is not set.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.1f, 0.3f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new BounceInterpolator());  //结束时回弹
        scaleAnimation.start();
        chickView.startAnimation(scaleAnimation);
    }


    /**
     * 生效动画
     *
     * @param view
     */
    public static void animatorUp(final View view, View anchor) {
        // Shown before the move so the rise is visible even if the view was hidden.
        view.setVisibility(View.VISIBLE);
        int selfHeight = view.getHeight();
        int anchorHeight = anchor.getHeight();
        // Offsets are absolute pixels: the view rises by its own height plus a fifth of the
        // anchor's, using integer division. For example, a 40 px view over a 203 px anchor ends 40
        // + 40 = 80 px higher. Heights are read now, so both views must already be laid out for a
        // non-zero rise.
        TranslateAnimation animation = new TranslateAnimation(1f, 0f, 1f, -(anchorHeight / 5 + selfHeight));
        animation.setDuration(350);
        animation.setFillAfter(true);   //是否保留动画结束后的位置，如果设置为true，则在动画结束后，控件不会返回到初始位置
        animation.setRepeatCount(0);  //重复次数设置，默认为0
        animation.setRepeatMode(Animation.RESTART);   //默认为RESTART，从头开始执行动画，REVERSE则代表每一次的执行其动画顺序和上一次相反
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With fillAfter set, the view stays at the top for another 350 ms; clearAnimation
                // then drops it back to its laid-out place, and it is hidden.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.clearAnimation();
                        view.setVisibility(View.INVISIBLE);
                    }
                }, 350);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 动画放大
     *
     * @param view
     */
    public static void animatorZoom(View view) {
        // Same centre-based pop as animatorAddJinBi, but smaller at 1.2 times and 300 ms, with
        // deceleration.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.start();
        view.startAnimation(scaleAnimation);
    }

    /**
     * 位置移动
     */
    public static void animatorMove(final View chickView, final View targetView) {
        // getLeft and getTop are relative to each view's parent, so the offsets match on screen
        // only when both views share a parent.
        float fromLeftChick = chickView.getLeft();
        float fromTopChick = chickView.getTop();
        float targetLeft = targetView.getLeft();
        float targetTop = targetView.getTop();
        // The chick starts drawn over the target and slides back to its own place. A chick at
        // (100, 50) and a target at (300, 250) start at +200, +200 px and end at 0, 0 after 300
        // ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, -fromLeftChick + targetLeft, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, targetTop - fromTopChick, Animation.ABSOLUTE, 0f);
        animation.setDuration(300);
        animation.setFillAfter(false);   //是否保留动画结束后的位置，如果设置为true，则在动画结束后，控件不会返回到初始位置
        animation.setRepeatCount(0);  //重复次数设置，默认为0
        animation.setRepeatMode(Animation.RESTART);   //默认为RESTART，从头开始执行动画，REVERSE则代表每一次的执行其动画顺序和上一次相反
        chickView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears any property translation the view carries, so it rests exactly at its
                // laid-out position after the slide.
                chickView.setTranslationX(0f);
                chickView.setTranslationY(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public static void backChick(final int touchIndex, final ChickViewLayout chickViewLayout, final View view, final Rect touchRec, int x, int y) {
        // Offset of the release point (x, y) from the slot centre; the view moves that far in the
        // opposite direction, from start offset 1,1 px.
        int fromLeft = x - touchRec.centerX();
        int fromTop = y - touchRec.centerY();
        // With the slot centre at (150, 300) and the release at (190, 260), the offsets are 40 and
        // -40, so the view moves to (-40, +40) px over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(1f, -(fromLeft), 1f, -(fromTop));
        animation.setDuration(300);
        animation.setFillAfter(false);   //是否保留动画结束后的位置，如果设置为true，则在动画结束后，控件不会返回到初始位置
        animation.setRepeatCount(0);  //重复次数设置，默认为0
        animation.setRepeatMode(Animation.RESTART);   //默认为RESTART，从头开始执行动画，REVERSE则代表每一次的执行其动画顺序和上一次相反
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // touchIndex must lie within the 12-slot array. An empty slot is skipped, but the
                // layout is refreshed either way.
                if (GameInfoUtils.getInstance().getChickList()[touchIndex] != null) {
                    GameInfoUtils.getInstance().getChickList()[touchIndex].setTouching(false);
                }
                chickViewLayout.refreshView();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 顶部飞机动画
     *
     * @param context
     * @param view
     */
    public static void flyAnim(final Context context, final View view) {
        // Posted so that getWidth returns the laid-out width used for the off-screen margin.
        view.post(new Runnable() {
            @Override
            public void run() {
                // A flight started earlier for this view is ended before the new one starts.
                Object flight = view.getTag(R.id.fly_anim);
                if (flight instanceof Animator) {
                    ((Animator) flight).cancel();
                }
                List<Animator> animatorList = new ArrayList<>();
                // animator1
                final int offScreenMargin = view.getWidth() * 2;
                // The margin is twice the view's width. A 60 px view on a 1080 px screen flies
                // from -120 to 1200 px and back to -120 in each 40 s pass, and the REVERSE repeat
                // mode runs the next pass backwards.
                final int flightEndX = ScreenUtils.getScreenWidth(context) + offScreenMargin;
                // 横向来回飞
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -offScreenMargin, flightEndX, -offScreenMargin);
                // Each animator is started here and again by the set; both loop until the set is
                // cancelled, when this is called again for the view.
                animator.setDuration(40000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.start();
                animatorList.add(animator);

                // animator2
                final int bobOffset = ScreenUtils.dp2px(context, 3);
                // A vertical bob of 3 dp converted to pixels, following -b, 0, +b, 0 every 2 s and
                // repeating in reverse.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", -bobOffset, 0, bobOffset, 0);
                animator2.setDuration(2000);
                animator2.setRepeatCount(ValueAnimator.INFINITE);
                animator2.setRepeatMode(ObjectAnimator.REVERSE);
                animator2.start();
                animatorList.add(animator2);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The view keeps its previous visibility until the set starts and is made
                        // visible then.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.playTogether(animatorList);
                // Stored under R.id.fly_anim before starting; this is what the cancel check at the
                // top finds on the next call for the same view.
                view.setTag(R.id.fly_anim, animatorSet);
                animatorSet.start();
            }
        });
    }


    /**
     * 动画监听接口
     */
    public interface MyAnimationListener {
        /**
         * 动画开始
         */
        void onAnimationStart();

        /**
         * 动画结束
         */
        void onAnimationEnd();
    }
}
