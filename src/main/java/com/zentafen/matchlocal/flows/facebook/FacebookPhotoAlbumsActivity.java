/*
 * Shows the member's albums as a plain text list and acts as a pass-through step to the album
 * photo picker. onCreate wires the list, then loadAlbums asks FacebookProfileApi for the albums,
 * and the answer is parsed into ids and names and shown. Tapping a row starts
 * FacebookAlbumPhotosActivity for that album's id, forwarding the caller's user id and photo
 * limits. Its OK result becomes this activity's result.
 */
package com.zentafen.matchlocal.flows.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.zentafen.matchlocal.facebook.FacebookProfileApi;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.swipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's Facebook albums ("userId"), read with the Graph API under the current access
 * token (FacebookProfileApi). Picking an album opens FacebookAlbumPhotosActivity with the same limits
 * ("max_photos_key", "override_multi"); the photos chosen there are returned to the caller as
 * they came back (a single "photoUrl", or "fb_photo_multi" with "fb_photo_list").
 */
public class FacebookPhotoAlbumsActivity extends BaseActivity {

    /**
     * Request code that ties the album photos result back in onActivityResult; a result with any
     * other code is only passed to super.
     */
    private static final int REQUEST_ALBUM_PHOTOS = 2111;

    /**
     * Parallel to albumNames: entry i of each list comes from the same album, so a tapped row's
     * position picks its id.
     */
    private final List<String> albumIds = new ArrayList<>();
    private final List<String> albumNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_albums);
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ListView list = findViewById(R.id.fb_albums_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, albumNames);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openAlbum(position));
        loadAlbums();
    }

    private void loadAlbums() {
        // Without a Facebook session there is nothing to read, so the screen closes at once and
        // returns no result to its caller.
        if (AccessToken.getCurrentAccessToken() == null) {
            finish();
            return;
        }
        showProgress(true);
        // The progress indicator stays up until one of the two callbacks runs; on failure the
        // error's message is toasted and the list stays as it was.
        FacebookProfileApi.fetchAlbums(getIntent().getStringExtra("userId"), new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                showProgress(false);
                onAlbumsLoaded(body);
            }

            @Override
            public void onFailure(FacebookException error) {
                showProgress(false);
                Toast.makeText(FacebookPhotoAlbumsActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Lists the albums of a Graph "/{user-id}/albums" answer; albums without photos are left out. */
    private void onAlbumsLoaded(JSONObject body) {
        JSONArray data = body.optJSONArray("data");
        albumIds.clear();
        albumNames.clear();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject album = data.optJSONObject(i);
                // A missing "count" defaults to 1, so only albums that report zero photos are
                // dropped; for example, counts of 3, 0 and absent keep two rows.
                if (album == null || album.optInt("count", 1) == 0) {
                    continue;
                }
                albumIds.add(album.optString("id"));
                albumNames.add(album.optString("name"));
            }
        }
        // The names list is the adapter's own backing list, so this redraws the rows from the
        // refilled data.
        adapter.notifyDataSetChanged();
    }

    private void openAlbum(int position) {
        Intent intent = new Intent(this, FacebookAlbumPhotosActivity.class);
        intent.putExtra("userId", getIntent().getStringExtra("userId"));
        intent.putExtra("albumId", albumIds.get(position));
        intent.putExtra("max_photos_key", getIntent().getIntExtra("max_photos_key", 0));
        intent.putExtra("override_multi", getIntent().getBooleanExtra("override_multi", false));
        startActivityForResult(intent, REQUEST_ALBUM_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves this screen open so another album can be chosen; an OK
        // result is forwarded unchanged and ends both screens.
        if (requestCode == REQUEST_ALBUM_PHOTOS && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
