package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

/**
 * A view binding for layout reset_info_layout.xml
 *
 * @see R.layout#reset_info_layout
 */
public final class ResetInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so bind is the only way in, and it passes only views it actually found, which keeps
   * every field non-null.
   */
  private ResetInfoLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText etName,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.reset_info_layout
   * to an instance of ResetInfoLayoutBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of ResetInfoLayoutBinding bound to the inflated view.
   */
  @NonNull
  public static ResetInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.reset_info_layout
   * according to specified view properties into an instance of ResetInfoLayoutBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of ResetInfoLayoutBinding bound to the inflated view.
   */
  @NonNull
  public static ResetInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; passing false keeps the returned view as the
    // layout root, so bind receives the right view.
    View root = inflater.inflate(R.layout.reset_info_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of ResetInfoLayoutBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of ResetInfoLayoutBinding bound to {@code rootView}.
   */
  @NonNull
  public static ResetInfoLayoutBinding bind(@NonNull View rootView) {

    // id always holds the ID of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this block, and the block ends in a return, so the code
    // after it runs only when a view is missing.
    missingId: {
      id = R.id.et_name;
      // The null check catches a missing view only; a view of another type under this ID throws
      // ClassCastException at this assignment.
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Runs only after every lookup succeeds; throws ClassCastException if the layout root is not
      // a CoordinatorLayout.
      return new ResetInfoLayoutBinding((CoordinatorLayout) rootView, etName, tvConfirm);
    }

    // Resolves the numeric ID to its resource name so the message identifies the view rather than
    // showing a bare number.
    String missingId2 = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
