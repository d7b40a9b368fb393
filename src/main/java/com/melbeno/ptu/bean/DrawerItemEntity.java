package com.melbeno.ptu.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melbeno.ptu.events.ImageSource;

/**
 * A row of the layer drawer: item type 1 is the choose row, 2 a foreground image shown as a
 * drawable (imgShowType 16), a bitmap (15), an image source (13) or a plain colour (14).
 */
public class DrawerItemEntity implements MultiItemEntity {

    private int itemType;
    private int imgShowType;
    private Drawable drawable;
    private Bitmap bitmap;
    private ImageSource source;
    private int color;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getImgShowType() {
        return imgShowType;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ImageSource getSource() {
        return source;
    }

    public int getColor() {
        return color;
    }
}
