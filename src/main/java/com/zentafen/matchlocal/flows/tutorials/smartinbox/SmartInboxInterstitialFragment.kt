/*
 * Shows the smart-inbox tutorial as a dialog: a view pager of tutorial pages with a circle
 * indicator, plus a button that records the tutorial as seen. Creating the view logs a page view.
 * Tapping the button stores the shown flag, logs an event and dismisses the dialog. Destroying the
 * view ends the page view.
 */
package com.zentafen.matchlocal.flows.tutorials.smartinbox

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.zentafen.matchlocal.prefs.AppPreferences
import com.zentafen.swipe.R
import com.viewpagerindicator.CirclePageIndicator

class SmartInboxInterstitialFragment : BaseDialogFragment() {

    @BindView(R.id.interstitial_action_button) @JvmField var mActionButton: Button? = null
    @BindView(R.id.interstitial_page_indicator) @JvmField var mCirclePageIndicator: CirclePageIndicator? = null
    @BindView(R.id.interstitial_view_pager) @JvmField var mInterstitialViewPager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {

        Analytics.trackPageView("_SMARTINBOX_INTERSTITIAL_VIEWED")

        val rootView = createView(inflater, container, R.layout.smart_inbox_interstitial_activity)
        // Binding must come before the pager and indicator are used, because until then those
        // fields are null and the safe calls below do nothing.
        ButterKnife.bind(this, rootView)

        // Keeps up to NUM_PAGES pages on each side alive, so pages are not recreated while
        // swiping.
        mInterstitialViewPager?.offscreenPageLimit = SmartInboxPagerAdapter.NUM_PAGES
        mInterstitialViewPager?.adapter = SmartInboxPagerAdapter(childFragmentManager)
        mCirclePageIndicator?.setViewPager(mInterstitialViewPager)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return rootView
    }

    @OnClick(R.id.interstitial_action_button)
    internal fun onGotItClicked() {
        AppPreferences.setSmartInboxInterstitialShown(true)
        Analytics.trackEvent("_SMARTINBOX_INTERSTITIAL_GOTITTAPPED")
        dismiss()
    }

    companion object {
        val tag = SmartInboxInterstitialFragment::class.java.simpleName
    }

    /**
     * Closes the page view opened in onCreateView.
     */
    override fun onDestroyView() {
        Analytics.endPageView()
        super.onDestroyView()
    }


}
