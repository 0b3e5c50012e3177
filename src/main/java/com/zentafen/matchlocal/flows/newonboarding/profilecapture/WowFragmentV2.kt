/*
 * Onboarding page that requests profiles by posting WowProfilesRequestEvent when its view is
 * created. It receives WowProfilesResponseEvent on the main thread and shows at most nine results
 * in a two-column grid. Continue posts the adapter's selected and skipped profiles, then advances.
 * Skip only advances. The adapter stays null until a response arrives, which decides whether
 * Continue posts anything.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.networklib.model.ProfileModel
import com.zentafen.android.networklib.model.response.WowResult
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.events.WowProfilesRequestEvent
import com.zentafen.matchlocal.events.WowProfilesResponseEvent
import com.zentafen.matchlocal.events.WowUpdateRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingWowAdapter
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.swipe.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WowFragmentV2 : BaseOnboardingFragment() {
    private var adapter: NewOnboardingWowAdapter? = null

    /**
     * Cleared and refilled on each response, so only the latest result is kept.
     */
    private val profiles: MutableList<ProfileModel> = ArrayList()

    @BindView(R.id.mRecyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.mSaveButton)
    lateinit var mSaveButton: Button

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createView(inflater, group, R.layout.fragment_newonboarding_wow_v2)
        // Posted on every view creation with a fixed start and count, so recreating the view
        // requests the same page again.
        EventBus.getDefault().post(WowProfilesRequestEvent(pageStart, pageCount))

        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.setHasFixedSize(true)
        // Two-column grid.
        mRecyclerView.setLayoutManager(GridLayoutManager(getActivity(), 2))
    }

    override fun onVisibilityChanged(pIsVisible: Boolean) {
        if (pIsVisible) {
            Analytics.trackView("_New_Onboarding_Seek_WOW_Viewed")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WowProfilesResponseEvent) {
        // The cast throws ClassCastException if the response is not a WowResult.
        val wr = event.response as WowResult
        Logger.d(TAG, "wr.getWowProfiles(): " + wr.wowProfiles)
        profiles.clear()
        profiles.addAll(wr.wowProfiles)
        // Example: 12 profiles gives subList(0, 9), so the first nine are shown. subList is a view
        // over profiles, not a copy.
        if(profiles.size > maxVisibleProfiles) adapter = NewOnboardingWowAdapter(profiles.subList(0, maxVisibleProfiles))
        else adapter = NewOnboardingWowAdapter(profiles)
        mRecyclerView.setAdapter(adapter)
    }

    @OnClick(R.id.saveButton)
    fun onContinueButtonClicked() {
        if (adapter != null) {
            // Both lists come from the current adapter, so they reflect the profiles shown from
            // the latest response.
            EventBus.getDefault().post(WowUpdateRequestEvent(adapter?.selectedProfiles, adapter?.skippedProfiles))
        }
        Analytics.trackClick("_New_Onboarding_Seek_WOW_Continue")
        // Navigation happens whether or not a response ever arrived.
        goToNextPage()
    }

    @OnClick(R.id.skip)
    fun onSkipClicked() {
        Analytics.trackClick("_New_Onboarding_Seek_WOW_Skip")
        goToNextPage()
    }

    companion object {

        private val TAG = WowFragmentV2::class.java!!.getSimpleName()

        /**
         * Upper limit on profiles passed to the adapter.
         */
        private val maxVisibleProfiles = 9

        /**
         * Passed to the request as the start position.
         */
        private val pageStart = 9

        /**
         * Passed to the request as the number of profiles to fetch.
         */
        private val pageCount = 9

        @JvmStatic
        fun newInstance(pageNumber: Int): WowFragmentV2 {
            val fragment = WowFragmentV2()
            fragment.mPageNumber = pageNumber
            return fragment
        }
    }

}
