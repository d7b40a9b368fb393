/*
 * Maps an integer tool type to a new editing tool bound to the given view. The ToolType annotation
 * lets lint restrict callers to the listed constants.
 */
package com.norletor.photoerase.copy;

import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToolFactory {

    /**
     * Each call builds a new instance. TYPE_5 and any value outside the handled cases return null,
     * so callers must check the result.
     */
    public static EditTool createTool(@ToolType int type, View base) {
        switch (type) {
            case ToolType.TYPE_0:
                return new EraseTool(base);
            case ToolType.TYPE_1:
                return new MaskRetouchTool(base);
            case ToolType.TYPE_2:
                return new MaskPage(base);
            case ToolType.TYPE_3:
                return new CloneTool(base);
            case ToolType.TYPE_4:
                return new EraseToolView(base);
            case ToolType.TYPE_6:
                return new com.norletor.photoerase.view.TransformController(base);
            case ToolType.TYPE_7:
                return new BorderCropTool(base);
            case ToolType.TYPE_8:
                return new FilterPage(base);
            case ToolType.TYPE_9:
                return new EffectPage(base);
            case ToolType.TYPE_10:
                return new PixelatePage(base);
            case ToolType.TYPE_11:
                return new BlurPage(base);
            default:
                return null;

        }

    }


    /**
     * SOURCE retention means the annotation only guides lint checks and is not kept in the
     * compiled class.
     */
    @IntDef({ToolType.TYPE_0,
            ToolType.TYPE_1,
            ToolType.TYPE_2,
            ToolType.TYPE_3,
            ToolType.TYPE_4,
            ToolType.TYPE_5,
            ToolType.TYPE_6,
            ToolType.TYPE_7,
            ToolType.TYPE_8,
            ToolType.TYPE_9,
            ToolType.TYPE_10,
            ToolType.TYPE_11})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        int TYPE_7 = 7;
        int TYPE_8 = 8;
        int TYPE_9 = 9;
        int TYPE_10 = 10;
        int TYPE_11 = 11;
    }


}
