/*
 * Runs five asynchronous API calls for one user and reports each call's progress on its own
 * LiveData status field, which callers observe. Each load method first sets its status to LOADING
 * and then enqueues the request. The callback sets SUCCESS on success and FAILURE on a client
 * error, server error or network failure. Only the profile call keeps response data. The encrypted
 * user ID and tracking ID fixed at construction go into the requests, so one repository serves one
 * user.
 */
package com.zentafen.matchlocal.flows.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentafen.android.networklib.client.MatchClient
import com.zentafen.android.networklib.model.UserProfile
import com.zentafen.android.networklib.model.response.ApiResponse
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.cache.FeatureFlags
import com.zentafen.matchlocal.flows.newdiscover.model.NetworkStatus
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver
import com.zentafen.matchlocal.network.ApiCallback
import retrofit2.Response

class ProfileRepository(
    private val encryptedUserID: String,
    private val trackingId: String
) {

    /**
     * Keeps its previous value when a profile load fails, since only onSuccess writes it.
     */
    val profileData = MutableLiveData<UserProfile>()
    /**
     * Each status is a separate MutableLiveData, so calls of different kinds can be in flight at
     * once without overwriting each other's status. Two calls of the same kind write to the same
     * field, and whichever callback runs last sets the final value.
     */
    val profileStatus = MutableLiveData<NetworkStatus>()
    val searchStatus = MutableLiveData<NetworkStatus>()
    val secondSearchStatus = MutableLiveData<NetworkStatus>()
    val matchStatus = MutableLiveData<NetworkStatus>()
    val unblockStatus = MutableLiveData<NetworkStatus>()

    /**
     * The caller's distanceUnit is sent next to the unit this method resolves itself from the
     * application's locale. Because it sets LiveData.value directly, it must be called on the main
     * thread.
     */
    fun loadProfile(distanceUnit: Int) {
        profileStatus.value = NetworkStatus.LOADING
        MatchClient.getInstance().profileApi
            .getProfile(
                encryptedUserID,
                distanceUnit,
                DistanceUnitResolver.unitForLocale(MatchApplication.getInstance()).ordinal,
                trackingId,
                FeatureFlags.isTrackingEnabled()
            )
            .enqueue(object : ApiCallback<ApiResponse>() {
                override fun onSuccess(response: Response<ApiResponse>) {
                    // A missing body or missing profile stores null here while the status still
                    // becomes SUCCESS, so observers must handle a null profile. The data is set
                    // before the status, so an observer reacting to SUCCESS reads the new profile.
                    profileData.value = response.body()?.profile
                    profileStatus.value = NetworkStatus.SUCCESS
                }

                override fun onClientError(response: Response<ApiResponse>) {
                    profileStatus.value = NetworkStatus.FAILURE
                }

                override fun onServerError(response: Response<ApiResponse>) {
                    profileStatus.value = NetworkStatus.FAILURE
                }

                override fun onNetworkFailure(throwable: Throwable) {
                    profileStatus.value = NetworkStatus.FAILURE
                }
            })
    }

    /**
     * Reports only whether the request completed; the response body is not read.
     */
    fun loadSearch() {
        searchStatus.value = NetworkStatus.LOADING
        MatchClient.getInstance().searchApi.getSearch(encryptedUserID, "g3")
            .enqueue(object : ApiCallback<Any>() {
                override fun onSuccess(response: Response<Any>) {
                    searchStatus.value = NetworkStatus.SUCCESS
                }

                override fun onClientError(response: Response<Any>) {
                    searchStatus.value = NetworkStatus.FAILURE
                }

                override fun onServerError(response: Response<Any>) {
                    searchStatus.value = NetworkStatus.FAILURE
                }

                override fun onNetworkFailure(throwable: Throwable) {
                    searchStatus.value = NetworkStatus.FAILURE
                }
            })
    }

    /**
     * Uses its own status field, secondSearchStatus, so its progress is tracked apart from
     * loadSearch.
     */
    fun loadSearchResults() {
        secondSearchStatus.value = NetworkStatus.LOADING
        MatchClient.getInstance().searchApi.getSearchResults(encryptedUserID)
            .enqueue(object : ApiCallback<Any>() {
                override fun onSuccess(response: Response<Any>) {
                    secondSearchStatus.value = NetworkStatus.SUCCESS
                }

                override fun onClientError(response: Response<Any>) {
                    secondSearchStatus.value = NetworkStatus.FAILURE
                }

                override fun onServerError(response: Response<Any>) {
                    secondSearchStatus.value = NetworkStatus.FAILURE
                }

                override fun onNetworkFailure(throwable: Throwable) {
                    secondSearchStatus.value = NetworkStatus.FAILURE
                }
            })
    }

    /**
     * Sends the same literal argument as loadSearch; only the outcome reaches matchStatus.
     */
    fun loadMatchStatus() {
        matchStatus.value = NetworkStatus.LOADING
        MatchClient.getInstance().profileApi.getMatchStatus(encryptedUserID, "g3")
            .enqueue(object : ApiCallback<Any>() {
                override fun onSuccess(response: Response<Any>) {
                    matchStatus.value = NetworkStatus.SUCCESS
                }

                override fun onClientError(response: Response<Any>) {
                    matchStatus.value = NetworkStatus.FAILURE
                }

                override fun onServerError(response: Response<Any>) {
                    matchStatus.value = NetworkStatus.FAILURE
                }

                override fun onNetworkFailure(throwable: Throwable) {
                    matchStatus.value = NetworkStatus.FAILURE
                }
            })
    }

    /**
     * Reports its progress on unblockStatus, the only status field this method writes.
     */
    fun removeProfile() {
        unblockStatus.value = NetworkStatus.LOADING
        MatchClient.getInstance().profileApi.removeProfile(encryptedUserID)
            .enqueue(object : ApiCallback<Any>() {
                override fun onSuccess(response: Response<Any>) {
                    unblockStatus.value = NetworkStatus.SUCCESS
                }

                override fun onClientError(response: Response<Any>) {
                    unblockStatus.value = NetworkStatus.FAILURE
                }

                override fun onServerError(response: Response<Any>) {
                    unblockStatus.value = NetworkStatus.FAILURE
                }

                override fun onNetworkFailure(throwable: Throwable) {
                    unblockStatus.value = NetworkStatus.FAILURE
                }
            })
    }
}
