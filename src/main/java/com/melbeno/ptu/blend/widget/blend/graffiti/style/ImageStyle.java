package com.melbeno.ptu.blend.widget.blend.graffiti.style;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.bean.GraffitisBean;

import java.io.InputStream;

/**
 * A stroke filled with the pen's picture, assets/graffiti/<id>.png, tiled; a pen without a picture
 * strokes in its colour.
 */
public class ImageStyle extends BlendTypeUtil {

    private Bitmap image;

    public ImageStyle(GraffitisBean.GraffitiBean bean) {
        try (InputStream in = BaseApplication.getContext().getAssets().open("graffiti/" + bean.getId() + ".png")) {
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            image = null;
        }
    }

    @Override
    public void apply(Paint paint, int color, float width) {
        super.apply(paint, color, width);
        if (image != null) {
            paint.setShader(new BitmapShader(image, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }
}
