/*
 * All match preferences on one page. Each pill is a button registered under its form key and shown
 * only if the question list holds a question with that key; tapping it opens the matching dialog
 * with this page as target. Questions come from newInstance or, when that list is empty, from the
 * last cached survey section of type 2. After a dialog saves, savePreference calls refreshPills,
 * which rereads ProfileAnswerStore and adds a check mark to answered pills. Continue and Skip only
 * call the inherited goToNextPage and skipStep.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.cache.OnboardingCache
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingPageViews
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileAnswerStore
import com.zentafen.swipe.R

/**
 * "About your match" on one page: a pill per preference (age, height, relationship, education,
 * kids, religion, ethnicity, smoking, drinking, body type, income). A pill opens that question in a
 * dialog; answered pills show as done.
 */
class PillModeSeekLandingFragment : BaseOnboardingFragment() {

    lateinit var mQuestionView: TextView
    lateinit var mSaveButton: Button
    lateinit var mSkipButton: Button
    lateinit var mAgeButton: Button
    lateinit var mHeightButton: Button
    lateinit var mMaritalStatusButton: Button
    lateinit var mEducationButton: Button
    lateinit var mHasKidsButton: Button
    lateinit var mWantsKidsButton: Button
    lateinit var mReligionButton: Button
    lateinit var mEthnicityButton: Button
    lateinit var mSmokingButton: Button
    lateinit var mDrinkingButton: Button
    lateinit var mBodyTypeButton: Button
    lateinit var mSalaryButton: Button

    /**
     * Empty until newInstance or onCreate fills it. Pill visibility and open() both search it by
     * form key.
     */
    private var questions: List<Question> = emptyList()
    /**
     * A LinkedHashMap, so refreshPills walks the pills in the order they were added; each key is a
     * form key and each value its button.
     */
    private val pills = LinkedHashMap<String, Button>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (no-argument constructor), the page takes the seek section's
        // questions from the cached survey, as NewOnboardingActivity does.
        if (questions.isEmpty()) {
            // lastOrNull takes the final section of type 2 if several exist. A missing payload or
            // section leaves the list empty, which hides every pill.
            questions = OnboardingCache.getSurveyPayload()?.newOnboardingSurveyPayloadList
                ?.lastOrNull { it.sectionType == 2 }?.questionList ?: emptyList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val column = OnboardingPageViews.column(inflater.context)
        mQuestionView = OnboardingPageViews.text(column, R.id.questionHeader, "Tell us about your match", 20)
        // Each form key here must match the survey's key for that question and the key in the
        // matching click handler. Otherwise the pill is hidden or opens nothing.
        mAgeButton = pill(column, R.id.age, "Age", "seekAge") { onAgeButtonClicked() }
        mHeightButton = pill(column, R.id.height, "Height", "heightSeek") { onHeightButtonClicked() }
        mMaritalStatusButton = pill(column, R.id.marital_status, "Relationship", "seekMarital") { onMaritalStatusButtonClicked() }
        mEducationButton = pill(column, R.id.education, "Education", "seekEducation") { onEducationButtonClicked() }
        mHasKidsButton = pill(column, R.id.has_kids, "Has kids", "seekHaveKids") { onHasKidsButtonClicked() }
        mWantsKidsButton = pill(column, R.id.wants_kids, "Wants kids", "seekWantKids") { onWantsKidsButtonClicked() }
        mReligionButton = pill(column, R.id.religion, "Religion", "seekReligion") { onReligionButtonClicked() }
        mEthnicityButton = pill(column, R.id.ethnicity, "Ethnicity", "seekEthnicity") { onEthnicButtonClicked() }
        mSmokingButton = pill(column, R.id.smoking, "Smoking", "seekSmoke") { onSmokeButtonClicked() }
        mDrinkingButton = pill(column, R.id.drinking, "Drinking", "seekDrink") { onDrinkButtonClicked() }
        mBodyTypeButton = pill(column, R.id.body_type, "Body type", "seekBodyType") { onBodyTypeButtonClicked() }
        mSalaryButton = pill(column, R.id.salary, "Income", "seekIncome") { onSalaryButtonClicked() }
        mSaveButton = OnboardingPageViews.button(column, R.id.saveButton, "Continue") { onSaveAndContinue() }
        mSkipButton = OnboardingPageViews.button(column, R.id.skipButton, "Skip") { onSkip() }
        // Puts check marks on answers already stored, for example when the member returns to this
        // page.
        refreshPills()
        return OnboardingPageViews.scroll(column)
    }

    private fun pill(column: LinearLayout, id: Int, label: String, formKey: String, onClick: () -> Unit): Button {
        val button = OnboardingPageViews.button(column, id, label) { onClick() }
        // The plain label is kept in the tag so that refreshPills can rebuild the text without
        // stacking check marks.
        button.tag = label
        // Registering the button here is what puts it in the refreshPills loop.
        pills[formKey] = button
        // A preference the survey did not send cannot be asked.
        button.visibility = if (findQuestion(formKey) != null) View.VISIBLE else View.GONE
        return button
    }

    /**
     * If the survey repeats a form key, the first matching question wins.
     */
    private fun findQuestion(formKey: String): Question? = questions.firstOrNull { it.formKey == formKey }

    /** Marks answered preferences. */
    fun refreshPills() {
        for ((formKey, button) in pills) {
            val label = button.tag as String
            // Example: with "seekSmoke" saved, the Smoking pill reads "Smoking ✓"; a null or empty
            // value restores plain "Smoking".
            button.text = if (ProfileAnswerStore.get(formKey).isNullOrEmpty()) label else "$label \u2713"
        }
    }

    private fun open(formKey: String) {
        // A key with no question does nothing, which also covers the hidden pills.
        val question = findQuestion(formKey) ?: return
        // Age and height have their own range dialogs; every other key uses the multi-choice
        // dialog.
        val dialog: DialogFragment = when (formKey) {
            "seekAge" -> AgeDialogFragment.newInstance(question)
            "heightSeek" -> HeightDialogFragment.newInstance(question)
            else -> MultiChoiceDialogFragment.newInstance(question)
        }
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(this, 0)
        // The form key doubles as the fragment tag.
        dialog.show(parentFragmentManager, formKey)
    }

    internal fun onAgeButtonClicked() = open("seekAge")
    internal fun onHeightButtonClicked() = open("heightSeek")
    internal fun onMaritalStatusButtonClicked() = open("seekMarital")
    internal fun onEducationButtonClicked() = open("seekEducation")
    internal fun onHasKidsButtonClicked() = open("seekHaveKids")
    internal fun onWantsKidsButtonClicked() = open("seekWantKids")
    internal fun onReligionButtonClicked() = open("seekReligion")
    internal fun onEthnicButtonClicked() = open("seekEthnicity")
    internal fun onSmokeButtonClicked() = open("seekSmoke")
    internal fun onDrinkButtonClicked() = open("seekDrink")
    internal fun onBodyTypeButtonClicked() = open("seekBodyType")
    internal fun onSalaryButtonClicked() = open("seekIncome")

    fun onSaveAndContinue() {
        // Nothing is saved here; each preference was stored when Save was pressed in its dialog.
        goToNextPage()
    }

    fun onSkip() {
        skipStep()
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int, questions: List<Question>?): PillModeSeekLandingFragment {
            val fragment = PillModeSeekLandingFragment()
            fragment.position = position
            // A null list becomes empty, which lets onCreate load the cached questions instead.
            fragment.questions = questions ?: emptyList()
            return fragment
        }
    }
}
