/*
 * Runs the multi-page first-name tutorial inside one dialog. The dialog's view is a bare
 * FrameLayout given the fragment_container id, and showDialog swaps each page into it as a child
 * fragment. The first page is added only on a fresh start; after recreation the child fragment
 * manager restores whichever page was showing. Back presses and outside taps cannot cancel the
 * dialog, so pages end it through closeTutorial.
 */
package com.zentafen.matchlocal.flows.tutorials.firstname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zentafen.swipe.R

/**
 * Hosts the username-to-first-name tutorial: its pages (username introduction, first name entry,
 * legacy note) are child fragments that call back through [showDialog] and [closeTutorial].
 */
class FirstNameTutorialDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frame = FrameLayout(inflater.context)
        // This id must match the container used in showDialog's replace, or the transaction has no
        // view to put the page in.
        frame.id = R.id.fragment_container
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            showDialog(UsernameIntroductionDialogFragment(), "UsernameIntroductionDialogFragment")
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; it widens the dialog to the
        // full screen width with height following the page.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Replaces the current tutorial page with [fragment]. */
    fun showDialog(fragment: Fragment, tag: String) {
        // Ignores calls arriving after this dialog was removed, when childFragmentManager would
        // throw.
        if (!isAdded) return
        // Committing with state loss allowed lets a page switch happen after state was saved,
        // though such a switch may be lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    /** Ends the tutorial. */
    fun closeTutorial() {
        dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "FirstNameTutorialDialog"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // The tag check keeps a second call from stacking another tutorial while one is
            // already added.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                FirstNameTutorialDialog().show(fragmentManager, TAG)
            }
        }
    }
}
