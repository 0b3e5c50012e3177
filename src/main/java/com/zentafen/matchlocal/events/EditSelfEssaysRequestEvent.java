/*
 * Immutable request pairing an essay type with its new text, both stored unchecked; with Object as
 * type argument its answer is a plain BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

/**
 * Saves one of the member's essays.
 */
public class EditSelfEssaysRequestEvent extends BaseRequestEvent<Object> {

    private final String essayType;
    private final String essayText;

    public EditSelfEssaysRequestEvent(String essayType, String essayText) {
        this.essayType = essayType;
        this.essayText = essayText;
    }

    public String getEssayType() {
        return essayType;
    }

    public String getEssayText() {
        return essayText;
    }
}
