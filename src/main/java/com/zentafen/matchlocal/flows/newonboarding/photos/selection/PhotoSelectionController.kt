/*
 * Drives the extra photos for the onboarding grid. showPhotoSourceDialog offers camera or gallery,
 * launchSource starts the matching intent through the page, and the page passes the result back to
 * handleActivityResult. Unlike the primary-photo controller, each accepted pick is a non-primary
 * PhotoData whose id is its URI string, and it goes straight to onPhotoSelected with no crop step.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos.selection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoOrigin
import java.io.File

/**
 * Gets more photos for the onboarding photo grid from the camera or the gallery, through the
 * page, and hands each picked picture to the page.
 */
class PhotoSelectionController(private val callbacks: PhotoSelectionCallbacks) {

    enum class PhotoSource { CAMERA, GALLERY }

    /** What the page does for the controller. */
    interface PhotoSelectionCallbacks {
        val fragment: Fragment
        val matchActivity: BaseActivity
        fun launchActivityForResult(intent: Intent, requestCode: Int)
        fun onPhotoSelected(photoData: PhotoData)
    }

    /**
     * Holds the camera's target file from launch until the result. If it is null then, the camera
     * result is dropped.
     */
    private var cameraFile: File? = null

    /** Asks whether to take a photo or pick one. */
    fun showPhotoSourceDialog(activity: FragmentActivity?) {
        if (activity == null || activity.isFinishing) return
        // Row 0 launches the camera and any other row launches the gallery.
        AlertDialog.Builder(activity)
            .setTitle("Add a photo")
            .setItems(arrayOf("Take a photo", "Choose from gallery")) { _, which ->
                launchSource(if (which == 0) PhotoSource.CAMERA else PhotoSource.GALLERY)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun launchSource(source: PhotoSource) {
        val context = callbacks.fragment.context ?: return
        when (source) {
            PhotoSource.CAMERA -> {
                // A fresh timestamped name per capture means two camera shots get different URIs,
                // and so different ids.
                val file = File(context.cacheDir, "onboarding_grid_${System.currentTimeMillis()}.jpg")
                cameraFile = file
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Needs the same FileProvider setup as the primary-photo controller: AUTHORITY
                // must match a declared provider that covers the cache file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AUTHORITY, file))
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                callbacks.launchActivityForResult(intent, REQUEST_CAMERA)
            }
            PhotoSource.GALLERY -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                callbacks.launchActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY)
            }
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled pickers add nothing.
        if (resultCode != Activity.RESULT_OK) return
        // A pick takes the id of the picture picked, so the page can refuse the same picture twice.
        val picked: PhotoData? = when (requestCode) {
            // The id and the uri come from the same file, so the id equals uri.toString().
            REQUEST_CAMERA -> cameraFile?.let { PhotoData(id = Uri.fromFile(it).toString(), uri = Uri.fromFile(it), origin = PhotoOrigin.CAMERA) }
            REQUEST_GALLERY -> data?.data?.let { PhotoData(id = it.toString(), uri = it, origin = PhotoOrigin.GALLERY) }
            else -> null
        }
        // Picking the same gallery URI twice gives two PhotoData with equal ids.
        picked?.let { callbacks.onPhotoSelected(it) }
    }

    companion object {
        const val AUTHORITY = "com.zentafen.swipe.provider"
        /**
         * These are separate from the primary-photo controller's codes, 3101 to 3103.
         */
        const val REQUEST_CAMERA = 3201
        const val REQUEST_GALLERY = 3202
    }
}
