/*
 * Maps controller objects to fixed analytics label strings with instanceof checks, returning an
 * empty string when nothing matches; AppLogger uses these labels as event and page names.
 */
package com.melbeno.ptu.utility;

import com.melbeno.ptu.ui.cotrol.BlendGraffitiController;
import com.melbeno.ptu.ui.cotrol.Text3dController;
import com.melbeno.ptu.ui.cotrol.TextBackgroundController;
import com.melbeno.ptu.ui.cotrol.TextFormatController;
import com.melbeno.ptu.ui.cotrol.TextShadowController;
import com.melbeno.ptu.ui.cotrol.TextStrokeController;

public class ControllerLabels {
    /**
     * The first matching check wins. A TextShadowController yields
     * "blend-text-style->TextShadowController"; null fails every instanceof and yields "".
     */
    public static String describeTextController(Object controller) {

        if (controller instanceof TextFormatController) {
            return "blend-text-style->TextFormatController";
        } else if (controller instanceof TextBackgroundController) {
            return "blend-text-style->TextBackgroundController";
        } else if (controller instanceof Text3dController) {
            return "blend-text-style->Text3dController";
        } else if (controller instanceof TextStrokeController) {
            return "blend-text-style->TextStrokeController";
        } else if (controller instanceof TextShadowController) {
            return "blend-text-style->TextShadowController";
        }

        return "";
    }

    /**
     * Only BlendGraffitiController instances get a label; every other object, including null, gets
     * "".
     */
    public static String describeGraffitiController(Object controller) {

        // 涂鸦
        if (controller instanceof BlendGraffitiController) {
            return "blend-BlendGraffitiController";
        }

        return "";

    }

    /**
     * Ignores its argument and returns an empty string for every input.
     */
    public static String describeOther(Object controller) {
        return "";
    }

}
