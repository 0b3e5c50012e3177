package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zentafen.android.networklib.NetworkConfig;

import java.util.Map;

/**
 * Web view for the app's rate cards, settings and policy pages: DOM storage on, pages fitted to
 * the screen width, and links handled by a {@link MatchWebViewClient} until a screen sets its
 * own client. Pages of the site the code names ({@link NetworkConfig#DEFAULT_HOST}, in its string
 * resources and the member's base URL) are opened on the host the app talks to, which serves the
 * API and the web pages alike (the custom host setting when one is stored).
 */
public class MatchWebView extends WebView {

    public MatchWebView(Context context) {
        super(context);
        init();
    }

    public MatchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(onSiteHost(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(onSiteHost(url), additionalHttpHeaders);
    }

    /** The address with the site's default host replaced by the configured host; others as given. */
    public static String onSiteHost(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null || !uri.getHost().equalsIgnoreCase(NetworkConfig.DEFAULT_HOST)
                || NetworkConfig.DEFAULT_HOST.equals(NetworkConfig.getHost())) {
            return url;
        }
        String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            rest += "?" + uri.getEncodedQuery();
        }
        if (uri.getEncodedFragment() != null) {
            rest += "#" + uri.getEncodedFragment();
        }
        return NetworkConfig.getBaseUrl() + rest;
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        setWebViewClient(new MatchWebViewClient());
    }
}
