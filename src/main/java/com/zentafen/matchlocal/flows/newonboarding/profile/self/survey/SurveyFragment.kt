/*
 * Onboarding step that asks one fixed survey question with six answers in random order and lets
 * the user pick the most influential one. onCreate builds the question once, and onCreateView
 * inflates the layout, shows the question text and attaches a SurveySingleChoiceAdapter over the
 * same answer list. Save stays disabled until a row is selected. Save posts an
 * OnboardingSurveyRequestEvent on the default EventBus, with every answer flagged by whether it is
 * the selected one, then finishes the step. Skip only logs and finishes.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.networklib.model.Answer
import com.zentafen.android.networklib.model.Question
import com.zentafen.android.networklib.model.answers.AnswerChoice
import com.zentafen.android.networklib.model.answers.QuestionAnswers
import com.zentafen.android.networklib.model.answers.QuestionResponses
import com.zentafen.matchlocal.events.OnboardingSurveyRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.swipe.R

import io.realm.RealmList

import org.greenrobot.eventbus.EventBus

class SurveyFragment : BaseOnboardingFragment() {

    @BindView(R.id.questionHeader) lateinit var mQuestionView: TextView
    @BindView(R.id.recyclerView) lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.saveButton) lateinit var mSaveButton: Button

    lateinit var mAdapter: SurveySingleChoiceAdapter

    companion object {
        fun newInstance() = SurveyFragment()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Built here rather than in onCreateView so the shuffled order stays the same when the
        // view is recreated; getString works because the fragment is attached by onCreate.
        mQuestion = buildQuestion()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateLayout(inflater, container, R.layout.fragment_marketing_survey)
        // Depends on inflateLayout having filled the @BindView fields; reading an unset lateinit
        // field throws.
        mQuestionView.text = mQuestion.questionText
        setupRecyclerView()
        return view
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            Analytics.trackView("_MKTSURVEY_PAGE_VIEWED")
        }
    }

    @OnClick(R.id.skip)
    fun onSkipViewClicked() {
        Analytics.trackAction("_MKTSURVEY_PAGE_SKIPPED")
        finishStep()
    }

    @OnClick(R.id.saveButton)
    fun onSaveAndContinue() {
        Analytics.trackAction("_MKTSURVEY_PAGE_SAVEDANDCONTINUED")
        EventBus.getDefault().post(OnboardingSurveyRequestEvent(buildSurveyRequest()))
        finishStep()
    }

    private fun setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(getContext())
        mRecyclerView.layoutManager = layoutManager
        // A new adapter is made on each view creation, so its selectedPosition starts at -1 and an
        // earlier pick is not kept.
        mRecyclerView.adapter = createAdapter()
        setSaveEnabled(false)
    }

    private fun buildQuestion(): Question {
        val question = Question()
        question.questionText = getString(R.string.question_influential)
        val answers = RealmList<Answer>()
        val `in` = Answer()
        `in`.answerText = getString(R.string.everyone_knows_match)
        `in`.answerValue = 11.toString()
        val ad = Answer()
        ad.answerText = getString(R.string.ad_on_phone)
        ad.answerValue = 14.toString()
        val someone = Answer()
        someone.answerText = getString(R.string.someone_recommended)
        someone.answerValue = 12.toString()
        val online = Answer()
        online.answerText = getString(R.string.somewhere_online)
        online.answerValue = 13.toString()
        val tv = Answer()
        tv.answerText = getString(R.string.tv)
        tv.answerValue = 10.toString()
        val other = Answer()
        other.answerText = getString(R.string.other)
        other.answerValue = 8.toString()
        answers.add(`in`)
        answers.add(ad)
        answers.add(someone)
        answers.add(online)
        answers.add(tv)
        answers.add(other)
        // Shuffling reorders the list in place, so the adapter rows and buildAnswerResponses both
        // see this random order; each answer's id travels in answerValue, not in its position.
        answers.shuffle()
        question.answerList = answers
        return question
    }

    private fun createAdapter(): RecyclerView.Adapter<SurveySingleChoiceAdapter.ViewHolder> {
        val context = getContext()!!
        val items: List<Answer> = mQuestion.answerList

        mAdapter = SurveySingleChoiceAdapter(context, items)
        mAdapter.setItemSelectedListener(object : SurveySingleChoiceAdapter.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                // Positions are adapter indices, so any value from 0 up enables Save, while -1
                // keeps it off.
                setSaveEnabled(position > -1)
            }
        })
        return mAdapter
    }

    private fun setSaveEnabled(enabled: Boolean) {
        mSaveButton.isEnabled = enabled
    }

    private fun buildSurveyRequest() = QuestionResponses().apply {
        responses = buildQuestionResponses()
    }

    private fun buildQuestionResponses(): List<QuestionAnswers> {
        val result = ArrayList<QuestionAnswers>()

        result.add(QuestionAnswers().apply {
            // The question id is fixed at 1 for this single hard-coded question.
            questionId = 1
            answers = buildAnswerResponses()
        })

        return result
    }

    private fun buildAnswerResponses(): List<AnswerChoice> {
        val result = ArrayList<AnswerChoice>()

        val modifiedAnswers = mQuestion.answerList
        // Example: if the user picked the third row, selectedPosition is 2. The six entries are
        // sent in displayed order, with mostInfluential true only at index 2, and each carries its
        // answer's id parsed from answerValue.
        for (i in modifiedAnswers.indices) {
            val answer = modifiedAnswers[i]
            result.add(AnswerChoice().apply {
                answerId = Integer.parseInt(answer?.answerValue)
                mostInfluential = (i == mAdapter.selectedPosition)
            })
        }

        return result
    }
}
