/*
 * Drives the filter panel of the foreground/background blend editor: the user picks filters from
 * category pages, and each pick is rendered with GPUImage onto the layer that isForeground targets
 * and added to that side's strip of applied filters. When the listener from getHideAnimator
 * finishes, it snapshots both layers' source images and starts empty filter lists, which begins an
 * editing session. Adding or tuning a filter renders just that filter over a captured source
 * image, while removing one re-renders the side's whole list on an io thread from the session
 * snapshot. Single-parameter filters are tuned with sbFilterSize and multi-parameter ones through
 * the adjustment panel of up to four bars, each change rebuilding currentFilter and redrawing.
 * deactivate commits each non-empty side list to the layers as a filter Operation, and favourites
 * are loaded in bindLayers and kept in step with FilterRepository and page 0.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.FilterAdapter;
import com.melbeno.ptu.adapter.FilterListAdapter;
import com.melbeno.ptu.adapter.TextNavigatorAdapter;
import com.melbeno.ptu.adapter.FilterCatePagerAdapter;
import com.melbeno.ptu.adapter.decoration.SpaceItemDecoration;
import com.melbeno.ptu.bean.FilterBean;
import com.melbeno.ptu.bean.FilterRangeBean;
import com.melbeno.ptu.bean.FiltersBean;
import com.melbeno.ptu.bean.LitePalFilterRangeBean;
import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.draft.Operation;
import com.melbeno.ptu.dialog.AlertDialog;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utility.FilterEffectUtils;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.UmengTracker;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.utils.AppPreferences;
import com.melbeno.ptu.utils.FilterRepository;
import com.melbeno.ptu.utils.banner.PageTransformers;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;
import com.norletor.photoerase.util.AppPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Describe:前后景混合-滤镜选项
 */
public class FgFilterController extends BlendPanelBase implements FilterAdapter.FilterListener, OnRangeChangedListener {
    /**
     * Category titles; their count sets how many pager pages and offscreen pages the filter pager
     * gets, with 0 used when the array is null.
     */
    @BindArray(R.array.tool_blend_filter_tag)
    String[] filterTags;
    @BindView(R.id.filter_tag_indicator)
    MagicIndicator filterTagIndicator;
    @BindView(R.id.filterPager)
    ViewPager filterPager;
    @BindView(R.id.filter_tag_list)
    RecyclerView filterTagList;
    @BindView(R.id.blend_filter_adjustment)
    ImageView blendFilterAdjustment;
    @BindView(R.id.blend_filter_collection)
    ImageView blendFilterCollection;
    @BindView(R.id.cut_bg)
    ImageView cutBg;
    @BindView(R.id.cut_fg)
    ImageView cutFg;
    @BindView(R.id.cut_fb)
    RelativeLayout cutFb;
    /**
     * Single-parameter seek bar, shown only when the picked filter has exactly one range entry;
     * its changes go through the sb_filter_size branch of onRangeChanged.
     */
    @BindView(R.id.sb_filter_size)
    RangeSeekBar sbFilterSize;
    /**
     * Which layer every filter action targets: true for the current layer, false for the
     * background layer. cut_fb flips it, and refreshFilterList then swaps the strip to that side's
     * list.
     */
    boolean isForeground = true;
    int selectedIndex = 0;
    FragmentActivity activity;
    FragmentManager fragmentManager;
    GPUImage gpuImage;
    @BindView(R.id.filter_Layout)
    Group filterLayout;
    @BindView(R.id.loadFilter)
    TextView loadFilter;
    @BindView(R.id.adjustmentLayout)
    Group adjustmentLayout;
    /**
     * Source image of the targeted layer, read when the adjustment panel opens; btn_ad_close puts
     * it back, and hideAdjustmentLayout clears it afterwards.
     */
    BitmapDrawable adjustmentBackup;
    /**
     * Resting positions of the two thumbnails, recorded once after the first layout in
     * setupListeners; their difference gives the offsets for the swap animation.
     */
    float cutFgX, cutFgY, cutBgX, cutBgY;
    float offsetX, offsetY;
    FilterListAdapter filterListAdapter;
    /**
     * foregroundDrawable and backgroundDrawable hold each layer's source image as it was when the
     * panel finished opening, and are the base for removeFilter, clearFilters and restore. The
     * SourceDrawable pair hold the image a newly added filter was rendered over, and are the base
     * for onFilterUpdate.
     */
    BitmapDrawable foregroundDrawable, foregroundSourceDrawable, backgroundDrawable, backgroundSourceDrawable;
    /**
     * Per-side list of applied filters; both are recreated empty when a session starts and
     * committed in deactivate when not empty.
     */
    List<FilterBean> foregroundFilters, backgroundFilters;
    TextNavigatorAdapter navigatorAdapter;
    net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator;
    FilterCatePagerAdapter pagerAdapter;
    /**
     * Clone of the last picked filter; seek bar changes replace its GPUImage filter, and
     * onFilterUpdate writes it over the last entry of the active list.
     */
    FilterBean currentFilter;
    @BindView(R.id.sb_val1)
    TextSeekbar sbVal1;
    @BindView(R.id.sb_val2)
    TextSeekbar sbVal2;
    @BindView(R.id.sb_val3)
    TextSeekbar sbVal3;
    @BindView(R.id.sb_val4)
    TextSeekbar sbVal4;
    /**
     * The same four bars as sbVal1 to sbVal4, in that order, so showAdjustmentLayout can address
     * the i-th filter parameter as valSeekBars[i]; this limits a multi-parameter filter to four
     * parameters.
     */
    @BindViews({R.id.sb_val1, R.id.sb_val2, R.id.sb_val3, R.id.sb_val4})
    TextSeekbar[] valSeekBars;
    /**
     * Favourite filters loaded in bindLayers and shared with FilterEffectUtils; the collection
     * button adds clones to it or removes entries from it, then pushes it to page 0.
     */
    private FiltersBean favoriteFilters;
    private AppPreferences appPreferences;

    public FgFilterController(FragmentActivity activity, FragmentManager fragmentManager, View parentView) {
        super(activity.getApplicationContext(), parentView);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // A single GPUImage instance serves every single-filter render; each use sets both image
        // and filter again before reading the result.
        gpuImage = new GPUImage(context);
    }

    /**
     * Clears the highlighted filter on the visible category page by selecting -1, and hides the
     * favourite button, since no filter is then picked there.
     */
    private void resetFilterSelection() {
        int currentItem = this.getCurrentPage();
        if (currentItem >= 0 && pagerAdapter.getFragment(currentItem) != null) {
            pagerAdapter.getFragment(currentItem).setSelectedFilter(-1);
            if (blendFilterCollection.getVisibility() == View.VISIBLE) {
                blendFilterCollection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns -1 when the pager view is not bound, and callers treat that as no page.
     */
    private int getCurrentPage() {
        if (filterPager != null) {
            return filterPager.getCurrentItem();
        }
        return -1;
    }

    /**
     * Builds the category indicator and pager; it runs 300 ms after the first session starts, from
     * the hide animator listener. Tapping a title hides the favourite button until a filter is
     * picked on the new page.
     */
    private void initFilterPager() {
        try {
            navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(activity);
            navigatorAdapter = new TextNavigatorAdapter(filterTags);
            navigatorAdapter.setOnItemClickListener(new TextNavigatorAdapter.OnTitleClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    blendFilterCollection.setVisibility(View.INVISIBLE);
                    filterPager.setCurrentItem(position);
                }
            });
            navigator.setScrollPivotX(0.35f);
            navigator.setAdapter(navigatorAdapter);
	
            pagerAdapter = new FilterCatePagerAdapter(filterTags == null ? 0 : filterTags.length, fragmentManager);
            pagerAdapter.setFilterListener(this);
            filterTagIndicator.setNavigator(navigator);
	
            try {
                filterPager.setPageTransformer(true, PageTransformers.ScalePageTransformer.newInstance());
            } catch (IllegalAccessException | InstantiationException e1) {
                e1.printStackTrace();
            }
            // The offscreen limit equals the number of categories, so ViewPager keeps every
            // category page alive instead of dropping pages far from the current one.
            filterPager.setOffscreenPageLimit(filterTags == null ? 0 : filterTags.length);
            filterPager.setAdapter(pagerAdapter);
            ViewPagerHelper.bind(filterTagIndicator, filterPager);
            // Opens on page 1; page 0 is the page that receives favoriteFilters whenever the
            // collection button changes them.
            filterPager.setCurrentItem(1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Main-thread end of removeFilter's background render: puts the result on the targeted side
     * with the same side codes used throughout this class, 49 or 51, and closes the loading
     * indicator that the render opened.
     */
    private void applyFilteredDrawable(BitmapDrawable temp) throws Exception {
        operateCurrentLayer(isForeground ? 49 : 51, temp);
        ToastUtils2.hideLoading();
    }

    /**
     * Adds the picked filter to the strip and renders only that filter over the targeted layer's
     * source image. That image is also kept in the matching SourceDrawable field, so later
     * parameter changes re-render from it.
     */
    private void onFilterAdd(FilterBean filterBean) {
        LogUtil.log("onFilterAdd-----" + filterBean.toString());
        try {
            filterListAdapter.addData(filterBean);
            filterTagList.smoothScrollToPosition(filterListAdapter.getItemCount() - 1);
            if (!isForeground) {
                BitmapDrawable bgContent = null;
                // With no background layer nothing is rendered, but the filter is already in the
                // strip.
                if (layerManager.getBgLayer() != null) {
                    try {
                        bgContent = layerManager.getBgLayer().getDelegate(BlendLayerDelegate.class).getSourceDrawable();
                        // Keeps the same image as backgroundSourceDrawable so onFilterUpdate
                        // re-renders from it instead of from the filtered result.
                        bgContent = backgroundSourceDrawable = bgContent;
                    } catch (ClassCastException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    gpuImage.setImage(bgContent.getBitmap());
                    gpuImage.setFilter(filterBean.getGpuImageFilter());
                    operateCurrentLayer(51, new BitmapDrawable(context.getResources(), gpuImage
                            .getBitmapWithFilterApplied()));
                }
                return;
            }
            // The foreground source comes from the current layer's BlendLayerDelegate; any
            // RuntimeException while reading it closes the panel through deactivate.
            try {
                foregroundSourceDrawable = layerManager.getCurrentContent(BlendLayerDelegate.class).getSourceDrawable();
            } catch (RuntimeException e) {
                e.printStackTrace();
                deactivate();
            }
            gpuImage.setImage(foregroundSourceDrawable.getBitmap());
            gpuImage.setFilter(filterBean.getGpuImageFilter());
            operateCurrentLayer(49, new BitmapDrawable(context.getResources(), gpuImage
                    .getBitmapWithFilterApplied()));
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the strip entry at position and rebuilds the side's picture: FilterEffectUtils applies
     * that side's filter list to foregroundDrawable or backgroundDrawable on an io thread, and the
     * result is applied on the main thread through applyFilteredDrawable.
     */
    @SuppressLint("CheckResult")
    private void removeFilter(int position) {
        try {
            sbFilterSize.setVisibility(View.INVISIBLE);
            blendFilterAdjustment.setVisibility(View.INVISIBLE);
            filterListAdapter.removeAt(position);
            // Re-applies the remaining filter chain to the original layer image off the main thread
            Observable.create(new ObservableOnSubscribe<BitmapDrawable>() {
                @Override
                public void subscribe(ObservableEmitter<BitmapDrawable> emitter) throws Exception {
                    ToastUtils2.showLoading();
                    // The base is the image captured when the session started, so the list is
                    // rendered over the session's starting image rather than over earlier results.
                    BitmapDrawable temp = isForeground ? foregroundDrawable : backgroundDrawable;
                    Bitmap sourceBitmap = temp.getBitmap();
                    Bitmap bitmap = FilterEffectUtils.getInstance().applyFilters(isForeground ? foregroundFilters : backgroundFilters, sourceBitmap);
                    emitter.onNext(new BitmapDrawable(context.getResources(), bitmap));
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(bitmapDrawable -> {
                        applyFilteredDrawable(bitmapDrawable);
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the active side to the image it had when the session started and gives it a new
     * empty list; the other side's filters and image are left as they are. Used for the no-filter
     * entry, the close button and after a restore.
     */
    private void clearFilters() {
        try {
            sbFilterSize.setVisibility(View.INVISIBLE);
            blendFilterAdjustment.setVisibility(View.INVISIBLE);
            filterListAdapter.setList(null);
            if (isForeground) {
                foregroundFilters = new ArrayList<>();
                filterListAdapter.setList(foregroundFilters);
                operateCurrentLayer(49, foregroundDrawable);
            } else {
                backgroundFilters = new ArrayList<>();
                filterListAdapter.setList(backgroundFilters);
                operateCurrentLayer(51, backgroundDrawable);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-renders the targeted side after a parameter change. The latest filter replaces the last
     * list entry and is rendered alone over the SourceDrawable captured in onFilterAdd, so
     * dragging a bar from 0.2 to 0.8 ends in one render at 0.8, not two stacked renders. An empty
     * list makes set(-1) throw, which is caught, and the layer stays unchanged.
     */
    private void onFilterUpdate(FilterBean filterBean) {
        LogUtil.log("onFilterUpdate-----" + filterBean.toString());
        try {
            if (isForeground) {
                foregroundFilters.set(foregroundFilters.size() - 1, filterBean);
                gpuImage.setImage(foregroundSourceDrawable.getBitmap());
                gpuImage.setFilter(filterBean.getGpuImageFilter());
                operateCurrentLayer(49, new BitmapDrawable(context.getResources(),
                        gpuImage.getBitmapWithFilterApplied()));
            } else {
                backgroundFilters.set(backgroundFilters.size() - 1, filterBean);
                gpuImage.setImage(backgroundSourceDrawable.getBitmap());
                gpuImage.setFilter(filterBean.getGpuImageFilter());
                operateCurrentLayer(51, new BitmapDrawable(context.getResources(),
                        gpuImage.getBitmapWithFilterApplied()));
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the list of the side isForeground now targets, and hides both tuning controls, which
     * belonged to the filter picked on the other side.
     */
    public void refreshFilterList() {
        sbFilterSize.setVisibility(View.INVISIBLE);
        blendFilterAdjustment.setVisibility(View.INVISIBLE);
        if (isForeground) {
            filterListAdapter.setList(foregroundFilters);
        } else {
            filterListAdapter.setList(backgroundFilters);
        }
    }

    /**
     * Returns from the adjustment panel to the filter list. The backup is cleared here, so
     * btn_ad_close has to use it before calling this.
     */
    public void hideAdjustmentLayout() {
        adjustmentBackup = null;
        adjustmentLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.VISIBLE);
        blendFilterAdjustment.setVisibility(View.VISIBLE);
        LogUtil.log("hideAdjustmentLayout_startQuit====");
        ViewAnimUtils.animateOut(adjustmentLayout, 1004);
    }

    /**
     * Shows the panel with one seek bar per parameter of the current multi-parameter filter.
     */
    public void showAdjustmentLayout() {
        // Reads the targeted layer's source image first, as the backup that btn_ad_close restores;
        // if that read fails, the panel is not opened.
        try {
            adjustmentBackup = isForeground ? layerManager.getCurrentContent(BlendLayerDelegate.class).getSourceDrawable()
                    : layerManager.getBgLayer().getDelegate(BlendLayerDelegate.class).getSourceDrawable();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        adjustmentLayout.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.INVISIBLE);
        sbFilterSize.setVisibility(View.INVISIBLE);
        blendFilterAdjustment.setVisibility(View.INVISIBLE);
        // A filter with zero or one parameter still opens the panel but sets up no bars;
        // one-parameter filters are tuned with sbFilterSize instead.
        if (currentFilter == null || currentFilter.getFilterRange() == null || currentFilter.getFilterRange()
                .size() <= 1) {
            return;
        }
        // Bars 3 and 4 start hidden, and each bar is shown again at the end of its loop pass, so
        // exactly as many bars as parameters are visible. Bars 1 and 2 are always filled, because
        // this point is only reached with at least two parameters.
        sbVal3.setVisibility(View.GONE);
        sbVal4.setVisibility(View.GONE);
        for (int i = 0; i < currentFilter.getFilterRange().size(); i++) {
            LitePalFilterRangeBean filterRangeBean = currentFilter.getFilterRange().get(i);
            // Chinese locales take getName; all others take getNameEn.
            if (context.getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
                valSeekBars[i].setTitle(filterRangeBean.getName());
            } else {
                valSeekBars[i].setTitle(filterRangeBean.getNameEn());
            }
            if (filterRangeBean.isRange()) {
                valSeekBars[i].setSeekBarMode(2);
            } else {
                valSeekBars[i].setSeekBarMode(1);
            }
            valSeekBars[i].setSeekBarHsvColor(false);
            valSeekBars[i].setKeys("%s", "%s");
            valSeekBars[i].setIndicatorShowMode(0);
            valSeekBars[i].setIndicatorTextDecimalFormat(filterRangeBean.getNumFormat());
            // The layout of the range list depends on the value type. int and float hold [min,
            // default, max], so [0, 1, 2] gives bounds 0 to 2 starting at 1. PointF holds [min,
            // first value, second value, max], with the middle pair labelled x and y. A list of
            // any other length leaves the bar's range unset.
            switch (filterRangeBean.getValType()) {
                case "int":
                    if (filterRangeBean.getRange().size() == 3) {
                        valSeekBars[i].setRange(
                                filterRangeBean.getRange().get(0).intValue(),
                                filterRangeBean.getRange().get(2).intValue());
                        valSeekBars[i].setProgress(filterRangeBean.getRange().get(1).intValue());
                    }
                    break;
                case "float":
                    if (filterRangeBean.getRange().size() == 3) {
                        valSeekBars[i].setRange(
                                filterRangeBean.getRange().get(0).floatValue(),
                                filterRangeBean.getRange().get(2).floatValue());
                        valSeekBars[i].setProgress(filterRangeBean.getRange().get(1).floatValue());
                    }
                    break;
                case "PointF":
                    if (filterRangeBean.getRange().size() == 4) {
                        valSeekBars[i].setRange(
                                filterRangeBean.getRange().get(0).floatValue(),
                                filterRangeBean.getRange().get(3).floatValue());
                        valSeekBars[i].setIntervalRange(
                                filterRangeBean.getRange().get(1).floatValue(),
                                filterRangeBean.getRange().get(2).floatValue());
                        valSeekBars[i].setKeys("x：%s", "y：%s");
                    }
                    break;
                case "float[]":
                    valSeekBars[i].setSeekBarHsvColor(true);
                    valSeekBars[i].setIndicatorShowMode(1);
                    if (filterRangeBean.getRange().size() == 9) {
                        // The colour is stored as RGB; the seek bar works on the hue
                        float[] value = new float[3];
                        // Entries 1, 4 and 7 of the nine are read as red, green and blue fractions
                        // and scaled to 0..255 with truncation, so 0.5 becomes 127.
                        Color.RGBToHSV(
                                (int) (255 * filterRangeBean.getRange().get(1).floatValue()),
                                (int) (255 * filterRangeBean.getRange().get(4).floatValue()),
                                (int) (255 * filterRangeBean.getRange().get(7).floatValue()),
                                value);
						LogUtil.log(value[0]);
                        // The bar runs against the hue: progress is 361 minus the hue, with white
                        // (hue 0, saturation 0, value 1) mapped to 0 and black to 361. Pure red
                        // (1, 0, 0) has hue 0 with full saturation, so it also lands on 361, and
                        // pure green (0, 1, 0), hue 120, lands on 241.
                        if (value[0] == 0 && value[1] == 0 && value[2] == 1) {
                            valSeekBars[i].setProgress(0.0F);
                        } else if (value[0] == 0 && value[1] == 0 && value[2] == 0) {
                            valSeekBars[i].setProgress(361.0F);
                        } else {
                            valSeekBars[i].setProgress(361.0F - value[0]);
                        }
                    }
                    break;
            }
            valSeekBars[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores layerManager in every case, but accepts the layers only when isLayerOfType(true,
     * BlendLayerDelegate.class) holds. On acceptance it loads the favourites and hands them to
     * FilterEffectUtils, and the favourite button stays hidden until a filter is picked. On
     * rejection it reports an error and returns false without calling the base bindLayers.
     */
    @Override
    public boolean bindLayers(BlendLayerView layerManager) {
        this.layerManager = layerManager;
        if (isLayerOfType(true, BlendLayerDelegate.class)) {
            super.bindLayers(layerManager);
            UmengTracker.reportOperationObject(this);
            favoriteFilters = FilterRepository.loadFilters();
            FilterEffectUtils.getInstance().setFavoriteFilters(favoriteFilters);
            blendFilterCollection.setVisibility(View.INVISIBLE);
        } else {
            ToastUtils2.showError(2014);
            return false;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    /**
     * Drops the references to the adapter, activity, images, filter lists and GPUImage, so any
     * later call that reaches them finds null; the premium flag is reset as in deactivate.
     */
    @Override
    public void release() {
        super.release();
        filterListAdapter = null;
        activity = null;
        foregroundDrawable = null;
        foregroundSourceDrawable = null;
        backgroundDrawable = null;
        backgroundSourceDrawable = null;
        foregroundFilters = null;
        backgroundFilters = null;
        gpuImage = null;
        Constants.IS_PREMIUM = false;
    }

    /**
     * Commits the session: each side with a non-empty list gets an Operation named filter carrying
     * that list, sent with its own side code before the base deactivate runs. currentFilter and
     * all four images are cleared first; the lists are kept until the next session recreates them.
     */
    @Override
    public void deactivate() {
        currentFilter = null;
        foregroundDrawable = null;
        backgroundDrawable = null;
        foregroundSourceDrawable = null;
        backgroundSourceDrawable = null;
        sbFilterSize.setVisibility(View.INVISIBLE);
        blendFilterAdjustment.setVisibility(View.INVISIBLE);
        if (layerManager != null) {
            layerManager.setDrawOutline(false);
            layerManager.setRedrawEnabled(false);
            layerManager.setMoveEnabled(false);
            if (foregroundFilters != null && !foregroundFilters.isEmpty()) {
                Operation foregroundOperation = new Operation("filter");
                foregroundOperation.setFilterBeans(foregroundFilters);
                operateCurrentLayer(65, foregroundOperation);
            }
            if (backgroundFilters != null && !backgroundFilters.isEmpty()) {
                Operation backgroundOperation = new Operation("filter");
                backgroundOperation.setFilterBeans(backgroundFilters);
                operateCurrentLayer(68, backgroundOperation);
            }
        }
        Constants.IS_PREMIUM = false;
        super.deactivate();
    }

    /**
     * Needs layerManager bound already, because it reads the background and current layer
     * drawables for the two thumbnails.
     */
    @Override
    public void setupListeners() {
        filterTagList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        filterTagList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 5.0F)));

        filterListAdapter = new FilterListAdapter();
        filterListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                // Removing an entry also clears the page highlight and the favourite button, since
                // the highlighted filter may no longer match the strip.
                if (id == R.id.item_filter_remove) {
                    removeFilter(position);
                    resetFilterSelection();
                    if (blendFilterCollection.getVisibility() == View.VISIBLE) {
                        blendFilterCollection.setVisibility(View.GONE);
                    }
                }
            }
        });
        appPreferences = new AppPreferences();
        filterTagList.setAdapter(filterListAdapter);
        if (layerManager.getBgLayer() != null) {
            cutBg.setImageDrawable(layerManager.getBgLayer().getDrawable());
        }
        cutFg.setImageDrawable(layerManager.getCurrentLayer().getDrawable());
        cutFg.setSelected(true);
        sbFilterSize.setOnRangeChangedListener(this);
        sbVal1.setOnRangeChangedListener(this);
        sbVal2.setOnRangeChangedListener(this);
        sbVal3.setOnRangeChangedListener(this);
        sbVal4.setOnRangeChangedListener(this);
        // Each listener removes itself after the first layout, so the recorded position is the
        // resting one; the swap animations move the thumbnails later, and a repeated reading would
        // pick up moved positions.
        cutFg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cutFg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                cutFgX = cutFg.getX();
                cutFgY = cutFg.getY();
            }
        });
        cutBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cutBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                cutBgX = cutBg.getX();
                cutBgY = cutBg.getY();
            }
        });
    }

    /**
     * A filter bean without a GPUImage filter acts as the none entry and clears the active side.
     * Otherwise its clone becomes currentFilter, the favourite button shows whether it is already
     * saved, the filter is rendered, and the tuning control is chosen by parameter count: none for
     * zero, sbFilterSize for one, the adjustment button for two or more. Returns false only when
     * an exception escapes.
     */
    @Override
    public boolean onFilterClickListener(FilterBean filterBean, int position) {
        long startTime = System.currentTimeMillis();
        try {
            if (filterBean.getGpuImageFilter() == null) {
                clearFilters();
                sbFilterSize.setVisibility(View.INVISIBLE);
                blendFilterAdjustment.setVisibility(View.INVISIBLE);
                return true;
            }
            try {
                UmengTracker.reportSelectedController("filter->" + filterBean.getName());
                currentFilter = filterBean.clone();
                blendFilterCollection.setVisibility(View.VISIBLE);
                blendFilterCollection.setSelected(FilterRepository.containsFilter(favoriteFilters, currentFilter));
                onFilterAdd(filterBean);
                if (filterBean.getFilterRange() == null || filterBean.getFilterRange().size() == 0) {
                    sbFilterSize.setVisibility(View.INVISIBLE);
                    blendFilterAdjustment.setVisibility(View.INVISIBLE);
                } else if (filterBean.getFilterRange().size() == 1) {
                    sbFilterSize.setVisibility(View.VISIBLE);
                    blendFilterAdjustment.setVisibility(View.INVISIBLE);
                    FilterRangeBean filterRangeBean = filterBean.getFilterRange().get(0);
                    // The single parameter's list is [min, default, max], so [0, 0.5, 1] sets the
                    // bar to 0..1 at 0.5; a list of any other length leaves the bar with the
                    // previous filter's settings.
                    if (filterRangeBean.getRange().size() == 3) {
                        sbFilterSize.setIndicatorTextDecimalFormat(filterBean.getFilterRange().get(0).getNumFormat());
                        sbFilterSize.setRangeValues(filterRangeBean.getRange().get(0).floatValue(), filterRangeBean.getRange().get(2).floatValue());
                        sbFilterSize.setProgress(filterRangeBean.getRange().get(1).floatValue());
                    }
                } else {
                    sbFilterSize.setVisibility(View.INVISIBLE);
                    blendFilterAdjustment.setVisibility(View.VISIBLE);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            long endTime = System.currentTimeMillis();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tapping the already picked filter again opens the adjustment panel, but only for
     * multi-parameter filters and only once currentFilter is set.
     */
    @Override
    public void onFilterRepeatClickListener(FilterBean filterBean, int position) {
        if (filterBean.getGpuImageFilter() == null || currentFilter == null || filterBean.getFilterRange() == null || filterBean
                .getFilterRange()
                .size() <= 1) {
            return;
        }
        showAdjustmentLayout();
    }

    /**
     * sbFilterSize changes the single parameter of currentFilter: float passes the value through,
     * int truncates it so 3.7 becomes 3, and any other type changes nothing before the re-render.
     * Any other bar rebuilds the filter from its class and the progress of all four bars, hidden
     * bars included with their last values.
     */
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        if (view.getId() == R.id.sb_filter_size) {
            if (currentFilter != null) {
                if (TextUtils.equals(currentFilter.getFilterRange().get(0).getValType(), "float")) {
                    currentFilter.setGpuImageFilter(FilterEffectUtils.getInstance().adjustFilter(currentFilter.getGpuImageFilter(), leftValue));
                } else if (TextUtils.equals(currentFilter.getFilterRange().get(0).getValType(), "int")) {
                    currentFilter.setGpuImageFilter(FilterEffectUtils.getInstance().adjustFilter(currentFilter.getGpuImageFilter(), (int) leftValue));
                }
                onFilterUpdate(currentFilter);
            }
        } else {
            if (currentFilter != null) {
                currentFilter.setGpuImageFilter(
                        FilterEffectUtils.getInstance().createFilter(currentFilter.getFilterClass(), sbVal1.getProgress(), sbVal2.getProgress(), sbVal3
                                .getProgress(), sbVal4.getProgress()));
                onFilterUpdate(currentFilter);
            }
        }

    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    /**
     * Without bound layers, every button closes the panel.
     */
    @OnClick({R.id.cut_fb, R.id.blend_filter_close, R.id.blend_filter_confirm, R.id.blend_filter_refresh, R.id
            .blend_filter_adjustment, R.id.blend_filter_collection, R.id.btn_ad_close, R.id.btn_ad_confirm})
    public void onViewClicked(View view) {
        if (layerManager == null) {
            deactivate();
            return;
        }
        switch (view.getId()) {
            case R.id.cut_fb:
                // Switches editing between the foreground and the background layer
                try {
                    // Offset from the foreground to the background thumbnail, taken from the
                    // positions recorded after the first layout; the swap animations move the
                    // thumbnails by it.
                    offsetX = cutBgX - cutFgX;
                    offsetY = cutBgY - cutFgY;
                    if (isForeground) {
                        // Switching to the background needs a background layer; without one the
                        // flag stays true, and refreshFilterList still runs.
                        if (layerManager.getBgLayer() != null) {
                            layerManager.setRedrawEnabled(true);
                            ViewAnimUtils.switchToBackground(cutFg, cutBg, offsetX, offsetY);
                            isForeground = false;
                        }
                    } else {
                        if (layerManager.getCurrentLayer() != null) {
                            layerManager.setRedrawEnabled(false);
                        }
                        ViewAnimUtils.switchToForeground(cutFg, cutBg, offsetX, offsetY);
                        isForeground = true;
                    }
                    refreshFilterList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.blend_filter_adjustment:
                showAdjustmentLayout();
                break;
            case R.id.blend_filter_collection:
                ViewAnimUtils.playClickAnim(view);
                if (currentFilter == null) {
                    return;
                }
                // The button's selected state means the current filter is saved in favourites.
                if (blendFilterCollection.isSelected()) {
                    //点击已收藏的滤镜->取消收藏
                    if (getCurrentPage() == 0) {
                        blendFilterCollection.setVisibility(View.INVISIBLE);
                    } else {
                        blendFilterCollection.setSelected(false);
                    }
                    FilterRepository.deleteFilter(currentFilter);
                    // The local copy is matched by English name, and only the first match is
                    // removed.
                    if (favoriteFilters != null && currentFilter != null) {
                        for (int index = 0; index < favoriteFilters.getFilters().size(); index++) {
                            if (currentFilter.getNameEn().equals(favoriteFilters.getFilters().get(index).getNameEn())) {
                                favoriteFilters.getFilters().remove(index);
                                break;
                            }
                        }
                    }
                } else {
                    //点击未收藏的滤镜->收藏
                    blendFilterCollection.setSelected(true);
                    FilterRepository.saveFilter(currentFilter);
                    // A first favourite creates the container and hands it to FilterEffectUtils,
                    // so both hold the same object from then on.
                    if (favoriteFilters == null) {
                        favoriteFilters = new FiltersBean();
                        FilterEffectUtils.getInstance().setFavoriteFilters(favoriteFilters);
                    }
                    try {
                        if (favoriteFilters.getFilters() == null) {
                            favoriteFilters.setFilters(new ArrayList<FilterBean>());
                        }
                        // A clone is stored, so later seek bar changes to currentFilter leave the
                        // saved favourite as it was.
                        favoriteFilters.getFilters().add(currentFilter.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // Page 0 receives the updated favourites after both saving and unsaving.
                if (pagerAdapter != null) {
                    pagerAdapter.getFragments()[0].updateFilters(favoriteFilters);
                }
                break;
            case R.id.blend_filter_close:
                // Close discards the active side's filters first, so deactivate commits only the
                // other side's list when it is not empty.
                clearFilters();
                deactivate();
                break;
            case R.id.blend_filter_confirm:
                // Local-only builds and VIP users commit straight away. Otherwise a filter whose
                // getIsVip() is 1 stops the commit, sets IS_PREMIUM and shows a hint.
                if (Constants.IS_LOCAL_ONLY || AppPrefs.isVip()) {
                    deactivate();
                    return;
                }
				if (foregroundFilters != null && !foregroundFilters.isEmpty()) {
					LogUtil.log("fgfilterbean---");
					for (int i = 0; i < foregroundFilters.size(); i++) {
						LogUtil.log("fg.geti.getisvip----" + foregroundFilters.get(i).getIsVip());
						if (foregroundFilters.get(i).getIsVip() == 1 && !AppPrefs.isVip()) {
							LogUtil.log("fgfilterBean.get(i)-----");
							Constants.IS_PREMIUM = true;
							ToastUtils2.showVipHint(1009);
							return;
						}
					}
				} else if (backgroundFilters != null && !backgroundFilters.isEmpty()) {
					LogUtil.log("bgFilterBean----");
					for (int i = 0; i < backgroundFilters.size(); i++) {
						LogUtil.log("bg.geti.getisvip----" + backgroundFilters.get(i).getIsVip());
						if (backgroundFilters.get(i).getIsVip() == 1 && !AppPrefs.isVip()) {
							LogUtil.log("bgFilterBeans.get(i)-----");
							Constants.IS_PREMIUM = true;
							ToastUtils2.showVipHint(1009);
							return;
						}
					}
				}
				deactivate();
                break;
            case R.id.blend_filter_refresh:
                // Restore asks for confirmation first. On confirm, the side's current layer
                // drawable becomes its new base, and clearFilters then puts that base on the layer
                // with an empty list.
                AlertDialog alertDialog = AlertDialog.newInstance(1003);
                alertDialog.setTitleAndMessageResIds(R.string.alert_tag, R.string.label_blend_filter_restore_content);
                alertDialog.setButtonListener(new AlertDialog.ButtonClickListener() {
                    @Override
                    public void onCancelListener(final androidx.fragment.app.DialogFragment alertDialog, int
                            dialogMode, EditText editText) {

                    }

                    @Override
                    public void onConfirmListener(final androidx.fragment.app.DialogFragment alertDialog, int
                            dialogMode, EditText editText) {
                        if (isForeground) {
                            foregroundDrawable = (BitmapDrawable) layerManager.getCurrentLayer().getDrawable();
                            operateCurrentLayer(19);
                        } else {
                            if (layerManager.getBgLayer() != null) {
                                backgroundDrawable = (BitmapDrawable) layerManager.getBgLayer().getDrawable();
                                operateCurrentLayer(19, Boolean.TRUE);
                            }
                        }
                        clearFilters();
                        alertDialog.dismissAllowingStateLoss();
                    }
                });
                alertDialog.show(activity.getSupportFragmentManager(), "refresh");
                break;
            case R.id.btn_ad_close:
                // Puts back the image captured when the panel opened, before hideAdjustmentLayout
                // clears that backup.
                operateCurrentLayer(isForeground ? 49 : 51, adjustmentBackup);
                hideAdjustmentLayout();
                break;
            case R.id.btn_ad_confirm:
                hideAdjustmentLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        return false;
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onHide() {

    }

    /**
     * Returns no listener; it only closes the adjustment panel and hides the adjustment button
     * again, which hideAdjustmentLayout had just shown.
     */
    @Override
    public AnimatorListenerAdapter getShowAnimator() {
        hideAdjustmentLayout();
        blendFilterAdjustment.setVisibility(View.INVISIBLE);
        return null;
    }

    /**
     * The returned listener starts a session. At the start it enables layer moving; at the end it
     * snapshots both layers' source images as the session bases, starts empty lists for both sides
     * and turns on the layer outline.
     */
    @Override
    public AnimatorListenerAdapter getHideAnimator() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (layerManager == null) {
                    deactivate();
                    return;
                }
                layerManager.setMoveEnabled(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (layerManager == null) {
                    deactivate();
                    return;
                }
                layerManager.setMoveEnabled(true);
                BitmapDrawable bgContent = null;
                try {
                    foregroundDrawable = layerManager.getCurrentContent(BlendLayerDelegate.class).getSourceDrawable();
                    if (layerManager.getBgLayer() != null) {
                        bgContent = layerManager.getBgLayer().getDelegate(BlendLayerDelegate.class).getSourceDrawable();
                        backgroundDrawable = bgContent;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    deactivate();
                    return;
                }
                foregroundFilters = new ArrayList<>();
                backgroundFilters = new ArrayList<>();
                if (filterListAdapter != null) {
                    filterListAdapter.setList(foregroundFilters);
                }
                layerManager.setDrawOutline(true);
                layerManager.setRedrawEnabled(false);
                // A session always starts on the foreground; if the previous one ended on the
                // background, clicking cut_fb swaps back.
                if (!isForeground) {
                    cutFb.performClick();
                }
                if (filterPager != null) {
                    // The category pager is built once, 300 ms later, and the loading label is
                    // then hidden; later sessions only clear the page highlight.
                    if (pagerAdapter == null) {
                        filterPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    initFilterPager();
                                    loadFilter.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300);
                    } else {
                        resetFilterSelection();
                    }
                    layerManager.setMoveEnabled(true);
                }
            }
        };
    }

    @Override
    public int getParentResId() {
        return R.id.blend_filter;
    }

    @Override
    public int getTitleResId() {
        return R.layout.tool_blend_filter;
    }

    @Override
    public int getLayoutRes() {
        return R.id.blend_filter_sub;
    }
}
