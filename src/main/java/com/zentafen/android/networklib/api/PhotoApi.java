/*
 * Declares the photo calls: an ID photo sent as a raw body, a profile photo sent as a multipart
 * form, a posted photo list, a user's photo list, and per-photo primary, delete, comment and
 * caption changes.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.PhotoCaptionRemoval;
import com.zentafen.android.networklib.model.PrimaryPhotoUpdate;
import com.zentafen.android.networklib.model.answers.UserPhotoPostItem;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.PhotoUploadResponse;
import com.zentafen.android.networklib.model.response.PhotosResponse;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import java.util.List;

public interface PhotoApi {

    /**
     * The RequestBody goes out as is, with its own content type, and photoType rides in the query.
     */
    @POST("/api/photos/id")
    Call<Object> uploadIdPhoto(@Body RequestBody image, @Query("photoType") String photoType);

    /**
     * The photo part has no name in the annotation, so the MultipartBody.Part must carry its own
     * form-data header.
     */
    @Multipart
    @POST("/api/photos")
    Call<PhotoUploadResponse> uploadPhoto(@Part("metadata") RequestBody metadata, @Part MultipartBody.Part photo);

    @POST("/api/userphotos")
    Call<Object> postUserPhotos(@Body List<UserPhotoPostItem> photos);

    @GET("/api/photos/user/{userId}")
    Call<PhotosResponse> getPhotos(@Path("userId") String userId);

    @PATCH("/api/photos/{photoId}/primary")
    Call<BaseResponse> setPrimary(@Path("photoId") String photoId, @Body List<PrimaryPhotoUpdate> updates);

    @DELETE("/api/photos/{photoId}")
    Call<BaseResponse> deletePhoto(@Path("photoId") String photoId);

    /**
     * photoId sits in the path, while userId, comment, source, version and isQA go as form fields.
     */
    @FormUrlEncoded
    @POST("/api/photos/{photoId}/comments")
    Call<BaseResponse> commentOnPhoto(@Field("userId") String userId, @Path("photoId") String photoId, @Field("comment") String comment, @Field("source") int source, @Field("version") int version, @Field("isQA") boolean isQA);

    @FormUrlEncoded
    @PUT("/api/photos/{photoId}/caption")
    Call<BaseResponse> setCaption(@Field("userId") String userId, @Path("photoId") String photoId, @Field("caption") String caption);

    /**
     * Uses the same path as setCaption, but sends a PATCH with a list body of PhotoCaptionRemoval
     * instead of a form PUT.
     */
    @PATCH("/api/photos/{photoId}/caption")
    Call<BaseResponse> deleteCaption(@Path("photoId") String photoId, @Body List<PhotoCaptionRemoval> removals);
}
