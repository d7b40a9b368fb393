/*
 * Turns a PanelType code into a new EditTool panel over the given root view; each call builds a
 * fresh instance. The type values equal the filterGroup indices the panels read, for example GRAIN
 * is 6 and GrainPanel reads filter 6.
 */
package com.norletor.photoerase.c.sharpen;

import android.util.Log;
import android.view.View;

import com.norletor.photoerase.copy.EditTool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PanelFactory{
    /**
     * SOURCE retention drops the annotation after compilation. The fields are implicitly public
     * static final ints, usable as switch labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PanelType {
        int BRIGHTNESS = 0;

        int CONTRAST = 1;

        int SATURATION = 2;

        int HIGHLIGHTS = 3;

        int SHADOWS = 4;

        int HUE = 5;

        int GRAIN = 6;

        int NONE = 7;

        int VIGNETTE = 8;
    }
    /**
     * @param type   Panel类型
     * @param parent 根视图
     * @return EditTool
     */
    public static EditTool create(int type, View parent) {
        switch (type) {
            case PanelType.BRIGHTNESS:
                return new BrightnessPanel(parent);

            case PanelType.CONTRAST:
                // Only the contrast case writes a log line, at error level.
                Log.e("调整", "调整");
                return new ContrastPanel(parent);

            case PanelType.SATURATION:
                return  new SaturationPanel(parent);


            case  PanelType.HIGHLIGHTS:
                return new HighlightsPanel(parent);

            case PanelType.SHADOWS:
                return new ShadowPanel(parent);

            case PanelType.HUE:
                return new HuePanel(parent);

            case PanelType.GRAIN:
                return new GrainPanel(parent);

            case PanelType.VIGNETTE:
                return new VignettePanel(parent);

            // NONE (7) has no case, so it and any unknown code fall through to SharpenPanel.
            default:
                return new SharpenPanel(parent);

        }
    }
}
