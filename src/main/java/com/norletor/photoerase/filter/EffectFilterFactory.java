/*
 * Turns effect and preset labels into GPUImage filters and list items for an Android image editor.
 * loadEffects and loadFilters read label resource arrays into FilterBean2 items, and
 * createFilterItem attaches each effect's slider setup. createGPUFilter later maps the same label
 * id plus the current slider values to a configured filter, while createLookupFilter maps preset
 * labels to filters with fixed parameters. The string resource id is the shared key, so a label's
 * branch in createFilterItem and in createGPUFilter must agree: labels given setMaxXAndProX read
 * vars[0], labels given setRegion read vars[0] and vars[1], and labels with neither read no
 * values. createTwoInputFilter builds blend-style filters by reflection and supplies their second
 * image from a drawable.
 */
package com.norletor.photoerase.filter;

import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.bean.FilterBean2;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Filter Factory
 */
public class EffectFilterFactory {


    /**
     * @param clazz      Two Input Filter Class
     * @param drawableId Drawable resource used as the second input
     */
    public static GPUImageTwoInputFilter createTwoInputFilter(final Class<?> clazz, int drawableId) throws IllegalAccessException, InstantiationException {
        // Class.newInstance needs an accessible no-argument constructor and reports failure
        // through the declared exceptions; a class that is not a GPUImageTwoInputFilter fails this
        // cast with ClassCastException.
        GPUImageTwoInputFilter filter = (GPUImageTwoInputFilter)clazz.newInstance();
        // The drawable is decoded anew on each call through the application context, so each
        // filter gets its own bitmap; BitmapFactory returns null when the resource cannot be
        // decoded, and that null goes to setBitmap as is.
        filter.setBitmap(BitmapFactory.decodeResource(BaseApp.getAppContext().getResources(),
                drawableId));
        return filter;
    }

    /**
     * Builds the list item for an effect label with its slider settings.
     */
    public static FilterBean2 createFilterItem(final int labelId, final int draableId) {
        // The item starts from its label alone; every branch below adds slider setup keyed on the
        // same label id, so a label added here also needs a matching branch in createGPUFilter.
        final FilterBean2 item = new FilterBean2(labelId);
        // The drawable id is stored through setStrength unchanged; loadEffects passes
        // R.drawable.effect_none for every item.
        item.setStrength(draableId);
        // Across all branches, the first flag of setInvertAndSmooth is false exactly where no
        // range is set and createGPUFilter reads no slider values, and the second flag is true
        // exactly where setRegion is used instead of setMaxXAndProX.
        if(labelId == R.string.filter_spot) {
            item.setInvertAndSmooth(true, false);
            // createGPUFilter turns the value v into a vignette end of (v + 30) / 100, so a range
            // of 70 spans 0.30 to 1.00 and 35 maps to 0.65.
            item.setMaxXAndProX(70, 35);
        } else if (labelId == R.string.filter_hue) {
            item.setInvertAndSmooth(true, false);
            // createGPUFilter divides by 10, so 1800 becomes a hue of 180 degrees and the range
            // covers 0 to 360.
            item.setMaxXAndProX(3600, 1800); //1800+1800+0 = 3600
        } else if (labelId == R.string.filter_saturation) {
            item.setInvertAndSmooth(true, false);
            // Divided by 10 later, so 10 gives saturation 1.0 and the range covers 0.0 to 2.0.
            item.setMaxXAndProX(20, 10); // 10+10+0 = 20
        } else if (labelId == R.string.filter_contrast) {
            item.setInvertAndSmooth(true, false);
            // createGPUFilter adds 1 and divides by 10, so 15 yields contrast 1.6 and the range
            // covers 0.1 to 3.1.
            item.setMaxXAndProX(30, 15); // 15+15+0 = 30
        } else if (labelId == R.string.filter_exposure) {
            item.setInvertAndSmooth(true, false);
            // Exposure is (v + 40) / 5 - 10, so 0 gives -2, 20 gives 2 and 40 gives 6.
            item.setMaxXAndProX(40, 20); // 20+ 20 = 40
        } else if (labelId == R.string.filter_brightness) {
            item.setInvertAndSmooth(true, false);
            // Brightness is v / 50 - 1, so 30 maps to -0.4 and 0 to 100 covers -1 to 1.
            item.setMaxXAndProX(100, 30); // 30+ 70 = 100
        } else if (labelId == R.string.filter_highlight) {
            item.setInvertAndSmooth(true, true);
            // Two values are read for this label: vars[0] / 100 becomes the shadows amount and
            // vars[1] / 100 the highlights amount.
            item.setRegion(100, 100, 100, 0); //100+0+ 100+0= 200
        } else if (labelId == R.string.filter_pixel) {
            item.setInvertAndSmooth(true, false);
            // Pixel size is (v + 5) / 10, so 45 gives 5.0 and 495 gives 50.0.
            item.setMaxXAndProX(495, 45);
        } else if (labelId == R.string.filter_halftone) {
            item.setInvertAndSmooth(true, false);
            // The value is divided by 1000 before reaching the halftone filter, so 15 gives 0.015
            // and 100 gives 0.1.
            item.setMaxXAndProX(100, 15);
        } else if (labelId == R.string.filter_cross_hatch) {
            item.setInvertAndSmooth(true, true);
            // Both values are offset later: spacing is (vars[0] + 30) / 1000 and line width
            // (vars[1] + 1) / 1000, so zeros still give 0.03 and 0.001.
            item.setRegion(70, 0, 30, 3);
        } else if (labelId == R.string.filter_sketch) {
            // The sketch filter is built without parameters, so no range is configured.
            item.setInvertAndSmooth(false, false);
        } else if (labelId == R.string.filter_sketch_hard) {
            item.setInvertAndSmooth(true, false);
            // vars[0] / 100 becomes the edge threshold, so 90 gives 0.9.
            item.setMaxXAndProX(100, 90); //10+90 = 100
        } else if (labelId == R.string.filter_toon) {
            item.setInvertAndSmooth(true, true);
            // Toon reads (vars[0] + 1) / 100 as threshold and vars[1] + 1 as quantization levels,
            // so zero values still give 0.01 and 1.
            item.setRegion(99, 20, 20, 10); //99+1+ 20+10 = 130
        } else if (labelId == R.string.filter_toon_hard) {
            item.setInvertAndSmooth(false, false);
        } else if (labelId == R.string.filter_emboss) {
            item.setInvertAndSmooth(true, false);
            // Emboss intensity is v / 100, giving 1.0 at 100 and 4.0 at 400.
            item.setMaxXAndProX(400, 100);
        } else if (labelId == R.string.filter_posterize) {
            item.setInvertAndSmooth(true, false);
            // One is added before use as the posterize level count, so 9 gives 10 levels and 0
            // gives 1.
            item.setMaxXAndProX(10, 9);
        } else if (labelId == R.string.filter_swirl) {
            item.setInvertAndSmooth(true, true);
            // vars[0] / 100 is the swirl radius, while vars[1] reaches the filter unscaled as its
            // angle.
            item.setRegion(100, 50, 10, 1); //100+0+ 10+1=111
        } else if (labelId == R.string.filter_bulge) {
            item.setInvertAndSmooth(true, true); //100+ 25+ 50+25
            // Bulge computes (vars[1] + 50) / 50 - 1, which equals vars[1] / 50, so 25 gives a
            // scale of 0.5.
            item.setRegion(100, 25, 50, 25);
        } else if (labelId == R.string.filter_pinch) {
            item.setInvertAndSmooth(true, true); //100+ 25+ 50+25
            // Pinch shares bulge's setup but computes vars[1] / 50 - 1, so the same 25 gives a
            // negative scale of -0.5.
            item.setRegion(100, 25, 50, 25);
        } else if (labelId == R.string.filter_sphere_refraction) {
            item.setInvertAndSmooth(true, true); //100 + 25 +100 + 71
            // Both values are divided by 100, giving a radius of 1.0 from 100 and a refractive
            // index of 0.71 from 71.
            item.setRegion(100, 25, 100, 71);
        } else if (labelId == R.string.filter_glass_sphere_refraction) {
            item.setInvertAndSmooth(true, true); //100 + 25 +100 + 71
            // Identical setup to sphere refraction; only the filter class chosen in
            // createGPUFilter differs.
            item.setRegion(100, 25, 100, 71);
        } else if (labelId == R.string.filter_kuwahara) {
            item.setInvertAndSmooth(true, false);
            // The value reaches the Kuwahara filter unscaled as its radius, so 3 means radius 3.
            item.setMaxXAndProX(10, 3);
        }  else if (labelId == R.string.filter_cga) {
            // The CGA colorspace filter takes no parameters.
            item.setInvertAndSmooth(false, false);
        } else if (labelId == R.string.filter_solarize) {
            item.setInvertAndSmooth(true, false);//100+50
            // Solarize threshold is v / 100, so 50 gives 0.5.
            item.setMaxXAndProX(100, 50);
        } else if (labelId == R.string.filter_b_w) {
            // Black and white uses the parameterless luminance filter.
            item.setInvertAndSmooth(false, false);
        } else if (labelId == R.string.filter_haze) {
            item.setInvertAndSmooth(true, true);
            // Haze maps each value v to (v / 50 - 3) / 10, so 150 gives 0, 0 gives -0.3 and 300
            // gives 0.3; vars[0] feeds distance and vars[1] slope.
            item.setRegion(300, 150, 300, 150);
        } else if (labelId == R.string.filter_sharpen) {
            item.setInvertAndSmooth(true, false);
            // Sharpness is v / 50 - 4, so 0 gives -4, 200 gives 0 and 400 gives 4.
            item.setMaxXAndProX(400, 400);
        } else if (labelId == R.string.filter_opacity) {
            item.setInvertAndSmooth(true, false);
            // Opacity is v / 100, so the range covers 0 to 1.
            item.setMaxXAndProX(100, 100);
        } else if (labelId == R.string.filter_gaussian_blur) {
            item.setInvertAndSmooth(true, false);
            // Gaussian and box blur both divide by 10, so 10 gives a blur size of 1.0.
            item.setMaxXAndProX(100, 10);
        } else if (labelId == R.string.filter_box_blur) {
            item.setInvertAndSmooth(true, false);//100+10+0+0
            item.setMaxXAndProX(100, 10);
        } else if (labelId == R.string.filter_bilateral_blur) {
            item.setInvertAndSmooth(true, false);
            // Bilateral blur also divides by 10, so 80 gives a distance normalization factor of
            // 8.0.
            item.setMaxXAndProX(80, 80);
        } else if (labelId == R.string.filter_sobel) {
            item.setInvertAndSmooth(true, false);//30+1
            // Line size is v + 1, so this range yields 1 to 31.
            item.setMaxXAndProX(30, 1);
        } else if (labelId == R.string.filter_threshold_edge) {
            item.setInvertAndSmooth(true, true);//30+1+100+90
            // Line size is vars[0] + 1 and threshold vars[1] / 100, so 90 gives 0.9.
            item.setRegion(30, 1, 100, 90);
        } else if (labelId == R.string.filter_laplacian) {
            // Laplacian and directional Sobel filters are built without parameters.
            item.setInvertAndSmooth(false, false);
        } else if (labelId == R.string.filter_directional_sobel) {
            item.setInvertAndSmooth(false, false);
        } else if (labelId == R.string.filter_rgb_dilation) {
            item.setInvertAndSmooth(true, false);//3
            // Dilation radius is v + 1, so this range yields radius 1 to 4.
            item.setMaxXAndProX(3, 0);
        } else if (labelId == R.string.filter_dilation) {
            item.setInvertAndSmooth(true, false);//3
            item.setMaxXAndProX(3, 0);
        } else {
            // Labels without a branch get no range, matching the parameterless fallback filter in
            // createGPUFilter.
            item.setInvertAndSmooth(false, false);
        }

        return item;
    }

    /**
     * 加载滤镜列表
     * @return
     */
    public static List<FilterBean2> loadEffects(){
        final List<FilterBean2> labelList = new ArrayList<>();
        // Each entry of effects_label is read as a resource id; getResourceId falls back to
        // R.string.filter_none when an entry holds none.
        TypedArray ta        = BaseApp.getAppContext().getResources().obtainTypedArray(R.array.effects_label);
        // Only the length of this int view of the same array is used, as the loop bound.
        int[] ints = BaseApp.getAppContext().getResources().getIntArray(R.array.effects_label);
        FilterBean2 item;
        for (int i = 0; i <ints.length ; i++) {
            // Every item gets the shared effect_none drawable, while its slider setup comes from
            // its label through createFilterItem.
            item = createFilterItem(ta.getResourceId(i, R.string.filter_none), R.drawable.effect_none);
            labelList.add(item);
        }
        // Recycled only after the loop, since a TypedArray must not be read once recycled.
        ta.recycle();
        return labelList;
    }

    /**
     * Creates the GPU filter for an effect label from its slider values.
     */
    public static GPUImageFilter createGPUFilter(final int labelId, final int... vars) {
        // Each branch indexes only the values its label needs; calling with fewer, such as no
        // values for a label with a range, throws ArrayIndexOutOfBoundsException.
        if (labelId == R.string.filter_spot) {
            // Vignette centered at (0.5, 0.5) in black, starting at 0.3 with its end taken from
            // the slider.
            return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f},
                    0.3f, (vars[0] + 30)*1.0f/100f);
        } else if (labelId == R.string.filter_hue) {
            // Dividing by 10 turns the slider into degrees, unlike the hue presets in
            // createLookupFilter, which pass degrees directly.
            return new GPUImageHueFilter(vars[0] * 1.0f / 10);
        } else if (labelId == R.string.filter_saturation) {
            return new GPUImageSaturationFilter(vars[0] * 1.0f / 10);
        } else if (labelId == R.string.filter_contrast) {
            return new GPUImageContrastFilter((vars[0] + 1) * 1.0f / 10);
        } else if (labelId == R.string.filter_exposure) {
            return new GPUImageExposureFilter((vars[0] + 40) *1.0f/5f - 10);
        } else if (labelId == R.string.filter_brightness) {
            return new GPUImageBrightnessFilter(vars[0] * 1.0f / 50 - 1);
        } else if (labelId == R.string.filter_highlight) {
            return new GPUImageHighlightShadowFilter(vars[0] * 1.0f / 100f, vars[1] * 1.0f / 100f);
        } else if (labelId == R.string.filter_pixel) {
            GPUImagePixelationFilter pixlFilter = new GPUImagePixelationFilter();
            // The default constructor is used, so the pixel size is applied through setPixel
            // instead.
            pixlFilter.setPixel((vars[0] +5 )/10f);
            return pixlFilter;
        } else if (labelId == R.string.filter_halftone) {
            return new GPUImageHalftoneFilter(vars[0] / 1000f);
        } else if (labelId == R.string.filter_cross_hatch) {
            return new GPUImageCrosshatchFilter((vars[0] + 30f) *1.0f/ 1000, (vars[1] + 1) *1.0f/ 1000);
        } else if (labelId == R.string.filter_sketch) {
            return new GPUImageSketchFilter();
        } else if (labelId == R.string.filter_sketch_hard) {
            return new GPUImageSobelThresholdFilter(vars[0] * 1.0f / 100f);
        } else if (labelId == R.string.filter_toon) {
            return new GPUImageToonFilter((vars[0] + 1) * 1.0f / 100f, (vars[1] + 1) * 1.0f);
        } else if (labelId == R.string.filter_toon_hard) {
            return new GPUImageSmoothToonFilter();
        } else if (labelId == R.string.filter_emboss) {
            return new GPUImageEmbossFilter(vars[0] / 100f);
        } else if (labelId == R.string.filter_posterize) {
            return new GPUImagePosterizeFilter((vars[0] + 1));
        } else if (labelId == R.string.filter_swirl) {
            // Every distortion filter here is centered at (0.5, 0.5), the middle of the image in
            // normalized coordinates.
            return new GPUImageSwirlFilter(vars[0] / 100f, vars[1], new PointF(0.5f, 0.5f));
        } else if (labelId == R.string.filter_bulge) {
            return new GPUImageBulgeDistortionFilter(vars[0] / 100f, (vars[1] + 50) / 50f - 1,
                    new PointF(0.5f, 0.5f));
        } else if (labelId == R.string.filter_pinch) {
            return new GPUImageBulgeDistortionFilter(vars[0] / 100f, vars[1] / 50f - 1,
                    new PointF(0.5f, 0.5f));
        } else if (labelId == R.string.filter_sphere_refraction) {
            return new GPUImageSphereRefractionFilter(new PointF(0.5f, 0.5f), vars[0] / 100f,
                    vars[1] /100f);
        } else if (labelId == R.string.filter_glass_sphere_refraction) {
            return new GPUImageGlassSphereFilter(new PointF(0.5f, 0.5f), vars[0] / 100f,
                    vars[1] /100f);
        } else if (labelId == R.string.filter_kuwahara) {
            return new GPUImageKuwaharaFilter(vars[0]);
        }  else if (labelId == R.string.filter_cga) {
            return new GPUImageCGAColorspaceFilter();
        } else if (labelId == R.string.filter_solarize) {
            return new GPUImageSolarizeFilter(vars[0] / 100f);
        } else if (labelId == R.string.filter_b_w) {
            return new GPUImageLuminanceFilter();
        } else if (labelId == R.string.filter_haze) {
            return new GPUImageHazeFilter((vars[0] / 50f - 3f) / 10f, (vars[1] / 50f - 3f) / 10f);
        } else if (labelId == R.string.filter_sharpen) {
            return new GPUImageSharpenFilter(vars[0] / 50f - 4f);
        } else if (labelId == R.string.filter_opacity) {
            return new GPUImageOpacityFilter(vars[0] / 100f);
        } else if (labelId == R.string.filter_gaussian_blur) {
            return new GPUImageGaussianBlurFilter(vars[0] / 10f);
        } else if (labelId == R.string.filter_box_blur) {
            return new GPUImageBoxBlurFilter(vars[0] / 10f);
        } else if (labelId == R.string.filter_bilateral_blur) {
            return new GPUImageBilateralBlurFilter(vars[0] / 10f);
        } else if (labelId == R.string.filter_sobel) {
            GPUImageSobelEdgeDetectionFilter sobelFilter = new GPUImageSobelEdgeDetectionFilter();
            // Both edge filters take line size through setters; adding 1 keeps it at least 1 for
            // non-negative slider values.
            sobelFilter.setLineSize((vars[0] + 1));
            return sobelFilter;
        } else if (labelId == R.string.filter_threshold_edge) {
            GPUImageThresholdEdgeDetectionFilter thresholdFilter = new GPUImageThresholdEdgeDetectionFilter();
            thresholdFilter.setLineSize((vars[0] + 1));
            thresholdFilter.setThreshold(vars[1] / 100f);
            return thresholdFilter;
        } else if (labelId == R.string.filter_laplacian) {
            return new GPUImageLaplacianFilter();
        }  else if (labelId == R.string.filter_directional_sobel) {
            return new GPUImageDirectionalSobelEdgeDetectionFilter();
        } else if (labelId == R.string.filter_rgb_dilation) {
            // Both dilation filters take an integer radius, so no float scaling applies.
            return new GPUImageRGBDilationFilter((vars[0] + 1));
        } else if (labelId == R.string.filter_dilation) {
            return new GPUImageDilationFilter((vars[0] + 1));
        }
        // A plain GPUImageFilter draws the image unchanged, covering any label with no branch
        // above.
        return new GPUImageFilter();
    }

    /**
     * Creates the preset filter for a filter label.
     *
     * @param labelId
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public static GPUImageFilter createLookupFilter(final int labelId) throws IllegalAccessException, InstantiationException {
        // The group and vignette are built on every call, though only nightvision and predator use
        // the group.
        GPUImageFilterGroup filterGrp = new GPUImageFilterGroup();
        // Same vignette as the spot effect with a fixed end of 0.75, which equals that slider at
        // 45: (45 + 30) / 100.
        final GPUImageVignetteFilter spotFilter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
                new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);

        if (labelId == R.string.filter_linear) {
            // Scales each color channel to 75 percent.
            return new GPUImageRGBFilter(0.75f, 0.75f, 0.75f);
        } else if (labelId == R.string.filter_vignette) {
            return spotFilter;
        } else if (labelId == R.string.filter_instant) {
            // White balance presets differ only in temperature and tint: 4000 with tints -200,
            // -100 and 0, then 7000 with tints 0 and 100.
            return new GPUImageWhiteBalanceFilter(4000.0f, -200.0f);
        } else if (labelId == R.string.filter_process) {
            return new GPUImageWhiteBalanceFilter(4000.0f, -100.0f);
        } else if (labelId == R.string.filter_transfer) {
            return new GPUImageWhiteBalanceFilter(4000.0f, 0.0f);
        } else if (labelId == R.string.filter_chrome) {
            return new GPUImageWhiteBalanceFilter(7000.0f, 0.0f);
        } else if (labelId == R.string.filter_fade) {
            return new GPUImageWhiteBalanceFilter(7000.0f, 100.0f);
        } else if (labelId == R.string.filter_vibrance) {
            return new GPUImageVibranceFilter(1.0f);
        } else if (labelId == R.string.filter_mono) {
            return new GPUImageMonochromeFilter();
        } else if (labelId == R.string.filter_nightvision) {
            // The group renders in add order, so the vignette darkens edges first and the false
            // color then maps dark tones to black and bright tones to green.
            filterGrp.addFilter(spotFilter);
            filterGrp.addFilter(new GPUImageFalseColorFilter(0.0f, 0.0f, 0.0f, 0.0f, 0.7f, 0.0f));
            return filterGrp;
        } else if (labelId == R.string.filter_predator) {
            filterGrp.addFilter(spotFilter);
            // Same chain as nightvision, but bright tones map to red at 0.8.
            filterGrp.addFilter(new GPUImageFalseColorFilter(0.0f, 0.0f, 0.0f, 0.80f, 0.0f, 0.0f));
            return filterGrp;
        } else if (labelId == R.string.filter_gamma) {
            return new GPUImageGammaFilter(3.0f);
        } else if (labelId == R.string.filter_invert) {
            return new GPUImageColorInvertFilter();
        } else if (labelId == R.string.filter_sepia) {
            return new GPUImageSepiaToneFilter();
        } else if (labelId == R.string.filter_gold) {
            // Hue presets pass rotation angles in degrees directly.
            return new GPUImageHueFilter(197f);
        } else if (labelId == R.string.filter_bronce) {
            return new GPUImageHueFilter(184.5f);
        } else if (labelId == R.string.filter_ruby) {
            return new GPUImageHueFilter(144.8f);
        } else if (labelId == R.string.filter_emerald) {
            return new GPUImageHueFilter(269.6f);
        } else if (labelId == R.string.filter_amethyst) {
            return new GPUImageHueFilter(84.3f);
        } else if (labelId == R.string.filter_aqua) {
            return new GPUImageHueFilter(342.4f);
        } else if (labelId == R.string.filter_rose) {
            return new GPUImageHueFilter(151.4f);
        }
        else {
            // Any other label gets a linear burn blend, a two-input filter; this method sets no
            // second image on it.
            return new GPUImageLinearBurnBlendFilter();
        }
    }

    /**
     * Load Filters
     * @return
     */
    public static List<FilterBean2> loadFilters(){
        final List<FilterBean2> labelList = new ArrayList<>();
        FilterBean2 item;
        TypedArray ta        = BaseApp.getAppContext().getResources().obtainTypedArray(R.array.filter_title);
        // filter_lookup is read in step with filter_title, index for index.
        TypedArray ft        = BaseApp.getAppContext().getResources().obtainTypedArray(R.array.filter_lookup);
        // Only the length of this view is used, so filter_title sets the item count.
        int[] ints = BaseApp.getAppContext().getResources().getIntArray(R.array.filter_title);
        for (int i = 0; i < ints.length ; i++) {
            if (i==0) {
                // The first entry gets only its label, leaving type and enabled at FilterBean2
                // defaults.
                item = new FilterBean2(ta.getResourceId(i, R.string.filter_linear));
            } else {
                item = new FilterBean2(ta.getResourceId(i, R.string.filter_linear));
                // getResourceId yields 0 when the filter_lookup entry holds no resource id, and
                // such an item is then marked disabled.
                item.setType(ft.getResourceId(i, 0));
                item.setEnabled(item.getType() != 0);
            }
            labelList.add(item);
        }
        // Both arrays are recycled only after the loop has read every entry.
        ta.recycle();
        ft.recycle();
        return labelList;
    }
}
