package com.zentafen.matchlocal.flows.registration.viewmodels;

import android.view.View;

/**
 * Receives the registration page's navigation clicks after they were tracked.
 */
public interface PromptEssay {
    void onViewClicked(View view);
}
