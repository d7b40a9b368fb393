// Replacement of the data-binding runtime's DataBindingUtil (databinding-runtime, not served here): inflates
// or binds a layout and returns its binding, created by the app's DataBinderMapperImpl (null when the app has
// none or it does not know the layout); keeps the default DataBindingComponent.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DataBindingUtil {
    private static DataBinderMapper mapper;
    private static boolean mapperLooked;
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    @Nullable
    private static synchronized DataBinderMapper mapper() {
        if (!mapperLooked) {
            mapperLooked = true;
            try {
                mapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                mapper = null;
            }
        }
        return mapper;
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent bindingComponent) {
        defaultComponent = bindingComponent;
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    @Nullable
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, @LayoutRes int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent,
                                                        @Nullable DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            // inflate returned the parent: bind the root that was just added to it.
            view = parent.getChildAt(startChildren);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent bindingComponent, View root, int layoutId) {
        DataBinderMapper m = mapper();
        return m == null ? null : (T) m.getDataBinder(bindingComponent, root, layoutId);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }
}
