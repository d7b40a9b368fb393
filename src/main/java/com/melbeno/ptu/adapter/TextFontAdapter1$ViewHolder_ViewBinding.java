/*
 * Wires a TextFontAdapter1 row holder to its layout's views. The constructor fills the holder's
 * view fields and resolves its selectColor from the deep_orange_100 resource. Debounced taps on
 * both the text item and the preview image go to the same onViewClick method. unbind nulls the
 * view fields and detaches both listeners, and throws if called a second time.
 */
package com.melbeno.ptu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.github.ybq.android.spinkit.SpinKitView;

public class TextFontAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private TextFontAdapter1.ViewHolder target;

  private View textStyleClickView;

  private View textShowImgClickView;

  @UiThread
  public TextFontAdapter1$ViewHolder_ViewBinding(final TextFontAdapter1.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Both clickable views call onViewClick, which acts on the holder's current font rather than
    // on which of the two views was tapped.
    view = Utils.findRequiredView(source, R.id.text_style_item, "field 'textStyleItem' and method 'onViewClick'");
    target.textStyleItem = Utils.castView(view, R.id.text_style_item, "field 'textStyleItem'", TextView.class);
    textStyleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_show_img, "field 'textShowImg' and method 'onViewClick'");
    target.textShowImg = Utils.castView(view, R.id.text_show_img, "field 'textShowImg'", ImageView.class);
    // Each clicked view is kept separately because unbind must remove both listeners.
    textShowImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These four views get no listener, so unbind only has to null their fields.
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", SelImageView.class);
    target.imgCommonly = Utils.findRequiredViewAsType(source, R.id.img_commonly, "field 'imgCommonly'", SelImageView.class);
    target.downPb = Utils.findRequiredViewAsType(source, R.id.down_pb, "field 'downPb'", SpinKitView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // The color is resolved once from the source view's context. It is a plain int, so unbind
    // leaves it as is.
    target.selectColor = ContextCompat.getColor(source.getContext(), R.color.deep_orange_100);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextFontAdapter1.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStyleItem = null;
    target.textShowImg = null;
    target.imgDownload = null;
    target.imgCommonly = null;
    target.downPb = null;
    target.rootLayout = null;

    // Removing the listeners stops the views from keeping the holder reachable through the
    // anonymous click handlers.
    textStyleClickView.setOnClickListener(null);
    textStyleClickView = null;
    textShowImgClickView.setOnClickListener(null);
    textShowImgClickView = null;
  }
}
