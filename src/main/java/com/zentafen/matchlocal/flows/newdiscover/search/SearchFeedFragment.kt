/*
 * Shows the profiles returned by search as a one-column list or a two-column grid, and keeps the
 * quick-filter labels in step with the current search settings. onViewCreated builds the views and
 * adapter first, then gets the dao and both view models, registers observers and finally calls
 * refreshFeed, so the first emissions find an adapter ready. Adapter callbacks go out to
 * activities, to the event bus or to the more-options sheet, whose report and remove choices come
 * back to this fragment. Every dialog sheet is shown with this fragment as its target. Two fields
 * carry state between callbacks: isVerticalLayout picks the like source, and scrolltoTopPending
 * lets one reload skip its scroll to the top.
 */
package com.zentafen.matchlocal.flows.newdiscover.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.zentafen.android.designlib.widget.ZeroStateLayout
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.events.LikeUserRequestEvent
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent
import com.zentafen.matchlocal.flows.messaging.model.Conversation
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.newdiscover.moreoptions.FeedActions
import com.zentafen.matchlocal.flows.newdiscover.moreoptions.MoreOptionsDialogSheet
import com.zentafen.matchlocal.flows.newdiscover.moreoptions.ProfileInfo
import com.zentafen.matchlocal.flows.newdiscover.search.feed.HeightDialogSheetFragment
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchFeedAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchFeedItemDecoration
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.SearchFeedViewModel
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.FeedEntity
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDao
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedDatabase
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SearchSettingsFragment
import com.zentafen.matchlocal.flows.newdiscover.search.settings.SortSettingsDialog
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.flows.newdiscover.search.settings.sheets.AgeDialogSheet
import com.zentafen.matchlocal.flows.newdiscover.search.settings.sheets.LocationDialogSheet
import com.zentafen.matchlocal.flows.newdiscover.tutorial.DiscoverTutorialHelper
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.prefs.AppPreferences
import com.zentafen.matchlocal.utils.AppExecutors
import com.zentafen.matchlocal.utils.Analytics
import com.zentafen.matchlocal.utils.DialogHelper
import com.zentafen.matchlocal.utils.LikeConstants
import com.zentafen.matchlocal.widget.SwipeRefreshLayout
import com.zentafen.swipe.R
import org.jetbrains.anko.imageResource
import org.greenrobot.eventbus.EventBus

/**
 * Fragment to display List of users returned from Search API.
 */
class SearchFeedFragment : BaseFragment(), FeedActions, SearchFeedAdapter.Listener, SearchSettingsFragment.FeedRefresher {
    /**
     * Created in setupViews, which must run before the feedItems observer is registered, since
     * that observer submits lists to it.
     */
    private lateinit var adapter: SearchFeedAdapter
    /**
     * Stays null when the parent fragment is not a NewDiscoverRefresh, because the failed cast is
     * caught in onAttach, so every use is null-safe.
     */
    private var  refreshListener: NewDiscoverRefresh? = null
    private lateinit var searchFeedViewModel: SearchFeedViewModel
    private lateinit var searchSettingsViewModel: SearchSettingsViewModel
    private lateinit var searchFeedDao: SearchFeedDao
    /**
     * Written only through updateLayoutIcons. true means one column of large cards and false means
     * the two-column grid. onLikeClicked reads it to pick the like source.
     */
    private var isVerticalLayout = true
    /**
     * Set by onRemoveClicked and cleared by the next page-0 emission, so it suppresses exactly one
     * scroll to the top.
     */
    private var scrolltoTopPending: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_feed, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null parent or one that does not implement the interface makes this cast throw.
            // The catch then only logs, and the fragment works without the parent callbacks.
            refreshListener = parentFragment as NewDiscoverRefresh
        } catch (e: Exception) {
            Logger.e(TAG, "Attached Fragment does not implement NewDiscoverRefresh" + e.message)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.trackEvent("_NewDiscover_SearchFeed_Viewed")

        // On a first visit the full settings sheet opens once. It is then marked as shown, so
        // later views skip it.
        if (DiscoverTutorialHelper.shouldShowSearchSettings(activity!!)) {
            val searchMoreOptionsDialogSheet = SearchSettingsFragment()
            // Sets this fragment as the sheet's target so the sheet can reach it, for example
            // through the FeedRefresher interface, after settings change.
            searchMoreOptionsDialogSheet.setTargetFragment(this, 0)
            fragmentManager?.let {
                searchMoreOptionsDialogSheet.show(it, "SearchSettingsFragment")
            }
            DiscoverTutorialHelper.markSearchSettingsShown(activity!!)
        }

        // Must come before the observers below, which use the adapter and views that setupViews
        // prepares.
        setupViews()
        searchFeedDao = SearchFeedDatabase.getInstance(activity!!.application).searchFeedDao()
        val searchApi = ApiClient.getInstance().discoverApi
        // The settings view model is scoped to the activity, so anything that gets it from the
        // same activity shares one instance. The feed view model is scoped to this fragment and
        // built from the dao and the API.
        searchSettingsViewModel = ViewModelProviders.of(activity!!, SearchSettingsViewModel.ViewModelFactory(activity!!.application)).get(SearchSettingsViewModel::class.java)
        searchFeedViewModel = ViewModelProviders.of(this, SearchFeedViewModel.ViewModelFactory(searchFeedDao, searchApi, activity!!.application)).get(SearchFeedViewModel::class.java)
        // Each new list goes to the adapter, and the pull-to-refresh spinner stops. A swipe
        // refresh therefore ends only when a list arrives.
        searchFeedViewModel.feedItems().observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        })

        // A null count hides the label. Otherwise the count is capped in the text, so 2500 shows
        // as "2000+" and 37 as "37". A count of 0 shows the zero-state layout and hides the
        // settings icons.
        searchFeedViewModel.resultCount().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                requireView().findViewById<AppCompatTextView>(R.id.searchResultsCount).visibility = View.VISIBLE
                val countText = if (it >= 2000) "2000+" else it.toString()
                requireView().findViewById<AppCompatTextView>(R.id.searchResultsCount).text = String.format(getString(R.string.search_showing_x_sresults), countText)
                requireView().findViewById<ZeroStateLayout>(R.id.searchFeedZeroState).visibility = if (it == 0) View.VISIBLE else View.GONE
                requireView().findViewById<Group>(R.id.settingIconsGroup).visibility = if (it == 0) View.GONE else View.VISIBLE
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.searchResultsCount).visibility = View.GONE
            }
        })

        searchFeedViewModel.loadedPage().observe(viewLifecycleOwner, Observer {
            // Page 0 marks the start of a fresh load. Later pages leave the scroll position alone.
            if (it != null && it == 0) {
                // A reload caused by removing a profile keeps the current scroll position
                if (scrolltoTopPending) {
                    scrolltoTopPending = false
                } else {
                    // The scroll is posted 50 ms later on a Handler bound to the calling thread's
                    // looper. view?. skips it if the view has been destroyed in the meantime.
                    Handler().postDelayed({
                        this@SearchFeedFragment.view?.findViewById<RecyclerView>(R.id.searchFeedRecyclerView)?.scrollToPosition(0)
                    }, 50)
                }
            }
        })

        // The lower-age and upper-age observers both rebuild the same label from the current
        // values of both, so a change to either bound updates it.
        searchSettingsViewModel.live.seekLowerAge.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.quickFilterAgeTextView).text = String.format(getString(R.string.range_x_to_y,
                    searchSettingsViewModel.live.seekLowerAge.value, searchSettingsViewModel.live.seekUpperAge.value))
        })
        searchSettingsViewModel.live.seekUpperAge.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.quickFilterAgeTextView).text = String.format(getString(R.string.range_x_to_y,
                    searchSettingsViewModel.live.seekLowerAge.value, searchSettingsViewModel.live.seekUpperAge.value))
        })

        // The height label is written only once both bounds have values. If the lower bound
        // arrives while the upper is still null, nothing changes until the upper one emits.
        searchSettingsViewModel.live.seekLowerHeight.observe(viewLifecycleOwner, Observer {
            val minHeight = it
            val maxHeight = searchSettingsViewModel.live.seekUpperHeight.value
            maxHeight?.let {
                requireView().findViewById<TextView>(R.id.quickFilterHeightTextView).text = String.format(getString(R.string.x_to_y,
                        SearchSettings.HeightFormatter.formatHeight(minHeight),
                        SearchSettings.HeightFormatter.formatHeight(it)))
            }
        })
        // Mirrors the lower-height observer, with the roles of the two bounds swapped.
        searchSettingsViewModel.live.seekUpperHeight.observe(viewLifecycleOwner, Observer {
            val maxHeight = it
            val minHeight = searchSettingsViewModel.live.seekLowerHeight.value
            minHeight?.let {
                requireView().findViewById<TextView>(R.id.quickFilterHeightTextView).text = String.format(getString(R.string.x_to_y,
                        SearchSettings.HeightFormatter.formatHeight(it),
                        SearchSettings.HeightFormatter.formatHeight(maxHeight)))
            }
        })

        searchSettingsViewModel.live.seekDistance.observe(viewLifecycleOwner, Observer {
            // The unit follows the device locale each time a value arrives: miles for imperial
            // locales, kilometres otherwise. The number itself is shown as stored.
            val distanceUnitAbbr = if (DistanceUnitResolver.unitForLocale(context) == DistanceUnitResolver.DistanceUnit.Imperial) {
                getString(R.string.miles_abv)
            } else {
                getString(R.string.kilometers_abv)
            }
            requireView().findViewById<TextView>(R.id.quickFilterDistanceTextView).text = String.format(getString(R.string.number_metric_unit, it, distanceUnitAbbr))
        })
        // Runs after every observer is registered, so the first results reach the adapter and the
        // labels.
        refreshFeed()
    }

    override fun onResume() {
        super.onResume()
        // Asks the parent to show its refreshing state each time this fragment resumes.
        refreshListener?.setRefreshing(true)
        showNoInternetToast()
    }

    override fun onDestroy() {
        super.onDestroy()
        // On destroy the parent is told to scroll to the top and stop refreshing, and the
        // analytics view is ended.
        refreshListener?.scrollToTop()
        refreshListener?.setRefreshing(false)
        Analytics.endView()
    }

    /**
     * Implemented by the parent fragment, which is found in onAttach.
     */
    interface NewDiscoverRefresh {
        fun setRefreshing(isRefreshing : Boolean)
        fun scrollToTop()
    }

    /**
     * Uses requireView, so it is valid only after the view exists. onViewCreated is where it runs.
     */
    private fun setupViews() {
        adapter = SearchFeedAdapter(context, this)
        val searchSettingsData = SearchSettings(activity!!.application)
        // This local value shadows the field. The field is set from it through updateLayoutIcons
        // just below.
        var isVerticalLayout = searchSettingsData.isLargeCards()
        requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).setHasFixedSize(true)
        // The saved large-cards choice sets the span count: 1 column for large cards, 2 for the
        // grid.
        requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager = GridLayoutManager(context, if (isVerticalLayout) 1 else 2)
        requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).adapter = adapter

        updateLayoutIcons(isVerticalLayout)

        // The half-margin dimension is converted to whole pixels by truncation, for example 8.5
        // becomes 8, and used as the inset on all four sides of each item.
        val px = getResources().getDimension(R.dimen.standard_half_margin).toInt()
        val itemdecoration = Rect(px, px, px, px)
        requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).addItemDecoration(SearchFeedItemDecoration(itemdecoration))

        requireView().findViewById<AppCompatImageView>(R.id.gridIcon).setOnClickListener {
            Analytics.trackClick("_NewDiscover_SearchFeed_Grid_Clicked")
            // The first visible position is taken before the span count changes and scrolled back
            // to afterwards, so the user stays near the same profile. The delayed transition on
            // the parent animates the relayout.
            val scrollPosition = (requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).parent.let { TransitionManager.beginDelayedTransition(it as ViewGroup) }
            (requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager as GridLayoutManager).setSpanCount(2)
            requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).scrollToPosition(scrollPosition)
            // The choice is saved in SearchSettings, so the next setupViews restores this layout.
            // updateLayoutIcons then updates the icons and the layout field.
            searchSettingsData.setLargeCards(false)
            updateLayoutIcons(false)
        }
        requireView().findViewById<AppCompatImageView>(R.id.verticalIcon).setOnClickListener {
            Analytics.trackClick("_NewDiscover_SearchFeed_Vertical_Clicked")
            val scrollPosition = (requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).parent.let { TransitionManager.beginDelayedTransition(it as ViewGroup) }
            (requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).layoutManager as GridLayoutManager).setSpanCount(1)
            requireView().findViewById<RecyclerView>(R.id.searchFeedRecyclerView).scrollToPosition(scrollPosition)
            searchSettingsData.setLargeCards(true)
            updateLayoutIcons(true)
        }

        requireView().findViewById<AppCompatImageView>(R.id.sortIcon).setOnClickListener {
            Analytics.trackClick("_NewDiscover_SearchFeed_Sort_Clicked")
            val sortSheet = SortSettingsDialog()
            sortSheet.setTargetFragment(this, 0)
            fragmentManager?.let {
                sortSheet.show(it, "SearchSortFragment")
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.backIcon).setOnClickListener {
            Analytics.trackClick("_NewDiscover_SearchFeed_Back_Clicked")
            // The safe cast yields null when the activity is not a SearchFeedHost, and the tap
            // then does nothing.
            val host = activity as? SearchFeedHost
            host?.navigateBack()
        }

        // The empty-results call to action opens the full settings sheet so the user can widen the
        // search.
        requireView().findViewById<ZeroStateLayout>(R.id.searchFeedZeroState).setCtaClickListener(object : ZeroStateLayout.CtaClickListener {
            override fun onCtaClicked(view: View) {
                Analytics.trackClick("_NewDiscover_SearchFeed_ZeroStateCTA_Clicked")
                val searchSettingsFragment = SearchSettingsFragment()
                searchSettingsFragment.setTargetFragment(this@SearchFeedFragment, 0)
                fragmentManager?.let {
                    searchSettingsFragment.show(it, "SearchSettingsFragment")
                }
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner this starts is stopped by the feedItems observer when a new list
                // arrives.
                refreshFeed()
            }
        })

        requireView().findViewById<TextView>(R.id.quickFilterAgeTextView).setOnClickListener {
            Analytics.trackClick("_Discover_search_agequickfilter_tapped")
            val ageDialog = AgeDialogSheet()
            ageDialog.setTargetFragment(this@SearchFeedFragment, 0)
            fragmentManager?.let {
                ageDialog.show(it, "AgeDialogSheet")
            }
        }

        requireView().findViewById<TextView>(R.id.quickFilterHeightTextView).setOnClickListener {
            Analytics.trackClick("_Discover_search_heightquickfilter_tapped")
            val heightDialog = HeightDialogSheetFragment()
            heightDialog.setTargetFragment(this@SearchFeedFragment, 0)
            fragmentManager?.let {
                heightDialog.show(it, "HeightDialogSheetFragment")
            }
        }

        requireView().findViewById<TextView>(R.id.quickFilterMoreTextView).setOnClickListener {
            Analytics.trackClick("_Discover_search_morequickfilter_tapped")
            val searchSettingsFragment = SearchSettingsFragment()
            searchSettingsFragment.setTargetFragment(this, 0)
            fragmentManager?.let {
                searchSettingsFragment.show(it, "SearchSettingsFragment")
            }
        }

        requireView().findViewById<TextView>(R.id.quickFilterDistanceTextView).setOnClickListener {
            Analytics.trackClick("_Discover_search_distancequickfilter_tapped")
            val locationDialogSheet = LocationDialogSheet()
            locationDialogSheet.setTargetFragment(this@SearchFeedFragment, 0)
            val bundle = Bundle()
            // Sets a flag in the sheet's arguments. It must be placed before show, while the sheet
            // is still unattached.
            bundle.putBoolean("KEY_SHOW_DISTANCE_MODULE", true)
            locationDialogSheet.setArguments(bundle)
            fragmentManager?.let {
                locationDialogSheet.show(it, "LocationDialogSheet")
            }
        }
    }

    /**
     * Stores the layout flag and swaps the drawables. The active layout's icon gets the plain
     * drawable and the other gets the grey one.
     */
    private fun updateLayoutIcons(isVertical: Boolean) {
        this.isVerticalLayout = isVertical
        if (isVertical) {
            requireView().findViewById<ImageView>(R.id.verticalIcon).imageResource = R.drawable.ic_search_largeview_l
            requireView().findViewById<ImageView>(R.id.gridIcon).imageResource = R.drawable.ic_search_gridview_grey_l
        } else {
            requireView().findViewById<ImageView>(R.id.verticalIcon).imageResource = R.drawable.ic_search_largeview_grey_l
            requireView().findViewById<ImageView>(R.id.gridIcon).imageResource = R.drawable.ic_search_gridview_l
        }
    }

    //Search Feed Item Clicked. Open Profile
    override fun onProfileClicked(item: FeedEntity) {
        // Sends the profile's userId with the analytics event and opens the profile screen for
        // this feed item.
        Analytics.trackEvent("_NewDiscover_SearchFeed_ProfileScreen", item.userId)
        ProfileG4Activity.start(activity!!, item)
    }

    override fun onLikeClicked(item: FeedEntity) {
        Analytics.trackClick("_NewDiscover_SearchFeed_Like_Clicked")
        // The like source depends on the layout: SEARCH1BY1LAYOUT in the one-column view and
        // LIKE_FROM_SEARCH in the grid. The answer is always YES.
        EventBus.getDefault().post(LikeUserRequestEvent(item.userId, LikeConstants.LikeAnswer.YES,
                if (isVerticalLayout) LikeConstants.LikeSource.SEARCH1BY1LAYOUT else LikeConstants.LikeSource.LIKE_FROM_SEARCH))
        // The item is marked liked in memory at once. The database write is handed to AppExecutors
        // rather than done in this click handler.
        item.liked = true
        AppExecutors.execute { searchFeedDao.update(item) }
        // Once the like is sent, users not allowed to upload photos are also shown the like
        // dialog.
        if (!AppPreferences.isPhotoUploadAllowed()) {
            DialogHelper.showLikeDialog(context)
        }
    }

    override fun onMessageClicked(item: FeedEntity) {
        Analytics.trackClick("_NewDiscover_SearchFeed_Message_Clicked")
        // A non-premium user can message only profiles flagged messageable. Any other case opens
        // the subscription screen instead of the conversation.
        if (!CurrentUser.isPremium() && !item.messageable) {
            val upsellIntent = Intent(activity, SubscriptionActivity::class.java)
            startActivity(upsellIntent)
        } else {
            MessagesActivity.start(activity!!, Conversation.fromUserId(item.userId))
        }
    }

    override fun onMoreClicked(feedItem: FeedEntity) {
        fragmentManager?.let {
            // The sheet receives only the user id and name. With this fragment as its target, it
            // can lead to the report and remove callbacks below.
            val moreOptionsSheet = MoreOptionsDialogSheet.newInstance(ProfileInfo(feedItem.userId, feedItem.name))
            moreOptionsSheet.setTargetFragment(this, 0)
            moreOptionsSheet.show(it, "MoreOptionsDialogSheet")
        }
    }

    override fun refreshFeed() {
        // Entry point for the initial load, pull-to-refresh and settings sheets that hold this
        // fragment as a FeedRefresher.
        searchFeedViewModel.refresh()
    }

    override fun onReportClicked(profileInfo: ProfileInfo) {
        // Opens the report screen for this profile with request code 100.
        ReportConcernActivity.start(activity, profileInfo.userId, profileInfo.name, 100)
    }

    override fun onRemoveClicked(profileInfo: ProfileInfo) {
        // Removing a profile is premium-only, and other users are sent to the subscription screen.
        if (CurrentUser.isPremium()) {
            // Set before the removal starts, so the reload it triggers finds the flag when page 0
            // comes back and keeps the scroll position.
            scrolltoTopPending = true
            SearchActions.remove(profileInfo.userId, activity!!.application)
            EventBus.getDefault().post(RemoveFromSearchRequestEvent(profileInfo.userId, profileInfo.name))
        } else {
            val upsellIntent = Intent(activity!!, SubscriptionActivity::class.java)
            startActivity(upsellIntent)
        }
    }

    companion object {
        /**
         * Log tag, used when the parent does not implement NewDiscoverRefresh.
         */
        private val TAG = SearchFeedFragment::class.java.simpleName
    }
}
