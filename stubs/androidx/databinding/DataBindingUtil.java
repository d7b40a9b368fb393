// Replacement of the data-binding runtime's DataBindingUtil (databinding-runtime, not served here): holds
// the default DataBindingComponent that binding classes pass on; none is set in this app.
package androidx.databinding;

import androidx.annotation.Nullable;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
