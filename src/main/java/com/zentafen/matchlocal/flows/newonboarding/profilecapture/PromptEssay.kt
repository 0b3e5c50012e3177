package com.zentafen.matchlocal.flows.newonboarding.profilecapture

class PromptEssay {
    var value: String? = null
    var text: String? = null
    var hint: String? = null
    var userText: String? = null
    /** Server id of the written essay; null until it has been saved. */
    var id: String? = null

    /**
     * Copies all four fields. With clearUserText true the copy keeps the prompt but has no
     * userText.
     */
    fun copy(clearUserText: Boolean): PromptEssay {
        val essay = PromptEssay()
        essay.value = value
        essay.hint = hint
        essay.userText = if(clearUserText) null else userText
        essay.text = text
        return essay
    }
}
