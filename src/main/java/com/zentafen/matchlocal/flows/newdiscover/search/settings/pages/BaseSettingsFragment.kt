/*
 * Shares behavior for settings pages shown as full-screen dialogs, each built around an expandable
 * list of checkable answers. Subclasses seed selectedKeys from the saved answers, pass the set to
 * their adapter, and call setupExpandableList. Each row tap then toggles the checkbox, updates the
 * set and saves the whole set. onViewCreated allows only one group to be open at a time, so
 * subclasses must call super.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.pages

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ExpandableListView
import androidx.fragment.app.DialogFragment
import com.zentafen.matchlocal.flows.newdiscover.search.settings.ExpandableSettingsAdapter
import com.zentafen.matchlocal.flows.newdiscover.search.settings.data.SearchSettingsViewModel
import com.zentafen.swipe.R

abstract class BaseSettingsFragment : DialogFragment() {
	/**
	 * -1 means no group has been expanded yet. After that it holds the last group expanded, even
	 * if the user has since collapsed it.
	 */
	private var selectedGroup: Int = -1
	/**
	 * The adapter receives this same set, so adding or removing a key shows up in the rows after
	 * notifyDataSetChanged.
	 */
	protected val selectedKeys = mutableSetOf<String>()

	override fun onStart() {
		super.onStart()
		val dialog = dialog
		if (dialog != null) {
			// The window size is set in onStart because the dialog's window exists by then. When
			// the fragment is not shown as a dialog, dialog is null and this step is skipped.
			dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		val expandableListView = view.findViewById<View>(R.id.expandableList) as ExpandableListView?
		if (expandableListView != null) {
			// Keep only one group expanded at a time
			expandableListView.setOnGroupExpandListener { groupPosition ->
				if (selectedGroup != -1) {
					// For example, with group 0 open, expanding group 2 collapses group 0 and
					// stores 2. Re-expanding the stored group does not collapse it.
					if (groupPosition != selectedGroup) {
						expandableListView.collapseGroup(selectedGroup)
					}
				}
				selectedGroup = groupPosition
			}
		}
	}
	
	protected fun setupExpandableList(
		expandableListView: ExpandableListView,
		adapter: ExpandableSettingsAdapter,
		viewModel: SearchSettingsViewModel) {
		
		expandableListView.setOnChildClickListener { parent, childView, groupPosition, childPosition, id ->
			val checkBox = childView.findViewById<CheckBox>(R.id.checkbox)
			// The toggle comes first, and the new checked state decides whether the row's key is
			// added or removed.
			checkBox.toggle()
			
			if (checkBox.isChecked) {
				addSelectedKey(adapter.getSetting(groupPosition, childPosition).key.toString(), viewModel)
			} else {
				removeSelectedKey(adapter.getSetting(groupPosition, childPosition).key.toString(), viewModel)
			}
			
			// The adapter redraws so every checkbox matches the updated set.
			adapter.notifyDataSetChanged()
			// Returning true marks the click as handled.
			true
		}
	}

	private fun removeSelectedKey(key: String, viewModel: SearchSettingsViewModel) {
		selectedKeys.remove(key)
		// The whole current set is saved, not just the change, so the view model always holds
		// every selected key.
		viewModel.setAnswers(selectedKeys)
	}

	private fun addSelectedKey(key: String, viewModel: SearchSettingsViewModel) {
		selectedKeys.add(key)
		viewModel.setAnswers(selectedKeys)
	}

	override fun getTheme(): Int {
		return R.style.SearchSettingsDialogTheme
	}
}
