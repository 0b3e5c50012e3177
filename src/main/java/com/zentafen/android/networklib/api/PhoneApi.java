/*
 * Declares the phone feature calls under /api/matchphone: verification, status, voicemails,
 * connections and invites. Verification data goes as request bodies, ids go in the path, and
 * paging or filtering goes in the query. Most answers are read as BaseResponse, connection lists
 * as ConnectionsResponse and invite changes as InviteStatusResponse.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.ConnectionsResponse;
import com.zentafen.android.networklib.model.response.InviteStatusResponse;
import com.zentafen.android.networklib.model.response.PhoneVerificationRequest;
import com.zentafen.android.networklib.model.response.VerifyTokenRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhoneApi {

    @POST("/api/matchphone/verification")
    Call<BaseResponse> requestVerification(@Body PhoneVerificationRequest request);

    /**
     * The token is sent in a VerifyTokenRequest body, the same way requestVerification sends its
     * data.
     */
    @POST("/api/matchphone/verification/token")
    Call<BaseResponse> verifyToken(@Body VerifyTokenRequest request);

    @GET("/api/matchphone/status")
    Call<BaseResponse> getPhoneStatus();

    @DELETE("/api/matchphone/connections/{userId}")
    Call<BaseResponse> deleteConnection(@Path("userId") String userId);

    @GET("/api/matchphone/voicemails")
    Call<BaseResponse> getVoicemails(@Query("page") int page);

    @DELETE("/api/matchphone/voicemails/{voicemailId}")
    Call<BaseResponse> deleteVoicemail(@Path("voicemailId") String voicemailId);

    /**
     * A PUT with no body parameter, so Retrofit sends it with an empty body.
     */
    @PUT("/api/matchphone/voicemails/{voicemailId}/listened")
    Call<BaseResponse> markListened(@Path("voicemailId") String voicemailId);

    /**
     * Sends the same query as getPending plus since. A null since, like any null query value, is
     * left off the URL.
     */
    @GET("/api/matchphone/connections")
    Call<ConnectionsResponse> getContacts(@Query("page") int page, @Query("pageSize") int pageSize, @Query("sortOrder") String sortOrder, @Query("filter") String filter, @Query("since") String since);

    @GET("/api/matchphone/invites")
    Call<ConnectionsResponse> getPending(@Query("page") int page, @Query("pageSize") int pageSize, @Query("sortOrder") String sortOrder, @Query("filter") String filter);

    @POST("/api/matchphone/invites/{userId}")
    Call<InviteStatusResponse> requestInvite(@Path("userId") String userId);

    /**
     * A PUT with accepted as a true or false query flag, on the same path that requestInvite POSTs
     * to.
     */
    @PUT("/api/matchphone/invites/{userId}")
    Call<InviteStatusResponse> acceptInvite(@Path("userId") String userId, @Query("accepted") boolean accepted);
}
