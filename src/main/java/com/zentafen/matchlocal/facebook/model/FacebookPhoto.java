package com.zentafen.matchlocal.facebook.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A photo of one of the member's Facebook albums: its Graph id and the URL of its largest image.
 */
public class FacebookPhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String url;

    public FacebookPhoto(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Adds the photos of a Graph API "/{album-id}/photos" response ({"data": [...]}) to photos.
     * Each photo's URL is its widest entry of "images", else "source", else "picture"; photos
     * without any URL are skipped.
     */
    public static void parsePhotos(JSONObject response, List<FacebookPhoto> photos) {
        if (response == null || photos == null) {
            return;
        }
        JSONArray data = response.optJSONArray("data");
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String url = largestImage(item.optJSONArray("images"));
            if (url == null) {
                url = item.optString("source", null);
            }
            if (url == null) {
                url = item.optString("picture", null);
            }
            if (url != null && !url.isEmpty()) {
                photos.add(new FacebookPhoto(item.optString("id", null), url));
            }
        }
    }

    private static String largestImage(JSONArray images) {
        if (images == null) {
            return null;
        }
        String best = null;
        int bestWidth = -1;
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.optJSONObject(i);
            if (image == null || !image.has("source")) {
                continue;
            }
            int width = image.optInt("width", 0);
            if (width > bestWidth) {
                bestWidth = width;
                best = image.optString("source", null);
            }
        }
        return best;
    }
}
