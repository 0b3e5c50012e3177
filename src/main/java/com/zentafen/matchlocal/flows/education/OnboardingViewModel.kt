/*
 * Passes every onboarding request from the UI straight to OnboardingRepository and keeps no state
 * of its own. The load, search and update calls return nothing. Their results reach the UI only
 * through the LiveData objects handed out by the getters. These are the repository's own
 * instances, so an observer sees whatever the repository later posts. The two search methods
 * differ only in the mode number they pass to the repository's education search.
 */
package com.zentafen.matchlocal.flows.education

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.response.SeekGenderProfileResponse
import com.zentafen.android.networklib.model.search.EducationSearchResults
import com.zentafen.android.networklib.model.search.SchoolSearchResults
import com.zentafen.matchlocal.viewmodel.OnboardingRepository

class OnboardingViewModel(private val repository: OnboardingRepository) : ViewModel() {

    fun loadSeekGenderProfile() {
        repository.fetchSeekGenderProfile()
    }


    fun searchWithFirstMode(query: String) {
        repository.searchEducation(query, OnboardingViewModel.searchModeFirst)
    }

    fun searchWithSecondMode(query: String) {
        repository.searchEducation(query, OnboardingViewModel.searchModeSecond)
    }

    fun getProfileResult(): MutableLiveData<SeekGenderProfileResponse> {
        return repository.profileResult
    }

    fun setEducationLevel(educationLevel: String) {
        repository.setEducationLevel(educationLevel)
    }

    fun loadSelfUser() {
        repository.loadSelfUser()
    }

    fun getUserLiveData(): MutableLiveData<CurrentUser> {
        return repository.getUserLiveData()
    }

    fun getSearchResultsLiveData(): MutableLiveData<SchoolSearchResults> {
        return repository.getSearchResultsLiveData()
    }

    fun getEducationSearchResults(): MutableLiveData<EducationSearchResults> {
        return repository.getEducationSearchResults()
    }

    fun getEducationLevel(): String {
        return repository.getEducationLevel()
    }

    fun searchSchools(query: String) {
        return repository.searchSchools(query)
    }

    fun updateSelfProfile(userId: String, profileKey: String, profileValue: Int?) {
        repository.updateSelfProfile(userId, profileKey, profileValue)
    }

    fun postUserSchool(schoolId: Int, entityId: Int) {
        repository.postUserSchool(schoolId, entityId)
    }

    /**
     * These are the mode numbers sent with education searches, 1 and 2. They are mutable fields
     * read at call time, so assigning a new value changes what every later searchWithFirstMode or
     * searchWithSecondMode call sends.
     */
    companion object {
        @JvmField
        var searchModeFirst = 1
        @JvmField
        var searchModeSecond = 2
    }
}
