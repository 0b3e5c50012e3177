// Stand-in for the data binding runtime's ObservableBoolean (androidx.databinding runtime is not
// served): a boolean whose changes notify its callbacks.
package androidx.databinding;

import java.io.Serializable;

public class ObservableBoolean extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    /** Stores value and notifies the callbacks when it differs from the current one. */
    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
