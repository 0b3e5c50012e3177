package com.zentafen.android.networklib.model.answers;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of answers to send in one call.
 */
public class AnswerList {

    private List<AnswerItem> items = new ArrayList<>();

    public void add(AnswerItem item) {
        items.add(item);
    }

    /** A copy of the answers in the order they were added. */
    public List<AnswerItem> toList() {
        return new ArrayList<>(items);
    }
}
