/*
 * Binds the style tab indicator from a source view and loads the tab titles string array from that
 * view's resources; unbind clears only the indicator.
 */
package com.melbeno.ptu.ui.cotrol;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TextStyleController_ViewBinding implements Unbinder {
  private TextStyleController target;

  @UiThread
  public TextStyleController_ViewBinding(TextStyleController target, View source) {
    this.target = target;

    target.styleIndicator = Utils.findRequiredViewAsType(source, R.id.style_indicator, "field 'styleIndicator'", MagicIndicator.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.styleTitles = res.getStringArray(R.array.tool_blend_text_style_titles);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextStyleController target = this.target;
    // Throws on a second unbind, since the target reference is dropped first; the titles array is
    // left in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styleIndicator = null;
  }
}
