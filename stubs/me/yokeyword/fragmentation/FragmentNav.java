// Part of the replacement of Fragmentation (me.yokeyword:fragmentationx, not served here): the fragment
// transactions behind SupportActivity and SupportFragment, done with the AndroidX FragmentManager.
// Each fragment is added under its class name as tag; start() adds over the current fragment in the
// same container and hides it, in one back-stack entry, so pop() shows it again.
package me.yokeyword.fragmentation;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Carries out the fragment transactions for SupportActivity and SupportFragment over the AndroidX
 * FragmentManager. Fragmentation has no class like it: there this work is done by its own internal
 * helpers. Every fragment is added under its class name as tag, so two instances of one class
 * share a tag, and find() returns whichever one the manager gives first. Every commit allows state
 * loss. A back press goes first to the children of the topmost visible ISupportFragment and then
 * to that fragment.
 */
final class FragmentNav {
    private FragmentNav() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    static Fragment asFragment(ISupportFragment fragment) {
        if (!(fragment instanceof Fragment)) {
            throw new IllegalArgumentException(fragment + " is not a Fragment");
        }
        return (Fragment) fragment;
    }

    private static void animate(FragmentTransaction ft, @Nullable FragmentAnimator animator) {
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
    }

    private static boolean alive(Fragment f) {
        return f.isAdded() && !f.isRemoving();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack,
                         @Nullable FragmentAnimator animator) {
        Fragment fragment = asFragment(to);
        String tag = tagOf(fragment);
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, animator);
        ft.add(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... to) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < to.length; i++) {
            Fragment fragment = asFragment(to[i]);
            ft.add(containerId, fragment, tagOf(fragment));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one fragment and hides every other shown one in the same container. */
    static void showHide(FragmentManager fm, ISupportFragment show) {
        Fragment shown = asFragment(show);
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(shown);
        for (Fragment f : fm.getFragments()) {
            if (f != shown && f instanceof ISupportFragment && f.getId() == shown.getId() && alive(f) && !f.isHidden()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void start(Fragment from, ISupportFragment to, @Nullable FragmentAnimator animator) {
        FragmentManager fm = from.getParentFragmentManager();
        Fragment fragment = asFragment(to);
        String tag = tagOf(fragment);
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, animator);
        ft.add(from.getId(), fragment, tag);
        ft.hide(from);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /** Starts {@code to} in the place of {@code from}: from leaves the stack, to takes its place. */
    static void startWithPop(Fragment from, ISupportFragment to, @Nullable FragmentAnimator animator) {
        FragmentManager fm = from.getParentFragmentManager();
        Fragment fragment = asFragment(to);
        String tag = tagOf(fragment);
        int count = fm.getBackStackEntryCount();
        boolean onBackStack = count > 0 && tagOf(from).equals(fm.getBackStackEntryAt(count - 1).getName());
        if (onBackStack) {
            Fragment below = preInContainer(from);
            boolean belowHidden = below != null && below.isHidden();
            // popBackStack only enqueues the pop, so it runs before the transaction committed
            // below. The pop undoes the entry that added from and hid below, which shows below
            // again. That is why below and its hidden state are read before the pop, so it can be
            // hidden once more.
            fm.popBackStack();
            FragmentTransaction ft = fm.beginTransaction();
            animate(ft, animator);
            ft.add(from.getId(), fragment, tag);
            if (belowHidden) {
                ft.hide(below);
            }
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            animate(ft, animator);
            ft.remove(from);
            ft.add(from.getId(), fragment, tag);
            ft.commitAllowingStateLoss();
        }
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** The fragment added before this one in the same container. */
    @Nullable
    static Fragment preInContainer(Fragment fragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.getId() == fragment.getId() && alive(f)) {
                return f;
            }
        }
        return null;
    }

    @Nullable
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        Fragment byTag = fm.findFragmentByTag(fragmentClass.getName());
        if (byTag != null && fragmentClass.isInstance(byTag) && alive(byTag)) {
            return fragmentClass.cast(byTag);
        }
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == fragmentClass && alive(f)) {
                return fragmentClass.cast(f);
            }
        }
        return null;
    }

    /** The topmost fragment the user sees: added last, shown, resumed and marked visible. */
    @Nullable
    private static Fragment active(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && alive(f) && !f.isHidden() && f.isResumed() && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    /** Offers the back press to the active fragment's children first, then to the active fragment. */
    static boolean dispatchBack(FragmentManager fm) {
        Fragment active = active(fm);
        if (active == null) {
            return false;
        }
        if (dispatchBack(active.getChildFragmentManager())) {
            return true;
        }
        return ((ISupportFragment) active).onBackPressedSupport();
    }

    static void hideSoftInput(@Nullable View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
