package com.zentafen.matchlocal.flows.photoupload;

import com.zentafen.matchlocal.flows.photoupload.SelectedPhoto;

/**
 * Told when the member taps a chosen photo to swap it for another one.
 */
public interface PromptEssay {
    void onReplacePhoto(int position, SelectedPhoto photo);
}
