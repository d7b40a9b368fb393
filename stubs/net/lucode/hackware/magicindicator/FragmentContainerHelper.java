// Replacement of MagicIndicator 1.7.0 (com.github.hackware1993, JitPack only, not served here)'s
// FragmentContainerHelper: drives MagicIndicators without a ViewPager (for example over a fragment
// container): handlePageSelected moves them to a tab, scrolling there over a short animation (at once when
// there is no tab to scroll from or to).
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves every attached MagicIndicator to the selected tab, animating the scroll from the last tab
 * over a fixed 150 ms on an accelerate-decelerate curve. Unlike the library, this class has no
 * setters for the duration or interpolator and no way to switch without animation. Only the first
 * selection jumps at once.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> magicIndicators = new ArrayList<>();
    private ValueAnimator scrollAnimator;
    private int lastSelectedIndex = -1;
    private static final int DURATION = 150;

    public FragmentContainerHelper() {
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        magicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(final int selectedIndex) {
        if (lastSelectedIndex == selectedIndex) {
            return;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        final int from = lastSelectedIndex;
        lastSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : magicIndicators) {
            indicator.onPageSelected(selectedIndex);
        }
        if (from < 0 || selectedIndex < 0) {
            dispatchState(ViewPager.SCROLL_STATE_SETTLING);
            dispatchScrolled(selectedIndex, 0f);
            dispatchState(ViewPager.SCROLL_STATE_IDLE);
            return;
        }
        dispatchState(ViewPager.SCROLL_STATE_SETTLING);
        scrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        scrollAnimator.setDuration(DURATION);
        scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            int position = (int) Math.floor(value);
            dispatchScrolled(position, value - position);
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchScrolled(selectedIndex, 0f);
                dispatchState(ViewPager.SCROLL_STATE_IDLE);
                scrollAnimator = null;
            }
        });
        scrollAnimator.start();
    }

    private void dispatchScrolled(int position, float offset) {
        for (MagicIndicator indicator : magicIndicators) {
            indicator.onPageScrolled(position, offset, 0);
        }
    }

    private void dispatchState(int state) {
        for (MagicIndicator indicator : magicIndicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
