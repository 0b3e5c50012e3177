package com.zentafen.matchlocal.flows.newdiscover.search.settings;

import androidx.fragment.app.Fragment;

/**
 * Finds the feed a settings sheet should reload: its target fragment, else its parent.
 */
final class FeedRefresherLookup {
    private FeedRefresherLookup() {
    }

    static SearchSettingsFragment.FeedRefresher find(Fragment sheet) {
        @SuppressWarnings("deprecation")
        Fragment target = sheet.getTargetFragment();
        if (target instanceof SearchSettingsFragment.FeedRefresher) {
            return (SearchSettingsFragment.FeedRefresher) target;
        }
        if (target instanceof SearchSettingsFragment) {
            return find(target);
        }
        Fragment parent = sheet.getParentFragment();
        return parent instanceof SearchSettingsFragment.FeedRefresher ? (SearchSettingsFragment.FeedRefresher) parent : null;
    }

    /** Reloads the feed of the given sheet, if it has one. */
    static void refresh(Fragment sheet) {
        SearchSettingsFragment.FeedRefresher refresher = find(sheet);
        if (refresher != null) {
            refresher.refreshFeed();
        }
    }
}
