/*
 * Shows the photos of one Facebook album in a grid and returns the user's pick to the caller.
 * onCreate reads the album id, a selection limit and a flag that forces single selection from the
 * launch intent. It then starts a background album request while a progress dialog shows. The
 * graph callback parses results into the shared photo list, and the album callback hides the
 * dialog and builds the grid. Taps add or remove grid positions in an insertion-ordered map, and
 * the done button turns those positions into result extras on the launch intent.
 */
package com.zentafen.matchlocal.flows.facebook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import butterknife.BindView;

import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.facebook.FacebookProfileApi;
import com.zentafen.matchlocal.facebook.model.FacebookPhoto;
import com.zentafen.matchlocal.flows.topspot.LoadingDialog;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.Dimens;
import com.zentafen.swipe.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class FacebookAlbumPhotosActivity extends BaseActivity {
    private static final String TAG = FacebookAlbumPhotosActivity.class.getSimpleName();
    List<FacebookPhoto> mPhotos = new ArrayList<>();
    private Dialog mProgressDialog;
    private int mColumnCount = 3;
    private String mUserId;
    private String mAlbumId;
    private GridView mGridView;
    private int mImageWidth;
    private int mImageHeight;
    @BindView(R.id.match_toolbar)
    Toolbar mToolbar;
    private TextView mTitleView;
    private TextView mDoneButton;
    /**
     * The selection limit comes from the intent. When the extra is missing it stays 0, and
     * multi-select then refuses even the first pick.
     */
    private int mMaxPhotos = 0;
    /**
     * When true, single selection is used even if the multi-photo feature flag is on.
     */
    private boolean mOverrideMultiSelect = false;

    // Selected grid positions, kept in selection order
    private LinkedHashMap<Integer, Integer> mSelectedPositions = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_fb_album_photos);
        mUserId = getIntent().getStringExtra("userId");
        mAlbumId = getIntent().getStringExtra("albumId");
        mMaxPhotos = getIntent().getIntExtra("max_photos_key", 0);
        mColumnCount = getResources().getInteger(R.integer.fb_photo_grid_columns);
        mOverrideMultiSelect = getIntent().getBooleanExtra("override_multi", false);
        initViews();
        setupToolbar();
        if (savedInstanceState == null) {
            onRefreshRequired();
        }
        loadAlbumPhotos();
    }

    @Override
    public void onRefreshRequired() {

    }

    private void loadAlbumPhotos() {
        Bundle requestParams = new Bundle();
        // Cleared first because the request and its callback fill this same list.
        mPhotos.clear();
        requestParams.putString("id", mAlbumId);
        Utility.GraphMeRequestWithCacheCallback callback = new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                FacebookPhoto.parsePhotos(response, mPhotos);
                Logger.d(TAG, "albums length: " + mPhotos.size());
                Logger.d(TAG, "albums response: " + response.toString());
            }

            @Override
            public void onFailure(FacebookException error) {
                // This path only logs the error and hides the progress dialog; it builds no grid
                // itself.
                Logger.logError(TAG, error.toString());
                hideProgress();
            }
        };

        // The album task reports back through this callback, which leads to onAlbumsLoaded and the
        // grid setup.
        FacebookProfileApi.AlbumsCallback<List> api = photos -> onAlbumsLoaded(photos);
        showProgress();
        FacebookProfileApi.AlbumsRequest photosRequest = new FacebookProfileApi.AlbumsRequest(callback, requestParams, mPhotos, api);
        new FacebookProfileApi.AlbumsTask().execute(photosRequest);
    }

    private void onAlbumsLoaded(List list) {
        hideProgress();

        setupGrid();
    }

    private void setupGrid() {
        mGridView = (GridView) findViewById(R.id.gridView);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Cell size is worked out in dp: the screen width converted by Dimens.pxToDp, divided by
        // the column count, minus 2. If that conversion gives 360 and there are 3 columns, each
        // image is 118 by 118. The adapter converts this back with dpToPx.
        mImageWidth = (Dimens.pxToDp(screenWidth) / mColumnCount) - 2;
        mImageHeight = mImageWidth;
        mGridView.setNumColumns(mColumnCount);
        // Column width, by contrast, is set in raw pixels from the unconverted screen width.
        mGridView.setColumnWidth(screenWidth / mColumnCount);

        // The listener is chosen once here, so the selection mode for the screen follows the flag
        // and the override at grid setup.
        if (FeatureFlags.isMultiPhotoSelectEnabled() && !mOverrideMultiSelect) {
            mGridView.setOnItemClickListener((parent, view, position, id) -> {
                handleMultiSelect(parent, view, position, id);
            });
        } else {
            mGridView.setOnItemClickListener((parent, view, position, id) -> {
                handleSingleSelect(parent, view, position, id);
            });
        }
        PhotoGridAdapter adapter = new PhotoGridAdapter(this, R.layout.album_list_item, mPhotos);
        mGridView.setAdapter(adapter);
    }

    /**
     * Handles three cases by the current selection. A new position is added only while fewer than
     * mMaxPhotos are chosen; otherwise a toast names the limit. An already chosen position is
     * removed. With nothing chosen, the same limit check applies. With a limit of 3 and positions
     * 4, 1 and 7 chosen, tapping 2 shows the toast, and tapping 1 frees a slot.
     */
    private void handleMultiSelect(AdapterView parent, View view, int position, long id) {
        if (mSelectedPositions.size() > 0 && !mSelectedPositions.containsKey(position)) {
            if (mSelectedPositions.size() < mMaxPhotos) {
                // The overlay is flipped, not set, so this relies on the view already matching the
                // map. getView keeps that true when it rebinds a cell.
                toggleItemOverlay(view);
                mSelectedPositions.put(position, position);
            } else {
                Toast.makeText(this,
                        String.format(getString(R.string.custom_max_count_msg), mMaxPhotos),
                        Toast.LENGTH_LONG)
                        .show();
            }
        } else if (mSelectedPositions.size() > 0 && mSelectedPositions.containsKey(position)) {
            toggleItemOverlay(view);
            mSelectedPositions.remove(position);
        } else if (mSelectedPositions.size() == 0) {
            if (mSelectedPositions.size() < mMaxPhotos) {
                toggleItemOverlay(view);
                mSelectedPositions.put(position, position);
            } else {
                Toast.makeText(this,
                        String.format(getString(R.string.custom_max_count_msg), mMaxPhotos),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Keeps at most one position. Tapping a different photo replaces the old choice, tapping the
     * chosen photo deselects it, and with nothing chosen the tap selects.
     */
    private void handleSingleSelect(AdapterView parent, View view, int position, long id) {
        if (mSelectedPositions.size() > 0 && !mSelectedPositions.containsKey(position)) {
            // Only attached grid children are cleared here. Rows scrolled off screen get their
            // state from the map when getView rebinds them.
            clearItemOverlays();
            toggleItemOverlay(view);
            mSelectedPositions.clear();
            mSelectedPositions.put(position, position);
        } else if (mSelectedPositions.size() > 0 && mSelectedPositions.containsKey(position)) {
            toggleItemOverlay(view);
            mSelectedPositions.remove(position);
        } else if (mSelectedPositions.size() == 0) {
            toggleItemOverlay(view);
            mSelectedPositions.put(position, position);
        }
    }

    private void toggleItemOverlay(View view) {
        ImageView overlayIcon = (ImageView) view.findViewById(R.id.imageView2);
        View gradientView = view.findViewById(R.id.gradient_view);
        // The icon's visibility decides the new state for both the icon and the gradient, which
        // keeps the two in step.
        if (overlayIcon.getVisibility() == View.VISIBLE) {
            overlayIcon.setVisibility(View.GONE);
            gradientView.setVisibility(View.GONE);
        } else {
            overlayIcon.setVisibility(View.VISIBLE);
            gradientView.setVisibility(View.VISIBLE);
        }
    }

    private void clearItemOverlays() {
        int count = mGridView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mGridView.getChildAt(i);
            ((ImageView) view.findViewById(R.id.imageView2)).setVisibility(View.GONE);
            view.findViewById(R.id.gradient_view).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the action bar title with a custom view that holds the title and the done button.
     * If no action bar results, neither view exists, the done button gets no listener, and
     * setToolbarTitle does nothing.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.actionbar_layout_facebook_album_photos, null);
            mTitleView = (TextView) view.findViewById(R.id.appbar_title);
            mDoneButton = (TextView) view.findViewById(R.id.done);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setCustomView(view);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            setToolbarTitle(getString(R.string.fb_select_photo));
            mDoneButton.setOnClickListener(v -> onDoneClicked(v));
        }
    }

    private void onDoneClicked(View view) {
        // At least one selection is required. Otherwise a toast asks for a photo and the activity
        // stays open.
        if (mSelectedPositions.size() >= 1) {
            // Repeats the mode test from setupGrid. The multi form returns every chosen photo, and
            // the single form returns one photo's id and URL.
            if (FeatureFlags.isMultiPhotoSelectEnabled() && !mOverrideMultiSelect) {
                Analytics.trackEvent("_PHOTOUPLOAD_FB_PHOTO_SELECT");
                // Key order is selection order, so the returned list follows the order of taps,
                // not grid position. For example, picking 5 and then 2 returns photo 5 first.
                List<Integer> keys = new ArrayList<>(mSelectedPositions.keySet());
                ArrayList photos = new ArrayList();
                for (int position : keys) {
                    photos.add(mPhotos.get(position));
                }
                // The launch intent is reused as the result, so its original extras go back to the
                // caller along with the new ones.
                Intent resultData = getIntent();
                resultData.putExtra("fb_photo_multi", 1);
                resultData.putExtra("fb_photo_list", photos);
                setResult(RESULT_OK, resultData);
                finish();
            } else {
                Analytics.trackEvent("_PHOTOUPLOAD_FB_PHOTO_SELECT");
                List<Integer> keys = new ArrayList<>(mSelectedPositions.keySet());
                FacebookPhoto selectedPhoto = mPhotos.get(keys.get(0));

                Intent resultData = getIntent();
                resultData.putExtra("photoId", selectedPhoto.getId());
                resultData.putExtra("photoUrl", selectedPhoto.getUrl());
                setResult(RESULT_OK, resultData);
                finish();
            }
        } else {
            Toast.makeText(this, getString(R.string.facebook_no_photo_error), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity is torn down, so it is not left attached to the
        // destroyed window.
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home goes to this activity's declared parent through NavUtils rather than simply
            // popping the back stack.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setToolbarTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Its backing list is mPhotos itself, the same list the activity indexes by position.
     */
    private class PhotoGridAdapter extends ArrayAdapter<FacebookPhoto> {

        public PhotoGridAdapter(Context context, int resource, List<FacebookPhoto> mPhotos) {
            super(context, resource, mPhotos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item, null);

                holder = new PhotoViewHolder();
                holder.mImageView = (ImageView) convertView.findViewById(R.id.imageView1);
                // Each new cell is sized from the dp dimensions computed in setupGrid, for both
                // the image and the gradient.
                holder.mImageView.getLayoutParams().width = Dimens.dpToPx(mImageWidth);
                holder.mImageView.getLayoutParams().height = Dimens.dpToPx(mImageHeight);
                holder.mImageView.setLayoutParams(holder.mImageView.getLayoutParams());
                holder.mGradientView = convertView.findViewById(R.id.gradient_view);
                holder.mGradientView.getLayoutParams().width = Dimens.dpToPx(mImageWidth);
                holder.mGradientView.getLayoutParams().height = Dimens.dpToPx(mImageHeight);
                holder.mGradientView.setLayoutParams(holder.mGradientView.getLayoutParams());
                holder.mOverlayIcon = (ImageView) convertView.findViewById(R.id.imageView2);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            FacebookPhoto photo = getItem(position);

            if (photo != null) {
                String photoUrl = mPhotos.get(position).getUrl();
                Logger.d(TAG, "photoUrl: " + photoUrl);
                // fit and centerCrop scale the image to fill the square cell and crop the excess,
                // and noFade skips Picasso's fade-in.
                Picasso.with(getApplicationContext()).load(photoUrl).fit().centerCrop().noFade().into(holder.mImageView);
            }

            // Overlay state is always set from the map, so a recycled cell never shows the
            // selection of the photo it last displayed.
            if (mSelectedPositions.containsKey(position)) {
                holder.mOverlayIcon.setVisibility(View.VISIBLE);
                holder.mGradientView.setVisibility(View.VISIBLE);
            } else {
                holder.mOverlayIcon.setVisibility(View.GONE);
                holder.mGradientView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    private static class PhotoViewHolder {
        ImageView mImageView;
        View mGradientView;
        ImageView mOverlayIcon;
    }

    private void showProgress() {
        // The dialog is created once and reused by later calls. Any exception from show is printed
        // and not rethrown.
        if (mProgressDialog == null) {
            mProgressDialog = createProgressDialog();
        }

        try {
            mProgressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideProgress() {

        // Acts only while the dialog is showing, so calling it twice or before showProgress does
        // nothing. Exceptions from hide or dismiss are dropped.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.hide();
                mProgressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    private Dialog createProgressDialog() {
        LoadingDialog progressDialog = new LoadingDialog(this, 3);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelable, so the back key can dismiss the spinner.
        progressDialog.setCancelable(true);
        return progressDialog;
    }
}
