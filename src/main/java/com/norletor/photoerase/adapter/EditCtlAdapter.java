/*
 * Builds a row of edit controls, each a title string id and an icon drawable id, from two parallel
 * typed arrays, and shows them in a RecyclerView. The adapter holds the selected index, the play
 * state and the tint colour. Setters change that state and notify only the affected positions so
 * that convert reruns there. convert sizes the item, rewrites a play/pause control's title and
 * icon from the play state, and then tints the icon and text with the selected colour or black.
 */
package com.norletor.photoerase.adapter;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norletor.photoerase.R;
import com.norletor.photoerase.util.AnimUtils;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.LogHelper;
import com.norletor.photoerase.view.TextViewCustomAuto;

import java.util.ArrayList;
import java.util.List;

public class EditCtlAdapter extends BaseQuickAdapter<EditCtlAdapter.EditCtl, BaseViewHolder> {

  /**
   * Starts at 0, so the first control appears selected before any call to setSelectedPosition.
   */
  private int selectedPosition = 0;
  boolean playing;
  /**
   * 0 means unset; convert then falls back to the hard-coded colour literal.
   */
  int selectedColor = 0;
  /**
   * Set only by the two-argument constructor when exactly six controls load. Each item root is
   * then one sixth of the screen width, for example 1080 px gives 180 px.
   */
  boolean fixedWidth;
  int itemWidth;

  public EditCtlAdapter() {
    super(R.layout.layout_edit_ctl);

    List<EditCtlAdapter.EditCtl> data = new ArrayList<>();
    TypedArray ctls;
    TypedArray icons;
    ctls = Utils.getApp().getApplicationContext().getResources().obtainTypedArray(R.array.image_edit_ctls);
    icons =
        Utils.getApp().getApplicationContext().getResources().obtainTypedArray(R.array.image_edit_icons);
    // The loop count is the icons array length, read again on each pass. A missing entry in ctls
    // falls back to R.string.ctl_1, and a missing icon falls back to ts_new_normal0.
    for (int i = 0;
        i < Utils.getApp().getApplicationContext().getResources().getIntArray(R.array.image_edit_icons).length;
        i++) {
      data.add(
          new EditCtlAdapter.EditCtl(ctls.getResourceId(i, R.string.ctl_1),
              icons.getResourceId(i, R.drawable.ts_new_normal0)));
    }
    // TypedArrays go back to the resource system's pool here and must not be read afterwards.
    ctls.recycle();
    icons.recycle();
    setNewInstance(data);
  }

  public EditCtlAdapter(int ctlsId, int iconsId) {
    super(R.layout.layout_edit_ctl);

    List<EditCtlAdapter.EditCtl> data = new ArrayList<>();
    TypedArray ctls;
    TypedArray icons;
    ctls = Utils.getApp().getApplicationContext().getResources().obtainTypedArray(ctlsId);
    icons = Utils.getApp().getApplicationContext().getResources().obtainTypedArray(iconsId);
    for (int i = 0;
        i < Utils.getApp().getApplicationContext().getResources().getIntArray(iconsId).length;
        i++) {
      data.add(
          new EditCtlAdapter.EditCtl(ctls.getResourceId(i, R.string.ctl_1),
              icons.getResourceId(i, R.drawable.ts_new_normal0)));
    }
    ctls.recycle();
    icons.recycle();
    // Only a list of exactly six gets a fixed width; any other count leaves the width to the
    // layout and to the five-or-fewer rule in convert.
    if (data.size() == 6){
      fixedWidth = true;
      itemWidth = Utils.getApp().getApplicationContext().getResources().getDisplayMetrics().widthPixels / 6;
    }
    setNewInstance(data);
  }

    @Override
    protected void convert(BaseViewHolder holder, EditCtlAdapter.EditCtl ctl) {
      int id = R.id.title;
      TextViewCustomAuto textView = holder.getView(id);
      // With five or fewer items, the title width is the screen width minus 20 dp, divided by the
      // item count. For example, a 1080 px screen where 20 dp converts to 60 px, with 4 items,
      // gives (1080 - 60) / 4 = 255 px.
      if (getItemCount() <= 5) {
        int space = (int) BitmapUtils.dpToPx(20.0F);
        int percent = BitmapUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = (int) ((percent - space) * 1.0f / getItemCount());
        textView.setLayoutParams(layoutParams);
      }
      if (fixedWidth){
        RelativeLayout relativeLayout = holder.getView(R.id.rootLayout);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        relativeLayout.setLayoutParams(layoutParams);
      }
      // Selection is matched against the holder's layout position, not the item, so it follows
      // positions after inserts or removals.
      textView.setSelected(selectedPosition == holder.getLayoutPosition());
      // The play/pause control is recognised by its current title. Its title and icon are
      // rewritten in the shared EditCtl object on each bind to match playing, and it is never
      // shown as selected.
      if (ctl.title == R.string.label_play || ctl.title == R.string.label_pause) {
        if (playing) {
          ctl.setTitle(R.string.label_pause);
          ctl.setIcon(R.drawable.ic_pause);
          textView.setSelected(false);
          LogHelper.testLog(this.getClass().getName(), "暂停---titleResId :" + ctl.title + "---drawableResId :" + ctl.icon);
        } else {
          ctl.setTitle(R.string.label_play);
          ctl.setIcon(R.drawable.ic_play);
          textView.setSelected(false);
          LogHelper.testLog(this.getClass().getName(), "播放---titleResId :" + ctl.title + "---drawableResId :" + ctl.icon);
        }
      }
      holder.setText(id, ctl.title);
      Drawable drawable =
              this.getContext().getResources().getDrawable(ctl.icon);

      // mutate gives this drawable its own state, so the tint does not spread to other drawables
      // loaded from the same resource.
      if (textView.isSelected()) {
        drawable.mutate();
        if (selectedColor == 0){
          androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, Color.parseColor("#ffed5a67"));
        }else {
          androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, selectedColor);
        }

      } else {
        drawable.mutate();
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, Color.BLACK);
      }
      textView.setCompoundDrawables(null, textView.prepareDrawable(drawable), null, null);
      if (selectedColor == 0){
        textView.setTextColor(textView.isSelected() ? Color.parseColor("#ffed5a67") : Color.BLACK);
      }else {
        textView.setTextColor(textView.isSelected() ? selectedColor : Color.BLACK);
      }
      // Each bind of the selected item replays the scale animation, including rebinds triggered by
      // notifyItemChanged.
      if (textView.isSelected()) {
        AnimUtils.playClickScale(textView);
      }
    }

    public boolean isPlaying() {
      return playing;
    }

    /**
     * Both the new and the old positions are notified so the old item loses its highlight. If the
     * two are equal, that position is simply rebound twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
        notifyItemChanged(oldSelectedPosition);
    }

    public void setPlaying(boolean isPlaying) {
      // Only a real change triggers a refresh. Only position 3 is rebound, so the play/pause
      // control must sit at index 3 to show the new state.
      if (playing != isPlaying){
        playing = isPlaying;
        notifyItemChanged(3);
      }
    }

  /**
   * Does not notify; the colour appears the next time each item is bound.
   */
  public void setSelectedColor(int selectedColor) {
    this.selectedColor = selectedColor;
  }

  /**
   * Mutable pair of resource ids; convert overwrites both for the play/pause control.
   */
  public static class EditCtl {

    int title;
    int icon;

    public EditCtl(int title, int icon) {
      this.title = title;
      this.icon = icon;
    }

    public int getIcon() {
      return icon;
    }

    public int getTitle() {
      return title;
    }

    public void setIcon(int icon) {
      this.icon = icon;
    }

    public void setTitle(int title) {
      this.title = title;
    }
  }
}
