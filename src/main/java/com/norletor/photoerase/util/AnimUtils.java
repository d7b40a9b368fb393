/*
 * Static helpers that run View property animations to show, hide or emphasise views: slides from
 * each edge, fades, fly-outs, scale pops and a paired image move. The enterAnimation and
 * exitAnimation dispatchers map an AnimType code to one slide or fade method. That method checks
 * the view's visibility, sets it VISIBLE when showing, and passes one float property range to
 * animateProperty or animatePropertyInterpolated, which build and start an ObjectAnimator. Before
 * building, those two check the shared animatingViews list, which playClickScale fills while its
 * press animation runs; a slide or fade requested on that view in the meantime does nothing. Show
 * methods that find a view not yet measured wait for the next global layout pass before reading
 * its size.
 */
package com.norletor.photoerase.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; the public constructor makes an instance with no state of its own.
 */
public class AnimUtils {

    /**
     * Duration in milliseconds used by fadeIn, fadeOut, enterAnimation and exitAnimation, none of
     * which take a duration.
     */
    public static final int DEFAULT_DURATION = 250;
    public static boolean enabled = true;
    /**
     * Views whose playClickScale animation is running. Entries are added in onAnimationStart and
     * removed on end or cancel. While a view is in here, animateProperty and
     * animatePropertyInterpolated return without animating it. View does not override equals, so
     * contains and remove match by identity. The list keeps a reference to each view until its
     * click animation finishes.
     */
    private static List<View> animatingViews = new ArrayList<>();
    public AnimUtils() {
    }

    /**
     * Slides a hidden view in from the left by its own width: translationX runs from -width to 0.
     * Example: a 300 px wide view starts at -300 and settles at 0. A view that is already VISIBLE
     * is left untouched. The listener may be null, and otherwise receives the animator's
     * callbacks.
     */
    public static void slideInFromLeft(final View view,
                                       final int duration,
                                       final AnimatorListenerAdapter animatorListenerAdapter) {
        // GONE and INVISIBLE both count as hidden. Making the view VISIBLE first lets a GONE view
        // be measured in the coming layout pass.
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // A zero width or height means the view has not been laid out yet, so -getWidth()
            // would give a start of 0 and the slide would not move. The animation is therefore
            // deferred until a layout pass has run.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        animateProperty(view, "translationX", -view.getWidth(), 0,
                                duration, animatorListenerAdapter);
                        // Removing the listener after its first call keeps later layout passes
                        // from restarting the slide.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                // The view is already sized, so the offset is read now and the slide starts at
                // once. If playClickScale is running on this view, animateProperty skips the slide
                // and the view stays visible at its current translation.
                animateProperty(view, "translationX", -view.getWidth(), 0, duration,
                        animatorListenerAdapter);
            }
        }
    }

    /**
     * Same flow as slideInFromLeft, but the interpolator goes to animatePropertyInterpolated. A
     * null interpolator leaves the animator's default easing in place.
     */
    public static void slideInFromLeftInterpolated(final View view,
                                                   final int duration,
                                                    final TimeInterpolator interpolator,
                                                   final AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // Deferral for an unmeasured view, as in slideInFromLeft; the interpolator is captured
            // by the layout callback.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        animatePropertyInterpolated(view, "translationX", -view.getWidth(), 0,
                                duration, interpolator, animatorListenerAdapter);
                        // One-shot: the callback unregisters itself so a later layout cannot start
                        // a second slide.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                animatePropertyInterpolated(view, "translationX", -view.getWidth(), 0, duration,
                        interpolator, animatorListenerAdapter);
            }
        }
    }

    /**
     * Mirror of slideInFromLeft: translationX runs from +width to 0. A 300 px wide view therefore
     * starts 300 px right of its laid-out position.
     */
    public static void slideInFromRight(final View view, final int duration,
                                        final AnimatorListenerAdapter animatorListenerAdapter) {

        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // An unmeasured view would give a start of 0, so the slide waits for layout to supply
            // the width.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        animateProperty(view, "translationX", view.getWidth(), 0,
                                duration, animatorListenerAdapter);
                        // Unregistering after the first layout callback makes the slide run once
                        // per call.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                });
            } else {
                animateProperty(view, "translationX", view.getWidth(), 0, duration,
                        animatorListenerAdapter);
            }
        }
    }



    /**
     * Right-edge slide with a caller-chosen interpolator; otherwise identical to slideInFromRight.
     */
    public static void slideInFromRightInterpolated(final View view, final int duration, final TimeInterpolator interpolator,
                                        final AnimatorListenerAdapter animatorListenerAdapter) {

        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // The width is needed for the start value, so a zero size postpones the slide until
            // the next global layout.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        animatePropertyInterpolated(view, "translationX", view.getWidth(), 0,
                                duration,interpolator, animatorListenerAdapter);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                });
            } else {
                animatePropertyInterpolated(view, "translationX", view.getWidth(), 0, duration,
                        interpolator, animatorListenerAdapter);
            }
        }
    }

    /**
     * Moves a VISIBLE view right by its full width, with translationX going from 0 to width; GONE
     * and INVISIBLE views are ignored. After the end the translation stays at width. The slide-in
     * methods set their own start value, so a later slide-in brings the view back.
     */
    public static void slideOutToRight(View view, int duration,
                                       android.animation.AnimatorListenerAdapter animatorListenerAdapter) {

        if (view.getVisibility() == View.VISIBLE) {
            // With no caller listener, a default one sets the view GONE when the slide ends. A
            // caller-supplied listener replaces that default, so the view then stays VISIBLE,
            // shifted off to the side, unless that listener hides it.
            if (animatorListenerAdapter == null) {
                animatorListenerAdapter = new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }

            // The width is read immediately with no layout wait. A visible view that still reports
            // width 0 gets a 0-to-0 animation.
            animateProperty(view, "translationX", 0, view.getWidth(), duration,
                    animatorListenerAdapter);
        }
    }

    /**
     * Interpolated version of slideOutToRight, with the same default-listener rule.
     */
    public static void slideOutToRightInterpolated(View view, int duration,
                                       TimeInterpolator interpolator, android.animation.AnimatorListenerAdapter
                                                           animatorListenerAdapter) {

        if (view.getVisibility() == View.VISIBLE) {
            // The default listener exists only when the caller passes null; any other listener is
            // responsible for hiding the view.
            if (animatorListenerAdapter == null) {
                animatorListenerAdapter = new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }

            animatePropertyInterpolated(view, "translationX", 0, view.getWidth(), duration,
                    interpolator, animatorListenerAdapter);
        }
    }



    /**
     * Rotates from the current angle to either 0 or 180. rotateValue only takes part in the
     * comparison and is never applied as an angle. Example: rotation 0 and rotateValue 90 give 90,
     * not above 180, so the target is 180. Rotation 180 and rotateValue 90 give 270, so the target
     * is 0. With rotateValue 0 and rotation 180 the sum is 180, not above 180, so the view
     * animates from 180 to 180.
     */
    public static void toggleRotation(View view, int rotateValue, int duration) {
        float startValue = view.getRotation();
        float average;
        average = ((rotateValue + startValue) > 180) ? 0 : 180;
        animateProperty(view, "rotation", startValue, average, duration, null);
    }

    /**
     * Slides a hidden view down into place from above: translationY runs from -height to 0. A 120
     * px tall view starts 120 px above its layout position.
     */
    public static void slideInFromTop(final View view, final int duration,
                                      final android.animation.AnimatorListenerAdapter animatorListenerAdapter) {

        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // The height is what matters here, but either dimension being 0 marks the view as not
            // yet laid out, so the slide waits for layout.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(
                        new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                animateProperty(view, "translationY", -view.getHeight(), 0,
                                        duration, animatorListenerAdapter);
                                // Unregistering the callback keeps the slide from repeating on
                                // later layouts.
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                        });
            } else {
                animateProperty(view, "translationY", -view.getHeight(), 0, duration,
                        animatorListenerAdapter);
            }

        }
    }

    /**
     * Top-edge slide with an interpolator. The interpolator parameter is not final, but it is
     * never reassigned, so the layout callback can capture it.
     */
    public static void slideInFromTopInterpolated(final View view, final int duration,
                                      TimeInterpolator interpolator, final android.animation.AnimatorListenerAdapter animatorListenerAdapter) {

        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // Defers the slide until layout gives the view a real height.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(
                        new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                animatePropertyInterpolated(view, "translationY", -view.getHeight(), 0,
                                        duration, interpolator, animatorListenerAdapter);
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                        });
            } else {
                animatePropertyInterpolated(view, "translationY", -view.getHeight(), 0, duration,
                        interpolator, animatorListenerAdapter);
            }

        }
    }

    /**
     * Moves a VISIBLE view up by its height, with translationY going from 0 to -height. The view
     * is hidden with GONE at the end only when no listener is supplied.
     */
    public static void slideOutToTop(final View view, final int duration,
                                      final android.animation.AnimatorListenerAdapter animatorListenerAdapter) {

            if (view.getVisibility() == View.VISIBLE) {
                // The final parameter cannot be reassigned, so a local holds either the caller's
                // listener or the default one.
                AnimatorListenerAdapter listener = animatorListenerAdapter;
                if (listener == null) {
                    listener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            super.onAnimationEnd(animation);
                            if (null != view) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    };
                }

                // The height is read now. A visible view of height 0 produces no movement, but the
                // default listener still hides it when the zero-distance animation ends.
                animateProperty(view, "translationY", 0, -view.getHeight(), duration,
                        listener);
            }

    }
    /**
     * Interpolated version of slideOutToTop, with the same listener substitution.
     */
    public static void slideOutToTopInterpolated(final View view, final int duration, TimeInterpolator interpolator,
                                      final android.animation.AnimatorListenerAdapter animatorListenerAdapter) {

        if (view.getVisibility() == View.VISIBLE) {
            AnimatorListenerAdapter listener = animatorListenerAdapter;
            if (listener == null) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        if (null != view) {
                            view.setVisibility(View.GONE);
                        }
                    }
                };
            }

            // If the view is registered by playClickScale, nothing starts, so even the default
            // hide listener does not run and the view stays VISIBLE.
            animatePropertyInterpolated(view, "translationY", 0, -view.getHeight(), duration, interpolator,
                    listener);
        }

    }

    /**
     * Moves a VISIBLE view up by three times its height and then sets it INVISIBLE, so it keeps
     * its layout space. Example: height 80 gives translationY 0 to -240. No caller listener can be
     * passed.
     */
    public static void flyOutUp(final View view, final int duration) {
        if (view.getVisibility() == View.VISIBLE) {
            animateProperty(view, "translationY", 0, -view.getHeight() * 3, duration,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }





    /**
     * Maps an AnimType code to one show method, using DEFAULT_DURATION and no listener. FADE_OUT
     * is routed to fadeOutAndHide, so this call can also hide a view. Codes outside AnimType match
     * no case and do nothing.
     */
    public static void enterAnimation(View view, @AnimType int animType) {

        switch (animType) {
            case AnimType.SLIDE_LEFT:
                slideInFromLeft(view, DEFAULT_DURATION, null);
                break;
            case AnimType.SLIDE_TOP:
                slideInFromTop(view, DEFAULT_DURATION, null);
                break;
            case AnimType.SLIDE_RIGHT:
                slideInFromRight(view, DEFAULT_DURATION, null);
                break;
            case AnimType.SLIDE_BOTTOM:
                slideInFromBottom(view, DEFAULT_DURATION, null);
                break;
            case AnimType.FADE_IN:
                // Unlike the slide cases, fadeInWithDuration does not wait for layout and takes no
                // listener.
                fadeInWithDuration(view, DEFAULT_DURATION);
                break;
            case AnimType.FADE_OUT:
                fadeOutAndHide(view, DEFAULT_DURATION);
                break;
        }
    }

    /**
     * Same mapping as enterAnimation, with a caller-chosen duration in milliseconds.
     */
    public static void enterAnimationWithDuration(View view, int duration,
                                                        @AnimType int animType) {

        switch (animType) {
            case AnimType.SLIDE_LEFT:
                slideInFromLeft(view, duration, null);
                break;
            case AnimType.SLIDE_TOP:
                slideInFromTop(view, duration, null);
                break;
            case AnimType.SLIDE_RIGHT:
                slideInFromRight(view, duration, null);
                break;
            case AnimType.SLIDE_BOTTOM:
                slideInFromBottom(view, duration, null);
                break;
            case AnimType.FADE_IN:
                // A duration of 0 still goes through the animator, which jumps straight to the end
                // value.
                fadeInWithDuration(view, duration);
                break;
            case AnimType.FADE_OUT:
                fadeOutAndHide(view, duration);
                break;
        }
    }

    /**
     * Same mapping, with the listener passed through. FADE_IN uses fadeInIfSized, which waits for
     * layout like the slides do. FADE_OUT uses fadeOutWithListener, which does not hide the view
     * itself.
     */
    public static void enterAnimationWithListener(View view, int duration,
                                                             @AnimType int animType, AnimatorListenerAdapter listenerAdapter) {

        switch (animType) {
            case AnimType.SLIDE_LEFT:
                slideInFromLeft(view, duration, listenerAdapter);
                break;
            case AnimType.SLIDE_TOP:
                slideInFromTop(view, duration, listenerAdapter);
                break;
            case AnimType.SLIDE_RIGHT:
                slideInFromRight(view, duration, listenerAdapter);
                break;
            case AnimType.SLIDE_BOTTOM:
                slideInFromBottom(view, duration, listenerAdapter);
                break;
            case AnimType.FADE_IN:
                fadeInIfSized(view, duration, listenerAdapter);
                break;
            case AnimType.FADE_OUT:
                // The view ends at alpha 0 but stays VISIBLE unless listenerAdapter changes that.
                fadeOutWithListener(view, duration, listenerAdapter);
                break;
        }
    }
    /**
     * Adds an interpolator for the four slide cases. The two fade cases do not accept it and run
     * with default easing.
     */
    public static void enterAnimationWithInterpolator(View view, int duration,
                                                     @AnimType int animType, TimeInterpolator interpolator, AnimatorListenerAdapter listenerAdapter) {

        switch (animType) {
            case AnimType.SLIDE_LEFT:
                slideInFromLeftInterpolated(view, duration, interpolator,listenerAdapter);
                break;
            case AnimType.SLIDE_TOP:
                slideInFromTopInterpolated(view, duration, interpolator,listenerAdapter);
                break;
            case AnimType.SLIDE_RIGHT:
                slideInFromRightInterpolated(view, duration, interpolator,listenerAdapter);
                break;
            case AnimType.SLIDE_BOTTOM:
                slideInFromBottomInterpolated(view, duration, interpolator,listenerAdapter);
                break;
            case AnimType.FADE_IN:
                fadeInIfSized(view, duration, listenerAdapter);
                break;
            case AnimType.FADE_OUT:
                fadeOutWithListener(view, duration, listenerAdapter);
                break;
        }
    }
    public static void exitAnimation(View view, int animType) {

        switch (animType) {
            case AnimType.SLIDE_LEFT:
                // A null listener makes slideOutToLeft install its default, which hides the view
                // when the slide ends.
                slideOutToLeft(view, DEFAULT_DURATION, null);
                break;
            case AnimType.SLIDE_TOP:
                slideOutToTop(view, DEFAULT_DURATION, null);
                break;
            case AnimType.SLIDE_RIGHT:
                slideOutToRight(view, DEFAULT_DURATION, null);
                break;
            case AnimType.SLIDE_BOTTOM:
                slideOutToBottom(view, DEFAULT_DURATION, null);
                break;
            case AnimType.FADE_IN:
                fadeInWithDuration(view, DEFAULT_DURATION);
                break;
            case AnimType.FADE_OUT:
                fadeOutAndHide(view, DEFAULT_DURATION);
                break;
        }
    }

    /**
     * Exit mapping with a caller-chosen duration; the slide cases still get the default hide
     * listener because null is passed.
     */
    public static void exitAnimationWithDuration(View view, int duration,
                                                 @AnimType int animType) {

        switch (animType) {
            case AnimType.SLIDE_LEFT:
                slideOutToLeft(view, duration, null);
                break;
            case AnimType.SLIDE_TOP:
                slideOutToTop(view, duration, null);
                break;
            case AnimType.SLIDE_RIGHT:
                slideOutToRight(view, duration, null);
                break;
            case AnimType.SLIDE_BOTTOM:
                slideOutToBottom(view, duration, null);
                break;
            case AnimType.FADE_IN:
                fadeInWithDuration(view, duration);
                break;
            case AnimType.FADE_OUT:
                fadeOutAndHide(view, duration);
                break;
        }
    }


    /**
     * Exit mapping with the caller's listener. A non-null listener replaces each slide-out's
     * default, so the view is not set GONE unless the listener does it.
     */
    public static void exitAnimationWithListener(View view, int duration,
                                                 @AnimType int animType, AnimatorListenerAdapter listenerAdapter) {

        switch (animType) {
            case AnimType.SLIDE_LEFT:
                slideOutToLeft(view, duration, listenerAdapter);
                break;
            case AnimType.SLIDE_TOP:
                slideOutToTop(view, duration, listenerAdapter);
                break;
            case AnimType.SLIDE_RIGHT:
                slideOutToRight(view, duration, listenerAdapter);
                break;
            case AnimType.SLIDE_BOTTOM:
                slideOutToBottom(view, duration, listenerAdapter);
                break;
            case AnimType.FADE_IN:
                fadeInIfSized(view, duration, listenerAdapter);
                break;
            case AnimType.FADE_OUT:
                fadeOutWithListener(view, duration, listenerAdapter);
                break;
        }
    }

    /**
     * Interpolated exit mapping; only the slide cases use the interpolator.
     */
    public static void exitAnimationWithInterpolator(View view, int duration,
                                                     @AnimType int animType, TimeInterpolator interpolator, AnimatorListenerAdapter listenerAdapter) {

        switch (animType) {
            case AnimType.SLIDE_LEFT:
                slideOutToLeftInterpolated(view, duration, interpolator,listenerAdapter);
                break;
            case AnimType.SLIDE_TOP:
                slideOutToTopInterpolated(view, duration, interpolator,listenerAdapter);
                break;
            case AnimType.SLIDE_RIGHT:
                slideOutToRightInterpolated(view, duration, interpolator,listenerAdapter);
                break;
            case AnimType.SLIDE_BOTTOM:
                slideOutToBottomInterpolated(view, duration, interpolator,listenerAdapter);
                break;
            case AnimType.FADE_IN:
                fadeInIfSized(view, duration, listenerAdapter);
                break;
            case AnimType.FADE_OUT:
                fadeOutWithListener(view, duration, listenerAdapter);
                break;
        }
    }


    /**
     * Shrinks a view to nothing on both axes while fading it out, all in one set. Visibility is
     * not changed and animatingViews is not consulted. Afterwards the view remains at scale 0 and
     * alpha 0 until something resets those properties.
     */
    public static void scaleOut(View view, int duration, AnimatorListenerAdapter listener) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1F, 0); // 淡出
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0); // X轴放大0倍
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0); // Y轴放大0倍
        AnimatorSet set = new AnimatorSet();
        // 三个动画同时执行
        set.play(alpha).with(scaleX).with(scaleY);
        // A duration set on the AnimatorSet overrides each child's duration, so all three
        // animations end together.
        set.setDuration(duration);
        // The listener is optional; when given, it observes the whole set rather than a single
        // child.
        if (null != listener) {
            set.addListener(listener);
        }
        set.start();
    }
    /**
     * 弹出效果，时长固定
     */
    public static void popIn(View popShow, int popDuration, AnimatorListenerAdapter listener) {
        // 透明度动画0到1.0
        ObjectAnimator alpha_start = ObjectAnimator.ofFloat(popShow, "alpha", 0, 1).setDuration(130L);
        // x方向放大动画 0.7倍到1.05倍
        ObjectAnimator three_1_x = ObjectAnimator.ofFloat(popShow, "scaleX", 0.7f, 1.05f).setDuration(165L);
        // y方向放大动画 0.7倍到1.05倍
        ObjectAnimator three_1_y = ObjectAnimator.ofFloat(popShow, "scaleY", 0.7f, 1.05f).setDuration(165L);
        // x方向缩小动画 1.05倍到0.95倍
        ObjectAnimator three_2_x = ObjectAnimator.ofFloat(popShow, "scaleX", 1.05f, 0.95f);
        // y方向缩小动画 1.05倍到0.95倍
        ObjectAnimator three_2_y = ObjectAnimator.ofFloat(popShow, "scaleY", 1.05f, 0.95f);
        // Start delays stagger the phases inside one set, whose children all begin together.
        // Growth from 0.7 to 1.05 takes 0 to 165 ms, and shrinking from 1.05 to 0.95 takes 165 to
        // 270 ms.
        three_2_x.setStartDelay(165L);
        three_2_x.setDuration(105L);
        three_2_y.setStartDelay(165L);
        three_2_y.setDuration(105L);
        // x方向放大动画 0.95倍到1.0倍
        ObjectAnimator four_x = ObjectAnimator.ofFloat(popShow, "scaleX", 0.95f, 1.0f);
        // y方向放大动画 0.95倍到1.0倍
        ObjectAnimator four_y = ObjectAnimator.ofFloat(popShow, "scaleY", 0.95f, 1.0f);
        // The final settle from 0.95 to 1.0 starts at 270 ms and ends at 330 ms (270 + 60), which
        // is where the pop finishes.
        four_x.setStartDelay(270L);
        four_y.setStartDelay(270L);
        four_x.setDuration(60L);
        four_y.setDuration(60L);

        // No duration is set on the set itself, so each child keeps its own duration and delay;
        // setting one here would override the 130, 165, 105 and 60 ms values.
        AnimatorSet s = new AnimatorSet();
        s.play(alpha_start)
                .with(three_1_x)
                .with(three_1_y)
                .with(three_2_x)
                .with(three_2_y)
                .with(four_x)
                .with(four_y);
        // The set ends when its last child ends, so the listener's onAnimationEnd arrives after
        // about 330 ms, not 130.
        if (null != listener) {
            s.addListener(listener);
        }
        s.start();
    }

    /**
     * Brings two images back to rest from opposite offsets while scaling them to 1.0. The top
     * image starts at (camTransX - 20, camTransY - 20) and 0.7 scale. The bottom image starts at
     * the mirrored offset (20 - camTransX, 20 - camTransY) and 1.3 scale. Example: camTransX 100
     * puts the top at x 80 and the bottom at x -80.
     */
    public static void animateImagePairIn(final ImageView topImage,
                                          final ImageView bottomImage, final float camTransX, final float camTransY) {
        ObjectAnimator vv = ObjectAnimator.ofFloat(topImage, "translationX", camTransX - 20, 0);
        ObjectAnimator vv2 = ObjectAnimator.ofFloat(topImage, "translationY", camTransY - 20, 0);

        ObjectAnimator vv3 = ObjectAnimator.ofFloat(bottomImage, "translationX", 20 - camTransX, 0);
        ObjectAnimator vv4 = ObjectAnimator.ofFloat(bottomImage, "translationY", 20 - camTransY, 0);

        ObjectAnimator sca3 = ObjectAnimator.ofFloat(topImage, "scaleX", 0.7F, 1.0F);
        ObjectAnimator sca4 = ObjectAnimator.ofFloat(topImage, "scaleY", 0.7F, 1.0F);

        ObjectAnimator sca5 = ObjectAnimator.ofFloat(bottomImage, "scaleX", 1.3F, 1.0F);
        ObjectAnimator sca6 = ObjectAnimator.ofFloat(bottomImage, "scaleY", 1.3F, 1.0F);

        AnimatorSet s = new AnimatorSet();
        s.play(vv)
                .with(vv2)
                .with(vv3)
                .with(vv4)
                .with(sca3)
                .with(sca4)
                .with(sca5)
                .with(sca6);
        // The 500 ms on the set overrides the children's defaults, so all eight animations run for
        // the same time.
        s.setDuration(500);

        s.start();
    }

    /**
     * Slides a hidden view up into place from below: translationY runs from +height to 0. A 200 px
     * tall view starts 200 px below its layout position.
     */
    public static void slideInFromBottom(final View view, final int duration,
                                         final android.animation.AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // An unmeasured view would start at offset 0, so the slide waits for the next global
            // layout.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        animateProperty(view, "translationY", view.getHeight(), 0, duration,
                                animatorListenerAdapter);
                        // Unregistering after the first callback keeps the slide from repeating on
                        // later layouts.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                animateProperty(view, "translationY", view.getHeight(), 0, duration,
                        animatorListenerAdapter);
            }

        }
    }

    /**
     * Slides a hidden view up from below while reporting each frame to the update listener. It
     * does not wait for layout, so an unmeasured view starts at offset 0 and does not move. It
     * goes through animatePropertyWithUpdate, which does not check animatingViews.
     */
    public static void slideInFromBottomWithUpdate(final View view, final int duration,
                                         final android.animation.AnimatorListenerAdapter animatorListenerAdapter,
                                                   final ValueAnimator.AnimatorUpdateListener listener) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            animatePropertyWithUpdate(view, "translationY", view.getHeight(), 0, duration,
                    animatorListenerAdapter, listener);
        }
    }

    /**
     * Bottom-edge slide with an interpolator, with the same layout deferral as slideInFromBottom.
     */
    public static void slideInFromBottomInterpolated(final View view, final int duration, TimeInterpolator interpolator,
                                         final android.animation.AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // The height is needed for the start value, so a view of size 0 postpones the slide.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        animatePropertyInterpolated(view, "translationY", view.getHeight(), 0, duration, interpolator,
                                animatorListenerAdapter);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                animatePropertyInterpolated(view, "translationY", view.getHeight(), 0, duration, interpolator,
                        animatorListenerAdapter);
            }

        }
    }

    /**
     * Moves a VISIBLE view down by its height, with translationY going from 0 to height. The view
     * is set GONE at the end only when the caller passes no listener.
     */
    public static void slideOutToBottom(final View view, final int duration,
                                        final android.animation.AnimatorListenerAdapter animatorListenerAdapter) {

        if (view.getVisibility() == View.VISIBLE) {
            AnimatorListenerAdapter listener = animatorListenerAdapter;
            if (listener == null) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }

            // If playClickScale has this view registered, nothing runs and even the default hide
            // listener is not called.
            animateProperty(view, "translationY", 0, view.getHeight(), duration, listener);
        }

    }

    /**
     * Moves a VISIBLE view down by three heights while reporting frames. Visibility is left to the
     * caller's listeners. Example: height 50 gives translationY 0 to 150.
     */
    public static void flyOutDownWithUpdate(final View view, final int duration,
                                                  final android.animation.AnimatorListenerAdapter animatorListenerAdapter, ValueAnimator.AnimatorUpdateListener listener) {
        if (view.getVisibility() == View.VISIBLE) {
            animatePropertyWithUpdate(view, "translationY", 0, view.getHeight() * 3, duration, animatorListenerAdapter, listener);
        }
    }

    /**
     * Interpolated version of slideOutToBottom, with the same null-listener default.
     */
    public static void slideOutToBottomInterpolated(final View view, final int duration, TimeInterpolator interpolator,
                                        final android.animation.AnimatorListenerAdapter animatorListenerAdapter) {

        if (view.getVisibility() == View.VISIBLE) {
            AnimatorListenerAdapter listener = animatorListenerAdapter;
            if (listener == null) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }

            animatePropertyInterpolated(view, "translationY", 0, view.getHeight(), duration, interpolator,
                    listener);
        }

    }

    /**
     * Moves a VISIBLE view down by three times its height and then sets it INVISIBLE, so its
     * layout space is kept. Example: height 60 gives translationY 0 to 180.
     */
    public static void flyOutDown(final View view, final int duration) {
        if (view.getVisibility() == View.VISIBLE) {
            animateProperty(view, "translationY", 0, view.getHeight() * 3, duration,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }




    /**
     * Plays a short press bounce on any view. A second call while the bounce is running returns at
     * once, and slides or fades requested on the view during the bounce are skipped.
     */
    public static void playClickScale(View view) {
        // Membership means a bounce is already running on this exact view instance.
        if (animatingViews.contains(view)) {
            // Already playing the click animation
            return;
        }
        // Logs at error level on every accepted call.
        Log.e("AnimUtils", "setClickSmallScaleAnim");
        // 缩放动画，先放大，再缩小，再还原
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                view.getScaleX(), view.getScaleX() + 0.15F, view.getScaleX() - 0.15F, view.getScaleX());

        // Both axes use four keyframes taken from the current scale, so the view ends where it
        // started. From 1.0 it goes to 1.15, then 0.85, then back to 1.0. The keyframes are evenly
        // spaced across the 200 ms that the set imposes.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                view.getScaleY(), view.getScaleY() + 0.15F, view.getScaleY() - 0.15F, view.getScaleY());

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.setDuration(200L);
        // This listener keeps animatingViews in step with the set: the view joins when the set
        // starts and leaves when it ends or is cancelled.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Animator.cancel reports cancel and then end, so removal runs twice. The second
                // remove finds nothing and returns false without error.
                animatingViews.remove(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatingViews.remove(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // From this point until end or cancel, animateProperty and
                // animatePropertyInterpolated skip this view.
                animatingViews.add(view);
            }
        });
        set.start();
    }
    /**
     * Shorthand for fadeInWithDuration with DEFAULT_DURATION (250 ms).
     */
    public static void fadeIn(final View view) {
        fadeInWithDuration(view, DEFAULT_DURATION);
    }

    /**
     * Makes a hidden view VISIBLE and animates alpha from 0 to 1. There is no layout wait and no
     * listener, and a view that is already VISIBLE is left as it is.
     */
    public static void fadeInWithDuration(final View view, final int duration) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            animateProperty(view, "alpha", 0, 1, duration, null);
        }
    }

    /**
     * Fade-in that, like the slides, waits for a first layout when the view has no size yet, and
     * forwards the caller's listener. Alpha runs from 0 to 1.
     */
    public static void fadeInIfSized(final View view, final int duration,
                                      final AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
            // The fade does not use the size; a zero size is taken only as a sign that layout has
            // not run, and the fade starts after it does.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                ViewTreeObserver vto = view.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        animateProperty(view, "alpha", 0, 1, duration,
                                animatorListenerAdapter);
                        // Self-removal makes the deferred fade run once.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                animateProperty(view, "alpha", 0, 1, duration,
                        animatorListenerAdapter);
            }
        }
    }


    /**
     * Shorthand for fadeOutAndHide with DEFAULT_DURATION (250 ms).
     */
    public static void fadeOut(final View view) {
        fadeOutAndHide(view, DEFAULT_DURATION);
    }

    /**
     * Fades a VISIBLE view from alpha 1 to 0 and sets it GONE at the end. Alpha stays 0
     * afterwards, and the fade-in methods start from 0 anyway.
     */
    public static void fadeOutAndHide(final View view, final int duration) {
        if (view.getVisibility() == View.VISIBLE) {
            animateProperty(view, "alpha", 1, 0, duration, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fades a VISIBLE view to alpha 0 without hiding it. Any visibility change at the end is up to
     * listenerAdapter, which may be null.
     */
    public static void fadeOutWithListener(final View view, final int durationMillis,
                                           AnimatorListenerAdapter listenerAdapter) {
        if (view.getVisibility() == View.VISIBLE) {
            animateProperty(view, "alpha", 1, 0, durationMillis, listenerAdapter);
        }
    }

    /**
     * Same result as fadeOutAndHide: alpha goes from 1 to 0 and the view is then set GONE. The
     * only difference is that the end callback first calls the base adapter method.
     */
    public static void fadeOutAndHideOnEnd(final View view, final int duration) {
        if (view.getVisibility() == View.VISIBLE) {
            animateProperty(view, "alpha", 1, 0, duration, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }




    /**
     * Reverse of animateImagePairIn. Over 500 ms the top image moves to (camTransX - 20, camTransY
     * - 20) and shrinks to 0.7, while the bottom image moves to the mirrored offset and grows to
     * 1.3. Visibility is unchanged.
     */
    public static void animateImagePairOut(final ImageView topImage,
                                           final ImageView bottomImage, final float camTransX, final float camTransY) {
        ObjectAnimator vv = ObjectAnimator.ofFloat(topImage, "translationX", 0, camTransX - 20);
        ObjectAnimator vv2 = ObjectAnimator.ofFloat(topImage, "translationY", 0, camTransY - 20);
        ObjectAnimator vv3 = ObjectAnimator.ofFloat(bottomImage, "translationX", 0, 20 - camTransX);
        ObjectAnimator vv4 = ObjectAnimator.ofFloat(bottomImage, "translationY", 0, 20 - camTransY);

        ObjectAnimator sca3 = ObjectAnimator.ofFloat(topImage, "scaleX", 1.0F, 0.7F);
        ObjectAnimator sca4 = ObjectAnimator.ofFloat(topImage, "scaleY", 1.0F, 0.7F);

        ObjectAnimator sca5 = ObjectAnimator.ofFloat(bottomImage, "scaleX", 1.0F, 1.3F);
        ObjectAnimator sca6 = ObjectAnimator.ofFloat(bottomImage, "scaleY", 1.0F, 1.3F);

        AnimatorSet s = new AnimatorSet();

        s.play(vv)
                .with(vv2)
                .with(vv3)
                .with(vv4)
                .with(sca3)
                .with(sca4)
                .with(sca5)
                .with(sca6);
        // The set's duration applies to all eight children.
        s.setDuration(500);

        s.start();
    }





    /**
     * One blink: alpha goes from 1 to 0 and back to 1 over 400 ms, 200 ms each way with evenly
     * spaced keyframes. It runs whatever the visibility, and it ignores animatingViews.
     */
    public static void blinkAlpha(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F, 1F);
        animator.setDuration(400);
        animator.start();
    }


    /**
     * Moves a VISIBLE view left by its full width, with translationX going from 0 to -width. The
     * view is set GONE at the end only when no listener is supplied.
     */
    public static void slideOutToLeft(final View view, final int duration,
                                      final AnimatorListenerAdapter animatorListenerAdapter) {

        if (view.getVisibility() == View.VISIBLE) {
            AnimatorListenerAdapter listener = animatorListenerAdapter;
            // A null listener is replaced by one that hides the view; a caller's listener takes
            // over that responsibility.
            if (listener == null) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }

            animateProperty(view, "translationX", 0, -view.getWidth(), duration, listener);
        }
    }

    /**
     * Interpolated version of slideOutToLeft with the same null-listener default.
     */
    public static void slideOutToLeftInterpolated(final View view, final int duration, TimeInterpolator interpolator,
                                                  final AnimatorListenerAdapter animatorListenerAdapter) {

        if (view.getVisibility() == View.VISIBLE) {
            AnimatorListenerAdapter listener = animatorListenerAdapter;
            if (listener == null) {
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                };
            }

            animatePropertyInterpolated(view, "translationX", 0, -view.getWidth(), duration, interpolator,
                    listener);
        }
    }

    /**
     * Builds and starts one float ObjectAnimator with optional end-state and per-frame listeners.
     * Unlike animateProperty, it does not consult animatingViews.
     */
    public static void animatePropertyWithUpdate(View view, final String propertyName, final float fromValue,
                                   float toValue, int durationMillis, AnimatorListenerAdapter listenerAdapter, ValueAnimator.AnimatorUpdateListener listener) {
        ObjectAnimator propertyAnimator = ObjectAnimator.ofFloat(
                view, propertyName, fromValue, toValue).setDuration(durationMillis);
        if (null != listenerAdapter) {
            propertyAnimator.addListener(listenerAdapter);
        }
        if (null != listener) {
            propertyAnimator.addUpdateListener(listener);
        }
        propertyAnimator.start();
    }

    /**
     * Core animator used by the slide and fade methods. propertyName is resolved to a float setter
     * on the view, for example "translationX" to setTranslationX. The animation runs from
     * fromValue to toValue over durationMillis. It returns without doing anything while
     * playClickScale has the view registered, so the caller's listener is then never called.
     */
    public static void animateProperty(View view, final String propertyName, final float fromValue, float toValue, int durationMillis, AnimatorListenerAdapter listenerAdapter) {
        if (animatingViews.contains(view)) {
            // Skip while the click scale animation is running
            return;
        }

        ObjectAnimator propertyAnimator = ObjectAnimator.ofFloat(
                view, propertyName, fromValue, toValue).setDuration(durationMillis);
        propertyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // The caller's listener is optional. When given, it is added after the built-in adapter,
        // which only calls the empty base methods.
        if (null != listenerAdapter) {
            propertyAnimator.addListener(listenerAdapter);
        }
        propertyAnimator.start();
    }

    /**
     * Same as animateProperty, plus an optional interpolator. With null, the animator keeps its
     * default accelerate-decelerate easing.
     */
    public static void animatePropertyInterpolated(View view, final String propertyName, final float fromValue, float toValue, int durationMillis, TimeInterpolator interpolator, AnimatorListenerAdapter listenerAdapter) {
        // As in animateProperty, a view with a click bounce in progress is skipped entirely,
        // including the caller's listener.
        if (animatingViews.contains(view)) {
            // Skip while the click scale animation is running
            return;
        }

        ObjectAnimator propertyAnimator = ObjectAnimator.ofFloat(
                view, propertyName, fromValue, toValue).setDuration(durationMillis);
        if (null != interpolator) {
            propertyAnimator.setInterpolator(interpolator);
        }
        propertyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // Optional caller listener; the slide-out methods rely on it to set GONE when they
        // supplied the default.
        if (null != listenerAdapter) {
            propertyAnimator.addListener(listenerAdapter);
        }
        propertyAnimator.start();
    }

    /**
     * Integer codes for the dispatchers, kept only at source level. The six values 1001 to 1006
     * are distinct, so each matches exactly one case in every switch; any other int matches none
     * and the dispatcher does nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimType {
        int SLIDE_LEFT = 1001;
        int SLIDE_TOP = 1002;
        int SLIDE_RIGHT = 1003;
        int SLIDE_BOTTOM = 1004;
        int FADE_IN = 1005;
        int FADE_OUT = 1006;
    }
}
