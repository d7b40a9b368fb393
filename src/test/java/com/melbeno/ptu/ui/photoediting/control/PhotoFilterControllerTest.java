/*
 * Tests the filter tool (tool 2, opened before each test): a ViewPager of category pages, each a
 * fragment holding a RecyclerView of filter rows. The helpers move the pager to a page and read
 * rows through their bound view holders, so a row must be laid out before it is clicked or read.
 * Picking a row applies its filter, the bottom slider or the adjustment panel's bars tune it, the
 * star stores favourites in FilterRepository, and confirm renders into the source. Page 0 lists
 * favourites; the later pages are categories, as the checked titles show.
 */
package com.melbeno.ptu.ui.photoediting.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.FilterCatePagerAdapter;
import com.melbeno.ptu.bean.FiltersBean;
import com.melbeno.ptu.cutout.cache.DiskBitmapCache;
import com.melbeno.ptu.ui.photoediting.EditorHost;
import com.melbeno.ptu.ui.photoediting.Quarters;
import com.melbeno.ptu.utility.BitmapFileUtils;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.utils.FilterRepository;
import com.melbeno.ptu.widget.TextSeekbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** Job 9: the filter tool's categories, sliders, favourites and VIP locks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterControllerTest {
    private EditorHost host;

    @Before
    public void openFilterTool() throws Exception {
        host = EditorHost.open(Quarters.make(200, 100));
        host.tapTool(2);
    }

    @After
    public void closeEditor() {
        EditorHost.closeOpen();
    }

    private RecyclerView page(int position) {
        ViewPager pager = host.findViewById(R.id.filter_view_pager);
        // Settle after switching pages so the page's fragment has a view before its list is looked
        // up.
        pager.setCurrentItem(position);
        EditorHost.settle();
        // The adapter hands back the page's fragment, whose view holds that page's filter list.
        View view = ((FilterCatePagerAdapter) pager.getAdapter()).getFragment(position).getView();
        return view.findViewById(R.id.recycler_filter_list);
    }

    private View row(RecyclerView list, int position) {
        // Only rows already bound to a view holder can be reached this way, which is why a test
        // scrolls first when a row may be off screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.itemFilterTitle)).getText().toString();
    }

    @Test
    public void aPickedFilterTunedOnTheSliderIsRenderedIntoTheImage() throws Exception {
        RecyclerView portrait = page(1);
        assertEquals("Fair", title(portrait, 0));
        row(portrait, 0).findViewById(R.id.item_filter).performClick();
        EditorHost.settle();
        // Fair at the slider's maximum turns even the blue bottom-left quarter white.
        host.slide(R.id.tsb_bottom, true);
        host.click(R.id.iv_confirm);
        EditorHost.await(() -> host.editingView().getController().isRecycle());

        assertEquals(Color.WHITE, EditorHost.pixel(host.src(), 0.1f, 0.9f));
        assertTrue(host.findViewById(R.id.undo_bar).isSelected());
        // The other rows' thumbnails were rendered and cached.
        DiskBitmapCache thumbnails = new DiskBitmapCache(Constants.FILTER_JSON_FILE);
        // The other rows' previews are rendered on their own, so the test waits for Warm's to
        // appear in the disk cache under the md5 of "filter.json-Warm".
        EditorHost.await(() -> thumbnails.get(BitmapFileUtils.md5("filter.json-Warm")) != null);
    }

    @Test
    public void theOpacityFilterFadesTheImageByTheSlider() {
        RecyclerView adjust = page(4);
        // Opacity is the last row of page 4, so its index is the item count minus one, and it is
        // scrolled into view so its view holder exists.
        int opacity = adjust.getAdapter().getItemCount() - 1;
        adjust.scrollToPosition(opacity);
        EditorHost.settle();
        assertEquals("Opacity", title(adjust, opacity));
        row(adjust, opacity).findViewById(R.id.item_filter).performClick();
        EditorHost.settle();
        // The slider's minimum is zero opacity, so confirmed pixels have alpha 0.
        host.slide(R.id.tsb_bottom, false);
        host.click(R.id.iv_confirm);
        EditorHost.await(() -> host.editingView().getController().isRecycle());

        assertEquals(0, Color.alpha(EditorHost.pixel(host.src(), 0.1f, 0.1f)));
    }

    @Test
    public void aFavouriteIsListedOnTheFirstPageAgainWhenTheToolReopens() {
        // Row 1 of page 1 is Warm, as the favourites page confirms below.
        row(page(1), 1).findViewById(R.id.item_filter).performClick();
        EditorHost.settle();
        View star = host.findViewById(R.id.photo_filter_collection);
        // The star shows through its selected state whether the current filter is a favourite.
        assertFalse(star.isSelected());
        host.click(R.id.photo_filter_collection);
        assertTrue(star.isSelected());
        host.click(R.id.iv_close);
        // Closing the tool and waiting for the recycled controller lets the tool reopen with its
        // favourites page rebuilt.
        EditorHost.await(() -> host.editingView().getController().isRecycle());

        host.tapTool(2);
        RecyclerView favourites = page(0);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Warm", title(favourites, 0));

        // Picking it there shows it starred; the star removes it again.
        row(favourites, 0).findViewById(R.id.item_filter).performClick();
        EditorHost.settle();
        assertTrue(star.isSelected());
        host.click(R.id.photo_filter_collection);
        FiltersBean stored = FilterRepository.loadFilters();
        // After unstarring, the stored list is either absent or empty, and both mean no
        // favourites.
        assertTrue(stored == null || stored.getFilters().isEmpty());
    }

    @Test
    public void vipFiltersShowTheirLockToNonVipUsers() {
        RecyclerView landscape = page(2);
        assertEquals("Dawn", title(landscape, 2));
        // Dawn shows its lock, while row 0 of the same page does not.
        assertEquals(View.VISIBLE, row(landscape, 2).findViewById(R.id.item_lock).getVisibility());
        assertNotEquals(View.VISIBLE, row(landscape, 0).findViewById(R.id.item_lock).getVisibility());
    }

    @Test
    public void aFilterWithSeveralParametersIsTunedOnThePanelBars() {
        row(page(1), 1).findViewById(R.id.item_filter).performClick();
        EditorHost.settle();
        // A filter with several parameters shows the adjustment button, which opens a panel of up
        // to three bars.
        assertEquals(View.VISIBLE, host.findViewById(R.id.photo_filter_adjustment).getVisibility());
        host.click(R.id.photo_filter_adjustment);

        TextSeekbar temperature = host.findViewById(R.id.sb_val1);
        assertEquals("Temperature", temperature.getTsTitle().getText().toString());
        // Temperature runs from 2000 to 8000 and starts at 5500.
        assertEquals(2000f, temperature.getSeekBar().getMinProgress(), 0f);
        assertEquals(8000f, temperature.getSeekBar().getMaxProgress(), 0f);
        assertEquals(5500f, temperature.getProgress()[0], 0f);
        assertEquals("Tint", ((TextSeekbar) host.findViewById(R.id.sb_val2)).getTsTitle().getText().toString());
        // Warm has two parameters, so the third bar is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.sb_val3).getVisibility());

        GPUImageFilter before = GPUImage.getLastFilterForTest();
        // Moving a bar builds a new white-balance filter instance instead of changing the last
        // one.
        host.slide(R.id.sb_val1, true);
        assertTrue(GPUImage.getLastFilterForTest() instanceof GPUImageWhiteBalanceFilter);
        assertNotSame(before, GPUImage.getLastFilterForTest());
    }

    @Test
    public void aColourParameterStartsAtItsDefaultColourOnTheHueBar() {
        row(page(3), 1).findViewById(R.id.item_filter).performClick();
        EditorHost.settle();
        // Opens the panel for row 1 of page 3, whose second bar holds a colour parameter on the
        // hue bar.
        host.click(R.id.photo_filter_adjustment);

        // Default colour (0.6, 0.45, 0.3) has a hue of about 29.6, shown at 361 - 29.6.
        assertEquals(331.4f, ((TextSeekbar) host.findViewById(R.id.sb_val2)).getProgress()[0], 0.5f);
    }
}
