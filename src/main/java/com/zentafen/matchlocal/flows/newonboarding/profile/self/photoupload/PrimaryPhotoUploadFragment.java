/*
 * Runs the onboarding step that picks a primary profile photo from the camera or the gallery,
 * crops it to a square, shows it in a circular view and uploads it. Control runs from
 * openPhotoSource through a source dialog to launchCamera or pickFromGallery, back through
 * onActivityResult and handleUriFromCameraOrGallery to cropBitmap, then through handleCropResult
 * to handleCroppedUri, which stores the cropped URI in the onboarding profile and sets
 * selectedBitmap. uploadPhoto writes that bitmap to the cache and posts a PhotoUploadRequestEvent
 * on the event bus. The reply comes back as a PhotoUploadResponseEvent, and a success moves the
 * flow to the next step. uploadState is saved and restored across instances and records whether
 * the photo is only selected or already uploaded.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.events.DialogRequestEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.ProfileSubmittedRequestEvent;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingFiles;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.flows.photoupload.SelectedPhoto;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.util.BitmapUtils;
import com.zentafen.matchlocal.util.FilePathUtils;
import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrimaryPhotoUploadFragment extends BaseOnboardingFragment implements DialogInterface.OnClickListener {

    /**
     * Bundle key under which uploadState is saved by onSaveState and read back by onRestoreState.
     */
    protected static final String KEY_PRIMARY_UPLOAD_STATE = "KEY_PRIMARY_UPLOAD_STATE";

    private static final String TAG = PrimaryPhotoUploadFragment.class.getSimpleName();
    private View rootView;
    /**
     * The photo that is shown and ready to upload. It stays null until a crop result or the stored
     * profile file is loaded, and uploadOrPickPhoto uses it to choose between opening a picker and
     * uploading.
     */
    private Bitmap selectedBitmap;

    @BindView(R.id.profile_photo)
    public CircleImageView mProfilePhoto;

    @BindView(R.id.upload_photo)
    public Button mUploadPhoto;

    /**
     * File name of the latest camera capture. buildCameraIntent sets it and onActivityResult reads
     * it back to find the image, so it must still hold the same value when the camera returns.
     */
    private String photoName;

    /**
     * Carries the caption and the cropped URI for the upload. Every source choice resets the
     * caption to "default".
     */
    protected SelectedPhoto uploadSession = new SelectedPhoto();

    /**
     * Starts as NONE. It becomes PRIMARY_SELECTED after a crop, and PRIMARY_UPLOADED after a
     * successful upload or when refreshPrimaryPhoto shows a bitmap while the state is not
     * PRIMARY_SELECTED.
     */
    private UploadState uploadState = UploadState.NONE;

    @BindView(R.id.profilePlaceHolder)
    View profilePlaceHolder;

    /**
     * Restore the state of the this fragment from previously saved state
     *
     * @param savedState The bundles that is passed along
     */
    @Override
    public void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // The state is overwritten only when the key is present, so a bundle without it leaves the
        // current value, NONE on a fresh instance.
        if (savedState != null && savedState.containsKey(KEY_PRIMARY_UPLOAD_STATE)) {
            uploadState = (UploadState) savedState.get(KEY_PRIMARY_UPLOAD_STATE);
        }
    }

    /**
     * Save the state of this fragment
     *
     * @param saveState the bundle to save the state to
     */
    @Override
    public void onSaveState(Bundle saveState) {
        super.onSaveState(saveState);
        // Only a non-null state is written; a missing key makes onRestoreState keep its default.
        if (uploadState != null) {
            saveState.putSerializable(KEY_PRIMARY_UPLOAD_STATE, uploadState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateLayout(inflater, container, R.layout.fragment_newonboarding_primary_photo_upload);
        // Shows the current bitmap, or reloads the stored profile file, as soon as the view
        // exists, so a returning user sees the photo picked earlier.
        refreshPrimaryPhoto();
        return rootView;
    }

    @OnClick(R.id.profile_photo)
    void onPhotoUploadButtonClicked() {
        openPhotoSource();
    }

    @OnClick(R.id.upload_photo)
    void onPhotoUpload() {
        uploadOrPickPhoto();
    }

    @OnClick(R.id.skip)
    void onSkipClicked() {
        skipStep();
    }

    /**
     * Does nothing when there is no current profile or the photo is already uploaded. Otherwise
     * the first tap opens the source picker, and once a bitmap exists the next tap uploads it as a
     * non-ID photo with an empty photo type.
     */
    protected void uploadOrPickPhoto() {
        if (getCurrentProfile() == null || isPrimaryUploaded()) {
            return;
        }

        if (selectedBitmap == null) {
            openPhotoSource();
        } else {
            uploadPhoto(false, "");
        }
    }

    /**
     * A device that reports cameras gets the camera-or-gallery dialog, and one that reports zero
     * cameras goes straight to the gallery. Any exception is printed and swallowed, so in that
     * case no picker opens.
     */
    protected void openPhotoSource() {
        try {
            int count = Camera.getNumberOfCameras();

            // The manufacturer match shows the dialog even when the camera count is zero.
            if (TextUtils.equals(Build.MANUFACTURER.toUpperCase(), "HTC") || count > 0) {
                showPhotoSourceDialog();
            } else if (TextUtils.equals(Build.MODEL, "Kindle Fire") || count == 0) {
                pickFromGallery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one activity resolves the intent with the default category. It is checked
     * before starting the intent so that a fallback can be chosen instead.
     */
    private boolean hasActivityFor(Intent intent) {
        return getHostActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    protected void pickFromGallery() {
        Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (hasActivityFor(imagePickerIntent)) {
            startActivityForResult(imagePickerIntent, 53);
        } else {
            imagePickerIntent = new Intent();
            imagePickerIntent.setType("image/*");
            imagePickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(imagePickerIntent, 53);
        }
    }

    protected void showPhotoSourceDialog() {
        buildPhotoSourceDialog();
    }

    /**
     * The positive button means gallery and the negative button means camera. Both arrive through
     * onClick at onDialogChoice, and cancelling the dialog does nothing.
     */
    private void buildPhotoSourceDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getHostActivity());
        alert.setTitle("");
        alert.setMessage(getStringRes(R.string.UPLOAD_PHOTO_QUESTION));
        alert.setPositiveButton(getStringRes(R.string.GALLERY), this);
        alert.setNegativeButton(getStringRes(R.string.CAMERA), this);
        alert.setOnCancelListener(PrimaryPhotoUploadFragment::ignoreCancel);
        alert.show();

    }

    /**
     * Offers the options from buildSourceOptions as a list. A tap passes the list position to
     * onPhotoSourceSelected and then dismisses the dialog, and the cancel button only dismisses
     * it.
     */
    protected void showPhotoPickerDialog() {
        LayoutInflater inflater = getHostActivity().getLayoutInflater();
        final Dialog photoPickerDialog = new Dialog(getHostActivity());
        final View photoUploadLayout = inflater.inflate(R.layout.photo_upload_dialog, null, false);
        ((Button) photoUploadLayout.findViewById(R.id.cancel_button)).setOnClickListener(
                view -> dismissDialog(photoPickerDialog, view));
        ListView listView = photoUploadLayout.findViewById(R.id.uploadList);
        listView.setOnItemClickListener((adapterView, view, i, l) -> onPickerItemClicked(photoPickerDialog, adapterView, view, i, l));
        listView.setAdapter(new UploadOptionAdapter(getHostActivity(), R.layout.upload_list_item, buildSourceOptions()));
        photoPickerDialog.setContentView(photoUploadLayout);

        // Make the dialog background and the title divider transparent
        photoPickerDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Looks up the platform title divider by its resource name. When no such view is found,
        // the null check skips the recolouring.
        int dividerId = photoPickerDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = (View) photoPickerDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        photoPickerDialog.show();
    }

    private static void ignoreCancel(DialogInterface dialogInterface) {
        //ignore
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onPickerItemClicked(Dialog photoPickerDialog, AdapterView<?> adapterView, View view, int i, long l) {
        onPhotoSourceSelected(i);
        photoPickerDialog.dismiss();
    }

    /**
     * Position 1 launches the camera and position 2 opens the gallery. Any other position does
     * nothing, without tracking or a caption change.
     */
    protected void onPhotoSourceSelected(int position) {
        switch (position) {
            case 1:
                Analytics.trackEvent("_OB_PHOTOUPLOAD_CAMERA_OPTION_SELECT");
                Analytics.trackEvent("_New_Onboarding_Seek_PhotoUpload_UploadFromDevice");
                uploadSession.setCaption("default");
                launchCamera();
                break;
            case 2:
                Analytics.trackEvent("_OB_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
                Analytics.trackEvent("_New_Onboarding_Seek_PhotoUpload_UploadFromDevice");
                uploadSession.setCaption("default");
                pickFromGallery();
                break;
        }
    }

    protected List<String> buildSourceOptions() {
        List<String> options = new ArrayList<>();
        options.add(getStringRes(R.string.CAMERA));
        options.add(getStringRes(R.string.GALLERY));
        return options;
    }

    /**
     * Returns early with no current profile. A bitmap is shown only when both it and the photo
     * view exist, which hides the placeholder.
     */
    protected void refreshPrimaryPhoto() {
        if (getCurrentProfile() == null) {
            return;
        }
        // A shown bitmap marks the state as uploaded here unless it is only selected.
        // handleCroppedUri overrides this to PRIMARY_SELECTED afterwards.
        if (selectedBitmap != null && getProfilePhoto() != null) {
            if (uploadState != UploadState.PRIMARY_SELECTED) {
                uploadState = UploadState.PRIMARY_UPLOADED;
            }
            getProfilePhoto().setImageBitmap(selectedBitmap);
            profilePlaceHolder.setVisibility(View.GONE);
        } else if (selectedBitmap == null		// load from the stored file if no bitmap is set
                && OnboardingFiles.loadProfileBitmap(getHostActivity()) != null) {
            handleCroppedUri(OnboardingFiles.profileFileUri(getHostActivity()));
        }
    }

    protected CircleImageView getProfilePhoto() {
        return mProfilePhoto;
    }

    protected boolean isPrimaryUploaded() {
        return uploadState == UploadState.PRIMARY_UPLOADED;
    }

    /**
     * Without camera and storage permissions it requests them and returns. The
     * PermissionResultEvent handler launches the camera again once a grant arrives for request
     * code 1 or 2. With permissions it starts the camera under request code 50.
     */
    protected void launchCamera() {
        BaseActivity activity = (BaseActivity) getHostActivity();
        if (!activity.hasCameraAndStoragePermissions()) {
            activity.requestCameraAndStorageAccess();
            return;
        }
        startActivityForResult(buildCameraIntent(), 50);
    }

    private Intent buildCameraIntent() {
        photoName = "match_" + System.currentTimeMillis() + ".jpg";
        Logger.debug(TAG, "launchCamera - sPhotoName: " + photoName);

        File photoFile = new File(Environment.getExternalStorageDirectory(), photoName);
        Uri fileUri = Uri.fromFile(photoFile);
        Uri outputFileUri = FileProvider.getUriForFile(getHostActivity(),
                "com.zentafen.swipe.provider", photoFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        FilePathUtils.grantUriPermissionToIntent(getHostActivity(), outputFileUri, cameraIntent);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        Logger.debug(TAG, "URI - " + fileUri);
        return cameraIntent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        onDialogChoice(i);
    }

    protected void onDialogChoice(int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                Analytics.trackEvent("_New_Onboarding_Seek_PhotoUpload_UploadFromDevice");
                uploadSession.setCaption("default");
                pickFromGallery();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                Analytics.trackEvent("_New_Onboarding_Seek_PhotoUpload_UploadFromDevice");
                uploadSession.setCaption("default");
                launchCamera();
                break;
        }
    }

    /**
     * Reached both from a successful crop and from refreshPrimaryPhoto when it restores the stored
     * profile file. It records the URI on the session, loads the bitmap from it and saves the URI
     * string on the onboarding profile inside a realm transaction before refreshing the view.
     */
    protected void handleCroppedUri(Uri destUri) {
        Logger.debug(TAG, "handleRotatedAndCroppedBitmap: uri: " + destUri.getPath());
        uploadSession.setCroppedUri(destUri);
        selectedBitmap = uploadSession.loadBitmap();

        OnboardingProfile onboardingProfile = OnboardingProfileCache.getOrCreateProfile(getRealm());
        getRealm().beginTransaction();
        onboardingProfile.setPrimaryOnboardingUri(destUri.toString());
        getRealm().commitTransaction();

        refreshPrimaryPhoto();
        // Must come after refreshPrimaryPhoto, which can set PRIMARY_UPLOADED when a bitmap is
        // shown. This order leaves the state as selected so uploadOrPickPhoto still uploads.
        uploadState = UploadState.PRIMARY_SELECTED;
    }

    /**
     * Dispatches on the request code: the crop code goes to handleCropResult, an OK result for 50
     * or 55 is a camera result, and an OK result for 53 is a gallery result. Other codes and
     * cancelled camera or gallery results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, " onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        } else if ((requestCode == 50 || requestCode == 55) && resultCode == Activity.RESULT_OK) {
            // camera result
            uploadSession.setCaption("default");
            // The path the camera was told to write to, rebuilt from photoName.
            String filelocation = Environment.getExternalStorageDirectory() + File.separator + photoName;
            Logger.debug(TAG, "From camera: " + filelocation);
            Uri uri = null;
            File imgFile = new File(filelocation);
            // If the camera wrote no file, the thumbnail bitmap in the "data" extra is written to
            // the same path as a JPEG at quality 100. A failed write is only logged, and the URI
            // is still built from the path afterwards.
            if (!imgFile.exists()) {
                if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                    Bitmap image = (Bitmap) data.getExtras().get("data");
                    Logger.debug(TAG, "image: " + image + " " + image.getWidth() + "x" + image.getHeight());
                    try {
                        FileOutputStream out = new FileOutputStream(filelocation);
                        try {
                            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "Camera create bitmap from data exception: " + e);
                    }

                    imgFile = new File(filelocation);
                    Logger.debug(TAG, "retry exists: " + imgFile.exists());
                } else {
                    // no image data returned, close the screen
                    getHostActivity().finish();
                    return;
                }
            }
            uri = Uri.fromFile(imgFile);
            handleUriFromCameraOrGallery(uri, true);
        } else if (requestCode == 53 && resultCode == Activity.RESULT_OK) {
            // gallery result
            uploadSession.setCaption("default");
            // A null getData() result is handled by handleUriFromCameraOrGallery, which returns at
            // once.
            Uri uri = data.getData();
            handleUriFromCameraOrGallery(uri, false);
        }
    }

    /**
     * A null URI stops here. The EXIF orientation is read from the file path resolved from the
     * URI; it stays 0 when no path resolves or the read throws, and is ORIENTATION_NORMAL when the
     * tag is absent. It is passed to the camera or gallery loader, and a null bitmap ends the flow
     * with no message.
     */
    protected void handleUriFromCameraOrGallery(Uri uri, boolean isFromCamera) {
        if (uri != null) {
            getHostActivity().grantUriPermission(getHostActivity().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            return;
        }

        int exif_orientation = 0;
        try {
            String imgPath = FilePathUtils.getPathFromUri(getHostActivity(), uri);
            if (imgPath != null && !imgPath.isEmpty()) {
                ExifInterface exif = new ExifInterface(imgPath);
                exif_orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "handleUriFromCameraOrGallery: fromCamera=" + isFromCamera + ", exifOrientation=" + exif_orientation + ", " + uri.getPath());

        if (isFromCamera) {
            Bitmap bitmap = BitmapUtils.loadCameraBitmap(getHostActivity(), uri, exif_orientation, isFromCamera);
            if (bitmap != null) {
                cropBitmap(bitmap);
            }
        } else {
            Bitmap bitmap = BitmapUtils.loadGalleryBitmap(getHostActivity(), uri, exif_orientation, isFromCamera);
            if (bitmap != null) {
                cropBitmap(bitmap);
            }
        }
    }

    /**
     * Saves the loaded bitmap through OnboardingFiles, then starts a square crop whose output is
     * the fixed file "cropped" in the cache directory, so each crop overwrites the last one.
     * Because the fragment is passed in, the result returns to its onActivityResult under
     * Crop.REQUEST_CROP.
     */
    protected void cropBitmap(Bitmap bitmap) {
        Logger.debug(TAG, "cropBitmapAfterRotation");
        Uri rotateUri = Uri.fromFile(OnboardingFiles.saveUncroppedBitmap(getHostActivity(), bitmap));
        Uri destUri = Uri.fromFile(new File(getHostActivity().getCacheDir(), "cropped"));
        Crop.of(rotateUri, destUri).asSquare().start(getHostActivity(), this);
    }

    /**
     * An OK result hands the cropped URI on, and a crop error is logged and shown as a toast. Any
     * other result, such as a cancel, is ignored.
     */
    private void handleCropResult(int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            Uri destUri = Crop.getOutput(data);
            Logger.debug(TAG, "handleCrop: successful: " + destUri.getPath());
            handleCroppedUri(destUri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Logger.debug(TAG, "handleCrop: failed: " + Crop.getError(data).getMessage());
            Toast.makeText(getHostActivity(), Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops taps on the circular photo from opening the source picker; the upload button is not
     * affected.
     */
    public void disableProfileClick () {
        mProfilePhoto.setClickable(false);
    }

    /**
     * Runs on the main thread. A cancelled request returns before the progress dialog is hidden.
     * Otherwise the checks run in order: success, then an error body, then a server error message,
     * then a generic failure text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoUploadResponseEvent photoUploadResponseEvent) {
        if (photoUploadResponseEvent.getRequest().isCancelled()) {
            return;
        }

        EventBus.getDefault().post(new DialogRequestEvent(false));

        Logger.debug(TAG, "onEvent: PhotoUploadResponseEvent");

        if (photoUploadResponseEvent.isSuccess()) {
            Toast.makeText(getAppContext(), getStringRes(R.string.myprofile_upload_success), Toast.LENGTH_SHORT).show();
            // Both the in-memory state and the stored profile flag are marked uploaded before
            // moving on.
            uploadState = UploadState.PRIMARY_UPLOADED;
            OnboardingProfile onboardingProfile = OnboardingProfileCache.getOrCreateProfile(getRealm());
            getRealm().beginTransaction();
            onboardingProfile.setPrimaryPhotoUploaded(true);
            getRealm().commitTransaction();
            onUploadSucceeded();
        } else if (photoUploadResponseEvent.getError() != null && photoUploadResponseEvent.getError().getErrorBody() != null) {
            // A message containing "duplicate" counts as a success: it shows the success toast and
            // moves on. uploadState and the stored flag are left as they were.
            if (photoUploadResponseEvent.getError().getErrorBody().getMessage() != null
                    && photoUploadResponseEvent.getError().getErrorBody().getMessage().contains("duplicate")) {
                // 1. Log a warning.
                Logger.warning(TAG, "Ignoring duplicate message");

                // a duplicate photo is treated as a successful upload
                Toast.makeText(getAppContext(), getStringRes(R.string.myprofile_upload_success), Toast.LENGTH_SHORT).show();
                onUploadSucceeded();
            } else {
                showError(photoUploadResponseEvent.getError().getErrorBody().getDescription());
            }
        } else if (photoUploadResponseEvent.getServerError() != null && photoUploadResponseEvent.getServerError().getMessage() != null) {
            showError(photoUploadResponseEvent.getServerError().getMessage());
        } else {
            if (photoUploadResponseEvent.getError() != null && photoUploadResponseEvent.getError().getErrorBody() != null && photoUploadResponseEvent.getError().getErrorBody().getMessage() != null) {
                Logger.error(TAG, "unknown photo upload error: " + photoUploadResponseEvent.getError().getErrorBody().getMessage());
            }
            showError(getStringRes(R.string.myprofile_upload_failed_other));
        }
    }

    protected void onUploadSucceeded() {
        skipStep();
    }

    /**
     * Needs selectedBitmap, and without it shows an error and returns. The progress dialog is
     * shown before the file is written, and an IOException hides it again and shows the failure
     * text. The caption falls back to "default" when it is still unset.
     */
    public void uploadPhoto(boolean isIdVerification, String photoType) {
        if (selectedBitmap == null) {
            showError(getStringRes(R.string.myprofile_upload_select));
            Logger.warning(TAG, "uploadPhoto: No bitmap to upload");
            return;
        }

        EventBus.getDefault().post(new DialogRequestEvent(true));

        try {
            File file = writeBitmapToCache(isIdVerification, selectedBitmap);
            String path = file.getPath();
            int accountId = CurrentUser.getCurrentUser().getAccountId();

            if (uploadSession.getCaption() == null) {
                uploadSession.setCaption("default");
            }

            PhotoUploadRequestEvent photoUploadRequestEvent = new PhotoUploadRequestEvent(uploadSession.getCaption(), isIdVerification, accountId, path, photoType);
            Logger.debug(TAG, " isIdVerification uploadPhoto: "+accountId+", "+path+", "+photoType);
            EventBus.getDefault().post(photoUploadRequestEvent);
        } catch (IOException e) {
            EventBus.getDefault().post(new DialogRequestEvent(false));
            showError(getStringRes(R.string.myprofile_upload_failed));
            e.printStackTrace();
        }
    }

    /**
     * Uses a fixed name in the cache directory, so each upload overwrites the previous file. If
     * createNewFile returns false because the file already exists, that is only logged. The bitmap
     * is compressed as a JPEG at quality 50, then written.
     */
    private File writeBitmapToCache(boolean isIdVerification, Bitmap bitmap) throws IOException {
        java.io.File file = new File(getHostActivity().getCacheDir(), getCacheFileName(isIdVerification));
        if (!file.createNewFile()) {
            Logger.warning(TAG, "Failed to create file for photo upload");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bitmapdata);
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }

    private String getCacheFileName(boolean isIdVerification) {
        return isIdVerification ? "id_card_profile.jpg" : "profile.jpg";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionResultEvent permissionResultEvent) {
        // Only the first grant result is checked, and request codes 1 and 2 both relaunch the
        // camera. The sticky event is removed only when the permission was granted, so a denied
        // result stays in the sticky queue.
        if (permissionResultEvent.getGrantResults().length > 0
                && permissionResultEvent.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {
            switch (permissionResultEvent.getRequestCode()) {
                case 1:
                case 2:
                    launchCamera();
                    break;
            }
            //once this event is consumed we should remove it from the sticky queue
            EventBus.getDefault().removeStickyEvent(permissionResultEvent);
        }
    }

    public String getPhotoName() {
        return photoName;
    }

    /**
     * Only forward navigation logs the view and posts a profile-submitted event; backward
     * navigation does nothing here.
     */
    @Override
    protected void onSubmitRequested(boolean navigateForward) {
        if (navigateForward) {
            Analytics.trackView("_New_Onboarding_Seek_PhotoUpload_Viewed");
            EventBus.getDefault().post(new ProfileSubmittedRequestEvent());
        }
    }

    protected void setSelectedBitmap(Bitmap selectedBitmap) {
        this.selectedBitmap = selectedBitmap;
    }

    /**
     * The photo picked for the primary slot (from the crop or from Facebook), or null before one
     * is picked.
     */
    protected Bitmap getSelectedPhoto() {
        return selectedBitmap;
    }

    public enum UploadState {
        NONE, PRIMARY_SELECTED, PRIMARY_UPLOADED;
    }

}
