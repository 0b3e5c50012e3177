// Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding runtime is not
// served): the base of the generated binding classes in src. It finds the layout's views by
// binding tag or id (mapBindings), watches the Observables and LiveData a binding registers, and
// re-runs the binding's executeBindings on the main thread when they change.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";
    /**
     * Root views of live bindings, so a view is bound once and its binding can be found again.
     * Both sides are weak; the root keeps its binding alive through the attach listener that
     * setRootTag adds.
     */
    private static final Map<View, WeakReference<ViewDataBinding>> ROOT_BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    /** One slot per observed local field; a slot holds the registration for its current value. */
    private final Registration[] mRegistrations;
    private boolean mRebindScheduled;
    private boolean mExecuting;
    private LifecycleOwner mLifecycleOwner;
    private LifecycleEventObserver mStartObserver;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mRebindScheduled = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mRegistrations = new Registration[localFieldCount];
    }

    /** Writes the values that changed since the last pass into the views. */
    protected abstract void executeBindings();

    /** Whether some value changed since the last executeBindings. */
    public abstract boolean hasPendingBindings();

    /** Marks every value changed and schedules a pass. */
    public abstract void invalidateAll();

    /** Sets the layout variable with the given id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Called when the object observed in slot localFieldId reports a change of fieldId; returns
     * whether the binding has to run again.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Records this binding as the one for view, the layout's root. */
    protected void setRootTag(View view) {
        synchronized (ROOT_BINDINGS) {
            ROOT_BINDINGS.put(view, new WeakReference<>(this));
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Values that changed while the view was off screen are shown on return.
                executePendingBindings();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Records this binding for each root of a merge layout. */
    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    static ViewDataBinding getBinding(View root) {
        synchronized (ROOT_BINDINGS) {
            WeakReference<ViewDataBinding> ref = root == null ? null : ROOT_BINDINGS.get(root);
            return ref == null ? null : ref.get();
        }
    }

    /**
     * Schedules executePendingBindings on the main thread, once however often it is asked for.
     * With a lifecycle owner that is not started, the pass waits until the owner starts.
     */
    protected void requestRebind() {
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mRebindScheduled) {
                return;
            }
            mRebindScheduled = true;
        }
        MAIN.post(mRebindRunnable);
    }

    /** Runs the pending binding pass now; must be called on the main thread. */
    public void executePendingBindings() {
        if (mExecuting) {
            // A view callback fired while binding; the change is picked up by another pass.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    /**
     * Watches observable in slot localFieldId, replacing what the slot watched before; null just
     * stops watching. Returns whether the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateSlot(localFieldId, observable, observable == null ? null : new ObservableRegistration(localFieldId, observable));
    }

    /**
     * Watches liveData in slot localFieldId while the lifecycle owner is started; null just stops
     * watching. Without an owner the LiveData is watched from setLifecycleOwner on.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        return updateSlot(localFieldId, liveData, liveData == null ? null : new LiveDataRegistration(localFieldId, liveData));
    }

    private boolean updateSlot(int localFieldId, Object target, Registration registration) {
        Registration current = mRegistrations[localFieldId];
        if (current != null && current.target == target) {
            return false;
        }
        if (current != null) {
            current.stop();
            mRegistrations[localFieldId] = null;
        }
        if (registration == null) {
            return current != null;
        }
        mRegistrations[localFieldId] = registration;
        registration.start(mLifecycleOwner);
        return true;
    }

    private void onRegisteredChange(int localFieldId, Object target, int fieldId) {
        Registration current = mRegistrations[localFieldId];
        if (current == null || current.target != target) {
            return; // a change from an object the slot no longer watches
        }
        if (onFieldChange(localFieldId, target, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Sets the owner whose lifecycle bounds LiveData observation; binding passes wait until it is
     * started. Null observes LiveData no longer.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (mLifecycleOwner == owner) {
            return;
        }
        if (mLifecycleOwner != null && mStartObserver != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
        }
        mLifecycleOwner = owner;
        if (owner != null) {
            mStartObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_START) {
                    executePendingBindings();
                }
            };
            owner.getLifecycle().addObserver(mStartObserver);
        }
        for (Registration registration : mRegistrations) {
            if (registration != null) {
                registration.ownerChanged(owner);
            }
        }
    }

    /** Stops watching every registered object. */
    public void unbind() {
        for (int i = 0; i < mRegistrations.length; i++) {
            if (mRegistrations[i] != null) {
                mRegistrations[i].stop();
                mRegistrations[i] = null;
            }
        }
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    protected static char safeUnbox(Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    protected static short safeUnbox(Short boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static byte safeUnbox(Byte boxed) {
        return boxed == null ? 0 : boxed;
    }

    /**
     * Collects the layout's views into an array of numBindings slots: the root into slot 0,
     * a view tagged "binding_N" into slot N, a view whose id viewsWithIds maps into that slot,
     * and the root of an included layout listed in includes into its slot as that layout's
     * binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
                                          int numBindings, IncludedLayouts includes,
                                          SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        collect(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** As mapBindings for a merge layout with several roots. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
                                          int numBindings, IncludedLayouts includes,
                                          SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            collect(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static int trailingIndex(String tag, int from) {
        if (from >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = from; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    private static void put(Object[] bindings, int index, Object value) {
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = value;
        }
    }

    private static void collect(DataBindingComponent component, View view, Object[] bindings,
                                IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // already part of another binding
        }
        Object rawTag = view.getTag();
        String tag = rawTag instanceof String ? (String) rawTag : null;
        int slot = -1;
        if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            slot = trailingIndex(tag, BINDING_TAG_PREFIX.length());
        } else if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            slot = trailingIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (isRoot && (viewsWithIds == null || viewsWithIds.get(view.getId(), -1) < 0)) {
            slot = 0; // a layout root always fills slot 0
        }
        if (slot >= 0) {
            put(bindings, slot, view);
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            put(bindings, viewsWithIds.get(view.getId(), -1), view);
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int includeRow = includes != null && slot >= 0 && slot < includes.layouts.length ? slot : -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (includeRow >= 0 && bindInclude(component, child, bindings, includes, includeRow)) {
                continue;
            }
            collect(component, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Binds child as an included layout of the view in slot row, if it is one. */
    private static boolean bindInclude(DataBindingComponent component, View child, Object[] bindings,
                                       IncludedLayouts includes, int row) {
        String[] names = includes.layouts[row];
        Object rawTag = child.getTag();
        if (names == null || !(rawTag instanceof String)) {
            return false;
        }
        String tag = (String) rawTag;
        int slash = tag.indexOf('/');
        int underscore = tag.lastIndexOf('_');
        if (!tag.startsWith(LAYOUT_TAG_PREFIX) || slash < 0 || underscore <= slash) {
            return false;
        }
        String name = tag.substring(slash + 1, underscore);
        for (int j = 0; j < names.length; j++) {
            if (name.equals(names[j])) {
                put(bindings, includes.indexes[row][j],
                        DataBindingUtil.bind(component, child, includes.layoutIds[row][j]));
                return true;
            }
        }
        return false;
    }

    /** Layouts included by the views of a binding: per including slot, names, slots and ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** What one slot watches, and how to stop watching it. */
    private abstract static class Registration {
        final Object target;

        Registration(Object target) {
            this.target = target;
        }

        abstract void start(LifecycleOwner owner);

        abstract void stop();

        void ownerChanged(LifecycleOwner owner) {
        }
    }

    private final class ObservableRegistration extends Registration {
        private final Observable.OnPropertyChangedCallback callback;

        ObservableRegistration(final int localFieldId, final Observable observable) {
            super(observable);
            callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    onRegisteredChange(localFieldId, sender, propertyId);
                }
            };
        }

        @Override
        void start(LifecycleOwner owner) {
            ((Observable) target).addOnPropertyChangedCallback(callback);
        }

        @Override
        void stop() {
            ((Observable) target).removeOnPropertyChangedCallback(callback);
        }
    }

    private final class LiveDataRegistration extends Registration {
        private final Observer<Object> observer;
        private LifecycleOwner observingWith;

        LiveDataRegistration(final int localFieldId, final LiveData<?> liveData) {
            super(liveData);
            observer = value -> onRegisteredChange(localFieldId, liveData, 0);
        }

        @SuppressWarnings("unchecked")
        @Override
        void start(LifecycleOwner owner) {
            if (owner != null) {
                observingWith = owner;
                ((LiveData<Object>) target).observe(owner, observer);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        void stop() {
            if (observingWith != null) {
                ((LiveData<Object>) target).removeObserver(observer);
                observingWith = null;
            }
        }

        @Override
        void ownerChanged(LifecycleOwner owner) {
            stop();
            start(owner);
        }
    }
}
