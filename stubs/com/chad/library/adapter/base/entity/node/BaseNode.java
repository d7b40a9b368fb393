// Replacement of BaseRecyclerViewAdapterHelper 3's BaseNode (not served here): a node of a tree list, with
// its child nodes (null for a leaf).
package com.chad.library.adapter.base.entity.node;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseNode {
    @Nullable
    public abstract List<BaseNode> getChildNode();
}
