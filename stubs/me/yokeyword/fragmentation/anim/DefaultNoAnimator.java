// Replacement of Fragmentation's DefaultNoAnimator (me.yokeyword:fragmentationx, not served here): no
// animation on any fragment transaction.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
