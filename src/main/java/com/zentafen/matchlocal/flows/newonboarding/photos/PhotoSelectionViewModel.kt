/*
 * Holds a six-slot photo list and the camera and gallery permission events for onboarding, shared
 * by the fragments of one activity. Each change to the list is published as a new PhotoChangeEvent
 * that carries the same list along with the changed position. photoCount tracks how many slots are
 * filled, so additions always fill the next free slot in order. Each permission event carries the
 * requester tag set beforehand, so only the matching screen reacts to it.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.logging.Logger

class PhotoSelectionViewModel : ViewModel() {

    enum class PhotoRequester {
        PrimaryPhoto,
        PhotoGrid
    }

    val photos = MutableLiveData<PhotoChangeEvent>()
    val cameraPermissionEvent = MutableLiveData<PermissionsEvent>()
    val galleryPermissionEvent = MutableLiveData<PermissionsEvent>()
    /**
     * Callers set these before calling requestCameraPermission or requestGalleryPermission; the
     * value is copied into the event.
     */
    var cameraRequester: PhotoRequester = PhotoRequester.PrimaryPhoto
    var galleryRequester: PhotoRequester = PhotoRequester.PrimaryPhoto
    /**
     * Counts filled slots and is also the index of the next free slot.
     */
    private var photoCount: Int = 0

    init {
        // Starts with six empty slots numbered 1 to 6, with slot 1 marked as primary.
        photos.value = PhotoChangeEvent(list = arrayListOf(
                PhotoData(slotNumber = 1, isPrimary = true),
                PhotoData(slotNumber = 2),
                PhotoData(slotNumber = 3),
                PhotoData(slotNumber = 4),
                PhotoData(slotNumber = 5),
                PhotoData(slotNumber = 6)))
    }

    fun getPhotoList(): ArrayList<PhotoData>? {
        return photos.value?.let { return it.list }
    }

    fun addPhoto(photoData: PhotoData) {
        photos.value?.let {
            it.list?.let { list ->
                val i = photoCount + 1
                val primary = i == 1
                // With photoCount 0, the copy gets slot 1 and is primary and is written at index
                // 0; the next one gets slot 2, is not primary, and goes to index 1. Indexing needs
                // photoCount below the list size of six.
                val newPhotoData = photoData.copy(slotNumber = i, isPrimary = primary)
                list[photoCount] = newPhotoData
                photos.value = PhotoChangeEvent(position = photoCount, list = list)
                photoCount++
                return
            }
        }
        Logger.error(TAG, "Cannot update photo data because the list is not yet initialized.")
    }

    /**
     * Removes the photo at the given [index]. The first photo in the list will always be primary.
     */
    fun removePhoto(index: Int) {
        photos.value?.let {
            it.list?.let { list ->
                list.removeAt(index)
                list.add(PhotoData(slotNumber = 6, isPrimary = false))
                for (i in index until list.size) {
                    list[i] = list[i].copy(slotNumber = i + 1)
                }
                // The first photo is always primary
                if (index == 0) {
                    val oldPhoto = list[0]
                    val newPhoto = oldPhoto.copy(isPrimary = true)
                    list[0] = newPhoto
                }
                photos.value = PhotoChangeEvent(removal = true, position = index, list = list)
                // Decremented on every removal, whether or not the removed slot held a photo.
                photoCount--
                return
            }
        }
        Logger.error(TAG, "Cannot remove photo data because the list is not yet initialized.")
    }

    fun requestCameraPermission() {
        // Always posts isGranted = true; the observers then filter by requester.
        cameraPermissionEvent.value = PermissionsEvent(true, cameraRequester)
    }

    fun requestGalleryPermission() {
        galleryPermissionEvent.value = PermissionsEvent(true, galleryRequester)
    }

    /**
     * A position of -1 means no slot changed, as in the initial event.
     */
    data class PhotoChangeEvent(val removal: Boolean = false, val position: Int = -1, val list: ArrayList<PhotoData>)

    data class PermissionsEvent(val isGranted: Boolean, val requestedBy: PhotoRequester)

    companion object {
        private val TAG = PhotoSelectionViewModel::class.java.simpleName
    }
}
