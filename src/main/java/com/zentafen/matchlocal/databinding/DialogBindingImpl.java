/*
 * Binds the dialog layout, which has no variables and no expressions. The constructor finds the
 * seven views through mapBindings and passes them to DialogBinding by slot. It tags the root and
 * then schedules one rebind pass. That pass only clears the dirty flags, so after it runs
 * hasPendingBindings reports false until invalidateAll is called again.
 */
package com.zentafen.matchlocal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentafen.swipe.R;

public class DialogBindingImpl extends DialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indices in the array that mapBindings fills. Slot 0 is the root, so
     * slots 1 to 6 hold the remaining views. The constructor casts each slot to the type
     * DialogBinding expects.
     */
    private static final SparseIntArray sViewsWithIds;

    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_bar, 1);
        // The view in slot 2 is found through this title id and becomes titleText in the parent.
        sViewsWithIds.put(butterknife.R.id.title, 2);
        sViewsWithIds.put(R.id.title_divider, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.action_button, 5);
        sViewsWithIds.put(R.id.cancel_button, 6);
    }

    public DialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root in slot 0 and the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.Button) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[3]
        );
        // Clears the tag on the root layout so it no longer carries the layout marker that
        // mapBindings read.
        this.dialogView.setTag(null);

        // Stores this binding on the root view, so the binding can later be recovered from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks a single pending change so that the next executeBindings pass has work to
            // consume.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use. Any nonzero value
        // means a rebind is still due.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered (local field count 0), so no change
        // notification is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flags and resets them atomically. Nothing reads the snapshot, because
        // there are no expressions to apply.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
