package com.zentafen.matchlocal.flows.newonboarding.profile

/**
 * Saves one onboarding answer under the question's form key; see [ProfileAnswerStore].
 */
fun saveProfileAnswer(formKey: String, value: String?) {
    ProfileAnswerStore.put(formKey, value)
}
