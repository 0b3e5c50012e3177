/*
 * Wraps the list of PhotoData items to upload, keeping the caller's list reference in a final
 * field. The answer type is Object.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData;
import java.util.List;

/**
 * Uploads the member's chosen photos in one call.
 */
public class UserPhotosV2PostRequestEvent extends BaseRequestEvent<Object> {

    private final List<PhotoData> photos;

    public UserPhotosV2PostRequestEvent(List<PhotoData> photos) {
        this.photos = photos;
    }

    public List<PhotoData> getPhotos() {
        return photos;
    }
}
