/*
 * Adds film grain on the GPU. The shader gives each square cell of grainSize pixels one
 * pseudo-random offset in [-0.5, 0.5) and pushes it toward ±0.5 as sharpness rises. It adds that
 * offset, times intensity, to the RGB channels and clamps them to 0..1. Each setter stores its
 * value and sends it to its uniform, and onInitialized sends the stored values again once onInit
 * has the uniform locations.
 */
package com.norletor.photoerase.graphics;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Film grain: adds noise to every pixel. intensity (0..1) is the noise's strength, grainSize the
 * size of a grain in pixels (0: one pixel), sharpness how hard a grain's edge is (0: soft).
 */
public class GrainFilter extends GPUImageFilter {

    /**
     * Cells are measured against outputSize, so a grainSize of 4 groups 4x4 output pixels, and 0
     * or 1 gives single pixels. With sharpness 10 the edge factor makes n * edge exactly ±0.5 (n =
     * 0.1 gives edge 5 and offset 0.5); with sharpness 0 the offset is n itself.
     */
    public static final String GRAIN_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float intensity;\n"
            + "uniform highp float grainSize;\n"
            + "uniform highp float sharpness;\n"
            + "uniform highp vec2 outputSize;\n"
            + "highp float noise(highp vec2 p) {\n"
            + "    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp vec2 cell = floor(textureCoordinate * outputSize / max(grainSize, 1.0));\n"
            + "    highp float n = noise(cell) - 0.5;\n"
            + "    highp float edge = mix(1.0, sign(n) * 0.5 / max(abs(n), 0.001), sharpness / 10.0);\n"
            + "    color.rgb = clamp(color.rgb + n * edge * intensity, 0.0, 1.0);\n"
            + "    gl_FragColor = color;\n"
            + "}";

    private float intensity;
    private float grainSize;
    private float sharpness;
    private int intensityLocation;
    private int grainSizeLocation;
    private int sharpnessLocation;
    private int outputSizeLocation;

    public GrainFilter() {
        super(NO_FILTER_VERTEX_SHADER, GRAIN_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        grainSizeLocation = GLES20.glGetUniformLocation(getProgram(), "grainSize");
        sharpnessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpness");
        outputSizeLocation = GLES20.glGetUniformLocation(getProgram(), "outputSize");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Reapplies the stored values now that the uniform locations are known.
        setIntensity(intensity);
        setGrainSize((int) grainSize);
        setSharpness((int) sharpness);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The shader needs the output size in pixels to turn texture coordinates into grain cells.
        setFloatVec2(outputSizeLocation, new float[]{width, height});
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    public void setGrainSize(int grainSize) {
        this.grainSize = grainSize;
        setFloat(grainSizeLocation, grainSize);
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
        setFloat(sharpnessLocation, sharpness);
    }
}
