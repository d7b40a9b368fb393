// Replacement of AndroidX ViewBinding's ViewBinding interface (androidx.databinding:viewbinding, Google
// Maven only, not served here): a generated binding class gives its layout's root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
