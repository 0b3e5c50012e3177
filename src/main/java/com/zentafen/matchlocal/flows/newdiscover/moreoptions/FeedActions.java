package com.zentafen.matchlocal.flows.newdiscover.moreoptions;

/**
 * Actions the "more options" sheet hands back to the feed that opened it.
 */
public interface FeedActions {
    void onReportClicked(ProfileInfo profileInfo);

    void onRemoveClicked(ProfileInfo profileInfo);
}
