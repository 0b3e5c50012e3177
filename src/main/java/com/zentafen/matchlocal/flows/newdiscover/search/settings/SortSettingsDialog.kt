/*
 * Shows the sort choices as a bottom sheet of radio buttons and saves the one picked. When the
 * dialog is created it inflates the layout, expands the sheet, and reads the stored sort order
 * from the activity-scoped SearchSettingsViewModel to check the matching button. Only after that
 * does it attach the change listener, so the initial check does not save anything or close the
 * sheet. A user pick writes the matching SortOrder value to the view model, asks the target
 * fragment to refresh its feed if it is a FeedRefresher, and dismisses.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings

import android.os.Bundle
import android.app.Dialog
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentafen.matchlocal.ResourceIds.ViewIds
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SortOrder
import com.zentafen.swipe.R

class SortSettingsDialog: BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val viewLayout = View.inflate(context, R.layout.fragment_search_settings_sort, null)
        bottomSheetDialog.setContentView(viewLayout)

        // The inflated layout's parent is the sheet container that carries the
        // BottomSheetBehavior. Forcing STATE_EXPANDED shows every option at once instead of
        // stopping at the collapsed peek height.
        val parent = viewLayout.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // The view model is scoped to the activity, so this dialog and the settings pages read and
        // write one shared instance. The activity!! calls throw if the fragment is not attached.
        val viewModel = ViewModelProviders.of(activity!!, SearchSettingsViewModel.ViewModelFactory(activity!!.application)).get(
            SearchSettingsViewModel::class.java)

        val sortOrder = viewModel.getSearchSettings().sortOrder

        // Each branch compares the stored value with one SortOrder's getValue(). If the stored
        // value matches none of the eight, no button is checked.
        when {
            sortOrder == SortOrder.OriginalOrder.getValue() -> viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).check(R.id.match_picks)
            sortOrder == SortOrder.ActivityDate.getValue() -> viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).check(R.id.activity_date)
            sortOrder == SortOrder.NewestFirst.getValue() -> viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).check(R.id.newest_first)
            sortOrder == SortOrder.Age.getValue() -> viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).check(R.id.age)
            sortOrder == SortOrder.Photos.getValue() -> viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).check(R.id.photoCount)
            sortOrder == SortOrder.Distance.getValue() -> viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).check(R.id.distance)
            sortOrder == SortOrder.MutualMatchRank.getValue() -> viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).check(R.id.mutualMatch)
            sortOrder == SortOrder.ReverseMatchRank.getValue() -> viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).check(R.id.reverseMatch)

        }

        // This is a local function, so each branch below can save, refresh and close with one call
        // that captures this dialog.
        fun refreshAndDismiss(refresher: SearchSettingsFragment.FeedRefresher?) {
            refresher?.refreshFeed()
            dismiss()
        }

        // The refresher is null when there is no target fragment or it does not implement
        // FeedRefresher. In that case a pick is still saved and the sheet still closes, but no
        // feed is refreshed.
        val refresher = if (targetFragment is SearchSettingsFragment.FeedRefresher) targetFragment as SearchSettingsFragment.FeedRefresher else null
        // The listener fires only when the checked id changes. Tapping the button that is already
        // checked leaves the sheet open, and Done is then the way out.
        viewLayout.findViewById<RadioGroup>(ViewIds.sortRadioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
                // The argument is the id of the newly checked button. An id outside these eight,
                // including -1 after a cleared check, does nothing.
                when (i) {
                    R.id.match_picks -> {
                        // The new order is stored before the refresh is requested, so a refresh
                        // that reads the view model sees the new value.
                        viewModel.setSortOrder(SortOrder.OriginalOrder.getValue())
                        refreshAndDismiss(refresher)
                    }
                    R.id.activity_date -> {
                        viewModel.setSortOrder(SortOrder.ActivityDate.getValue())
                        refreshAndDismiss(refresher)
                    }
                    R.id.newest_first -> {
                        viewModel.setSortOrder(SortOrder.NewestFirst.getValue())
                        refreshAndDismiss(refresher)
                    }
                    R.id.age -> {
                        viewModel.setSortOrder(SortOrder.Age.getValue())
                        refreshAndDismiss(refresher)
                    }
                    R.id.photoCount -> {
                        viewModel.setSortOrder(SortOrder.Photos.getValue())
                        refreshAndDismiss(refresher)
                    }
                    R.id.distance -> {
                        viewModel.setSortOrder(SortOrder.Distance.getValue())
                        refreshAndDismiss(refresher)
                    }
                    R.id.mutualMatch -> {
                        viewModel.setSortOrder(SortOrder.MutualMatchRank.getValue())
                        refreshAndDismiss(refresher)
                    }
                    R.id.reverseMatch -> {
                        viewModel.setSortOrder(SortOrder.ReverseMatchRank.getValue())
                        refreshAndDismiss(refresher)
                    }
                }
            }
        })

        // Done only closes the sheet. The stored order stays whatever was last picked.
        viewLayout.findViewById<AppCompatTextView>(ViewIds.done).setOnClickListener { dismiss() }

        return bottomSheetDialog
    }
}
