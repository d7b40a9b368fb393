// Replacement of BaseRecyclerViewAdapterHelper 3's BaseNode (not served here): a node of a tree list (the
// app only names the type).
package com.chad.library.adapter.base.entity.node;

public abstract class BaseNode {
}
