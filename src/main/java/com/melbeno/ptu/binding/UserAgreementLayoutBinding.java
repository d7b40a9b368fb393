/*
 * Binds the user_agreement_layout layout, a LinearLayout root holding one WebView, webView,
 * exposed as a public field. The inflate overloads inflate the layout, optionally attach it to a
 * parent and hand the root to bind. bind finds the WebView by id and builds the binding, or throws
 * a NullPointerException naming the missing id when the WebView is absent.
 */
package com.melbeno.ptu.binding;

import com.melbeno.ptu.R;

public final class UserAgreementLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.webkit.WebView webView;

    /**
     * Private; bind calls it only after the WebView was found.
     */
    private UserAgreementLayoutBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.webkit.WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static UserAgreementLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static UserAgreementLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach is false so root is the LinearLayout itself; attaching to parent happens in the
        // next step if requested.
        android.view.View root = inflater.inflate(R.layout.user_agreement_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static UserAgreementLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing view breaks out with its id to the exception below.
        int id;
        missingId: {
            android.webkit.WebView webView = rootView.findViewById(R.id.webView);
            if (webView == null) {
                id = R.id.webView;
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new UserAgreementLayoutBinding((android.widget.LinearLayout) rootView, webView);
        }
        // getResourceName yields a "package:id/webView" style name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
