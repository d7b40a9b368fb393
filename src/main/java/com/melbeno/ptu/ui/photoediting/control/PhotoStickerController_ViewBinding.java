/*
 * Connects the sticker tool's four buttons (camera, album, template and library) to
 * PhotoStickerController. Each required view is looked up in the inflated layout and given a
 * debounced listener that calls the controller's single onClick, which tells the buttons apart by
 * view id. The base binding runs first in the constructor, and unbind detaches these four
 * listeners before handing over to the base unbind.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

public class PhotoStickerController_ViewBinding extends PhotoBaseController_ViewBinding {
  private PhotoStickerController target;

  private View viewStickerCamera;

  private View viewStickerAlbum;

  private View viewStickerTemplate;

  private View viewStickerLibrary;

  @UiThread
  public PhotoStickerController_ViewBinding(final PhotoStickerController target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing from source; the quoted text only
    // names the binding target in that error.
    view = Utils.findRequiredView(source, R.id.ctv_sticker_camera, "method 'onClick'");
    viewStickerCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_sticker_album, "method 'onClick'");
    viewStickerAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_sticker_template, "method 'onClick'");
    viewStickerTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_sticker_library, "method 'onClick'");
    viewStickerLibrary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of touching views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The view references are kept only so their listeners can be removed here, which drops each
    // listener's hold on the controller.
    viewStickerCamera.setOnClickListener(null);
    viewStickerCamera = null;
    viewStickerAlbum.setOnClickListener(null);
    viewStickerAlbum = null;
    viewStickerTemplate.setOnClickListener(null);
    viewStickerTemplate = null;
    viewStickerLibrary.setOnClickListener(null);
    viewStickerLibrary = null;

    super.unbind();
  }
}
