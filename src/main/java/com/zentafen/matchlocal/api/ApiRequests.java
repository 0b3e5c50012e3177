/*
 * Turns request events into HTTP calls on the shared ApiClient singleton and enqueues each call,
 * so every method returns before any result arrives. Most methods wrap the call in ApiCallback,
 * which asks the request event to build its own response or error event and posts it on the
 * default EventBus. Other overloads take a caller's Retrofit Callback and leave the bus out.
 * Several methods first build a request body from the event, app preferences, feature flags or the
 * Realm location cache. These include multipart photo uploads, base64 photo items, form maps and
 * signed tokens.
 */
package com.zentafen.matchlocal.api;

import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zentafen.android.networklib.api.ProfileApi;
import com.zentafen.android.networklib.api.RegistrationApi;
import com.zentafen.android.networklib.api.ViewedMeApi;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.client.AuthHeader;
import com.zentafen.android.networklib.client.util.Base64Util;
import com.zentafen.android.networklib.client.util.DeviceInfo;
import com.zentafen.android.networklib.client.util.DeviceUtils;
import com.zentafen.android.networklib.client.util.LoginSignature;
import com.zentafen.android.networklib.common.BenefitKind;
import com.zentafen.android.networklib.common.DistanceUtils;
import com.zentafen.android.networklib.common.LocaleHelper;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.common.TrackingIdProvider;
import com.zentafen.android.networklib.model.BatchRequest;
import com.zentafen.android.networklib.model.DailyMatchRequest;
import com.zentafen.android.networklib.model.LikeRequest;
import com.zentafen.android.networklib.model.LocationWithoutZipCode;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.PageCodeEvent;
import com.zentafen.android.networklib.model.PhotoCaptionRemoval;
import com.zentafen.android.networklib.model.PrimaryPhotoUpdate;
import com.zentafen.android.networklib.model.ProfileVisibility;
import com.zentafen.android.networklib.model.ReportRequest;
import com.zentafen.android.networklib.model.SearchFilter;
import com.zentafen.android.networklib.model.SearchImpressions;
import com.zentafen.android.networklib.model.SeekAttributes;
import com.zentafen.android.networklib.model.SeekPreference;
import com.zentafen.android.networklib.model.SelfAttributes;
import com.zentafen.android.networklib.model.SelfEssays;
import com.zentafen.android.networklib.model.Benefit;
import com.zentafen.android.networklib.model.SubscriptionBenefits;
import com.zentafen.android.networklib.model.TierRequest;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.model.TrackingRequest;
import com.zentafen.android.networklib.model.VisitTrackingRequest;
import com.zentafen.android.networklib.model.WowUpdate;
import com.zentafen.android.networklib.model.answers.AnswerItem;
import com.zentafen.android.networklib.model.answers.AnswerList;
import com.zentafen.android.networklib.model.answers.FirstnameUpdate;
import com.zentafen.android.networklib.model.answers.InterstitialRequest;
import com.zentafen.android.networklib.model.answers.PhotoSource;
import com.zentafen.android.networklib.model.answers.UserPhotoPostItem;
import com.zentafen.android.networklib.model.batch.BatchResponse;
import com.zentafen.android.networklib.model.batch.TierResponse;
import com.zentafen.android.networklib.model.onepush.OnePushResponse;
import com.zentafen.android.networklib.model.response.OnboardingSurveyResponse;
import com.zentafen.android.networklib.model.response.PhoneVerificationRequest;
import com.zentafen.android.networklib.model.response.PhotoUploadResponse;
import com.zentafen.android.networklib.model.response.ProfileG4Response;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import com.zentafen.android.networklib.model.response.VerifyTokenRequest;
import com.zentafen.android.networklib.model.response.ApiResponse;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.SeekGenderProfileResponse;
import com.zentafen.android.networklib.model.profile.ProfileModel;
import com.zentafen.android.networklib.model.search.EducationSearchResults;
import com.zentafen.android.networklib.model.search.SchoolSearchResults;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.data.cache.LocationCache;
import com.zentafen.matchlocal.cache.SearchFilterFactory;
import com.zentafen.matchlocal.events.AbTestRequestEvent;
import com.zentafen.matchlocal.events.AddOrEditPhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.AgeVerificationRequestEvent;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.events.ApplicationVisitTrackingRequestEvent;
import com.zentafen.matchlocal.events.BaseRequestEvent;
import com.zentafen.matchlocal.events.BatchPhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.ChangePasswordRequestEvent;
import com.zentafen.matchlocal.events.CitiesRequestEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoRequestEvent;
import com.zentafen.matchlocal.events.ConnectionsMarkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.CountriesRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesLikeRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassOtherRequestEvent;
import com.zentafen.matchlocal.events.DailyMatchesPassRequestEvent;
import com.zentafen.matchlocal.events.DeleteInterestReceivedRequestEvent;
import com.zentafen.matchlocal.events.DeleteInterestSentRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoCaptionRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoRequestEvent;
import com.zentafen.matchlocal.events.DeleteViewedMeRequestEvent;
import com.zentafen.matchlocal.events.DeviceTrackingRequestEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyRequestEvent;
import com.zentafen.matchlocal.events.EditSelfEssaysRequestEvent;
import com.zentafen.matchlocal.events.EmailCaptureRequestEvent;
import com.zentafen.matchlocal.events.FirstnameConstraintRequestEvent;
import com.zentafen.matchlocal.events.GetPromoRequestEvent;
import com.zentafen.matchlocal.events.GetReplyForFreeRequestEvent;
import com.zentafen.matchlocal.events.IceBreakersRequestEvent;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.InteractionsMarkMatchTalkAsViewedRequestEvent;
import com.zentafen.matchlocal.events.InterstitialRequestEvent;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.LocationRequestEvent;
import com.zentafen.matchlocal.events.LoginRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.MoreLikeThisRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.NotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.NotificationRequestEvent;
import com.zentafen.matchlocal.events.NotificationTypesRequestEvent;
import com.zentafen.matchlocal.events.NpsUserPostSurveyRequestEvent;
import com.zentafen.matchlocal.events.NpsUserSurveyRequestEvent;
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;
import com.zentafen.matchlocal.events.OnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.PageCodeEventTrackingRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotosRequestEvent;
import com.zentafen.matchlocal.events.PostNotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.PostSeekAttributesRequestEvent;
import com.zentafen.matchlocal.events.PostSelfAttributesRequestEvent;
import com.zentafen.matchlocal.events.ProductRatesRequestEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileProLiteRedemptionsRequestEvent;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusRequestEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileSaveRequestEvent;
import com.zentafen.matchlocal.events.ProfileSubmittedRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.RedeemProfileProLiteRequestEvent;
import com.zentafen.matchlocal.events.RegisterRequestEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.ReportRequestEvent;
import com.zentafen.matchlocal.events.RestoreToSearchRequestEvent;
import com.zentafen.matchlocal.events.RetrieveEmailRequestEvent;
import com.zentafen.matchlocal.events.RetrievePasswordRequestEvent;
import com.zentafen.matchlocal.events.SearchRequestEvent;
import com.zentafen.matchlocal.events.SelfAttributesRequestEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.events.SetGcmTokenRequestEvent;
import com.zentafen.matchlocal.events.SetPrimaryPhotoRequestEvent;
import com.zentafen.matchlocal.events.ShortcutDataRequestEvent;
import com.zentafen.matchlocal.events.SpotlightRequestEvent;
import com.zentafen.matchlocal.events.StatesRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionStatusRequestEvent;
import com.zentafen.matchlocal.events.TextAlertsRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionsRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotSubscriptionRequestEvent;
import com.zentafen.matchlocal.events.TrackSearchImpressionsRequestEvent;
import com.zentafen.matchlocal.events.TrackUserActivityPostRequestEvent;
import com.zentafen.matchlocal.events.TrackUserActivityPutRequestEvent;
import com.zentafen.matchlocal.events.UnblockFromContactRequestEvent;
import com.zentafen.matchlocal.events.UpdateFirstnameRequestEvent;
import com.zentafen.matchlocal.events.UpdateMissedConnectionSettingsRequestEvent;
import com.zentafen.matchlocal.events.UserPhotosV2PostRequestEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.UserSettingsRequestEvent;
import com.zentafen.matchlocal.events.ValidateAgeRequestEvent;
import com.zentafen.matchlocal.events.ValidateFirstnameRequestEvent;
import com.zentafen.matchlocal.events.ViewedMeRequestEvent;
import com.zentafen.matchlocal.events.WowProfilesRequestEvent;
import com.zentafen.matchlocal.events.WowUpdateRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.AcceptMatchTalkInviteRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.DeleteVoicemailRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.GetVoicemailsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MarkVoicemailAsListenedRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkContactsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MatchTalkPendingRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.PhoneVerificationRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.VerifyTokenRequestEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.onepush.OnePushRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.MarkSubscriptionBenefitsAsViewedRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionCountsRequestEvent;
import com.zentafen.matchlocal.events.subscriptionbenefits.SubscriptionSummaryRequestEvent;
import com.zentafen.matchlocal.flows.messaging.interstitial.InterstitialConfig;
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingQuestions;
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData;
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoOrigin;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.network.BaseCallback;
import com.zentafen.matchlocal.network.VerificationCallback;
import com.zentafen.matchlocal.prefs.AppPreferences;

import retrofit2.Callback;
import retrofit2.Response;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * All members are static and hold no per-call state. Each method builds one call and enqueues it.
 * Whatever the server answers reaches subscribers later, through the callback and the event bus.
 */
public class ApiRequests {

    /**
     * Log tag used by the Logger and Log calls in this class. ApiCallback logs under its own
     * literal tag instead.
     */
    private static final String TAG = "Api";
    /**
     * Read once, when the class is first loaded, from the TrackingIdProvider singleton. Because
     * the field is static final, a later change in the provider is not seen here.
     */
    private static final String baseUrl = TrackingIdProvider.getInstance().getBaseUrl();
    /**
     * Read once at class load, like baseUrl, and held for the life of the process.
     */
    private static final String apiToken = TrackingIdProvider.getInstance().getApiToken();

    /**
     * Sends the email together with the fixed literal "g3". blockContact and removeFromSearch pass
     * the same literal as their second argument.
     */
    public static void sendEmailCapture(EmailCaptureRequestEvent request) {
        ApiClient.getInstance().getRegistrationApi().captureEmail(request.getEmail(), "g3").enqueue(new ApiCallback(request));
    }

    /**
     * Takes no input. The country list arrives as the response event that the request itself
     * creates.
     */
    public static void getCountries(CountriesRequestEvent request) {
        ApiClient.getInstance().getRegistrationApi().getCountries().enqueue(new ApiCallback(request));
    }


    /**
     * States are fetched for a single country code taken from the event.
     */
    public static void getStates(StatesRequestEvent request) {
        ApiClient.getInstance().getRegistrationApi().getStates(request.getCountryCode()).enqueue(new ApiCallback(request));
    }

    /**
     * Cities need both the country code and the state code. Each is passed through unchanged.
     */
    public static void getCities(CitiesRequestEvent request) {
        ApiClient.getInstance().getRegistrationApi().getCities(request.getCountryCode(), request.getStateCode())
                .enqueue(new ApiCallback(request));
    }

    /**
     * Picks one of three registration calls. A location, when present, wins. Otherwise an empty or
     * null zip code selects the birth-date variant, and a non-empty zip code selects the zip
     * variant, which adds the birth date and the gender sought. The device id is the platform's ANDROID_ID
     * setting.
     */
    public static void register(RegisterRequestEvent request) {
        // The two keep-me-going values and the postal code are forwarded unchanged to whichever of
        // the three registration calls is chosen.
        final int keepMeGoingOn = request.getKeepMeGoingOn();
        final int keepMeGoingOnPhone = request.getKeepMeGoingOnPhone();
        final String postalCode = request.getPostalCode();
        // The zip code only steers the choice and is sent only by the zip variant. A request that
        // has both a location and a zip code takes the location call, so the zip code is dropped.
        final String zipCode = request.getZipCode();
        final int birthDay = request.getBirthDay();
        final int birthMonth = request.getBirthMonth();
        final int birthYear = request.getBirthYear();
        // These three constants go out unchanged in every variant: Attributes 1, subscribeKids 0
        // and noEmailRequired true.
        final int Attributes = 1;
        final int subscribeKids = 0;
        final boolean noEmailRequired = true;
        // User agent, app version and device model come from the application context. They are
        // collected before the variant is chosen because all three calls send them.
        final String userAgent = DeviceInfo.getUserAgent(MatchApplication.getInstance());
        final String appVersion = DeviceInfo.getAppVersion(MatchApplication.getInstance());
        final String deviceName = DeviceInfo.getDeviceModel();
        final String deviceId = Settings.Secure.getString(MatchApplication.getInstance().getContentResolver(), "android_id");

        // The name is stored under exactly one key, "firstname" or "handle", as
        // NetworkUtils.useFirstname() decides. The same request can therefore go out in either
        // form.
        HashMap<String, String> userInfo = new HashMap<>();
        if (NetworkUtils.useFirstname()) {
            userInfo.put("firstname", request.getName());
        } else {
            userInfo.put("handle", request.getName());
        }

        (request.getLocation() != null
                ? ApiClient.getInstance().getRegistrationApi().registerWithLocation(request.getEmail(),
                        userInfo,
                        request.getPassword(),
                        request.getGender(),
                        keepMeGoingOn,
                        keepMeGoingOnPhone,
                        postalCode,
                        birthDay, birthMonth, birthYear,
                        Attributes,
                        subscribeKids,
                        noEmailRequired,
                        request.getLocation().getLatitude(), request.getLocation().getLongitude(),
                        deviceId, deviceName, appVersion, userAgent)
                : TextUtils.isEmpty(zipCode)
                ? ApiClient.getInstance().getRegistrationApi().registerWithBirthDate(request.getEmail(),
                        userInfo,
                        request.getPassword(),
                        request.getGender(),
                        keepMeGoingOn,
                        keepMeGoingOnPhone,
                        postalCode,
                        birthDay, birthMonth, birthYear,
                        Attributes,
                        subscribeKids,
                        noEmailRequired, deviceId, deviceName, appVersion, userAgent)
                : ApiClient.getInstance().getRegistrationApi().registerWithZipCode(request.getEmail(),
                        userInfo,
                        request.getPassword(),
                        request.getGender(),
                        keepMeGoingOn,
                        keepMeGoingOnPhone,
                        postalCode,
                        zipCode,
                        birthDay, birthMonth, birthYear, request.getSeekingGender(),
                        Attributes, subscribeKids, noEmailRequired, deviceId, deviceName, appVersion, userAgent))
                .enqueue(new ApiCallback(request));
    }

    /**
     * Two upload shapes. An ID photo goes as a raw image body plus the photo type. Any other photo
     * goes as a multipart request with JSON metadata. Each branch logs failures to analytics under
     * its own event names.
     */
    public static void uploadPhoto(PhotoUploadRequestEvent request) {
        if (request.isIdPhoto()) {
            // Each override calls super first, so the normal ApiCallback handling still runs
            // before the analytics event is logged. For server errors super does nothing, so only
            // the analytics event is recorded.
            final ApiCallback<Object> callback = new ApiCallback<Object>(request) {
                @Override
                protected void onFailure(Throwable t) {
                    super.onFailure(t);
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Network_Id_Photoupload_Failure"));

                }

                @Override
                protected void onServerError(Response<Object> response) {
                    super.onServerError(response);
                    // The HTTP status is added to the event name. A 503, for example, logs
                    // "_Event_Server_Id_Photoupload_Failure_503".
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Server_Id_Photoupload_Failure_" + response.code()));
                }

                @Override
                protected void onClientError(Response<Object> response) {
                    super.onClientError(response);
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Client_Id_Photoupload_Failure_" + response.code()));
                }
            };

            // Any exception thrown while the body is built or the call is enqueued is logged and
            // swallowed here. In that case no error event reaches subscribers.
            try {
                File imageFile = new File(request.getFilePath());
                // The ID branch labels its body image/jpg, while the multipart branch below uses
                // image/jpeg.
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), imageFile);
                // The photo type from the event is sent next to the raw body. The ID upload has no
                // metadata part and no file name.
                ApiClient.getInstance().getPhotosApi().uploadIdPhoto(imageBody, request.getPhotoType()).enqueue(callback);
            } catch (Exception ex) {
                Logger.warn(TAG, "Failed to upload photo: " + ex.getMessage());
                ex.printStackTrace();
            }
        } else {
            final ApiCallback<PhotoUploadResponse> callback = new ApiCallback<PhotoUploadResponse>(request) {
                @Override
                protected void onFailure(Throwable t) {
                    super.onFailure(t);
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Network_Photoupload_Failure"));

                }

                @Override
                protected void onServerError(Response<PhotoUploadResponse> response) {
                    super.onServerError(response);
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Server_Photoupload_Failure_" + response.code()));
                }

                @Override
                protected void onClientError(Response<PhotoUploadResponse> response) {
                    super.onClientError(response);
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Client_Photoupload_Failure_" + response.code()));
                }
            };

            // This branch has no try block. The file is read only when OkHttp writes the body, so
            // a missing file is reported through onFailure during the call.
            File imageFile = new File(request.getFilePath());
            // The JSON is built by string concatenation: an empty caption, not primary, and the
            // image source inserted as is. A source of camera gives {"Caption":"",
            // "isPrimary":false, "photoImageSource":"camera"}, so the source must not contain a
            // double quote.
            RequestBody metadataBody = RequestBody.create(MediaType.parse("application/json"), "{\"Caption\":\"\", \"isPrimary\":false, \"photoImageSource\":\"" + request.getImageSource() + "\"}");
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
            // The form field is named "photo" and takes the file's own name as its filename.
            MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photo", imageFile.getName(), imageBody);

            ApiClient.getInstance().getPhotosApi().uploadPhoto(metadataBody, photoPart).enqueue(callback);
        }

    }

    /**
     * Sends the same multipart request as the non-ID branch of uploadPhoto. Only the analytics
     * event names differ; they carry "Batch".
     */
    public static void batchUploadPhoto(BatchPhotoUploadRequestEvent request) {
        final ApiCallback<PhotoUploadResponse> callback = new ApiCallback<PhotoUploadResponse>(request) {
            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                Answers.getInstance().logCustom(new CustomEvent("_Event_Network_Batch_Photoupload_Failure"));

            }

            @Override
            protected void onServerError(Response<PhotoUploadResponse> response) {
                super.onServerError(response);
                Answers.getInstance().logCustom(new CustomEvent("_Event_Server_Batch_Photoupload_Failure_" + response.code()));
            }

            @Override
            protected void onClientError(Response<PhotoUploadResponse> response) {
                super.onClientError(response);
                Answers.getInstance().logCustom(new CustomEvent("_Event_Client_Batch_Photoupload_Failure_" + response.code()));
            }
        };

        // Metadata and multipart shape match uploadPhoto exactly. A change to the upload format
        // has to be made in both places.
        File imageFile = new File(request.getFilePath());
        RequestBody metadataBody = RequestBody.create(MediaType.parse("application/json"), "{\"Caption\":\"\", \"isPrimary\":false, \"photoImageSource\":\"" + request.getImageSource() + "\"}");
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photo", imageFile.getName(), imageBody);

        ApiClient.getInstance().getPhotosApi().uploadPhoto(metadataBody, photoPart).enqueue(callback);
    }

    /**
     * Loads the whole file into memory as one array sized from file.length(). postUserPhotos can
     * then base64-encode it in one piece.
     */
    private static byte[] readFileBytes(File file) throws IOException {
        int size = (int) file.length();
        byte[] buffer = new byte[size];
        // The spare buffer is as large as the file, so any remainder left after the first read
        // always fits in it.
        byte[] tmpBuff = new byte[size];
        // A single read may return fewer bytes than asked. With size 10 and a first read of 6,
        // remain is 4: the next read fills tmpBuff from index 0 and the copy places it at buffer
        // index 6.
        try (FileInputStream fis = new FileInputStream(file)) {
            int read = fis.read(buffer, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, buffer, size - remain, read);
                    remain -= read;
                }
            }
        }
        // buffer.length equals the size taken at the start, so the logged figure is the file
        // length and not the count actually read.
        int size_in_bytes = buffer.length;
        // Megabytes are computed as a float over 1024 twice. For example, 2097152 bytes logs as
        // 2.0.
        Logger.debug(TAG, "file size in bytes: " + size_in_bytes+", MB: "+(float)size_in_bytes/1024/1024);
        return buffer;
    }

    /**
     * Sends all photos in one POST, each as a base64 item. Photos without a usable URI are
     * skipped. The list may end up empty and is still posted.
     */
    public static void postUserPhotos(UserPhotosV2PostRequestEvent eventType) {
        Log.d(TAG, "attempting to POST user photos");
        // An IOException from any photo aborts the whole batch before the request is built. It is
        // only printed, so no event reaches subscribers.
        try {
            List<PhotoData> photos = eventType.getPhotos();
            List<UserPhotoPostItem> requests = new ArrayList<>();
            UserPhotoPostItem request;
            for (PhotoData photo : photos) {
                // buildPhotoItem returns null only when the photo has no URI at all. A read
                // failure throws instead, and the catch below handles it.
                request = buildPhotoItem(photo);
                if (request != null) {
                    requests.add(request);
                    Logger.debug(TAG, "request item added to POST for photo uploads: " + request);
                } else {
                    Logger.debug(TAG, "request item NOT added to POST for photo uploads");
                }
            }
            // Failures log the same analytics names as batchUploadPhoto, so the two upload paths
            // look the same in analytics.
            ApiClient.getInstance().getPhotosApi().postUserPhotos(requests).enqueue(new ApiCallback<Object>(eventType) {
                @Override
                protected void onFailure(Throwable t) {
                    // The debug line is written before super runs, so it shows up even if posting
                    // the error event fails.
                    Logger.debug(TAG, "POST /api/userphotos - network error");
                    super.onFailure(t);
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Network_Batch_Photoupload_Failure"));
                }

                @Override
                protected void onServerError(Response<Object> response) {
                    Logger.debug(TAG, "POST /api/userphotos - server error");
                    super.onServerError(response);
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Server_Batch_Photoupload_Failure_" + response.code()));

                }

                @Override
                protected void onClientError(Response<Object> response) {
                    Logger.debug(TAG, "POST /api/userphotos - client error");
                    super.onClientError(response);
                    Answers.getInstance().logCustom(new CustomEvent("_Event_Client_Batch_Photoupload_Failure_" + response.code()));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param photo Media item
     * @return UserPhotosV2PostRequestItem to be passed to POST request, or null
     * @throws IOException
     */
    private static UserPhotoPostItem buildPhotoItem(PhotoData photo) throws IOException {
        Boolean isPrimary;
        PhotoSource photoSource = PhotoSource.Default;

        // A cropped URI, when present, replaces the original. The upload then carries the cropped
        // image.
        Uri uri = photo.getCroppedUri() != null ? photo.getCroppedUri() : photo.getUri();
        if (uri == null) {
            Logger.error(TAG, "URI is null, unable to create UserPhotosV2PostRequestItem");
            return null;
        }

        // The URI's path is opened as a plain file, so the URI must point at a file on disk.
        // Otherwise FileInputStream throws and postUserPhotos drops the whole batch.
        byte[] bytes = readFileBytes(new File(uri.getPath()));
        String fileBase64 = Base64Util.encode(bytes);
        isPrimary = photo.getIsPrimary();
        // A missing primary flag is sent as false, never as null.
        if (isPrimary == null) {
            isPrimary = false;
        }
        String caption = photo.getCaption();
        // A missing caption is sent as an empty string.
        if (caption == null) {
            caption = "";
        }
        // Only a FACEBOOK origin changes the source. Every other origin, null included, keeps
        // PhotoSource.Default.
        if (photo.getOrigin() == PhotoOrigin.FACEBOOK) {
            photoSource = PhotoSource.Facebook;
        }
        return new UserPhotoPostItem(isPrimary, caption, fileBase64, "", photoSource);
    }


    /**
     * Fetches one edit-profile survey by the id carried on the event.
     */
    public static void editProfileSurvey(EditProfileSurveyRequestEvent request) {
        ApiClient.getInstance().getRegistrationApi().getEditProfileSurvey(request.getSurveyId()).enqueue(new ApiCallback(request));
    }

    /**
     * Fetches the survey for the current user, profile, screen name and locale. The survey v2
     * feature flag only decides between getSurvey and getSurveyV2; the arguments are identical.
     */
    public static void submitNewOnboardingSurvey(NewOnboardingSurveyRequestEvent request) {
        (!FeatureFlags.isSurveyV2Enabled()
                ? ApiClient.getInstance().getOnboardingApi().getSurvey(NetworkUtils.getUserId(),
                        request.getProfileId(), request.getScreenName(), LocaleHelper.getLocale())
                : ApiClient.getInstance().getOnboardingApi().getSurveyV2(NetworkUtils.getUserId(),
                        request.getProfileId(), request.getScreenName(), LocaleHelper.getLocale()))
                .enqueue(new ApiCallback(request));
    }

    /**
     * Always uses the first survey endpoint, whatever the v2 flag says, and hands the result to
     * the caller's callback instead of the event bus.
     */
    public static void requestOnboardingSurvey(Callback<OnboardingSurveyResponse> callback, int profileId, String screenName) {
        ApiClient.getInstance()
                .getOnboardingApi()
                .getSurvey(NetworkUtils.getUserId(), profileId, screenName, LocaleHelper.getLocale())
                .enqueue(callback);
    }

    /**
     * The minimum and maximum heights are passed through as given. Nothing here checks that the
     * minimum is not above the maximum.
     */
    public static void postSeekHeight(NewOnboardingSeekHeightRequestEvent request) {
        ApiClient.getInstance().getOnboardingApi().postSeekHeight(
                NetworkUtils.getUserId(),
                request.getMinHeight(),
                request.getMaxHeight()).enqueue(new ApiCallback(request));
    }

    public static void trackPageCode(PageCodeEventTrackingRequestEvent request) {

        // The page code is always set. The event name is set only when it is neither null nor
        // empty, so such values leave the field unset on the body.
        PageCodeEvent request1 = new PageCodeEvent();
        request1.setPageCode(request.getPageCode());
        if (!TextUtils.isEmpty(request.getEventName())) {
            request1.setEventName(request.getEventName());
        }

        // The effective token, with a signature appended by AuthHeader, goes as a separate
        // argument. trackApplicationEvent and the user-activity calls use the same argument.
        ApiClient.getInstance().getPageCodeTrackingApi().trackPageCode(request1,
                AuthHeader.appendSignature(ApiClient.getInstance().getEffectiveToken()))
                .enqueue(new ApiCallback(request));
    }

    public static void requestTrackSearchImpressions(TrackSearchImpressionsRequestEvent request) {
        // The body carries the search type, the shown user ids and the page number, all copied
        // from the event.
        SearchImpressions body = new SearchImpressions();
        body.setSearchType(request.getSearchType());
        body.setUserIds(request.getUserIds());
        body.setPageNumber(request.getPageNumber());

        ApiClient.getInstance().getSearchImpressionsApi()
                .trackImpressions(body)
                .enqueue(new ApiCallback(request));
    }

    /**
     * Records the start of an activity with its type, target user, source and start time. The put
     * variant below also sends an activity id and an end time.
     */
    public static void requestTrackUserActivityPost(TrackUserActivityPostRequestEvent request) {
        ApiClient.getInstance().getUserActivityApi().postActivity(
                request.getActivityType(),
                request.getTargetUserId(),
                request.getSource(),
                request.getStartTime(),
                AuthHeader.appendSignature(ApiClient.getInstance().getEffectiveToken())
        ).enqueue(new ApiCallback(request));
    }

    /**
     * Identifies an existing activity by id and sends its end time together with the fields given
     * at start.
     */
    public static void requestTrackUserActivityPut(TrackUserActivityPutRequestEvent request) {
        ApiClient.getInstance().getUserActivityApi().putActivity(
                request.getActivityId(),
                request.getActivityType(),
                request.getTargetUserId(),
                request.getSource(),
                request.getStartTime(),
                request.getEndTime(),
                AuthHeader.appendSignature(ApiClient.getInstance().getEffectiveToken())
        ).enqueue(new ApiCallback(request));
    }

    public static void requestInterstitial(InterstitialRequestEvent request) {

        // The interstitial version comes from InterstitialConfig, not from the event. Only the
        // type and user id are taken from the request.
        InterstitialRequest body = new InterstitialRequest(request.getType(),
                InterstitialConfig.getVersion(),
                request.getUserId());

        ApiClient.getInstance().getInterstitialApi()
                .getInterstitial(body)
                .enqueue(new ApiCallback(request));
    }

    /**
     * Takes no input. The settings arrive as the event's response.
     */
    public static void getUserSettings(UserSettingsRequestEvent request) {
        ApiClient.getInstance().getProfileApi().getUserSettings().enqueue(new ApiCallback(request));
    }

    /**
     * Takes no arguments; the result is posted through the request event like the others.
     */
    public static void getProPurchasesStatus(ProfileProPurchasesStatusRequestEvent request) {
        ApiClient.getInstance().getProfileApi()
                .getProPurchasesStatus()
                .enqueue(new ApiCallback(request));

    }

    /**
     * The endpoint takes a list, so the single visibility flag is wrapped in a one-element list.
     */
    public static void updateProfileVisibility(ProfileVisibilityRequestEvent request) {
        List<ProfileVisibility> visibilities = new ArrayList<>();
        ProfileVisibility visibility = new ProfileVisibility(request.isVisible());
        visibilities.add(visibility);

        ApiClient.getInstance().getProfileApi()
                .updateVisibility(visibilities)
                .enqueue(new ApiCallback(request));
    }

    /**
     * The mode decides both how fields are collected and which endpoint is called. Mode 1 collects
     * plain values and calls updateProfile, 2 collects typed values and calls editProfile, and 0
     * collects typed values and calls updateProfile.
     */
    public static void saveProfile(ProfileSaveRequestEvent request) {
        List questions = request.getQuestions();
        Log.d(TAG, "ProfileSaveRequestEvent: " + questions);

        Map<String, String> fields;

        boolean isEdit = false;
        if (request.getMode() == 1) {
            fields = OnboardingQuestions.collectFormValues(questions);
        } else if (request.getMode() == 2) {
            fields = OnboardingQuestions.collectTypedFormValues(questions);
            isEdit = true;
        } else if (request.getMode() == 0) {
            fields = OnboardingQuestions.collectTypedFormValues(questions);
        } else {
            // Any other mode returns at once. No request is sent and no event is posted, so
            // subscribers waiting on it get nothing.
            return;
        }
        // A null field map ends the same way, with only a warning in the log.
        if (fields == null) {
            Logger.warn(TAG, "updateProfile - ignored since fields == null");
            return;
        }

        (isEdit
                ? ApiClient.getInstance().getProfileApi().editProfile(true, fields)
                : ApiClient.getInstance().getProfileApi().updateProfile(true, fields))
                .enqueue(new ApiCallback(request));
    }

    public static void editSelfEssays(EditSelfEssaysRequestEvent request) {
        // One essay per call: the type names the essay and the text replaces it.
        SelfEssays payload = new SelfEssays(request.getEssayType(), request.getEssayText());
        ApiClient.getInstance().getProfileApi().updateSelfEssays(payload).enqueue(new ApiCallback(request));
    }

    public static void postSelfAttributes(PostSelfAttributesRequestEvent request) {
        // Sends the attribute id along with the ids of the chosen values.
        SelfAttributes payload = new SelfAttributes(request.getAttributeId(), request.getAttributeIds());
        ApiClient.getInstance().getProfileApi().postSelfAttributes(payload).enqueue(new ApiCallback(request));
    }

    public static void postSeekAttributes(PostSeekAttributesRequestEvent request) {

        // Seek attributes use the same shape as self attributes, plus an importance taken from the
        // event's selected id.
        SeekAttributes payload = new SeekAttributes(request.getAttributeId(), request.getAttributeIds());
        payload.setImportance(request.getSelectedId());
        ApiClient.getInstance().getProfileApi().postSeekAttributes(payload).enqueue(new ApiCallback(request));
    }

    /**
     * Sends the ideal and not-ok values in a SeekPreference body. The result goes only to the
     * caller's callback.
     */
    public static void requestSeekPreferenceUpdate(Callback<ProfileUpdateResponse> callback, int ideal, int notOk) {
        SeekPreference payload = new SeekPreference(ideal, notOk);
        ApiClient.getInstance().getProfileApi().updateSeekPreference(payload).enqueue(callback);
    }

    public static void requestAnswerSave(
            BaseCallback<ProfileUpdateResponse> callback,
            String userId,
            String key,
            String answer) {
        // Wraps one key and answer in an AnswerList. The answer is dereferenced, so a null answer
        // throws a NullPointerException before any request is made.
        AnswerList answers = new AnswerList();
        answers.add(new AnswerItem(key, answer.toString()));
        ApiClient.getInstance().getProfileApi()
                .saveAnswers(userId, answers.toList())
                .enqueue(callback);
    }

    public static void getSelfAttributes(SelfAttributesRequestEvent request) {
        // Asks for one named attribute of the given user.
        ApiClient.getInstance().getProfileApi().getSelfAttributes(request.getUserId(), request.getAttributeName())
                .enqueue(new ApiCallback(request));
    }

    public static void requestRedeemProfileProLite(RedeemProfileProLiteRequestEvent request) {
        // Takes no input; the redemption result comes back as the event's response.
        ApiClient.getInstance().getProfileApi()
                .redeemProLite()
                .enqueue(new ApiCallback(request));
    }

    public static void getProLiteRedemptions(ProfileProLiteRedemptionsRequestEvent request) {
        // Lists redemptions for the user id on the event.
        ApiClient.getInstance().getProfileApi()
                .getProLiteRedemptions(request.getUserId())
                .enqueue(new ApiCallback(request));
    }

    /**
     * Blocks the user id with the fixed "g3" literal, the same one sent by email capture and
     * search removal.
     */
    public static void blockContact(BlockFromContactRequestEvent request) {
        ApiClient.getInstance()
                .getProfileApi()
                .block(request.getUserId(), "g3")
                .enqueue(new ApiCallback(request));
    }

    public static void unblockContact(UnblockFromContactRequestEvent request) {
        // Unblock sends only the user id, with no "g3" literal.
        ApiClient.getInstance()
                .getProfileApi()
                .unblock(request.getUserId())
                .enqueue(new ApiCallback(request));
    }

    public static void reportUser(ReportRequestEvent request) {
        // The fourth argument is true when the comment is null or empty. A report with comment
        // "spam" therefore sends false.
        ReportRequest payload =
                new ReportRequest(request.getUserId(), request.getReason(),
                        request.getComment(), TextUtils.isEmpty(request.getComment()));
        ApiClient.getInstance().getReportApi()
                .report(payload)
                .enqueue(new ApiCallback(request));
    }


    public static void getMoreLikeThis(MoreLikeThisRequestEvent request) {
        // The second and third arguments are fixed at true and 20 for every call.
        ApiClient.getInstance().getSearchApi().getMoreLikeThis(request.getUserId(),
                true, 20)
                .enqueue(new ApiCallback(request));
    }


    public static void search(SearchRequestEvent request) {
        // Page index and page size both come from the event.
        ApiClient.getInstance().getSearchApi()
                .search(request.getPageIndex(), request.getPageSize())
                .enqueue(new ApiCallback(request));
    }

    public static void removeFromSearch(RemoveFromSearchRequestEvent request) {
        // Removal sends the "g3" literal, while restoreToSearch below sends only the user id.
        ApiClient.getInstance().getSearchApi()
                .removeFromSearch(request.getUserId(), "g3")
                .enqueue(new ApiCallback(request));
    }

    public static void restoreToSearch(RestoreToSearchRequestEvent request) {
        ApiClient.getInstance().getSearchApi()
                .restoreToSearch(request.getUserId())
                .enqueue(new ApiCallback(request));
    }

    /**
     * Opens a session with the event's auth token and a description of the device. Any exception
     * in this block is printed and swallowed, and then no event is posted.
     */
    public static void requestSession(SessionRequestEvent request) {

        try {
            // Device id, OS release, device name, app version and user agent are collected on
            // every call, so a session always reflects the current device state.
            final String deviceId = Settings.Secure.getString(MatchApplication.getInstance().getContentResolver(), "android_id");
            final String androidVersion = Build.VERSION.RELEASE;
            final String deviceName = DeviceUtils.getDeviceName(MatchApplication.getInstance());
            final String appVersion = DeviceInfo.getAppVersion(MatchApplication.getInstance());
            final String userAgent = DeviceInfo.getUserAgent(MatchApplication.getInstance());
            // Logs the whole request through its toString. The lines after it add one field each.
            Logger.info(TAG, "NewSession::request " + request);

            if (request != null) {
                // Credentials are masked so they never reach the log.
                Logger.info(TAG, "NewSession::request.getAuthToken " + (TextUtils.isEmpty(request.getAuthToken()) ? "" : "****"));
                Logger.info(TAG, "NewSession::request.getEmail " + request.getEmail());
                Logger.info(TAG, "NewSession::request.getPassword " + (TextUtils.isEmpty(request.getPassword()) ? "" : "****"));
                Logger.info(TAG, "NewSession::request.needsAuth " + request.needsAuth());
                Logger.info(TAG, "NewSession::request.isAutoLogin " + request.isAutoLogin());
                Logger.info(TAG, "NewSession::request.getInstance() " + ApiClient.getInstance());
                Logger.info(TAG, "NewSession::request.().getSessionApi() " + ApiClient.getInstance().getSessionApi());
            }

            // The response is routed back through the same request event.
            ApiClient.getInstance()
                    .getSessionApi()
                    .createSession(request.getAuthToken(), deviceId, androidVersion,
                            deviceName, appVersion, userAgent
                    )
                    .enqueue(new ApiCallback(request));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the cached location as {latitude, longitude}. It prefers the stored MatchLocation,
     * falls back to the location without a zip code, and returns {0, 0} when neither is cached.
     */
    private static double[] getLastKnownLocation() {
        double[] location = {0, 0};
        // A Realm instance is opened for each lookup and closed before returning. Only the two
        // doubles leave the method, so no managed Realm object escapes.
        Realm realm = Realm.getDefaultInstance();
        MatchLocation match = LocationCache.getMatchLocation(realm);
        if (match != null) {
            location[0] = match.getLatitude();
            location[1] = match.getLongitude();
        } else {
            LocationWithoutZipCode noZipcode = LocationCache.getLocationWithoutZipCode(realm);
            if (noZipcode != null) {
                location[0] = noZipcode.getLatitude();
                location[1] = noZipcode.getLongitude();
            }
        }
        realm.close();
        return location;
    }

    public static void requestSpotlight(SpotlightRequestEvent request) {

        // Age range and distance come from the current search filter, not from the event. Only the
        // page number comes from the request.
        SearchFilter searchFilter = SearchFilterFactory.getSearchFilter();
        int maxAge = searchFilter.getMaxAge();
        int minAge = searchFilter.getMinAge();
        // DistanceUtils turns the filter's distance and unit into the single integer the endpoint
        // expects.
        int distance = DistanceUtils.getDistance(searchFilter.getDistance(), searchFilter.getDistanceUnit());
        // With nothing cached, spotlight is requested at coordinates 0, 0.
        double[] location = getLastKnownLocation();
        double latitude = location[0];
        double longitude = location[1];

        ApiClient.getInstance()
                .getSpotlightApi()
                .getSpotlight(request.getPage(),
                        latitude,
                        longitude,
                        distance,
                        minAge,
                        maxAge
                ).enqueue(new ApiCallback(request));
    }

    public static void requestTextAlerts(TextAlertsRequestEvent request) {
        // Booleans are sent as 1 or 0. The second value comes from isEmailAlerts(). The phone
        // number is passed as given, null included.
        int textAlertsEnabled = request.isTextAlerts() ? 1 : 0;
        int inAppBaubleEnabled = request.isEmailAlerts() ? 1 : 0;
        String phoneNumber = request.getPhoneNumber();

        ApiClient.getInstance()
                .getTextAlertsApi()
                .updateTextAlerts(textAlertsEnabled, inAppBaubleEnabled, phoneNumber)
                .enqueue(new ApiCallback(request));
    }

    public static void requestTopSpotStatus(TopSpotStatusRequestEvent request) {
        // Event version: the status is delivered on the event bus.
        ApiClient.getInstance().getTopSpotApi().getStatus().enqueue(new ApiCallback(request));
    }

    /**
     * Callback version of the same status request, for callers that do not use the bus.
     */
    public static void requestTopSpotStatus(Callback<TopSpotStatus> callback) {
        ApiClient.getInstance().getTopSpotApi().getStatus().enqueue(callback);

    }

    public static void requestTopSpotStart(TopSpotStartRequestEvent request) {
        // The current user id is turned into a string by concatenating it with an empty string.
        ApiClient.getInstance().getTopSpotApi().start("" + NetworkUtils.getUserId()).enqueue(new ApiCallback(request));
    }

    /**
     * Same start request as the event version, with the result sent to the callback.
     */
    public static void requestTopSpotStart(Callback<TopSpotStatus> callback) {
        ApiClient.getInstance().getTopSpotApi().start("" + NetworkUtils.getUserId()).enqueue(callback);
    }

    public static void requestTopSpotImpression(TopSpotImpressionRequestEvent request) {
        (!request.isSelf() && request.getUserId() != null
                ? ApiClient.getInstance().getTopSpotApi().trackImpressionFor(request.getUserId())
                : ApiClient.getInstance().getTopSpotApi().trackImpression())
                .enqueue(new ApiCallback(request));
    }

    public static void requestTopSpotImpressions(TopSpotImpressionsRequestEvent request) {
        (request.getSince() == null
                ? ApiClient.getInstance().getTopSpotApi().getImpressions()
                : ApiClient.getInstance().getTopSpotApi().getImpressionsSince(request.getSince()))
                .enqueue(new ApiCallback(request));
    }

    public static void requestTopSpotSubscription(TopSpotSubscriptionRequestEvent request) {
        // The product id and receipt are read directly as fields of the event, not through
        // getters.
        ApiClient.getInstance().getTopSpotApi().subscribe(request.productId, request.receipt, request.receipt)
                .enqueue(new ApiCallback(request));
    }

    /**
     * Source code passed by likeUserFromSource from both requestDailyMatchesLikeOther and
     * requestLikeUser. Nothing in this class assigns it after initialization.
     */
    private static int likeSource = 2;

    public static void requestDailyMatchesPass(DailyMatchesPassRequestEvent event) {
        // Daily-match pass and like send a DailyMatchRequest holding only the user id and rank.
        DailyMatchRequest passRequest = new DailyMatchRequest(event.getMatchUserId(), event.getMatchRank());
        ApiClient.getInstance().getLikesApi().passDailyMatch(passRequest).enqueue(new ApiCallback(event));
    }

    public static void requestDailyMatchesLike(DailyMatchesLikeRequestEvent event) {
        DailyMatchRequest likeRequest = new DailyMatchRequest(event.getMatchUserId(), event.getMatchRank());
        ApiClient.getInstance().getLikesApi().likeDailyMatch(likeRequest).enqueue(new ApiCallback(event));
    }

    public static void requestDailyMatchesPassOther(DailyMatchesPassOtherRequestEvent event) {
        // The "Other" variants send a LikeRequest with an empty engine name instead of a
        // DailyMatchRequest.
        LikeRequest request = new LikeRequest(event.getMatchUserId(), event.getMatchRank(), "");
        ApiClient.getInstance().getLikesApi().passUser(request).enqueue(new ApiCallback(event));
    }

    public static void requestDailyMatchesLikeOther(DailyMatchesLikeOtherRequestEvent event) {
        LikeRequest request = new LikeRequest(event.getMatchUserId(), event.getMatchRank(), "");
        // Unlike passUser above, the like goes through likeUserFromSource with the shared source
        // code.
        ApiClient.getInstance().getLikesApi().likeUserFromSource(likeSource, request)
                .enqueue(new ApiCallback(event));
    }

    public static void getProductRates(ProductRatesRequestEvent request) {
        // Rates are looked up by product type and product code from the event.
        ApiClient.getInstance().getPaymentApi()
                .getProductRates(request.getProductType(), request.getProductCode())
                .enqueue(new ApiCallback(request));
    }

    public static void requestShortcutData(ShortcutDataRequestEvent request) {
        // Shortcut data is fetched for the event's user id.
        ApiClient.getInstance().getProfileApi()
                .getShortcutData(request.getUserId())
                .enqueue(new ApiCallback(request));
    }

    public static void requestAgeVerification(AgeVerificationRequestEvent request) {
        // Takes no arguments; the verification result comes back as the event's response.
        ApiClient.getInstance().getAgeVerificationApi()
                .verifyAge()
                .enqueue(new ApiCallback(request));
    }

    public static void login(LoginRequestEvent event) {
        // The current session token is read from ApiClient. It is used twice: it is mixed into the
        // login signature and it becomes the signed header value.
        String authToken = ApiClient.getInstance().getSessionToken();
        // The login payload combines the email, password and device data with the application
        // context.
        String loginPayload = DeviceUtils.createLoginPayload(
                MatchApplication.getInstance(),
                event.getEmail(), event.getPassword(), event.getDeviceData()
        );
        // The signature is built from the same email and password as the payload, plus the session
        // token. A change to any of the three changes the signature.
        String signature = LoginSignature.create(
                event.getEmail(),
                event.getPassword(),
                authToken);
        String tokenValue = AuthHeader.appendSignature(authToken);

        // The grant type comes from the event, so one method serves every login kind the event can
        // express.
        ApiClient.getInstance().getLoginApi().login(
                event.getGrantType(),
                loginPayload,
                signature,
                tokenValue)
                .enqueue(new ApiCallback(event));
    }

    public static void getUser(UserRequestEvent event) {
        // Takes no input; the user record comes back as the event's response.
        ApiClient.getInstance().getLoginApi().getUser().enqueue(new ApiCallback(event));
    }

    public static void retrieveEmail(RetrieveEmailRequestEvent event) {
        ApiClient.getInstance().getLoginApi().retrieveEmail(
                event.getSiteCode().intValue(),
                event.getUsername(),
                event.getPostalCode(),
                event.getGender(),
                event.getDateOfBirth()).enqueue(new ApiCallback(event));
    }

    public static void retrievePassword(RetrievePasswordRequestEvent event) {
        // Also unboxes the site code, so it needs a non-null value as well.
        ApiClient.getInstance().getLoginApi().retrievePassword(event.getSiteCode().intValue(), event.getEmail())
                .enqueue(new ApiCallback(event));
    }

    public static void requestLocation(LocationRequestEvent event) {
        // The event must carry a location. Coordinates are sent as decimal strings via
        // String.valueOf, so a latitude of 40.7 is sent as "40.7".
        Location location = event.getLocation();
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        ApiClient.getInstance()
                .getLocationApi().lookup(latitude, longitude)
                .enqueue(new ApiCallback(event));
    }

    public static void requestAbTest(AbTestRequestEvent request) {
        // Takes no input; the A/B test list comes back as the event's response.
        ApiClient.getInstance().getAbTestApi().getAbTests()
                .enqueue(new ApiCallback(request));
    }

    public static void getProfile(ProfileRequestEvent event) {
        (!TextUtils.isEmpty(event.getUsername())
                ? ApiClient.getInstance().getProfileApi().getProfileByUserId(event.getUsername())
                : ApiClient.getInstance().getProfileApi().getProfile(event.getProfileId()))
                .enqueue(new ApiCallback(event));
    }

    public static void getProfileG4(ProfileG4RequestEvent event) {
        // The unit is sent as its enum ordinal, once for each of two parameters. Reordering the
        // enum's constants would change the number the server receives.
        int distanceUnit = DistanceUnitResolver.unitForLocale(MatchApplication.getInstance()).ordinal();
        boolean isQA = FeatureFlags.isQA();

        (!TextUtils.isEmpty(event.getProfileId())
                ? ApiClient.getInstance().getProfileApi()
                        .getProfileG4(event.getProfileId(), distanceUnit, distanceUnit, "", isQA)
                : ApiClient.getInstance().getProfileApi()
                        .getProfileG4ById(event.getProfileId(), distanceUnit, distanceUnit, isQA))
                .enqueue(new ApiCallback(event));
    }

    public static void requestProfileG4(Callback<ProfileG4Response> callback, String profileId, String screenName) {
        // Same unit and QA flag as getProfileG4. The result goes to the caller's callback instead
        // of the bus.
        int distanceUnit = DistanceUnitResolver.unitForLocale(MatchApplication.getInstance()).ordinal();
        boolean isQA = FeatureFlags.isQA();

        ApiClient.getInstance()
                .getProfileApi()
                .getProfileG4(profileId, distanceUnit, distanceUnit, screenName, isQA)
                .enqueue(callback);
    }

    public static void postProfileSubmitted(ProfileSubmittedRequestEvent event) {
        // Calls getProfileSubmission with no arguments. The event only routes the response.
        ApiClient.getInstance().getProfileApi()
                .getProfileSubmission()
                .enqueue(new ApiCallback(event));
    }

    public static void trackApplicationEvent(ApplicationEventTrackingRequestEvent eventType) {
        // The event already holds the complete tracking body. This method adds only the signed
        // token.
        TrackingRequest body = eventType.getTrackingRequest();
        ApiClient.getInstance().getEventTrackingApi().track(body,
                AuthHeader.appendSignature(ApiClient.getInstance().getEffectiveToken()))
                .enqueue(new ApiCallback(eventType));
    }

    public static void requestApplicationVisitTracking(VisitTrackingRequest request, ApplicationVisitTrackingRequestEvent eventType) {
        // The visit body is passed in separately. The event is used only to create the response or
        // error event.
        ApiClient.getInstance().getVisitTrackingApi().trackVisit(request)
                .enqueue(new ApiCallback(eventType));
    }

    public static void requestChangePassword(ChangePasswordRequestEvent event) {
        // Only the new password gets the "a1:" prefix; the current password goes unchanged. A new
        // password of "secret" is sent as "a1:secret".
        String newPassword = "a1:" + event.getNewPassword();
        ApiClient.getInstance().getPasswordApi().changePassword(event.getEmail(), event.getCurrentPassword(), newPassword, NetworkUtils.getUserId(), event.getToken())
                .enqueue(new ApiCallback(event));
    }

    public static void requestDeleteInterestSent(DeleteInterestSentRequestEvent event) {
        // Sent and received interests share one endpoint and differ only in the second argument: 2
        // here, 1 in requestDeleteInterestReceived.
        ApiClient.getInstance().getConnectionsApi()
                .deleteInterest(event.getUserId(), 2)
                .enqueue(new ApiCallback(event));
    }

    public static void requestDeleteInterestReceived(DeleteInterestReceivedRequestEvent event) {
        ApiClient.getInstance().getConnectionsApi()
                .deleteInterest(event.getUserId(), 1)
                .enqueue(new ApiCallback(event));
    }

    public static void requestNotification(NotificationRequestEvent event) {
        // Action 2 marks all notifications. Any other action value marks only the one identified
        // by the event.
        if (event.getAction() == 2) {
            ApiClient.getInstance().getNotificationApi()
                    .markAllNotifications(event.getNotificationId(), event.getType(), event.getStatus(), String.valueOf(NetworkUtils.getUserId()))
                    .enqueue(new ApiCallback(event));

        } else {
            ApiClient.getInstance().getNotificationApi()
                    .markNotification(event.getNotificationId(), event.getType(), event.getStatus(), String.valueOf(NetworkUtils.getUserId()))
                    .enqueue(new ApiCallback(event));
        }
    }

    public static void requestDeviceTracking(DeviceTrackingRequestEvent event) {
        // The device data is prepared by the event and sent as is.
        ApiClient.getInstance().getDeviceTrackingApi()
                .trackDevice(event.getDeviceData())
                .enqueue(new ApiCallback(event));
    }

    public static void requestViewedMe(ViewedMeRequestEvent event) {
        // Every page of viewers is capped at 50 and uses the default filter declared on
        // ViewedMeApi.
        final int limit = 50;
        ApiClient.getInstance().getViewedMeApi().getViewedMe(
                event.getPage(), limit, ViewedMeApi.DEFAULT_FILTER, String.valueOf(NetworkUtils.getUserId()))
                .enqueue(new ApiCallback(event));
    }

    public static void requestDeleteViewedMe(DeleteViewedMeRequestEvent event) {
        // Deletion needs only the viewer's user id.
        ApiClient.getInstance().getViewedMeApi().delete(event.getUserId()).enqueue(new ApiCallback(event));
    }

    public static void requestWowProfiles(WowProfilesRequestEvent event) {
        // The first argument is always 0. Only the page and page size come from the event.
        ApiClient.getInstance().getWowApi().getProfiles(0, event.getPage(), event.getPageSize())
                .enqueue(new ApiCallback(event));
    }

    public static void requestWowUpdate(WowUpdateRequestEvent event) {
        // The body pairs the target user id with the user's response to that profile.
        WowUpdate body = new WowUpdate();
        body.setUserId(event.getUserId());
        body.setResponse(event.getResponse());
        ApiClient.getInstance().getWowApi().update(body).enqueue(new ApiCallback(event));
    }


    public static void requestPhotos(PhotosRequestEvent event) {
        // Fetches the photos of the user id on the event.
        ApiClient.getInstance()
                .getPhotosApi().getPhotos(event.getUserId())
                .enqueue(new ApiCallback(event));
    }


    public static void requestSetPrimaryPhoto(SetPrimaryPhotoRequestEvent event) {

        // The endpoint takes a list, so a single PrimaryPhotoUpdate(true) is wrapped in a
        // one-element list.
        List<PrimaryPhotoUpdate> prims = new ArrayList<>();
        PrimaryPhotoUpdate prim = new PrimaryPhotoUpdate(true);
        prims.add(prim);
        ApiClient.getInstance().getPhotosApi().setPrimary(event.getPhotoId(), prims).enqueue(new ApiCallback(event));
    }

    public static void requestDeletePhoto(DeletePhotoRequestEvent event) {
        // Deletion needs only the photo id.
        ApiClient.getInstance().getPhotosApi().deletePhoto(event.getPhotoId()).enqueue(new ApiCallback(event));
    }

    public static void requestLikeUser(LikeUserRequestEvent event) {
        // The match rank is unwrapped with getValue(), so the event must carry a non-null rank.
        String matchUserId = event.getUserId();
        int matchRank = event.getMatchRank().getValue();
        String engineName = event.getEngineName();
        LikeRequest request = new LikeRequest(matchUserId, matchRank, engineName);
        // This version sends the shared source code through likeUserFromSource.
        // requestLikeUserNoSource below builds the same body and calls likeUser without a source.
        ApiClient.getInstance().getLikesApi().likeUserFromSource(likeSource, request)
                .enqueue(new ApiCallback(event));
    }

    public static void requestLikeUserNoSource(LikeUserRequestEvent event) {
        String matchUserId = event.getUserId();
        int matchRank = event.getMatchRank().getValue();
        String engineName = event.getEngineName();
        LikeRequest request = new LikeRequest(matchUserId, matchRank, engineName);
        // The body is built exactly as in requestLikeUser. The only difference is the endpoint,
        // which takes no source.
        ApiClient.getInstance().getLikesApi().likeUser(request)
                .enqueue(new ApiCallback(event));
    }


    public static void requestCommentOnPhoto(CommentOnPhotoRequestEvent event) {
        // The QA flag is read at call time and sent with the comment, after the fixed value 2.
        boolean isQA = FeatureFlags.isQA();

        ApiClient.getInstance().getPhotosApi()
                .commentOnPhoto(event.getUserId(), event.getPhotoId(), event.getComment(), event.getSource(),
                        2, isQA)
                .enqueue(new ApiCallback(event));
    }

    public static void requestAddOrEditPhotoCaption(AddOrEditPhotoCaptionRequestEvent event) {
        // One call both adds and edits: the caption given replaces whatever the photo had.
        ApiClient.getInstance().getPhotosApi()
                .setCaption(event.getUserId(), event.getPhotoId(), event.getCaption())
                .enqueue(new ApiCallback(event));
    }

    public static void requestDeletePhotoCaption(DeletePhotoCaptionRequestEvent event) {
        // The endpoint takes a list, so a single default PhotoCaptionRemoval is wrapped in a
        // one-element list.
        List<PhotoCaptionRemoval> payload = new ArrayList<>();
        payload.add(new PhotoCaptionRemoval());
        ApiClient.getInstance().getPhotosApi().deleteCaption(event.getPhotoId(), payload).enqueue(new ApiCallback(event));
    }

    public static void requestIceBreakers(IceBreakersRequestEvent event) {
        // Always asks with false. The event carries no options.
        ApiClient.getInstance().getIceBreakersApi().getIceBreakers(false).enqueue(new ApiCallback(event));
    }

    public static void requestGetVoicemails(GetVoicemailsRequestEvent event) {
        // Voicemails are requested one page at a time, with the page number from the event.
        ApiClient.getInstance().getMatchTalkApi().getVoicemails(event.getPage())
                .enqueue(new ApiCallback(event));
    }

    public static void requestDeleteVoicemail(DeleteVoicemailRequestEvent event) {
        // Deletion and marking as listened each need only the voicemail id.
        ApiClient.getInstance().getMatchTalkApi().deleteVoicemail(event.getVoicemailId())
                .enqueue(new ApiCallback(event));
    }

    public static void requestMarkVoicemailAsListened(MarkVoicemailAsListenedRequestEvent event) {
        // Uses the same voicemail id as the delete call, on a different endpoint.
        ApiClient.getInstance().getMatchTalkApi().markListened(event.getVoicemailId())
                .enqueue(new ApiCallback(event));
    }

    public static void getMatchTalkContacts(MatchTalkContactsRequestEvent event) {
        // Contacts take a since value in addition to the paging, sort and filter arguments shared
        // with the pending list.
        ApiClient.getInstance().getMatchTalkApi()
                .getContacts(event.getPage(), event.getPageSize(), event.getSortOrder(), event.getFilter(), event.getSince())
                .enqueue(new ApiCallback(event));
    }


    public static void requestMatchTalkPending(MatchTalkPendingRequestEvent event) {
        // Same paging, sort and filter arguments as contacts, without a since value.
        ApiClient.getInstance().getMatchTalkApi()
                .getPending(event.getPage(), event.getPageSize(), event.getSortOrder(), event.getFilter())
                .enqueue(new ApiCallback(event));
    }

    public static void requestMatchTalkInvite(RequestMatchTalkInviteRequestEvent event) {
        // Asks the given user for an invite.
        ApiClient.getInstance().getMatchTalkApi().requestInvite(event.getUserId())
                .enqueue(new ApiCallback(event));
    }

    public static void requestAcceptMatchTalkInvite(AcceptMatchTalkInviteRequestEvent event) {
        // The event's accepted flag decides whether the invite from that user is accepted or
        // declined.
        ApiClient.getInstance().getMatchTalkApi().acceptInvite(event.getUserId(), event.isAccepted())
                .enqueue(new ApiCallback(event));
    }


    public static void getReplyForFree(GetReplyForFreeRequestEvent event) {
        // Takes no input; the result comes back as the event's response.
        ApiClient.getInstance().getSubscriptionApi()
                .getReplyForFree().enqueue(new ApiCallback(event));
    }

    public static void getNotificationMask(NotificationMaskRequestEvent event) {
        // The registration id is formatted as "c=<key>/t=<token>". A key abc and token xyz give
        // "c=abc/t=xyz". A null token is written as the text null.
        String key = DeviceUtils.getDeviceKey(MatchApplication.getInstance());
        String token = AppPreferences.getPushToken();
        String regId = String.format("c=%s/t=%s", key, token);
        Logger.debug(TAG, "NotificationMaskRequestEvent: " + regId);

        ApiClient.getInstance().getPushApi().getNotificationMask(regId).enqueue(new ApiCallback(event));
    }

    public static void postNotificationMask(PostNotificationMaskRequestEvent event) {
        // The setter sends key and token as separate arguments, not the combined string the getter
        // uses, and adds the mask and a fixed 1.
        String key = DeviceUtils.getDeviceKey(MatchApplication.getInstance());
        String token = AppPreferences.getPushToken();
        String str = event.getMask();
        Logger.debug(TAG, "PostNotificationMaskRequestEvent: " + str);
        ApiClient.getInstance().getPushApi().setNotificationMask(key, token, str, 1).enqueue(new ApiCallback(event));
    }

    public static void getNotificationTypes(NotificationTypesRequestEvent event) {
        // Notification types are looked up by the device key alone.
        String key = DeviceUtils.getDeviceKey(MatchApplication.getInstance());
        ApiClient.getInstance().getPushApi().getNotificationTypes(key).enqueue(new ApiCallback(event));
    }

    public static void setGcmToken(SetGcmTokenRequestEvent event) {
        // The push token from the event is sent as is.
        String regId = event.getToken();
        ApiClient.getInstance().getPushApi().setPushToken(regId)
                .enqueue(new ApiCallback(event));
    }

    public static void postMissedConnection(MissedConnectionRequestEvent event) {
        // When missed connections are switched off, nothing is sent and no event is posted, so a
        // subscriber waiting for a response gets none.
        if (FeatureFlags.isMissedConnectionsEnabled()) {
            ApiClient.getInstance().getMissedConnectionApi()
                    .getMissedConnections(event.getPage(), event.getPageSize())
                    .enqueue(new ApiCallback(event));
        }
    }

    public static void getPromo(GetPromoRequestEvent eventType) {
        // The promo is fetched for the current user id from NetworkUtils, not from the event.
        ApiClient.getInstance().getPaymentApi().getPromo(NetworkUtils.getUserId())
                .enqueue(new ApiCallback(eventType));
    }

    public static void getSubscriptionStatus(SubscriptionStatusRequestEvent eventType) {
        // Takes no input; the status comes back as the event's response.
        ApiClient.getInstance().getSubscriptionApi().getStatus().enqueue(new ApiCallback(eventType));
    }

    public static void getMissedConnectionSettings(MissedConnectionSettingsRequestEvent event) {
        // Takes no input; the current settings come back as the event's response.
        ApiClient.getInstance().getMissedConnectionApi()
                .getSettings().enqueue(new ApiCallback(event));
    }

    public static void updateMissedConnectionSettings(UpdateMissedConnectionSettingsRequestEvent event) {
        // The settings object from the event is sent unchanged.
        ApiClient.getInstance().getMissedConnectionApi()
                .updateSettings(event.getSettings())
                .enqueue(new ApiCallback(event));
    }

    public static void requestInteractionsCount(InteractionsCountRequestEvent event) {
        // Counts are always requested with the fixed value 2.
        final int NewOrMovedToInbox = 2;
        ApiClient.getInstance().getInteractionsApi().getCounts(NewOrMovedToInbox)
                .enqueue(new ApiCallback(event));
    }

    public static void requestInteractionsMarkMatchTalkAsViewed(InteractionsMarkMatchTalkAsViewedRequestEvent event) {
        // The body is always {"type": [7, 11]}. The map is sized for its single entry.
        HashMap body = new HashMap<>(1);
        Integer[] integerList = {7, 11};
        body.put("type", integerList);
        ApiClient.getInstance().getInteractionsApi().markMatchTalkAsViewed(body).enqueue(new ApiCallback(event));
    }

    public static void requestInteractionsMarkAsViewed(InteractionsMarkAsViewedRequestEvent event) {
        // The event's types become an Integer array under "type". An empty list sends an empty
        // array.
        HashMap body = new HashMap<>();
        body.put("type", event.getTypes().toArray(
                new Integer[event.getTypes().size()]
        ));
        ApiClient.getInstance().getInteractionsApi().markAsViewed(body).enqueue(new ApiCallback(event));
    }

    public static void requestConnectionsMarkAsViewed(ConnectionsMarkAsViewedRequestEvent event) {
        // Same body shape as requestInteractionsMarkAsViewed, sent to the connections endpoint
        // instead.
        HashMap body = new HashMap<>();
        body.put("type", event.getTypes().toArray(
                new Integer[event.getTypes().size()]
        ));
        ApiClient.getInstance().getConnectionsApi().markConnectionsAsViewed(body).enqueue(new ApiCallback(event));
    }


    public static void requestMessageThread(MessageThreadRequestEvent event) {

        // Thread pages use a fixed size of 20. Only the user id and page come from the event.
        ApiClient.getInstance().getMessagingApi().getThread(
                event.getUserId(),
                event.getPage(),
                20
        ).enqueue(new ApiCallback(event));
    }


    public static void requestMessagePost(MessagePostRequestEvent event) {
        // The QA flag is read at send time and travels with each message.
        ApiClient.getInstance().getMessagingApi().postMessage(
                event.getUserId(),
                event.getMessage(),
                event.getSource(),
                FeatureFlags.isQA())
                .enqueue(new ApiCallback(event));
    }

    public static void requestMarkAsRead(MarkAsReadRequestEvent event) {
        // The message id is converted to a string before it is sent.
        ApiClient.getInstance().getMessagingApi().markAsRead(
                event.getThreadId(), String.valueOf(event.getMessageId()))
                .enqueue(new ApiCallback(event));
    }

    /**
     * One page of an inbox list; the page size is fixed at 20, as for threads.
     */
    public static void requestConversations(com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent event) {
        // The conversation type decides which inbox list is fetched.
        ApiClient.getInstance().getMailboxApi().getConversations(
                event.getConversationType(),
                event.getPage(),
                20
        ).enqueue(new ApiCallback(event));
    }

    public static void requestDeleteConversation(DeleteConversationRequestEvent event) {
        // Deletes the conversation with the given user id; no thread id is needed.
        ApiClient.getInstance().getMessagingApi().deleteConversation(event.getUserId()).enqueue(new ApiCallback(event));
    }

    public static void requestPhoneVerification(PhoneVerificationRequestEvent event) {
        // The phone number and country code are combined in one body.
        PhoneVerificationRequest postData = new PhoneVerificationRequest(event.getPhoneNumber(), event.getCountryCode());
        // This request uses VerificationCallback instead of ApiCallback, so its responses are
        // handled by that class.
        ApiClient.getInstance().getMatchTalkApi()
                .requestVerification(postData)
                .enqueue(new VerificationCallback(event));
    }


    public static void requestVerifyToken(VerifyTokenRequestEvent event) {
        // The token received for the number is sent back together with that number.
        VerifyTokenRequest postData =
                new VerifyTokenRequest(event.getPhoneNumber(), event.getToken());

        ApiClient.getInstance().getMatchTalkApi()
                .verifyToken(postData)
                .enqueue(new ApiCallback(event));
    }


    public static void getUserPhoneStatus(UserPhoneStatusRequestEvent event) {
        // Takes no input; the status comes back as the event's response.
        ApiClient.getInstance().getMatchTalkApi()
                .getPhoneStatus().enqueue(new ApiCallback(event));
    }


    public static void requestDeleteMatchTalkConnection(DeleteMatchTalkConnectionRequestEvent event) {
        // Removes the connection with the event's user id.
        ApiClient.getInstance()
                .getMatchTalkApi()
                .deleteConnection(event.getUserId())
                .enqueue(new ApiCallback(event));
    }

    public static void requestMarkSubscriptionBenefitsAsViewed(MarkSubscriptionBenefitsAsViewedRequestEvent event) {
        // Takes no input; the result comes back as the event's response.
        ApiClient.getInstance().getSubscriptionBenefitsApi().markAsViewed()
                .enqueue(new ApiCallback(event));

    }

    public static void getSubscriptionBenefits(Callback<Benefit> callback) {
        // Logs each call at warn level under its own tag. The result goes only to the callback.
        Logger.warn("SubscriptionBenefits", "Api::getSubscriptionBenefits");
        ApiClient.getInstance().getSubscriptionBenefitsApi().getBenefits().enqueue(callback);
    }

    public static void getSubscriptionSummary(SubscriptionSummaryRequestEvent event) {
        // Takes no input; the summary comes back as the event's response.
        ApiClient.getInstance().getSubscriptionBenefitsApi().getSummary()
                .enqueue(new ApiCallback(event));
    }

    public static void requestSubscriptionCounts(SubscriptionCountsRequestEvent event) {
        // Counts are always requested per benefit type.
        final BenefitKind benefitType = BenefitKind.PER_BENEFIT_TYPE;
        ApiClient.getInstance().getSubscriptionBenefitsApi().getCounts(benefitType)
                .enqueue(new ApiCallback(event));
    }


    public static void postReceipt(ReceiptRequestEvent event) {
        // The receipt is read from the CurrentUser cache, not from the event. The cache must hold
        // it before this is called.
        String receipt = CurrentUser.getReceipt();
        ApiClient.getInstance()
                .getSubscriptionApi()
                .postReceipt(receipt)
                .enqueue(new ApiCallback(event));
    }

    public static void getSubscriptionDiscount(SubscriptionDiscountRequestEvent event) {
        // Uses the current user id from NetworkUtils, not an id on the event.
        ApiClient.getInstance()
                .getSubscriptionApi()
                .getDiscount(NetworkUtils.getUserId())
                .enqueue(new ApiCallback(event));
    }

    public static void requestOnePush(OnePushRequestEvent event) {
        // Both overloads pass 0 and 0 ahead of the page. This one delivers the result on the bus.
        ApiClient.getInstance().getOnePushApi().getOnePush(0, 0, event.getPage()).enqueue(new ApiCallback(event));
    }

    public static void requestOnePush(Callback<OnePushResponse> callback, int page) {
        // Callback version with the same fixed leading zeros.
        ApiClient.getInstance().getOnePushApi().getOnePush(0, 0, page).enqueue(callback);
    }

    public static void requestBatch(Callback<BatchResponse> callback, String userId, int count, int offset) {
        // The body carries the requested user id, count and offset, plus the current user id.
        BatchRequest payload = new BatchRequest(userId, count, offset, NetworkUtils.getUserId());
        ApiClient.getInstance().getBatchApi().getBatch(payload).enqueue(callback);
    }

    public static void requestTiers(Callback<TierResponse> callback, String userId, int count) {
        // Without ids, the request names only the user, the count and the current user.
        TierRequest payload = new TierRequest(userId, count, NetworkUtils.getUserId());
        ApiClient.getInstance().getTierApi().getTiers(payload).enqueue(callback);
    }

    public static void requestTiers(Callback<TierResponse> callback, String userId, int count, int[] ids) {
        // Adds a specific array of ids to the same request.
        TierRequest payload = new TierRequest(userId, count, NetworkUtils.getUserId(), ids);
        ApiClient.getInstance().getTierApi().getTiers(payload).enqueue(callback);
    }

    public static void getNpsUserSurvey(NpsUserSurveyRequestEvent event) {
        // Takes no input; the survey comes back as the event's response.
        ApiClient.getInstance().getNpsApi().getSurvey().enqueue(new ApiCallback(event));
    }

    public static void postNpsUserSurvey(NpsUserPostSurveyRequestEvent event) {
        // The survey result object from the event is posted unchanged.
        ApiClient.getInstance().getNpsApi().postSurvey(event.getSurveyResult()).enqueue(new ApiCallback(event));
    }

    public static void getOnboardingSurvey(OnboardingSurveyRequestEvent event) {
        // Fetches the onboarding survey named by the event's survey id.
        ApiClient.getInstance().getRegistrationApi().getOnboardingSurvey(event.getSurveyId()).enqueue(new ApiCallback(event));
    }

    public static void validateAge(ValidateAgeRequestEvent event) {
        // The birth date is sent with the current user id.
        ApiClient.getInstance().getRegistrationApi().validateAge(event.getBirthDate(), NetworkUtils.getUserId())
                .enqueue(new ApiCallback(event));
    }

    public static void getFirstnameConstraint(FirstnameConstraintRequestEvent event) {
        // Takes no input; the constraints come back as the event's response.
        ApiClient.getInstance().getRegistrationApi().getFirstnameConstraints().enqueue(new ApiCallback(event));
    }

    public static void validateFirstname(ValidateFirstnameRequestEvent event) {
        // Sends only the name to be checked.
        ApiClient.getInstance().getRegistrationApi().validateFirstname(event.getFirstname()).enqueue(new ApiCallback(event));
    }

    public static void updateFirstname(UpdateFirstnameRequestEvent event) {
        RegistrationApi registrationApi = ApiClient.getInstance().getRegistrationApi();
        // The endpoint takes a list, so the single first-name update is wrapped in a one-element
        // list.
        FirstnameUpdate update = new FirstnameUpdate();
        update.setFirstname(event.getFirstname());
        List<FirstnameUpdate> updates = new ArrayList<>();
        updates.add(update);
        registrationApi.updateFirstname(updates).enqueue(new ApiCallback(event));
    }

    /**
     * A new profile saves all answers with saveAnswers; an existing one sends the same list
     * through patchAnswers. The user id is a parameter, not read from the event.
     */
    public static void updateOnboardingProfile(String userId, OnboardingProfileRequestEvent event) {
        ProfileApi profileApi = ApiClient.getInstance().getProfileApi();
        AnswerList answers = new AnswerList();
        // Each answer's key and value become one AnswerItem.
        for (OnboardingProfileRequestEvent.Answer answer : event.getAnswers()) {
            answers.add(new AnswerItem(answer.getKey(), answer.getValue()));
        }
        (event.isNew()
                ? profileApi.saveAnswers(userId, answers.toList())
                : profileApi.patchAnswers(userId, answers.toList()))
                .enqueue(new ApiCallback(event));
    }

    /**
     * Callback overload that bypasses the EventBus: the seek-gender profile for the onboarding
     * flow.
     */
    public static void fetchOnboardingStatus(Callback<SeekGenderProfileResponse> callback, int userId, String selfSeekGender) {
        // The seek gender is passed as given, with the numeric user id.
        ApiClient.getInstance().getOnboardingApi().getSeekGenderProfile(userId, selfSeekGender).enqueue(callback);
    }

    public static void fetchListingPage(Callback<SchoolSearchResults> callback, String query, int resultCount) {
        // School search returns SchoolSearchResults, limited by the requested result count.
        ApiClient.getInstance().getOnboardingApi().searchSchools(query, resultCount).enqueue(callback);
    }

    public static void fetchListing(Callback<EducationSearchResults> callback, String query, int resultCount, int searchMode) {
        // Education search takes an extra search mode and returns EducationSearchResults.
        ApiClient.getInstance().getOnboardingApi().searchEducation(query, resultCount, searchMode).enqueue(callback);
    }

    /**
     * Posts the chosen school (schoolId) for the given entity; the result goes only to the
     * callback.
     */
    public static void getProfileAttributes(Callback<BaseResponse> callback, int schoolId, int entityId) {
        ApiClient.getInstance().getOnboardingApi().postUserSchool(schoolId, entityId).enqueue(callback);
    }

    /**
     * Saves one key/value answer, like requestAnswerSave, but answers with a BaseResponse.
     */
    public static void updateAttribute(Callback<BaseResponse> callback, String userId, String key, String value) {
        AnswerList answers = new AnswerList();
        answers.add(new AnswerItem(key, value));
        // Same single-answer body as requestAnswerSave, sent to updateAttribute.
        ApiClient.getInstance().getProfileApi()
                .updateAttribute(userId, answers.toList())
                .enqueue(callback);
    }

    public static void getProfileById(Callback<ProfileModel> callback, int matchId) {
        // The profile is fetched as a ProfileModel by numeric id, and the result goes only to the
        // callback.
        ApiClient.getInstance().getProfileApi().getProfileModel(matchId).enqueue(callback);
    }

    public static void getApiResponseByKey(Callback<ApiResponse> callback, String matchKey, String screenName) {
        // The lookup key and screen name are both passed as given.
        ApiClient.getInstance().getProfileApi().getProfileByKey(matchKey, screenName).enqueue(callback);
    }

    public static void fetchProfile(Callback<ApiResponse> callback, String profileId, String trackingId) {
        // The profile id is sent with a tracking id, and the result goes to the callback.
        ApiClient.getInstance().getProfileApi().fetchProfile(profileId, trackingId).enqueue(callback);
    }

    /*
     * send(..) runs the request for the given event directly, without a subscriber in between;
     * the response event is posted on the EventBus as for the other requests.
     */
    public static void send(UserPhoneStatusRequestEvent event) {
        getUserPhoneStatus(event);
    }

    public static void send(MatchTalkContactsRequestEvent event) {
        getMatchTalkContacts(event);
    }

    public static void send(MatchTalkPendingRequestEvent event) {
        requestMatchTalkPending(event);
    }

    public static void send(ProfileRequestEvent event) {
        getProfile(event);
    }

    public static void send(InteractionsMarkMatchTalkAsViewedRequestEvent event) {
        requestInteractionsMarkMatchTalkAsViewed(event);
    }

    public static void send(DeleteMatchTalkConnectionRequestEvent event) {
        requestDeleteMatchTalkConnection(event);
    }

    /**
     * Bridges Retrofit results to the event bus. The request event builds both the response event
     * and the error event, so each request type decides what its subscribers receive.
     */
    static class ApiCallback<ResponseType> extends BaseCallback<ResponseType> {
        /**
         * The originating event, kept so that every outcome can be turned back into an event of
         * its type.
         */
        protected final BaseRequestEvent request;

        ApiCallback(BaseRequestEvent request) {
            this.request = request;
        }

        @Override
        public void onSuccess(Response<ResponseType> response) {
            postResponse(response);
        }

        /**
         * A network or conversion failure posts the error event built by the request.
         */
        @Override
        protected void onFailure(Throwable t) {
            try {
                EventBus.getDefault().post(request.createErrorEvent(t, request));
            } catch (Exception e) {
                Logger.error("onResponse failed", String.format("request=%s", request.toString()));
                Crashlytics.logException(e);
            }
        }

        @Override
        protected void onClientError(Response<ResponseType> response) {
            // Client errors reach subscribers as ordinary response events, so a subscriber has to
            // check the response itself before using its body.
            postResponse(response);
        }

        /**
         * Shared by onSuccess and onClientError. It builds the response event from the raw
         * Response and posts it on the default EventBus.
         */
        public void postResponse(Response<ResponseType> response) {
            try {
                EventBus.getDefault().post(request.createResponseEvent(response, request));
            } catch (Exception e) {
                // The log entry uses "onResponse failed" as its tag and the request's toString as
                // its message, so a faulty event can be identified.
                Logger.error("onResponse failed", String.format("request=%s", request.toString()));
                Crashlytics.logException(e);
            }
        }

        // Server errors are not posted to subscribers.
        @Override
        protected void onServerError(Response<ResponseType> response) {}
    }
}
