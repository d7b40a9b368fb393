package com.melbeno.ptu.blend.widget.blend.action;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import java.util.Arrays;

public class HueGradientFactory {
    public int[] colors ;
    int offset;
    private int horizontalPadding = 40;
    private int verticalPadding = 60;

    /**
     * Fills 361 fully saturated, full-value colours, stepping hue down one degree at a time, so
     * index 0 holds hue 360 and index 360 holds hue 0.
     */
    private int[] buildHueColors() {
        int[] hue = new int[361];
        int count = 0;
        for (int i = 360; i >= 0; i--, count += 1) {
            hue[count] = Color.HSVToColor(new float[]{(float) i, 1f, 1f});
        }
        return hue;
    }

    public Shader createShader(Rect rect){

        Shader shader = new LinearGradient(rect.left - horizontalPadding,rect.top - verticalPadding,rect.right - horizontalPadding*2,rect.top - verticalPadding,buildHueColors(),null,Shader.TileMode.CLAMP);

        Arrays.sort(buildHueColors());
        // With null positions the colours are spaced evenly along the line, and CLAMP extends the
        // end colours beyond it.
        Shader shader1 = new LinearGradient(rect.left - horizontalPadding,rect.top - verticalPadding,rect.right - horizontalPadding*2,rect.top - verticalPadding,buildHueColors(),null,Shader.TileMode.CLAMP);
       return shader1;
    }

}
