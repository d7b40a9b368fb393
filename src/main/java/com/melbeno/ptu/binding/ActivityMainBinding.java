/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each required view by id in a fixed order, wraps the three included layouts
 * in their own binding classes, and passes everything to the private constructor. If any lookup
 * fails, bind throws rather than returning a partly filled object, so every field of an instance
 * is non-null once it exists.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.selection.SelTextView;

public final class ActivityMainBinding implements ViewBinding {
  
  @NonNull
  private final RelativeLayout rootView;
  
  @NonNull
  public final FrameLayout interactionContent;
  
  @NonNull
  public final FrameLayout blendContent;
  
  @NonNull
  public final DrawerLayout drawerLayout;
  
  @NonNull
  public final FrameLayout idContent;
  
  @NonNull
  public final FrameLayout idContent2;
  
  /**
   * Nested bindings are built by the included layouts' own bind methods, so the views inside those
   * layouts are reached through these fields.
   */
  @NonNull
  public final LayoutProgressWheelBinding loadProgressWheel;
  
  @NonNull
  public final LoadViewBinding loadView;
  
  @NonNull
  public final LayoutLoadNoMaskBinding loadViewNoMask;
  
  @NonNull
  public final FrameLayout mainContent;
  
  @NonNull
  public final SelTextView stvPersonCenter;
  
  @NonNull
  public final ImageView testImg;
  
  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout interactionContent, @NonNull FrameLayout blendContent,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout idContent,
      @NonNull FrameLayout idContent2, @NonNull LayoutProgressWheelBinding loadProgressWheel,
      @NonNull LoadViewBinding loadView, @NonNull LayoutLoadNoMaskBinding loadViewNoMask,
      @NonNull FrameLayout mainContent, @NonNull SelTextView stvPersonCenter,
      @NonNull ImageView testImg) {
    this.rootView = rootView;
    this.interactionContent = interactionContent;
    this.blendContent = blendContent;
    this.drawerLayout = drawerLayout;
    this.idContent = idContent;
    this.idContent2 = idContent2;
    this.loadProgressWheel = loadProgressWheel;
    this.loadView = loadView;
    this.loadViewNoMask = loadViewNoMask;
    this.mainContent = mainContent;
    this.stvPersonCenter = stvPersonCenter;
    this.testImg = testImg;
  }
  
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because with attach true LayoutInflater returns the
    // parent instead of the layout root, and bind needs the root; passing parent still lets the
    // root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // A null check breaks out of this labeled block to the throw below, so views after the first
    // missing one are never looked up.
    missingId: {
      id = R.id.Interaction_content;
      FrameLayout interactionContent = rootView.findViewById(R.id.Interaction_content);
      if (interactionContent == null) {
        break missingId;
      }
      
      id = R.id.blend_content;
      FrameLayout blendContent = rootView.findViewById(R.id.blend_content);
      if (blendContent == null) {
        break missingId;
      }
      
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(R.id.drawer_layout);
      if (drawerLayout == null) {
        break missingId;
      }
      
      id = R.id.id_content;
      FrameLayout idContent = rootView.findViewById(R.id.id_content);
      if (idContent == null) {
        break missingId;
      }
      
      id = R.id.id_content2;
      FrameLayout idContent2 = rootView.findViewById(R.id.id_content2);
      if (idContent2 == null) {
        break missingId;
      }
      
      id = R.id.load_progress_wheel;
      View loadProgressWheel = rootView.findViewById(R.id.load_progress_wheel);
      if (loadProgressWheel == null) {
        break missingId;
      }
      // The included layout's bind can itself throw for a view missing inside it, before the
      // remaining ids here are checked.
      LayoutProgressWheelBinding binding_loadProgressWheel = LayoutProgressWheelBinding.bind(loadProgressWheel);
      
      id = R.id.load_view;
      View loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }
      LoadViewBinding binding_loadView = LoadViewBinding.bind(loadView);
      
      id = R.id.load_view_no_mask;
      View loadViewNoMask = rootView.findViewById(R.id.load_view_no_mask);
      if (loadViewNoMask == null) {
        break missingId;
      }
      LayoutLoadNoMaskBinding binding_loadViewNoMask = LayoutLoadNoMaskBinding.bind(loadViewNoMask);
      
      id = R.id.main_content;
      FrameLayout mainContent = rootView.findViewById(R.id.main_content);
      if (mainContent == null) {
        break missingId;
      }
      
      id = R.id.stv_person_center;
      SelTextView stvPersonCenter = rootView.findViewById(R.id.stv_person_center);
      if (stvPersonCenter == null) {
        break missingId;
      }
      
      id = R.id.test_img;
      ImageView testImg = rootView.findViewById(R.id.test_img);
      if (testImg == null) {
        break missingId;
      }
      
      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind is called on a view other than this layout's root.
      return new ActivityMainBinding((RelativeLayout) rootView, interactionContent, blendContent,
          drawerLayout, idContent, idContent2, binding_loadProgressWheel, binding_loadView,
          binding_loadViewNoMask, mainContent, stvPersonCenter, testImg);
    }
    // Example: if blend_content is absent, id still holds its id, and the message reads Missing
    // required view with ID: followed by its full resource name in package:id/blend_content form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
