/*
 * Matches prompt essays whose user text is null or empty.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

internal val EmptyEssayPredicate: (PromptEssay) -> Boolean = {
    it.userText.isNullOrEmpty()
}
