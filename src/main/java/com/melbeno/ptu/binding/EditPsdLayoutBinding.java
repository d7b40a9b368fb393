/*
 * Binds the edit_psd_layout layout, whose root is a CoordinatorLayout, to three EditText fields
 * (etOldPsd, etNewPsd, etConPsd) and the tvConfirm text view. Both inflate overloads route into
 * bind. bind looks up the four views in a fixed order and either returns a binding holding all of
 * them or throws for the first absent one.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melbeno.ptu.R;

public final class EditPsdLayoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final EditText etConPsd;

    @NonNull
    public final EditText etNewPsd;

    @NonNull
    public final EditText etOldPsd;

    @NonNull
    public final TextView tvConfirm;

    private EditPsdLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText etConPsd,
                                 @NonNull EditText etNewPsd, @NonNull EditText etOldPsd,
                                 @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.etConPsd = etConPsd;
        this.etNewPsd = etNewPsd;
        this.etOldPsd = etOldPsd;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditPsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditPsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_psd_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditPsdLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // Lookup order decides the error: if both et_con_psd and tv_confirm are missing, only
            // et_con_psd is reported, because the first failure breaks out immediately.
            id = R.id.et_con_psd;
            EditText etConPsd = rootView.findViewById(id);
            if (etConPsd == null) {
                break missingId;
            }

            id = R.id.et_new_psd;
            EditText etNewPsd = rootView.findViewById(id);
            if (etNewPsd == null) {
                break missingId;
            }

            id = R.id.et_old_psd;
            EditText etOldPsd = rootView.findViewById(id);
            if (etOldPsd == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null, so every public field is
            // non-null as annotated; the cast requires a CoordinatorLayout root.
            return new EditPsdLayoutBinding((CoordinatorLayout) rootView, etConPsd, etNewPsd,
                    etOldPsd, tvConfirm);
        }
        // getResourceName turns the numeric id into its full resource name for the message; the
        // exception thrown is a NullPointerException, not a resource error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
