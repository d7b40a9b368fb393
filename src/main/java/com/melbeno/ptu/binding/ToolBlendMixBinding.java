/*
 * Binds the tool_blend_mix layout: a ConstraintLayout root with a single RecyclerView child,
 * modeRecyclerView, exposed as a public field. The inflate overloads inflate the layout,
 * optionally attach it to a parent and pass its root to bind. bind finds the RecyclerView by id
 * and either builds the binding or throws a NullPointerException naming the missing id, so an
 * instance always holds a non-null list view.
 */
package com.melbeno.ptu.binding;

import com.melbeno.ptu.R;

public final class ToolBlendMixBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView modeRecyclerView;

    /**
     * Private; bind calls it only once modeRecyclerView has been found.
     */
    private ToolBlendMixBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView modeRecyclerView) {
        this.rootView = rootView;
        this.modeRecyclerView = modeRecyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ToolBlendMixBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ToolBlendMixBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach stays false so root is the layout's ConstraintLayout rather than the parent that
        // an attaching inflate would return.
        android.view.View root = inflater.inflate(R.layout.tool_blend_mix, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ToolBlendMixBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing view breaks out with its id to the exception below.
        int id;
        missingId: {
            androidx.recyclerview.widget.RecyclerView modeRecyclerView = rootView.findViewById(R.id.modeRecyclerView);
            if (modeRecyclerView == null) {
                id = R.id.modeRecyclerView;
                break missingId;
            }
            // The unchecked cast throws ClassCastException for a root of any type other than
            // ConstraintLayout.
            return new ToolBlendMixBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, modeRecyclerView);
        }
        // The resource name, such as "package:id/modeRecyclerView", makes the failure message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
