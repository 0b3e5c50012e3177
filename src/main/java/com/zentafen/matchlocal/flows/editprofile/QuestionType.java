/*
 * Maps a question's raw type to a local code. Type 2 becomes 2 when multiple choice and 1
 * otherwise, type 3 stays 3, and anything else is logged and becomes -1.
 */
package com.zentafen.matchlocal.flows.editprofile;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.logging.Logger;

public class QuestionType {

    public static final String TAG = "c";
    private int mType;

    public QuestionType(Question question){
        if(question.getQuestionType() == 2){
            if(question.isMultipleChoice()) {
                mType = 2;
            } else {
                mType = 1;
            }
        } else if(question.getQuestionType() == 3) {
            mType = 3;

        } else {
            Logger.d(TAG, "error type unknown: -1");
            mType = -1;
        }
    }

    public int getType(){
        return mType;
    }
}
