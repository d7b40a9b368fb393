package com.melbeno.ptu.utils.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformers of the pagers (the filter categories).
 */
public class PageTransformers {

    /** The pages beside the current one shrink to 85 % and fade to half as they move away. */
    public static class Scale implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public static Scale newInstance() throws IllegalAccessException, InstantiationException {
            return Scale.class.newInstance();
        }

        @Override
        public void transformPage(View page, float position) {
            float offset = Math.min(1f, Math.abs(position));
            float scale = 1f - (1f - MIN_SCALE) * offset;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
        }
    }

    /** The same transformer under the name the blend filter panel uses. */
    public static class ScalePageTransformer extends Scale {
        public static ScalePageTransformer newInstance() throws IllegalAccessException, InstantiationException {
            return ScalePageTransformer.class.newInstance();
        }
    }
}
