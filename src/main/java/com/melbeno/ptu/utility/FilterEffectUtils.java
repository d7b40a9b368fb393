package com.melbeno.ptu.utility;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.google.gson.Gson;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.bean.FilterBean;
import com.melbeno.ptu.bean.FilterRangeBean;
import com.melbeno.ptu.bean.FiltersBean;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * The filters of the filter json (assets, Constants.FILTER_JSON_FILE) and the favourites, and the
 * GPUImage filters built from them. A filter bean names its GPUImage filter class; its parameters
 * (ranges) are set in order through the class's setters below, each range's value taken by its
 * type: "float" and "int" one value, "PointF" two, "float[]" a colour picked on the 0..361 colour
 * scale (0 white, 361 black, other values the hue 361 - value). Every adjustment builds a new
 * filter, so a filter already handed out keeps its values.
 */
public class FilterEffectUtils {
    private static final String FILTER_PACKAGE = "jp.co.cyberagent.android.gpuimage.filter.";
    /** The setter of each range, in the order of the ranges in the filter json. */
    private static final Map<String, String[]> SETTERS = new HashMap<>();

    static {
        SETTERS.put("GPUImageBrightnessFilter", new String[]{"setBrightness"});
        SETTERS.put("GPUImageWhiteBalanceFilter", new String[]{"setTemperature", "setTint"});
        SETTERS.put("GPUImageGaussianBlurFilter", new String[]{"setBlurSize"});
        SETTERS.put("GPUImageSaturationFilter", new String[]{"setSaturation"});
        SETTERS.put("GPUImageContrastFilter", new String[]{"setContrast"});
        SETTERS.put("GPUImageExposureFilter", new String[]{"setExposure"});
        SETTERS.put("GPUImageVignetteFilter", new String[]{"setVignetteCenter", "setVignetteStart", "setVignetteEnd"});
        SETTERS.put("GPUImageSepiaToneFilter", new String[]{"setIntensity"});
        SETTERS.put("GPUImageMonochromeFilter", new String[]{"setIntensity", "setColor"});
        SETTERS.put("GPUImageGammaFilter", new String[]{"setGamma"});
        SETTERS.put("GPUImageHueFilter", new String[]{"setHue"});
        SETTERS.put("GPUImageSharpenFilter", new String[]{"setSharpness"});
        SETTERS.put("GPUImagePosterizeFilter", new String[]{"setColorLevels"});
        SETTERS.put("GPUImagePixelationFilter", new String[]{"setPixel"});
        SETTERS.put("GPUImageOpacityFilter", new String[]{"setOpacity"});
    }

    private static FilterEffectUtils instance;

    private FiltersBean filters;
    private FiltersBean collectionFilters;

    private FilterEffectUtils() {
    }

    public static synchronized FilterEffectUtils getInstance() {
        if (instance == null) {
            instance = new FilterEffectUtils();
        }
        return instance;
    }

    /** The filters of the filter json, read on first use; null when the json cannot be read. */
    public synchronized FiltersBean getFilters() {
        if (filters == null) {
            try (InputStream in = BaseApplication.getContext().getAssets().open(Constants.FILTER_JSON_FILE)) {
                filters = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), FiltersBean.class);
            } catch (Exception e) {
                LogUtil.logError("filter json not read: " + e);
            }
        }
        return filters;
    }

    /** Page 0 is the favourites; other pages list the json's filters of that type. */
    public List<FilterBean> getFilterListByType(int type) {
        if (type == 0) {
            return collectionFilters == null ? null : collectionFilters.getFilters();
        }
        FiltersBean all = getFilters();
        if (all == null || all.getFilters() == null) {
            return null;
        }
        List<FilterBean> list = new ArrayList<>();
        for (FilterBean filter : all.getFilters()) {
            if (filter.getType() == type) {
                list.add(filter);
            }
        }
        return list;
    }

    public void setCollectionFilters(FiltersBean collectionFilters) {
        this.collectionFilters = collectionFilters;
    }

    public void setFavoriteFilters(FiltersBean favoriteFilters) {
        setCollectionFilters(favoriteFilters);
    }

    /** The bean's filter with each parameter at its default (the middle value of its range). */
    public GPUImageFilter createGpuFilter(FilterBean filterBean) {
        GPUImageFilter filter = newFilter(filterBean.getFilterClass());
        List<FilterRangeBean> ranges = filterBean.getFilterRange();
        if (filter == null || ranges == null) {
            return filter;
        }
        for (int i = 0; i < ranges.size(); i++) {
            List<Double> range = ranges.get(i).getRange();
            if (range == null) {
                continue;
            }
            switch (String.valueOf(ranges.get(i).getValType())) {
                case "PointF":
                    if (range.size() == 4) {
                        set(filter, filterBean.getFilterClass(), i,
                                new float[]{range.get(1).floatValue(), range.get(2).floatValue()});
                    }
                    break;
                case "float[]":
                    if (range.size() == 9) {
                        setValue(filter, filterBean.getFilterClass(), i,
                                new float[]{range.get(1).floatValue(), range.get(4).floatValue(), range.get(7).floatValue()});
                    }
                    break;
                default:
                    if (range.size() == 3) {
                        set(filter, filterBean.getFilterClass(), i, new float[]{range.get(1).floatValue()});
                    }
                    break;
            }
        }
        return filter;
    }

    /** A filter of the class with its first parameter at the value (the bottom slider). */
    public GPUImageFilter adjustFilter(GPUImageFilter filter, String filterClass, float value) {
        GPUImageFilter adjusted = newFilter(filterClass);
        if (adjusted == null) {
            return filter;
        }
        set(adjusted, filterClass, 0, new float[]{value});
        return adjusted;
    }

    public GPUImageFilter adjustFilter(GPUImageFilter filter, String filterClass, int value) {
        return adjustFilter(filter, filterClass, (float) value);
    }

    public GPUImageFilter adjustFilter(GPUImageFilter filter, float value) {
        return filter == null ? null : adjustFilter(filter, filter.getClass().getSimpleName(), value);
    }

    public GPUImageFilter adjustFilter(GPUImageFilter filter, int value) {
        return adjustFilter(filter, (float) value);
    }

    /** A filter of the class with its parameters from the four sliders, in range order. */
    public GPUImageFilter adjustFilterValues(GPUImageFilter filter, String filterClass,
                                             float[] val1, float[] val2, float[] val3, float[] val4) {
        GPUImageFilter adjusted = createFilter(filterClass, val1, val2, val3, val4);
        return adjusted == null ? filter : adjusted;
    }

    public GPUImageFilter createFilter(String filterClass, float[] val1, float[] val2, float[] val3, float[] val4) {
        GPUImageFilter filter = newFilter(filterClass);
        if (filter == null) {
            return null;
        }
        float[][] values = {val1, val2, val3, val4};
        String[] setters = SETTERS.get(filterClass);
        for (int i = 0; setters != null && i < setters.length && i < values.length; i++) {
            if (values[i] != null) {
                set(filter, filterClass, i, values[i]);
            }
        }
        return filter;
    }

    /** The bitmap with every bean's filter applied in list order (the bitmap itself if none). */
    public Bitmap applyFilters(List<FilterBean> filterBeans, Bitmap bitmap) {
        List<GPUImageFilter> chain = new ArrayList<>();
        if (filterBeans != null) {
            for (FilterBean filterBean : filterBeans) {
                if (filterBean.getGpuImageFilter() != null) {
                    chain.add(filterBean.getGpuImageFilter());
                }
            }
        }
        if (chain.isEmpty()) {
            return bitmap;
        }
        GPUImage gpuImage = new GPUImage(BaseApplication.getContext());
        gpuImage.setFilter(new GPUImageFilterGroup(chain));
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    private static GPUImageFilter newFilter(String filterClass) {
        if (filterClass == null) {
            return null;
        }
        try {
            return (GPUImageFilter) Class.forName(FILTER_PACKAGE + filterClass).getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            LogUtil.logError("no filter class " + filterClass + ": " + e);
            return null;
        }
    }

    /**
     * Sets parameter index from a slider's values: the first value, both values for a point, the
     * colour of the first value on the colour scale for a colour.
     */
    private static void set(GPUImageFilter filter, String filterClass, int index, float[] values) {
        Method setter = setter(filterClass, index, filter);
        if (setter == null || values.length == 0) {
            return;
        }
        Class<?> type = setter.getParameterTypes()[0];
        if (type == float[].class) {
            int color = RangeSeekBar.colorOf(values[0]);
            setValue(filter, filterClass, index,
                    new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f});
        } else {
            setValue(filter, filterClass, index, values);
        }
    }

    /** Sets parameter index to the values as its setter takes them (a colour as r, g, b in 0..1). */
    private static void setValue(GPUImageFilter filter, String filterClass, int index, float[] values) {
        Method setter = setter(filterClass, index, filter);
        if (setter == null) {
            return;
        }
        Class<?> type = setter.getParameterTypes()[0];
        try {
            if (type == float.class) {
                setter.invoke(filter, values[0]);
            } else if (type == int.class) {
                setter.invoke(filter, (int) values[0]);
            } else if (type == PointF.class && values.length >= 2) {
                setter.invoke(filter, new PointF(values[0], values[1]));
            } else if (type == float[].class) {
                setter.invoke(filter, (Object) values.clone());
            }
        } catch (ReflectiveOperationException e) {
            LogUtil.logError("filter parameter not set: " + e);
        }
    }

    private static Method setter(String filterClass, int index, GPUImageFilter filter) {
        String[] setters = SETTERS.get(filterClass);
        if (setters == null || index >= setters.length) {
            return null;
        }
        for (Method method : filter.getClass().getMethods()) {
            if (method.getName().equals(setters[index]) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }
}
