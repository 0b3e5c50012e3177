package com.zentafen.matchlocal.facebook;

import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.ServerProtocol;
import com.facebook.internal.Utility;
import com.zentafen.matchlocal.facebook.model.FacebookPhoto;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook Graph requests for photo upload: the member's profile, albums and the photos of an
 * album. Each is a Graph API GET under the current access token, sent in the background to the
 * SDK's Graph host and version; the JSON answer, or the Graph error, comes back on the main thread.
 */
public final class FacebookProfileApi {
    private static final String PHOTO_FIELDS = "id,images,source,picture";
    private static final String PROFILE_FIELDS = "id,name,first_name,last_name,email";
    private static final String ALBUM_FIELDS = "id,name,count";

    private static final OkHttpClient client = new OkHttpClient();

    private FacebookProfileApi() {
    }

    /**
     * Fetches the signed-in member's profile ("me") for accessToken, with params (e.g. "fields")
     * when given, else the profile fields.
     */
    public static void fetchProfile(String accessToken, Utility.GraphMeRequestWithCacheCallback callback, Bundle params) {
        Bundle request = params != null ? new Bundle(params) : new Bundle();
        if (!request.containsKey("fields")) {
            request.putString("fields", PROFILE_FIELDS);
        }
        new GraphTask(accessToken, "me", request, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the albums of the member's Facebook account (userId, or "me" when null) with their
     * id, name and photo count.
     */
    public static void fetchAlbums(String userId, Utility.GraphMeRequestWithCacheCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        Bundle params = new Bundle();
        params.putString("fields", ALBUM_FIELDS);
        new GraphTask(token == null ? null : token.getToken(), (userId == null ? "me" : userId) + "/albums", params, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends a Graph GET of path with params under accessToken and waits for it: the answer's JSON,
     * or a FacebookException (no token, no connection, or the Graph error's message).
     */
    static Object graphGet(String accessToken, String path, Bundle params) {
        if (accessToken == null) {
            return new FacebookException("No Facebook access token");
        }
        HttpUrl base = HttpUrl.parse(ServerProtocol.getGraphUrlBase());
        if (base == null) {
            return new FacebookException("No Facebook Graph host");
        }
        HttpUrl.Builder url = base.newBuilder()
                .addPathSegment(FacebookSdk.getGraphApiVersion())
                .addPathSegments(path);
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value != null) {
                url.addQueryParameter(key, value.toString());
            }
        }
        url.addQueryParameter("access_token", accessToken);
        url.addQueryParameter("format", "json");
        url.addQueryParameter("sdk", "android");
        try (Response response = client.newCall(new Request.Builder().url(url.build()).get().build()).execute()) {
            ResponseBody body = response.body();
            JSONObject json = new JSONObject(body == null ? "" : body.string());
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                return new FacebookException(error.optString("message", "Facebook error " + response.code()));
            }
            return json;
        } catch (IOException | JSONException e) {
            return new FacebookException(e);
        }
    }

    private static void deliver(Object answer, Utility.GraphMeRequestWithCacheCallback callback) {
        if (answer instanceof JSONObject) {
            callback.onSuccess((JSONObject) answer);
        } else {
            callback.onFailure(answer instanceof FacebookException ? (FacebookException) answer
                    : new FacebookException("Empty Facebook response"));
        }
    }

    /** One Graph GET in the background, its answer handed to the callback on the main thread. */
    private static final class GraphTask extends AsyncTask<Void, Void, Object> {
        private final String accessToken;
        private final String path;
        private final Bundle params;
        private final Utility.GraphMeRequestWithCacheCallback callback;

        GraphTask(String accessToken, String path, Bundle params, Utility.GraphMeRequestWithCacheCallback callback) {
            this.accessToken = accessToken;
            this.path = path;
            this.params = params;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Void... nothing) {
            return graphGet(accessToken, path, params);
        }

        @Override
        protected void onPostExecute(Object answer) {
            deliver(answer, callback);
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
    public static class AlbumsTask extends AsyncTask<AlbumsRequest, Void, Object> {
        private AlbumsRequest request;

        @Override
        protected Object doInBackground(AlbumsRequest... requests) {
            request = requests[0];
            AccessToken token = AccessToken.getCurrentAccessToken();
            Bundle params = new Bundle(request.params);
            String albumId = params.getString("id");
            params.remove("id");
            if (!params.containsKey("fields")) {
                params.putString("fields", PHOTO_FIELDS);
            }
            return graphGet(token == null ? null : token.getToken(), albumId + "/photos", params);
        }

        @Override
        protected void onPostExecute(Object answer) {
            if (request == null) {
                return;
            }
            deliver(answer, request.callback);
            if (request.loaded != null) {
                request.loaded.onLoaded(request.photos);
            }
        }
    }
}
