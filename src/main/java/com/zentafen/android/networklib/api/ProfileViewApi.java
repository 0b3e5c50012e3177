package com.zentafen.android.networklib.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The viewed member's place in the signed-in member's search, as the profile menu changes it
 * (ProfileRepository.loadSearch removes, loadSearchResults restores): the same calls as
 * SearchApi.removeFromSearch and SearchApi.restoreToSearch.
 */
public interface ProfileViewApi {

    @FormUrlEncoded
    @POST("/api/search/hidden")
    Call<Object> getSearch(@Field("userId") String userId, @Field("brand") String brand);

    @DELETE("/api/search/hidden/{userId}")
    Call<Object> getSearchResults(@Path("userId") String userId);
}
