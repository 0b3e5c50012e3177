/*
 * Onboarding "survey" page that builds its own six-answer question in onCreate, in shuffled order,
 * and reuses the radio-button base page to show it. Continue posts an OnboardingSurveyRequestEvent
 * through EventBus. Its payload is one QuestionAnswers with id 1, listing every answer and marking
 * only the selected one as most influential. Skip moves to the next page without posting anything.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle

import com.zentafen.android.networklib.model.Answer
import com.zentafen.android.networklib.model.Question
import com.zentafen.android.networklib.model.answers.AnswerChoice
import com.zentafen.android.networklib.model.answers.QuestionAnswers
import com.zentafen.android.networklib.model.answers.QuestionResponses
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.events.OnboardingSurveyRequestEvent
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.swipe.R

import io.realm.RealmList

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class SurveyIntroFragment : RadioButtonFragmentV2() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the question is rebuilt and reshuffled each time the
        // fragment is created.
        mQuestion = buildQuestion()
    }

    override fun onVisibilityChanged(pIsVisible: Boolean) {
        if (pIsVisible) {
            Analytics.trackView("_Android_onboarding_sourcequestion_viewed")
            Logger.info(SurveyIntroFragment::class.java.simpleName, "TODO - changeStatusBarColor ignored for now to avoid white on white")
        }
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.welcome)
    }

    override fun onContinuePressed() {
        Analytics.trackClick("_Android_onboarding_sourcequestion_Continue")
        EventBus.getDefault().post(OnboardingSurveyRequestEvent(buildResponses()))
    }

    override fun onSkipPressed() {
        Analytics.trackClick("_Android_onboarding_sourcequestion_skip")
        // Skipping sends no survey response.
        goToNextPage()
    }

    private fun buildQuestion(): Question {
        val q = Question()
        q.formKey = "survey"
        q.questionText = getString(R.string.question_influential)
        val list = RealmList<Answer>()

        val answer = Answer()
        answer.answerText = getString(R.string.everyone_knows_match)
        // Each answer stores its numeric id as a string. buildAnswerChoices parses it back with
        // toInt, so every value must stay an integer string.
        answer.answerValue = 11.toString()
        val answer2 = Answer()
        answer2.answerText = getString(R.string.ad_on_phone)
        answer2.answerValue = 14.toString()
        val answer3 = Answer()
        answer3.answerText = getString(R.string.someone_recommended)
        answer3.answerValue = 12.toString()
        val answer4 = Answer()
        answer4.answerText = getString(R.string.somewhere_online)
        answer4.answerValue = 13.toString()
        val answer5 = Answer()
        answer5.answerText = getString(R.string.tv)
        answer5.answerValue = 10.toString()
        val answer6 = Answer()
        answer6.answerText = getString(R.string.other)
        answer6.answerValue = 8.toString()

        list.add(answer)
        list.add(answer2)
        list.add(answer3)
        list.add(answer4)
        list.add(answer5)
        list.add(answer6)
        // The displayed order is random. Responses follow this shuffled list, so "most
        // influential" is matched by position, not by answer id.
        list.shuffle()

        q.answerList = list

        return q
    }

    private fun buildResponses(): QuestionResponses {
        val responses = QuestionResponses()
        responses.responses = buildQuestionAnswers()
        return responses
    }

    private fun buildQuestionAnswers(): List<QuestionAnswers> {
        val list: MutableList<QuestionAnswers> = ArrayList<QuestionAnswers>()
        val questionAnswers = QuestionAnswers()
        // The question id is fixed at 1 rather than taken from the question.
        questionAnswers.questionId = 1
        questionAnswers.answers = buildAnswerChoices()

        list.add(questionAnswers)
        return list
    }

    private fun buildAnswerChoices(): List<AnswerChoice> {
        val list: MutableList<AnswerChoice> = ArrayList<AnswerChoice>()
        val answers = mQuestion.answerList
        val count = answers.size
        for (i in 0 until count) {
            // A null element would throw here.
            val answer = answers[i]!!
            val c = AnswerChoice()
            c.answerId = answer.answerValue.toInt()
            // Example: if the third row is selected (index 2), only the choice built at i == 2
            // gets mostInfluential true. All six choices are still sent.
            c.mostInfluential = i == getSelectedAnswer().index

            list.add(c)
        }
        return list
    }

    companion object {
        @JvmStatic
        fun newInstance(): SurveyIntroFragment {
            val fragment = SurveyIntroFragment()
            return fragment
        }
    }
}
