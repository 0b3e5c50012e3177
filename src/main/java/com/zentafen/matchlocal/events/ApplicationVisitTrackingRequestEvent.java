package com.zentafen.matchlocal.events;

/**
 * Records a visit of the app; the visit type says what kind ("normal").
 */
public class ApplicationVisitTrackingRequestEvent extends BaseRequestEvent<Object> {

    private final String visitType;

    public ApplicationVisitTrackingRequestEvent(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitType() {
        return visitType;
    }
}
