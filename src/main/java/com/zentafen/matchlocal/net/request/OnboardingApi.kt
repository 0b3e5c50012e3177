/*
 * Forwards each onboarding network request to a static ApiRequests call, handing over the caller's
 * ApiCallback unchanged. Nothing is returned, and outcomes arrive only through that callback. The
 * target call does not always share the method's name: searchSchools calls fetchListingPage, and
 * postUserSchool calls getProfileAttributes.
 */
package com.zentafen.matchlocal.net.request

import com.zentafen.android.networklib.model.response.BaseResponse
import com.zentafen.android.networklib.model.response.SeekGenderProfileResponse
import com.zentafen.android.networklib.model.search.EducationSearchResults
import com.zentafen.android.networklib.model.search.SchoolSearchResults
import com.zentafen.matchlocal.api.ApiRequests
import com.zentafen.matchlocal.callback.ApiCallback

class OnboardingApi {

    fun fetchSeekGenderProfile(callback: ApiCallback<SeekGenderProfileResponse>, userId: Int, selfSeekGender: String) {
        ApiRequests.fetchOnboardingStatus(callback, userId, selfSeekGender)
    }

    fun searchSchools(callback: ApiCallback<SchoolSearchResults>, query: String, resultCount: Int) {
        ApiRequests.fetchListingPage(callback, query, resultCount)
    }

    fun searchEducation(callback: ApiCallback<EducationSearchResults>, query: String, searchMode: Int, resultCount: Int) {
        // The argument order changes here, with resultCount placed before searchMode.
        ApiRequests.fetchListing(callback, query, resultCount, searchMode)
    }

    fun postUserSchool(callback: ApiCallback<BaseResponse>, schoolId: Int, entityId: Int) {
        ApiRequests.getProfileAttributes(callback, schoolId, entityId)
    }

    fun updateSelfProfile(
        callback: ApiCallback<BaseResponse>,
        userId: String,
        profileKey: String,
        profileValue: Int?
    ) {
        // The value is sent as text, so 5 becomes "5".
        ApiRequests.updateAttribute(callback, userId, profileKey, "$profileValue")
    }
}
