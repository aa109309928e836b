// Stands in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// Maven Central does not serve: inflates a layout and creates its binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * Creates bindings. The runtime finds a layout's binding class through the mapper the compiler
 * generates; here the class is found by the compiler's naming rule: layout "fragment_foo_bar" has
 * the binding BINDING_PACKAGE.FragmentFooBarBindingImpl (or FragmentFooBarBinding when it has no
 * Impl), built with its (DataBindingComponent, View) constructor.
 */
public class DataBindingUtil {

    /**
     * The package the app's binding classes are generated in.
     */
    public static final String BINDING_PACKAGE = "com.fentazo.auctions.databinding";

    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        final int startChildren = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(startChildren);
        }
        return bind(view, layoutId, bindingComponent);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String tagString = (String) tag;
        // From a tag such as "layout/fragment_foo_0", this stub keeps "fragment_foo" and looks it
        // up as a resource by name, so an unknown name fails later in getResourceEntryName. The
        // runtime instead looks the whole tag up in its generated mapper.
        String layoutName = tagString.substring("layout/".length(), tagString.lastIndexOf('_'));
        int layoutId = root.getResources().getIdentifier(layoutName, "layout", root.getContext().getPackageName());
        return bind(root, layoutId, bindingComponent);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId, DataBindingComponent bindingComponent) {
        // This stub returns an existing binding here, whereas the runtime's package-private bind
        // asks its mapper for a new binding every time.
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        String layoutName = root.getResources().getResourceEntryName(layoutId);
        String className = BINDING_PACKAGE + "." + toClassName(layoutName) + "Binding";
        Class<?> bindingClass;
        try {
            bindingClass = Class.forName(className + "Impl");
        } catch (ClassNotFoundException e) {
            try {
                bindingClass = Class.forName(className);
            } catch (ClassNotFoundException e2) {
                throw new IllegalArgumentException("No binding class for layout " + layoutName, e2);
            }
        }
        try {
            Constructor<?> constructor = bindingClass.getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the binding of layout " + layoutName, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /**
     * "fragment_foo_bar" gives "FragmentFooBar".
     */
    private static String toClassName(String layoutName) {
        StringBuilder sb = new StringBuilder();
        boolean upper = true;
        for (char c : layoutName.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }
}
