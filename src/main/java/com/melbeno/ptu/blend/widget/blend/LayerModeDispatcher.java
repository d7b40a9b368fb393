/*
 * Turns an integer operation code plus loosely typed params into a call on a layer proxy, one of
 * its delegates, or the BlendLayerView. dispatch is the entry point: it returns at once for a null
 * proxy, otherwise it groups codes and passes them to one helper each for transforms, view
 * changes, editing, text, graffiti icons, blend lists and the canvas. Params are positional, and
 * each code casts params[0] (and for TEXT_FONT also params[1]) to the type it expects, so the
 * caller must pass the right boxed type. Error handling differs by helper: editing catches any
 * Exception per case, text and blend catch only ClassCastException, and the other helpers catch
 * nothing.
 */
package com.melbeno.ptu.blend.widget.blend;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextUtils;

import com.melbeno.ptu.bean.GraffitisBean;
import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.blend.widget.blend.content.GraffitiCanvas;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utils.DebugUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LayerModeDispatcher {


    /**
     * Step sizes for one tap: the scale codes pass 1.01 or 0.99 to setScale, the move codes shift
     * by 3 px, and the rotate codes pass ±1 degree to setRotation.
     */
    private static float SCALE_STEP = 0.01f;
    private static int MOVE_STEP = 3;
    private static float ROTATE_STEP = 1.0f;
    /**
     * Every case has its own try that catches any Exception. A wrong param type, a missing param
     * or a null delegate is therefore printed and swallowed, and the layer stays as it was.
     */
    private static void dispatchEditing(int mode, BlendLayerView blendLayerView, BlendLayerProxy blendLayerProxy, Object... params){
        switch (mode) {
            case OperationType.OPACITY: // 透明度
                try {
                    // params[0] must be a boxed Float. An Integer here throws a
                    // ClassCastException, which the catch swallows.
                    blendLayerProxy.getDelegate(BlendLayerDelegate.class).setBlurRadius((Float) params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OperationType.BLEND_STYLE:
                try {
                    blendLayerProxy.getDelegate(BlendLayerDelegate.class).setBrushSize((Integer)params[0]);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            case OperationType.LAYER_ORDER_A: // 图片图层上移
                try {
                    // The two layer-order codes differ only in the fixed value they pass to
                    // setLayerType, 5 or 6.
                    blendLayerProxy.setLayerType(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OperationType.LAYER_ORDER_B: // 图片图层下移
                try {
                    blendLayerProxy.setLayerType(6);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;

            case OperationType.LOCK_LAYER: {
                try {
                    // The view's text content is refreshed only when the first param is Boolean
                    // true. No params, a non-Boolean value or false all refresh the proxy's
                    // delegate.
                    if(params != null && params.length>0 && params[0] instanceof Boolean && (Boolean) params[0]){
                        blendLayerView.getTextContent().refreshSource();
                    }else{
                        blendLayerProxy.getDelegate(BlendLayerDelegate.class).refreshSource();
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            break;
            case OperationType.COLOR_FILTER: {
                try {
                    blendLayerProxy.getDelegate(BlendLayerDelegate.class).setPointerOffset((Integer) params[0]);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            break;
            case OperationType.BLEND_MODE: {

                try {
                    // A null first param passes a null mode to setBlendMode, and any other value
                    // must be a PorterDuff.Mode.
                    PorterDuff.Mode mode1 = params[0] != null ? (PorterDuff.Mode) params[0] : null;
                    blendLayerProxy.getDelegate(BlendLayerDelegate.class).setBlendMode(mode1);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            break;

            case OperationType.BITMAP_OP: {
                try {
                    blendLayerProxy.getDelegate(BlendLayerDelegate.class).composeMask((Bitmap) params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case OperationType.BITMAP_DRAWABLE_OP: {
                try {
                    blendLayerProxy.getDelegate(BlendLayerDelegate.class).setMaskDrawable((BitmapDrawable) params[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
            case OperationType.BITMAP_DRAWABLE_SET: {
                try {
                    // This code acts on the view's background layer and not on the given proxy.
                    // The proxy still has to be non-null, because dispatch returns early
                    // otherwise.
                    blendLayerView.getBgLayer().getDelegate(BlendLayerDelegate.class).setMaskDrawable((BitmapDrawable) params[0]);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;

        }
    }

    private static void dispatchCanvas(int mode, BlendLayerView blendLayerView, BlendLayerProxy blendLayerProxy, Object... params){
        switch (mode) {

            case OperationType.CANVAS_SIZE:
                // Casting an Object to int unboxes an Integer. Any other type throws, and nothing
                // here catches it.
                blendLayerView.setTouchMode((int) params[0]);
                break;
        }
    }

    private static void dispatchIcon(int mode, BlendLayerView blendLayerView, BlendLayerProxy blendLayerProxy, Object... params){
        // Icon codes do anything only when the proxy's layer is a GraffitiCanvas, and they are
        // silently ignored otherwise. Each code maps to a GraffitiCanvas call: padding to stroke
        // width, listener to colour, height to brush type, width to style, position to undo, reset
        // width to redo, reset position to clearAll. Wrong param types are not caught.
        if (blendLayerProxy.getLayer() instanceof GraffitiCanvas) {
            switch (mode) {

                case OperationType.LAYER_ICON_PADDING:
                    ((GraffitiCanvas)blendLayerProxy.getDelegate(GraffitiCanvas.class)).setStrokeWidth((int) params[0]);
                    break;
                case OperationType.LAYER_ICON_LISTENER:
                    ((GraffitiCanvas)blendLayerProxy.getDelegate(GraffitiCanvas.class)).setColor2((int) params[0]);
                    break;
                case OperationType.LAYER_ICON_HEIGHT:
                    ((GraffitiCanvas)blendLayerProxy.getDelegate(GraffitiCanvas.class)).setBrushType((int) params[0]);
                    break;
                case OperationType.LAYER_ICON_WIDTH:
                    ((GraffitiCanvas)blendLayerProxy.getDelegate(GraffitiCanvas.class)).setStyle((GraffitisBean.GraffitiBean) params[0]);
                    break;
                case OperationType.LAYER_ICON_POSITION:
                    ((GraffitiCanvas)blendLayerProxy.getDelegate(GraffitiCanvas.class)).undo();
                    break;
                case OperationType.LAYER_ICON_RESET_WIDTH:
                    ((GraffitiCanvas)blendLayerProxy.getDelegate(GraffitiCanvas.class)).redo();
                    break;
                case OperationType.LAYER_ICON_RESET_POSITION:
                    ((GraffitiCanvas)blendLayerProxy.getDelegate(GraffitiCanvas.class)).clearAll();
                    break;

            }
        }
    }


    /**
     * Entry point. The mode picks a group of cases, and each group calls a single helper that
     * switches on the same mode again.
     */
    public static void dispatch(int mode, BlendLayerView layerMotionView, BlendLayerProxy layer, Object... params) {
        if (layer == null) {
            return;
        }
        // Every code that reaches this point is logged, including codes that no case handles.
        LogUtil.print("mode====" + mode);
        String message = null;

        switch (mode) {
            case OperationType.TRANSFORM_SCALE_UP: // 缩放
            case OperationType.TRANSFORM_SCALE_DOWN: // 缩放
            case OperationType.TRANSFORM_MOVE_LEFT: // 移动
            case OperationType.TRANSFORM_MOVE_UP:
            case OperationType.TRANSFORM_MOVE_DOWN:
            case OperationType.TRANSFORM_MOVE_RIGHT:
            case OperationType.TRANSFORM_ROTATE_LEFT:
            case OperationType.TRANSFORM_ROTATE_RIGHT:
            case OperationType.ACTION_RESET:
                dispatchTransform(mode, layerMotionView, layer, params);
                break;
            case OperationType.VIEW_MODE_ONE:
            case OperationType.VIEW_MODE_TWO:
            case OperationType.VIEW_RESET:
            case OperationType.FIT_TO_CANVAS:
            case OperationType.LAYER_REFRESH:
                // Only the five codes above this line write the timestamp log. All nine codes in
                // this group then reach dispatchView.
                LogUtil.print("layerOperate===" + System.currentTimeMillis());
                // 继续交给视图操作处理
            case OperationType.VIEW_ALPHA:
            case OperationType.ZOOM_SCALE:
            case OperationType.ZOOM_ROTATE:
            case OperationType.ZOOM_TRANSLATE:
                dispatchView(mode, layerMotionView, layer, params);
                break;

            case OperationType.OPACITY:
            case OperationType.COLOR_FILTER:
            case OperationType.LAYER_ORDER_A:
            case OperationType.LAYER_ORDER_B:
            case OperationType.LOCK_LAYER:
            case OperationType.BLEND_STYLE:
            case OperationType.BLEND_MODE:

            case OperationType.BITMAP_DRAWABLE_OP:
            case OperationType.BITMAP_OP:
            case OperationType.BITMAP_DRAWABLE_SET:
            case OperationType.FILTER_A:
            case OperationType.FILTER_B:
            case OperationType.FILTER_C:
            case OperationType.FILTER_D:
            case OperationType.FILTER_E:
            case OperationType.FILTER_F: {
                dispatchEditing(mode, layerMotionView, layer, params);
            }
            break;

            case OperationType.TEXT_ALIGN_LEFT:
            case OperationType.TEXT_ALIGN_CENTER:
            case OperationType.TEXT_ALIGN_RIGHT:
            case OperationType.TEXT_BOLD:
            case OperationType.TEXT_ITALIC:
            case OperationType.TEXT_COLOR:
            case OperationType.TEXT_SIZE:
            case OperationType.TEXT_LETTER_SPACING:
            case OperationType.TEXT_LINE_SPACING:
            case OperationType.TEXT_FONT:
            case OperationType.TEXT_STROKE:
            case OperationType.TEXT_STROKE_WIDTH:
            case OperationType.TEXT_SHADOW:
            case OperationType.TEXT_SHADOW_DX:
            case OperationType.TEXT_SHADOW_DY:
            case OperationType.TEXT_SHADOW_COLOR:
            case OperationType.TEXT_SHADOW_RADIUS:
            case OperationType.TEXT_CONTENT:
            case OperationType.TEXT_UNDERLINE:
            case OperationType.TEXT_STRIKETHROUGH:
            case OperationType.TEXT_BACKGROUND:
            case OperationType.TEXT_BACKGROUND_COLOR:
            case OperationType.TEXT_BACKGROUND_ALPHA:
            case OperationType.TEXT_OUTLINE: {
                dispatchText(mode, layerMotionView, layer, params);
            }
            break;
            case OperationType.LAYER_ICON_PADDING:
            case OperationType.LAYER_ICON_LISTENER:
            case OperationType.LAYER_ICON_HEIGHT:
            case OperationType.LAYER_ICON_WIDTH:
            case OperationType.LAYER_ICON_POSITION:
            case OperationType.LAYER_ICON_RESET_WIDTH:
            case OperationType.LAYER_ICON_RESET_POSITION:
            {
                dispatchIcon(mode, layerMotionView, layer, params);
            }
            break;

            case OperationType.BLEND_TO_LAYER:
            case OperationType.BLEND_FROM_LAYER:
            case OperationType.LAYER_FINISH:
            case OperationType.BLEND_SET:
            case OperationType.BLEND_CLEAR:
            case OperationType.BLEND_APPLY:
            {
                dispatchBlend(mode, layerMotionView, layer, params);
            }
            break;



            case OperationType.CANVAS_SIZE:
            {
                dispatchCanvas(mode, layerMotionView, layer, params);
            }
            break;
        }

        if (!TextUtils.isEmpty(message)) {
            DebugUtils.log(message);
        }

    }

    /**
     * Each case stores a message describing the result, and it is logged only if non-empty.
     * ACTION_RESET and codes with no case leave it null, so nothing is logged for them.
     */
    private static void dispatchTransform(int mode, BlendLayerView layerMotionView, BlendLayerProxy layer, Object[] params) {
        String message = null;
        switch (mode) {
            case OperationType.TRANSFORM_SCALE_UP: // 缩放
                layer.setScale(1.0f + SCALE_STEP);
                // The logged scale is rounded up, so a matrix scale of 1.01 is logged as 2.0.
                message = "放大：" + Math.ceil(GeometryUtils.getScale(layer.getMatrix()));
                break;
            case OperationType.TRANSFORM_SCALE_DOWN:
                // Shrinking happens only when canFit returns false for the 0.99 factors. Otherwise
                // the layer and the log stay unchanged.
                if (!GeometryUtils.canFit(1 - SCALE_STEP, 1 - SCALE_STEP, layer)) {
                    layer.setScale(1.0f - SCALE_STEP);
                    message = "缩小：" + Math.ceil(GeometryUtils.getScale(layer.getMatrix()));
                }
                break;
            case OperationType.TRANSFORM_MOVE_LEFT: // 移动
                layer.translateBy(-MOVE_STEP, 0);
                message = "左移：" + layer.getBounds();
                break;
            case OperationType.TRANSFORM_MOVE_UP:
                layer.translateBy(0, -MOVE_STEP);
                message = "上移：" + layer.getBounds();
                break;
            case OperationType.TRANSFORM_MOVE_DOWN:
                layer.translateBy(0, MOVE_STEP);
                message = "下移：" + layer.getBounds();
                break;
            case OperationType.TRANSFORM_MOVE_RIGHT:
                layer.translateBy(MOVE_STEP, 0);
                message = "右移：" + layer.getBounds();
                break;
            case OperationType.TRANSFORM_ROTATE_LEFT: // 旋转
                layer.setRotation(-ROTATE_STEP);
                message = "向左旋转：" + GeometryUtils.getRotation(layer.getMatrix());
                break;
            case OperationType.TRANSFORM_ROTATE_RIGHT:
                layer.setRotation(ROTATE_STEP);
                message = "向右旋转：" + GeometryUtils.getRotation(layer.getMatrix());
                break;
            case OperationType.ACTION_RESET: // 重置
                // Reset goes to the underlying layer, not through the proxy.
                layer.getLayer().restoreMatrix();
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            DebugUtils.log(message);
        }
    }

    /**
     * Public, so callers may also use it without dispatch. Both delegates are fetched before the
     * switch, so a ClassCastException from either fetch stops every code. BLEND_TO_LAYER and
     * LAYER_FINISH act on the proxy's delegate, while BLEND_SET and BLEND_APPLY act on the view's
     * text content. Only ClassCastException is caught, so a null or empty params array throws out
     * of this method on the push codes.
     */
    public static void dispatchBlend(int mode, BlendLayerView blendLayerView, BlendLayerProxy blendLayerProxy, Object... params){

        try {
            BlendLayerDelegate blendLayerDelegate = blendLayerProxy.getDelegate(BlendLayerDelegate.class);
            BlendLayerDelegate textContent = blendLayerView.getTextContent();
            switch (mode) {

                case OperationType.BLEND_TO_LAYER: {
                    blendLayerDelegate.pushItem(params[0]);
                }
                break;
                case OperationType.LAYER_FINISH: {
                    blendLayerDelegate.clearOperations();
                }
                break;

                case OperationType.BLEND_APPLY: {
                    textContent.clearOperations();
                }
                break;

                case OperationType.BLEND_SET: {
                    textContent.pushItem(params[0]);
                }
                break;

            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }


    }

    /**
     * The TextLayer delegate is fetched once and used by every case. A param of the wrong boxed
     * type (for example an Integer for TEXT_LETTER_SPACING, which needs a Float) is caught as a
     * ClassCastException. A missing param throws out of the method.
     */
    private static void dispatchText(int mode, BlendLayerView layerMotionView, BlendLayerProxy layer, Object... params) {
        try {
            TextLayer textLayer = layer.getDelegate(TextLayer.class);
            switch (mode) {
                case OperationType.TEXT_ALIGN_LEFT: { // 排版
                    // Android's ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so left
                    // and right swap for right-to-left text.
                    textLayer.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                }
                break;
                case OperationType.TEXT_ALIGN_CENTER: {
                    textLayer.setAlignment(Layout.Alignment.ALIGN_CENTER);
                }
                break;
                case OperationType.TEXT_ALIGN_RIGHT: {
                    textLayer.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                }
                break;
                case OperationType.TEXT_BOLD: { // 粗体
                    textLayer.setBold((Boolean) params[0]);
                }
                break;
                case OperationType.TEXT_ITALIC: { // 斜体
                    textLayer.setItalic((Boolean) params[0]);
                }
                break;
                case OperationType.TEXT_COLOR: { // 颜色
                    textLayer.setTextColor((Integer) params[0]);
                }
                break;
                case OperationType.TEXT_SIZE: { // 字号
                    textLayer.setTextSize((Integer) params[0]);
                }
                break;
                case OperationType.TEXT_LETTER_SPACING: { // 字符间距
                    textLayer.setLetterSpacing((Float) params[0]);
                }
                break;
                case OperationType.TEXT_LINE_SPACING: { // 行高
                    textLayer.setRowHeight((Float) params[0]);
                }
                break;
                case OperationType.TEXT_FONT: { // 字体
                    // TEXT_FONT needs two params, an Integer style and then a Typeface. The style
                    // is applied first, so if params[1] has the wrong type the style stays changed
                    // and the typeface does not.
                    textLayer.setTextStyle((Integer) params[0]);
                    textLayer.setTypeface((Typeface) params[1]);
                }
                break;
                case OperationType.TEXT_STROKE: { // 描边
                    textLayer.setStrokeEnabled((Boolean) params[0]);
                }
                break;
                case OperationType.TEXT_STROKE_WIDTH: { // 描边宽度
                    textLayer.setStrokeWidth((Float) params[0]);
                }
                break;
                case OperationType.TEXT_OUTLINE: { // 外描边颜色
                    textLayer.setOutlineColor((Integer) params[0]);
                }
                break;
                case OperationType.TEXT_SHADOW: { // 阴影
                    textLayer.setShadowEnabled((Boolean) params[0]);
                }
                break;
                case OperationType.TEXT_SHADOW_DX: {
                    textLayer.setShadowDx((Float) params[0]);
                }
                break;
                case OperationType.TEXT_SHADOW_DY: {
                    textLayer.setShadowDy((Float) params[0]);
                }
                break;
                case OperationType.TEXT_SHADOW_COLOR: { // 阴影颜色
                    textLayer.setShadowColor((Integer) params[0]);
                }
                break;
                case OperationType.TEXT_SHADOW_RADIUS: { // 阴影半径
                    textLayer.setShadowRadius((Float) params[0]);
                }
                break;
                case OperationType.TEXT_CONTENT: { // 文本内容
                    textLayer.setContent((String) params[0]);
                }
                break;
                case OperationType.TEXT_UNDERLINE: { // 下划线
                    textLayer.setUnderline((Boolean) params[0]);
                }
                break;
                case OperationType.TEXT_STRIKETHROUGH: { // 删除线
                    textLayer.setStrikethrough((Boolean) params[0]);
                }
                break;
                case OperationType.TEXT_BACKGROUND: { // 背景
                    textLayer.setBackgroundShown((Boolean) params[0]);
                }
                break;
                case OperationType.TEXT_BACKGROUND_COLOR: { // 背景颜色
                    textLayer.setBackgroundColor((Integer) params[0]);
                }
                break;
                case OperationType.TEXT_BACKGROUND_ALPHA: { // 背景透明度
                    textLayer.setBackgroundAlpha((Integer) params[0]);
                }
                break;

            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * No exception handling here. A wrong or missing param throws to the caller of dispatch.
     */
    private static void dispatchView(int mode, BlendLayerView layerMotionView, BlendLayerProxy layer, Object[] params) {
        switch (mode) {
            case OperationType.VIEW_MODE_ONE:
                // The two view modes pass flip type 1 or 2 to the layer.
                layer.getLayer().setFlipType(1);

                break;
            case OperationType.VIEW_MODE_TWO:
                layer.getLayer().setFlipType(2);

                break;
            case OperationType.VIEW_RESET:

                layer.getLayer().applyBaseMatrix();

                break;
            case OperationType.FIT_TO_CANVAS:

                // The layer is fitted to the background layer's bounds, or to the whole view when
                // there is no background layer.
                RectF canvasBound;
                if (layerMotionView.getBgLayer() != null) {
                    canvasBound = layerMotionView.getBgLayer().getBounds();
                } else {
                    canvasBound = new RectF(0f, 0f, layerMotionView.getViewSize().x, layerMotionView.getViewSize().y);
                }
                Rect stickerBound = layer.getClipBounds();

                float scaleX = Float.valueOf(canvasBound.width() * 1.0f) / stickerBound.width();
                float scaleY = Float.valueOf(canvasBound.height() * 1.0f) / stickerBound.height();

                // The smaller ratio keeps the aspect ratio and fits the whole clip rect inside the
                // target. For example, a canvas of 1000 by 800 and a clip of 500 by 200 centred at
                // (250, 100) give scaleX 2 and scaleY 4, so scale is 2. Then tranX is 500 - 250*2
                // = 0 and tranY is 400 - 100*2 = 200, which puts the clip centre at the canvas
                // centre (500, 400).
                float scale = Math.min(scaleX, scaleY);

                float tranX = canvasBound.centerX() - stickerBound.centerX() * scale;
                float tranY = canvasBound.centerY() - stickerBound.centerY() * scale;
                // resetAll runs first so that the fit replaces earlier transforms. Scaling before
                // translating keeps the translation in canvas pixels.
                layer.resetAll();
                layer.getMatrix().postScale(scale, scale);
                layer.getMatrix().postTranslate(tranX, tranY);


                break;
            case OperationType.VIEW_ALPHA:
                layer.setAlpha((Integer) params[0]);
                break;
            case OperationType.LAYER_REFRESH:
                // Refresh acts on the view's background and leaves the proxy unused.
                layerMotionView.resetBackground();
                break;
            case OperationType.ZOOM_SCALE: {
                // The three zoom codes set the layer's rotation about X, Y and Z in that order.
                // The (float) cast needs a boxed Float, and an Integer or Double throws
                // ClassCastException, which is not caught.
                layer.getLayer().setRotateX((float) params[0]);
            }
            break;
            case OperationType.ZOOM_ROTATE: {
                layer.getLayer().setRotateY((float) params[0]);
            }
            break;
            case OperationType.ZOOM_TRANSLATE: {
                layer.getLayer().setRotateZ((float) params[0]);
            }
            break;
        }
    }

    private static void dispatchNoop(int mode, BlendLayerView blendLayerView, BlendLayerProxy blendLayerProxy, Object... params){

    }

    /**
     * A source-only annotation used as a holder for int constants. Each value from 0 to 72 is used
     * exactly once, and the constants are grouped by which helper handles them, not in numeric
     * order.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {
        int TEXT_ALIGN_LEFT = 25; // 左对齐
        int TEXT_ALIGN_CENTER = 26; // 居中对齐
        int TEXT_ALIGN_RIGHT = 27; // 右对齐
        // The codes the text panels send (TextFormatController, TextController,
        // TextStrokeController, TextShadowController, TextBackgroundController).
        int TEXT_BOLD = 28; // 粗体
        int TEXT_ITALIC = 29; // 斜体
        int TEXT_COLOR = 30; // 字体颜色
        int TEXT_SIZE = 31; // 字号
        int TEXT_LETTER_SPACING = 32; // 字符间距
        int TEXT_LINE_SPACING = 33; // 行高
        int TEXT_FONT = 34; // 字体
        int TEXT_STROKE = 35; // 描边
        int TEXT_STROKE_WIDTH = 36; // 描边宽度
        int TEXT_OUTLINE = 37; // 外描边颜色
        int TEXT_SHADOW = 38; // 阴影
        int TEXT_SHADOW_DX = 39;
        int TEXT_SHADOW_DY = 40;
        int TEXT_SHADOW_COLOR = 41; // 阴影颜色
        int TEXT_SHADOW_RADIUS = 42; // 阴影半径
        int TEXT_CONTENT = 43; // 文字内容
        int TEXT_UNDERLINE = 44; // 下划线
        int TEXT_STRIKETHROUGH = 45; // 删除线
        int TEXT_BACKGROUND = 46; // 背景
        int TEXT_BACKGROUND_COLOR = 47; // 背景颜色
        int TEXT_BACKGROUND_ALPHA = 48; // 背景透明度
        int BITMAP_DRAWABLE_OP = 49;
        int BITMAP_OP = 50;
        int BITMAP_DRAWABLE_SET = 51;
        int TRANSFORM_SCALE_UP = 0; // 缩放
        int FILTER_A = 52;
        int TRANSFORM_SCALE_DOWN = 1;
        int FILTER_B = 53;
        int TRANSFORM_MOVE_LEFT = 2;
        int FILTER_C = 54;
        int TRANSFORM_MOVE_UP = 3;
        int FILTER_D = 55;
        int TRANSFORM_MOVE_DOWN = 4;
        int FILTER_E = 56;
        int TRANSFORM_MOVE_RIGHT = 5;
        int FILTER_F = 57;
        int TRANSFORM_ROTATE_LEFT = 6;
        int LAYER_ICON_PADDING= 58;
        int TRANSFORM_ROTATE_RIGHT = 7;
        int LAYER_ICON_LISTENER = 59;
        int VIEW_MODE_ONE = 9;
        int LAYER_ICON_HEIGHT= 60;
        int VIEW_MODE_TWO = 10;
        int LAYER_ICON_WIDTH = 61;
        int ACTION_RESET = 8; // 重置
        int LAYER_ICON_POSITION = 62;
        int VIEW_RESET = 11;
        int LAYER_ICON_RESET_WIDTH = 63;
        int FIT_TO_CANVAS = 12;
        int LAYER_ICON_RESET_POSITION = 64;
        int LAYER_REFRESH = 13;
        int BLEND_TO_LAYER = 65;
        int VIEW_ALPHA = 14; // 透明度
        int BLEND_FROM_LAYER = 66;
        int OPACITY = 15; // 透明度
        int LAYER_FINISH = 67;
        int COLOR_FILTER = 16;
        int BLEND_SET = 68;
        int LAYER_ORDER_A = 17; // 图片图层上移
        int BLEND_CLEAR = 69;
        int LAYER_ORDER_B = 18; // 图片图层下移
        int BLEND_APPLY = 70;
        int LOCK_LAYER = 19;
        int CANVAS_SIZE = 71;

        int BLEND_STYLE = 20;
        int CANVAS_RESIZE = 72;

        int BLEND_MODE = 21;
        int ZOOM_SCALE = 22;
        int ZOOM_ROTATE = 23;
        int ZOOM_TRANSLATE = 24;

    }
}
