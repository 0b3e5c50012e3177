/*
 * Builds the full-screen page for height filters: an expandable list of height answers plus a
 * range bar for the allowed height span. The list uses the shared base logic, seeded with the
 * saved answers and with one HeightSection. applyViewModel loads the saved bounds into the label
 * and the bar. The range listener is attached afterwards and saves every change to the view model
 * straight away.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.zentafen.matchlocal.flows.newdiscover.search.settings.ExpandableSettingsAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettings
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.settingsections.HeightSection
import com.zentafen.matchlocal.settingsections.base.SettingsSection
import com.zentafen.matchlocal.widget.rangebar.RangeBarView
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.fragment_appearance_settings.*

class AppearanceSettingsFragment : BaseSettingsFragment() {
	// These starting values are replaced by the view model's bounds in applyViewModel before the
	// user can move the bar.
	private var minHeight = 36
	private var maxHeight = 96

	companion object {
		/**
		 * The list lives in the companion, so every instance of this page shares the same section
		 * object.
		 */
		val sections = listOf<SettingsSection>(HeightSection())
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_appearance_settings, container, false)
	}

	@SuppressLint("SetTextI18n")
	override fun onViewCreated(view:View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		val viewModel = ViewModelProviders.of(activity!!, SearchSettingsViewModel.ViewModelFactory(activity!!.application)).get(
			SearchSettingsViewModel::class.java)

		// The base class's selectedKeys is seeded before the adapter is built, so saved answers
		// appear checked from the first draw.
		selectedKeys.addAll(viewModel.getSearchSettings().answers)

		val adapter = ExpandableSettingsAdapter(context!!, sections, selectedKeys)
		expandableList.setAdapter(adapter)
		
		// This call relies on super.onViewCreated having run first, because that call installs the
		// one-group-expanded rule on the same list.
		setupExpandableList(expandableList, adapter, viewModel)
		backArrow.setOnClickListener {
			dismiss()
		}

		// Saved bounds are applied before the range listener exists, so if setRange notifies
		// listeners, the load is not written back as a user change.
		applyViewModel(viewModel)

		heightRangeBar.setRangeChangeListener(object : RangeBarView.RangeChangeListener {
			override fun onRangeChanged(min: Int, max: Int) {
				minHeight = min
				maxHeight = max
				// The label and the view model both take the same min and max, so what is shown
				// always matches what is stored.
				heightTextView.text = String.format(getString(R.string.x_to_y),
					SearchSettings.HeightFormatter.formatHeight(minHeight),
					SearchSettings.HeightFormatter.formatHeight(maxHeight))
				viewModel.setHeightRange(minHeight, maxHeight)
			}
		})
	}

	@SuppressLint("SetTextI18n")
	private fun applyViewModel(viewModel: SearchSettingsViewModel) {
		minHeight = viewModel.getSearchSettings().lowerHeight
		maxHeight = viewModel.getSearchSettings().upperHeight
		heightTextView.text = String.format(getString(R.string.x_to_y),
			SearchSettings.HeightFormatter.formatHeight(minHeight),
			SearchSettings.HeightFormatter.formatHeight(maxHeight))
		heightRangeBar.setRange(minHeight, maxHeight)
	}
}
