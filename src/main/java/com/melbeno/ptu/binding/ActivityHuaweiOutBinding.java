/*
 * Wraps the activity_huawei_out layout, whose root must be a LinearLayout, and exposes its
 * tv_loginOut TextView as a field. Both inflate overloads end in bind, and bind can also be called
 * directly on a view tree inflated elsewhere. bind resolves the child before constructing the
 * object, so an instance never holds a null view.
 */
package com.melbeno.ptu.binding;

import com.melbeno.ptu.R;

public final class ActivityHuaweiOutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvLoginOut;

    /**
     * Private, so bind is the only way to build an instance, and it calls this only after the
     * lookup succeeded.
     */
    private ActivityHuaweiOutBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.TextView tvLoginOut) {
        this.rootView = rootView;
        this.tvLoginOut = tvLoginOut;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityHuaweiOutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityHuaweiOutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false, so parent only supplies layout parameters and the returned
        // view is the layout's own root rather than the parent; attaching happens separately
        // below.
        android.view.View root = inflater.inflate(R.layout.activity_huawei_out, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityHuaweiOutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing view breaks out with its id to the exception below.
        int id;
        missingId: {
            android.widget.TextView tvLoginOut = rootView.findViewById(R.id.tv_loginOut);
            if (tvLoginOut == null) {
                id = R.id.tv_loginOut;
                break missingId;
            }
            // The cast throws ClassCastException when the given root is not a LinearLayout, even
            // though the child was found.
            return new ActivityHuaweiOutBinding((android.widget.LinearLayout) rootView, tvLoginOut);
        }
        // getResourceName turns the numeric id into a "package:id/tv_loginOut" style name, so the
        // message names the layout entry instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
