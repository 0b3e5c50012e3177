/*
 * Extends the multi-photo upload step with Facebook as a photo source. onCreate registers a new
 * CallbackManager with LoginManager. Choosing source 0, tapping the Facebook button, or resuming
 * with a sticky PhotoSelectionEvent of type 1 can start a read-permission login. A successful
 * login fetches the profile, copies selected fields into a Bundle and opens
 * FacebookPhotoAlbumsActivity under request code 2110. onActivityResult sends the album result to
 * the batch upload editor once the primary photo is uploaded, and otherwise to a single Picasso
 * load that becomes the selected bitmap. Login results go to the CallbackManager, and options 1
 * and 2 launch the camera or the gallery.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zentafen.matchlocal.events.PhotoSelectionEvent;
import com.zentafen.matchlocal.facebook.FacebookProfileApi;
import com.zentafen.matchlocal.facebook.model.FacebookPhoto;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.Dimens;
import com.zentafen.swipe.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookMultiPhotoUploadFragment extends MultiPhotoUploadFragment {
    @BindView(R.id.facebook_button)
    View mImportPhotoFromFB;

    @BindView(R.id.description)
    View mShareDescription;

    private static final String TAG2 = FacebookMultiPhotoUploadFragment.class.getSimpleName();
    /**
     * Read permissions requested on every login started from this screen.
     */
    private static final List<String> FACEBOOK_PERMISSIONS =
            new ArrayList<String>(Arrays.asList("public_profile", "email", "user_photos"));
    /**
     * Only these keys are copied from the profile response into the Bundle that opens the albums.
     */
    private static final String[] PROFILE_FIELDS = {
            "first_name", "last_name", "name", "email", "gender", "id", "birthday",
            "user_birthday"};
    /**
     * Created again in each onCreate; login results reach it only through onActivityResult below.
     */
    protected CallbackManager callbackManager;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, and a local target
     * could be collected before the load finishes.
     */
    protected Target photoTarget = new Target() {
        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Logger.debug(TAG2,
                    "OnBoardingBaseFragment#updateProfilePhotoFromFacebook: onBitmapLoaded");
            // A loaded bitmap becomes the selected photo, the same state onPhotoUpload checks.
            setSelectedBitmap(bitmap);
        }

        @Override public void onBitmapFailed(Drawable errorDrawable) {
            Logger.debug(TAG2, String.valueOf(errorDrawable));
            Toast.makeText(getActivity(),
                    getString(R.string.facebook_photo_fetch_error),
                    Toast.LENGTH_LONG)
                    .show();
        }

        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    @OnClick(R.id.upload_photo)
    @Override
    void onPhotoUpload() {
        // Does nothing until a photo is selected. Before the primary photo is uploaded it uploads
        // or picks; after that, a non-empty batch is uploaded, and otherwise the flow moves to the
        // next step.
        if (getSelectedPhoto() != null) {
            if (!isPrimaryUploaded()) {
                uploadOrPickPhoto();
            } else if (batchUploads != null && batchUploads.getPhotos() != null
                    && batchUploads.getPhotos().size() > 0) {
                this.uploadBatchPhotos(batchUploads);
            } else {
                goToNextStep();
            }
        }
    }

    @OnClick(R.id.facebook_button)
    void onImportPhoto() {
        // Index 0 is the Facebook entry that buildSourceOptions puts first.
        onPhotoSourceSelected(0);
    }

    public static FacebookMultiPhotoUploadFragment newInstance(int stepPosition) {
        FacebookMultiPhotoUploadFragment fragment = new FacebookMultiPhotoUploadFragment();
        fragment.stepPosition = stepPosition;
        return fragment;
    }

    private void requestFacebookPermissions() {
        // A positive count starts the login and zero shows the limit toast; a negative count falls
        // to the last branch, which opens the batch editor with an empty list.
        if (getRemainingPhotoCount() > 0) {
            LoginManager.getInstance().logInWithReadPermissions(FacebookMultiPhotoUploadFragment.this, FACEBOOK_PERMISSIONS);
        } else if (getRemainingPhotoCount() == 0) {
            Toast.makeText(getActivity(),
                    getString(R.string.max_photos_upload_msg),
                    Toast.LENGTH_LONG).show();
        } else {
            this.startBatchPhotoUploadEditor(new ArrayList<Uri>(), 1);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFacebookLogin();
    }

    private void initFacebookLogin() {
        // Clears any stored token, so the login that follows starts with no current token.
        AccessToken.setCurrentAccessToken(null);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override public void onSuccess(LoginResult loginResult) {
                Logger.debug(TAG2,
                        "facebook LoginManager onSuccess: " + loginResult.getAccessToken() +
                                " perms granted: " + loginResult.getRecentlyGrantedPermissions());
                // The token is stored as current only when present; a null token still goes to
                // fetchFacebookProfile, which logs it and stops.
                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }
                fetchFacebookProfile(loginResult.getAccessToken());
            }

            @Override public void onCancel() {
                Logger.debug(TAG2,
                        "facebook LoginManager onCancel: " +
                                getString(R.string.facebook_connect_error_canceled));
            }

            @Override public void onError(FacebookException exception) {
                Logger.warn(TAG2, "facebook LoginManager onError: ", exception);
                Toast.makeText(getActivity(),
                        getString(R.string.facebook_connect_error),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void fetchFacebookProfile(AccessToken accessToken) {
        if (accessToken == null) {
            Logger.debug(TAG2, "Error accessToken returned as null from facebook.");
            return;
        }
        FacebookProfileApi.fetchProfile(accessToken.getToken(),
                new Utility.GraphMeRequestWithCacheCallback() {
                    @Override public void onSuccess(JSONObject jsonResponse) {
                        if (jsonResponse.optString("id") == null) {
                            return;
                        }
                        // The Bundle starts empty, so any field missing from the response is
                        // simply absent.
                        Bundle params = new Bundle();
                        // A JSON error is only logged, and the albums still open with whatever
                        // fields were copied before it, possibly none, so "userId" may be null.
                        try {
                            copyProfileFields(params, jsonResponse);
                        } catch (JSONException ex) {
                            Logger.error(TAG2,
                                    "JSONException caught while loading facebook profile params",
                                    ex);
                        }
                        openPhotoAlbums(params);
                    }

                    // A failed profile fetch shows a toast and opens no albums.
                    @Override public void onFailure(FacebookException fe) {
                        Logger.error(TAG2, fe.toString());
                        Toast.makeText(getActivity(),
                                getString(R.string.facebook_connect_error_profile),
                                Toast.LENGTH_LONG).show();
                    }
                }, null);
    }

    /**
     * Copies each listed field that the response contains, as a string. For example, a response
     * with id and name but no email gives a Bundle holding only id and name.
     */
    private void copyProfileFields(Bundle params, JSONObject profile) throws JSONException {
        for (String field : PROFILE_FIELDS) {
            if (profile.has(field)) {
                params.putString(field, profile.getString(field));
            }
        }
    }

    private void openPhotoAlbums(Bundle params) {
        Intent mIntent = new Intent(getActivity(), FacebookPhotoAlbumsActivity.class);
        mIntent.putExtra("userId", params.getString("id"));
        // The album screen receives the number of photos still allowed as its maximum.
        mIntent.putExtra("max_photos_key", this.getRemainingPhotoCount());
        if (!isPrimaryUploaded()) {
            // Set only while the primary photo is missing; the same state later decides how
            // onActivityResult uses the result.
            mIntent.putExtra("override_multi", true);
        }
        // This request code is matched against 2110 in onActivityResult.
        startActivityForResult(mIntent, 2110);
    }

    @Override protected void showPhotoSourceDialog() {
        showPhotoPickerDialog();
    }

    @Override public void onResume() {
        Log.d(TAG2, "onResume ");
        // getStickyEvent only reads the event and does not remove it, so the same event is seen
        // again on later resumes.
        PhotoSelectionEvent event =
                org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(PhotoSelectionEvent.class);
        // Only type 1 starts the Facebook path; any other type, or no event, leaves the resume
        // unchanged.
        if (event != null && event.getType() == 1) {
            requestFacebookPermissions();
        }
        // The event check runs before the base class's onResume.
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order matters: an OK 2110 result goes to batch editing when the primary is
        // uploaded, and otherwise reaches the third branch, which reads a single photoUrl.
        if (requestCode == 2110
                && resultCode == Activity.RESULT_OK && isPrimaryUploaded()) {
            Bundle bundle = data.getExtras();
            // Only a value of 1 is used; a missing key reads as 0 and the result is dropped.
            int multi = bundle.getInt("fb_photo_multi", 0);
            if (multi == 1) {
                ArrayList<FacebookPhoto> fbPhotoList =
                        (ArrayList<FacebookPhoto>) bundle.getSerializable("fb_photo_list");
                ArrayList<Uri> uriList = new ArrayList<>();
                for (FacebookPhoto fbPhoto : fbPhotoList) {
                    // Each photo URL is parsed into a Uri for the batch editor, keeping the
                    // album's order.
                    uriList.add(Uri.parse(fbPhoto.getUrl()));
                }

                this.startBatchPhotoUploadEditor(uriList,
                        1);
            }
        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() && this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2110
                && resultCode == Activity.RESULT_OK) {
            // The single-photo URL loads through Picasso into photoTarget, which then sets the
            // selected bitmap.
            loadPhotoFromUrl(data.getStringExtra("photoUrl"));
        } else {
            // Other request codes, and 2110 results that are not OK, go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadPhotoFromUrl(String photoUrl) {
        Picasso.with(getActivity()).load(photoUrl).into(photoTarget);
    }

    @Override
    public void showMorePhotosGrid() {
        // Switches to the grid state: the description text changes, the button becomes CONTINUE,
        // the grid fades in, and the Facebook button and its description are hidden.
        mPhotoMessageTextView.setText(R.string.newonboarding_multi_photo_upload_description);
        // Offsets are in dp and are converted to pixels, so they scale with screen density.
        mFrameLayout.animate().translationY(Dimens.dpToPx(-10)).alpha(1).start();
        mUploadPhoto.animate().translationY(Dimens.dpToPx(91)).alpha(1).start();
        mUploadPhoto.setText(getString(R.string.CONTINUE));
        mMorePhotosGrid.setVisibility(View.VISIBLE);
        mMorePhotosGrid.animate().translationY(Dimens.dpToPx(-10)).alpha(1).start();
        mImportPhotoFromFB.setVisibility(View.INVISIBLE);
        mShareDescription.setVisibility(View.INVISIBLE);
    }

    @Override protected List<String> buildSourceOptions() {
        List<String> options = super.buildSourceOptions();
        // Putting Facebook at index 0 is what lets onPhotoSourceSelected treat 0 as Facebook.
        options.add(0, getString(R.string.FACEBOOK));
        return options;
    }

    @Override protected void onPhotoSourceSelected(int whichItem) {
        switch (whichItem) {
            case 0:
                Analytics.trackAction(
                        "_New_Onboarding_Seek_PhotoUpload_Facebook"
                );
                // Sets the upload session caption to "facebook" for this source and to "default"
                // for camera and gallery.
                uploadSession.setCaption("facebook");
                // Unlike requestFacebookPermissions, a negative count does nothing here.
                if (getRemainingPhotoCount() > 0) {
                    LoginManager.getInstance().logInWithReadPermissions(this, FACEBOOK_PERMISSIONS);
                } else if (getRemainingPhotoCount() == 0) {
                    Toast.makeText(getActivity(),
                            getString(R.string.max_photos_upload_msg),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                Analytics.trackAction("_OB_PHOTOUPLOAD_CAMERA_OPTION_SELECT");
                uploadSession.setCaption("default");
                this.launchCamera();
                break;
            case 2:
                Analytics.trackAction("_OB_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
                uploadSession.setCaption("default");
                // After the primary photo is uploaded the gallery opens through
                // selectGalleryPhotos; before that it opens through pickFromGallery.
                if (isPrimaryUploaded()) {
                    this.selectGalleryPhotos();
                } else {
                    this.pickFromGallery();
                }
                break;
            default:
                break;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_newonboarding_facebook_multi_photo_upload;
    }
}
