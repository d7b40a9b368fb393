/*
 * Connects GraffitiStyleViewHolder's four view fields to the views with matching ids in a row, and
 * releases them again on unbind.
 */
package com.melbeno.ptu.adapter.viewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.SelImageView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.makeramen.roundedimageview.RoundedImageView;

public class GraffitiStyleViewHolder_ViewBinding implements Unbinder {
  private GraffitiStyleViewHolder target;

  @UiThread
  public GraffitiStyleViewHolder_ViewBinding(GraffitiStyleViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent or the view has another class, so
    // the row layout must contain all four ids with these types.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", RoundedImageView.class);
    target.downPb = Utils.findRequiredViewAsType(source, R.id.down_pb, "field 'downPb'", SpinKitView.class);
    target.itemTag = Utils.findRequiredViewAsType(source, R.id.item_tag, "field 'itemTag'", SelImageView.class);
    target.itemLock = Utils.findRequiredViewAsType(source, R.id.item_lock, "field 'itemLock'", SelImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GraffitiStyleViewHolder target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.downPb = null;
    target.itemTag = null;
    target.itemLock = null;
  }
}
