/*
 * Runs the onboarding step for the primary profile photo, routing user taps through a
 * PhotoSelectionController and a PhotoSelectionViewModel shared with the host activity. onCreate
 * must run first, because it builds the controller and the view model that the click listeners and
 * observers rely on. The controller calls back into launchIntentForResult and launchPhotoCrop, and
 * the crop result comes back here under requestCode. That cropped photo is then added to the view
 * model and handed to PhotoUploadServiceV2. Any other activity result is passed back to the
 * controller.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.appbase.BaseActivity as MatchActivity
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.events.ProfileSubmittedRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.photos.controller.PhotoSelectionController
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoCropAndCaptionActivity
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.services.PhotoUploadServiceV2
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.fragment_onboarding_primary_photo_upload_v2.*
import org.greenrobot.eventbus.EventBus

/**
 * A fragment with controls for uploading one (primary) photo during onboarding.
 */
class OnboardingPrimaryPhotoFragmentV2 : BaseOnboardingFragment(), PhotoSelectionController.PhotoSelectionCallbacks {

    private lateinit var photoSelectionController: PhotoSelectionController
    private lateinit var viewModel: PhotoSelectionViewModel
    /**
     * Marks results coming from PhotoCropAndCaptionActivity, so it must differ from any code the
     * controller passes to launchIntentForResult; otherwise onActivityResult would send that
     * result down the crop path.
     */
    private val requestCode = 999

    override fun getFragmentActivity(): Fragment = self

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        photoSelectionController = PhotoSelectionController(this)

        // Scoping the view model to the host activity lets this fragment share the photo list and
        // permission events with other fragments of the same activity; with no activity attached,
        // creation fails here.
        viewModel = activity?.let {
            ViewModelProviders.of(it).get(PhotoSelectionViewModel::class.java)
        } ?: throw Exception("Host activity needs to provide NewOnboardingViewModel.")

        // Both observers act only when the event is granted and tagged PrimaryPhoto, so permission
        // requests made for the photo grid do not open a camera or gallery from this fragment.
        viewModel.cameraPermissionEvent.observe(this, Observer { event ->
            if (event.isGranted && event.requestedBy == PhotoSelectionViewModel.PhotoRequester.PrimaryPhoto) {
                Logger.debug(TAG, "Launching camera from primary photo fragment.")
                photoSelectionController.selectPhotoSource(PhotoSelectionController.PhotoSource.CAMERA)
            }
        })
        viewModel.galleryPermissionEvent.observe(this, Observer { event ->
            if (event.isGranted && event.requestedBy == PhotoSelectionViewModel.PhotoRequester.PrimaryPhoto) {
                Logger.debug(TAG, "Launching gallery from primary photo fragment.")
                photoSelectionController.selectPhotoSource(PhotoSelectionController.PhotoSource.GALLERY)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateLayout(inflater, container, R.layout.fragment_onboarding_primary_photo_upload_v2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The placeholder and the add button open the same options, but only the button is tracked
        // in analytics.
        placeholderImageView.setOnClickListener {
            photoSelectionController.showAddPhotoOptions(activity)
        }

        addPhotoButton.setOnClickListener {
            Analytics.track("_Android_onboarding_photoupload_Primary_Add_tapped")

            photoSelectionController.showAddPhotoOptions(activity)
        }

        // Facebook skips the options chooser and goes straight to that source.
        facebook_button.setOnClickListener {
            photoSelectionController.selectPhotoSource(PhotoSelectionController.PhotoSource.FACEBOOK)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Runs on every change to visible, so the page view and ProfileSubmittedRequestEvent are
        // sent each time the step is shown, not just once.
        if (visible) {
            Analytics.trackPageView("_Android_onboarding_photoupload_Primary_viewed")
            EventBus.getDefault().post(ProfileSubmittedRequestEvent())
        }
    }

    override fun onActivityResult(requestedCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestedCode, resultCode, intent)

        if (requestedCode == requestCode) {
            var photoData: PhotoData? = null
            // Extras are read only when both the intent and its extras are non-null, so the `!!`
            // below cannot fail.
            if (intent != null && intent.extras != null) {
                val extras = intent.extras
                photoData = extras!!.getParcelable("KEY_DATA")
            }

            // The photo is stored in the view model before the upload starts, so the list updates
            // even if the upload cannot be started for lack of an activity.
            if (photoData != null) {
                viewModel.addPhoto(photoData)
                startPhotoUpload(photoData)
            } else {
                Logger.warn(TAG, "Cropping activity returned a null PhotoData - " +
                        "unable to save.")
            }
        } else {
            photoSelectionController.handleActivityResult(requestedCode, resultCode, intent)
        }
    }

    override fun launchIntentForResult(intent: Intent, code: Int) {
        startActivityForResult(intent, code)
    }

    /**
     * Puts the photo under "KEY_DATA", the same key onActivityResult reads the cropped result
     * from.
     */
    override fun launchPhotoCrop(photoData: PhotoData) {
        val intent = Intent(context, PhotoCropAndCaptionActivity::class.java)
        intent.putExtra("KEY_DATA", photoData)
        startActivityForResult(intent, requestCode)
    }

    override fun getMatchActivity(): MatchActivity {
        // TODO:  I'm not sure what we should do if activity is null.
        return activity as MatchActivity
    }

    val self: OnboardingPrimaryPhotoFragmentV2
        get() = this

    /**
     * Starts the photo upload process.
     */
    private fun startPhotoUpload(processedPhotoData: PhotoData) {
        // With no activity attached, nothing is enqueued and onUploadStarted is not called,
        // although the photo remains in the view model.
        activity?.let {
            enqueuePhotoUpload(it, processedPhotoData)
            onUploadStarted()
        } ?: Logger.warn(TAG,
                "Activity reference is null, unable to start photo upload " + "process.")
    }

    /**
     * Adds a single [PhotoData] upload to the queue.
     */
    private fun enqueuePhotoUpload(activity: FragmentActivity, processedPhotoData: PhotoData) {
        val vipUploadIntent = Intent(activity, PhotoUploadServiceV2::class.java)
        val photoDataArrayList = arrayListOf<PhotoData>()
        // A photo without a uri is not added, so the list stays empty and the service is not
        // started.
        processedPhotoData.let {
            if (it.uri != null) {
                photoDataArrayList.add(it)
                Logger.debug(TAG, "onboarding photo upload: $it")
            }
        }
        if (!photoDataArrayList.isEmpty()) {
            vipUploadIntent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", photoDataArrayList)
            // The upload is tagged with the current user's profile id, and progress events stay
            // enabled.
            vipUploadIntent.putExtra("profileId", CurrentUser.getProfileId())
            vipUploadIntent.putExtra("dont_send_progress_event", false)
            activity.startService(vipUploadIntent)
        }
    }

    companion object {
        private val TAG = OnboardingPrimaryPhotoFragmentV2::class.java.simpleName

        @JvmStatic
        fun newInstance(position: Int): OnboardingPrimaryPhotoFragmentV2 {
            val result = OnboardingPrimaryPhotoFragmentV2()
            result.position = position
            return result
        }
    }
}
