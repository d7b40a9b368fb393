// Part of the GPUImage rendering stand-in (see GPUImage.java in stubs/; not a library class): applies a
// GPUImage filter to a bitmap on the CPU where the filter's effect is simple, reading the parameters the
// filter object holds. Computed: brightness, contrast, saturation, gamma, exposure, opacity (and subclasses
// such as the app's AlphaFilter), colour matrix (and sepia), grayscale, colour invert, white balance
// (`temperature` and `tint` as the library's shader takes them), pixelation (blocks of `pixel` pixels),
// Gaussian blur (nine taps `blurSize` pixels apart, across then down), the app's mirror InversionFilter
// (its mode and point, as its shader reads them), and groups of these in order. Not computed (the image
// passes unchanged): every other filter, such as hue, sharpen, vignette, posterize, monochrome, lookup and
// other custom shaders.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import com.melbeno.ptu.ui.filter.InversionFilter;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

final class CpuFilterRenderer {
    private static final float[] LUMINANCE = {0.2125f, 0.7154f, 0.0721f};
    private static final float[] WARM_FILTER = {0.93f, 0.54f, 0f};

    private CpuFilterRenderer() {
    }

    /** A new ARGB_8888 bitmap: the source with the filter applied. */
    static Bitmap render(Bitmap source, GPUImageFilter filter) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        apply(filter, pixels, width, height);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private static void apply(GPUImageFilter filter, int[] pixels, int width, int height) {
        if (filter instanceof GPUImagePixelationFilter) {
            int block = Math.max(1, Math.round(param(filter, "pixel")));
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = pixels[(y - y % block) * width + (x - x % block)];
                }
            }
        } else if (filter instanceof GPUImageGaussianBlurFilter) {
            float spacing = param(filter, "blurSize");
            int[] across = new int[pixels.length];
            blurPass(pixels, across, width, height, spacing, 1, width);
            blurPass(across, pixels, height, width, spacing, width, 1);
        } else if (filter instanceof InversionFilter) {
            int mode = ((InversionFilter) filter).getMode();
            float axisX = 0.5f + ((InversionFilter) filter).getPoint().x;
            float axisY = 0.5f + ((InversionFilter) filter).getPoint().y;
            int[] in = pixels.clone();
            for (int y = 0; y < height; y++) {
                int fromY = mode == 2 || mode == 3 ? mirror(y, height, axisY) : y;
                for (int x = 0; x < width; x++) {
                    int fromX = mode == 1 || mode == 3 ? mirror(x, width, axisX) : x;
                    pixels[y * width + x] = in[fromY * width + fromX];
                }
            }
        } else if (filter instanceof GPUImageFilterGroup) {
            for (GPUImageFilter child : ((GPUImageFilterGroup) filter).getFilters()) {
                apply(child, pixels, width, height);
            }
        } else {
            float[] rgba = new float[4];
            for (int i = 0; i < pixels.length; i++) {
                int c = pixels[i];
                rgba[0] = ((c >> 16) & 0xff) / 255f;
                rgba[1] = ((c >> 8) & 0xff) / 255f;
                rgba[2] = (c & 0xff) / 255f;
                rgba[3] = (c >>> 24) / 255f;
                colour(filter, rgba);
                pixels[i] = (channel(rgba[3]) << 24) | (channel(rgba[0]) << 16) | (channel(rgba[1]) << 8) | channel(rgba[2]);
            }
        }
    }

    /**
     * One direction of the blur: each pixel becomes the Gaussian-weighted mean of nine samples
     * spacing pixels apart along a line (edges repeat). lines × length pixels; step moves along a
     * line, lineStep to the next line.
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, float spacing, int step, int lineStep) {
        float[] weights = new float[9];
        float total = 0;
        for (int k = 0; k < 9; k++) {
            weights[k] = (float) Math.exp(-(k - 4) * (k - 4) / 8.0);
            total += weights[k];
        }
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int j = Math.max(0, Math.min(length - 1, Math.round(i + (k - 4) * spacing)));
                    int c = in[line * lineStep + j * step];
                    float w = weights[k] / total;
                    a += w * (c >>> 24);
                    r += w * ((c >> 16) & 0xff);
                    g += w * ((c >> 8) & 0xff);
                    b += w * (c & 0xff);
                }
                out[line * lineStep + i * step] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }

    /**
     * The pixel that the mirror shader samples for pixel i of a line: its coordinate (at the pixel's
     * centre, a fraction of length) past the axis is reflected about it, then clamped to the image.
     */
    private static int mirror(int i, int length, float axis) {
        float u = (i + 0.5f) / length;
        if (u > axis) {
            u = 2 * axis - u;
        }
        return Math.max(0, Math.min(length - 1, (int) Math.floor(u * length)));
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }

    /** A per-pixel filter applied to one colour (r, g, b, a in 0..1). */
    private static void colour(GPUImageFilter filter, float[] c) {
        if (filter instanceof GPUImageBrightnessFilter) {
            float brightness = param(filter, "brightness");
            for (int i = 0; i < 3; i++) {
                c[i] += brightness;
            }
        } else if (filter instanceof GPUImageContrastFilter) {
            float contrast = param(filter, "contrast");
            for (int i = 0; i < 3; i++) {
                c[i] = (c[i] - 0.5f) * contrast + 0.5f;
            }
        } else if (filter instanceof GPUImageSaturationFilter) {
            float saturation = param(filter, "saturation");
            float luminance = luminance(c);
            for (int i = 0; i < 3; i++) {
                c[i] = luminance + (c[i] - luminance) * saturation;
            }
        } else if (filter instanceof GPUImageGammaFilter) {
            float gamma = param(filter, "gamma");
            for (int i = 0; i < 3; i++) {
                c[i] = (float) Math.pow(Math.max(0f, c[i]), gamma);
            }
        } else if (filter instanceof GPUImageExposureFilter) {
            float factor = (float) Math.pow(2, param(filter, "exposure"));
            for (int i = 0; i < 3; i++) {
                c[i] *= factor;
            }
        } else if (filter instanceof GPUImageOpacityFilter) {
            c[3] *= param(filter, "opacity");
        } else if (filter instanceof GPUImageColorMatrixFilter) {
            float intensity = param(filter, "intensity");
            float[] m = (float[]) field(filter, "colorMatrix");
            float[] in = c.clone();
            for (int j = 0; j < 4; j++) {
                float v = in[0] * m[4 * j] + in[1] * m[4 * j + 1] + in[2] * m[4 * j + 2] + in[3] * m[4 * j + 3];
                c[j] = intensity * v + (1 - intensity) * in[j];
            }
        } else if (filter instanceof GPUImageGrayscaleFilter) {
            float luminance = luminance(c);
            c[0] = c[1] = c[2] = luminance;
        } else if (filter instanceof GPUImageColorInvertFilter) {
            for (int i = 0; i < 3; i++) {
                c[i] = 1 - c[i];
            }
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            // The uniforms as setTemperature and setTint give them to the shader.
            float temperature = param(filter, "temperature");
            float warmth = temperature < 5000 ? 0.0004f * (temperature - 5000) : 0.00006f * (temperature - 5000);
            float tint = param(filter, "tint") / 100f;
            // The shader's RGBtoYIQ and YIQtoRGB, whose mat3 constants GLSL reads by columns.
            float y = 0.299f * c[0] + 0.596f * c[1] + 0.212f * c[2];
            float i = 0.587f * c[0] - 0.274f * c[1] - 0.523f * c[2];
            float q = 0.114f * c[0] - 0.322f * c[1] + 0.311f * c[2];
            q = Math.max(-0.5226f, Math.min(0.5226f, q + tint * 0.5226f * 0.1f));
            c[0] = y + i + q;
            c[1] = 0.956f * y - 0.272f * i - 1.105f * q;
            c[2] = 0.621f * y - 0.647f * i + 1.702f * q;
            for (int k = 0; k < 3; k++) {
                float warm = c[k] < 0.5f ? 2 * c[k] * WARM_FILTER[k] : 1 - 2 * (1 - c[k]) * (1 - WARM_FILTER[k]);
                c[k] += (warm - c[k]) * warmth;
            }
        }
    }

    private static float luminance(float[] c) {
        return c[0] * LUMINANCE[0] + c[1] * LUMINANCE[1] + c[2] * LUMINANCE[2];
    }

    private static float param(GPUImageFilter filter, String name) {
        return (Float) field(filter, name);
    }

    /** The value of a parameter field of the filter, declared in its class or a superclass. */
    private static Object field(GPUImageFilter filter, String name) {
        for (Class<?> c = filter.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(filter);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(filter.getClass().getName() + " has no field " + name);
    }
}
