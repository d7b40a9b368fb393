/*
 * Holds typed references for the dialog_share_app layout: a LinearLayout root with a back
 * ImageView, two LinearLayout sections and five CustomTextView share entries. inflate builds the
 * tree and calls bind. bind looks up each child by ID in declaration order, and the first absent
 * one stops the search and is reported through a NullPointerException carrying its resource name.
 * The root itself is exposed both by getRoot and by the public shareRoot field.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.CustomTextView;

public final class ShareAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout chinaShareLayout;

  @NonNull
  public final LinearLayout googleShareLayout;

  /**
   * Same object as rootView, published as a public field; it is not looked up by ID, so it can
   * never be the missing view.
   */
  @NonNull
  public final LinearLayout shareRoot;

  @NonNull
  public final CustomTextView shareFacebook;

  @NonNull
  public final CustomTextView sharePyq;

  @NonNull
  public final CustomTextView shareQq;

  @NonNull
  public final CustomTextView shareQqzone;

  @NonNull
  public final CustomTextView shareWx;

  private ShareAppDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout chinaShareLayout, @NonNull LinearLayout googleShareLayout,
      @NonNull LinearLayout shareRoot, @NonNull CustomTextView shareFacebook,
      @NonNull CustomTextView sharePyq, @NonNull CustomTextView shareQq,
      @NonNull CustomTextView shareQqzone, @NonNull CustomTextView shareWx) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chinaShareLayout = chinaShareLayout;
    this.googleShareLayout = googleShareLayout;
    this.shareRoot = shareRoot;
    this.shareFacebook = shareFacebook;
    this.sharePyq = sharePyq;
    this.shareQq = shareQq;
    this.shareQqzone = shareQqzone;
    this.shareWx = shareWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the optional attach follows and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAppDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // findViewById checks rootView itself and then its descendants; a view of another type under
      // this ID fails the assignment with ClassCastException rather than being treated as missing.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chinaShareLayout;
      LinearLayout chinaShareLayout = rootView.findViewById(id);
      if (chinaShareLayout == null) {
        break missingId;
      }

      id = R.id.googleShareLayout;
      LinearLayout googleShareLayout = rootView.findViewById(id);
      if (googleShareLayout == null) {
        break missingId;
      }

      // No lookup for this one: the root is reused directly, and id keeps the value from the
      // previous lookup, which does not matter because this step cannot return null. A root that
      // is not a LinearLayout fails this cast.
      LinearLayout shareRoot = (LinearLayout) rootView;

      id = R.id.share_facebook;
      CustomTextView shareFacebook = rootView.findViewById(id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.share_pyq;
      CustomTextView sharePyq = rootView.findViewById(id);
      if (sharePyq == null) {
        break missingId;
      }

      id = R.id.share_qq;
      CustomTextView shareQq = rootView.findViewById(id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_qqzone;
      CustomTextView shareQqzone = rootView.findViewById(id);
      if (shareQqzone == null) {
        break missingId;
      }

      id = R.id.share_wx;
      CustomTextView shareWx = rootView.findViewById(id);
      if (shareWx == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root, so rootView and shareRoot point at
      // the same view.
      return new ShareAppDialogBinding((LinearLayout) rootView, backButton, chinaShareLayout,
          googleShareLayout, shareRoot, shareFacebook, sharePyq, shareQq, shareQqzone, shareWx);
    }
    // id names the lookup that failed; for example, if share_qq and share_wx are both absent, only
    // share_qq is reported, because the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
