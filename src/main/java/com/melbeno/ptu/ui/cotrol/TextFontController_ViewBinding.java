/*
 * A Butter Knife binder for TextFontController. The constructor looks up the font grid and the tab
 * indicator, wires the import button to onViewClicked and loads the tab title array. unbind
 * releases those references and the button listener, and may run only once.
 */
package com.melbeno.ptu.ui.cotrol;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbeno.ptu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TextFontController_ViewBinding implements Unbinder {
    private TextFontController target;

    /**
     * The import button is kept so that unbind can detach its listener.
     */
    private View viewImportFont;

    @UiThread
    public TextFontController_ViewBinding(final TextFontController target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the quoted field in the message.
        target.textFontRecyclerView = Utils.findRequiredViewAsType(source, R.id.text_font_recyclerView, "field 'textFontRecyclerView'", RecyclerView.class);
        target.textIndicator = Utils.findRequiredViewAsType(source, R.id.text_indicator, "field 'textIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.btn_import_font, "method 'onViewClicked'");
        viewImportFont = view;
        // The debouncing listener ignores rapid repeat taps on the import button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // Reads the same array that @BindArray names, using the resources of the bound view's
        // context.
        target.fontTitles = res.getStringArray(R.array.tool_blend_text_font);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextFontController target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.textFontRecyclerView = null;
        target.textIndicator = null;

        // Detaching the listener stops the button from keeping the controller reachable.
        viewImportFont.setOnClickListener(null);
        viewImportFont = null;

    }
}
