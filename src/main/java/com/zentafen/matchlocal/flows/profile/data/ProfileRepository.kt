/*
 * Fetches a profile through ProfileNetworkSource and publishes the response body's profile to one
 * LiveData; the mutable holder stays private, so only this class writes it.
 */
package com.zentafen.matchlocal.flows.profile.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentafen.android.networklib.model.UserProfile
import com.zentafen.android.networklib.model.response.ApiResponse
import com.zentafen.matchlocal.flows.profile.data.source.ProfileNetworkSource
import com.zentafen.matchlocal.network.ApiCallback
import retrofit2.Response

/**
 * Repository to interact with profile endpoint.
 *
 */
class ProfileRepository(private val profileG4DataSource: ProfileNetworkSource) {

  private val profileLiveData = MutableLiveData<UserProfile>()

  val profile: LiveData<UserProfile>
    get() = profileLiveData

  fun loadProfile(userId: String, trackingId: String) {
    val callback = object : ApiCallback<ApiResponse>() {
      override fun onSuccess(response: Response<ApiResponse>) {
        val apiResponse = response.body()
        // A missing body publishes null; setValue is only legal on the main thread.
        profileLiveData.value = apiResponse?.profile
      }

      // Errors, failures and completion leave the last published value unchanged.
      override fun onError(response: Response<ApiResponse>) {

      }

      override fun onFailure(throwable: Throwable) {

      }

      override fun onComplete(response: Response<ApiResponse>) {

      }
    }
    profileG4DataSource.fetchProfile(callback, userId, trackingId)
  }
}
