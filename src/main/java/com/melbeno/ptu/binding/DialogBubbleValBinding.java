/*
 * Holds typed references to the dialog_bubble_val layout: its BubbleLayout root and one EditText.
 * inflate builds the layout and hands the root to bind, which looks up the single child id and
 * either returns an instance or throws. A returned binding therefore always has both fields set.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.xujiaji.happybubble.BubbleLayout;

public final class DialogBubbleValBinding implements ViewBinding {
  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final BubbleLayout bubbleLayout;

  @NonNull
  public final EditText dialogVal;

  @NonNull
  private final BubbleLayout rootView;

  private DialogBubbleValBinding(@NonNull BubbleLayout rootView, @NonNull BubbleLayout bubbleLayout,
      @NonNull EditText dialogVal) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.dialogVal = dialogVal;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBubbleValBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBubbleValBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bubble_val, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBubbleValBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, but the labelled block works the same way: a null EditText breaks
    // out with id set to dialog_val, which the error message then names.
    missingId: {
      // The root is cast first, so a root that is not a BubbleLayout throws ClassCastException
      // before the EditText is searched.
      BubbleLayout bubbleLayout = (BubbleLayout) rootView;

      id = R.id.dialog_val;
      EditText dialogVal = rootView.findViewById(id);
      if (dialogVal == null) {
        break missingId;
      }

      return new DialogBubbleValBinding((BubbleLayout) rootView, bubbleLayout, dialogVal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
