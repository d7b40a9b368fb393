/*
 * Binds the include_photo_editing_controller layout, a ConstraintLayout holding ten ViewStubs, one
 * per editing tool (color brush, color, filter, gradient, graffiti, image inversion, image size,
 * sticker, tailoring, text). inflate inflates the layout without attaching, optionally adds it to
 * a parent, and passes the root to bind. bind looks up every stub by id in a fixed order and stops
 * at the first one that is absent, throwing a NullPointerException that names it. Only when all
 * ten resolve does it call the private constructor, so each field of an instance refers to a real
 * stub.
 */
package com.melbeno.ptu.binding;

import com.melbeno.ptu.R;

public final class IncludePhotoEditingControllerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Each stub field keeps the ViewStub found at bind time. An inflated stub removes itself from
     * the hierarchy, so after inflation the field still refers to the detached stub, not to the
     * view that replaced it.
     */
    @androidx.annotation.NonNull
    public final android.view.ViewStub toolColorBrushStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolColorStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolFilterStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolGradientStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolGraffitiStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolImageInversionStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolImgSizeStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolStickerStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolTailoringStub;

    @androidx.annotation.NonNull
    public final android.view.ViewStub toolTextStub;

    /**
     * Called only from bind, after all ten lookups succeeded; the arguments follow the same order
     * as the lookups.
     */
    private IncludePhotoEditingControllerBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.view.ViewStub toolColorBrushStub, @androidx.annotation.NonNull android.view.ViewStub toolColorStub, @androidx.annotation.NonNull android.view.ViewStub toolFilterStub, @androidx.annotation.NonNull android.view.ViewStub toolGradientStub, @androidx.annotation.NonNull android.view.ViewStub toolGraffitiStub, @androidx.annotation.NonNull android.view.ViewStub toolImageInversionStub, @androidx.annotation.NonNull android.view.ViewStub toolImgSizeStub, @androidx.annotation.NonNull android.view.ViewStub toolStickerStub, @androidx.annotation.NonNull android.view.ViewStub toolTailoringStub, @androidx.annotation.NonNull android.view.ViewStub toolTextStub) {
        this.rootView = rootView;
        this.toolColorBrushStub = toolColorBrushStub;
        this.toolColorStub = toolColorStub;
        this.toolFilterStub = toolFilterStub;
        this.toolGradientStub = toolGradientStub;
        this.toolGraffitiStub = toolGraffitiStub;
        this.toolImageInversionStub = toolImageInversionStub;
        this.toolImgSizeStub = toolImgSizeStub;
        this.toolStickerStub = toolStickerStub;
        this.toolTailoringStub = toolTailoringStub;
        this.toolTextStub = toolTextStub;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // The covariant return type lets callers use the root as a ConstraintLayout without a
        // cast.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static IncludePhotoEditingControllerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static IncludePhotoEditingControllerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach is false so that root is the inflated layout itself; with true, the inflater
        // would return the parent, and the stub lookups would search the parent's tree.
        android.view.View root = inflater.inflate(R.layout.include_photo_editing_controller, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true throws NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static IncludePhotoEditingControllerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing view breaks out with its id to the exception below.
        int id;
        missingId: {
            // Lookups run in field order, and the first null ends the block, so later ids are
            // never checked and each call reports only one missing stub.
            android.view.ViewStub toolColorBrushStub = rootView.findViewById(R.id.tool_color_brush_stub);
            if (toolColorBrushStub == null) {
                id = R.id.tool_color_brush_stub;
                break missingId;
            }
            android.view.ViewStub toolColorStub = rootView.findViewById(R.id.tool_color_stub);
            if (toolColorStub == null) {
                id = R.id.tool_color_stub;
                break missingId;
            }
            // Example: if the color brush and color stubs resolve but tool_filter_stub does not,
            // id becomes R.id.tool_filter_stub here and the message names that entry, even if
            // tool_text_stub is missing too.
            android.view.ViewStub toolFilterStub = rootView.findViewById(R.id.tool_filter_stub);
            if (toolFilterStub == null) {
                id = R.id.tool_filter_stub;
                break missingId;
            }
            android.view.ViewStub toolGradientStub = rootView.findViewById(R.id.tool_gradient_stub);
            if (toolGradientStub == null) {
                id = R.id.tool_gradient_stub;
                break missingId;
            }
            android.view.ViewStub toolGraffitiStub = rootView.findViewById(R.id.tool_graffiti_stub);
            if (toolGraffitiStub == null) {
                id = R.id.tool_graffiti_stub;
                break missingId;
            }
            android.view.ViewStub toolImageInversionStub = rootView.findViewById(R.id.tool_image_inversion_stub);
            if (toolImageInversionStub == null) {
                id = R.id.tool_image_inversion_stub;
                break missingId;
            }
            android.view.ViewStub toolImgSizeStub = rootView.findViewById(R.id.tool_img_size_stub);
            if (toolImgSizeStub == null) {
                id = R.id.tool_img_size_stub;
                break missingId;
            }
            android.view.ViewStub toolStickerStub = rootView.findViewById(R.id.tool_sticker_stub);
            if (toolStickerStub == null) {
                id = R.id.tool_sticker_stub;
                break missingId;
            }
            android.view.ViewStub toolTailoringStub = rootView.findViewById(R.id.tool_tailoring_stub);
            if (toolTailoringStub == null) {
                id = R.id.tool_tailoring_stub;
                break missingId;
            }
            android.view.ViewStub toolTextStub = rootView.findViewById(R.id.tool_text_stub);
            if (toolTextStub == null) {
                id = R.id.tool_text_stub;
                break missingId;
            }
            // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException even
            // after every stub was found.
            return new IncludePhotoEditingControllerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, toolColorBrushStub, toolColorStub, toolFilterStub, toolGradientStub, toolGraffitiStub, toolImageInversionStub, toolImgSizeStub, toolStickerStub, toolTailoringStub, toolTextStub);
        }
        // Converts the id into its "package:id/name" resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
