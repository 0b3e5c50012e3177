/*
 * Declares the Retrofit calls for liking and passing on members, for daily match likes and passes,
 * and for reading, deleting and marking viewed the choose-or-lose connections. Each method only
 * builds a Call, and nothing is sent until the caller executes or enqueues it.
 */
package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.LikeRequest
import com.zentafen.android.networklib.model.data.likes.LikesResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import com.zentafen.android.networklib.model.DailyMatchRequest

interface LikesApi {

    /**
     * Same path and version header as likeUser and likeUserFromSource.
     */
    @Headers("Accept-Version: 2")
    @POST("/api/userlikes")
    fun postLike(@Body request: LikeRequest): Call<Void>

    /**
     * Same path and body type as passUser, but with no version header.
     */
    @POST("/api/userdislikes")
    fun postDislike(@Body request: LikeRequest): Call<Void>

    /**
     * The connection type and a page size of 100 are fixed in the URL, and no page parameter is
     * offered.
     */
    @GET("/api/presentation/connections?connectionType=InterestReceivedChooseOrLose&pageSize=100")
    @Headers("Accept-Version: 3")
    fun getLikes(): Call<LikesResult>

    /**
     * Retrofit appends userId after the query already in the path, so the request ends in
     * connectiontype=InterestReceivedChooseOrLose&userId=<id>.
     */
    @Headers("Accept-Version: 3")
    @DELETE("/api/connections?connectiontype=InterestReceivedChooseOrLose")
    fun deleteConnection(@Query("userId") userId: String): Call<Void>

    /**
     * The map is the whole request body and is serialized by the converter the Retrofit instance
     * was built with.
     */
    @POST("/api/connections/markasviewed")
    fun markConnectionsViewed(@Body viewedConnections: Map<String, Array<Int>>): Call<Void>

    @POST("/api/dailymatches/passes")
    fun passDailyMatch(@Body request: DailyMatchRequest): Call<Void>

    @POST("/api/dailymatches/likes")
    fun likeDailyMatch(@Body request: DailyMatchRequest): Call<Void>

    @POST("/api/userdislikes")
    fun passUser(@Body request: LikeRequest): Call<Void>

    /**
     * source goes in the query string while the LikeRequest goes in the body.
     */
    @Headers("Accept-Version: 2")
    @POST("/api/userlikes")
    fun likeUserFromSource(@Query("source") source: Int, @Body request: LikeRequest): Call<Void>

    @Headers("Accept-Version: 2")
    @POST("/api/userlikes")
    fun likeUser(@Body request: LikeRequest): Call<Void>

    /** The members the user liked, in the likes-you list's form. */
    @GET("/api/presentation/connections?connectionType=InterestSentChooseOrLose&pageSize=100")
    @Headers("Accept-Version: 3")
    fun getLikesSent(): Call<LikesResult>
}
