/*
 * Photos start as an empty list, so a missing photos key gives an empty list; a JSON null still
 * sets null.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Photo;
import java.util.ArrayList;

/**
 * Photos of a member.
 */
public class PhotosResponse extends BaseResponse {

    @SerializedName("photos")
    private ArrayList<Photo> photos = new ArrayList<>();

    public ArrayList<Photo> getPhotos() {
        return photos;
    }
}
