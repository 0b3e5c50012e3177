package com.zentafen.matchlocal.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads one photo of a batch the member picked. The photo id stays null until the server has
 * stored the photo.
 */
public class BatchPhotoUploadRequestEvent extends BaseRequestEvent<Object> {

    private final String photoId;
    private final String filePath;
    private final String caption;
    private final String source;

    public BatchPhotoUploadRequestEvent(String filePath, String caption, String source) {
        this.photoId = null;
        this.filePath = filePath;
        this.caption = caption;
        this.source = source;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<String> getFilePaths() {
        return filePath == null ? new ArrayList<String>() : Collections.singletonList(filePath);
    }

    public String getCaption() {
        return caption;
    }

    public String getSource() {
        return source;
    }

    /**
     * Where the image came from (gallery, camera, Facebook), as the upload's metadata names it.
     */
    public String getImageSource() {
        return source;
    }
}
