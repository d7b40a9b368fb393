package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.ColorPickerPanelView;
import com.melbeno.ptu.widget.ColorPickerView;

/**
 * A view binding for layout dialog_color_picker.xml
 *
 * @see R.layout#dialog_color_picker
 */
public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText etA;

  @NonNull
  public final EditText etB;

  @NonNull
  public final EditText etG;

  @NonNull
  public final EditText etR;

  @NonNull
  public final ColorPickerPanelView newColorPanel;

  @NonNull
  public final LinearLayout textHexWrapper;

  /**
   * Private, so bind is the only caller, and it passes only views it found, keeping all seven
   * fields non-null.
   */
  private DialogColorPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPickerView colorPickerView, @NonNull EditText etA, @NonNull EditText etB,
      @NonNull EditText etG, @NonNull EditText etR, @NonNull ColorPickerPanelView newColorPanel,
      @NonNull LinearLayout textHexWrapper) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
    this.etA = etA;
    this.etB = etB;
    this.etG = etG;
    this.etR = etR;
    this.newColorPanel = newColorPanel;
    this.textHexWrapper = textHexWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds an instance of layout R.layout.dialog_color_picker
   * to an instance of DialogColorPickerBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @return An instance of DialogColorPickerBinding bound to the inflated view.
   */
  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds an instance of layout R.layout.dialog_color_picker
   * according to specified view properties into an instance of DialogColorPickerBinding.
   *
   * @param inflater The layout inflater used to inflate the layout.
   * @param parent Optional parent to which the layout instance will be attached. If present and
   * attachToParent is true, this parameter will be set as the returned root view parent object. Use
   * this property if you want to use the properties of the parent view (useful when calling
   * generateLayoutParams on the parent object, for example). You can supply null if no parent
   * information is available or that information is not needed.
   * @param attachToParent Boolean value indicating whether the inflated hierarchy should be
   * attached to {@code parent}.
   * @return An instance of DialogColorPickerBinding bound to the inflated view.
   */
  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root instead of parent; attaching, if
    // requested, happens next.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to an instance of DialogColorPickerBinding.
   * <p>
   * By design, the returned view binding hierarchy depends on the layout resource.
   *
   * @param rootView The root view of the inflated hierarchy. This view will be
   * used as the root of the returned {@link ViewBinding}.
   * @return An instance of DialogColorPickerBinding bound to {@code rootView}.
   */
  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {

    // id is reassigned before each lookup, so after a break it holds the ID that could not be
    // found.
    int id;
    missingId: {
      // Lookups run in this order; when several views are missing, only the first one here is
      // reported.
      id = R.id.color_picker_view;
      // findViewById searches rootView and all its descendants and returns the first match, so
      // with a duplicated ID the earlier view in the tree is bound.
      ColorPickerView colorPickerView = rootView.findViewById(id);
      if (colorPickerView == null) {
        break missingId;
      }

      // et_A, et_B, et_G and et_R are each required on their own; if any one is missing, the whole
      // bind fails.
      id = R.id.et_A;
      // A view of another type under this ID throws ClassCastException at the assignment, not the
      // missing-view exception.
      EditText etA = rootView.findViewById(id);
      if (etA == null) {
        break missingId;
      }

      id = R.id.et_B;
      EditText etB = rootView.findViewById(id);
      if (etB == null) {
        break missingId;
      }

      id = R.id.et_G;
      EditText etG = rootView.findViewById(id);
      if (etG == null) {
        break missingId;
      }

      id = R.id.et_R;
      EditText etR = rootView.findViewById(id);
      if (etR == null) {
        break missingId;
      }

      id = R.id.new_color_panel;
      ColorPickerPanelView newColorPanel = rootView.findViewById(id);
      if (newColorPanel == null) {
        break missingId;
      }

      id = R.id.text_hex_wrapper;
      LinearLayout textHexWrapper = rootView.findViewById(id);
      if (textHexWrapper == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even though every
      // child lookup succeeded.
      return new DialogColorPickerBinding((LinearLayout) rootView, colorPickerView, etA, etB, etG,
          etR, newColorPanel, textHexWrapper);
    }

    // Resolves the numeric ID to its resource name so the message identifies which view is absent.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
