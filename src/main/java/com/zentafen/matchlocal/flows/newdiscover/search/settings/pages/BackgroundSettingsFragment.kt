/*
 * Builds the full-screen page for photo, location, distance and verification answers. It uses the
 * same flow as the other pages: it gets the shared view model, seeds the base class's selected
 * keys from the saved answers, and builds the expandable list from these four sections. It then
 * hands the list to the base class for checkbox handling. There are no controls beyond the list
 * and the back arrow.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.zentafen.matchlocal.flows.newdiscover.search.settings.ExpandableSettingsAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.matchlocal.settingsections.DistanceSection
import com.zentafen.matchlocal.settingsections.LocationSection
import com.zentafen.matchlocal.settingsections.PhotoSection
import com.zentafen.matchlocal.settingsections.VerificationSection
import com.zentafen.matchlocal.settingsections.base.SettingsSection
import com.zentafen.swipe.R
import kotlinx.android.synthetic.main.fragment_background_settings.*

class BackgroundSettingsFragment : BaseSettingsFragment() {
	companion object {
		/**
		 * The order here sets the group order in the expandable list, so PhotoSection is group 0
		 * and VerificationSection is group 3.
		 */
		val sections = listOf<SettingsSection>(
			PhotoSection(),
			LocationSection(),
			DistanceSection(),
			VerificationSection()
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_background_settings, container, false)
	}

	override fun onViewCreated(view:View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		val viewModel = ViewModelProviders.of(activity!!,
			SearchSettingsViewModel.ViewModelFactory(
				activity!!.application
			)
		).get(SearchSettingsViewModel::class.java)

		// Keys must be added before the adapter is created, because the adapter receives this same
		// set to decide which rows are checked.
		selectedKeys.addAll(viewModel.getSearchSettings().answers)

		val adapter = ExpandableSettingsAdapter(context!!,
			sections, selectedKeys)
		expandableList.setAdapter(adapter)
		// From here on, each row tap adds or removes a key and saves the whole set through the
		// view model.
		setupExpandableList(expandableList, adapter, viewModel)
		backArrow.setOnClickListener {
			dismiss()
		}
	}
}
