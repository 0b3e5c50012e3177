package com.zentafen.android.designlib.resources;

import android.util.SparseIntArray;

/**
 * Icon of a profile row, by row key (the keys ProfileFormatter gives its rows, 1000-1022 and 2000).
 * Keys without an icon resolve to 0, which leaves the icon view empty.
 */
public final class DesignResolver {

    /** Row key to drawable resource; the app's resources hold no profile row icons yet. */
    private static final SparseIntArray ICONS = new SparseIntArray();

    private DesignResolver() {
    }

    public static int getIcon(int rowKey) {
        return ICONS.get(rowKey, 0);
    }
}
