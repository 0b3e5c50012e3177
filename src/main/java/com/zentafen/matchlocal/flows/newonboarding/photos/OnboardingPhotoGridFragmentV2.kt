/*
 * Shows an onboarding grid of photos kept in an activity-scoped NewOnboardingViewModel, where the
 * user adds, crops and captions, removes and uploads photos. Tapping add marks the grid as the
 * requester and opens a source dialog through PhotoSelectionController. A granted camera or
 * gallery permission event then launches that source. A picked photo goes to
 * PhotoCropAndCaptionActivity, and its result is added to the view model, whose photos LiveData
 * refreshes the adapter and the continue button. Continue sends the photos not yet uploaded to
 * PhotoUploadServiceV2.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.zentafen.matchlocal.appbase.BaseActivity as MatchActivity
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.flows.newonboarding.photos.grid.PhotoGridClickListener
import com.zentafen.matchlocal.flows.newonboarding.photos.grid.PhotoUploadGridAdapter
import com.zentafen.matchlocal.flows.newonboarding.photos.selection.PhotoSelectionController
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoCropAndCaptionActivity
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.services.PhotoUploadServiceV2
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.fragment_onboarding_photo_grid_v2.*

class OnboardingPhotoGridFragmentV2 : BaseOnboardingFragment(), PhotoSelectionController.PhotoSelectionCallbacks,
    PhotoGridClickListener {

    // These are assigned in onActivityCreated, which runs after onViewCreated, so
    // photosRecyclerView already exists when the adapter is attached. Reading them earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var photoSelectionController: PhotoSelectionController
    private lateinit var viewModel: NewOnboardingViewModel
    private lateinit var adapter: PhotoUploadGridAdapter

    companion object {
        fun getTag(): String {
            return TAG
        }

        private val TAG: String = OnboardingPhotoGridFragmentV2::class.java.simpleName
        @JvmStatic
        fun newInstance(requestCode: Int): OnboardingPhotoGridFragmentV2 {
            val frag = OnboardingPhotoGridFragmentV2()
            // Sets the requestCode property that this class inherits, so the code travels with the
            // instance.
            frag.requestCode = requestCode
            return frag
        }

    }

    // Request code for the crop-and-caption screen started from onPhotoSelected
    private val photoCropRequestCode: Int = 999

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        photoSelectionController = PhotoSelectionController(this)
        if (activity != null) {
            // Scoping the view model to the activity lets every fragment of that activity share
            // the same photo list and permission events.
            viewModel = ViewModelProviders.of(activity!!).get(NewOnboardingViewModel::class.java)
                ?: throw Exception("Host activity needs to provide NewOnboardingViewModel.")

            setupRecyclerView()

            // The observer is tied to this fragment's lifecycle. An event with a null list is only
            // logged, so the adapter and button keep their last state.
            viewModel.photos.observe(this, Observer { changeEvent ->
                if (changeEvent?.list == null) {
                    Logger.warn(TAG, "List of photos is null.")
                    return@Observer
                }
                Logger.debug(TAG, "change event: $changeEvent")
                adapter.onPhotoChanged(changeEvent)
                updateContinueButton(changeEvent.list)
            })

            viewModel.cameraPermissionEvent.observe(this, Observer { permissionEvent ->
                if (permissionEvent!!.isGranted && permissionEvent.requestedBy == NewOnboardingViewModel.PhotoRequester.PhotoGrid) {
                    Logger.debug(TAG, "Launching camera from photo grid fragment.")
                    photoSelectionController.launchSource(PhotoSelectionController.PhotoSource.CAMERA)
                }
            })

            viewModel.galleryPermissionEvent.observe(this, Observer { permissionEvent ->
                if (permissionEvent!!.isGranted && permissionEvent.requestedBy == NewOnboardingViewModel.PhotoRequester.PhotoGrid) {
                    Logger.debug(TAG, "Launching gallery from photo grid fragment.")
                    photoSelectionController.launchSource(PhotoSelectionController.PhotoSource.GALLERY)
                }
            })
        } else {
            throw Exception("Host activity needs to provide NewOnboardingViewModel.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateLayout(inflater, container, R.layout.fragment_onboarding_photo_grid_v2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        photosRecyclerView.setHasFixedSize(true)
        // Lays the photos out in three columns.
        photosRecyclerView.layoutManager = GridLayoutManager(context, 3)
        continueButton.setOnClickListener{
            Analytics.track("_Android_onboarding_photoupload_AddFive_Continue_tapped")
           startPhotoUpload()
        }
        // The skip behaviour comes from handleSkip in the base fragment.
        skip.setOnClickListener{
            Analytics.track("_Android_onboarding_photoupload_mulitple_skipped")
            handleSkip()
        }
        Analytics.trackView("_Android_onboarding_photoupload_AddFive_viewed")
    }

    private fun setupRecyclerView() {
        adapter = PhotoUploadGridAdapter(this)
        photosRecyclerView.adapter = adapter
        photosRecyclerView.isNestedScrollingEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Crop-and-caption results are handled here and stop early. Every other result goes to the
        // selection controller, which started the camera or gallery intents.
        if(requestCode == photoCropRequestCode){
            val data = data?.extras?.getParcelable<PhotoData>("KEY_DATA")
            // If the returned intent has no PhotoData under "KEY_DATA", nothing is added.
            data?.let { viewModel.addPhoto(it) }
            return
        }

        photoSelectionController.handleActivityResult(requestCode, resultCode, data)

    }

    override fun onAddClicked() {
        Analytics.track("_Android_onboarding_photoupload_AddFive_Add_tapped")
        // Both requesters are set because the user has not chosen a source yet. Whichever
        // permission event follows is then recognised as coming from the grid.
        viewModel.cameraRequester = NewOnboardingViewModel.PhotoRequester.PhotoGrid
        viewModel.galleryRequester = NewOnboardingViewModel.PhotoRequester.PhotoGrid
        photoSelectionController.showPhotoSourceDialog(activity)
    }

    override fun onRemoveClicked(position: Int) {
        viewModel.removePhoto(position)
    }

    // These overrides give the base class and controller a fragment and host activity to work
    // with. The matchActivity cast throws ClassCastException if the host is not a BaseActivity.
    override val fragment: OnboardingPhotoGridFragmentV2
        get() = this

    // The controller starts its intents through this fragment, so their results arrive in
    // onActivityResult above.
    override fun launchActivityForResult(intent: Intent, requestCode: Int) {
        this.startActivityForResult(intent, requestCode)
    }

    override fun onPhotoSelected(photoData: PhotoData) {
        // Without a list in the view model, the selection is dropped silently.
        val photoList = viewModel.photoList ?: return
        // Duplicates are matched by id. Picking a photo already in the grid shows a toast and does
        // not open the crop screen.
        if (photoList.any { it.id == photoData.id }) {
            Toast.makeText(context, "You've already selected that photo.", Toast.LENGTH_LONG)
                .show()
            Logger.info( TAG, "This photo has already been selected.")
            return
        }
        val intent = Intent(context, PhotoCropAndCaptionActivity::class.java)
        intent.putExtra("KEY_DATA", photoData)
        startActivityForResult(intent, photoCropRequestCode)
    }

    override val matchActivity: MatchActivity
        get() = activity as MatchActivity

    private fun updateContinueButton(list: ArrayList<PhotoData>) {
        // The button turns on when at least one photo has a non-empty uri and is not marked
        // uploaded, and a null uploaded counts as not uploaded. Example: a list with one photo
        // where uploaded is true and one photo with Uri.EMPTY leaves the button disabled.
        val enable = list.any { it.uri != null && it.uri != Uri.EMPTY && it.uploaded != true }
        continueButton.isEnabled = enable
    }

    private fun startPhotoUpload() {
        val photoList = viewModel.photoList
        if (photoList == null) {
            Logger.error(TAG, "Photo list is null, unable to start photo upload process.")
            return
        }

        activity?.let { activity ->
            startUploadService(activity, photoList)
            // onUploadStarted runs right after the service intent is sent, not when the upload
            // finishes.
            onUploadStarted()
        } ?: Logger.error(TAG, "Activity reference is null, unable to start photo upload process.")
    }

    private fun startUploadService( activity: FragmentActivity,
                                   photoList: ArrayList<PhotoData>
    ) {
        val intent = Intent(activity, PhotoUploadServiceV2::class.java)
        val photoDataList = arrayListOf<PhotoData>()

        // Keeps photos with a non-null uri whose uploaded flag is not true. Example: three photos
        // with one already uploaded puts two photos in the list.
        for (photo in photoList) {
            if (photo.uri != null && photo.uploaded != true) {
                photoDataList.add(photo)
                Logger.debug(TAG, "onboarding photo upload: $photo")
            }
        }

        // The service starts whenever the view model's list is non-empty. The intent carries the
        // filtered list, the numeric profile id and false under "dont_send_progress_event".
        if (photoList.isNotEmpty()) {
            intent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", photoDataList)
            intent.putExtra("profileId", CurrentUser.getNumericProfileId())
            intent.putExtra("dont_send_progress_event", false)
            activity.startService(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
