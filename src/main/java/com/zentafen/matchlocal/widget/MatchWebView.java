package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view for the app's rate cards, settings and policy pages: DOM storage on, pages fitted to
 * the screen width, and links handled by a {@link MatchWebViewClient} until a screen sets its
 * own client.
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
