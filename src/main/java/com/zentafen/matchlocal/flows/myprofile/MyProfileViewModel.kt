/*
 * Passes profile loads to the repository and exposes the repository's own profile LiveData, so
 * results reach observers through it and not as return values.
 */
package com.zentafen.matchlocal.flows.myprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.model.ProfileG4
import com.zentafen.matchlocal.flows.profile.data.ProfileRepository

class MyProfileViewModel(private val repository: ProfileRepository) : ViewModel() {

    /**
     * Fails with ClassCastException at construction if the repository's LiveData is not mutable.
     */
    var profile: MutableLiveData<ProfileG4> = repository.profile as MutableLiveData<ProfileG4>
        private set

    fun loadProfile(profileId: String) {
        repository.loadProfile(profileId, "")
    }
}
