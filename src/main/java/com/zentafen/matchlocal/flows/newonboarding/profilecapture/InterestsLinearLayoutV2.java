/*
 * Adapts InterestsLinearLayout for the capture pages with two public methods that pass straight
 * through to inherited ones. One sets the answer-state listener and the other renders the given
 * answers.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.content.Context;
import android.util.AttributeSet;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.flows.newonboarding.profile.AnswerStateListener;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.InterestsLinearLayout;

import java.util.List;

/**
 * The interests of the capture onboarding as tappable tags; the same tags as
 * {@link InterestsLinearLayout}.
 */
public class InterestsLinearLayoutV2 extends InterestsLinearLayout {

    /**
     * Layout inflation calls the (Context, AttributeSet) constructor, so this class can sit at
     * interestView, where the interests binding casts to it.
     */
    public InterestsLinearLayoutV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setMOnAnswerStateChangedListener(AnswerStateListener listener) {
        setAnswerStateListener(listener);
    }

    public void bindAnswers(Context context, List<Answer> answers) {
        renderAnswers(context, answers);
    }
}
