/*
 * Declares the Retrofit calls for recommended, what-if, one-way, more-like-this and paged
 * searches, and for hiding a member from search and showing them again. Each method returns an
 * unsent Call.
 */
package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.data.opensearch.SearchFeedResults
import com.zentafen.android.networklib.model.data.recommended.RecommendedResults
import com.zentafen.android.networklib.model.data.whatif.WhatIfResults
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import com.zentafen.android.networklib.model.response.BaseResponse
import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApi {
    @GET("/api/search/recommended")
    fun getRecommended(): Call<RecommendedResults>

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("/api/search/whatif")
    fun getWhatIf(@QueryMap queryParams: Map<String, String>): Call<WhatIfResults>

    /**
     * The body is form-encoded: each map entry is one field, and every answer id is sent as its
     * own answerIds[] field.
     */
    @FormUrlEncoded
    @Headers("Accept-Version: 2")
    @POST("/api/presentation/search/oneway")
    fun searchOneWay(@FieldMap queryParams: Map<String, String>, @Field("answerIds[]") answerIds: List<String>): Call<SearchFeedResults>

    /**
     * userId fills the path, while excludeSeen and count go in the query string.
     */
    @GET("/api/search/morelikethis/{userId}")
    fun getMoreLikeThis(@Path("userId") userId: String, @Query("excludeSeen") excludeSeen: Boolean, @Query("count") count: Int): Call<BaseResponse>

    @GET("/api/search")
    fun search(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Call<BaseResponse>

    /**
     * Hides a member by posting form fields, and restoreToSearch deletes the same hidden entry by
     * userId.
     */
    @FormUrlEncoded
    @POST("/api/search/hidden")
    fun removeFromSearch(@Field("userId") userId: String, @Field("brand") brand: String): Call<BaseResponse>

    @DELETE("/api/search/hidden/{userId}")
    fun restoreToSearch(@Path("userId") userId: String): Call<BaseResponse>
}
