/*
 * Wraps the view tree of the package dialog layout in typed final fields. The tree is a
 * LinearLayout root holding an image, four ConstraintLayouts, a pay button and five text views. A
 * caller either inflates the layout through one of the two inflate methods, which both end in
 * bind, or passes a tree it already holds straight to bind. bind resolves every field before the
 * constructor runs, so a built object never has a null field. If any id is absent, nothing is
 * built and an exception names the first absent id.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class ActivityPackageDialogBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * This and the next three layouts are found by the ids money_120_18, money_20_8, money_300_30
   * and money_40_10 in that order; the field names are those ids without underscores.
   */
  @NonNull
  public final ConstraintLayout money12018Layout;

  @NonNull
  public final ConstraintLayout money208Layout;

  @NonNull
  public final ConstraintLayout money30030Layout;

  @NonNull
  public final ConstraintLayout money4010Layout;

  @NonNull
  public final Button payPackage;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tv120;

  @NonNull
  public final TextView tv20;

  @NonNull
  public final TextView tv300;

  @NonNull
  public final TextView tv40;

  /**
   * Private, so instances come only from bind and only after every lookup has succeeded.
   */
  private ActivityPackageDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout money12018Layout, @NonNull ConstraintLayout money208Layout,
      @NonNull ConstraintLayout money30030Layout, @NonNull ConstraintLayout money4010Layout,
      @NonNull Button payPackage, @NonNull TextView textView2, @NonNull TextView tv120,
      @NonNull TextView tv20, @NonNull TextView tv300, @NonNull TextView tv40) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.money12018Layout = money12018Layout;
    this.money208Layout = money208Layout;
    this.money30030Layout = money30030Layout;
    this.money4010Layout = money4010Layout;
    this.payPackage = payPackage;
    this.textView2 = textView2;
    this.tv120 = tv120;
    this.tv20 = tv20;
    this.tv300 = tv300;
    this.tv40 = tv40;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes have no
    // parent to be resolved against, and placing getRoot is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is still passed so the inflater can build
    // layout params that fit it. When attachToParent is true, parent must be non-null, because
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.activity_package_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so the result wraps the same view
    // that may now sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPackageDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before its lookup and breaks out of this block on null, so the code after
    // the block sees the first id not found and later lookups are skipped. Example: if money_20_8
    // is absent, imageView and money_120_18 are found, id is left at money_20_8, and that name is
    // reported.
    missingId: {
      id = R.id.imageView;
      // findViewById checks rootView itself as well as its descendants, so the root would also
      // match if it carried this id.
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.money_120_18;
      ConstraintLayout money12018Layout = rootView.findViewById(id);
      if (money12018Layout == null) {
        break missingId;
      }

      id = R.id.money_20_8;
      ConstraintLayout money208Layout = rootView.findViewById(id);
      if (money208Layout == null) {
        break missingId;
      }

      id = R.id.money_300_30;
      ConstraintLayout money30030Layout = rootView.findViewById(id);
      if (money30030Layout == null) {
        break missingId;
      }

      id = R.id.money_40_10;
      ConstraintLayout money4010Layout = rootView.findViewById(id);
      if (money4010Layout == null) {
        break missingId;
      }

      id = R.id.pay_package;
      Button payPackage = rootView.findViewById(id);
      if (payPackage == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_120;
      TextView tv120 = rootView.findViewById(id);
      if (tv120 == null) {
        break missingId;
      }

      id = R.id.tv_20;
      TextView tv20 = rootView.findViewById(id);
      if (tv20 == null) {
        break missingId;
      }

      id = R.id.tv_300;
      TextView tv300 = rootView.findViewById(id);
      if (tv300 == null) {
        break missingId;
      }

      id = R.id.tv_40;
      TextView tv40 = rootView.findViewById(id);
      if (tv40 == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type fails here with
      // ClassCastException, even after all lookups pass.
      return new ActivityPackageDialogBinding((LinearLayout) rootView, imageView,
          money12018Layout, money208Layout, money30030Layout, money4010Layout, payPackage,
          textView2, tv120, tv20, tv300, tv40);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because the absent view would otherwise have become a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
