// Replacement of BaseRecyclerViewAdapterHelper 3's MultiItemEntity (not served here): an item that tells
// BaseMultiItemQuickAdapter which of its layouts it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
