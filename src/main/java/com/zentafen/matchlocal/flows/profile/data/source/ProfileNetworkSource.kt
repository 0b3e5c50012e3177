/*
 * Wraps ApiRequests.fetchProfile so the repository fetches a profile by id and tracking id, with
 * the result delivered to the given callback.
 */
package com.zentafen.matchlocal.flows.profile.data.source

import com.zentafen.android.networklib.model.response.ApiResponse
import com.zentafen.matchlocal.api.ApiRequests
import com.zentafen.matchlocal.network.ApiCallback

class ProfileNetworkSource {

  fun fetchProfile(callback: ApiCallback<ApiResponse>, profileId: String, trackingId: String) {
    ApiRequests.fetchProfile(callback, profileId, trackingId)
  }
}
