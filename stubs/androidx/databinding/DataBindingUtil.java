// Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding runtime is not
// served; its layout-to-class mapper is normally generated). Layouts are matched to the binding
// classes in src by the table below, keyed by layout name (the root tag "layout/NAME_0", or the
// name of the layout id); the class NAME+"Impl" is used when it exists, else NAME itself.
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DataBindingUtil {

    private static final String BINDINGS = "com.zentafen.matchlocal.databinding.";
    /** Layout name -> binding class, read from which views each binding class in src maps. */
    private static final Map<String, String> LAYOUT_BINDINGS = new HashMap<>();

    static {
        LAYOUT_BINDINGS.put("fragment_signup_email", BINDINGS + "FacebookEmailBinding");
        LAYOUT_BINDINGS.put("fragment_signup_region", BINDINGS + "GenderFormBinding");
        LAYOUT_BINDINGS.put("fragment_signup_gender", BINDINGS + "PostalCodeFormBinding");
        LAYOUT_BINDINGS.put("fragment_signup_birthday", BINDINGS + "BirthdayPasswordBinding");
        LAYOUT_BINDINGS.put("fragment_signup_username", BINDINGS + "ScreenBinding");
        LAYOUT_BINDINGS.put("activity_photo_crop_and_caption", BINDINGS + "PhotoCropBinding");
        LAYOUT_BINDINGS.put("resub_wow_item", BINDINGS + "ResubItemBinding");
    }

    private static final Map<String, Constructor<? extends ViewDataBinding>> CONSTRUCTORS = new HashMap<>();
    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** Inflates layoutId and binds it; with attachToParent the root is added to parent. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        T binding = bind(sDefaultComponent, root, layoutId);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return binding;
    }

    /** Sets layoutId as the activity's content and binds it. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the last child of the content view is bound, so a merge layout with several roots
        // has just one root bound here, whereas the library binds every view the layout added.
        View root = content.getChildAt(content.getChildCount() - 1);
        return bind(sDefaultComponent, root, layoutId);
    }

    /** The binding of root, creating it from the root's "layout/NAME_0" tag if there is none yet. */
    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String name = layoutNameFromTag((String) tag);
        if (name == null || !LAYOUT_BINDINGS.containsKey(name)) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) create(bindingComponent, root, name);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        String name;
        try {
            name = root.getResources().getResourceEntryName(layoutId);
        } catch (Resources.NotFoundException e) {
            throw new IllegalArgumentException("Unknown layout id " + layoutId, e);
        }
        return (T) create(bindingComponent, root, name);
    }

    /** The binding created for root, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View root) {
        return (T) ViewDataBinding.getBinding(root);
    }

    private static String layoutNameFromTag(String tag) {
        int slash = tag.indexOf('/');
        int underscore = tag.lastIndexOf('_');
        if (!tag.startsWith("layout") || slash < 0 || underscore <= slash) {
            return null;
        }
        return tag.substring(slash + 1, underscore);
    }

    private static ViewDataBinding create(DataBindingComponent component, View root, String layoutName) {
        String className = LAYOUT_BINDINGS.get(layoutName);
        // A layout missing from the table throws here, while the library's generated mapper
        // returns null for a layout that has no binding class, so inflate and setContentView on a
        // plain layout fail in this stub instead of giving null.
        if (className == null) {
            throw new IllegalArgumentException("Layout " + layoutName + " has no binding class");
        }
        try {
            return constructorFor(className).newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Cannot bind layout " + layoutName, cause);
        }
    }

    private static synchronized Constructor<? extends ViewDataBinding> constructorFor(String className)
            throws ReflectiveOperationException {
        Constructor<? extends ViewDataBinding> constructor = CONSTRUCTORS.get(className);
        if (constructor != null) {
            return constructor;
        }
        Class<? extends ViewDataBinding> type = null;
        for (String candidate : new String[]{className + "Impl", className}) {
            try {
                Class<?> found = Class.forName(candidate, true, DataBindingUtil.class.getClassLoader());
                if (ViewDataBinding.class.isAssignableFrom(found) && !Modifier.isAbstract(found.getModifiers())) {
                    type = found.asSubclass(ViewDataBinding.class);
                    break;
                }
            } catch (ClassNotFoundException e) {
                // try the next name
            }
        }
        if (type == null) {
            throw new ClassNotFoundException("No concrete binding class for " + className);
        }
        constructor = type.getConstructor(DataBindingComponent.class, View.class);
        CONSTRUCTORS.put(className, constructor);
        return constructor;
    }
}
