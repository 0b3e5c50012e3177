/*
 * Runs the onboarding photo step in two phases: first a primary photo through the parent's upload
 * flow, then up to 12 extra photos from the gallery picker or the camera. batchUploads holds the
 * extra photos and is shared by the slot grid, the remaining-count check, the editor launch and
 * the final upload. New picks are numbered and appended in startBatchPhotoUploadEditor, then sent
 * to BatchPhotoUploadEditorActivity. Batches also arrive as sticky PendingPhotosEvent or
 * PhotoSelectionEvent, which onResume reads and removes, and PermissionResultEvent restarts the
 * camera or picker once a permission is granted. The upload button uploads the primary photo,
 * starts PhotoUploadService with the batch, or finishes the step.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.events.PendingPhotosEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.PhotoSelectionEvent;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.SelectedPhoto;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.services.PhotoUploadService;
import com.zentafen.matchlocal.util.Dimens;
import com.zentafen.matchlocal.widget.CircleImageView;
import com.zentafen.swipe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiPhotoUploadFragment extends PrimaryPhotoUploadFragment{

    private static final String TAG = MultiPhotoUploadFragment.class.getSimpleName();
    protected ViewGroup rootView;
    /**
     * Extra photos picked so far, or null before the first pick; onCreate restores it,
     * setBatchUploads replaces it and startBatchPhotoUploadEditor appends to it.
     */
    protected BatchPhotoUploads batchUploads;

    //--- UI ---//
    @BindView(R.id.onboarding_photo_frame)
    FrameLayout mFrameLayout;

    @BindView(R.id.profile_photo)
    CircleImageView mProfilePhoto;

    @BindView(R.id.photo_message)
    TextView mPhotoMessageTextView;

    @BindView(R.id.more_photos_grid)
    LinearLayout mMorePhotosGrid;

    @BindView(R.id.upload_photo)
    Button mUploadPhoto;

    /**
     * Built in initPhotoGrid with 12 slots, matching the limit in getRemainingPhotoCount; it is
     * null until onCreateView runs, which refreshGrid checks for.
     */
    PhotoSlotManager photoSlotManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflateView(inflater, container, getLayoutId());
        initPhotoGrid();
        return rootView;
    }

    @Override
    protected CircleImageView getProfilePhoto() {
        return mProfilePhoto;
    }

    /**
     * Draws the primary photo and builds the slots. It switches to the grid phase when the primary
     * is known to be uploaded, either from this fragment's state or from the cached onboarding
     * profile.
     */
    protected void initPhotoGrid() {
        refreshPrimaryPhoto();
        photoSlotManager = new PhotoSlotManager(12, rootView );

        if (batchUploads != null
                && isPrimaryUploaded()) {
            showMorePhotosGrid();
        } else if (OnboardingProfileCache.getOrCreateProfile(getRealm()).isPrimaryPhotoUploaded()) {
            showMorePhotosGrid();

            String strUri = OnboardingProfileCache.getOrCreateProfile(getRealm()).getPrimaryOnboardingUri();
            Log.d(TAG, "reloading primary photo u string: " + strUri);
            if (strUri != null && !strUri.isEmpty()) {
                Uri uri = Uri.parse(strUri);
                Log.d(TAG, "reloading primary photo uri: " + uri);
                uploadSession.setCroppedUri(uri);
                setSelectedBitmap(uploadSession.loadBitmap());
                refreshPrimaryPhoto();
            }
            disableProfileClick();
        }

        //--- Setup click listeners for each image ---//
        for( PhotoGridItem item : photoSlotManager.getSlots() ){
            Logger.d(TAG, "addImageId: " + item.getImageId());
            // A slot whose view is missing from the layout gets no listener; every slot that
            // exists opens the same photo source, whatever its position.
            ImageView image = (ImageView) rootView.findViewById( item.getViewId() );
            if( image != null ) {
                image.setOnClickListener(v -> onGridImageClicked(v));
            }
        }
    }

    private void onGridImageClicked( View view ){
        openPhotoSource();
    }

    @OnClick(R.id.profile_photo)
    @Override
    void onPhotoUploadButtonClicked() {
        openPhotoSource();
    }

    @OnClick(R.id.upload_photo)
    @Override
    void onPhotoUpload() {
        // Nothing happens when the fragment is not hosted by the onboarding activity.
        if (getOnboardingActivity() ==  null ) {
            return;
        }

        // Before the primary is uploaded the button uploads or picks it. After that, an empty
        // batch just completes the step and a non-empty one starts the batch upload.
        if( !isPrimaryUploaded() ){
            uploadOrPickPhoto();
        }else{
            BatchPhotoUploads uploads = batchUploads;
            if( uploads == null || uploads.getPhotos() == null || uploads.getPhotos().size() <= 0  ) {
                completePhotoStep();
            }else{
                uploadBatchPhotos( batchUploads );
            }
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ");
        super.onResume();

        // A pending batch is taken once and removed, so a later resume does not apply it again.
        PendingPhotosEvent pendingPhotosEvent = EventBus.getDefault().getStickyEvent(PendingPhotosEvent.class);
        if (pendingPhotosEvent != null) {
            setBatchUploads(pendingPhotosEvent.getUploads());
            EventBus.getDefault().removeStickyEvent(pendingPhotosEvent);
        }

        // photos are waiting, so offer to upload them
        BatchPhotoUploads uploads = batchUploads;
        if( uploads != null && uploads.getPhotos() != null && uploads.getPhotos().size() > 0  ) {
            mUploadPhoto.setText(getString(R.string.upload_additional_photos));
        }

        // a pending photo selection restarts the pick from its source
        PhotoSelectionEvent pickEvent = EventBus.getDefault().getStickyEvent(PhotoSelectionEvent.class);
        if( pickEvent != null ) {
            EventBus.getDefault().removeStickyEvent( pickEvent );
            int sourceType = pickEvent.getSourceType();

            // The selection's uploads replace any set just taken from PendingPhotosEvent.
            setBatchUploads(pickEvent.getUploads());

            // Source 0 reopens the gallery picker and 2 the camera; any other value only sets the
            // uploads.
            if( sourceType == 0 ){
                selectGalleryPhotos();
            }else if( sourceType == 2 ) {
                takeCameraPhoto();
            }
        }
    }

    //-- Shows the grid view and updates text --//
    public void showMorePhotosGrid(){
        // Switches the screen to the extra-photo phase: a new message, a button that reads
        // Continue, and the frame and grid sliding up 10dp while becoming fully opaque.
        mPhotoMessageTextView.setText(R.string.newonboarding_multi_photo_upload_description);
        mFrameLayout.animate().translationY(Dimens.dpToPx(-10))
                .alpha(1f)
                .start();

        mUploadPhoto.setText( getString(R.string.CONTINUE) );
        mMorePhotosGrid.setVisibility(View.VISIBLE);


        mMorePhotosGrid.animate().translationY(Dimens.dpToPx(-10))
                .alpha(1f)
                .start();
    }

    // Handles the multi-photo source selection
    protected void selectGalleryPhotos(){
        // A positive count opens the picker; zero means all 12 slots are used and shows the limit
        // message.
        if( getRemainingPhotoCount() > 0 ) { // still allowed to upload more photos
            openImagePicker();
        } else if( getRemainingPhotoCount() == 0 ) {
            Toast.makeText(getActivity(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
        } else {
            startBatchPhotoUploadEditor(new ArrayList<>(), 0);
        }
    }

    /**
     * Appends the given URIs to batchUploads as new SelectedPhotos and opens the batch editor with
     * the whole list, the profile id and the count still free. An empty list only opens the editor
     * with the current photos.
     */
    protected void startBatchPhotoUploadEditor(java.util.ArrayList<android.net.Uri> uris, int sourceType){
        Logger.d(TAG, "startBatchPhotoUploadEditor");
        Intent intent = new Intent(getActivity().getApplicationContext(), BatchPhotoUploadEditorActivity.class);
        // The profile id comes from the onboarding activity's user, else from the cached current
        // user, else it is 0.
        if(getOnboardingActivity() != null && getOnboardingActivity().getCurrentUser() != null){
            intent.putExtra("PROFILE_ID", getOnboardingActivity().getCurrentUser().getProfileId());
        }else if(CurrentUser.getCurrentUser()!=null) {
            intent.putExtra("PROFILE_ID", CurrentUser.getNumericProfileId());
        }else {
            intent.putExtra("PROFILE_ID", 0);
        }
        intent.putExtra( "PHOTO_TYPE", sourceType );

        intent.putExtra("KEY_REQUEST_SOURCE", 1);

        if( uris != null ) {
            List<SelectedPhoto> photos = new ArrayList<>();

            // photo ids continue after the photos already added
            int i = 0;
            BatchPhotoUploads uploads = batchUploads;
            // Example: with 3 photos already held, i starts at 4, so two new URIs become
            // gallery_photo_4 and gallery_photo_5; with no batch yet, the first is
            // gallery_photo_1.
            if( uploads != null )
                i += (batchUploads.getPhotos().size() + 1);
            else
                i++;

            for( Uri uri : uris ){
                SelectedPhoto ph = new SelectedPhoto();
                ph.setPhotoId("gallery_photo_" + String.valueOf(i++));
                ph.setOriginalUri(uri);
                photos.add(ph);
                // Source type 1 gets the facebook caption; gallery picks (0) and camera photos (2)
                // get default.
                if(sourceType == 1){
                    ph.setCaption("facebook");
                }else{

                    ph.setCaption("default");
                }
            }

            if( batchUploads == null )
                batchUploads = new BatchPhotoUploads(photos);
            else{
                for( SelectedPhoto photo : photos )
                    batchUploads.addPhoto(photo);
            }

            BatchPhotoUploads uploads1 = batchUploads;
            // The list sent holds the earlier photos as well as the new ones, since the new ones
            // were appended above.
            if( batchUploads != null && uploads1.getPhotos().size() > 0 )
                intent.putParcelableArrayListExtra( "KEY_PHOTO_DATA_LIST", (ArrayList)batchUploads.getPhotos() );
        }

        // Computed after the append, so it is what remains once the new photos count: 3 held plus
        // 2 new gives 12 - 5 = 7.
        int maxPhotos = getRemainingPhotoCount();
        intent.putExtra("KEY_MAX_PHOTOS", maxPhotos );

        startActivity( intent );
    }


    protected void openImagePicker(){
        // TedPicker selects several gallery photos at once and needs the external storage permission
        BaseActivity activity = (BaseActivity)getActivity();
        // Without the permission, it asks for it with request code 4 and stops; under that code
        // onMessageEvent reopens the picker once the permission is granted.
        if( !activity.hasPermission( android.Manifest.permission.WRITE_EXTERNAL_STORAGE )) {
            activity.requestPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    4,
                    getString(R.string.write_external_storage_permission_message));
            return;
        }

        com.gun0912.tedpicker.Config builder = new com.gun0912.tedpicker.Config();
        builder.setToolbarTitleRes(R.string.picker_toolbar_title);
        builder.setSelectedTitleRes(R.string.custom_selected_title);
        builder.setNoImageTextRes(R.string.custom_no_image);
        // The user may choose between 1 and the remaining count, and the picker's own camera is
        // turned off.
        builder.setSelectionLimit(getRemainingPhotoCount());
        builder.setGridHorizontalSpacing(R.dimen.my_picker_grid_horizontal_spacing);
        builder.setGridVerticalSpacing(R.dimen.my_picker_grid_vertical_spacing);
        builder.setShowSelectedCloseButton(true);
        builder.setSelectedCloseImage(R.drawable.close_circle);
        builder.setCameraEnabled(false);
        builder.setSelectedCloseImageWidth(R.dimen.my_picker_close_image_width);
        builder.setSelectedCloseImageHeight(R.dimen.my_picker_close_image_height);
        builder.setSelectedCloseImageMargin(R.dimen.my_picker_close_image_margin);
        builder.setShowLimitMessage(true);
        builder.setLimitMessageRes(R.string.custom_max_count_msg);
        builder.setSelectionMin(1);
        builder.setSelectionMinErrorRes(R.string.multi_no_photo_error);


        ImagePickerActivity.setConfig(builder);
        // The chosen URIs come back in onActivityResult under code 13.
        startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), 13);
    }

    // Returns the number of photos that can still be added, out of 12
    protected int getRemainingPhotoCount(){
        // Example: 5 photos held gives 7, and 12 or more gives 0, so the result stays between 0
        // and 12.
        int x = 0;
        BatchPhotoUploads uploads = batchUploads;
        if( uploads != null && uploads.getPhotos().size() > 0 )
            x = batchUploads.getPhotos().size();

        if( x < 12 )
            return 12 - x;
        else
            return 0;
    }

    /**
     * Replaces the batch and redraws the slots.
     */
    public void setBatchUploads(BatchPhotoUploads uploads) {
        batchUploads = uploads;
        refreshGrid();
    }

    private void refreshGrid(){
        PhotoSlotManager slotManager = photoSlotManager;
        BatchPhotoUploads uploads = batchUploads;

        // When the slots are not built yet or there is no batch, nothing is drawn and only a
        // warning is logged.
        if( slotManager != null && uploads != null ){
            slotManager.showPhotos(uploads);
        }else{
            Logger.w(TAG, "refreshGrid - populateImageGrid failed since mImageGrid or mBatchPhotoUploads is null");
        }
    }


    // Refuses the camera once the photo limit is reached
    @Override
    protected void launchCamera() {
        // The limit blocks the camera only while the photo-limit flag is on; otherwise the
        // parent's camera starts even with 12 photos.
        if( getRemainingPhotoCount() <= 0 && FeatureFlags.isPhotoLimitEnforced()){
            Toast.makeText( getActivity(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
        }else
            super.launchCamera();
    }

    // Handles the multi-photo camera selection
    protected void takeCameraPhoto(){
        // When the limit is enforced and reached, a toast is shown; otherwise launchCamera runs,
        // and it checks the limit again.
        if( getRemainingPhotoCount() <= 0  && FeatureFlags.isPhotoLimitEnforced()){
            if( getRemainingPhotoCount() == 0 )
                Toast.makeText( getActivity(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
            else
                startBatchPhotoUploadEditor(new ArrayList<>(), 2);
        }else{
            launchCamera();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the batch saved under BATCH_PHOTO_UPLOADS; this runs before onCreateView, so
        // initPhotoGrid sees it.
        if (savedInstanceState != null && savedInstanceState.containsKey("BATCH_PHOTO_UPLOADS")) {
            batchUploads = savedInstanceState.getParcelable("BATCH_PHOTO_UPLOADS");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PermissionResultEvent event) {
        // Only a granted first permission is acted on: codes 1 and 2 resume the camera, 4 the
        // gallery picker, and others do nothing. The sticky event is removed only in this case, so
        // a denial stays posted.
        if( event.getGrantResults().length > 0 && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED ){
            switch( event.getRequestCode() ){
                case 1:
                case 2:
                    takeCameraPhoto();
                    break;

                case 4:
                    openImagePicker();
                    break;
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    protected void onDialogChoice(int id) {
        // Choice -1 goes to the parent until the primary is uploaded; after that it opens the
        // multi-photo gallery picker.
        if (id == -1) {
            if (!isPrimaryUploaded()) {
                super.onDialogChoice(id);
            } else {
                selectGalleryPhotos();
            }
        } else {
            super.onDialogChoice(id);
        }
    }
    /*---------------------------------------------------------------------*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 13 is the picker result; its image_uris list goes to the editor as gallery photos,
        // type 0.
        if( requestCode == 13 && resultCode == android.app.Activity.RESULT_OK ) {
            java.util.ArrayList<android.net.Uri> image_uris = data.getParcelableArrayListExtra("image_uris");

            startBatchPhotoUploadEditor(image_uris, 0);

        } else if((requestCode == 50 || requestCode == 55) && resultCode == android.app.Activity.RESULT_OK) {

            // Codes 50 and 55 are camera results; the photo is expected under getPhotoName() at
            // the root of external storage.
            String filePath = android.os.Environment.getExternalStorageDirectory() + java.io.File.separator + getPhotoName();
            Logger.d(TAG, "From camera: " + filePath);
            File file = new File(filePath);

            // when the camera left no file, save the bitmap from the result extras to disk
            if( !file.exists() ) {
                // Checking if intent is null and also bundle is null
                if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                    android.os.Bundle extras = data.getExtras();
                    android.graphics.Bitmap selectedImage = (android.graphics.Bitmap) extras.get("data");
                    Logger.d(TAG, "image: " + selectedImage + " " + selectedImage.getWidth() + "x" + selectedImage.getHeight());
                    // Writes the result's data bitmap as a JPEG at quality 100 to the expected
                    // path. A write failure is only logged, and the code goes on with whatever
                    // file exists.
                    try (java.io.FileOutputStream out = new java.io.FileOutputStream(filePath)) {
                        selectedImage.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e) {
                        Logger.e(TAG, "Camera create bitmap from data exception: " + e);
                    }

                    file = new java.io.File(filePath);
                    Logger.d(TAG, "retry exists: " + file.exists());
                } else {
                    //Close activity
                    getActivity().finish();
                    return;
                }
            }

            // Once the primary is uploaded, a code 50 photo joins the batch through the editor as
            // a camera photo, type 2. Code 55, or any photo taken before the primary is uploaded,
            // goes to handleUriFromCameraOrGallery.
            if( isPrimaryUploaded() && requestCode != 55 ){
                java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
                uris.add(android.net.Uri.fromFile(file));
                startBatchPhotoUploadEditor(uris, 2);

            }else {
                android.net.Uri photoUri = android.net.Uri.fromFile(file);
                handleUriFromCameraOrGallery(photoUri, true);
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);

    }

    // Uploads the photos to the server as a batch
    public void uploadBatchPhotos(BatchPhotoUploads uploads){
        // Hands the whole batch and the numeric profile id to PhotoUploadService, then completes
        // the step at once without waiting for the service.
        NewOnboardingActivity activity = getOnboardingActivity();
        Intent intent = new Intent(getActivity(), PhotoUploadService.class); // Build the intent for the service
        intent.putExtra("photos", uploads);
        intent.putExtra("profileId", CurrentUser.getNumericProfileId());
        intent.putExtra("dont_send_progress_event", false);
        activity.startService(intent);

        completePhotoStep();
    }

    @Override
    protected void onUploadSucceeded() {
        // A successful primary upload moves the screen to the extra-photo phase.
        showMorePhotosGrid();
        disableProfileClick();
    }
    /**
     * The layout inflated in onCreateView; a subclass may override this to supply another layout
     * with the same view ids.
     */
    protected int getLayoutId() {
        return com.zentafen.swipe.R.layout.fragment_newonboarding_multi_photo_upload;
    }
}
