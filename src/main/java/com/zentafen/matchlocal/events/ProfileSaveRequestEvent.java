/*
 * Request to save profile answers, built from either a flat question list or a list of sections.
 * The section forms flatten every section's questions into one list, so getQuestions serves both
 * forms. The string-id constructors delegate to the numeric ones with profileId 0 and then store
 * the user id.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;

import java.util.ArrayList;
import java.util.List;

public class ProfileSaveRequestEvent extends BaseRequestEvent<ProfileSaveResponseEvent> {

    private final int profileId;
    private final boolean publish;
    /**
     * Given by the question-list constructors; the section forms fix it at 0.
     */
    private int mode;
    private final List<Question> questions;
    private final List<Section> sections;
    /**
     * Stays null unless one of the string user-id constructors sets it.
     */
    private String userId;

    public ProfileSaveRequestEvent(final int profileId,
            final int mode,
            final boolean publish,
            final List<Question> questions) {
        this.profileId = profileId;
        this.publish = publish;
        this.questions = questions;
        this.mode = mode;
        // The question-list form keeps no sections.
        this.sections = null;
    }

    public ProfileSaveRequestEvent(final int profileId,
            final boolean publish,
            final List<Section> sections) {

        this.profileId = profileId;
        this.publish = publish;
        this.mode = 0;
        // A fresh list is filled here, so the sections' own lists are not appended to.
        this.questions = new ArrayList<>();
        this.sections = sections;
        // Questions are appended section by section in order: sections [S1(q1, q2), S2(q3)] give
        // [q1, q2, q3]. A null sections list throws NullPointerException here.
        for (Section section : this.sections) {
            this.questions.addAll(section.getQuestionList());
        }
    }

    /**
     * The question-list form for a member known by its string user id; profileId stays 0 and
     * the user id is kept instead.
     */
    public ProfileSaveRequestEvent(final String userId,
            final int mode,
            final boolean publish,
            final List<Question> questions) {
        // Delegates with profileId 0 so both ids are never set together; userId is assigned after
        // the delegated constructor finishes.
        this(0, mode, publish, questions);
        this.userId = userId;
    }

    /**
     * The section form (mode 0) for a member known by its string user id.
     */
    public ProfileSaveRequestEvent(final String userId,
            final boolean publish,
            final List<Section> sections) {
        this(0, publish, sections);
        this.userId = userId;
    }

    public int getMode() {
        return mode;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
