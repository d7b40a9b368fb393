/*
 * A Butter Knife binder for TextFormatController. Each of the seven toggle views is found, cast
 * into its target field, kept, and given a debouncing listener that calls onViewClicked with the
 * tapped view. The four sliders are only looked up and assigned, because their listeners are set
 * in setupListeners. unbind clears every field and listener and may run only once.
 */
package com.melbeno.ptu.ui.cotrol;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.selection.SelTextView;

public class TextFormatController_ViewBinding implements Unbinder {
    private TextFormatController target;

    /**
     * These views are kept so that unbind can remove the click listeners it attached.
     */
    private View viewAlignLeft;
    private View viewAlignCenter;
    private View viewAlignRight;
    private View viewBold;
    private View viewItalic;
    private View viewUnderlined;
    private View viewStrikethrough;

    @UiThread
    public TextFormatController_ViewBinding(final TextFormatController target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and then cast separately, because the same view serves both
        // as a field and as a click source. castView throws if the view is not a SelTextView.
        view = Utils.findRequiredView(source, R.id.stv_align_left, "field 'stvAlignLeft' and method 'onViewClicked'");
        target.stvAlignLeft = Utils.castView(view, R.id.stv_align_left, "field 'stvAlignLeft'", SelTextView.class);
        viewAlignLeft = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The tapped view is passed on, so a single handler can tell the seven buttons
                // apart by id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_align_center, "field 'stvAlignCenter' and method 'onViewClicked'");
        target.stvAlignCenter = Utils.castView(view, R.id.stv_align_center, "field 'stvAlignCenter'", SelTextView.class);
        viewAlignCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_align_right, "field 'stvAlignRight' and method 'onViewClicked'");
        target.stvAlignRight = Utils.castView(view, R.id.stv_align_right, "field 'stvAlignRight'", SelTextView.class);
        viewAlignRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_Bold, "field 'stvBold' and method 'onViewClicked'");
        target.stvBold = Utils.castView(view, R.id.stv_Bold, "field 'stvBold'", SelTextView.class);
        viewBold = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_Italic, "field 'stvItalic' and method 'onViewClicked'");
        target.stvItalic = Utils.castView(view, R.id.stv_Italic, "field 'stvItalic'", SelTextView.class);
        viewItalic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_underlined, "field 'stvUnderlined' and method 'onViewClicked'");
        target.stvUnderlined = Utils.castView(view, R.id.stv_underlined, "field 'stvUnderlined'", SelTextView.class);
        viewUnderlined = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_strikethrough, "field 'stvStrikethrough' and method 'onViewClicked'");
        target.stvStrikethrough = Utils.castView(view, R.id.stv_strikethrough, "field 'stvStrikethrough'", SelTextView.class);
        viewStrikethrough = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // These sliders throw here if they are missing from the layout or are not TextSeekbar
        // views.
        target.sbFontTransparency = Utils.findRequiredViewAsType(source, R.id.sb_font_transparency, "field 'sbFontTransparency'", TextSeekbar.class);
        target.sbFontSize = Utils.findRequiredViewAsType(source, R.id.sb_font_size, "field 'sbFontSize'", TextSeekbar.class);
        target.sbFontSpacing = Utils.findRequiredViewAsType(source, R.id.sb_font_spacing, "field 'sbFontSpacing'", TextSeekbar.class);
        target.sbFontRowHeight = Utils.findRequiredViewAsType(source, R.id.sb_font_row_height, "field 'sbFontRowHeight'", TextSeekbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextFormatController target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the controller's view fields drops its references to the layout.
        target.stvAlignLeft = null;
        target.stvAlignCenter = null;
        target.stvAlignRight = null;
        target.stvBold = null;
        target.stvItalic = null;
        target.stvUnderlined = null;
        target.stvStrikethrough = null;

        target.sbFontTransparency = null;
        target.sbFontSize = null;
        target.sbFontSpacing = null;
        target.sbFontRowHeight = null;

        // Each listener is detached before its reference is cleared, so the views stop pointing at
        // the controller.
        viewAlignLeft.setOnClickListener(null);
        viewAlignLeft = null;
        viewAlignCenter.setOnClickListener(null);
        viewAlignCenter = null;
        viewAlignRight.setOnClickListener(null);
        viewAlignRight = null;
        viewBold.setOnClickListener(null);
        viewBold = null;
        viewItalic.setOnClickListener(null);
        viewItalic = null;
        viewUnderlined.setOnClickListener(null);
        viewUnderlined = null;
        viewStrikethrough.setOnClickListener(null);
        viewStrikethrough = null;

    }
}
