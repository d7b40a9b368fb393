// Replacement of Fragmentation's FragmentAnimator (me.yokeyword:fragmentationx, not served here): the four
// animation resources (enter, exit, pop enter, pop exit) used for fragment transactions; 0 means none.
package me.yokeyword.fragmentation.anim;

import androidx.annotation.AnimRes;

public class FragmentAnimator {
    @AnimRes
    private final int enter;
    @AnimRes
    private final int exit;
    @AnimRes
    private final int popEnter;
    @AnimRes
    private final int popExit;

    public FragmentAnimator(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
