/*
 * Connects the layout views to PhotoFilterController's fields and sends clicks on the star,
 * adjustment and transform buttons to its onClick through debouncing listeners. The tag strings
 * are loaded from resources. The constructor must run before the controller uses any bound field;
 * unbind clears them all and may run only once.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PhotoFilterController_ViewBinding extends PhotoBaseController_ViewBinding
{
	/**
	 * Held so that unbind can clear the controller's fields and detect a second call.
	 */
	private PhotoFilterController target;
	/**
	 * The views that carry click listeners are kept so unbind can detach those listeners.
	 */
	private View viewPhotoFilterCollection;
	private View viewPhotoFilterAdjustment;
	private View viewBtnTransform;
	
	@UiThread
	public PhotoFilterController_ViewBinding(final PhotoFilterController target, View source)
	{
		super(target, source);
		
		this.target = target;
		
		target.filterPager = Utils.findRequiredViewAsType(source, R.id.filter_view_pager, "field 'filterPager'", ViewPager.class);
		View view;
		view = Utils.findRequiredView(source, R.id.photo_filter_collection, "field 'photoFilterCollection' and method 'onClick'");
		target.photoFilterCollection = Utils.castView(view, R.id.photo_filter_collection, "field 'photoFilterCollection'", ImageView.class);
		viewPhotoFilterCollection = view;
		// A debounced listener that passes the click to onClick, which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		
		view = Utils.findRequiredView(source, R.id.photo_filter_adjustment, "field 'photoFilterAdjustment' and method 'onClick'");
		target.photoFilterAdjustment = Utils.castView(view, R.id.photo_filter_adjustment, "field 'photoFilterAdjustment'", ImageView.class);
		viewPhotoFilterAdjustment = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		

		target.filterTagIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_title, "field 'filterTagIndicator'", MagicIndicator.class);
		target.sbVal1 = Utils.findRequiredViewAsType(source, R.id.sb_val1, "field 'sbVal1'", TextSeekbar.class);
		target.sbVal2 = Utils.findRequiredViewAsType(source, R.id.sb_val2, "field 'sbVal2'", TextSeekbar.class);
		target.sbVal3 = Utils.findRequiredViewAsType(source, R.id.sb_val3, "field 'sbVal3'", TextSeekbar.class);
		target.sbVal4 = Utils.findRequiredViewAsType(source, R.id.sb_val4, "field 'sbVal4'", TextSeekbar.class);
		target.seekBarsLayout = Utils.findRequiredView(source, R.id.layout_seek_bar, "field 'seekBarsLayout'");
		// btn_transform has no field; only its view is kept, so its listener can be removed.
		view = Utils.findRequiredView(source, R.id.btn_transform, "method 'onClick'");
		viewBtnTransform = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		// The array uses the same four ids as sbVal1 to sbVal4, so both refer to the same views.
		// findRequiredViewAsType fails on a missing view, so all four entries are present.
		target.valSeekBars = Utils.arrayFilteringNull(
				Utils.findRequiredViewAsType(source, R.id.sb_val1, "field 'valSeekBars'", TextSeekbar.class),
				Utils.findRequiredViewAsType(source, R.id.sb_val2, "field 'valSeekBars'", TextSeekbar.class),
				Utils.findRequiredViewAsType(source, R.id.sb_val3, "field 'valSeekBars'", TextSeekbar.class),
				Utils.findRequiredViewAsType(source, R.id.sb_val4, "field 'valSeekBars'", TextSeekbar.class));
		Resources res = source.getContext().getResources();
		// Fills filterTags in place of its @BindArray annotation.
		target.filterTags = res.getStringArray(R.array.tool_blend_filter_tag);
	}
	
	@Override
	public void unbind()
	{
		PhotoFilterController target = this.target;
		// A second unbind call throws instead of detaching everything twice.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.filterPager = null;
		target.photoFilterCollection = null;
		target.photoFilterAdjustment = null;
		target.filterTagIndicator = null;
		target.sbVal1 = null;
		target.sbVal2 = null;
		target.sbVal3 = null;
		target.sbVal4 = null;
		target.seekBarsLayout = null;
		target.valSeekBars = null;
		
		// Listeners are removed after the fields are cleared; super.unbind then clears the base
		// class bindings.
		viewPhotoFilterCollection.setOnClickListener(null);
		viewPhotoFilterCollection = null;
		viewPhotoFilterAdjustment.setOnClickListener(null);
		viewPhotoFilterAdjustment = null;
		viewBtnTransform.setOnClickListener(null);
		viewBtnTransform = null;
		super.unbind();
	}
}
