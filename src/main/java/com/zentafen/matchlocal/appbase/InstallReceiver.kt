/*
 * Handles the install broadcast once per process. It stores the raw referrer and its utm_medium
 * and utm_campaign values in local preferences, then sends an install tracking event to the
 * server. It also logs a custom analytics event and registers for push. Before the API client
 * sends anything, trackInstall points it at the configured host and authenticates it with the
 * cached AboutMe. The companion object holds the process-wide guard flag and the referrer parsing.
 */
package com.zentafen.matchlocal.appbase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.zentafen.android.networklib.NetworkConfig
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.client.HeadersHelper
import com.zentafen.android.networklib.common.LocalPreferences
import com.zentafen.android.networklib.common.NetworkUtils
import com.zentafen.android.networklib.model.TrackingRequest
import com.zentafen.matchlocal.api.ApiRequests
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.prefs.AppPreferences
import com.zentafen.matchlocal.pushnotifications.PushRegistrar

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Tracking for Play Store Installs.
 */
class InstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        //prevent duplicate events
        if (initialized) {
            return
        }
        initialized = true

        // The referrer values are stored only when the extra exists; the install event and push
        // registration below run either way.
        val referrer = intent.getStringExtra("referrer")
        if (referrer != null) {
            track(context, "referrer", referrer)
            // extractParam returns "" rather than null when the parameter is missing, so an empty
            // string is still saved under the key.
            track(context, "banner_id", extractParam(referrer, MEDIUM_PREFIX, UTM_PREFIX))
            track(context, "tracking_id", extractParam(referrer, CAMPAIGN_PREFIX, UTM_PREFIX))
        }

        trackInstall(context)
        Answers.getInstance().logCustom(CustomEvent("_MatchAppInstall"))

        //register for push
        PushRegistrar.register(context)
    }

    private fun track(context: Context?, key: String, value: String?) {
        try {
            // A null context or value saves nothing.
            if (context == null || value == null) {
                return
            }
            LocalPreferences.getInstance(context).setString(key, value)

        } catch (e: Exception) {
            // Any failure while storing is printed and swallowed, so the remaining steps of
            // onReceive still run.
            e.printStackTrace()
        }

    }

    private fun trackInstall(context: Context) {
        // The host override is applied before the client is created, and the auth token is set on
        // the instance afterward.
        NetworkConfig.setCustomIpOrHost(AppPreferences.getCustomIpOrHost())
        ApiClient.create(context, "release", AppPreferences.getInstallInstanceId())

        // Use the cached AboutMe for authentication.
        var aboutMe = CurrentUser.getAboutMe()
        ApiClient.getInstance().setAuthToken(aboutMe)

        //build a tracking request
        val params = TrackingRequest(getAndroidId(context), getAppVersion(context))
        // The request gets the Android id, version name, user agent, profile id and a
        // session-prefixed event name, and carries no extras.
        params.setUserAgent(getUserAgent(context))
        params.setAge(CurrentUser.getNumericProfileId())
        params.setEventName(buildEventName("_MatchAppInstall"))
        params.setExtras(null)

        //send to server
        val event = ApplicationEventTrackingRequestEvent(prefixEventName("_MatchAppInstall"))
        event.setTrackingRequest(params)
        ApiRequests.trackApplicationEvent(event)
    }

    private fun getAppVersion(context: Context): String {
        // If the package lookup fails, the exception is logged and an empty version is returned.
        var version = ""
        try {
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            Logger.log(TAG, "getVersion exception: $e")
        }
        return version
    }

    /*
    * Builds an event name prefixed with the session id.
    */
    fun buildEventName(eventName: String): String {
        // The result matches prefixEventName: "SC", then the session id from NetworkUtils, then
        // the event name.
        return getSessionId() + eventName
    }

    private fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun getUserAgent(context: Context): String {
        return HeadersHelper.getUserAgent(context)
    }

    private fun getSessionId(): String {
        return "SC" + NetworkUtils.getSessionId()
    }

    private fun prefixEventName(eventName: String): String {
        return getSessionId() + eventName
    }

    companion object ReferrerParser {

        private val TAG = InstallReceiver::class.java.simpleName
        private val SITE_ID_KEY = "af_siteid"
        private val SUB4_PREFIX = "af_sub4="
        private val SUB5_PREFIX = "af_sub5="
        private var MEDIUM_PREFIX = "utm_medium="
        private val CONTENT_PREFIX = "utm_content="
        private var CAMPAIGN_PREFIX = "utm_campaign="
        private var UTM_PREFIX = "utm_"
        /**
         * Set on the first onReceive and never cleared, so every later broadcast in the process is
         * ignored.
         */
        private var initialized = false

        /**
         * Finds token in the URL-decoded referrer and returns the text after it, up to the
         * character before the next endToken, or to the end if there is none. Example:
         * "utm_medium=banner&utm_campaign=x" with "utm_medium=" gives startIndex 11 and tail
         * "banner&utm_campaign=x". There "utm_" is at 7, so endIndex is 6 and the result is
         * "banner". A missing token, or a decode error, returns "".
         */
        fun extractParam(ref: String, token: String, endToken: String): String {
            try {
                // Decoding comes first, so a referrer encoded as "utm_medium%3Dbanner" still
                // matches the plain token. A malformed % escape throws IllegalArgumentException,
                // which is caught below.
                val adRef = URLDecoder.decode(ref, "UTF-8")
                if (adRef.contains(token)) {
                    val startIndex = adRef.indexOf(token) + token.length
                    var value = adRef.substring(startIndex, adRef.length)
                    // The -1 drops the separator just before the next "utm_", such as '&'. When
                    // endToken is absent, indexOf gives -1, endIndex becomes -2, and the value
                    // runs to the end.
                    val endIndex = value.indexOf(endToken) - 1
                    value = adRef.substring(startIndex, if (endIndex < 0) value.length + startIndex else endIndex + startIndex)
                    return value
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            return ""
        }
    }
}
