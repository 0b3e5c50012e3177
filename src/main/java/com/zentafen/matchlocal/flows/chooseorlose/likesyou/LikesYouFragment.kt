/*
 * Shows the likes the user has received as a two-column grid of cards, fed by a paged list from a
 * view model built on the local likes DAO and the likes API. Taps and swipes on a card send a
 * like, dislike or connection delete to the API, then write the changed entity back through the
 * DAO, which sends the observer a fresh list for the adapter. Each new list also runs
 * seedDefaultSections off the main thread, which adds placeholder section rows and shows or hides
 * the zero-state panel through the main-thread handler. The list refreshes when the view is
 * created, after a saved filter result, and on filter or profile events received between onStart
 * and onStop.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.zentafen.android.networklib.client.MatchClient
import com.zentafen.android.networklib.api.LikesApi
import com.zentafen.android.networklib.model.LikeRequest
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.events.ProfileUpdateEvent
import com.zentafen.matchlocal.flows.chooseorlose.ChooseOrLoseListener
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDatabase
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile.LikesYouStackActivity
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.support.LikesYouTracking
import com.zentafen.matchlocal.flows.landing.NavigationEvent
import com.zentafen.matchlocal.flows.messaging.model.Conversation
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterEvent
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterSettingsActivity
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SpacingItemDecoration
import com.zentafen.matchlocal.flows.newonboarding.OnboardingFiles
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.network.NoOpCallback
import com.zentafen.matchlocal.prefs.AppPreferences as MatchStore
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent
import com.zentafen.matchlocal.utils.Analytics
import com.zentafen.matchlocal.utils.AsyncUtils
import com.zentafen.matchlocal.utils.LikeOrigin
import com.zentafen.swipe.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

/**
 * The fragment is the listener for header, card and settings-icon actions; it is passed twice to
 * the adapter and once to the swipe callback.
 */
class LikesYouFragment : Fragment(), LikesHeaderListener, ProfileCardActionsListener, SettingsIconClickListener {

    /**
     * These four are set in onViewCreated; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chooseOrLoseApi: LikesApi
    private lateinit var likesYouAdapter: LikesYouAdapter
    private lateinit var likesReceivedDao: LikesDao
    private lateinit var likesYouViewModel: LikesYouViewModel

    private var vibrator: Vibrator? = null
    private var unhideDialog: AlertDialog? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * background work posts its view changes back to that thread.
     */
    private val handler = Handler()
    /**
     * Read from CurrentUser on each view creation; it sets the adapter's mode and the label of the
     * zero-state button.
     */
    private var showWomen = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_likes_you2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chooseOrLoseApi = MatchClient.getInstance().chooseOrLoseApi

        // The service is looked up once per view and used only by vibrateError.
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        showWomen = CurrentUser.isFemale()
        likesYouAdapter = LikesYouAdapter(this, this, showWomen)

        // The dimension is cut to whole pixels and used as the same inset on all four sides of
        // every item.
        val px = resources.getDimension(R.dimen.standard_half_margin).toInt()
        val spacingItemDecoration = SpacingItemDecoration(Rect(px, px, px, px))
        // Two spans per row: with the lookup below, two profile cards share a row and any other
        // row type fills it.
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = createSpanSizeLookup(likesYouAdapter)
        }
        requireView().findViewById<RecyclerView>(R.id.likesYouRecyclerView).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.likesYouRecyclerView).addItemDecoration(spacingItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.likesYouRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.likesYouRecyclerView).adapter = likesYouAdapter

        // The toolbar title follows the section of the last visible card. If the last visible item
        // is a header or zero-state row, the toolbar is hidden. On an empty list the position is
        // NO_POSITION and the toolbar is left as it was.
        requireView().findViewById<RecyclerView>(R.id.likesYouRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                if (lastVisiblePosition != RecyclerView.NO_POSITION) {
                    if (likesYouAdapter.getItemViewType(lastVisiblePosition) == LikesYouCardType.PROFILE_CARD.value ||
                            likesYouAdapter.getItemViewType(lastVisiblePosition) == LikesYouCardType.PROFILE_CARD_MUTUAL.value) {
                        requireView().findViewById<ConstraintLayout>(R.id.toolbar).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.toolbarTitle).textResource =
                                if (likesYouAdapter.shouldShowHint(lastVisiblePosition)) {
                                    R.string.col_title_preferred_likes
                                } else {
                                    R.string.col_title_other_likes
                                }
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.toolbar).visibility = View.GONE
                    }
                }
            }
        })

        // The DAO comes from the database opened with the application context, so it does not hold
        // this fragment's activity.
        likesReceivedDao = LikesDatabase.getDatabase(activity!!.application).likesDao()
        // Scoped to the fragment, so the view model and its list outlive a view recreation. The
        // factory hands it the DAO and the API.
        likesYouViewModel = ViewModelProviders.of(
                this, LikesYouViewModel.LikesYouViewModelFactory(
                likesReceivedDao, chooseOrLoseApi)).get(LikesYouViewModel::class.java)
        // Bound to the view lifecycle, so lists stop arriving once the view is destroyed. Each
        // list is shown first, and then the section placeholders are checked in the background.
        likesYouViewModel.likesList.observe(viewLifecycleOwner,
                Observer<PagedList<ChooseOrLoseEntity>> {
                    likesYouAdapter.submitList(it)
                    AsyncUtils.runAsync { seedDefaultSections() }
                })

        // Runs on every view creation, so returning to this tab reloads the likes.
        likesYouViewModel.refresh()

        // The safe cast makes the tab a no-op when the parent does not implement
        // ChooseOrLoseListener.
        requireView().findViewById<TextView>(R.id.likesYouTabItem).setOnClickListener { (parentFragment as? ChooseOrLoseListener)?.showLikesYou() }

        requireView().findViewById<TextView>(R.id.youLikeTabItem).setOnClickListener { (parentFragment as? ChooseOrLoseListener)?.showYouLike() }

        requireView().findViewById<AppCompatImageView>(R.id.titleSettingsIcon).setOnClickListener {
            LikesYouTracking.trackFilterIconTapped()
            onSettingsIconClicked()
        }

        // The navigation target is named only by this event string; whoever handles
        // NavigationEvent acts on it.
        requireView().findViewById<AppCompatButton>(R.id.zeroStateViewProfilesButton).setOnClickListener { EventBus.getDefault().post(NavigationEvent("DISCOVER_SEARCH")) }

        // ItemTouchHelper turns swipe gestures on the grid into calls on the callback, which
        // reports back to this fragment.
        val itemTouchHelper = ItemTouchHelper(LikesSwipeCallback(this))
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.likesYouRecyclerView))
    }

    override fun onStart() {
        super.onStart()

        // Events arrive from start until stop, so both handlers can run while the view is in use.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        // Unregistering before super mirrors the register in onStart. EventBus rejects a second
        // register of the same subscriber, so the two calls must stay paired.
        EventBus.getDefault().unregister(this)

        super.onStop()
    }

    // Profile cards take one column, section headers and zero states span the full row
    private fun createSpanSizeLookup(adapter: LikesYouAdapter): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {

            /**
             * Example: a section header at position 0 gets span 2 and fills its row, while the
             * profile cards at positions 1 and 2 get span 1 each and share the next row.
             */
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == LikesYouCardType.PROFILE_CARD.value ||
                        adapter.getItemViewType(position) == LikesYouCardType.PROFILE_CARD_MUTUAL.value) {
                    1
                } else {
                    2
                }

        }
    }

    /**
     * This is the reject path. A card already liked has its connection deleted; any other card
     * gets a dislike. A position with no entity does nothing.
     */
    override fun onItemClicked(position: Int) {
        likesYouAdapter.getItemAt(position)?.let { chooseOrLoseEntity ->
            LikesYouTracking.trackSwipedLeft(chooseOrLoseEntity)
            // The entity is marked seen locally before it is saved, and the save does not wait for
            // the network call.
            chooseOrLoseEntity.seen = true
            if (chooseOrLoseEntity.isLiked) {
                chooseOrLoseApi.deleteConnection(chooseOrLoseEntity.id).enqueue(NoOpCallback())
            } else {
                chooseOrLoseApi.postDislike(LikeRequest(chooseOrLoseEntity.id, LikeOrigin.Source.CHOOSEORLOSE.value, "")).enqueue(NoOpCallback())
            }

            AsyncUtils.runAsync {
                likesReceivedDao.insert(chooseOrLoseEntity)
            }
        }
    }

    /**
     * This runs on a background thread, because the DAO counts and inserts are blocking calls.
     */
    private fun seedDefaultSections() {
        val preferredLikes = likesReceivedDao.countPreferred()
        val nonPreferredLikes = likesReceivedDao.countNonPreferred()

        // The placeholder rows use fixed ids and a zero-state view type. Example: 0 preferred and
        // 3 other likes inserts only the preferred placeholder and hides the zero state; 0 and 0
        // inserts both placeholders and shows the zero-state panel.
        if (preferredLikes == 0) {
            val preferredEntitySection = ChooseOrLoseEntity("PREFERRED_SECTION", viewType = LikesYouCardType.PREFERRED_ZERO_STATE_CELEBRATED.value)
            likesReceivedDao.insert(preferredEntitySection)
        }
        if (nonPreferredLikes == 0) {
            val nonPreferredEntitySection = ChooseOrLoseEntity("NON_PREFERRED_SECTION", viewType = LikesYouCardType.NON_PREFERRED_ZERO_STATE_CELEBRATED.value)
            likesReceivedDao.insert(nonPreferredEntitySection)
        }
        if (preferredLikes == 0 && nonPreferredLikes == 0) {
            // This method runs off the main thread, so view changes are posted to the main-thread
            // handler. Its inserts bring the observer a new list, so a run is nearly always under
            // way: the view may be gone (the tabs left) by the time the post runs.
            handler.post { if (view != null) showZeroState(false) }
        } else {
            handler.post { if (view != null) hideZeroState() }
        }
    }

    /**
     * This is the accept path, and the checks run in order. First the onboarding gate, then cards
     * already liked, then a hidden own profile, then an unavailable profile. Only after all of
     * these does the like go out.
     */
    override fun onItemDismissed(position: Int) {
        // When onboarding starts, the swipe is dropped and nothing else happens.
        if (OnboardingFiles.startOnboardingIfNeverSubmitted(context)) {
            return
        }

        likesYouAdapter.getItemAt(position)?.let { chooseOrLoseEntity ->
            LikesYouTracking.trackSwipedRight(chooseOrLoseEntity)
            if (chooseOrLoseEntity.isLiked) {
                // Rebinds the card so the swiped view is drawn back in place, because the list
                // itself does not change on this branch.
                likesYouAdapter.notifyItemChanged(position)

                if (CurrentUser.isPremium()) {
                    MessagesActivity.launch(activity!!, Conversation.fromProfileId(chooseOrLoseEntity.id))
                } else {
                    val subscriptionIntent = Intent(activity, SubscriptionActivity::class.java)
                    startActivity(subscriptionIntent)
                }
            } else if (MatchStore.getUserVisibility() == 0) {
                // the current user's profile is hidden
                likesYouAdapter.notifyItemChanged(position)
                showUnhideDialog(position)
            } else if (!chooseOrLoseEntity.available) {
                likesYouAdapter.notifyItemChanged(position)

                Snackbar.make(
                        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout),
                        getString(R.string.profile_unavailable),
                        Snackbar.LENGTH_SHORT).show()
                vibrateError()
            } else {
                // The card becomes a mutual card locally. It is saved in the background, and the
                // rebind is posted to the main thread once the insert is done.
                chooseOrLoseEntity.swiped = true
                chooseOrLoseEntity.viewType = LikesYouCardType.PROFILE_CARD_MUTUAL.value
                chooseOrLoseApi.postLike(LikeRequest(chooseOrLoseEntity.id, LikeOrigin.Source.CHOOSEORLOSE.value, "")).enqueue(NoOpCallback())

                AsyncUtils.runAsync {
                    likesReceivedDao.insert(chooseOrLoseEntity)
                    handler.post { likesYouAdapter.notifyItemChanged(position) }
                }
            }
        }
    }

    private fun showUnhideDialog(position: Int) {
        // Returns early when the fragment is detached or when an unhide dialog is already on
        // screen, so repeated swipes open at most one dialog.
        if (context == null || unhideDialog != null && unhideDialog!!.isShowing) {
            return
        }

        val builder = AlertDialog.Builder(context!!, R.style.UnhideProfileAlert)
        val listener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                Analytics.trackEvent("_UNHIDE_PROFILE_NOTNOW_TAPPED")
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                Analytics.trackEvent("_UNHIDE_PROFILE_UNHIDENOW_TAPPED")
                // 1 makes the profile visible again
                EventBus.getDefault().post(ProfileVisibilityRequestEvent(MatchStore.getCurrentUserProfile().profileId, false, 1))
                MatchStore.setCurrentUserVisibility(1)
                onItemDismissed(position)
            }
        }

        builder.setTitle("")
        builder.setMessage(getString(R.string.unhide_your_profile_message))
        builder.setPositiveButton(getString(R.string.unhide), listener)
        builder.setNegativeButton(getString(R.string.not_now), listener)
        // Cancelling, like the negative button, leaves the visibility as it is and the card
        // unliked.
        builder.setOnCancelListener {}
        unhideDialog = builder.create()
        unhideDialog?.show()
        Analytics.trackView("_UNHIDE_PROFILE_POPUP_VIEWED")
    }

    /**
     * An unavailable profile only vibrates. A liked one opens the conversation, and any other
     * opens the stack screen at the chosen profile through the KEY_SELECTED_PROFILE_ID extra.
     */
    override fun onSwipedLeft(likesYouItem: ChooseOrLoseEntity) {
        LikesYouTracking.trackTapped(likesYouItem)
        if (likesYouItem.available) {
            if (likesYouItem.isLiked) {
                openConversation(likesYouItem)
            } else {
                val intent = Intent(context, LikesYouStackActivity::class.java)
                intent.putExtra("KEY_SELECTED_PROFILE_ID", likesYouItem.id)
                startActivity(intent)
            }
        } else {
            vibrateError()
        }
    }

    override fun onSwipedRight(likesYouItem: ChooseOrLoseEntity) {
        openConversation(likesYouItem)
    }

    /**
     * Premium users go straight to the message thread; everyone else is sent to the subscription
     * screen.
     */
    private fun openConversation(likesYouItem: ChooseOrLoseEntity) {
        if (CurrentUser.isPremium()) {
            MessagesActivity.launch(activity!!, Conversation.fromProfileId(likesYouItem.id))
        } else {
            val subscriptionIntent = Intent(activity, SubscriptionActivity::class.java)
            startActivity(subscriptionIntent)
        }
    }

    override fun onSettingsIconClicked() {
        // The request code is matched in onActivityResult to tell when the filter screen has
        // closed.
        startActivityForResult(Intent(context, SmartFilterSettingsActivity::class.java), 9009)
    }

    /**
     * The smart filter settings answer RESULT_OK once a change was saved. This list is off the
     * event bus while they are open (it leaves it in onStop), so the result brings the refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9009 && resultCode == android.app.Activity.RESULT_OK) {
            requireView().findViewById<RecyclerView>(R.id.likesYouRecyclerView).scrollToPosition(0)
            likesYouViewModel.refresh()
        }
    }

    /**
     * Delivered on the main thread because it scrolls the list. Events arrive only between onStart
     * and onStop, while the view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SmartFilterEvent) {
        requireView().findViewById<RecyclerView>(R.id.likesYouRecyclerView).scrollToPosition(0)
        likesYouViewModel.refresh()
    }

    /**
     * Delivered on a background thread, so refresh is called here off the main thread, unlike at
     * the other call sites.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: ProfileUpdateEvent) {
        likesYouViewModel.refresh()
    }

    /**
     * The flag picks between two images and text sets, and each variant logs its own tracking
     * event. The button label follows showWomen, and the panel is then made visible.
     */
    private fun showZeroState(isLoadedZState: Boolean) {
        if (isLoadedZState) {
            LikesYouTracking.trackLoadedZeroStateDisplayed()
            requireView().findViewById<AppCompatImageView>(R.id.zeroStateImageView).imageResource =
                    R.drawable.ic_col_zerostate_like
            requireView().findViewById<AppCompatTextView>(R.id.zeroStateText1).textResource =
                    R.string.col_zero_state_loaded_title
            requireView().findViewById<AppCompatTextView>(R.id.zeroStateText2).textResource =
                    R.string.col_zero_state_loaded_description
        } else {
            LikesYouTracking.trackWorkedZeroStateDisplayed()
            requireView().findViewById<AppCompatImageView>(R.id.zeroStateImageView).imageResource =
                    R.drawable.ic_choose_or_lose_glasses
            requireView().findViewById<AppCompatTextView>(R.id.zeroStateText1).textResource =
                    R.string.col_zero_state_worked_title
            requireView().findViewById<AppCompatTextView>(R.id.zeroStateText2).textResource =
                    R.string.col_zero_state_worked_description
        }
        requireView().findViewById<AppCompatButton>(R.id.zeroStateViewProfilesButton).textResource =
                if (showWomen) R.string.view_women else R.string.view_men
        requireView().findViewById<ConstraintLayout>(R.id.zeroStateLayout).visibility = View.VISIBLE
    }

    /**
     * hideZeroState only hides the panel; its texts stay set for the next time it is shown.
     */
    private fun hideZeroState() {
        requireView().findViewById<ConstraintLayout>(R.id.zeroStateLayout).visibility = View.GONE
    }

    private fun vibrateError() {
        // API 26 added VibrationEffect. The -1 amplitude is VibrationEffect.DEFAULT_AMPLITUDE, and
        // older versions fall back to the plain 100 ms vibrate call.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator?.vibrate(VibrationEffect.createOneShot(100, -1))
        } else {
            vibrator?.vibrate(100)
        }
    }

}
