package com.melbeno.ptu.utility;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.norletor.photoerase.util.AnimUtils;

/**
 * View animations of the app. The int types are those of {@link AnimUtils.AnimType} (1001 slide
 * left, 1002 top, 1003 right, 1004 bottom, 1005 fade in, 1006 fade out).
 */
public class ViewAnimUtils {

    /**
     * When set, OverlayPanel slides its panels in from the right instead of the left.
     */
    public static boolean rotationEnabled = false;

    public static void animate(View view, int animType) {
        AnimUtils.enterAnimation(view, animType);
    }

    public static void animateOut(View view, int animType) {
        AnimUtils.exitAnimation(view, animType);
    }

    public static void animateClick(View view) {
        AnimUtils.playClickScale(view);
    }

    public static void clickAnim(View view) {
        AnimUtils.playClickScale(view);
    }

    public static void clickScale(View view) {
        AnimUtils.playClickScale(view);
    }

    public static void playClickAnim(View view) {
        AnimUtils.playClickScale(view);
    }

    public static void playClickAnimation(View view) {
        AnimUtils.playClickScale(view);
    }

    /**
     * Makes the view visible and slides it up from below its bottom edge. The animation always
     * runs, so the listener always gets its callbacks.
     */
    public static void animateShow(View view, int duration, AnimatorListenerAdapter listener) {
        view.setVisibility(View.VISIBLE);
        slide(view, view.getHeight(), 0, duration, listener);
    }

    /**
     * Slides the view down by its height. Visibility is left to the listener.
     */
    public static void animateHide(View view, int duration, AnimatorListenerAdapter listener) {
        slide(view, 0, view.getHeight(), duration, listener);
    }

    private static void slide(View view, float from, float to, int duration, AnimatorListenerAdapter listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void show(View view, int duration, AnimatorListenerAdapter listener) {
        animateShow(view, duration, listener);
    }

    public static void showWithAnim(View view, int duration, AnimatorListenerAdapter listener) {
        animateShow(view, duration, listener);
    }

    public static void hide(View view, int duration, AnimatorListenerAdapter listener) {
        animateHide(view, duration, listener);
    }

    public static void hideWithAnim(View view, int duration, AnimatorListenerAdapter listener) {
        animateHide(view, duration, listener);
    }

    /**
     * Fades a hidden view in.
     */
    public static void showView(View view, int duration) {
        AnimUtils.fadeInWithDuration(view, duration);
    }

    /**
     * Fades a visible view out and then sets it GONE.
     */
    public static void hideView(View view, int duration) {
        AnimUtils.fadeOutAndHide(view, duration);
    }

    public static void showView(View view, int duration, int animType, AnimatorListenerAdapter listener) {
        AnimUtils.enterAnimationWithListener(view, duration, animType, listener);
    }

    public static void hideView(View view, int duration, int animType) {
        AnimUtils.exitAnimationWithDuration(view, duration, animType);
    }

    /**
     * Swaps the two thumbnails: the foreground moves by (offsetX, offsetY) to the background's
     * place and shrinks, the background comes forward.
     */
    public static void switchToBackground(ImageView foreground, ImageView background, float offsetX, float offsetY) {
        AnimUtils.animateImagePairOut(foreground, background, offsetX, offsetY);
    }

    public static void switchToForeground(ImageView foreground, ImageView background, float offsetX, float offsetY) {
        AnimUtils.animateImagePairIn(foreground, background, offsetX, offsetY);
    }
}
