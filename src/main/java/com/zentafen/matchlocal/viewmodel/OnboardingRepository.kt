/*
 * Runs onboarding network calls through OnboardingApi and holds their results for observers. The
 * profile and search calls build a new ApiCallback per request and, on success, publish the
 * response body with postValue, so publishing works from whatever thread the callback runs on.
 * Whichever search response arrives last replaces the earlier one in the same LiveData. School
 * posting and profile updates only log their outcome and publish nothing. The chosen education
 * level is a plain field kept only in memory.
 */
package com.zentafen.matchlocal.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.common.NetworkUtils
import com.zentafen.android.networklib.model.response.BaseResponse
import com.zentafen.android.networklib.model.response.SeekGenderProfileResponse
import com.zentafen.android.networklib.model.search.EducationSearchResults
import com.zentafen.android.networklib.model.search.SchoolSearchResults
import com.zentafen.matchlocal.callback.ApiCallback
import com.zentafen.matchlocal.cache.CurrentUserCache as CurrentUserProvider
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.net.request.OnboardingApi
import retrofit2.Response

class OnboardingRepository(private val networkDataSource: OnboardingApi) {
    /**
     * This stays unset until a seek-gender fetch succeeds, and a response with no body posts null.
     */
    val profileResult = MutableLiveData<SeekGenderProfileResponse>()
    val searchResults = MutableLiveData<SchoolSearchResults>()
    val educationResults = MutableLiveData<EducationSearchResults>()
    /**
     * This is empty until setEducationLevel is called and is never saved anywhere else.
     */
    private var educationLevel = ""

    /**
     * Unlike the LiveData fields above, this one is private and is reached through
     * getUserLiveData.
     */
    private val userLiveData = MutableLiveData<CurrentUser>()

    fun getUserLiveData(): MutableLiveData<CurrentUser> {
        return userLiveData
    }

    fun getSearchResultsLiveData(): MutableLiveData<SchoolSearchResults> {
        return searchResults
    }

    fun getEducationSearchResults(): MutableLiveData<EducationSearchResults> {
        return educationResults
    }

    fun getEducationLevel(): String {
        return educationLevel
    }

    fun loadSelfUser() {
        val currentUser = CurrentUserProvider.getCurrentUser()
        // setValue must run on the main thread, unlike the postValue calls below. The value is
        // whatever the cache holds at the moment of the call.
        userLiveData.setValue(currentUser)
    }

    fun fetchSeekGenderProfile() {
        val currentUser = CurrentUserProvider.getCurrentUser()
        val userId = NetworkUtils.getUserId()
        val selfSeekGender = NewOnboardingActivity.buildGenderCode(currentUser)

        val apiCallback: ApiCallback<SeekGenderProfileResponse> =
            object : ApiCallback<SeekGenderProfileResponse>() {
                // All three failure handlers do nothing, so on any error profileResult keeps its
                // previous value and observers get no update.
                override fun onNetworkError(throwable: Throwable) {
                }

                override fun onServerError(response: Response<SeekGenderProfileResponse>) {
                }

                override fun onClientError(response: Response<SeekGenderProfileResponse>) {
                }

                override fun onSuccess(response: Response<SeekGenderProfileResponse>) {
                    profileResult.postValue(response.body())
                }
            }

        this.networkDataSource.fetchSeekGenderProfile(apiCallback, userId, selfSeekGender)
    }

    fun searchSchools(query: String) {
        val apiCallback = object : ApiCallback<SchoolSearchResults>() {
            override fun onSuccess(response: Response<SchoolSearchResults>) {
                searchResults.postValue(response.body())
            }

            override fun onClientError(response: Response<SchoolSearchResults>) {
                Logger.d("TAG", "onClientError response.code() " + response.code())
            }

            override fun onServerError(response: Response<SchoolSearchResults>) {
                Logger.d("TAG", "onServerError response.code() " + response.code())
            }

            override fun onNetworkError(throwable: Throwable) {
                Logger.d("TAG", "onNetworkError response.code() " + throwable.toString())
            }
        }

        // Passes 50 as resultCount. Failures are only logged, leaving searchResults unchanged.
        networkDataSource.searchSchools(apiCallback, query, 50)
    }

    fun searchEducation(query: String, searchMode: Int) {
        val apiCallback = object : ApiCallback<EducationSearchResults>() {
            override fun onSuccess(response: Response<EducationSearchResults>) {
                educationResults.postValue(response.body())
            }

            override fun onClientError(response: Response<EducationSearchResults>) {
                Logger.d("TAG", "onClientError response.code() " + response.code())
            }

            override fun onServerError(response: Response<EducationSearchResults>) {
                Logger.d("TAG", "onServerError response.code() " + response.code())
            }

            override fun onNetworkError(throwable: Throwable) {
                Logger.d("TAG", "onNetworkError response.code() " + throwable.toString())
            }
        }

        // Passes 10 as resultCount along with the caller's mode, which OnboardingViewModel sets
        // from searchModeFirst or searchModeSecond.
        networkDataSource.searchEducation(apiCallback, query, searchMode, 10)
    }

    fun postUserSchool(schoolId: Int, entityId: Int) {
        // Every branch only logs the status code or exception, so the caller has no way to learn
        // whether the school was saved.
        class SchoolPostCallback : ApiCallback<BaseResponse>() {
            override fun onSuccess(response: Response<BaseResponse>) {
                Logger.d("TAG", "onSuccess postUserSchool response.code() " + response.code())
            }

            override fun onClientError(response: Response<BaseResponse>) {
                Logger.d("TAG", "onClientError postUserSchool response.code() " + response.code())
            }

            override fun onServerError(response: Response<BaseResponse>) {
                Logger.d("TAG", "onServerError postUserSchool response.code() " + response.code())
            }

            override fun onNetworkError(throwable: Throwable) {
                Logger.d("TAG", "onNetworkError postUserSchool response.code() " + throwable.toString())
            }

        }

        val schoolPostCallback = SchoolPostCallback()
        networkDataSource.postUserSchool(schoolPostCallback, schoolId, entityId)
    }

    fun updateSelfProfile(userId: String, profileKey: String, profileValue: Int?) {

        // Uses the same logging-only handling as the callback in postUserSchool.
        class ProfileUpdateCallback : ApiCallback<BaseResponse>() {
            override fun onSuccess(response: Response<BaseResponse>) {
                Logger.d("TAG", "onSuccess updateSelfProfile response.code() " + response.code())
            }

            override fun onClientError(response: Response<BaseResponse>) {
                Logger.d("TAG", "onClientError updateSelfProfile response.code() " + response.code())
            }

            override fun onServerError(response: Response<BaseResponse>) {
                Logger.d("TAG", "onServerError updateSelfProfile response.code() " + response.code())
            }

            override fun onNetworkError(throwable: Throwable) {
                Logger.d("TAG", "onNetworkError updateSelfProfile response.code() " + throwable.toString())
            }

        }

        val callback = ProfileUpdateCallback()
        // profileValue is passed on unchanged, and OnboardingApi turns it into text.
        networkDataSource.updateSelfProfile(callback, userId, profileKey, profileValue)
    }

    fun setEducationLevel(educationLevel: String) {
        // No check is made, so any string, including an empty one, replaces the stored level.
        this.educationLevel = educationLevel
    }
}
