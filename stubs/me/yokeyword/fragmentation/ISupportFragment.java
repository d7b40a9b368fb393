// Replacement of Fragmentation's ISupportFragment (me.yokeyword:fragmentationx, not served here): the
// contract of a fragment that SupportActivity/SupportFragment navigate (visibility hooks, results, back).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** Called once, the first time the fragment becomes visible to the user. */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    /** Sets the result that the fragment that started this one for a result receives when this one closes. */
    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Returns true when the back press is handled here. */
    boolean onBackPressedSupport();
}
