package com.melbeno.ptu.edit.bitmap;

import android.graphics.Bitmap;

import com.melbeno.ptu.events.EditLayer;
import com.melbeno.ptu.events.ImageSource;

/** Creates a bitmap for a layer from an image source. */
public interface BitmapGenerator {
     /**
      * The returned bitmap belongs to layerLocal and is built from the given imageSource.
      */
     Bitmap createBitmap(EditLayer layerLocal,ImageSource imageSource);
}
