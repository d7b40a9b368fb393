/*
 * Reads filters from the filter json through FilterEffectUtils by type and English name. One test
 * saves a filter as a favourite with FilterRepository and checks that it loads back with its
 * class, type and parameter ranges and that containsFilter matches it. After deletion, loadFilters
 * is null and no DoubleBean rows remain in LitePal. The other builds a json filter's GPU filter
 * and applies it to a grey bitmap to check its default brightness.
 */
package com.melbeno.ptu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.melbeno.ptu.bean.DoubleBean;
import com.melbeno.ptu.bean.FilterBean;
import com.melbeno.ptu.bean.FilterRangeBean;
import com.melbeno.ptu.bean.FiltersBean;
import com.melbeno.ptu.utility.FilterEffectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** The filters of the filter json and the favourites kept through LitePal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterRepositoryTest {

    private static FilterBean jsonFilter(int type, String nameEn) {
        // Searches the list of the given type by English name and throws an AssertionError naming
        // the filter when none matches.
        for (FilterBean filter : FilterEffectUtils.getInstance().getFilterListByType(type)) {
            if (filter.getNameEn().equals(nameEn)) {
                return filter;
            }
        }
        throw new AssertionError(nameEn);
    }

    @Test
    public void aFavouriteLoadsBackWithItsParametersAndLeavesNoRowsWhenRemoved() {
        FilterBean vignette = jsonFilter(2, "Vignette");
        FilterRepository.saveFilter(vignette);

        FiltersBean stored = FilterRepository.loadFilters();
        assertEquals(1, stored.getFilters().size());
        FilterBean back = stored.getFilters().get(0);
        assertEquals("GPUImageVignetteFilter", back.getFilterClass());
        assertEquals(2, back.getType());
        // Vignette comes back with three parameter ranges: the first a PointF range of four
        // values, the third a range of three.
        assertEquals(3, back.getFilterRange().size());
        FilterRangeBean centre = back.getFilterRange().get(0);
        assertEquals("PointF", centre.getValType());
        assertTrue(centre.isRange());
        assertEquals(Arrays.asList(0.0, 0.5, 0.5, 1.0), centre.getRange());
        assertEquals(Arrays.asList(0.0, 0.75, 1.0), back.getFilterRange().get(2).getRange());
        assertTrue(FilterRepository.containsFilter(stored, vignette));
        // Vivid is another type-2 filter that was never saved, so it must not match.
        assertFalse(FilterRepository.containsFilter(stored, jsonFilter(2, "Vivid")));

        FilterRepository.deleteFilter(vignette);
        // Deleting the only favourite makes loadFilters return null rather than an empty list.
        assertNull(FilterRepository.loadFilters());
        assertTrue(LitePal.findAll(DoubleBean.class).isEmpty());
    }

    @Test
    public void aJsonFilterIsBuiltAtItsDefaultValues() {
        FilterBean fair = jsonFilter(1, "Fair");
        // The GPU filter has to be created and set on the bean before applyFilters can use it.
        fair.setGpuImageFilter(FilterEffectUtils.getInstance().createGpuFilter(fair));
        Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Each channel is 100, so the expected red follows from that start plus the json's
        // brightness.
        grey.eraseColor(Color.rgb(100, 100, 100));

        Bitmap result = FilterEffectUtils.getInstance().applyFilters(Collections.singletonList(fair), grey);

        // Brightness 0.15 of the json adds 38 of 255.
        assertEquals(138, Color.red(result.getPixel(1, 1)), 1);
    }
}
