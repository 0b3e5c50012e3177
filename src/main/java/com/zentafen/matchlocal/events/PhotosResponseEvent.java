/*
 * Wraps a photo-list response and reorders the photos once the response is stored. setResponse
 * calls the base setter first, then reads the list through getPhotos and moves the first primary
 * photo found after the front to index 0. getPhotos reads the body fresh on each call and falls
 * back to an empty list.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.response.PhotosResponse;

import java.util.ArrayList;

public class PhotosResponseEvent extends BaseResponseEvent<PhotosResponse> {

    @Override
    /**
     * organize so we don't ever not have a primary photo
     */
    public BaseResponseEvent setResponse(final retrofit2.Response<?> response, final BaseRequestEvent<?> requestEvent) {
        super.setResponse(response, requestEvent);

        ArrayList<Photo> photos = getPhotos();
        // The scan starts at 1 because a primary photo already at index 0 needs no move. It stops
        // after the first move, so for [A, B, C*] the result is [C*, A, B].
        for (int counter = 1; counter < photos.size(); counter++) {
            if (photos.get(counter).isPrimary()) {
                Photo photo = photos.remove(counter);
                photos.add(0, photo);
                break;
            }
        }

        return this;
    }

    public String getRequestId() {
        PhotosRequestEvent photosRequestEvent = (PhotosRequestEvent) getRequestEvent();
        return photosRequestEvent.getRequestId();
    }

    public ArrayList<Photo> getPhotos() {
        // With no response or body, this empty list makes the reorder loop run zero times.
        ArrayList<Photo> photos = new ArrayList<>(0);
        if (getResponse() != null && getResponse().body() != null) {
            photos = ((PhotosResponse) getResponse().body()).getPhotos();
        }
        return photos;
    }
}
