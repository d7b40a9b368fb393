/*
 * Stroke tool whose commit only notifies a listener, and whose draw shows the mask bitmap as it
 * stands.
 */
package com.norletor.photoerase.edit2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.callback.base.BaseMaskCallback;
import com.norletor.photoerase.util.PathStroke;

import java.util.List;

public class PreviewTool extends StrokeTool {

    private BaseMaskCallback listener;
    public PreviewTool() {
        super();
    }
    /**
     * Unlike StrokeTool.draw, this neither rebuilds the mask from the stored strokes nor changes
     * the paint alpha, and it draws nothing until a mask exists.
     */
    @Override
    public boolean draw(Canvas canvas, ZoomImageBase iv) {
        Bitmap maskBitmap = this.maskBitmap;
        if(maskBitmap!=null){
            canvas.drawBitmap(maskBitmap, iv.getMatrix(), paint);
        }
        return true;
    }
    /**
     * Passes null to the listener's item click; with no listener set, commit does nothing.
     */
    @Override
    public void commit(List<PathStroke> strokes) {
        if(listener!=null){
            listener.doItemClick(null);
        }
    }
    @Override
    public boolean undo() {
        return false;
    }

    @Override
    public boolean next() {
        return false;
    }
    public void setListener(BaseMaskCallback listener) {
        this.listener = listener;
    }
}
