/*
 * Shows an account-settings web page inside a WebView, with a toolbar whose title comes from the
 * launching intent. The page URL is the intent's URL extra with the value of
 * CurrentUser.getAboutMe() appended as the MobileToken query parameter. The inner web client shows
 * a loading overlay and progress from page start until page finish. Back key presses step back
 * through the page history before they leave the screen.
 */
package com.zentafen.matchlocal.flows.settings

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.widget.MatchWebView
import com.zentafen.matchlocal.widget.MatchWebViewClient
import com.zentafen.swipe.R

class ManageSettingsActivity : BaseActivity() {

    /**
     * These lateinit views are bound by setContentAndBind in onCreate; any access before that
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.match_toolbar)
    lateinit var mMatchToolbar: Toolbar

    @BindView(R.id.webView)
    lateinit var mWebView: MatchWebView

    @BindView(R.id.progressWebView)
    lateinit var mLoading: ViewGroup

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_match_webview)
        initViews()

        setSupportActionBar(mMatchToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            // Title display is disabled just above, so the supplied title may not be visible even
            // though it is set.
            supportActionBar!!.title = intent?.getStringExtra("edit name title")
        }

        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        mWebView.setWebViewClient(ManageWebViewClient())
        // With no URL extra, Kotlin's nullable string concatenation puts the text "null" in front
        // of the query.
        var url = intent?.getStringExtra("manage account url") + "?MobileToken=" + CurrentUser.getAboutMe()
        try {
            // Only the part before the MobileToken parameter is logged, so the token value is not
            // written to the log.
            Logger.e(TAG, "mWebView.loadUrl: " + url.substringBefore("?MobileToken="))
            mWebView.loadUrl(url)
        } catch (e: Exception) { }

        // A back key-down leaves: back through the web history if possible, else out of the screen
        mWebView.setOnKeyListener(object : View.OnKeyListener {
            // Returning true marks back key events as handled; other keys reach the WebView's own
            // key handling.
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            mWebView.goBack()
                        }
                    } else {
                        // Calls the base implementation directly, leaving the screen once the
                        // WebView has no history left.
                        super@ManageSettingsActivity.onBackPressed()
                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Unlike back, the Up button finishes the screen at once, even if the WebView has page
            // history.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class ManageWebViewClient : MatchWebViewClient() {

        override fun onPageStarted(view: WebView, url: String?, favIcon: Bitmap?) {
            mLoading.visibility = View.VISIBLE
            showProgress(true)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            mLoading.visibility = View.GONE
            showProgress(false)
        }
    }

    companion object {

        private val TAG = ManageSettingsActivity::class.java.simpleName
    }
}
