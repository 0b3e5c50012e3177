/*
 * Declares the Retrofit calls to read and delete match coach conversations and to read match coach
 * schedules.
 */
package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.matchcoach.data.MatchCoachConversations
import com.zentafen.android.networklib.model.matchcoach.data.MatchCoachSchedules
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET

interface MatchCoachApi {

    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path
     * instead of the host root.
     */
    @GET("api/matchcoachconversations")
    fun getConversations(): Call<MatchCoachConversations>

    @DELETE("api/matchcoachconversations")
    fun deleteConversations(): Call<Void>

    @GET("api/matchcoachschedules")
    fun getSchedules(): Call<MatchCoachSchedules>

    companion object
}
