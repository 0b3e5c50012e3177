package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.PhotoUploadResponse;

/**
 * Answer to a PhotoUploadRequestEvent; getRequest() tells whether the upload was cancelled meanwhile.
 */
public class PhotoUploadResponseEvent extends BaseResponseEvent<PhotoUploadResponse> {
}
