package com.zentafen.matchlocal.facebook;

import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;
import com.zentafen.matchlocal.facebook.model.FacebookPhoto;

import java.util.List;

/**
 * Facebook Graph requests for photo upload: the member's profile and the photos of an album.
 */
public final class FacebookProfileApi {
    private static final String PHOTO_FIELDS = "id,images,source,picture";

    private FacebookProfileApi() {
    }

    /**
     * Fetches the signed-in member's profile ("me") for accessToken. With params (e.g.
     * "fields") the request is sent with them; without, the SDK's cached "me" request is used.
     */
    public static void fetchProfile(String accessToken, Utility.GraphMeRequestWithCacheCallback callback, Bundle params) {
        if (params == null) {
            Utility.getGraphMeRequestWithCacheAsync(accessToken, callback);
            return;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            callback.onFailure(new FacebookException("No Facebook access token"));
            return;
        }
        GraphRequest request = GraphRequest.newGraphPathRequest(token, "me", response -> deliver(response, callback));
        request.setParameters(params);
        request.executeAsync();
    }

    private static void deliver(GraphResponse response, Utility.GraphMeRequestWithCacheCallback callback) {
        FacebookRequestError error = response.getError();
        if (error != null) {
            callback.onFailure(error.getException() != null ? error.getException() : new FacebookException(error.getErrorMessage()));
        } else if (response.getJSONObject() == null) {
            callback.onFailure(new FacebookException("Empty Facebook response"));
        } else {
            callback.onSuccess(response.getJSONObject());
        }
    }

    /** Told when an album request has finished, with the list the photos were parsed into. */
    public interface AlbumsCallback<T> {
        void onLoaded(T photos);
    }

    /**
     * An album photos request: params carry the album's "id" (and optionally other Graph
     * parameters); callback gets the Graph response, loaded gets photos once it is done.
     */
    public static final class AlbumsRequest {
        final Utility.GraphMeRequestWithCacheCallback callback;
        final Bundle params;
        final List<FacebookPhoto> photos;
        final AlbumsCallback<List> loaded;

        public AlbumsRequest(Utility.GraphMeRequestWithCacheCallback callback, Bundle params,
                             List<FacebookPhoto> photos, AlbumsCallback<List> loaded) {
            this.callback = callback;
            this.params = params;
            this.photos = photos;
            this.loaded = loaded;
        }
    }

    /**
     * Runs an {@link AlbumsRequest}: "/{album-id}/photos" is fetched in the background, then on
     * the main thread the response goes to the request's callback and the photo list to its
     * AlbumsCallback.
     */
    public static class AlbumsTask extends AsyncTask<AlbumsRequest, Void, GraphResponse> {
        private AlbumsRequest request;

        @Override
        protected GraphResponse doInBackground(AlbumsRequest... requests) {
            request = requests[0];
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token == null) {
                return null;
            }
            Bundle params = new Bundle(request.params);
            String albumId = params.getString("id");
            params.remove("id");
            if (!params.containsKey("fields")) {
                params.putString("fields", PHOTO_FIELDS);
            }
            GraphRequest graphRequest = GraphRequest.newGraphPathRequest(token, albumId + "/photos", null);
            graphRequest.setParameters(params);
            return graphRequest.executeAndWait();
        }

        @Override
        protected void onPostExecute(GraphResponse response) {
            if (request == null) {
                return;
            }
            if (response == null) {
                request.callback.onFailure(new FacebookException("No Facebook access token"));
            } else {
                deliver(response, request.callback);
            }
            if (request.loaded != null) {
                request.loaded.onLoaded(request.photos);
            }
        }
    }
}
