/*
 * Binds vip_item: a FrameLayout root wrapping the llRoot LinearLayoutCompat and four
 * AppCompatTextView labels, tvTop, tvTitle, tvNum and tvDetail. inflate takes a parent and an
 * attach flag so the view can get layout params for a parent without being attached to it. Both
 * overloads end in bind, which resolves the five children in a fixed order and throws for the
 * first one missing.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class VipItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * llRoot is a child found by id and is distinct from getRoot(), which returns the outer
     * FrameLayout.
     */
    @NonNull
    public final LinearLayoutCompat llRoot;

    @NonNull
    public final AppCompatTextView tvDetail;

    @NonNull
    public final AppCompatTextView tvNum;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTop;

    private VipItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayoutCompat llRoot,
                           @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvNum,
                           @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTop) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.tvDetail = tvDetail;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
        this.tvTop = tvTop;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Keeping attachment out of the inflater call means the returned view is the item's own
        // FrameLayout root, which bind then casts.
        View root = inflater.inflate(R.layout.vip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // The four text views share one type, so only these ids tell them apart; mixing up two
            // ids would bind each field to the other label without any error.
            id = R.id.ll_root;
            LinearLayoutCompat llRoot = rootView.findViewById(id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            AppCompatTextView tvDetail = rootView.findViewById(id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_num;
            AppCompatTextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_top;
            AppCompatTextView tvTop = rootView.findViewById(id);
            if (tvTop == null) {
                break missingId;
            }

            // Every lookup succeeded here; the cast requires the layout's outermost element to be
            // a FrameLayout, otherwise ClassCastException is thrown.
            return new VipItemBinding((FrameLayout) rootView, llRoot, tvDetail, tvNum, tvTitle,
                    tvTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
