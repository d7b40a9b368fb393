/*
 * Callbacks from a drawer list: select by position, close, add, and edit, delete, change the
 * visibility of, or move an entity; a move also passes the list.
 */
package com.melbeno.ptu.drawer;

import com.melbeno.ptu.bean.DrawerItemEntity;

import java.util.List;

public interface DrawerItemListener {
    void onItemSelected(final int position);

    void onMenuClosed();

    void onItemEdit(final DrawerItemEntity entity);

    void onItemDelete(DrawerItemEntity entity);

    void onAddClicked();

    void onItemVisibilityChanged(DrawerItemEntity entity);

    void onItemMoved(List<DrawerItemEntity> data, DrawerItemEntity entity);
}
