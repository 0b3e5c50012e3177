package com.zentafen.matchlocal.events;

import retrofit2.Response;

/**
 * Uploads one photo of the member. The caption holds where the photo came from (the upload
 * session's source choice, "default" when none). An ID-verification photo is answered with an
 * {@link IdPhotoUploadResponseEvent}, any other photo with a {@link PhotoUploadResponseEvent}.
 * The photo id stays null until the server has stored the photo.
 */
public class PhotoUploadRequestEvent extends BaseRequestEvent<PhotoUploadResponseEvent> {

    private final String photoId;
    private final String caption;
    private final boolean idPhoto;
    private final int accountId;
    private final String filePath;
    private final String photoType;

    public PhotoUploadRequestEvent(String caption, boolean idPhoto, int accountId, String filePath, String photoType) {
        this.photoId = null;
        this.caption = caption;
        this.idPhoto = idPhoto;
        this.accountId = accountId;
        this.filePath = filePath;
        this.photoType = photoType;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isIdPhoto() {
        return idPhoto;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPhotoType() {
        return photoType;
    }

    public String getSource() {
        return caption;
    }

    public String getImageSource() {
        return caption;
    }

    @Override
    public ResponseEvent<?> createResponseEvent(Response<?> response, BaseRequestEvent<?> request) {
        if (!idPhoto) {
            return super.createResponseEvent(response, request);
        }
        return new IdPhotoUploadResponseEvent().setResponse(response, request);
    }

    @Override
    public ResponseEvent<?> createErrorEvent(Throwable throwable, BaseRequestEvent<?> request) {
        if (!idPhoto) {
            return super.createErrorEvent(throwable, request);
        }
        return new IdPhotoUploadResponseEvent().setFailure(throwable, request);
    }
}
