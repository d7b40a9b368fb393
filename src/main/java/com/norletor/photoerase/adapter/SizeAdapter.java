/*
 * Shows output sizes as checkboxes, built from the labels RatioLabels returns for a width:height
 * ratio. At most the box at selectedPosition is checked.
 */
package com.norletor.photoerase.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norletor.photoerase.R;
import com.norletor.photoerase.util.RatioLabels;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends BaseQuickAdapter<SizeAdapter.SizeItem, BaseViewHolder> {
  /**
   * -1 means no box is checked. Rows compare this value with their layout position only when
   * bound, so after changing it the adapter must be notified.
   */
  public int selectedPosition = -1;
  public int pendingPosition = -1;

  public SizeAdapter(int rateX,int rateY) {
    super(R.layout.item_size);
    String[] ratioLabels = RatioLabels.getRatioLabels(rateX,rateY);
    List<SizeItem> data = new ArrayList<>();
    // Returns before setNewInstance, so the adapter keeps the base class's initial list.
    if (ratioLabels == null) return;
    for (String ratioLabel : ratioLabels) {
      data.add(new SizeItem(ratioLabel));
    }
    setNewInstance(data);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, SizeItem sizeItem) {
    CheckBox cbSize = holder.getView(R.id.cb_size);
    cbSize.setText(sizeItem.text);
    cbSize.setChecked(holder.getLayoutPosition() == selectedPosition);
  }

  public static class SizeItem {

    String text;
    int width;
    int height;

    /**
     * The label must have the form width, lowercase x, height. For example, "1080x1920" gives
     * width 1080 and height 1920, and any other form throws while parsing.
     */
    public SizeItem(String text) {
      this.text = text;
      String[] split = text.split("x");
      width = Integer.parseInt(split[0]);
      height = Integer.parseInt(split[1]);
    }

    public int getHeight() {
      return height;
    }

    public String getText() {
      return text;
    }

    public int getWidth() {
      return width;
    }
  }
}
