package com.zentafen.matchlocal.flows.newonboarding.profile;

/**
 * Told when the answer of an onboarding question changes: whether something is selected now and
 * the value concerned.
 */
public interface AnswerStateListener {
    void onAnswerStateChanged(boolean isSelected, String value);
}
