/*
 * Binds the input_style layout: a ConstraintLayout root with five ViewStub placeholders, the
 * childToolLayout frame and the styleIndicator MagicIndicator. Inflation goes through inflate into
 * bind. bind checks the seven children in declaration order and fails on the first missing one.
 * The stub fields hold the ViewStub objects themselves, not the layouts they expand into.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class InputStyleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Stays the stub object after ViewStub.inflate() is called; the expanded view is what that
     * call returns, not this field.
     */
    @NonNull
    public final ViewStub blendText3dSub;

    @NonNull
    public final ViewStub blendTextBackgroundSub;

    @NonNull
    public final ViewStub blendTextFormatSub;

    @NonNull
    public final ViewStub blendTextShadowSub;

    @NonNull
    public final ViewStub blendTextStrokeSub;

    @NonNull
    public final FrameLayout childToolLayout;

    @NonNull
    public final MagicIndicator styleIndicator;

    private InputStyleBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub blendText3dSub,
                              @NonNull ViewStub blendTextBackgroundSub, @NonNull ViewStub blendTextFormatSub,
                              @NonNull ViewStub blendTextShadowSub, @NonNull ViewStub blendTextStrokeSub,
                              @NonNull FrameLayout childToolLayout, @NonNull MagicIndicator styleIndicator) {
        this.rootView = rootView;
        this.blendText3dSub = blendText3dSub;
        this.blendTextBackgroundSub = blendTextBackgroundSub;
        this.blendTextFormatSub = blendTextFormatSub;
        this.blendTextShadowSub = blendTextShadowSub;
        this.blendTextStrokeSub = blendTextStrokeSub;
        this.childToolLayout = childToolLayout;
        this.styleIndicator = styleIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputStyleBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached; when attachToParent is true it is then added with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.input_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputStyleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Inflating a ViewStub removes it from its parent, so bind must see the layout before any
        // of these stubs is expanded; otherwise that lookup no longer finds the stub.
        missingId: {
            id = R.id.blend_text_3d_sub;
            ViewStub blendText3dSub = rootView.findViewById(id);
            if (blendText3dSub == null) {
                break missingId;
            }

            id = R.id.blend_text_background_sub;
            ViewStub blendTextBackgroundSub = rootView.findViewById(id);
            if (blendTextBackgroundSub == null) {
                break missingId;
            }

            id = R.id.blend_text_format_sub;
            ViewStub blendTextFormatSub = rootView.findViewById(id);
            if (blendTextFormatSub == null) {
                break missingId;
            }

            id = R.id.blend_text_shadow_sub;
            ViewStub blendTextShadowSub = rootView.findViewById(id);
            if (blendTextShadowSub == null) {
                break missingId;
            }

            id = R.id.blend_text_stroke_sub;
            ViewStub blendTextStrokeSub = rootView.findViewById(id);
            if (blendTextStrokeSub == null) {
                break missingId;
            }

            id = R.id.childToolLayout;
            FrameLayout childToolLayout = rootView.findViewById(id);
            if (childToolLayout == null) {
                break missingId;
            }

            id = R.id.style_indicator;
            MagicIndicator styleIndicator = rootView.findViewById(id);
            if (styleIndicator == null) {
                break missingId;
            }

            // All seven checks passed, so every field is set; the root cast requires the layout's
            // outermost element to be a ConstraintLayout.
            return new InputStyleBinding((ConstraintLayout) rootView, blendText3dSub,
                    blendTextBackgroundSub, blendTextFormatSub, blendTextShadowSub,
                    blendTextStrokeSub, childToolLayout, styleIndicator);
        }
        // With seven lookups, the message names only the first missing id in the order above, e.g.
        // blend_text_format_sub even if style_indicator is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
