/*
 * Starts up the app process. onCreate sets up crash reporting, activity lifecycle tracking, Dagger
 * injection, image loading, preferences, analytics SDKs, the event handler modules, the network
 * client and notification channels, in a fixed order. The components filled in by initDagger are
 * read by later steps, so any step that touches them must run after injection. The static instance
 * gives code outside activities an application Context, and the class hands Dagger its activity
 * and support-fragment injectors. Facebook analytics events arrive through an EventBus subscriber,
 * which logs them through a logger created on first use.
 */
package com.zentafen.matchlocal.appbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appdynamics.eumagent.runtime.AgentConfiguration;
import com.appdynamics.eumagent.runtime.Instrumentation;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.zentafen.android.networklib.NetworkConfig;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.client.UserAgentHelper;
import com.zentafen.android.networklib.client.ads.AdvertisingIdStore;
import com.zentafen.android.networklib.common.TrackingIdProvider;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.cache.SessionComponent;
import com.zentafen.matchlocal.di.DaggerAppComponent;
import com.zentafen.matchlocal.eventhandlers.AboutMeEventHandler;
import com.zentafen.matchlocal.eventhandlers.AccountEventHandler;
import com.zentafen.matchlocal.eventhandlers.BillingEventHandler;
import com.zentafen.matchlocal.eventhandlers.BlockEventHandler;
import com.zentafen.matchlocal.eventhandlers.BoostEventHandler;
import com.zentafen.matchlocal.eventhandlers.ConfigEventHandler;
import com.zentafen.matchlocal.eventhandlers.ConnectionsEventHandler;
import com.zentafen.matchlocal.eventhandlers.DailyMatchesEventHandler;
import com.zentafen.matchlocal.eventhandlers.EmailEventHandler;
import com.zentafen.matchlocal.eventhandlers.FavoritesEventHandler;
import com.zentafen.matchlocal.eventhandlers.FeedbackEventHandler;
import com.zentafen.matchlocal.eventhandlers.FiltersEventHandler;
import com.zentafen.matchlocal.eventhandlers.HelpEventHandler;
import com.zentafen.matchlocal.eventhandlers.InboxEventHandler;
import com.zentafen.matchlocal.eventhandlers.InteractionsHandler;
import com.zentafen.matchlocal.eventhandlers.LikesEventHandler;
import com.zentafen.matchlocal.eventhandlers.LocationEventHandler;
import com.zentafen.matchlocal.eventhandlers.LoginEventHandler;
import com.zentafen.matchlocal.eventhandlers.MastersEventHandler;
import com.zentafen.matchlocal.eventhandlers.MatchesEventHandler;
import com.zentafen.matchlocal.eventhandlers.MissedConnectionHandler;
import com.zentafen.matchlocal.eventhandlers.NotificationHandler;
import com.zentafen.matchlocal.eventhandlers.NpsSurveyHandler;
import com.zentafen.matchlocal.eventhandlers.OnboardingEventHandler;
import com.zentafen.matchlocal.eventhandlers.PageTrackingHandler;
import com.zentafen.matchlocal.eventhandlers.PhotoUploadHandler;
import com.zentafen.matchlocal.eventhandlers.PrivacyEventHandler;
import com.zentafen.matchlocal.eventhandlers.ProfileEventHandler;
import com.zentafen.matchlocal.eventhandlers.PromoHandler;
import com.zentafen.matchlocal.eventhandlers.ReportEventHandler;
import com.zentafen.matchlocal.eventhandlers.SearchEventHandler;
import com.zentafen.matchlocal.eventhandlers.SessionHandler;
import com.zentafen.matchlocal.eventhandlers.SettingsEventHandler;
import com.zentafen.matchlocal.eventhandlers.VerificationEventHandler;
import com.zentafen.matchlocal.eventhandlers.ViewsEventHandler;
import com.zentafen.matchlocal.eventhandlers.WinksEventHandler;
import com.zentafen.matchlocal.feature.FeatureToggle;
import com.zentafen.matchlocal.flows.coaching.CoachingComponent;
import com.zentafen.matchlocal.flows.messaging.core.MessageStore;
import com.zentafen.matchlocal.flows.messaging.core.MessagingManager;
import com.zentafen.matchlocal.flows.messaging.notifications.NewMessageNotifier;
import com.zentafen.matchlocal.flows.subscription.SubscriptionHelper;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.pushnotifications.NotificationChannelHelper;
import com.zentafen.matchlocal.util.DeepLinkHelper;
import com.zentafen.matchlocal.util.FacebookAnalyticsEvent;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchApplication extends MultiDexApplication implements HasSupportFragmentInjector, HasActivityInjector {

    static {
        // Runs once when the class loads, before any activity inflates layouts, so AppCompat can
        // load vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final String logTag = MatchApplication.class.getSimpleName();
    /**
     * Assigned at the start of onCreate and null before that, so code that runs earlier, such as
     * attachBaseContext, gets null from getInstance.
     */
    private static MatchApplication instance;

    public static Context getInstance() {
        return instance;
    }

    /**
     * These fields are null until initDagger injects them. onCreate dereferences
     * appLifecycleTracker and appComponent, and initModules passes four of them to
     * MessagingManager, so all of those calls must come after injection.
     */
    @Inject ActivityComponent appLifecycleTracker;
    @Inject SessionComponent networkHelper;
    @Inject CoachingComponent coachingManager;
    @Inject FeatureToggle appConfig;
    @Inject RealmComponent appComponent;

    /**
     * Injector maps that Dagger's Android support uses when activities and support fragments
     * request their own injection through the two methods below.
     */
    @Inject DispatchingAndroidInjector<Activity> activityInjector;
    @Inject DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector;
    @Inject DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before any other step so helpers called during the rest of startup can reach the
        // application through getInstance.
        instance = this;

        // Crash reporting starts first so that failures in the later initialization steps are
        // captured.
        initCrashlytics();

        // Registered before any activity starts, so the tracker receives lifecycle callbacks from
        // the very first screen onward.
        MatchApplication.this.registerActivityLifecycleCallbacks(new ForegroundTracker(this));

        // Must come before the next line and before appComponent.init, because both dereference
        // fields that stay null until this call injects them.
        initDagger();

        appLifecycleTracker.init(this);

        initPicasso();

        // Preferences must be initialized before the startup flag is written and before
        // initNetworkLib reads the custom host and the install instance id.
        AppPreferences.init(this);
        AppPreferences.setStartupFlag(false);

        appComponent.init(this);

        //AppDynamics analytics
        initAppDynamics();

        //Google advertising id
        fetchAdvertisingId();
        // fetchAdvertisingId only starts a background lookup, so the modules start here without
        // waiting, and the advertising id may be stored later.
        initModules();

        //Facebook App SDK
        initFacebookSdk();

        //Update locale from config
        updateLocaleFromConfig();

        //Init network library
        initNetworkLib();

        //Init AppsFlyer
        initAppsFlyer();

        // Shortcuts are set up only on API 25 and above, and there only when the feature flag is
        // on. On older devices the flag is never read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (FeatureFlags.isShortcutsEnabled()) {
                DeepLinkHelper.setupShortcuts(getApplicationContext());
            }
        }

        // Notification channels exist only from API 26, so the step is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotificationChannels();
        }

        // Loads the time-zone data for the ThreeTen backport. Code that uses those date-time
        // classes needs this to have run first.
        com.jakewharton.threetenabp.AndroidThreeTen.init(this);
    }

    protected void initDagger() {
        DaggerAppComponent.builder()
                .application(this)
                .build()
                .inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    private void initNotificationChannels() {
        NotificationChannelHelper.createChannels(this, (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Images load through an OkHttp client with a disk cache of 20 * 1024 * 1024 = 20,971,520
     * bytes under the app cache directory. RGB_565 uses 2 bytes per pixel instead of 4, so a
     * decoded 1000x1000 photo takes about 2 MB rather than 4 MB.
     */
    protected void initPicasso() {
        File cacheDir = new File(getCacheDir(), "picasso_caching");
        Cache cache = new Cache(cacheDir, 20 * 1024 * 1024);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(this::addUserAgentHeader)
                .cache(cache).build();
        // Picasso throws if a singleton already exists, so this must run once, before any other
        // code creates the default instance.
        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .downloader(new com.jakewharton.picasso.OkHttp3Downloader(client))
                .build());
    }

    /**
     * Rebuilds each image request with the User-Agent header from UserAgentHelper, then passes the
     * new request down the OkHttp chain and returns its response.
     */
    private Response addUserAgentHeader(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("User-Agent", UserAgentHelper.getUserAgent(getApplicationContext()));


        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Starts the performance monitoring agent for this application context. It runs after the
     * preferences and the Realm component are initialized.
     */
    protected void initAppDynamics() {
        Instrumentation.start(AgentConfiguration.builder()
                .withContext(this)
                .withAppKey("YOUR_APPDYNAMICS_APP_KEY")
                .withCollectorURL("https://pdx-col.eum-appdynamics.com")
                .build());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can be loaded by any later code.
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    /**
     * The advertising id lookup blocks, so it runs on a background thread, and the result is
     * stored on the main thread in onPostExecute. The anonymous task only holds the application,
     * which lives as long as the process, which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    protected void fetchAdvertisingId() {
        new AsyncTask<Void, Void, Void>() {
            AdvertisingIdClient.Info advertisingIdInfo = null;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(MatchApplication.this);
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (advertisingIdInfo != null) {
                    AdvertisingIdStore.setAdvertisingId(getApplicationContext(), advertisingIdInfo.getId());
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Takes the primary locale of the current resource configuration and hands it to the tracking
     * id provider through updateLocale.
     */
    private void updateLocaleFromConfig() {
        Locale locale = getResources().getConfiguration().locale;
        updateLocale(locale);
    }

    /**
     * Builds the crash reporter with its core explicitly enabled and registers it with Fabric for
     * this application.
     */
    private void initCrashlytics() {
        Crashlytics crashlyticsCore = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)
                        .build())
                .build();

        Fabric.with(this, crashlyticsCore);
    }

    /**
     * Order matters here: the host override is set before the client is created, and
     * ApiClient.create must run before ApiClient.getInstance is used to set the token.
     */
    protected void initNetworkLib() {
        NetworkConfig.setHost(AppPreferences.getCustomIpOrHost());

        //Initialize API Client
        ApiClient.create(this, "release", AppPreferences.getInstallInstanceId());

        //Read the access token
        String authToken = CurrentUser.getAboutMe();

        //Update the API token
        ApiClient.getInstance().setAuthToken(authToken);
    }


    /**
     * Initializing all event handler and messaging modules of the app.
     */
    protected void initModules() {

        //Event handlers
        MastersEventHandler.init(this);
        // Each handler receives the application context through its own static init; they are
        // initialized in the order listed.
        LoginEventHandler.init(this);
        SearchEventHandler.init(this);
        SessionHandler.init(this);
        com.zentafen.matchlocal.eventhandlers.RegistrationHandler.init(this);
        MatchesEventHandler.init(this);
        PhotoUploadHandler.init(this);
        LikesEventHandler.init(this);
        SettingsEventHandler.init(this);
        ProfileEventHandler.init(this);
        AccountEventHandler.init(this);
        FavoritesEventHandler.init(this);
        SubscriptionHelper.init(this);
        ConnectionsEventHandler.init(this);
        LocationEventHandler.init(this);
        InboxEventHandler.init(this);
        PageTrackingHandler.init(this);
        VerificationEventHandler.init(this);
        PromoHandler.init(this);
        ReportEventHandler.init(this);
        EmailEventHandler.init(this);
        NotificationHandler.init(this);
        DailyMatchesEventHandler.init(this);
        BlockEventHandler.init(this);
        PrivacyEventHandler.init(this);
        AboutMeEventHandler.init( this);
        HelpEventHandler.init(this);
        OnboardingEventHandler.init(this);
        FeedbackEventHandler.init(this);
        BoostEventHandler.init( this);
        FiltersEventHandler.init(this);
        BillingEventHandler.init(this);
        MissedConnectionHandler.init( this);
        ViewsEventHandler.init(this);
        WinksEventHandler.init(this);
        InteractionsHandler.init( this);
        ConfigEventHandler.init( this);

        //Messaging
        MessageStore.init();
        // Takes four of the injected components, which is why initModules must run after
        // initDagger. MessageStore is initialized just before it.
        MessagingManager.init(appLifecycleTracker, networkHelper, appConfig, coachingManager);
        NewMessageNotifier.initialize();

        //Nps Survey Listener
        NpsSurveyHandler.init(this);
    }

    /**
     * A catch-all wraps SDK startup, so a failure here is only logged and the remaining startup
     * steps still run.
     */
    protected void initFacebookSdk() {
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());

            //Trigger the 'app activated' app event
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            Logger.log(logTag, "FacebookSDK Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stays null until the first analytics event arrives. getFacebookLogger creates it then and
     * reuses it for later events.
     */
    private AppEventsLogger facebookLogger;

    private AppEventsLogger getFacebookLogger() {
        if (facebookLogger == null) {
            facebookLogger = AppEventsLogger.newLogger(this);
        }
        return facebookLogger;
    }

    /**
     * Under the BACKGROUND thread mode, EventBus calls this on its background thread for events
     * posted from the main thread, and on the posting thread otherwise. Each event becomes one app
     * event whose only parameter is siteCode, and any exception from logging is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(FacebookAnalyticsEvent event) {
        AppEventsLogger facebookAppEventsLogger = getFacebookLogger();
        if (facebookAppEventsLogger != null) {
            try {
                Bundle params = new Bundle();
                params.putString("siteCode", event.getSiteCode());
                facebookAppEventsLogger.logEvent(event.getEventName(), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the locale and forwards it to TrackingIdProvider.
     */
    private void updateLocale(Locale locale) {
        Logger.log(logTag, "updateLocale: %s", locale);
        TrackingIdProvider.setLocale(locale);
    }
    protected void initAppsFlyer() {
        // Initialized with no conversion listener and with debug logging turned off, then tracking
        // starts for this application.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, getApplicationContext());
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().startTracking(this);
    }
}
