// Replacement of the data-binding runtime's DataBinderMapper (databinding-runtime, not served here): maps a
// layout to the binding class that binds it. DataBindingUtil uses the app's androidx.databinding.
// DataBinderMapperImpl when one is compiled in.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
