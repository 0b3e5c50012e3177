package com.zentafen.matchlocal.events;

import java.util.List;
import com.zentafen.matchlocal.cache.CurrentUser;
import java.util.LinkedHashMap;
import java.util.Map;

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

    /** The signed-in member, who made the picks. */
    public String getUserId() {
        return CurrentUser.getUserId();
    }

    /** The member's answer sent to the server: the picked and the skipped profiles. */
    public Object getResponse() {
        Map<String, List<String>> response = new LinkedHashMap<>();
        response.put("includedProfiles", includedProfiles);
        response.put("excludedProfiles", excludedProfiles);
        return response;
    }
}
