/*
 * Describes the changes as a list of patch operations, not as a full settings object. The answer
 * type is Object.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.PatchOperation;
import java.util.List;

/**
 * Changes the member's missed-connection settings with patch operations.
 */
public class UpdateMissedConnectionSettingsRequestEvent extends BaseRequestEvent<Object> {

    private final List<PatchOperation> settings;

    /**
     * The list is stored by reference, not copied.
     */
    public UpdateMissedConnectionSettingsRequestEvent(List<PatchOperation> settings) {
        this.settings = settings;
    }

    public List<PatchOperation> getSettings() {
        return settings;
    }
}
