package com.zentafen.matchlocal.flows.photoupload;

import android.view.View;

/**
 * Click on one item of the photo upload list, by adapter position.
 */
public interface PhotoItemListener {
    void onItemClick(View view, int position);
}
