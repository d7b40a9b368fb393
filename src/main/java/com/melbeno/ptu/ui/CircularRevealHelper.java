/*
 * Shows or hides a view with a circular reveal centred on the view, using ViewAnimationUtils on
 * API 21 and later and a plain visibility change below that. Hiding shrinks the circle from a
 * radius that covers the view down to startRadius and sets INVISIBLE at the end. Showing sets
 * VISIBLE at once and grows the circle outward. The short methods pass a start radius of 0 and a
 * duration of 250 ms.
 */
package com.melbeno.ptu.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularRevealHelper {
    public static final int DEFAULT_START_RADIUS=0;
    public static final long DEFAULT_DURATION=250;

    public static void hideView(View target){
       hideCircular( target,DEFAULT_START_RADIUS,DEFAULT_DURATION);
    }
    @SuppressLint("NewApi")
    public static void hideCircular(final View target,float startRadius,long duration,final AnimatorListenerAdapter... listeners){
        // Below API 21 the view is hidden at once, and no listener is ever called.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            target.setVisibility(View.INVISIBLE);
        }else {
            // A view that is not VISIBLE is left alone, so no animation or listener runs.
            if(target.getVisibility()!=View.VISIBLE)return;
            int x =  target.getWidth() / 2;
            int y = target.getHeight() / 2;
            int w = target.getWidth();
            int h = target.getHeight();
            // The full diagonal plus one is used as the radius; for a 300 by 400 view that gives
            // 501, well past the 250 pixels from the centre to a corner.
            int maxRadius = (int)Math.sqrt(w*w+h*h)+1;
            Animator anim = ViewAnimationUtils.createCircularReveal(target, x, y, maxRadius, startRadius);
            anim.setDuration(duration);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(target!=null){
                        target.setVisibility(View.INVISIBLE);
                        if(listeners!=null){
                            // Only onAnimationEnd is forwarded to the caller's listeners, after
                            // the view has become INVISIBLE; their start, cancel and repeat
                            // callbacks are not called.
                            for(AnimatorListenerAdapter item:listeners){
                                if(item!=null)
                                item.onAnimationEnd(animation);
                            }
                        }
                    }

                }
            });
            anim.start();
        }
    }
    public static void hideCircularWithListeners(final View target,AnimatorListenerAdapter... listeners){
        hideCircular(target,DEFAULT_START_RADIUS,DEFAULT_DURATION,listeners);
    }
    //显示
    public static void showView(View target){
        showCircular( target,DEFAULT_START_RADIUS,DEFAULT_DURATION);
    }
    @SuppressLint("NewApi")
    public static void showCircular(View target,float startRadius,long duration,AnimatorListenerAdapter... listeners){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            target.setVisibility(View.VISIBLE);
        }else{
            int x = target.getWidth() / 2;
            int y = target.getHeight() / 2;
            int w = target.getWidth();
            int h = target.getHeight();
            int maxRadius = (int)Math.sqrt(w*w+h*h)+1;
            Animator anim = ViewAnimationUtils.createCircularReveal(target, x, y, startRadius, maxRadius);
            // The view is made VISIBLE before the reveal starts, so the growing circle is actually
            // drawn.
            target.setVisibility(View.VISIBLE);
            anim.setDuration(duration);
            if(listeners!=null){
                for(AnimatorListenerAdapter item:listeners){
                    // Here the listeners are added to the animator itself, so they receive every
                    // callback, not just the end.
                    if(item!=null)  anim.addListener(item);
                }
            }
            anim.start();
        }

    }
    public static void showCircularWithListeners(View target,AnimatorListenerAdapter... listeners){
        showCircular(target,DEFAULT_START_RADIUS,DEFAULT_DURATION,listeners);
    }
}
