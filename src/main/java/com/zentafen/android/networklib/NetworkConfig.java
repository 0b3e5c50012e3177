package com.zentafen.android.networklib;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the app's API lives. One host serves the API and the web pages; it comes from the custom
 * host setting (AppPreferences) when one is stored, else from {@link #DEFAULT_HOST}. A host given
 * with a scheme ("http://127.0.0.1:8080") is used exactly as given; a bare host gets the scheme the
 * caller asks for (https for the API).
 */
public final class NetworkConfig {

    /** The production host the code uses for its web pages; replace for a real deployment. */
    public static final String DEFAULT_HOST = "www.example.com";

    /** Copyright line shown in Settings, by site code. */
    public static final Map<Integer, String> siteCopyrights;

    static {
        Map<Integer, String> copyrights = new HashMap<>();
        copyrights.put(1, "\u00a9 www.example.com");
        copyrights.put(2, "\u00a9 intl2.site.example");
        copyrights.put(3, "\u00a9 jp.site.example");
        copyrights.put(5, "\u00a9 intl5.site.example");
        copyrights.put(6, "\u00a9 intl6.site.example");
        siteCopyrights = Collections.unmodifiableMap(copyrights);
    }

    private static final NetworkConfig INSTANCE = new NetworkConfig();
    private static volatile String host = DEFAULT_HOST;

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    /** Sets the host; null or blank restores the default. Surrounding spaces and trailing '/' are dropped. */
    public static void setHost(String customHost) {
        if (customHost == null || TextUtils.isEmpty(customHost.trim())) {
            host = DEFAULT_HOST;
            return;
        }
        String value = customHost.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        host = value.isEmpty() ? DEFAULT_HOST : value;
    }

    /** Same as {@link #setHost(String)}. */
    public static void setCustomIpOrHost(String customIpOrHost) {
        setHost(customIpOrHost);
    }

    public static String getHost() {
        return host;
    }

    /** The API base URL without trailing '/': the host as given if it has a scheme, else "https://" + host. */
    public static String getBaseUrl() {
        return hasScheme(host) ? host : "https://" + host;
    }

    /**
     * The scheme to put in front of {@link #getApiHost(int)} and the other host getters: the
     * host's own scheme when it carries one, else the given default ("https://", "http://").
     */
    public String getSchemeFor(String defaultScheme) {
        if (hasScheme(host)) {
            return host.substring(0, host.indexOf("://") + 3);
        }
        return defaultScheme;
    }

    /** Host (and port) without scheme; the environment does not change the host. */
    public String getApiHost(int environmentId) {
        return stripScheme(host);
    }

    public String getSecureApiHost(int environmentId) {
        return stripScheme(host);
    }

    public String getPlainApiHost(int environmentId) {
        return stripScheme(host);
    }

    /** Web host with scheme, for pages opened over https (scheme of a custom host kept). */
    public String getSecureHost(int environmentId) {
        return getSchemeFor("https://") + stripScheme(host);
    }

    /** Web host with scheme, for pages opened over plain http (scheme of a custom host kept). */
    public String getPlainHost(int environmentId) {
        return getSchemeFor("http://") + stripScheme(host);
    }

    private static boolean hasScheme(String value) {
        return value.contains("://");
    }

    private static String stripScheme(String value) {
        int index = value.indexOf("://");
        return index >= 0 ? value.substring(index + 3) : value;
    }
}
