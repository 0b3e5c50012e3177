/*
 * Exposes the repository's mutable status and profile fields as read-only LiveData and passes UI
 * requests on to the repository. The view model itself holds no state beyond those references.
 * Factory builds a fresh repository for each view model from an encrypted user ID and a tracking
 * ID.
 */
package com.zentafen.matchlocal.flows.profile.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.networklib.model.UserProfile
import com.zentafen.matchlocal.flows.newdiscover.model.NetworkStatus
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver

class ProfileViewModel(application: Application, private val profileRepository: ProfileRepository) : AndroidViewModel(application) {

    /**
     * These reference the repository's own objects, so every value the repository posts reaches
     * observers of these fields.
     */
    val profileData: LiveData<UserProfile> = profileRepository.profileData
    val profileStatus: LiveData<NetworkStatus> = profileRepository.profileStatus
    val searchStatus: LiveData<NetworkStatus> = profileRepository.searchStatus
    val secondSearchStatus: LiveData<NetworkStatus> = profileRepository.secondSearchStatus
    val matchStatus: LiveData<NetworkStatus> = profileRepository.matchStatus
    val unblockStatus: LiveData<NetworkStatus> = profileRepository.unblockStatus

    fun loadProfile() {
        // Resolves the distance unit from the application context at call time, so a locale change
        // takes effect on the next load.
        val distanceUnit = DistanceUnitResolver.unitForLocale(getApplication<Application>().applicationContext).ordinal
        profileRepository.loadProfile(distanceUnit)
    }

    fun loadSearch() = profileRepository.loadSearch()
    fun loadSearchResults() = profileRepository.loadSearchResults()
    fun loadMatchStatus() = profileRepository.loadMatchStatus()
    fun removeProfile() = profileRepository.removeProfile()

    class Factory(
        private val application: Application,
        private val encryptedUserID: String,
        private val trackingId: String
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val repository = ProfileRepository(encryptedUserID, trackingId)
            return ProfileViewModel(application, repository) as T
        }
    }
}
