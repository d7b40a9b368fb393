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

    private final int itemType;
    private int imgShowType;
    private Drawable drawable;
    private Bitmap bitmap;
    private ImageSource source;
    private int color;

    public DrawerItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public static DrawerItemEntity ofDrawable(Drawable drawable) {
        DrawerItemEntity entity = new DrawerItemEntity(2);
        entity.imgShowType = 16;
        entity.drawable = drawable;
        return entity;
    }

    public static DrawerItemEntity ofBitmap(Bitmap bitmap) {
        DrawerItemEntity entity = new DrawerItemEntity(2);
        entity.imgShowType = 15;
        entity.bitmap = bitmap;
        return entity;
    }

    public static DrawerItemEntity ofSource(ImageSource source) {
        DrawerItemEntity entity = new DrawerItemEntity(2);
        entity.imgShowType = 13;
        entity.source = source;
        return entity;
    }

    public static DrawerItemEntity ofColor(int color) {
        DrawerItemEntity entity = new DrawerItemEntity(2);
        entity.imgShowType = 14;
        entity.color = color;
        return entity;
    }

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
