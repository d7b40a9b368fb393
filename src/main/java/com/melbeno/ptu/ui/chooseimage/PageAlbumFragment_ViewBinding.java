/*
 * Connects PageAlbumFragment to its inflated layout with ButterKnife: the constructor fills the
 * three bound view fields and gives btn_folder a debounced click that calls onViewClicked, and
 * unbind clears all of it.
 */
package com.melbeno.ptu.ui.chooseimage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class PageAlbumFragment_ViewBinding implements Unbinder {
  private PageAlbumFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131296509;

  @UiThread
  public PageAlbumFragment_ViewBinding(final PageAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The description string names the bound method for the error ButterKnife raises when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_folder, "method 'onViewClicked'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PageAlbumFragment target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFolderName = null;
    target.rvImage = null;
    target.tvTime = null;

    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
