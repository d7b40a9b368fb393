/*
 * Runs the photo filter tool panel. A tag indicator and a ViewPager of filter category pages let
 * the user pick a filter, which is cloned into currentFilterBean and previewed through
 * photoContent. Filters with one range are tuned on a bottom seek bar, and filters with several
 * ranges are tuned in a slide-up panel of up to four seek bars; every seek bar change rebuilds the
 * GPU filter and applies it again. A star button adds or removes the current filter in a saved
 * collection shown on page 0. begin() must run first, since it calls init, and end() tears
 * everything down only after photoContent reports that the GPU preview is off.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.FilterAdapter;
import com.melbeno.ptu.adapter.FilterCatePagerAdapter;
import com.melbeno.ptu.adapter.TextNavigatorAdapter;
import com.melbeno.ptu.bean.FilterBean;
import com.melbeno.ptu.bean.FilterRangeBean;
import com.melbeno.ptu.bean.FiltersBean;
import com.melbeno.ptu.bean.LitePalFilterRangeBean;
import com.melbeno.ptu.ui.filter.AlphaFilter;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.FilterEffectUtils;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utils.FilterRepository;
import com.melbeno.ptu.utils.banner.PageTransformers;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class PhotoFilterController extends PhotoBaseController implements FilterAdapter.FilterListener, OnRangeChangedListener
{
	/**
	 * Set only by confirming. It decides whether end() shows a loading toast and whether
	 * photoContent is asked to keep the filtered result.
	 */
	private boolean isSetResult;
	private boolean isChangeFilter;//打开调节面板后为false  点击滤镜时为true
	/**
	 * Page the pager opens on. init resets it to 1, and tapping a tag stores the tapped index.
	 */
	private int viewPagePosition;
	
	@BindArray(R.array.tool_blend_filter_tag)
	String[] filterTags;
	@BindView(R.id.view_pager_title)
	MagicIndicator filterTagIndicator;
	@BindView(R.id.filter_view_pager)
	ViewPager filterPager;
	@BindView(R.id.photo_filter_collection)
	ImageView photoFilterCollection;
	@BindView(R.id.photo_filter_adjustment)
	ImageView photoFilterAdjustment;
	/**
	 * The same four views as sbVal1 to sbVal4, held as an array so the multi-range panel can fill
	 * them by range index; a filter with more than four ranges would index past its end.
	 */
	@BindViews({R.id.sb_val1, R.id.sb_val2, R.id.sb_val3, R.id.sb_val4})
	TextSeekbar[] valSeekBars;
	
	@BindView(R.id.sb_val1)
	TextSeekbar sbVal1;
	@BindView(R.id.sb_val2)
	TextSeekbar sbVal2;
	@BindView(R.id.sb_val3)
	TextSeekbar sbVal3;
	@BindView(R.id.sb_val4)
	TextSeekbar sbVal4;
	
	/**
	 * Bottom seek bar for single-range filters. It is found in toolHolder rather than bound, so
	 * onDestroy puts its settings back.
	 */
	private TextSeekbar sbFilterSize;
	/**
	 * Clone of the chosen filter, so seek bar changes alter this copy and not the bean held by the
	 * page adapter.
	 */
	private FilterBean currentFilterBean;
	
	@BindView(R.id.layout_seek_bar)
	View seekBarsLayout;
	
	private FilterCatePagerAdapter viewPagerAdapter;
	private CommonNavigator commonNavigator;
	private TextNavigatorAdapter navigatorAdapter;
	private FiltersBean collectionFilters;
	/**
	 * Created on first use and reused to preview opacity filters.
	 */
	private AlphaFilter alphaFilter;
	
	PhotoFilterController(View view)
	{
		super(view);
	}
	
	@Override
	public int getViewStubId()
	{
		return R.id.tool_filter_stub;
	}
	
	@Override
	int getTitle()
	{
		return R.string.label_filter;
	}
	
	@Override
	public int getInflatedId()
	{
		return R.id.tool_filter_inflated;
	}
	
	@Override
	void setResult()
	{
		isSetResult = true;
	}
	
	@Override
	boolean isJackingView()
	{
		return true;
	}
	
	@Override
	void animEnd(boolean show)
	{	LogUtil.log("photofilltercontroll_animEnd====");
		super.animEnd(show);
		if(show) photoContent.enableGPUImage();
	}
	
	@Override
	public void begin(PhotoContent photoContent)
	{	LogUtil.log("photofiltercontroller_begin====");
		super.begin(photoContent);
		init();
	}
	
	@Override
	void end()
	{	LogUtil.log("photofiltercontroller_end====");
		LogUtil.log("isSetResult===="+isSetResult);
		// Loading is shown only when the result is kept; onGpuDisabled hides it again.
		if(isSetResult) ToastUtils2.showLoading();
		if(seekBarsLayout.getVisibility() == View.VISIBLE) seekBarsLayout.setVisibility(View.GONE);
		if(photoFilterAdjustment.getVisibility() == View.VISIBLE) photoFilterAdjustment.setVisibility(View.GONE);
		if(photoFilterCollection.getVisibility() == View.VISIBLE) photoFilterCollection.setVisibility(View.GONE);
		LogUtil.log("disEnableGupImage===="+photoContent);
		// Teardown continues in onGpuDisabled when photoContent calls back, so super.end and
		// onDestroy run only after the GPU preview stops.
		photoContent.disEnableGPUImage(isSetResult, this::onGpuDisabled);
	}
	
	/**
	 * Detaches all four value bars before super.end and onDestroy clear this controller's state,
	 * so later range events cannot reach it.
	 */
	private void onGpuDisabled(boolean bitmapCreated)
	{	LogUtil.log("获取成功");
		 for(TextSeekbar sb : valSeekBars){LogUtil.log("");
		 	sb.setOnRangeChangedListener(null);
		 }
		 if(isSetResult) ToastUtils2.hideLoading();
		 super.end();
		 onDestroy();
	}
	
	/**
	 * Tag click handler. It hides the star until a filter on the new page is tapped, then turns
	 * the pager.
	 */
	private void selectPage(View view, int position)
	{
		viewPagePosition = position;
		photoFilterCollection.setVisibility(View.INVISIBLE);
		filterPager.setCurrentItem(position);
    }
	
	/**
	 * Resets the session state on each begin(); isChangeFilter true means the next adjustment tap
	 * rebuilds the seek bars. Saved filters are loaded and the same list object is shared with
	 * FilterEffectUtils.
	 */
	private void init()
	{	LogUtil.log("photofilltercontroll_init====");
		isSetResult = false;
		isChangeFilter = true;
		viewPagePosition = 1;
		collectionFilters = FilterRepository.loadFilters();
		FilterEffectUtils.getInstance().setCollectionFilters(collectionFilters);
		photoFilterCollection.setVisibility(View.INVISIBLE);
		initMagicIndicator();
		initSeekBar();
	}
	
	
	private void initMagicIndicator()
	{	LogUtil.log("photofilltercontroll_initMagicIndicator====");
		try
		{
			// Reuses an adapter left attached from an earlier session, so its fragments survive.
			// Otherwise it creates one page per tag, or zero pages if the tag array is null.
			if(filterPager.getAdapter() instanceof FilterCatePagerAdapter)
			{
				viewPagerAdapter = (FilterCatePagerAdapter)filterPager.getAdapter();
			}
			else{viewPagerAdapter = new FilterCatePagerAdapter(null == filterTags ? 0 : filterTags.length,
													photoContent.getChildFragmentManager());}
			
			commonNavigator = new CommonNavigator(photoContent.getActivity());
			navigatorAdapter = new TextNavigatorAdapter(filterTags);
			navigatorAdapter.setOnItemClickListener((view, position) -> selectPage(view, position));
			commonNavigator.setScrollPivotX(0.35f);
			commonNavigator.setAdapter(navigatorAdapter);
			viewPagerAdapter.setFilterListener(this);
			filterTagIndicator.setNavigator(commonNavigator);
			try
			{filterPager.setPageTransformer(true, PageTransformers.Scale.newInstance());}
			catch(IllegalAccessException | InstantiationException e){e.printStackTrace();}
			// Keeps every category page alive; for example, five tags give a limit of five, so
			// switching tags does not rebuild fragments.
			filterPager.setOffscreenPageLimit(null == filterTags ? 0 : filterTags.length);
			filterPager.setAdapter(viewPagerAdapter);
			// Binding after setAdapter lets the indicator follow swipes. The pager then jumps to
			// viewPagePosition, which is 1 after init.
			ViewPagerHelper.bind(filterTagIndicator, filterPager);
			filterPager.setCurrentItem(viewPagePosition);
		}catch(Exception e){e.printStackTrace();}
	}
	
	private void initSeekBar()
	{	LogUtil.log("photofilltercontroll_initseekbar====");
		// The bottom bar starts with its title hidden and indicator mode 0; onDestroy switches
		// these back to shown and mode 1.
		sbFilterSize = (TextSeekbar)toolHolder.findViewById(R.id.tsb_bottom);
		sbFilterSize.setShowTitle(false);
		sbFilterSize.setIndicatorShowMode(0);
		sbFilterSize.setOnRangeChangedListener(this);
		
		sbVal1.setOnRangeChangedListener(this);
		sbVal2.setOnRangeChangedListener(this);
		sbVal3.setOnRangeChangedListener(this);
		sbVal4.setOnRangeChangedListener(this);
	}
	
	/**
	 * Passes its argument as the show flag with restartAnim false. So true opens the panel and
	 * refills the bars, and false hides the panel.
	 */
	private void initSeekBarsLayout(boolean restartAnim)
	{
		initSeekBarsLayout(restartAnim, false);
	}
	
	/**
	 * Called only from onGpuDisabled. It drops the listeners and references set up in init so that
	 * begin can rebuild them, and returns the bottom bar to its default look, hidden.
	 */
	private void onDestroy()
	{	LogUtil.log("Photofilercontroller_onDestroy====");
		commonNavigator = null;
		navigatorAdapter.setOnItemClickListener(null);
		navigatorAdapter = null;
		viewPagerAdapter.setFilterListener(null);
		viewPagerAdapter = null;
		sbFilterSize.setShowTitle(true);
		sbFilterSize.setIndicatorShowMode(1);
		sbFilterSize.setVisibility(View.GONE);
		sbFilterSize.setOnRangeChangedListener(null);
		sbFilterSize = null;
		collectionFilters = null;
		currentFilterBean = null;
		alphaFilter = null;
	}
	
	@Override
	public boolean onTouch(MotionEvent touchEvent){return false;}
	
	@Override
	public void onDraw(Canvas canvas, Paint paint){}
	
	@OnClick({R.id.btn_transform, R.id.photo_filter_collection, R.id.photo_filter_adjustment})
	public void onClick(View view)
	{
		switch(view.getId())
		{
			// The first adjustment tap after picking a filter (isChangeFilter true and no
			// animation running) opens the panel and refills the bars. Later taps only replay the
			// show animation and leave the bar values alone.
			case R.id.photo_filter_adjustment:
				if(isChangeFilter && !animLock){isChangeFilter = false;initSeekBarsLayout(true);}
				else initSeekBarsLayout(true, true);
				break;
			case R.id.photo_filter_collection:
				ViewAnimUtils.clickScale(view);
				// The collection toggle needs a picked filter; a selected star means the filter is
				// already saved.
				if(currentFilterBean != null)
				{
					if(photoFilterCollection.isSelected())
					{
						// On page 0, which lists the saved filters, the star is hidden after
						// removal; on other pages it is only deselected.
						if(filterPager.getCurrentItem() == 0) photoFilterCollection.setVisibility(View.INVISIBLE);
						else photoFilterCollection.setSelected(false);
						FilterRepository.deleteFilter(currentFilterBean);
						// Removes the first saved entry whose English name matches, then stops; if
						// nothing matches, the list is unchanged.
						if(collectionFilters != null && currentFilterBean != null)
							for(int i = 0; i < collectionFilters.getFilters().size(); i++)
								if(currentFilterBean.getNameEn().equals(collectionFilters.getFilters().get(i).getNameEn()))
								{collectionFilters.getFilters().remove(i);break;}
					}
					else
					{
						photoFilterCollection.setSelected(true);
						FilterRepository.saveFilter(currentFilterBean);
						// A null list from the repository is replaced and registered again with
						// FilterEffectUtils, so both keep pointing at one object.
						if(collectionFilters == null)
						{
							collectionFilters = new FiltersBean();
							FilterEffectUtils.getInstance().setCollectionFilters(collectionFilters);
						}
						try
						{
							if(null == collectionFilters.getFilters())
								collectionFilters.setFilters(new ArrayList<>());
							// Saves a clone so later seek bar changes to currentFilterBean do not
							// alter the stored entry.
							collectionFilters.getFilters().add(currentFilterBean.clone());
						}catch(CloneNotSupportedException e){e.printStackTrace();}
					}
					
					// Refreshes page 0 with the updated list after either an add or a remove.
					if(viewPagerAdapter != null && viewPagerAdapter.getFragment(0) != null)
						viewPagerAdapter.getFragment(0).updateFilters(collectionFilters);
				}
				break;
			case R.id.btn_transform:initSeekBarsLayout(false);break;
		}
	}
	
	@Override
	public void onClose(View view)
	{	LogUtil.log("photofilltercontroll_onclose===="+animLock);
		// Ignored while a panel animation holds animLock.
		if(animLock)return;
		end();
	}
	
	@Override
	public void onConfirm(View view)
	{	LogUtil.log("onConfirm===="+animLock);
		if(animLock) return;
		// setResult runs before end so that end() sees isSetResult as true.
		setResult();
		end();
	}
	
	/**
	 * @param filterBean    click item bean
	 * @param filterPos     click item position
	 * @return  false 滤镜为空或复制失败  true 已应用该滤镜
	 */
	@Override
	public boolean onFilterClickListener(FilterBean filterBean, int filterPos)
	{
		// Any filter tap marks the bar panel as out of date, so the next adjustment tap refills
		// it.
		isChangeFilter = true;
		// A null GPU filter or a failed clone leaves the preview and currentFilterBean untouched.
		if(filterBean.getGpuImageFilter() == null) return false;
        try{currentFilterBean = filterBean.clone();}
		catch(CloneNotSupportedException e){e.printStackTrace();return false;}
        // The preview uses the adapter bean's GPU filter here; later adjustments use the clone's.
        photoContent.setFilter(filterBean.getGpuImageFilter());
        photoFilterCollection.setVisibility(View.VISIBLE);
        // The star shows whether the saved list already holds this filter.
        photoFilterCollection.setSelected(FilterRepository.containsFilter(collectionFilters, currentFilterBean));
	
        // The controls depend on the range count. With none, both adjustment controls are hidden;
        // with one, the bottom bar is used; with two or more, the adjustment button for the panel
        // is shown.
        if(filterBean.getFilterRange() == null || filterBean.getFilterRange().size() == 0)
        {photoFilterAdjustment.setVisibility(View.INVISIBLE);sbFilterSize.setVisibility(View.GONE);}
        else
        {
            if(filterBean.getFilterRange().size() == 1)
            {
            	sbFilterSize.setVisibility(View.VISIBLE);
            	photoFilterAdjustment.setVisibility(View.INVISIBLE);
                FilterRangeBean filterRangeBean = filterBean.getFilterRange().get(0);
                // A range list of three reads as min, default, max; for example, [0.0, 0.5, 1.0]
                // gives a range of 0 to 1 with progress 0.5. Any other size keeps the bar's
                // previous range.
                if(filterRangeBean.getRange().size() == 3)
                {
                    sbFilterSize.setIndicatorTextDecimalFormat(filterRangeBean.getNumFormat());
                    sbFilterSize.setRange((float)(double) filterRangeBean.getRange()
													.get(0), (float)(double)filterRangeBean.getRange().get(2));
                    sbFilterSize.setProgress((float)(double) filterRangeBean.getRange().get(1));
                }
            }
            else
            {
            	sbFilterSize.setVisibility(View.GONE);
            	photoFilterAdjustment.setVisibility(View.VISIBLE);
            }
        }
        return true;
	}
	
	@Override
	public void onFilterRepeatClickListener(FilterBean filterBean, int filterPos)
	{	isChangeFilter = true;
		onFilterUpdate(filterBean);
    }
	
	@Override
	public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser)
	{	if(currentFilterBean == null) return;
		// The bottom bar is recognised by its Integer tag equal to R.id.tsb_bottom. Its left value
		// is passed as a float, or truncated to an int, depending on the first range's valType;
		// any other valType changes nothing.
		if(seekBar.getTag() instanceof Integer && (int)seekBar.getTag() == R.id.tsb_bottom)
		{
			if(TextUtils.equals(currentFilterBean.getFilterRange().get(0)
											.getValType(), "float"))
                    currentFilterBean.setGpuImageFilter(FilterEffectUtils.getInstance()
											.adjustFilter(currentFilterBean.getGpuImageFilter(),
											   currentFilterBean.getFilterClass(), leftValue));
            else if(TextUtils.equals(currentFilterBean.getFilterRange().get(0)
														.getValType(), "int"))
                    currentFilterBean.setGpuImageFilter(FilterEffectUtils.getInstance()
											.adjustFilter(currentFilterBean.getGpuImageFilter(), currentFilterBean
																.getFilterClass(), (int) leftValue));
		}
		else
		{
			// A change on any panel bar rebuilds the filter from the current progress of all four
			// bars, so hidden bars still pass their values.
			currentFilterBean.setGpuImageFilter(FilterEffectUtils.getInstance().adjustFilterValues(currentFilterBean.getGpuImageFilter(),
																currentFilterBean.getFilterClass(),
																sbVal1.getProgress(), sbVal2.getProgress(),
																sbVal3.getProgress(), sbVal4.getProgress()));
		}
		onFilterUpdate(currentFilterBean);
	}
	
	@Override
	public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft){}
	
	@Override
	public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft){}
	
	/**
	 * Opacity filters are previewed through the shared AlphaFilter, whose alpha comes from the
	 * bottom bar's first progress value; any other filter is applied as it is. Exceptions are
	 * logged, not rethrown.
	 */
	private void onFilterUpdate(FilterBean currentFilterBean)
	{
		try
		{
			if(currentFilterBean.getGpuImageFilter() != null)
			{
				if(currentFilterBean.getGpuImageFilter() instanceof GPUImageOpacityFilter)
				{
					if(null == alphaFilter) alphaFilter = new AlphaFilter();
					alphaFilter.setAlpha(sbFilterSize.getProgress()[0]);
					photoContent.setFilter(alphaFilter);
				}
				else photoContent.setFilter(currentFilterBean.getGpuImageFilter());
			}
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * animLock blocks re-entry. The show path clears it when the animation starts; the hide path
	 * clears it when the animation ends or is cancelled. With restartAnim true, the panel is shown
	 * without setting up the bars again.
	 */
	private void initSeekBarsLayout(boolean show, boolean restartAnim)
	{
		if(animLock) return;
		animLock = true;
		if(show)
		{
			ViewAnimUtils.showWithAnim(seekBarsLayout, 250, new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					super.onAnimationStart(animation);
					animLock = false;
				}
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);
					animLock = false;
				}
				
				@Override
				public void onAnimationCancel(Animator animation)
				{
					super.onAnimationCancel(animation);
				}
			});
            if(restartAnim) return;
            // Bars are filled only for filters with two or more ranges. Bars 3 and 4 are hidden
            // first and shown again only if a third or fourth range exists.
            if(currentFilterBean != null && currentFilterBean.getFilterRange() != null && currentFilterBean.getFilterRange().size() > 1)
            {
                LitePalFilterRangeBean filterRangeBean;
                sbVal3.setVisibility(View.GONE);
                sbVal4.setVisibility(View.GONE);
                for(int i = 0; i < currentFilterBean.getFilterRange().size(); i++)
                {
                    filterRangeBean = (LitePalFilterRangeBean) currentFilterBean.getFilterRange().get(i);
                    // Titles use the Chinese name when the locale language ends with "zh", and the
                    // English name otherwise.
                    if(BaseApplication.getContext().getResources().getConfiguration().locale.getLanguage().endsWith("zh"))
                        	valSeekBars[i].setTitle(filterRangeBean.getName());
                    else valSeekBars[i].setTitle(filterRangeBean.getNameEn());
                    
					// Mode 2 is used for ranges flagged isRange and mode 1 otherwise. Keys, HSV
					// colouring and indicator mode are reset each time, because the same bars
					// serve every filter.
					if(filterRangeBean.isRange()) valSeekBars[i].setSeekBarMode(2);
					else valSeekBars[i].setSeekBarMode(1);
					valSeekBars[i].setSeekBarHsvColor(false);
					valSeekBars[i].setKeys("%s", "%s");
					valSeekBars[i].setIndicatorShowMode(0);
					valSeekBars[i].setIndicatorTextDecimalFormat(filterRangeBean.getNumFormat());
                    switch(filterRangeBean.getValType())
                    {
                        case "int":
                            if(filterRangeBean.getRange().size() == 3)
                            {
                                valSeekBars[i].setRange((int)(double)filterRangeBean.getRange().get(0), (int) (double)filterRangeBean.getRange().get(2));
                                valSeekBars[i].setProgress((int)(double)filterRangeBean.getRange().get(1));
                            }
                            break;
                        case "float":
                            if(filterRangeBean.getRange().size() == 3)
                            {
                                valSeekBars[i].setRange((float)(double)filterRangeBean.getRange().get(0), (float) (double)filterRangeBean.getRange().get(2));
                                valSeekBars[i].setProgress((float)(double) filterRangeBean.getRange().get(1));
                            }
                            break;
                        case "PointF":
                            // A PointF range list of four values reads as min, interval start,
                            // interval end, max. For example, [0, 0.3, 0.7, 1] gives a range of 0
                            // to 1 with the two thumbs at 0.3 and 0.7, labelled x and y.
                            if(filterRangeBean.getRange().size() == 4)
                            {
                                valSeekBars[i].setRange((float)(double)filterRangeBean.getRange().get(0), (float) (double)filterRangeBean.getRange().get(3));
                                valSeekBars[i].setIntervalRange((float)(double)filterRangeBean.getRange().get(1), (float) (double)filterRangeBean.getRange().get(2));
                                valSeekBars[i].setKeys("x：%s", "y：%s");
                            }
                            break;
                        case "float[]":
							valSeekBars[i].setSeekBarHsvColor(true);
							valSeekBars[i].setIndicatorShowMode(1);
                            // The nine values are read as three triples; indices 1, 4 and 7 hold
                            // the default R, G and B in 0 to 1, and these are scaled to 0 to 255
                            // for RGBToHSV.
                            if(filterRangeBean.getRange().size() == 9)
                            {
								// 由RGB默认值换算出色相作为进度
								float[] hsv = new float[3];
								Color.RGBToHSV((int)((float)(double)filterRangeBean.getRange().get(1) * 255.0f), (int)((float)(double)filterRangeBean.getRange().get(4) * 255.0f), (int)((float)(double)filterRangeBean.getRange().get(7) * 255.0f), hsv);
								LogUtil.log(hsv[0]);
								// Progress runs opposite to hue. White (hsv 0,0,1) maps to 0,
								// black (0,0,0) maps to 361, and any other colour maps to 361
								// minus its hue; for example, pure blue, with hue 240, gives 121.
								if(hsv[0] == 0 && hsv[1] == 0 && hsv[2] == 1) valSeekBars[i].setProgress(0f);
								else if(hsv[0] == 0 && hsv[1] == 0 && hsv[2] == 0) valSeekBars[i].setProgress(361f);
								else valSeekBars[i].setProgress(361f - hsv[0]);
                            }
                            break;
                    }
                    valSeekBars[i].setVisibility(View.VISIBLE);
                }
            }
        }
		else
		{
			// The panel becomes GONE and animLock is released whether the hide animation ends or
			// is cancelled.
			ViewAnimUtils.hideWithAnim(seekBarsLayout, 250, new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					super.onAnimationStart(animation);
				}
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);
					seekBarsLayout.setVisibility(View.GONE);
					animLock = false;
				}
				
				@Override
				public void onAnimationCancel(Animator animation)
				{
					super.onAnimationCancel(animation);
					seekBarsLayout.setVisibility(View.GONE);
					animLock = false;
				}
			});
		}
	}
}
