/*
 * Holds the state of a photo caption and crop screen as LiveData for the view to observe, and
 * turns user actions into ProfileState values posted on navigation. captionLength follows
 * captionText through a MediatorLiveData. onCropDone works in two steps: the first call requests a
 * crop and the second confirms it. keepOpen decides whether entering a caption or cancelling ends
 * the screen.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData
import com.zentafen.matchlocal.util.Analytics

class PhotoCaptionViewModel: ViewModel() {
    /**
     * Must be assigned before onCaptionChanged receives non-blank text, because that call reads
     * it.
     */
    lateinit var photoData: PhotoData
    private var keepOpen: Boolean = false
    var index: Int = 0
    private var initialLength = 0

    val captionText: MutableLiveData<String> = MutableLiveData()
    val captionLength: MediatorLiveData<Int> = MediatorLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    var cropDone: MutableLiveData<Boolean> = MutableLiveData()
    var captionEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val navigation: MutableLiveData<ProfileState> = MutableLiveData()


    init {
        loading.value = false
        cropDone.value = false
        captionEnabled.value = false
        captionLength.value = initialLength
        // Each new captionText value replaces the length, so "hello" gives 5; until the first
        // value arrives it stays 0.
        captionLength.addSource(captionText) {
            captionLength.value = it.length
        }
    }

    /**
     * True keeps the screen open after a caption is entered, and lets a cancel finish it.
     */
    fun setKeepOpen(keepOpen: Boolean) {
        this.keepOpen = keepOpen
    }

    fun onCaptionChanged(captionText: String) {
        if (captionText.isNotBlank()) {
            this.photoData = this.photoData.copy(caption = captionText)
            if(!keepOpen)
                // postValue delivers later on the main thread, while loading below is set at once.
                navigation.postValue(CaptionEnteredState)
        }
        loading.value = false
    }

    fun onCropDone() {
        // With captions enabled, the first call posts CropRequestedState and sets cropDone. The
        // next call logs the analytics event and posts CropDoneState. With captions disabled, the
        // first step does nothing.
        when (cropDone.value) {
            true -> {
                Analytics.trackEvent("_Android_onboarding_photoupload_Crop_Done_tapped")
                navigation.postValue(CropDoneState)
            }
            false -> {
                if (captionEnabled.value == true) {
                    navigation.postValue(CropRequestedState)
                    cropDone.value = true
                }
            }
            null -> {}
        }

    }

    fun onCaptionCancelled() {
        // Marks loading in both modes, but only keep-open mode navigates away.
        loading.value = true
        if(keepOpen)
            navigation.postValue(FinishedState)
    }

}
