/*
 * Lets the user choose an onboarding profile photo from their Facebook albums, building on the
 * parent photo-upload fragment. A tap on the Facebook button, or source 0 from the source list,
 * starts a Facebook login. The login result comes back through onActivityResult to the
 * callbackManager created in onCreate, so registerLoginCallback must run before any login. A
 * successful login fetches the Graph profile, copies the known fields into a Bundle and opens the
 * album picker for that user id. The chosen photo's URL returns under request code 2110, Picasso
 * loads it into photoTarget, and the loaded bitmap goes to cropBitmap.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zentafen.matchlocal.facebook.FacebookProfileApi;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.swipe.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPhotoUploadFragment extends PrimaryPhotoUploadFragment {
    private static final String TAG = FacebookPhotoUploadFragment.class.getSimpleName();
    /**
     * Read permissions asked for at each login; user_photos is the Facebook permission that covers
     * the user's photos.
     */
    private static final List<String> READ_PERMISSIONS = new ArrayList<>(Arrays.asList("public_profile", "email", "user_photos"));
    /**
     * Keys that fillProfileParams copies from the Graph response into the Bundle; a key the
     * response lacks is skipped, and afterwards only id is read, by openAlbums.
     */
    private static final String[] PROFILE_FIELDS =
            new String[]{
                    "first_name",
                    "last_name",
                    "name",
                    "email",
                    "gender",
                    "id",
                    "birthday",
                    "user_birthday"
            };

    @BindView(R.id.facebook_button)
    /*package*/ View mImportPhotoFromFB;

    /**
     * Handles the Facebook button; source 0 is the Facebook branch of onPhotoSourceSelected.
     */
    @OnClick(R.id.facebook_button)
    void onImportPhoto() {
        onPhotoSourceSelected(0);
    }

    /**
     * Created in registerLoginCallback; onActivityResult hands login results to it, and while it
     * is null those results fall through to the other handlers.
     */
    protected CallbackManager callbackManager;
    /**
     * Kept in a field because Picasso holds its targets only weakly, so a local target could be
     * collected before the photo arrives. A loaded bitmap goes to cropBitmap; a failed load only
     * logs and shows a toast.
     */
    protected Target photoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Logger.d(TAG, "OnBoardingBaseFragment#updateProfilePhotoFromFacebook: onBitmapLoaded");
            cropBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Logger.d(TAG, String.valueOf(errorDrawable));
            Toast.makeText(getActivity(), getString(R.string.facebook_photo_fetch_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Does nothing
        }
    };

    private View contentView;

    /**
     * requestType is set on the new instance directly, not through fragment arguments.
     */
    public static FacebookPhotoUploadFragment newInstance(int requestType) {
        FacebookPhotoUploadFragment fragment = new FacebookPhotoUploadFragment();
        fragment.requestType = requestType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here so the callback already exists before the user can start a login.
        registerLoginCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflateView(inflater, container, R.layout.fragment_newonboarding_facebook_photo_upload);
        return contentView;
    }

    @Override
    protected void showPhotoSourceDialog() {
        showPhotoPickerDialog();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        Logger.d(TAG, " onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // Login results carry the Facebook SDK's login request code; the callback manager consumes
        // them and then calls the FacebookCallback registered in registerLoginCallback.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }

        // the album picker returns the URL of the chosen photo
        if (requestCode == 2110 && resultCode == -1) {
            // Reached only when 2110, the code openAlbums uses, returns -1, which is
            // Activity.RESULT_OK; a cancelled picker or any other request goes to the parent
            // instead.
            String url = data.getStringExtra("photoUrl");
            loadPhoto(url);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadPhoto(String url) {
        // cropping starts from the photoTarget callback once the photo is loaded
        Picasso.with(getActivity()).load(url).into(photoTarget);
        // The caption is set again here; onPhotoSourceSelected already set it before the login.
        uploadSession.setCaption("facebook");
    }

    @Override
    protected void onPhotoSourceSelected(int source) {
        // Source 0 starts the Facebook login, which continues in the login callback; every other
        // source is left to the parent.
        if (source == 0) {
            Analytics.trackEvent("_New_Onboarding_Seek_PhotoUpload_Facebook");
            uploadSession.setCaption("facebook");
            LoginManager.getInstance().logInWithReadPermissions(this, READ_PERMISSIONS);
        } else {
            super.onPhotoSourceSelected(source);
        }
    }

    @Override
    protected List<String> buildSourceOptions() {
        // Puts Facebook first, ahead of the parent's options.
        List<String> sourceOptions = super.buildSourceOptions();
        sourceOptions.add(0, getString(R.string.FACEBOOK));
        return sourceOptions;
    }

    private void registerLoginCallback() {
        // Clears any current token here; onSuccess later sets the token from the new login.
        AccessToken.setCurrentAccessToken(null);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.d(TAG, "facebook LoginManager onSuccess: " + loginResult.getAccessToken().toString() + " perms granted: " + loginResult.getRecentlyGrantedPermissions());
                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }
                // A null token is passed on as well and stops in loadFacebookProfile with a log
                // entry.
                loadFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // A cancel only logs, and the user stays on this screen.
                Logger.d(TAG, "facebook LoginManager onCancel: " + getString(R.string.facebook_connect_error_canceled));
            }

            @Override
            public void onError(FacebookException exception) {
                Logger.w(TAG, "facebook LoginManager onError: ", exception);
                Toast.makeText(getActivity(), getString(R.string.facebook_connect_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the Graph profile for the token, copies PROFILE_FIELDS into a Bundle and opens the
     * album picker for its id; a failed fetch shows a toast and opens nothing.
     */
    private void loadFacebookProfile(AccessToken accessToken) {
        if (accessToken == null) {
            Logger.d(TAG, "Error accessToken returned as null from facebook.");
            return;
        }
        FacebookProfileApi.fetchProfile(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optString("id") == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // A JSONException only logs. The albums still open with the fields copied before
                // it, and userId is null when id was not copied.
                try {
                    fillProfileParams(bundle, object);
                } catch (JSONException e) {
                    Logger.e(TAG, "JSONException caught while loading facebook profile params", e);
                }
                openAlbums(bundle);
            }

            @Override
            public void onFailure(FacebookException error) {
                Logger.e(TAG, error.toString());
                Toast.makeText(getActivity(), getString(R.string.facebook_connect_error_profile), Toast.LENGTH_LONG).show();
            }
        }, null);
    }

    /**
     * Stores each listed key that the response has as a string; missing keys are skipped, not
     * stored as null.
     */
    private void fillProfileParams(Bundle bundle, JSONObject object) throws JSONException {
        for (String field : PROFILE_FIELDS) {
            if (object.has(field)) {
                bundle.putString(field, object.getString(field));
            }
        }
    }

    private void openAlbums(Bundle bundle) {
        Intent intent = new Intent(getActivity(), FacebookPhotoAlbumsActivity.class);
        intent.putExtra("userId", bundle.getString("id"));
        intent.putExtra("max_photos_key", 0);
        // onActivityResult matches request code 2110 to read the photoUrl extra.
        startActivityForResult(intent, 2110);
    }
}
