package com.zentafen.matchlocal.events;

import java.util.List;

/**
 * Sends which suggested profiles the member picked and which ones he skipped.
 */
public class WowUpdateRequestEvent extends BaseRequestEvent<Object> {

    private final List<String> includedProfiles;
    private final List<String> excludedProfiles;

    public WowUpdateRequestEvent(List<String> includedProfiles, List<String> excludedProfiles) {
        this.includedProfiles = includedProfiles;
        this.excludedProfiles = excludedProfiles;
    }

    public List<String> getIncludedProfiles() {
        return includedProfiles;
    }

    public List<String> getExcludedProfiles() {
        return excludedProfiles;
    }
}
