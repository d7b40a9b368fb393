/*
 * Binds the views of the activity_purchase_agreement_umeng layout to typed fields. inflate builds
 * the view tree from that layout and passes its root to bind. bind looks up each required child by
 * id and either returns a binding holding all of them or throws, naming the first one that is
 * absent. The root must be a LinearLayout, and the head child is wrapped in a nested
 * ToolbarLayoutBinding instead of being held as a bare view. No field changes once the constructor
 * has set it.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityPurchaseAgreementUmengBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with id head, so the toolbar's own children are reached
   * through it rather than looked up here.
   */
  @NonNull
  public final ToolbarLayoutBinding head;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextView subscription1;

  @NonNull
  public final TextView subscription2;

  @NonNull
  public final TextView subscription3;

  @NonNull
  public final TextView subscription4;

  @NonNull
  public final TextView tvVipMode;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityPurchaseAgreementUmengBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarLayoutBinding head, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView scrollLayout, @NonNull TextView subscription1,
      @NonNull TextView subscription2, @NonNull TextView subscription3,
      @NonNull TextView subscription4, @NonNull TextView tvVipMode) {
    this.rootView = rootView;
    this.head = head;
    this.linearLayout = linearLayout;
    this.scrollLayout = scrollLayout;
    this.subscription1 = subscription1;
    this.subscription2 = subscription2;
    this.subscription3 = subscription3;
    this.subscription4 = subscription4;
    this.tvVipMode = tvVipMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseAgreementUmengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityPurchaseAgreementUmengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params for the
    // root. Attaching is then done by hand, so bind always receives the inflated root itself and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_purchase_agreement_umeng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseAgreementUmengBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.head;
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      // The head view is wrapped before the remaining lookups run, so anything
      // ToolbarLayoutBinding.bind throws surfaces ahead of this method's own missing-view checks.
      ToolbarLayoutBinding binding_head = ToolbarLayoutBinding.bind(head);

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollView scrollLayout = rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.subscription1;
      TextView subscription1 = rootView.findViewById(id);
      if (subscription1 == null) {
        break missingId;
      }

      id = R.id.subscription2;
      TextView subscription2 = rootView.findViewById(id);
      if (subscription2 == null) {
        break missingId;
      }

      id = R.id.subscription3;
      TextView subscription3 = rootView.findViewById(id);
      if (subscription3 == null) {
        break missingId;
      }

      id = R.id.subscription4;
      TextView subscription4 = rootView.findViewById(id);
      if (subscription4 == null) {
        break missingId;
      }

      id = R.id.tv_vip_mode;
      TextView tvVipMode = rootView.findViewById(id);
      if (tvVipMode == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the bound view has another
      // type, even when every child was found.
      return new ActivityPurchaseAgreementUmengBinding((LinearLayout) rootView, binding_head,
          linearLayout, scrollLayout, subscription1, subscription2, subscription3, subscription4,
          tvVipMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
