/*
 * Maps an integer tool code to a newly built controller for the given target view. Each call
 * creates a fresh instance, and nothing is cached. Codes without a case fall through the switch
 * and return null, so callers have to handle null. ToolType holds the codes the case labels use.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.view.View;

public class PhotoControllerFactory {

    /**
     * For example, toolType 3 (ToolType.COLOR) returns a PhotoColorController, while 11 or -1
     * matches no case and returns null.
     */
    public static PhotoBaseController create(View targetView, int toolType) {
        PhotoBaseController controller = null;
        switch (toolType) {
            case ToolType.TEXT :
                controller = new PhotoTextController(targetView);
                break;
            case ToolType.COLOR_BRUSH :
                controller = new PhotoColorBrushController(targetView);
                break;
            case ToolType.FILTER :
                controller = new PhotoFilterController(targetView);
                break;
            case ToolType.COLOR :
                controller = new PhotoColorController(targetView);
                break;
            case ToolType.LIGHTING :
                controller = new PhotoLightingController(targetView);
                break;
            case ToolType.TAILORING :
                controller = new PhotoTailoringController(targetView);
                break;
            case ToolType.GRAFFITI :
                controller = new PhotoGraffitiController(targetView);
                break;
            case ToolType.ROTATE :
                controller = new PhotoRotateController(targetView);
                break;
            case ToolType.MIRROR :
                // Code 8, MIRROR, is served by PhotoInversionController.
                controller = new PhotoInversionController(targetView);
                break;
            case ToolType.GRADIENT :
                controller = new PhotoGradientController(targetView);
                break;
            case ToolType.IMGSIZE:
                controller = new PhotoImageSizeContorller(targetView);
                break;
        }

        return controller;
    }


    /**
     * ToolType is declared as an annotation type only to hold int constants, which are implicitly
     * public static final and compile-time values, so they can serve as switch case labels.
     */
    public @interface ToolType {
        // 文字
        int TEXT = 0;
        // 色彩、笔刷
        int COLOR_BRUSH = 1;
        // 滤镜
        int FILTER = 2;
        // 颜色
        int COLOR = 3;
        // 光效
        int LIGHTING = 4;
        // 剪裁
        int TAILORING = 5;
        // 涂鸦
        int GRAFFITI = 6;
        // 选择/旋转
        int ROTATE = 7;
        // 镜像
        int MIRROR = 8;
        //渐隐
        int GRADIENT = 9;
        // 图片大小
        int IMGSIZE = 10;
    }
}
