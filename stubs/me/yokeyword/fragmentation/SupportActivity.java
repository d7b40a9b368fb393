// Replacement of Fragmentation's SupportActivity (me.yokeyword:fragmentationx, not served here): an
// AppCompatActivity that loads root fragments, shows/hides, pops and finds fragments over its FragmentManager
// (see FragmentNav) and sends a back press down the visible fragments' onBackPressedSupport chain before its
// own onBackPressedSupport, which pops the back stack or finishes.
package me.yokeyword.fragmentation;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    @Override
    public void onBackPressed() {
        if (!FragmentNav.dispatchBack(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Called when no visible fragment handled the back press: pops while more than one entry is stacked, else finishes. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** The animator that fragments use by default; none unless overridden. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        FragmentNav.loadRoot(getSupportFragmentManager(), containerId, toFragment, addToBackStack,
                allowAnimation ? getFragmentAnimator() : null);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentNav.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows this fragment and hides the others shown in its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentNav.showHide(getSupportFragmentManager(), showFragment);
    }

    public void pop() {
        FragmentNav.pop(getSupportFragmentManager());
    }

    @Nullable
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentNav.find(getSupportFragmentManager(), fragmentClass);
    }
}
