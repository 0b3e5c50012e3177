/*
 * Greeting page that puts the current user's display name into a formatted welcome line and sets
 * the status bar colour. It logs a view event when it becomes visible. Continue logs a click and
 * moves to the next page.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment
import com.zentafen.swipe.R

class WelcomeFragmentV2 : BaseProfileCaptureFragment() {

    @BindView(R.id.hiUser)
    lateinit var mUserView: TextView

    override fun onVisibilityChanged(pIsVisible: Boolean) {
        if (pIsVisible) {
            Analytics.trackView("_Android_onboarding_helloworld_viewed")
        }
    }

    @OnClick(R.id.continue_button)
    fun onContinueClicked() {
        Analytics.trackClick("_Android_onboarding_helloworld_Continue")
        // The click is logged before navigation, so it is recorded even though the page is left
        // right after.
        goToNextPage()
    }

    public override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createView(inflater, group, R.layout.fragment_newonboarding_welcome_v2)
        // Reading the lateinit mUserView here throws unless createView has bound it. The safe call
        // hands null to format when there is no current user.
        mUserView.text = String.format(getString(R.string.pc_welcome_user), CurrentUser.getCurrentUser()?.displayName)
        changeStatusBarColor(R.color.primary)
        return view
    }

    companion object {

        @JvmStatic
        fun newInstance(): WelcomeFragmentV2 {
            val fragment = WelcomeFragmentV2()
            return fragment
        }
    }
}
