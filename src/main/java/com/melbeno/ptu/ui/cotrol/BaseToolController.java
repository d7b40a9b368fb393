/*
 * Abstract base for tool panels that holds a context, a root or content view, and the layer view
 * and render callback that subclasses use. The three-argument constructor either adopts the given
 * view as the root, or treats it as content, binds annotated fields to it and then calls
 * setupListeners, so subclasses can already touch their bound views there. Subclasses supply the
 * lifecycle hooks: listener setup, hiding, layer binding, drawing, touch, reset, pause and
 * release.
 */
package com.melbeno.ptu.ui.cotrol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.cutout.render.RenderCallback;

import java.io.IOException;

public abstract class BaseToolController {
    Context context = null;
    View rootView = null;

    View contentView = null;

    BlendLayerView layerManager = null;
    RenderCallback callback = null;

    public BaseToolController() {
    }

    /**
     * With ownLayout the view becomes rootView and contentView stays null, so isContentVisible
     * reports false; otherwise binding and setupListeners run during construction, before any
     * subclass constructor body.
     */
    public BaseToolController(Activity context, @NonNull View contentView, boolean ownLayout) {
        this.context = context;
        if (ownLayout) {
            this.rootView = contentView;
        } else {
            this.contentView = contentView;
            ButterKnife.bind(this, contentView);
            setupListeners();
        }
    }

    public BaseToolController(@NonNull Context context, @NonNull View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * Returns the view for the stub id, inflating it on first use; inflation replaces the stub in
     * the hierarchy, so later calls fall through to the lookup by id. Requires rootView to be set.
     */
    public View findOrInflateView(int stub, int id) {
        View btn;
        if (rootView.findViewById(stub) != null) {
            btn = ((ViewStub) rootView.findViewById(stub)).inflate();

        } else {
            btn = rootView.findViewById(id);
        }
        // swallow clicks so they don't reach the views underneath
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return btn;
    }

    public boolean isContentVisible() {
        return contentView == null ? false : contentView.getVisibility() == View.VISIBLE;
    }

    public abstract void setupListeners();

    public abstract void onHide();

    public abstract boolean bindLayers(BlendLayerView layerManager);

    public abstract void release() throws IOException;

    public abstract void deactivate();

    public abstract void onDraw(Canvas canvas);

    public abstract boolean onTouch2(MotionEvent event);

    public abstract void onReset();

    public abstract void onPause2();
}
