package com.melbeno.ptu.ui.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The mirror tool's filter. Mode 0 leaves the image as it is; mode 1 mirrors the left part onto
 * the right about a vertical axis, mode 2 the top part onto the bottom about a horizontal axis,
 * mode 3 both. The axes lie at the image centre moved by the point, in image widths and heights:
 * point x moves the vertical axis, point y the horizontal one, each within [-0.5, 0.5] where the
 * mode uses it.
 */
public class InversionFilter extends GPUImageFilter {
    public static final String INVERSION_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp int mode;\n"
            + "uniform highp vec2 point;\n"
            + "void main() {\n"
            + "    highp vec2 uv = textureCoordinate;\n"
            + "    highp vec2 axis = vec2(0.5) + point;\n"
            + "    if ((mode == 1 || mode == 3) && uv.x > axis.x) uv.x = 2.0 * axis.x - uv.x;\n"
            + "    if ((mode == 2 || mode == 3) && uv.y > axis.y) uv.y = 2.0 * axis.y - uv.y;\n"
            + "    gl_FragColor = texture2D(inputImageTexture, clamp(uv, 0.0, 1.0));\n"
            + "}";

    /** Bounds of the point per mode: {min x, max x, min y, max y}. */
    private static final float[][] RANGES = {
            {0, 0, 0, 0},
            {-0.5f, 0.5f, 0, 0},
            {0, 0, -0.5f, 0.5f},
            {-0.5f, 0.5f, -0.5f, 0.5f}
    };

    private int mode;
    private final PointF point = new PointF();
    private int modeLocation;
    private int pointLocation;

    public InversionFilter() {
        super(NO_FILTER_VERTEX_SHADER, INVERSION_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        modeLocation = GLES20.glGetUniformLocation(getProgram(), "mode");
        pointLocation = GLES20.glGetUniformLocation(getProgram(), "point");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setMode(mode);
        setPoint(point.x, point.y);
    }

    public int getMode() {
        return mode;
    }

    /** Selects a mode (out-of-range values give mode 0); the point keeps its value. */
    public void setMode(int mode) {
        this.mode = mode >= 0 && mode < RANGES.length ? mode : 0;
        setInteger(modeLocation, this.mode);
    }

    public PointF getPoint() {
        return point;
    }

    public void setPoint(float x, float y) {
        point.set(x, y);
        setPoint(pointLocation, new PointF(x, y));
    }

    /** The bounds of the point in the current mode, {min x, max x, min y, max y}. */
    public float[] getRange() {
        return RANGES[mode].clone();
    }
}
