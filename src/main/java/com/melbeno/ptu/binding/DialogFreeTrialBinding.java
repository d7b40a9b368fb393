package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * A view binding for layout dialog_free_trial.xml
 *
 * @see R.layout#dialog_free_trial
 */
public final class DialogFreeTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvFreeTrialGo;

  @NonNull
  public final TextView tvFreeTrialRefuse;

  /**
   * Private, so bind is the only caller, and it passes only views it found, keeping all four
   * fields non-null.
   */
  private DialogFreeTrialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView16, @NonNull TextView textView18, @NonNull TextView tvFreeTrialGo,
      @NonNull TextView tvFreeTrialRefuse) {
    this.rootView = rootView;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.tvFreeTrialGo = tvFreeTrialGo;
    this.tvFreeTrialRefuse = tvFreeTrialRefuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.dialog_free_trial
   * to an instance of DialogFreeTrialBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of DialogFreeTrialBinding bound to the inflated view.
   */
  @NonNull
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.dialog_free_trial
   * according to specified view properties into an instance of DialogFreeTrialBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of DialogFreeTrialBinding bound to the inflated view.
   */
  @NonNull
  public static DialogFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_free_trial, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of DialogFreeTrialBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of DialogFreeTrialBinding bound to {@code rootView}.
   */
  @NonNull
  public static DialogFreeTrialBinding bind(@NonNull View rootView) {

    // id is reassigned before each lookup, so after a break it holds the ID that could not be
    // found.
    int id;
    missingId: {
      // All four TextViews are required; the order of these lookups decides which missing ID gets
      // reported first.
      id = R.id.textView16;
      // findViewById searches rootView and all its descendants and returns the first match, so
      // with a duplicated ID the earlier view in the tree is bound.
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      // A view that is not a TextView under this ID throws ClassCastException at the assignment
      // instead of reaching the missing-view path.
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_go;
      TextView tvFreeTrialGo = rootView.findViewById(id);
      if (tvFreeTrialGo == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_refuse;
      TextView tvFreeTrialRefuse = rootView.findViewById(id);
      if (tvFreeTrialRefuse == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new DialogFreeTrialBinding((ConstraintLayout) rootView, textView16, textView18,
          tvFreeTrialGo, tvFreeTrialRefuse);
    }

    // Resolves the numeric ID to its resource name so the message identifies the view instead of
    // showing a bare number.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
