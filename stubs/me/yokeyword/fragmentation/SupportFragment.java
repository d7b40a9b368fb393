// Replacement of Fragmentation's SupportFragment (me.yokeyword:fragmentationx, not served here): a Fragment
// that starts and pops fragments over the AndroidX FragmentManager (see FragmentNav), reports when it
// becomes visible (onLazyInitView once; isSupportVisible), tells the fragment that started it for a result
// when it closes (RESULT_CANCELED, no data), and takes part in the back-press chain of SupportActivity.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A Fragment that navigates through FragmentNav and works out its own visibility from its
 * lifecycle, its hidden state, its user-visible hint and its parent. It calls onLazyInitView the
 * first time each view becomes visible and passes visibility changes down to its SupportFragment
 * children. Unlike Fragmentation, this class has no setFragmentResult. When a fragment started for
 * a result is removed, the starter always gets RESULT_CANCELED with null data, and only while the
 * weak reference to the starter still holds.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";

    protected FragmentActivity _mActivity;

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    private WeakReference<Fragment> resultTarget;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        } else {
            _mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldBeVisible()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && shouldBeVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && shouldBeVisible());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its lazy initialisation again.
        supportVisible = false;
        lazyInitDone = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRemoving()) {
            deliverResult();
        }
    }

    private boolean shouldBeVisible() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent.isResumed() && !parent.isHidden();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    SupportFragment c = (SupportFragment) child;
                    c.dispatchVisible(visible && c.isResumed() && c.shouldBeVisible());
                }
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public final boolean isSupportVisible() {
        return supportVisible;
    }

    /** The activity's animator (fragments here set none of their own). */
    @Nullable
    private FragmentAnimator getFragmentAnimator() {
        if (getActivity() instanceof SupportActivity) {
            return ((SupportActivity) getActivity()).getFragmentAnimator();
        }
        return null;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- results -------------------------------------------------------------------------------

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    private void deliverResult() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey(ARG_REQUEST_CODE)) {
            return;
        }
        int requestCode = args.getInt(ARG_REQUEST_CODE);
        Fragment target = resultTarget != null ? resultTarget.get() : null;
        // The request code is removed from the arguments, so a later onDestroy of the same
        // fragment delivers nothing more.
        args.remove(ARG_REQUEST_CODE);
        if (target instanceof ISupportFragment) {
            ((ISupportFragment) target).onFragmentResult(requestCode, RESULT_CANCELED, null);
        }
    }

    // ---- navigation ----------------------------------------------------------------------------

    public void start(ISupportFragment toFragment) {
        FragmentNav.start(this, toFragment, getFragmentAnimator());
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = FragmentNav.asFragment(toFragment);
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        if (to instanceof SupportFragment) {
            ((SupportFragment) to).resultTarget = new WeakReference<>(this);
        }
        FragmentNav.start(this, toFragment, getFragmentAnimator());
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentNav.startWithPop(this, toFragment, getFragmentAnimator());
    }

    /** Pops the top entry of this fragment's back stack. */
    public void pop() {
        FragmentNav.pop(getParentFragmentManager());
    }

    /** The fragment below this one in the same container, or null. */
    @Nullable
    public ISupportFragment getPreFragment() {
        return (ISupportFragment) FragmentNav.preInContainer(this);
    }

    // ---- soft input ----------------------------------------------------------------------------

    protected void hideSoftInput() {
        View view = getView();
        if (view == null && _mActivity != null) {
            view = _mActivity.getCurrentFocus();
        }
        FragmentNav.hideSoftInput(view);
    }

    protected void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
