/*
 * Dialog for one match preference that allows several answers. The question's answers are listed
 * in a RecyclerView through MultiChoiceAnswerAdapter, seeded with the values already saved under
 * the question's form key. Save passes the adapter's selection and the form key to savePreference.
 * savePreference stores only a non-null key with a non-empty value, so saving with nothing ticked
 * keeps the earlier answer but still refreshes the pills and dismisses. Close only dismisses.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingPageViews
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileAnswerStore
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.MultiChoiceAnswerAdapter
import com.zentafen.swipe.R

/**
 * One preference about the member's match with several answers to tick, asked from the pill page.
 */
class MultiChoiceDialogFragment : DialogFragment() {
    lateinit var questionTitle: TextView
    lateinit var questionView: TextView
    lateinit var recyclerView: RecyclerView

    private var question: Question? = null
    private var adapter: MultiChoiceAnswerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a question, as when the system recreates the dialog, there is no form key to
        // save under, so the dialog closes itself. The view code below also tolerates a null
        // question.
        if (question == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val column = OnboardingPageViews.column(inflater.context)
        questionTitle = OnboardingPageViews.text(column, R.id.questionTitle, question?.displayTitle, 20)
        questionView = OnboardingPageViews.text(column, R.id.questionHeader, question?.questionText, 16)
        recyclerView = RecyclerView(inflater.context)
        recyclerView.id = R.id.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        // Saved answers are comma-separated: "a, b,,c" becomes [a, b, c], trimmed and without
        // blanks. No form key or no saved answer gives null.
        val previous = question?.formKey?.let { ProfileAnswerStore.get(it) }
            ?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        adapter = MultiChoiceAnswerAdapter(inflater.context, question?.answerList ?: emptyList(), previous)
        recyclerView.adapter = adapter
        column.addView(recyclerView)
        OnboardingPageViews.button(column, R.id.saveButton, "Save") { onSaveAndContinue() }
        OnboardingPageViews.button(column, R.id.close_button, "Close") { onDialogDismiss() }
        return column
    }

    fun onSaveAndContinue() {
        // A null adapter yields "", which savePreference does not store.
        savePreference(question?.formKey, adapter?.selection ?: "")
    }

    fun onDialogDismiss() {
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(question: Question): MultiChoiceDialogFragment {
            val fragment = MultiChoiceDialogFragment()
            fragment.question = question
            return fragment
        }
    }
}
