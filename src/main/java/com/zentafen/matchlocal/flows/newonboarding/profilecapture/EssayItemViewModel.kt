/*
 * Keeps a mutable list of PromptEssay items, filled from a Question's answers and changed by add
 * and remove. loadFromQuestion appends without clearing, so each call adds one essay per answer on
 * top of the existing list.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import androidx.lifecycle.ViewModel

import com.zentafen.android.networklib.model.Answer
import com.zentafen.android.networklib.model.Question

class EssayItemViewModel : ViewModel() {
    val essayItems = ArrayList<PromptEssay>()

    fun loadFromQuestion(question: Question) {
        for (answer in question.answerList) {
            essayItems.add(toEssay(answer))
        }
    }

    fun removeEssay(essayItem: PromptEssay) {
        // PromptEssay does not override equals, so this removes only the exact same instance.
        essayItems.remove(essayItem)
    }

    fun addEssay(essayItem: PromptEssay) {
        essayItems.add(essayItem)
    }

    private fun toEssay(answer: Answer): PromptEssay {
        val essay = PromptEssay()
        essay.value = answer.answerValue
        essay.hint = answer.hintText
        essay.text = answer.answerText
        return essay
    }
}
