/*
 * Shows a stack of three What-If cards, each with a title, a subtitle and thumbnail circles, and
 * lets the user shuffle the stack to load a new suggestion. A WhatIfViewModel fetches the data,
 * and its networkStatus observer decides where each result goes: the front card, the bottom card
 * while a shuffle runs, a zero-state sheet, or a retry view. Shuffling is a chain of
 * Handler-posted ViewPropertyAnimator steps that rotates topCardIndex through 1, 2, 3, steered by
 * the isShuffling, isLastShuffle and isStopping flags. A one-time tutorial card sits above the
 * stack and is shuffled away on the first tap. A card's button opens WhatIfActivity, and every
 * result from that screen starts a new fetch.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zentafen.matchlocal.flows.newdiscover.DiscoverTab
import com.zentafen.matchlocal.flows.newdiscover.model.NetworkStatus
import com.zentafen.matchlocal.flows.newdiscover.model.ShuffleTutorialPrefs
import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedFragment
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.CardColorSets
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfRepository
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfViewModel
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.util.AnalyticsLogger
import com.zentafen.matchlocal.util.Dimens
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.fragment_whatif.*
import org.jetbrains.anko.backgroundColor

@SuppressLint("RestrictedApi")
class WhatIfFragment : Fragment(), DiscoverTab {

    /**
     * Assigned in setupViewModel, which onActivityCreated calls before any listener or fetch can
     * touch it.
     */
    private lateinit var whatIfViewModel: WhatIfViewModel

    /**
     * Set to the id of the latest successful result and stays -1 until the first SUCCESS with
     * data.
     */
    private var selectedId = -1

    /**
     * Each card's current colour set, replaced whenever updateCardColors repaints that card and
     * passed to WhatIfActivity so the detail screen uses the same colours.
     */
    private var card1Style = CardColorSets.next()
    private var card2Style = CardColorSets.next()
    private var card3Style = CardColorSets.next()

    /**
     * Which of the three card views (1..3) is in front. The card behind it is the next index and
     * the bottom card is the previous one, cyclically: with 1 on top, 2 is second and 3 is at the
     * bottom.
     */
    private var topCardIndex = 1

    /**
     * True from a shuffle-fab tap until the chain ends, and used as the guard that ignores further
     * taps.
     */
    private var isShuffling = false
    /**
     * Set once the final cycle has been started; the next cycle completion then ends the chain.
     */
    private var isStopping = false
    /**
     * Set by any non-LOADING network status, asking the running chain to do one more cycle and
     * then stop.
     */
    private var isLastShuffle = false

    /**
     * Runs every delayed animation step; onDestroyView clears its queue.
     */
    private val handler = Handler()

    companion object {
        val TAG: String = WhatIfFragment::class.java.simpleName
    }

    /**
     * String resource used as this tab's title.
     */
    override val title: Int get() {
        return R.string.discover_whatif_tab_title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_whatif, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The ViewModel must exist before the listeners are wired and before fetchWhatIf runs.
        setupViewModel()
        setupIntroButtons()

        // The tutorial card is shown only while the stored flag says it has not been shown yet,
        // and showing it sets that flag.
        setTutorialVisible(!ShuffleTutorialPrefs.isTutorialShown(context!!))
        whatIfViewModel.fetchWhatIf()

        // Despite its name, this gives all three cards fresh colour sets; only the texts below are
        // placeholders.
        resetCardTexts()
        // Card 1 starts on top (topCardIndex = 1), so cards 2 and 3 get the disabled loading text
        // until data arrives.
        showLoadingCardText(2)
        showLoadingCardText(3)

        // Only visible after a FAILURE status; it simply starts another fetch.
        retryButton.setOnClickListener {
            whatIfViewModel.fetchWhatIf()
        }

        // Opens the search feed over the Discover root container, sliding in from the bottom, with
        // a back-stack entry so Back returns here.
        zeroStateCtaToSearch.setOnClickListener {
            Analytics.trackClick("_NewDiscover_WhatIf_ZeroStateCtaToSearch_Clicked")

            val f = SearchFeedFragment()
            // If there is no parent fragment or fragment manager, ft is null and every ?. call
            // below does nothing, so the tap has no effect.
            val ft = getParentFragment()?.getFragmentManager()?.beginTransaction()
            f.setEnterTransition(Slide(Gravity.BOTTOM).setDuration(100))
            f.setExitTransition(Slide(Gravity.TOP).setDuration(100))
            ft?.add(R.id.discoverRootContainer, f)
            ft?.addToBackStack("SearchFeedFragment")
            ft?.commit()
        }
    }

    /**
     * Shows the fab and expands the intro bottom sheet; these two always change together.
     */
    private fun showShuffleFab() {
        introShuffleFab.visibility = View.VISIBLE
        BottomSheetBehavior.from(introContainer).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideShuffleFab() {
        introShuffleFab.visibility = View.INVISIBLE
        BottomSheetBehavior.from(introContainer).state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Logs a page view each time it runs, then expands the zero-state sheet.
     */
    private fun showZeroState() {
        Analytics.trackPageView("_NewDiscover_WhatIf_ZeroStateNoResults_Displayed")

        BottomSheetBehavior.from(whatifZeroStateLayout).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideZeroState() {
        BottomSheetBehavior.from(whatifZeroStateLayout).state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Wires the three card buttons, which differ only in the card's views and style, and the
     * shuffle fab.
     */
    private fun setupIntroButtons() {
        whatIfIntroCtaButton1.setOnClickListener {
            // The !! assumes whatIfData is set. A card button is enabled only from the SUCCESS
            // branch, where that data was non-null.
            val data = whatIfViewModel.whatIfData.value!!
            Analytics.trackClick("_NewDiscover_WhatIf_ViewSingles_Clicked_${data.id}")

            val activity = this.activity as Activity
            val titleTransitioName = ViewCompat.getTransitionName(whatIfIntroTitle1)!!
            val bgTransitionName = ViewCompat.getTransitionName(whatIfIntroBackground1)!!

            // Shares the card's title and background with WhatIfActivity so they animate into the
            // new screen. Both views need transition names, otherwise the !! above throws.
            val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                Pair<View, String>(whatIfIntroTitle1, titleTransitioName),
                Pair<View, String>(whatIfIntroBackground1, bgTransitionName))
            val intent = Intent(context, WhatIfActivity::class.java)
            // Sends the latest fetched data together with this card's colours, not data tied to
            // the card itself.
            intent.putExtra("whatif_data", whatIfViewModel.whatIfData.value!!)
            intent.putExtra("foreground_color", card1Style.foregroundColorRes)
            intent.putExtra("background_color", card1Style.backgroundColorRes)
            intent.putExtra("light_background", card1Style.lightBackground)
            // The result comes back to onActivityResult, which fetches again.
            startActivityForResult(intent, 1001, option.toBundle())
        }

        // Same as card 1, using card 2's views and card2Style.
        whatIfIntroCtaButton2.setOnClickListener {
            val data = whatIfViewModel.whatIfData.value!!
            Analytics.trackClick("_NewDiscover_WhatIf_ViewSingles_Clicked_${data.id}")

            val activity = this.activity as Activity
            val titleTransitioName = ViewCompat.getTransitionName(whatIfIntroTitle2)!!
            val bgTransitionName = ViewCompat.getTransitionName(whatIfIntroBackground2)!!

            val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                Pair<View, String>(whatIfIntroTitle2, titleTransitioName),
                Pair<View, String>(whatIfIntroBackground2, bgTransitionName))
            val intent = Intent(context, WhatIfActivity::class.java)
            intent.putExtra("whatif_data", whatIfViewModel.whatIfData.value!!)
            intent.putExtra("foreground_color", card2Style.foregroundColorRes)
            intent.putExtra("background_color", card2Style.backgroundColorRes)
            intent.putExtra("light_background", card2Style.lightBackground)
            startActivityForResult(intent, 1001, option.toBundle())
        }

        // Same as card 1, using card 3's views and card3Style.
        whatIfIntroCtaButton3.setOnClickListener {
            val data = whatIfViewModel.whatIfData.value!!
            Analytics.trackClick("_NewDiscover_WhatIf_ViewSingles_Clicked_${data.id}")

            val activity = this.activity as Activity
            val titleTransitioName = ViewCompat.getTransitionName(whatIfIntroTitle3)!!
            val bgTransitionName = ViewCompat.getTransitionName(whatIfIntroBackground3)!!

            val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                Pair<View, String>(whatIfIntroTitle3, titleTransitioName),
                Pair<View, String>(whatIfIntroBackground3, bgTransitionName))
            val intent = Intent(context, WhatIfActivity::class.java)
            intent.putExtra("whatif_data", whatIfViewModel.whatIfData.value!!)
            intent.putExtra("foreground_color", card3Style.foregroundColorRes)
            intent.putExtra("background_color", card3Style.backgroundColorRes)
            intent.putExtra("light_background", card3Style.lightBackground)
            startActivityForResult(intent, 1001, option.toBundle())
        }

        introShuffleFab.setOnClickListener {
            // Taps during a shuffle are ignored. isShuffling is cleared in onShuffleCycleCompleted,
            // onShuffleStopped or onDestroyView.
            if (!isShuffling) {
                // First tap with the tutorial showing: only the tutorial card is flicked away. No
                // fetch runs, and onShuffleStopped clears isShuffling.
                if (whatIfIntroTutorialCardView.visibility == View.VISIBLE) {
                    Analytics.trackClick("_NewDiscover_WhatIf_Tutorial_Shuffle_Clicked")
                    isShuffling = true

                    Logger.d(TAG, "introShuffleFab clicked -> shuffleTutorial")
                    runTutorialShuffle()
                } else {
                    // A normal shuffle. All three flags are reset so the chain keeps looping until
                    // a network result sets isLastShuffle.
                    Analytics.trackClick("_NewDiscover_WhatIf_Shuffle_Clicked")
                    isShuffling = true
                    isLastShuffle = false
                    isStopping = false

                    // Hidden for the whole shuffle; onShuffleCycleCompleted makes it visible again
                    // when the chain stops.
                    introShuffleFab.visibility = View.INVISIBLE

                    Logger.d(TAG, "introShuffleFab clicked -> shuffle")
                    runShuffle()

                    // The fetch starts after the first animation step has begun. Its non-LOADING
                    // status is what makes the looping chain wind down.
                    whatIfViewModel.fetchWhatIf(true)
                }
            } else {
                Logger.w(TAG, "introShuffleFab clicked - ignored since we're shuffling already")
            }
        }
    }

    /**
     * Builds the ViewModel with a new repository, scoped to this fragment, and turns each
     * networkStatus value into UI changes.
     */
    private fun setupViewModel() {
        val application = activity!!.application
        val repository = WhatIfRepository()
        val factory = WhatIfViewModel.WhatIfViewModelFactory(application, repository)
        whatIfViewModel = ViewModelProviders.of(this, factory).get(WhatIfViewModel::class.java)

        whatIfViewModel.networkStatus.observe(this, Observer<NetworkStatus> { status ->
            if (status != NetworkStatus.LOADING) {
                // A SUCCESS or FAILURE arriving mid-shuffle makes the chain run one more cycle and
                // then stop; see onShuffleCycleCompleted.
                isLastShuffle = true
            }

            // On failure only the retry view remains; both the fab sheet and the zero-state sheet
            // are collapsed.
            if (status == NetworkStatus.FAILURE) {
                retryContainer.visibility = View.VISIBLE
                hideShuffleFab()
                hideZeroState()
            } else {
                retryContainer.visibility = View.GONE
            }

            // Any status other than SUCCESS leaves the cards untouched. A SUCCESS with null data
            // changes nothing beyond the retry view.
            if (status == NetworkStatus.SUCCESS) {
                val data = whatIfViewModel.whatIfData.value
                data?.let {
                    selectedId = data.id

                    // An empty result swaps the fab sheet for the zero-state sheet.
                    if (data.results.isEmpty()) {
                        hideShuffleFab()
                        showZeroState()
                    } else {
                        AnalyticsLogger.logEvent("_NewDiscover_WhatIf_Displayed_${data.id}")

                        // Animates the sheet and visibility changes that follow within
                        // introContainer.
                        TransitionManager.beginDelayedTransition(introContainer)
                        hideZeroState()
                        // During a shuffle the result goes onto the bottom card, which needs two
                        // more cycle completions to reach the front. Example: with top = 1, card 3
                        // gets the data; the current cycle ends with top = 2, and the last cycle
                        // ends with top = 3.
                        if (isShuffling) {
                            Logger.d(TAG, "NetworkStatus.SUCCESS - updateBottomCardUIText")

                            updateBottomCardText(data.title, data.subtitle, data.count, data.thumbnails)
                        } else {
                            Logger.d(TAG, "NetworkStatus.SUCCESS - updateTopCardUIColors and updateTopCardUIText")

                            introShuffleFab.visibility = View.VISIBLE
                            // Read before the update so the colours change only when the title
                            // actually changes. For example, "A" replaced by "A" only refreshes
                            // the text, while "A" replaced by "B" also recolours the front card.
                            val lastText = getTopCardTitle()
                            updateTopCardText(data.title, data.subtitle, data.count, data.thumbnails)
                            if (lastText != data.title) {
                                Logger.d(TAG, "NetworkStatus.SUCCESS - updateTopCardUIColors and updateTopCardUIText")

                                refreshCardColors()
                            } else {
                                Logger.d(TAG, "NetworkStatus.SUCCESS - updateTopCardUIText only")
                            }
                        }
                        // Runs while shuffling as well, so the fab can reappear before the chain
                        // ends; the isShuffling guard then ignores taps.
                        showShuffleFab()
                    }
                }
            }
        })
    }

    /**
     * Every result, whatever the request code, starts a fetch. The argument is true only when the
     * activity returned RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            whatIfViewModel.fetchWhatIf(true)
        } else {
            whatIfViewModel.fetchWhatIf()
        }
    }

    /**
     * Puts the loading placeholder on the bottom card, the one at the previous index cyclically
     * from topCardIndex.
     */
    private fun updateLastCardTitle() {
        when (topCardIndex) {
            1 -> {
                showLoadingCardText(3)
            }

            2 -> {
                showLoadingCardText(1)
            }

            3 -> {
                showLoadingCardText(2)
            }

            else -> {
                Logger.w(TAG, "updateLastCardUIWithLoadingTitleAndSubtitle, invalid cardNumberDisplayedOnTop=$topCardIndex")
            }
        }
    }

    /**
     * Placeholder text with count 0 and no thumbnails, and the card's button disabled so it cannot
     * open WhatIfActivity.
     */
    private fun showLoadingCardText(cardNumber: Int) {
        val title = getString(R.string.whatif_intro_shuffle_title)
        val subtitle = getString(R.string.whatif_intro_shuffle_subtitle)

        updateCardText(cardNumber, title, subtitle, 0, arrayListOf<String>(), false)
    }

    private fun resetCardTexts() {
        updateCardColors(1)
        updateCardColors(2)
        updateCardColors(3)
    }

    /**
     * Gives the bottom card (top 1 gives 3, 2 gives 1, 3 gives 2) a new colour set while it is
     * hidden behind the others.
     */
    private fun updateBottomCardColors() {
        when (topCardIndex) {
            1 -> {
                updateCardColors(3)
            }

            2 -> {
                updateCardColors(1)
            }

            3 -> {
                updateCardColors(2)
            }

            else -> {
                Logger.w(TAG, "updateBottomCardUIColors, invalid cardNumberDisplayedOnTop=$topCardIndex")
            }
        }
    }

    /**
     * Draws the next colour set for the card and applies it to its background and both title
     * views. Nothing happens when the fragment has no context.
     */
    private fun updateCardColors(cardNumber: Int) {
        // Skipped without a context.
        if (context != null) {
            when (cardNumber) {
                1 -> {
                    card1Style = CardColorSets.next()
                    whatIfIntroBackground1.backgroundColor = ContextCompat.getColor(context!!, card1Style.backgroundColorRes)
                    whatIfIntroTitle1.setTextColor(ContextCompat.getColor(context!!, card1Style.foregroundColorRes))
                    whatIfIntroTitleTextView1.setTextColor(ContextCompat.getColor(context!!, card1Style.foregroundColorRes))
                }

                2 -> {
                    card2Style = CardColorSets.next()
                    whatIfIntroBackground2.backgroundColor = ContextCompat.getColor(context!!, card2Style.backgroundColorRes)
                    whatIfIntroTitle2.setTextColor(ContextCompat.getColor(context!!, card2Style.foregroundColorRes))
                    whatIfIntroTitleTextView2.setTextColor(ContextCompat.getColor(context!!, card2Style.foregroundColorRes))
                }

                3 -> {
                    card3Style = CardColorSets.next()
                    whatIfIntroBackground3.backgroundColor = ContextCompat.getColor(context!!, card3Style.backgroundColorRes)
                    whatIfIntroTitle3.setTextColor(ContextCompat.getColor(context!!, card3Style.foregroundColorRes))
                    whatIfIntroTitleTextView3.setTextColor(ContextCompat.getColor(context!!, card3Style.foregroundColorRes))
                }

                else -> {
                    Logger.w(TAG, "updateCardUIColors - invalid cardNumber=$cardNumber")
                }
            }
        }
    }

    /**
     * Recolours only the front card.
     */
    private fun refreshCardColors() = updateCardColors(topCardIndex)

    private fun updateTopCardText(title: String, subTitle: String, index: Int, items: List<String>) {
        updateCardText(topCardIndex, title, subTitle, index, items, true)
    }

    /**
     * Writes real data with the button enabled onto the bottom card, using the same mapping as
     * updateBottomCardColors.
     */
    private fun updateBottomCardText(title: String, subTitle: String, index: Int, items: List<String>) {
        when (topCardIndex) {
            1 -> {
                updateCardText(3, title, subTitle, index, items, true)
            }

            2 -> {
                updateCardText(1, title, subTitle, index, items, true)
            }

            3 -> {
                updateCardText(2, title, subTitle, index, items, true)
            }

            else -> {
                Logger.w(TAG, "updateBottomCardUIText, invalid cardNumberDisplayedOnTop=$topCardIndex")
            }
        }
    }

    private fun getTopCardTitle(): String = getCardTitle(topCardIndex)

    /**
     * Returns the card's title text, or an empty string for a null text or an index outside 1..3.
     */
    private fun getCardTitle(cardNumber: Int): String {
        return when (cardNumber) {
            1 -> whatIfIntroTitleTextView1.text?.toString() ?: ""

            2 -> whatIfIntroTitleTextView2.text?.toString() ?: ""

            3 -> whatIfIntroTitleTextView3.text?.toString() ?: ""

            else -> ""
        }
    }

    /**
     * Sets the title, subtitle and button state of one card and binds its circles view with the
     * count and thumbnail list. Indexes outside 1..3 are only logged.
     */
    private fun updateCardText(cardNumberToUpdate: Int, title: String, subTitle: String, index: Int, items: List<String>, isEnabled: Boolean) {
        Logger.d(TAG, "updateCardUITextAndThumbnails, cardNumberToUpdate=$cardNumberToUpdate, title=$title, subTitle=$subTitle")

        when (cardNumberToUpdate) {
            1 -> {
                whatIfIntroTitleTextView1.text = title
                whatIfIntroSubTitleTextView1.text = subTitle
                whatIfIntroCtaButton1.isEnabled = isEnabled
                whatIfCirclesView1.bind(index, items)
            }

            2 -> {
                whatIfIntroTitleTextView2.text = title
                whatIfIntroSubTitleTextView2.text = subTitle
                whatIfIntroCtaButton2.isEnabled = isEnabled
                whatIfCirclesView2.bind(index, items)
            }

            3 -> {
                whatIfIntroTitleTextView3.text = title
                whatIfIntroSubTitleTextView3.text = subTitle
                whatIfIntroCtaButton3.isEnabled = isEnabled
                whatIfCirclesView3.bind(index, items)
            }

            else -> Logger.w(TAG, "updateCardUITextAndThumbnails - invalid cardNumberToUpdate=$cardNumberToUpdate")
        }
    }

    /**
     * Returns the front card view; any index outside 1..3 falls back to card 1.
     */
    private fun getTopCard(): CardView {
        return when (topCardIndex) {
            1 -> whatIfIntroCardView1
            2 -> whatIfIntroCardView2
            3 -> whatIfIntroCardView3
            else -> whatIfIntroCardView1
        }
    }

    /**
     * The card one step behind the front one: the next index, wrapping from 3 to 1.
     */
    private fun getSecondCard(): CardView {
        return when (topCardIndex) {
            1 -> whatIfIntroCardView2
            2 -> whatIfIntroCardView3
            3 -> whatIfIntroCardView1
            else -> whatIfIntroCardView2
        }
    }

    /**
     * The back card: two steps after the front one, that is, the previous index.
     */
    private fun getThirdCard(): CardView {
        return when (topCardIndex) {
            1 -> whatIfIntroCardView3
            2 -> whatIfIntroCardView1
            3 -> whatIfIntroCardView2
            else -> whatIfIntroCardView3
        }
    }

    /**
     * Besides showing or hiding the tutorial, this snaps all three cards to their resting slots
     * for the current topCardIndex. That is why the shuffle steps call it with false.
     */
    private fun setTutorialVisible(visible: Boolean) {
        whatIfIntroTutorialCardView.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            ShuffleTutorialPrefs.markTutorialShown(context!!)
            whatIfIntroTutorialCardView.scaleX = 1F
            whatIfIntroTutorialCardView.translationY = Dimens.dpToPx(0F)
            whatIfIntroTutorialCardView.translationX = 0F
            // One pixel above the front card's 8dp elevation, so the tutorial card draws over the
            // stack.
            whatIfIntroTutorialCardView.translationZ = Dimens.dpToPx(8F) + 1

            whatIfTutorialCopy2.text = Html.fromHtml(getString(R.string.what_if_tutorial_copy_2))
        }

        // Resting slots: front at scale 1, 0dp down and 8dp elevation; second at 0.9, 10dp and
        // 4dp; back at 0.8, 20dp and 0dp. scaleY is not set here; the forward animation restores
        // it to 1 itself.
        getTopCard().scaleX = 1F
        getSecondCard().scaleX = 0.9F
        getThirdCard().scaleX = 0.8F

        getTopCard().translationY = Dimens.dpToPx(0F)
        getSecondCard().translationY = Dimens.dpToPx(10F)
        getThirdCard().translationY = Dimens.dpToPx(20F)

        getTopCard().translationX = 0F
        getSecondCard().translationX = 0F
        getThirdCard().translationX = 0F

        getTopCard().translationZ = Dimens.dpToPx(8F)
        getSecondCard().translationZ = Dimens.dpToPx(4F)
        getThirdCard().translationZ = Dimens.dpToPx(0F)

        getTopCard().rotation = 0F
        getSecondCard().rotation = 0F
        getThirdCard().rotation = 0F
    }

    /**
     * One cycle on a 375 ms timeline: at 0 the front card flies off to the right; at 75 the second
     * card grows forward and the back card moves up; at 150 the old front card shrinks into the
     * back slot; at 225 it slides back to x = 0 behind the others.
     */
    private fun runShuffle() {
        Logger.d(TAG, "shuffle")

        animateTopCardShuffle()

        handler.postDelayed({ animateTopCardBack() }, 150)
        handler.postDelayed({ animateSecondCardForward() }, 75)

        handler.postDelayed({ resetTopCardX() }, 225)
        // Fires as the slide-back finishes (225 + 150 ms), so the stack is at rest before the
        // state changes.
        handler.postDelayed({ onShuffleCycleCompleted() }, 150 + 225)
    }

    /**
     * Same timeline as runShuffle, but the tutorial card leaves and the front card stays in front.
     * The chain always ends after this single pass.
     */
    private fun runTutorialShuffle() {
        Logger.d(TAG, "shuffleTutorial")

        animateTutorialCardShuffle()

        handler.postDelayed({ animateTutorialCardBack() }, 150)
        handler.postDelayed({ animateTopCardForward() }, 75)

        handler.postDelayed({ resetTutorialCardX() }, 225)
        handler.postDelayed({ onShuffleStopped() }, 150 + 225)
    }

    /**
     * 1.1 screen widths puts the card fully past the right edge.
     */
    private fun animateTopCardShuffle() {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        getTopCard().animate()
            .translationX(screenWidth * 1.1F)
            .rotation(15F)
            .setDuration(150)
            .start()
    }

    private fun animateTutorialCardShuffle() {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        whatIfIntroTutorialCardView.animate()
            .translationX(screenWidth * 1.1F)
            .rotation(15F)
            .setDuration(150)
            .start()
    }

    /**
     * Moves the card into the back slot (0.8 scale, 20dp down, no elevation) while it is still
     * off-screen.
     */
    private fun animateTopCardBack() {
        getTopCard().animate()
            .scaleX(0.8F)
            .translationY(Dimens.dpToPx(20F))
            .translationZ(Dimens.dpToPx(0F))
            .setDuration(150)
            .start()
    }

    /**
     * One pixel below the back card's elevation, so the returning tutorial card slides in behind
     * the whole stack.
     */
    private fun animateTutorialCardBack() {
        whatIfIntroTutorialCardView.animate()
            .scaleX(0.8F)
            .translationY(Dimens.dpToPx(20F))
            .translationZ(Dimens.dpToPx(0F) - 1)
            .setDuration(150)
            .start()
    }

    /**
     * Grows the card to 1.05 and lifts it to 8dp, then 150 ms later settles it at the front slot's
     * scale and offset.
     */
    private fun animateSecondCardForward() {
        getSecondCard().animate()
            .scaleX(1.05F)
            .scaleY(1.05F)
            .translationY(Dimens.dpToPx(-5F))
            .translationZ(Dimens.dpToPx(8F))
            .setDuration(150)
            .start()

        // getSecondCard is evaluated only when this runs, 225 ms into the cycle; topCardIndex has
        // not changed yet, so it still returns the same view.
        handler.postDelayed({
                getSecondCard().animate()
                    .scaleX(1F)
                    .scaleY(1F)
                    .translationY(Dimens.dpToPx(0F))
                    .translationZ(Dimens.dpToPx(8F))
                    .setDuration(150)
                    .start()
            }, 150)

        // Moves the back card into the second slot.
        getThirdCard().animate()
            .scaleX(0.9F)
            .translationY(Dimens.dpToPx(10F))
            .translationZ(Dimens.dpToPx(4F))
            .setDuration(150)
            .start()
    }

    /**
     * Same grow-and-settle bounce as animateSecondCardForward, applied to the card that stays in
     * front during the tutorial pass.
     */
    private fun animateTopCardForward() {
        getTopCard().animate()
            .scaleX(1.05F)
            .scaleY(1.05F)
            .translationY(Dimens.dpToPx(-5F))
            .translationZ(Dimens.dpToPx(8F))
            .setDuration(150)
            .start()

        handler.postDelayed({
            getTopCard().animate()
                .scaleX(1F)
                .scaleY(1F)
                .translationY(Dimens.dpToPx(0F))
                .translationZ(Dimens.dpToPx(8F))
                .setDuration(150)
                .start()
        }, 150)
    }

    /**
     * Brings the old front card back to x = 0 and straightens it; by then its lower elevation
     * keeps it behind the others.
     */
    private fun resetTopCardX() {
        getTopCard().animate()
            .translationX(0F)
            .setDuration(150)
            .rotation(0F)
            .start()
    }

    private fun resetTutorialCardX() {
        whatIfIntroTutorialCardView.animate()
            .translationX(0F)
            .setDuration(150)
            .rotation(0F)
            .start()
    }

    /**
     * Ends one cycle and either starts the next one or stops, depending on the flags.
     */
    private fun onShuffleCycleCompleted() {
        // Cycles 1 to 2 to 3 to 1; for example, a completion with top = 3 gives top = 1.
        topCardIndex += 1
        if (topCardIndex > 3) {
            topCardIndex = 1
        }

        // Snaps the stack to the new slots. The new bottom card then gets loading text and fresh
        // colours, ready to receive data.
        setTutorialVisible(false)
        updateLastCardTitle()
        updateBottomCardColors()

        // The stop sequence is: a network status sets isLastShuffle, the next completion sets
        // isStopping and runs a final cycle, and the completion after that restores the fab and
        // clears all flags.
        if (isStopping) {
            Logger.d(TAG, "onAnimationCycleCompleted - SHUFFLE STOPPED")

            introShuffleFab.visibility = View.VISIBLE
            isShuffling = false
            isLastShuffle = false
            isStopping = false
        } else if (isLastShuffle) {
            Logger.d(TAG, "onAnimationCycleCompleted - STARTING LAST SHUFFLE")

            isStopping = true
            runShuffle()
        } else {
            Logger.d(TAG, "onAnimationCycleCompleted - CONTINUE SHUFFLE")

            runShuffle()
        }
    }

    /**
     * Ends the tutorial pass by hiding the tutorial card and snapping the stack to rest, with
     * topCardIndex unchanged.
     */
    private fun onShuffleStopped() {
        isShuffling = false
        setTutorialVisible(false)
        introShuffleFab.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Drops every pending animation step so none of them runs against a destroyed view. The
        // flags are cleared so a recreated view accepts fab taps again.
        handler.removeCallbacksAndMessages(null)
        isShuffling = false
        isLastShuffle = false
        isStopping = false
        super.onDestroyView()
    }

}
