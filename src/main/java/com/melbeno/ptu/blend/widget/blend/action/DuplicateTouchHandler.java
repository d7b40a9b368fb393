/*
 * On a click inside the active action, copies the current layer's content and wraps the copy in a
 * new proxy shifted 50 pixels right and down. The proxy is appended to the view's layers and
 * selected, then the edit listener is told and the view redraws.
 */
package com.melbeno.ptu.blend.widget.blend.action;

import android.view.MotionEvent;

import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.blend.widget.blend.content.GraffitiBase;
import com.melbeno.ptu.blend.widget.blend.content.GraffitiCanvas;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;

public class DuplicateTouchHandler extends AbstractTouchHandler {
    @Override
    public void onClick(BlendLayerView view, MotionEvent event) {
        if (hitTest(view,event)){
            // Taken before the layer list changes, so cloneRenderLayer receives the index of the
            // layer being copied, not of the new one.
            int currentIndex = view.getCurrentIndex();

            BlendLayerProxy proxy = null;
            try {
                GraffitiBase content = view.getCurrentContent(null);

                // Each of the three known content types is cloned through its own clone(); content
                // of any other type reaches wrap without being cloned.
                if (content instanceof BlendLayerDelegate){
                    BlendLayerDelegate layerDelegate = (BlendLayerDelegate) content;
                    content = layerDelegate.clone();
                } else if (content instanceof TextLayer){
                    TextLayer textLayer = (TextLayer) content;
                    content = textLayer.clone();
                } else if (content instanceof GraffitiCanvas){
                    GraffitiCanvas canvas = (GraffitiCanvas) content;
                    content = canvas.clone();
                }

                proxy = BlendLayerProxy.wrap(content);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Null only when clone threw, in which case the view and its layers are left
            // untouched.
            if (proxy != null){
                proxy.getMatrix().postTranslate(50, 50);
                view.releaseCurrentLayer();
                view.getLayers().add(proxy);
                view.setCurrentLayer(proxy);
                if (view.getEditListener() != null){
                    view.getEditListener().cloneRenderLayer(view,currentIndex);
                    view.getEditListener().addRenderLayer(view,proxy);
                    // The copy was appended, so its index is the last one, size minus one.
                    view.getEditListener().selectRenderLayer(view,view.getLayers().size()-1);
                }
                view.notifyUpdate();

            }
        }
    }
}
