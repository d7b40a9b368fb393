/*
 * Adds fixed spacing to chosen sides of every item in a RecyclerView, with the sides picked by a
 * type constant given at construction. getItemOffsets gives every item the same offsets, whatever
 * its position or column. Between two neighbouring items, a side set on both therefore yields a
 * gap of twice the spacing, for example 8 px spacing with TYPE_HORIZONTAL gives 16 px between
 * columns.
 */
package com.norletor.photoerase.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  private int spacing;
  /**
   * Holds one of the TYPE_ constants; any other value leaves all offsets at zero.
   */
  private int edge;

  public static final int TYPE_ALL = 1001;
  public static final int TYPE_VERTICAL = 1002;
  public static final int TYPE_HORIZONTAL = 1003;
  public static final int TYPE_TOP = 1004;
  public static final int TYPE_BOTTOM = 1005;
  public static final int TYPE_RIGHT = 1006;
  public static final int TYPE_LEFT = 1007;

  /**
   * Spacing is in pixels, because item offsets are pixel values.
   */
  public GridSpacingDecoration(int type, int spacing) {
    this.spacing = spacing;
    edge = type;
  }

  //获取列数
  private int getSpanCount(RecyclerView parent) {
    int spanCount = 0;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // The base call zeroes outRect, so any side not set below stays 0.
    super.getItemOffsets(outRect, view, parent, state);
    int spanCount = getSpanCount(parent);
    int itemCount = parent.getAdapter().getItemCount();
    int itemPosition = parent.getChildAdapterPosition(view);
    int column = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    switch (edge) {
      case TYPE_ALL:        //上下左右
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.bottom = spacing;
        outRect.right = spacing;
        break;
      case TYPE_VERTICAL:        //上下
        outRect.top = spacing;
        outRect.bottom = spacing;
        break;
      case TYPE_HORIZONTAL:        //左右
        outRect.left = spacing;
        outRect.right = spacing;
        break;
      case TYPE_TOP:        //上
        outRect.top = spacing;
        break;
      case TYPE_BOTTOM:        //下
        outRect.bottom = spacing;
        break;
      case TYPE_LEFT:        //左
        outRect.left = spacing;
        break;
      case TYPE_RIGHT:        //右
        outRect.right = spacing;
        break;
      default:
        break;
    }
  }
}
