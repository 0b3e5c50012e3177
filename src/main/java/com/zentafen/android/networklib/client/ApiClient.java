/*
 * Builds and holds one process-wide set of three Retrofit stacks over OkHttp and hands out the
 * service proxies bound to them through getters. Each stack points at a different host, which
 * NetworkConfig supplies for the current environment. The constructor (reached only through
 * create) and rebuildClients take the same path. newClientBuilder makes one OkHttpClient.Builder
 * carrying timeouts, the header interceptor and the older-Android TLS setup. The primary, plain
 * and secure Retrofit instances are then built from that same builder, and their service
 * interfaces are bound into fields. Every outgoing request passes through HeaderInterceptor, which
 * fills the site-code path marker and adds identity, auth and language headers from the tokens and
 * activity id held here. create must run before getInstance, getBaseUrlSecureHost or
 * getBaseUrlPlainHost can return anything usable.
 */
package com.zentafen.android.networklib.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zentafen.android.networklib.common.EnvironmentHelper;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.common.TrackingIdProvider;
import com.zentafen.android.networklib.api.AccountApi;
import com.zentafen.android.networklib.api.AccountSettingsApi;
import com.zentafen.android.networklib.api.AlbumApi;
import com.zentafen.android.networklib.api.AuthApi;
import com.zentafen.android.networklib.api.BlockApi;
import com.zentafen.android.networklib.api.CardApi;
import com.zentafen.android.networklib.api.ChoiceApi;
import com.zentafen.android.networklib.api.ConnectionApi;
import com.zentafen.android.networklib.api.DeepLinkApi;
import com.zentafen.android.networklib.api.EmailApi;
import com.zentafen.android.networklib.api.ExperimentApi;
import com.zentafen.android.networklib.api.FavoritesApi;
import com.zentafen.android.networklib.api.GeoApi;
import com.zentafen.android.networklib.api.InboxApi;
import com.zentafen.android.networklib.api.InterestApi;
import com.zentafen.android.networklib.api.LikesApi;
import com.zentafen.android.networklib.api.LocationApi;
import com.zentafen.android.networklib.api.MatchApi;
import com.zentafen.android.networklib.api.MatchCoachApi;
import com.zentafen.android.networklib.api.MediaApi;
import com.zentafen.android.networklib.api.MemberApi;
import com.zentafen.android.networklib.api.MessageApi;
import com.zentafen.android.networklib.api.NotificationApi;
import com.zentafen.android.networklib.api.PhoneApi;
import com.zentafen.android.networklib.api.PhotoApi;
import com.zentafen.android.networklib.api.PhotoUploadApi;
import com.zentafen.android.networklib.api.ProfileApi;
import com.zentafen.android.networklib.api.ProfileEditApi;
import com.zentafen.android.networklib.api.ProfileOptionApi;
import com.zentafen.android.networklib.api.ProfileViewApi;
import com.zentafen.android.networklib.api.ProspectApi;
import com.zentafen.android.networklib.api.PromptEssay;
import com.zentafen.android.networklib.api.QuizApi;
import com.zentafen.android.networklib.api.ReactionApi;
import com.zentafen.android.networklib.api.ReportApi;
import com.zentafen.android.networklib.api.SearchApi;
import com.zentafen.android.networklib.api.SettingsApi;
import com.zentafen.android.networklib.api.ShareApi;
import com.zentafen.android.networklib.api.SubscriptionApi;
import com.zentafen.android.networklib.api.SurveyApi;
import com.zentafen.android.networklib.api.ThreadApi;
import com.zentafen.android.networklib.api.TrackingApi;
import com.zentafen.android.networklib.api.UserApi;
import com.zentafen.android.networklib.api.UserSurveyApi;
import com.zentafen.android.networklib.api.VerificationApi;
import com.zentafen.android.networklib.api.RegistrationApi;
import com.zentafen.android.networklib.api.OnboardingApi;
import com.zentafen.android.networklib.api.InterstitialApi;
import com.zentafen.android.networklib.api.SpotlightApi;
import com.zentafen.android.networklib.api.TextAlertsApi;
import com.zentafen.android.networklib.api.TopSpotApi;
import com.zentafen.android.networklib.api.PaymentApi;
import com.zentafen.android.networklib.api.ViewedMeApi;
import com.zentafen.android.networklib.api.WowApi;
import com.zentafen.android.networklib.api.IceBreakersApi;
import com.zentafen.android.networklib.api.MissedConnectionApi;
import com.zentafen.android.networklib.api.InteractionsApi;
import com.zentafen.android.networklib.api.SubscriptionBenefitsApi;
import com.zentafen.android.networklib.api.OnePushApi;
import com.zentafen.android.networklib.api.BatchApi;
import com.zentafen.android.networklib.api.TierApi;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /**
     * Marker name that replacePathSegment wraps in braces, so HeaderInterceptor replaces
     * "{sitecode}" in request paths with the current site code.
     */
    private static final String SITECODE = "sitecode";
    /**
     * Scheme used only for the primary base URL. It is static, so the constructor's choice holds
     * for every later build, including rebuildClients.
     */
    private static String scheme = "https://";
    /**
     * Static, so one value set through setUserEventActivityId is sent by all three clients until
     * it is changed; null or empty means the header is left off.
     */
    private static String userEventActivityId;

    /**
     * Assigned once by create and never cleared in this class.
     */
    private static ApiClient instance;
    private final Context context;

    /**
     * An empty string means no token here. The setters ignore empty input, so only clearTokens
     * puts these back to empty.
     */
    private String authToken = "";
    private String sessionToken = "";
    /**
     * String form of the UUID given to create; HeaderInterceptor sends it as the UMID header on
     * every request.
     */
    private String umid;

    private Retrofit retrofit;
    private Retrofit retrofitSecure;
    private Retrofit retrofitPlain;
    /**
     * The primary OkHttpClient, kept so that cancelAllRequests can reach its dispatcher.
     */
    private OkHttpClient okHttpClient;
    /**
     * Single thread on which the primary Retrofit delivers async callbacks. They therefore run one
     * at a time, in the order they are submitted, off the caller's thread.
     */
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();

    /**
     * Fixed scheme prefixes for the secure and plain hosts; unlike scheme, the debug check in the
     * constructor does not change them.
     */
    private static String secureBaseUrl = "https" + "://";
    private static String plainBaseUrl = "http" + "://";

    // api defs
    private Retrofit.Builder retrofitBuilder;
    private MatchApi matchApi;
    private AccountApi accountApi;
    private AlbumApi albumApi;
    private AuthApi authApi;
    private AccountSettingsApi accountSettingsApi;
    private BlockApi blockApi;
    private CardApi cardApi;
    private ChoiceApi choiceApi;
    private ConnectionApi connectionApi;
    private DeepLinkApi deepLinkApi;
    private EmailApi emailApi;
    private ExperimentApi experimentApi;
    private FavoritesApi favoritesApi;
    private GeoApi geoApi;
    private InboxApi inboxApi;
    private InterestApi interestApi;
    private LikesApi likesApi;
    private LocationApi locationApi;
    private MemberApi memberApi;
    private MatchCoachApi matchCoachApi;
    private PhotoApi photoApi;
    private MessageApi messageApi;
    private MediaApi mediaApi;
    private PhotoUploadApi photoUploadApi;
    private NotificationApi notificationApi;

    private ProfileOptionApi profileOptionApi;
    private ProfileEditApi profileEditApi;

    private ProfileApi profileApi;
    private ProfileViewApi profileViewApi;

    private PromptEssay promptEssayApi;
    private ProspectApi prospectApi;
    private PhoneApi phoneApi;
    private QuizApi quizApi;
    private ReportApi reportApi;
    private SearchApi searchApi;
    private SettingsApi settingsApi;
    private ShareApi shareApi;
    private SubscriptionApi subscriptionApi;
    private SurveyApi surveyApi;
    private ThreadApi threadApi;
    private TrackingApi trackingApi;
    private UserApi userApi;
    private UserSurveyApi userSurveyApi;
    /**
     * Second proxy of the same UserApi interface, bound to the secure host instead of the primary
     * one.
     */
    private UserApi userLegacyApi;
    private VerificationApi verificationApi;
    private RegistrationApi registrationApi;
    private OnboardingApi onboardingApi;
    private InterstitialApi interstitialApi;
    private SpotlightApi spotlightApi;
    private TextAlertsApi textAlertsApi;
    private TopSpotApi topSpotApi;
    private PaymentApi paymentApi;
    private ViewedMeApi viewedMeApi;
    private WowApi wowApi;
    private IceBreakersApi iceBreakersApi;
    private MissedConnectionApi missedConnectionApi;
    private InteractionsApi interactionsApi;
    private SubscriptionBenefitsApi subscriptionBenefitsApi;
    private OnePushApi onePushApi;
    private BatchApi batchApi;
    private TierApi tierApi;

    /**
     * uuid must be non-null, since toString is called on it. Any exception while building the
     * clients is printed and swallowed. The Retrofit and API fields not reached by then stay null,
     * so their getters return null.
     */
    private ApiClient(final Context context, final String environmentId, final UUID uuid) {
        this.context = context;
        this.umid = uuid.toString();

        // Any environment id containing "debug" switches the primary scheme to http, and anything
        // else restores https. This must happen before the builds below, because
        // buildPrimaryBaseUrl reads scheme.
        if (environmentId.contains("debug")) {
            scheme = "http://";
        } else {
            scheme = "https://";
        }

        try {
            final OkHttpClient.Builder builder = newClientBuilder();

            initPrimaryRetrofit(builder);
            // The plain and secure stacks reuse the builder the primary client was built from.
            // Each gets its own OkHttpClient object but the same timeouts, HeaderInterceptor and
            // TLS settings.
            initPlainRetrofit(builder);
            initSecureRetrofit(builder);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the marker "{place}" inside any path segment and substitutes value for it. For
     * example, place "sitecode" and value "3" turn /{sitecode}/profile into /3/profile, and a
     * segment a{sitecode}b becomes a3b. An empty place returns the very same request. Segments
     * without the marker are kept, and if none match the request is still rebuilt with an equal
     * URL.
     */
    private static Request replacePathSegment(final Request request, final String place, final String value) {
        if (TextUtils.isEmpty(place)) {
            return request;
        }

        HttpUrl.Builder builder = request.url().newBuilder();
        List<String> paths = request.url().pathSegments();
        final String replaced = String.format("{%s}", place);

        for (int i = 0; i < paths.size(); i++) {
            final String seg = paths.get(i);
            if (seg.contains(replaced)) {
                builder.setPathSegment(i, seg.replace(replaced, value));
            }
        }

        // OkHttp requests are immutable, so the rewritten URL goes into a new Request built from
        // the old one.
        final Request.Builder b = request.newBuilder().url(builder.build());
        return b.build();
    }

    /**
     * Appends a value without removing any existing header of the same name, and returns a new
     * request because the original cannot be changed.
     */
    private static Request addHeader2(final Request request, final String key, final String value) {
        final Request.Builder builder = request.newBuilder().addHeader(key, value);
        return builder.build();
    }

    /**
     * Returns the same request object when the header is absent, which avoids a rebuild; otherwise
     * every value of that name is removed.
     */
    private static Request removeHeader2(final Request request, final String key) {
        if (request.header(key) == null) {
            return request;
        }
        final Request.Builder builder = request.newBuilder().removeHeader(key);
        return builder.build();
    }

    /**
     * Returns null until create has been called.
     */
    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Only the first call constructs the client; later calls return the existing instance and
     * ignore their arguments. The scheme choice and the UMID therefore come from the first call
     * alone.
     */
    public static ApiClient create(Context context, String environmentId, UUID umid) {
        if (instance == null) {
            instance = new ApiClient(context, environmentId, umid);
        }
        return instance;
    }

    /**
     * The language comes from TrackingIdProvider's locale when the request has a
     * LanguageFromUrlCode header whose value parses as true. Otherwise it comes from the device's
     * default locale, and a missing header parses as false.
     */
    private static String getLanguageTag(final Request request) {
        final String country;
        if (Boolean.parseBoolean(request.header("LanguageFromUrlCode"))) {
            final String languageCode = TrackingIdProvider.getInstance().getLocale().getLanguage();
            country = languageCode.toLowerCase();
        } else {
            country = Locale.getDefault().getLanguage();
        }

        // For site codes other than 1, the tag pairs the chosen language with the default locale's
        // country. For example, language "fr" with default locale fr_CA gives "fr-CA". For site
        // code 1 the result is "en-US" whatever the locales are.
        if (NetworkUtils.getSiteCode() != 1) {
            return String.format(Locale.US, "%s-%s", country, Locale.getDefault().getCountry());
        }

        return "en-US";
    }

    /**
     * A request that already has an Authorization header is left alone, so a service method can
     * supply its own. Otherwise the auth token, not the session token or getEffectiveToken, is
     * sent with the fixed suffix from UserAgentHelper.appendSignature.
     */
    private Request ensureAuthorization(final Request request) {
        return request.header("Authorization") == null ? addHeader2(request, "Authorization", UserAgentHelper.appendSignature(this.getAuthToken())) : request;
    }

    public ProfileEditApi getProfileEditApi() {
        return profileEditApi;
    }

    public AccountSettingsApi getAccountSettingsApi() {
        return accountSettingsApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public UserApi getUserLegacyApi() {
        return userLegacyApi;
    }

    public ConnectionApi getConnectionApi() {
        return connectionApi;
    }

    public ProfileApi getProfileApi() {
        return profileApi;
    }

    public ProfileOptionApi getProfileOptionApi() {
        return profileOptionApi;
    }

    public InterestApi getInterestApi() {
        return interestApi;
    }

    public ShareApi getShareApi() {
        return shareApi;
    }

    public AlbumApi getAlbumApi() {
        return albumApi;
    }

    public PhotoApi getPhotoApi() {
        return photoApi;
    }

    public MatchApi getMatchApi() {
        return matchApi;
    }

    public MessageApi getMessageApi() {
        return messageApi;
    }

    public MediaApi getMediaApi() {
        return mediaApi;
    }

    public NotificationApi getNotificationApi() {
        return notificationApi;
    }

    public GeoApi getGeoApi() {
        return geoApi;
    }

    public AuthApi getAuthApi() {
        return authApi;
    }

    public SettingsApi getSettingsApi() {
        return settingsApi;
    }

    public ProspectApi getProspectApi() {
        return prospectApi;
    }

    public ProfileViewApi getProfileViewApi() {
        return profileViewApi;
    }

    public FavoritesApi getFavoritesApi() {
        return favoritesApi;
    }

    public PhoneApi getPhoneApi() {
        return phoneApi;
    }

    public PhotoUploadApi getPhotoUploadApi() {
        return photoUploadApi;
    }

    public VerificationApi getVerificationApi() {
        return verificationApi;
    }

    public LikesApi getLikesApi() {
        return likesApi;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        Log.d("MatchClient", "setAuthToken");
        // Empty input is ignored, so an existing token is never overwritten with nothing. A null
        // argument throws NullPointerException from isEmpty.
        if (authToken.isEmpty()) {
            return;
        }
        this.authToken = authToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Prefers the auth token and falls back to the session token when the auth token is null or
     * empty. HeaderInterceptor does not use this; it reads getAuthToken directly.
     */
    public String getEffectiveToken() {
        return TextUtils.isEmpty(authToken) ? sessionToken : authToken;
    }


    public void setSessionToken(String sessionToken) {
        Log.d("MatchClient", "setSessionToken");

        // Same rule as setAuthToken: empty input keeps the current value, and null throws.
        if (sessionToken.isEmpty()) {
            return;
        }
        this.sessionToken = sessionToken;
    }

    /**
     * The only way back to empty tokens. After this, ensureAuthorization still adds a header,
     * built from the empty auth token plus the suffix.
     */
    public void clearTokens() {
        this.authToken = "";
        this.sessionToken = "";
    }

    /**
     * Binds every service interface to the primary host except three: SubscriptionApi and
     * TrackingApi, which are bound to the plain host, and ReactionApi, which is created on demand.
     * It also binds the first of the two UserApi proxies. A null Retrofit returns without touching
     * any field.
     */
    private void bindPrimaryServices(final Retrofit parent) {
        if (parent == null) return;

        this.profileEditApi = parent.create(ProfileEditApi.class);
        this.accountSettingsApi = parent.create(AccountSettingsApi.class);
        this.userApi = parent.create(UserApi.class);
        this.interestApi = parent.create(InterestApi.class);
        this.shareApi = parent.create(ShareApi.class);
        this.memberApi = parent.create(MemberApi.class);
        this.photoApi = parent.create(PhotoApi.class);
        this.albumApi = parent.create(AlbumApi.class);
        this.matchApi = parent.create(MatchApi.class);
        this.messageApi = parent.create(MessageApi.class);
        this.mediaApi = parent.create(MediaApi.class);
        this.notificationApi = parent.create(NotificationApi.class);
        this.cardApi = parent.create(CardApi.class);
        this.profileApi = parent.create(ProfileApi.class);
        this.inboxApi = parent.create(InboxApi.class);
        this.accountApi = parent.create(AccountApi.class);
        this.searchApi = parent.create(SearchApi.class);
        this.geoApi = parent.create(GeoApi.class);
        this.authApi = parent.create(AuthApi.class);
        this.settingsApi = parent.create(SettingsApi.class);
        this.prospectApi = parent.create(ProspectApi.class);
        this.profileViewApi = parent.create(ProfileViewApi.class);
        this.favoritesApi = parent.create(FavoritesApi.class);
        this.connectionApi = parent.create(ConnectionApi.class);
        this.phoneApi = parent.create(PhoneApi.class);
        this.profileOptionApi = parent.create(ProfileOptionApi.class);
        this.surveyApi = parent.create(SurveyApi.class);
        this.promptEssayApi = parent.create(PromptEssay.class);
        this.blockApi = parent.create(BlockApi.class);
        this.deepLinkApi = parent.create(DeepLinkApi.class);
        this.matchCoachApi = parent.create(MatchCoachApi.class);
        this.threadApi = parent.create(ThreadApi.class);
        this.experimentApi = parent.create(ExperimentApi.class);
        this.photoUploadApi = parent.create(PhotoUploadApi.class);
        this.userSurveyApi = parent.create(UserSurveyApi.class);
        this.quizApi = parent.create(QuizApi.class);
        this.choiceApi = parent.create(ChoiceApi.class);
        this.locationApi = parent.create(LocationApi.class);
        this.verificationApi = parent.create(VerificationApi.class);
        this.emailApi = parent.create(EmailApi.class);
        this.likesApi = parent.create(LikesApi.class);
        this.reportApi = parent.create(ReportApi.class);
        this.registrationApi = parent.create(RegistrationApi.class);
        this.onboardingApi = parent.create(OnboardingApi.class);
        this.interstitialApi = parent.create(InterstitialApi.class);
        this.spotlightApi = parent.create(SpotlightApi.class);
        this.textAlertsApi = parent.create(TextAlertsApi.class);
        this.topSpotApi = parent.create(TopSpotApi.class);
        this.paymentApi = parent.create(PaymentApi.class);
        this.viewedMeApi = parent.create(ViewedMeApi.class);
        this.wowApi = parent.create(WowApi.class);
        this.iceBreakersApi = parent.create(IceBreakersApi.class);
        this.missedConnectionApi = parent.create(MissedConnectionApi.class);
        this.interactionsApi = parent.create(InteractionsApi.class);
        this.subscriptionBenefitsApi = parent.create(SubscriptionBenefitsApi.class);
        this.onePushApi = parent.create(OnePushApi.class);
        this.batchApi = parent.create(BatchApi.class);
        this.tierApi = parent.create(TierApi.class);
    }

    /**
     * The two services bound here live on the plain host and use the default Gson converter, not
     * the primary's naming policy.
     */
    private void bindSecondaryServices(final Retrofit parent) {
        if (parent == null) return;

        this.subscriptionApi = parent.create(SubscriptionApi.class);
        this.trackingApi = parent.create(TrackingApi.class);
    }

    /**
     * Binds UserApi a second time, against the secure host, as userLegacyApi; userApi keeps its
     * primary binding.
     */
    private void bindTertiaryService(final Retrofit parent) {
        if (parent == null) return;

        this.userLegacyApi = parent.create(UserApi.class);
    }

    /**
     * Write and connect timeouts are 90 seconds, but the read timeout is 10. A response that goes
     * quiet for 10 seconds fails long before a slow upload would.
     */
    private OkHttpClient.Builder newClientBuilder() {
        final OkHttpClient.Builder cb = new OkHttpClient().newBuilder()
                .writeTimeout(90, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS);

        // Adding the interceptor to the shared builder makes all three clients rewrite their
        // requests the same way.
        addInterceptors(cb);

        return enableModernTls(cb);
    }

    private void initPrimaryRetrofit(final OkHttpClient.Builder builder) {
        // The field naming policy comes from GsonSettings and applies only to the primary
        // converter; the plain and secure stacks use a default Gson.
        final Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(com.zentafen.android.networklib.model.json.GsonSettings.DEFAULT)
                .create();

        // Stored because cancelAllRequests depends on this client's dispatcher. Only this Retrofit
        // gets the single-thread callbackExecutor.
        this.okHttpClient = builder.build();
        this.retrofitBuilder = new Retrofit.Builder()
                .baseUrl(buildPrimaryBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(callbackExecutor)
                .client(okHttpClient);

        // retrofitBuilder is kept after building and is reset to null by rebuildClients.
        this.retrofit = retrofitBuilder.build();
        bindPrimaryServices(retrofit);
    }

    /**
     * Runs enableModernTls on the shared builder again before building, so on API 19–21 the TLS
     * setup is repeated for this client. No callback executor is set, so this Retrofit uses its
     * platform default for callbacks.
     */
    private void initSecureRetrofit(final OkHttpClient.Builder builder) {

        this.retrofitSecure = new Retrofit.Builder()
                .baseUrl(buildSecureBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(enableModernTls(builder).build())
                .build();

        bindTertiaryService(retrofitSecure);
    }

    /**
     * Built the same way as initSecureRetrofit but against the plain host, and binds the
     * subscription and tracking services.
     */
    private void initPlainRetrofit(final OkHttpClient.Builder builder) {

        this.retrofitPlain = new Retrofit.Builder()
                .baseUrl(buildPlainBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(enableModernTls(builder).build())
                .build();

        bindSecondaryServices(retrofitPlain);
    }

    private void addInterceptors(final OkHttpClient.Builder builder) {
        builder.addInterceptor(new HeaderInterceptor());
    }

    /**
     * Drops the Retrofit references and builds all three stacks from a fresh builder. Base URLs
     * are recomputed from NetworkConfig and the current environment id, but the scheme chosen in
     * the constructor is not reconsidered. The API fields get new proxies, while any proxy a
     * caller already holds keeps using the old client.
     */
    public void rebuildClients() {
        this.retrofitBuilder = null;
        this.retrofit = null;
        this.retrofitSecure = null;
        this.retrofitPlain = null;

        final OkHttpClient.Builder builder = newClientBuilder();
        initPrimaryRetrofit(builder);
        initSecureRetrofit(builder);
        initPlainRetrofit(builder);
    }

    public EmailApi getEmailApi() {
        return emailApi;
    }

    public PromptEssay getPromptEssayApi() {
        return promptEssayApi;
    }

    public BlockApi getBlockApi() {
        return blockApi;
    }

    public SurveyApi getSurveyApi() {
        return surveyApi;
    }

    public MemberApi getMemberApi() {
        return memberApi;
    }

    public InboxApi getInboxApi() {
        return inboxApi;
    }

    public AccountApi getAccountApi() {
        return accountApi;
    }

    public SearchApi getSearchApi() {
        return searchApi;
    }

    public CardApi getCardApi() {
        return cardApi;
    }

    /**
     * Not cached: each call creates a new proxy from the primary Retrofit. It throws
     * NullPointerException if that Retrofit was never built.
     */
    public ReactionApi getReactionApi() {
        return retrofit.create(ReactionApi.class);
    }

    public DeepLinkApi getDeepLinkApi() {
        return deepLinkApi;
    }

    public MatchCoachApi getMatchCoachApi() {
        return matchCoachApi;
    }

    public UserSurveyApi getUserSurveyApi() {
        return userSurveyApi;
    }

    public ChoiceApi getChoiceApi() {
        return this.choiceApi;
    }

    public LocationApi getLocationApi() {
        return locationApi;
    }

    public ReportApi getReportApi() {
        return reportApi;
    }

    /**
     * The constructor's scheme, passed through NetworkConfig.getSchemeFor, followed by the
     * environment's API host and the trailing slash that Retrofit requires at the end of a base
     * URL.
     */
    private String buildPrimaryBaseUrl() {
        return com.zentafen.android.networklib.NetworkConfig.getInstance().getSchemeFor(scheme) + com.zentafen.android.networklib.NetworkConfig.getInstance().getApiHost(getEnvironmentId()) + '/';
    }

    /**
     * Starts from the https prefix in secureBaseUrl whatever the debug switch chose.
     */
    private String buildSecureBaseUrl() {
        return com.zentafen.android.networklib.NetworkConfig.getInstance().getSchemeFor(secureBaseUrl) + com.zentafen.android.networklib.NetworkConfig.getInstance().getSecureApiHost(getEnvironmentId()) + '/';
    }

    /**
     * Starts from the http prefix in plainBaseUrl whatever the debug switch chose.
     */
    private String buildPlainBaseUrl() {
        return com.zentafen.android.networklib.NetworkConfig.getInstance().getSchemeFor(plainBaseUrl) + com.zentafen.android.networklib.NetworkConfig.getInstance().getPlainApiHost(getEnvironmentId()) + '/';
    }

    /**
     * Read from the Context on every call rather than cached, so rebuildClients picks up a changed
     * environment.
     */
    public int getEnvironmentId() {
        return EnvironmentHelper.getEnvironment(context);
    }

    public QuizApi getQuizApi() {
        return quizApi;
    }

    public SubscriptionApi getSubscriptionApi() {
        return subscriptionApi;
    }

    public TrackingApi getTrackingApi() {
        return trackingApi;
    }

    public RegistrationApi getRegistrationApi() {
        return registrationApi;
    }

    public OnboardingApi getOnboardingApi() {
        return onboardingApi;
    }

    public InterstitialApi getInterstitialApi() {
        return interstitialApi;
    }

    public SpotlightApi getSpotlightApi() {
        return spotlightApi;
    }

    public TextAlertsApi getTextAlertsApi() {
        return textAlertsApi;
    }

    public TopSpotApi getTopSpotApi() {
        return topSpotApi;
    }

    public PaymentApi getPaymentApi() {
        return paymentApi;
    }

    public ViewedMeApi getViewedMeApi() {
        return viewedMeApi;
    }

    public WowApi getWowApi() {
        return wowApi;
    }

    public IceBreakersApi getIceBreakersApi() {
        return iceBreakersApi;
    }

    public MissedConnectionApi getMissedConnectionApi() {
        return missedConnectionApi;
    }

    public InteractionsApi getInteractionsApi() {
        return interactionsApi;
    }

    public SubscriptionBenefitsApi getSubscriptionBenefitsApi() {
        return subscriptionBenefitsApi;
    }

    public OnePushApi getOnePushApi() {
        return onePushApi;
    }

    public BatchApi getBatchApi() {
        return batchApi;
    }

    public TierApi getTierApi() {
        return tierApi;
    }

    /**
     * These getters return fields already bound above under other names. For example, getLoginApi
     * and getSessionApi both return authApi, and the six tracking getters return the same
     * trackingApi.
     */
    public PhotoApi getPhotosApi() {
        return photoApi;
    }

    public ConnectionApi getConnectionsApi() {
        return connectionApi;
    }

    public MessageApi getMessagingApi() {
        return messageApi;
    }

    public AuthApi getLoginApi() {
        return authApi;
    }

    public AuthApi getSessionApi() {
        return authApi;
    }

    public ExperimentApi getAbTestApi() {
        return experimentApi;
    }

    public PhoneApi getMatchTalkApi() {
        return phoneApi;
    }

    public NotificationApi getPushApi() {
        return notificationApi;
    }

    public InboxApi getMailboxApi() {
        return inboxApi;
    }

    public SettingsApi getSettingsService() {
        return settingsApi;
    }

    public SearchApi getDiscoverApi() {
        return searchApi;
    }

    public AccountApi getPasswordApi() {
        return accountApi;
    }

    public VerificationApi getAgeVerificationApi() {
        return verificationApi;
    }

    public SurveyApi getNpsApi() {
        return surveyApi;
    }

    public TrackingApi getPageCodeTrackingApi() {
        return trackingApi;
    }

    public TrackingApi getSearchImpressionsApi() {
        return trackingApi;
    }

    public TrackingApi getUserActivityApi() {
        return trackingApi;
    }

    public TrackingApi getEventTrackingApi() {
        return trackingApi;
    }

    public TrackingApi getVisitTrackingApi() {
        return trackingApi;
    }

    public TrackingApi getDeviceTrackingApi() {
        return trackingApi;
    }

    public static String getUserEventActivityId() {
        return userEventActivityId;
    }

    /**
     * HeaderInterceptor reads this on each request, so a new value applies to the next request
     * from any of the three clients.
     */
    public static void setUserEventActivityId(String userEventActivityId) {
        ApiClient.userEventActivityId = userEventActivityId;
    }

    /**
     * Requires create to have run; otherwise getInstance returns null and this throws
     * NullPointerException.
     */
    public static String getBaseUrlSecureHost() {
        return com.zentafen.android.networklib.NetworkConfig.getInstance().getSecureHost(getInstance().getEnvironmentId());
    }

    public static String getBaseUrlPlainHost() {
        return com.zentafen.android.networklib.NetworkConfig.getInstance().getPlainHost(getInstance().getEnvironmentId());
    }

    // Forces TLS 1.2 on API levels 19 to 21
    private OkHttpClient.Builder enableModernTls(final OkHttpClient.Builder builder) {
        // On every other API level the builder comes back unchanged, and OkHttp's own TLS defaults
        // apply.
        if ((Build.VERSION.SDK_INT >= 19) && (Build.VERSION.SDK_INT < 22)) {
            try {
                Log.d("MatchClient", "Migrating TLSv1.0 to TLSv1.2");
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates. The first trust manager is taken only when it is an
                // X509TrustManager.
                final TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                final X509TrustManager x509TrustManager = (trustManagers.length > 0
                        && trustManagers[0] instanceof X509TrustManager) ? (X509TrustManager) trustManagers[0]
                        : null;
                // The context is created for TLSv1.2, but its sockets may still enable older
                // protocols. Wrapping its factory in TlsSocketFactory narrows each socket to
                // TLSv1.2.
                final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null,
                        new TrustManager[] { x509TrustManager }, null);
                builder.sslSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()),
                        x509TrustManager);
                // MODERN_TLS limited to TLS 1.2 is listed first, with COMPATIBLE_TLS as a
                // fallback. CLEARTEXT is included so http base URLs, such as the plain host or a
                // debug scheme, still connect; OkHttp refuses cleartext URLs when the client has
                // no CLEARTEXT spec.
                final ConnectionSpec connectionSpec = new ConnectionSpec.Builder(
                        ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();
                final List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(connectionSpec);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
                Log.d("MatchClient", "Migrated TLSv1.0 to TLSv1.2");
            } catch (Exception exc) {
                Log.e("MatchClient", "Error while setting TLS 1.2", exc);
            }
        }

        return builder;
    }

    /**
     * Cancels queued and running calls through the dispatcher of okHttpClient, the client behind
     * the primary Retrofit. Does nothing before that client is built.
     */
    public void cancelAllRequests() {
        if (okHttpClient != null) {
            final Dispatcher dispatcher = okHttpClient.dispatcher();
            if (dispatcher != null) {
                dispatcher.cancelAll();
            }
        }
    }

    /**
     * Rewrites each request in a fixed order before it goes to the network. Each step returns a
     * new immutable Request that the next step builds on.
     */
    private class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(final Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // A URL without the {sitecode} marker passes through unchanged.
            final Request modifiedRequest = replacePathSegment(request, SITECODE, String.valueOf(NetworkUtils.getSiteCode()));
            // Added with addHeader2, so values already set on the request are kept next to these.
            final Request withHeadersRequest = addHeader2(addHeader2(modifiedRequest, "User-Agent", UserAgentHelper.getUserAgent(context)), "UMID", umid);
            // Skipped when the activity id is null or empty.
            final Request userEventActivityIdRequest = !TextUtils.isEmpty(getUserEventActivityId()) ?
                    addHeader2(withHeadersRequest, "UserEventActivityId", getUserEventActivityId())
                    : withHeadersRequest;
            final Request authedRequest = ensureAuthorization(userEventActivityIdRequest);
            // Must run before LanguageFromUrlCode is removed, because getLanguageTag reads that
            // header to choose where the language comes from.
            final String languageTag = getLanguageTag(authedRequest);
            final Request languageHeaderRequest = languageTag != null ? addHeader2(authedRequest, "Accept-Language", languageTag) : authedRequest;
            // The marker header only steers this interceptor, so it is stripped before the request
            // is sent.
            final Request enhancedRequest = removeHeader2(languageHeaderRequest, "LanguageFromUrlCode");

            return chain.proceed(enhancedRequest);
        }
    }

}
