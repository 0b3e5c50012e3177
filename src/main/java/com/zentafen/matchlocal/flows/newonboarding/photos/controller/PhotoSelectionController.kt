/*
 * Drives the primary-photo pick in onboarding. showAddPhotoOptions offers three sources, and
 * selectPhotoSource builds the matching intent and asks the page to start it with a request code
 * below. The page must pass the result back to handleActivityResult. Each accepted pick becomes a
 * PhotoData marked primary and tagged with its origin, then goes to launchPhotoCrop.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoOrigin
import java.io.File

/**
 * Gets the primary photo of onboarding: offers camera, gallery or Facebook, starts the chosen
 * picker through the page, and hands the picked picture on to be cropped and captioned.
 */
class PhotoSelectionController(private val callbacks: PhotoSelectionCallbacks) {

    /**
     * The declaration order must match the labels array in showAddPhotoOptions, because a tapped
     * row is mapped by index.
     */
    enum class PhotoSource { CAMERA, GALLERY, FACEBOOK }

    /** What the page does for the controller. */
    interface PhotoSelectionCallbacks {
        fun getFragmentActivity(): Fragment
        fun launchIntentForResult(intent: Intent, code: Int)
        fun launchPhotoCrop(photoData: PhotoData)
        fun getMatchActivity(): BaseActivity
    }

    /**
     * Set when the camera is launched and read when its result arrives. If it is null at that
     * point, the camera result yields nothing.
     */
    private var cameraFile: File? = null

    /** Asks where the photo should come from. */
    fun showAddPhotoOptions(activity: FragmentActivity?) {
        // A missing or finishing activity cannot host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing) return
        // Row 0 is CAMERA, 1 is GALLERY and 2 is FACEBOOK, matching the label order.
        val sources = PhotoSource.values()
        val labels = arrayOf("Take a photo", "Choose from gallery", "Import from Facebook")
        AlertDialog.Builder(activity)
            .setTitle("Add a photo")
            .setItems(labels) { _, which -> selectPhotoSource(sources[which]) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Starts the picker of the given source. */
    fun selectPhotoSource(source: PhotoSource) {
        // With no context, for example when the fragment is detached, no picker starts.
        val context = callbacks.getFragmentActivity().context ?: return
        when (source) {
            PhotoSource.CAMERA -> {
                // The timestamp gives each capture a new file in the app's cache directory.
                val file = File(context.cacheDir, "onboarding_camera_${System.currentTimeMillis()}.jpg")
                cameraFile = file
                // FileProvider requires AUTHORITY to match a provider declared for the app, and
                // the file must lie under that provider's configured paths; otherwise this call
                // throws.
                val output = FileProvider.getUriForFile(context, AUTHORITY, file)
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output)
                // The grants let the camera app write the picture to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                callbacks.launchIntentForResult(intent, REQUEST_CAMERA)
            }
            PhotoSource.GALLERY -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                // A null chooser title leaves the system's default title.
                callbacks.launchIntentForResult(Intent.createChooser(intent, null), REQUEST_GALLERY)
            }
            PhotoSource.FACEBOOK -> {
                val intent = Intent(context, FacebookPhotoAlbumsActivity::class.java)
                // Limits the album screen to one photo.
                intent.putExtra("max_photos_key", 1)
                // one primary photo: the album screen's single pick, answered as "photoUrl"
                intent.putExtra("override_multi", true)
                callbacks.launchIntentForResult(intent, REQUEST_FACEBOOK)
            }
        }
    }

    /** Takes the picked picture from a picker's result and sends it to be cropped. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelled or failed pickers produce no photo and no crop.
        if (resultCode != Activity.RESULT_OK) return
        val picked: PhotoData? = when (requestCode) {
            // The camera writes to the file that was set up at launch, so the file URI is used
            // rather than anything in the result intent.
            REQUEST_CAMERA -> cameraFile?.let { PhotoData(uri = Uri.fromFile(it), isPrimary = true, origin = PhotoOrigin.CAMERA) }
            REQUEST_GALLERY -> intent?.data?.let { PhotoData(uri = it, isPrimary = true, origin = PhotoOrigin.GALLERY) }
            // The Facebook screen returns a URL string, which is parsed into the PhotoData's uri.
            REQUEST_FACEBOOK -> intent?.getStringExtra("photoUrl")?.let {
                PhotoData(uri = Uri.parse(it), isPrimary = true, origin = PhotoOrigin.FACEBOOK)
            }
            else -> null
        }
        // Unknown request codes and empty results leave picked null, so nothing is cropped.
        picked?.let { callbacks.launchPhotoCrop(it) }
    }

    companion object {
        const val AUTHORITY = "com.zentafen.swipe.provider"
        /**
         * These codes differ from the grid controller's 3201 and 3202, so results from the two
         * controllers never match each other's branches.
         */
        const val REQUEST_CAMERA = 3101
        const val REQUEST_GALLERY = 3102
        const val REQUEST_FACEBOOK = 3103
    }
}
