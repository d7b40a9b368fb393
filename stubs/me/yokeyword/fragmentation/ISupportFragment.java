// Replacement of Fragmentation's ISupportFragment (me.yokeyword:fragmentationx, not served here): the
// contract of a fragment that SupportActivity/SupportFragment navigate (lazy init, visibility, results, back).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;

    /** Called once, the first time the fragment becomes visible to the user. */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    boolean isSupportVisible();

    /** Called on the fragment that started another for a result when that one closes (RESULT_CANCELED, no data). */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Returns true when the back press is handled here. */
    boolean onBackPressedSupport();
}
